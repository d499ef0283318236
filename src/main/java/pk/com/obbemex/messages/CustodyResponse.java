/*
 * Collects up to maxSize CustodyData rows for a message built with 442, with filled counting the
 * used slots and marking the next free one.
 */
package pk.com.obbemex.messages;

public class CustodyResponse extends Message
{
	 CustodyData[] rows;
	   protected int filled;
	   public CustodyResponse(int maxSize)
	   {
	      super(442);
	      rows=new CustodyData[maxSize];
	      filled = 0;
	   }
	   public void set(CustodyData[] rows)
	   {
	      this.rows = rows;
	      // Once an array is installed it counts as full, so a later addCustodyData throws; a null
	      // array gives filled 0.
	      filled = rows == null ? 0 : rows.length;
	   }
	   public void addCustodyData(CustodyData data) throws ArrayIndexOutOfBoundsException
	   {
	      rows[filled]=data;
	      filled++;
	   }
	   public CustodyData[] getrows()
	   {
	      return rows;
	   }
}
