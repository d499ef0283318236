/*
 * Reports whether a notification was handled: an outcome code, SUCCESSFUL or FAILED, plus optional
 * remarks, written out by toXML. The two-argument constructor checks its code through setAction,
 * while the no-argument one leaves action at 0, which toXML writes unchanged.
 */
package pk.com.obbemex.messages;

public class NotificationResponse extends Message
{
    private static final long serialVersionUID = 100049L;
    /**
     * response successful
     */
    public static final int SUCCESSFUL = 1;
    /**
     * response failed
     */
    public static final int FAILED = 2;
    protected int       action;
    protected String    remarks;

    /**
     * Creates a new NotificationResponse object.
     */
    public NotificationResponse()
    {
        super(0);
    }

    public NotificationResponse(int action, String remarks)
    {
        super(0);
        setAction(action);
        setRemarks(remarks);
    }

    public void setAction(int newVal)
    {
        // Any value other than 1 or 2 throws IllegalArgumentException before assignment, so the
        // earlier action is kept.
        switch (newVal)
        {
            case SUCCESSFUL:
            case FAILED:
                action = newVal;
                break;
            default:
                throw new IllegalArgumentException("Invalid notification response action.");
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

    public String toXML()
    {
        // Example: action FAILED with null remarks gives <Class
        // name="NotificationResponse"><ACT>2</ACT></Class>; REM appears only for non-empty
        // remarks, inside CDATA.
        StringBuffer buff = new StringBuffer("<Class name=\"NotificationResponse\">");
        buff.append("<").append(TAG_action).append(">").append(action).append("</").
                    append(TAG_action).append(">");
        if (remarks != null && !remarks.equals(""))
        {
            buff.append("<").append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").
                        append("</").append(TAG_remarks).append(">");
        }
        buff.append("</Class>");
        return (buff.toString());
    }

    public static final String TAG_action = "ACT";
    public static final String TAG_remarks = "REM";
}
