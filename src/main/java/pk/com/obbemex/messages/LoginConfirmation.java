package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Login reply sent for message type 101. It carries the accept or reject outcome, the user's
 * identity, and the servers, market codes and options the client uses after login. Only some
 * fields are written out by toXML; the rest travel only when the object itself is serialized.
 */
public class LoginConfirmation extends Message {

	/**
	 * Changing this value makes previously serialized LoginConfirmation instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 100026L;

	/**
     * Action (can either be ACCEPT or REJECT)
     */
    public static final int ACCEPT = 0;
    public static final int REJECT = 1;
    /**
     * User-type codes are a separate set of values from the action codes, so ADMIN and ACCEPT are
     * both 0. Compare a value only against constants of the same kind.
     */
    public static final int ADMIN = 0;
    public static final int CLIENT = 1;
    public static final int SUBSCRIBER = 2;
    public static final int TRADER = 3;
    /**
     * SIGNING_IN has a name in userTypes but is not one of the codes setUserType accepts, so it
     * can never be stored in userType.
     */
    public static final int SIGNING_IN = 4;
    public static final int MEMBER = 5;
    public static final int SUPPORT = 6;
    
    /**
     * App-type codes index appTypes: TERMINAL is 0 and MOBILE is 1.
     */
    public static final int TERMINAL = 0;
    public static final int MOBILE = 1;

    /**
     * Indexed by the user-type code, so the order must match the constants above. For example,
     * userTypes[TRADER] is userTypes[3], which is "TRADER". Adding a type means appending both the
     * constant and its name at the same position.
     */
    public static final String[] userTypes = {"ADMIN", "CLIENT", "SUBSCRIBER", "TRADER", "SIGNING IN","MEMBER","SUPPORT"};
    public static final String[] appTypes = {"TERMINAL", "MOBILE"};

    /**
     * No constructor sets this, so it stays null until setTrnCodes is called. It is not written by
     * toXML.
     */
    private ArrayList trnCodes;
    protected int action;
    /**
     * User Identification Type
     */
    protected int userType;
    /**
     * User Identification
     */
    protected String userId;
    /**
     * Logged in Client
     */
    protected String client;
    /**
     * Logged in Trader
     */
    protected String trader;
    /**
     * Logged in Member
     */
    protected String member;
    /**
     * Message
     */
    protected String remarks;
    /**
     * IP Address for Trading Server (Feed)
     */
    protected String feedIP;
    /**
     * Port for Trading Server (Feed)
     */
    protected String feedPort;
    /**
     * Regular Market Code
     */
    protected String regularMarketCode;
    
    protected String oddLotMarketCode;
    
    protected String serverCode;
    /**
     * Application Title fetched from Database.
     */
    protected String applicationTitle;
    /**
     * System Time Stamp
     */
    protected Date systemDate;
    /**
     * Statrting System Client Code
     */
    protected int systemClient;
    /**
     * Client inactive timeout
     */
    protected int inactiveTimeout;
    /**
     * Payment Request message sent by admin.
     */
    protected String payReqMsgText;
    /**
     * Modify Order Option
     */
    protected boolean modifyOrderOption;
    /**
     * Trader Reports Option
     */
    protected boolean traderReportsOption;
    /**
     * MS - Ports
     */
    protected String msPorts;
    /**
     * Master Trader
     */
    protected boolean masterTrader;
    /**
     * Branch Code 
     */
    protected String branch;
    /**
     * Branch Master Trader 
     */
    protected boolean branchMasterTrader;
    /**
     * Client Account Code 
     */
    protected String clientAccCode;
    /**
     * Client Account Title 
     */
    protected String clientAccTitle;
    
    protected boolean mobileApplicable;

    /**
     * change password
     */
    protected boolean changePwd;
    
    /**
     * Mkt view multiple pages
     */

    protected boolean mktViewMultiplePages;
    /**
     * Sorting
     */

    protected boolean useColumnSorting;
    /**
     * TraderMember
     */
    protected boolean traderMemberOption;
    /**
     * ShowServerClock
     */

    protected boolean showServerClock;

    /**
     * ApplicableStockExchange
     */
    protected String applicableStockExchanges;
    
    /**
	 * Mobile Trading Advertisement
	 */
	protected boolean mobileAdvEnabled;
	/**
	 * Written by toXML on every call, even when it is 0, unlike the optional string fields.
	 */
	protected int mobileAdvCounter;
	protected String mobileAdvLink;
	
	/**
	 * Mobile Application Version
	 */
	protected String mobileAppVersion;
	/**
	 * Mobile Trading Application Update Link
	 */
	protected String mobileAppUpdateLink;
	/**
	 * Branches
	 */
	protected Vector branchesVector;
	/**
	 * Level 2 Feed
	 */
	protected boolean level2FeedEnabled;
	protected String subLevel2feedIP;
	protected String subLevel2feedPort;

	/**
	 * Support Server
	 */
	protected String supportServerIP;
	protected String supportServerPort;
	
	/**
	 * Web-News Page
	 */
	protected String webNewsPageUrl;
	
