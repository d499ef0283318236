/*
 * Request message carrying a clearing-type string and a flag; it passes 311 to Message. toXML
 * always writes the flag as CCT and adds the clearing type as CLT only when it is non-empty.
 */
package pk.com.obbemex.messages;

public class PortfolioRequest extends Message {
    private final static long serialVersionUID = 100064L;

    public static final String TAG_clearingType = "CLT";
    public static final String TAG_checkClearingType = "CCT";

    /**
     * Starts null, so with the no-argument constructor toXML leaves out the CLT element and writes
     * the flag as false.
     */
    private String clearingType = null;
    private boolean checkClearingType;

    public PortfolioRequest(String clearingType, boolean checkClearingType) {
        super(311);
        setClearingType(clearingType);
        setCheckClearingType(checkClearingType);
    }

    public PortfolioRequest() {
        super(311);
    }

    public void setClearingType(String clearingType) {
        this.clearingType = clearingType;
    }

    public void setCheckClearingType(boolean checkClearingType) {
        this.checkClearingType = checkClearingType;
    }

    public String getClearingType() {
        return clearingType;
    }

    public boolean getCheckClearingType() {
        return checkClearingType;
    }

    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer("<Class name=\"PortfolioRequest\">");
        // The clearing type is wrapped in CDATA, so markup characters in it are carried as they
        // are rather than escaped.
        if((clearingType != null) && (!clearingType.equals(""))) {
            sb.append("<" + TAG_clearingType + ">" + "<![CDATA[");
            sb.append(clearingType);
            sb.append("]]>" + "</" + TAG_clearingType + ">");
        }
        sb.append("<" + TAG_checkClearingType + ">");
        // append(boolean) writes the literal text true or false.
        sb.append(checkClearingType);
        sb.append("</" + TAG_checkClearingType + ">");
        sb.append("</Class>");
        return sb.toString();
    }
}
