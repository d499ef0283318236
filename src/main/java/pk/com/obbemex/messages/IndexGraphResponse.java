/*
 * Holds a fixed-capacity array of GraphData points for a named index chart and serializes the
 * filled part as XML. Rows are either copied in all at once by the second constructor or appended
 * one at a time by addSymbolGraph. filled counts the slots in use, and toXML walks only those
 * slots.
 */
package pk.com.obbemex.messages;

public class IndexGraphResponse extends Message{
	
	private static final long serialVersionUID = 100025L;

	/* Request Type History Chart */
	public static final int HISTORY=0;
	
	/* Request Type Intraday Chart */
	public static final int INTRADAY=1;
	
	GraphData rows[];

	int filled;
	
	/* Chart type */
	private int chartType;
	
	private String indexName;
	
	public static final String TAG_rows = "ROW";
	public static final String TAG_filled = "FLD";
	
	public IndexGraphResponse(int size) {
		super(412);
		rows = new GraphData[size];
		filled = 0;
		setChartType(INTRADAY);
	}
	
	/**
	 * A null array leaves rows null and filled zero, so toXML emits only the count, while a later
	 * addSymbolGraph throws NullPointerException.
	 */
	public IndexGraphResponse(GraphData[] rows,String indName,int chType){
		super(412);
		filled = 0;

		if (rows != null) {
			this.rows = new GraphData[rows.length];
			filled = rows.length;
			System.arraycopy(rows, 0, this.rows, 0, filled);
		}
		setIndexName(indName);
		setChartType(chType);
	}
	
	/**
	 * Writes into the next free slot. Once filled reaches the capacity given at construction, the
	 * write throws ArrayIndexOutOfBoundsException and filled is not advanced.
	 */
	public void addSymbolGraph(GraphData row) throws ArrayIndexOutOfBoundsException {
		rows[filled] = row;
		filled++;
	}

	/**
	 * Returns the internal array itself, including any null slots past filled.
	 */
	public GraphData[] getrows(){
		return rows;
	}
	
	public String formatString() {
		return "";
	}
	
	/* Method to set chart type */
	public void setChartType(int type) {
		chartType = type;
	}
	
	/* Method to get chart type */
	public int getChartType() {
		return chartType;
	}
	
	public void setIndexName(String ind){
		indexName = ind;
	}
	
	public String getIndexName(){
		return indexName;
	}

	public String toXML(){
		String strRet = null;

		// Every serialization sets the inherited compress flag as a side effect.
		setCompress(true);

		StringBuffer sb = new StringBuffer("<Class name=\"IndexGraphResponse\">"+
					"<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">");
		
		// Null entries below filled are skipped, so the FLD count can exceed the number of ROW
		// elements.
		for(int i=0;i<filled;i++) {
			if (rows[i] != null)
				sb.append("<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows + ">");
		}

		sb.append("</Class>");

		strRet = sb.toString();

		return(strRet);
	}
	
}
