/*
 * Response message holding OrderStatusData rows and a filled count; rows are either preallocated
 * and filled by addRow or replaced whole by setRows.
 */
package pk.com.obbemex.messages;

public class OrderStatusResponse extends Message
{
	OrderStatusData[] rows;
	int filled;
	public OrderStatusResponse(int length)
	{
		super(0);
		rows = new OrderStatusData[length];
		filled = 0;
	}

	public OrderStatusResponse(OrderStatusData[] data)
	{
		super(0);
		filled = 0;
		// A null array skips setRows, so rows stays null and filled stays zero.
		if (data != null)
			setRows(data);
	}

	public OrderStatusData[] getRows()
	{
		return rows;
	}

	public void setRows(OrderStatusData[] data)
	{
		this.rows = data;
		filled = data.length;
	}

	public void addRow(OrderStatusData data) throws ArrayIndexOutOfBoundsException
	{
		rows[filled] = data;
		filled++;
	}

	public int getFilled()
	{
		return filled;
	}
}
