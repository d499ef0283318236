/*
 * Carries no fields; it serializes to an empty ClientSmsInfoRequest Class element and formatString
 * returns an empty string.
 */
package pk.com.obbemex.messages;

public class ClientSmsInfoRequest extends Message {

	private static final long serialVersionUID = 100114;

	public ClientSmsInfoRequest() {
		super(321);
	}

	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ClientSmsInfoRequest\"></Class>");
		return buffer.toString();
	}

	public String formatString() {
		
		return "";
	}
}
