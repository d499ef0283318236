package pk.com.obbemex.messages;

/**
 * Class for containing a client's account object to be sent from server to trader.
 */
public class ClientAccountResponse extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100109;
	
	/**
	 * The client account corresponding to a client
	 */
	protected String account = "";

	/**
	 * The title for this account
	 */
	protected String title = "";
	
	/**
	 * XML tag for the account field
	 */
	public static final String TAG_account = "ACC";

	/**
	 * XML tag for the title field
	 */
	public static final String TAG_title = "TIT";
	
	
	/**
	 * Creates a ClientAccountResponse with a client account and title.
	 * @param _account The client account number
	 * @param _title The client account title
	 */
	public ClientAccountResponse(String _account, String _title) {
		// Either value may be null; toXML then writes "null" for it.
		super(419);
		setAccount(_account);
		setTitle(_title);
	}
	
	/**.
	 * Used in traders applications to create an empty ClientAccountResponse object to call
	 * its fromString method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ClientAccountResponse() {
		super(419);
	}
	
	/**
	 * Sets the account number
	 * @param _account Account number
	 */
	public void setAccount(String _account) {
		account = _account;
	}

	/**
	 * Sets the title of this account
	 * @param _title The account title
	 */
	public void setTitle(String _title) {
		title = _title;
	}
	
	public String getAccount() {
		return account;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Both tags are always written, the account raw and the title in CDATA. The fields start as
	 * empty strings, so an empty response gives <ACC></ACC><TIT><![CDATA[]]></TIT>. A null value
	 * set through a setter appears as the text "null".
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(						
				"<Class name=\"ClientAccountResponse\">"
				+ "<" + TAG_account + ">" + account
				+ "</" + TAG_account + ">"
		);
		sbuf.append(
				"<" + TAG_title + "><![CDATA[" + title + "]]>"
				+ "</" + TAG_title + ">"
		);
		sbuf.append("</Class>");
		return sbuf.toString();
	}
}
