/*
 * Returns chart rows for a symbol and market, with filled counting the used slots of the rows
 * array. The count constructor pre-sizes an empty array for addSymbolGraph to fill. The array
 * constructor copies its input and counts every slot as used. toXML calls the inherited
 * setCompress(true) and then writes the count and each used row.
 */
package pk.com.obbemex.messages;

public class SymbolChartResponse extends Message {
	
	private static final long serialVersionUID = 100076L;
	public static final int HISTORY = 0;
	public static final int INTRADAY = 1;
	
	String symbol;
	String market;	
	ChartData[] rows;
	int filled;
	int chartType;
	final static public String TAG_filled = "FLD";
	final static public String TAG_rows = "ROW";

	public SymbolChartResponse(String symbol, String market, int qty,
			int chartType) {
		// Passes 425 to the parent, while the array constructor passes 408.
		super(425);
		rows = new ChartData[qty];
		filled = 0;
		this.setSymbol(symbol);
		this.setMarket(market);
		this.setChartType(chartType);
	}

	
	public SymbolChartResponse(String symbol,
	String market,
	ChartData[] rows,
	int chartType){
		super(408);
		filled = 0;
		// With null rows the array stays null and filled stays 0, so toXML writes only
		// <FLD>0</FLD> and never touches rows.
		if(rows != null){
			this.rows = new ChartData[rows.length];
			System.arraycopy(rows, 0, this.rows, 0, rows.length);
			filled = rows.length;
		}
		this.setSymbol(symbol);
		this.setMarket(market);
		this.setChartType(chartType);
	}
	
	/**
	 * Past capacity this throws ArrayIndexOutOfBoundsException and filled stays as it was.
	 * Arrays from the other constructor have no spare room.
	 */
	public void addSymbolGraph(ChartData data)throws ArrayIndexOutOfBoundsException{
		rows[filled] = data;
		filled++;
	}

    public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

    public String getSymbol() {
		return symbol;
	}

    public void setMarket(String market) {
		this.market = market;
	}

    public String getMarket() {
		return market;
	}
	
	public ChartData[] getrows(){
		return rows;
	}


	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public int getChartType() {
		return this.chartType;
	}

    public String formatString() {
        return "";
	}

    public String toXML() {
        // setCompress(true) is called before the string is built, so every call to toXML makes
        // that call, even when the row count is zero.
        setCompress(true);
		StringBuffer sb = new StringBuffer("<Class name=\"SymbolChartResponse\">");
		sb.append('<' + TAG_filled + '>');
		sb.append(filled);
		sb.append("</" + TAG_filled + '>');
		// Null slots below filled are skipped but still counted in FLD.
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				sb.append('<' + TAG_rows + '>');
				sb.append(this.rows[i].toXML());
				sb.append("</" + TAG_rows + '>');
			}
		}
		sb.append("</Class>");
		return sb.toString();
	}

}
