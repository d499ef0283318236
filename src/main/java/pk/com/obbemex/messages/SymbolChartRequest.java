/*
 * Asks for chart data on a symbol in a market. It is either a history chart over a date range or
 * an intraday chart without dates. Each constructor sets chartType to match the arguments it
 * takes. toXML writes only the symbol, wrapped in CDATA, and leaves it out when it is null or
 * empty.
 */
package pk.com.obbemex.messages;

import java.util.Date;

public class SymbolChartRequest extends Message {

	private static final long serialVersionUID = 100075L;

	public static final int HISTORY = 0;
	public static final int INTRADAY = 1;
	protected String symbol;
	protected String market;
	protected Date fromDate;
	protected Date toDate;
	private int chartType;
    public final static String TAG_symbol = "SYM";
	
	
	public SymbolChartRequest(String symbol, String market,
			Date fromDate, Date toDate) {
		super(325);
		this.setSymbol(symbol);
		this.setFromDate(fromDate);
		this.setToDate(toDate);
		this.setMarket(market);
		this.setChartType(HISTORY);
	}
	
	/**
	 * Leaves fromDate and toDate null and sets chartType to INTRADAY.
	 */
	public SymbolChartRequest(String symbol, String market)
    {
		super(325);
		this.setSymbol(symbol);
		this.setMarket(market);
		this.setChartType(INTRADAY);
	}

    /**
     * Passes 308 to the parent instead of the 325 used by the other constructors, and leaves
     * chartType at 0, which equals HISTORY.
     */
    public SymbolChartRequest(){
		super(308);
	}

    public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

    public String getSymbol() {
		return this.symbol;
	}

    public void setMarket(String market) {
		this.market = market;
	}

    public String getMarket() {
		return this.market;
	}

    public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

    public Date getFromDate() {
		return this.fromDate;
	}

    public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

    public Date getToDate() {
		return this.toDate;
	}

    public String formatString() {
        return "";
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public int getChartType() {
		return this.chartType;
	}

    public String toXML() {

		StringBuffer sb = new StringBuffer("<Class name=\"SymbolChartRequest\">");
		// A symbol "ABC" becomes <SYM><![CDATA[ABC]]></SYM>; market, dates and chartType are not
		// written.
		if (symbol != null && !symbol.equals("")) {
			sb.append('<' + TAG_symbol + "><![CDATA[");
			sb.append(symbol);
			sb.append("]]>" + "</" + TAG_symbol + '>');
		}
		sb.append("</Class>");
		return sb.toString();
	}
}
