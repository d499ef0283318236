package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trade confirmation.
 */
public class TradeConfirmation extends Message {

	private static final long serialVersionUID = 100080;
	// sides
	public static final int BID = 0;

	public static final int OFFER = 1;
	
	public static final int CROSS = 2;

	/**
	 * Indexed by side: BID 0 is "Bought", OFFER 1 is "Sold", CROSS 2 is "Cross". Keep this order
	 * in step with those constants.
	 */
	public static final String[] sideNames = { "Bought", "Sold", "Cross" };

	public static final String	INVALID_SIDE		= "Invalid trade side, should be either BID or OFFER.";

	/** Holds the confirmed trade. */
	protected TradeMessage trade;

	/** Holds remarks about trade. */
	protected String remarks;

	/** Holds side. */
	protected int side;

	/** Tags used for XML formatting. */
	public static final String TAG_trade = "TRD";

	public static final String TAG_remarks = "RMK";

	public static final String TAG_side = "SDE";

	public static final String TAG_timeStamp = "TST";

	/**
	 * Constructs TradeConfirmation object.
	 * @param trade holds trade to confirm.
	 * @param side holds trade side, BID, OFFER or CROSS
	 * @param remarks holds remarks about the trade.
	 */
	public TradeConfirmation( TradeMessage trade,int side, String remarks ) {
		super( 112 );
		setTrade( trade );
		setSide( side );
		setRemarks( remarks );
	}
	
	/**
	 * Constructs TradeConfirmation object.
	 * @param trade holds trade to confirm.
	 * @param side holds trade side, BID, OFFER or CROSS
	 * @param remarks holds remarks about the trade.
	 * @param timeStamp holds timestamp about trade.
	 */
	public TradeConfirmation( TradeMessage trade,int side, String remarks, Date timeStamp ) {
		// Runs after the three-argument constructor, replacing any time stamp set during
		// construction.
		this( trade, side, remarks );
		setTimeStamp( timeStamp );
	}
	
	/**
	 * Leaves trade null and side 0, which equals BID.
	 */
	public TradeConfirmation() {
		super( 112 );
	}

	/**
	 * Sets a copy of the given trade.
	 * @param trade trade to confirm.
	 */
	public void setTrade( TradeMessage trade ) {
		// Stores a new TradeMessage built from the given one, not the caller's object.
		this.trade = new TradeMessage( trade );
	}

	/**
	 * Gets trade.
	 * @return the confirmed trade.
	 */
	public TradeMessage getTrade() {
		return trade;
	}

	/**
	 * Sets trade side.
	 * @param side trade side.
	 * @throws IllegalArgumentException
	 */
	public void setSide( int side ) {

		// All three sides are accepted; any other value throws IllegalArgumentException and keeps
		// the old side.
		if ( !(side == BID || side == OFFER || side == CROSS) )
			throw new IllegalArgumentException( INVALID_SIDE );

		this.side = side;
	}

	/**
	 * Gets trade side.
	 * @return trade side.
	 */
	public int getSide() {
		return side;
	}

	/**
	 * Sets remarks of trade.
	 * @param remarks remarks about trade.
	 */
	public void setRemarks( String remarks ) {
		this.remarks = remarks;
	}

	/**
	 * Gets remarks.
	 * @return remarks about the trade.
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * Gets localTrader's order that is being matched.
	 * @return localTrader's order.
	 */
	public OrderMessage getHouseOrder() {
		// Only BID gives the buyer. OFFER and CROSS both give the seller.
		if ( this.getSide() == BID )
			return getTrade().getBuyer();

		return getTrade().getSeller();
	}

	/**
	 * Sets localTrades's order.
	 * @param houseOrder localTrader's order.
	 */
	public void setHouseOrder( OrderMessage houseOrder ) {
		// Uses the current side to pick buyer or seller, so set the side first. With the
		// no-argument constructor, trade is null and this throws NullPointerException.
		if ( this.getSide() == BID )
			getTrade().setBuyer( houseOrder );
		else
			getTrade().setSeller( houseOrder );
	}

	/**
	 * Builds up string representation of this TradeConfirmation object.
	 * @return string representation of this TradeConfirmation object.
	 */
	public String buildMessage() {

		return getRemarks();
	}

	/**
	 * Returns string reprresentation of TradeConfirmation message.
	 * @return string reprresentation of TradeConfirmation message.
	 */
	public String formatString() {
		// The string form is "TC|" plus the remarks. Null remarks give "TC|null".
		return "TC|" + buildMessage();
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		SimpleDateFormat df = new SimpleDateFormat( "yyyyMMddHHmmss" );
    	df.setLenient(false);
		
		StringBuffer buf = new StringBuffer( "<Class name=\"TradeConfirmation\">" );

		// A null trade omits TRD. Null or empty remarks omit RMK.
		if ( this.trade != null )
			buf.append( "<" + TAG_trade + ">" + trade.toXML() + "</" + TAG_trade + ">" );

		if ( remarks != null && !remarks.equals( "" ) )
			buf.append( "<" + TAG_remarks + ">" + "<![CDATA[" + remarks + "]]>" + "</" + TAG_remarks + ">" );

		// Side and time stamp are always written. The time stamp uses fourteen digits, year down
		// to second, in the default time zone. setLenient affects parsing only, not this format
		// call.
		buf.append( "<" + TAG_side + ">" + side + "</" + TAG_side + ">" ).
				append( "<" + TAG_timeStamp + ">" + df.format(timeStamp) + "</" + TAG_timeStamp + ">" ).
				append( "</Class>" );

		return buf.toString();
	}
	
	@Override
	public String toString() {
		return "TradeConfirmation [trade=" + trade + ", remarks=" + remarks + ", side=" + side + "]";
	}

}
