/*
 * Holds a buy and a sell queue of MBOData rows for one symbol, each queue paired with a count of
 * filled slots. A book is built from ready arrays, from preallocated capacity filled through
 * addBuyRow and addSellRow, or by parsing the text that formatString writes, with or without the
 * exchange inside it. formatString and toXML read only the first buyFilled and sellFilled slots,
 * so those counts, not the array lengths, mark the live rows. setMarketType folds some market
 * codes into REG before any output.
 */
package pk.com.obbemex.messages;

public class MBO extends Message
{
    private static final long serialVersionUID = 100044;

    protected  String  exchange;
    protected String symbol;
    protected String marketType;
    protected String mboMessage;
    /**
     * May stay null after parsing when a side has no rows; the matching count is then 0, so no
     * loop reads it.
     */
    protected MBOData [] buyQueue;
    protected MBOData [] sellQueue;
    /**
     * Every loop over buyQueue stops at this count rather than at the array length.
     */
    protected int buyFilled;
    protected int sellFilled;

    private final static String REGULAR_MARKET_CODE = "REG";
    private final static String FUTURE_MARKET_CODE = "FUT";
    private final static String PROVISIONAL_MARKET_CODE = "IPO";
    private final static String STOCK_INDEX_FUTURE_MARKET_CODE = "SIF";

    public final static String TAG_buyQueue = "BQU";
    public final static String TAG_sellQueue = "SQU";
    public final static String TAG_mboMessage = "MSG";
    public final static String TAG_exchange = "EXC";
    public final static String TAG_symbol = "SYM";
    public final static String TAG_marketType = "MTY";
    public final static String TAG_buyQueueLength = "BQL";
    public final static String TAG_sellQueueLength = "SQL";

    /**
     * Takes both arrays as they are and counts every slot as filled, so formatString reads each
     * one; a null array throws NullPointerException at .length.
     */
    public MBO(String exchange, String symbol, String marketType, MBOData [] buyQueue, MBOData[] sellQueue)
    {
        super(114);
        setExchange(exchange);
        setSymbol(symbol);
        setMarketType(marketType);
        setBuyQueue(buyQueue);
        buyFilled = buyQueue.length;
        setSellQueue(sellQueue);
        sellFilled = sellQueue.length;
    }

    /**
     * Parses text without the exchange, which comes from the argument instead; e.g.
     * MBO|ABC;REG;BUY;10.5,100,N,7$;SELL;; splits into ABC, REG, BUY, the buy rows and SELL,
     * leaving no sell rows.
     */
    public MBO(String exchange, String mboMsg)
    {
        super(114);
        buyFilled = 0;
        sellFilled = 0;
        setMBOMessage(mboMsg);
        String [] tokens = getTokens(mboMsg, "|");
        // Only the second pipe field is used; StringTokenizer drops empty fields, so a side with
        // no rows leaves no token between its label and the next.
        tokens = getTokens(tokens[1], ";");
        setExchange(exchange);
        setSymbol(tokens[0]);
        setMarketType(tokens[1]);
        String [] buyTokens = null;
        String [] sellTokens = null;
        // With an empty buy side, index 3 holds SELL and any sell rows move to index 4; otherwise
        // the sell rows sit at index 5, after the SELL label.
        if (!tokens[3].equals("SELL"))
        {
            buyTokens = getTokens(tokens[3],"$");
            if (tokens.length >= 6)sellTokens = getTokens(tokens[5],"$");
        }
        else
        {
            if (tokens.length >= 5)sellTokens = getTokens(tokens[4],"$");
        }
        String [] t;
        if (null!=buyTokens)
        {
            buyQueue = new MBOData[buyTokens.length];
            buyFilled = buyTokens.length;
            for(int i = 0; i < buyTokens.length; i++)
            {
                // Each row is price,volume,flag,order number; an empty field is dropped by the
                // tokenizer, so t[3] is missing and ArrayIndexOutOfBoundsException is thrown,
                // while a bad number throws NumberFormatException.
                t = getTokens(buyTokens[i],",");
                buyQueue[i] = new MBOData(Float.parseFloat(t[0]),Integer.parseInt(t[1]), t[2], t[3]);
            }
        }
        if(null!=sellTokens)
        {
            sellQueue = new MBOData[sellTokens.length];
            sellFilled = sellTokens.length;
            for(int i = 0; i < sellTokens.length; i++)
            {
                t = getTokens(sellTokens[i],",");
                sellQueue[i] = new MBOData(Float.parseFloat(t[0]),Integer.parseInt(t[1]), t[2], t[3]);
            }
        }
    }