	/**
	 * Member identification ID
	 */
	protected String memberIdentificationID;
	

	//XML Tags
    /**
     * Action (can either be ACCEPT or REJECT)
     */
    public static final String TAG_action = "ACT";
    /**
     * User Identification Type
     */
    public static final String TAG_userType = "UTY";
    /**
     * User Identification
     */
    public static final String TAG_userId = "UID";
    /**
     * Logged in Client
     */
    public static final String TAG_client = "CLI";
    /**
     * Logged in Trader
     */
    public static final String TAG_trader = "TRD";
    /**
     * Logged in Member
     */
    public static final String TAG_member = "MEM";
    /**
     * Message
     */
    public static final String TAG_remarks = "REM";
    /**
     * IP Address for Trading Server (Feed)
     */
    public static final String TAG_feedIP = "FIP";
    /**
     * Port for Trading Server (Feed)
     */
    public static final String TAG_feedPort = "FPR";

    /**
     * Regular Market Code
     */
    public static final String TAG_regularMarketCode = "RMC";
    /**
     * Odd Lot Market Code
     */
    public static final String TAG_oddLotMarketCode = "OMC";
    /**
     * Server Code
     */
    public static final String TAG_serverCode = "SCD";
    /**
     * Application Title fetched from Database.
     */
    public static final String TAG_applicationTitle = "APT";
    /**
     * System Time Stamp
     */
    public static final String TAG_systemDate = "SDT";
    /**
     * Statrting System Client Code
     */
    public static final String TAG_systemClient = "SCL";
    /**
     * Client inactive timeout
     */
    public static final String TAG_inactiveTimeout = "INT";
    /**
     * Payment Request message sent by admin.
     */
    public static final String TAG_payReqMsgText = "PRM";
    /**
     * Modify Order Option
     */
    public static final String TAG_modifyOrderOption = "MOO";
    /**
     * Trader Reports Option
     */
    public static final String TAG_traderReportsOption = "TRO";
    /**
     * MS Ports
     */
    public static final String TAG_msPorts = "MSP";
    /**
     * Master Trader
     */
    public static final String TAG_masterTrader = "MTR";
    /**
     * Client Account Code 
     */
    public static final String TAG_clientAccCode = "CAC";
    /**
     * Client Account Title 
     */
    public static final String TAG_clientAccTitle = "CAT";
    /**
     * Password Expired required
     */
    public static final String TAG_paswd_Expire = "PWD";
    /**
     * Mkt View multiple pages
     */
    public static final String TAG_mktViewPages ="PGS";
    /**
     * Column Sorting
     */
    public static final String TAG_columnSorting ="SRT";
    
    /**
     * applicable stock 
     */
    public static final String TAG_applicableStock ="AEX";
    
    /*
     * Mobile Trading Advertisement
     */
    public static final String TAG_mobileAdvEnabled ="MAE";
    public static final String TAG_mobileAdvCounter ="MAC";
    public static final String TAG_mobileAdvLink ="MAL";
    
    public static final String TAG_level2FeedEnabled ="LFE";
    public static final String TAG_sublevel2feedIP ="SLI";
    public static final String TAG_sublevel2feedPort ="SLP";
    
    /**
     * Member identification ID
     */
    public static final String TAG_memberIdentificationID ="MID";
	/**
	 * Set only through the constructors or setDefaultStockExchange. Its tag constant sits next to
	 * it, but toXML does not emit it.
	 */
	private String defaultStockExchange;
    public static final String TAG_defaultStockExchange ="DEX";


