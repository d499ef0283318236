/*
 * Message with type code 905 and no payload. formatString returns an empty string, and toXML
 * writes only the empty wrapper <Class name="AutoNetDelivery"></Class>.
 */
package pk.com.obbemex.messages;

public class AutoNetDelivery extends Message {
    private static final long serialVersionUID = 100112L;

    public AutoNetDelivery() {
        super(905);
    }
    
    public String formatString() {
        StringBuffer sb = new StringBuffer("");
        return sb.toString();
    }
    
    @Override
    public String toXML() {
        StringBuffer xml = new StringBuffer("<Class name=\"AutoNetDelivery\">");
        xml.append("</Class>");
        return xml.toString();
    }
}
