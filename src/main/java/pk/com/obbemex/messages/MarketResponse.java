/*
 * Reply listing MarketData rows in a fixed-capacity array with a filled counter. toXML writes the
 * filled count first, then one row element for each non-null row below that count.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

public class MarketResponse extends Message {
	
	private static final long serialVersionUID = 100040L;

	MarketData[] rows;
	int filled;
	
	public static final String	TAG_rows					=	"ROW";
	public static final String	TAG_filled					=	"FLD";

	
	
	public MarketResponse(int size) {
		super(402);
		rows = new MarketData[size];
		filled = 0;
	}
	
	public MarketResponse(MarketData[] rows) {
		// Delegates to the capacity constructor so the copy has exactly rows.length slots, then
		// marks them all filled. A null argument fails with NullPointerException at rows.length.
		this(rows.length);
		System.arraycopy(rows, 0, this.rows, 0, rows.length);
		filled = rows.length;
	}
	
	/**
	 * Writes at index filled and then advances it; a full array throws before the advance, so
	 * filled stays unchanged.
	 */
	public void addmarket(MarketData data) throws ArrayIndexOutOfBoundsException {
		rows[filled] = data;
		filled++;
	}
	
	public MarketData[] getrows() {
		return rows;
	}
	
	public String formatString() {
		return "";
	}
	
	
// XML Method	
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + 
			Parser.EQUALS + Parser.QUOTE + "MarketResponse" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.OPEN_TAG +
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
