/*
 * Holds an admin news text and an action code, and writes both as an XML record, with the text
 * inside CDATA so that markup in it survives.
 */
package pk.com.obbemex.messages;

/**
 * Admin news request: 0 fetches the news text, 1 updates it and 2 updates and broadcasts it.
 */
public class AdminNewsRequest extends Message {

	private static final long serialVersionUID = 100156L;
	public static final String TAG_message = "MSG";
	public static final String TAG_action = "ACT";
	private String message;
	private int action;

	public AdminNewsRequest(String message, int action) {
		super(324);
		this.message = message;
		this.action = action;
	}

	public String getMessage() {
		return message;
	}

	public int getAction() {
		return action;
	}

	public String toXML() {
		// String concatenation writes a null message as the text null inside the CDATA section.
		return "<Class name=\"AdminNewsRequest\"><" + TAG_message + "><![CDATA[" + message + "]]></" + TAG_message + "><"
			+ TAG_action + ">" + action + "</" + TAG_action + "></Class>";
	}
}
