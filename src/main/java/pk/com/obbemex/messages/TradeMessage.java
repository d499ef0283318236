/*
 * Represents a matched trade between a buyer order and a seller order, with rate, volume, close
 * price, trade number and type, and passes 12 to Message. Every constructor except the no-argument
 * one either calls the seven-argument constructor or repeats its setter calls, so setBuyer,
 * setSeller and setTradeType validate the input. The variants that take a Date set the inherited
 * timestamp after delegating. toXML nests each order's own XML under BYR and SLR but leaves out
 * closePrice, which only toString shows.
 */
package pk.com.obbemex.messages;

import java.util.Date;

public class TradeMessage
	extends Message
{
	private static final long serialVersionUID = 100085L;

	/**
	 * The accepted trade type codes; setTradeType admits exactly these six values, 1 through 6.
	 */
	public static final int REGULAR            = 1;
	public static final int SPOT               = 2;
	public static final int COT                = 3;
	public static final int RELEASE            = 4;
	public static final int ODL                = 5;
	public static final int FUT							   = 6;

	protected OrderMessage buyer;
	protected OrderMessage seller;
	protected float        rate;
	
	/**
	 * Stays 0 when a constructor without a closePrice parameter is used.
	 */
	protected float        closePrice;
	protected int          volume;
	protected String       tradeNumber;
	protected int          tradeType;

	
	
	public static final String TAG_buyer 					= "BYR";
	public static final String TAG_seller 					= "SLR";
	public static final String TAG_rate 					= "RTE";
	public static final String TAG_volume 					= "VOL";
	public static final String TAG_tradeNumber 				= "TNO";
	public static final String TAG_tradeType 				= "TTY";


	public TradeMessage(OrderMessage buyer,
	                    OrderMessage seller,
	                    float rate,
	                    int volume,
	                    String tradeNumber,
	                    int tradeType,
	                    float closePrice)
	{
		super(12);
		setBuyer(buyer);
		setSeller(seller);
		setRate(rate);
		setVolume(volume);
		setTradeNumber(tradeNumber);
		setTradeType(tradeType);
		setClosePrice(closePrice);
	}

	/**
	 * Same as the full constructor with closePrice set to 0f.
	 */
	public TradeMessage(OrderMessage buyer,
                        OrderMessage seller,
                        float rate,
                        int volume,
                        String tradeNumber,
                        int tradeType) {
    	
    	this(buyer, seller, rate, volume, tradeNumber, tradeType, 0f);
    }
	
	public TradeMessage(OrderMessage buyer,
            OrderMessage seller,
            float rate,
            int volume,
            String tradeNumber,
            int tradeType,
            Date created,
            float closePrice) {
		// The timestamp is applied after delegation because this(...) must be the first statement.
		this(buyer, seller, rate, volume, tradeNumber, tradeType, closePrice);
		setTimeStamp(created);
	}

	public TradeMessage(OrderMessage buyer,
	                    OrderMessage seller,
	                    float rate,
	                    int volume,
	                    String tradeNumber,
	                    int tradeType,
	                    Date created) {
		this(buyer, seller, rate, volume, tradeNumber, tradeType, 0f);
		setTimeStamp(created);
	}
	
	/**
	 * Reuses the setters, so a source with a null buyer or seller, such as one made by the
	 * no-argument constructor, makes this throw IllegalArgumentException.
	 */
	public TradeMessage(TradeMessage other) {
		super(12);
		setBuyer(other.getBuyer());
		setSeller(other.getSeller());
		setRate(other.getRate());
		setVolume(other.getVolume());
		setTradeNumber(other.getTradeNumber());
		setTradeType(other.getTradeType());
		// A new Date is built from the source's milliseconds so the two messages do not share that
		// Date object.
		setTimeStamp(new Date(other.getTimeStamp().getTime()));
		setClosePrice(other.getClosePrice());
	}

	/**
	 * Leaves buyer and seller null and tradeType 0, which setTradeType itself would reject; toXML
	 * handles the null orders.
	 */
	public TradeMessage()
	{
		super(12);
	}

	public void setBuyer(OrderMessage buyer)
	{
		if (buyer != null)
		{
			// Stores a new OrderMessage built from the argument rather than the caller's object;
			// null throws IllegalArgumentException with no message.
			this.buyer = new OrderMessage(buyer);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	public OrderMessage getBuyer()
	{
		return buyer;
	}

	public void setSeller(OrderMessage seller)
	{
		if (seller != null)
		{
			this.seller = new OrderMessage(seller);
		}
		else
		{
			throw new IllegalArgumentException("Seller cannot be null.");
		}
	}
	
	/**
	 * Example: 3 is stored, while 0 or 7 throws and leaves the previous type.
	 */
	public void setTradeType(int tt)
	{
		if (tt == REGULAR ||
		    tt == SPOT    ||
		    tt == COT     ||
		    tt == RELEASE ||
		    tt == FUT ||
		    tt == ODL)
		{
			tradeType = tt;
		}
		else
		{
			throw new IllegalArgumentException("Invalid trade type.");
		}
	}

	public OrderMessage getSeller()
	{
		return seller;
	}

	public void setRate(float rate)
	{
		this.rate = rate;
	}

	public float getRate()
	{
		return rate;
	}

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public int getVolume()
	{
		return volume;
	}

	public void setTradeNumber(String tradeNumber)
	{
		this.tradeNumber = tradeNumber;
	}

	public String getTradeNumber()
	{
		return tradeNumber;
	}

	public int getTradeType()
	{
		return tradeType;
	}

	public void setClosePrice(float closePrice) {
		this.closePrice = closePrice;
	}

	public float getClosePrice() {
		return closePrice;
	}

	@Override
	public String toXML()
	{
		StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeMessage\">");
		if (buyer != null)
		{
			xmlStr.append("<" + TAG_buyer + ">" + buyer.toXML() + "</" + TAG_buyer + ">");
		}
		if (seller != null)
		{
			xmlStr.append("<" + TAG_seller + ">" + seller.toXML() + "</" + TAG_seller + ">");
		}
		xmlStr.append("<" + TAG_rate + ">" + rate + "</" + TAG_rate + ">" +
		              "<" + TAG_volume + ">" + volume + "</" + TAG_volume + ">");

		// Null or empty trade numbers are omitted; other values go in CDATA so that characters
		// such as < stay literal.
		if( tradeNumber!=null && !tradeNumber.equals("") )
		{
			xmlStr.append("<" + TAG_tradeNumber + "><![CDATA[" + tradeNumber + "]]>" + "</" + TAG_tradeNumber + ">");
		}
		
		xmlStr.append("<" + TAG_tradeType + ">" + tradeType + "</" + TAG_tradeType + ">" +
		              "</Class>");
		return xmlStr.toString();
	}

	/**
	 * Uses string concatenation, so buyer and seller appear through OrderMessage's own toString.
	 */
	@Override
	public String toString() {
		return "TradeMessage [buyer=" + buyer + ", seller=" + seller
				+ ", rate=" + rate + ", closePrice=" + closePrice + ", volume="
				+ volume + ", tradeNumber=" + tradeNumber + ", tradeType="
				+ tradeType + "]";
	}
}
