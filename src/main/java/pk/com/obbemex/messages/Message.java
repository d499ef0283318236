/*
 * Defines the shared base of the message types: an int type code checked against a fixed list, a
 * time stamp, a compression flag and a free-form code string, all carried through Java
 * serialization. A subclass passes its type code to a constructor, which runs setType first and
 * then stores the current time or a given Date; an unlisted code throws IllegalArgumentException,
 * so no instance is built. Type codes are grouped by range: 0, 11 and 12 for the main types, 1 to
 * 3 plus 101 and 111 to 120 for session and confirmation traffic, 301 to 345 for requests, 401 to
 * 445 for responses and 900 to 907 for market state and feeds. toXML returns an empty string here
 * and is overridden by subclasses that write their own fields.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class of all classes of more than one messages.
 */
public class Message implements Serializable{

    /**
     * A fixed serialVersionUID makes Java serialization compare this number instead of one
     * computed from the class shape, so compatible changes such as adding a field keep earlier
     * streams readable, while changing the number makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 100045L;


	/*******	Main Message Type   *******/
	
	/** Indicates that type of this message is not specified. */
	public static final int UNKNOWN  = 0;
	/** Order place message. */
	public static final int ORDER    = 11;
	/** Trade from exchange. */
	public static final int TRADE    = 12;

	
	/**************************************************************************
	 * Boss Messages
	 **************************************************************************/

	public static final int LOGIN    				= 1;
	public static final int LOGOUT   				= 2;
	public static final int PING     				= 3;
	/**
	 * LOGIN_CONFIRMATION sits at 101, apart from the 1 to 3 session codes; like every code in this
	 * class it is accepted only because setType lists it.
	 */
	public static final int LOGIN_CONFIRMATION 		= 101;

	/**
	 * Confirmation codes are not numbered in declaration order: ORDER_CONFIRMATION is 111,
	 * TRADE_CONFIRMATION 112 and ORDER_REJECTION 113, followed by 114 to 120 for the remaining
	 * codes in this group.
	 */
	public static final int ORDER_CONFIRMATION 		= 111;
	public static final int ORDER_REJECTION			= 113;
	
	public static final int TRADE_CONFIRMATION 		= 112;
	public static final int MBO						= 114;
	public static final int TEXT_MESSAGE			= 115;
	public static final int CLIENT_INFO				= 116;
	public static final int COT_CONFIRMATION        = 117;
	public static final int CLIENT_SMS_INFO			= 118;
	public static final int CLIENT_DLG_INFO			= 119;
	/**
	 * BASKET_CONFIRMATION at 120 closes the confirmation range; no constant here uses 102 to 110.
	 */
	public static final int BASKET_CONFIRMATION		= 120;
	
	
	/**************************************************************************
	 * Messages from Client to Simex
	 **************************************************************************/
	

