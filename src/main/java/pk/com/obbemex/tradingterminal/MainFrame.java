/*
 * Builds and runs the terminal's main window. The constructor lays out a full-screen desktop with
 * a status bar and reads connection, port and file settings from the supplied Properties. It then
 * drives a blocking start-up sequence (connection, version check, login, permission codes,
 * reference data), polling static flags on ApplicationMain every 200 ms between steps. The
 * permission codes stored in trnCodes, together with ApplicationMain.userType, decide which menus
 * jbInit builds and which internal frames createComponents puts on the desktop. Afterwards most
 * menu handlers only bring an existing frame forward, or create a dialog or report once, when the
 * link flag is set. Every outgoing request is written to the one TCPLink, which shares a FIFOQueue
 * with the MessageHandler; other public methods update the status bar and clock, re-send data
 * after a reconnect, switch or save layout profiles, and apply a server-sent update archive before
 * exiting.
 */
package pk.com.obbemex.tradingterminal;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import pk.com.obbemex.messages.AdminNewsRequest;
import pk.com.obbemex.messages.AppGlobal;
import pk.com.obbemex.messages.AutoNetDelivery;
import pk.com.obbemex.messages.ClearingTypeRequest;
import pk.com.obbemex.messages.ClientDlgRequest;
import pk.com.obbemex.messages.ClientGroupRequest;
import pk.com.obbemex.messages.ExchangeRequest;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.MarketRequest;
import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.MarketStateRequest;
import pk.com.obbemex.messages.OrderPropertyRequest;
import pk.com.obbemex.messages.OrderRemarkRequest;
import pk.com.obbemex.messages.OrderTypeRequest;
import pk.com.obbemex.messages.PendingOrderRequest;
import pk.com.obbemex.messages.PushOffHourOrders;
import pk.com.obbemex.messages.ServerTimeRequest;
import pk.com.obbemex.messages.SymbolFeedRequest;
import pk.com.obbemex.messages.SymbolRequest;
import pk.com.obbemex.messages.TRNCodeList;
import pk.com.obbemex.messages.TradeLogRequest;
import pk.com.obbemex.messages.VersionMessage;
import pk.com.obbemex.messages.WebLinksRequest;
import pk.com.obbemex.tradingterminal.dialog.AboutDlg;
import pk.com.obbemex.tradingterminal.dialog.COTDlg;
import pk.com.obbemex.tradingterminal.dialog.CashTransferRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.CashWithDrawlRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.ChangePassDlg;
import pk.com.obbemex.tradingterminal.dialog.ChangePinDlg;
import pk.com.obbemex.tradingterminal.dialog.ClientDlg;
import pk.com.obbemex.tradingterminal.dialog.CompanyDlg;
import pk.com.obbemex.tradingterminal.dialog.CreateUserDlg;
import pk.com.obbemex.tradingterminal.dialog.DeleteProfileDlg;
import pk.com.obbemex.tradingterminal.dialog.InvestorCOTDialog;
import pk.com.obbemex.tradingterminal.dialog.LoginDlg;
import pk.com.obbemex.tradingterminal.dialog.LookAndFeelDlg;
import pk.com.obbemex.tradingterminal.dialog.MarginDlg;
import pk.com.obbemex.tradingterminal.dialog.NotificationDlg;
import pk.com.obbemex.tradingterminal.dialog.PaymentRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.PreferencesDlg;
import pk.com.obbemex.tradingterminal.dialog.PriceAlertDlg;
import pk.com.obbemex.tradingterminal.dialog.ReloadMessagesDlg;
import pk.com.obbemex.tradingterminal.dialog.SelectProfileDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.network.FileHandler;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.reports.AccountLedger;
import pk.com.obbemex.tradingterminal.reports.CashBookTrades;
import pk.com.obbemex.tradingterminal.reports.ClientIntegratedLegder;
import pk.com.obbemex.tradingterminal.reports.ClientMarginReport;
import pk.com.obbemex.tradingterminal.reports.ClientPaymentRequest;
import pk.com.obbemex.tradingterminal.reports.GroupCOTOrders;
import pk.com.obbemex.tradingterminal.reports.GroupCOTTrades;
import pk.com.obbemex.tradingterminal.reports.NetShareCustody;
import pk.com.obbemex.tradingterminal.reports.OutstandingOrdersReport;
import pk.com.obbemex.tradingterminal.reports.PeriodicDetail;
import pk.com.obbemex.tradingterminal.reports.PeriodicSummary;
import pk.com.obbemex.tradingterminal.reports.TradeConfirmationReport;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.timer.InactiveSystemEventQueue;
import pk.com.obbemex.tradingterminal.views.AlertView;
import pk.com.obbemex.tradingterminal.views.AutoTradingView;
import pk.com.obbemex.tradingterminal.views.BucketOrderVeiw;
import pk.com.obbemex.tradingterminal.views.COTView;
import pk.com.obbemex.tradingterminal.views.CashClientMarginView;
import pk.com.obbemex.tradingterminal.views.ClientCombinedMarginJSView;
import pk.com.obbemex.tradingterminal.views.ClientCombinedMarginView;
import pk.com.obbemex.tradingterminal.views.ClientExposureView;
import pk.com.obbemex.tradingterminal.views.ClientMarginView;
import pk.com.obbemex.tradingterminal.views.ClientMarginViewFormat2;
import pk.com.obbemex.tradingterminal.views.ClientNewMarginView;
import pk.com.obbemex.tradingterminal.views.Clock;
import pk.com.obbemex.tradingterminal.views.ConnectedUsersView;
import pk.com.obbemex.tradingterminal.views.ExchangeView;
import pk.com.obbemex.tradingterminal.views.FutureSquareView;
import pk.com.obbemex.tradingterminal.views.IndexGraphView;
import pk.com.obbemex.tradingterminal.views.KSEOrderView;
import pk.com.obbemex.tradingterminal.views.LineGraphView;
import pk.com.obbemex.tradingterminal.views.LockedSymbolView;
import pk.com.obbemex.tradingterminal.views.MarketByOrderView;
import pk.com.obbemex.tradingterminal.views.MarketByPriceView;
import pk.com.obbemex.tradingterminal.views.MarketView;
import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;
import pk.com.obbemex.tradingterminal.views.MessagesView;
import pk.com.obbemex.tradingterminal.views.NewsBroadcastView;
import pk.com.obbemex.tradingterminal.views.NewsTickerView;
import pk.com.obbemex.tradingterminal.views.OrderRemarkView;
import pk.com.obbemex.tradingterminal.views.OrderSummaryView;
import pk.com.obbemex.tradingterminal.views.OrderView;
import pk.com.obbemex.tradingterminal.views.PendingOrderView;
import pk.com.obbemex.tradingterminal.views.PortfolioView;
import pk.com.obbemex.tradingterminal.views.RiskWatchView;
import pk.com.obbemex.tradingterminal.views.RootView;
import pk.com.obbemex.tradingterminal.views.SmsMsgBroadcastView;
import pk.com.obbemex.tradingterminal.views.SpotSymbolsView;
import pk.com.obbemex.tradingterminal.views.SymbolSummaryView;
import pk.com.obbemex.tradingterminal.views.TOSView;
import pk.com.obbemex.tradingterminal.views.TickerView;
import pk.com.obbemex.tradingterminal.views.TopGainersView;
import pk.com.obbemex.tradingterminal.views.TradeSummaryView;
import pk.com.obbemex.tradingterminal.views.TradeView;
import pk.com.obbemex.util.FIFOQueue;

public class MainFrame extends JFrame{

    /**
     * Display names for views, dialogs and reports, used as frame titles and menu texts.
     * MESSAGE_VIEW_NAME is also the key closeViews compares to keep the Message Board open.
     * COMBINED_MARGIN_VIEW_NAME has the same text as CLIENT_MARGIN_VIEW_NAME, and
     * INTEGRATED_LEDGER the same as INTEGRATED_LEDGER_REPORT, so the frames built from each pair
     * carry identical titles.
     */
    public static final String MARKET_VIEW_NAME = "Market Watch";
    public static final String SECTOR_VIEW_NAME = "Sector Watch";
    public static final String TICKER_VIEW_NAME = "Waterfall Ticker";
    public static final String TOS_VIEW_NAME = "Time of Sale";
    public static final String EXCHANGE_VIEW_NAME = "Exchange Watch";
    public static final String MBO_VIEW_NAME = "Market By Order";
    public static final String MBP_VIEW_NAME = "Market By Price";
    public static final String TOP_GAINERS_VIEW_NAME = "Top Gainers";
    public static final String TOP_LOSERS_VIEW_NAME = "Top Losers";
    public static final String TOP_VOL_LEADERS_VIEW_NAME = "Volume Leaders";
    public static final String MESSAGE_VIEW_NAME = "Message Board";
    public static final String ALERT_VIEW_NAME = "Price Alert";
    public static final String ORDER_VIEW_NAME = "Order View";
    public static final String ORDER_BOOK_VIEW_NAME = "Outstanding Orders";
    public static final String ORDER_COM_OS_VIEW_NAME = "Non Executed Outstanding Orders";
    public static final String ORDER_SUMMARY_VIEW_NAME = "Outstanding Orders Summary";
    public static final String ORDER_REMARK_VIEW_NAME = "Order Remarks";
    public static final String ORDER_BASKET_VIEW_NAME = "Basket Orders";
    public static final String TRADE_LOG_VIEW_NAME = "Transaction List";
    public static final String TRADE_SUMMARY_VIEW_NAME = "Transaction Summary";
    public static final String DELIVERY_VIEW_NAME = "Delivery Request";
    public static final String MARQUEE_TICKER_VIEW = "Marquee Ticker View";
    public static final String RISK_WATCH_VIEW = "Risk Watch View";
    public static final String LOCKED_SYMBOLS_VIEW_NAME = "Locked Symbols View";
    public static final String SPOT_SYMBOLS_VIEW_NAME =  "Spot Symbols View";
    public static final String SYMBOL_GRAPH_MENU_NAME = "Stock Graph";
    /**
     * One title per line graph frame. createComponents reads this array with indices 0 to
     * MAX_LINE_GRAPHS - 1, so it must always hold at least MAX_LINE_GRAPHS entries; with five
     * titles and a limit of five that holds exactly.
     */
    public static final String []SYMBOL_GRAPH_VIEW_NAME = {"Stock Graph 1", "Stock Graph 2", "Stock Graph 3", "Stock Graph 4", "Stock Graph 5"};
    /**
     * Number of LineGraphView frames createComponents builds when OG01 is granted. The Stock Graph
     * menu item rotates through them in turn, and the modulo in jMenuLineGraph_actionPerformed
     * uses the array length, which equals this value.
     */
    public final int MAX_LINE_GRAPHS = 5;
    public static final String INDEX_GRAPH_VIEW_NAME = "Index Graph";
    public static final String PORTFOLIO_VIEW_NAME = "Portfolio View";
    public static final String CLIENT_MARGIN_VIEW_NAME = "Margin Report";
    public static final String CONNECTED_USERS_VIEW_NAME = "Connected Users";
    public static final String CASH_BOOK_TRADES = "Cash Book";
    public static final String INTEGRATED_LEDGER = "Integrated Ledger";
    public static final String INTEGRATED_LEDGER_REPORT = "Integrated Ledger";
    public static final String ACCOUNT_LEDGER = "Client Account Ledger";
    public static final String PAYMENT_REQUEST = "Payment Request";
    public static final String PERIODIC_TRADE_DETAIL = "Periodic Trade Detail";
    public static final String PERIODIC_TRADE_SUMMARY = "Periodic Trade Summary";
    public static final String NET_SHARE_CUSTODY = "Net Custody Position";
    public static final String CLIENT_MARGIN_REPORT = "Client Portfolio";
    public static final String OUTSTANDING_ORDERS_REPORT = "Outstanding Orders Report";
    public static final String TRADE_CONFIRMATION = "Trade Confirmation";
    public static final String GROUP_CFS_ORDERS = "Group CFS Orders";
    public static final String GROUP_CFS_TRADES = "Group CFS Trades";
    public static final String PAYMENT_REQ_DIALOG_NAME = "Payment Request Dialog";
    public static final String TRANSFER_CASH_REQ_DIALOG_NAME = "Fund Movement";
    public static final String CASH_WITHDRAWL_REQ_DIALOG_NAME = "Cash Withdrawl Request";
    public static final String LOGIN_DIALOG_NAME = "Application Login";
    public static final String CFS_TRANS_DIALOG_NAME = "CFS Transaction";
    public static final String CFS_INVESTOR_DIALOG_NAME = "Investor CFS Transaction";
    public static final String MARGIN_DIALOG_NAME = "Margin Net Off";
    public static final String NOTIFICATION_DIALOG_NAME = "Trade Confirmations";
    public static final String A_H_ORDERS_DIALOG_NAME = "After Hour Orders";
    public static final String CHANGE_PASS_DIALOG_NAME = "Change Password";
    public static final String SYMBOL_SUMMARY_VIEW_NAME = "Symbol Summary";
    public static final String NEWS_TICKER_VIEW_NAME = "Message Broadcast";
    public static final String NEWS_BROADCAST_VIEW_NAME = "News Ticker Broadcast";
    public static final String FUTURE_SQUARE_UP_VIEW_NAME = "Auto Square Up";
    public static final String USER_PROFILE_NAME = "Save Profile As";
    public static final String CHANGE_USER_PROFILE = "Select Profile";
    public static final String DELETE_USER_PROFILE = "Delete Profile";
    public static final String LOOK_AND_FEEL_DIALOG_NAME = "Select Theme";
    public static final String PREFERENCES_DIALOG_NAME = "Preferences";
    public static final String CLIENT_SEARCH_DIALOG_NAME = "Client Search";
    public static final String SMS_BROADCAST_VIEW_NAME = "SMS Message Broadcast";
    public static final String RELOAD_MESSAGES_DIALOG_NAME = "Reload Messages";
    public static final String CHANGE_PIN_DIALOG_NAME = "Change Pin Code";
    public static final String AUTO_TRADING_VIEW_NAME = "Auto Trading View";
    public static final String CLIENT_EXPOSURE_VIEW_NAME = "Exposure Report";
    public static final String COMBINED_MARGIN_VIEW_NAME = "Margin Report";
    public static final String COMBINED_MARGIN_VIEW_NAME2 = "Margin Detail Report";
    public static final String CLIENT_NEW_MARGIN_VIEW_NAME = "Combined Margin View";
    public static final String ABOUT_DIALOG_NAME = "About";
    /**
     * Keys looked up in the configuration Properties by readConfigParams. CONNECTION_TAG, PORT_TAG
     * and PARSER_PORT_TAG are prefixes that get a 1-based index appended; for example,
     * NO_OF_CONNECTIONS set to 2 makes the code read CONNECTION1 and CONNECTION2.
     */
    public static final String FEED_DUMP_FILE_TAG = "FEED_DUMP_FILE";
    public static final String NO_OF_CONNECTIONS_TAG = "NO_OF_CONNECTIONS";
    public static final String CONNECTION_TAG = "CONNECTION";
    public static final String PENDING_ORD_FILE_TAG = "PENDING_ORDERS_FILE";
    public static final String TRANSACTION_LIST_FILE_TAG = "TRANSACTION_LIST_FILE";
    /**
     * The key text is ORSERS_SUMMARY_FILE, so the configuration file has to use exactly that
     * spelling for ApplicationMain.ordersSummaryFile to receive a value.
     */
    public static final String ORD_SUMMARY_FILE_TAG = "ORSERS_SUMMARY_FILE";
    public static final String TRD_SUMMARY_FILE_TAG = "TRADES_SUMMARY_FILE";
    public static final String FILE_LINK_TAG = "FILE_LINK";
    public static final String FILE_PATH_TAG = "FILE_PATH";
    public static final String WEB_SERVICE_PATH_TAG = "WEB_SERVICE_PATH";
    public static final String CASH_CLIENT_MARGIN_VIEW_NAME = "Cash Margin Report";
    public static final String FORMATE2_CLIENT_MARGIN_VIEW_NAME = "Margin View";
    public static final String READ_LOCAL_FEED_TAG = "READ_LOCAL_FEED";
    public static final String NO_OF_PORTS_TAG = "NO_OF_PORTS";
    public static final String PORT_TAG = "PORT";
    public static final String PARSER_PORT_TAG = "PARSER_PORT";
    public static final String IN_OUT_FILE_FORMAT_TAG = "IN_OUT_FILE_FORMAT";
    /**
     * Window titles for the connected and the disconnected state. Both start empty and are filled
     * by makeTitleStrings, so a setTitle(CONNECTED) before that call shows an empty title.
     */
    public String CONNECTED = "";
    public String NOT_CONNECTED = "";
    public String LOCAL_FEED = "";

    /**
     * Chunk size in bytes for the file-copy loops in initialize and updatePropertyFiles; each loop
     * writes at most this many bytes per pass.
     */
    private static int  bufferSize = 4096;
    public String selectedProfile = "DEFAULT";
    
    /**
     * Relative path, so the logo is loaded from the process working directory when initFrame runs.
     */
    private static final String CLIENT_LOGO_FILE = "images/client.jpg";
    /**
     * Progress bar drawn over the logo. It stays hidden until processTerminalUpdate shows it while
     * unpacking an update archive, and it is hidden again on success or failure.
     */
    private JProgressBar synchVersionBar = null;

