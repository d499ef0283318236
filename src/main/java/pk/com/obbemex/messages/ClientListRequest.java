/*
 * Carries no fields: a client list request serializes to an empty ClientListRequest Class element,
 * and formatString returns an empty string.
 */
package pk.com.obbemex.messages;

public class ClientListRequest extends Message {

	private static final long serialVersionUID = 100007;

	public ClientListRequest() {
		super(0);
	}

	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ClientListRequest\"></Class>");
		return buffer.toString();
	}

	public String formatString() {
		
		return "";
	}
}
