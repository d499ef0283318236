package pk.com.obbemex.messages;

/**
 * Asks the server to send the day's order and trade confirmations again.
 */
public class ReloadMessagesCommand extends Message {

	private static final long serialVersionUID = 100160L;

	public ReloadMessagesCommand(int type) {
		super(type);
	}

	public String toXML() {
		return "<Class name=\"ReloadMessagesCommand\"></Class>";
	}
}
