/*
 * Response message holding OrderData rows, a filled count and a response type; every constructor
 * passes 406 to Message. Rows come either from a preallocated array filled by addPendingOrder or
 * from a copy of a supplied array. toXML writes the count, then one ROW per non-null filled slot,
 * then the response type, and formatString returns an empty string.
 */
package pk.com.obbemex.messages;

public class PendingOrderResponse extends Message
{
	private final static long serialVersionUID = 100061L;

	public static final String TAG_filled = "FLD";
	public static final String TAG_rows = "ROW";
	public static final String TAG_responseType = "RTY";

	OrderData[] rows=null;
	int filled;
	int responseType;

	/**
	 * With this constructor responseType stays 0.
	 */
	public PendingOrderResponse(int length)
	{
		super(406);
		rows = new OrderData[length];
		filled = 0;
	}

	public PendingOrderResponse(int length,int responseType)
	{
		super(406);
		rows = new OrderData[length];
		filled = 0;
		setResponseType(responseType);
	}

	public PendingOrderResponse(OrderData[] data,int responseType)
	{
		super(406);
		filled = 0;
		// A null array leaves rows null and filled at zero. toXML still works because its loop
		// runs zero times, but addPendingOrder would then throw NullPointerException.
		if (data != null)
		{
			rows = new OrderData[data.length];
			System.arraycopy(data, 0, rows, 0, data.length);
			filled = data.length;
		}
		setResponseType(responseType);
	}
	public void addPendingOrder(OrderData data) throws ArrayIndexOutOfBoundsException
	{
		rows[filled] = data;
		filled++;
	}

	/**
	 * Returns the internal array itself, not a copy, so changes made through it show up in toXML.
	 */
	public OrderData[] getrows()
	{
		return rows;
	}

	public int getFilled()
	{
		return filled;
	}

	public int getResponseType()
	{
		return responseType;
	}

	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}

	public String formatString()
	{
		String str="";
		return str;
	}

	@Override
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"PendingOrderResponse\">");
		sb.append("<" + TAG_filled + ">");
		sb.append(filled);
		sb.append("</" + TAG_filled + ">");
		for(int i=0;i<filled;i++)
		{
			if(rows[i]!=null)
			{
				sb.append("<" + TAG_rows + ">");
				sb.append(rows[i].toXML());
				sb.append("</" + TAG_rows + ">");
			}
		}
		sb.append("<" + TAG_responseType + ">");
		sb.append(responseType);
		sb.append("</" + TAG_responseType + ">");
		sb.append("</Class>");
		return sb.toString();
	}
}
