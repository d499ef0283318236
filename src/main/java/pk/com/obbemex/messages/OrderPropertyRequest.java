package pk.com.obbemex.messages;

/**
 * Message to get the Order properties list from the server
 **/
public class OrderPropertyRequest extends Message
{
    private static final long serialVersionUID = 100054;

    public OrderPropertyRequest()
    {
        super(304);
    }

    String formatString()
    {
        // Carries no fields; the request is identified by the "PQ" prefix alone.
        return "PQ";
    }

    @Override
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderPropertyRequest\"></Class>");
        return sb.toString();
    }

}
