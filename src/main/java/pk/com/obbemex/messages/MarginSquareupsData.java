/*
 * Serializable value object for one square-up row, carrying client, ISIN and symbol strings plus
 * volume, price, margin percent and pending-order numbers. Fields are filled either through the
 * full constructor, which routes every value through its setter, or through the empty constructor
 * followed by setters; none of the setters validate. toXML emits a self-contained class element
 * for the row, which MarginSquareupsResponse wraps inside its own row tags.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

import java.io.Serializable;

/**
 * Margin Squareup Data Element
 */
public class MarginSquareupsData implements Serializable {
	
	private static final long serialVersionUID = 100035L;
	
	private String client;
	private String isin;
	private String symbol;
	private int volume;
	private float price;
	private float marginPercent;
	private int pendingOrder;
	
	/**
	 * Short element names that toXML writes around each field value.
	 */
	public static final String	TAG_client					=	"CLI";
	public static final String	TAG_isin						=	"ISN";
	public static final String	TAG_symbol					=	"SYM";
	public static final String	TAG_volume					=	"VOL";
	public static final String	TAG_price						=	"PRI";
	public static final String	TAG_marginPercent		=	"MPR";
	public static final String	TAG_pendingOrder		=	"POR";
	
	
	/* ----------------------- CONSTRUCTORS ----------------------- */
	
	/**
	 * Constructor for class, provides for user defined fields.
	 * @param client
	 * @param isin
	 * @param symbol
	 * @param volume
	 * @param price
	 * @param marginPercent
	 * @param pendingOrder
	 */
	public MarginSquareupsData(String client, String isin, String symbol, int volume, float price, float marginPercent, int pendingOrder) {
		super();
		// Each argument passes through its setter unchanged and no value is checked, so null
		// strings and negative numbers are stored as given.
		setClient(client);
		setISIN(isin);
		setSymbol(symbol);
		setVolume(volume);
		setPrice(price);
		setMarginPercent(marginPercent);
		setPendingOrder(pendingOrder);
	}
	/**
	 * Leaves the strings null and the numeric fields 0 until the setters are called. toXML then
	 * omits the three string elements but still writes the four numbers, as 0, 0.0, 0.0 and 0.
	 */
	public MarginSquareupsData() {
		super();
	}
	
	
	
	/* ----------------------- SETTERS ----------------------- */
	/**
	 * @param client the client ID to set
	 */
	public void setClient(String client) {
		this.client = client;
	}
	
	/**
	 * @param isin the ISIN to set
	 */
	public void setISIN(String isin) {
		this.isin = isin;
	}
	
	/**
	 * @param symbol the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	/**
	 * @param volume the volume to set
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}
	
	/**
	 * @param price the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}
	
	/**
	 * @param marginPercent the marginPercent to set
	 */
	public void setMarginPercent(float marginPercent) {
		this.marginPercent = marginPercent;
	}
	
	/**
	 * @param pendingOrder the pendingOrder to set
	 */
	public void setPendingOrder(int pendingOrder) {
		this.pendingOrder = pendingOrder;
	}
	
	
	
	
	/* ----------------------- GETTERS ----------------------- */
	
	public String getClient() {
		return client;
	}
	
	public String getISIN() {
		return isin;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public int getVolume() {
		return volume;
	}
	
	public float getPrice() {
		return price;
	}
	
	public float getMarginPercent() {
		return marginPercent;
	}
	
	public int getPendingOrder() {
		return pendingOrder;
	}
	
	
	
	
	/* ----------------------- XML METHODS ----------------------- */
	
	/**
	 * Serialize to XML
	 */
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + "Class" + Parser.NAME + Parser.EQUALS + Parser.QUOTE + "MarginSquareupsData" + Parser.QUOTE + Parser.BRACKET_CLOSE);
		// String fields are optional in the output: a null or empty value produces no element at
		// all, while non-empty text is placed between Parser.O_CDATA and Parser.C_CDATA.
		if( client!=null && !(client.equals("")) )
			buffer.append(Parser.OPEN_TAG + TAG_client + Parser.BRACKET_CLOSE + Parser.O_CDATA + client + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_client + Parser.BRACKET_CLOSE);
		if( isin!=null && !(isin.equals("")) )
			buffer.append(Parser.OPEN_TAG + TAG_isin + Parser.BRACKET_CLOSE + Parser.O_CDATA + isin + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_isin + Parser.BRACKET_CLOSE);
		if( symbol!=null && !(symbol.equals("")) )
			buffer.append(Parser.OPEN_TAG + TAG_symbol + Parser.BRACKET_CLOSE + Parser.O_CDATA + symbol + Parser.C_CDATA + Parser.CLOSE_TAG + TAG_symbol + Parser.BRACKET_CLOSE);
		// Numeric fields are always written, via string concatenation; for example, volume 500 and
		// price 12.75f give 500 and 12.75 as element text.
		buffer.append(Parser.OPEN_TAG + TAG_volume + Parser.BRACKET_CLOSE + volume + Parser.CLOSE_TAG + TAG_volume + Parser.BRACKET_CLOSE);
		buffer.append(Parser.OPEN_TAG + TAG_price + Parser.BRACKET_CLOSE + price + Parser.CLOSE_TAG + TAG_price + Parser.BRACKET_CLOSE);
		buffer.append(Parser.OPEN_TAG + TAG_marginPercent + Parser.BRACKET_CLOSE + marginPercent + Parser.CLOSE_TAG + TAG_marginPercent + Parser.BRACKET_CLOSE);
		buffer.append(Parser.OPEN_TAG + TAG_pendingOrder + Parser.BRACKET_CLOSE + pendingOrder + Parser.CLOSE_TAG + TAG_pendingOrder + Parser.BRACKET_CLOSE);
		// The closing wrapper uses the literal Class rather than a CLASS constant, since this type
		// extends no message base class.
		buffer.append(Parser.CLOSE_TAG + "Class" + Parser.BRACKET_CLOSE);
		return buffer.toString();
	}
	
	
	
}