    /**
     * Constructs the LoginConfirmation Object
     * @param uid         user id.
     * @param client      logged in client
     * @param trader      logged in trader
     * @param member      logged in member
     * @param userType    User Identification (ADMIN, CLIENT, SUBSCRIBER, TRADER, MEMBER or SUPPORT)
     * @param action      Can either be ACCEPT or REJECT
     * @param remarks
     * @param feedIP      IP Address for Trading Server (Feed)
     * @param feedPort    Port for Trading Server  (Feed)
     * @param serverCode  Store Server Code
     * @param appTitle    Application Title fetched from Database.
     * @param dt          System Time Stamp
     * @param scode       Statrting System Client Code
     * @param itOut       Client inactive timeout
     * @param msgText     Payment Request message sent by admin
     * @param modOrder    Modify Order Option
     * @param traReports  Trader Reports Option
     * @param ports       MS Ports
     */
    public LoginConfirmation(String uid, String client, String trader, String member, int userType, int action, String remarks,
                String feedIP, String feedPort, String regularMarketCode, String serverCode, String appTitle, Date dt, int scode,
                int itOut, String msgText, boolean modOrder, boolean traReports, String ports, String bcode, String clientAccCode, String clientAccTitle, boolean masterTrader,boolean branchMasterTrader, boolean mobileApplicable
                , String oddLotMarketCode, boolean changePwd,boolean mktViewMultiplePage, boolean useColumnSorting ,boolean traderMemberOption, boolean showServerClock,String applicableStockExchanges, String mobileAdvLink, boolean mobileAdvEnabled, int mobileAdvCounter
				, String mobileAppVersion, String mobileAppUpdateLink, boolean level2FeedEnabled, String subLevel2feedIP, String subLevel2feedPort, String supportServerIP, String supportServerPort, String webNewsPageUrl , String memberIdentificationID, String defaultStockExchange) {
        // login confirmation message type
        super(101);

        // Set User Identification
        setUserId(uid);
        // Every field goes through its setter, so the range checks in setUserType and setAction
        // also apply to constructed objects.
        setClient(client);
        setTrader(trader);
        setMember(member);
        // An unsupported code is silently ignored here. userType then keeps the int default 0,
        // which equals ADMIN.
        setUserType(userType);
        // An unsupported action is also ignored, leaving action at 0, which equals ACCEPT.
        setAction(action);
        setRemarks(remarks);
        setFeedIP(feedIP);
        setFeedPort(feedPort);
        setRegularMarketCode(regularMarketCode);
        setServerCode(serverCode);
        setApplicationTitle(appTitle);
        // dt must be non-null. setSystemDate dereferences it, so a null throws
        // NullPointerException partway through construction.
        setSystemDate(dt);
        setSystemClient(scode);
        setInactiveTimeout(itOut);
        setPayReqMsgText(msgText);
        setModifyOrderOption(modOrder);
        setTraderReportsOption(traReports);
        setMSPorts(ports);
        setBranch(bcode);
        setClientAccCode(clientAccCode);
        setClientAccTitle(clientAccTitle);
        setMasterTrader(masterTrader);
        setBranchMasterTrader(branchMasterTrader);
        setMobileApplicable(mobileApplicable);
        setOddLOtMarketCode(oddLotMarketCode);
        setChangePwd(changePwd);
        setMktViewPages(mktViewMultiplePage);
        setColumnSorting(useColumnSorting);
        setTraderMemberOption(traderMemberOption);
        setShowServerClock(showServerClock);
        setApplicableStockExchanges(applicableStockExchanges);
        setMobileAdvLink(mobileAdvLink);
        setMobileAppVersion(mobileAppVersion);
        setMobileAppUpdateLink(mobileAppUpdateLink);
        setMobileAdvEnabled(mobileAdvEnabled);
        setMobileAdvCounter(mobileAdvCounter);
        setLevel2FeedEnabled(level2FeedEnabled);
        setSubLevel2FeedIP(subLevel2feedIP);
        setSubLevel2FeedPort(subLevel2feedPort);
        setSupportServerIP(supportServerIP);
        setSupportServerPort(supportServerPort);
        setWebNewsPageUrl(webNewsPageUrl);
        setMemberIdentificationID(memberIdentificationID);
        setDefaultStockExchange(defaultStockExchange);
    }
    /**
     * Constructs the LoginConfirmation Object
     * @param uid         user id.
     * @param client      logged in client
     * @param trader      logged in trader
     * @param member      logged in member
     * @param userType    User Identification (ADMIN, CLIENT, SUBSCRIBER, TRADER, MEMBER or SUPPORT)
     * @param action      Can either be ACCEPT or REJECT
     * @param remarks
     * @param feedIP      IP Address for Trading Server (Feed)
     * @param feedPort    Port for Trading Server  (Feed)
     * @param serverCode  Store Server Code
     * @param appTitle    Application Title fetched from Database.
     * @param dt          System Time Stamp
     * @param scode       Statrting System Client Code
     * @param itOut       Client inactive timeout
     * @param msgText     Payment Request message sent by admin
     * @param modOrder    Modify Order Option
     * @param traReports  Trader Reports Option
     * @param ports       MS Ports
     */
    public LoginConfirmation(String uid, String client, String trader, String member, int userType, int action, String remarks,
                String feedIP, String feedPort, String regularMarketCode, String serverCode, String appTitle, Date dt, int scode,
                int itOut, String msgText, boolean modOrder, boolean traReports, String ports, String bcode, String clientAccCode, String clientAccTitle, boolean masterTrader, boolean branchMasterTrader, boolean mobileApplicable
                , String oddLotMarketCode, boolean changePwd,boolean mktViewMultiplePage, boolean useColumnSorting ,boolean traderMemberOption, boolean showServerClock,String applicableStockExchanges, boolean level2FeedEnabled, String subLevel2feedIP, String subLevel2feedPort, String supportServerIP, String supportServerPort, String webNewsPageUrl , String memberIdentificationID, String defaultStockExchange) {
    	// Supplies defaults for the mobile fields this overload omits: mobileAdvLink "",
    	// mobileAdvEnabled false, mobileAdvCounter 0, mobileAppVersion "" and mobileAppUpdateLink
    	// "". Empty strings keep mobileAdvLink out of toXML.
    	this(uid, client, trader, member, userType, action, remarks, feedIP, feedPort, regularMarketCode,
                serverCode, appTitle, dt, scode, itOut, msgText, modOrder, traReports, ports, bcode, clientAccCode,
                clientAccTitle, masterTrader, branchMasterTrader, mobileApplicable, oddLotMarketCode, changePwd, mktViewMultiplePage,
                useColumnSorting, traderMemberOption, showServerClock, applicableStockExchanges, "", false, 0, "", "", level2FeedEnabled, subLevel2feedIP, subLevel2feedPort, supportServerIP, supportServerPort, webNewsPageUrl , memberIdentificationID, defaultStockExchange);
    }
    
