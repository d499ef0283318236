/*
 * Parameterless request whose XML form is always an empty Class element.
 */
package pk.com.obbemex.messages;

public class LockedSymbolRequest extends Message{

	public LockedSymbolRequest() {
		super(343);
		}
	
	public String toXML(){
		return "<Class name=\"LockedSymbolRequest\"></Class>";
	}
}
