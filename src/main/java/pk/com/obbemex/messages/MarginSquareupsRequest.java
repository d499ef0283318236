/*
 * Parameterless request message that passes 0 to the Message constructor and carries no fields;
 * its XML form is just an empty class element named MarginSquareupsRequest.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

/**
 * Margin Squareup Request
 */
public class MarginSquareupsRequest extends Message {
	
	private static final long serialVersionUID = 100036L;
	
	public MarginSquareupsRequest() {
		super(0);
	}
	
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		return Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + Parser.QUOTE +
			"MarginSquareupsRequest" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE;
	}
	
}