    /**
     * Constructs the LoginConfirmation Object
     * @param uid         user id.
     * @param client      logged in client
     * @param trader      logged in trader
     * @param member      logged in member
     * @param userType    User Identification (ADMIN, CLIENT, SUBSCRIBER, TRADER, MEMBER or SUPPORT)
     * @param action      Can either be ACCEPT or REJECT
     * @param remarks
     * @param feedIP      IP Address for Trading Server (Feed)
     * @param feedPort    Port for Trading Server  (Feed)
     * @param serverCode  Store Server Code
     * @param appTitle    Application Title fetched from Database.
     * @param dt          System Time Stamp
     * @param scode       Statrting System Client Code
     * @param itOut       Client inactive timeout
     * @param msgText     Payment Request message sent by admin
     * @param modOrder    Modify Order Option
     * @param traReports  Trader Reports Option
     * @param ports       MS Ports
     */
    public LoginConfirmation(String uid, String client, String trader, String member, int userType, int action, String remarks,
            String feedIP, String feedPort, String regularMarketCode, String serverCode, String appTitle, Date dt, int scode,
            int itOut, String msgText, boolean modOrder, boolean traReports, String ports, String bcode, String clientAccCode, String clientAccTitle, boolean mobileApplicable
            , String oddLotMarketCode, boolean changePwd,boolean mktViewMultiplePage, boolean useColumnSorting ,boolean traderMemberOption, boolean showServerClock,String applicableStockExchanges, boolean level2FeedEnabled, String subLevel2feedIP, String subLevel2feedPort, String webNewsPageUrl, String memberIdentificationID, String defaultStockExchange) {
	    // Forwards to the overload above, which in turn calls the full constructor. masterTrader
	    // and branchMasterTrader become false, supportServerIP and supportServerPort become "",
	    // and the mobile defaults of the middle overload also apply.
	    this(uid, client, trader, member, userType, action, remarks, feedIP, feedPort, regularMarketCode,
	            serverCode, appTitle, dt, scode, itOut, msgText, modOrder, traReports, ports, bcode, clientAccCode,
	            clientAccTitle, false, false, mobileApplicable, oddLotMarketCode, changePwd, mktViewMultiplePage,
	            useColumnSorting, traderMemberOption, showServerClock, applicableStockExchanges, level2FeedEnabled, subLevel2feedIP, subLevel2feedPort, "", "", webNewsPageUrl , memberIdentificationID, defaultStockExchange);
}
		/**
     * Construct an empty LoginConfirmation object.
     */
    public LoginConfirmation() {
        // login confirmation message type
        super(101);
    }

    /**
     * Sets the user id of the user
     * @param id User id of the user
     */
    public void setUserId(String id) {
        userId = id;
    }

    /**
     * Returns the user id of the user
     * @return User id of the user
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the logged in client
     * @param client Logged in Client
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Returns the logged in client
     * @return Client
     */
    public String getClient() {
        return client;
    }

    /**
     * Sets the logged in trader
     * @param trader Logged in Trader
     */
    public void setTrader(String trader) {
        this.trader = trader;
    }

    /**
     * Returns the logged in Trader
     * @return Trader
     */
    public String getTrader() {
        return trader;
    }

    /**
     * Sets the logged in Member
     * @param member Logged in member
     */
    public void setMember(String member) {
        this.member = member;
    }

    /**
     * Returns the logged in Member
     * @return member
     */
    public String getMember() {
        return member;
    }


    /**
     * Sets the remarks of the login confirmation.
     * @param msg Messge of the login confirmation.
     */
    public void setRemarks(String msg) {
        remarks = msg;
    }

    /**
     * Returns the Message of the login confirmation
     * @return Message of the login confirmation
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets the UserType of the user
     * @param id UserType of the user
     */
    public void setUserType(int id) {
        // Accepts codes 0, 1, 2, 3, 5 and 6. Code 4 and any other value leave the current userType
        // unchanged without reporting an error.
        if (id == CLIENT || id == SUBSCRIBER || id == TRADER || id == ADMIN || id == MEMBER || id == SUPPORT )
            userType = id;
    }

    /**
     * Returns the user Type of the user
     * @return User Type of the user
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Sets the action to reject or accept the login confirmation
     * @param action
     */
    public void setAction(int action) {
        // Only 0 and 1 are stored. Any other value keeps the previous action, which is ACCEPT on a
        // new object.
        if (action == ACCEPT || action == REJECT)
            this.action = action;
    }

    /**
     * Returns the action
     * @return Action
     */
    public int getAction() {
        return action;
    }

