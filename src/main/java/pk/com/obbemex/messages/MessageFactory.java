package pk.com.obbemex.messages;

/**
 * Holds only constants: two-letter tags for message kinds in text form, order attribute codes,
 * separators and a date pattern. Every tag value is currently distinct. Keep new ones distinct so
 * that each tag maps to one kind.
 */
public class MessageFactory {

	/**
	 * Login messages' tag.
	 */
	public static final String LOGIN_TAG = "LI";
	/**
	 * Login confirmation messages' tag.
	 */
	public static final String LOGIN_CONFIRMATION_TAG = "LC";
	/**
	 * Login rejection messages' tag.
	 */
	public static final String LOGIN_REJECTION_TAG = "LJ";
	/**
	 * Logout messages' tag.
	 */
	public static final String LOGOUT_TAG = "LO";

	/**
	 * Order messages' tag.
	 */
	public static final String ORDER_TAG = "OD";
	/**
	 * Order confirmation messages' tag.
	 */
	public static final String ORDER_CONFIRMATION_TAG = "OC";
	/**
	 * Order rejection messages' tag.
	 */
	public static final String ORDER_REJECTION_TAG = "OJ";

	/**
	 * Trade confirmation messages' tag.
	 */
	public static final String TRADE_CONFIRMATION_TAG = "TC";

	/**
	 * Symbol request messages' tag.
	 */
	public static final String SYMBOL_REQUEST_TAG = "SQ";
	
	
		
	/**
	 * Symbol Response messages' tag.
	 */
	public static final String SYMBOL_RESPONSE_TAG = "SR";
	
	
	/**
	 * Market request messages' tag.
	 */
	public static final String MARKET_REQUEST_TAG = "MQ";
	
	/**
	 * Market respones messages' tag.
	 */
	public static final String MARKET_RESPONSE_TAG = "MR";

	/**
	 * Order type request messages' tag.
	 */
	public static final String ORDER_TYPE_REQUEST_TAG = "TQ";
	
	/**
	 * Order type response messages' tag.
	 */
	public static final String ORDER_TYPE_RESPONSE_TAG = "TR";

	/**
	 * Order property request messages' tag.
	 */
	public static final String ORDER_PROP_REQUEST_TAG = "PQ";
	
	
	/**
	 * Order property response messages' tag.
	 */
	public static final String ORDER_PROP_RESPONSE_TAG = "PR";

	/**
	 * Session request messages' tag.
	 */
	public static final String SESSION_REQUEST_TAG = "NQ";
	
	/**
	 * Session Response messages' tag.
	 */
	public static final String SESSION_RESPONSE_TAG = "NR";
	
	
	/**
	 * ClientGroup messages' tag.
	 */
	public static final String CLIENT_GROUP_REQUEST_TAG = "CG";
	
	
	/**
	 * ClientGroup messages' tag.
	 */
	public static final String CLIENT_GROUP_RESPONSE_TAG = "CR";
	
	/**
	 * ClientAccount messages' tag.
	 */
	public static final String CLIENT_ACCOUNT_REQUEST_TAG = "AC";
	
	
	/**
	 * ClientAccount messages' tag.
	 */
	public static final String CLIENT_ACCOUNT_RESPONSE_TAG = "AR";
	
	/**
	 * Cash WithDrawl messages' tag.
	 */
	public static final String CASH_WITHDRAWL_REQUEST_TAG = "CW";
	
	/**
	 * Cash WithDrawl Response messages' tag.
	 */
	public static final String CASH_WITHDRAWL_RESPONSE_TAG = "WR";
		
	public static final String TRADE_FEED_TAG = "TF";
	
	public static final String BEST_MARKET_FEED_TAG = "BF";
	
	public static final String MARKETS_STATS_FEED_TAG = "SF";
	
	public static final String ANNOUNCEMENTS_FEED_TAG = "AF";
	
	/**
	 * No validity condition of an Order.
	 */
	public static final String NONE = "NON";
	/**
	 * All Or None validity condition of an Order.
	 */
	public static final String AON = "AON";
	/**
	 * Fill Or Kill validity condition of an Order.
	 */
	public static final String FOK = "FOK";
	
	/**
	 * Market type of an Order.
	 */
	public static final String MARKET = "MK";
	/**
	 * Limit type of an Order.
	 */
	public static final String LIMIT = "LT";
	/**
	 * Stop Loss type of an Order.
	 */
	public static final String STOP_LOSS = "ST";

	/**
	 * Buy side of an Order.
	 */
	public static final String BUY_SIDE = "B";
	/**
	 * Sell side of an Order.
	 */
	public static final String SELL_SIDE = "S";

	/**
	 * String.split takes a regular expression, and a bare "|" there splits between every
	 * character. Quote it, as "\\|" or with Pattern.quote, when splitting.
	 */
	public static final String DELIMETER = "|";
	public static final String SEPARATOR = ";";
	/**
	 * A SimpleDateFormat pattern: two-digit day, two-digit month and four-digit year, separated by
	 * dots. Capital MM means month; lowercase mm would mean minutes.
	 */
	public static final String DATE_PATTERN = "dd.MM.yyyy";
	
}
