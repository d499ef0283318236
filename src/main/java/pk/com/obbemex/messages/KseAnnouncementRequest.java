/*
 * Request message holding a client code. Its XML form is an empty Class element, so the code does
 * not appear in toXML output.
 */
package pk.com.obbemex.messages;

public class KseAnnouncementRequest extends Message {
	
	private static final long serialVersionUID = 7846706730488741129L;
	
	private String clientCode;
	
	public KseAnnouncementRequest(String code)
	{
		super(345);
		clientCode = code;
	}
	
	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	
	public String getClientCode() {
		return this.clientCode;
	}
	
	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"KseAnnouncementRequest\">");
		buffer.append("</Class>");
		return (buffer.toString());
	}
}
