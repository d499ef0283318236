package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The order message represents a newly introduced order, an order modification
 * or an order cancellation.
 */

public class OrderMessage extends Message
{
    private static final long serialVersionUID = 100052;

    /** New Order Command */
    public static final int NEW = 0;
    /** Order Amendment Command */
    public static final int MODIFY = 1;
    /** Order Cancellation Command */
    public static final int CANCEL = 2;
    /** Order Suspension Command */
    public static final int SUSPEND = 3;
    /** Order Resumption Command */
    public static final int RESUME = 4;
    /** The actions names array; Correlate this to "action" field */
    public static final String actionNames[] = { "NEW", "MODIFY", "CANCEL",
            "SUSPEND", "RESUME" };

    /** Order BID Side */
    public static final int BID = 0;
    /** Order OFFER Side */
    public static final int OFFER = 1;
    /** Order HIT Side */
    public static final int HIT = 2;
    /** Order TAKE Side */
    public static final int TAKE = 3;
    /** Order CROSS Side */
    public static final int CROSS = 4;
    /** The side names array; Correlate this to "side" field */
    public static final String sideNames[] = { "BUY", "SELL", "HIT", "TAKE",
            "CROSS" };

    /** Order NONE Property */
    public static final int NONE = 0;
    /** Order ALL_OR_NONE Property */
    public static final int ALL_OR_NONE = 1;
    /** Order FILL_OR_KILL Property */
    public static final int FILL_OR_KILL = 2;
    /** Order MARKET Type */
    public static final int MARKET = 3;
    /** Order LIMIT Type */
    public static final int LIMIT = 4;
    /** Order STOP_LOSS Type */
    public static final int STOP_LOSS = 5;
    /** Order MARKET_IF_TOUCH Type */
    public static final int MARKET_IF_TOUCH = 6;
    /** Order UNPRICED Type */
    public static final int UNPRICED = 7;
    /** Order SHORT SELL Type */
    public static final int SHORT_SELL = 8;
    /** Order LEVERAGE BUY Type */
    public static final int LEVERAGE_BUY = 9;
    /** Order STOP LOSS MARKET Type */
    public static final int STOP_LOSS_MARKET = 10;
    /** The properties names array; Correlate this to "property" field */
    public static final String propertyNames[] = { "NONE", "AON", "FOK",
            "MARKET", "LIMIT", "STOP LOSS", "MIT", "UPR", "SHORT SELL",
            "LEVERAGE BUY" ,"S/L MARKET"};

    /** Message for invalid order side */
    public static final String INVALID_SIDE = "Invalid order side, should be either BID or OFFER.";
    /** Message for invalid order property */
    public static final String INVALID_PROPERTY = "Invalid order property, should be either NONE, ALL OR NONE or FILL OR KILL.";
    /** Message for invalid order type */
    public static final String INVALID_TYPE = "Invalid order type, should be either MARKET, LIMIT or STOP_LOSS.";

    /** User ID */
    protected String userId;
    /** Action to be performed, e.g. NEW, MODIFY, CANCEL, SUSPEND or RESUME */
    protected int action;
    /**
     * Element names written by toXML, one per serialized field. Renaming a tag changes the element
     * name in the XML this class produces.
     */
    public static final String TAG_userId = "UID";
    public static final String TAG_action = "ACT";
    public static final String TAG_number = "NUM";
    public static final String TAG_market = "MKT";
    public static final String TAG_symbol = "SYM";
    public static final String TAG_member = "MEM";
    public static final String TAG_trader = "TRD";
    public static final String TAG_price = "PRC";
    public static final String TAG_oldPrice = "OPR";
    public static final String TAG_triggerPrice = "TPR";
    public static final String TAG_expiryDate = "EDT";
    public static final String TAG_buyClient = "BCL";
    public static final String TAG_buyOrderNumber = "BON";
    public static final String TAG_sellClient = "SCL";
    public static final String TAG_sellOrderNumber = "SON";
    public static final String TAG_property = "PRP";
    public static final String TAG_orderType = "OTP";
    public static final String TAG_volume = "VOL";
    public static final String TAG_originalVolume = "OVL";
    public static final String TAG_executedVolume = "EVL";
    public static final String TAG_disclosedVolume = "DVL";
    public static final String TAG_side = "SDE";
    public static final String TAG_referenceNumber = "RNO";
    public static final String TAG_marginOverride = "MRO";
    public static final String TAG_clientUin = "CUI";
    public static final String TAG_multiplier = "MUL";

