/*
 * Carries no fields and serializes to an empty ConnectedUsersRequest Class element, passing 0 to
 * the Message constructor.
 */
package pk.com.obbemex.messages;

public class ConnectedUsersRequest  extends Message {

	private static final long serialVersionUID = 100086;

	public ConnectedUsersRequest(){
		super(0);
	}
	

	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ConnectedUsersRequest\"></Class>");
		
		return buffer.toString();
	}

}
