/*
 * Pairs a rejected OrderMessage with the remarks text giving the reason, and renders both as a
 * one-line "OJ|" summary or as XML that nests the order's own XML. Both constructors pass the same
 * type code to Message. The no-argument one leaves order and remarks null until the setters fill
 * them.
 */
package pk.com.obbemex.messages;

/**
 * Message reporting that an order was rejected, together with the remarks
 * giving the reason.
 */

public class OrderRejection extends Message
{
    private static final long serialVersionUID = 100056;

    protected OrderMessage order;
    protected String remarks;
    public static final String TAG_order = "ORD";
    public static final String TAG_remarks = "REM";

    public OrderRejection(OrderMessage order, String remarks)
    {
        super(113);
        setOrder(order);
        setRemarks(remarks);
    }

    public OrderRejection()
    {
        super(113);
    }

    public void setOrder(OrderMessage order)
    {
        this.order = order;
    }

    public OrderMessage getOrder()
    {
        return this.order;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public String getRemarks()
    {
        return this.remarks;
    }

    /**
     * Reads the number of the wrapped order, so an order must be set before this is called; the
     * remarks are appended as they are, even when null.
     */
    public String formatString()
    {
        return "OJ| ORDER " + order.getNumber() + " REJECTED BECAUSE OF "
                + getRemarks();
    }

    @Override
    public String toXML()
    {
        // A null order drops the ORD element, and a null or empty remarks drops REM, so the result
        // can be an empty Class element.
        StringBuffer sb = new StringBuffer("<Class name=\"OrderRejection\">");
        if (order != null)
            sb.append("<").append(TAG_order).append(">").append(
                    order.toXML()).append("</").append(TAG_order).append(
                    ">");
        // CDATA keeps characters such as < in the remarks text from being parsed as markup.
        if (remarks != null && !remarks.equals(""))
            sb.append("<").append(TAG_remarks).append(">").append("<![CDATA[")
                    .append(remarks).append("]]>").append("</").append(
                            TAG_remarks).append(">");
        sb.append("</Class>");
        return sb.toString();
    }

}
