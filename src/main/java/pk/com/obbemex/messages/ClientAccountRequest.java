package pk.com.obbemex.messages;

/**
 * Class for requesting the account of a client
 */
public class ClientAccountRequest extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100108;
	
	/**
	 * The client code for which the account is required
	 */
	protected String clientCode;
	
	/**
	 * XML tag string for the clientCode field
	 */
	public static final String TAG_clientCode = "CLT";
	
	
	/**
	 * Parameterized constructor
	 * @param _clientCode Client code
	 */
	public ClientAccountRequest(String _clientCode) {
		// The code may be null; toXML then writes the text "null".
		super(319);
		setClientCode(_clientCode);
	}
	
	/**
	 * Basic constructor
	 */
	public ClientAccountRequest() {
		super(319);
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	/**
	 * The delimited form is only the fixed text "AC"; the client code is not included.
	 */
	public String formatString() {
		return "AC";
	}

	/**
	 * The client code is written raw, without CDATA, so it must not contain < or &.
	 */
	@Override
	public String toXML() {
		return "<Class name=\"ClientAccountRequest\">"
				+ "<" + TAG_clientCode + ">" + clientCode
				+ "</" + TAG_clientCode + ">"
				+ "</Class>";
	}

}