    /**
     * Same parse as the two-argument form but with the exchange as the first token, so every index
     * shifts by one: SELL is checked at 4 and the sell rows sit at 5 or 6.
     */
    public MBO(String mboMsg)
    {
        super(114);
        buyFilled = 0;
        sellFilled = 0;
        setMBOMessage(mboMsg);
        String [] tokens = getTokens(mboMsg, "|");
        tokens = getTokens(tokens[1], ";");
        setExchange(tokens[0]);
        setSymbol(tokens[1]);
        setMarketType(tokens[2]);
        String [] buyTokens = null;
        String [] sellTokens = null;
        if (!tokens[4].equals("SELL"))
        {
            buyTokens = getTokens(tokens[4],"$");
            if (tokens.length >= 7)sellTokens = getTokens(tokens[6],"$");
        }
        else
        {
            if (tokens.length >= 6)sellTokens = getTokens(tokens[5],"$");
        }
        String [] t;
        if (null!=buyTokens)
        {
            buyQueue = new MBOData[buyTokens.length];
            buyFilled = buyTokens.length;
            for(int i = 0; i < buyTokens.length; i++)
            {
                t = getTokens(buyTokens[i],",");
                buyQueue[i] = new MBOData(Float.parseFloat(t[0]),Integer.parseInt(t[1]), t[2], t[3]);
            }
        }
        if(null!=sellTokens)
        {
            sellQueue = new MBOData[sellTokens.length];
            sellFilled = sellTokens.length;
            for(int i = 0; i < sellTokens.length; i++)
            {
                t = getTokens(sellTokens[i],",");
                sellQueue[i] = new MBOData(Float.parseFloat(t[0]),Integer.parseInt(t[1]), t[2], t[3]);
            }
        }
    }

    /**
     * Preallocates empty arrays of the given capacities for addBuyRow and addSellRow; a negative
     * length throws NegativeArraySizeException.
     */
    public MBO(int buyQueueLen, int sellQueueLen)
    {
        super(114);
        buyFilled = 0;
        sellFilled = 0;
        buyQueue = new MBOData[buyQueueLen];
        sellQueue = new MBOData[sellQueueLen];
    }

    public void setExchange(String ex) { this.exchange = ex; }

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    /**
     * REG, IPO and SIF are all stored as REG and any other code is kept; a null code throws
     * NullPointerException.
     */
    public void setMarketType(String marketType)
    {
        if (marketType.equals(REGULAR_MARKET_CODE) ||
                marketType.equals(PROVISIONAL_MARKET_CODE) ||
                marketType.equals(STOCK_INDEX_FUTURE_MARKET_CODE))
            this.marketType = REGULAR_MARKET_CODE;
        else
            this.marketType = marketType;
    }
    /**
     * Capacity is the array length, and a full queue throws. The count is raised only after the
     * store, so it is never left past the length.
     */
    public void addBuyRow(MBOData row) throws ArrayIndexOutOfBoundsException { buyQueue[buyFilled] = row; buyFilled++; }
    public void addSellRow(MBOData row)throws ArrayIndexOutOfBoundsException { sellQueue[sellFilled] = row; sellFilled++; }

    protected void setBuyQueue(MBOData[] buyQueue)
    {
        this.buyQueue = buyQueue;
    }

    protected void setSellQueue(MBOData[] sellQueue)
    {
        this.sellQueue = sellQueue;
    }

    public String getExchange() { return exchange; }

    public String getSymbol()
    {
        return symbol;
    }

    public String getMarketType()
    {
        return marketType;
    }

    /**
     * Returns the array itself, whose length can exceed getBuyFilled; slots past that count are
     * unfilled.
     */
    public MBOData[] getBuyQueue()
    {
        return buyQueue;
    }

