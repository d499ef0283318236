/*
 * Carries the reply to a net-off margin request: a response type (calculate margin, notify clients
 * or square up positions), an outcome code and optional remarks, which toXML writes out. Each
 * setter checks its code against its own constant set and throws IllegalArgumentException
 * otherwise, and the full constructor goes through those setters, so its arguments are checked.
 * The type and outcome codes overlap, since both start at 1, so each must be read from its own
 * field.
 */
package pk.com.obbemex.messages;

public class NetOffMarginResponse extends Message
{
    private static final long serialVersionUID = 100047L;
    /**
     * calculate margin
     */
    public static final int CALCULATE_MARGIN = 1;
    /**
     * notify clients about margin
     */
    public static final int NOTIFY_CLIENTS = 2;
    /**
     * instruct broker to square up all margin trading positions
     */
    public static final int SQUAREUP_POSITIONS = 3;
    /**
     * response successful
     */
    public static final int SUCCESSFUL = 1;
    /**
     * response failed
     */
    public static final int FAILED = 2;
    protected int        marginResponseNo;
    protected int        action;
    protected String     remarks;

    /**
     * Creates a new NetOffMarginResponse object.
     */
    public NetOffMarginResponse()
    {
        // Leaves both codes at 0, a value neither setter accepts; toXML then writes 0 for both
        // until the setters are called.
        super(0);
    }

    public NetOffMarginResponse(int marginResponseNo, int action,
                                String remarks)
    {
        super(0);
        setMarginResponseType(marginResponseNo);
        setAction(action);
        setRemarks(remarks);
    }

    public void setAction(int newVal)
    {
        // Only SUCCESSFUL (1) or FAILED (2) is stored; any other value, such as 3, throws before
        // assignment, so the earlier action is kept.
        switch (newVal)
        {
            case SUCCESSFUL:
            case FAILED:
                action = newVal;
                break;
            default:
                throw new IllegalArgumentException("Invalid net off margin response action.");
        }
    }

    public int getAction()
    {
        return (action);
    }

    public void setRemarks(String newVal)
    {
        remarks = newVal;
    }

    public String getRemarks()
    {
        return (remarks);
    }

    public void setMarginResponseType(int newVal)
    {
        // Accepts 1 to 3; 0 or 4, for example, throws and leaves marginResponseNo unchanged.
        switch (newVal)
        {
            case CALCULATE_MARGIN:
            case NOTIFY_CLIENTS:
            case SQUAREUP_POSITIONS:
                marginResponseNo = newVal;
                break;
            default:
                throw new IllegalArgumentException("Invalid margin response type.");
        }
    }

    public int getMarginResponseType()
    {
        return (marginResponseNo);
    }

    public String toXML()
    {
        // Example: type 3, action 1 and no remarks give <Class
        // name="NetOffMarginResponse"><MRN>3</MRN><ACT>1</ACT></Class>.
        StringBuffer buff = new StringBuffer("<Class name=\"NetOffMarginResponse\">");
        buff.append("<").append(TAG_marginResponseNo).append(">").
                    append(marginResponseNo).append("</").append(TAG_marginResponseNo).
                    append(">");
        buff.append("<").append(TAG_action).append(">").append(action).append("</").
                    append(TAG_action).append(">");
        // Null and empty remarks both omit REM; other text goes inside CDATA, so characters such
        // as < pass through unescaped.
        if (remarks != null && !remarks.equals(""))
        {
            buff.append("<").append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").
                        append("</").append(TAG_remarks).append(">");
        }
        buff.append("</Class>");
        return (buff.toString());
    }

    public static final String TAG_marginResponseNo = "MRN";
    public static final String TAG_action = "ACT";
    public static final String TAG_remarks = "REM";
}
