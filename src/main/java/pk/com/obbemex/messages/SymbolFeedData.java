/*
 * Keeps one symbol's quote snapshot (bid and ask, last trade, day open/high/low/average, turnover,
 * change and trade count) with a running interval open, high, low and turnover. It converts that
 * snapshot between a comma-separated text line, an XML fragment and in-place merges. The String
 * constructor reads exactly the field order that formatString writes, so the two must change
 * together. update copies a newer snapshot over this one, skipping sentinel or non-positive
 * values, and then widens the interval figures with the update's last trade price.
 * clearIntervalFeed resets the interval at once, while clearIntervalFeedOnUpdate defers that reset
 * to the start of the next update.
 */
package pk.com.obbemex.messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import pk.com.obbemex.util.Utility;

public class SymbolFeedData extends Feed {

    private static final long serialVersionUID = 100072;

    /**
     * Only assigned through setMarket, which rejects names MarketData.verifyName does not accept,
     * so the full and text constructors and update can all throw while setting it.
     */
    protected String market;
    protected String symbol;
    protected float buyPrice;
    protected int buyVolume;
    protected float sellPrice;
    protected int sellVolume;
    protected float lastTradePrice;
    protected int lastTradeVolume;
    protected int totalTurnover;
    protected float open;
    protected float high;
    protected float low;
    protected float average;
    protected float change;
    /**
     * Free text; the shorter constructors fill it with a single space.
     */
    protected String spot;

    //all variables for interval feed
    protected float intervalOpen;
    protected float intervalHigh;
    protected float intervalLow;
    /**
     * Turnover since the interval started, kept by update as totalTurnover minus
     * intervalOpenTurnover.
     */
    protected int intervalTurnover;
    /**
     * Total turnover at the start of the interval; zero means the next update takes its merged
     * total as the baseline.
     */
    protected int intervalOpenTurnover;

    /**
     * Set by clearIntervalFeedOnUpdate and cleared by clearIntervalFeed, which the next update
     * calls first whenever this is true.
     */
    protected boolean clearIntervalOnUpdate;

    protected Date lastTradeTimeStamp;
    protected int totalTrades;
    //Identifier
    public static final String TAG_identifier = "IDN";
    //Country
    public static final String TAG_country = "CNT";
    //Exchange
    public static final String TAG_exchange = "EXC";
    //Time Stamp
    public static final String TAG_timeStamp = "TST";
    //Market
    public static final String TAG_market = "MKT";
    //Symbol
    public static final String TAG_symbol = "SYM";
    //Buy Price
    public static final String TAG_buyPrice = "BPR";
    //Buy Volume
    public static final String TAG_buyVolume = "BVL";
    //Sell Price
    public static final String TAG_sellPrice = "SPR";
    //Sell Volume
    public static final String TAG_sellVolume = "SVL";
    //Last Trade Price
    public static final String TAG_lastTradePrice = "LTP";
    //Last Trade Volume
    public static final String TAG_lastTradeVolume = "LTV";
    //Last Trade Time
    public static final String TAG_lastTradeTime = "LTT";
    //Total Turnover
    public static final String TAG_totalTurnover = "TTO";
    //Open
    public static final String TAG_open = "OPN";
    //High
    public static final String TAG_high = "HGH";
    //Low
    public static final String TAG_low = "LOW";
    //Average
    public static final String TAG_average = "AVG";
    //Change
    public static final String TAG_change = "CHG";
    //Spot
    public static final String TAG_spot = "SPT";
    //Total Trades
    public static final String TAG_totalTrades = "TTR";

    /**
     * Delegates to the full constructor with a single-space spot, so the text form carries a
     * non-empty spot field.
     */
    public SymbolFeedData(int identifier, String country, String exchange, Date timeStamp,
                          String market, String symbol, float buyPrice, int buyVolume,
                          float sellPrice, int sellVolume, float lastTradePrice, int lastTradeVolume,
                          int totalTurnover, float open, float high, float low, float average,
                          float change, Date lastTradeTimeStamp, int totalTrades) {
        this(identifier, country, exchange, timeStamp,
        		market, symbol, buyPrice, buyVolume,
        	sellPrice, sellVolume, lastTradePrice, lastTradeVolume,
        	totalTurnover, open, high, low, average, change, " ", lastTradeTimeStamp, totalTrades);
    }

