/*
 * Request message naming a symbol, a market and a view title, built with message code 0x134. toXML
 * writes symbol then market as CDATA elements, each only when neither null nor empty. The view
 * title is held for callers through its getter and setter but is not written into the XML.
 */
package pk.com.obbemex.messages;

public class SymbolGraphRequest extends Message {

    private static final long serialVersionUID = 100075L;

    protected String symbol;
    protected String market;

    /**
     * Read and written only through getViewTitle and setViewTitle; toXML leaves it out.
     */
    protected String viewTitle;

    //Symbol
    public static final String TAG_symbol = "SYM";

    // Market ID
    public static final String TAG_market = "MKT";

    public SymbolGraphRequest(String symbol, String market, String viewTitle) {
        super(0x134);
        setSymbol(symbol);
        setMarket(market);
        setViewTitle(viewTitle);
    }

    public SymbolGraphRequest() {
        super(0x134);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String getMarket() {
        return this.market;
    }

    public String getViewTitle() {
        return this.viewTitle;
    }

    public String formatString() {
        StringBuffer buf = new StringBuffer(50);
        
        return buf.toString();
    }

    /**
     * Symbol comes before market here, the reverse of SymbolFeedRequest's order; a null or empty
     * value omits its element.
     */
    public String toXML() {
        StringBuffer buf = new StringBuffer(50);
        buf.append("<Class name=\"SymbolGraphRequest\">");
        //Symbol
        if (symbol != null && !symbol.equals("")) {
            buf.append("<" + TAG_symbol + "><![CDATA[");
            buf.append(symbol);
            buf.append("]]>");
            buf.append("</").append(TAG_symbol).append(">");

        }
        //Market
        if (market != null && !market.equals("")) {
            buf.append("<" + TAG_market + "><![CDATA[");
            buf.append(market);
            buf.append("]]>");
            buf.append("</").append(TAG_market).append(">");

        }
        buf.append("</Class>");
        return buf.toString();
    }
}
