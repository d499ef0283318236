/*
 * Wraps a raw Vector of summary data and passes 417 to Message. The constructor and setTradeVector
 * both keep the caller's Vector by reference, so later changes to it show through getTradesVector.
 */
package pk.com.obbemex.messages;

import java.util.Vector;

public class TradeSummaryResponse extends Message
{
  private static final long serialVersionUID = 100061L;

  Vector data = null;

  /**
   * Leaves data null.
   */
  public TradeSummaryResponse() {
    super(417);
  }

  public TradeSummaryResponse(Vector v) {
	    super(417);
	    data = v;
	  }
  public String formatString() {
    StringBuffer str = new StringBuffer();
    return str.toString();
  }

  public Vector getTradesVector()
  {
      return data;
  }
  public void setTradeVector(Vector v)
  {
	  data = v;
  }


}
