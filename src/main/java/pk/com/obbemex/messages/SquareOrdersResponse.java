/*
 * Carries the rows of a square-orders reply in a fixed-size array, with filled counting the slots
 * in use. Rows arrive either all at once through setRows or one at a time into an array pre-sized
 * by the count constructor. toXML writes the count and then each used row.
 */
package pk.com.obbemex.messages;

public class SquareOrdersResponse extends Message {

	private static final long serialVersionUID = 0L;

	SquareOrdersData rows[];
	int filled;
	final static public String TAG_filled = "FLD";
	final static public String TAG_rows = "ROW";

	public SquareOrdersResponse(int qty) {
		super(0);
		rows = new SquareOrdersData[qty];
		filled = 0;
	}

	public SquareOrdersResponse(SquareOrdersData rows[]) {
		super(0);
		filled = 0;
		if (rows != null) {
			setRows(rows);
		}
	}

	/**
	 * Copies the references into a new array sized exactly to the input, so a later add overflows
	 * at once; a null argument throws NullPointerException.
	 */
	public void setRows(SquareOrdersData rows[]) {
		this.rows = new SquareOrdersData[rows.length];
		System.arraycopy(rows, 0, this.rows, 0, rows.length);
		filled = rows.length;
	}

	/**
	 * When the array is full this throws ArrayIndexOutOfBoundsException, and filled stays at the
	 * length.
	 */
	public void addSqaureOrder(SquareOrdersData fvol)
			throws ArrayIndexOutOfBoundsException {
		this.rows[filled] = fvol;
		filled++;
	}

	public SquareOrdersData[] getRows() {
		return this.rows;
	}

	public String toXML() {
		StringBuffer sb = new StringBuffer("<Class name=\"SquareOrdersResponse\">");
		sb.append('<' + TAG_filled + '>');
		sb.append(filled);
		sb.append("</" + TAG_filled + '>');

		// Null slots below filled are skipped, yet FLD still reports filled; with filled 2 and
		// rows[1] null, only one ROW element is written.
		for (int i = 0; i < filled; i++) {
			if (this.rows[i] != null) {
				sb.append('<' + TAG_rows + '>');
				sb.append(this.rows[i].toXML());
				sb.append("</" + TAG_rows + '>');
			}
		}
		sb.append("</Class>");
		return sb.toString();
	}

}
