package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A request for one of twelve numbered reports. Dates are kept as private copies and written to
 * XML as fixed-width timestamps.
 */
public class ReportRequest
extends Message
{
    
	/**
	 * Kept fixed so serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 100067L;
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
     * Outstanding Orders Request
     */
    public final static int OUTSTANDING_ORDERS_REQUEST = 10;
    /**
     * Trade Confirmation
     */
    public final static int TRADE_CONFIRMATION = 11;
    /**
     * Integrated Ledger
     */
    public final static int INTEGRATED_LEDGER = 12;
    
    /**
     * Holds 1 to 12 once set through setReportType. The no-argument constructor leaves it at 0.
     */
    protected int reportNo;
    /**
     * Both dates start null; only the four- and six-argument constructors set them.
     */
    protected Date startDate;
    protected Date endDate;
    protected String security;
    protected String clearingType;
    protected String client;
    protected String subCode;
    
    public final static String TAG_reportNo="RNO";
    public final static String TAG_startDate="SDT";
    public final static String TAG_endDate="EDT";
    public final static String TAG_security="SEC";
    public final static String TAG_clearingType="CTP";
    public final static String TAG_client="CLI";
    public final static String TAG_subCode="SUB";
    
    
    
    
    
    
    /**
     * Constructs a ReportRequest with given parameters
     * @param reportType report type of report e.g. <code>(int)1</code> for 
     * PERIODIC TRADE DETAIL report.
     * @param client client code used to identify trades.
     * @param fromDate start date of period to seek trades from
     * @param toDate end date of period
     */
    public ReportRequest(int reportType, String client, Date fromDate, Date toDate){
        // setReportType runs first, so an invalid type throws before any date is copied. A null
        // date then throws in its setter.
        super(0);
        setReportType(reportType);
        setFromDate(fromDate);
        setToDate(toDate);
        setClient(client);
    }
    
    /**
     * Constructs an empty ReportRequest
     */
    public ReportRequest(){
    	super(0);
    }
    
    /**
     * Symbol and clearing are set after the base fields; either may be null.
     */
    public ReportRequest(int reportType, String client, Date fromDate, Date toDate, String symbol, String clearing){
        this(reportType,client, fromDate, toDate);
        setSymbol(symbol);
        setClearing(clearing);
    }
    
    
    /**
     * Leaves both dates null, and toXML needs both, so call setFromDate and setToDate before
     * serializing.
     */
    public ReportRequest(int reportType,String clientInfo) {
		super(0);
		setReportType(reportType);
		setClient(clientInfo);
	}
    
    /**
     * Same as the two-argument form, plus the sub code; the dates are still null.
     */
    public ReportRequest(int reportType,String clientInfo,String subCodes) {
	super(0);
	setReportType(reportType);
	setClient(clientInfo);
	setSubCode(subCodes);
	}
    
    
    /**
     * Fetches report type
     * @return type of this ReportRequest
     */
    public int getReportType() {
        return reportNo;
    }
    
    /**
     * Fetches from date of this ReportRequest
     * @return from date of this ReportRequest
     */
    public Date getFromDate() {
         return startDate;
    }
    
    /**
     * Fetches to date of this ReportRequest
     * @return to date of this ReportRequest
     */
    public Date getToDate() {
        return endDate;
    }
    
    /**
     * Fetches SYMBOL field of this ReportRequest
     * @return SYMBOL field of this ReportRequest. This field can be 
     * returned null.
     */
    public String getSymbol() {
        return security;
    }
    
    /**
     * Fetches Clearing field of this ReportRequest
     * @return Clearing field of this ReportRequest. This field can be 
     * returned null.
     */
    public String getClearing() {
        return clearingType;
    }
    
    /**
     * Fetches client code providing info for this ReportRequest
     * @return client code providing info for this ReportRequest
     */
    public String getClient(){
        return client;
    }

    public String getSubCode() {
		return subCode;
	}
    
    /**
     * Sets report type of this ReportRequest.
     * @param reportType report type of this ReportRequest
     */
    public void setReportType(int reportType){
        // Accepts exactly the values of the constants above, 1 through 12. Anything else throws
        // IllegalArgumentException and keeps the previous type.
        switch(reportType)
        {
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
            throw new IllegalArgumentException("Invalid report request type.");
        }    
    }
    
    /**
     * Sets start date of this ReportRequest
     * @param date start date of this ReportRequest
     */
    public void setFromDate(Date date){
        // Copying means later changes to the caller's Date do not reach this request. A null date
        // throws NullPointerException here.
        startDate = new Date(date.getTime());
        
    }
    
    /**
     * Sets end date of this ReportRequest
     * @param date end date of this ReportRequest
     */
    public void setToDate(Date date){
        // Same copy rule and null behaviour as setFromDate.
        endDate = new Date(date.getTime());
    }
    
    /**
     * Sets SYMBOL field of this ReportRequest
     * @param securityName security name
     */
    public void setSymbol(String securityName) {
        security=securityName;
    }
    
    /**
     * Sets clearing field of this ReportRequest
     * @param clearingName clearing type name
     */
    public void setClearing(String clearingName) {
        clearingType=clearingName;
    }
    
    /**
     * Sets client information of this ReportRequest.
     * @param clientInfo client information of this ReportRequest.
     */
    public void setClient(String clientInfo){
        client = clientInfo ;
    }
    
    public void setSubCode(String subCode) {
    	this.subCode = subCode;
	}
    
    /**
     * Serializes this message in xml text form.
     * Overrides the method in Superclass Message in order to encapsulate data from 
     * Date object.
     */
    
    @Override
	public String toXML(){
    	// Gives fourteen digits, year first, on a 24-hour clock, in the default time zone. The
    	// formatter is local because a SimpleDateFormat cannot be shared between threads.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        formatter.setLenient(false);
        // Type and both dates are always written, so both dates must be non-null at this point.
        StringBuffer requestXML = new StringBuffer("<Class name=\"ReportRequest\">"+
        "<"+TAG_reportNo+">"+reportNo+"</"+TAG_reportNo+">"+
        "<"+TAG_startDate+">"+formatter.format(startDate)+"</"+TAG_startDate+">"+
        "<"+TAG_endDate+">"+formatter.format(endDate)+"</"+TAG_endDate+">");
        
        // An empty symbol is still written, as an empty SEC element. Clearing, client and sub code
        // are left out when empty as well as when null.
        if (security!=null)
			requestXML.append("<"+TAG_security+"><![CDATA[" + security + "]]>"+"</"+TAG_security+">");
			
		if (clearingType!=null  && !clearingType.equals(""))
			requestXML.append("<"+TAG_clearingType+"><![CDATA[" + clearingType + "]]>"+"</"+TAG_clearingType+">");
		
		if (client!=null && !client.equals(""))
			requestXML.append("<"+TAG_client+"><![CDATA[" + client + "]]>"+"</"+TAG_client+">");

		if (subCode!=null && !subCode.equals(""))
			requestXML.append("<"+TAG_subCode+"><![CDATA[" + subCode + "]]>"+"</"+TAG_subCode+">");
		    
			requestXML.append("</Class>");
        return requestXML.toString();
  }  
}
