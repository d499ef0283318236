/*
 * Response message reporting a payment outcome as an action code plus optional remarks. setAction
 * admits only SUCCESSFUL (1) or FAILED (2), and toXML writes the action and then the remarks when
 * they are present.
 */
package pk.com.obbemex.messages;

public class PaymentResponse extends Message {
    private static final long serialVersionUID = 100090L;

    public static final int SUCCESSFUL = 1;
    public static final int FAILED = 2;

    public static final String TAG_action = "ACT";
    public static final String TAG_remarks = "REM";

    protected int action;
    protected String remarks;

    public PaymentResponse(int action, String remarks) {
        super(0);
        setAction(action);
        setRemarks(remarks);
    }

    /**
     * This constructor bypasses setAction and leaves action at 0, a value setAction itself would
     * reject; toXML then writes <ACT>0</ACT>.
     */
    public PaymentResponse() {
        super(0);
    }

    public void setAction(int action) {
        switch(action) {
            case SUCCESSFUL:
            case FAILED:
                this.action = action;
                break;
            // Any other value, say 3, throws IllegalArgumentException and leaves the previous
            // action in place. The two-argument constructor therefore fails before the remarks are
            // set.
            default:
                throw new IllegalArgumentException("Invalid payment response action.");
        }
    }

    public int getAction() {
        return action;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer("<Class name=\"PaymentResponse\">");
        sb.append("<" + TAG_action + ">");
        sb.append(action);
        sb.append("</" + TAG_action + ">");
        if((remarks != null) && (!remarks.equals(""))) {
            sb.append("<" + TAG_remarks + ">" + "<![CDATA[");
            sb.append(remarks);
            sb.append("]]>" + "</" + TAG_remarks + ">");
        }
        sb.append("</Class>");
        return sb.toString();
    }
}
