package pk.com.obbemex.messages;

/**
 * Request with no fields. Its XML is the class wrapper alone.
 */
public class SymbolRequest extends Message {
	
	private static final long serialVersionUID = 100077;

	/**
	 * Creates and initializes this symbol request message.
	 */
	public SymbolRequest() {
		super( 301 );
	}

	/**
	 * Returns string reprresentation of SymbolRequest message.
	 * @return string reprresentation of SymbolRequest message.
	 */
	public String formatString() {
		// The fixed code "SQ" is the whole string form.
		String retVal = "SQ";

		return retVal;
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		StringBuffer buf = new StringBuffer( "<Class name=\"SymbolRequest\">" );
		buf.append( "</Class>" );

		return buf.toString();
	}
}
