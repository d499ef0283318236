/*
 * Holds a request to square positions for a client on a symbol under a clearing type. The choice
 * of positions is long, short or all, and the setter keeps it to one of the three constants. Both
 * constructors pass 0 to the parent Message, and the full one routes each value through its
 * setter.
 */
package pk.com.obbemex.messages;

public class SquareOrdersRequest extends Message {

	private static final long serialVersionUID = 0L;

	public static final int LONG_POSITION = 0;
	public static final int SHORT_POSITION = 1;
	public static final int ALL_POSITION = 2;

	protected String client;
	protected String symbol;
	protected int requestType;
	protected String clearingType;

    /**
     * The type field keeps Java's int default 0, which equals LONG_POSITION, until setRequestType
     * is called.
     */
    public SquareOrdersRequest(){
		super(0);
	}

    public SquareOrdersRequest(String client, String symbol, int requestType,
			String clearingType) {
		super(0);
		this.setClient(client);
		this.setSymbol(symbol);
		this.setRequestType(requestType);
		this.setClearingType(clearingType);
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Any value other than 0, 1 or 2 is replaced by ALL_POSITION, so 5 is stored as 2; the full
	 * constructor also goes through here.
	 */
	public void setRequestType(int requestType) {
		if (requestType == SquareOrdersRequest.LONG_POSITION
				|| requestType == SquareOrdersRequest.SHORT_POSITION
				|| requestType == SquareOrdersRequest.ALL_POSITION)
			this.requestType = requestType;
		else {
			// default
			this.requestType = SquareOrdersRequest.ALL_POSITION;
		}
	}

	public void setClearingType(String clearingType) {
		this.clearingType = clearingType;
	}

	public String getClient() {
		return this.client;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public int getRequsetType() {
		return this.requestType;
	}

	public String getClearingType() {
		return this.clearingType;
	}

	public String toXML() {
		return "<Class name=\"SquareOrdersRequest\"></Class>";

	}

}
