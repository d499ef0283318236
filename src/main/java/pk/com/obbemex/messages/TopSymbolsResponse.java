package pk.com.obbemex.messages;

/**
 * Carries TopSymbolData rows with a response type that uses the same 1, 2, 3 values as
 * TopSymbolsRequest.
 */
public class TopSymbolsResponse extends Message {
	
	private static final long serialVersionUID = 100118;	


	/** Response types */
	public static final int	GAINERS			= 1;		// gainers of the day
	public static final int	LOSERS			= 2;		// losers of day
	public static final int	VOLUME_LEADERS	= 3;		// volume leaders of the day

	/** invald TopSymbolsResponse response type */
	public static final String	INVALID_TYPE			= "Invalid TopSymbols response type.";

	/**  response type. */
	protected int responseType;
	
	/** Tags used for XML formatting. */
	public static final String	TAG_filled			= "FLD"; 
	public static final String	TAG_requestType		= "RTY"; 
	public static final String	TAG_rows			= "ROW"; 

	/** Holds array of TopSymbolData references. */
	TopSymbolData rows[];
	/** counter of how many elements of rows are filled. */
	int filled;
	
	
	/**
	 * Constructs TopSymbolsResponse message.
	 */
	public TopSymbolsResponse() {
		// Leaves rows null, filled 0 and responseType 0. toXML still runs because its loop makes
		// zero passes.
		super( 422 );
	}
	
	/**
	 * Constructs TopSymbolsResponse with required size.
	 * @param size maximum count of TopSymbolData it can hold.
	 */
	public TopSymbolsResponse( int requestType, int size ) {
		super( 422 );
		// Capacity is fixed at size. Adding more than that throws ArrayIndexOutOfBoundsException.
		rows = new TopSymbolData[size];
		filled = 0;
		// An invalid type throws here, so the whole construction fails.
		setResponseType(requestType);
	}

	/**
	 * Constructs this message on the given array of TopSymbolData.
	 */
	public TopSymbolsResponse( int requestType, TopSymbolData rows[] ) {
		super( 422 );
		filled = 0;
		if ( rows != null ) {
			// The array is copied but the TopSymbolData objects are shared with the caller.
			this.rows = new TopSymbolData[rows.length];
			System.arraycopy( rows, 0, this.rows, 0, rows.length );
			filled = rows.length;
		}
		setResponseType(requestType);
	}

	/**
	 * Adds new TopSymbolData to the array.
	 */
	public void addTopSymbolData( TopSymbolData symbol ) throws ArrayIndexOutOfBoundsException {
		rows[filled] = symbol;
		filled++;
	}
	
	/**
	 * 
	   * Sets response type.
	   * @param responseType TopSymbolsResponse response type.
	   * @throws IllegalArgumentException
	 */
	public void setResponseType( int responseType ) {
		if (responseType != GAINERS && 
			responseType != LOSERS &&  
			responseType != VOLUME_LEADERS )
				throw new IllegalArgumentException( INVALID_TYPE );
		
		this.responseType = responseType;
		
	}
	
	/**
	 * Gets response type.
	 * @return response type.
	 */
	public int getResponseType() {
		return responseType;
	}
	
	/**
	 * Gets TopSymbolData array of this message.
	 */
	public TopSymbolData [] getrows() {
		return rows;
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		setCompress( true );
		StringBuffer buf = new StringBuffer();
		// The response type goes under RTY, the same tag the request uses for its request type.
		buf.append( "<Class name=\"TopSymbolsResponse\">" +
				"<" + TAG_requestType + ">" + responseType + "</" + TAG_requestType + ">" + 
				"<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">" 
				
				);
		for ( int i=0; i<filled; i++ ) {
			// Only the first filled slots are written, and nulls among them are skipped.
			if ( rows[i] == null )
				continue;
			buf.append( "<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows + ">" );
		}
		buf.append( "</Class>" );
		return buf.toString();
	}		
}