    /** Order number */
    protected int number;
    /** Order Market Name */
    protected String market;
    /** Order Symbol Name */
    protected String symbol;
    /** Order Member Name */
    protected String member;
    /** Order Trader Name */
    protected String trader;
    /** Order Price */
    protected float price;
    /** Previous Price */
    protected float oldPrice;
    /** Order Trigger Price (Property) */
    protected float triggerPrice;
    /** Order Expiry Date */
    protected Date expiryDate;
    /** Order Buy Client */
    protected String buyClient;
    /** Order Buy Order Number */
    protected int buyOrderNumber;
    /** Order Sell Client */
    protected String sellClient;
    /** Order Sell Order Number */
    protected int sellOrderNumber;
    /** Order Property */
    protected int property;
    /** Order Type */
    protected int orderType;
    /** Order Volume */
    protected int volume;
    /** Order Original Volume */
    protected int originalVolume;
    /** Order Executed Volume */
    protected int executedVolume;
    /** Order Disclosed Volume */
    protected int disclosedVolume;
    /** Order Side Representation */
    protected int side;
    /** Order Reference Number */
    protected String referenceNumber;
    /** Previous Volume */
    protected int oldVolume;
    /**
     * The full constructor always sets this to false. toXML writes it as true or false, but
     * formatString leaves it out.
     */
    protected boolean marginOverride;
    /**
     * The field constructors leave this at 0. Only the copy constructor and setOrignalOrderNumber
     * assign it.
     */
    protected int orignalOrderNumber;
    /**
     * The field constructors leave this null. Until setClientUIN is called, toXML writes the text
     * "null" for it and formatString prints "null".
     */
    protected String clientUIN;
    /**
     * 1 for an after-hour order, otherwise 0, as the setter documents. The shorter constructors
     * pass 0. Neither toXML nor formatString writes this field.
     */
    protected int afterHourOrder;
    /**
     * Assigned only through setMultiplier; no constructor sets it. Neither toXML nor formatString
     * writes it.
     */
    protected int multiplier;

    /**
     * Constructor with reference number "0"
     * @param userId
     *            user ID
     * @param action
     *            action to be performed
     * @param number
     *            order number
     * @param market
     *            market name
     * @param symbol
     *            symbol name
     * @param member
     *            member
     * @param trader
     *            trader name
     * @param price
     *            order price
     * @param oldPrice
     *            old price
     * @param triggerprice
     *            trigger price for Market-If-Touch order
     * @param expiryDate
     *            expiry date
     * @param buyClient
     *            order's buy client
     * @param buyOrderNumber
     *            order's buy order number
     * @param sellClient
     *            order's sell client
     * @param sellOrderNumber
     *            order's sell order number
     * @param property
     *            order's property
     * @param orderType
     *            type of the order
     * @param volume
     *            volume of order
     * @param originalVolume
     *            volume of order
     * @param disclosedVolume
     *            disclosed volume
     * @param side
     *            order side
     */

    public OrderMessage(String userId, int action, int number, String market,
            String symbol, String member, String trader, float price,
            float oldPrice, float triggerprice, Date expiryDate,
            String buyClient, int buyOrderNumber, String sellClient,
            int sellOrderNumber, int property, int orderType, int volume,
            int originalVolume, int disclosedVolume, int side)
    {
        // Delegates with reference number "0". That is a non-null string, so toXML writes 0 in the
        // RNO element rather than "null".
        this(userId, action, number, market, symbol, member, trader, price, oldPrice, triggerprice, expiryDate, buyClient, buyOrderNumber, sellClient, sellOrderNumber, property, orderType, volume, originalVolume, disclosedVolume, side, "0");
    }

