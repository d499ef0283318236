/*
 * Holds a market-depth request keyed by symbol, market and exchange strings and renders it as an
 * XML fragment through toXML. The three-argument constructor routes through the setters, so any
 * check added to a setter also applies at construction. Fields start as empty strings, so a no-arg
 * instance serializes to just the opening and closing Class tags.
 */
package pk.com.obbemex.messages;

/**
 * Client Requests Market Depth.
 */
public class MBPRequest extends Message {

    public static final String TAG_symbol = "SYM";
    public static final String TAG_market = "MKT";
    public static final String TAG_exchange = "EXC";
    private String symbol = "", market = "";
    private String exchange = "";

    public MBPRequest() {
    }

    public MBPRequest(String symbol, String market, String exchange) {
        setSymbol(symbol);
        setMarket(market);
        setExchange(exchange);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarket() {
        return market;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

      @Override
    public String toXML() {
        StringBuffer buffer = new StringBuffer("<Class name=\"MBPRequest\">");
        // Null and empty values both drop the element, and text goes inside CDATA, so symbol "ABC"
        // with an empty market gives <SYM><![CDATA[ABC]]></SYM> and no MKT element.
        if ((symbol != null) && (!symbol.equals(""))) {
            buffer.append("<" + MBPRequest.TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + MBPRequest.TAG_symbol + ">");
        }
        if ((market != null) && (!market.equals(""))) {
            buffer.append("<" + MBPRequest.TAG_market + "><![CDATA[" + market + "]]>" + "</" + MBPRequest.TAG_market + ">");
        }
        // The exchange follows the same rule: a null or empty value drops its element.
        if ((exchange != null) && (!exchange.equals(""))) {
            buffer.append("<" + MBPRequest.TAG_exchange + "><![CDATA[" + exchange + "]]>" + "</" + MBPRequest.TAG_exchange + ">");
        }
        buffer.append("</Class>");
        return buffer.toString();
    }
}
