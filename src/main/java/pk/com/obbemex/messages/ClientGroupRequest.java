package pk.com.obbemex.messages;

/**
 * <p>An implementation of a Message class that encapsulates a client group list request.
 * Basically, this message requests a list of all the client Groups currently available in the system.</p>
 */
public class ClientGroupRequest extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100105;
	
	
	/**
	 * Creates a blank ClientGroupRequest
	 */
	public ClientGroupRequest() {
		super(318);
	}

	/**
	 * The delimited form is the fixed text "CG"; the request has no fields.
	 */
	public String formatString() {
		return "CG";
	}

	/**
	 * Always the same empty element, named after this class.
	 */
	@Override
	public String toXML() {
		return "<Class name=\"ClientGroupRequest\"></Class>";
	}


}
