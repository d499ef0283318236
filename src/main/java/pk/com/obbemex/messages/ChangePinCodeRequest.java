package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates
 * a ChangePinCode Request message. This message is used to change the
 * user's pin code.</p>
 */
public class ChangePinCodeRequest extends Message {
	
	/**
	 * The user ID of the user whose pincode is to be changed
	 */
	protected String userId;
	
	/**
	 * The user's old pincode.
	 */
	protected String oldPinCode;
	
	/**
	 * The user's new pincode.
	 */
	protected String newPinCode;
	
	/**
	 * XML tag for the userId field
	 */
	public static final String TAG_userId = "UID";
	
	/**
	 * XML tag for the oldPinCode field
	 */
	public static final String TAG_oldPinCode = "OPN";
	
	/**
	 * XML tag for the newPinCode field
	 */
	public static final String TAG_newPinCode = "NPN";
	
	

	/**
	 * Creates a ChangePinCodeRequest with a User ID, old pincode and a new pincode.
	 * This is the constructor frequently used in client applications.
	 * @param _userId The user ID
	 * @param _oldPinCode The old pincode
	 * @param _newPinCode The new pincode
	 */
	public ChangePinCodeRequest(String _userId, String _oldPinCode, String _newPinCode) {
		// Both constructors pass the same value to Message; change them together so filled and
		// empty requests stay alike.
		super(329);
		setUserId(_userId);
		setOldPinCode(_oldPinCode);
		setNewPinCode(_newPinCode);
	}
	
	/**.
	 * Used in traders applications to create an empty ChangePinCodeRequest object to call
	 * its fromString method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ChangePinCodeRequest() {
		super(329);
	}

	/**
	 * Sets the User ID
	 * @param _userId The user ID
	 */
	public void setUserId(String _userId) {
		userId = _userId;
	}
	
	/**
	 * Sets the old pincode.
	 * @param _oldPinCode The user's old pincode.
	 */
	public void setOldPinCode(String _oldPinCode) {
		oldPinCode = _oldPinCode;
	}
	
	/**
	 * Sets the new pincode.
	 * @param _newPinCode The user's new pincode.
	 */
	public void setNewPinCode(String _newPinCode) {
		newPinCode = _newPinCode;
	}
	
	/**
	 * Returns the user ID
	 * @return The user ID
	 */
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Returns the old pincode.
	 * @return The user's old pincode.
	 */
	public String getOldPinCode() {
		return oldPinCode;
	}
	
	/**
	 * Returns the new pincode.
	 * @return The user's new pincode.
	 */
	public String getNewPinCode() {
		return newPinCode;
	}
	
	/**
	 * A null or empty field is left out completely instead of being written as an empty tag. With
	 * user ID "u1" and both pin codes unset, only <UID><![CDATA[u1]]></UID> appears inside the
	 * Class element.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ChangePinCodeRequest\">"
		);
		// CDATA lets characters such as < and & in the ID or pin codes pass unescaped. Order is
		// user ID, old pin code, new pin code.
		if (userId != null && !userId.equals("")) {
			sbuf.append("<" + TAG_userId + "><![CDATA[" + userId.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</" + TAG_userId + ">");
		}
		if (oldPinCode != null && !oldPinCode.equals("")) {
			sbuf.append("<" + TAG_oldPinCode + "><![CDATA[" + oldPinCode + "]]>" + "</" + TAG_oldPinCode + ">");
		}
		if (newPinCode != null && !newPinCode.equals("")) {
			sbuf.append("<" + TAG_newPinCode + "><![CDATA[" + newPinCode + "]]>" + "</" + TAG_newPinCode + ">");
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
}
