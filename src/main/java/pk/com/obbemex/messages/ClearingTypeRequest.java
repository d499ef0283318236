package pk.com.obbemex.messages;

/**
 * Carries no fields; its XML is always the same empty Class element.
 */
public class ClearingTypeRequest extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100004;
	
	
	/**
	 * Creates a blank ClearingTypeRequest
	 */
	public ClearingTypeRequest() {
		super(310);
	}

	@Override
	public String toXML() {
		return "<Class name=\"ClearingTypeRequest\"></Class>";
	}



}
