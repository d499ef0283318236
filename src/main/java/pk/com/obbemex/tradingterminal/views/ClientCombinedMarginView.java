/*
 * Shows a client's account and margin figures in one internal frame. It has sixteen read-only
 * number fields in four titled panels, a per-exchange summary grid and a detailed per-holding
 * grid. The Refresh button, or refreshData, sends an AccountDetailsRequest for the client code
 * over the TCP link and disables itself. showClientAccountDetails takes the response, clears and
 * refills every field and both grids, and re-enables refresh. Fonts, colours, column choices,
 * column widths and window bounds live in a per-user property file held by a PropertyStore. The
 * three settings dialogs call back through the listeners kept in popupMenuListners, and the
 * profile methods rebuild store, dialogs and popup for another path.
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
import pk.com.obbemex.messages.AccountDetailsRequest;
import pk.com.obbemex.messages.AccountDetailsResponse;
import pk.com.obbemex.messages.AccountSummaryData;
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
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

/**
 * Builds on RootView and uses the frame, vStore, popup and scrollPane fields and the PopupListener
 * class it gets from there; none of them is declared in this class.
 */
public class ClientCombinedMarginView extends RootView
{

	private JLabel lblClient = new JLabel("Client:");
	private JLabel lblLedgerBal = new JLabel("Ledger Balance:");
	private JLabel lblProjcash = new JLabel("Projected Cash:");
	private JLabel lblOutWidReq = new JLabel("Outstanding W/D Req:");
	private JLabel lblHoldValue = new JLabel("Holding Value:");
	private JLabel lblMarginHOld = new JLabel("Marginable Holding:");
	private JLabel lblNetMarginEquity = new JLabel("Net Marginable Equity:");

	private JLabel lblExposureUtl = new JLabel("Limits Utilized:");
	private JLabel lblLongExposure = new JLabel("Long Limits:");
	private JLabel lblShortExposure = new JLabel("Short Limits:");
	private JLabel lblProfiteLoss = new JLabel("Profit/Loss:");

	private JLabel lblMarginReq = new JLabel("Margin Required:");
	private JLabel lblCAshReq = new JLabel("Cash Required:");
	private JLabel lblFreMargin = new JLabel("Free Margin:");
	private JLabel lblFreProjCash = new JLabel("Free Projected Cash:");
	private JLabel lblMarginPerc = new JLabel("Margin % :");
	private JLabel lblCashAvailable = new JLabel("Cash Available To W/D:");
	private JLabel lblDetailedGridLabel = new JLabel("Portfolio Details ");

	/**
	 * Each NumberField here is made read-only in jbInit and only ever filled by
	 * showClientAccountDetails or blanked by removeAllElements.
	 */
	protected NumberField txtLedgerBal = new NumberField(15, 2, true);
	protected NumberField txtProjcash = new NumberField(15, 2, true);
	protected NumberField txtOutWidReq = new NumberField(15, 2, true);
	protected NumberField txtHoldValue = new NumberField(15, 2, true);
	protected NumberField txtMarginHOld = new NumberField(15, 2, true);
	protected NumberField txtNetMarginEquity = new NumberField(15, 2, true);

	/**
	 * The three limit fields take 25 as first constructor argument where the others take 15, and
	 * jbInit gives them an 11-point font instead of 10.
	 */
	protected NumberField txtExposureUtl = new NumberField(25, 2, true);
	protected NumberField txtLongExposure = new NumberField(25, 2, true);
	protected NumberField txtShortExposure = new NumberField(25, 2, true);
	protected NumberField txtProfiteLoss = new NumberField(15, 2, true);

	protected NumberField txtMarginReq = new NumberField(15, 2, true);
	protected NumberField txtCAshReq = new NumberField(15, 2, true);
	protected NumberField txtFreMargin = new NumberField(15, 2, true);
	protected NumberField txtFreProjCash = new NumberField(15, 2, true);
	protected NumberField txtMarginPerc = new NumberField(15, 2, true);
	protected NumberField txtCashAvailable = new NumberField(15, 2, true);

	/**
	 * Holds the client code that goes into every AccountDetailsRequest; for CLIENT and MEMBER
	 * logins jbInit fills it with ApplicationMain.clientId and disables it.
	 */
	private CharacterField txtClient = new CharacterField(100);
	private JButton btnRefresh = new JButton("Refresh");

	private TCPLink tLink = null;
	/**
	 * Column order of the detailed grid, 38 names. showClientAccountDetails adds exactly 38 values
	 * per row in this order, and saveColumnProps walks it to build the ColumnWidths entry, so a
	 * change here must be matched in both places.
	 */
	public static final String[] COLUMN_NAMES = { "Exchange", "Share", "Hld. Vol", "BO Vol", "BO Val", "SO Vol", "SO Val", "SSO Vol", "SSO Val", "BT Vol", "BT Val", "ST Vol", "ST Val", "SST Vol", "SST Val", "Mkt. Price", "Trd. In", "Conversion Rate", "Mkt. Rate In Base Currency", "P/L", "L. Exp", "S. Exp", "Exp", "Sellable Hld", "Hld Sold Vol", "N. Hld Vol", "Valuation%", "N. Hld Val", "LM%", "Margin", "Mrgn. Req", "Free Mrgn", "LC%", "Cash Req.", "W/D Req", "Free Cash", "Rem. Buy Lmt.", "Rem SSell Lmt" };
	/**
	 * Column order of the summary grid, 13 names, matched one for one by the 13 values added per
	 * summary row; the ledger balance is shown under "Deposited Cash".
	 */
	public static final String[] ACCOUNT_COLUMN_NAMES = { "Exchange", "Deposited Cash", "Hold Val", "Proj. Cash", "Mrgn Hold", "Net Margn Equity", "Mrgn Required", "Free Mrgn", "Cash Required", "Free Proj Cash", "Exposure", "Profite/Loss", "Margin%" };

