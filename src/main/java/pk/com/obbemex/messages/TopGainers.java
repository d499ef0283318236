package pk.com.obbemex.messages;

/**
 * Request or response for top gainers, told apart by messageType. Every constructor passes code 0
 * to Message.
 */
public class TopGainers extends Message {

	/** Message types. */
	public static final int REQUEST = 0;
	public static final int RESPONSE = 1;

	private static final long serialVersionUID = 100133;
	/** type of message. */
	private int messageType;

	private String exchange;

	
	private TopGainersData[]  rows;
	/** count of rows. */
	private int filled = 0;

	/**
	 * Constructs TopGainers with default null values.
	 */
	public TopGainers() {
		super( 0);
	}

	/**
	 * Constructs TopGainers with given message type and exchange.
	 * @param messageType the type of message.
	 * @param exchange the exchange.
	 */
	public TopGainers( int messageType, String exchange ) {
		super( 0 );
		setMessageType( messageType );
		setExchange( exchange );
		
	}

	/**
	 * Constructs and sets given rows.
	 * @param rows rows of TopGainersData.
	 */
	public TopGainers( TopGainersData[] rows ) {
		super( 0 );
		setRows( rows );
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
	 * Returns the same field as getExchange.
	 */
	public String exchange(){
		return exchange;
	}
	/**
	 * @return Returns the rows.
	 */
	public TopGainersData[] getRows() {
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
	
	public void setExchange( String exchange ) {
		this.exchange = exchange;
	}

	/**
	 * Sets the rows, ignored if null.
	 * @param rows The rows to set
	 */
	public void setRows( TopGainersData[] rows ) {
		// Keeps the caller's array, not a copy. After a non-null set, filled equals rows.length.
		// Null leaves both rows and filled unchanged.
		if ( rows != null ) {
			this.rows = rows;
			filled = rows.length;
		}
	}

}