    /**
     * Constructor with no old volume and no after hour order
     * @param userId
     *            user ID
     * @param action
     *            action to be performed
     * @param number
     *            order number
     * @param market
     *            market name
     * @param symbol
     *            symbol name
     * @param member
     *            member
     * @param trader
     *            trader name
     * @param price
     *            order price
     * @param oldPrice
     *            old price
     * @param triggerprice
     *            trigger price for Market-If-Touch order
     * @param expiryDate
     *            expiry date
     * @param buyClient
     *            order's buy client
     * @param buyOrderNumber
     *            order's buy order number
     * @param sellClient
     *            order's sell client
     * @param sellOrderNumber
     *            order's sell order number
     * @param property
     *            order's property
     * @param orderType
     *            type of the order
     * @param volume
     *            volume of order
     * @param originalVolume
     *            volume of order
     * @param disclosedVolume
     *            disclosed volume
     * @param side
     *            order side
     * @param referenceNumber
     *            reference number
     */

    public OrderMessage(String userId, int action, int number, String market,
            String symbol, String member, String trader, float price,
            float oldPrice, float triggerprice, Date expiryDate,
            String buyClient, int buyOrderNumber, String sellClient,
            int sellOrderNumber, int property, int orderType, int volume,
            int originalVolume, int disclosedVolume, int side,
            String referenceNumber)
    {
        // Delegates with oldVolume 0 and afterHourOrder 0, meaning not an after-hour order.
        this(userId, action, number, market, symbol, member, trader, price, oldPrice, triggerprice, expiryDate, buyClient, buyOrderNumber, sellClient, sellOrderNumber, property, orderType, volume, originalVolume, disclosedVolume, side, referenceNumber, 0, 0);
    }

    /**
     * Constructor
     * @param userId
     *            user ID
     * @param action
     *            action to be performed
     * @param number
     *            order number
     * @param market
     *            market name
     * @param symbol
     *            symbol name
     * @param member
     *            member
     * @param trader
     *            trader name
     * @param price
     *            order price
     * @param oldPrice
     *            old price
     * @param triggerprice
     *            trigger price for Market-If-Touch order
     * @param expiryDate
     *            expiry date
     * @param buyClient
     *            order's buy client
     * @param buyOrderNumber
     *            order's buy order number
     * @param sellClient
     *            order's sell client
     * @param sellOrderNumber
     *            order's sell order number
     * @param property
     *            order's property
     * @param orderType
     *            type of the order
     * @param volume
     *            volume of order
     * @param originalVolume
     *            volume of order
     * @param disclosedVolume
     *            disclosed volume
     * @param side
     *            order side
     * @param referenceNumber
     *            reference number
     * @param oldVolume
     *            old volume
     * @param afterHourOrder
     *            after hour order type
     */

    public OrderMessage(String userId, int action, int number, String market,
            String symbol, String member, String trader, float price,
            float oldPrice, float triggerprice, Date expiryDate,
            String buyClient, int buyOrderNumber, String sellClient,
            int sellOrderNumber, int property, int orderType, int volume,
            int originalVolume, int disclosedVolume, int side,
            String referenceNumber, int oldVolume, int afterHourOrder)
    {
        super(11);

        // Every field goes through its setter. An action outside NEW..RESUME or a side outside
        // BID..CROSS therefore throws IllegalArgumentException and no object is created. Property,
        // order type, prices and volumes are stored unchecked.
        setUserId(userId);
        setAction(action);
        setNumber(number);
        setMarket(market);
        setSymbol(symbol);
        setMember(member);
        setTrader(trader);
        setPrice(price);
        setOldPrice(oldPrice);
        setTriggerPrice(triggerprice);
        setExpiryDate(expiryDate);
        setBuyClient(buyClient);
        setBuyOrderNumber(buyOrderNumber);
        setSellClient(sellClient);
        setSellOrderNumber(sellOrderNumber);
        setProperty(property);
        setOrderType(orderType);
        setVolume(volume);
        setOriginalVolume(originalVolume);
        setDisclosedVolume(disclosedVolume);
        setSide(side);
        setReferenceNumber(referenceNumber);
        setOldVolume(oldVolume);
        // Margin override always starts false. executedVolume, orignalOrderNumber, clientUIN and
        // multiplier keep their Java defaults of 0 or null.
        setMarginOverride(false);
        setAfterHourOrder(afterHourOrder);

    }

