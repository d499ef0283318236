/*
 * Value message describing a user's level-2 access: an id, a status flag, and separate enable
 * flags for MBO and MBP. Both constructors pass 0 to the superclass. The no-argument one leaves
 * status and both flags false and id null.
 */
package pk.com.obbemex.messages;

/**This class defines the required methods for the
 * Level2UserInfo messages.
 */
@SuppressWarnings("serial")
public class Level2UserInfoMessage extends Message{

	private boolean status;

	private String id;
	private boolean isMBOEnabled;
	private boolean isMBPEnabled;

	public Level2UserInfoMessage(){
		super(0);
		setStatus(false);
		
	}
	
	public Level2UserInfoMessage(boolean status,String id,boolean isMBOEnabled,boolean isMBPEnabled){
		super(0);
		
		setStatus(status);
		setId(id);
		setIsMBOEnabled(isMBOEnabled);
		setIsMBPEnabled(isMBPEnabled);
	}

	
	public void setStatus(boolean status) {
		this.status = status;
	}


	public boolean getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setIsMBOEnabled(boolean isMBOEnabled) {
		this.isMBOEnabled = isMBOEnabled;
	}


	public boolean getIsMBOEnabled() {
		return isMBOEnabled;
	}

	public void setIsMBPEnabled(boolean isMBPEnabled) {
		this.isMBPEnabled = isMBPEnabled;
	}


	public boolean getIsMBPEnabled() {
		return isMBPEnabled;
	}
	
}
