/*
 * Collects TradeData rows in a fixed-size array, either pre-sized and filled one at a time through
 * addTradeLog or copied from an existing array. toXML renders the filled entries as nested
 * TradeData XML.
 */
package pk.com.obbemex.messages;

public class TradeLogResponse extends Message
{
  private static final long serialVersionUID = 100084L;

  TradeData[] rows = null;
  /**
   * Counts the used slots and is also the next index addTradeLog writes to.
   */
  int filled;
  public static final String TAG_filled = "FLD";
  public static final String TAG_rows = "ROW";

  public TradeLogResponse(int size) {
    super(407);
    rows = new TradeData[size];
    filled = 0;
  }

  public TradeLogResponse(TradeData r[])
  {
    super(407);
    filled = 0;
    // A null array leaves rows null and filled at 0, so toXML writes FLD 0 and no rows.
    if (r != null)
    {
      rows = new TradeData[r.length];
      System.arraycopy(r,0,rows,0,r.length);
      filled = r.length;
    }
  }

  /**
   * There is no capacity check: with size 2, a third call indexes rows[2] and throws
   * ArrayIndexOutOfBoundsException before filled is incremented.
   */
  public void addTradeLog(TradeData trade) throws ArrayIndexOutOfBoundsException {
    rows[filled] = trade;
    filled++;
  }

  public TradeData[] getrows()
  {
      return rows;
  }

  public String formatString() {
    StringBuffer str = new StringBuffer();
    return str.toString();
  }

  @Override
  public String toXML() {
    StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeLogResponse\"><" + TAG_filled + ">" + filled + "</" + TAG_filled+ ">");
    // Only the first filled slots are visited and null entries are skipped, while FLD still
    // reports the full filled count.
    for(int i=0 ; i<filled ;i++)
    {
      if( rows[i] != null)
        xmlStr.append("<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows+ ">");
    }
    xmlStr.append("</Class>");
    return xmlStr.toString();
  }
}