	public static final int SYMBOL_REQUEST          	= 301;
	/**
	 * Request codes run from 301 to 345 with no gaps, and each one has a response further down at
	 * the same code plus 100, e.g. MARKET_REQUEST 302 pairs with MARKET_RESPONSE 402.
	 */
	public static final int MARKET_REQUEST          	= 302;
	public static final int ORDER_TYPE_REQUEST      	= 303;
	public static final int ORDER_PROP_REQUEST      	= 304;
	public static final int SESSION_REQUEST         	= 305;
	public static final int PENDING_ORDER_REQUEST   	= 306;
	public static final int TRADE_LOG_REQUEST       	= 307;
	public static final int SYMBOL_GRAPH_REQUEST    	= 308;
	public static final int SYMBOL_FEED_REQUEST     	= 309;
	public static final int CLEARING_TYPE_REQUEST   	= 310;
	public static final int PORTFOLIO_REQUEST       	= 311;
	public static final int INDEX_GRAPH_REQUEST		 	= 312;
	public static final int EXCHANGE_DATA_REQUEST   	= 313;
	public static final int CHANGE_PASSWORD_REQUEST 	= 314;
	public static final int COT_POSITION_REQUEST    	= 315;
	public static final int MARGIN_REQUEST          	= 316;
	public static final int TRADE_SUMMARY_REQUEST   	= 317;
	public static final int CLIENT_GROUP_REQUEST    	= 318;
	public static final int CLIENT_ACCOUNT_REQUEST  	= 319;
	public static final int CASH_WITHDRAWL_REQUEST  	= 320;
	public static final int CLIENT_SMS_INFO_REQUEST     = 321;
	public static final int TOP_SYMBOLS_REQUEST         = 322;
	public static final int SERVER_TIME_REQUEST         = 323;
	public static final int ADMIN_NEWS_REQUEST			= 324;
	public static final int SYMBOL_CHART_REQUEST 		= 325;
	public static final int CLIENT_DLG_REQUEST			= 326;
	public static final int WEB_LINK_REQUEST 			= 327;  
	public static final int TOP_GAINERS_REQUEST			= 328;
	public static final int CHANGE_PINCODE_REQUEST 		= 329;
	public static final int MANUAL_TRADES_REQUEST 		= 330; 
	public static final int EXPOSURE_REQUEST           	= 331;
	public static final int ACCOUNT_DETAILS_REQUEST 	= 332;
	public static final int SECTOR_INFO_REQUEST         = 333;
	public static final int SECTOR_SYMBOL_REQUEST       = 334;
	public static final int ORDER_REMARK_REQUEST        = 335;
	public static final int TRANSFER_CASH_REQUEST       = 336;
	public static final int COMBINED_ACCOUNT_REQUEST    = 337;
	public static final int TRADING_POWER_REQUEST       = 338;
	public static final int RISK_WATCH_REQUEST          = 339;
	public static final int BASKET_ACTION_REQUEST       = 340;
	public static final int MOB_REGISTRATION_REQUEST    = 341;
	public static final int CUSTODY_REQUEST             = 342;
	public static final int LOCKED_SYMBOL_REQUEST       = 343;
	public static final int SPOT_SYMBOL_REQUEST         = 344;
	/**
	 * 345 is the highest request code; a new pair would take 346 and 446, and both would also have
	 * to be added to the list in setType, or any constructor using them throws.
	 */
	public static final int KSE_ANNOUNCEMENT_REQUEST    = 345;
	
	/**************************************************************************
	 * Messages from Simex to Clients
	 **************************************************************************/

	public static final int SYMBOL_RESPONSE          =	401;
	/**
	 * Each response code equals its request code plus 100 with the same name stem, e.g.
	 * MOB_REGISTRATION_REQUEST 341 and MOB_REGISTRATION_RESPONSE 441, and setType lists both
	 * members of every pair.
	 */
	public static final int MARKET_RESPONSE          =	402;
	public static final int ORDER_TYPE_RESPONSE      =	403;
	public static final int ORDER_PROP_RESPONSE      =	404;
	public static final int SESSION_RESPONSE         =	405;
	public static final int PENDING_ORDER_RESPONSE   =	406;
	public static final int TRADE_LOG_RESPONSE       =	407;
	public static final int SYMBOL_GRAPH_RESPONSE    =	408;
	public static final int SYMBOL_FEED_RESPONSE     =	409;
	public static final int CLEARING_TYPE_RESPONSE   =	410;
	public static final int PORTFOLIO_RESPONSE       =	411;
	public static final int INDEX_GRAPH_RESPONSE     =	412;
	public static final int EXCHANGE_DATA_RESPONSE   =	413;
	public static final int CHANGE_PASSWORD_RESPONSE =	414;
	public static final int COT_POSITION_RESPONSE    =	415;
	public static final int MARGIN_RESPONSE          =	416;
	public static final int TRADE_SUMMARY_RESPONSE    =	417;
	public static final int CLIENT_GROUP_RESPONSE    = 418;
	public static final int CLIENT_ACCOUNT_RESPONSE  = 419;
	public static final int CASH_WITHDRAWL_RESPONSE  = 420;
	public static final int CLIENT_SMS_INFO_RESPONSE  = 421;
	public static final int TOP_SYMBOLS_RESPONSE      = 422;
	public static final int SERVER_TIME_RESPONSE      = 423;
	public static final int ADMIN_NEWS_RESPONSE       = 424;
	public static final int SYMBOL_CHART_RESPONSE 	 = 425;
	public static final int CLIENT_DLG_RESPONSE	     = 426;
	public static final int WEB_LINK_RESPONSE         = 427;
	public static final int TOP_GAINERS_RESPONSE      = 428;
	public static final int CHANGE_PINCODE_RESPONSE   = 429;
	public static final int MANUAL_TRADES_RESPONSE 	 = 430;
	public static final int EXPOSURE_RESPONSE          	= 431;
	public static final int ACCOUNT_DETAILS_RESPONSE	 = 432; 
	public static final int SECTOR_INFO_RESPONSE      = 433;
	public static final int SECTOR_SYMBOL_RESPONSE    = 434;
	public static final int ORDER_REMARK_RESPONSE     = 435;
	public static final int TRANSFER_CASH_RESPONSE    = 436;
	public static final int COMBINED_ACCOUNT_RESPONSE = 437;
	public static final int TRADING_POWER_RESPONSE    = 438;
	public static final int RISK_WATCH_RESPONSE       = 439;
	public static final int BASKET_ACTION_RESPONSE    = 440;
	public static final int MOB_REGISTRATION_RESPONSE = 441;
	public static final int CUSTODY_RESPONSE          = 442;
	public static final int LOCKED_SYMBOL_RESPONSE    = 443;
	public static final int SPOT_SYMBOL_RESPONSE      = 444;
	public static final int KSE_ANNOUNCEMENT_RESPONSE = 445;
	
