/*
 * Parameterless market request that passes 302 to the Message constructor; formatString returns
 * the fixed text MQ, and toXML writes an empty class element named MarketRequest.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

/**
 * Market Request
 *
 */
public class MarketRequest extends Message {
	
	private static final long serialVersionUID = 100039L;

	public MarketRequest() {
		super(302);
	}
	
	
	/* ----------------------- Other Methods ----------------------- */
	public String formatString() {
		return "MQ";
	}
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		return Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + Parser.QUOTE + "MarketRequest" + Parser.QUOTE + 
			Parser.BRACKET_CLOSE + Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE;
	}
	
	
	
}