    public MBOData[] getSellQueue()
    {
        return sellQueue;
    }

    public int getBuyFilled() { return buyFilled; }

    public int getSellFilled() { return sellFilled; }

    public void setMBOMessage(String mboMsg)
    {
        this.mboMessage = mboMsg;
    }

    /**
     * Writes MBO|exchange;symbol;type;BUY;rows;SELL;rows;| with each row as
     * price,volume,flag,order$, which the one-argument constructor can read back. Rows with zero
     * price and zero volume are left out, so a parsed copy may hold fewer rows.
     */
    public String formatString()
    {
        StringBuffer sb = new StringBuffer("MBO");
        sb.append("|");
        sb.append(getExchange());
        sb.append(";");
        sb.append(getSymbol());
        sb.append(";");
        sb.append(getMarketType());
        sb.append(";");
        sb.append("BUY");
        sb.append(";");
        for(int i=0; i<buyFilled; i++)
        {
            if(buyQueue[i].getPrice()!=0||buyQueue[i].getVolume()!=0)
            {
                sb.append(buyQueue[i].getPrice());
                sb.append(",");
                sb.append(buyQueue[i].getVolume());
                sb.append(",");
                sb.append(buyQueue[i].getDisclosedVolumeFlag());
                sb.append(",");
                sb.append(buyQueue[i].getOrderNumber());
                sb.append("$");
            }
        }
        sb.append(";");
        sb.append("SELL");
        sb.append(";");
        for(int i=0; i<sellFilled; i++)
        {
            if(sellQueue[i].getPrice()!=0 || sellQueue[i].getVolume()!=0)
            {
                sb.append(sellQueue[i].getPrice());
                sb.append(",");
                sb.append(sellQueue[i].getVolume());
                sb.append(",");
                sb.append(sellQueue[i].getDisclosedVolumeFlag());
                sb.append(",");
                sb.append(sellQueue[i].getOrderNumber());
                sb.append("$");
            }
        }
        sb.append(";");
        sb.append("|");
        return sb.toString();
    }

  /**
   * Splits on any one of the characters in delimiters, skipping empty tokens; counting first sizes
   * the array exactly, and empty input gives a zero-length array.
   */
  private String[] getTokens(String source, String delimiters)
  {
    java.util.StringTokenizer st = null;
    st = new java.util.StringTokenizer(source,delimiters);
    int count = st.countTokens();
    String [] tokens = new String[count];
    for(int i = 0; i < count; i++)
        tokens[i] = st.nextToken();
    return tokens;
  }

    /**
     * Queue lengths are the filled counts and are always written; strings appear only when
     * non-null and non-empty, and each row is nested via MBOData.toXML, skipping null slots.
     */
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"MBO\">");
        sb.append("<" + TAG_buyQueueLength + ">" + buyFilled + "</" + TAG_buyQueueLength + ">");
        sb.append("<" + TAG_sellQueueLength + ">" + sellFilled + "</" + TAG_sellQueueLength + ">");
        if (exchange != null && !exchange.equals("")) sb.append("<" + TAG_exchange + "><![CDATA[" + exchange + "]]></" + TAG_exchange + ">");
        if (symbol != null && !symbol.equals("")) sb.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]></" + TAG_symbol + ">");
        if (marketType != null && !marketType.equals("")) sb.append("<" + TAG_marketType + "><![CDATA[" + marketType + "]]></" + TAG_marketType + ">");
        if (mboMessage != null && !mboMessage.equals("")) sb.append("<" + TAG_mboMessage + "><![CDATA[" + mboMessage + "]]></" + TAG_mboMessage + ">");
        for(int i = 0; i < buyFilled; i++)
            if (buyQueue[i] != null) sb.append("<" + TAG_buyQueue + ">" + buyQueue[i].toXML() + "</" + TAG_buyQueue + ">");
        for(int i = 0; i < sellFilled; i++)
            if (sellQueue[i] != null) sb.append("<" + TAG_sellQueue + ">" + sellQueue[i].toXML() + "</" + TAG_sellQueue + ">");
        sb.append("</Class>");
        return sb.toString();
    }
}
