/*
 * Describes one client code, mobile number and integer action, set only at construction through
 * private setters, and renders them as an XML Class element.
 */
package pk.com.obbemex.messages;

public class ClientSmsInfo extends Message {

	private static final long serialVersionUID = 100113;
	public String clientCode;
	protected String mobileNumber;
	protected int action;
	public final static String TAG_Action = "ACT";
	public final static String TAG_Code = "COD";
	public final static String TAG_Number = "NBR";

	public ClientSmsInfo(String clientCode, String mobileNumber, int action) {
		super(118);
		this.setClientCode(clientCode);
		this.setMobileNumber(mobileNumber);
		this.setAction(action);
	}

	private void setAction(int action) {
		this.action = action;
	}

	private void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	private void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public int getAction() {
		return action;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getClientCode() {
		return clientCode;
	}

	/**
	 * Writes ACT first, then COD in CDATA only when the code is non-null and non-empty, then NBR
	 * every time and without CDATA. An empty code therefore yields only ACT and NBR, and a null
	 * number is written as the text null by string concatenation.
	 */
	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ClientSmsInfo\"><" + TAG_Action + ">" + this.action + "</" + TAG_Action + ">");
		if (this.clientCode != null && (!this.clientCode.equals(""))) {
			buffer.append("<" + TAG_Code + "><![CDATA[" + this.clientCode + "]]>" + "</" + TAG_Code + ">");
		}
		buffer.append("<" + TAG_Number + ">" + this.mobileNumber + "</" + TAG_Number + ">"+ "</Class>");
	return buffer.toString();
	}
}
