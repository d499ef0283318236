package pk.com.obbemex.messages;

public class ClientDlgResponse extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100125;
	
	/**
	 * Array containing Clients info
	 */
	public ClientDlgInfo[] rows;
	
	/**
	 * The number of rows filled.
	 */
	protected int filled;
	
		
	/**
	 * XML tag string for the rows field
	 */
	public static final String TAG_rows = "ROW";
	
	/**
	 * XML tag string for the filled field
	 */
	public static final String TAG_filled = "FLD";
		
	
	/**
	 * Initializes this ClientDlgResponse message to hold the exact number of client data records
	 * contained in the array referred to by parameter _rows.
	 * @param _rows A reference of type ClientDlgInfo[ ] to an array of Client data records to initialize
	 * with.
	 */
	public ClientDlgResponse(ClientDlgInfo[] _rows) {
		// A null array leaves rows null and filled at 0. toXML then writes FLD 0 and no rows, but
		// addClientNotification throws NullPointerException.
		super(426);
		filled = 0;
		if (_rows != null) {
			filled = _rows.length;
			rows = new ClientDlgInfo[_rows.length];
			// Only the array is copied; the ClientDlgInfo objects are shared with the caller.
			System.arraycopy(_rows, 0, rows, 0, _rows.length);
		}
	}
	
	/**
	 * Initializes this ClientDlgResponse message to hold a specified number of Client records, and
	 * initializes its fill counter to 0
	 * @param _size The number of Client records this message will hold
	 */
	public ClientDlgResponse(int _size) {
		super(426);
		rows = new ClientDlgInfo[_size];
		filled = 0;
	}
	
	
	/**
	 * Add a Client record to the server response array at the next index. Adding Client records
	 * beyond the specified initial allocation size will cause the array index to go out of bounds.
	 * @param _data A Client reference to add to the array
	 * @throws ArrayIndexOutOfBoundsException If the array index has gone out of bounds
	 */
	public void addClientNotification(ClientDlgInfo _data) throws ArrayIndexOutOfBoundsException {
		// Slots fill in order; once filled equals the capacity, the next add throws.
		rows[filled] = _data;
		filled++;
	}

	
	/**
	 * Returns the Client data array published by the server
	 * @return The Client data array reply
	 */
	public ClientDlgInfo[] getRows() {
		return rows;
	}
		
	/**
	 * FLD carries filled, and null slots below filled are skipped, so the number of ROW elements
	 * may be smaller than FLD.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClientDlgResponse\">"
				+ "<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">"
		);
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				sbuf.append(
						"<" + TAG_rows + ">" + rows[i].toXML()
						+ "</" + TAG_rows + ">"
				);
			}
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}

}
