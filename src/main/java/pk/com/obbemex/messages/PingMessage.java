/*
 * Message with no fields that passes 3 to Message; its XML form is an empty PingMessage Class
 * element.
 */
package pk.com.obbemex.messages;

public class PingMessage extends Message
{
	private final static long serialVersionUID = 100062L;
	
	public PingMessage()
	{
		super(3);
	}
	
	@Override
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"PingMessage\">");
		sb.append("</Class>");
		return sb.toString();
	}
}
