/*
 * Batches OrderMessage rows in a fixed-capacity array with a fill count and renders them as
 * GlobalCancelRequest XML, writing FLD and then one ROW for each non-null filled slot.
 */
package pk.com.obbemex.messages;

public class GlobalCancelRequest extends Message
{
  private final static long serialVersionUID = 100099L;

  private int filled;

  private OrderMessage[] rows = null;

  public static final String TAG_filled="FLD";
  public static final String TAG_rows="ROW";

  public GlobalCancelRequest(int maxSize)
  {
    super(0);
    filled= 0;
    rows = new OrderMessage[maxSize];
  }
   /**
    * A null array leaves rows null and filled 0, so toXML yields only FLD 0 and addOrderMessage
    * throws NullPointerException; otherwise the copy starts full.
    */
   public GlobalCancelRequest(OrderMessage[] rows)
   {
      filled= 0;
      if( rows!=null)
      {
         this.rows= new OrderMessage[rows.length];
         System.arraycopy(rows, 0, this.rows, 0, rows.length);
         this.filled= rows.length;
      }



   }
  public int getFilled()
  {
    return(filled);
  }
  public void addOrderMessage(OrderMessage data)
                                 throws ArrayIndexOutOfBoundsException
  {
    rows[filled] = data;
    filled++;
  }

  /**
   * Returns the backing array, unused slots included.
   */
  public OrderMessage[] getRows()
  {
   return rows;
  }
  @Override
  public String toXML()
  {
   StringBuffer sb = new StringBuffer("");
   sb.append("<Class name=\"GlobalCancelRequest\">"+
             "<"+TAG_filled+">"+filled+
             "</"+TAG_filled+">");
    for (int i=0;i<filled;i++)
    {
      if(rows[i]!=null)
         sb.append("<"+TAG_rows+">"+rows[i].toXML()+"</"+TAG_rows+">");
    }
    sb.append("</Class>");
    return(sb.toString());
  }
}
