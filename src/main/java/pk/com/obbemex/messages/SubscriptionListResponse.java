/*
 * Holds two arrays of subscription-list rows, exch and rows, each with its own count of used
 * slots. An array can be handed in whole, and its count then becomes its length. Otherwise the
 * count constructor pre-sizes both arrays, and addExch and addRow fill them one slot at a time.
 */
package pk.com.obbemex.messages;

public class SubscriptionListResponse extends Message{

	protected SubscriptionListData[] exch = null;
	protected SubscriptionListData[] rows = null;
	protected int exfill = 0;
	protected int filled = 0;
	
	public SubscriptionListResponse() 
	{
		super(0);
	}
	
	public SubscriptionListResponse(SubscriptionListData exch[],SubscriptionListData rows[]) 
	{
		super(0);
		this.exfill = 0;
		this.filled = 0;
		if(exch != null)
		{
			this.setExchs(exch);
		}
		if(rows != null)
		{
			this.setRows(rows);	
		}
	}

	public SubscriptionListData[] getExchs() {
		return exch;
	}

	public SubscriptionListData[] getRows() {
		return rows;
	}

	public SubscriptionListResponse(int exCount, int rowscount) {
		super(0);
		this.exch = new SubscriptionListData[exCount];
		this.rows = new SubscriptionListData[rowscount];
		this.exfill = 0;
		this.filled = 0;
	}

	/**
	 * Keeps the caller's array itself rather than a copy, and counts every slot as used.
	 */
	public void setExchs(SubscriptionListData[] exchs) {
		this.exch = exchs;
		this.exfill = exchs.length;
	}

	public void setRows(SubscriptionListData[] rows) {
		this.rows = rows;
		this.filled = rows.length;
	}
		
	public void addExch(SubscriptionListData exchData)throws ArrayIndexOutOfBoundsException
	{
		// The postfix increment is evaluated before the bounds check, so a throw on a full array
		// still leaves exfill one past the length; addRow leaves filled unchanged in that case.
		this.exch[exfill++] = exchData;
	}
	
	public void addRow(SubscriptionListData row)throws ArrayIndexOutOfBoundsException
	{
		this.rows[filled] = row;
		filled++;
	}
	
	public int getExFill() {
		return this.exfill;
	}
	public int getFilled() {
		return this.filled;
	}
}