    /**
     * Sets the IP Address for Trading Server (Feed)
     * @param feedIP
     */
    public void setFeedIP(String feedIP) {
        this.feedIP = feedIP;
    }

    /**
     * Returns IP Address for Trading Server (Feed)
     * @return
     */
    public String getFeedIP() {
        return feedIP;
    }

    /**
     * Sets the Port for Trading Server  (Feed)
     * @param feedPort
     */
    public void setFeedPort(String feedPort) {
        this.feedPort = feedPort;
    }

    /**
     * Returns Port for Trading Server  (Feed)
     * @return
     */
    public String getFeedPort() {
        return feedPort;
    }

    /**
     * Sets the Regular Market Code
     * @param code
     */
    public void setRegularMarketCode(String code) {
        regularMarketCode = code;
    }
    
    /**
     * Sets the OddLotMarketCode Market Code
     * @param code
     */
    public void setOddLOtMarketCode(String code) {
        oddLotMarketCode = code;
    }

    /**
     * Sets the Store Server Code
     * @param code
     */
    public void setServerCode(String code) {
        serverCode = code;
    }

    /**
     * Sets the Application Title fetched from Database.
     * @param title
     */
    public void setApplicationTitle(String title) {
        this.applicationTitle = title;
    }

    /**
     * Returns the Application Title fetched from Database.
     */
    public String getApplicationTitle() {
        return applicationTitle;
    }

    /**
     * Sets the Starting System Time Stamp
     * @param dt
     */
    public void setSystemDate(Date dt) {
        // Stores a copy, so later changes to the caller's Date do not alter this message. A null
        // argument throws NullPointerException.
        this.systemDate = new Date(dt.getTime());
    }

    /**
     * Returns Starting System TimeStamp.
     */
    public Date getSystemDate() {
        // Returns the stored Date itself, so a caller that mutates it changes this message's
        // systemDate.
        return systemDate;
    }

    /**
     * Returns Regular Market Code
     * @return
     */
    public String getRegularMarketCode() {
        return regularMarketCode;
    }

    /**
     * Returns Odd Lot Market Code
     * @return
     */
    public String getoddLotMarketCode() {
        return oddLotMarketCode;
    }

    /**
     * Returns Store Server Code
     * @return
     */
    public String getServerCode() {
        return serverCode;
    }

    /**
     * Sets the Starting System Client Code
     * @param code
     */
    public void setSystemClient(int code) {
        this.systemClient = code;
    }

    /**
     * Returns Starting System Client Code
     * @return
     */
    public int getSystemClient() {
        return systemClient;
    }

    /**
     * Sets the Authorized inactive timeout
     * @param code
     */
    public void setInactiveTimeout(int code) {
        this.inactiveTimeout = code;
    }

    /**
     * Returns Authorized inactive timeout
     * @return
     */
    public int getInactiveTimeout() {
        return inactiveTimeout;
    }

    /**
     * Sets the Payment request message text.
     * @param msg
     */
    public void setPayReqMsgText(String msg) {
        this.payReqMsgText = msg;
    }

    /**
     * Returns Payment request message text.
     * @return
     */
    public String getPayReqMsgText() {
        return payReqMsgText;
    }

    /**
     * Sets the Modify Order Option.
     * @param val
     */
    public void setModifyOrderOption(boolean val) {
        modifyOrderOption = val;
    }

    /**
     * Returns Modify Order Option
     * @return
     */
    public boolean getModifyOrderOption() {
        return modifyOrderOption;
    }

    /**
     * Sets the Trader Report Option
     * @param val
     */
    public void setTraderReportsOption(boolean val) {
        this.traderReportsOption = val;
    }

    /**
     * Returns Trader Report Option
     * @return
     */
    public boolean getTraderReportsOption() {
        return traderReportsOption;
    }

    /**
     * Sets the MS Ports
     * @param ports
     */
    public void setMSPorts(String ports) {
        this.msPorts = ports;
    }

    /**
     * Returns MS Ports
     * @return
     */
    public String getMSPorts() {
        return msPorts;
    }

    /**
     * Sets the Master Trader
     * @param val
     */
    public void setMasterTrader(boolean val) {
        this.masterTrader = val;
    }

    /**
     * Returns Master Trader
     * @return
     */
    public boolean getMasterTrader() {
        return masterTrader;
    }

    /**
     * Sets the Branch Master Trader
     * @param val
     */
    public void setBranchMasterTrader(boolean val) {
        this.branchMasterTrader = val;
    }

    /**
     * Returns Branch Master Trader
     * @return
     */
    public boolean getBranchMasterTrader() {
        return branchMasterTrader;
    }
    
    /**
     * Sets the Branch Code
     * @param bcode
     */
    public void setBranch(String bcode) {
        this.branch = bcode;
    }

    /**
     * Returns Branch Code
     * @return
     */
    public String getBranch() {
        return branch;
    }

    /**
     * Sets the Client account Code
     * @param clientAccCode
     */
    public void setClientAccCode(String clientAccCode) {
        this.clientAccCode = clientAccCode;
    }

