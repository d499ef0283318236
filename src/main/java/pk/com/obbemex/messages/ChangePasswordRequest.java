package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates
 * a ChangePassword Request message. This message is used to change the
 * user's password.</p>
 */
public class ChangePasswordRequest extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100001;
	
	/**
	 * The user ID of the user whose password is to be changed
	 */
	protected String userId;
	
	/**
	 * The user's old password.
	 */
	protected String oldPassword;
	
	/**
	 * The user's new password.
	 */
	protected String newPassword;
	
	/**
	 * XML tag for the userId field
	 */
	public static final String TAG_userId = "UID";
	
	/**
	 * XML tag for the oldPassword field
	 */
	public static final String TAG_oldPassword = "OPW";
	
	/**
	 * XML tag for the newPassword field
	 */
	public static final String TAG_newPassword = "NPW";
	
	

	/**
	 * Creates a ChangePasswordRequest with a User ID, old password and a new password.
	 * This is the constructor frequently used in client applications.
	 * @param _userId The user ID
	 * @param _oldPassword The old password
	 * @param _newPassword The new password
	 */
	public ChangePasswordRequest(String _userId, String _oldPassword, String _newPassword) {
		// Both constructors pass the same value to Message, so change them together or a filled
		// request and an empty one will no longer match.
		super(314);
		setUserId(_userId);
		setOldPassword(_oldPassword);
		setNewPassword(_newPassword);
	}
	
	/**.
	 * Used in traders applications to create an empty ChangePasswordRequest object to call
	 * its fromXML method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ChangePasswordRequest() {
		super(314);
	}

	/**
	 * Sets the User ID
	 * @param _userId The user ID
	 */
	public void setUserId(String _userId) {
		userId = _userId;
	}
	
	/**
	 * Sets the old password.
	 * @param _oldPassword The user's old password.
	 */
	public void setOldPassword(String _oldPassword) {
		oldPassword = _oldPassword;
	}
	
	/**
	 * Sets the new password.
	 * @param _newPassword The user's new password.
	 */
	public void setNewPassword(String _newPassword) {
		newPassword = _newPassword;
	}
	
	/**
	 * Returns the user ID
	 * @return The user ID
	 */
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Returns the old password.
	 * @return The user's old password.
	 */
	public String getOldPassword() {
		return oldPassword;
	}
	
	/**
	 * Returns the new password.
	 * @return The user's new password.
	 */
	public String getNewPassword() {
		return newPassword;
	}
	
	/**
	 * Each field is written only when it is non-null and non-empty, so an unset field gives no tag
	 * at all rather than an empty one. With only a user ID of "u1" the result is <Class
	 * name="ChangePasswordRequest"><UID><![CDATA[u1]]></UID></Class>.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ChangePasswordRequest\">"
		);
		// Values go inside CDATA so characters such as < and & in an ID or password pass without
		// escaping. Tag order is user ID, old password, new password.
		if (userId != null && !userId.equals("")) {
			sbuf.append("<" + TAG_userId + "><![CDATA[" + userId.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</" + TAG_userId + ">");
		}
		if (oldPassword != null && !oldPassword.equals("")) {
			sbuf.append("<" + TAG_oldPassword + "><![CDATA[" + oldPassword.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</" + TAG_oldPassword + ">");
		}
		if (newPassword != null && !newPassword.equals("")) {
			sbuf.append("<" + TAG_newPassword + "><![CDATA[" + newPassword.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</" + TAG_newPassword + ">");
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
}
