/*
 * Response message that collects OrderTypeData rows in a fixed-size array with a filled count. It
 * serialises either as a "TR|"-prefixed, pipe-separated string or as XML with the count followed
 * by one ROW per row.
 */
package pk.com.obbemex.messages;

public class OrderTypeResponse extends Message
{
	private final static long serialVersionUID = 100059L;
	public static final String TAG_filled = "FLD";
	public static final String TAG_rows = "ROW";

	public OrderTypeResponse(int length)
	{
		super(403);
		rows = new OrderTypeData[length];
		filled = 0;
	}

	OrderTypeData[] rows;
	int filled;

	public OrderTypeResponse(OrderTypeData[] data)
	{
		// The caller's array is copied into a new array of equal length, so later changes to it do
		// not reach rows. A null array throws NullPointerException at data.length.
		this(data.length);
		System.arraycopy(data,0,rows,0,data.length);
		filled = data.length;
	}

	public void addOrderType(OrderTypeData data) throws ArrayIndexOutOfBoundsException
	{
		rows[filled] = data;
		filled++;
	}

	public OrderTypeData[] getrows()
	{
		return rows;
	}

	public String formatString()
	{
		String result = "TR" + "|";
		// Walks the filled slots only. Two rows give "TR|5;Limit;|6;Market;|".
		for (int i = 0; i < filled; ++i)
			result += rows[i].formatString(";") + "|";
		return result;
	}

	@Override
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"OrderTypeResponse\">");
		sb.append("<" + TAG_filled + ">");
		sb.append(filled);
		sb.append("</" + TAG_filled + ">");
		for(int i=0;i<filled;i++)
		{
			// Null slots below filled are skipped, so the FLD value can exceed the number of ROW
			// elements written.
			if(rows[i]!=null)
			{
				sb.append("<" + TAG_rows + ">");
				sb.append(rows[i].toXML());
				sb.append("</" + TAG_rows + ">");
			}
		}
		sb.append("</Class>");
		return sb.toString();
	}
}