    /**
     * This constructor is used to create the copy of order message
     * 
     * @param orderMessage
     *            order message
     */

    public OrderMessage(OrderMessage orderMessage)
    {
        // There is no explicit super call, so Message's no-argument constructor runs first. Type
        // and timestamp are then taken from the source message.
        setUserId(orderMessage.getUserId());
        // Keeps the source's timestamp. Call reStamp afterwards if the copy needs the current
        // time.
        setTimeStamp(orderMessage.getTimeStamp());
        setType(orderMessage.getType());
        setAction(orderMessage.getAction());
        setNumber(orderMessage.getNumber());
        setMarket(orderMessage.getMarket());
        setSymbol(orderMessage.getSymbol());
        setMember(orderMessage.getMember());
        setTrader(orderMessage.getTrader());
        setPrice(orderMessage.getPrice());
        setOldPrice(orderMessage.getOldPrice());
        setTriggerPrice(orderMessage.getTriggerPrice());
        // The Date object is shared with the source, not cloned. Mutating it through either
        // message changes both.
        setExpiryDate(orderMessage.getExpiryDate());
        setBuyClient(orderMessage.getBuyClient());
        setBuyOrderNumber(orderMessage.getBuyOrderNumber());
        setSellClient(orderMessage.getSellClient());
        setSellOrderNumber(orderMessage.getSellOrderNumber());
        setProperty(orderMessage.getProperty());
        setOrderType(orderMessage.getOrderType());
        setVolume(orderMessage.getVolume());
        setOriginalVolume(orderMessage.getOriginalVolume());
        setExecutedVolume(orderMessage.getExecutedVolume());
        setDisclosedVolume(orderMessage.getDisclosedVolume());
        setSide(orderMessage.getSide());
        setOldVolume(orderMessage.getOldVolume());
        setReferenceNumber(orderMessage.getReferenceNumber());
        setMarginOverride(orderMessage.getMarginOverride());
        setOrignalOrderNumber(orderMessage.getOrignalOrderNumber());
        setClientUIN(orderMessage.getClientUIN());
        setAfterHourOrder(orderMessage.getAfterHourOrder());
        setStExCode(orderMessage.getStExCode());

    }

    /**
     * Leaves every field at its Java default: action NEW, side BID, numbers 0, strings and
     * expiryDate null. expiryDate must be set before toXML is called.
     */
    public OrderMessage()
    {
    }

    /**
     * Set the user ID
     * @param userId
     *            the user ID
     */

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Set the Action property
     * @param action
     *            the order action
     */

    public void setAction(int action)
    {
        // The range check relies on NEW..RESUME being the contiguous codes 0-4. The same codes
        // index actionNames, so a new action needs an entry there as well.
        if (action < NEW || action > RESUME) throw new IllegalArgumentException();
        this.action = action;
    }

    /**
     * Set the number property
     * @param number
     *            the message number property
     */

    public void setNumber(int number)
    {
        this.number = number;
    }

    /**
     * Re-stamp the order message
     */

    public void reStamp()
    {
        // Replaces the inherited timestamp with the current time.
        timeStamp = new Date();
    }

    /**
     * Set the order market
     * @param market
     *            the order market
     */

    public void setMarket(String market)
    {
        this.market = market;
    }

    /**
     * Set the order symbol
     * @param symbol
     *            the order symbol
     */

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    /**
     * Set the order member
     * @param member
     *            the order member
     */

