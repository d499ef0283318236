/*
 * A request with no fields that passes 0 to Message's constructor, so toXML always writes an empty
 * Class element.
 */
package pk.com.obbemex.messages;

/**
 * Margin Notifications Request
 */
public class MarginNotificationsRequest extends Message {

	private static final long serialVersionUID = 100159L;

	public MarginNotificationsRequest() {
		super(0);
	}

	public String toXML() {
		return "<Class name=\"MarginNotificationsRequest\"></Class>";
	}
}
