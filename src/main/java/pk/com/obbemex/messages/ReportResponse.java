package pk.com.obbemex.messages;

/**
 * This class represents a response message carrying a report from the server. 
 */

public class ReportResponse
extends Message
{
    
	/**
	 * Kept fixed so serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 100068L;
	/**
	 * A periodic trade detail report.
	 */
    public final static int PERIODIC_TRADE_DETAIL = 1;
    /**
     * A periodic trade summary
     */
    public final static int PERIODIC_TRADE_SUMMARY = 2;
    /**
     * Cash Book detail with trades
     */
    public final static int CASH_BOOK_DETAIL_WRT_TRADES = 3;
    /**
     * Client Account Ledger
     */
    public final static int CLIENT_ACCOUNT_LEDGER = 4;
    /**
     * Net Share Custody
     */
    public final static int NET_SHARE_CUSTODY = 5;
    /**
     * Group COT - Orders
     */
    public final static int GROUP_COT_ORDERS = 6;
    /**
     * Group COT - Trades
     */
    public final static int GROUP_COT_TRADES = 7;
    /**
     * Payment Request
     */
    public final static int PAYMENT_REQUEST = 8;
    /**
     * Client Margin Request
     */
    public final static int CLIENT_MARGIN_REQUEST = 9;
    /**
     * Outstanding Orders
     */
    public final static int OUTSTANDING_ORDERS = 10;
    /**
     * Trade Confirmation
     */
    public final static int TRADE_CONFIRMATION = 11;
    /**
     * Integrated Ledger
     */
    public final static int INTEGRATED_LEDGER = 12;
    
    /**
     * Holds 1 to 12 once set. It is 0 after the no-argument constructor, and toXML writes that 0
     * as it is.
     */
    protected int reportNo;
    protected String HTML;
    
    public final static String TAG_reportNo="RNO";
    public final static String TAG_HTML="HTM";
    
    /**
     * Constructs a ReportResponse with given parameters
     * @param reportType report type of report e.g. <code>(int)1</code> for 
     * PERIODIC TRADE DETAIL report.
     * @param html HTML report code sequence
     */
    public ReportResponse(int reportType, String html){
        super(0);
        setReportType(reportType);
        setHTML(html);
    }
    
    /**
     * Constructs an empty ReportResponse
     */
    public ReportResponse(){
        super(0);
    }
    
     /**
     * Sets report type of this ReportResponse.
     * @param reportType report type of this ReportResponse
     */
    public void setReportType(int reportType){
        // Accepts the same range as ReportRequest.setReportType. Other values throw
        // IllegalArgumentException and keep the old type.
        switch(reportType){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                reportNo = reportType;
            break;    
            default :
            throw new IllegalArgumentException("Invalid report response type.");
        }    
    }
    
    /**
     * Fetches report type of this ReportResponse 
     * @return report type of this ReportResponse
     */
    public int getReportType() {
        return reportNo;
    }
    
    /**
     * Sets report HTML code of this ReportResponse.
     * @param html report HTML code of this ReportResponse
     */
    public void setHTML(String html){
         HTML = html;
    }
    
    /**
     * Fetches report HTML code of this ReportResponse.
     * @return report HTML code of this ReportResponse.
     */
    public String getHTML(){
        return HTML;
    }
    
    /**
     * Returns an empty string whatever the report holds.
     */
    public String formatString(){
        return "";
    }
    
    @Override
    public String toXML() {
		
        // The report number is always written. The HTML goes inside CDATA and is left out when
        // null or empty, so a reader cannot tell those two cases apart.
        StringBuffer requestXML = new StringBuffer("<Class name=\"ReportResponse\">"+
        		"<"+TAG_reportNo+">"+reportNo+"</"+TAG_reportNo+">");
        if (HTML!=null  && !HTML.equals(""))
			requestXML.append("<"+TAG_HTML+"><![CDATA[" + HTML + "]]>"+"</"+TAG_HTML+">");
            
			requestXML.append("</Class>");
        
        return requestXML.toString();
    }    
}
