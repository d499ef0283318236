package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates
 * a ChangePinCode Response message. This message is used to notify a client
 * application of success or failure to change the user's pin code.</p>
 */
public class ChangePinCodeResponse extends Message {
	
	/**
	 * The change pincode action status.
	 */
	protected int action = -1;
	
	/**
	 * The change pincode action status in string form.
	 */
	protected String remarks = "";
	
	/**
	 * Constant for status ACCEPT
	 */
	public static final int ACCEPT = 0;
	
	/**
	 * Constant for status REJECT.
	 */
	public static final int REJECT = 1;
	
	/**
	 * XML tag string for the action field
	 */
	public static final String TAG_action = "ACT";
	
	/**
	 * XML tag string for the remarks field
	 */
	public static final String TAG_remarks = "REM";
	
	
	/**
	 * Creates a ChangePinCodeResponse with the specified parameters.
	 * @param _action The action taken
	 * @param _remarks A String version of the action in case it needs to be displayed
	 * in user interface
	 */
	public ChangePinCodeResponse(int _action, String _remarks) {
		// Same value as the empty constructor; keep the two in step.
		super(429);
		setAction(_action);
		setRemarks(_remarks);
	}
	
	/**.
	 * Used in traders applications to create an empty ChangePinCodeResponse object to call
	 * its fromString method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ChangePinCodeResponse() {
		super(429);
	}
	
	/**
	 * Sets the action taken.
	 * @param _action One of ACCEPT or REJECT.
	 */
	public void setAction(int _action) {
		action = _action;
	}
	
	/**
	 * Sets remarks
	 * @param _remarks Remarks in case there is an error
	 */
	public void setRemarks(String _remarks) {
		remarks = _remarks;
	}
	
	/**
	 * Returns the action taken
	 * @return ACCEPT or REJECT
	 */
	public int getAction() {
		return action;
	}
	
	
	/**
	 * Returns the remarks as given: empty by default, and null only if null was set.
	 */
	public String buildMessage() {
		return remarks;
	}
	
	/**
	 * The action is always written, so an empty response shows -1, which differs from ACCEPT (0)
	 * and REJECT (1). The remarks tag is added only for non-null, non-empty text.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ChangePinCodeResponse\">"
				+ "<" + TAG_action + ">" + action + "</" + TAG_action + ">"
		);
		if (remarks != null && !remarks.equals("")) {
			sbuf.append(
					"<" + TAG_remarks + "><![CDATA[" + remarks + "]]>" + "</" + TAG_remarks + ">"
			);
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
}