    /**
     * Returns Client Account Code
     * @return
     */
    public String getClientAccCode() {
        return clientAccCode;
    }

    /**
     * Sets the Client account Title
     * @param clientAccTitle
     */
    public void setClientAccTitle(String clientAccTitle) {
        this.clientAccTitle = clientAccTitle;
    }

    /**
     * Returns Client Account Title
     * @return
     */
    public String getClientAccTitle() {
        return clientAccTitle;
    }

    /**
     * Sets the mobile applicable, true if the client is applicable for mobile trading
     * @param applicable
     */
    public void setMobileApplicable(boolean applicable) {
        this.mobileApplicable = applicable;
    }

    /**
     * Returns the mobile applicable
     * @return
     */
    public boolean getMobileApplicable() {
        return mobileApplicable;
    }

    /**
     * Sets the chang password
     * @param changePwd
     */
    public void setChangePwd(boolean changePwd) {
        this.changePwd = changePwd;
    }

    /**
     * Returns the change password
     * @return changePwd
     */
    public boolean getChangePwd() {
        return changePwd;
    }
    
    /**
     * Sets the mktViewMultiplePages
     * @param mktViewMultiplePages
     */
    public void setMktViewPages(boolean mktViewMultiplePages) {
        this.mktViewMultiplePages = mktViewMultiplePages;
    }
    
    /**
     * Returns the mktViewMultiplePages
     * @return mktViewMultiplePages
     */
    public boolean getMktViewPages() {
        return mktViewMultiplePages;
    }
    
    /**
     * Sets the useColumnSorting
     * @param useColumnSorting
     */
    public void setColumnSorting(boolean useColumnSorting) {
        this.useColumnSorting = useColumnSorting;
    }
    
    /**
     * Returns the useColumnSorting
     * @return useColumnSorting
     */
    public boolean getColumnSorting() {
        return useColumnSorting;
    }
    
    /**
     * Sets the traderMemberOption
     * @param traderMemberOption
     */	
    public void setTraderMemberOption(boolean traderMemberOption) {
		this.traderMemberOption = traderMemberOption;
	}
    
    /**
     * Returns the traderMemberOption
     * @return traderMemberOption
     */
    public boolean getTraderMemberOption() {
        return traderMemberOption;
    }
    
    /**
     * Sets the showServerClock
     * @param showServerClock
     */	
    public void setShowServerClock(boolean showServerClock) {
		this.showServerClock = showServerClock;
	}
    
    /**
     * Returns the showServerClock
     * @return showServerClock
     */
    public boolean getShowServerClock() {
        return showServerClock;
    }
      
    /**
     * Sets the applicableStockExchanges
     * @param applicableStockExchanges
     */	
    public void setApplicableStockExchanges(String applicableStockExchanges) {
    	this.applicableStockExchanges = applicableStockExchanges;
	}
    
    /**
     * Returns the applicableStockExchanges
     * @return applicableStockExchanges
     */
    public String getApplicableStockExchanges() {
        return applicableStockExchanges;
    }
    
    /**
     * Sets the mobileAdvLink
     * @param mobileAdvLink
     */	
    public void setMobileAdvLink(String mobileAdvLink) {
    	this.mobileAdvLink = mobileAdvLink;
	}
    
    /**
     * Returns the mobileAdvLink
     * @return mobileAdvLink
     */
    public String getMobileAdvLink() {
        return mobileAdvLink;
    }
    
    public String getDefaultStockExchange() {
		return defaultStockExchange;
	}
    
    /**
     * Sets the mobileAppVersion
     * @param mobileAppVersion
     */	
    public void setMobileAppVersion(String mobileAppVersion) {
    	this.mobileAppVersion = mobileAppVersion;
	}
    
    /**
     * Returns the mobileAppVersion
     * @return mobileAppVersion
     */
    public String getMobileAppVersion() {
        return mobileAppVersion;
    }
    
    /**
     * Sets the mobileAppUpdateLink
     * @param mobileAppUpdateLink
     */	
    public void setMobileAppUpdateLink(String mobileAppUpdateLink) {
    	this.mobileAppUpdateLink = mobileAppUpdateLink;
	}
    
    /**
     * Returns the mobileAppUpdateLink
     * @return mobileAppUpdateLink
     */
    public String getMobileAppUpdateLink() {
        return mobileAppUpdateLink;
    }
    /**
     * Sets the mobileAdvEnabled flag
     * @param mobileAdvEnabled
     */	
    public void setMobileAdvEnabled(boolean mobileAdvEnabled) {
    	this.mobileAdvEnabled = mobileAdvEnabled;
	}
    
    /**
     * Returns the mobileAdvEnabled
     * @return mobileAdvEnabled
     */
    public boolean getMobileAdvEnabled() {
        return mobileAdvEnabled;
    }
    
    /**
     * Sets the mobileAdvCounter
     * @param mobileAdvCounter
     */	
    public void setMobileAdvCounter(int mobileAdvCounter) {
    	this.mobileAdvCounter = mobileAdvCounter;
	}
    