    public void setMember(String member)
    {
        this.member = member;
    }

    /**
     * Set the order trader
     * @param trader
     *            the order trader
     */

    public void setTrader(String trader)
    {
        this.trader = trader;
    }

    /**
     * Set the order price
     * @param price
     *            the order price
     */

    public void setPrice(float price)
    {
        this.price = price;
    }

    /**
     * Set the old price of the order
     * @param oldPrice
     *            the order old price
     */

    public void setOldPrice(float oldPrice)
    {
        this.oldPrice = oldPrice;
    }

    /**
     * Set the trigger price of Market-If-Touch Price
     * @param triggerPrice
     *            the order trigger price
     */

    public void setTriggerPrice(float triggerPrice)
    {
        this.triggerPrice = triggerPrice;
    }

    /**
     * Set the order expiry date
     * @param expiryDate
     *            the order expiry date
     */

    public void setExpiryDate(Date expiryDate)
    {
        // Stores the caller's Date without copying it. Later changes to that Date show up in this
        // message.
        this.expiryDate = expiryDate;
    }

    /**
     * Set the buy client
     * @param buyClient
     *            the order buy client
     */

    public void setBuyClient(String buyClient)
    {
        this.buyClient = buyClient;
    }

    /**
     * Set the buy order number
     * @param buyOrderNumber
     *            the order buy order number
     */

    public void setBuyOrderNumber(int buyOrderNumber)
    {
        this.buyOrderNumber = buyOrderNumber;
    }

    /**
     * Set the sell client
     * @param sellClient
     *            the order sell client
     */

    public void setSellClient(String sellClient)
    {
        this.sellClient = sellClient;
    }

    /**
     * Set the sell order number
     * @param sellOrderNumber
     *            the order sell order number
     */

    public void setSellOrderNumber(int sellOrderNumber)
    {
        this.sellOrderNumber = sellOrderNumber;
    }

    /**
     * Set the order property
     * @param property
     *            the order property
     */

    public void setProperty(int property)
    {
        // No range check. Property codes 0-2 and type codes 3-10 share one numbering, and
        // propertyNames is indexed by either value.
        this.property = property;
    }

    /**
     * Set the order type
     * @param orderType
     *            the order type
     */

    public void setOrderType(int orderType)
    {
        // Not validated. A value outside 0-10 has no entry in propertyNames.
        this.orderType = orderType;
    }

    /**
     * Set the order volume
     * @param volume
     *            the order volume
     */

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    /**
     * Set the original order volume
     * @param originalVolume
     *            the original order volume
     */

    public void setOriginalVolume(int originalVolume)
    {
        // reduceVolume changes volume only, so originalVolume keeps the value given here.
        this.originalVolume = originalVolume;
    }

    /**
     * Set the executed volume
     * @param executedVolume
     *            the executed order volume
     */

    public void setExecutedVolume(int executedVolume)
    {
        this.executedVolume = executedVolume;
    }

    /**
     * Set the disclosed volume
     * @param disclosedVolume
     *            the disclosed volume of order
     */

    public void setDisclosedVolume(int disclosedVolume)
    {
        // Not checked against volume or originalVolume.
        this.disclosedVolume = disclosedVolume;
    }

    /**
     * Reduce the volume by a given amount
     * @param amount
     *            the amount to subtract from the order volume
     * @exception IllegalArgumentException
     *                if amount is greater than current volume
     */

    public void reduceVolume(int amount)
    {
        // Taking the whole volume is allowed. With volume 100, amount 100 leaves 0. Amount 101
        // throws and leaves the volume unchanged.
        if (amount <= volume)
            volume -= amount;
        else
            throw new IllegalArgumentException();
    }

    /**
     * Set the order side
     * @param side
     *            the order side
     * @exception IllegalArgumentException
     *                if side is not one of BID, OFFER, HIT, TAKE or CROSS
     */

