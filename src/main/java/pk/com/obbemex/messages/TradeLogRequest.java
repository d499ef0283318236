/*
 * Holds no fields of its own and passes 307 to the Message constructor. toXML writes only an empty
 * TradeLogRequest element, and formatString returns an empty string.
 */
package pk.com.obbemex.messages;

public class TradeLogRequest extends Message
{
  private static final long serialVersionUID = 100083L;

  public  TradeLogRequest()
  {
    super(307);
  }
  public String formatString() {
    StringBuffer str = new StringBuffer();
    return str.toString();
  }
  @Override
  public String toXML() {
    StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeLogRequest\">");
    xmlStr.append("</Class>");
    return xmlStr.toString();
  }
}
