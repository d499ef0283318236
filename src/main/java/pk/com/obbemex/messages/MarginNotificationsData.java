package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class holds Timing Information of Calls sent to clients for their margins falling 
 * 	below constant amounts.
 *
 */
public class MarginNotificationsData implements Serializable{
    private static final long serialVersionUID = 100030L;
    /**
     * Reference fields start as null and numbers as 0, and the no-arg constructor keeps these
     * defaults.
     */
    private String client = null;
    private String clientEmail = null;
    private float currentMargin = 0.0f;
    private float lastCallMargin = 0.0f;
    private float lastCallCash = 0.0f;
    private Date lastCallTime = null;
    private int callsSent = 0;
    private float shortAmount = 0.0f;
    private String clientEmail2 = null;
    public static final String TAG_client = "CLI";
    public static final String TAG_clientEmail = "CEM";
    public static final String TAG_callPercentage = "CPR";
    public static final String TAG_currentMargin = "CMR";
    public static final String TAG_lastCallMargin = "LMR";
    public static final String TAG_lastCallTime = "LCT";
    public static final String TAG_callsSent = "CST";
    public static final String TAG_shortAmount = "SAM";

    /**
	 * Constructor
	 * @param client String
	 * @param clientEmail String
	 * @param currentMargin float
	 * @param lastCallMargin float
	 * @param lastCallCash float
	 * @param lastCallTime Date
	 * @param callsSent int
	 * @param shortAmount float
	 * @param clientEmail2 String
	 */
    public MarginNotificationsData(String client, String clientEmail ,float currentMargin, float lastCallMargin,
                            float lastCallCash, Date lastCallTime, int callsSent, float shortAmount,
                            String clientEmail2) {
        setClient(client);
        setClientEmail(clientEmail);
        setCurrentMargin(currentMargin);
        setLastCallMargin(lastCallMargin);
        setLastCallCash(lastCallCash);
        setLastCallTime(lastCallTime);
        setCallsSent(callsSent);
        setShortAmount(shortAmount);
        setClientEmail2(clientEmail2);
	}

    public MarginNotificationsData() {
	}
    /**
	 * @param strClient String
	 */
	public void setClient(String strClient) {
		this.client = strClient;
	}
	/**
	 * @param strClientEmail String
	 */
	public void setClientEmail(String strClientEmail) {
		this.clientEmail = strClientEmail;
	}
	/**
	 * @param fltCurrentMargin float
	 */
	public void setCurrentMargin(float fltCurrentMargin) {
		this.currentMargin = fltCurrentMargin;
	}
/**
	 * @param fltLastCallCash float
	 */
	public void setLastCallCash(float fltLastCallCash) {
		this.lastCallCash = fltLastCallCash;
	}

	/**
	 * @param fltLastCallMargin float
	 */
	public void setLastCallMargin(float fltLastCallMargin) {
		this.lastCallMargin = fltLastCallMargin;
	}
	/**
	 * @param dtLastCallTime Date
	 */
	public void setLastCallTime(Date dtLastCallTime) {
		this.lastCallTime = dtLastCallTime;
	}
	/**
	 * @param callsSent int
	 */
	public void setCallsSent(int callsSent) {
		this.callsSent = callsSent;
	}
	
	/**
	 * @param shortAmt float
	 */
	public void setShortAmount(float shortAmt) {
		this.shortAmount = shortAmt;
	}

	/**
	 * @param strClientEmail String
	 */
	public void setClientEmail2(String strClientEmail) {
		this.clientEmail2 = strClientEmail;
	}

	/**
	 * @return String
	 */
	public String getClient() {
		return client;
	}
	/**
	 * @return String
	 */
	public String getClientEmail() {
		return clientEmail;
	}
	
	/**
	 * @return float
	 */
	public float getCurrentMargin() {
		return currentMargin;
	}
	
	/**
	 * @return float
	 */
	public float getLastCallMargin() {
		return lastCallMargin;
	}

	/**
	 * @return float
	 */
	public float getLastCallCash() {
		return lastCallCash;
	}

	/**
	 * @return Date
	 */
	public Date getLastCallTime() {
		return lastCallTime;
	}

	/**
	 * @return int
	 */
	public int getCallsSent() {
		return callsSent;
	}

	
	/**
	 * @return float
	 */
	public float getShortAmt() {
		return shortAmount;
	}
	
	/**
	 * @return String
	 */
	public String getClientEmail2() {
		return clientEmail2;
	}

   /**
    * To XML
    * @return String
    */
    public String toXML() {
    	// A new formatter is built on each call, since a SimpleDateFormat instance is not
    	// thread-safe to share. The pattern gives a 14-digit stamp from year down to second on a
    	// 24-hour clock, in the JVM default time zone.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// Leniency only affects parsing and has no effect on the format call below.
		dateFormat.setLenient(false);

		StringBuffer buffer = new StringBuffer("<Class name=\"MarginNotificationsData\">");
        // Client and client email are wrapped in CDATA and left out when null or empty.
        // lastCallCash and clientEmail2 are never written by this method.
        if ((client != null) && (!client.equals(""))) {
            buffer.append("<" + MarginNotificationsData.TAG_client + "><![CDATA[" + client + "]]>" + "</" + MarginNotificationsData.TAG_client + ">");
        }
        if ((clientEmail != null) && (!clientEmail.equals(""))) {
            buffer.append("<" + MarginNotificationsData.TAG_clientEmail + "><![CDATA[" + clientEmail + "]]>" + "</" + MarginNotificationsData.TAG_clientEmail + ">");
        }
        buffer.append("<" + MarginNotificationsData.TAG_currentMargin + ">" + currentMargin + "</" + MarginNotificationsData.TAG_currentMargin + ">");
        buffer.append("<" + MarginNotificationsData.TAG_lastCallMargin + ">" + lastCallMargin + "</" + MarginNotificationsData.TAG_lastCallMargin + ">");
        // lastCallTime is left out when null, as the no-arg constructor leaves it null.
        if (lastCallTime != null) {
            buffer.append("<" + MarginNotificationsData.TAG_lastCallTime + ">" + dateFormat.format(lastCallTime)+ "</" + MarginNotificationsData.TAG_lastCallTime + ">");
        }
        buffer.append("<" + MarginNotificationsData.TAG_callsSent + ">" + callsSent + "</" + MarginNotificationsData.TAG_callsSent + ">");
        buffer.append("<" + MarginNotificationsData.TAG_shortAmount + ">" + shortAmount + "</" + MarginNotificationsData.TAG_shortAmount + ">");
        buffer.append("</Class>");
		return buffer.toString();
    }
}
