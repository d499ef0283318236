/*
 * Carries a message between a client code and a receiver code within a session. The int constants
 * name message types and the char constants name actions. No setter checks its argument, so any
 * int or char is stored as given. formatString returns an empty string, and toXML returns a fixed
 * element with no fields.
 */
package pk.com.obbemex.messages;

public class SupportServerData extends Message {

    private static final long serialVersionUID = 100129L;
	public static int CALL_INITIATION = 0;
	public static int CALL_TERMINATION = 1;
	public static int HEART_BEAT = 2;
	public static char ACCEPT = 'A';
	public static char REJJECT = 'R';

	private int msgType;
	private String clientCode;
	private String recieverCode;
	private String sessionId;
	private char action;

    /**
     * All strings stay null and msgType stays 0, which equals CALL_INITIATION.
     */
    public SupportServerData() {
		super(0);
	}

	public SupportServerData(int msgType, String clientCode,
			String recieverCode, String sessionId) {
		super(0);
		this.setMsgType(msgType);
		this.setClientCode(clientCode);
		this.setRecieverCode(recieverCode);
		this.setSessionId(sessionId);
	}

	public SupportServerData(int msgType, String clientCode,
			String recieverCode, String sessionId, char action) {
		super(0);
		this.setMsgType(msgType);
		this.setClientCode(clientCode);
		this.setRecieverCode(recieverCode);
		this.setSessionId(sessionId);
		this.setAction(action);
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgType() {
		return this.msgType;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public String getClientCode() {
		return this.clientCode;
	}

	public void setRecieverCode(String recieverCode) {
		this.recieverCode = recieverCode;
	}

	public String getRecieverCode() {
		return this.recieverCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public void setAction(char action) {
		this.action = action;
	}

	public char getAction() {
		return this.action;
	}

    public String formatString() {
        return "";
	}

	public String toXML() {
		return "<Class name=\"SupportServerData\"></Class>";
	}

}
