/*
 * Request message naming a symbol and a market, built with message code 0x135 passed to Message;
 * toXML writes market then symbol, each as a CDATA element only when it is neither null nor empty.
 */
package pk.com.obbemex.messages;

public class SymbolFeedRequest extends Message {
    private static final long serialVersionUID = 100073L;
    protected String symbol;
    protected String market;

    //Market
    public static final String TAG_market = "MKT";

    //Symbol
    public static final String TAG_symbol = "SYM";


    /**
     * The market is stored as given; unlike SymbolFeedData, this class does not check it against
     * MarketData.
     */
    public SymbolFeedRequest(String symbol, String market) {
        super(0x135);
        setSymbol(symbol);
        setMarket(market);
    }

    public SymbolFeedRequest() {
        super(0x135);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public String formatString() {
        StringBuffer buf = new StringBuffer(50);
        
        return buf.toString();
    }

    /**
     * Market is written before symbol; a null or empty value drops its element entirely rather
     * than writing an empty one.
     */
    public String toXML() {
        StringBuffer buf = new StringBuffer(50);
        buf.append("<Class name=\"SymbolFeedRequest\">");
        //Market Name
        if (market != null && !market.equals("")) {
            buf.append("<" + TAG_market + "><![CDATA[");
            buf.append(market);
            buf.append("]]>");
            buf.append("</").append(TAG_market).append(">");

        }

        //Symbol
        if (symbol != null && !symbol.equals("")) {
            buf.append("<" + TAG_symbol + "><![CDATA[");
            buf.append(symbol);
            buf.append("]]>");
            buf.append("</").append(TAG_symbol).append(">");

        }


        buf.append("</Class>");
        return buf.toString();
    }
}