    /**
     * Like the constructor above, but also without a last trade time or trade count, which become
     * null and 0; formatString writes both as a single space.
     */
    public SymbolFeedData(int identifier, String country, String exchange, Date timeStamp,                        
                          String market, String symbol, float buyPrice, int buyVolume,
                          float sellPrice, int sellVolume, float lastTradePrice, int lastTradeVolume,
                          int totalTurnover, float open, float high, float low, float average,
                          float change) {
        this(identifier, country, exchange, timeStamp, 
        		market, symbol, buyPrice, buyVolume,
        	sellPrice, sellVolume, lastTradePrice, lastTradeVolume,
        	totalTurnover, open, high, low, average , change," ", null, 0);
    }

    /**
     * Constructor for the SymbolFeedData object.
     * The interval feed starts at the last trade price.
     */
    public SymbolFeedData(int identifier, String country, String exchange, Date timeStamp,
                          String market, String symbol, float buyPrice, int buyVolume, float sellPrice,
                          int sellVolume, float lastTradePrice, int lastTradeVolume, int totalTurnover,
                          float open, float high, float low, float average, float change,
                          String spot, Date lastTradeTimeStamp, int totalTrades) {
        // setMarket validates the market, so an unknown name throws IllegalArgumentException
        // before the interval fields are seeded. The interval starts with turnover 0 and a
        // baseline equal to the given total, so a later update reporting total 5300 after 5000
        // gives interval turnover 300.
        super();
        //setting identifier
        setIdentifier(identifier);
        //setting country
        setCountry(country);
        //setting exchange
        setExchange(exchange);
        //setting time stamp
        setTimeStamp(timeStamp);
        //setting market                
        setMarket(market);
         //set Symbol
        setSymbol(symbol);
        //set buy price
        setBuyPrice(buyPrice);
        //set buy volume
        setBuyVolume(buyVolume);
        //set sell price
        setSellPrice(sellPrice);
        //set sell volume
        setSellVolume(sellVolume);
        //set last trade price
        setLastTradePrice(lastTradePrice);
        //set last trade volume
        setLastTradeVolume(lastTradeVolume);
        //set total turn over
        setTotalTurnover(totalTurnover);
        //set open
        setOpen(open);
        //set high
        setHigh(high);
        //set low
        setLow(low);
        //set average
        setAverage(average);
        //set change
        setChange(change);
        //set spot
        setSpot(spot);

        //set interval open
        setIntervalOpen(getLastTradePrice());
        //set interval high
        setIntervalHigh(getLastTradePrice());
        //set interval low
        setIntervalLow(getLastTradePrice());
        //set interval turn over
        setIntervalTurnover(0);
        //set interval open turn over
        setIntervalOpenTurnover(totalTurnover);

        setLastTradeTimeStamp(lastTradeTimeStamp);
        setTotalTrades(totalTrades);

        // A new object has no pending interval clear; only clearIntervalFeedOnUpdate sets this.
        clearIntervalOnUpdate = false;

    }