    private JPanel contentPane = null;
    /**
     * Layered pane that holds the logo panel on layer 0 and every view added through
     * createRootView on layer 1 or 2. Higher layers paint above lower ones, so views always cover
     * the logo.
     */
    private JDesktopPane desktop = null;
    private Box statusBar = null;
    /**
     * Status bar fields, left to right: main server, level 1 feed, level 2 feed, local feed ports
     * and server clock. Outside callers change their text through the setSBar, setLocalString and
     * setClockString methods.
     */
    private JTextField sBarMSField = null;
    private JTextField sBarFSField = null;
    private JTextField sBarSubFSField = null;
    private JTextField sBarLocalField = null;
    private JTextField sBarClockField = null;
    private Border sBarBorder = null;
    /**
     * Most of these views are created by createComponents under the same permission code that adds
     * their menu item in jbInit, so a handler's field is set whenever its item is shown. The
     * report frames further down are instead created on demand by their menu handlers and are
     * replaced once closed.
     */
    private MarketView marketView = null;
    private TickerView tickerView = null;
    private TOSView tosView = null;
    private ExchangeView exchangeView = null;
    private MarketByOrderView mboView = null;
    private MarketByPriceView mbpView = null;
    private TopGainersView tgView = null;
    private TopGainersView lgView = null;
    private TopGainersView vlView = null;
    private AlertView alertView = null;
    private MessagesView msgView = null;
    private OrderView orderView = null;
    private PendingOrderView  pendingOrderView = null;
    private OrderRemarkView orderRemarkView = null;
    private PendingOrderView  pendingQueOrderView = null;
    private OrderSummaryView orderSummaryView = null;
    private TradeView tradeView = null;
    private TradeSummaryView tradeSummaryView = null;
    private COTView cotView = null;
    private PortfolioView portfolioView = null;
    private ClientMarginView clientMargin = null;
    private ClientMarginViewFormat2 clientMargin2 = null;
    private ConnectedUsersView usersView = null;
    private MarqueeTickerView mtView = null;
    private AutoTradingView autoTradingView = null;
    private RiskWatchView riskWatchView = null;
    private LockedSymbolView lockedSymbolView = null;
    private SpotSymbolsView spotSymbolsView = null;
    /**
     * Holds MAX_LINE_GRAPHS graph frames when OG01 is granted and stays null otherwise;
     * sendPostReconnectRequests, changeProfile and changeFilePath check for null before looping.
     */
    private LineGraphView []lineGraphs  = null;
    private IndexGraphView indexGraph = null;
    private CashBookTrades cashBookTrades = null;
    private ClientPaymentRequest paymentRequest = null;
    private AccountLedger accountLedger = null;
    private PeriodicDetail periodicDetail = null;
    private TradeConfirmationReport tradeConfReport = null;
    private PeriodicSummary periodicSummary = null;
    private NetShareCustody netShareCustody = null;
    private ClientMarginReport clientMarginReport = null;
    private OutstandingOrdersReport osOrdersReport = null;
    private GroupCOTOrders groupCOTOrders = null;
    private GroupCOTTrades groupCOTTrades = null;
    private PaymentRequestDlg paymentDlg = null;
    private CashTransferRequestDlg transferCashDlg = null;
    private CashWithDrawlRequestDlg cashWithDrwalDlg = null;
    private LoginDlg loginDlg = null;
    private COTDlg cotDlg = null;
    private InvestorCOTDialog invCOTDlg = null;
    private MarginDlg marginDlg = null;
    private NotificationDlg notificationDlg = null;
    private ClientIntegratedLegder clientIntegLedger = null;
    private ChangePassDlg changePassDlg = null;
    private PriceAlertDlg priceDlg  = null;
    private CompanyDlg companyDlg = null;
    private ClientDlg clientDlg = null;
    private AboutDlg aboutDlg = null;
    private SymbolSummaryView symbolView = null;
    private NewsTickerView newsTickerView = null;
    private NewsBroadcastView newsBroadcastView = null;
    private FutureSquareView futureSquareView = null;
    private FileHandler fileHandler = null;
    private CashClientMarginView cashClientMargin = null;
    private SmsMsgBroadcastView smsBroadcastView = null;
    private ClientExposureView clientExposure = null;
    private BucketOrderVeiw bucketView = null;
    private ClientCombinedMarginView clientComMargin = null;
    private ClientCombinedMarginJSView clientComMarginJS = null;
    private ClientNewMarginView clientNewMargin = null;
    private CreateUserDlg createUserDlg = null;
    private SelectProfileDlg selectProfileDlg = null;
    private DeleteProfileDlg deleteProfileDlg = null;
    private LookAndFeelDlg lookAndFeelDlg = null;
    private PreferencesDlg preferencesDlg = null;
    private ReloadMessagesDlg reloadMessageDlg = null;
    private ChangePinDlg changePinCodeDlg = null;
    /**
     * Shared communication objects built once in initialize. tLink carries every outgoing request,
     * queue is the FIFOQueue handed to both tLink and mh, and initialize waits until refData
     * reports that its data is complete.
     */
    private TCPLink tLink = null;
    private FIFOQueue queue = null;
    private MessageHandler mh = null;
    private ReferentialData refData = null;
    /**
     * Listener installed at the end of initialize with ApplicationMain.idleInterval and registered
     * with the AWT toolkit; it also receives the message handler.
     */
    private InactiveSystemEventQueue inactQueue = null;
    /**
     * Entries CONNECTION1 to CONNECTIONn from the configuration, handed to the login dialog in the
     * same order. An entry is null when its key is missing from the file.
     */
    private String[] connectionStrings = null;
    /**
     * Local feed ports and their parser ports, filled only when READ_LOCAL_FEED is YES. Index i
     * holds PORT(i+1) and PARSER_PORT(i+1), so the two arrays always have the same length and line
     * up entry by entry.
     */
    private String[] portStrings = null;
    private String[] parserPortStrings = null;
    /**
     * Parallel lists filled by setWebLinkProperties: the name at index i belongs with the address
     * at index i, and jMenuWebLink_actionPerformed relies on that pairing when it looks up a
     * clicked item.
     */
    private Vector webNameStrings = null;
    private Vector webUrlStrings = null;
    /**
     * Configuration passed to the constructor. saveConfigProperty changes it in memory and writes
     * the whole set back to ApplicationMain.configFile; the theme dialog is also given this
     * object.
     */
    private Properties configProps = null;
    /**
     * Index of the graph frame the next Stock Graph click shows; it starts at 0 in initialize and
     * wraps around after the last frame.
     */
    private int displayedGraphIndex;
    /**
     * Comma-separated property file names taken from a version reply whose text is NO. When it is
     * set, processTerminalUpdate passes it to updatePropertyFiles after the archive has been
     * extracted.
     */
    private String propertyFiles = null;

    /**
     * Browser commands probed in this order with which on systems that are neither Windows nor Mac
     * OS; the first one found is started with the page address and no later one is tried.
     */
    static final String[] osBrowsers = { 
        "firefox", "opera", "konqueror", "epiphany",
        "seamonkey", "galeon", "kazehakase", "mozilla", "netscape" };
    /**
     * Index 0 is the default file format and index 1 the KSE format; readConfigParams stores one
     * of these two strings in ApplicationMain.in_out_file_format.
     */
    public static final String[] VALID_MSG_FORMAT_VALUES = {"Default", "KSE"};
    /**
     * Permission codes received from the server. The field is null until setTrnCodes runs, and
     * jbInit, createComponents and sendClientInfoRequest dereference it, so they may only run
     * after the codes have arrived.
     */
    public ArrayList trnCodes;

    /** Timer object used to run Date Time */
    private Timer clockTimer = null;
    /** Interval used in execution of timer thread */
    private int interval = 1000;

