/*
 * Shows one client's combined account: an account summary, two liquidity panels (titled KSE and
 * PMEX) and a per-symbol portfolio grid, all filled from a CombinedAccountResponse. A request goes
 * out over the TCP link when Fetch is pressed, when refreshData is called, or every 90 seconds
 * from a background loop while the view is showing. sendRequestForCombinedMargin disables fetching
 * and shows a wait cursor, and showClientAccountDetails clears, refills and re-enables. Grid
 * columns, colors, fonts and window geometry live in a per-user properties file held by vStore,
 * which the three settings dialogs share and write to. Their save events come back through three
 * listeners that reapply the matching setting, and profile switches rebuild the store, dialogs and
 * popup around those same listener objects.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.AccountDetailsData;
import pk.com.obbemex.messages.CombinedAccountRequest;
import pk.com.obbemex.messages.CombinedAccountResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

/**
 * Builds its widgets in jbInit, refreshes itself from its own Runnable loop in run, and receives
 * data through showClientAccountDetails. Every panel uses a null layout, so each widget is placed
 * only by the setBounds calls in jbInit.
 */
public class ClientCombinedMarginJSView extends RootView

{

    private JLabel lblClient					=	new JLabel("Client Code:");
    private JLabel lblEquBal					=	new JLabel("Equity Cash Balance");
    private JLabel lblCommcash					=	new JLabel("Commodity Cash Balance");
    private JLabel lblEquPort					=	new JLabel("Market Value of Equity");
    private JLabel lblCommPort					=	new JLabel("Market Value of Commodity");
    private JLabel lblEquRedc					=	new JLabel("Reduced Equity");
    private JLabel lblCommRedc					=	new JLabel("Reduced Commodity");
    private JLabel lblWrth						=	new JLabel("Total Worth:");
    private JLabel lblNetWrth					=	new JLabel("Working Capital:");
    /**
     * Account Summary value fields. All are read-only display fields, filled only by
     * showClientAccountDetails.
     */
    protected NumberField txtEquBal				=	new NumberField(25,2,true);
    protected NumberField txtCommcash			=	new NumberField(25,2,true);
    protected NumberField txtEquPort			=	new NumberField(25,2,true);
    protected NumberField txtCommPort			=	new NumberField(25,2,true);
    protected NumberField txtWrth				=	new NumberField(25,2,true);
    protected NumberField txtEquRedc			=	new NumberField(25,2,true);
    protected NumberField txtCommRedc			=	new NumberField(25,2,true);
    protected NumberField txtNetWrth			=	new NumberField(25,2,true);
    /**
     * Label and value pairs for the panel titled KSE. Each txt field sits at the same row as its
     * label, 115 to 120 pixels to the right.
     */
    private JLabel lblNetLiquidityKSE			=	new JLabel("Net Liquidity(Margin)");
    private JLabel lblOpenPositionKSE			=	new JLabel("Open Position(Exposure)");
    private JLabel lblMarginReqKSE				=	new JLabel("Margin Required");
    private JLabel lblCashMarginReqKSE			=	new JLabel("Cash Margin Required");
    private JLabel lblFreeMarginKSE				=	new JLabel("Free Margin");
    private JLabel lblReadyBuyingPoswerKSE		=	new JLabel("Ready Buying Power");
    private JLabel lblDailyMtmKSE				=	new JLabel("Daily MTM");
    private JLabel lblBlkdMtmProfitKSE			=	new JLabel("Blocked MTM Profit");
    private JLabel lblPendingCashWithdrawlKSE	=	new JLabel("Pending Cash Withdrawl");
    private JLabel lblCashWithdrawlLimitKSE		=	new JLabel("Cash Withdrawl Limit");
    private JLabel lblCashMarginCallKSE			=	new JLabel("Cash Margin Call");
    private JLabel lblNetMarginCallKSE			=	new JLabel("Net Margin Call");
    private JLabel lblMarginPercentageKSE		=	new JLabel("Margin Percentage");
    /**
     * Label and value pairs for the panel titled PMEX. They use the same coordinates as the KSE
     * set, because each set is laid out inside its own panel.
     */
    private JLabel lblNetLiquidityMarginNCEL	=	new JLabel("Net Liquidity(Margin)");
    private JLabel lblOpenPositionNCEL			=	new JLabel("Open Position(NCEL)");
    private JLabel lblMarginReqNCEL				=	new JLabel("Margin Required");
    private JLabel lblCashMarginReqNCEL			=	new JLabel("Cash Margin Required");
    private JLabel ldbFreeMarginNCEL			=	new JLabel("Free Margin");
    private JLabel lblReadyBuyingPowerNCEL		=	new JLabel("Ready Buying Power");
    private JLabel lblDailyMtmNCEL				=	new JLabel("Daily MTM");
    private JLabel lblBlkdMtmProfitNCEL			=	new JLabel("Blocked MTM Profit");
    private JLabel lblPendingCashWithdrawlNCEL	=	new JLabel("Pending Cash Withdrawl");
    private JLabel lblCashWithdrawlLimitNCEL	=	new JLabel("Cash Transfer Limit");
    private JLabel lblCashMarginCallNCEL		=	new JLabel("Cash Margin Call");
    private JLabel lblNetMarginCallNCEL			=	new JLabel("Net Margin Call");
    private JLabel lblMarginPercentageNCEL		=	new JLabel("Margin Percentage");
    private JLabel lblDetailedGridLabel			=	new JLabel("Portfolio Details ");
    protected NumberField txtNetLiquidityKSE      	= new NumberField(25, 2, true);
    protected NumberField txtOpenPositionKSE     	= new NumberField(25, 2, true);
    protected NumberField txtMarginReqKSE    	 	= new NumberField(25, 2, true);
    protected NumberField txtCashMarginReqKSE     	= new NumberField(25, 2, true);
    protected NumberField txtFreeMarginKSE      	= new NumberField(25, 2, true);
    protected NumberField txtReadyBuyingPowerKSE	= new NumberField(25, 2, true);
    protected NumberField txtDailyMtmKSE			= new NumberField(25, 2, true);
    protected NumberField txtBlkdMtmProfitKSE		= new NumberField(25, 2, true);
    protected NumberField txtPndgCashWithdrawlKSE	= new NumberField(25, 2, true);
    protected NumberField txtCashWithdrawlLimitKSE 	= new NumberField(25, 2, true);
    protected NumberField txtCashMarginCallKSE		= new NumberField(25, 2, true);
    protected NumberField txtNetMarginCallKSE		= new NumberField(25, 2, true);
    protected NumberField txtMarginPercentageKSE	= new NumberField(25, 2, true);
    protected NumberField txtNetLiquidityMarginNCEL	= new NumberField(25, 2, true);
    protected NumberField txtOpenPositionNCEL 		= new NumberField(25, 2, true);
    protected NumberField txtMarginReqNCEL 			= new NumberField(25, 2, true);
    protected NumberField txtCashMarginReqNCEL		= new NumberField(25, 2, true);
    protected NumberField txtFreeMarginNCEL			= new NumberField(25, 2, true);
    protected NumberField txtReadyBuyingPowerNCEL	= new NumberField(25, 2, true);
    protected NumberField txtDailyMtmNCEL			= new NumberField(25, 2, true);
    protected NumberField txtPendingCashWithdrawlNCEL = new NumberField(25, 2, true);
    protected NumberField txtCashWithdrawlLimitNCEL 	= new NumberField(25, 2, true);
    protected NumberField txtCashMarginCallNCEL		= new NumberField(25, 2, true);
    protected NumberField txtNetMarginCallNCEL		= new NumberField(25, 2, true);
    protected NumberField txtMarginPercentageNCEL	= new NumberField(25, 2, true);
    protected NumberField txtBlkdMtmProfitNCEL		= new NumberField(25, 2, true);
    /**
     * Layout constants for the two liquidity panels. Rows sit 20 pixels apart (y 15, 35, 55, 75),
     * so a 19-pixel-high widget leaves a one-pixel gap.
     */
    private int LBL_HEIGHT						=	19;
    private int LBL_WIDTH						=	120;
    private int TXTFLD_HEIGHT					=	19;
    private int TXTFLD_WIDTH					=	100;
    /**
     * Point size for the liquidity panel labels. The Account Summary labels use a fixed size of 10
     * instead.
     */
    private int FONT_SIZE						=	9;
    /**
     * Client code to query. It is empty unless the user type is CLIENT or MEMBER, and
     * sendRequestForCombinedMargin sends nothing while it is empty.
     */
    private CharacterField txtClient			=	new CharacterField(100);
    private JButton btnRefresh   				=  	new JButton("Fetch");
    private TCPLink tLink 						=  	null;

