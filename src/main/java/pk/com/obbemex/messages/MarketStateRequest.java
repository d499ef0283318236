/*
 * Request for market states that selects one of three market scopes: ALL, REG or COT, with the
 * values 1, 2 and 3. The no-argument constructor defaults to ALL, and toXML writes the chosen
 * number in a single market element.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

/**
 * Market State Request Message.
 */
public class MarketStateRequest extends Message {
	
	private static final long serialVersionUID = 100042L;
	public static final int ALL = 1;
	public static final int REG = 2;
	public static final int COT = 3;
	
	protected int market;
	
	public static final String	TAG_market			=	"MKT";
	
	public MarketStateRequest() {
		this(MarketStateRequest.ALL);
	}
	
	public MarketStateRequest(int market) {
		super(0);
		setMarket(market);
	}
	
	
	/* ----------------------- GETTERS / SETTERS ----------------------- */
	public int getMarket()
	{
		return market;
	}
	
	public void setMarket(int market)
	{
		// Values outside 1 to 3 throw IllegalArgumentException, so 0, which is also the field's
		// default, is never stored through this path.
		switch (market) {
			case ALL:
			case REG:
			case COT:
				this.market	= market;
				break;
			default:
				throw new IllegalArgumentException("Invalid market specified to get market state.");
		}
	}
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + 
			Parser.QUOTE + "MarketStateRequest" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.OPEN_TAG + 
			TAG_market + Parser.BRACKET_CLOSE + market + Parser.CLOSE_TAG + TAG_market + Parser.BRACKET_CLOSE + 
			Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE);
		
		return buffer.toString();
	}
	
}
