/*
 * Reply holding MarginSquareupsData rows and an optional remarks string. It is built either from
 * an existing array, or empty with a fixed capacity and then filled by addMarginSquareups. The
 * filled counter sets how many rows toXML walks, and toXML writes it as its own element before the
 * remarks and the rows.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

/**
 * Margin SquareUp Response.
 */
public class MarginSquareupsResponse extends Message {
	
	private static final long serialVersionUID = 100037L;

	protected MarginSquareupsData[] rows = null;
	protected int filled;
	protected String remarks = "";
	
	public static final String	TAG_rows				=	"ROW";
	public static final String	TAG_filled				=	"FLD";
	public static final String	TAG_remarks				=	"RMK";		
	
	/* ----------------------- CONSTRUCTORS ----------------------- */
	
	/**
	 * 
	 * @param rows
	 * @param remarks
	 */
	public MarginSquareupsResponse(MarginSquareupsData[] rows, String remarks) {
		super(0);
		filled = 0;
		// A null array leaves rows null and filled 0, which toXML handles because its row loop
		// then never runs. Otherwise the array is copied, so later changes to the caller's array
		// do not reach this object, though the row objects themselves are shared.
		if (rows != null) {
			this.filled = rows.length;
			this.rows = new MarginSquareupsData[rows.length];
			System.arraycopy(rows, 0, this.rows, 0, rows.length);
		}
		this.remarks = remarks;
	}
	
	public MarginSquareupsResponse(int size) {
		super(0);
		filled = 0;
		rows = new MarginSquareupsData[size];
	}
	
	/**
	 * Appends at index filled; on a full array the store throws before filled is incremented, so
	 * the count stays correct.
	 */
	public void addMarginSquareups(MarginSquareupsData data) throws ArrayIndexOutOfBoundsException {
		rows[filled] = data;
		filled++;
	}
	
	public MarginSquareupsData[] getRows() {
		return rows;
	}
	
	public String getRemarks() {
		return remarks;
	}
	
	public void setRemarks(String rem) {
		this.remarks = rem;
	}
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS +
			Parser.QUOTE + "MarginSquareupsResponse" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.OPEN_TAG +
			TAG_filled + Parser.BRACKET_CLOSE + filled + Parser.CLOSE_TAG + TAG_filled + Parser.BRACKET_CLOSE);
		if (remarks != null && !(remarks.equals("")))
			buffer.append(Parser.OPEN_TAG + TAG_remarks + Parser.BRACKET_CLOSE + Parser.O_CDATA +
				remarks + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_remarks + Parser.BRACKET_CLOSE);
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