    /**
     * Returns the mobileAdvCounter
     * @return mobileAdvCounter
     */
    public int getMobileAdvCounter() {
        return mobileAdvCounter;
    }
    
    /**
     * Sets the branchesVector
     * @param branchesVector
     */	
    public void setBranchesVector(Vector branchesVector) {
    	// Stored by reference and not set by any constructor. It stays null unless this is called,
    	// and toXML does not emit it.
    	this.branchesVector = branchesVector;
	}
    
    /**
     * Returns the branchesVector
     * @return branchesVector
     */
    public Vector getBranchesVector() {
        return branchesVector;
    }

    public void setLevel2FeedEnabled(boolean level2FeedEnabled) {
        this.level2FeedEnabled = level2FeedEnabled;
    }
    
    public boolean getLevel2FeedEnabled(){
    	return level2FeedEnabled;
    }
    
    public void setSubLevel2FeedIP(String subLevel2feedIP) {
        this.subLevel2feedIP = subLevel2feedIP;
    }
    
    public String getSubLevel2FeedIP(){
    	return subLevel2feedIP;
    }
    
    public void setSubLevel2FeedPort(String subLevel2feedPort) {
        this.subLevel2feedPort = subLevel2feedPort;
    }
    
    public String getSublevel2FeedPort(){
    	return subLevel2feedPort;
    }
    
    public void setSupportServerIP(String supportServerIP) {
        this.supportServerIP = supportServerIP;
    }
    
    public String getSupportServerIP(){
    	return supportServerIP;
    }
    
    public void setSupportServerPort(String supportServerPort) {
        this.supportServerPort = supportServerPort;
    }
    
    public String getSupportServerPort(){
    	return supportServerPort;
    }
    
	public String getWebNewsPageUrl() {
		return webNewsPageUrl;
	}
	/**
	 * @param webNewsPageUrl
	 */
	public void setWebNewsPageUrl(String webNewsPageUrl) {
		this.webNewsPageUrl = webNewsPageUrl;
	}
    /**
     * @return memberIdentificationID
     */
    public String getMemberIdentificationID() {
		return memberIdentificationID;
	}
	/**
	 * @param memberIdentificationID
	 */
	public void setMemberIdentificationID(String memberIdentificationID) {
		this.memberIdentificationID = memberIdentificationID;
	}
	
