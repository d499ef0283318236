package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
  * Contains the info regarding a particular COT order from a client.
  */

public class COTData implements Serializable
{
  /**
   * Holds one client's position in one symbol for one settlement date. It is Serializable with a
   * fixed serialVersionUID, so stored or sent copies depend on these fields.
   */
  private static final long serialVersionUID = 100010L;

  /**
   * toXML leaves out the symbol and client elements when the field is null or empty.
   */
  private String  symbol, client;

  /**
   * This must be non-null before toXML runs. The default constructor leaves it null, and
   * formatting a null Date throws.
   */
  private Date    settlementDate;

  /**
   * There is no range check, so negative volumes are stored and written as given.
   */
  private int     totalVolume    = 0,
                  deliveryVolume = 0;

  /**
   * These are the element names toXML writes. COTOrderData uses the same CLI and SYM names for
   * client and symbol.
   */
  public static final String
          TAG_symbol        = "SYM",
          TAG_client        = "CLI",
          TAG_settlementDate= "STD",
          TAG_totalVolume   = "TVL",
          TAG_deliveryVolume= "DVL";

  /**
   * Constructs a COTData Object.
   *
   * @param symbol Symbol of the stock.
   * @param client Code of the client.
   * @param settlementDate Date on which the position would be settled.
   * @param totalVolume Total volume of the stock which the client has.
   * @param deliveryVolume Delivery volume of the stock which the client has.
   */

  public COTData(String symbol, String client, Date settlementDate, int totalVolume, int deliveryVolume)
  {
    // The constructor goes through the setters, so the date is copied here too, and a null date
    // throws NullPointerException at construction.
    setSymbol(symbol);
    setClient(client);
    setSettlementDate(settlementDate);
    setTotalVolume(totalVolume);
    setDeliveryVolume(deliveryVolume);
  }

  /**
   * Default constructor.
   */

  public COTData()
  {
  }

  /**
   * Sets symbol of the stock.
   * @param symbol Symbol of the stock.
   */

  public void setSymbol(String symbol)
  {
    this.symbol = symbol;
  }

  /**
   * Sets the client code of the client having totalVolume and deliveryVolume.
   * @param client Client code of the client.
   */

  public void setClient(String client)
  {
    this.client = client;
  }

  /**
   * Sets the settlement date.
   * @param settlementDate Date on which the lifting would be settled.
   */

  public void setSettlementDate(Date settlementDate)
  {
    // The Date is copied so later changes to the caller's object do not alter this one. A null
    // argument throws NullPointerException.
    this.settlementDate= new Date(settlementDate.getTime());
  }

  /**
   * Sets the total volume of the stock, identified by symbol, held by the client.
   * @param totalVolume Total volume of the stock, identified by symbol, held by the client.
   */

  public void setTotalVolume(int totalVolume)
  {
    this.totalVolume = totalVolume;
  }

  /**
   * Sets the delivery volume of the stock, identified by symbol, held by the client.
   * @param deliveryVolume Delivery volume of the stock, identified by symbol, held by the client.
   */

  public void setDeliveryVolume(int deliveryVolume)
  {
    this.deliveryVolume = deliveryVolume;
  }

  /**
   * Gets symbol of the stock.
   * @return String symbol of the stock.
   */

  public String getSymbol()
  {
    return this.symbol;
  }

  /**
   * Gets the client.
   * @return String client code.
   */

  public String getClient()
  {
    return this.client;
  }

  /**
   * Gets the date on which lifting would be settled.
   * @return Date on which lifting would be settled.
   */

  public Date getSettlementDate()
  {
    return this.settlementDate;
  }

  /**
   * Gets the total volume of the stock, identified by symbol, held by the client.
   * @return int total volume of the stock.
   */

  public int getTotalVolume()
  {
    return this.totalVolume;
  }

  /**
   * Gets the delivery volume of the stock, identified by symbol, held by the client.
   * @return int delivery volume of the stock.
   */

  public int getDeliveryVolume()
  {
    return this.deliveryVolume;
  }

  /**
   * Returns xml format of the message.
   */

  public String toXML()
	{
    StringBuffer sb= new StringBuffer("<Class name=\"COTData\">");

    // Fill symbol
		if(this.symbol != null && this.symbol.equals("") == false)
			sb.append("<" + TAG_symbol + ">" + "<![CDATA[" + this.symbol + "]]>" + "</" + TAG_symbol + ">");

    // Fill client
    if(this.client != null && this.client.equals("") == false)
      sb.append("<" + TAG_client + ">" + "<![CDATA[" + this.client + "]]>" + "</" + TAG_client + ">");

    // The output is year, month, day, hour, minute and second with no separators: 14 digits for a
    // four-digit year.
    SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
    sdf.setLenient(false);  // Cannot accept invalid date like 20031032

    // Volumes are always written, even when zero. They are plain digits, so unlike the text fields
    // they are not wrapped in CDATA.
    sb.append("<" + TAG_settlementDate + ">" + sdf.format(this.settlementDate) + "</" + TAG_settlementDate + ">" +
              "<" + TAG_totalVolume + ">" + this.totalVolume + "</" + TAG_totalVolume + ">" +
              "<" + TAG_deliveryVolume + ">" + this.deliveryVolume + "</" + TAG_deliveryVolume + ">" + "</Class>");

	  return sb.toString();
	}
}
