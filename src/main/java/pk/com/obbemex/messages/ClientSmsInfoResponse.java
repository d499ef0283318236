/*
 * Wraps a fixed-size array of ClientSmsInfo rows with a count of used slots, and serializes each
 * non-null row inside an RW element.
 */
package pk.com.obbemex.messages;

public class ClientSmsInfoResponse extends Message {

	private static final long serialVersionUID = 100115;
	ClientSmsInfo[] rows;
	int filled;
	public static final String TAG_filled = "FL";
	public static final String TAG_rows = "RW";

	public ClientSmsInfoResponse(int rowCount) {
		super(421);
		if (rowCount > 0) {
			this.rows = new ClientSmsInfo[rowCount];
		}
		this.filled = 0;
	}

	/**
	 * System.arraycopy copies the row references, so changes to a row object show in both arrays.
	 * For an empty input, rows stays null and filled is 0.
	 */
	public ClientSmsInfoResponse(ClientSmsInfo[] clientSmsInfoRows) {
		this(clientSmsInfoRows.length);
		if (this.rows != null) {
			System.arraycopy(clientSmsInfoRows, 0, this.rows, 0, clientSmsInfoRows.length);
		}
		this.filled = clientSmsInfoRows.length;
	}

	
	public ClientSmsInfo[] getRows() {
		return rows;
	}

	/**
	 * FL counts every filled slot, null ones included, while null rows produce no RW element.
	 */
	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ClientSmsInfoResponse\"><"
				+ TAG_filled + ">" + this.filled + "</" + TAG_filled + ">");

		for (int i = 0; i < this.filled; i++) {
			if (this.rows[i] != null) {
				buffer.append("<" + TAG_rows + ">" + this.rows[i].toXML() +"</" + TAG_rows + ">");
			}
		}
		buffer.append("</Class>");

		return buffer.toString();
	}

	public String formatString() {
		
		return "";
	}
	
}
