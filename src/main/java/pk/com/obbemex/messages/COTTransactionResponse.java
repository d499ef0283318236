/*
 * Reports back on a COT transaction: which request type it answers, whether it succeeded, and
 * optional remarks. The full constructor sets these through the setters, so an out-of-range type
 * or action throws before remarks are set. toXML writes type and action as numbers, followed by
 * the remarks only when they are non-empty.
 */
package pk.com.obbemex.messages;

/**
  * Message used by the server to notify whether the COTRequest sent by client was
  * successful or not and the reasons for that.
  */

public class COTTransactionResponse extends Message
{
  private static final long serialVersionUID = 100017L;

  /**
   * These are the same values as the COTTransactionRequest constants, so a type read from a
   * request passes this class's check.
   */
  public static final int PLACE_COT_ORDER = 1,
                          DISTRIBUTE_COT  = 2;

  public static final int SUCCESSFUL      = 1,
                          FAILED          = 2;

  protected int cotRequestNo;
  protected int action;
  protected String remarks;

  public static final String TAG_cotRequestNo = "CRN";
  public static final String TAG_action       = "ACT";
  public static final String TAG_remarks      = "REM";

  public COTTransactionResponse(int cotRequestType, int action, String remarks)
  {
    super(0);
    setCOTRequestType(cotRequestType);
    setAction(action);
    setRemarks(remarks);
  }

  public COTTransactionResponse()
  {
    super(0);
  }

  public void setCOTRequestType(int cotRequestType)
  {
    switch(cotRequestType)
    {
      case PLACE_COT_ORDER:
      case DISTRIBUTE_COT:  this.cotRequestNo= cotRequestType;
                            break;
      default: throw new IllegalArgumentException("Invalid cot transaction request type.");
    }
  }

  public int getCOTRequestType()
  {
    return this.cotRequestNo;
  }

  public void setAction(int action)
  {
    // Only SUCCESSFUL (1) or FAILED (2) are accepted; the no-arg constructor leaves action at 0,
    // which toXML still writes.
    switch(action)
    {
      case SUCCESSFUL:
      case FAILED: this.action= action;
                   break;
      default: throw new IllegalArgumentException("Invalid cot response action.");
    }
  }

  public int getAction()
  {
    return this.action;
  }

  public void setRemarks(String remarks)
  {
    this.remarks = remarks;
  }

  public String getRemarks()
  {
    return this.remarks;
  }

  public String toXML()
  {
    StringBuffer sb= new StringBuffer("<Class name=\"COTTransactionResponse\">");

    sb.append("<" + TAG_cotRequestNo + ">" + this.cotRequestNo + "</" + TAG_cotRequestNo + ">" +
              "<" + TAG_action + ">" + this.action + "</" + TAG_action + ">");

    // This is used to prevent generation of redundant code
    if(this.remarks != null && this.remarks.equals("") == false)
			sb.append("<" + TAG_remarks + ">" + "<![CDATA[" + this.remarks + "]]>" + "</" + TAG_remarks + ">");

    sb.append("</Class>");

	  return sb.toString();
  }
}
