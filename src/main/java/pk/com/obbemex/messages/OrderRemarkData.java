/*
 * Holds one order number and the remark for it, and writes them as XML through toXML.
 * OrderRemarkResponse stores instances of this class and nests each one's XML in its own, up to
 * its filled count.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class OrderRemarkData implements Serializable
{
    protected int orderNo;
    protected String remark;
    public static final String TAG_orderNo = "ONT";
    public static final String TAG_remark = "RET";

    /**
     * Parameterized Constructor
     * @param orderNo
     *            order number
     * @param remark
     *            remark for the order
     */
    public OrderRemarkData(int orderNo, String remark)
    {
        setOrderNum(orderNo);
        setRemark(remark);
    }

    public OrderRemarkData()
    {
    }

    /**
     * Get the order number
     * @return the order number
     */
    public int getOrderNum()
    {
        return orderNo;
    }

    /**
     * Get the remark
     * @return the order remark
     */
    public String getRemark()
    {
        return remark;
    }
    
    public void setOrderNum(int orderNo)
    {
        this.orderNo = orderNo;
    }
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderRemarkData\">");

        // An order number of 0 is treated as absent and writes no ONT element. Any other number
        // goes inside CDATA like the remark, for example orderNo 42 gives
        // <ONT><![CDATA[42]]></ONT>.
        if (orderNo != 0)
        {
            sb.append("<").append(TAG_orderNo).append(">").append(
                    "<![CDATA[").append(orderNo).append("]]>").append("</")
                    .append(TAG_orderNo).append(">");
        }
        // A null remark and an empty remark both omit the RET element, so a reader of the XML
        // cannot tell them apart.
        if (remark != null && !remark.equals(""))
        {
            sb.append("<").append(TAG_remark).append(">").append(
                    "<![CDATA[").append(remark).append("]]>").append("</")
                    .append(TAG_remark).append(">");
        }
        sb.append("</Class>");
        return sb.toString();
    }

}
