/*
 * Holds the trading parameters of one symbol: name, market, exchange, closing price, price limits,
 * order volume and value caps, lot size and currency. It sorts by symbol through compareTo. It
 * renders itself two ways: formatString joins most fields with a delimiter the caller gives, and
 * toXML writes them as short tag elements. It is Serializable directly rather than a Message
 * subclass.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class SymbolData implements Serializable, Comparable {

	private static final long serialVersionUID = 100071L;

	protected String symbol;

	protected String market;

	protected String exchange;

	protected String name;

	protected float closingPrice;

	protected float upperLimit;

	protected float lowerLimit;

	protected int maxOrderVolume;

	protected float maxOrderValue;

	protected int lotSize;

	protected String currency;

	final static public String TAG_exchange = "EXC";
	final static public String TAG_symbol = "SYM";
	final static public String TAG_market = "MKT";
	final static public String TAG_name = "NAM";
	final static public String TAG_closingPrice = "CPR";
	final static public String TAG_upperLimit = "ULM";
	final static public String TAG_lowerLimit = "LLM";
	final static public String TAG_maxOrderVolume = "MOV";
	final static public String TAG_maxOrderValue = "MOL";
	final static public String TAG_lotSize = "LSZ";
	final static public String TAG_currency = "CUR";

	/**
	 * Parameter order differs from field order: market, exchange and currency come after lotSize,
	 * and the argument moq becomes maxOrderValue.
	 */
	public SymbolData(String symbol, String name, float closingPrice,
			float upperLimit, float lowerLimit, int maxOrderVolume,
			float moq, int lotSize, String market, String exchange,
			String currency){
		this.setSymbol(symbol);
		this.setName(name);
		this.setMarket(market);
		this.setExchange(exchange);
		this.setClosingPrice(closingPrice);
		this.setUpperLimit(upperLimit);
		this.setLowerLimit(lowerLimit);
		this.setMaxOrderVolume(maxOrderVolume);
		this.setMaxOrderValue(moq);
		this.setLotSize(lotSize);
		this.setCurrency(currency);
	}

	/**
	 * Leaves every field null or zero, so compareTo on such an instance throws
	 * NullPointerException.
	 */
	public SymbolData(){
		
	}
	
	public String getSymbol() {
		return symbol;
	}

	public String getMarket() {
		return market;
	}

	public String getExchange() {
		return exchange;
	}

	public String getName() {
		return name;
	}

	public float getClosingPrice() {
		return closingPrice;
	}

	public float getUpperLimit() {
		return upperLimit;
	}

	public float getLowerLimit() {
		return lowerLimit;
	}

	public int getMaxOrderVolume() {
		return this.maxOrderVolume;
	}

	public float getMaxOrderValue() {
		return this.maxOrderValue;
	}

	public int getLotSize() {
		return this.lotSize;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClosingPrice(float closingPrice) {
		this.closingPrice = closingPrice;
	}

	public void setUpperLimit(float upperLimit) {
		this.upperLimit = upperLimit;
	}

	public void setLowerLimit(float lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public void setMaxOrderVolume(int maxOrderVolume) {
		this.maxOrderVolume = maxOrderVolume;
	}

	public void setMaxOrderValue(float moq) {
		this.maxOrderValue = moq;
	}

	public void setLotSize(int lotSize) {
		this.lotSize = lotSize;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Writes symbol, name, closing price, upper and lower limits, max volume, max value, lot size,
	 * market and currency, each followed by the delimiter, so the result ends with it. Exchange is
	 * not included, and null strings print as null. With "|" a row reads like
	 * ABC|N|10.5|11.0|10.0|500|5000.0|100|M|C|.
	 */
	public String formatString(String delimiter) {

		StringBuffer sb = new StringBuffer();
		sb.append(this.getSymbol());
		sb.append(delimiter);
		sb.append(this.getName());
		sb.append(delimiter);
		sb.append(this.getClosingPrice());
		sb.append(delimiter);
		sb.append(this.getUpperLimit());
		sb.append(delimiter);
		sb.append(this.getLowerLimit());
		sb.append(delimiter);
		sb.append(this.getMaxOrderVolume());
		sb.append(delimiter);
		sb.append(this.getMaxOrderValue());
		sb.append(delimiter);
		sb.append(this.getLotSize());
		sb.append(delimiter);
		sb.append(this.getMarket());
		sb.append(delimiter);
		sb.append(this.getCurrency());
		sb.append(delimiter);
		return sb.toString();

	}

    /**
     * Compares symbols lexicographically with String.compareTo; a null symbol throws
     * NullPointerException, and an argument that is not SymbolData throws ClassCastException.
     */
    public int compareTo(Object o) {
		return this.symbol.compareTo(((SymbolData) o).getSymbol());
	}

    public String toXML() {

		StringBuffer sb = new StringBuffer("<Class name=\"SymbolData\">");
		// Symbol and name are wrapped in CDATA and left out when null or empty, while every
		// numeric field is always written.
		if (symbol != null && !symbol.equals("")) {
			sb.append('<' + TAG_symbol + "><![CDATA[");
			sb.append(symbol);
			sb.append("]]>" + "</" + TAG_symbol + '>');
		}
		if (name != null && !name.equals("")) {
			sb.append('<' + TAG_name + "><![CDATA[");
			sb.append(name);
			sb.append("]]>" + "</" + TAG_name + '>');
		}
		// Floats use Java's default float text, so a closing price of 10.5f is written as
		// <CPR>10.5</CPR>.
		sb.append('<' + TAG_closingPrice + '>');
		sb.append(closingPrice);
		sb.append("</" + TAG_closingPrice + '>');
		sb.append('<' + TAG_upperLimit + '>');
		sb.append(upperLimit);
		sb.append("</" + TAG_upperLimit + '>');
		sb.append('<' + TAG_lowerLimit + '>');
		sb.append(lowerLimit);
		sb.append("</" + TAG_lowerLimit + '>');
		sb.append('<' + TAG_maxOrderVolume + '>');
		sb.append(maxOrderVolume);
		sb.append("</" + TAG_maxOrderVolume + '>');
		sb.append('<' + TAG_maxOrderValue + '>');
		sb.append(maxOrderValue);
		sb.append("</" + TAG_maxOrderValue + '>');
		sb.append('<' + TAG_lotSize + '>');
		sb.append(lotSize);
		sb.append("</" + TAG_lotSize + '>');
		// Market and currency are appended without CDATA or a null check, so a null value is
		// written as the text null; exchange gets no element.
		sb.append('<' + TAG_market + '>');
		sb.append(market);
		sb.append("</" + TAG_market + '>');
		sb.append('<' + TAG_currency + '>');
		sb.append(currency);
		sb.append("</" + TAG_currency + '>');
		sb.append("</Class>");
		return sb.toString();
	}
}
