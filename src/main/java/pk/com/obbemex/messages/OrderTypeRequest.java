/*
 * Request message with no fields that passes 303 to Message; formatString always yields "TQ", and
 * toXML yields an empty Class element.
 */
package pk.com.obbemex.messages;

public class OrderTypeRequest extends Message
{
	private final static long serialVersionUID = 100058L;

	public OrderTypeRequest()
	{
		super(303);
	}

	public String formatString()
	{
		return "TQ";
	}

	@Override
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"OrderTypeRequest\">");
		sb.append("</Class>");
		return sb.toString();
	}
}
