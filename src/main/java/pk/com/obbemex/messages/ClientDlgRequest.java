package pk.com.obbemex.messages;

/**
 * Has no fields; its XML is always an empty Class element.
 */
public class ClientDlgRequest extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100124;
	
	/**.
	 * Used in traders applications to create an empty ClientDlgRequest object to call
	 * its fromString method. More often used when the exact content of the
	 * message is not yet known prior to the message having been received.
	 */
	public ClientDlgRequest() {
		// Prints a line to standard output each time an object is created.
		super(326);
		System.out.println("ClientDlgRequest constructor");
	}
	
	
	@Override
	public String toXML() {
		return "<Class name=\"ClientDlgRequest\">"
				+"</Class>";
	}

}