	public static final String PROPERTY_FILE_HEADER = "Client Combined Margin View Property File";
	/**
	 * Path of the property file, "properties/<name>/cashDetails.properties"; set from the user
	 * name here and replaced with a profile name by changeProfile and selectProfile.
	 */
	private String sPropFile;
	private String userName;
	private ColorDlg colorDlg = null;
	private ColumnDlg columnDlg = null;
	private FontDlg fontDlg = null;

	/**
	 * Detailed grid, one row per non-null AccountDetailsData; it alone gets the popup listener,
	 * the sorting header listener and the column selection.
	 */
	private Grid marginGrid = null;
	/**
	 * Summary grid, one row per non-null AccountSummaryData; it shares fonts and colours with
	 * marginGrid but not column settings.
	 */
	private Grid summaryGrid = null;

	/**
	 * True only until the first updateAndSaveColumnProps call, which then skips the grid width
	 * update.
	 */
	private boolean first = true;
	private ClientCombinedMarginViewProp cmvProp = null;
	/**
	 * Slot 0 holds the column listener, 1 the colour listener, 2 the font listener. The same three
	 * objects are added to each new set of dialogs, so they must be filled before any
	 * addSaveClosedListener cast.
	 */
	private Object[] popupMenuListners = new Object[3];

	private JTableHeader header = null;

	private JPanel ledgerPanel = new JPanel();
	private JPanel exposurePanel = new JPanel();

	private JPanel marginPanel = new JPanel();
	private JPanel cashPanel = new JPanel();

	/**
	 * Replaced in jbInit by a scroll pane wrapping summaryGrid.
	 */
	private JScrollPane gridPane = new JScrollPane();
	private JPanel upperPanel = new JPanel();

