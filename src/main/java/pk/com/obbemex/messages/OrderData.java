/*
 * Serializable record of one order: its number and time, market and symbol, prices, volumes, the
 * buy and sell parties with their house order numbers, side, post, after-hour flag, exchange and
 * multiplier, with an XML form keyed by three-letter tags. The full constructor sends every
 * argument through its setter, so the side check in setSide applies at construction; the shorter
 * constructor delegates to it with fixed post and after-hour values. getHouseOrderNumber and
 * getSideName both derive their result from side, and toXML reads every field, so the time stamp
 * and expiry date must be set before it is called.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

public class OrderData implements Serializable
{
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * OrderData streams fail to deserialize into this class.
     */
    private static final long serialVersionUID = 100051L;
    /**
     * order number
     * 
     * @uml.property name="number"
     */
    protected int         number;
    /**
     * time order was placed
     * 
     * @uml.property name="timeStamp"
     */
    protected Date        timeStamp;
    /**
     * market for which order is placed
     * 
     * @uml.property name="market"
     */
    protected String      market;
    /**
     * symbol for witch order is placed
     * 
     * @uml.property name="symbol"
     */
    protected String      symbol;
    /**
     * price quotation of order
     * 
     * @uml.property name="price"
     */
    protected float       price;
    /**
     * triggerPrice price quotation of order
     * 
     * @uml.property name="triggerPrice"
     */
    protected float       triggerPrice;
    /**
     * expiry date of order
     * 
     * @uml.property name="expiryDate"
     */
    protected Date        expiryDate;
    /**
     * buyer of order
     * 
     * @uml.property name="buyClient"
     */
    protected String      buyClient;
    /**
     * buyer house order number
     * 
     * @uml.property name="buyOrderNumber"
     */
    protected int         buyOrderNumber;
    /**
     * seller of order
     * 
     * @uml.property name="sellClient"
     */
    protected String      sellClient;
    /**
     * seller house order number
     * 
     * @uml.property name="sellOrderNumber"
     */
    protected int         sellOrderNumber;
    /**
     * order properties
     * 
     * @uml.property name="property"
     */
    protected int         property;
    /**
     * order type
     * 
     * @uml.property name="orderType"
     */
    protected int         orderType;
    /**
     * volume
     * 
     * @uml.property name="volume"
     */
    protected int         volume;
    /**
     * executed volume
     * 
     * @uml.property name="executedVolume"
     */
    protected int         executedVolume;
    /**
     * disclosed volume
     * 
     * @uml.property name="disclosedVolume"
     */
    protected int         disclosedVolume;
    /**
     * indicates whether client is the buyer or seller
     * 
     * @uml.property name="side"
     */
    protected int         side;
    /**
     * reference number of intermediary
     * 
     * @uml.property name="refNumber"
     */
    protected String      refNumber;
    /**
     * UIN of non intermediary client
     * 
     * @uml.property name="clientUIN"
     */
    protected String      clientUIN;
    /**
     * post
     * 
     * @uml.property name="post"
     */
    protected int         post;
    /**
     * after hour order indication
     * 
     * @uml.property name="afterHourOrder"
     */
    protected int         afterHourOrder;
    /**
     * exchange Name
     * 
     * @uml.property name="exchange"
     */
    protected String      exchange;
    /**
     * multiplier
     * 
     * @uml.property name="multiplier"
     */
    protected int         multiplier;

    /**
     * Creates a new OrderData object.
     */
    public OrderData(int number, Date timeStamp, String market, String symbol,
                     float price, float triggerPrice, Date expiryDate,
                     String buyClient, int buyOrderNumber, String sellClient,
                     int sellOrderNumber, int property, int orderType,
                     int volume, int executedVolume, int disclosedVolume,
                     int side, String refNumber, String clientUIN, int post,
                     int afterHourOrder, String exchange, int multiplier)
    {
        // Fields are set through the setters rather than assigned directly; only setSide checks
        // its input, so it is the one call here that can make construction fail.
        setNumber(number);
        setTimeStamp(timeStamp);
        setMarket(market);
        setSymbol(symbol);
        setPrice(price);
        setTriggerPrice(triggerPrice);
        setExpiryDate(expiryDate);
        setBuyClient(buyClient);
        setBuyOrderNumber(buyOrderNumber);
        setSellClient(sellClient);
        setSellOrderNumber(sellOrderNumber);
        setProperty(property);
        setOrderType(orderType);
        setVolume(volume);
        setExecutedVolume(executedVolume);
        setDisclosedVolume(disclosedVolume);
        // A side other than 0, 1 or 4, such as 2, throws IllegalArgumentException, and the
        // half-built object is never returned.
        setSide(side);
        setRefNumber(refNumber);
        setClientUIN(clientUIN);
        setPost(post);
        setAfterHourOrder(afterHourOrder);
        setExchange(exchange);
        setMultiplier(multiplier);
    }

    /**
     * Creates a new OrderData object with post set to 1 and after hour order set to 0.
     */
    public OrderData(int number, Date timeStamp, String market, String symbol,
                     float price, float triggerPrice, Date expiryDate,
                     String buyClient, int buyOrderNumber, String sellClient,
                     int sellOrderNumber, int property, int orderType,
                     int volume, int executedVolume, int disclosedVolume,
                     int side, String refNumber, String clientUIN,
                     String exchange, int multiplier)
    {
        // Argument order matches the full constructor with post and afterHourOrder dropped; the
        // literals 1 and 0 fill those two positions between clientUIN and exchange.
        this(number, timeStamp, market, symbol, price, triggerPrice, expiryDate,
             buyClient, buyOrderNumber, sellClient, sellOrderNumber, property,
             orderType, volume, executedVolume, disclosedVolume, side,
             refNumber, clientUIN, 1, 0,
             exchange, multiplier);
    }

    /**
     * Leaves every field at its Java default: numbers 0, strings and dates null, side 0. toXML
     * calls toString on both dates, so setTimeStamp and setExpiryDate must be called before it.
     */
    public OrderData()
    {
    }

    public void setNumber(int newVal)
    {
        number = newVal;
    }

    public void setTimeStamp(Date newVal)
    {
        timeStamp = newVal;
    }

    public void setMarket(String newVal)
    {
        market = newVal;
    }

    public void setSymbol(String newVal)
    {
        symbol = newVal;
    }

    public void setPrice(float newVal)
    {
        price = newVal;
    }

    public void setTriggerPrice(float newVal)
    {
        triggerPrice = newVal;
    }

    public void setExpiryDate(Date newVal)
    {
        expiryDate = newVal;
    }

    public void setBuyClient(String newVal)
    {
        buyClient = newVal;
    }

    public void setBuyOrderNumber(int newVal)
    {
        buyOrderNumber = newVal;
    }

    public void setSellClient(String newVal)
    {
        sellClient = newVal;
    }

    public void setSellOrderNumber(int newVal)
    {
        sellOrderNumber = newVal;
    }

    public void setProperty(int newVal)
    {
        property = newVal;
    }

    public void setOrderType(int newVal)
    {
        orderType = newVal;
    }

    public void setVolume(int newVal)
    {
        // Stored as given; zero and negative volumes are not rejected.
        volume = newVal;
    }

    public void setExecutedVolume(int newVal)
    {
        // Not compared with volume, so an executed volume larger than the order volume is
        // accepted.
        executedVolume = newVal;
    }

    public void setDisclosedVolume(int newVal)
    {
        // Likewise unchecked against volume.
        disclosedVolume = newVal;
    }

    public void setSide(int newVal)
    {
        // Accepts only 0, 1 and 4; anything else throws and leaves side unchanged.
        if (newVal == 0 || newVal == 1 || newVal == 4)

            side = newVal;
        else
            throw (new IllegalArgumentException(
                    "Invalid order side, should be either BID or OFFER."));
    }

    /**
     * @param p
     *                The multiplier to set.
     * 
     * @uml.property name="multiplier"
     */
    public void setMultiplier(int p)
    {
        // Stored as given with no range check.
        multiplier = p;
    }

    /**
     * @return Returns the multiplier.
     * 
     * @uml.property name="multiplier"
     */
    public int getMultiplier()
    {
        return multiplier;
    }

    public int getNumber()
    {
        return number;
    }

    public String getMarket()
    {
        return market;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public int getSide()
    {
        return side;
    }

    public String getSideName()
    {
        // side is used directly as the index into OrderMessage.sideNames, so that array needs an
        // entry at every stored side, including 4; an index past its end throws
        // ArrayIndexOutOfBoundsException.
        return OrderMessage.sideNames[side];
    }

    public float getPrice()
    {
        return price;
    }

    public float getTriggerPrice()
    {
        return triggerPrice;
    }

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    public String getBuyClient()
    {
        return buyClient;
    }

    public int getBuyOrderNumber()
    {
        return buyOrderNumber;
    }

    public String getSellClient()
    {
        return sellClient;
    }

    public int getSellOrderNumber()
    {
        return sellOrderNumber;
    }

    public Date getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Picks the house order number for the client's side of the order. Of the sides setSide
     * accepts, 0 returns buyOrderNumber, 1 returns sellOrderNumber and 4 reaches the exception.
     * Example: side 1 with sellOrderNumber 42 returns 42.
     */
    public int getHouseOrderNumber()
    {
        // sides 0 and 3 use the buy order number, sides 1 and 2 the sell order number
        if (side == 0 || side == 3)
            return (getBuyOrderNumber());
        if (side == 1 || side == 2)
            return (getSellOrderNumber());
        // Any side outside 0 to 3 ends here, so callers get an unchecked RuntimeException rather
        // than a sentinel value.
        throw (new RuntimeException("Cross order"));
    }

    public int getProperty()
    {
        return property;
    }

    public int getOrderType()
    {
        return orderType;
    }

    public int getVolume()
    {
        return volume;
    }

    public int getExecutedVolume()
    {
        return executedVolume;
    }

    public int getDisclosedVolume()
    {
        return disclosedVolume;
    }

    /**
     * @param p
     *                The refNumber to set.
     * 
     * @uml.property name="refNumber"
     */
    public void setRefNumber(String p)
    {
        refNumber = p;
    }

    /**
     * @return Returns the refNumber.
     * 
     * @uml.property name="refNumber"
     */
    public String getRefNumber()
    {
        return refNumber;
    }

    /**
     * @param p
     *                The clientUIN to set.
     * 
     * @uml.property name="clientUIN"
     */
    public void setClientUIN(String p)
    {
        clientUIN = p;
    }

    /**
     * @return Returns the clientUIN.
     * 
     * @uml.property name="clientUIN"
     */
    public String getclientUIN()
    {
        return clientUIN;
    }

    /**
     * @param p
     *                The post to set.
     * 
     * @uml.property name="post"
     */
    public void setPost(int p)
    {
        post = p;
    }

    /**
     * @return Returns the post.
     * 
     * @uml.property name="post"
     */
    public int getPost()
    {
        return post;
    }

    public void setAfterHourOrder(int newVal)
    {
        // Stored without a range check; the shorter constructor sets it to 0.
        afterHourOrder = newVal;
    }

    /**
     * @return Returns the afterHour.
     */
    public int getAfterHourOrder()
    {
        return afterHourOrder;
    }

    /**
     * @return Returns the exchange.
     */
    public String getExchange()
    {
        return exchange;
    }

    /**
     * @param exchange
     *                The exchange to set.
     */
    public void setExchange(String exchange)
    {
        this.exchange = exchange;
    }

    /**
     * Three-letter element names used by toXML; whatever reads this XML must use the same strings,
     * so renaming one changes the output format.
     */
    public static final String TAG_number = "NUM";
    public static final String TAG_timeStamp = "TST";
    public static final String TAG_market = "MKT";
    public static final String TAG_symbol = "SYM";
    public static final String TAG_price = "PRC";
    public static final String TAG_triggerPrice = "TPR";
    public static final String TAG_expiryDate = "EDT";
    public static final String TAG_buyClient = "BCL";
    public static final String TAG_buyOrderNumber = "BON";
    public static final String TAG_sellClient = "SCL";
    public static final String TAG_sellOrderNumber = "SON";
    public static final String TAG_property = "PRP";
    public static final String TAG_orderType = "OTY";
    public static final String TAG_volume = "VOL";
    public static final String TAG_executedVolume = "EVL";
    public static final String TAG_disclosedVolume = "DVL";
    public static final String TAG_side = "SDE";
    public static final String TAG_refNumber = "REF";
    public static final String TAG_clientUIN = "CUI";
    public static final String TAG_post = "PST";
    public static final String TAG_afterHourOrder = "AHO";
    public static final String TAG_exchange = "EXC";
    public static final String TAG_multiplier = "MUL";

    public String toXML()
    {
        // Writes one flat element per field inside a Class wrapper, in a fixed order from number
        // to multiplier. Ints and floats go through StringBuffer.append, so a price of 12.5f
        // becomes <PRC>12.5</PRC>.
        StringBuffer buff = new StringBuffer("<Class name=\"OrderData\">");
        buff.append("<").append(TAG_number).append(">").append(number).append(
                    "</").append(TAG_number).append(">");
        // Date.toString gives the JVM's fixed default pattern with time zone, not the configurable
        // Feed.DATE_FORMAT used elsewhere; timeStamp must be non-null here.
        buff.append("<").append(TAG_timeStamp).append(">").append(
                    timeStamp.toString()).append("</").append(TAG_timeStamp).
                    append(">");
        // Free-text fields are wrapped in CDATA and dropped when null or empty, so an empty market
        // produces no MKT element at all.
        if (market != null && !market.equals(""))
            buff.append("<").append(TAG_market).append("><![CDATA[").append(
                        market).append("]]>").append("</").append(TAG_market).
                        append(">");
        if (symbol != null && !symbol.equals(""))
        {
            buff.append("<").append(TAG_symbol).append("><![CDATA[").append(
                        symbol).append("]]>").append("</").append(TAG_symbol).
                        append(">");
        }

        // multiplier is appended after clientUIN
        buff.append("<").append(TAG_price).append(">").append(price).append("</").
                    append(TAG_price).append(">");
        buff.append("<").append(TAG_triggerPrice).append(">").append(
                    triggerPrice).append("</").append(TAG_triggerPrice).append(
                    ">");
        // expiryDate is also required to be non-null, since toString is called on it directly.
        buff.append("<").append(TAG_expiryDate).append(">").append(
                    expiryDate.toString()).append("</").append(TAG_expiryDate).
                    append(">");
        if (buyClient != null && !buyClient.equals(""))
        {
            buff.append("<").append(TAG_buyClient).append("><![CDATA[").append(
                        buyClient).
                        append("]]>").append("</").append(TAG_buyClient).
                        append(">");
        }
        // Order numbers are always written, even when the matching client element was skipped; an
        // order with no buy client and an unset number still emits <BON>0</BON>.
        buff.append("<").append(TAG_buyOrderNumber).append(">").append(
                    buyOrderNumber).append("</").append(TAG_buyOrderNumber).
                    append(">");
        if (sellClient != null && !sellClient.equals(""))
        {
            buff.append("<").append(TAG_sellClient).append("><![CDATA[").append(
                        sellClient).
                        append("]]>").append("</").append(TAG_sellClient).
                        append(">");
        }
        buff.append("<").append(TAG_sellOrderNumber).append(">").append(
                    sellOrderNumber).append("</").append(TAG_sellOrderNumber).
                    append(">");
        buff.append("<").append(TAG_property).append(">").append(property).append(
                    "</").append(TAG_property).append(">");
        buff.append("<").append(TAG_orderType).append(">").append(orderType).append(
                    "</").append(TAG_orderType).append(">");
        buff.append("<").append(TAG_volume).append(">").append(volume).append(
                    "</").append(TAG_volume).append(">");
        buff.append("<").append(TAG_executedVolume).append(">").append(
                    executedVolume).append("</").append(TAG_executedVolume).
                    append(">");
        buff.append("<").append(TAG_disclosedVolume).append(">").append(
                    disclosedVolume).append("</").append(TAG_disclosedVolume).
                    append(">");
        buff.append("<").append(TAG_side).append(">").append(side).append("</").
                    append(TAG_side).append(">");
        // refNumber and clientUIN are written as they are, with no CDATA and no null check;
        // StringBuffer.append writes a null String as the four characters null.
        buff.append("<").append(TAG_refNumber).append(">").append(refNumber).
                    append("</").
                    append(TAG_refNumber).append(">");
        buff.append("<").append(TAG_clientUIN).append(">").append(clientUIN).
                    append("</").
                    append(TAG_clientUIN).append(">");
        buff.append("<").append(TAG_post).append(">").append(post).append(
                    "</").append(TAG_post).append(">");
        buff.append("<").append(TAG_afterHourOrder).append(">").append(
                    afterHourOrder).append("</").append(TAG_afterHourOrder).
                    append(">");
        // exchange follows the same rule as the other free-text fields: CDATA when present, no
        // element when null or empty.
        if (exchange != null && !exchange.equals(""))
        {
            buff.append("<").append(TAG_exchange).append("><![CDATA[").append(
                        exchange).append("]]>").append("</").append(TAG_exchange).
                        append(">");
        }
        // multiplier is the last element and is always written, 0 included.
        buff.append("<").append(TAG_multiplier).append(">").append(multiplier).
                    append("</").append(TAG_multiplier).append(">");
        buff.append("</Class>");
        return (buff.toString());
    }
}
