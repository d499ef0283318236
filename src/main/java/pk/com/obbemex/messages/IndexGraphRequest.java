package pk.com.obbemex.messages;

import java.util.Date;

/**
 * Index chart request that passes 312 to Message. It is intraday unless a date range is given.
 */
public class IndexGraphRequest extends Message{
	
	private static final long serialVersionUID = 100024L;

	/* Request Type History Chart */
	public static final int HISTORY=0;
	
	/* Request Type Intraday Chart */
	public static final int INTRADAY=1;
	
	/* Name of the index */
	private String indexName;

	/* Chart type */
	private int chartType;
	
	/* Start date of history chart */
	private Date fromDate;
	
	/* End date of history chart */
	private Date toDate;
	
	public static final String TAG_indexName = "IND";
	
	/**
	 * Intraday constructor: fromDate and toDate stay null.
	 */
	public IndexGraphRequest(String indName) {
		super(312);
		setIndexName(indName);
		setChartType(INTRADAY);
	}
	
	/* Constructor for History Chart */	
	public IndexGraphRequest(String indName,Date fromDate,Date toDate){
		super(312);
		setIndexName(indName);
		setChartType(HISTORY);
		setFromDate(fromDate);
		setToDate(toDate);
	}
	
	public void setIndexName(String indexName){
		this.indexName = indexName;
	}
	
	public String getIndexName(){
		return indexName;
	}
	
	/**
	 * Always returns an empty string.
	 */
	public String formatString(){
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
	
	/* Method to set from date */
	public void setFromDate(Date date) {	
		fromDate=date;
	}

	/* Method to get from date */
	public Date getFromDate() {	
		return fromDate;
	}
	
	/* Method to set to date */
	public void setToDate(Date date) {	
		toDate=date;
	}

	/* Method to get to date */
	public Date getToDate() {	
		return toDate;
	}
	
	/**
	 * Only the index name is serialised; chart type and dates are not. A null name is written as
	 * the text "null".
	 */
	@Override
	public String toXML() {
		return new StringBuilder().append(("<Class name=\"IndexGraphRequest\">" +
				"<" + TAG_indexName + ">" + indexName + "</" + TAG_indexName + ">")			
				+	"</Class>").toString();
	}
}
