/*
 * Carries a client's request for either its COT position or a clear, with the type checked on
 * every set. The constructors pass a fixed code to Message and go through the setters, and toXML
 * writes the type and, when present, the client code.
 */
package pk.com.obbemex.messages;

/**
  * Message sent from client to the server in order to request the position
  * status.
  */

public class COTPositionRequest extends Message
{
  private static final long serialVersionUID = 100014L;

  public static final int COT_POSITION = 1,
                          COT_CLEAR    = 2;
  protected int requestType;
  protected String client;

  public static final String
          TAG_requestType   = "RTY",
          TAG_client        = "CLT";

  public COTPositionRequest(int requestType, String client)
  {
    super(315);
    setRequestType(requestType);
    setClient(client);
  }

  /**
   * Leaves requestType at its default 0, which is neither constant, until setRequestType is
   * called; toXML writes whatever is held.
   */
  public COTPositionRequest()
  {
    super(315);
  }

  public void setRequestType(int requestType)
  {
    // Only COT_POSITION (1) and COT_CLEAR (2) are stored; any other value, such as 0 or 3, throws
    // and leaves the previously stored type unchanged.
    switch(requestType)
    {
      case COT_POSITION:
      case COT_CLEAR: this.requestType = requestType;
                             break;
      default: throw new IllegalArgumentException("Invalid COT Position Request Type");
    }
  }

  public void setClient(String client)
  {
    this.client = client;
  }

  public int getRequestType()
  {
    return this.requestType;
  }

  public String getClient()
  {
    return this.client;
  }

  public String formatString()
  {
    return "";
  }

  public String toXML()
  {
    StringBuffer sb= new StringBuffer("<Class name=\"COTPositionRequest\">");

    sb.append("<" + TAG_requestType + ">" + this.requestType + "</" + TAG_requestType + ">");

		// This is used to prevent generation of redundant code
		if(this.client != null && this.client.equals("") == false)
			sb.append("<" + TAG_client + ">" + "<![CDATA[" + this.client + "]]>" + "</" + TAG_client + ">");

    sb.append("</Class>");

    return sb.toString();
  }
}
