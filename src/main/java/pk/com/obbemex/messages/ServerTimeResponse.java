package pk.com.obbemex.messages;

/**
 * The server's time, carried as the time stamp of this message.
 */
public class ServerTimeResponse extends Message {

	private static final long serialVersionUID = 100158L;

	public ServerTimeResponse() {
		super(423);
	}

	public String toXML() {
		return "<Class name=\"ServerTimeResponse\"></Class>";
	}
}
