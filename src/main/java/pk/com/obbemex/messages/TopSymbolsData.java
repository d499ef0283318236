package pk.com.obbemex.messages;

/**
 * One row of top-symbol data. Prices and turnover are kept as strings, while change and
 * perc_change are floats used as numbers.
 */
public class TopSymbolsData {
	/** Holds symbolName. */
	private String symbol;

	/** Holds symbolName name. */
	private String symbol_name;

	/** Holds symbolName turnover. */
	private String turnOver;

	/** Holds symbolName last price. */
	private String lastPrice;

	/** Holds symbolName change. */
	private float change;

	/** Holds symbolName percentage change. */
	private float perc_change;

	/** Holds symbolName buy price. */
	private String buyPrice;

	/** Holds symbolName sell price. */
	private String sellPrice;

	/** Holds exchange. */
	private String exchange;
	
	/** Holds the Change status. */
	private String indicator;
	
	/**
	 * This is the only constructor, so every instance needs all nine values. Each setter depends
	 * only on its own argument, so their order has no effect.
	 */
	public TopSymbolsData( String symbol, String symbol_name, String lastPrice, float change, float perc_change, String buyPrice, String sellPrice, String exchange, String turnOver ) {

		setSymbol( symbol );
		setSymbol_name( symbol_name );
		setTurnOver( turnOver );
		setLastPrice( lastPrice );
		setChange( change );
		setPerc_change( perc_change );
		setBuyPrice( buyPrice );
		setSellPrice( sellPrice );
		setExchange( exchange );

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
	 * Returns change.
	 * @return change.
	 */
	public float getChange( ) {
		return change;
	}

	/**
	 * Sets change.
	 * @param change change.
	 */
	public void setChange( float change) {

		this.change = change;
		setIndicator( null );
	}

	/**
	 * Returns last price.
	 * @return last price.
	 */
	public String getLastPrice() {
		return lastPrice;
	}

	/**
	 * Sets last price.
	 * @param lastPrice last price.
	 */
	public void setLastPrice( String lastPrice ) {
		// Stored as given with no parsing. Null and empty strings are kept as they are.
		this.lastPrice = lastPrice;
	}

	/**
	 * Returns percentage change.
	 * @return percentage change.
	 */
	public float getPerc_change() {
		return perc_change;
	}

	/**
	 * Sets percentage change.
	 * @param perc_change percentage change.
	 */
	public void setPerc_change( float perc_change ) {

		this.perc_change = perc_change;
	}

	/**
	 * Returns buyPrice.
	 * @return buyPrice.
	 */
	public String getBuyPrice() {
		return buyPrice;
	}

	/**
	 * Sets buy price.
	 * @param buyPrice buy price.
	 */
	public void setBuyPrice( String buyPrice ) {

		this.buyPrice = buyPrice;
	}

	/**
	 * Returns sell price.
	 * @return sell price.
	 */
	public String getSellPrice() {
		return sellPrice;
	}

	/**
	 * Sets sell price.
	 * @param sellPrice sell price.
	 */
	public void setSellPrice( String sellPrice ) {

		this.sellPrice = sellPrice;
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

	public String getTurnOver() {
		return turnOver;
	}

	public void setTurnOver( String turnOver ) {
		this.turnOver = turnOver;
	}

	/**
	 * Returns the exchange field, whatever the method's spelling.
	 */
	public String getExchnage() {
		return exchange;
	}

	public String getIndicator() {
		return indicator;
	}


	/**
	 * Sets exchange.
	 * @param newExchnage exchange.
	 */
	public void setExchange( String newExchnage ) {
		this.exchange = newExchnage;
		
	}	

	/**
	 * Works out the change status character from change.
	 * @param indicator unused.
	 */
	private void setIndicator( String indicator ) {
		
		char ind;
		
		if ( change == 0 )
			ind = 61;
		else if ( change > 0 )
			ind = 43;
		else
			ind = 45;
		this.indicator = String.valueOf( ind );
		
	}
}
