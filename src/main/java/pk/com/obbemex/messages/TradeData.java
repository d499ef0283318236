/*
 * Holds one executed trade as a serializable record of identifiers, counterparties, price, volume
 * and times. It is filled either through the full constructor or field by field after the
 * no-argument one. The full constructor routes every value through the setters, so the side check
 * in setSide applies there too. toXML renders the record as a flat XML fragment keyed by the
 * three-letter TAG constants, wrapping some free-text fields in CDATA and leaving out blank ones.
 * The timestamp must be set before toXML is called, because it is always passed to the date
 * formatter.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TradeData  implements Serializable
{
  /**
   * Kept fixed so Java serialization accepts streams written with the same value; changing it
   * makes previously serialized trades unreadable.
   */
  private static final long serialVersionUID = 100081L;

  protected String number;
  protected int orderNumber;
  protected Date timeStamp;
  protected String market;
  protected String symbol;
  protected float price;
  protected String buyClient;
  protected int buyOrderNumber;
  protected String sellClient;
  protected int sellOrderNumber;
  protected int volume;
  protected int side;
  protected String refNumber;
  protected Date tradeTime;
  protected String clientUIN;
  protected int orderOrgVol;
  protected String exchangeCode;


  /**
   * Element names used by toXML, one per field; for example a price of 12.5 is written as
   * <PRC>12.5</PRC>.
   */
  public static final String TAG_number = "NUM";
  public static final String TAG_orderNumber = "ONM";
  public static final String TAG_timeStamp = "TST";
  public static final String TAG_market = "MKT";
  public static final String TAG_symbol = "SYM";
  public static final String TAG_price = "PRC";
  public static final String TAG_buyClient = "BCL";
  public static final String TAG_buyOrderNumber = "BON";
  public static final String TAG_sellClient = "SCL";
  public static final String TAG_sellOrderNumber = "SON";
  public static final String TAG_volume = "VOL";
  public static final String TAG_side = "SDE";
  public static final String TAG_refNumber = "REF";
  public static final String TAG_tradeTime = "TTS";
  public static final String TAG_clientUIN = "CUI";
  public static final String TAG_orderOrgVol = "OOV";
  public static final String TAG_exchangeCode = "EXC";

  public TradeData(String number,
                   int orderNumber,
                   Date timeStamp,
                   String market,
                   String symbol,
                   float price,
                   String buyClient,
                   int buyOrderNumber,
                   String sellClient,
                   int sellOrderNumber,
                   int volume,
                   int side,
                   String refNumber,
                   Date tradeTime,
                   String clientUIN,
                   int orderOrgVol,
                   String exchangeCode
                   ) {

		setNumber(number);
                setOrderNumber(orderNumber);
                setTimeStamp(timeStamp);
                setMarket(market);
                setSymbol(symbol);
                setPrice(price);
                setBuyClient(buyClient);
                setBuyOrderNumber(buyOrderNumber);
                setSellClient(sellClient);
                setSellOrderNumber(sellOrderNumber);
                setVolume(volume);
                setSide(side);
                setRefNumber(refNumber);
                setTradeTime(tradeTime);
                setClientUIN(clientUIN);
                // The original order volume goes through setOriginalOrderVolume, whose name
                // differs from its field orderOrgVol.
                setOriginalOrderVolume(orderOrgVol);
                setExchangeCode(exchangeCode);
  }


	/**
	 * Leaves every field at its Java default, so side is 0, numbers are 0 and timeStamp is null
	 * until set.
	 */
	public TradeData() {
	}
	
	public void setNumber(String n)
  {
    number = n;
  }
  public void setOrderNumber(int n)
  {
    orderNumber = n;
  }
  public void setTimeStamp(Date t)
  {
    timeStamp = t;
  }
  public void setMarket(String m)
  {
    market = m;
  }
  public void setSymbol(String s)
  {
    symbol = s;
  }
  public void setPrice(float r)
  {
    price = r;
  }
  public void setBuyClient(String b)
  {
    buyClient = b;
  }
  public void setBuyOrderNumber(int oid)
  {
    buyOrderNumber = oid;
  }
  public void setSellClient(String s)
  {
    sellClient = s;
  }
  public void setSellOrderNumber(int oid)
  {
    sellOrderNumber = oid;
  }
  public void setVolume(int v)
  {
    volume = v;
  }

 
  public void setClientUIN(String clientUIN)
  {
      this.clientUIN = clientUIN;
  }
  public void setOriginalOrderVolume(int originalVolume)
  {
      orderOrgVol = originalVolume;
  }
  /**
   * Any other code throws IllegalArgumentException before the field is touched, so a failed call
   * keeps the previous side; for example 2 throws and 4 is stored.
   */
  public void setSide(int s)
  {
    // accepted side codes: 0, 1 and 4
    if( s != 0 && s != 1 && s != 4)
    {
      throw new IllegalArgumentException("Invalid order side, should be either BID or OFFER.");
    }
    side = s;
  }
  public String getNumber()
  {
    return number;
  }
  public int getOrderNumber()
  {
    return orderNumber;
  }
  public String getMarket()
  {
    return market;
  }
  public String getSymbol()
  {
    return symbol;
  }
  public int getSide()
  {
    return side;
  }
  /**
   * Uses the side code as an index into OrderMessage.sideNames, so the name returned is that
   * array's entry at position 0, 1 or 4.
   */
  public String getSideName()
  {
    return OrderMessage.sideNames[side];
  }
  public float getPrice()
  {
    return price;
  }
  public String getBuyClient()
  {
    return buyClient;
  }
  public int getBuyOrderNumber()
  {
    return buyOrderNumber;
  }
  public String getSellClient()
  {
    return sellClient;
  }
  public int getSellOrderNumber()
  {
    return sellOrderNumber;
  }
  public int getVolume()
  {
    return volume;
  }
  public void setRefNumber(String s)
  {
    refNumber = s;
  }
  public String getRefNumber()
  {
    return refNumber;
  }
  public void setTradeTime(Date tt)
  {
    tradeTime = tt;
  }
  public Date getTradeTime()
  {
    return tradeTime;
  }

  public String getclientUIN()
  {
      return clientUIN;
  }

  public int getOriginalOrderVolume()
  {
      return orderOrgVol;
  }

  public String getExchangeCode() {
	return exchangeCode;
  }

  public void setExchangeCode(String exchangeCode) {
	this.exchangeCode = exchangeCode;
  }

  public String toXML()
  {
    // Built on each call with pattern yyyyMMddHHmmss, so timeStamp is written as a 14-digit,
    // zero-padded year-to-second string.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
    df.setLenient( false );
    
    StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeData\">");
    // A null or empty number is left out entirely rather than written as an empty element; market,
    // symbol, buyClient and sellClient follow the same rule.
    if( number!=null && !number.equals("") )
      xmlStr.append("<" + TAG_number + "><![CDATA[" + number + "]]>" + "</" + TAG_number + ">");
    
    // orderNumber and timeStamp are always written, so a record whose timeStamp was never set
    // cannot be formatted here.
    xmlStr.append("<" + TAG_orderNumber + ">" + orderNumber + "</" + TAG_orderNumber+ ">" +
                  "<" + TAG_timeStamp + ">" + df.format( timeStamp ) + "</" + TAG_timeStamp + ">");

    if( market!=null && !market.equals("") )
      xmlStr.append("<" + TAG_market + "><![CDATA[" + market + "]]>" + "</" + TAG_market + ">");
    if( symbol!=null && !symbol.equals("") )
      xmlStr.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + TAG_symbol + ">");
     // Price uses Float's default text, so 12.5f gives 12.5 and 100f gives 100.0.
     xmlStr.append("<" + TAG_price + ">" + price + "</" + TAG_price + ">");
     
    if( buyClient!=null && !buyClient.equals("") )
      xmlStr.append("<" + TAG_buyClient + "><![CDATA[" + buyClient + "]]>" + "</" + TAG_buyClient + ">");
    xmlStr.append("<" + TAG_buyOrderNumber + ">" + buyOrderNumber + "</" + TAG_buyOrderNumber + ">");

    if( sellClient!=null && !sellClient.equals("") )
      xmlStr.append("<" + TAG_sellClient + "><![CDATA[" + sellClient + "]]>" + "</" + TAG_sellClient + ">");
    // From here on, fields are written without blank checks or CDATA, so a null refNumber appears
    // as the text null.
    xmlStr.append("<" + TAG_sellOrderNumber + ">" + sellOrderNumber + "</" + TAG_sellOrderNumber + ">" +
                  "<" + TAG_volume + ">" + volume + "</" + TAG_volume + ">" +
                  "<" + TAG_side + ">" + side + "</" + TAG_side + ">" +
                  "<" + TAG_refNumber + ">" + refNumber+ "</" + TAG_refNumber + ">");

    // tradeTime is concatenated directly, so it uses Date.toString instead of the yyyyMMddHHmmss
    // form used for timeStamp; a null clientUIN or exchangeCode becomes the word null.
    xmlStr.append("<" + TAG_tradeTime + ">" + tradeTime + "</" + TAG_tradeTime + ">" +
                  "<" + TAG_clientUIN + ">" + clientUIN + "</" + TAG_clientUIN + ">" +
                  "<" + TAG_orderOrgVol + ">" + orderOrgVol + "</" + TAG_orderOrgVol + ">" +
                  "<" + TAG_exchangeCode + ">" + exchangeCode + "</" + TAG_exchangeCode + ">" +
                  "</Class>");
    return xmlStr.toString();
  }
}
