/*
 * Message describing one market's trading state: a market name, a free-text description and a
 * state code from 0 to 11, whose short labels sit in stateNames at matching positions. The
 * constructors set values through the setters, and the four-argument form also stores a timestamp,
 * via the inherited setTimeStamp, after the other three. toXML writes the market and description
 * only when they are non-empty and always writes the numeric state.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

import java.util.Date;

/**
 * Serialized Data elemented object
 */
public class MarketState extends Message {
	
	private static final long serialVersionUID = 100041L;
	
	public static final int LOAD = 0;
	public static final int PRE_OPENING = 1;
	public static final int PRE_OPEN = 2;
	public static final int OPENING = 3;
	public static final int OPEN = 4;
	public static final int PRE_CLOSE = 5;
	public static final int CLOSING = 6;
	public static final int CLOSE = 7;
	public static final int SUSPEND = 8;
	public static final int FLUSH = 9;
	public static final int OPENCLOSE = 10;
	public static final int READY = 11;
	
	/**
	 * The index equals the state code, so stateNames[OPEN], which is index 4, is OPN.
	 */
	public static final String[] stateNames = { "LOD", "PRI", "PRE", "OPI", "OPN", "PRC", "CLI", "CLO", "SUS", "FLU", "OPC", "RDY" };
	
	protected String market;
	protected String description; 
	protected int state;
	
	public static final String	TAG_market			=	"MKT";
	public static final String	TAG_description		=	"DES";
	public static final String	TAG_state			=	"STT";
	
	
	/* ----------------------- CONSTRUCTORS ----------------------- */
	public MarketState (String market, int state, String description) {
		super(900);
		setMarket(market);
		setState(state);
		setDescription(description);
	}
	
	/**
	 * The state stays at 0, which is LOAD, until a call to setState succeeds.
	 */
	public MarketState () {
		super(900);
	}

	public MarketState (String market, int state, String description, Date timeStamp) {
		// Chaining to the three-argument constructor means an unlisted state is left at LOAD
		// rather than rejected.
		this( market, state, description );
		setTimeStamp(timeStamp);
	}
	
	
	
	/* ----------------------- SETTERS ----------------------- */
	public void setMarket(String market) {
		this.market	= market;
	}
	
	// Invalid states (including FLUSH) are ignored and leave the current state unchanged
	public void setState( int state ) {
		if (	state == LOAD||
			 	state == PRE_OPENING||
			 	state == PRE_OPEN||
			 	state == OPENING||
			 	state == OPEN||
			 	state == PRE_CLOSE||
			 	state == CLOSING||
			 	state == CLOSE||
			 	state == SUSPEND||
			 	state == OPENCLOSE||
			 	state == READY
		  )
		this.state = state;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
		
	
	
	/* ----------------------- GETTERS ----------------------- */
	public String getMarket() {
		return market;
	}
	
	public int getState() {
		return state;
	}
	
	public String getDescription() {
		return description;
	}
	
	
	/* ----------------------- Other Methods ----------------------- */
	public String formatString() {
		return "";
	}

	
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + 
			Parser.QUOTE + "MarketState" + Parser.QUOTE + Parser.BRACKET_CLOSE);
		// Empty strings are treated like null, so a market of empty text produces no market
		// element.
		if (market != null && !market.equals(""))
			buffer.append( Parser.OPEN_TAG + TAG_market + Parser.BRACKET_CLOSE + Parser.O_CDATA + market + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_market + Parser.BRACKET_CLOSE );
		if (description != null && !description.equals(""))
			buffer.append( Parser.OPEN_TAG + TAG_description + Parser.BRACKET_CLOSE + Parser.O_CDATA + description + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_description + Parser.BRACKET_CLOSE );
		// The state element and the closing wrapper are appended together, so the state always
		// comes last, as a plain integer such as 4 for OPEN.
		buffer.append(Parser.OPEN_TAG + TAG_state + Parser.BRACKET_CLOSE + state + Parser.CLOSE_TAG + TAG_state + Parser.BRACKET_CLOSE + Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE);
		return buffer.toString();
	}
	
	
}
