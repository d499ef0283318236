package pk.com.obbemex.messages;

/**
 * Same shape as TopGainers but with TopSymbolsData rows. Every constructor passes code 0 to
 * Message.
 */
public class TopSymbols extends Message {

	/** Message types. */
	public static final int REQUEST = 0;
	public static final int RESPONSE = 1;

	/** type of message. */
	private int messageType;

	private String exchange;

	
	private TopSymbolsData[]  rows;
	/** count of rows. */
	private int filled = 0;

	/**
	 * Constructs TopSymbols with default null values.
	 */
	public TopSymbols() {
		super( 0 );
	}

	/**
	 * Constructs TopSymbols with given message type and exchange.
	 * @param messageType the type of message.
	 * @param exchnage the exchange.
	 */
	public TopSymbols( int messageType, String exchnage ) {
		super( 0);
		setMessageType( messageType );
		setExchange( exchnage );
		
	}

	/**
	 * Constructs and sets given rows.
	 * @param rows rows of TopSymbolsData.
	 */
	public TopSymbols( TopSymbolsData[]  rows ) {
		super( 0 );
		setRows(rows);
	}

	/**
	 * Gets the message type.
	 * @return the message type.
	 */
	public int getMessageType() {
		return ( messageType );
	}
	
	public String getExchange() {
		return exchange;
	}

	public int getFilled() {
		return filled;
	}
	
	
	/**
	 * @return Returns the rows.
	 */
	public TopSymbolsData[]  getRows() {
		return rows;
	}

	/**
	 * Sets the message type.
	 * @param messageType The message type to set
	 */
	public void setMessageType( int messageType ) {
		// Any int is accepted. It is not checked against REQUEST or RESPONSE.
		this.messageType = messageType;
	}
	
	public void setExchange( String exchnage ) {
		this.exchange = exchnage;
	}

	/**
	 * Sets the rows, ignored if null.
	 * @param rows The rows to set
	 */
	public void setRows( TopSymbolsData[]  rows ) {
		// Keeps the caller's array, not a copy, and filled tracks its length. Null is ignored, so
		// earlier rows remain.
		if(rows != null){
			this.rows = rows;
			filled = rows.length;
		}
	}

}