    /**
     * Grid column titles. They also serve as the keys for column widths and as the order of
     * saveColumnProps. showClientAccountDetails adds exactly 25 values per row in this same order,
     * so a new column needs a matching value added at the same position.
     */
    public static final String COLUMN_NAMES[] = {"Exchange","Symbol","Pending Buy","Pending Sell","Pending S.Sell"," Buy Qty","Sell Qty","S.Sell Qty","Mkt Price","Currency",
                                                "Conversion Rate","P/L","Exp","Sellable Hld","N. Hld Vol",
                                                "N.Hld Value","Valuation%","Maintainance Margin%","Margin. Req","Cash Margin%","Cash Req","Rem. Buy Lmt.",
                                                "Rem SSell Lmt","Blocked MTM","Open Vol"};

    /**
     * Header text handed to every PropertyStore this view creates.
     */
    public static final String 	PROPERTY_FILE_HEADER = "Client Combined Margin JS View Property File";
    /**
     * Path of the properties file in use, in the form
     * properties/<profile>/ClientCombinedMarginJSView.properties. It starts with the user name and
     * is replaced by changeProfile and selectProfile.
     */
    private String sPropFile;
    private String userName;
    private ColorDlg colorDlg = null;
    private ColumnDlg columnDlg = null;
    private FontDlg fontDlg = null;
    private Grid marginGrid = null;
    /**
     * True until updateAndSaveColumnProps first runs. While it is true, the grid's current widths
     * are not copied into the column hashtable. selectProfile sets it back to true.
     */
    private boolean first = true;
    private ClientCombinedMarginViewProp cmvProp = null;
    /**
     * Slot 0 holds the column listener, slot 1 the color listener and slot 2 the font listener.
     * The same objects are added to and removed from every new set of dialogs, so removal only
     * works if these references stay unchanged.
     */
    private Object[] popupMenuListners = new Object[3];
    private JTableHeader header = null;
    private JPanel accountPanel   = new JPanel();
    private JPanel equityPanel = new JPanel();
    private JPanel commodityPanel = new JPanel();
    private JPanel upperPanel = new JPanel();
    /**
     * Interval in milliseconds between automatic refreshes in run; 90000 ms is 90 seconds.
     */
    private static int delayTime = 90000;

    public ClientCombinedMarginJSView(MainFrame frame,String title,TCPLink tLink, MessageHandler msgHandler,String userName)

    {

        // The per-user properties path is set before jbInit, because jbInit opens the
        // PropertyStore from sPropFile.
        super(title);
        this.tLink = tLink;
        this.frame = frame;
        this.userName = userName;
        sPropFile = "properties/"+ this.userName +"/ClientCombinedMarginJSView.properties";


        try
        {
            // Any exception from subscribing, building or shaping the view is only printed, so the
            // view is still constructed and its refresh thread still starts, possibly with a
            // partly built UI.
            msgHandler.subscribeView(this);
            jbInit();
            initViewShape();
            pack();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

        // Starts run on a separate thread. That thread repeats its sleep-and-fetch cycle for as
        // long as bThrdRunning is true.
        vThrd = new Thread(this);
        vThrd.start();
    }



    /**
     * Builds the settings objects, popup, grid and the three fixed-layout panels, then applies the
     * stored settings. The order matters: vStore must exist before the dialogs and
     * updateAllSetting read it, and the listener array must be filled before its entries are
     * registered.
     */
    void jbInit() throws Exception
    {

        cmvProp = new ClientCombinedMarginViewProp();

        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        // All three dialogs get the same Properties object from vStore. Their saved choices land
        // there directly, and the update methods then read them back through cmvProp.
        colorDlg = new ColorDlg(frame,"Color Selection", true, vStore.getPropertyFile());
        columnDlg = new ColumnDlg(frame,"Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame,"Font Selection", true, vStore.getPropertyFile());

        // Fills popupMenuListners. Without this step the casts below would register null as each
        // dialog's listener.
        this.populateSaveClosedListners();

        // addRefreshMenu(this) links the popup's refresh item to this view.
        // sendRequestForCombinedMargin and showClientAccountDetails disable and re-enable that
        // item.
        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        popup.addRefreshMenu(this);
        popup.setRootView(this);
        PopupListener listener = new PopupListener();

        columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);

        marginGrid = new Grid(COLUMN_NAMES);
        marginGrid.setRowSelectionAllowed(false);
        marginGrid.setRequestFocusEnabled(false);
        marginGrid.addMouseListener(listener);
        marginGrid.setGridFont(new Font("Dialog",Font.PLAIN,13), true);

        // The new JTableHeader is replaced on the next line by the grid's own header, which is the
        // one that receives the sorting listener.
        header = new JTableHeader();
        header = marginGrid.getTableHeader();

        // Column sorting by header click is attached only when the application-wide flag is set.
        if(ApplicationMain.useColumnSorting)
            header.addMouseListener(new HeaderListener(marginGrid, header));

        marginGrid.setBounds(10,200,910,300);
        // The grid lives in a scroll pane placed in the Center of a BorderLayout, so it takes all
        // space below the fixed-height upper panel. The setBounds above does not decide its size
        // there.
        scrollPane = new JScrollPane(marginGrid);
        scrollPane.addMouseListener(listener);

        Container contentPane = getContentPane();

        lblEquBal.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblCommcash.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblEquPort.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblCommPort.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblWrth.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblEquRedc.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblCommRedc.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));
        lblNetWrth.setFont(new java.awt.Font("Dialog", Font.BOLD, 10));

        lblNetLiquidityKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblOpenPositionKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblMarginReqKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashMarginReqKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblFreeMarginKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblReadyBuyingPoswerKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblDailyMtmKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblBlkdMtmProfitKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblPendingCashWithdrawlKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashWithdrawlLimitKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashMarginCallKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblNetMarginCallKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblMarginPercentageKSE.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));

        lblNetLiquidityMarginNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblOpenPositionNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblMarginReqNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashMarginReqNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        ldbFreeMarginNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblReadyBuyingPowerNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblDailyMtmNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblBlkdMtmProfitNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblPendingCashWithdrawlNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashWithdrawlLimitNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblCashMarginCallNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblNetMarginCallNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblMarginPercentageNCEL.setFont(new java.awt.Font("Dialog", Font.BOLD, FONT_SIZE));
        lblClient.setFont(new Font("Dialog", Font.BOLD, 12));
        txtClient.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Client and member logins can only see their own account, so the code is filled from the
        // login and locked. Other user types type a client code.
        if(ApplicationMain.userType==LoginConfirmation.CLIENT||ApplicationMain.userType==LoginConfirmation.MEMBER)
        {
        	txtClient.setText(ApplicationMain.clientId);
        	txtClient.setEnabled(false);
        }
        btnRefresh.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Alt+R triggers Fetch. this_internalFrameActivated also makes it the root pane's default
        // button, so Enter triggers it too.
        btnRefresh.setMnemonic(KeyEvent.VK_R);
        btnRefresh.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent ae)
            {
                sendRequestForCombinedMargin();

            }
        });

        // Four columns of labels at x 10, 237, 469 and 691 across four rows. The fourth row holds
        // only Margin Percentage.
        lblNetLiquidityKSE.setBounds(10,15,LBL_WIDTH,LBL_HEIGHT);
        lblOpenPositionKSE.setBounds(237,15,LBL_WIDTH,LBL_HEIGHT);
        lblMarginReqKSE.setBounds(469,15,LBL_WIDTH,LBL_HEIGHT);
        lblCashMarginReqKSE.setBounds(691,15,LBL_WIDTH,LBL_HEIGHT);

        lblFreeMarginKSE.setBounds(10,35,LBL_WIDTH,LBL_HEIGHT);
        lblReadyBuyingPoswerKSE.setBounds(237,35,LBL_WIDTH,LBL_HEIGHT);
        lblDailyMtmKSE.setBounds(469,35,LBL_WIDTH,LBL_HEIGHT);
        lblBlkdMtmProfitKSE.setBounds(691,35,LBL_WIDTH,LBL_HEIGHT);

        lblPendingCashWithdrawlKSE.setBounds(10,55,LBL_WIDTH,LBL_HEIGHT);
        lblCashWithdrawlLimitKSE.setBounds(237,55,LBL_WIDTH,LBL_HEIGHT);
        lblCashMarginCallKSE.setBounds(469,55,LBL_WIDTH,LBL_HEIGHT);
        lblNetMarginCallKSE.setBounds(691,55,LBL_WIDTH,LBL_HEIGHT);

        lblMarginPercentageKSE.setBounds(10,75,LBL_WIDTH,LBL_HEIGHT);

        lblNetLiquidityMarginNCEL.setBounds(10,15,LBL_WIDTH,LBL_HEIGHT);
        lblOpenPositionNCEL.setBounds(237,15,LBL_WIDTH,LBL_HEIGHT);
        lblMarginReqNCEL.setBounds(469,15,LBL_WIDTH,LBL_HEIGHT);
        lblCashMarginReqNCEL.setBounds(691,15,LBL_WIDTH,LBL_HEIGHT);

        ldbFreeMarginNCEL.setBounds(10,35,LBL_WIDTH,LBL_HEIGHT);
        lblReadyBuyingPowerNCEL.setBounds(237,35,LBL_WIDTH,LBL_HEIGHT);
        lblDailyMtmNCEL.setBounds(469,35,LBL_WIDTH,LBL_HEIGHT);
        lblBlkdMtmProfitNCEL.setBounds(691,35,LBL_WIDTH,LBL_HEIGHT);

        lblPendingCashWithdrawlNCEL.setBounds(10,55,LBL_WIDTH,LBL_HEIGHT);
        lblCashWithdrawlLimitNCEL.setBounds(237,55,LBL_WIDTH,LBL_HEIGHT);
        lblCashMarginCallNCEL.setBounds(469,55,LBL_WIDTH,LBL_HEIGHT);
        lblNetMarginCallNCEL.setBounds(691,55,LBL_WIDTH,LBL_HEIGHT);

        lblMarginPercentageNCEL.setBounds(10,75,LBL_WIDTH,LBL_HEIGHT);

        txtNetLiquidityKSE.setBounds(125,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtOpenPositionKSE.setBounds(357,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtMarginReqKSE.setBounds(579,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashMarginReqKSE.setBounds(806,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtFreeMarginKSE.setBounds(125,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtReadyBuyingPowerKSE.setBounds(357,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtDailyMtmKSE.setBounds(579,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtBlkdMtmProfitKSE.setBounds(806,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtPndgCashWithdrawlKSE.setBounds(125,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashWithdrawlLimitKSE.setBounds(357,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashMarginCallKSE.setBounds(579,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtNetMarginCallKSE.setBounds(806,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtMarginPercentageKSE.setBounds(125,75,TXTFLD_WIDTH,TXTFLD_HEIGHT);

        txtNetLiquidityMarginNCEL.setBounds(125,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtOpenPositionNCEL.setBounds(357,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtMarginReqNCEL.setBounds(579,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashMarginReqNCEL.setBounds(806,15,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtFreeMarginNCEL.setBounds(125,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtReadyBuyingPowerNCEL.setBounds(357,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtDailyMtmNCEL.setBounds(579,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtBlkdMtmProfitNCEL.setBounds(806,35,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtPendingCashWithdrawlNCEL.setBounds(125,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashWithdrawlLimitNCEL.setBounds(357,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtCashMarginCallNCEL.setBounds(579,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtNetMarginCallNCEL.setBounds(806,55,TXTFLD_WIDTH,TXTFLD_HEIGHT);
        txtMarginPercentageNCEL.setBounds(125,75,TXTFLD_WIDTH,TXTFLD_HEIGHT);

        // Every liquidity value is display-only, filled from the server response.
        txtNetLiquidityKSE.setEditable(false);
        txtOpenPositionKSE.setEditable(false);
        txtMarginReqKSE.setEditable(false);
        txtCashMarginReqKSE.setEditable(false);
        txtFreeMarginKSE.setEditable(false);
        txtReadyBuyingPowerKSE.setEditable(false);
        txtDailyMtmKSE.setEditable(false);
        txtBlkdMtmProfitKSE.setEditable(false);
        txtPndgCashWithdrawlKSE.setEditable(false);
        txtCashWithdrawlLimitKSE.setEditable(false);
        txtCashMarginCallKSE.setEditable(false);
        txtNetMarginCallKSE.setEditable(false);
        txtMarginPercentageKSE.setEditable(false);
        txtNetLiquidityMarginNCEL.setEditable(false);
        txtOpenPositionNCEL.setEditable(false);
        txtMarginReqNCEL.setEditable(false);
        txtCashMarginReqNCEL.setEditable(false);
        txtFreeMarginNCEL.setEditable(false);
        txtReadyBuyingPowerNCEL.setEditable(false);
        txtDailyMtmNCEL.setEditable(false);
        txtPendingCashWithdrawlNCEL.setEditable(false);
        txtCashWithdrawlLimitNCEL.setEditable(false);
        txtCashMarginCallNCEL.setEditable(false);
        txtNetMarginCallNCEL.setEditable(false);
        txtMarginPercentageNCEL.setEditable(false);
        txtBlkdMtmProfitNCEL.setEditable(false);

        // Account Summary layout: cash balances on the left, market values and Total Worth in the
        // middle, reduced values and Working Capital on the right, at rows y 18, 47 and 76.
        lblEquBal.setBounds(10,18,110,LBL_HEIGHT);
        txtEquBal.setBounds(160,18,110,LBL_HEIGHT);
        lblCommcash.setBounds(10,47,135,LBL_HEIGHT);
        txtCommcash.setBounds(160,47,110,LBL_HEIGHT);
        lblEquPort.setBounds(280,18,175,LBL_HEIGHT);
        txtEquPort.setBounds(470,18,110,LBL_HEIGHT);
        lblCommPort.setBounds(280,47,190,LBL_HEIGHT);
        txtCommPort.setBounds(470,47,110,LBL_HEIGHT);
        lblWrth.setBounds(280,76,150,LBL_HEIGHT);
        txtWrth.setBounds(470,76,110,LBL_HEIGHT);
        lblEquRedc.setBounds(600,18,175,LBL_HEIGHT);
        txtEquRedc.setBounds(740,18,110,LBL_HEIGHT);
        lblCommRedc.setBounds(600,47,190,LBL_HEIGHT);
        txtCommRedc.setBounds(740,47,110,LBL_HEIGHT);
        lblNetWrth.setBounds(600,76,150,LBL_HEIGHT);
        txtNetWrth.setBounds(740,76,110,LBL_HEIGHT);

        lblClient.setBounds(10,10,80,LBL_HEIGHT);
        txtClient.setBounds(120,10,80,LBL_HEIGHT);
        btnRefresh.setBounds(220,10,80,25);

        txtEquBal.setEditable(false);
        txtCommcash.setEditable(false);
        txtEquPort.setEditable(false);
        txtCommPort.setEditable(false);
        txtWrth.setEditable(false);
        txtEquRedc.setEditable(false);
        txtCommRedc.setEditable(false);
        txtNetWrth.setEditable(false);

        accountPanel.setLayout(null);
        accountPanel.add(lblEquBal);
        accountPanel.add(lblCommcash);
        accountPanel.add(lblEquPort);
        accountPanel.add(lblCommPort);
        accountPanel.add(lblWrth);
        accountPanel.add(lblEquRedc);
        accountPanel.add(lblCommRedc);
        accountPanel.add(lblNetWrth);
        accountPanel.add(txtEquBal);
        accountPanel.add(txtCommcash);
        accountPanel.add(txtEquPort);
        accountPanel.add(txtCommPort);
        accountPanel.add(txtWrth);
        accountPanel.add(txtEquRedc);
        accountPanel.add(txtCommRedc);
        accountPanel.add(txtNetWrth);

        equityPanel.setLayout(null);
        equityPanel.add(lblNetLiquidityKSE, null);
        equityPanel.add(lblOpenPositionKSE, null);
        equityPanel.add(lblMarginReqKSE, null);
        equityPanel.add(lblCashMarginReqKSE, null);
        equityPanel.add(lblFreeMarginKSE, null);
        equityPanel.add(lblReadyBuyingPoswerKSE, null);
        equityPanel.add(lblDailyMtmKSE, null);
        equityPanel.add(lblBlkdMtmProfitKSE, null);
        equityPanel.add(lblPendingCashWithdrawlKSE, null);
        equityPanel.add(lblCashWithdrawlLimitKSE, null);
        equityPanel.add(lblCashMarginCallKSE, null);
        equityPanel.add(lblNetMarginCallKSE, null);
        equityPanel.add(lblMarginPercentageKSE, null);
        equityPanel.add(txtNetLiquidityKSE, null);
        equityPanel.add(txtOpenPositionKSE, null);
        equityPanel.add(txtMarginReqKSE, null);
        equityPanel.add(txtCashMarginReqKSE, null);
        equityPanel.add(txtFreeMarginKSE, null);
        equityPanel.add(txtReadyBuyingPowerKSE, null);
        equityPanel.add(txtDailyMtmKSE, null);
        equityPanel.add(txtBlkdMtmProfitKSE, null);
        equityPanel.add(txtPndgCashWithdrawlKSE, null);
        equityPanel.add(txtCashWithdrawlLimitKSE, null);
        equityPanel.add(txtCashMarginCallKSE, null);
        equityPanel.add(txtNetMarginCallKSE, null);
        equityPanel.add(txtMarginPercentageKSE, null);

        commodityPanel.setLayout(null);
        commodityPanel.add(lblNetLiquidityMarginNCEL, null);
        commodityPanel.add(lblOpenPositionNCEL, null);
        commodityPanel.add(lblMarginReqNCEL, null);
        commodityPanel.add(lblCashMarginReqNCEL, null);
        commodityPanel.add(ldbFreeMarginNCEL, null);
        commodityPanel.add(lblReadyBuyingPowerNCEL, null);
        commodityPanel.add(lblDailyMtmNCEL, null);
        commodityPanel.add(lblBlkdMtmProfitNCEL, null);
        commodityPanel.add(lblPendingCashWithdrawlNCEL, null);
        commodityPanel.add(lblCashWithdrawlLimitNCEL, null);
        commodityPanel.add(lblCashMarginCallNCEL, null);
        commodityPanel.add(lblNetMarginCallNCEL, null);
        commodityPanel.add(lblMarginPercentageNCEL, null);
        commodityPanel.add(txtNetLiquidityMarginNCEL, null);
        commodityPanel.add(txtOpenPositionNCEL, null);
        commodityPanel.add(txtMarginReqNCEL, null);
        commodityPanel.add(txtCashMarginReqNCEL, null);
        commodityPanel.add(txtFreeMarginNCEL, null);
        commodityPanel.add(txtReadyBuyingPowerNCEL, null);
        commodityPanel.add(txtDailyMtmNCEL, null);
        commodityPanel.add(txtPendingCashWithdrawlNCEL, null);
        commodityPanel.add(txtCashWithdrawlLimitNCEL, null);
        commodityPanel.add(txtCashMarginCallNCEL, null);
        commodityPanel.add(txtNetMarginCallNCEL, null);
        commodityPanel.add(txtMarginPercentageNCEL, null);
        commodityPanel.add(txtBlkdMtmProfitNCEL, null);

        // The upper panel stacks the summary (y 35 to 150), the KSE panel (150 to 255), the PMEX
        // panel (260 to 365) and the grid caption (365 to 385). Its preferred height of 390 is set
        // to fit this stack.
        accountPanel.setBounds(5,35,920,115);
        Border lineBorder2 = BorderFactory.createLineBorder(Color.GRAY,2);
        TitledBorder border2= new TitledBorder(lineBorder2,"Account Summary",javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP);
        accountPanel.setBorder(border2);

        equityPanel.setBounds(5,150,920,105);
        Border lineBorder = BorderFactory.createLineBorder(Color.GRAY,2);
        TitledBorder border= new TitledBorder(lineBorder,"Account Liquidity (KSE)",javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP);
        equityPanel.setBorder(border);

        commodityPanel.setBounds(5,260,920,105);

        Border lineBorder1 = BorderFactory.createLineBorder(Color.GRAY,2);

        TitledBorder border1= new TitledBorder(lineBorder1,"Account Liquidity (PMEX)",javax.swing.border.TitledBorder.LEFT,javax.swing.border.TitledBorder.TOP);
        commodityPanel.setBorder(border1);

        lblDetailedGridLabel.setFont(new Font("Dialog", Font.BOLD, 15));
        lblDetailedGridLabel.setBounds(10,365,300,20);

        upperPanel.setLayout(null);
        upperPanel.setPreferredSize(new Dimension(1000, 390));

        upperPanel.add(lblClient, null);
        upperPanel.add(txtClient, null);
        upperPanel.add(btnRefresh, null);
        upperPanel.add(accountPanel, null);
        upperPanel.add(equityPanel, null);
        upperPanel.add(commodityPanel, null);
        upperPanel.add(lblDetailedGridLabel, null);

        // The String-first add(name, component) form puts upperPanel in the North region and the
        // grid scroll pane in the Center region.
        contentPane.setLayout(new BorderLayout());
        contentPane.add("North",upperPanel);
        contentPane.add("Center",scrollPane);

        // Applies the stored font, colors, columns and geometry from the freshly opened property
        // file.
        updateAllSetting();



    }

     /**
      * Reloads font settings from the property file into cmvProp and applies them to the grid
      * only. The labels and fields keep the fonts set in jbInit.
      */
     private void updateFontSetting()
    {

        cmvProp.setFontProps(vStore.getPropertyFile());
        marginGrid.setGridFont(cmvProp.getFnt(), false);
        repaint();

    }

    /**
     * Reapplies every stored setting. Because it calls updateColumnSetting, the first call also
     * clears the first flag.
     */
    private void updateAllSetting()
    {
        this.updateFontSetting();
        this.updateColorSetting();
        this.updateColumnSetting();
        this.initViewShape();

    }

    /**
     * Fills the view from a server response and undoes the busy state set by
     * sendRequestForCombinedMargin, by re-enabling Fetch and the refresh menu and restoring the
     * cursor. It also makes the view visible, so a response shows a hidden view.
     */
    public void showClientAccountDetails(CombinedAccountResponse car)
    {
        this.setVisible(true);

        AccountDetailsData    data[]  	=  	car.getrows();
        
        // Empties the grid rows and blanks the liquidity fields first, so a response with fewer
        // rows leaves none of the old ones behind.
        removeAllElements();

        txtNetLiquidityKSE.setText(Double.toString(car.getNetLiquidityEquity()));
        txtOpenPositionKSE.setText(Double.toString(car.getOpenPositionEquity()));
        txtMarginReqKSE.setText(Double.toString(car.getEquityMarginRequired()));

        // Cash margin required, free margin and ready buying power are written only when positive;
        // zero or negative values display as "0.00". For example, a free cash of -1500.0 displays
        // as 0.00.
        if(car.getEquityMarginRequiredAsCash()>0)
            txtCashMarginReqKSE.setText(Double.toString(car.getEquityMarginRequiredAsCash()));
        else
            txtCashMarginReqKSE.setText("0.00");

        if(car.getEquityFreeMargin()>0.00)
            txtFreeMarginKSE.setText(String.valueOf(car.getEquityFreeMargin()));
        else
            txtFreeMarginKSE.setText("0.00");

        if(car.getEquityFreeCash()>0.00)
            txtReadyBuyingPowerKSE.setText(Double.toString(car.getEquityFreeCash()));
        else
            txtReadyBuyingPowerKSE.setText("0.00");

        txtFreeMarginKSE.setText(Double.toString(car.getEquityFreeMargin()));
        txtDailyMtmKSE.setText(Double.toString(car.getEquityProfitLos()));
        txtBlkdMtmProfitKSE.setText(Double.toString(car.getEquityBlockedMTMProfit()));
        txtPndgCashWithdrawlKSE.setText(Double.toString(car.getEquityCashWithdrawalinProcess()));
        txtCashWithdrawlLimitKSE.setText(Double.toString(car.getEquityCashWithdrawal()));
        txtCashMarginCallKSE.setText(Double.toString(car.getEquityCashMarginCall()));
        txtNetMarginCallKSE.setText(Double.toString(car.getEquityNetMarginCall()));
        txtMarginPercentageKSE.setText(Double.toString(car.getEquityMarginPerc()));

        txtNetLiquidityMarginNCEL.setText(Double.toString(car.getNetLiquidityCommodity()));
        txtOpenPositionNCEL.setText(Double.toString(car.getOpenPositionCommodity()));
        txtMarginReqNCEL.setText(Double.toString(car.getCommodityMarginRequired()));

        if(car.getCommodityMarginRequiredAsCash()>0.00)
            txtCashMarginReqNCEL.setText(Double.toString(car.getCommodityMarginRequiredAsCash()));
        else
            txtCashMarginReqNCEL.setText("0.00");

        if(car.getCommodityFreeMargin()>0.00)
            txtFreeMarginNCEL.setText(Double.toString(car.getCommodityFreeMargin()));
        else
            txtFreeMarginNCEL.setText("0.00");

        if(car.getcommodityFreeCash()>0.00)
            txtReadyBuyingPowerNCEL.setText(Double.toString(car.getcommodityFreeCash()));
        else
            txtReadyBuyingPowerNCEL.setText("0.00");


        txtDailyMtmNCEL.setText(Double.toString(car.getCommodityProfitLos()));
        txtPendingCashWithdrawlNCEL.setText(Double.toString(car.getCommodityCashWithdrawalinProcess()));
        txtCashWithdrawlLimitNCEL.setText(Double.toString(car.getCommodityCashWithdrawal()));
        txtCashMarginCallNCEL.setText(Double.toString(car.getCommodityCashMarginCall()));
        txtNetMarginCallNCEL.setText(Double.toString(car.getCommodityNetMarginCall()));
        txtMarginPercentageNCEL.setText(Double.toString(car.getCommodityMarginPerc()));
        txtBlkdMtmProfitNCEL.setText(Double.toString(car.getCommodityBlockedMTMProfit()));

        txtEquBal.setText(Double.toString(car.getEquityCashBalance()));
        txtCommcash.setText(Double.toString(car.getCommodityCashBalance()));
        txtEquPort.setText(Double.toString(car.getEquityPortfolioValue()));
        txtCommPort.setText(Double.toString(car.getCommodityPortfolioValue()));
        // Total Worth is both cash balances plus both portfolio values. For example, 100 + 200 +
        // 50 + 150 gives 500.0.
        txtWrth.setText(Double.toString(car.getEquityCashBalance()+car.getEquityPortfolioValue()+car.getCommodityCashBalance()+car.getCommodityPortfolioValue()));
        txtEquRedc.setText(Double.toString(car.getEquityReducedValue()));
        txtCommRedc.setText(Double.toString(car.getCommodityReducedValue()));
        // Working Capital uses the reduced values instead of the market values. For example, cash
        // 100 and 50 plus reduced 80 and 120 gives 350.0.
        txtNetWrth.setText(Double.toString((car.getEquityCashBalance()+car.getCommodityCashBalance()+car.getEquityReducedValue()+car.getCommodityReducedValue())));

       

        // A null row array leaves the grid empty. Null entries inside the array are skipped rather
        // than shown as blank rows.
        if(data!=null)
        {
            ArrayList oarr = null;

            for(int i=0;i<data.length;i++)
            {
                if(data[i]!=null)
                {
                    // The 22 is only an initial capacity. The list grows to the 25 values that
                    // COLUMN_NAMES expects, added in column order.
                    oarr =  new ArrayList(22);
                    oarr.add(data[i].getExchange());
                    oarr.add(data[i].getSymbol());
                    oarr.add(Long.valueOf(data[i].getBoVolume()));
                    oarr.add(Long.valueOf(data[i].getSoVolume()));
                    oarr.add(Long.valueOf(data[i].getSsoVolume()));
                    oarr.add(Long.valueOf(data[i].getBtVolume()));
                    oarr.add(Long.valueOf(data[i].getStVolume()));
                    oarr.add(Long.valueOf(data[i].getSstVolume()));
                    oarr.add(Float.valueOf(data[i].getMktPrice()));
                    oarr.add(data[i].getTrdInCurrency()+"");
                    oarr.add(Float.valueOf(data[i].getConversionRate()));
                    oarr.add(Float.valueOf(data[i].getProfitLoss()));
                    oarr.add(Float.valueOf(data[i].getExposure()));
                    oarr.add(Long.valueOf(data[i].getSellableHold()));
                    oarr.add(Long.valueOf(data[i].getNetHldVolume()));
                    oarr.add(Float.valueOf(data[i].getNetHldValue()));
                    // The valuation and margin percentages go in as strings with "%" appended, so
                    // they sort and compare as text rather than as numbers.
                    oarr.add(data[i].getValuationPerc()+"%");
                    oarr.add(data[i].getLongMargPerc()+"%");
                    oarr.add(Float.valueOf(data[i].getMarginReq()));
                    oarr.add(Float.valueOf(data[i].getLongCash()));

                    // For rows with cash trading equal to 1, a non-positive cash requirement shows
                    // as an empty cell. Any other row shows the number as is, including zero or
                    // negative values.
                    if(data[i].getCashTrading()==1)
                    {
                        if(data[i].getCashReq()>0)
                            oarr.add(Float.valueOf(data[i].getCashReq()));
                        else
                            oarr.add("");
                    }
                    else
                    {
                        oarr.add(Float.valueOf(data[i].getCashReq()));
                    }

                    oarr.add(Float.valueOf(data[i].getRemBuyLmt()));
                    oarr.add(Float.valueOf(data[i].getRemShortSelLmt()));
                    oarr.add(Double.valueOf(data[i].getBlockedMTMProfit()));
                    oarr.add(Long.valueOf(data[i].getOpenVolume()));
                    marginGrid.addRecord(new GridData(oarr));

                }

            }

        }

        // Rows were added to the model directly, so this event makes the table redraw with the new
        // contents.
        marginGrid.tableChanged(new TableModelEvent(marginGrid.getModel()));
        repaint();

        btnRefresh.setEnabled(true);
        popup.enableRefreshMenu();

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Sets the preferred size and location from the stored geometry keys. If a key is missing or
     * not a number, parseInt throws NumberFormatException and the default 940x400 at (10, 10) is
     * used. Because setPreferredSize is used, the size takes effect on the next pack.
     */
    private void initViewShape()
    {

        try
        {
            int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

            int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

            this.setMinimumSize(new Dimension(940, 400));

            // A stored size is used only if it is smaller than the screen in both directions. On a
            // 1920x1080 screen, 1200x700 is kept but 2000x700 falls back to 940x400.
            if(width < screenWidth && height < screenHeight)
            {
                setPreferredSize(new Dimension(width, height));

            }
            else
            {
                setPreferredSize(new Dimension(940, 400));

            }

            // The location is kept only if its top-left corner lies left of the screen's width and
            // above its height. For example, x = 2500 on a 1920-wide screen resets the view to
            // (10, 10).
            if(xLocation < screenWidth && yLocation < screenHeight)
            {
                setLocation(xLocation, yLocation);

            }
            else
            {
                setLocation(10, 10);
            }

        }
        catch(NumberFormatException ne)
        {
            ne.printStackTrace();
            setPreferredSize(new Dimension(940, 400));
            setLocation(10, 10);
        }

    }

    /**
     * On closing, writes the column widths and current bounds into the property file and saves it
     * to disk. It then asks the main frame to select its message view.
     */
    void this_internalFrameClosing(InternalFrameEvent e)
    {

        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperties();
        ((MainFrame)frame).selectMsgView();

    }

    /**
     * Same request as the Fetch button, exposed as a public method.
     */
    public void refreshData()
    {
        sendRequestForCombinedMargin();
    }

    /**
     * Writes the current bounds under the four keys that initViewShape and reShapeView parse back.
     * The values are stored in memory only; the file is written when vStore saves.
     */
    private void updateCoordinateProps()
    {

        Rectangle bounds = getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
        vStore.getPropertyFile().setProperty("width", "" + bounds.width);
        vStore.getPropertyFile().setProperty("height", "" + bounds.height);    	

    }

    /**
     * On activation, Enter is bound to Fetch. Users who may type a client code get focus in that
     * field, because the unbraced if guards only the second focus request.
     */
    void this_internalFrameActivated(InternalFrameEvent e)
    {

        btnRefresh.requestFocusInWindow();
        this.getRootPane().setDefaultButton(btnRefresh);
        if(ApplicationMain.userType!=LoginConfirmation.CLIENT&&ApplicationMain.userType!=LoginConfirmation.MEMBER)
        txtClient.requestFocusInWindow();

    }

    /**
     * Loads column visibility and widths from the property file, saves them back through
     * updateAndSaveColumnProps, then shows the chosen columns with those widths.
     */
    private void updateColumnSetting()
    {

        cmvProp.setColumnProps(vStore.getPropertyFile());

        updateAndSaveColumnProps();

        marginGrid.showColumns(cmvProp.getColumns(), cmvProp.getHashtable());
        repaint();

    }

    /**
     * Once the first flag is false, the grid's current column widths are first copied into
     * cmvProp's hashtable. The hashtable is then written to the ColumnWidths property.
     */
    private void updateAndSaveColumnProps()
    {

        // On the first call, and after selectProfile resets the flag, the widths just loaded from
        // the file are saved unchanged, so the grid's widths from the previous profile do not
        // overwrite them.
        if(!first)
            marginGrid.updateColumnsWidths(cmvProp.getHashtable());

        this.saveColumnProps(cmvProp.getHashtable());

        first = false;

    }

    /**
     * Serializes widths into one string in COLUMN_NAMES order, with "|" after every entry and
     * "null" for a column missing from the hashtable. For example, Exchange=80 with Symbol missing
     * starts "80|null|" and ends after 25 entries. Each value is cast to String, so other types
     * stored in the hashtable would throw.
     */
    private void saveColumnProps(Hashtable hash)
    {
        String str = "";

        for(int i = 0; i < this.COLUMN_NAMES.length; i++)
        {
            String temp = (String) hash.get(this.COLUMN_NAMES[i]);
            if(temp == null)
                str += "null|";
            else
                str += temp + "|";
        }

        vStore.getPropertyFile().setProperty("ColumnWidths",str);
    }

    void this_componentShown(ComponentEvent e)
    {

        txtClient.requestFocusInWindow();

    }

    /**
     * Background refresh loop. Each pass sleeps 90 seconds, then sends a request only if the view
     * is showing, so a hidden view costs no traffic. Any exception, including an interrupt, is
     * swallowed, and the loop goes on until bThrdRunning is false. The request is sent from this
     * thread rather than the Swing event thread.
     */
    public void run()
    {

        while(bThrdRunning)
        {
            try
            {
                System.out.println("Thread is sleeping "+isShowing());
                Thread.sleep(delayTime);
                if(isShowing()) sendRequestForCombinedMargin();
            }
            catch(Exception e)
            {

            }
        }

    }

    /**
     * Creates the three save listeners once. Each one routes a dialog's OK back into the matching
     * update method, so a saved setting is applied at once.
     */
    private void populateSaveClosedListners()
    {
        popupMenuListners[0] = (new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent sce)
            {
                ClientCombinedMarginJSView.this.this_saveColumnProps(sce);
            }
        });

        popupMenuListners[1] = (new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent sce)
            {
                ClientCombinedMarginJSView.this.this_saveColorProps(sce);
            }
        });

        popupMenuListners[2] = (new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent sce)
            {
                ClientCombinedMarginJSView.this.this_saveFontProps(sce);
            }
        });
    }

    /**
     *  Save columns when OK button is selected from ColumnDlg
     *  @param sce
     */
    void this_saveColumnProps(SaveClosedEvent sce)
    {
        updateColumnSetting();
    }

    /**
     * Applies the colors just saved in ColorDlg.
     */
    void this_saveColorProps(SaveClosedEvent sce)
    {
        updateColorSetting();
    }

    /**
     * Applies the font just saved in FontDlg.
     */
    void this_saveFontProps(SaveClosedEvent sce)
    {
        updateFontSetting();
    }

    /**
     * Reads the grid body, header and grid-line colors from the property file through cmvProp and
     * applies them to the grid.
     */
    private void updateColorSetting()
    {
        cmvProp.setColorProps(vStore.getPropertyFile());

        marginGrid.setGridBackground(cmvProp.getColorBack());
        marginGrid.setGridForeground(cmvProp.getColorFore());

        marginGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        marginGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        marginGrid.setGridLineColor(cmvProp.getColorGridLine());

        repaint();
    }

    /**
     * Sends a CombinedAccountRequest for the typed client code and puts the view in a busy state
     * until showClientAccountDetails arrives. Nothing is sent while the code is empty.
     */
    public void sendRequestForCombinedMargin()
    {
        try
        {
            if(!txtClient.getText().equals(""))
            {

                Boolean resend = false;

                // The resend flag is true only for TRADER logins. Every other user type sends
                // false.
                if (ApplicationMain.userType == LoginConfirmation.TRADER)
                    resend = true;

                // writeData comes before the UI changes. If it throws, the exception is printed,
                // and Fetch, the refresh menu and the cursor stay as they were.
                tLink.writeData(new CombinedAccountRequest(txtClient.getText(), 0,resend));
                btnRefresh.setEnabled(false);
                popup.disableRefreshMenu();

                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            }

        }
        catch(Exception e)
        {
            System.out.println("sendRequestForCombinedMargin(): "+e);

        }

    }

    /**
     * Clears the grid's row data directly in the model, with no change event. The caller then
     * fires tableChanged after refilling the rows.
     */
    private void removeAllElements()
    {
    	((GridModel) marginGrid.getModel()).getRowsData().removeAllElements();

        // Blanks the liquidity fields before new values arrive. The Account Summary fields are not
        // cleared here; showClientAccountDetails overwrites them.
        txtNetLiquidityKSE.setText("");
        txtOpenPositionKSE.setText("");
        txtMarginReqKSE.setText("");
        txtCashMarginReqKSE.setText("");
        txtFreeMarginKSE.setText("");
        txtReadyBuyingPowerKSE.setText("");
        txtDailyMtmKSE.setText("");
        txtBlkdMtmProfitKSE.setText("");
        txtPndgCashWithdrawlKSE.setText("");
        txtCashWithdrawlLimitKSE.setText("");
        txtNetMarginCallKSE.setText("");
        txtMarginPercentageKSE.setText("");
        txtNetLiquidityMarginNCEL.setText("");
        txtOpenPositionNCEL.setText("");
        txtMarginReqNCEL.setText("");
        txtCashMarginReqNCEL.setText("");
        txtFreeMarginNCEL.setText("");
        txtReadyBuyingPowerNCEL.setText("");
        txtDailyMtmNCEL.setText("");
        txtPendingCashWithdrawlNCEL.setText("");
        txtCashWithdrawlLimitNCEL.setText("");
        txtCashMarginCallNCEL.setText("");
        txtNetMarginCallNCEL.setText("");
        txtMarginPercentageNCEL.setText("");
        txtBlkdMtmProfitNCEL.setText("");

    }

    /**
     * Saves the current settings under a new profile name and continues on that profile. Column
     * widths and bounds are captured into the current property object first, then the store is
     * saved under the new path and reopened from it. The visible look is not reapplied, since the
     * new file holds the same settings.
     */
    public void changeProfile(String newProfile)
    {
        sPropFile = "properties/"+newProfile+"/ClientCombinedMarginJSView.properties";

        updateAndSaveColumnProps();
        updateCoordinateProps();

        vStore.saveProperty(sPropFile);
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        popup = null;

        // The same listener objects are detached from the old dialogs and later attached to the
        // new ones, so the old dialogs no longer trigger updates on this view.
        columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
        fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);

        fontDlg = null;
        colorDlg = null;
        columnDlg = null;
        cmvProp = null;

        // Fresh dialogs are built around the reopened store's Properties object, so later edits
        // are written into the new profile's file contents.
        cmvProp = new ClientCombinedMarginViewProp();

        columnDlg = new ColumnDlg(frame,"Column Selection", true,COLUMN_NAMES,  vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame,"Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame,"Font Selection", true, vStore.getPropertyFile());

        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);

        columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);

    }

    /**
     * Loads another profile's file without saving the current one, rebuilds the dialogs and popup
     * around it, and reapplies all settings and geometry from it.
     */
    public void selectProfile(String newProfile)
    {

        popup = null;

        columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
        colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);

        fontDlg = null;
        colorDlg = null;
        columnDlg = null;
        cmvProp = null;
        // The store is replaced after the old dialogs are dropped, so every new dialog and cmvProp
        // read from the selected profile's file.
        vStore = null;

        cmvProp = new ClientCombinedMarginViewProp();
        sPropFile = "properties/"+newProfile+"/ClientCombinedMarginJSView.properties";
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        columnDlg = new ColumnDlg(frame,"Column Selection", true,COLUMN_NAMES,  vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame,"Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame,"Font Selection", true, vStore.getPropertyFile());

        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);

        columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);

        updateFontSetting();
        // Resetting the flag before updateColumnSetting makes it save the new profile's stored
        // widths as loaded, instead of copying in the widths the grid still has from the previous
        // profile.
        first = true;
        updateColumnSetting();
        updateColorSetting();
        // A missing or non-numeric geometry key in the new profile falls back to a visible 940x400
        // view at (10, 10).
        try {
            reShapeView();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            setPreferredSize(new Dimension(940, 400));
            setSize(940, 400);
            setLocation(10, 10);
            setVisible(true);
        }

    }

    /**
     * Unlike initViewShape, this has no NumberFormatException handling, so a missing or
     * non-numeric geometry key throws to selectProfile, which falls back to the default shape.
     * Boolean.valueOf(null) is false, so a file without a "visible" key hides the view. The
     * oversized branch sets the default size.
     */
    private void reShapeView()
    {
        // Same screen checks as initViewShape, except that this method resizes the view
        // immediately with setSize.
        int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
        int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
        int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
        int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
        boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

        // Unlike initViewShape, the stored location is applied without checking it against the
        // screen whenever the stored size fits. For example, 800x500 at (3000, 50) on a 1920x1080
        // screen is placed at x = 3000.
        if(width < screenWidth && height < screenHeight)
        {
            setSize(width, height);
            setLocation(xLocation, yLocation);


        }
        else
        {
            setPreferredSize(new Dimension(940, 400));
            setSize(940, 400);
            // An oversized stored size also resets the location to (10, 10), whatever location was
            // stored.
            setLocation(10, 10);

        }

        setVisible(visible);

    }
}
