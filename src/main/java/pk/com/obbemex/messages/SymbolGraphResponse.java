package pk.com.obbemex.messages;

/**
 * Carries GraphData rows. Only the first filled slots are written to XML.
 */
public class SymbolGraphResponse extends Message{
	
	private static final long serialVersionUID = 100076;
	
	/** Holds array of GraphData references. */
	GraphData rows[];
	// counter of how many elements of rows are filled.
	int filled;
	
	String viewTitle;
	/** Tags used for XML formatting. */
	public static final String TAG_filled = "FLD"; 
	public static final String TAG_rows   = "ROW"; 
	/**
	 * Constructs SymbolGraphResponse with required size.
	 * @param size maximum count of GraphData it can hold.
	 */
	public SymbolGraphResponse( int size ) {
		super ( 408 );
		// Capacity is fixed here. Adding more than size rows throws
		// ArrayIndexOutOfBoundsException.
		rows = new GraphData[size];
		filled = 0;
	}

	/**
	 * Constructs this message on the given array of GraphData.
	 */
	public SymbolGraphResponse( GraphData rows[],String title ) {
		super ( 408 );
		filled = 0;
		// A null array leaves rows null and filled 0.
		if ( rows != null ) {
			// The array is copied, so later changes to the caller's array do not alter this
			// message. The GraphData objects themselves are shared.
			this.rows = new GraphData[rows.length];
			System.arraycopy( rows, 0, this.rows, 0, rows.length );
			filled = rows.length;
		}
		setViewTitle(title);
	}

	/**
	 * Adds new GraphData to the array.
	 */
	public void addSymbolGraph( GraphData symbol ) throws ArrayIndexOutOfBoundsException {
		rows[filled] = symbol;
		filled++;
	}
	
	public void setViewTitle(String title){
		this.viewTitle=title;
	}
	
	public String getViewTitle(){
		return viewTitle;
	}
	/**
	 * Gets GraphData array of this message.
	 */
	public GraphData [] getrows() {
		return rows;
	}

	/**
	 * Returns string reprresentation of SymbolGraphResponse message.
	 * @return string reprresentation of SymbolGraphResponse message.
	 */
	public String formatString() {
		String retString = "";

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
		buf.append( "<Class name=\"SymbolGraphResponse\"><" + TAG_filled + ">" + filled + "</" + TAG_filled + ">" );
		// Null slots within filled are skipped, so there can be fewer ROW elements than the FLD
		// value.
		for ( int i=0; i<filled; i++ ) {
			if ( rows[i] == null )
				continue;
			buf.append( "<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows + ">" );
		}
		buf.append( "</Class>" );
		return buf.toString();
	}
}
