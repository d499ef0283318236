/*
 * Carries no fields. Only the type code passed to Message and an empty XML element identify this
 * request.
 */
package pk.com.obbemex.messages;

public class OrderRemarkRequest extends Message
{
    public OrderRemarkRequest()
    {
        super(335);
    }

    @Override
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderRemarkRequest\"></Class>");
        return sb.toString();
    }

}
