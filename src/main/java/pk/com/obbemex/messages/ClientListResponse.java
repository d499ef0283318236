/*
 * Holds a fixed-capacity array of ClientInfo rows and a count of used slots. The array constructor
 * fills it all at once, or addClient adds one row at a time, and the rows serialize to XML.
 */
package pk.com.obbemex.messages;

public class ClientListResponse extends Message{
	
	private static final long serialVersionUID = 100008;
	ClientInfo[] rows;
	int filled;
	
	public static final String TAG_filled = "FL";
	public static final String TAG_rows = "RW";
	/**
	 * A rowCount of zero or less leaves rows null, so getRows returns null and addClient throws
	 * NullPointerException instead of storing anything.
	 */
	public ClientListResponse (int rowCount){
		super(0);
		if (rowCount > 0) {
			this.rows = new ClientInfo[rowCount];
		}
		this.filled = 0;
	}
	
	public ClientListResponse(ClientInfo[] clientInfoRows) {
		this (clientInfoRows.length);
		if (clientInfoRows.length > 0) {
			System.arraycopy(clientInfoRows, 0, this.rows, 0, clientInfoRows.length);
		}
		this.filled = clientInfoRows.length;
	}
	
	public void addClient(ClientInfo clientInfo) throws ArrayIndexOutOfBoundsException{
		rows[filled]=clientInfo;
		filled++;
	}
	
	public ClientInfo[] getRows() {
		return rows;
	}

	/**
	 * FL reports filled, but null slots below filled are skipped, so FL can be larger than the
	 * number of RW elements that follow.
	 */
	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ClientListResponse\"><"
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