	/**************************************************************************
	 * Messages from Simex to All Clients only
	 **************************************************************************/

	public static final int MARKET_STATE             =	900;

	/**************************************************************************
	 * Various Feeds to Clients
	 **************************************************************************/

	public static final int TRADE_FEED				= 901;
	/**
	 * MARKET_STATE (900) and these feed codes 901 to 907 have no request/response pairing; setType
	 * accepts each of them.
	 */
	public static final int BEST_MARKET_FEED		= 902;
	public static final int MARKET_STATS_FEED		= 903;
	public static final int ANNOUNCEMENTS_FEED		= 904;
	public static final int AUTO_NET_DELIVERY		= 905;
	public static final int DISCONNECT_USER			= 906;
	public static final int PUSH_OFF_HOUR_ORDERS    = 907;
	


	/** Name of the element that toXML wraps each message in. */
	public static final String CLASS = "Class";

	/** Maximum length of a message. */
	public static final int MAX_MSG_LENGTH = 9999;

	
	
	/*** Error messages ****/

	public static final String INVALID_TYPE = "Invalid message type.";
	
	/*********************/
	
	
	/** Type of this Message. */
	protected int messageType;
	
	/** Time Stamp of this message. */
	protected Date timeStamp;
	
	/** True to compress this message. */
	protected boolean compress = false; 
	
	/**
	 * Free-form string with no validation; none of Message's constructors set it, so it stays null
	 * until setStExCode is called.
	 */
	protected String stExCode;

	/**
	 * Delegates to the int constructor with UNKNOWN (0), so the message is typed 0 and stamped
	 * with the current time.
	 */
	protected Message() {
		
		this(UNKNOWN);
	}
	
	/**
	 * setType runs before the stamp is set, so an invalid code throws IllegalArgumentException and
	 * no object results; a valid one gets the current time as its stamp.
	 */
	protected Message (int type) {
		
		setType (type);
		setTimeStamp(new Date ());
	}
	
	/**
	 * Stores the given Date as the stamp instead of the current time; a null Date is stored as is,
	 * and getTimeStamp then returns null.
	 */
	protected Message (int type, Date stamp) {
		setType (type);
		setTimeStamp (stamp);
	}
		
