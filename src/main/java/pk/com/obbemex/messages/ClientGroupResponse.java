package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates a client group list response from a
 * trading server. This class allows an allocated number of client group
 * data records to be transported to the requesting client.</p>
 */
public class ClientGroupResponse extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100107;
	

	/**
	 * Array containing the various client Group data records.
	 */
	ClientGroupData[] rows;
	
	/**
	 * The number of rows filled in the client group list.
	 */
	int filled;
	
	/**
	 * XML tag string for the filled field
	 */
	public static final String TAG_filled = "FLD";
	
	/**
	 * XML tag string for the rows field
	 */
	public static final String TAG_rows = "ROW";
	
	/**
	 * Creates a ClientGroupResponse with a number of client group rows available.
	 * @param _rows The number of client Group rows available.
	 */
	public ClientGroupResponse(int _rows) {
		// Capacity is fixed at _rows; a negative value throws NegativeArraySizeException.
		super(418);
		rows = new ClientGroupData[_rows];
		filled = 0;
	}
	
	/**.
	 * Creates a ClientGroupResponse from a complete client Group array.
	 * @param _client The client Group data records
	 */
	public ClientGroupResponse(ClientGroupData[] _client) {
		// Copies the array but shares the ClientGroupData objects; a null array throws
		// NullPointerException.
		this(_client.length);
		System.arraycopy(_client, 0, rows, 0, _client.length);
		filled = _client.length;
	}
	
	/**
	 * Add a client Group record to the server response array at the next index. Adding Client Group records
	 * beyond the specified initial allocation size will cause the array index to go
	 * out of bounds.
	 * @param _client The client Group data record to add
	 * @throws ArrayIndexOutOfBoundsException If the array index goes out of bounds due to there being too many
	 * client group rows.
	 */
	public void addClientGroup(ClientGroupData _client) throws ArrayIndexOutOfBoundsException {
		// Slots fill in order; once filled equals the capacity, the next add throws.
		rows[filled] = _client;
		filled++;
	}
	
	/**
	 * Returns the array of client Group records made available in the response from
	 * the server. You can find exactly how many client Group record index entries exist in the
	 * array by using array.length.
	 * @return The client Group array reply
	 */
	public ClientGroupData[] getrows() {
		return rows;
	}

	/**
	 * Starts with "CR|" and appends each non-null row as its ";" form plus "|". Rows (A,B) and
	 * (C,D) give "CR|A;B;|C;D;|", and no rows gives "CR|".
	 */
	public String formatString() {
		String str = "CR|";
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				str += rows[i].formatString(";") + "|";
			}
		}
		return str;
	}
	
	/**
	 * FLD carries filled; null slots are skipped, so there can be fewer ROW elements than FLD.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClientGroupResponse\">"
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
