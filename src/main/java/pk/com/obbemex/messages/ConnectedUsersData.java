/*
 * Describes one connected session by user type, user id, terminal address and name, client, trader
 * and application type, and renders it as an XML Class element for embedding in a connected-users
 * response. It implements Serializable directly and does not extend Message. An instance is built
 * in one of three ways: the seven-argument constructor, the six-argument one that delegates with
 * applicationType -1, or the no-argument one followed by setters.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class ConnectedUsersData implements Serializable {

	private static final long serialVersionUID = 100088;
	/**
	 * -1 for the integers and null for the strings mark values never set, and the no-argument
	 * constructor leaves every field at these defaults.
	 */
	protected int userType = -1;
	protected String userId =  null;
	protected String terminalIP =  null;
	protected String terminalName =  null;
	protected String client =  null;
	protected String trader =  null;
	protected int applicationType =  -1;
	
	public static final String TAG_userType = "UTY";
	public static final String TAG_userId = "UID";
	public static final String TAG_terminalIP = "TIP";
	public static final String TAG_terminalName = "TRN";
	public static final String TAG_client = "CLN";
	public static final String TAG_trader = "TRD";
	public static final String TAG_appType = "ATY";

	

	/**
	 * Delegates with applicationType -1, the same value the field would hold by default.
	 */
	public ConnectedUsersData(int userType, String userId,
			String terminalIP, String terminalName, String client, String trader) {
		this(userType, userId,
				terminalIP, terminalName, client, trader, -1);
	}
	
	public ConnectedUsersData(int userType, String userId,
			String terminalIP, String terminalName, String client, String trader, int applicationType) {
		this.setUserType(userType);
		this.setUserId(userId);
		this.setTerminalIP(terminalIP);
		this.setTerminalName(terminalName);
		this.setClient(client);
		this.setTrader(trader);
		this.setApplicationType(applicationType);
	}
	public ConnectedUsersData(){
		
	}
	
	public void setUserType(int userType){
		this.userType = userType;
	}
	public void setUserId(String userId){
		this.userId = userId;
	}
	public void setTerminalIP(String terminalIP){
		this.terminalIP = terminalIP;
	}
	public void setTerminalName(String terminalName){
		this.terminalName = terminalName;
	}
	public void setClient(String client){
		this.client = client;
	}
	public void setTrader(String trader){
		this.trader = trader;
	}
	
	public void setApplicationType(int applicationType){
		this.applicationType = applicationType;
	}
	
	public int getUserType(){
		return userType;
	}
	public String getUserId(){
		return userId;
	}
	public String getTerminalIP(){
		return terminalIP;
	}
	public String getTerminalName(){
		return terminalName;
	}
	public String getClient(){
		return client;
	}
	public String getTrader(){
		return trader;
	}
	public int getApplicationType(){
		return applicationType;
	}

	/**
	 * UTY and ATY are always written, so a default instance still yields UTY -1 and ATY -1. Each
	 * string field appears, wrapped in CDATA, only when it is non-null and non-empty, always in
	 * the order UID, TIP, TRN, CLN, TRD. For example, a userId with all other strings null yields
	 * UTY, UID and ATY only.
	 */
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ConnectedUsersData\"><" + TAG_userType + ">" + this.userType + "</" + TAG_userType  + ">");
		if (this.userId != null && (!this.userId.equals(""))) {
			buffer.append("<" + TAG_userId + ">" + "<![CDATA[" + this.userId  + "]]>"+ "</" + TAG_userId + ">");
		}
		if (this.terminalIP != null && (!this.terminalIP.equals(""))) {
			buffer.append("<" + TAG_terminalIP + ">" + "<![CDATA["+ this.terminalIP + "]]>"+  "</" + TAG_terminalIP + ">");
		}
		if (this.terminalName != null && (!this.terminalName.equals(""))) {
			buffer.append("<" + TAG_terminalName + ">" + "<![CDATA[" + this.terminalName + "]]>" + "</" + TAG_terminalName + ">");
		}
		if (this.client != null && (!this.client.equals(""))) {
			buffer.append("<" + TAG_client + ">" + "<![CDATA[" + this.client  + "]]>"+ "</" + TAG_client + ">");
		}
		if (this.trader != null && (!this.trader.equals(""))) {
			buffer.append("<" + TAG_trader + ">" + "<![CDATA[" + this.trader + "]]>" +  "</" + TAG_trader + ">");
		}
		buffer.append("<" + TAG_appType + ">" + applicationType + "</" + TAG_appType + ">");
		buffer.append("</Class>");
		return buffer.toString();
	}
}
