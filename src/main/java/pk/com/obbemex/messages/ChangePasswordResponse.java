package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates
 * a ChangePassword Response message. This message is used to notify a client
 * application of success or failure to change the user's password.</p>
 */
public class ChangePasswordResponse extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100002;
	
	/**
	 * The change password action status.
	 */
	protected int action = -1;
	
	/**
	 * The change password action status in string form.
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
	 * Creates a ChangePasswordResponse with the specified parameters.
	 * @param _action The action taken
	 * @param _remarks A String version of the action in case it needs to be displayed
	 * in user interface
	 */
	public ChangePasswordResponse(int _action, String _remarks) {
		// Same value as the empty constructor below; keep the two in step.
		super(414);
		setAction(_action);
		setRemarks(_remarks);
	}
	
	/**.
	 * Used in traders applications to create an empty ChangePasswordResponse object to call
	 * its fromString method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ChangePasswordResponse() {
		super(414);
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
	 * Returns the remarks text unchanged. It is empty for a new object and null only if null was
	 * set.
	 */
	public String buildMessage() {
		return remarks;
	}
	
	/**
	 * The action number is always written, even the default -1 of an empty response, so a reader
	 * can tell an unset action from ACCEPT (0) or REJECT (1). Remarks appear, in CDATA, only when
	 * non-null and non-empty.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ChangePasswordResponse\">"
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
