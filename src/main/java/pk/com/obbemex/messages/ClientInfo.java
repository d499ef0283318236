package pk.com.obbemex.messages;

import java.net.InetAddress;

/**
 * <p>Represents basic information about a client application that has signed on
 * to the server. It is used by the server as a destination list of clients to send response
 * messages to.</p>
 */
public class ClientInfo extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100006;
	
	/**
	 * Constant for adding the client to the list
	 */
	public static final int ADD = 0;
	/**
	 * Constant for removing the client from the list
	 */
	public static final int REMOVE = 1;
	/**
	 * Constant for ping flag means a continuous check on the status of the connection 
	 */
	public static final int PING = 2;
	
	/**
	 * Action being carried out with this information
	 */
	protected int action;
	
	/**
	 * The unique ID associated with the client
	 */
	protected String id;
	
	/**
	 * The IP address
	 */
	protected InetAddress address;
	
	/**
	 * The port to communicate with the client at the specified address
	 */
	protected int port;
	
	
	/**
	 * XML tag string for the action field
	 */
	public static final String TAG_action = "ACT";
	
	/**
	 * XML tag string for the id field
	 */
	public static final String TAG_id = "ID";
	
	/**
	 * XML tag string for the address field
	 */
	public static final String TAG_address = "ADR";
	
	/**
	 * XML tag string for the port field
	 */
	public static final String TAG_port = "PRT";
	/**
	 * Flag to check if the client is responding always
	 */
	private boolean pingFlag = true ;
	
	/**
	 * Creates a ClientInfo object and initializes with the values passed in the function arguments.
	 * @param _id The ID to assign to the client
	 * @param _address The IP address of the client machine
	 * @param _port The port of the client
	 * @param _action Action to be carried out with this information
	 */
	public ClientInfo(String _id, InetAddress _address, int _port, int _action) {
		// action starts at 0, which is ADD. An _action outside ADD, REMOVE and PING is ignored by
		// setAction and leaves it at ADD.
		super(116);
		setId(_id);
		setAddress(_address);
		setPort(_port);
		setAction(_action);
	}
	
	/**.
	 * Used in applications to create an empty ClientInfo object.
	 */
	public ClientInfo() {}
	
	
	/**
	 * Sets the client ID
	 * @param _id The client ID
	 */
	public void setId(String _id) {
		id = _id;
	}
	
	/**
	 * Sets the IP address for the client
	 * @param _address The IP address of the client
	 */
	public void setAddress(InetAddress _address) {
		address = _address;
	}
	
	/**
	 * Sets the port number for the client
	 * @param _port The port number
	 */
	public void setPort(int _port) {
		port = _port;
	}
	
	/**
	 * Sets the action to be carried out. Must be one of ADD, REMOVE or PING;
	 * other values are ignored.
	 * @param _action The action to be carried out with this information
	 */
	public void setAction(int _action) {
		// Invalid values are dropped silently and the previous action stays, so a new object keeps
		// ADD.
		if (_action == ADD || _action == REMOVE || _action == PING) {
			action = _action;
		}
	}
	
	/**
	 * Returns the client ID
	 * @return The client ID
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Returns the client address
	 * @return The client address
	 */
	public InetAddress getAddress() {
		return address;
	}
	
	/**
	 * Returns the client port
	 * @return The client port
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 * Returns the action to be taken with this information
	 * @return ADD, REMOVE or PING
	 */
	public int getAction() {
		return action;
	}
	
	/**
	 * Sets the client status flag.
	 * @param _boolPingFlag the flag indicates connection status
	 * between the server and this client
	 */
	public synchronized void setPingFlag(boolean _boolPingFlag) {
		// Synchronized so a flag change made by one thread is seen by another thread reading it
		// through getPingFlag.
		pingFlag = _boolPingFlag;
	}
	
	/**
	 * Returns the ping flag.
	 * @return client status flag
	 */
	public synchronized boolean getPingFlag() {
		return pingFlag;
	}
	
	/**
	 * Returns a string representation of the address in format IPAddress/port/ID.
	 * @return Address in dotted notation
	 */
	@Override
	public String toString() {
		// Gives host/port/id, e.g. port 8080 and id "T1" give "<host>/8080/T1". address must be
		// non-null, or getHostAddress throws NullPointerException; the empty constructor leaves it
		// null.
		return "" + address.getHostAddress() + "/" + port + "/" + id;
	}
	
	/**
	 * Only action, id and port are written. The address and ping flag never appear. The id
	 * appears, in CDATA, only when non-null and non-empty, while action and port are always
	 * written.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClientInfo\">"
				+ "<" + TAG_action + ">" + action
				+ "</" + TAG_action + ">"
		);
		if (id != null && !id.equals("")) {
			sbuf.append(
					"<" + TAG_id + "><![CDATA[" + id + "]]>"
					+ "</" + TAG_id + ">"
			);
		}
		sbuf.append(
				"<" + TAG_port + ">" + port + "</" + TAG_port + ">"		
		);
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
	
}