    /**
     Parses a comma separated LLM message.
     @param  text LLM text representation
     */
    public SymbolFeedData(String text) {
        // Fields are read strictly by position in the order formatString writes them.
        // StringTokenizer skips empty fields, so a field written as nothing rather than a space
        // would shift every later value.
        try {
            StringTokenizer tokens = new StringTokenizer(text, ",");
            
            setCountry(tokens.nextToken());
            setExchange(tokens.nextToken());
            // The third field holds the LLT or LLM tag written by formatString and goes to the
            // String form of setIdentifier.
            setIdentifier(tokens.nextToken());
            // A blank or unparsable time becomes null here instead of failing the parse.
            setTimeStamp(formatDate(tokens.nextToken()));
            setSymbol(tokens.nextToken());

            //last trade price
            setLastTradePrice(Utility.parseFloat(tokens.nextToken(), 0));
            //last trade volume
            setLastTradeVolume(Utility.parseInt(tokens.nextToken(), 0));
            // An unknown market throws, and through the outer catch that fails the whole parse.
            setMarket(tokens.nextToken());

            setBuyPrice(Utility.parseFloat(tokens.nextToken(), 0));
            setSellPrice(Utility.parseFloat(tokens.nextToken(), 0));
            setBuyVolume(Utility.parseInt(tokens.nextToken(), 0));
            setSellVolume(Utility.parseInt(tokens.nextToken(), 0));
            setOpen(Utility.parseFloat(tokens.nextToken(), 0));

            setTotalTurnover(Utility.parseInt(tokens.nextToken(), 0));

            //high
            setHigh(Utility.parseFloat(tokens.nextToken(), 0));
            //low
            setLow(Utility.parseFloat(tokens.nextToken(), 0));
            //average
            setAverage(Utility.parseFloat(tokens.nextToken(), 0));

            //skipped field
            tokens.nextToken();

            //change
            setChange(Utility.parseFloat(tokens.nextToken(), 0));

            //spot
            setSpot(tokens.nextToken());

            // Each interval field has its own catch, so a bad or missing value there becomes 0
            // instead of reaching the outer catch.
            try {
                //interval open
                setIntervalOpen(Utility.parseFloat(tokens.nextToken(), 0));
            }
            catch (Exception ex) {
                setIntervalOpen(0);
            }

            try {
                //interval high
                setIntervalHigh(Utility.parseFloat(tokens.nextToken(), 0));
            }
            catch (Exception ex1) {
                setIntervalHigh(0);
            }
            try {
                setIntervalLow(Utility.parseFloat(tokens.nextToken(), 0));

            }
            catch (Exception ex2) {
                setIntervalLow(0);

            }
            try {
                setIntervalTurnover(Utility.parseInt(tokens.nextToken(), 0));

            }
            catch (Exception ex3) {
                setIntervalTurnover(0);

            }

            // Example: total turnover 5000 with interval turnover 1200 gives a baseline of 3800,
            // so a later update reporting total 5600 makes interval turnover 1800.
            try {
                // The interval open turnover is not in the text form, so it is taken as the total
                // turnover just parsed less the interval turnover already in it.
                setIntervalOpenTurnover(getTotalTurnover() - getIntervalTurnover());
            }
            catch (Exception ex4) {
                setIntervalOpenTurnover(0);
            }

            // The last two fields have no fallback, so if the line ends before them the outer
            // catch turns the failure into IllegalArgumentException; the trailing END_MESSEGE
            // token is left unread.
            setLastTradeTimeStamp(formatDate(tokens.nextToken()));

            setTotalTrades(Utility.parseInt(tokens.nextToken(), 0));


        }
        catch (Exception exp) {
            // Every failure, including running out of tokens, surfaces as IllegalArgumentException
            // carrying only the original message.
            throw new IllegalArgumentException(exp.getMessage());
        }
    }

    /**
     * Leaves every field at its default, with market unset and no pending interval clear.
     */
    public SymbolFeedData() {
    }

