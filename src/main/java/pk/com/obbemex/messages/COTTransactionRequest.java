/*
 * Carries which COT step the client confirms, placing the order (1) or distributing (2), and
 * renders that type as XML.
 */
package pk.com.obbemex.messages;

/**
  * Message sent from client to the server in order to confirm whether COT should
  * be placed or not.
  */

public class COTTransactionRequest extends Message
{
  private static final long serialVersionUID = 100016L;

  public static final int PLACE_COT_ORDER = 1,
                          DISTRIBUTE_COT  = 2;

  /**
   * Holds the request type, not a sequence number; it stays 0 after the no-arg constructor until
   * setCOTRequestType runs.
   */
  protected int cotRequestNo;

  public static final String TAG_cotRequestNo = "CRN";

  public COTTransactionRequest(int cotRequestType)
  {
    super(0);
    setCOTRequestType(cotRequestType);
  }

  public COTTransactionRequest()
  {
    super(0);
  }

  public int getCOTRequestType()
  {
    return this.cotRequestNo;
  }

  public void setCOTRequestType(int cotRequestType)
  {
    // Values other than 1 and 2 throw IllegalArgumentException, and the stored type is kept.
    switch(cotRequestType)
    {
      case PLACE_COT_ORDER:
      case DISTRIBUTE_COT:  this.cotRequestNo= cotRequestType;
                            break;
      default: throw new IllegalArgumentException("Invalid cot transaction request type.");
    }
  }

  public String toXML()
  {
    StringBuffer sb= new StringBuffer("<Class name=\"COTTransactionRequest\">");

    sb.append("<" + TAG_cotRequestNo + ">" + this.cotRequestNo + "</" + TAG_cotRequestNo + ">");

    sb.append("</Class>");

	  return sb.toString();
  }
}
