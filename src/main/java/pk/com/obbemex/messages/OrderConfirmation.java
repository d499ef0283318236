/*
 * Wraps an OrderMessage with an action code and free-text remarks to report what was done with the
 * order. setAction admits only the six codes declared in this class, and the full constructors go
 * through it, so an unknown code fails at construction; the timestamped constructor adds a call to
 * the inherited setTimeStamp. Two text forms exist: formatString gives a line prefixed with OC|
 * and built from the remarks alone, while toXML nests the order's own XML inside an ORD element.
 */
package pk.com.obbemex.messages;

import java.util.Date;

/** Order Confirmation: carries the order, the action taken on it and remarks.
 */
public class OrderConfirmation extends Message
{
    private static final long serialVersionUID = 100050L;
    /**
     * accept order
     */
    public static int ACCEPT = 0;
    /**
     * place order in queue
     */
    public static int QUEUE = 1;
    /**
     * reject order
     */
    public static int REJECT = 2;
    /**
     * activate order
     */
    public static int ACTIVATE = 3;
    /**
     * order received
     */
    public static int RECEIVED = 4;
    /**
     * order Saved
     */
    public static int SAVED = 5;
    /**
     * order to be confirmed
     */
    protected OrderMessage order;
    protected int          action;
    protected String       remarks;

    /**
     * Creates a new OrderConfirmation object.
     */
    public OrderConfirmation()
    {
        // Leaves action at 0, which equals ACCEPT, and leaves order and remarks null.
        super(111);
    }

    public OrderConfirmation(OrderMessage order, int action, String remarks)
    {
        super(111);
        setOrder(order);
        setAction(action);
        setRemarks(remarks);
    }

    public OrderConfirmation(OrderMessage order, int action, String remarks,
                             Date time_stamp)
    {
        this(order, action, remarks);
        setTimeStamp(time_stamp);
    }

    public void setOrder(OrderMessage newVal)
    {
        order = newVal;
    }

    public OrderMessage getOrder()
    {
        return (order);
    }

    public void setRemarks(String newVal)
    {
        remarks = newVal;
    }

    public String getRemarks()
    {
        return (remarks);
    }

    public void setAction(int newVal)
    {
        // Compares against the current values of the six public codes; any other number, such as
        // 6, throws IllegalArgumentException with no message and keeps the old action.
        if (newVal != ACCEPT && newVal != REJECT && newVal != ACTIVATE
            && newVal != RECEIVED && newVal != QUEUE && newVal != SAVED)
            throw new IllegalArgumentException();
        else
            action = newVal;
    }

    public int getAction()
    {
        return (action);
    }

    public String buildMessage()
    {
        String msg = getRemarks();
        return (msg);
    }

    public String formatString()
    {
        // With remarks "filled" this yields OC|filled; null remarks give OC|null through string
        // concatenation.
        String msg = "OC|" + buildMessage();
        return (msg);
    }

    public static final String TAG_order = "ORD";
    public static final String TAG_action = "ACT";
    public static final String TAG_remarks = "REM";

    public String toXML()
    {
        StringBuffer buff = new StringBuffer("<Class name=\"OrderConfirmation\">");
        // A null order just omits ORD; otherwise the order's XML is inserted between the tags
        // without escaping.
        if (order != null)
        {
            buff.append("<").append(TAG_order).append(">").append(order.toXML()).
                        append("</").append(TAG_order).append(">");
        }
        buff.append("<").append(TAG_action).append(">").append(action).append("</").
                    append(TAG_action).append(">");
        if (remarks != null && !remarks.equals(""))
        {
            buff.append("<").append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").
                        append("</").append(TAG_remarks).append(">");
        }
        buff.append("</Class>");
        return (buff.toString());
    }

}
