package pk.com.obbemex.messages;

/**
 * This class holds pip information about a symbolName.
 */
public class SymbolPipInfo {
	
	/** Holds exchange and symbolName name, e.g. KSE:XYZ, etc. */
	private String symbol;
	/** Hold new exchange and symbolName name, KSE:XYZ, etc. */
	private String newSymbol;
	/** Holds symbolName's minimum Outstanding bid tic */
	private String bidTic;
	/** Holds symbolName's minimum outstanding offer tic */
	private String offerTic;
	/** Holds symbolName's minimun trades Tic */
	private String tradeTic;
	/** Holds symbolName's minimum pip size */
	private String pipSize;

	/**
	 * Leaves every field null. Only the six-argument constructor and the setters apply the
	 * empty-string defaults.
	 */
	public SymbolPipInfo() {}

	/**
	 * Constructs SymbolPipInfo object with given parametrs, each trimmed.
	 * @param symbol symbolName priamry symbolName name.
	 * @param newSymbol symbolName new name.
	 * @param bidTic symbolName's minimum Outstanding bid tic
	 * @param offerTic symbolName's minimum outstanding offer tic
	 * @param tradeTic symbolName's minimun trades Tic
	 * @param pipSize symbolName's minimum pip size
	 */
	public SymbolPipInfo( String symbol,String newSymbol,String bidTic,String offerTic,String tradeTic,String pipSize ) {
		// Each argument is trimmed before its setter sees it, so "  " becomes "" and takes the
		// setter's default. A null argument throws NullPointerException here.
		setSymbol( symbol.trim() );
		setNewSymbol( newSymbol.trim() );
		setBidTic(bidTic.trim());
		setOfferTic(offerTic.trim());
		setTradeTic(tradeTic.trim());
		setPipSize(pipSize.trim());
	}

	/**
	 * Sets primary symbolName name.
	 * @param symbol primary symbolName name.
	 */
	public void setSymbol( String symbol ) {
		this.symbol = symbol;
	}

	/**
	 * Sets new symbolName name.
	 * @param symbol new symbolName name.
	 */
	public void setNewSymbol( String symbol ) {
		this.newSymbol = symbol;
	}
	
	/**
	 * Sets symbolName's bids tic size, "0" if empty.
	 * @param bidTic bid tic size.
	 */
	public void setBidTic(String bidTic) {
		// Only an exact empty string maps to "0". A null argument throws NullPointerException from
		// equals, and " " is stored as given.
		if(bidTic.equals(""))
			this.bidTic = "0";
		else
			this.bidTic = bidTic ;
	}
	
	/**
	 * Sets symbolName's offer tic size, "0" if empty.
	 * @param offerTic offer tic size.
	 */
	public void setOfferTic(String offerTic) {
		if(offerTic.equals(""))
			this.offerTic= "0";
		else
			this.offerTic = offerTic;
	}
	
	/**
	 * Sets symbolName's trade tic size, "0" if empty.
	 * @param tradeTic trade tic size.
	 */
	public void setTradeTic(String tradeTic) {
		if(tradeTic.equals(""))
			this.tradeTic = "0";
		else
			this.tradeTic = tradeTic;
	}
	
	/**
	 * Sets symbolName's pip size, "0.0" if empty.
	 *
	 * @param pipSize pip size.
	 */
	public void setPipSize(String pipSize) {
		// Unlike the tic fields, pip size defaults to "0.0" rather than "0".
		if(pipSize.equals(""))
			this.pipSize = "0.0";
		else
			this.pipSize= pipSize;
	}
	/**
	 * Gets primary symbolName name
	 * @return primary symbolName name.
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Gets new symbolName name
	 * @return new symbolName name.
	 */
	public String getNewSymbol() {
		return newSymbol;
	}
	
	/**
	 * Gets bidTic
	 * @return bid Tic
	 */
	public String getBidTic(){
		return bidTic;
	}
	/**
	 * Gets offerTic
	 * @return offer Tic
	 */
	public String getOfferTic(){
		return offerTic;
	}
	/**
	 * Gets tradeTic
	 * @return trade Tic
	 */
	public String getTradeTic(){
		return tradeTic;
	}
	/**
	 * Gets pipSize
	 * @return pip Size
	 */
	public String getPipSize(){
		return pipSize;
	}	
	
}