    public void setSide(int side)
    {
        // Accepts exactly the five codes 0-4. This keeps getSideName's index into sideNames in
        // range.
        if (side == BID || side == OFFER || side == HIT || side == TAKE
                || side == CROSS)
            this.side = side;
        else
            throw new IllegalArgumentException(INVALID_SIDE);
    }

    /**
     * Set the order reference number
     * @param referenceNumber
     *            the reference number
     */

    public void setReferenceNumber(String referenceNumber)
    {
        this.referenceNumber = referenceNumber;
    }

    /**
     * Set the after hour Order property
     * @param afterHourOrder
     *            set 1 for after hour order otherwise 0
     */
    public void setAfterHourOrder(int afterHourOrder)
    {
        this.afterHourOrder = afterHourOrder;
    }

    /**
     * Set the old Volume
     * @param oldVolume
     *            set the previous volume
     */

    public void setOldVolume(int oldVolume)
    {
        this.oldVolume = oldVolume;
    }

    public void setMarginOverride(boolean marginOverride)
    {
        this.marginOverride = marginOverride;
    }

    public void setOrignalOrderNumber(int orignalOrderNumber)
    {
        this.orignalOrderNumber = orignalOrderNumber;
    }

    public void setClientUIN(String clientUIN)
    {
        this.clientUIN = clientUIN;
    }

    public void setMultiplier(int multiplier)
    {
        this.multiplier = multiplier;
    }
    
    public int getMultiplier()
    {
        return this.multiplier;
    }

    /**
     * Get the userId property
     * @return the user ID
     */

    public String getUserId()
    {
        return userId;
    }

    /**
     * Get the action property
     * @return the order action
     */

    public int getAction()
    {
        return action;
    }

    /**
     * Get the message number
     * @return the number property
     */

    public int getNumber()
    {
        return number;
    }

    /**
     * Get the market represented by the order
     * @return the order market
     */

    public String getMarket()
    {
        return market;
    }

    /**
     * Get the order symbol
     * @return the order symbol
     */

    public String getSymbol()
    {
        return symbol;
    }

    /**
     * Get the order side
     * @return the order side
     */

    public int getSide()
    {
        return side;
    }

    /**
     * Get the order side name
     * @return the order side name
     */

    public String getSideName()
    {
        // The names differ from the constants: BID gives "BUY" and OFFER gives "SELL". HIT, TAKE
        // and CROSS keep their own names. A default-constructed message gives "BUY".
        return sideNames[side];
    }

    /**
     * Get the order member
     * @return the order member
     */

    public String getMember()
    {
        return member;
    }

    /**
     * Get the order trader
     * @return the order trader
     */

    public String getTrader()
    {
        return trader;
    }

    /**
     * Get the order price
     * @return the order price
     */

    public float getPrice()
    {
        return price;
    }

    /**
     * Get the order old price
     * @return the order old price
     */

    public float getOldPrice()
    {
        return oldPrice;
    }

    /**
     * Get the order trigger price
     * @return the order trigger price
     */

    public float getTriggerPrice()
    {
        return triggerPrice;
    }

    /**
     * Get the order expiry date
     * @return the order expiry date
     */

    public Date getExpiryDate()
    {
        return expiryDate;
    }

    /**
     * Get the order buy client
     * @return the order buy client
     */

    public String getBuyClient()
    {
        return buyClient;
    }

    /**
     * Get the order buy order number
     * @return the order buy order number
     */

    public int getBuyOrderNumber()
    {
        return buyOrderNumber;
    }

    /**
     * Get the order sell client
     * @return the order sell client
     */

    public String getSellClient()
    {
        return sellClient;
    }

    /**
     * Get the order sell order number
     * @return the order sell order number
     */

    public int getSellOrderNumber()
    {
        return sellOrderNumber;
    }

    /**
     * Get the order property
     * @return the order property
     */

    public int getProperty()
    {
        return property;
    }

    /**
     * Get the order type
     * @return the order type
     */

    public int getOrderType()
    {
        return orderType;
    }

