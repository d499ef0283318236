/*
 * Collects ConnectedUsersData rows into a fixed-capacity array, either appended one by one or
 * copied from a given array, and serializes each non-null row inside an RW element.
 */
package pk.com.obbemex.messages;

public class ConnectedUsersResponse extends Message{

	private static final long serialVersionUID = 100087;

	private ConnectedUsersData rows[];
	private int filled;
	public static final String TAG_filled = "FL";
	public static final String TAG_rows = "RW";
	

	/**
	 * Unlike the other list responses, a zero rowCount still allocates an empty array, while a
	 * negative one throws NegativeArraySizeException.
	 */
	public ConnectedUsersResponse(int rowCount) {
		super(0);
		rows = new ConnectedUsersData[rowCount];
		filled = 0;
	}


	public ConnectedUsersResponse(ConnectedUsersData[] connected){
		this(connected.length);
		System.arraycopy(connected, 0, rows, 0, connected.length);
		filled= connected.length;
	}

	public void addConnectedUser(ConnectedUsersData connected) throws ArrayIndexOutOfBoundsException {
		rows[filled] = connected;
		filled++;
	}

	public ConnectedUsersData[] getrows() {
		return rows;
	}


	/**
	 * FL holds filled, which counts null slots as well, though a null slot produces no RW element.
	 */
	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ConnectedUsersResponse\"><" + TAG_filled + ">" + this.filled + "</" + TAG_filled  + ">");
		for (int i = 0; i < this.filled; i++) {
			if (this.rows[i] != null) {

				buffer.append("<" + TAG_rows + ">" + this.rows[i].toXML()+ "</" + TAG_rows + ">");
			}
		}
		buffer.append("</Class>");
		return buffer.toString();
	}
}
