/*
 * Holds a buy and a sell queue of MBPData rows for one symbol, each with a filled count that marks
 * how many leading slots are live. It is built from ready arrays, from preallocated capacity plus
 * addBuyRow and addSellRow, or by parsing the text formatString produces, with or without the
 * exchange in it. Output methods loop only up to the filled counts, and setMarketType folds
 * several codes into REG.
 */
package pk.com.obbemex.messages;

public class MBP extends Message
{
    private static final long serialVersionUID = 100103;

    protected String exchange;
    protected String symbol;
    protected String marketType;
    protected String mbpMessage;
    /**
     * Left null by parsing when a side has no rows; buyFilled is 0 then, so loops never touch it.
     */
    protected MBPData [] buyQueue;
    protected MBPData [] sellQueue;
    /**
     * Every loop over buyQueue stops at this count, not at the array length.
     */
    protected int buyFilled;
    protected int sellFilled;

    private final static String REGULAR_MARKET_CODE = "REG";
    private final static String FUTURE_MARKET_CODE = "FUT";
    private final static String PROVISIONAL_MARKET_CODE = "IPO";
    private final static String STOCK_INDEX_FUTURE_MARKET_CODE = "SIF";

    public final static String TAG_buyQueue = "BQU";
    public final static String TAG_sellQueue = "SQU";
    public final static String TAG_mbpMessage = "MSG";
    public final static String TAG_exchange = "EXC";
    public final static String TAG_symbol = "SYM";
    public final static String TAG_marketType = "MTY";
    public final static String TAG_buyQueueLength = "BQL";
    public final static String TAG_sellQueueLength = "SQL";


    /**
     * Uses the arrays as given and counts every slot as filled, so formatString reads each one; a
     * null array throws NullPointerException.
     */
    public MBP(String exchange, String symbol, String marketType, MBPData [] buyQueue, MBPData[] sellQueue)
    {
        super(0);
        setExchange(exchange);
        setSymbol(symbol);
        setMarketType(marketType);
        setBuyQueue(buyQueue);
        buyFilled = buyQueue.length;
        setSellQueue(sellQueue);
        sellFilled = sellQueue.length;
    }