    /**
     * Get the order volume
     * @return the order volume
     */

    public int getVolume()
    {
        return volume;
    }

    /**
     * Get the order original volume
     * @return the order original volume
     */

    public int getOriginalVolume()
    {
        return originalVolume;
    }

    /**
     * Get the order executed volume
     * @return the order executed volume
     */

    public int getExecutedVolume()
    {
        return executedVolume;
    }

    /**
     * Get the order disclosed volume
     * @return the disclosed order volume
     */

    public int getDisclosedVolume()
    {
        return disclosedVolume;
    }

    /**
     * Read the After Hour Order status
     */
    public int getAfterHourOrder()
    {
        return afterHourOrder;
    }

    public boolean isBuy()
    {
        // TAKE counts as buying, and CROSS counts as both buying and selling. isSell also returns
        // true for CROSS.
        return (getSide() == BID || getSide() == TAKE || getSide() == CROSS);
    }

    public int getHouseOrderNumber()
    {
        // For a CROSS order isBuy is true, so the buy-side number is returned. The sell-side
        // number is then reachable only through getSellOrderNumber.
        return isBuy() ? getBuyOrderNumber() : getSellOrderNumber();
    }

    public void setHouseOrderNumber(int houseOrderNumber)
    {
        // Same side rule as getHouseOrderNumber: for a CROSS order only the buy-side number is
        // written.
        if (isBuy()) setBuyOrderNumber(houseOrderNumber);
        else
            setSellOrderNumber(houseOrderNumber);
    }

    public String getOrderClient()
    {
        // Chosen by the same side rule, so a CROSS order yields buyClient.
        return isBuy() ? getBuyClient() : getSellClient();
    }

    public void setOrderClient(String client)
    {
        // A CROSS order sets buyClient only.
        if (isBuy()) setBuyClient(client);
        else
            setSellClient(client);
    }

    public String getReferenceNumber()
    {
        return referenceNumber;
    }

    public int getOldVolume()
    {
        return oldVolume;
    }

    public boolean getMarginOverride()
    {
        return marginOverride;
    }

    public int getOrignalOrderNumber()
    {
        return orignalOrderNumber;
    }

    public String getClientUIN()
    {
        return clientUIN;
    }

    public boolean isSell()
    {
        // HIT counts as selling. CROSS is both a buy and a sell, so isBuy and isSell are both true
        // for it.
        return (getSide() == OFFER || getSide() == HIT || getSide() == CROSS);
    }

    /**
     * Get the message as a pipe-delimited string
     * @return the message as a delimited string
     */

    public String formatString()
    {
        // Positional pipe-delimited record, so inserting a field shifts every later one. Null
        // strings print as "null", the expiry date uses Date.toString, and floats print via
        // Float.toString: 12.5f gives "12.5". Old price, old volume and executed volume are not
        // included.
        return "OD|" + getMarket() + "|" + getSymbol() + "|" + getMember()
                + "|" + getTrader() + "|" + getPrice() + "|"
                + getTriggerPrice() + "|" + getExpiryDate() + "|"
                + getBuyClient() + "|" + getSellClient() + "|" + getNumber()
                + "|" + getProperty() + "|" + getOrderType() + "|"
                + getVolume() + "|" + getSide() + "|" + getReferenceNumber()
                + "|" + getClientUIN();
    }

