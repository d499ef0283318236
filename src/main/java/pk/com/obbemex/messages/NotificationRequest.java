package pk.com.obbemex.messages;

import java.util.Date;

public class NotificationRequest extends Message
{
    private static final long serialVersionUID = 100048L;
    private String      client;
    private Date        date;

    /**
     * Creates a new NotificationRequest object.
     */
    public NotificationRequest()
    {
        super(0);
    }

    /**
     * There is no explicit super call, so Message's no-argument constructor runs here instead of
     * super(0).
     */
    public NotificationRequest(String client, Date date)
    {
        setClient(client);
        setDate(date);
    }

    public void setClient(String newVal)
    {
        client = newVal;
    }

    public void setDate(Date newVal)
    {
        date = newVal;
    }

    public String getClient()
    {
        return (client);
    }

    public Date getDate()
    {
        return (date);
    }

    /**
     * Writes only the empty class element. Client and date are not carried in this XML.
     */
    public String toXML()
    {
        StringBuffer buff = new StringBuffer("<Class name=\"NotificationRequest\">");
        buff.append("</Class>");
        return (buff.toString());
    }
}
