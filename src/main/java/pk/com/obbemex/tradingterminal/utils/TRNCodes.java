/*
 * Defines the menu transaction codes as String constants. Each code is four characters long: the
 * letter O, then one letter per menu group (F, V, O, T, G, A, R, S, D), then a two-digit number
 * within that group. There are no methods or state, only values. Every code in the class is
 * distinct, and any added code must stay distinct, since two names sharing one value could not be
 * told apart by comparing strings.
 */
package pk.com.obbemex.tradingterminal.utils;

/**
 * Holds only public static final fields, so they are read through the class name, as in
 * TRNCodes.FILE_EXIT, and can serve as case labels in a switch on a String.
 */
public class TRNCodes
{   
	//File TRN Menu Codes
	public static final String FILE_TRADE_LOG="OF01";	
	public static final String FILE_MESSAGE_LOG="OF02";
	/**
	 * The File group uses OF01 to OF06 with no gaps.
	 */
	public static final String FILE_EXIT="OF03";
	public static final String FILE_CREATE_PROFILE="OF04";
	public static final String FILE_CHANGE_PROFILE="OF05";
	public static final String FILE_DELETE_PROFILE="OF06";
	
	//View TRN Menu Codes
	public static final String VIEW_MKT_WATCH="OV01";
	public static final String VIEW_WATERFALL_TICKER="OV02";
	public static final String VIEW_TOS="OV03";
	public static final String VIEW_EXG_WATCH="OV04";
	public static final String VIEW_SYMBOL_SUMMARY="OV05";
	public static final String VIEW_MBO="OV06";
	public static final String VIEW_MBP="OV07";
	public static final String VIEW_MSG_BOARD="OV08";
	public static final String VIEW_TOP_GAINERS="OV09";
	public static final String VIEW_TOP_LOSERS="OV10";
	public static final String VIEW_VOL_LEADERS="OV11";
	public static final String VIEW_MARQUEE_TICKER="OV12";
	public static final String VIEW_LOCKED_SYMBOLS="OV13";
	public static final String VIEW_SPOT_SYMBOLS="OV14";
	public static final String VIEW_SECTOR_WATCH="OV15";
	public static final String VIEW_USERS_DETAIL="OV16";
	public static final String VIEW_GENERATE_USERS="OV17";
       /**
        * Named without the VIEW_ prefix, yet it takes the next View number, so OV01 to OV18 are
        * all in use.
        */
       public static final String RISK_WATCH_VIEW="OV18";
	
	//Orders TRN Menu Codes
	public static final String ORDER_BUY_ORDER="OO01";
	public static final String ORDER_SELL_ORDER="OO02";
	public static final String ORDER_MODIFY_ORDER="OO03";
	public static final String ORDER_CANCEL_ORDER="OO04";
	public static final String ORDER_OS_ORDERS="OO05";
	public static final String ORDER_OS_ORDERS_SUMMARY="OO06";
        public static final String ORDER_FULL_OS_ORDERS="OO07";
       public static final String ORDER_SHORT_SELL_ORDER="OO08";
        
	//------ Auto TRading Terminal
        public static final String AUTO_TRADE_SYSTEM="OO09";
        
        
        /**
         * These order view codes carry on the Orders letter after OO09; no constant in the class
         * holds OO11.
         */
        public static final String BUCKET_ORDER_VIEW="OO10";
        public static final String MTS_ORDER_VIEW="OO12";
        public static final String EXPIRY_DATE_IN_ORDER_VIEW="OO13";
        public static final String ORDER_REMARKS_IN_ORDER_VIEW="OO14";
        
	//Trading TRN Menu Codes
	public static final String TRADING_TRANSC_LIST="OT01";
	/**
	 * Trading codes run OT01 to OT06 in order.
	 */
	public static final String TRADING_TRANSC_SUMMARY="OT02";
	public static final String TRADING_DELIVERY_REQ="OT03";
	public static final String TRADING_PAYMENT_REQ="OT04";
	public static final String TRADING_CASH_WITHDRAWL_REQ="OT05";
	public static final String TRADING_TRANSFER_CASH_REQ="OT06";
	
