package pk.com.obbemex.messages;

public class OrderRemarkResponse extends Message
{
    OrderRemarkData rows[];
    /**
     * Count of remarks added. rows.length is the fixed capacity, and getrows returns every slot,
     * with unfilled ones null.
     */
    int filled;
    public static final String TAG_rows		= "ROW";
    public static final String TAG_filled 	= "FLD";

    /**
     * Constructor creating an empty list with room for the given number of
     * order remarks.
     * @param size
     *            the capacity of the list
     */
    public OrderRemarkResponse(int size)
    {
        super(435);
        rows = new OrderRemarkData[size];
        filled = 0;
    }

    /**
     * Constructor taking the order remarks as the array to be stored.
     * @param rows
     *            the order remarks
     */
    public OrderRemarkResponse(OrderRemarkData rows[])
    {
        this(rows.length);
        // Copies the array but not the elements. Later changes to the caller's array do not reach
        // this message.
        System.arraycopy(rows, 0, this.rows, 0, rows.length);
        filled = rows.length;
    }

    /**
     * Adds the given order remark to the list
     * @param OrderRemark
     *            a given order remark
     */
    public void addOrderRemark(OrderRemarkData OrderRemark)
            throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once the capacity is used up.
        rows[filled] = OrderRemark;
        filled++;
    }

    public OrderRemarkData[] getrows()
    {
        return rows;
    }

    @Override
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderRemarkResponse\">");
        sb.append("<").append(TAG_filled).append(">").append(filled)
        .append("</").append(TAG_filled).append(">");
        // Writes only the first filled slots, skipping null ones, after the FLD count.
        for (int i = 0; i < filled; i++)
        {
            if (rows[i] != null) sb.append("<").append(TAG_rows).append(">")
            .append(rows[i].toXML()).append("</").append(TAG_rows)
            .append(">");
        }
        sb.append("</Class>");
        return sb.toString();
    }

}
