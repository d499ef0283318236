/*
 * Carries a trader and a key for logout and renders them two ways: formatString gives
 * pipe-separated text and toXML gives a Class element with CDATA children. The setters and the
 * two-argument constructor store values as given, with no checks.
 */
package pk.com.obbemex.messages;

public class LogoutMessage extends Message
{
    private static final long serialVersionUID = 100028;

    protected String trader;
    protected String key;

    public final static String TAG_trader = "TRD";
    public final static String TAG_key = "KEY";

    public LogoutMessage(String trader, String key)
    {
        super(2);
        setTrader(trader);
        setKey(key);
    }

    public LogoutMessage()
    {
        super(2);
    }

    public void setTrader(String trader)
    {
        this.trader = trader;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getTrader()
    {
        return trader;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * String concatenation turns a null trader or key into the text null, e.g. trader T1 and key
     * null give LO|T1|null.
     */
    public String formatString()
    {
        return "LO|" +
                getTrader() +
                "|" +
                getKey();
    }

    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"LogoutMessage\">");
        if (trader != null && !trader.equals("")) sb.append("<" + TAG_trader + "><![CDATA[" + trader + "]]></" + TAG_trader + ">");
        if (key != null && !key.equals("")) sb.append("<" + TAG_key + "><![CDATA[" + key + "]]></" + TAG_key + ">");
        sb.append("</Class>");
        return sb.toString();
    }
}
