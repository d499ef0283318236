/*
 * Asks for a combined account report for one client. It carries a request type, with the constants
 * JSReportType 0 and GeneralReportType 1, and a Boolean risk-client flag. All three can be read
 * back through getters and replaced through public setters.
 */
package pk.com.obbemex.messages;

public class CombinedAccountRequest extends Message {
	
	public final static int JSReportType = 0;
	public final static int GeneralReportType = 1;
	
	protected String client;
	protected Boolean riskClient;
	protected int requestType;
	
	public final static String TAG_client = "CLI";
	public final static String TAG_marginType = "MTY";
	/**
	 * Constructor
	 */
	public CombinedAccountRequest(String client,int requestType,Boolean riskClient) {
		// Arguments pass through the public setters, so any later setter call replaces them;
		// riskClient is a Boolean and may be null.
		super(337);
		setClient(client);
		setRequestType(requestType);
		setRiskClient(riskClient);
	}
	
	public void setClient(String client) {
		this.client = client;
	}
	public String getClient(){
		return this.client;
	}
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public void setRiskClient(Boolean riskClient) {
		this.riskClient = riskClient;
	}
	public Boolean getRiskClient() {
		return riskClient;
	}
	@Override
    public String toXML() {
        // The client code is emitted in CDATA only when it is non-null and non-empty, and MTY is
        // always written as an empty element before the closing Class tag.
        StringBuffer buffer = new StringBuffer("<Class name=\"CombinedAccountRequest\">");
        
        if(this.client!=null && !this.client.equals("")){
           buffer.append("<"+TAG_client+">"+
        		   "<![CDATA["+this.client+"]]>"+"</"+TAG_client+">");
        }
       
        buffer.append("<"+TAG_marginType+">"+"</"+TAG_marginType+">"+"</Class>");
        return buffer.toString();
    }
	
}
