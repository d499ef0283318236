/*
 * Reply carrying MarketState entries, either copied from a given array or added one at a time into
 * a fixed-capacity array. filled records how many entries toXML should walk. Each non-null entry
 * is written through its own toXML inside a row element, after the filled count.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

/**
 * Response to client requests.
 */
public class MarketStateResponse extends Message {
	
	private static final long serialVersionUID = 100043L;
	
	protected MarketState[] rows;
	protected int filled;
	
	public static final String	TAG_filled				=	"FLD";
	public static final String	TAG_rows					=	"ROW";
	
	/* ----------------------- Class Members ----------------------- */
	/**
	 * Constructor copying the given states
	 */
	public MarketStateResponse(MarketState rows[])
	{
		super(0);
		this.filled = 0;
		// A null array leaves rows null and filled 0, so toXML writes only the count and no rows.
		// A non-null array is copied into a new array of the same length.
		if (rows != null) {
			this.filled = rows.length;
			this.rows = new MarketState[rows.length];
			System.arraycopy( rows, 0, this.rows, 0, rows.length );
		}
	}
	
	
	public MarketStateResponse(int size)
	{
		super(0);
		rows = new MarketState[ size ];
		filled = 0;
	}
	
	/**
	 * Swaps in the given array without copying it and without changing filled.
	 */
	protected void setMarketStates(MarketState[] rows)
	{
		this.rows = rows;
	}
	
	public void addMarketState(MarketState data) throws ArrayIndexOutOfBoundsException
	{
		rows[ filled++ ] = data;
	}
	
	
	public MarketState[] getMarketStates()
	{
		return rows;
	}

	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() 
	{
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + 
			Parser.QUOTE + "MarketStateResponse" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.OPEN_TAG + 
			TAG_filled + Parser.BRACKET_CLOSE + filled + Parser.CLOSE_TAG + TAG_filled + Parser.BRACKET_CLOSE);
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				buffer.append(Parser.OPEN_TAG + TAG_rows + Parser.BRACKET_CLOSE + rows[i].toXML() + 
					Parser.CLOSE_TAG + TAG_rows + Parser.BRACKET_CLOSE);
			}
		}
		buffer.append(Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE);
		return buffer.toString();
	}
	
}