	/**
	 * Accepts a code only if it equals one of the constants listed in the condition: LOGIN (1) or
	 * SPOT_SYMBOL_RESPONSE (444) pass, while 5 or MAX_MSG_LENGTH's 9999 throw.
	 */
	public void setType (int type) {
		
		// The list covers every type code declared in this class, so a new code has to be added
		// both as a constant and here; the order of the comparisons does not matter, since all of
		// them must be unequal before the throw is reached.
		if (	type != Message.UNKNOWN && 
				type != Message.ORDER &&
				type != Message.ORDER_CONFIRMATION &&
				type != Message.ORDER_REJECTION && 
				type != Message.TRADE &&
				type != Message.TRADE_CONFIRMATION &&
				type != Message.LOGIN &&
				type != Message.LOGOUT &&
				type != Message.PING &&
				type != Message.LOGIN_CONFIRMATION &&
				type != Message.COT_CONFIRMATION &&
				type != Message.SYMBOL_REQUEST &&
				type != Message.MARKET_REQUEST &&
				type != Message.ORDER_TYPE_REQUEST &&
				type != Message.ORDER_PROP_REQUEST &&
				type != Message.SYMBOL_RESPONSE &&
				type != Message.MARKET_RESPONSE &&
				type != Message.ORDER_TYPE_RESPONSE &&
				type != Message.ORDER_PROP_RESPONSE &&
				type != Message.PORTFOLIO_REQUEST &&
				type != Message.PORTFOLIO_RESPONSE &&
				type != Message.PENDING_ORDER_REQUEST &&
				type != Message.PENDING_ORDER_RESPONSE &&
				type != Message.TRADE_SUMMARY_REQUEST &&
				type != Message.TRADE_SUMMARY_RESPONSE &&
				type != Message.TRADE_LOG_REQUEST && 
				type != Message.TRADE_LOG_RESPONSE && 
				type != Message.CLEARING_TYPE_REQUEST &&
				type != Message.CLEARING_TYPE_RESPONSE &&
				
				type != Message.TRADE_FEED &&
				type != Message.BEST_MARKET_FEED &&
				type != Message.MARKET_STATS_FEED &&
				type != Message.ANNOUNCEMENTS_FEED &&
				
				type != Message.SESSION_REQUEST &&
				type != Message.SESSION_RESPONSE &&
				type != Message.MARKET_STATE &&
				type != Message.AUTO_NET_DELIVERY &&
				type != Message.DISCONNECT_USER &&
				type != Message.SYMBOL_FEED_REQUEST &&
				type != Message.SYMBOL_FEED_RESPONSE &&
				type != Message.SYMBOL_GRAPH_REQUEST &&
				type != Message.SYMBOL_GRAPH_RESPONSE &&
				type != Message.SYMBOL_CHART_REQUEST &&		
				type != Message.SYMBOL_CHART_RESPONSE &&	
				type != Message.INDEX_GRAPH_REQUEST &&		
				type != Message.INDEX_GRAPH_RESPONSE &&
				type != Message.EXCHANGE_DATA_REQUEST &&
				type != Message.EXCHANGE_DATA_RESPONSE &&
				type != Message.CHANGE_PASSWORD_REQUEST &&
				type != Message.CHANGE_PASSWORD_RESPONSE &&
				type != Message.COT_POSITION_REQUEST &&
				type != Message.COT_POSITION_RESPONSE &&
				type != Message.MARGIN_REQUEST &&
				type != Message.MARGIN_RESPONSE &&
				type != Message.CLIENT_GROUP_REQUEST &&
				type != Message.CLIENT_GROUP_RESPONSE &&
				type != Message.CLIENT_ACCOUNT_REQUEST && 
				type != Message.CLIENT_ACCOUNT_RESPONSE &&
				type != Message.CASH_WITHDRAWL_REQUEST &&
				type != Message.CASH_WITHDRAWL_RESPONSE &&
				type != Message.MBO  &&
				type != Message.TEXT_MESSAGE &&
				type != Message.CLIENT_INFO &&
				type != Message.CLIENT_SMS_INFO &&
				type != Message.CLIENT_SMS_INFO_REQUEST &&
				type != Message.CLIENT_SMS_INFO_RESPONSE &&
				type != Message.TOP_SYMBOLS_REQUEST && 
				type != Message.TOP_SYMBOLS_RESPONSE &&
				type != Message.SERVER_TIME_REQUEST &&
				type != Message.SERVER_TIME_RESPONSE &&
				type != Message.ADMIN_NEWS_REQUEST &&
				type != Message.ADMIN_NEWS_RESPONSE &&				
				type != Message.CLIENT_DLG_REQUEST &&		
				type != Message.CLIENT_DLG_RESPONSE &&		
				type != Message.CLIENT_DLG_INFO &&
				type != Message.WEB_LINK_REQUEST &&	
				type != Message.WEB_LINK_RESPONSE &&	
				type != Message.PUSH_OFF_HOUR_ORDERS &&	
				type != Message.TOP_GAINERS_REQUEST &&	
				type != Message.TOP_GAINERS_RESPONSE &&	
				type != Message.CHANGE_PINCODE_REQUEST &&	
				type != Message.CHANGE_PINCODE_RESPONSE &&
				type != Message.MANUAL_TRADES_REQUEST &&  
				type != Message.MANUAL_TRADES_RESPONSE &&
				type != Message.EXPOSURE_REQUEST &&
				type != Message.EXPOSURE_RESPONSE &&
				type != Message.ACCOUNT_DETAILS_REQUEST &&
				type != Message.ACCOUNT_DETAILS_RESPONSE &&
				type != Message.SECTOR_INFO_REQUEST &&
				type != Message.SECTOR_INFO_RESPONSE &&
				type != Message.SECTOR_SYMBOL_REQUEST &&
				type != Message.SECTOR_SYMBOL_RESPONSE &&
				type != Message.ORDER_REMARK_REQUEST &&
				type != Message.ORDER_REMARK_RESPONSE &&
				type != Message.TRANSFER_CASH_REQUEST &&
				type != Message.TRANSFER_CASH_RESPONSE &&
				type != Message.COMBINED_ACCOUNT_REQUEST &&
				type != Message.COMBINED_ACCOUNT_RESPONSE &&
				type != Message.TRADING_POWER_REQUEST &&
				type != Message.TRADING_POWER_RESPONSE &&
				type != Message.RISK_WATCH_REQUEST && 
				type != Message.RISK_WATCH_RESPONSE &&
				type != Message.BASKET_CONFIRMATION &&
				type != Message.BASKET_ACTION_REQUEST && 
				type != Message.BASKET_ACTION_RESPONSE &&
				type != Message.MOB_REGISTRATION_REQUEST && 
				type != Message.MOB_REGISTRATION_RESPONSE &&
				type != Message.CUSTODY_REQUEST &&
				type != Message.CUSTODY_RESPONSE &&
				type != Message.LOCKED_SYMBOL_REQUEST &&
				type != Message.LOCKED_SYMBOL_RESPONSE &&
				type != Message.SPOT_SYMBOL_REQUEST &&
				type != Message.SPOT_SYMBOL_RESPONSE && 
				type != Message.KSE_ANNOUNCEMENT_REQUEST && 
				type != Message.KSE_ANNOUNCEMENT_RESPONSE) {
			
			// Thrown before the assignment, so a rejected code leaves messageType at its earlier
			// value, which is 0 when the call comes from a constructor.
			throw new java.lang.IllegalArgumentException (INVALID_TYPE);
		}
		
		messageType = type;
	}
	