	//Graph TRN Menu Codes
	public static final String GRAPH_STOCK_GRAPH="OG01";
	public static final String GRAPH_INDEX_GRAPH="OG02";
	
	//Account Status TRN Menu Codes
	public static final String ACC_STAT_MARGIN_REPORT="OA02";
	/**
	 * Account Status codes are OA02, OA05, OA06 and OA07 only; no constant here holds OA01, OA03
	 * or OA04.
	 */
	public static final String ACC_STAT_EXPOSURE_REPORT="OA05";
	public static final String ACC_STAT_COMBINED_MARGIN="OA06";
        /**
         * A separate code, OA07, not another name for OA06.
         */
        public static final String ACC_STAT_COMBINED_MARGIN2="OA07";
        
        
	
	//Reports TRN Menu Codes
	public static final String REPORTS_CASH_BOOK="OR01";
	public static final String REPORTS_PAYMENT_REQ="OR02";
	public static final String REPORTS_NET_CUSTODY="OR03";
	public static final String REPORTS_DAILY_TRD_CONF="OR04";
	public static final String REPORTS_PERIODIC_TRD_SUMMARY="OR05";
	public static final String REPORTS_CLIENT_ACC_LEDGER="OR06";
        /**
         * OR14 is declared before OR07 to OR13, but declaration order does not affect the values,
         * and the Reports group still covers OR01 to OR14 with no gaps.
         */
        public static final String REPORTS_INTEGRATED_LEDGER="OR14";
	
	public static final String REPORTS_GRP_CFS_ORDS="OR07";
	public static final String REPORTS_GRP_CFS_TRDS="OR08";
	public static final String REPORTS_CLIENT_MARGIN="OR09";
	public static final String REPORTS_OUTSTANDING_ORDERS="OR10";
	public static final String REPORTS_CUST_DAILY_TRD_CONF="OR11";
	public static final String REPORTS_DAILY_TRD_CONF_NOTE="OR12";
	public static final String REPORTS_PORTFOLIO_SUMMARY="OR13";
	
   
	//Settings TRN Menu Codes
	public static final String SETTINGS_CHNG_PWD="OS01";
	public static final String SETTINGS_PRICE_ALERT="OS02";
	public static final String SETTINGS_SYMB_LISTING="OS03";
	public static final String SETTINGS_SELECT_LOOK_AND_FEEL="OS04";
	public static final String SETTINGS_CLIENT_INFO_DIALOG="OS05";
	public static final String SETTINGS_CHNG_PIN="OS06";
        /**
         * Despite its name this holds the Settings menu code OS07, not a web address.
         */
        public static final String NEWS_WEB_PAGE_URL="OS07";

        
	
	//Admin TRN Menu Codes
	public static final String ADMIN_CFS_TRANSACTION="OD01";
	public static final String ADMIN_MARGIN_NET_OFF="OD02";
	public static final String ADMIN_TRADE_CONF="OD03";
	public static final String ADMIN_AUTO_SQURARE_UP="OD04";
	public static final String ADMIN_OS_ORDS_SUMMARY="OD05";
	public static final String ADMIN_TRANS_SUMMARY="OD06";
	public static final String ADMIN_CONNECTED_USERS="OD07";
	public static final String ADMIN_MSG_BROADCAST="OD08";
	public static final String ADMIN_RELOAD_MSG="OD09";
	public static final String ADMIN_CLOSE_MKT="OD10";
	public static final String ADMIN_AUTO_DELIVERY="OD11";
	public static final String ADMIN_NEWS_BROADCAST="OD12";
	public static final String ADMIN_SMS_BROADCAST="OD13";
	public static final String ADMIN_PUSH_OFF_HOUR_ORDERS="OD14";
	/**
	 * Opening the market has its own code OD15, apart from closing it at OD10; the Admin group
	 * covers OD01 to OD16.
	 */
	public static final String ADMIN_OPEN_MKT="OD15";
        public static final String ADMIN_RELOAD_FILE_MSG="OD16";
        
}