    /**
     * Produces one Class element whose children follow the order below. Optional string elements
     * may be absent, while numeric ones are always present.
     */
    @Override
    public String toXML()
    {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. It gives 14
        // digits, from year down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setLenient(false);
        StringBuffer sb = new StringBuffer("<Class name=\"OrderMessage\">");
        // String fields are wrapped in CDATA and omitted entirely when null or empty. Numeric
        // fields are always written, so a 0 still appears.
        if (userId != null && !userId.equals(""))
            sb.append("<").append(TAG_userId).append(">").append("<![CDATA[")
                    .append(userId).append("]]>").append("</").append(
                            TAG_userId).append(">");
        sb.append("<").append(TAG_action).append(">").append(action).append("</")
                .append(TAG_action).append(">").append("<").append(TAG_number)
                .append(">").append(number).append("</").append(TAG_number)
                .append(">");
        if (market != null && !market.equals(""))
            sb.append("<").append(TAG_market).append(">").append("<![CDATA[")
                    .append(market).append("]]>").append("</").append(
                            TAG_market).append(">");
        if (symbol != null && !symbol.equals(""))
            sb.append("<").append(TAG_symbol).append(">").append("<![CDATA[")
                    .append(symbol).append("]]>").append("</").append(
                            TAG_symbol).append(">");
        if (member != null && !member.equals(""))
            sb.append("<").append(TAG_member).append(">").append("<![CDATA[")
                    .append(member).append("]]>").append("</").append(
                            TAG_member).append(">");
        if (trader != null && !trader.equals(""))
            sb.append("<").append(TAG_trader).append(">").append("<![CDATA[")
                    .append(trader).append("]]>").append("</").append(
                            TAG_trader).append(">");
        // Unlike the string fields, expiryDate has no null guard here. It must be set before toXML
        // is called.
        sb.append("<").append(TAG_price).append(">").append(price).append("</")
                .append(TAG_price).append(">").append("<").append(TAG_oldPrice)
                .append(">").append(oldPrice).append("</").append(TAG_oldPrice)
                .append(">").append("<").append(TAG_triggerPrice).append(">")
                .append(triggerPrice).append("</").append(TAG_triggerPrice)
                .append(">").append("<").append(TAG_expiryDate).append(">")
                .append(sdf.format(expiryDate)).append("</").append(
                        TAG_expiryDate).append(">");
        if (buyClient != null && !buyClient.equals(""))
            sb.append("<").append(TAG_buyClient).append(">").append(
                    "<![CDATA[").append(buyClient).append("]]>").append("</")
                    .append(TAG_buyClient).append(">");
        sb.append("<").append(TAG_buyOrderNumber).append(">").append(
                buyOrderNumber).append("</").append(TAG_buyOrderNumber).append(
                ">");
        if (sellClient != null && !sellClient.equals(""))
            sb.append("<").append(TAG_sellClient).append(">").append(
                    "<![CDATA[").append(sellClient).append("]]>").append("</")
                    .append(TAG_sellClient).append(">");
        // referenceNumber and clientUIN are appended as plain text without CDATA. A null value
        // produces the text "null", since StringBuffer appends null that way.
        sb.append("<").append(TAG_sellOrderNumber).append(">").append(
                sellOrderNumber).append("</").append(TAG_sellOrderNumber)
                .append(">").append("<").append(TAG_property).append(">")
                .append(property).append("</").append(TAG_property).append(">")
                .append("<").append(TAG_orderType).append(">").append(orderType)
                .append("</").append(TAG_orderType).append(">").append("<")
                .append(TAG_volume).append(">").append(volume).append("</")
                .append(TAG_volume).append(">").append("<").append(
                        TAG_originalVolume).append(">").append(originalVolume)
                .append("</").append(TAG_originalVolume).append(">").append("<")
                .append(TAG_executedVolume).append(">").append(executedVolume)
                .append("</").append(TAG_executedVolume).append(">").append("<")
                .append(TAG_disclosedVolume).append(">").append(disclosedVolume)
                .append("</").append(TAG_disclosedVolume).append(">").append("<")
                .append(TAG_side).append(">").append(side).append("</").append(
                        TAG_side).append(">").append("<").append(
                        TAG_referenceNumber).append(">").append(referenceNumber)
                .append("</").append(TAG_referenceNumber).append(">").append(
                        "<").append(TAG_marginOverride).append(">").append(
                        marginOverride).append("</").append(TAG_marginOverride)
                .append(">").append("<").append(TAG_clientUin).append(">")
                .append(clientUIN).append("</").append(TAG_clientUin).append(
                        ">");
        sb.append("</Class>");
        return sb.toString();
    }

}
