package pk.com.obbemex.messages;

/**
 * Holds SymbolData rows. filled counts the leading slots in use, and only those go to XML.
 */
public class SymbolResponse extends Message{
	
	private static final long serialVersionUID = 100078;
	/** Holds symbolNames information. */
	protected SymbolData rows[];

	/**  counter of how many elements of rows are filled. */
	int filled = 0;
	
	/** Tags used for XML formatting. */
	public static final String TAG_filled = "FLD"; 
	public static final String TAG_rows   = "ROW"; 

	/**
	 * Constructs SymbolsResponse with required size.
	 * @param size maximum count of SymbolData it can hold.
	 */
	public SymbolResponse( int size ) {
		super ( 401 );
		rows = new SymbolData[size];
		filled = 0;
	}

	public SymbolResponse( SymbolData[] symbols ) {
		// A null array throws NullPointerException here.
		this( symbols.length );
		// Copies references only, so the SymbolData objects are shared with the caller.
		System.arraycopy( symbols, 0, rows, 0, symbols.length );
		filled = symbols.length;
	}

	/**
	 * Adds new SymbolData to the array.
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void addSymbol( SymbolData symbol ) throws ArrayIndexOutOfBoundsException {
		// Throws ArrayIndexOutOfBoundsException once size rows have been added.
		rows[filled] = symbol;
		filled++;
	}

	/**
	 * Gets SymbolData array of this message.
	 * @return SymbolData array of this message.
	 */
	public SymbolData [] getSymbols() {
		return rows;
	}

	/**
	 * Returns string reprresentation of SymbolResponse message.
	 * @return string reprresentation of SymbolResponse message.
	 */
	public String formatString() {
		String retString = "SR|";
		
		for ( int i=0; i<filled; i++ )
			retString += rows[i].formatString( ";" ) + "|";
		
		return retString;
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		setCompress( true );
		StringBuffer buf = new StringBuffer();
		buf.append( "<Class name=\"SymbolResponse\"><" + TAG_filled + ">" + filled + "</" + TAG_filled + ">" );
		// Writes only the first filled slots and skips nulls among them.
		for ( int i=0; i<filled; i++ ) {
			if ( rows[i] == null )
				continue;
			buf.append( "<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows + ">" );
		}
		buf.append( "</Class>" );
		return buf.toString();
	}
}
