package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * One row of a TopSymbolsResponse. The fixed serialVersionUID keeps serialized forms readable
 * while compatible field changes are made.
 */
public class TopSymbolData implements Serializable{

	private static final long serialVersionUID = 100116;
	
	protected String symbol;
	protected float closePrice;
	protected float lastTradePrice;
	protected int totalTurnover;
	protected float change;
	protected float changePercentage;
	/**
	 * dataType is not set by the six-argument constructor and is not written by toXML.
	 */
	protected int dataType;

	/** Tags used for XML formatting. */
	public static final String TAG_symbol			= "SYM"; 
	public static final String TAG_closePrice		= "CLO"; 
	public static final String TAG_lastTradePrice	= "LTP"; 
	public static final String TAG_totalTurnover	= "TTO"; 
	public static final String TAG_change			= "CHG"; 
	public static final String TAG_changePerc		= "CPR"; 

	/**
	 * TopSymbolData constructor.
	 */
	public TopSymbolData() {
	}
	
	/**
	 * TopSymbolData constructor.
	 */
	public TopSymbolData( String symbol, float closePrice, float lastTradePrice, int totalTurnover, float change, float changePercentage ) {
		setSymbol( symbol );
		setClosePrice( closePrice );
		setLastTradePrice( lastTradePrice );
		setTotalTurnover( totalTurnover );
		setChange( change );
		setChangePercentage( changePercentage );
	}

	/**
	 * Sets symbol to given symbolName.
	 * @param symbol symbol.
	 */
	public void setSymbol( String symbol ) {
		this.symbol = symbol;
	}

	/**
	 * Sets closePrice to given value.
	 * @param closePrice value for closePrice.
	 */
	public void setClosePrice( float closePrice ) {
		this.closePrice = closePrice;
	}

	/**
	 * Sets lastTradePrice to given value.
	 * @param lastTradePrice value for lastTradePrice.
	 */
	public void setLastTradePrice( float lastTradePrice ) {
		this.lastTradePrice = lastTradePrice;
	}

	/**
	 * Sets totalTurnover to given value.
	 * @param totalTurnover value for totalTurnover.
	 */
	public void setTotalTurnover( int totalTurnover ) {
		this.totalTurnover = totalTurnover;
	}

	/**
	 * Setts change.
	 * @param change change for symbol.
	 */
	public void setChange( float change ) {
		this.change = change;
	}

	/**
	 * Setts changePercentage.
	 * @param changePercentage change percentage for symbol.
	 */
	public void setChangePercentage( float changePercentage ) {
		this.changePercentage = changePercentage;
	}

	/**
	 * Sets DataType
	 * @param dataType
	 */
	public void setDataType( int dataType ) {
		this.dataType = dataType;
	}	
	
	/**
	 * Gets symbol.
	 * @return symbol.
	 */
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * Gets closePrice.
	 * @return closePrice.
	 */
	public float getClosePrice() {
		return closePrice;
	}

	/**
	 * gets lastTradePrice.
	 * @return lastTradePrice
	 */
	public float getLastTradePrice() {
		return lastTradePrice;
	}

	/**
	 * Gets totalTurnover.
	 * @return totalTurnover.
	 */
	public int getTotalTurnover() {
		return totalTurnover;
	}

	/**
	 * Gets change.
	 * @return change.
	 */
	public float getChange() {
		return change;
	}

	/**
	 * Gets change percentage.
	 * @return change percentage.
	 */
	public float getChangePercentage() {
		return changePercentage;
	}

	/**
	 * Gets dataType
	 * @return dataType
	 */
	public int getDataType() {
		return dataType;
	}
	
	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	public String toXML() {
		SimpleDateFormat df = new SimpleDateFormat( "yyyyMMddHHmmss" );
    	df.setLenient(false);
		
		StringBuffer buf = new StringBuffer( "<Class name=\"TopSymbolData\">" );

		// Null or empty symbol omits the SYM element. Otherwise the symbol is wrapped in CDATA so
		// markup characters need no escaping.
		if ( symbol != null && !symbol.equals( "" ) )
			buf.append( "<" + TAG_symbol + ">" ).
				append( "<![CDATA[" ).
				append( symbol ).
				append( "]]>" ).
				append( "</" + TAG_symbol + ">" );
		
		// These five are always written using Java's default number text. 12.5f prints as 12.5,
		// but a float of 1.0E7 or more prints in E notation, for example 1.0E7.
		buf.append(
				"<" + TAG_closePrice		+ ">" + closePrice			+ "</" + TAG_closePrice			+ ">" +
				"<" + TAG_lastTradePrice	+ ">" + lastTradePrice		+ "</" + TAG_lastTradePrice		+ ">" +
				"<" + TAG_totalTurnover		+ ">" + totalTurnover		+ "</" + TAG_totalTurnover		+ ">" +
				"<" + TAG_change			+ ">" + change				+ "</" + TAG_change				+ ">" +
				"<" + TAG_changePerc		+ ">" + changePercentage	+ "</" + TAG_changePerc			+ ">"
			  );
		
		buf.append( "</Class>" );
		
		return buf.toString();
	}	
}
