package pk.com.obbemex.messages;

/**
 * Message carrying the Order properties list from the server
 **/
public class OrderPropertyResponse extends Message
{
    private static final long serialVersionUID = 100055;

    OrderPropertyData rows[];
    /**
     * Number of rows added so far. rows.length is the fixed capacity.
     */
    int filled;
    public static final String TAG_filled = "FLD";
    public static final String TAG_rows = "ROW";

    /**
     * Constructor creating an empty list with room for the given number of
     * order properties.
     * @param size
     *            the capacity of the list
     */
    public OrderPropertyResponse(int size)
    {
        super(404);
        rows = new OrderPropertyData[size];
        filled = 0;
    }

    /**
     * Constructor taking the order properties as the array to be stored.
     * @param rows
     *            the order properties
     */
    public OrderPropertyResponse(OrderPropertyData rows[])
    {
        this(rows.length);
        // The array is copied, so later changes to the caller's array do not reach this message.
        // The elements themselves are shared.
        System.arraycopy(rows, 0, this.rows, 0, rows.length);
        filled = rows.length;
    }

    /**
     * Adds the given order property to the list
     * @param orderProperty
     *            a given order property
     */
    public void addOrderProperty(OrderPropertyData orderProperty)
            throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once the capacity given at construction is used
        // up.
        rows[filled] = orderProperty;
        filled++;
    }

    /**
     * Get the order properties
     * @return the array of order properties
     */
    public OrderPropertyData[] getrows()
    {
        // Returns the internal array at full capacity. Slots from filled onward are null.
        return rows;
    }

    /**
     * Get the message as a pipe-delimited string
     * @return the message as a delimited string
     */

    public String formatString()
    {
        String ret = "PR|";
        // Walks the whole array and skips null slots. Two rows in capacity 3 give
        // "PR|1;AON;|2;FOK;|".
        for (int i = 0; i < rows.length; i++)
            if (rows[i] != null)
                ret += rows[i].formatString(";") + "|";
        return ret;
    }

    @Override
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderPropertyResponse\">");
        sb.append("<").append(TAG_filled).append(">").append(filled)
        .append("</").append(TAG_filled).append(">");
        // Only the first filled slots are written, after the FLD count.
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
