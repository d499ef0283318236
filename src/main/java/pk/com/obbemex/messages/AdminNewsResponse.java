/*
 * Holds the admin news text returned for display, and writes it as an XML record under the MSG tag
 * inside CDATA; a null text is written as null.
 */
package pk.com.obbemex.messages;

/**
 * Admin news text, shown in the marquee ticker.
 */
public class AdminNewsResponse extends Message {

	private static final long serialVersionUID = 100157L;
	public static final String TAG_message = "MSG";
	private String message;

	public AdminNewsResponse(String message) {
		super(424);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String toXML() {
		return "<Class name=\"AdminNewsResponse\"><" + TAG_message + "><![CDATA[" + message + "]]></" + TAG_message + "></Class>";
	}
}
