/*
 * Holds a client identifier and a date for a notification request, with plain setters and getters
 * and an XML form. Neither field is checked on the way in; toXML simply leaves out whichever one
 * is null.
 */
package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationRequest extends Message
{
    private static final long serialVersionUID = 100048L;
    private String      client;
    private Date        date;

    public static final String TAG_client = "CLI";
    public static final String TAG_date = "DAT";

    /**
     * Creates a new NotificationRequest object.
     */
    public NotificationRequest()
    {
        super(0);
    }

    /**
     * No super call is written here, so Message's no-argument constructor runs, unlike the default
     * constructor above, which passes 0.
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
     * Writes the client in CDATA and the date as Feed.DATE_FORMAT; either is left out when null.
     */
    public String toXML()
    {
        StringBuffer buff = new StringBuffer("<Class name=\"NotificationRequest\">");
        if (client != null)
            buff.append("<" + TAG_client + "><![CDATA[" + client + "]]></" + TAG_client + ">");
        if (date != null)
            buff.append("<" + TAG_date + ">" + new SimpleDateFormat(Feed.DATE_FORMAT).format(date) + "</" + TAG_date + ">");
        buff.append("</Class>");
        return (buff.toString());
    }
}
