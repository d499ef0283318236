package pk.com.obbemex.messages;

/**
 * Asks for one of three top-symbol lists. The no-argument constructor leaves requestType at 0,
 * which is none of them, and toXML then writes 0.
 */
public class TopSymbolsRequest  extends Message { 

	private static final long serialVersionUID = 100117;	
	
	/** Request types */
	public static final int	GAINERS	= 1;		// gainers of the day
	public static final int	LOSERS			= 2;		// losers of day
	public static final int	VOLUME_LEADERS	= 3;		// volume leaders of the day

	/** invald TopSymbolsRequest request type */
	public static final String	INVALID_TYPE		= "Invalid TopSymbols request type.";
	
	/**  request type. */
	protected int requestType;
	
	/** Tags used for XML formatting. */
	public static final String	TAG_requestType		= "RTY"; 
	
	/**
	 * Creates and initializes this message.
	 */
	public TopSymbolsRequest() {
		super( 322 );
	}
	
	/**
	 * Creates and initializes this message with given request type.
	 *
	 * @param requestType TopSymbolsRequest request type.
	 */
	public TopSymbolsRequest( int requestType ) {
		super( 322 );
		setRequestType(requestType);
	}
	
	/**
	 * 
	   * Sets request type.
	   * @param requestType TopSymbolsRequest request type.
	   * @throws IllegalArgumentException
	 */
	public void setRequestType( int requestType ) {
		// Only 1, 2 or 3 is accepted. Anything else throws IllegalArgumentException and keeps the
		// previous type. The same values are used by TopSymbolsResponse.
		if (requestType != GAINERS && 
			requestType != LOSERS &&  
			requestType != VOLUME_LEADERS )
				throw new IllegalArgumentException( INVALID_TYPE );
		
		this.requestType = requestType;
	}
	
	/**
	 * Gets request type.
	 * @return request type.
	 */
	public int getRequestType() {
		return requestType;
	}
	
	/**
	 * Returns string reprresentation of TopSymbolsRequest message.
	 * @return string reprresentation of TopSymbolsRequest message.
	 */
	public String formatString() {
		// This message has an empty string form.
		String retString = "";
		return retString;
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		
		StringBuffer buf = new StringBuffer( "<Class name=\"TopSymbolsRequest\">" );
		buf.append(
				"<" + TAG_requestType		+ ">" + requestType		+ "</" + TAG_requestType		+ ">"
			  );
		buf.append( "</Class>" );
		
		return buf.toString();
	}		
}