	public void setDefaultStockExchange(String defaultStockExchange) {
		this.defaultStockExchange = defaultStockExchange;
	}
	/**
	 * Null unless setTrnCodes has been called.
	 */
	public ArrayList getTrnCodes() {
		return trnCodes;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through getTrnCodes.
	 */
	public void setTrnCodes(ArrayList trnCodes) {
		this.trnCodes = trnCodes;
	}
	/**
     * Build human readable message.
     *
     * @return Human readable message
     */
    public String buildMessage() {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads.
        SimpleDateFormat dtSdf = new SimpleDateFormat("HH:mm:ss");

        if (getAction() == LoginConfirmation.ACCEPT) {
            // Uses the inherited getTimeStamp(), not systemDate, so the time shown is the
            // message's own timestamp. For example, user "u1" at 09:05:03 gives "u1 logged in at
            // 09:05:03".
            return getUserId() + " logged in at " + dtSdf.format(getTimeStamp());
        } else
            return remarks;
    }

    /**
     * Format object into string.
     *
     * @return Formatted String
     */
    public String formatString() {
        // Prefixes the readable text with "LC|". A rejected login gives "LC|" followed by remarks,
        // or "LC|null" when remarks is null.
        return "LC|" + buildMessage();
    }
    /**
     * Build XML string from LoginConfirmation object

     * @return XML Formatted String
     */
    @Override
    public String toXML() {
        // Fourteen digits with no separators. For example, a time of 09:05:03 ends the value with
        // "090503".
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        timeStampFormat.setLenient(false);

        // The root element names the class, and each field becomes a child element under its
        // three-letter tag.
        StringBuffer s = new StringBuffer("<Class name=\"LoginConfirmation\">");
        // action and userType are always written as plain integers, so the reader always receives
        // an outcome and a type.
        s.append("<").append(TAG_action).append(">").append(action).append("</").append(TAG_action).append(">");
        s.append("<").append(TAG_userType).append(">").append(userType).append("</").append(TAG_userType).append(">");

        // Optional string fields follow one rule: skipped when null or empty, otherwise wrapped in
        // CDATA so characters such as < and & pass through unescaped.
        if (userId != null && !userId.equals(""))
            s.append(
		    "<").append(TAG_userId).append("><![CDATA[").append(userId).append("]]>").append("</").append(TAG_userId).append(">"
		);

        if (client != null && !client.equals(""))
            s.append(
		    "<").append(TAG_client).append("><![CDATA[").append(client).append("]]>").append("</").append(TAG_client).append(">"
		);

        if (trader != null && !trader.equals(""))
            s.append(
		    "<").append(TAG_trader).append("><![CDATA[").append(trader).append("]]>").append("</").append(TAG_trader).append(">"
		);

        if (member != null && !member.equals(""))
            s.append("<").append(TAG_member).append("><![CDATA[").append(member).append("]]>").append("</").append(TAG_member).append(">" 
		);
        
        if (remarks != null && !remarks.equals(""))
            s.append(
		    "<").append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").append("</").append(TAG_remarks).append(">"
		);

        if (feedIP != null && !feedIP.equals(""))
            s.append(
		    "<").append(TAG_feedIP).append("><![CDATA[").append(feedIP).append("]]>").append("</").append(TAG_feedIP).append(">"
		);

        // Always written and not wrapped in CDATA. A null feedPort is appended by StringBuffer as
        // the text "null".
        s.append("<").append(TAG_feedPort).append(">").append(feedPort).append("</").append(TAG_feedPort).append(">");

        if (regularMarketCode != null && !regularMarketCode.equals(""))
            s.append(
		    "<").append(TAG_regularMarketCode).append("><![CDATA[").append(regularMarketCode).append("]]>").append("</").append(
		TAG_regularMarketCode).append(">"
		);
        
        if (oddLotMarketCode != null && !oddLotMarketCode.equals(""))
            s.append("<").append(TAG_oddLotMarketCode).append("><![CDATA[").append(oddLotMarketCode).append("]]>").append("</").append(TAG_oddLotMarketCode).append(">"
            );
        
        if (serverCode != null && !serverCode.equals(""))
            s.append(
		    "<").append(TAG_serverCode).append("><![CDATA[").append(serverCode).append("]]>").append("</").append(TAG_serverCode).append(">"
		);

        if (applicationTitle != null && !applicationTitle.equals(""))
            s.append(
		    "<").append(TAG_applicationTitle).append("><![CDATA[").append(applicationTitle).append("]]>").append("</").append(
		TAG_applicationTitle).append(">"
		);

        // systemDate must be set before toXML is called. The no-argument constructor leaves it
        // null, and formatting a null Date throws NullPointerException.
        s.append("<").append(TAG_systemDate).append(">").append(timeStampFormat.format(systemDate)).append("</").append(
            TAG_systemDate
        ).append(">");
        // Numeric fields are always written, so 0 appears as "0" rather than being omitted.
        s.append("<").append(TAG_systemClient).append(">").append(systemClient).append("</").append(TAG_systemClient).append(">");
        s.append("<").append(TAG_inactiveTimeout).append(">").append(inactiveTimeout).append("</").append(TAG_inactiveTimeout).append(
            ">"
        );
        if (payReqMsgText != null && !payReqMsgText.equals(""))
            s.append(
		    "<").append(TAG_payReqMsgText).append("><![CDATA[").append(payReqMsgText).append("]]>").append("</").append(
		TAG_payReqMsgText).append(">"
		);

        // Booleans are written as the text "true" or "false".
        s.append("<").append(TAG_modifyOrderOption).append(">").append(modifyOrderOption).append("</").append(TAG_modifyOrderOption
        ).append(">");
        s.append("<").append(TAG_traderReportsOption).append(">").append(traderReportsOption).append("</").append(
            TAG_traderReportsOption
        ).append(">");

        if (msPorts != null && !msPorts.equals(""))
            s.append("<").append(TAG_msPorts).append("><![CDATA[").append(msPorts).append("]]>").append("</").append(TAG_msPorts
            ).append(">");

        if (clientAccCode != null && !clientAccCode.equals(""))
            s.append(
		    "<").append(TAG_clientAccCode).append("><![CDATA[").append(clientAccCode).append("]]>").append("</").append(TAG_clientAccCode).append(">"
		);

        if (clientAccTitle != null && !clientAccTitle.equals(""))
            s.append("<").append(TAG_clientAccTitle).append("><![CDATA[").append(clientAccTitle).append("]]>").append("</").append(TAG_clientAccTitle
            ).append(">");
        
        if (applicableStockExchanges != null && !applicableStockExchanges.equals(""))
        	s.append("<").append(TAG_applicableStock).append("><![CDATA[").append(applicableStockExchanges).append("]]>").append("</").append(TAG_applicableStock
	        ).append(">");
        
        // Always written and wrapped in CDATA even though the value is only "true" or "false". A
        // reader must accept CDATA for this tag.
        s.append("<").append(TAG_mobileAdvEnabled).append("><![CDATA[").append(mobileAdvEnabled).append("]]>").append("</").append(TAG_mobileAdvEnabled).append(">");
		s.append("<").append(TAG_mobileAdvCounter).append("><![CDATA[").append(mobileAdvCounter).append("]]>").append("</").append(TAG_mobileAdvCounter).append(">");
        // The link follows the optional-string rule. The constructor overloads that omit it pass
        // "", so it is skipped in that case.
        if (mobileAdvLink != null && !mobileAdvLink.equals(""))
        	s.append("<").append(TAG_mobileAdvLink).append("><![CDATA[").append(mobileAdvLink).append("]]>").append("</").append(TAG_mobileAdvLink).append(">");

        s.append("</Class>");
        return s.toString();
    }
}
