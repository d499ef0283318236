/*
 * Message with no fields that passes 907 to Message; formatString returns an empty string, and
 * toXML returns an empty PushOffHourOrders Class element.
 */
package pk.com.obbemex.messages;

public class PushOffHourOrders extends Message {
	private final static long serialVersionUID = 100128L;

	public PushOffHourOrders() {
		super(907);
	}

	public String formatString() {
		String descriptionInfo = "";
		return descriptionInfo;
	}

	@Override
	public String toXML() {
		StringBuffer sb = new StringBuffer("<Class name=\"PushOffHourOrders\">");
		sb.append("</Class>");
		return sb.toString();
	}
}
