package pk.com.obbemex.messages;

/**
 * Holder for one gainer row. Unlike TopSymbolData, it is not Serializable and has no XML form.
 */
public class TopGainersData {
	/** Holds symbolName. */
	private String symbol;

	/** Holds symbolName name. */
	private String symbol_name;

	
	/** Holds symbolName close price. */
	private float closePrice;

	/** Holds symbolName last price. */
	private float lastPrice;

	/** Holds symbolName turnover. */
	private int turnOver;

	/** Holds the absolute Change. */
	private float absChange;
	
	/** Holds the percentage Change. */
	private float percChange;

	/**
	 * Leaves strings null and numbers 0.
	 */
	public TopGainersData( ) {
	
	}


	/**
	 * Each value is stored as given. absChange and percChange are not worked out from closePrice
	 * and lastPrice here, so callers must keep them consistent.
	 */
	public TopGainersData( String symbol, String symbol_name, float closePrice, float lastPrice, int turnOver, float absChange, float percChange ) {

		setSymbol( symbol );
		setSymbol_name( symbol_name );
		setClosePrice( closePrice );
		setLastPrice( lastPrice );
		setTurnOver( turnOver );
		setABSChange( absChange );
		setPercChange( percChange );

	}

	/**
	 * Returns symbolName name.
	 * @return symbolName name.
	 */
	public String getSymbol_name() {
		return symbol_name;
	}

	/**
	 * Sets symbolName name.
	 * @param newSymbol_name new symbolName name.
	 */
	public void setSymbol_name( String newSymbol_name ) {
		this.symbol_name = newSymbol_name;
	}

	/**
	 * Returns close price.
	 * @return close price.
	 */
	public float getClosePrice( ) {
		return closePrice;
	}

	/**
	 * Sets close price
	 * @param closePrice close price.
	 */
	public void setClosePrice( float closePrice) {

		this.closePrice = closePrice;
	}

	
	/**
	 * Returns Percentage Change.
	 * @return perc Change.
	 */
	public float getPercChange() {
		return percChange;
	}

	/**
	 * Sets percentage change.
	 * @param percChange percentage change.
	 */
	public void setPercChange( float percChange ) {

		this.percChange = percChange;
	}

	/**
	 * Returns absolute change.
	 * @return change.
	 */
	public float getABSChange() {
		return absChange;
	}

	/**
	 * Sets ABSChange.
	 * @param absChange ABSchange.
	 */
	public void setABSChange( float absChange ) {

		this.absChange = absChange;
	}

	/**
	 * Returns lastPrice.
	 * @return last price.
	 */
	public float getLastPrice() {
		return lastPrice;
	}

	/**
	 * Sets last price.
	 * @param lastPrice last price.
	 */
	public void setLastPrice( float lastPrice ) {

		this.lastPrice = lastPrice;
	}


	
	/**
	 * Returns symbolName.
	 * @return symbolName.
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Sets symbolName.
	 * @param newSymbol new symbolName.
	 */
	public void setSymbol( String newSymbol ) {
		this.symbol = newSymbol;
	}

	/**
	 * turnOver is an int, so turnover above Integer.MAX_VALUE cannot be held.
	 */
	public int getTurnOver() {
		return turnOver;
	}


	/**
	 * Sets turnover.
	 * @param newTurnOver turnover of symbolName.
	 */
	public void setTurnOver( int newTurnOver ) {
		this.turnOver = newTurnOver;
	}	


	
}