	/**
	 * Subscribes to the message handler before the widgets are built. If subscription or jbInit
	 * throws, the trace is printed and pack is skipped.
	 */
	public ClientCombinedMarginView(MainFrame frame, String title, TCPLink tLink, MessageHandler msgHandler, String userName)
	{
		super(title);
		this.tLink = tLink;
		this.frame = frame;
		this.userName = userName;
		// For user name abc this gives "properties/abc/cashDetails.properties".
		this.sPropFile = "properties/" + this.userName + "/cashDetails.properties";
		try
		{
			msgHandler.subscribeView(this);
			jbInit();
			pack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: vStore must exist before the dialogs, which each read its property file;
	 * populateSaveClosedListners must run before the casts that register the listeners; and
	 * updateAllSetting comes last, once both grids exist.
	 */
	void jbInit() throws Exception
	{
		this.cmvProp = new ClientCombinedMarginViewProp();
		this.vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
		this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
		this.columnDlg = new ColumnDlg(this.frame, "Column Selection", true, COLUMN_NAMES, this.vStore.getPropertyFile());
		this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());

		populateSaveClosedListners();
		// The popup gets the three dialogs and is given this view both as refresh target and as
		// root view.
		this.popup = new ViewPopupMenu(null, this.columnDlg, this.colorDlg, this.fontDlg);
		this.popup.addRefreshMenu(this);
		this.popup.setRootView(this);

		// One listener instance is attached to marginGrid and to its scroll pane; summaryGrid gets
		// none.
		RootView.PopupListener popupListener = new RootView.PopupListener();

		//Adding Listners for save/close buttons
		this.columnDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
		this.colorDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
		this.fontDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[2]);

		this.marginGrid = new Grid(COLUMN_NAMES);
		this.marginGrid.setRowSelectionAllowed(false);
		this.marginGrid.setRequestFocusEnabled(false);
		this.marginGrid.addMouseListener(popupListener);
		// Font style 0 is plain and 1 is bold; this size is later overridden by updateFontSetting
		// with the stored font.
		this.marginGrid.setGridFont(new Font("Dialog", 0, 13), true);

		this.summaryGrid = new Grid(ACCOUNT_COLUMN_NAMES);
		this.summaryGrid.setRowSelectionAllowed(false);
		this.summaryGrid.setRequestFocusEnabled(false);
		this.summaryGrid.setGridFont(new Font("Dialog", 0, 12), true);

		//Attaching listner for column sorting
		this.header = new JTableHeader();
		// The header actually kept is the grid's own, so the sorting listener acts on the header
		// the user sees; it is attached only when ApplicationMain.useColumnSorting is set.
		this.header = this.marginGrid.getTableHeader();
		if (ApplicationMain.useColumnSorting) {
			this.header.addMouseListener(new HeaderListener(this.marginGrid, this.header));
		}

		// The detailed grid's scroll pane goes in the centre of the content pane, and the summary
		// grid's pane sits inside upperPanel.
		this.scrollPane = new JScrollPane(this.marginGrid);
		this.scrollPane.addMouseListener(popupListener);

		this.gridPane = new JScrollPane(this.summaryGrid);

		Container container = getContentPane();

		this.lblLedgerBal.setFont(new Font("Dialog", 1, 10));
		this.lblProjcash.setFont(new Font("Dialog", 1, 10));
		this.lblOutWidReq.setFont(new Font("Dialog", 1, 10));
		this.lblHoldValue.setFont(new Font("Dialog", 1, 10));
		this.lblMarginHOld.setFont(new Font("Dialog", 1, 10));
		this.lblNetMarginEquity.setFont(new Font("Dialog", 1, 10));

		this.lblExposureUtl.setFont(new Font("Dialog", 1, 10));
		this.lblLongExposure.setFont(new Font("Dialog", 1, 10));
		this.lblShortExposure.setFont(new Font("Dialog", 1, 10));
		this.lblProfiteLoss.setFont(new Font("Dialog", 1, 10));

		this.lblMarginReq.setFont(new Font("Dialog", 1, 10));
		this.lblCAshReq.setFont(new Font("Dialog", 1, 10));
		this.lblFreMargin.setFont(new Font("Dialog", 1, 10));
		this.lblFreProjCash.setFont(new Font("Dialog", 1, 10));
		this.lblMarginPerc.setFont(new Font("Dialog", 1, 10));
		this.lblCashAvailable.setFont(new Font("Dialog", 1, 10));

		this.txtLedgerBal.setFont(new Font("Dialog", 0, 10));
		this.txtProjcash.setFont(new Font("Dialog", 0, 10));
		this.txtOutWidReq.setFont(new Font("Dialog", 0, 10));
		this.txtHoldValue.setFont(new Font("Dialog", 0, 10));
		this.txtMarginHOld.setFont(new Font("Dialog", 0, 10));
		this.txtNetMarginEquity.setFont(new Font("Dialog", 0, 10));

		this.txtExposureUtl.setFont(new Font("Dialog", 0, 11));
		this.txtLongExposure.setFont(new Font("Dialog", 0, 11));
		this.txtShortExposure.setFont(new Font("Dialog", 0, 11));
		this.txtProfiteLoss.setFont(new Font("Dialog", 0, 10));

		this.txtMarginReq.setFont(new Font("Dialog", 0, 10));
		this.txtCAshReq.setFont(new Font("Dialog", 0, 10));
		this.txtFreMargin.setFont(new Font("Dialog", 0, 10));
		this.txtFreProjCash.setFont(new Font("Dialog", 0, 10));
		this.txtMarginPerc.setFont(new Font("Dialog", 0, 10));
		this.txtCashAvailable.setFont(new Font("Dialog", 0, 10));

		this.lblClient.setFont(new Font("Dialog", 1, 14));
		this.txtClient.setFont(new Font("Dialog", 0, 10));
		// CLIENT and MEMBER users can query only their own client id, so the field is fixed for
		// them.
		if ((ApplicationMain.userType == LoginConfirmation.CLIENT) || (ApplicationMain.userType == LoginConfirmation.MEMBER))
		{
			this.txtClient.setText(ApplicationMain.clientId);
			this.txtClient.setEnabled(false);
		}
		this.btnRefresh.setFont(new Font("Dialog", 0, 12));

		// Key code 82 is the R key, giving Alt+R for Refresh.
		this.btnRefresh.setMnemonic(82);
		this.btnRefresh.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ClientCombinedMarginView.this.sendRequestForCombinedMargin();
			}
		});

		// Bounds are relative to each null-layout panel. In the ledger panel labels sit at x 10
		// and 250 and fields at x 135 and 375, with rows 29 pixels apart.
		this.lblLedgerBal.setBounds(new Rectangle(10, 18, 110, 19));
		this.txtLedgerBal.setBounds(new Rectangle(135, 18, 110, 19));

		this.lblHoldValue.setBounds(new Rectangle(250, 18, 90, 19));
		this.txtHoldValue.setBounds(new Rectangle(375, 18, 110, 19));

		this.lblProjcash.setBounds(new Rectangle(10, 47, 90, 19));
		this.txtProjcash.setBounds(new Rectangle(135, 47, 110, 19));

		this.lblMarginHOld.setBounds(new Rectangle(250, 47, 110, 19));
		this.txtMarginHOld.setBounds(new Rectangle(375, 47, 110, 19));

		this.lblOutWidReq.setBounds(new Rectangle(10, 76, 120, 19));
		this.txtOutWidReq.setBounds(new Rectangle(135, 76, 110, 19));

		this.lblNetMarginEquity.setBounds(new Rectangle(250, 76, 120, 19));
		this.txtNetMarginEquity.setBounds(new Rectangle(375, 76, 110, 19));

		this.lblLongExposure.setBounds(new Rectangle(10, 15, 95, 19));
		this.txtLongExposure.setBounds(new Rectangle(130, 15, 140, 19));

		this.lblShortExposure.setBounds(new Rectangle(10, 40, 95, 19));
		this.txtShortExposure.setBounds(new Rectangle(130, 40, 140, 19));

		this.lblExposureUtl.setBounds(new Rectangle(10, 63, 95, 19));
		this.txtExposureUtl.setBounds(new Rectangle(130, 63, 140, 19));

		this.lblProfiteLoss.setBounds(new Rectangle(10, 86, 70, 19));
		this.txtProfiteLoss.setBounds(new Rectangle(130, 86, 140, 19));

		// Client field and Refresh button sit directly on upperPanel, right of the exposure panel,
		// which ends at x 795.
		this.lblClient.setBounds(new Rectangle(815, 15, 60, 19));
		this.txtClient.setBounds(new Rectangle(880, 15, 80, 19));

		this.btnRefresh.setBounds(new Rectangle(880, 43, 80, 25));

		this.lblMarginReq.setBounds(new Rectangle(10, 19, 90, 19));
		this.txtMarginReq.setBounds(new Rectangle(135, 19, 110, 19));

		this.lblFreMargin.setBounds(new Rectangle(250, 19, 90, 19));
		this.txtFreMargin.setBounds(new Rectangle(375, 19, 110, 19));

		this.lblCAshReq.setBounds(new Rectangle(10, 44, 90, 19));
		this.txtCAshReq.setBounds(new Rectangle(135, 44, 110, 19));

		this.lblFreProjCash.setBounds(new Rectangle(250, 44, 105, 19));
		this.txtFreProjCash.setBounds(new Rectangle(375, 44, 110, 19));

		this.lblMarginPerc.setBounds(new Rectangle(10, 19, 90, 22));
		this.txtMarginPerc.setBounds(new Rectangle(140, 19, 130, 19));

		this.lblCashAvailable.setBounds(new Rectangle(10, 44, 130, 22));
		this.txtCashAvailable.setBounds(new Rectangle(140, 44, 130, 19));

		this.txtLedgerBal.setEditable(false);
		this.txtProjcash.setEditable(false);
		this.txtOutWidReq.setEditable(false);
		this.txtHoldValue.setEditable(false);
		this.txtMarginHOld.setEditable(false);
		this.txtNetMarginEquity.setEditable(false);
		this.txtExposureUtl.setEditable(false);
		this.txtLongExposure.setEditable(false);
		this.txtShortExposure.setEditable(false);
		this.txtProfiteLoss.setEditable(false);
		this.txtMarginReq.setEditable(false);
		this.txtCAshReq.setEditable(false);
		this.txtFreMargin.setEditable(false);
		this.txtFreProjCash.setEditable(false);
		this.txtMarginPerc.setEditable(false);
		this.txtCashAvailable.setEditable(false);

		// Null layout makes each panel honour the setBounds values above instead of laying out its
		// children.
		this.ledgerPanel.setLayout(null);
		this.ledgerPanel.add(this.lblLedgerBal);
		this.ledgerPanel.add(this.lblProjcash);
		this.ledgerPanel.add(this.lblOutWidReq);
		this.ledgerPanel.add(this.lblHoldValue);
		this.ledgerPanel.add(this.lblMarginHOld);
		this.ledgerPanel.add(this.lblNetMarginEquity);

		this.ledgerPanel.add(this.txtLedgerBal);
		this.ledgerPanel.add(this.txtProjcash);
		this.ledgerPanel.add(this.txtOutWidReq);
		this.ledgerPanel.add(this.txtHoldValue);
		this.ledgerPanel.add(this.txtMarginHOld);
		this.ledgerPanel.add(this.txtNetMarginEquity);

		this.exposurePanel.setLayout(null);
		this.exposurePanel.add(this.lblLongExposure, null);
		this.exposurePanel.add(this.lblShortExposure, null);
		this.exposurePanel.add(this.lblExposureUtl, null);
		this.exposurePanel.add(this.lblProfiteLoss, null);

		this.exposurePanel.add(this.txtLongExposure, null);
		this.exposurePanel.add(this.txtShortExposure, null);
		this.exposurePanel.add(this.txtExposureUtl, null);
		this.exposurePanel.add(this.txtProfiteLoss, null);

		this.marginPanel.setLayout(null);
		this.marginPanel.add(this.lblMarginReq, null);
		this.marginPanel.add(this.lblFreMargin, null);
		this.marginPanel.add(this.lblCAshReq, null);
		this.marginPanel.add(this.lblFreProjCash, null);

		this.marginPanel.add(this.txtMarginReq, null);
		this.marginPanel.add(this.txtFreMargin, null);
		this.marginPanel.add(this.txtCAshReq, null);
		this.marginPanel.add(this.txtFreProjCash, null);

		this.cashPanel.setLayout(null);
		this.cashPanel.add(this.lblMarginPerc, null);
		this.cashPanel.add(this.lblCashAvailable, null);

		this.cashPanel.add(this.txtMarginPerc, null);
		this.cashPanel.add(this.txtCashAvailable, null);

		// Layout inside upperPanel: ledger and limits panels side by side at y 5, margin and cash
		// panels at y 126, summary grid at y 215 with height 130, and the detail label at y 345,
		// ending at 365 within the 370 preferred height.
		this.ledgerPanel.setBounds(new Rectangle(5, 5, 495, 115));
		Border border2 = BorderFactory.createLineBorder(Color.GRAY, 2);

		// Justification 1 and position 2 are TitledBorder.LEFT and TitledBorder.TOP, so titles sit
		// at the top left.
		TitledBorder titledBorder2 = new TitledBorder(border2, "Ledger Details", 1, 2);

		this.ledgerPanel.setBorder(titledBorder2);

		this.exposurePanel.setBounds(new Rectangle(515, 5, 280, 115));
		Border border3 = BorderFactory.createLineBorder(Color.GRAY, 2);

		TitledBorder titledBorder3 = new TitledBorder(border3, "Limits", 1, 2);

		this.exposurePanel.setBorder(titledBorder3);

		Border border12 = BorderFactory.createLineBorder(Color.GRAY, 2);

		TitledBorder titledBorder12 = new TitledBorder(border12, "Margin", 1, 2);

		this.marginPanel.setBorder(titledBorder12);

		this.marginPanel.setBounds(new Rectangle(5, 126, 495, 78));

		Border border13 = BorderFactory.createLineBorder(Color.GRAY, 2);

		TitledBorder titledBorder13 = new TitledBorder(border13, "Cash", 1, 2);

		Border border14 = BorderFactory.createLineBorder(Color.GRAY, 2);

		TitledBorder titledBorder14 = new TitledBorder(border14, "Exchange Wise Details", 1, 2);

		this.cashPanel.setBorder(titledBorder13);

		this.cashPanel.setBounds(new Rectangle(515, 126, 280, 78));

		this.gridPane.setBorder(titledBorder14);
		this.gridPane.setBounds(new Rectangle(5, 215, 1000, 130));

		this.lblDetailedGridLabel.setFont(new Font("Dialog", 1, 15));
		this.lblDetailedGridLabel.setBounds(new Rectangle(10, 345, 300, 20));

		this.upperPanel.setLayout(null);
		this.upperPanel.setPreferredSize(new Dimension(1000, 370));
		this.upperPanel.add(this.ledgerPanel, null);
		this.upperPanel.add(this.exposurePanel, null);
		this.upperPanel.add(this.marginPanel, null);
		this.upperPanel.add(this.cashPanel, null);
		this.upperPanel.add(this.gridPane, null);

		this.upperPanel.add(this.lblDetailedGridLabel, null);

		this.upperPanel.add(this.lblClient, null);
		this.upperPanel.add(this.txtClient, null);
		this.upperPanel.add(this.btnRefresh, null);

		// Under BorderLayout upperPanel keeps its fixed height and the detailed grid takes the
		// rest when the frame is resized.
		container.setLayout(new BorderLayout());
		container.add("North", this.upperPanel);
		container.add("Center", this.scrollPane);

		// Runs after every component exists, because it changes both grids and sets the frame size
		// used by pack in the constructor.
		updateAllSetting();
	}

	/**
	 * Loads the font entries into cmvProp and applies that one font to both grids.
	 */
	private void updateFontSetting()
	{
		this.cmvProp.setFontProps(this.vStore.getPropertyFile());
		this.marginGrid.setGridFont(this.cmvProp.getFnt(), false);
		this.summaryGrid.setGridFont(this.cmvProp.getFnt(), false);
		repaint();
	}

	/**
	 * Column setting runs after fonts and colours, and the shape last; this first pass is also the
	 * one where updateAndSaveColumnProps skips the grid width update.
	 */
	private void updateAllSetting()
	{
		updateFontSetting();
		updateColorSetting();
		updateColumnSetting();
		initViewShape();
	}

	/**
	 * Blanks everything first so figures from a previous client never remain. It then fills the
	 * sixteen fields, appends grid rows, notifies both grids, and undoes the button, menu and
	 * cursor changes made by sendRequestForCombinedMargin.
	 */
	public void showClientAccountDetails(AccountDetailsResponse accRsp)
	{
		setVisible(true);
		removeAllElements();
		AccountSummaryData[] summaryData = null;
		AccountDetailsData[] dataRows = null;

		// Long and short limits go through Utility.getLong, every other figure through
		// Utility.getFloat, and each result is shown with toString.
		this.txtLedgerBal.setText(Utility.getFloat(accRsp.getLedgerBalance()).toString());
		this.txtProjcash.setText(Utility.getFloat(accRsp.getProjectedCash()).toString());
		this.txtOutWidReq.setText(Utility.getFloat(accRsp.getOutStandReq()).toString());
		this.txtHoldValue.setText(Utility.getFloat(accRsp.getHoldingValue()).toString());
		this.txtMarginHOld.setText(Utility.getFloat(accRsp.getMarginHold()).toString());
		this.txtNetMarginEquity.setText(Utility.getFloat(accRsp.getNetMarginEquity()).toString());
		this.txtLongExposure.setText(Utility.getLong(accRsp.getLongExposure()).toString());
		this.txtShortExposure.setText(Utility.getLong(accRsp.getShortExposure()).toString());
		this.txtExposureUtl.setText(Utility.getFloat(accRsp.getExposure()).toString());
		this.txtProfiteLoss.setText(Utility.getFloat(accRsp.getProfiteLoss()).toString());
		this.txtMarginReq.setText(Utility.getFloat(accRsp.getMarginReq()).toString());
		this.txtCAshReq.setText(Utility.getFloat(accRsp.getCashReq()).toString());
		this.txtFreMargin.setText(Utility.getFloat(accRsp.getFreeMargin()).toString());
		this.txtFreProjCash.setText(Utility.getFloat(accRsp.getFreeProjCash()).toString());
		this.txtMarginPerc.setText(Utility.getFloat(accRsp.getMarginPerc()).toString());
		this.txtCashAvailable.setText(Utility.getFloat(accRsp.getCashAvailable()).toString());

		summaryData = accRsp.getSummaryRows();
		dataRows = accRsp.getrows();

		// A null array leaves that grid empty after the clear above.
		if (summaryData != null)
		{
			ArrayList rowOfModel = null;
			Object record = null;
			for (int i = 0; i < summaryData.length; i++)
			{
				// Null entries are skipped, so an array of three with a null in the middle yields
				// two rows.
				if (summaryData[i] == null) {
					continue;
				}
				// Thirteen values in ACCOUNT_COLUMN_NAMES order: exchange name first, then twelve
				// figures boxed as Float.
				rowOfModel = new ArrayList(15);
				rowOfModel.add(summaryData[i].getExchange());
				rowOfModel.add(Float.valueOf(summaryData[i].getLedgerBalance()));
				rowOfModel.add(Float.valueOf(summaryData[i].getHoldingValue()));
				rowOfModel.add(Float.valueOf(summaryData[i].getProjectedCash()));
				rowOfModel.add(Float.valueOf(summaryData[i].getMarginHold()));
				rowOfModel.add(Float.valueOf(summaryData[i].getNetMarginEquity()));
				rowOfModel.add(Float.valueOf(summaryData[i].getMarginReq()));
				rowOfModel.add(Float.valueOf(summaryData[i].getFreeMargin()));
				rowOfModel.add(Float.valueOf(summaryData[i].getCashReq()));
				rowOfModel.add(Float.valueOf(summaryData[i].getFreeProjCash()));
				rowOfModel.add(Float.valueOf(summaryData[i].getExposure()));
				rowOfModel.add(Float.valueOf(summaryData[i].getProfiteLoss()));
				rowOfModel.add(Float.valueOf(summaryData[i].getMarginPerc()));

				this.summaryGrid.addRecord(new GridData(rowOfModel));
			}
		}

		if (dataRows != null)
		{
			ArrayList rowOfModel = null;
			Object record = null;
			for (int i = 0; i < dataRows.length; i++)
			{
				if (dataRows[i] == null) {
					continue;
				}
				// Values in COLUMN_NAMES order. The holding and buy-order volumes go through
				// Utility.getLong on a string, other volumes are boxed as Long, values and rates
				// as Float, and exchange, symbol and trade currency stay as given.
				rowOfModel = new ArrayList(37);
				rowOfModel.add(dataRows[i].getExchange());
				rowOfModel.add(dataRows[i].getSymbol());
				rowOfModel.add(Utility.getLong(dataRows[i].getHldVolume() + ""));
				rowOfModel.add(Utility.getLong(dataRows[i].getBoVolume() + ""));
				rowOfModel.add(Float.valueOf(dataRows[i].getBoValue()));
				rowOfModel.add(Long.valueOf(dataRows[i].getSoVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getSoValue()));
				rowOfModel.add(Long.valueOf(dataRows[i].getSsoVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getSsoValue()));
				rowOfModel.add(Long.valueOf(dataRows[i].getBtVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getBtValue()));
				rowOfModel.add(Long.valueOf(dataRows[i].getStVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getStValue()));
				rowOfModel.add(Long.valueOf(dataRows[i].getSstVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getSstValue()));
				rowOfModel.add(Float.valueOf(dataRows[i].getMktPrice()));
				rowOfModel.add(dataRows[i].getTrdInCurrency());
				rowOfModel.add(Float.valueOf(dataRows[i].getConversionRate()));
				rowOfModel.add(Float.valueOf(dataRows[i].getMktRateInBaseCurency()));
				rowOfModel.add(Float.valueOf(dataRows[i].getProfitLoss()));
				rowOfModel.add(Float.valueOf(dataRows[i].getLongExp()));
				rowOfModel.add(Float.valueOf(dataRows[i].getShortExp()));
				rowOfModel.add(Float.valueOf(dataRows[i].getExposure()));
				rowOfModel.add(Long.valueOf(dataRows[i].getSellableHold()));
				rowOfModel.add(Long.valueOf(dataRows[i].getHldSoldVolume()));
				rowOfModel.add(Long.valueOf(dataRows[i].getNetHldVolume()));
				rowOfModel.add(Float.valueOf(dataRows[i].getValuationPerc()));
				rowOfModel.add(Float.valueOf(dataRows[i].getNetHldValue()));
				rowOfModel.add(Float.valueOf(dataRows[i].getLongMargPerc()));
				rowOfModel.add(Float.valueOf(dataRows[i].getMargin()));
				rowOfModel.add(Float.valueOf(dataRows[i].getMarginReq()));
				rowOfModel.add(Float.valueOf(dataRows[i].getFreeMargin()));
				rowOfModel.add(Float.valueOf(dataRows[i].getLongCash()));
				rowOfModel.add(Float.valueOf(dataRows[i].getCashReq()));
				rowOfModel.add(Float.valueOf(dataRows[i].getWidCashReq()));
				rowOfModel.add(Float.valueOf(dataRows[i].getFreeCash()));
				rowOfModel.add(Float.valueOf(dataRows[i].getRemBuyLmt()));
				rowOfModel.add(Float.valueOf(dataRows[i].getRemShortSelLmt()));

				this.marginGrid.addRecord(new GridData(rowOfModel));
			}
		}

		// A TableModelEvent built from the model alone means all rows changed, so each grid
		// redraws its full contents after rows were added straight to the model.
		this.summaryGrid.tableChanged(new TableModelEvent(this.summaryGrid.getModel()));
		this.marginGrid.tableChanged(new TableModelEvent(this.marginGrid.getModel()));

		repaint();
		this.btnRefresh.setEnabled(true);
		this.popup.enableRefreshMenu();
		// Cursor type 0 is the default cursor, replacing the wait cursor set when the request went
		// out.
		setCursor(Cursor.getPredefinedCursor(0));
	}

	/**
	 * Reads the saved bounds. A missing or non-numeric entry throws NumberFormatException and
	 * gives 940x400 at (10,10). Size and location are checked separately, only against the
	 * screen's upper bounds.
	 */
	private void initViewShape()
	{
		try
		{
			int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

			int xLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));

			setMinimumSize(new Dimension(940, 400));
			// Example on a 1920x1080 screen: saved 1000x500 at (50,60) is kept, but a saved width
			// of 2000 gives 940x400 while the location (50,60) still stands.
			if ((width < screenWidth) && (height < screenHeight)) {
				setPreferredSize(new Dimension(width, height));
			} else {
				setPreferredSize(new Dimension(940, 400));
			}
			if ((xLocation < screenWidth) && (yLocation < screenHeight)) {
				setLocation(xLocation, yLocation);
			} else {
				setLocation(10, 10);
			}
		}
		catch (NumberFormatException ne)
		{
			ne.printStackTrace();
			setPreferredSize(new Dimension(940, 400));
			setLocation(10, 10);
		}
	}

	/**
	 * Column widths and bounds are written into the in-memory properties before saveProperties
	 * writes them out; reversing the order would save stale values.
	 */
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		updateAndSaveColumnProps();
		updateCoordinateProps();
		this.vStore.saveProperties();
		((MainFrame) this.frame).selectMsgView();
	}

	/**
	 * Same request as the Refresh button.
	 */
	public void refreshData()
	{
		sendRequestForCombinedMargin();
	}

	/**
	 * Only updates the in-memory properties read back by initViewShape and reShapeView; nothing
	 * reaches disk until saveProperties or saveProperty runs.
	 */
	private void updateCoordinateProps()
	{
		Rectangle bounds = getBounds();

		this.vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
		this.vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
		this.vStore.getPropertyFile().setProperty("width", "" + bounds.width);
		this.vStore.getPropertyFile().setProperty("height", "" + bounds.height);
	}

	/**
	 * Making Refresh the default button lets Enter send the request. For users other than CLIENT
	 * and MEMBER a second focus request then moves to the editable client field.
	 */
	void this_internalFrameActivated(InternalFrameEvent e)
	{
		this.btnRefresh.requestFocusInWindow();
		getRootPane().setDefaultButton(this.btnRefresh);

		if ((ApplicationMain.userType != LoginConfirmation.CLIENT) && (ApplicationMain.userType != LoginConfirmation.MEMBER)) {
			this.txtClient.requestFocusInWindow();
		}
	}

	/**
	 * Loads column choices and widths into cmvProp, stores the ColumnWidths entry, then shows only
	 * the chosen columns with the widths in its hashtable.
	 */
	private void updateColumnSetting()
	{
		this.cmvProp.setColumnProps(this.vStore.getPropertyFile());
		updateAndSaveColumnProps();
		this.marginGrid.showColumns(this.cmvProp.getColumns(), this.cmvProp.getHashtable());
		repaint();
	}

	/**
	 * From the second call on, the grid's updateColumnsWidths runs with the column hashtable
	 * before it is saved. The first call, made from jbInit before showColumns, saves the hashtable
	 * as loaded.
	 */
	private void updateAndSaveColumnProps()
	{
		if (!this.first) {
			this.marginGrid.updateColumnsWidths(this.cmvProp.getHashtable());
		}
		saveColumnProps(this.cmvProp.getHashtable());
		this.first = false;
	}

	/**
	 * Builds one bar-separated string in COLUMN_NAMES order, writing "null" for a name with no
	 * entry. With only three columns holding 80, none and 60 it would read "80|null|60|"; the real
	 * string has 38 parts. Values are cast to String.
	 */
	private void saveColumnProps(Hashtable ht)
	{
		String width = "";

		for (int i = 0; i < COLUMN_NAMES.length; i++)
		{
			String col = (String) ht.get(COLUMN_NAMES[i]);

			if (col == null) {
				width = width + "null|";
			} else {
				width = width + col + "|";
			}
		}
		this.vStore.getPropertyFile().setProperty("ColumnWidths", width);
	}

	/**
	 * Restores the button, popup menu and default cursor that sendRequestForCombinedMargin
	 * changed, without touching any displayed data.
	 */
	public void enableRefreshButton()
	{
		this.btnRefresh.setEnabled(true);
		this.popup.enableRefreshMenu();
		setCursor(Cursor.getPredefinedCursor(0));
	}

	void this_componentShown(ComponentEvent e)
	{
		this.txtClient.requestFocusInWindow();
	}

	/**
	 * Intentionally empty; this view does no background work of its own.
	 */
	public void run()
	{
	}

	/**
	 * Each anonymous listener forwards to the matching this_save method. The instances are kept so
	 * changeProfile and selectProfile can remove them from old dialogs and add them to new ones.
	 */
	private void populateSaveClosedListners()
	{
		this.popupMenuListners[0] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent event)
			{
				ClientCombinedMarginView.this.this_saveColumnProps(event);
			}
		};
		this.popupMenuListners[1] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent event)
			{
				ClientCombinedMarginView.this.this_saveColorProps(event);
			}
		};
		this.popupMenuListners[2] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent event)
			{
				ClientCombinedMarginView.this.this_saveFontProps(event);
			}
		};
	}

	/**
	 * Called after the column dialog saves; reloads columns and widths from the property file the
	 * dialog writes to.
	 */
	void this_saveColumnProps(SaveClosedEvent event)
	{
		updateColumnSetting();
	}

	void this_saveColorProps(SaveClosedEvent event)
	{
		updateColorSetting();
	}

	void this_saveFontProps(SaveClosedEvent event)
	{
		updateFontSetting();
	}

	/**
	 * Loads the five colour entries and applies the same values to both grids, keeping them alike.
	 */
	private void updateColorSetting()
	{
		this.cmvProp.setColorProps(this.vStore.getPropertyFile());
		this.marginGrid.setGridBackground(this.cmvProp.getColorBack());
		this.marginGrid.setGridForeground(this.cmvProp.getColorFore());
		this.marginGrid.setHeaderBackground(this.cmvProp.getColorHeaderBack());
		this.marginGrid.setHeaderForeground(this.cmvProp.getColorHeaderFore());
		this.marginGrid.setGridLineColor(this.cmvProp.getColorGridLine());
		this.summaryGrid.setGridBackground(this.cmvProp.getColorBack());
		this.summaryGrid.setGridForeground(this.cmvProp.getColorFore());
		this.summaryGrid.setHeaderBackground(this.cmvProp.getColorHeaderBack());
		this.summaryGrid.setHeaderForeground(this.cmvProp.getColorHeaderFore());
		this.summaryGrid.setGridLineColor(this.cmvProp.getColorGridLine());
		repaint();
	}

	/**
	 * An empty client field sends nothing and leaves Refresh enabled. The button is disabled and
	 * the wait cursor (type 3) set only after writeData returns, so a failed write is printed and
	 * leaves Refresh usable.
	 */
	public void sendRequestForCombinedMargin()
	{
		try
		{
			if (!this.txtClient.getText().equals(""))
			{
				this.tLink.writeData(new AccountDetailsRequest(this.txtClient.getText()));
				this.btnRefresh.setEnabled(false);
				setCursor(Cursor.getPredefinedCursor(3));
			}
		}
		catch (Exception e)
		{
			System.out.println("sendRequestForCombinedMargin(): " + e);
		}
	}

	/**
	 * Clears the rows held by both grid models and blanks every figure. The grids are not notified
	 * here; the tableChanged calls in showClientAccountDetails redraw them after refilling.
	 */
	private void removeAllElements()
	{
		((GridModel) this.marginGrid.getModel()).getRowsData().removeAllElements();
		((GridModel) this.summaryGrid.getModel()).getRowsData().removeAllElements();

		this.txtLedgerBal.setText("");
		this.txtProjcash.setText("");
		this.txtOutWidReq.setText("");
		this.txtHoldValue.setText("");
		this.txtMarginHOld.setText("");
		this.txtNetMarginEquity.setText("");
		this.txtLongExposure.setText("");
		this.txtShortExposure.setText("");
		this.txtExposureUtl.setText("");
		this.txtProfiteLoss.setText("");
		this.txtMarginReq.setText("");
		this.txtCAshReq.setText("");
		this.txtFreMargin.setText("");
		this.txtFreProjCash.setText("");
		this.txtMarginPerc.setText("");
		this.txtCashAvailable.setText("");
	}

	/**
	 * Writes the current column widths and bounds into the existing store, saves that store to the
	 * new profile path, then reopens the store from that path. Dialogs and popup are rebuilt on
	 * the new file. Unlike selectProfile it does not reapply settings or reshape the view.
	 */
	public void changeProfile(String Profile)
	{
		this.sPropFile = ("properties/" + Profile + "/cashDetails.properties");

		updateAndSaveColumnProps();
		updateCoordinateProps();
		this.vStore.saveProperty(this.sPropFile);

		this.vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);

		this.popup = null;

		// The kept listeners are removed from the old dialogs before those are dropped, then added
		// to the new ones below.
		this.columnDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
		this.colorDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
		this.fontDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[2]);

		this.fontDlg = null;
		this.colorDlg = null;
		this.columnDlg = null;
		this.cmvProp = null;
		this.cmvProp = new ClientCombinedMarginViewProp();
		this.columnDlg = new ColumnDlg(this.frame, "Column Selection", true, COLUMN_NAMES, this.vStore.getPropertyFile());
		this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
		this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());

		this.popup = new ViewPopupMenu(null, this.columnDlg, this.colorDlg, this.fontDlg);
		this.popup.addRefreshMenu(this);
		this.popup.setRootView(this);
		this.columnDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
		this.colorDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
		this.fontDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[2]);
	}

	/**
	 * Switches to an existing profile without saving the current settings. It rebuilds store,
	 * dialogs and popup for the new path, then reapplies fonts, columns and colours and the saved
	 * bounds and visibility.
	 */
	public void selectProfile(String Profile)
	{
		this.popup = null;

		this.columnDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
		this.fontDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[2]);
		this.colorDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);

		this.fontDlg = null;
		this.colorDlg = null;
		this.columnDlg = null;
		this.cmvProp = null;
		this.vStore = null;

		this.cmvProp = new ClientCombinedMarginViewProp();
		this.sPropFile = ("properties/" + Profile + "/cashDetails.properties");
		this.vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);

		this.columnDlg = new ColumnDlg(this.frame, "Column Selection", true, COLUMN_NAMES, this.vStore.getPropertyFile());
		this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
		this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());

		this.popup = new ViewPopupMenu(null, this.columnDlg, this.colorDlg, this.fontDlg);
		this.popup.addRefreshMenu(this);
		this.popup.setRootView(this);
		this.columnDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
		this.colorDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
		this.fontDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[2]);

		// first is already false here, so updateColumnSetting runs the grid width update with the
		// newly loaded hashtable before saving it.
		updateFontSetting();
		updateColumnSetting();
		updateColorSetting();

		reShapeView();
	}

	/**
	 * Applies bounds to an already packed frame, so it uses setSize rather than only a preferred
	 * size as initViewShape does. A saved location is applied only together with a saved size that
	 * fits.
	 */
	private void reShapeView()
	{
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		// A missing or non-numeric entry makes the view fall back to the 940x400 default at
		// (10,10), as in initViewShape.
		int xLocation;
		int yLocation;
		int width;
		int height;
		try
		{
			xLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
			yLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));

			width = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
			height = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
		}
		catch (NumberFormatException ne)
		{
			ne.printStackTrace();
			xLocation = 10;
			yLocation = 10;
			// Using the screen size fails the strict less-than test below, which is how the
			// 940x400 default is reached.
			width = screenWidth;
			height = screenHeight;
		}

		// Boolean.valueOf is true only for "true", ignoring case, so a missing visible entry hides
		// the view.
		boolean visible = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible")).booleanValue();
		// Saved bounds that fit are applied at once with setSize. Oversized ones give the default
		// size, and the location is reset to (10,10).
		if ((width < screenWidth) && (height < screenHeight))
		{
			// Example on a 1366x768 screen: saved 1200x700 at (30,40) gives that size at that
			// location.
			setSize(width, height);
			setLocation(xLocation, yLocation);
		}
		else
		{
			setPreferredSize(new Dimension(940, 400));
			setSize(940, 400);
			setLocation(10, 10);
		}

		setVisible(visible);
	}
}