    /**
     * Merges a newer snapshot into this one. Header fields, market and symbol are always copied.
     * Other fields change only when the update carries a real value: -1 marks an unchanged bid or
     * ask, -99999 an unchanged change, and null an unchanged last trade time. Zero or negative
     * marks an unchanged last trade, turnover, open, high, low, average or trade count. The
     * interval figures are then extended with the update's last trade price.
     */
    public void update(SymbolFeedData updatefeed, boolean requestIdentifier) {
        // A pending clear runs first, so this update starts a fresh interval: its price becomes
        // the interval open, and its turnover above the previous total becomes the interval
        // turnover.
        if (clearIntervalOnUpdate) {
            clearIntervalFeed();
        }

        //updating header fields
        setIdentifier(updatefeed.getIdentifier());
        setCountry(updatefeed.getCountry());
        setExchange(updatefeed.getExchange());
        setTimeStamp(updatefeed.getTimeStamp());

        // setMarket throws on an unknown market after the identifier, country, exchange and time
        // stamp have already been overwritten.
        setMarket(updatefeed.getMarket());
        setSymbol(updatefeed.getSymbol());

        // Only -1 keeps the old bid; 0 or any other value, negative ones included, is copied.
        if (updatefeed.getBuyPrice() != -1)
        {
            setBuyPrice(updatefeed.getBuyPrice());
        }
        if (updatefeed.getSellPrice() != -1)
        {
            setSellPrice(updatefeed.getSellPrice());
        }
        if (updatefeed.getBuyVolume() != -1)
        {
            setBuyVolume(updatefeed.getBuyVolume());
        }
        if (updatefeed.getSellVolume() != -1)
        {
            setSellVolume(updatefeed.getSellVolume());
        }
        // Unlike bid and ask, a zero or negative last trade price is treated as absent here.
        if (updatefeed.getLastTradePrice() > 0)
        {
            setLastTradePrice(updatefeed.getLastTradePrice());
        }
        if (updatefeed.getLastTradeVolume() > 0)
        {
            setLastTradeVolume(updatefeed.getLastTradeVolume());
        }
        if (updatefeed.getLastTradeTimeStamp() != null)
        {
            setLastTradeTimeStamp(updatefeed.getLastTradeTimeStamp());
        }
        if (updatefeed.getTotalTurnover() > 0)
        {
            setTotalTurnover(updatefeed.getTotalTurnover());
        }
        if (updatefeed.getOpen() > 0)
        {
            setOpen(updatefeed.getOpen());
        }
        if (updatefeed.getHigh() > 0)
        {
            setHigh(updatefeed.getHigh());
        }
        if (updatefeed.getLow() > 0)
        {
            setLow(updatefeed.getLow());
        }
        if (updatefeed.getAverage() > 0)
        {
            setAverage(updatefeed.getAverage());
        }
        // A change of 0 is copied, since only -99999 marks it as absent.
        if (updatefeed.getChange() != -99999)
        {
            setChange(updatefeed.getChange());
        }
        if (updatefeed.getTotalTrades() > 0)
        {
            setTotalTrades(updatefeed.getTotalTrades());
        }
        //update interval open
        if (intervalOpen == 0)
        {
            // Zero marks an unset interval open. It is taken from the update's own last price even
            // when that price was ignored above, so a price of 0 leaves the open unset until a
            // later update.
            intervalOpen = updatefeed.getLastTradePrice();
        }
        //update interval high
        if (intervalHigh == 0)
        {
            intervalHigh = updatefeed.getLastTradePrice();
        }
        else
        {
            // The high only rises: with high 10.5, a price of 10.8 moves it to 10.8 and 10.2
            // leaves it.
            if (intervalHigh < updatefeed.getLastTradePrice())
            {
                intervalHigh = updatefeed.getLastTradePrice();
            }
        }
        //update interval low
        if (intervalLow == 0)
        {
            intervalLow = updatefeed.getLastTradePrice();
        }
        else
        {
            // Non-positive prices are skipped so a missing trade price cannot become the low: with
            // low 10.5, a price of 0 leaves it and 10.2 lowers it.
            if (updatefeed.getLastTradePrice() > 0 && intervalLow > updatefeed.getLastTradePrice())
            {
                intervalLow = updatefeed.getLastTradePrice();
            }
        }
        if (intervalOpenTurnover == 0)
        {
            // With no baseline yet, the current total, already merged from this update, becomes
            // the baseline, which makes this update's interval turnover 0.
            intervalOpenTurnover = getTotalTurnover();
        }
        // Uses the merged total, so an update whose turnover was ignored as non-positive leaves
        // interval turnover at the previous total minus the baseline.
        intervalTurnover = getTotalTurnover() - intervalOpenTurnover;
    }


    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMarket(String market) {

        // Only names MarketData.verifyName accepts are stored; otherwise the field keeps its old
        // value and IllegalArgumentException is thrown.
        if (MarketData.verifyName(market)) {
            this.market = market;
        }
        else {
            throw new IllegalArgumentException("Unidentifiable market name: ");
        }

    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyVolume(int buyVolume) {
        this.buyVolume = buyVolume;
    }

    public void setSellVolume(int sellVolume) {
        this.sellVolume = sellVolume;
    }

    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setLastTradePrice(float lastTradePrice) {
        this.lastTradePrice = lastTradePrice;
    }

    public void setLastTradeVolume(int lastTradeVolume) {
        this.lastTradeVolume = lastTradeVolume;
    }

    public void setTotalTurnover(int totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public void setHigh(float high) {
        this.high = high;

    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setChange(float change) {
        this.change = change;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    /**
     *
     * @param intervalOpen float
     */
    public void setIntervalOpen(float intervalOpen) {
        this.intervalOpen = intervalOpen;
    }

    public void setIntervalHigh(float intervalHigh) {
        this.intervalHigh = intervalHigh;
    }

    public void setIntervalLow(float intervalLow) {
        this.intervalLow = intervalLow;
    }

    public void setIntervalTurnover(int intervalTurnover) {
        this.intervalTurnover = intervalTurnover;
    }

    public void setIntervalOpenTurnover(int intervalOpenTurnover) {
        this.intervalOpenTurnover = intervalOpenTurnover;
    }

    public void setLastTradeTimeStamp(Date lastTradeTimeStamp) {
        this.lastTradeTimeStamp = lastTradeTimeStamp;
    }

    public void setTotalTrades(int totalTrades) {
        this.totalTrades = totalTrades;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getMarket() {
        return market;
    }

    public int getBuyVolume() {
        return buyVolume;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public int getSellVolume() {
        return sellVolume;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public float getLastTradePrice() {
        return lastTradePrice;
    }

    public int getLastTradeVolume() {
        return lastTradeVolume;
    }

    public int getTotalTurnover() {
        return totalTurnover;
    }

    public float getOpen() {
        return open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getAverage() {
        return average;
    }

    public float getChange() {
        return change;
    }

    public String getSpot() {
        return spot;
    }

    /**
     *
     * @return float
     */
    public float getIntervalOpen() {
        return intervalOpen;
    }

    public float getIntervalHigh() {
        return intervalHigh;
    }

    public float getIntervalLow() {
        return intervalLow;
    }

    public int getIntervalTurnover() {
        return intervalTurnover;
    }

    public int getIntervalOpenTurnover() {
        return intervalOpenTurnover;
    }

    public Date getLastTradeTimeStamp() {
        return lastTradeTimeStamp;
    }

    public int getTotalTrades() {
        return totalTrades;
    }

    /**
     * Defers the reset to the start of the next update instead of clearing now, so the interval
     * fields stay readable until then.
     */
    public void clearIntervalFeedOnUpdate() {
        clearIntervalOnUpdate = true;
    }

    /**
     * Zero open, high and low mark them unset so the next update seeds them from its last trade
     * price. The baseline becomes the current total, so with total 8000 a next update reporting
     * 8300 gives interval turnover 300.
     */
    public void clearIntervalFeed() {
        setIntervalOpen(0);
        setIntervalHigh(0);
        setIntervalLow(0);
        setIntervalTurnover(0);
        setIntervalOpenTurnover(totalTurnover);
        clearIntervalOnUpdate = false;
    }

    /**
     * Writes the comma-separated line the String constructor parses, field for field, ending with
     * an END_MESSEGE token and a trailing comma.
     */
    public String formatString() {
        String tag = null;
        
        // identifier is inherited; 2 yields the LLT tag and every other value LLM, and the parser
        // hands the tag back to setIdentifier.
        if (identifier == 2) {
            tag = "LLT";
        }
        else {
            tag = "LLM";
        }
        
        // The literal 0 fills the slot the parser skips. change is appended raw, so a zero change
        // is written as 0.0 rather than blank, while other zero numbers and null dates become a
        // single space.
        return (new StringBuilder().append(country).append(",").append(exchange).append(",").append(
                tag).append(",").append(formatDate(timeStamp)).append(",").append(symbol).append(",").
                append(formatFloat(lastTradePrice)).append(",").append(formatInt(lastTradeVolume)).append(",").
                append(market).append(",").append(formatFloat(buyPrice)).append(",").append(formatFloat(
                sellPrice)).append(",").append(formatInt(buyVolume)).append(",").append(formatInt(
                sellVolume)).append(",").append(formatFloat(open)).append(",").append(formatInt(
                totalTurnover)).append(",").append(formatFloat(high)).append(",").append(formatFloat(
                low)).append(",").append(formatFloat(average)).append(",").append(0).append(",").
                append(change).append(",").append(spot).append(",").append(formatFloat(intervalOpen)).
                append(",").append(formatFloat(intervalHigh)).append(",").append(formatFloat(
                intervalLow)).append(",").append(formatInt(intervalTurnover)).append(",").append(
                formatDate(lastTradeTimeStamp)).append(",").append(formatInt(totalTrades)).append(",").
                append("END_MESSEGE").append(",").toString());
    }

    /**
     * Zero becomes a single space so the field is never empty, which StringTokenizer would skip;
     * 12.5 becomes 12.5.
     */
    public String formatFloat(float value) {
        if (value == 0) {
            return " ";
        }
        return (new StringBuilder().append(value).toString());
    }

    /**
     * Same rule as formatFloat for ints: 0 gives a single space and 250 gives 250.
     */
    public String formatInt(int value) {
        if (value == 0) {
            return " ";
        }
        return (new StringBuilder().append(value).toString());
    }

    /**
     * Produces a 14-digit year-month-day-hour-minute-second string; null becomes a single space,
     * which formatDate(String) maps back to null.
     */
    public String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setLenient(false);
        if (date == null) {
            return " ";
        }
        else {
            return sdf.format(date);
        }
    }

    /**
     * Non-lenient parsing rejects out-of-range parts such as a month of 13. A blank or empty
     * string gives null, and so does any parse failure, which is also printed to standard output.
     * A null argument throws NullPointerException, which is not caught here.
     */
    public Date formatDate(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.setLenient(false);
            if (dateString.equals(" ") || dateString.equals("")) {
                return null;
            }
            Date d = sdf.parse(dateString);
            return d;
        }
        catch (ParseException ex) {
            System.out.println("Unable to parse date:'" + dateString + "' " + ex.getMessage());
            return null;
        }
    }

    /**
     returns XML representation
     @return string
     */
    public String toXML() {

        StringBuffer buf = new StringBuffer(50);

        buf.append("<Class name=\"SymbolFeedData\">");
        //Identifier
        buf.append("<").append(TAG_identifier).append(">").append(identifier).append("</").append(
                TAG_identifier).append(">");

        //Country
        if (country != null && !country.equals("")) {
            buf.append("<" + TAG_country + "><![CDATA[");
            buf.append(country);
            buf.append("]]>");
            buf.append("</").append(TAG_country).append(">");
        }
        //Exchange
        if (exchange != null && !exchange.equals("")) {
            buf.append("<" + TAG_exchange + "><![CDATA[");
            buf.append(exchange);
            buf.append("]]>");
            buf.append("</").append(TAG_exchange).append(">");
        }
        //Time Stamp
        buf.append("<").append(TAG_timeStamp).append(">").append(formatDate(timeStamp)).append("</").append(
                TAG_timeStamp).append(">");
        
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

        buf.append("<").append(TAG_buyPrice).append(">").append(buyPrice).append("</").append(
                TAG_buyPrice).append(">");
        buf.append("<").append(TAG_buyVolume).append(">").append(buyVolume).append("</").append(
                TAG_buyVolume).append(">");
        buf.append("<").append(TAG_sellPrice).append(">").append(sellPrice).append("</").append(
                TAG_sellPrice).append(">");
        buf.append("<").append(TAG_sellVolume).append(">").append(sellVolume).append("</").append(
                TAG_sellVolume).append(">");
        buf.append("<").append(TAG_lastTradePrice).append(">").append(lastTradePrice).append("</").append(
                TAG_lastTradePrice).append(">");
        buf.append("<").append(TAG_lastTradeVolume).append(">").append(lastTradeVolume).append("</").append(
                TAG_lastTradeVolume).append(">");
        // A null last trade time is written as a single space by formatDate.
        buf.append("<").append(TAG_lastTradeTime).append(">").append(formatDate(lastTradeTimeStamp)).
                append("</").append(TAG_lastTradeTime).append(">");
        buf.append("<").append(TAG_totalTurnover).append(">").append(totalTurnover).append("</").append(
                TAG_totalTurnover).append(">");
        buf.append("<").append(TAG_open).append(">").append(open).append("</").append(TAG_open).append(">");
        buf.append("<").append(TAG_high).append(">").append(high).append("</").append(TAG_high).append(">");
        buf.append("<").append(TAG_low).append(">").append(low).append("</").append(TAG_low).append(">");
        buf.append("<").append(TAG_average).append(">").append(average).append("</").append(TAG_average).
                append(">");
        buf.append("<").append(TAG_change).append(">").append(change).append("</").append(TAG_change).append(">");
        //Spot
        if (spot != null && !spot.equals("")) {
            buf.append("<" + TAG_spot + "><![CDATA[");
            buf.append(spot);
            buf.append("]]>");
            buf.append("</").append(TAG_spot).append(">");
        }
        buf.append("<").append(TAG_totalTrades).append(">").append(totalTrades).append("</").append(
                TAG_totalTrades).append(">");

        buf.append("</Class>");

        return buf.toString();
    }
}
