/*
 * Carries a per-symbol market snapshot: the rate, the opening rate, volume and total turnover.
 * toXML turns it into a TradeFeed XML fragment. It omits market and symbol when they are null or
 * empty. The four numeric elements are always written and read 0 or 0.0 when unset.
 */
package pk.com.obbemex.messages;

public class TradeFeed extends Message
{
  private static final long serialVersionUID = 100082L;

  protected String market;
  protected String  symbol;
  protected float rate;
  protected float openingRate;//opening rate
  protected int volume;
  protected int totalTurnover; // this scrip's total turnover
  /**
   * Element names for toXML; MKT, SYM and VOL match the tags TradeData uses for the same kinds of
   * value.
   */
  public static final String TAG_market = "MKT";
  public static final String TAG_symbol = "SYM";
  public static final String TAG_rate = "RTE";
  public static final String TAG_openingRate = "ORT";
  public static final String TAG_volume = "VOL";
  public static final String TAG_totalTurnover = "TTO";

  public TradeFeed(String symbol, float rate, float openingRate, int volume, int turnover) {
	setSymbol(symbol);
    	setRate(rate);
	setOpeningRate(openingRate);
	setVolume(volume);
	setTotalTurnover(turnover);
  }
  public TradeFeed()
  {
  }

  public String getSymbol()
  {
    return symbol;
  }
  public float getRate()
  {
    return rate;
  }
  public float getOpeningRate()
  {
    return openingRate;
  }
  public int getVolume()
  {
    return volume;
  }
  public int getTotalTurnover()
  {
    return totalTurnover;
  }
  public void setSymbol(String s)
  {
  }
  public void setRate(float r)
  {
  }
  public void setOpeningRate(float r)
  {
  }
  public void setVolume(int v)
  {
  }
  public void setTotalTurnover(int t)
  {
  }

  @Override
  public String toXML()
  {
    StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeFeed\">");
    if( market!=null && !market.equals("") )
      xmlStr.append("<" + TAG_market + "><![CDATA[" + market + "]]>" + "</" + TAG_market+ ">");
    if( symbol!=null && !symbol.equals("") )
      xmlStr.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + TAG_symbol + ">");

    // The numeric fields are written unconditionally in Float and Integer default text; for
    // example a rate of 10.25 becomes <RTE>10.25</RTE>.
    xmlStr.append("<" + TAG_rate + ">" + rate + "</" + TAG_rate + ">" +
                  "<" + TAG_openingRate + ">" + openingRate + "</" + TAG_openingRate + ">" +
                  "<" + TAG_volume + ">" + volume + "</" + TAG_volume + ">" +
                  "<" + TAG_totalTurnover + ">" + totalTurnover + "</" + TAG_totalTurnover + ">" +
                  "</Class>");
    return xmlStr.toString();
  }
}
