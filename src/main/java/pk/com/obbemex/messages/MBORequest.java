/*
 * Asks for a book by symbol, market and exchange; the fields start as empty strings and toXML
 * writes each one only when it is non-null and non-empty.
 */
package pk.com.obbemex.messages;

public class MBORequest extends Message {

    public final static String TAG_symbol = "SYM";
    public final static String TAG_market = "MKT";
    public final static String TAG_exchange = "EXC";

    private String symbol = "";
    private String market = "";
    private String exchange = "";

    /**
     * With no explicit super call, Java runs Message's no-argument constructor here, unlike the
     * other messages in this package, which pass a number to super.
     */
    public MBORequest() {
    }

    /**
     * Also calls Message's no-argument constructor implicitly; values are stored as given, so a
     * null is kept and simply omitted by toXML.
     */
    public MBORequest(String symbol, String market, String exchange) {
        setSymbol(symbol);
        setMarket(market);
        setExchange(exchange);
    }

    public void setSymbol(String symbol)
    {
         this.symbol = symbol;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarket()
    {
        return market;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

      public String getExchange()
      {
          return exchange;
      }

    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"MBORequest\">");
        if (symbol != null && !symbol.equals("")) sb.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]></" + TAG_symbol + ">");
        if (market != null && !market.equals("")) sb.append("<" + TAG_market + "><![CDATA[" + market + "]]></" + TAG_market + ">");
        if (exchange != null && !exchange.equals("")) sb.append("<" + TAG_exchange + "><![CDATA[" + exchange + "]]></" + TAG_exchange + ">");
        sb.append("</Class>");
        return sb.toString();
    }
}