    /**
     * Builds the window, reads the configuration and then runs the whole start-up sequence. The
     * constructor therefore returns only after login, permission codes and reference data are
     * complete; an exception is printed and leaves a partly built frame.
     */
    public MainFrame(Properties configProps) {
        // Turns on window events for this component, so processWindowEvent receives WINDOW_CLOSING
        // even before jbInit registers a listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        
        try {
            this.configProps = configProps;
            // initFrame must run first, because readConfigParams uses desktop for the cursor and
            // this frame as the owner of its alerts. initialize in turn needs connectionStrings,
            // which readConfigParams fills.
            initFrame();  // initialize the Frame
            desktop.setCursor(new Cursor(Cursor.WAIT_CURSOR)); //until login is done
            readConfigParams(configProps);  // load required parameters from configuration file
            initialize(); // continue Frame initialization
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies file settings into static fields of ApplicationMain and fills connectionStrings and,
     * when local feed is enabled, portStrings and parserPortStrings. A connection or port count
     * that is missing, unreadable or not above zero shows an alert and ends the process.
     */
    private void readConfigParams(Properties props) {
        try {
            //read file settings
            ApplicationMain.feedDumpFile = props.getProperty(FEED_DUMP_FILE_TAG);
            ApplicationMain.pendingOrdersFile = props.getProperty(PENDING_ORD_FILE_TAG);
            ApplicationMain.transListFile = props.getProperty(TRANSACTION_LIST_FILE_TAG);
            ApplicationMain.ordersSummaryFile = props.getProperty(ORD_SUMMARY_FILE_TAG);
            ApplicationMain.transSummaryFile = props.getProperty(TRD_SUMMARY_FILE_TAG);

            // Only YES, in any letter case, turns file linking on. Any other value, or no key at
            // all, leaves ApplicationMain.fileLink as it already was.
            if (props.getProperty(FILE_LINK_TAG) != null
                    && props.getProperty(FILE_LINK_TAG).equalsIgnoreCase("YES"))
                ApplicationMain.fileLink = true;

            // The file format and file path are read only when file linking is on; otherwise both
            // ApplicationMain fields keep their earlier values.
            if (ApplicationMain.fileLink) {
                
                //input output file format
                if (props.getProperty(IN_OUT_FILE_FORMAT_TAG) != null
                        && props.getProperty(IN_OUT_FILE_FORMAT_TAG).equalsIgnoreCase("KSE"))
                    ApplicationMain.in_out_file_format = VALID_MSG_FORMAT_VALUES[1];
                else
                    ApplicationMain.in_out_file_format = VALID_MSG_FORMAT_VALUES[0];
                
                //read file path
                ApplicationMain.filePath = props.getProperty(FILE_PATH_TAG);
                // A missing or empty FILE_PATH falls back to a relative data folder, created if
                // absent. The trailing slash added below lets later code append file names
                // directly, as in data/ plus a file name.
                if (ApplicationMain.filePath == null || ApplicationMain.filePath.equals("")) {
                    String path = "data";
                    File f = new File(path);
                    if (!f.exists())
                        f.mkdir();
                    ApplicationMain.filePath = path + "/";
                }
            }

            //read no of connections
            int noOfConnections = 0;
            try {
                // Integer.parseInt throws NumberFormatException for a missing key (null) as well
                // as for non-numeric text, so both cases leave the count at 0 and take the invalid
                // branch below.
                noOfConnections = Integer.parseInt(props.getProperty(NO_OF_CONNECTIONS_TAG));
            } catch (NumberFormatException nfe) {
                //missing or unreadable value is handled as an invalid number below
            }
            // With a count of 2, the loop reads CONNECTION1 into index 0 and CONNECTION2 into
            // index 1; gaps in the numbering become null entries.
            if (noOfConnections > 0) {
                this.connectionStrings = new String[noOfConnections];

                for (int i = 0; i < noOfConnections; i++) {
                    this.connectionStrings[i] = props.getProperty(CONNECTION_TAG
                            + (i + 1));
                }

            } else {//invalid no of connections
                // The default cursor is restored so the alert can be used, and then the process
                // exits with status 0; a count of zero or below is always fatal here.
                desktop.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                Utility.showAlert(this, "Trading Terminal",
                        "Connection Failed:\n"
                                + "Invalid number of connections defined in the configuration file.");
                System.exit(0);
            }
            
            //read no. of port for local feed
            if (props.getProperty(READ_LOCAL_FEED_TAG) != null
                    && props.getProperty(READ_LOCAL_FEED_TAG).equalsIgnoreCase("YES"))
                ApplicationMain.localFeedOption = true;
            
            // The web service path replaces the ApplicationMain value only when the key exists;
            // otherwise the earlier value is kept.
            if (props.getProperty(WEB_SERVICE_PATH_TAG) != null) {
                ApplicationMain.webServcieUrl = props.getProperty(WEB_SERVICE_PATH_TAG);
            }
            
            // Ports are read only when READ_LOCAL_FEED is YES; otherwise portStrings and
            // parserPortStrings stay null and makeLocalFeedString must not be called.
            if (ApplicationMain.localFeedOption) {
                int noOfPorts = 0;
                try {
                    noOfPorts = Integer.parseInt(props.getProperty(NO_OF_PORTS_TAG));
                } catch (NumberFormatException nfe) {
                    //missing or unreadable value is handled as an invalid number below
                }

                if (noOfPorts > 0) {
                    this.portStrings = new String[noOfPorts];
                    this.parserPortStrings = new String[noOfPorts];

                    // With NO_OF_PORTS set to 3, this reads PORT1 to PORT3 and PARSER_PORT1 to
                    // PARSER_PORT3 into indices 0 to 2; a missing key stores null at its index.
                    for (int i = 0; i < noOfPorts; i++) {
                        this.portStrings[i] = props.getProperty(PORT_TAG + (i + 1));
                        this.parserPortStrings[i] = props.getProperty(PARSER_PORT_TAG + (i + 1));
                    }
                } else {//invalid no of ports
                    desktop.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    Utility.showAlert(this, "Trading Terminal",
                            "Port Parsing Failed:\n"
                                    + "Invalid number of ports defined in the configuration file.");
                    System.exit(0);
                }
            }
        } catch (Exception e) {
            // Any other failure is printed, and the method returns with whatever fields were set
            // up to that point.
            e.printStackTrace();
        }
    }
    
    /**
     * Sizes the frame to the whole screen, places the logo and the hidden update bar on an
     * absolute-layout panel, installs the desktop pane and the status bar, and makes the frame
     * visible.
     */
    private void initFrame() {
        //Get Screen Dimension
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // set Frame size to same as screen size
        this.setSize(d);
        
        // get handle to the content pane
        contentPane = (JPanel) this.getContentPane();
        // setlayout
        contentPane.setLayout(new BorderLayout());
        // get logo image
        
        ImageIcon logoImg = new ImageIcon(CLIENT_LOGO_FILE);
        JLabel logoLabel = new JLabel();
        logoLabel.setIcon(logoImg);
        // Centres the logo: on a 1920x1080 screen with a 300x200 logo, xPos = 960 - 150 = 810 and
        // yPos = 540 - 100 = 440.
        int xPos = (d.width/2) - (logoImg.getIconWidth()/2);
        int yPos =  (d.height/2) - (logoImg.getIconHeight()/2);
        logoLabel.setBounds(xPos, yPos, logoImg.getIconWidth(), logoImg.getIconHeight());
        synchVersionBar =  new JProgressBar();
        // The 400x30 bar sits 25 pixels left of and 60 pixels above the logo's top-left corner;
        // with the logo above, that is position (785, 380).
        synchVersionBar.setBounds(xPos-25, yPos-60, 400, 30);
        synchVersionBar.setBorder(BorderFactory.createLineBorder(Color.black));
        synchVersionBar.setString("Download complete, Initializing Update...");
        synchVersionBar.setStringPainted(true);
        // The bar starts indeterminate with the download text; processTerminalUpdate later
        // switches it to a determinate count and clears the text.
        synchVersionBar.setIndeterminate(true);
        synchVersionBar.setVisible(false);
     
        JPanel panel = new JPanel();
        // With a null layout the panel does no positioning of its own, so the setBounds calls
        // above are the only placement the logo and bar get.
        panel.setLayout(null);
        panel.setBounds(0,0,d.width, d.height);
        panel.setBackground(null);
        panel.add(logoLabel, null);
        panel.add(synchVersionBar,null);
        
        // create a desktop pane for the main frame
        desktop = new JDesktopPane();
        desktop.setOpaque(false);
        // Layer 0 keeps this panel beneath all views, which createRootView adds on layers 1 and 2.
        desktop.add(panel, new Integer(0));
        
        contentPane.add(desktop, BorderLayout.CENTER);

        //configure status bar
        statusBar = Box.createHorizontalBox();
        sBarBorder = BorderFactory.createLoweredBevelBorder();
        sBarMSField = new JTextField(30);
        sBarMSField.setEditable(false);
        sBarMSField.setFocusable(false);
        sBarMSField.setBorder(this.sBarBorder);
        // Sets the initial server text; later changes come from outside callers through
        // setSBarMSConnected and setSBarMSNotConnected.
        this.setSBarMSNotConnected();
        sBarMSField.setBackground(Color.LIGHT_GRAY);
       
        sBarFSField = new JTextField(30);
        sBarFSField.setEditable(false);
        sBarFSField.setFocusable(false);
        sBarFSField.setBorder(this.sBarBorder);
        this.setSBarFSNotConnected();
        sBarFSField.setBackground(Color.LIGHT_GRAY);
        
        sBarSubFSField = new JTextField(30);
        sBarSubFSField.setEditable(false);
        sBarSubFSField.setFocusable(false);
        sBarSubFSField.setBorder(this.sBarBorder);
        // This writes text only when ApplicationMain.level2FeedEnabled is already true, so the
        // level 2 field stays empty otherwise.
        this.setSBarSubFSNotConnected();
        sBarSubFSField.setBackground(Color.LIGHT_GRAY);
        
        this.sBarLocalField = new JTextField(50);
        sBarLocalField.setEditable(false);
        sBarLocalField.setFocusable(false);
        sBarLocalField.setBorder(this.sBarBorder);
        sBarLocalField.setBackground(Color.LIGHT_GRAY);
        
        this.sBarClockField = new JTextField(30);
        sBarClockField.setEditable(false);
        sBarClockField.setFocusable(false);
        sBarClockField.setBorder(this.sBarBorder);
        sBarClockField.setBackground(Color.LIGHT_GRAY);
       
        // add text field to status baf
        this.statusBar.add(this.sBarMSField);
        // Glue separates the server, level 1 and local fields; the level 2 field is added directly
        // after the level 1 field with no glue between them.
        this.statusBar.add(Box.createGlue());
        
        this.statusBar.add(this.sBarFSField);
        this.statusBar.add(Box.createGlue());
        this.statusBar.add(this.sBarSubFSField);
        
        this.statusBar.add(this.sBarLocalField);
        this.statusBar.add(Box.createGlue());
        
        this.statusBar.add(this.sBarClockField);
        
        // add status bar to the main frame
        contentPane.add(statusBar, BorderLayout.SOUTH);
        // The outline drag mode makes the desktop draw only a frame outline while an internal
        // frame is dragged, instead of repainting the frame's contents along the way.
        desktop.putClientProperty("JDesktopPane.dragMode", "outline");
      
        // Display Frame
        this.setVisible(true);
    }
    
    /**
     * Runs the blocking start-up sequence, each stage waiting on a flag in ApplicationMain or on
     * refData before the next request is sent. The order is: connection, version check, login,
     * optional password change, permission codes, optional news page, reference data, menus,
     * profile folder, views, file link, then time, history, client and market state requests. Each
     * wait sleeps 200 ms per check and has no timeout, so a missing reply keeps the constructor
     * waiting.
     */
    private void initialize() {
        try {
            this.queue = new FIFOQueue();
            // The same FIFOQueue goes to both the link and the message handler, and the handler
            // also receives the link and refData, so these objects are created together and in
            // this order.
            this.tLink = new TCPLink(this, this.queue);
            this.refData = new ReferentialData();
            this.mh = new MessageHandler(this, this.queue,this.tLink,this.refData);
            this.displayedGraphIndex = 0;
            //create login dialog and show
            this.createLoginWindow();
            
            //poll every 200 milliseconds until the connection is established
            while (!ApplicationMain.tcpLink) {
                // Sleeps until ApplicationMain.tcpLink becomes true; exceptions from sleep are
                // ignored and the loop carries on.
                try {
                    Thread.sleep(200);
                }
                catch (Exception exp) {}
            }
            // The version message is sent only once the link is up; processVersionMessage handles
            // the reply and, unless an update is required, sends the login.
            this.sendVersionMessage();
            //wait for user login process to complete
            while (!ApplicationMain.loginStatus) {
                try {
                    // When the login dialog reports a rejection while the link is up, the flag is
                    // cleared before the login is sent again, so each rejection causes exactly one
                    // new attempt.
                    if (this.loginDlg.isRejected() && ApplicationMain.tcpLink){
                        this.loginDlg.setRejected(false);
                        this.loginDlg.sendLoginMessage();
                    }else
                        Thread.sleep(200);
                } catch (Exception exp) {
                }
            }

            //update Frame Title
            setTitle(CONNECTED);
            
            //if user need to change it's password
            if (ApplicationMain.do_I_ChangePwd) {
                // An expired password forces the change-password dialog before anything else. Its
                // last argument is true here and false when the dialog is opened from the Settings
                // menu, and the field keeps this dialog for later reuse.
                Utility.showMessage(this, CHANGE_PASS_DIALOG_NAME,
                        "Sorry your password has been expired, Please change your password.");
                this.changePassDlg = new ChangePassDlg(this,CHANGE_PASS_DIALOG_NAME, true, this.tLink, this.mh, true);
                this.changePassDlg.setVisible(true);
            }
            
            // Waits while ApplicationMain.changePwdStatus is true; when no change is in progress
            // the loop is skipped at once.
            while(ApplicationMain.changePwdStatus){
                try {
                    System.out.println("change password request is still in process ");
                    Thread.sleep(200);
                }catch (Exception exp) {}
            }
            
            // Permission codes must arrive before anything that reads trnCodes; the loop below
            // waits for ApplicationMain.trnStatus and prints a line on each check.
            this.sendTRNCodeRequest();

            while (!ApplicationMain.trnStatus) {
                try {
                    System.out.println("Trn codes not received yet");
                    Thread.sleep(200);
                } catch (Exception exp) {
                }
            }
            
            // Code OS07 together with a non-empty ApplicationMain.webNewsPageUrl opens that page
            // in a browser. On Mac OS nothing is launched, on Windows rundll32 opens it, and
            // elsewhere the first browser from osBrowsers that which finds is started.
            if ( this.trnCodes.contains("OS07") && ApplicationMain.webNewsPageUrl != null && !ApplicationMain.webNewsPageUrl.equals("")) {
                try {
                    String osName = System.getProperty("os.name");

                    System.out.println("Operating system name : " + osName);

                    if (osName.startsWith("Mac OS")) {
                    } else if (osName.startsWith("Windows")) {
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + ApplicationMain.webNewsPageUrl);
                    } else {
                        boolean found = false;
                        for (int count = 0; count < osBrowsers.length && !found; count++)
                            if (!found) {
                                // which exits with 0 when the command is found on the search path;
                                // the loop condition stops at the first such browser, so at most
                                // one is started.
                                found = Runtime.getRuntime().exec(new String[] { "which", osBrowsers[count] }).waitFor() == 0;
                                if (found)
                                    Runtime.getRuntime().exec(new String[] { osBrowsers[count], ApplicationMain.webNewsPageUrl });
                            }
                    }
                } catch (Exception exp) {
                    // A failure to launch the browser is printed and start-up carries on.
                    exp.printStackTrace();
                }
            }

            //request master data
            this.sendRefDataRequest();

            //wait for all the data completion
            while (!this.refData.isDataCompleted()) {
                // Sleeps until refData reports that all reference data has arrived; the views
                // built next are given refData.
                try {
                    Thread.sleep(200);
                } catch (Exception exp) {
                }
            }

            //start building user interface
            this.jbInit();
            
            // Each user has a folder properties/<userId>. On first login it is created and seeded
            // with a copy of every regular file in properties; folders inside properties are not
            // copied.
            File propertyDir = new File("properties/"+ApplicationMain.userId);
            
            if (!propertyDir.isDirectory()) {
                propertyDir.mkdir();
                
                //copy all property files from default profile to new profile if not exist
                File sourceFolder = new File("properties");
                if (sourceFolder.isDirectory()) {
                    String[] fileList = sourceFolder.list();

                    // For a properties folder holding a.properties, b.properties and a folder X,
                    // the two files are copied into the user folder and X is passed over by the
                    // isFile check.
                    for (int i = 0; i < fileList.length; i++) {
                        File files = new File("properties/" + fileList[i]);
                        if (files.isFile()) {
                            InputStream in = new FileInputStream("properties/" + fileList[i]);
                            OutputStream out = new FileOutputStream("properties/" + ApplicationMain.userId
                                    + "/" + fileList[i]);

                            int length1;
                            byte[] buffer = new byte[bufferSize];
                            // read returns -1 only at end of file, so the loop copies every chunk,
                            // including a short final one, and writes exactly the bytes read each
                            // time.
                            while ((length1 = in.read( buffer)) >= 0)
                                out.write(buffer, 0, length1);
                            
                            out.close();
                            in.close();

                            System.out.println(fileList[i]);
                        }
                    }
                }
            }
            
            // Views must exist before initFileLink, which hands this.pendingOrderView to the
            // FileHandler, and before the requests below are sent.
            this.createComponents(ApplicationMain.userId, false);
            this.initFileLink();
            System.out.println("createComponents completed");
            this.sendServerTimeRequest();
            this.sendHistoryDataRequest();
            this.sendClientInfoRequest();
            this.sendMarketStateRequest();
            
            this.msgView.addMessage("Trading Terminal Started.");
            desktop.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));// default cursor
            // Installed after start-up finishes, with ApplicationMain.idleInterval, and registered
            // with the AWT toolkit under the event mask 60L.
            this.inactQueue = new InactiveSystemEventQueue(this.mh, ApplicationMain.idleInterval);
            Toolkit.getDefaultToolkit().addAWTEventListener(this.inactQueue, 60L);
            
            //update AUP Client code in mh
            if (ApplicationMain.userType == LoginConfirmation.SUPPORT )
                this.mh.updateClientCode(ApplicationMain.clientId);
            
        } catch (Exception exp) {
            // Any start-up failure is printed, and the frame stays in whatever state it had
            // reached.
            exp.printStackTrace();
        }
    }
    
    // build menu and add to the frame
    private void jbInit() {
        // Builds the menu bar from the permission codes in trnCodes and from
        // ApplicationMain.userType. Each menu is attached only if it received at least one
        // component, and the window-closing listener is installed at the end. The wait cursor set
        // here is reset to default later in initialize.
        desktop.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        JMenuBar menuBar = new JMenuBar();
        JMenu jMenu = new JMenu("File");
        jMenu.setMnemonic(KeyEvent.VK_F);
        // Trade Log needs code OF01 and a CLIENT, MEMBER or TRADER user; Ctrl+D opens it.
        if ((ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER  || ApplicationMain.userType == LoginConfirmation.TRADER )
                && this.trnCodes.contains("OF01") ) {
            JMenuItem menuItem = new JMenuItem("Trade Log", KeyEvent.VK_D);
            menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuFileTradeLog_actionPerformed();
                }
            });
            jMenu.add(menuItem);
        }
        
        // Message Log (OF02, Ctrl+G) opens the Message Board's log file in Notepad.
        if(this.trnCodes.contains("OF02"))   {
            JMenuItem menuItem = new JMenuItem("Message Log", KeyEvent.VK_G);
            menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuFileMessages_actionPerformed();
                }
            });
            jMenu.add(menuItem);
        }
        
       // Profile items: OF04 opens the Save Profile As dialog, OF05 the profile selection dialog
       // and OF06 the profile deletion dialog.
       if(this.trnCodes.contains("OF04"))   {
            JMenuItem menuItem = new JMenuItem(USER_PROFILE_NAME, KeyEvent.VK_V);
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuUserProfile_actionPerformed();
                }
            });
            jMenu.add(menuItem); 
       }
       
       if(this.trnCodes.contains("OF05")){
           JMenuItem saveProfMenuItem = new JMenuItem(CHANGE_USER_PROFILE, KeyEvent.VK_S);
           
           saveProfMenuItem.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent e) {
                   jMenuChangeUser_actionPerformed();
               }
           });
           jMenu.add(saveProfMenuItem);
       }
       
       if(this.trnCodes.contains("OF06")){
           JMenuItem delProfMenuItem = new JMenuItem(DELETE_USER_PROFILE, KeyEvent.VK_D);
           
           delProfMenuItem.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent e) {
                   jMenuDeleteProfile_actionPerformed();
               }
           });
           jMenu.add(delProfMenuItem);
       }
       
        // Exit (OF03, Ctrl+X) runs the same shutdown as closing the window.
        if(this.trnCodes.contains("OF03")){
            JMenuItem exitMenuItem = new JMenuItem("Exit", KeyEvent.VK_X);
            exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
            
            exitMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    mainWindowClosing();
                }
            });
            jMenu.add(exitMenuItem);
        }
        
        // A File menu with no granted items is left out of the bar entirely.
        if (jMenu.getMenuComponentCount() > 0) {
            menuBar.add(jMenu);
        }

        //VIEW MENU
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic(KeyEvent.VK_V);
        // Each View item is added only when its code is granted; createComponents creates the
        // matching view under the same code, so the handler's field is set whenever the item
        // exists.
        if (this.trnCodes.contains("OV01")) {
            JMenuItem marketMenuItem = new JMenuItem(MARKET_VIEW_NAME, KeyEvent.VK_M);
            marketMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
            marketMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuMarketView_actionPerformed();
                }
            });
            viewMenu.add(marketMenuItem);
        }

        // Waterfall Ticker (OV02) uses Ctrl+W, Time of Sale (OV03) Ctrl+T and Exchange Watch
        // (OV04) Ctrl+E.
        if (this.trnCodes.contains("OV02")) {
            JMenuItem tickerMenuItem = new JMenuItem(TICKER_VIEW_NAME, KeyEvent.VK_W);
            tickerMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
            tickerMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuTickerView_actionPerformed();
                }
            });
            viewMenu.add(tickerMenuItem);
        }

        if (this.trnCodes.contains("OV03")) {
            JMenuItem tosMenuItem = new JMenuItem(TOS_VIEW_NAME, KeyEvent.VK_T);
            tosMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
            tosMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuTosView_actionPerformed();
                }
            });
            viewMenu.add(tosMenuItem);
        }

        if (this.trnCodes.contains("OV04")) {
            JMenuItem exchangeMenuItem = new JMenuItem(EXCHANGE_VIEW_NAME, KeyEvent.VK_E);
            exchangeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
            exchangeMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuExchangeView_actionPerformed();
                }
            });
            viewMenu.add(exchangeMenuItem);
        }

        if (this.trnCodes.contains("OV05")) {
            JMenuItem summaryMenuItem = new JMenuItem(SYMBOL_SUMMARY_VIEW_NAME, KeyEvent.VK_S);
            summaryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
            summaryMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuSymbolSummaryView_actionPerformed();
                }
            });
            viewMenu.add(summaryMenuItem);
        }

        // Market By Order (OV06) and Market By Price (OV07) use Ctrl+F1 and Ctrl+F2.
        if (this.trnCodes.contains("OV06")) {
            JMenuItem mboMenuItem = new JMenuItem(MBO_VIEW_NAME, KeyEvent.VK_O);
            mboMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK));
            mboMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuMBOView_actionPerformed();
                }
            });
            viewMenu.add(mboMenuItem);
        }

        if (this.trnCodes.contains("OV07")) {
            JMenuItem mbpMenuItem = new JMenuItem(MBP_VIEW_NAME, KeyEvent.VK_P);
            mbpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, ActionEvent.CTRL_MASK));
            mbpMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuMBPView_actionPerformed();
                }
            });
            viewMenu.add(mbpMenuItem);
        }

        // Top gainers, top losers and volume leaders (OV09 to OV11) have no accelerator.
        if (this.trnCodes.contains("OV09")) {
            JMenuItem topGainersItem = new JMenuItem(TOP_GAINERS_VIEW_NAME, KeyEvent.VK_G);
            topGainersItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuTopGainersView_actionPerformed();
                }
            });
            viewMenu.add(topGainersItem);
        }

        if (this.trnCodes.contains("OV10")) {
            JMenuItem topLosersItem = new JMenuItem(TOP_LOSERS_VIEW_NAME, KeyEvent.VK_L);
            topLosersItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuTopLosersView_actionPerformed();
                }
            });
            viewMenu.add(topLosersItem);
        }

        if (this.trnCodes.contains("OV11")) {
            JMenuItem volLeadersItem = new JMenuItem(TOP_VOL_LEADERS_VIEW_NAME, KeyEvent.VK_V);
            volLeadersItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuVolumeLeadersView_actionPerformed();
                }
            });
            viewMenu.add(volLeadersItem);
        }
        
        if (this.trnCodes.contains("OV12")) {
            JMenuItem msgMenuItem = new JMenuItem(MARQUEE_TICKER_VIEW, KeyEvent.VK_R);
            msgMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuMarqueeTickerView_actionPerformed();
                }
            });
            viewMenu.add(msgMenuItem);
        }
        
        // Risk Watch needs OV18 and an ADMIN or TRADER user; createComponents builds riskWatchView
        // for exactly those two types under OV18.
        if (this.trnCodes.contains("OV18") && (ApplicationMain.userType == LoginConfirmation.ADMIN || ApplicationMain.userType == LoginConfirmation.TRADER)) {
            JMenuItem msgMenuItem = new JMenuItem(RISK_WATCH_VIEW);
            msgMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuRiskWatchView_actionPerformed();
                }
            });
            viewMenu.add(msgMenuItem);
        }
        
        if (this.trnCodes.contains("OV14")) {
            JMenuItem lockViewMenuItem = new JMenuItem(SPOT_SYMBOLS_VIEW_NAME);
            lockViewMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuSpotSymbolsView_actionPerformed();
                }
            });
            viewMenu.add(lockViewMenuItem);
        }
        
        if (this.trnCodes.contains("OV13")) {
            JMenuItem lockViewMenuItem = new JMenuItem(LOCKED_SYMBOLS_VIEW_NAME, KeyEvent.VK_L);
            lockViewMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuLockView_actionPerformed();
                }
            });
            viewMenu.add(lockViewMenuItem);
        }

        if (this.trnCodes.contains("OV08")) {
            JMenuItem msgMenuItem = new JMenuItem(MESSAGE_VIEW_NAME, KeyEvent.VK_B);
            msgMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuMessageView_actionPerformed();
                }
            });
            viewMenu.add(msgMenuItem);
        }
           
        if (viewMenu.getMenuComponentCount() > 0) {
            menuBar.add(viewMenu);
        }
        
        //Admin Menu
        if( ApplicationMain.userType == LoginConfirmation.ADMIN ){
            // ADMIN users get this menu instead of the Order and Trading menus. The else-if branch
            // below serves CLIENT, MEMBER, TRADER and SUPPORT users, and a SUBSCRIBER gets
            // neither.
            JMenu adminMenu = new JMenu("Admin");
            adminMenu.setMnemonic(KeyEvent.VK_D);
            if (this.trnCodes.contains("OD01")) {
                JMenuItem adminCOTMenuItem = new JMenuItem(CFS_TRANS_DIALOG_NAME, KeyEvent.VK_C);
                adminCOTMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
                adminCOTMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminCOT_actionPerformed();
                    }
                });
                adminMenu.add(adminCOTMenuItem);
            }
            
            // The investor CFS item depends only on ApplicationMain.systemClient being 1 or 7, not
            // on a permission code.
            if(ApplicationMain.systemClient == 1 || ApplicationMain.systemClient  == 7 ){
                JMenuItem adminInvCOTMenuItem = new JMenuItem(CFS_INVESTOR_DIALOG_NAME, KeyEvent.VK_V);
                adminInvCOTMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
                adminInvCOTMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminInvCOT_actionPerformed();
                    }
                });
                adminMenu.add(adminInvCOTMenuItem);
            }
            
            if (this.trnCodes.contains("OD02")) {
                JMenuItem adminMarginMenuItem = new JMenuItem(MARGIN_DIALOG_NAME, KeyEvent.VK_O);
                adminMarginMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
                adminMarginMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminMargin_actionPerformed();
                    }
                });
                adminMenu.add(adminMarginMenuItem);
            }
            
            if (this.trnCodes.contains("OD03")) {
                JMenuItem adminNotificationMenuItem = new JMenuItem(NOTIFICATION_DIALOG_NAME, KeyEvent.VK_F);
                adminNotificationMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
                adminNotificationMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminNotification_actionPerformed();
                    }
                });
                adminMenu.add(adminNotificationMenuItem);
            }
            
            // The separators here and at the two later points are added unconditionally, so the
            // Admin menu's component count is at least three and the menu is attached for every
            // ADMIN user.
            adminMenu.addSeparator();
            if (this.trnCodes.contains("OD04")) {
                JMenuItem squreUpMenuItem = new JMenuItem(FUTURE_SQUARE_UP_VIEW_NAME, KeyEvent.VK_Q);
                squreUpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
                squreUpMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuFutureSquareView_actionPerformed();
                    }
                });
                adminMenu.add(squreUpMenuItem);
            }
            
            // The admin O/S Orders Summary item uses OD05 and opens the same orderSummaryView that
            // OO06 opens for trading users; createComponents builds it under OD05 for ADMIN.
            if (this.trnCodes.contains("OD05")) {
                JMenuItem osOrdMenuItem = new JMenuItem("O/S Orders Summary", KeyEvent.VK_U);
                osOrdMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
                osOrdMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuOrderSummaryView_actionPerformed();
                    }
                });
                adminMenu.add(osOrdMenuItem);
            }
            
            if (this.trnCodes.contains("OD06")) {
                JMenuItem tranSummaryMenuItem = new JMenuItem(TRADE_SUMMARY_VIEW_NAME, KeyEvent.VK_Y);
                tranSummaryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
                tranSummaryMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuTradeSummaryView_actionPerformed();
                    }
                });
                adminMenu.add(tranSummaryMenuItem);
            }
            
            adminMenu.addSeparator();
            if (this.trnCodes.contains("OD07")) {
                JMenuItem userMenuItem = new JMenuItem(CONNECTED_USERS_VIEW_NAME, KeyEvent.VK_R);
                userMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
                userMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuAdminUsers_actionPerformed();
                    }
                });
                adminMenu.add(userMenuItem);
            }
            
            if (this.trnCodes.contains("OD08")) {
                JMenuItem userMenuItem = new JMenuItem(NEWS_TICKER_VIEW_NAME, KeyEvent.VK_B);
                userMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
                userMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuNewsTicker_actionPerformed();
                    }
                });
                adminMenu.add(userMenuItem);
            }
            
            if (this.trnCodes.contains("OD12")) {
                JMenuItem newsBroadcastMenuItem = new JMenuItem(NEWS_BROADCAST_VIEW_NAME, KeyEvent.VK_N);
                newsBroadcastMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
                newsBroadcastMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuNewsBroadcast_actionPerformed();
                    }
                });
                adminMenu.add(newsBroadcastMenuItem);
            }
            
            if (this.trnCodes.contains("OD13")) {
                JMenuItem smsborMenuItem = new JMenuItem(SMS_BROADCAST_VIEW_NAME, KeyEvent.VK_M);
                smsborMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
                smsborMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuSmsBroadcast_actionPerformed();
                    }
                });
                adminMenu.add(smsborMenuItem);
            }
            
            // Reload Messages (OD09) creates its dialog on first use only.
            if (this.trnCodes.contains("OD09")) {
                JMenuItem reloadMessageMenuItem = new JMenuItem(RELOAD_MESSAGES_DIALOG_NAME, KeyEvent.VK_L);
                reloadMessageMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminReload_actionPerformed();
                    }
                });
                adminMenu.add(reloadMessageMenuItem);
            }
            
            if (this.trnCodes.contains("OD11")) {
                JMenuItem autoNetDeliveryMenuItem = new JMenuItem("Auto Net Delivery", KeyEvent.VK_D);
                autoNetDeliveryMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAutoNetDelivery_actionPerformed();
                    }
                });
                adminMenu.add(autoNetDeliveryMenuItem);
            }
            
            if (this.trnCodes.contains("OD14")) {
                JMenuItem offHourOrderMenuItem = new JMenuItem("Push Off Hour Order", KeyEvent.VK_H);
                offHourOrderMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuPushOffHourOrder_actionPerformed();
                    }
                });
                adminMenu.add(offHourOrderMenuItem);
            }
            
            adminMenu.addSeparator();
            // Open Market (OD15) and Close Market (OD10) each broadcast a market state only after
            // a confirmation dialog.
            if (this.trnCodes.contains("OD15")) {
                JMenuItem openMarketMenuItem = new JMenuItem("Open Market", KeyEvent.VK_P);
                openMarketMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminOpenMarket_actionPerformed();
                    }
                });
                adminMenu.add(openMarketMenuItem);
            }
            
            if (this.trnCodes.contains("OD10")) {
                JMenuItem closeMarketMenuItem = new JMenuItem("Close Market", KeyEvent.VK_S);
                closeMarketMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuAdminCloseMarket_actionPerformed();
                    }
                });
                adminMenu.add(closeMarketMenuItem);
            }
            
            if (adminMenu.getMenuComponentCount() > 0) 
                menuBar.add(adminMenu);

        } else if (ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER
                || ApplicationMain.userType == LoginConfirmation.TRADER
                || ApplicationMain.userType == LoginConfirmation.SUPPORT ) {
            // Order menu for trading users. Its separators are added only together with an item,
            // so a menu with no granted items stays empty and is left out.
            JMenu ordersMenu = new JMenu("Order");
            ordersMenu.setMnemonic(KeyEvent.VK_O);
            if (this.trnCodes.contains("OO01")) {
                JMenuItem buyMenuItem = new JMenuItem("Buy Order", KeyEvent.VK_B);
                // Buy and sell use plain F4 and F5 with no modifier.
                buyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
                buyMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuOrderBuy_actionPerformed();
                    }
                });
                ordersMenu.add(buyMenuItem);
            }
            if (this.trnCodes.contains("OO02")) {
                JMenuItem sellMenuItem = new JMenuItem("Sell Order", KeyEvent.VK_S);
                sellMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
                sellMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuOrderSell_actionPerformed();
                    }
                });
                ordersMenu.add(sellMenuItem);
            }
            
            // Short sell needs server KSE or LSE_KSE, compared without regard to case, plus code
            // OO08; it uses F8.
            if (ApplicationMain.server.equalsIgnoreCase("KSE") 
                    || ApplicationMain.server.equalsIgnoreCase("LSE_KSE")) {
                if (this.trnCodes.contains("OO08")) {
                    JMenuItem sShortSellMenuItem = new JMenuItem("Short Sell Order", KeyEvent.VK_S);
                    sShortSellMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
                    sShortSellMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuOrderShortSell_actionPerformed();
                        }
                    });
                    ordersMenu.add(sShortSellMenuItem);
                }
            }
            
            // Modify (F9) is offered only when ApplicationMain.modifyOrderOption is set and OO03
            // is granted.
            if (ApplicationMain.modifyOrderOption) {
                if (this.trnCodes.contains("OO03")) {
                    JMenuItem modifyMenuItem = new JMenuItem("Modify Order", KeyEvent.VK_M);
                    modifyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
                    modifyMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuOrderModify_actionPerformed();
                        }
                    });
                    ordersMenu.add(modifyMenuItem);
                }

            }
            if (this.trnCodes.contains("OO04")) {
                JMenuItem cancelMenuItem = new JMenuItem("Cancel Order", KeyEvent.VK_C);
                cancelMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
                cancelMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuOrderCancel_actionPerformed();
                    }
                });
                ordersMenu.add(cancelMenuItem);
            }
            // SUPPORT users never get the outstanding, remark or non-executed order items, even
            // when they hold the codes.
            if (this.trnCodes.contains("OO05") && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
                JMenuItem osOrdMenuItem = new JMenuItem(ORDER_BOOK_VIEW_NAME, KeyEvent.VK_O);
                osOrdMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
                osOrdMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuPendingOrderView_actionPerformed();
                    }
                });
                ordersMenu.addSeparator();
                ordersMenu.add(osOrdMenuItem);
            }
            if (this.trnCodes.contains("OO14") && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
                JMenuItem orderRemarkMenuItem = new JMenuItem(ORDER_REMARK_VIEW_NAME, KeyEvent.VK_R);
                orderRemarkMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
                orderRemarkMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuOrderRemarkView_actionPerformed();
                    }
                });
                ordersMenu.add(orderRemarkMenuItem);
            }
            
            if(this.trnCodes.contains("OO07") && ApplicationMain.userType != LoginConfirmation.SUPPORT ){
                JMenuItem ordersQueueMenuItem = new JMenuItem(ORDER_COM_OS_VIEW_NAME, KeyEvent.VK_N);
                ordersQueueMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
                ordersQueueMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuPendingQueOrderView_actionPerformed();
                    }
                });
                ordersMenu.add(ordersQueueMenuItem);
            }
            if (this.trnCodes.contains("OO06")) {
                JMenuItem osOrdMenuItem = new JMenuItem("O/S Orders Summary", KeyEvent.VK_U);
                osOrdMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
                osOrdMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuOrderSummaryView_actionPerformed();
                    }
                });
                ordersMenu.add(osOrdMenuItem);
            }
            // The basket and auto trading items are for CLIENT users only, matching the
            // CLIENT-only creation in createComponents.
            if(ApplicationMain.userType == LoginConfirmation.CLIENT ) {
                if( this.trnCodes.contains("OO10")){
                    JMenuItem bucketViewMenuItem = new JMenuItem(ORDER_BASKET_VIEW_NAME, KeyEvent.VK_B);
                    bucketViewMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
                    bucketViewMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuBucketView_actionPerformed();
                        }
                    });
                    ordersMenu.addSeparator();
                    ordersMenu.add(bucketViewMenuItem);  
                }
                
                if( this.trnCodes.contains("OO09")){
                    JMenuItem autoTradingMenuItem = new JMenuItem(AUTO_TRADING_VIEW_NAME, KeyEvent.VK_A);
                    autoTradingMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuAutoTradingView_actionPerformed();
                        }
                    });
                    ordersMenu.add(autoTradingMenuItem);  
                }
            }
            if (ordersMenu.getMenuComponentCount() > 0) {
                menuBar.add(ordersMenu);
            }
            
            JMenu tradesMenu = new JMenu("Trading");
            tradesMenu.setMnemonic(KeyEvent.VK_T);
            // SUPPORT users do not get the Transaction List; createComponents likewise skips
            // tradeView for them.
            if (this.trnCodes.contains("OT01") && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
                JMenuItem tradeLogMenuItem = new JMenuItem(TRADE_LOG_VIEW_NAME, KeyEvent.VK_R);
                tradeLogMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
                tradeLogMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        jMenuTradeView_actionPerformed();
                    }
                });
                tradesMenu.add(tradeLogMenuItem);
            }
            if (this.trnCodes.contains("OT02")) {
                JMenuItem tranSummaryMenuItem = new JMenuItem(TRADE_SUMMARY_VIEW_NAME, KeyEvent.VK_Y);
                tranSummaryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
                tranSummaryMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuTradeSummaryView_actionPerformed();
                    }
                });
                tradesMenu.add(tranSummaryMenuItem);
            }

            if (ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER
                || ApplicationMain.userType == LoginConfirmation.TRADER
                || ApplicationMain.userType == LoginConfirmation.SUPPORT ){
                // Delivery Request (OT03) opens cotView, which createComponents builds under the
                // same code.
                if(this.trnCodes.contains("OT03")){
                    JMenuItem netDeliveryMenuItem = new JMenuItem(DELIVERY_VIEW_NAME, KeyEvent.VK_Q);
                    netDeliveryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
                    netDeliveryMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuCOTView_actionPerformed();
                        }
                    });
                    tradesMenu.add(netDeliveryMenuItem);
                }
                
                if(this.trnCodes.contains("OT04")){
                    JMenuItem paymentReqMenuItem = new JMenuItem(PAYMENT_REQUEST, KeyEvent.VK_P);
                    paymentReqMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuPayReqView_actionPerformed();
                        }
                    });
                    tradesMenu.add(paymentReqMenuItem);
                }
                
                if(this.trnCodes.contains("OT06")){
                    JMenuItem transferMenuItem = new JMenuItem(TRANSFER_CASH_REQ_DIALOG_NAME, KeyEvent.VK_T);
                    transferMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuTranCashReq_actionPerformed();
                        }
                    });
                    tradesMenu.add(transferMenuItem);
                }
                
                // Cash withdrawal needs OT05 and ApplicationMain.systemClient equal to 1.
                if(this.trnCodes.contains("OT05") && ApplicationMain.systemClient == 1 ){
                    JMenuItem cashWdrwlMenuItem = new JMenuItem(CASH_WITHDRAWL_REQ_DIALOG_NAME, KeyEvent.VK_D);
                    cashWdrwlMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jMenuCashWithDrawlReqView_actionPerformed();
                        }
                    });
                    tradesMenu.add(cashWdrwlMenuItem);
                }
            }

            if (tradesMenu.getMenuComponentCount() > 0) 
                menuBar.add(tradesMenu);
        }

        JMenu graphsMenu = new JMenu("Graph");
        graphsMenu.setMnemonic(KeyEvent.VK_G);
        // Graph items are offered to every user type holding OG01 or OG02.
        if (this.trnCodes.contains("OG01")) {
            JMenuItem lineGraphMenuItem = new JMenuItem(SYMBOL_GRAPH_MENU_NAME, KeyEvent.VK_K);
            lineGraphMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
            lineGraphMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuLineGraph_actionPerformed();
                }
            });
            graphsMenu.add(lineGraphMenuItem);
        }
        if (this.trnCodes.contains("OG02")) {
            JMenuItem indexGraphMenuItem = new JMenuItem(INDEX_GRAPH_VIEW_NAME, KeyEvent.VK_I);
            indexGraphMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
            indexGraphMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jMenuIndexGraph_actionPerformed();
                }
            });
            graphsMenu.add(indexGraphMenuItem);
        }
        if (graphsMenu.getMenuComponentCount() > 0) {
            menuBar.add(graphsMenu);
        }

        // Subscribers get no Account Status menu; createComponents skips the margin views for them
        // under the same test.
        if( ApplicationMain.userType != LoginConfirmation.SUBSCRIBER ){
            JMenu portfolioMenu = new JMenu("Account Status");
            portfolioMenu.setMnemonic(KeyEvent.VK_A);
             
            if( this.trnCodes.contains("OA02")){
                JMenuItem clmMenuItem = new JMenuItem(CLIENT_MARGIN_VIEW_NAME, KeyEvent.VK_M);
                clmMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
                clmMenuItem.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae) {
                        jMenuClientMargin_actionPerformed();
                    }
                });
                portfolioMenu.add(clmMenuItem);
            }
             
            if(this.trnCodes.contains("OA06")){
                // OA06 and OA07 share the M key, without and with Shift, on top of Ctrl.
                JMenuItem combMargin = new JMenuItem(COMBINED_MARGIN_VIEW_NAME);
                combMargin.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
                combMargin.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae) {
                        jMenuCombinedMargin_actionPerformed();
                    }
                });
                portfolioMenu.add(combMargin);
            }
            
            if(this.trnCodes.contains("OA07")){
                JMenuItem combMargin = new JMenuItem(COMBINED_MARGIN_VIEW_NAME2);
                combMargin.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
                combMargin.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae) {
                        jMenuCombinedJSMargin_actionPerformed();
                    }
                });
                portfolioMenu.add(combMargin);
            }
             
            if (portfolioMenu.getMenuComponentCount() > 0) {
                menuBar.add(portfolioMenu);
            }
        }

        //Reports Menu
        if (ApplicationMain.userType == LoginConfirmation.ADMIN) {
            // ADMIN report menu. Under server KSE it offers Cash Book and Integrated Ledger, under
            // LSE or LSE_KSE the Account Ledger, and the items from OR07 onward are offered for
            // every server value.
            JMenu reportsMenu = new JMenu("Reports");
            reportsMenu.setMnemonic(KeyEvent.VK_R);
              
            if (ApplicationMain.server.equalsIgnoreCase("KSE")) {
                    if (this.trnCodes.contains("OR01")) {
                        JMenuItem cashBookMenuItem = new JMenuItem(CASH_BOOK_TRADES, KeyEvent.VK_B);
                        cashBookMenuItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {

                                jMenuCashBookTrades_actionPerformed();
                            }
                        });
                        reportsMenu.add(cashBookMenuItem);
                    }

                    if (this.trnCodes.contains("OR14")) {
                        JMenuItem integLedgerMenuItem = new JMenuItem(INTEGRATED_LEDGER_REPORT, KeyEvent.VK_B);
                        integLedgerMenuItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {

                                jMenuIntegratedLedger_actionPerformed();
                            }
                        });
                        reportsMenu.add(integLedgerMenuItem);
                    }
                } else if ((ApplicationMain.server.equalsIgnoreCase("LSE")
                        || ApplicationMain.server.equalsIgnoreCase("LSE_KSE")) && this.trnCodes.contains("OR06")) {
                    
                    JMenuItem accountLedgerMenuItem = new JMenuItem(ACCOUNT_LEDGER, KeyEvent.VK_A);
                    accountLedgerMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {

                            jMenuAccountLedger_actionPerformed();
                        }
                    });
                    reportsMenu.add(accountLedgerMenuItem);
                }
               
                // This check sits outside the server test above, so it applies whatever the server
                // value.
                if (this.trnCodes.contains("OR07")) {
                    JMenuItem groupCotOrdMenuItem = new JMenuItem(GROUP_CFS_ORDERS, KeyEvent.VK_R);
                    groupCotOrdMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            jMenuGroupCOTOrders_actionPerformed();
                        }
                    });
                    reportsMenu.add(groupCotOrdMenuItem);
                }
                
                if (this.trnCodes.contains("OR08")) {
                    JMenuItem groupCotTradeMenuItem = new JMenuItem(GROUP_CFS_TRADES, KeyEvent.VK_D);
                    groupCotTradeMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            jMenuGroupCOTTrades_actionPerformed();
                        }
                    });
                    reportsMenu.add(groupCotTradeMenuItem);
                }
                
                if (this.trnCodes.contains("OR09")) {
                    JMenuItem clientMarginRepItem = new JMenuItem(CLIENT_MARGIN_REPORT, KeyEvent.VK_F);
                    clientMarginRepItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            jMenuClientMarginReport_actionPerformed();
                        }
                    });
                    reportsMenu.add(clientMarginRepItem);
                }
                
                if (this.trnCodes.contains("OR03")) {
                    JMenuItem netSharePosMenuIte = new JMenuItem(NET_SHARE_CUSTODY, KeyEvent.VK_N);
                    netSharePosMenuIte.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            jMenuNetShareCustody_actionPerformed();
                        }
                    });
                    reportsMenu.add(netSharePosMenuIte);
                }
           
                if (this.trnCodes.contains("OR11")) {
                    JMenuItem confirmations = new JMenuItem(TRADE_CONFIRMATION, KeyEvent.VK_C);
                    confirmations.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            jMenuTradeConfirmation_actionPerformed();
                        }
                    });
                    reportsMenu.add(confirmations);
                }

            if (reportsMenu.getMenuComponentCount() > 0) {
                menuBar.add(reportsMenu);
            }
        } else if (ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER
                || (ApplicationMain.userType == LoginConfirmation.TRADER || ApplicationMain.userType == LoginConfirmation.SUPPORT)
                && ApplicationMain.traderReportsOption) {
            // The condition above groups as CLIENT || MEMBER || ((TRADER || SUPPORT) &&
            // traderReportsOption), because && binds tighter than ||. So a CLIENT always gets this
            // menu, while a TRADER gets it only when ApplicationMain.traderReportsOption is set.
            JMenu reportsMenu = new JMenu("Reports");
            reportsMenu.setMnemonic(KeyEvent.VK_R);
            if (ApplicationMain.server.equalsIgnoreCase("KSE")) {
                if (this.trnCodes.contains("OR01")) {
                    JMenuItem cashBookMenuItem = new JMenuItem(CASH_BOOK_TRADES, KeyEvent.VK_B);
                    cashBookMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {

                            jMenuCashBookTrades_actionPerformed();
                        }
                    });
                    reportsMenu.add(cashBookMenuItem);
                }

                if (this.trnCodes.contains("OR14")) {
                    JMenuItem integLedgerMenuItem = new JMenuItem(INTEGRATED_LEDGER_REPORT, KeyEvent.VK_B);
                    integLedgerMenuItem.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {

                            jMenuIntegratedLedger_actionPerformed();
                        }
                    });
                    reportsMenu.add(integLedgerMenuItem);
                }
            } else if ((ApplicationMain.server.equalsIgnoreCase("LSE") 
                    || ApplicationMain.server.equalsIgnoreCase("LSE_KSE") )
                    && this.trnCodes.contains("OR06")) {

                JMenuItem accountLedgerMenuItem = new JMenuItem(ACCOUNT_LEDGER, KeyEvent.VK_A);
                accountLedgerMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuAccountLedger_actionPerformed();
                    }
                });
                reportsMenu.add(accountLedgerMenuItem);
            }

            if (this.trnCodes.contains("OR09")) {
                JMenuItem clientMarginRepItem = new JMenuItem(CLIENT_MARGIN_REPORT, KeyEvent.VK_F);
                clientMarginRepItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuClientMarginReport_actionPerformed();
                    }
                });
                reportsMenu.add(clientMarginRepItem);
            }
            if (this.trnCodes.contains("OR03")) {
                JMenuItem netSharePosMenuIte = new JMenuItem(NET_SHARE_CUSTODY, KeyEvent.VK_N);
                netSharePosMenuIte.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuNetShareCustody_actionPerformed();
                    }
                });
                reportsMenu.add(netSharePosMenuIte);
            }
            // Payment Request (OR02) opens the ClientPaymentRequest report, not the payment
            // request dialog that OT04 opens.
            if (this.trnCodes.contains("OR02")) {
                JMenuItem paymentReqMenuItem = new JMenuItem(PAYMENT_REQUEST, KeyEvent.VK_P);
                paymentReqMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {

                        jMenuPaymentRequest_actionPerformed();
                    }
                });
                reportsMenu.add(paymentReqMenuItem);
            }

            if (this.trnCodes.contains("OR10")) {
                // This item carries the Outstanding Orders title but opens the
                // OutstandingOrdersReport frame, not the pending order view.
                JMenuItem osOrdersRepMenuIte = new JMenuItem(ORDER_BOOK_VIEW_NAME, KeyEvent.VK_O);
                osOrdersRepMenuIte.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuOutstandingOrders_actionPerformed();
                    }
                });
                reportsMenu.add(osOrdersRepMenuIte);
            }
            if (this.trnCodes.contains("OR11")) {
                JMenuItem confirmations = new JMenuItem(TRADE_CONFIRMATION, KeyEvent.VK_C);
                confirmations.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuTradeConfirmation_actionPerformed();
                    }
                });
                reportsMenu.add(confirmations);
            }
            if (this.trnCodes.contains("OR04")) {
                JMenuItem periodicDetailMenuItem = new JMenuItem(PERIODIC_TRADE_DETAIL, KeyEvent.VK_D);
                periodicDetailMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuPeriodicTradeDetail_actionPerformed();
                    }
                });
                reportsMenu.add(periodicDetailMenuItem);
            }
            if (this.trnCodes.contains("OR05")) {
                JMenuItem periodicSummaryMenuItem = new JMenuItem(PERIODIC_TRADE_SUMMARY, KeyEvent.VK_S);
                periodicSummaryMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jMenuPeriodicTradeSummary_actionPerformed();
                    }
                });
                reportsMenu.add(periodicSummaryMenuItem);
            }
            if (reportsMenu.getMenuComponentCount() > 0) {
                menuBar.add(reportsMenu);
                
            }
        }
        
        //Links Menu
        JMenu linksMenu = new JMenu("Web Links");
        linksMenu.setMnemonic(KeyEvent.VK_W);
        // Web Links come from setWebLinkProperties; if it has not stored any entries by now, no
        // Web Links menu is built.
        if(  this.webNameStrings != null &&  this.webNameStrings.size() > 0 ){
            JMenuItem[] linkMenuItems = new JMenuItem[ this.webNameStrings.size()];
            for(int i = 0; i < this.webNameStrings.size(); i++ ){
                linkMenuItems[i] = new JMenuItem(this.webNameStrings.get(i).toString());
                // Every item shares one handler, which finds its address by the item's text; two
                // links with the same name would both open the first one's address.
                linkMenuItems[i].addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        jMenuWebLink_actionPerformed(e);
                    }
                });
                linksMenu.add(linkMenuItems[i]);
            }
            
            if( linksMenu.getMenuComponentCount() > 0 ){
                menuBar.add(linksMenu);
            }
        }
        
        //Settings Menu
        JMenu settingsMenu = new JMenu("Settings");
        settingsMenu.setMnemonic(KeyEvent.VK_S);
        if(  this.trnCodes.contains("OS01") ){
            JMenuItem changePassMenuItem = new JMenuItem(CHANGE_PASS_DIALOG_NAME, KeyEvent.VK_P);
            changePassMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
            changePassMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuChangePass_actionPerformed();
                }
            });
            settingsMenu.add(changePassMenuItem);
        }
        
        // Pin change is for CLIENT and SUBSCRIBER users holding OS06.
        if (ApplicationMain.userType == LoginConfirmation.CLIENT 
                || ApplicationMain.userType == LoginConfirmation.SUBSCRIBER ) {
            if ( this.trnCodes.contains("OS06") ) {
                JMenuItem chPinCodeMenuItem = new JMenuItem(CHANGE_PIN_DIALOG_NAME, KeyEvent.VK_N);
                chPinCodeMenuItem.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ae) {
                        jMenuChangePinCode_actionPerformed();
                    }
                });
                settingsMenu.add(chPinCodeMenuItem);
            }
        }
        
        if( this.trnCodes.contains("OS02") ) {
            JMenuItem priceMenuItem = new JMenuItem("Price Alerts", KeyEvent.VK_A);
            priceMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
            priceMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuPriceAlert_actionPerformed();
                }
            });
            settingsMenu.add(priceMenuItem);
        }
        
        if( this.trnCodes.contains("OS04") ){
            JMenuItem lookMenuItem = new JMenuItem(LOOK_AND_FEEL_DIALOG_NAME, KeyEvent.VK_T);
            lookMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuLookAndFeel_actionPerformed();
                }
            });
            settingsMenu.add(lookMenuItem);
        }
      
        // Preferences has no permission code; every trading user type gets it.
        if ((ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER
                || ApplicationMain.userType == LoginConfirmation.TRADER 
                || ApplicationMain.userType == LoginConfirmation.SUPPORT )) {
            JMenuItem setPrefMenuItem = new JMenuItem(PREFERENCES_DIALOG_NAME, KeyEvent.VK_F);
            setPrefMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuPreferences_actionPerformed();
                }
            });
            settingsMenu.add(setPrefMenuItem);
        }
            
            
        // Client Listing needs OS05 and a TRADER, ADMIN or SUPPORT user; createComponents creates
        // clientDlg for those same three types.
        if( (ApplicationMain.userType == LoginConfirmation.TRADER 
                || ApplicationMain.userType == LoginConfirmation.ADMIN 
                ||  ApplicationMain.userType == LoginConfirmation.SUPPORT ) && this.trnCodes.contains("OS05") ){
            JMenuItem clientMenuItem = new JMenuItem("Client Listing", KeyEvent.VK_C);
            clientMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
            clientMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuClientList_actionPerformed();
                }
            });
            settingsMenu.add(clientMenuItem);
        }
        
        if(  this.trnCodes.contains("OS03") ){
            JMenuItem companyMenuItem = new JMenuItem("Symbol Listing", KeyEvent.VK_S);
            companyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
            companyMenuItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ae) {
                    jMenuSymbolList_actionPerformed();
                }
            });
            settingsMenu.add(companyMenuItem);
        }
        
        if( settingsMenu.getMenuComponentCount() > 0 )
            menuBar.add(settingsMenu);
      
      // About is always added, so the Help menu is always attached.
      JMenu helpMenu = new JMenu("Help");
      helpMenu.setMnemonic(KeyEvent.VK_H);
      JMenuItem aboutMenuItem = new JMenuItem(ABOUT_DIALOG_NAME);
      aboutMenuItem.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae) {
          jMenuAbout_actionPerformed();
        }
      });
      helpMenu.add(aboutMenuItem);
      
      if( helpMenu.getMenuComponentCount() > 0 )
            menuBar.add(helpMenu);
      
      this.setJMenuBar(menuBar);
      
        
      // The closing listener is added only after the menus exist; processWindowEvent also calls
      // mainWindowClosing, and whichever call runs first ends the process with System.exit.
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            mainWindowClosing();
          }
      });
    }
    
    /**
     * Announces the client version to the server as VER: followed by AppGlobal.VERSION; initialize
     * sends it once the link is up and before the login.
     */
    public void sendVersionMessage(){
        System.out.println("Sending Version Message." );
        VersionMessage versMsg = new VersionMessage("VER:"+AppGlobal.VERSION);
        this.tLink.writeData(versMsg);
    }
    
    /**
     * Handles the server's version reply. NO hides the login dialog, keeps the listed property
     * files and tells the user an update will be downloaded; OPTION lets the user choose between
     * asking for the update with VER:UPDATE and logging in at once; any other text logs in. All
     * comparisons are exact and case-sensitive.
     */
    public void processVersionMessage(VersionMessage msg ){
        System.out.println("processVersionMessage .............. " );
        if( msg.getText().equals("NO") ){
            this.loginDlg.setVisible(false);
            // Kept for processTerminalUpdate, which copies these files into the profiles after
            // extracting the archive.
            propertyFiles = msg.getPropertyFiles();
        	JOptionPane.showMessageDialog(this,
                    "There is a version mismatch and Terminal needs to be updated.\n"
                    +"Download may take upto several minutes depending on your connection speed.",
                            "Trading Terminal", JOptionPane.INFORMATION_MESSAGE);
        }else if( msg.getText().equals("OPTION") ){
            int option= JOptionPane.showConfirmDialog(this,
                    "A new version is available on the server with some new features.\n"
                    +"You can download the new version or continue with the current one. Do you want to update the terminal?",
                    "Update", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if( option == JOptionPane.YES_OPTION ) {
                System.out.println("Sending Version Message with Update Request." );
                VersionMessage versMsg = new VersionMessage("VER:UPDATE");
                this.tLink.writeData(versMsg);
            }else{
                // Declining the optional update continues with the normal login.
                this.loginDlg.sendLoginMessage();
            }
        }else{
            System.out.println("sending login message ");
          this.loginDlg.sendLoginMessage();
        }
    }
    
    /**
     * Forwards the level 2 feed login for the current ApplicationMain.userId to the message
     * handler.
     */
    public void sendSubLevel2FeedLoginMessage(){
    
        this.mh.sendSubLevel2FeedServerLoginMessage(ApplicationMain.userId);
    }
    
    /**
     * Starts a FileHandler only when file linking is on, ApplicationMain.systemClient is 5 or 15,
     * and the user is CLIENT or MEMBER. It uses ApplicationMain.filePath from readConfigParams and
     * receives pendingOrderView, which is null if OO05 was not granted.
     */
    private void initFileLink() {
        if (ApplicationMain.fileLink) {
            if (ApplicationMain.systemClient == 5 
                    || ApplicationMain.systemClient == 15) {
                if (ApplicationMain.userType == LoginConfirmation.CLIENT
                        || ApplicationMain.userType == LoginConfirmation.MEMBER ) {
                    this.fileHandler = new FileHandler(ApplicationMain.filePath, 
                            "File Handler", this.tLink, this.mh, this.refData, this.pendingOrderView);
                    this.fileHandler.start();
                }
            }
        }
    }
    
    /**
     * Schedules a Clock task every interval milliseconds (1000), starting at once, on a daemon
     * Timer so it cannot keep the process alive. A cancelled Timer accepts no new tasks, so a
     * restart cancels the old one and always builds a new Timer for the new server date.
     */
    public void startClock(Date serverDate) {
        if (this.clockTimer == null) {
            this.clockTimer = new Timer(true);
            this.clockTimer.scheduleAtFixedRate(new Clock(this, serverDate), 0, this.interval);
        } else {
            this.stopClock();
            this.clockTimer = new Timer(true);
            this.clockTimer.scheduleAtFixedRate(new Clock(this, serverDate), 0, this.interval);
        }
    }
    
    /**
     * Applies a server-sent update. The archive arrives as a BigInteger whose byte array is read
     * as a JAR stream, every file entry is written under the working directory, the listed
     * property files are spread to the profiles, the link is closed and the process exits. A
     * failure hides the bar, shows an error and lets the terminal keep running.
     */
    public void processTerminalUpdate(BigInteger archive){
        try{
            this.synchVersionBar.setVisible(true);
            byte[] byteStream = archive.toByteArray();
            int size = byteStream.length;
            // Leaves the indeterminate download text on screen for two seconds before the bar
            // switches to a determinate count.
            Thread.sleep(2000);
            this.synchVersionBar.setMinimum(0);
            this.synchVersionBar.setMaximum(size);
            this.synchVersionBar.setIndeterminate(false);
            // A null string makes the bar paint its own percentage instead of the fixed text.
            this.synchVersionBar.setString(null);
            JarInputStream inArch = new JarInputStream(new ByteArrayInputStream(byteStream));
            // Bytes are read through this buffered wrapper of the JAR stream; it returns -1 when
            // the current entry ends, and after getNextJarEntry the same wrapper reads the new
            // entry.
            BufferedInputStream in = new BufferedInputStream(inArch);
            int length=1;
            int data=0;
            JarEntry fileEntry = null;
            // Canonical working directory that every extracted entry must stay inside;
            // resolveUpdateEntry compares each target against it.
            File workingDir = new File(".").getCanonicalFile();
            // extract every file entry of the received archive into the working directory
            while((fileEntry = inArch.getNextJarEntry())!=null){
                // Directory entries are skipped; mkdirs on each file's parent creates any folders
                // the archive needs.
                if(!fileEntry.isDirectory()){
                     try{
                         File target = resolveUpdateEntry(workingDir, fileEntry.getName());
                         target.getParentFile().mkdirs();
                         BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                         int readLength = 0;
                         // Copies one byte at a time, flushing after each one and advancing the
                         // bar by one for every byte written.
                         while((readLength = in.read())!=-1){
                            out.write(readLength);
                            out.flush();
                            this.synchVersionBar.setValue(length++);
                        }
                       out.close();
                      }
                      catch(Exception e){
                        System.out.println("synchronizeVersion():writing jar entry:"+e);
                        // Rethrown so the outer handler aborts the whole update after the first
                        // entry that fails to write.
                        throw e;
                      }
                }
                inArch.closeEntry();
            }
            inArch.close();
            Thread.sleep(200);
            this.synchVersionBar.setVisible(false);
            // Property files are copied only when the version reply that started this update
            // listed some.
            if(propertyFiles!=null){
            	this.updatePropertyFiles(propertyFiles);
            }
            JOptionPane.showMessageDialog(this,"Terminal has been updated successfully.\nApplication will exit now and can be re-started.",
                        "Trading Terminal",JOptionPane.INFORMATION_MESSAGE);
                // The server link is stopped and closed before the exit, so the user restarts the
                // terminal with the new files.
                tLink.stopTCPThread();
                tLink.closeTCPLink();   
                System.exit(0);
        }catch(Exception ex){
            System.out.println("synchronizeVersion():"+ex);
            this.synchVersionBar.setVisible(false);
            JOptionPane.showMessageDialog(this, "Terminal update could not be completed.",
                        "Trading Terminal", JOptionPane.ERROR_MESSAGE);
         }      
    }
    
    // resolves an archive entry name to a file that lies inside the given directory
    private static File resolveUpdateEntry(File baseDir, String entryName) throws IOException {
        // Canonicalises the joined path, which resolves .. segments, then requires it to start
        // with the base path plus a trailing separator. The separator stops a base of /work from
        // accepting /work2/f, and an entry named ../x/f canonicalises outside /work and is
        // rejected with an IOException.
        File target = new File(baseDir, entryName).getCanonicalFile();
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        if (!target.getPath().startsWith(basePath))
            throw new IOException("Archive entry outside working directory: " + entryName);
        return target;
    }
    
    /**
     * Creates the Message Board first so start-up messages have somewhere to go, then shows the
     * login dialog with the configured connection list and the default cursor.
     */
    private void createLoginWindow() {
        this.createMessageView();
        this.loginDlg = new LoginDlg(this, LOGIN_DIALOG_NAME, false, tLink, mh,this.connectionStrings);
        desktop.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.loginDlg.setVisible(true);
    }

    private void createMessageView() {
        //create message view
        this.msgView = new MessagesView(MESSAGE_VIEW_NAME, this.mh);
        // The Message Board is the first view on the desktop, on layer 1; closeViews never removes
        // it.
        this.createRootView(this.msgView, 1);
    }
    
    /**
     * Creates the dialogs and internal frames the user's type and permission codes allow and adds
     * them to the desktop. Order matters wherever one view takes another: clientMargin comes
     * before clientDlg; marketView before symbolView, orderView and cotView; orderView before the
     * pending and summary order views; and newsTickerView and clientDlg before the admin views
     * that take them. userChanged only suppresses the start message.
     */
    public void createComponents(String userId, boolean userChanged) {
        if( !userChanged )
            this.msgView.addMessage("Creating Views...");
        
        //create company dialog
        this.companyDlg = new CompanyDlg(this, "Symbol Listing", true, this.refData);

        // Margin views are skipped for subscribers, matching the missing Account Status menu.
        if ((ApplicationMain.userType != LoginConfirmation.SUBSCRIBER)) {

            //create client margin view
            if (this.trnCodes.contains("OA02")) {
                this.clientMargin = new ClientMarginView(this, CLIENT_MARGIN_VIEW_NAME, this.tLink, this.mh, userId);
                this.createRootView(this.clientMargin, 1);
            }

            if (this.trnCodes.contains("OA06")) {
                this.clientComMargin = new ClientCombinedMarginView(this, COMBINED_MARGIN_VIEW_NAME, this.tLink, this.mh, userId);
                this.createRootView(this.clientComMargin, 1);
            }

            if (this.trnCodes.contains("OA07")) {
                this.clientComMarginJS = new ClientCombinedMarginJSView(this, COMBINED_MARGIN_VIEW_NAME2, this.tLink, this.mh, userId);
                this.createRootView(this.clientComMarginJS, 1);
            }
        }
        
        if( ApplicationMain.userType == LoginConfirmation.TRADER || ApplicationMain.userType == LoginConfirmation.ADMIN || ApplicationMain.userType == LoginConfirmation.SUPPORT ) {
            //create client dialog
            this.clientDlg = new ClientDlg(this, this.mh, CLIENT_SEARCH_DIALOG_NAME, this.clientMargin, true);
        }
        
        // Market types go to SymbolMarketDlg before any market view is built.
        SymbolMarketDlg.setMarketTypes(this.refData.getMarketTypes());
        if (this.trnCodes.contains("OV01")) {
            //create market view
            this.marketView = new MarketView(this, MARKET_VIEW_NAME, this.mh, this.companyDlg, userId, this.refData);
            //add marketview to root pane
            this.createRootView(this.marketView, 1);
        }

        if (this.trnCodes.contains("OV02")) {
            //create ticker view
            this.tickerView = new TickerView(this, TICKER_VIEW_NAME, this.companyDlg, this.mh, userId);
            //add ticker view to root pane
            this.createRootView(this.tickerView, 1);
        }

        if (this.trnCodes.contains("OV03")) {
            //create time of sale view
            this.tosView = new TOSView(this, TOS_VIEW_NAME, this.mh, userId);
            //add tos view to the root pane
            this.createRootView(this.tosView, 1);
        }

        if (this.trnCodes.contains("OV04")) {
            //create exchange view
            this.exchangeView = new ExchangeView(this, EXCHANGE_VIEW_NAME, this.mh, userId);
            //add exchange view to the root pane
            this.createRootView(this.exchangeView, 1);
        }

        // The alert view is added on layer 2, above the other views on layer 1; the price alert
        // dialog writes into it.
        if (this.trnCodes.contains("OS02")) {
            //create alert view
            this.alertView = new AlertView(this, ALERT_VIEW_NAME, this.mh);
            //create price alert dialog
            this.priceDlg = new PriceAlertDlg(this, this.alertView, "Price Alert Setting", true, this.refData);
            //add alert table view to the root pane
            this.createRootView(this.alertView, 2);
        }

        if (this.trnCodes.contains("OG01")) {
            //create line graph view
            this.lineGraphs = new LineGraphView[MAX_LINE_GRAPHS];

            // All five graph frames are created before any is added, and
            // SYMBOL_GRAPH_VIEW_NAME[index] supplies each one's title.
            for (int index = 0; index < lineGraphs.length; index++)
                this.lineGraphs[index] = new LineGraphView(this, SYMBOL_GRAPH_VIEW_NAME[index], this.mh, this.tLink, userId);

            //add line graph views to the root pane
            for (int index = 0; index < lineGraphs.length; index++)
                this.createRootView(this.lineGraphs[index], 1);
        }

        if (this.trnCodes.contains("OG02")) {
            //create index graph view
            this.indexGraph = new IndexGraphView(this, INDEX_GRAPH_VIEW_NAME, this.mh, this.tLink, userId);
            //add index graph view to the root pane
            this.createRootView(this.indexGraph, 1);
        }

        // symbolView is given marketView, which is null when OV01 was not granted.
        if (this.trnCodes.contains("OV05")) {
            //create symbol summary view
            this.symbolView = new SymbolSummaryView(this, SYMBOL_SUMMARY_VIEW_NAME, this.refData, this.marketView, userId);
            //add symbol summary view to the root pane
            this.createRootView(this.symbolView, 1);
        }

        if (this.trnCodes.contains("OV06")) {
            //create market by order view
            this.mboView = new MarketByOrderView(this, this.tLink, MBO_VIEW_NAME, this.mh, userId);
            //add MBO view to the root pane
            this.createRootView(this.mboView, 1);
        }

        if (this.trnCodes.contains("OV07")) {
            //create market by price view
            this.mbpView = new MarketByPriceView(this, this.tLink, MBP_VIEW_NAME, this.mh, userId);
            //add MBP view to the root pane
            this.createRootView(this.mbpView, 1);
        }

        // Top gainers, top losers and volume leaders are three instances of TopGainersView that
        // differ only in the title passed in.
        if (this.trnCodes.contains("OV09")) {
            //create top gainers view
            this.tgView = new TopGainersView(this, this.tLink, TOP_GAINERS_VIEW_NAME, this.mh, userId);
            //add top gainers view to the root pane
            this.createRootView(this.tgView, 1);
        }

        if (this.trnCodes.contains("OV10")) {
            //create top losers view
            this.lgView = new TopGainersView(this, this.tLink, TOP_LOSERS_VIEW_NAME, this.mh, userId);
            //add top losers view to the root pane
            this.createRootView(this.lgView, 1);
        }

        if (this.trnCodes.contains("OV11")) {
            //create volume leaders view
            this.vlView = new TopGainersView(this, this.tLink, TOP_VOL_LEADERS_VIEW_NAME, this.mh, userId);
            //add volume leaders view to the root pane
            this.createRootView(this.vlView, 1);
        }

        if (this.trnCodes.contains("OV12")) {
            //create marquee ticker view
            this.mtView = new MarqueeTickerView(this, MARQUEE_TICKER_VIEW, this.mh, userId, this.refData.getAdminNewsMessage());
            this.createRootView(this.mtView, 1);
        }
        
        if (this.trnCodes.contains("OV13")) {
            //create locked symbols view
            this.lockedSymbolView = new LockedSymbolView(this, LOCKED_SYMBOLS_VIEW_NAME, this.mh, userId, this.tLink, this.refData);
            this.createRootView(this.lockedSymbolView, 1);
        }
        
        if (this.trnCodes.contains("OV14")) {
            //create spot symbols view
            this.spotSymbolsView = new SpotSymbolsView(this, SPOT_SYMBOLS_VIEW_NAME, this.mh, userId, this.tLink);
            this.createRootView(this.spotSymbolsView, 1);
        }

        // Trading views for CLIENT, MEMBER, TRADER and SUPPORT users.
        if ((ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER
                || ApplicationMain.userType == LoginConfirmation.TRADER 
                || ApplicationMain.userType == LoginConfirmation.SUPPORT) ) {

            if (this.trnCodes.contains("OT01") && ApplicationMain.userType != LoginConfirmation.SUPPORT ) {
                //create trade table view
                this.tradeView = new TradeView(this, TRADE_LOG_VIEW_NAME, this.tLink, this.mh, userId);
                //add trade view to the root pane
                this.createRootView(this.tradeView, 1);
            }
            // One order view serves the buy, sell, modify and cancel handlers and the pending
            // order views, so it is built when any of OO01 to OO05 is granted; the field holds the
            // KSEOrderView subclass.
            if (this.trnCodes.contains("OO01") || this.trnCodes.contains("OO02") || this.trnCodes.contains("OO04") || this.trnCodes.contains("OO03") || this.trnCodes.contains("OO05")) {
                //create order table view
                this.orderView = new KSEOrderView(this, ORDER_VIEW_NAME, this.tLink, this.mh, this.refData, this.marketView);
                //add order view to the root pane
                this.createRootView(this.orderView, 1);
            }

            if (this.trnCodes.contains("OO05")) {
                //create pending order table view
                this.pendingOrderView = new PendingOrderView(this, ORDER_BOOK_VIEW_NAME, this.tLink, this.mh, this.orderView, userId);
                //add pending order view to the root pane
                this.createRootView(this.pendingOrderView, 1);
            }
            
            if (this.trnCodes.contains("OO14")) {
                //create order remark view
                this.orderRemarkView = new OrderRemarkView(this, ORDER_REMARK_VIEW_NAME, this.tLink, this.mh, userId);
                this.createRootView(this.orderRemarkView, 1);
            }
            
            // The outstanding and non-executed order views are both PendingOrderView instances and
            // differ only in title.
            if (this.trnCodes.contains("OO07") && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
                //create pending que order table view
                this.pendingQueOrderView = new PendingOrderView(this, ORDER_COM_OS_VIEW_NAME, this.tLink, this.mh, this.orderView, userId);
                //add pending order view to the root pane
                this.createRootView(this.pendingQueOrderView, 1);
            }
            if (this.trnCodes.contains("OO06")) {
                //create order summary view
                this.orderSummaryView = new OrderSummaryView(this, ORDER_SUMMARY_VIEW_NAME, this.tLink, this.mh, this.orderView, this.refData, userId);
                //add order summary view to the root pane
                this.createRootView(this.orderSummaryView, 1);
            }
            
            // Basket and auto trading frames are created only for CLIENT users.
            if( ApplicationMain.userType == LoginConfirmation.CLIENT ){
                if( this.trnCodes.contains("OO10") ) {
                    //add trade bucket view to root pane
                    this.bucketView = new BucketOrderVeiw(this, ORDER_BASKET_VIEW_NAME, this.mh, this.tLink, userId, this.refData);
                    this.createRootView(this.bucketView, 1);
                }
                if( this.trnCodes.contains("OO09") ) {
                    //add auto trading view to the root pane
                    this.autoTradingView = new AutoTradingView(this, AUTO_TRADING_VIEW_NAME, this.mh, this.tLink, userId);
                    this.createRootView(this.autoTradingView,1);
                }
            }
            
            // Risk watch is created here for a TRADER; the ADMIN case is handled in the admin
            // block below.
            if( this.trnCodes.contains("OV18") && ApplicationMain.userType == LoginConfirmation.TRADER ){
                //add risk watch view to the root pane
                this.riskWatchView = new RiskWatchView(this, RISK_WATCH_VIEW, this.mh, this.tLink, userId, this.refData);
                this.createRootView(this.riskWatchView,1);
            }

            if (this.trnCodes.contains("OT02")) {
                //create trades summary view
                this.tradeSummaryView = new TradeSummaryView(this, this.tLink, this.mh, TRADE_SUMMARY_VIEW_NAME, userId);
                //add trade summary view to the root pane
                this.createRootView(this.tradeSummaryView, 1);
            }

            if (this.trnCodes.contains("OT03")) {
                //create net delivery view
                this.cotView = new COTView(this, DELIVERY_VIEW_NAME, this.tLink, this.mh, this.marketView, userId);
                //add net delivery view to the root pane
                this.createRootView(this.cotView, 1);
            }
        }

        // ADMIN-only frames; none of the trading views above are created for this user type.
        if (ApplicationMain.userType == LoginConfirmation.ADMIN) {
            //create risk watch view
            if( this.trnCodes.contains("OV18") ){
                this.riskWatchView = new RiskWatchView(this, RISK_WATCH_VIEW, this.mh, this.tLink, userId, this.refData);
                this.createRootView(this.riskWatchView,1);
            }
            
            // For an ADMIN the trading block above is skipped, so this passes orderView as the
            // field already holds it, which on the first call is null.
            if (this.trnCodes.contains("OD05")) {
                //create order summary view
                this.orderSummaryView = new OrderSummaryView(this, ORDER_SUMMARY_VIEW_NAME, this.tLink, this.mh, this.orderView, this.refData, userId);
                //add order summary view to the root pane
                this.createRootView(this.orderSummaryView, 1);
            }
            
            if (this.trnCodes.contains("OD06")) {
                //create trades summary view
                this.tradeSummaryView = new TradeSummaryView(this, this.tLink, this.mh, TRADE_SUMMARY_VIEW_NAME, userId);
                //add trade summary view to the root pane
                this.createRootView(this.tradeSummaryView, 1);
            }
            
            if (this.trnCodes.contains("OD04")) {
                //create future square view
                this.futureSquareView = new FutureSquareView(this, FUTURE_SQUARE_UP_VIEW_NAME, this.tLink, this.mh, userId, this.refData);
                //add future square up view to desktop
                this.createRootView(this.futureSquareView,1);
            }
            
            // The news ticker view must exist before the users view, which takes it as an
            // argument; without OD08 it is passed as null.
            if (this.trnCodes.contains("OD08")) {
                //create News Ticker view
                this.newsTickerView = new NewsTickerView(this, NEWS_TICKER_VIEW_NAME, this.tLink, userId);
                //add news ticker view to the desktop pane
                this.createRootView(this.newsTickerView, 1);
            }
            
            if (this.trnCodes.contains("OD07")) {
                //create users view
                this.usersView = new ConnectedUsersView(this, CONNECTED_USERS_VIEW_NAME, this.tLink, this.mh, userId, this.newsTickerView);
                //add users view to the desktop pane
                this.createRootView(this.usersView, 1);
            }
            
            if (this.trnCodes.contains("OD12")) {
                //create news broadcast view
                this.newsBroadcastView = new NewsBroadcastView(this, NEWS_BROADCAST_VIEW_NAME, this.tLink, userId, this.refData.getAdminNewsMessage());
                //add news broadcast view to desktop
                this.createRootView(this.newsBroadcastView, 1);
            }
            
            if (this.trnCodes.contains("OD13")) {
                //create SMS Message broadcast view
                this.smsBroadcastView = new SmsMsgBroadcastView(this, SMS_BROADCAST_VIEW_NAME, this.tLink,  this.clientDlg, userId);
                //add SMS message broadcast view to desktop
                this.createRootView(this.smsBroadcastView, 1);
            }
        }
    }
    
    /**
     * Sends the reference-data requests in a fixed order: web links, markets, one symbol request
     * per exchange code, order properties, clearing types, order types, client groups and admin
     * news. initialize then waits on refData.isDataCompleted.
     */
    private void sendRefDataRequest() {
        this.msgView.addMessage("Loading Market Data...");
        
        WebLinksRequest linkReq = new WebLinksRequest();
        this.tLink.writeData(linkReq);
        
        MarketRequest marketReq = new MarketRequest();
        this.tLink.writeData(marketReq);

        // With exchange codes [A, B] this sends two SymbolRequest messages, one for A and one for
        // B; an empty list sends none.
        for (int count = 0; count < ApplicationMain.exchangeCodes.size(); count++) {
            SymbolRequest symbolReq = new SymbolRequest();
            symbolReq.setStExCode(ApplicationMain.exchangeCodes.get(count).toString());
            this.tLink.writeData(symbolReq);
        }

        OrderPropertyRequest orderPropertyReq = new OrderPropertyRequest();
        this.tLink.writeData(orderPropertyReq);
        
        ClearingTypeRequest clearingTypeReq = new ClearingTypeRequest();
        this.tLink.writeData(clearingTypeReq);
        
        OrderTypeRequest orderTypeRequest = new OrderTypeRequest();
        this.tLink.writeData(orderTypeRequest);
        
        ClientGroupRequest clientGroupRequest = new ClientGroupRequest();
        this.tLink.writeData(clientGroupRequest);
        
        // The admin news request is built with a single space and 0.
        AdminNewsRequest adminNewsReq = new AdminNewsRequest(" ", 0);
        this.tLink.writeData(adminNewsReq);
        
        this.msgView.addMessage("Loading Symbol Data...");
    }
    
    /**
     * Requests the current market picture: for each exchange code a feed request on the regular
     * market code, then for each code one on FUT, then pending orders and the trade log for all
     * client exchanges combined, and finally exchange data. Two exchanges give four feed requests,
     * the two regular ones first.
     */
    public void sendHistoryDataRequest() {
        SymbolFeedRequest feedReq = null;
        this.msgView.addMessage("Loading Current Market Statistics...");
       
        feedReq = null;
        for (int count = 0; count < ApplicationMain.exchangeCodes.size(); count++) {
            feedReq = new SymbolFeedRequest(null, ApplicationMain.regMarketCode);
            feedReq.setStExCode((String) ApplicationMain.exchangeCodes.get(count));
            this.tLink.writeData(feedReq);
        }
        
        feedReq = null;
        for (int count = 0; count < ApplicationMain.exchangeCodes.size(); count++) {
            feedReq = new SymbolFeedRequest(null, "FUT");
            feedReq.setStExCode((String) ApplicationMain.exchangeCodes.get(count));
            this.tLink.writeData(feedReq);
        }

        PendingOrderRequest pendReq = new PendingOrderRequest(2);
        System.out.println("pending Order request : " + Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        // Pending orders and the trade log use the combined string from Utility.getClientExchanges
        // instead of one request per exchange.
        pendReq.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        this.tLink.writeData(pendReq);
        
        TradeLogRequest tradeReq = new TradeLogRequest();
        System.out.println("trade log request : " + Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        tradeReq.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        this.tLink.writeData(tradeReq);

        ExchangeRequest exgReq = new ExchangeRequest();
        this.tLink.writeData(exgReq);
    }
    
    private void sendMarketStateRequest () {
        // Market state is requested only when the server is KSE, compared without regard to case.
        if (ApplicationMain.server.equalsIgnoreCase("KSE")) {
            MarketStateRequest marketStateRequest = new MarketStateRequest();
            this.tLink.writeData(marketStateRequest);
        }
    }
    
    public void sendServerTimeRequest () {
        // Sent only when ApplicationMain.showServerClock is on; sendPostReconnectRequests calls
        // this again after a reconnect.
        if (ApplicationMain.showServerClock) {
            ServerTimeRequest timeRequest = new ServerTimeRequest();
            this.tLink.writeData(timeRequest);
        }
    }
    
    public void sendClientInfoRequest () {
        // Requests client-listing data for TRADER or ADMIN users holding OS05, and for SUPPORT
        // users regardless of codes.
        if ((this.trnCodes.contains("OS05") && (ApplicationMain.userType == LoginConfirmation.TRADER || ApplicationMain.userType == LoginConfirmation.ADMIN))
                ||ApplicationMain.userType == LoginConfirmation.SUPPORT) {
            ClientDlgRequest clientDlgRequest = new ClientDlgRequest();
            this.tLink.writeData(clientDlgRequest);
        }
    }
    
    //method used to add views in to desktop
    private void createRootView(JInternalFrame rootView, int layerInd) {
        // Adds an internal frame to the desktop on the given layer; views use 1, the price alert
        // view uses 2, and higher layers draw above lower ones.
        desktop.add(rootView, new Integer(layerInd));
    }
    
    //method used to revome views from desktop.
    private void removeRootView(JInternalFrame rootView) {
        // Removes the frame from the desktop without closing it; closeViews closes it right
        // afterwards.
        desktop.remove(rootView);
    }
    
    //method used to create updated title strings
    public void makeTitleStrings(String userId) {
        // With a userId argument of U1 and ApplicationMain.userId U2, CONNECTED becomes " U1    :
        // U2 - Connected" and NOT_CONNECTED the same with " - Not Connected"; both are rebuilt on
        // each call.
        CONNECTED = " "
                + userId + "    :    " + ApplicationMain.userId
                + " - Connected";

        NOT_CONNECTED = " "
                + userId + "    :    " + ApplicationMain.userId
                + " - Not Connected";
    }
    
    //method used to re-enable views and re-send data requests after reconnecting to server.
    public void sendPostReconnectRequests() {
        // After a reconnect, re-enables the send, refresh, fetch and OK controls on views that
        // exist (for most, only if still open). It then repeats the history requests except the
        // exchange request, adds an order remark request and a server time request, and sets the
        // connected title.
        if (this.orderView != null)
            this.orderView.enableSendButton();
        
        if (this.portfolioView != null)
            this.portfolioView.enableRefreshOption();
        
        if (this.clientMargin != null && !this.clientMargin.isClosed())
            this.clientMargin.enableRefreshButton();
        
        if (this.usersView != null && !this.usersView.isClosed())
            this.usersView.enableRefreshButton();
        
        if (this.cashBookTrades != null && !this.cashBookTrades.isClosed())
            this.cashBookTrades.enableFetchButton();

        if (this.accountLedger != null && !this.accountLedger.isClosed())
            this.accountLedger.enableFetchButton();
        
        if (this.periodicDetail != null && !this.periodicDetail.isClosed())
            this.periodicDetail.enableFetchButton();

        if (this.tradeConfReport != null && !this.tradeConfReport.isClosed())
            this.tradeConfReport.enableFetchButton();
            
        if (this.periodicSummary != null && !this.periodicSummary.isClosed())
            this.periodicSummary.enableFetchButton();
        
        if (this.netShareCustody != null && !this.netShareCustody.isClosed())
            this.netShareCustody.enableFetchButton();

        if (this.clientMarginReport != null && !this.clientMarginReport.isClosed())
            this.clientMarginReport.enableFetchButton();

        if (this.osOrdersReport != null && !this.osOrdersReport.isClosed())
            this.osOrdersReport.enableFetchButton();
        
        if (this.clientIntegLedger != null && !this.clientIntegLedger.isClosed())
            this.clientIntegLedger.enableFetchButton();
        
        if (this.groupCOTOrders != null && !this.groupCOTOrders.isClosed())
            this.groupCOTOrders.enableFetchButton();

        if (this.groupCOTTrades != null && !this.groupCOTTrades.isClosed())
            this.groupCOTTrades.enableFetchButton();
      
        // Each graph frame is checked on its own, so a null or closed frame is skipped without
        // affecting the others.
        if (this.lineGraphs != null)
            for (int i = 0; i < this.lineGraphs.length; i++)
                if (this.lineGraphs[i] != null && !this.lineGraphs[i].isClosed())
                        this.lineGraphs[i].enableOKButton();
        
        if (this.indexGraph != null && !this.indexGraph.isClosed())
            this.indexGraph.enableOKButton();
        
        if( this.orderRemarkView != null )
            this.orderRemarkView.enableRefreshOption();
        
        SymbolFeedRequest feedReq = null;
        
        // Same feed order as sendHistoryDataRequest: all regular-market requests first, then all
        // FUT requests.
        feedReq = null;
        for (int count = 0; count < ApplicationMain.exchangeCodes.size(); count++) {
            feedReq = new SymbolFeedRequest(null, ApplicationMain.regMarketCode);
            feedReq.setStExCode((String) ApplicationMain.exchangeCodes.get(count));
            this.tLink.writeData(feedReq);
            feedReq = null;
        }
        
        feedReq = null;
        for (int count = 0; count < ApplicationMain.exchangeCodes.size(); count++) {
            feedReq = new SymbolFeedRequest(null, "FUT");
            feedReq.setStExCode((String) ApplicationMain.exchangeCodes.get(count));
            this.tLink.writeData(feedReq);
            feedReq = null;
        }
        
        PendingOrderRequest pendReq = new PendingOrderRequest(2);
        System.out.println("pending Order request : " + Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        pendReq.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        this.tLink.writeData(pendReq);
        
        TradeLogRequest tradeReq = new TradeLogRequest();
        tradeReq.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        this.tLink.writeData(tradeReq);
        
        // Unlike the start-up sequence, a reconnect also asks again for order remarks.
        this.tLink.writeData(new OrderRemarkRequest());
       sendServerTimeRequest();
        //update frame title
        this.setTitle(this.CONNECTED);
    }

    /*************** Listeners for file Menu Items *****************/
    // trade log
    private void jMenuFileTradeLog_actionPerformed() {
        // Opens in Notepad the trade log file that tradeView names; a failure to launch is
        // printed.
        try {
            Runtime.getRuntime().exec("Notepad " + tradeView.getTradeLogFileName());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    // message log
    private void jMenuFileMessages_actionPerformed() {
        try {
            // Opens the Message Board's log file in Notepad the same way.
            Runtime.getRuntime().exec("Notepad " + this.msgView.getMessagesFileName());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    // save profile as dialog
    private void jMenuUserProfile_actionPerformed() {
        // The Save Profile As dialog is created once, and only while connected; later calls show
        // the existing dialog without checking the connection again.
        if( this.createUserDlg == null ) {
            if( ApplicationMain.tcpLink ){
                this.createUserDlg = new CreateUserDlg(this, USER_PROFILE_NAME, true, this.mh);
                this.createUserDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.createUserDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    //select user profile dialog
    private void jMenuChangeUser_actionPerformed(){
        // A new profile selection dialog is created on each use, with no connection check.
        this.selectProfileDlg = new SelectProfileDlg(this, CHANGE_USER_PROFILE, true);
        this.selectProfileDlg.show();
    }
    
    private void jMenuDeleteProfile_actionPerformed(){
        // The delete dialog is also rebuilt on each use.
        this.deleteProfileDlg = new DeleteProfileDlg(this, DELETE_USER_PROFILE, true);
        this.deleteProfileDlg.show();
    }
    
    private void jMenuLookAndFeel_actionPerformed(){
        // The theme dialog is given configProps and this frame and is rebuilt on each use.
        this.lookAndFeelDlg = new LookAndFeelDlg(this, LOOK_AND_FEEL_DIALOG_NAME, true, this.configProps, this);
        this.lookAndFeelDlg.show();
    }
    
    private void jMenuPreferences_actionPerformed(){
        // The preferences dialog is rebuilt on each use.
        this.preferencesDlg = new PreferencesDlg(this, PREFERENCES_DIALOG_NAME, true);
        this.preferencesDlg.show();
    }
    
    private void jMenuAdminCOT_actionPerformed() {
        // The CFS transaction dialog is created once, only while connected, and later calls reuse
        // it with show() regardless of the connection.
        if( this.cotDlg == null ) {
            if( ApplicationMain.tcpLink ){
                this.cotDlg = new COTDlg(this, CFS_TRANS_DIALOG_NAME, false, this.tLink, this.mh, this.refData);
                this.cotDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.cotDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuAdminInvCOT_actionPerformed() {
        // Same create-once pattern for the investor dialog, which the menu offers only when
        // ApplicationMain.systemClient is 1 or 7.
        if( this.invCOTDlg == null ) {
            if( ApplicationMain.tcpLink ){
                this.invCOTDlg = new InvestorCOTDialog(this, CFS_INVESTOR_DIALOG_NAME, false, this.tLink, this.mh);
                this.invCOTDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.invCOTDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuAdminMargin_actionPerformed() {
        // Same create-once pattern for the margin net-off dialog.
        if( this.marginDlg == null ) {
            if( ApplicationMain.tcpLink ){
                this.marginDlg = new MarginDlg(this, MARGIN_DIALOG_NAME, false, this.tLink, this.mh);
                this.marginDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.marginDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuAdminNotification_actionPerformed() {
        // Same create-once pattern for the trade confirmation dialog.
        if( this.notificationDlg == null ) {
            if( ApplicationMain.tcpLink ) {
                this.notificationDlg = new NotificationDlg(this, NOTIFICATION_DIALOG_NAME, false, this.tLink, this.mh);
                this.notificationDlg.setVisible(true);
            }else
             JOptionPane.showMessageDialog(this,
                     "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.notificationDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuAdminUsers_actionPerformed() {
        // The users view exists whenever this item does, since both depend on OD07 for an ADMIN.
        if( ApplicationMain.tcpLink )
            this.usersView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuNewsTicker_actionPerformed() {
        // The news ticker view is created under OD08, the code that also adds this item.
        if( ApplicationMain.tcpLink )
            this.newsTickerView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuNewsBroadcast_actionPerformed() {
        // Without a link the two broadcast views are not shown, and unlike the other handlers no
        // message appears.
        if( ApplicationMain.tcpLink )
            this.newsBroadcastView.showView();
    }
    
    private void jMenuSmsBroadcast_actionPerformed() {
        if( ApplicationMain.tcpLink )
            this.smsBroadcastView.showView();
    }
    
    private void jMenuAdminReload_actionPerformed() {
        // Same create-once pattern for the reload dialog.
        if( this.reloadMessageDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.reloadMessageDlg = new ReloadMessagesDlg(this, RELOAD_MESSAGES_DIALOG_NAME, false, this.tLink);
                this.reloadMessageDlg.setVisible(true);
            }else
             JOptionPane.showMessageDialog(this,
                     "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
       }else{
           try{
               this.reloadMessageDlg.show();
           }catch(Exception e) {
               e.printStackTrace();
           }
       }
    }
    
    private void jMenuAdminOpenMarket_actionPerformed() {
        // Broadcasts market state 4 with an opened message for the regular market code, only after
        // a YES and while connected.
        int option = JOptionPane.showConfirmDialog(this, 
                "This option sends open market message to all connected users.\nDo you want to continue with the option?", "Open Market", 
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        if (option == JOptionPane.YES_OPTION) {
            if (ApplicationMain.tcpLink) {
                MarketState marketState = new MarketState(ApplicationMain.regMarketCode, 4, "The Regular Market is Opened");
                this.tLink.writeData(marketState);
            } else
                JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void jMenuAdminCloseMarket_actionPerformed() {
        // Same as opening the market, with state 7 and a closed message.
        int option = JOptionPane.showConfirmDialog(this, 
                "This option sends close market message to all connected users\nand cancel all the pending order. Do you want to continue with the option?", 
                "Close Market", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        if (option == JOptionPane.YES_OPTION) {
            if (ApplicationMain.tcpLink) {
                MarketState marketState = new MarketState(ApplicationMain.regMarketCode, 7, "The Regular Market is Close");
                this.tLink.writeData(marketState);
            } else
                JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void jMenuAutoNetDelivery_actionPerformed() {
        // Sends an AutoNetDelivery request after confirmation, only while connected.
        int option = JOptionPane.showConfirmDialog(this, 
                "This option will mark deliveries of positions of clients\nduring or after market. Do you want to continue with the option?",
                "Auto Net Delivery", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        if (option == JOptionPane.YES_OPTION) {
            if (ApplicationMain.tcpLink) {
                AutoNetDelivery autoNetDelivery = new AutoNetDelivery();
                this.tLink.writeData(autoNetDelivery);
            } else
                JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void jMenuPushOffHourOrder_actionPerformed() {
        // Sends a PushOffHourOrders request after confirmation, only while connected.
        int option = JOptionPane.showConfirmDialog(this, 
                "This option will push the pending off hour order(s) to\nregular market. Do you want to continue with the option?",
                "Push Off Hour Order(s)", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        if (option == JOptionPane.YES_OPTION) {
            if (ApplicationMain.tcpLink) {
                PushOffHourOrders pushOffHourOrders = new PushOffHourOrders();
                this.tLink.writeData(pushOffHourOrders);
            } else
                JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
    }
    /*********** Market Watch  *************/
    //listener for Market Watch menu view
    private void jMenuMarketView_actionPerformed() {
        // The view handlers below share one pattern: while connected they bring their view
        // forward, otherwise they show the not-connected error.
        if( ApplicationMain.tcpLink )
            this.marketView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuSectorView_actionPerformed(){
    }
  
    private void jMenuRiskWatchView_actionPerformed() {
        // riskWatchView exists whenever this item does, because both require OV18 with an ADMIN or
        // TRADER user.
        if( ApplicationMain.tcpLink )
            this.riskWatchView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuLockView_actionPerformed() {
        // The locked symbols view is built under OV13, the code that adds this item.
        if( ApplicationMain.tcpLink )
            this.lockedSymbolView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuSpotSymbolsView_actionPerformed() {
        // The spot symbols view is built under OV14.
        if( ApplicationMain.tcpLink )
            this.spotSymbolsView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /********** Waterfall Ticker *********/
    //listener for ticker menu item
    private void jMenuTickerView_actionPerformed() {
        // The ticker view is built under OV02.
        if( ApplicationMain.tcpLink )
            this.tickerView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /*********** Time of Sale ************/
    //listener for time of sale menu item
    private void jMenuTosView_actionPerformed() {
        // The time of sale view is built under OV03.
        if( ApplicationMain.tcpLink )
            this.tosView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /************* Exchange View ***********/
    //listener for exchange view menu item
    private void jMenuExchangeView_actionPerformed() {
        // The exchange view is built under OV04.
        if( ApplicationMain.tcpLink )
            this.exchangeView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    
    /************ Market By Order Window *********************/
    //listener for market by order menu item
    private void jMenuMBOView_actionPerformed() {
        // The MBO view is built under OV06; showMBOView opens the same view for a symbol from the
        // market watch.
        if( ApplicationMain.tcpLink )
            this.mboView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /************** Market By Price Window ***********************/
    //listener for market by price menu item
    private void jMenuMBPView_actionPerformed() {
        // The MBP view is built under OV07; showMBPView is its market watch entry point.
        if( ApplicationMain.tcpLink )
            this.mbpView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }

    /************ Top Gainers Window **********/
    //listener for top gainers menu item
    private void jMenuTopGainersView_actionPerformed() {
        // Each of the three ranking views has its own field but shares the TopGainersView class.
        if( ApplicationMain.tcpLink )
            this.tgView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /***********  Top Losers Window **********/
    //listener for top losers menu item
    private void jMenuTopLosersView_actionPerformed() {
        if( ApplicationMain.tcpLink )
            this.lgView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /************* Volume Leaders Window Menu Action ***************/
    //listener for volume leaders menu item
    private void jMenuVolumeLeadersView_actionPerformed() {
        if( ApplicationMain.tcpLink )
            this.vlView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /****************** Symbol Summary *******************/
    private void jMenuSymbolSummaryView_actionPerformed(){
        // The symbol summary view is built under OV05.
        if( ApplicationMain.tcpLink )
            this.symbolView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /****************** Future Square *************************/
    private void jMenuFutureSquareView_actionPerformed(){
        // The auto square up view exists only for ADMIN users holding OD04.
        if( ApplicationMain.tcpLink )
            this.futureSquareView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    /****************** Marquee Ticker View *************************/
    private void jMenuMarqueeTickerView_actionPerformed(){
        // The marquee ticker opens without a connection check.
        this.mtView.showView();
    }
    
    /*******************  Message Board **************/
    //lister for message board 
    private void jMenuMessageView_actionPerformed() {
        // The Message Board also opens without a connection check; it always exists from
        // createLoginWindow onward.
        this.msgView.showView();
    }
    
    /******************** Order View **************************************************/
    //listener for Order View - Buy (Menu Item)
    private void jMenuOrderBuy_actionPerformed() {
        try{
            // Opens the order view with null, 0 and 0, clears it, fills the symbol price and
            // de-iconifies it. The sell handler passes 1 and the short sell handler 8 in the same
            // second position.
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, 0, 0);
                this.orderView.reset();
                this.orderView.setSymbolPrice();
                this.orderView.setIcon(false);
            }else
                JOptionPane.showMessageDialog(this,
                        "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    //listener for Order View - Sell (Menu Item)
    private void jMenuOrderSell_actionPerformed() {
        try{
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, 1, 0);
                this.orderView.reset();
                this.orderView.setSymbolPrice();
                this.orderView.setIcon(false);
            }else
                 JOptionPane.showMessageDialog(this,
                         "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    private void jMenuOrderShortSell_actionPerformed() {
        try{
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, 8, 0);
                this.orderView.reset();
                this.orderView.setSymbolPrice();
                this.orderView.setIcon(false);
            }else
                 JOptionPane.showMessageDialog(this,
                         "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    //listener for Order View - Modify (Menu Item)
    private void jMenuOrderModify_actionPerformed() {
        try{
            // Modify passes -1 and 1 to the order view, then asks the pending order view, if one
            // exists, to select an order with 1; cancel does the same with 2.
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, -1, 1);
                this.orderView.reset();
                if( this.pendingOrderView != null )
                  this.pendingOrderView.selectCancelOrder(1);
                this.orderView.setIcon(false);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    //listener for Order View - Cancel (MenuItem)
    private void jMenuOrderCancel_actionPerformed() {
        try{
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, -1, 2);
                this.orderView.reset();
                if( this.pendingOrderView != null )
                  this.pendingOrderView.selectCancelOrder(2);
                this.orderView.setIcon(false);
            }else
                 JOptionPane.showMessageDialog(this,
                         "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    //listener for Order View - Take (MenuItem) 
    private void jMenuOrderTake_actionPerformed() {
        try{
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, 3, 0);
                this.orderView.reset();
                this.orderView.setIcon(false);
            }else
                 JOptionPane.showMessageDialog(this,
                         "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    //listener for Order View - Hit (MenuItem)
    private void jMenuOrderHit_actionPerformed() {
        try{
            if( ApplicationMain.tcpLink ) {
                this.orderView.showView(null, 2, 0);
                this.orderView.reset();
                this.orderView.setIcon(false);
            }else
                 JOptionPane.showMessageDialog(this,
                         "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    //listener for menu item used to invoke pending order view window
    private void jMenuPendingOrderView_actionPerformed() {
        // The outstanding orders view exists whenever this item does, since both need OO05 and a
        // non-SUPPORT user for the item.
        if( ApplicationMain.tcpLink )
            this.pendingOrderView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    private void jMenuOrderRemarkView_actionPerformed() {
        // The order remark view is built under OO14.
        if( ApplicationMain.tcpLink )
            this.orderRemarkView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    //listener for menu item used to invoke non executed pending order view window
    private void jMenuPendingQueOrderView_actionPerformed() {
        // The non-executed orders view is built under OO07 for non-SUPPORT users, the same rule as
        // its menu item.
        if( ApplicationMain.tcpLink )
            this.pendingQueOrderView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    //listener for menu item used to invoke order summary view window
    private void jMenuOrderSummaryView_actionPerformed() {
        // Reached from both the trading menu (OO06) and the admin menu (OD05); each code creates
        // orderSummaryView for its user types.
        if( ApplicationMain.tcpLink )
            this.orderSummaryView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuBucketView_actionPerformed() {
        // Basket orders view, CLIENT users only.
        if( ApplicationMain.tcpLink )
            this.bucketView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    /********************* Auto Trading View **************************/
    private void jMenuAutoTradingView_actionPerformed() {
        // Auto trading view, CLIENT users only.
        if( ApplicationMain.tcpLink )
            this.autoTradingView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    /******************** Trade Window ***************************/
    //listener for Trade View
    private void jMenuTradeView_actionPerformed() {
        // The transaction list view is built under OT01 for non-SUPPORT users.
        if( ApplicationMain.tcpLink )
            this.tradeView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for Trade Summary View
    private void jMenuTradeSummaryView_actionPerformed() {
        // The summary view is built under OT02 for trading users and under OD06 for ADMIN,
        // matching both menus that call this.
        if( ApplicationMain.tcpLink )
            this.tradeSummaryView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for menu item for COT View
    private void jMenuCOTView_actionPerformed() {
        // The delivery view is built under OT03.
        if( ApplicationMain.tcpLink )
            this.cotView.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuPayReqView_actionPerformed() {
        // The payment request dialog follows the create-once pattern: built only while connected,
        // then reused with show().
        if( this.paymentDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.paymentDlg = new PaymentRequestDlg(this, PAYMENT_REQ_DIALOG_NAME, false, this.tLink, this.mh);
                this.paymentDlg.setVisible(true);
            }else
             JOptionPane.showMessageDialog(this,
                     "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.paymentDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuTranCashReq_actionPerformed() {
        // Same pattern for the fund movement dialog.
        if( this.transferCashDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.transferCashDlg = new CashTransferRequestDlg(this, TRANSFER_CASH_REQ_DIALOG_NAME, false, this.tLink, this.mh);
                this.transferCashDlg.setVisible(true);
            }else
             JOptionPane.showMessageDialog(this,
                     "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.transferCashDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void jMenuCashWithDrawlReqView_actionPerformed() {
        // Same pattern for the cash withdrawal dialog.
        if( this.cashWithDrwalDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.cashWithDrwalDlg = new CashWithDrawlRequestDlg(this, CASH_WITHDRAWL_REQ_DIALOG_NAME, false, this.tLink, this.mh);
                this.cashWithDrwalDlg.setVisible(true);
            }else
             JOptionPane.showMessageDialog(this,
                     "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
            try{
                this.cashWithDrwalDlg.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    //listener for Graph menu
    private void jMenuLineGraph_actionPerformed() {
        if( ApplicationMain.tcpLink ) {
            // Shows the next graph frame in turn: with five frames and displayedGraphIndex at 4,
            // graph 4 is shown and the index wraps to (4 + 1) % 5 = 0, so the next click reopens
            // the first graph.
            this.lineGraphs[this.displayedGraphIndex].showView();
            this.displayedGraphIndex = (this.displayedGraphIndex + 1) % this.lineGraphs.length;
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for Graph menu
    private void jMenuIndexGraph_actionPerformed() {
        // The index graph is built under OG02.
        if( ApplicationMain.tcpLink )
            this.indexGraph.showView();
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuCCPortfolio_actionPerformed() {
        if( ApplicationMain.tcpLink )
            this.portfolioView.showView(0);
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuOverallPortfolio_actionPerformed() {
        if( ApplicationMain.tcpLink )
            this.portfolioView.showView(1);
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuClientMargin_actionPerformed() {
        // CLIENT and MEMBER users trigger a margin request before the view is shown; other users
        // only see the view and request data from it themselves.
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientMargin.requestMargin();
            this.clientMargin.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuClientMarginFormate2_actionPerformed() {
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientMargin2.requestMargin();
            this.clientMargin2.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuCashClientMargin_actionPerformed() {
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.cashClientMargin.requestMargin();
            this.cashClientMargin.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuClientExposure_actionPerformed() {
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientExposure.requestMargin();
            this.clientExposure.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuCombinedMargin_actionPerformed() {
        // Same split for the combined margin view: it sends its combined margin request for CLIENT
        // and MEMBER users before being shown.
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientComMargin.sendRequestForCombinedMargin();
            
            this.clientComMargin.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuCombinedJSMargin_actionPerformed() {
        // Same split for the margin detail view built under OA07.
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientComMarginJS.sendRequestForCombinedMargin();
            this.clientComMarginJS.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuNewClientMargin_actionPerformed() {
        if( ApplicationMain.tcpLink ) {
            if( ApplicationMain.userType == LoginConfirmation.CLIENT
                    || ApplicationMain.userType == LoginConfirmation.MEMBER ) 
                this.clientNewMargin.sendRequestForCombinedMargin();
            
            this.clientNewMargin.showView();
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    private void jMenuNetShareCustody_actionPerformed() {
        // Report frames are created on demand: a missing or closed frame is replaced by a new one
        // on layer 1, while an open one is reused. Selecting and de-iconifying run in both cases,
        // and any exception from them is printed.
        if( this.netShareCustody == null || this.netShareCustody.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.netShareCustody = new NetShareCustody(this, NET_SHARE_CUSTODY, this.tLink, this.mh);
                this.createRootView(this.netShareCustody, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.netShareCustody.setSelected(true);
            this.netShareCustody.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuCashBookTrades_actionPerformed() {
        // Cash book report, same on-demand pattern.
        if( this.cashBookTrades == null || this.cashBookTrades.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.cashBookTrades = new CashBookTrades(this, CASH_BOOK_TRADES, this.tLink, this.mh);
                this.createRootView(this.cashBookTrades, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.cashBookTrades.setSelected(true);
            this.cashBookTrades.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuAccountLedger_actionPerformed() {
        // Account ledger report, same on-demand pattern.
        if( this.accountLedger == null || this.accountLedger.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.accountLedger = new AccountLedger(this, ACCOUNT_LEDGER, this.tLink, this.mh);
                this.createRootView(this.accountLedger, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.accountLedger.setSelected(true);
            this.accountLedger.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuPeriodicTradeDetail_actionPerformed() {
        // Periodic detail report, which also receives refData.
        if( this.periodicDetail == null || this.periodicDetail.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.periodicDetail = new PeriodicDetail(this, PERIODIC_TRADE_DETAIL, this.tLink, this.mh,this.refData);
                this.createRootView(this.periodicDetail, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.periodicDetail.setSelected(true);
            this.periodicDetail.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuTradeConfirmation_actionPerformed() { 
        // Trade confirmation report, same on-demand pattern.
        if( this.tradeConfReport == null || this.tradeConfReport.isClosed() ) {
            if( ApplicationMain.tcpLink ) {
                this.tradeConfReport = new TradeConfirmationReport(this, TRADE_CONFIRMATION, this.tLink, this.mh);
                this.createRootView(this.tradeConfReport, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.tradeConfReport.setSelected(true);
            this.tradeConfReport.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuPeriodicTradeSummary_actionPerformed() {
        // Periodic summary report, which also receives refData.
        if( this.periodicSummary == null || this.periodicSummary.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.periodicSummary = new PeriodicSummary(this, PERIODIC_TRADE_SUMMARY, this.tLink, this.mh,this.refData);
                this.createRootView(this.periodicSummary, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.periodicSummary.setSelected(true);
            this.periodicSummary.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuIntegratedLedger_actionPerformed() {
        // Integrated ledger report, titled with INTEGRATED_LEDGER.
        if( this.clientIntegLedger == null || this.clientIntegLedger.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.clientIntegLedger = new ClientIntegratedLegder(this, INTEGRATED_LEDGER, this.tLink, this.mh);
                this.createRootView(this.clientIntegLedger, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.clientIntegLedger.setSelected(true);
            this.clientIntegLedger.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuOutstandingOrders_actionPerformed() {
        // Outstanding orders report, titled with OUTSTANDING_ORDERS_REPORT although its menu item
        // shows ORDER_BOOK_VIEW_NAME.
        if( this.osOrdersReport == null || this.osOrdersReport.isClosed()) {
            if( ApplicationMain.tcpLink ) {
                this.osOrdersReport = new OutstandingOrdersReport(this, OUTSTANDING_ORDERS_REPORT, this.tLink, this.mh); 
                this.createRootView(this.osOrdersReport, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.osOrdersReport.setSelected(true);
            this.osOrdersReport.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuClientMarginReport_actionPerformed() {
        // Client portfolio report, same on-demand pattern.
        if( this.clientMarginReport == null || this.clientMarginReport.isClosed() ) {
            if( ApplicationMain.tcpLink ) {
                this.clientMarginReport = new ClientMarginReport(this, CLIENT_MARGIN_REPORT, this.tLink, this.mh); 
                this.createRootView(this.clientMarginReport, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.clientMarginReport.setSelected(true);
            this.clientMarginReport.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuGroupCOTOrders_actionPerformed() {
        // Group CFS orders report, same on-demand pattern.
        if( this.groupCOTOrders == null || this.groupCOTOrders.isClosed() ) {
            if( ApplicationMain.tcpLink ) {
                this.groupCOTOrders = new GroupCOTOrders(this, GROUP_CFS_ORDERS, this.tLink, this.mh); 
                this.createRootView(this.groupCOTOrders, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.groupCOTOrders.setSelected(true);
            this.groupCOTOrders.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuGroupCOTTrades_actionPerformed() {
        // Group CFS trades report, same on-demand pattern.
        if( this.groupCOTTrades == null ||  this.groupCOTTrades.isClosed() ) {
            if( ApplicationMain.tcpLink ) {
                this.groupCOTTrades = new GroupCOTTrades(this, GROUP_CFS_TRADES, this.tLink, this.mh); 
                this.createRootView(this.groupCOTTrades, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.groupCOTTrades.setSelected(true);
            this.groupCOTTrades.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuPaymentRequest_actionPerformed() {
        // Client payment request report, same on-demand pattern.
        if( this.paymentRequest == null ||  this.paymentRequest.isClosed() ) {
            if( ApplicationMain.tcpLink ) {
                this.paymentRequest = new ClientPaymentRequest(this, PAYMENT_REQUEST, this.tLink, this.mh); 
                this.createRootView(this.paymentRequest, 1);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }
        
        try{
            this.paymentRequest.setSelected(true);
            this.paymentRequest.setIcon(false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private void jMenuWebLink_actionPerformed(ActionEvent e) {
        int ind = this.webNameStrings.indexOf(((JMenuItem)e.getSource()).getText());
        if( ApplicationMain.tcpLink ) {
            try {
                String osName = System.getProperty("os.name");
                
                if( osName.startsWith("Mac OS") ){

                }else if (osName.startsWith("Windows")){
                      Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://"+this.webUrlStrings.get(ind).toString());
                }else{ 
    
                  boolean found = false;
                  for (int count = 0; count < osBrowsers.length && !found; count++)
                     if( !found ) {
                       found =
                          Runtime.getRuntime().exec(
                             new String[] {"which", osBrowsers[count]})
                             .waitFor() == 0;
                       if( found )
                         Runtime.getRuntime().exec(
                             new String[] {osBrowsers[count], "http://"+this.webUrlStrings.get(ind).toString()});
                     }
                }
            }catch(Exception exp){
                exp.printStackTrace();
            }
        }else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for change password menu action
    private void jMenuChangePass_actionPerformed() {
        // Reuses changePassDlg when it exists, including the one created at login for an expired
        // password; otherwise it creates it while connected with false as the last argument.
        if( this.changePassDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.changePassDlg = new ChangePassDlg(this, CHANGE_PASS_DIALOG_NAME, true, this.tLink, this.mh, false);
                this.changePassDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
          this.changePassDlg.show();
        }
    }
  
    
    private void jMenuChangePinCode_actionPerformed() {
        // The pin dialog follows the same create-once pattern.
        if( this.changePinCodeDlg == null ){
            if( ApplicationMain.tcpLink ) {
                this.changePinCodeDlg = new ChangePinDlg(this, CHANGE_PIN_DIALOG_NAME, true, this.tLink, this.mh);
                this.changePinCodeDlg.setVisible(true);
            }else
              JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
        }else{
          this.changePinCodeDlg.show();
        }
    }
  
    //listener for price alert menu 
    private void jMenuPriceAlert_actionPerformed() {
        // priceDlg exists only under OS02, the same code that adds this item.
        if( ApplicationMain.tcpLink )
            this.priceDlg.setVisible(true);
        else
          JOptionPane.showMessageDialog(this,
                  "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
  
    //listener for menu item used to list companies
    private void jMenuSymbolList_actionPerformed() {
        // companyDlg is always created in createComponents, so this needs no code check.
        if( ApplicationMain.tcpLink )
            this.companyDlg.setVisible(true);
        else
          JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for menu item used to list clients
    private void jMenuClientList_actionPerformed() {
        // clientDlg is created for TRADER, ADMIN and SUPPORT users, the same types this item
        // requires.
        if( ApplicationMain.tcpLink )
            this.clientDlg.setVisible(true);
        else
          JOptionPane.showMessageDialog(this,
                      "Terminal is not connected with the Server.","Trading Terminal",JOptionPane.ERROR_MESSAGE);
    }
    
    //listener for menu item used to show about information
    private void jMenuAbout_actionPerformed(){
        // The About dialog is created on first use and needs no connection.
        if( this.aboutDlg == null ){ 
            this.aboutDlg = new AboutDlg(this, ABOUT_DIALOG_NAME, true);
            this.aboutDlg.setVisible(true);
        }else{
            this.aboutDlg.show();
        }
    }
   
    public void selectMsgView() {
        // setSelected can be vetoed with an exception, which is printed here.
        try{
            this.msgView.setSelected(true);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public void selectMarketView() {
        try{
            this.marketView.setSelected(true);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    //process the windows close event
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Lets the superclass dispatch the event to listeners first, then runs the shutdown on
        // WINDOW_CLOSING.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            this.mainWindowClosing();
    }

    // fires on window closing
    private void mainWindowClosing() {
        // Shutdown order: stop the clock timer, stop the message handler, close every view, close
        // the sockets, then exit with status 0.
        this.stopClock();
        mh.stopMessageHandler();
        this.closeRootViews();
        mh.closeSockets();
        System.exit(0);
    }
    
    //close all views
    private void closeRootViews() {
        // Stops each RootView's thread and closes it; other internal frames are skipped. Each
        // frame has its own try, so one failure does not stop the rest.
        JInternalFrame []views = desktop.getAllFrames();
        int length = views.length;
        for(int index = 0; index < length; index++) {
            try{
              if( views[index] instanceof RootView ){
                ((RootView)views[index]).stopFrameThread();
                ((RootView)views[index]).setClosed(true);
              }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
   
    //method used to close all opende views
   public void closeViews() {
        // Closes every RootView except the Message Board, matched by view name: each one is
        // unsubscribed from the message handler, removed from the desktop and closed.
        JInternalFrame []views = desktop.getAllFrames();
        RootView view = null;
        int length = views.length;
        for(int index = 0; index < length; index++) {
            try{
              if( views[index] instanceof RootView ) {
                view = (RootView)views[index];
                if(!view.getViewName().equals(MESSAGE_VIEW_NAME)) {
                  this.mh.unSubscribeView(view);
                  this.removeRootView(view);
                  view.setClosed(true);
                  view = null;
                }
              }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
        
    //method used to reflect the change of user profile in open views.
    public void changeProfile(String propertyFileName) {
        // Tells every existing view to load its layout from the given property file name; views
        // never created are skipped by the null checks.
        if( this.marketView != null )
          this.marketView.selectProfile(propertyFileName);
        if( this.tickerView != null )
          this.tickerView.selectProfile(propertyFileName);
        if( this.tosView != null )
          this.tosView.selectProfile(propertyFileName);
        if( this.tgView != null )
          this.tgView.selectProfile(propertyFileName);
        if( this.lgView != null )
            this.lgView.selectProfile(propertyFileName);
        if( this.vlView != null )
            this.vlView.selectProfile(propertyFileName);
        if( this.exchangeView != null )
            this.exchangeView.selectProfile(propertyFileName);
        
        if( this.lineGraphs != null )
            for(int i = 0; i < this.lineGraphs.length; i++)
                if( this.lineGraphs[i] != null )
                    this.lineGraphs[i].selectProfile(propertyFileName);
            
        if( this.indexGraph != null )
            this.indexGraph.selectProfile(propertyFileName);
        if( this.symbolView != null )
            this.symbolView.selectProfile(propertyFileName);
   
        if( this.mboView != null )
            this.mboView.selectProfile(propertyFileName);
        if( this.mbpView != null )
            this.mbpView.selectProfile(propertyFileName);
        if( this.tradeView != null )
          this.tradeView.selectProfile(propertyFileName);
        if( this.pendingOrderView != null )
            this.pendingOrderView.selectProfile(propertyFileName);
        if( this.orderRemarkView != null )
            this.orderRemarkView.selectProfile(propertyFileName);
        if( this.pendingQueOrderView != null )
            this.pendingQueOrderView.selectProfile(propertyFileName);
        if( this.portfolioView != null )
            this.portfolioView.selectProfile(propertyFileName);
        if( this.orderSummaryView != null )
            this.orderSummaryView.selectProfile(propertyFileName);
        if( this.tradeSummaryView != null )
            this.tradeSummaryView.selectProfile(propertyFileName);
        if( this.futureSquareView != null )
            this.futureSquareView.selectProfile(propertyFileName);
        if( this.usersView != null )
            this.usersView.selectProfile(propertyFileName);
        if( this.newsTickerView != null )
            this.newsTickerView.selectProfile(propertyFileName);
        if( this.newsBroadcastView != null )
            this.newsBroadcastView.selectProfile(propertyFileName);
        if( this.cotView != null )
            this.cotView.selectProfile(propertyFileName);
        
        if( this.clientMargin != null )
            this.clientMargin.selectProfile(propertyFileName);
        
        if( this.cashClientMargin != null )
            this.cashClientMargin.selectProfile(propertyFileName);
            
        if( this.mtView != null )
            this.mtView.selectProfile(propertyFileName);
        
        if(this.clientMargin2 != null )
            this.clientMargin2.selectProfile(propertyFileName);
        
        if( this.bucketView != null )
            this.bucketView.selectProfile(propertyFileName);
       }

    //method used to request feed server to close connection with client
    public void closeFeedLink() {
        // Forwards the request to close the feed link to the message handler.
        this.mh.closeFeedLink();
    }
    
    public void closeSubLevel2FeedLink() {
        // Forwards the request to close the level 2 feed link.
        this.mh.closeSubFeedLink();
    }
    
    /**  This method stops the repeate execution of timer.
     *  
     */
    public void stopClock() {
    	// Cancels the timer but keeps the reference; startClock never reuses it and always creates
    	// a fresh Timer.
    	if (clockTimer != null) {
    		this.clockTimer.cancel();
    	}
    }

    public void saveConfigProperty(String key, String value) {
        // Stores the value in memory, then writes the whole configuration to
        // ApplicationMain.configFile; Properties.store adds a date comment line, and
        // try-with-resources closes the stream. If writing fails, the in-memory value stays
        // changed.
        try{
            this.configProps.setProperty(key, value);
            try (FileOutputStream fos = new FileOutputStream(ApplicationMain.configFile)) {
                this.configProps.store(fos, null);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    //method used to update server connection status text
    public void setSBarMSConnected() {
       this.sBarMSField.setText(" Server: Connected");
    }
    
    //method used to update server connection status text
    public void setSBarMSNotConnected() {
        this.sBarMSField.setText(" Server: Not Connected");
    }
    
    //method used to update level 1 feed connection status text
    public void setSBarFSConnected() {
       this.sBarFSField.setText(" Level 1 Feed: Connected");
    }
    
    //method used to update level 2 feed connection status text
    public void setSBarSubFSConnected() {
        // Level 2 text is written only when ApplicationMain.level2FeedEnabled is set.
        if (ApplicationMain.level2FeedEnabled)
            this.sBarSubFSField.setText(" Level 2 Feed: Connected");
     }
    
    //method used to update level 1 feed connection status text
    public void setSBarFSNotConnected() {
        this.sBarFSField.setText(" Level 1 Feed: Connecting...");
    }
    
    //method used to update level 2 feed connection status text
    public void setSBarSubFSNotConnected() {
        // Same level 2 check as the connected variant.
        if (ApplicationMain.level2FeedEnabled)
            this.sBarSubFSField.setText(" Level 2 Feed: Connecting...");
    }
    
    public void setLocalString(String localStr) {
        this.sBarLocalField.setText(localStr);
    }
    
    public void setClockString(String clockTime) {
        // Prefixes the clock text with Server Clock before showing it.
        this.sBarClockField.setText(" Server Clock: " + clockTime);
    }
    
    public void makeLocalFeedString() {
        // Joins the local ports into one sentence: [5001, 5002, 5003] gives "at 5001, 5002 and
        // 5003", two ports give "at 5001 and 5002", and one gives "at 5001". portStrings must be
        // non-null with at least one entry, which holds only when local feed was configured.
        String localStr = " Local Port(s) connected at " + this.portStrings[0];
        
        for(int i = 1; i < this.portStrings.length -1;i++)
            localStr += ", " + this.portStrings[i];
        
        if(this.portStrings.length > 1)
            localStr += " and " + this.portStrings[this.portStrings.length -1];
        
            this.setLocalString(localStr);
    }
    
    public String[] getLocalFeedPorts() {
        // Returns the field itself, not a copy, so callers share the array.
        return this.portStrings;
    }
    
    public String[] getLocalFeedParsers() {
        return this.parserPortStrings;
    }
    
    //method used for retrieve value for a property from properties file 
    public String getConfigProperty(String key) {
        // Returns null for a key that is not in the configuration.
        return this.configProps.getProperty(key);
    }
    
    public JInternalFrame[] getViews() {
        // Returns all internal frames on the desktop, iconified ones included.
        return this.desktop.getAllFrames();
    }
    
    public void sendTRNCodeRequest () {
        // Asks the server for the permission codes; initialize waits for ApplicationMain.trnStatus
        // after sending this.
        TRNCodeList trnCodeReq = new TRNCodeList();
        tLink.writeData(trnCodeReq);
    }
    
    public void setTrnCodes(ArrayList tnrCode) {
        // Stores the caller's list itself as trnCodes and prints its size and entries.
        System.out.println("TrnCode size"+tnrCode.size());
        this.trnCodes = tnrCode;
        for (int i=0;i<tnrCode.size();i++)
        System.out.print("  "+tnrCode.get(i));
        System.out.println("");
    }
    
    public ArrayList getTrnCodes() {
        return this.trnCodes;
    }
    
    public void changeFilePath(String profile) {
    	// Switches views to a profile folder: creates properties/<profile> with any missing
    	// parents, then has marketView save into it and every other existing view change to it.
    	File f=new File("properties/"+profile);
    	if (!f.isDirectory())
    		f.mkdirs();
        
        if( this.marketView != null )
            this.marketView.saveProfile(profile);
          if( this.tickerView != null )
            this.tickerView.changeProfile(profile);
          if( this.tosView != null )
            this.tosView.changeProfile(profile);
          if( this.tgView != null )
            this.tgView.changeProfile(profile);
          if( this.lgView != null )
              this.lgView.changeProfile(profile);
          if( this.vlView != null )
              this.vlView.changeProfile(profile);
          if( this.exchangeView != null )
              this.exchangeView.changeProfile(profile);
          
          if( this.lineGraphs != null )
              for(int i = 0; i < this.lineGraphs.length; i++)
                  if( this.lineGraphs[i] != null )
                      this.lineGraphs[i].changeProfile(profile);
              
          if( this.indexGraph != null )
              this.indexGraph.changeProfile(profile);
          if( this.symbolView != null )
              this.symbolView.changeProfile(profile);
     
          if( this.mboView != null )
              this.mboView.changeProfile(profile);
          if( this.mbpView != null )
              this.mbpView.changeProfile(profile);
          if( this.tradeView != null )
            this.tradeView.changeProfile(profile);
          if( this.pendingOrderView != null )
              this.pendingOrderView.changeProfile(profile);
          if( this.orderRemarkView != null )
              this.orderRemarkView.changeProfile(profile);
          if( this.pendingQueOrderView != null )
              this.pendingQueOrderView.changeProfile(profile);
          if( this.portfolioView != null )
              this.portfolioView.changeProfile(profile);
          if( this.orderSummaryView != null )
              this.orderSummaryView.changeProfile(profile);
          if( this.tradeSummaryView != null )
              this.tradeSummaryView.changeProfile(profile);
          if( this.futureSquareView != null )
              this.futureSquareView.changeProfile(profile);
          if( this.usersView != null )
              this.usersView.changeProfile(profile);
          if( this.newsTickerView != null )
              this.newsTickerView.changeProfile(profile);
          if( this.newsBroadcastView != null )
              this.newsBroadcastView.changeProfile(profile);
          if( this.cotView != null )
              this.cotView.changeProfile(profile);
          
          if( this.clientMargin != null )
              this.clientMargin.changeProfile(profile);
          
          if( this.cashClientMargin != null )
              this.cashClientMargin.changeProfile(profile);
              
          if( this.mtView != null )
              this.mtView.changeProfile(profile);
          
          if(this.clientMargin2 != null )
              this.clientMargin2.changeProfile(profile);
          
          if( this.bucketView != null )
              this.bucketView.changeProfile(profile);
    	 }
    
    public void restoreMemory() {
    	try {
    		// Iconifying and then maximising puts the frame through a minimise-restore cycle and
    		// leaves it maximised; a failure is printed.
    		setExtendedState(JFrame.ICONIFIED);
    		setExtendedState(JFrame.MAXIMIZED_BOTH);
    	}catch(Exception e){
    		System.out.println("Exception while Iconifing Terminal"+e);
    	}
    }
    
    public void setWebLinkProperties(String[] serverLinks){
        // Replaces both link lists. Each entry A:B is split on ':' by Utility.getTokens, and its
        // first two tokens become name A and address B at the same index.
        this.webNameStrings = new Vector<String>();
        this.webUrlStrings = new Vector<String>();
        for(int i=0;i<serverLinks.length;i++){
        	String[] str = Utility.getTokens(serverLinks[i],":");
            this.webNameStrings.add(str[0]);
            this.webUrlStrings.add(str[1]);
        }
    }
    
    public void showInMessageBoard(String msg){
        // Appends the text to the Message Board, which exists from start-up onward.
        this.msgView.addMessage(msg);
    }

    public void showMBOView(String ind, String exg, String mrk) {
        // Opens the MBO view for the given values only while connected and only if the view
        // exists.
        if( ApplicationMain.tcpLink ) {
            if( this.mboView != null )
                this.mboView.showMBOViewFromMarketWatch(ind,exg,mrk);
        }else
          JOptionPane.showMessageDialog(this,"Terminal is not connected with the Server.", "Trading Terminal", JOptionPane.ERROR_MESSAGE);

    }
    
    public void showMBPView(String ind, String exg, String mrk) {
        // Same for the MBP view.
        if( ApplicationMain.tcpLink ) {
            if( this.mbpView != null )
                this.mbpView.showMBPViewFromMarketWatch(ind,exg,mrk);
        }else
          JOptionPane.showMessageDialog(this,"Terminal is not connected with the Server.", "Trading Terminal", JOptionPane.ERROR_MESSAGE);
        
    }
    
    public void sendTCPSupportServerLoginMessage(){
        // Clears the client code in the message handler before logging in to the support server
        // with ApplicationMain.userId.
        mh.updateClientCode("");
        
        this.mh.sendTCPSupportServerLoginMessage(ApplicationMain.userId);
    }
    
    public void sendTCPSupportServerDisconnectMessage(){
        // A support server disconnect only clears the client code.
        mh.updateClientCode("");
    }
    
    public String getClientExchanges(){
        // Builds a quoted, comma-separated list: codes [A, B] give 'A','B', a single code gives
        // 'A', and no codes give an empty string.
        String exg = "";
        
        for(int i = 0; i < ApplicationMain.exchangeCodes.size(); i++)
            exg += "'" + ApplicationMain.exchangeCodes.get(i) + "'" + (i < ApplicationMain.exchangeCodes.size() - 1 ? "," : "");
        
        System.out.println("exchanges in mainframe  :  " + exg);
        return exg;
    }

    // copies the updated property files into every profile folder and its sub folders
    private void updatePropertyFiles(String pFiles)
    {
    	File f = new File("properties");
    	String[] profiles = f.list();
    	String[] files = Utility.getTokens(pFiles,",");
    	try
    	{
	    	for(int i=0;i<files.length;i++)
	    	{
	    		File f3 = new File("properties/"+files[i]);
	    		for(int j=0;j<profiles.length;j++)
		    	{
	    			
		    		File f2 = new File("properties/"+profiles[j]);
		    		// Plain files in properties, including the source files themselves, are
		    		// skipped here; only folders count as profiles.
		    		if(f2.isDirectory())
		    		{
		    			
		    			InputStream in = new FileInputStream(f3);
		    			OutputStream out = new FileOutputStream("properties/"+profiles[j]+"/"+files[i]);
		    		
		    			byte[] buffer = new byte[bufferSize];
				    	int length;
				    	
				    	while((length=in.read( buffer ))>=0){
				    		out.write(buffer,0,length);
				    	}
				    	out.close();
				    	in.close();
				    	// The same source file is copied again into each subfolder of the profile.
				    	String[] subFolders = f2.list();
				    	for(int k=0;k<subFolders.length;k++)
				    	{
				    		File f4 = new File("properties/"+profiles[j]+"/"+subFolders[k]);
				    		if(f4.isDirectory())
				    		{
				    		
				    			InputStream in1 = new FileInputStream(f3);
					    		OutputStream out1 = new FileOutputStream("properties/"+profiles[j]+"/"+subFolders[k]+"/"+files[i]);
				    			byte[] buffer1 = new byte[bufferSize];
						    	int length1;
						    	
						    	while((length1=in1.read( buffer1 ))>=0){
						    		out1.write(buffer1,0,length1);
						    	}
						    	out1.close();
						    	in1.close();
				    		}
				    	}
		    		}
		    	}
	    	}
	    	
    	}
    	catch(Exception e)
    	{
    		System.out.println("Error while updating Property files "+e);
    	}
    	
    }
    
}
