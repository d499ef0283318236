package pk.com.obbemex.messages;

/**
  * Request message sent from Client to the server in order to cancel previous
  * square-up request.
  */

public class CancelSquareUpOrderRequest extends Message
{
  private static final long serialVersionUID = 100101L;

  public CancelSquareUpOrderRequest()
  {
    super(0);
  }

  public String toXML()
  {
    // This message has no fields, so its XML is just the empty Class element.
    StringBuffer sb= new StringBuffer("<Class name=\"CancelSquareUpOrderRequest\">");

    sb.append("</Class>");

	  return sb.toString();
  }
}