	/**
	 * Resets the time stamp of this message.
	 */
	public void setTimeStamp (Date stamp){ 
	
		// Keeps the reference rather than a copy, so later changes to the Date object also change
		// this message's stamp; null is accepted.
		timeStamp = stamp; 
	}
	
	/**
	 * Returns the time stamp of this message.
	 */
	public Date getTimeStamp (){ 
		
		// Returns the same Date object that was stored, so a caller who modifies it changes the
		// stamp held here.
		return timeStamp; 
	}
	
	/**
	 * Returns type of this message
	 */
	public int getType() { 
		
		// Returns the code last accepted by setType, unless a subclass has written the protected
		// field directly.
		return messageType; 
	}
	
	/**
	 * Sets the flag for compression.
	 */
	protected void setCompress(boolean flag){ 
		
		// Protected, so only subclasses and classes in this package can change the flag; it starts
		// false.
		compress = flag; 
	}

	/**
	 * Gets the flag for compression.
	 */
	public boolean getCompress() { 
		
		return compress; 
	}
	
	public void setStExCode(String stExCode) {
		
		this.stExCode = stExCode;
	}
	
	public String getStExCode() {
		
		return stExCode;
	}
	
	/**
	 * The base version returns an empty string; subclasses such as MobClientRegRequest override it
	 * and wrap their fields in a Class element that carries the subclass name.
	 */
	public String toXML() {
		return "";
	}
	
	
}
