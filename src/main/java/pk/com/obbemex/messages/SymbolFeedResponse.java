/*
 * Fixed-capacity list of SymbolFeedData rows for one symbol and market, sent with message code
 * 0x199. Rows are appended with addSymbolFeedData up to the size given at construction, and filled
 * counts the slots used. toXML switches on compression through the inherited setCompress, then
 * writes the count, symbol, market and each non-null row's own toXML wrapped in a ROW element.
 */
package pk.com.obbemex.messages;

public class SymbolFeedResponse extends Message {
    private static final long serialVersionUID = 100074L;
    SymbolFeedData[] rows;
    /**
     * Number of leading slots in rows that have been filled; slots from here on stay null.
     */
    int filled;
    String symbol;
    String market;

    //Filled
    public static final String TAG_filled = "FLD";
    //Symbol
    public static final String TAG_symbol = "SYM";
    //Market
    public static final String TAG_market = "MKT";
    //rows
    public static final String TAG_rows = "ROW";


    public SymbolFeedResponse(String symbol, String market, int size) {
        super(0x199);
        rows = new SymbolFeedData[size];
        filled = 0;
        setSymbol(symbol);
        setMarket(market);
    }

    public SymbolFeedResponse(int size) {
        super(0x199);
        rows = new SymbolFeedData[size];
        filled = 0;
    }

    /**
     * System.arraycopy copies the row references, not the rows, and filled counts every slot, null
     * ones included.
     */
    public SymbolFeedResponse(String symbol, String market, SymbolFeedData[] rows) {
        this(symbol, market, rows.length);
        System.arraycopy(rows, 0, this.rows, 0, rows.length);
        filled = rows.length;
    }

    /**
     * No bounds check: with size 2, the third call throws ArrayIndexOutOfBoundsException before
     * filled is incremented, so the count stays 2.
     */
    public void addSymbolFeedData(SymbolFeedData row) throws ArrayIndexOutOfBoundsException {
        rows[filled] = row;
        filled++;
    }

    /**
     * Returns the internal array itself, including unfilled null slots past filled.
     */
    public SymbolFeedData[] getrows() {
        return rows;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String toXML() {
        // Calling toXML also turns compression on for this message as a side effect.
        setCompress(true);
        StringBuffer buf = new StringBuffer(10 * filled);
        buf.append("<Class name=\"SymbolFeedResponse\">");
        buf.append("<").append(TAG_filled).append(">").append(filled).append("</").append(TAG_filled).
                append(">");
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
        // Null rows are skipped, so the FLD count can exceed the number of ROW elements written.
        for (int i = 0; i < filled; i++) {
            if (rows[i] != null) {
                buf.append("<").append(TAG_rows).append(">").append(rows[i].toXML()).append("</").
                        append(TAG_rows).append(">");
            }
        }
        buf.append("</Class>");
        return buf.toString();
    }
}