    /**
     * Parses text that lacks the exchange, taking it from the argument; e.g.
     * MBP|ABC;REG;BUY;3,500,10.5$;SELL;2,100,11.0$; splits into ABC, REG, BUY, 3,500,10.5$, SELL
     * and 2,100,11.0$, so the buy rows are at index 3 and the sell rows at index 5.
     */
    public MBP(String exchange, String mbpMsg)
    {
        super(0);
        buyFilled = 0;
        sellFilled = 0;
        setMBPMessage(mbpMsg);
        String [] tokens = getTokens(mbpMsg, "|");
        tokens = getTokens(tokens[1], ";");
        setExchange(exchange);
        setSymbol(tokens[0]);
        setMarketType(tokens[1]);
        String [] buyTokens = null;
        String [] sellTokens = null;
        // A missing buy side leaves no token because the tokenizer drops empty fields, so SELL
        // itself lands at index 3 and any sell rows at 4.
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
            buyQueue = new MBPData[buyTokens.length];
            buyFilled = buyTokens.length;
            for(int i = 0; i < buyTokens.length; i++)
            {
                // Row fields are orders,volume,price as formatString writes them, passed in that
                // order to the MBPData constructor; e.g. 3,500,10.5 gives 3, 500 and 10.5f. A
                // non-integer count or volume throws NumberFormatException.
                t = getTokens(buyTokens[i],",");
                buyQueue[i] = new MBPData(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Float.parseFloat(t[2]));
            }
        }
        if(null!=sellTokens)
        {
            sellQueue = new MBPData[sellTokens.length];
            sellFilled = sellTokens.length;
            for(int i = 0; i < sellTokens.length; i++)
            {
                t = getTokens(sellTokens[i],",");
                sellQueue[i] = new MBPData(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Float.parseFloat(t[2]));
            }
        }
    }

    /**
     * Reads the full form with the exchange first, which shifts each index by one: buy rows or
     * SELL at 4, sell rows at 5 or 6.
     */
    public MBP(String mbpMsg)
    {
        super(0);
        buyFilled = 0;
        sellFilled = 0;
        setMBPMessage(mbpMsg);
        String [] tokens = getTokens(mbpMsg, "|");
        tokens = getTokens(tokens[1], ";");
        setExchange(tokens[0]);
        setSymbol(tokens[1]);
        setMarketType(tokens[2]);
        String [] buyTokens = null;
        String [] sellTokens = null;
        if (!tokens[4].equals("SELL"))
        {
            // Splitting on $ gives one token per row; the sell rows are read from index 6 only if
            // the token list reaches that far.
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
            buyQueue = new MBPData[buyTokens.length];
            buyFilled = buyTokens.length;
            for(int i = 0; i < buyTokens.length; i++)
            {
                t = getTokens(buyTokens[i],",");
                buyQueue[i] = new MBPData(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Float.parseFloat(t[2]));
            }
        }
        if(null!=sellTokens)
        {
            sellQueue = new MBPData[sellTokens.length];
            sellFilled = sellTokens.length;
            for(int i = 0; i < sellTokens.length; i++)
            {
                t = getTokens(sellTokens[i],",");
                sellQueue[i] = new MBPData(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Float.parseFloat(t[2]));
            }
        }
    }

    /**
     * Allocates empty queues of fixed capacity for the add methods; both counts start at 0.
     */
    public MBP(int buyQueueLen, int sellQueueLen)
    {
        super(0);
        buyFilled = 0;
        sellFilled = 0;
        buyQueue = new MBPData[buyQueueLen];
        sellQueue = new MBPData[sellQueueLen];
    }

    public void setExchange(String ex) { this.exchange = ex; }

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    /**
     * Maps REG, IPO and SIF to REG and keeps every other code, FUT included; a null code throws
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
     * A full queue throws, and buyFilled, raised only after the store, stays at the array length.
     */
    public void addBuyRow(MBPData row) throws ArrayIndexOutOfBoundsException {
        buyQueue[buyFilled] = row;
        buyFilled++;
    }
    /**
     * Same capacity rule as addBuyRow, applied to the sell queue and sellFilled.
     */
    public void addSellRow(MBPData row)throws ArrayIndexOutOfBoundsException {
        sellQueue[sellFilled] = row;
        sellFilled++;
    }

    protected void setBuyQueue(MBPData[] buyQueue)
    {
        this.buyQueue = buyQueue;
    }

    protected void setSellQueue(MBPData[] sellQueue)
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
     * Returns the array itself, not a copy; only the first getBuyFilled slots are counted as rows.
     */
    public MBPData[] getBuyQueue()
    {
        return buyQueue;
    }

    public MBPData[] getSellQueue()
    {
        return sellQueue;
    }

    public int getBuyFilled() { return buyFilled; }

    public int getSellFilled() { return sellFilled; }

    public void setMBPMessage(String mbpMsg)
    {
        this.mbpMessage = mbpMsg;
    }

    /**
     * Emits MBP|exchange;symbol;type;BUY;rows;SELL;rows;| with rows as orders,volume,price$, the
     * format the one-argument constructor parses. A row whose price, volume and orders are all
     * zero is skipped.
     */
    public String formatString()
    {
        StringBuffer sb = new StringBuffer("MBP");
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
            if(buyQueue[i].getPrice()!=0 || buyQueue[i].getVolume()!=0 || buyQueue[i].getOrders()!=0)
            {
                sb.append(buyQueue[i].getOrders());
                sb.append(",");
                sb.append(buyQueue[i].getVolume());
                sb.append(",");
                sb.append(buyQueue[i].getPrice());
                sb.append("$");
            }
        }
        sb.append(";");
        sb.append("SELL");
        sb.append(";");
        for(int i=0; i<sellFilled; i++)
        {
            if(sellQueue[i].getPrice()!=0 || sellQueue[i].getVolume()!=0 || sellQueue[i].getOrders()!=0)
            {
                sb.append(sellQueue[i].getOrders());
                sb.append(",");
                sb.append(sellQueue[i].getVolume());
                sb.append(",");
                sb.append(sellQueue[i].getPrice());
                sb.append("$");
            }
        }
        sb.append(";");
        sb.append("|");
        return sb.toString();
    }

  /**
   * Each character of delimiters splits on its own and empty tokens are skipped; countTokens sizes
   * the array before the tokens are read.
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
     * Writes the filled counts as queue lengths, then only the non-empty strings, then each
     * non-null live row wrapped in its queue tag.
     */
    public String toXML()
    {
      StringBuffer sb = new StringBuffer("<Class name=\"MBP\">");
      sb.append("<" + TAG_buyQueueLength + ">" + buyFilled + "</" + TAG_buyQueueLength + ">");
      sb.append("<" + TAG_sellQueueLength + ">" + sellFilled + "</" + TAG_sellQueueLength + ">");
      if (exchange != null && !exchange.equals("")) sb.append("<" + TAG_exchange + "><![CDATA[" + exchange + "]]></" + TAG_exchange + ">");
      if (symbol != null && !symbol.equals("")) sb.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]></" + TAG_symbol + ">");
      if (marketType != null && !marketType.equals("")) sb.append("<" + TAG_marketType + "><![CDATA[" + marketType + "]]></" + TAG_marketType + ">");
      if (mbpMessage != null && !mbpMessage.equals("")) sb.append("<" + TAG_mbpMessage + "><![CDATA[" + mbpMessage + "]]></" + TAG_mbpMessage + ">");
      for(int i = 0; i < buyFilled; i++)
          if (buyQueue[i] != null) sb.append("<" + TAG_buyQueue + ">" + buyQueue[i].toXML() + "</" + TAG_buyQueue + ">");
      for(int i = 0; i < sellFilled; i++)
          if (sellQueue[i] != null) sb.append("<" + TAG_sellQueue + ">" + sellQueue[i].toXML() + "</" + TAG_sellQueue + ">");
      sb.append("</Class>");
      return sb.toString();
    }
}
