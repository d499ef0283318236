/*
 * Shows one client's combined account summary for the two exchanges labelled KSE and NCEL, with a
 * liquidity panel for each and a grid of per-holding margin rows. The Refresh button, the refresh
 * hook and a background thread all call sendRequestForCombinedMargin. It writes a
 * CombinedAccountRequest to the TCP link, disables refreshing and shows a wait cursor until
 * showClientAccountDetails receives a CombinedAccountResponse, clears the view, refills it and
 * re-enables refreshing. Size, position, font, colour and column widths are kept in a per-user
 * property file through vStore. They are saved on closing and are rebuilt around another folder by
 * changeProfile and selectProfile.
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
import java.text.DecimalFormat;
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
 * Internal-frame view built on RootView, which supplies frame, vStore, popup, scrollPane, vThrd
 * and bThrdRunning. These inherited fields are assigned or read here, so they have to be set up in
 * the order jbInit uses.
 */
public class ClientNewMarginView extends RootView
{
	/**
	 * Captions for the Account Summary table. lblTotal1 is the "Total" column heading and lblTotal
	 * is the "Total" row heading, placed by jbInit at different coordinates.
	 */
	private JLabel lblExchange = new JLabel("Exchange");
	private JLabel lblKSE = new JLabel("KSE");
	private JLabel lblNCEL = new JLabel("NCEL");
	private JLabel lblCashBalance = new JLabel("Cash Balance");
	private JLabel lblPortfolioSold = new JLabel("Portfolio Sold");
	private JLabel lblPortfolioValue = new JLabel("Portfolio Value");
	private JLabel lblProfitLos = new JLabel("Profit/Loss");
	private JLabel lblTotal = new JLabel("Total");
	private JLabel lblTotal1 = new JLabel("Total");
	
	/**
	 * Account Summary cells, one per exchange and column, plus a Total row that
	 * showClientAccountDetails fills with the KSE and NCEL sums. jbInit makes all of them
	 * read-only.
	 */
	protected NumberField txtCashBalKse = new NumberField(25,2,true);
	protected NumberField txtCashBalNcel = new NumberField(25,2,true);
	protected NumberField txtPortFolSoldKse = new NumberField(25,2,true);
	protected NumberField txtPortFolSoldNcel = new NumberField(25,2,true);
	protected NumberField txtPortFolValueKse = new NumberField(25,2,true);
	protected NumberField txtPortFolValueNcel = new NumberField(25,2,true);
	protected NumberField txtprofitLosKse = new NumberField(25,2,true);
	protected NumberField txtprofitLosNcel = new NumberField(25,2,true);
	protected NumberField txtTotalKse = new NumberField(25,2,true);
	protected NumberField txtTotalNcel = new NumberField(25,2,true);
	protected NumberField txtTotalCashBal = new NumberField(25,2,true);
	protected NumberField txtTotalPortfolioSold = new NumberField(25,2,true);
	protected NumberField txtTotalPortfolioValue = new NumberField(25,2,true);
	protected NumberField txtTatalProfitLos = new NumberField(25,2,true);
	protected NumberField txtGrandTotal= new NumberField(25,2,true);
	
	private JLabel lblClient = new JLabel("Client:");
	
	/**
	 * Captions for the KSE liquidity panel. The same captions with a 1 suffix below use identical
	 * coordinates inside the separate NCEL panel.
	 */
	private JLabel lblNetLiquidity = new JLabel("Net Liquidity(Margin)");
	private JLabel lblOpenPosition = new JLabel("Open Position (Exposure)");
	private JLabel lblMarginReq = new JLabel("Margin Required");
	private JLabel lblMarginReqasCash = new JLabel("Margin Required (as cash)");
	private JLabel lblFreeMargin = new JLabel("Free Margin");
	private JLabel lblMarginPerc = new JLabel("Margin Percentage");
	private JLabel lblCashWithdrawalinProcess = new JLabel("Cash Withdrawal (in process)");
	private JLabel lblCashWithdrawalLimit = new JLabel("Cash Withdrawal Limit");
	private JLabel lblCashMarginCall= new JLabel("Cash Margin Call");
	private JLabel lblNetMarginCall = new JLabel("Net Margin Call");
	
	private JLabel lblNetLiquidity1 = new JLabel("Net Liquidity(Margin)");
	private JLabel lblOpenPosition1 = new JLabel("Open Position (Exposure)");
	private JLabel lblMarginReq1 = new JLabel("Margin Required");
	private JLabel lblMarginReqasCash1 = new JLabel("Margin Required (as cash)");
	private JLabel lblFreeMargin1 = new JLabel("Free Margin");
	private JLabel lblMarginPerc1 = new JLabel("Margin Percentage");
	private JLabel lblCashWithdrawalinProcess1 = new JLabel("Cash Withdrawal (in process)");
	private JLabel lblCashWithdrawalLimit1 = new JLabel("Cash Withdrawal Limit");
	private JLabel lblCashMarginCall1= new JLabel("Cash Margin Call");
	private JLabel lblNetMarginCall1 = new JLabel("Net Margin Call");
	
	
	
	private JLabel lblDetailedGridLabel = new JLabel("Portfolio Details ");
	
	/**
	 * KSE liquidity values, filled from the getters of the response whose names contain Equity.
	 */
	protected NumberField txtNetLiquidity = new NumberField(25,2,true);
	protected NumberField txtOpenPosition = new NumberField(25,2,true);
	protected NumberField txtMarginReq = new NumberField(25,2,true);
	protected NumberField txtMarginReqasCash =new NumberField(25,2,true);
	protected NumberField txtFreeMargin =new NumberField(25,2,true);
	protected NumberField txtMarginPerc = new NumberField(25,2,true);
	protected NumberField txtCashWithdrawalinProcess =new NumberField(25,2,true);
	protected NumberField txtCashWithdrawalLimit =new NumberField(25,2,true);
	protected NumberField txtCashMarginCall = new NumberField(25,2,true);
	protected NumberField txtNetMarginCall =new NumberField(25,2,true);

	
	/**
	 * NCEL liquidity values, filled from the getters of the response whose names contain
	 * Commodity, at the same positions as the KSE set.
	 */
	protected NumberField txtNetLiquidity1 = new NumberField(25,2,true);
	protected NumberField txtOpenPosition1 = new NumberField(25,2,true);
	protected NumberField txtMarginReq1 = new NumberField(25,2,true);
	protected NumberField txtMarginReqasCash1 =new NumberField(25,2,true);
	protected NumberField txtFreeMargin1 =new NumberField(25,2,true);
	protected NumberField txtMarginPerc1 = new NumberField(25,2,true);
	protected NumberField txtCashWithdrawalinProcess1 =new NumberField(25,2,true);
	protected NumberField txtCashWithdrawalLimit1= new NumberField(25,2,true);
	protected NumberField txtCashMarginCall1 = new NumberField(25,2,true);
	protected NumberField txtNetMarginCall1 =new NumberField(25,2,true);
	
	/**
	 * Client id sent with each request; when it is empty, sendRequestForCombinedMargin sends
	 * nothing. For CLIENT and MEMBER users jbInit fills it with ApplicationMain.clientId and
	 * disables it.
	 */
	private CharacterField txtClient = new CharacterField(100);
	
	private JButton btnRefresh = new JButton("Refresh");
	
	private DecimalFormat decimalFormat = null;
	
	/**
	 * Link that sendRequestForCombinedMargin writes requests to.
	 */
	private TCPLink tLink = null;

	/**
	 * Grid headings, 22 in all. Their order must match the order in which showClientAccountDetails
	 * adds the 22 row values, and saveColumnProps writes widths in this order. They are also the
	 * keys of the width table, used exactly as written, so " Buy Qty" keeps its leading space.
	 */
	public static final String [] COLUMN_NAMES = 
		{"Exchange", "Share", "Pending Buy",  
		"Pending Sell", "SSO Vol", 
		" Buy Qty",	"Sell Qty",	"S.Sell Qty", "Mkt. Price", "Currency","Conversion Rate", "P/L", 
		 "Exp", "Sellable Hld",	"N. Hld Vol", "Valuation%",	"Maintainance Margin%", 
		 "Mrgn. Req", "Cash Margin%", "Cash Req.", "Rem. Buy Lmt.",	"Rem SSell Lmt"	};
	
	public static final String PROPERTY_FILE_HEADER = "Client Combined Margin JS View Property File";
	/**
	 * Path of the property file; it starts under the user's folder and is replaced by
	 * changeProfile and selectProfile.
	 */
	private String sPropFile;
	private String userName;
	
	/**
	 * The dialogs are built on the same Properties object as vStore and are recreated whenever
	 * vStore is replaced.
	 */
	private ColorDlg colorDlg = null;
	private ColumnDlg columnDlg = null;
	private FontDlg fontDlg = null;

	private Grid marginGrid = null;
	/**
	 * True until the first call to updateAndSaveColumnProps, and again after a profile is selected.
	 * That call saves the loaded widths without reading them back from the grid.
	 */
	private boolean first = true;

	/**
	 * Parsed font, colour and column settings. Each update*Setting method refreshes it from the
	 * property file before applying it to the grid.
	 */
	private ClientNewMarginViewProp cmvProp = null;
	
	/**
	 * Listeners at index 0 (columns), 1 (colours) and 2 (fonts). They are created once and kept,
	 * so profile switches can detach them from the old dialogs and attach them to the new ones.
	 */
	private Object[] popupMenuListners = new Object[3];
	
	/**
	 * This first header object is never used: jbInit replaces it with the grid's own header.
	 */
	private JTableHeader header = null;
	
	/**
	 * All four panels use a null layout, so every child is placed by the setBounds calls in
	 * jbInit.
	 */
	private JPanel accountPanel=new JPanel();
	private JPanel equityPanel=new JPanel();
	private JPanel commodityPanel=new JPanel();
	private JPanel upperPanel=new JPanel();
	
	// auto-refresh interval in milliseconds
	private static int delayTime=90000;
	
	/**
	 * The steps run in order: subscribe, build the UI, size it, pack. Any exception is only
	 * printed and construction continues, and the refresh thread is started even then.
	 */
	public ClientNewMarginView(MainFrame mFrame, String view_Name,TCPLink tcpLink,MessageHandler msgHandler,String userName) 
	{
		super(view_Name);
		this.tLink=tcpLink;	
		frame=mFrame;
		this.userName = userName;
		// For a user "abc" the path is "properties/abc/ClientNewMarginView.properties".
		sPropFile = "properties/" + this.userName + "/ClientNewMarginView.properties";
		try
		{
			msgHandler.subscribeView(this);	
	        jbInit();
	        initViewShape();
	        pack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The thread runs run(), which keeps going while the inherited bThrdRunning flag is true.
		vThrd = new Thread(this);
		vThrd.start();

	}

	/**
	 * Builds the whole view. cmvProp and vStore must exist before the dialogs, which are handed
	 * the store's property file. The listener array must be filled before the
	 * addSaveClosedListener calls, and the grid must exist before updateAllSetting styles it.
	 */
	void jbInit() throws Exception
	{
		cmvProp = new ClientNewMarginViewProp();
				
		vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		// Has to come before the three casts below, which would otherwise pass null elements of
		// the array.
		populateSaveClosedListners();
		
		// The popup gets the three dialogs, a refresh entry bound to this view and a back
		// reference to the view.
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);
		popup.setRootView(this);
		
		// One shared mouse listener is put on both the grid and its scroll pane, so clicks on the
		// empty area below the rows reach it as well.
		RootView.PopupListener listener = new RootView.PopupListener();
        
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		
		marginGrid = new Grid(COLUMN_NAMES);
		marginGrid.setRowSelectionAllowed(false);
		marginGrid.setRequestFocusEnabled(false);
		marginGrid.addMouseListener(listener);
		// Starting font only; updateFontSetting later replaces it with the saved font, passing
		// false as the second argument.
		marginGrid.setGridFont(new Font("Dialog", 0, 13), true);

       
		header   = new JTableHeader();
		header = marginGrid.getTableHeader();
		
		// The sorting listener is added to the header only when ApplicationMain.useColumnSorting
		// is set.
		if(ApplicationMain.useColumnSorting)
		{
			header.addMouseListener(new HeaderListener( marginGrid, header ));
		}
		
		scrollPane = new JScrollPane(marginGrid);
		scrollPane.addMouseListener(listener);
		
		Container contentPane = getContentPane();
		lblNetLiquidity.setFont(new Font("Dialog", Font.BOLD, 10));
	    lblOpenPosition.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginReqasCash.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginReq.setFont(new Font("Dialog", Font.BOLD, 10));
		lblFreeMargin.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginPerc.setFont(new Font("Dialog", Font.BOLD, 10));
		lblCashWithdrawalinProcess.setFont(new Font("Dialog", Font.BOLD, 10));
		lblCashWithdrawalLimit.setFont(new Font("Dialog", Font.BOLD, 10));
		lblCashMarginCall.setFont(new Font("Dialog", Font.BOLD, 10));
		lblNetMarginCall.setFont(new Font("Dialog", Font.BOLD, 10));
	    
		lblNetLiquidity1.setFont(new Font("Dialog", Font.BOLD, 10));
	    lblOpenPosition1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginReqasCash1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginReq1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblFreeMargin1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblMarginPerc1.setFont(new Font("Dialog", Font.BOLD,  10));
		lblCashWithdrawalinProcess1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblCashWithdrawalLimit1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblCashMarginCall1.setFont(new Font("Dialog", Font.BOLD, 10));
		lblNetMarginCall1.setFont(new Font("Dialog", Font.BOLD, 10));
		
		lblClient.setFont(new Font("Dialog", Font.BOLD, 14));
		
		txtClient.setFont(new Font("Dialog", Font.PLAIN, 10));
		// Client and member logins see only their own account, so the id is fixed and cannot be
		// edited.
		if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER){
			txtClient.setText(ApplicationMain.clientId);
			txtClient.setEnabled(false);
		}
		btnRefresh.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Alt+R presses Refresh.
		btnRefresh.setMnemonic(KeyEvent.VK_R);
		btnRefresh.addActionListener
		(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                	sendRequestForCombinedMargin();
                }
            }
		);

		// Summary columns start at x = 75, 205, 335, 465 and 595, 130 apart. Fields are 120 wide,
		// which leaves 10-pixel gaps, and the rows sit at y = 40, 60 and 80.
		lblExchange.setBounds(10,18,70,19);
		lblCashBalance.setBounds(75,18,100, 19);
		lblPortfolioSold.setBounds(205,18,100,19);
		lblPortfolioValue.setBounds(335, 18, 100, 19);
		lblProfitLos.setBounds(465,18,100, 19);
		lblTotal1.setBounds(595,18, 100, 19);
		
		lblKSE.setBounds(10,40,90, 19);
		lblNCEL.setBounds(10, 60, 90, 19);
		lblTotal.setBounds(10, 80, 90, 19);
		
		txtCashBalKse.setBounds(75,40,120,19);
		txtCashBalNcel.setBounds(75,60,120,19);
		
		txtPortFolSoldKse.setBounds(205,40,120,19);
		txtPortFolSoldNcel.setBounds(205,60,120,19);
		
		txtPortFolValueKse.setBounds(335,40,120,19);
		txtPortFolValueNcel.setBounds(335,60,120,19);
		
		txtprofitLosKse.setBounds(465,40,120,19);
		txtprofitLosNcel.setBounds(465,60,120,19);
		
		txtTotalKse.setBounds(595,40,120,19);
		txtTotalNcel.setBounds(595,60,120,19);
		
		txtTotalCashBal.setBounds(75,80,120,19);
		txtTotalPortfolioSold.setBounds(205,80,120,19);
		txtTotalPortfolioValue.setBounds(335,80,120,19);
		txtTatalProfitLos.setBounds(465,80,120,19);
		txtGrandTotal.setBounds(595,80,120,19);
		
		// Both liquidity panels use ten rows from y = 15 to 195 in steps of 20, with 150-wide
		// labels at x = 10 and fields at x = 160.
		lblNetLiquidity.setBounds(10,15,150,19);
		lblOpenPosition.setBounds(10,35,150,19);
		lblMarginReq.setBounds(10,55,150,19);
		lblMarginReqasCash.setBounds(10,75,150,19);
		lblFreeMargin.setBounds(10,95,150,19);
		lblMarginPerc.setBounds(10,115,150,19);
		lblCashWithdrawalinProcess.setBounds(10,135,150,19);
		lblCashWithdrawalLimit.setBounds(10,155,150,19);
		lblCashMarginCall.setBounds(10,175,150,19);
		lblNetMarginCall.setBounds(10,195,150,19);
		
		txtNetLiquidity.setBounds(160,15,120,19);
		txtOpenPosition.setBounds(160,35,120,19);
		txtMarginReq.setBounds(160,55,120,19);
		txtMarginReqasCash.setBounds(160,75,120,19);
		txtFreeMargin.setBounds(160,95,120,19);
		txtMarginPerc.setBounds(160,115,120,19);
		txtCashWithdrawalinProcess.setBounds(160,135,120,19);
		txtCashWithdrawalLimit.setBounds(160,155,120,19);
		txtCashMarginCall.setBounds(160,175,120,19);
		txtNetMarginCall.setBounds(160,195,120,19);
		
		lblNetLiquidity1.setBounds(10,15,150,19);
		lblOpenPosition1.setBounds(10,35,150,19);
		lblMarginReq1.setBounds(10,55,150,19);
		lblMarginReqasCash1.setBounds(10,75,150,19);
		lblFreeMargin1.setBounds(10,95,150,19);
		lblMarginPerc1.setBounds(10,115,150,19);
		lblCashWithdrawalinProcess1.setBounds(10,135,150,19);
		lblCashWithdrawalLimit1.setBounds(10,155,150,19);
		lblCashMarginCall1.setBounds(10,175,150,19);
		lblNetMarginCall1.setBounds(10,195,150,19);
		
		txtNetLiquidity1.setBounds(160,15,120,19);
		txtOpenPosition1.setBounds(160,35,120,19);
		txtMarginReq1.setBounds(160,55,120,19);
		txtMarginReqasCash1.setBounds(160,75,120,19);
		txtFreeMargin1.setBounds(160,95,120,19);
		txtMarginPerc1.setBounds(160,115,120,19);
		txtCashWithdrawalinProcess1.setBounds(160,135,120,19);
		txtCashWithdrawalLimit1.setBounds(160,155,120,19);
		txtCashMarginCall1.setBounds(160,175,120,19);
		txtNetMarginCall1.setBounds(160,195,120,19);
		
		
		// Every number field only displays server data and is never typed into.
		txtCashBalKse.setEditable(false);
		txtCashBalNcel.setEditable(false);
		
		txtPortFolSoldKse.setEditable(false);
		txtPortFolSoldNcel.setEditable(false);
		
		txtPortFolValueKse.setEditable(false);
		txtPortFolValueNcel.setEditable(false);
		
		txtprofitLosKse.setEditable(false);
		txtprofitLosNcel.setEditable(false);
		
		txtTotalKse.setEditable(false);
		txtTotalNcel.setEditable(false);
		
		txtTotalCashBal.setEditable(false);
		txtTotalPortfolioSold.setEditable(false);
		txtTotalPortfolioValue.setEditable(false);
		txtTatalProfitLos.setEditable(false);
		txtGrandTotal.setEditable(false);
		
		txtNetLiquidity.setEditable(false);
		txtOpenPosition.setEditable(false);
		txtMarginReqasCash.setEditable(false);
		txtMarginReq.setEditable(false);
		txtFreeMargin.setEditable(false);
		txtMarginPerc.setEditable(false);
		txtCashWithdrawalinProcess.setEditable(false);
		txtCashWithdrawalLimit.setEditable(false);
		txtCashMarginCall.setEditable(false);
		txtNetMarginCall.setEditable(false);
		
		txtNetLiquidity1.setEditable(false);
		txtOpenPosition1.setEditable(false);
		txtMarginReqasCash1.setEditable(false);
		txtMarginReq1.setEditable(false);
		txtFreeMargin1.setEditable(false);
		txtMarginPerc1.setEditable(false);
		txtCashWithdrawalinProcess1.setEditable(false);
		txtCashWithdrawalLimit1.setEditable(false);
		txtCashMarginCall1.setEditable(false);
		txtNetMarginCall1.setEditable(false);
		
		// The client box and Refresh sit to the right of the summary panel, which ends at x = 5 +
		// 725 = 730.
		lblClient.setBounds(740,15,60,19);
		txtClient.setBounds(810,15,80,19);
		btnRefresh.setBounds(810,43,80,25);
		
		accountPanel.setLayout(null);		
		
		accountPanel.add(lblExchange);
		accountPanel.add(lblCashBalance);
		accountPanel.add(lblPortfolioSold);
		accountPanel.add(lblPortfolioValue);
		accountPanel.add(lblProfitLos);
		accountPanel.add(lblTotal1);
		
		accountPanel.add(lblKSE);
		accountPanel.add(lblNCEL);
		
		accountPanel.add(txtCashBalKse);
		accountPanel.add(txtCashBalNcel);
		
		accountPanel.add(txtPortFolSoldKse);
		accountPanel.add(txtPortFolSoldNcel);
		
		accountPanel.add(txtPortFolValueKse);
		accountPanel.add(txtPortFolValueNcel);
		
		accountPanel.add(txtprofitLosKse);
		accountPanel.add(txtprofitLosNcel);
		
		accountPanel.add(txtTotalKse);
		accountPanel.add(txtTotalNcel);
		
		accountPanel.add(lblTotal);
		accountPanel.add(txtTotalCashBal);
		accountPanel.add(txtTotalPortfolioSold);
		accountPanel.add(txtTotalPortfolioValue);
		accountPanel.add(txtTatalProfitLos);
		accountPanel.add(txtGrandTotal);
		equityPanel.setLayout(null);
		
		equityPanel.add(lblNetLiquidity, null);
		equityPanel.add(lblOpenPosition, null);
		equityPanel.add(lblMarginReqasCash, null);
		equityPanel.add(lblMarginReq, null);
		equityPanel.add(lblFreeMargin, null);
		equityPanel.add(lblMarginPerc, null);
		equityPanel.add(lblCashWithdrawalinProcess, null);
		equityPanel.add(lblCashWithdrawalLimit, null);
		equityPanel.add(lblCashMarginCall, null);
		equityPanel.add(lblNetMarginCall, null);

		equityPanel.add(txtNetLiquidity, null);
		equityPanel.add(txtOpenPosition, null);
		equityPanel.add(txtMarginReqasCash, null);
		equityPanel.add(txtMarginReq, null);
		equityPanel.add(txtFreeMargin, null);
		equityPanel.add(txtMarginPerc, null);
		equityPanel.add(txtCashWithdrawalinProcess, null);
		equityPanel.add(txtCashWithdrawalLimit, null);
		equityPanel.add(txtCashMarginCall, null);
		equityPanel.add(txtNetMarginCall, null);
	
		commodityPanel.setLayout(null);

		commodityPanel.add(lblNetLiquidity1, null);
		commodityPanel.add(lblOpenPosition1, null);
		commodityPanel.add(lblMarginReqasCash1, null);
		commodityPanel.add(lblMarginReq1, null);
		commodityPanel.add(lblFreeMargin1, null);
		commodityPanel.add(lblMarginPerc1, null);
		commodityPanel.add(lblCashWithdrawalinProcess1, null);
		commodityPanel.add(lblCashWithdrawalLimit1, null);
		commodityPanel.add(lblCashMarginCall1, null);
		commodityPanel.add(lblNetMarginCall1, null);

		commodityPanel.add(txtNetLiquidity1, null);
		commodityPanel.add(txtOpenPosition1, null);
		commodityPanel.add(txtMarginReqasCash1, null);
		commodityPanel.add(txtMarginReq1, null);
		commodityPanel.add(txtFreeMargin1, null);
		commodityPanel.add(txtMarginPerc1, null);
		commodityPanel.add(txtCashWithdrawalinProcess1, null);
		commodityPanel.add(txtCashWithdrawalLimit1, null);
		commodityPanel.add(txtCashMarginCall1, null);
		commodityPanel.add(txtNetMarginCall1, null);
		
		// The summary is 725×115 at the top. The two liquidity panels sit side by side at y = 125,
		// each 295×230, with a 20-pixel gap between x = 300 and x = 320. The grid caption follows
		// at y = 365, below their bottom edge at 355.
		accountPanel.setBounds(5,5,725,115);		
		Border account = BorderFactory.createLineBorder(Color.GRAY, 2);
	    TitledBorder accountBorder = new TitledBorder(account, "Account Summary", TitledBorder.LEFT, TitledBorder.TOP);
	    accountPanel.setBorder(accountBorder);
	    
	    equityPanel.setBounds(5, 125, 295, 230);
	    Border equity = BorderFactory.createLineBorder(Color.GRAY, 2);
	    TitledBorder equityBorder = new TitledBorder(equity, "Acount Liquidity (KSE)", TitledBorder.LEFT, TitledBorder.TOP);
	    equityPanel.setBorder(equityBorder);
		
	    commodityPanel.setBounds(320, 125, 295, 230);
	    Border commodity = BorderFactory.createLineBorder(Color.GRAY, 2);
	    TitledBorder commodityBorder = new TitledBorder(commodity, "Acount Liquidity (NCEL)", TitledBorder.LEFT, TitledBorder.TOP);
	    commodityPanel.setBorder(commodityBorder);
	    
	    lblDetailedGridLabel.setFont(new Font("Dialog", Font.BOLD, 15));
	    lblDetailedGridLabel.setBounds(10, 365, 300, 20);
	    
		upperPanel.setLayout(null);
		// Height 390 leaves room for the caption, which ends at 365 + 20 = 385.
		upperPanel.setPreferredSize(new Dimension(1000, 390));
		upperPanel.add(accountPanel, null);
		upperPanel.add(equityPanel, null);
		upperPanel.add(commodityPanel, null);
		upperPanel.add(lblDetailedGridLabel, null);
		upperPanel.add(lblClient, null);
		upperPanel.add(txtClient, null);
		upperPanel.add(btnRefresh, null);
		
	
		// The upper panel keeps its preferred height and the scrolling grid takes all remaining
		// space.
		contentPane.setLayout(new BorderLayout());
		contentPane.add("North", upperPanel);
		contentPane.add("Center", scrollPane);
		// Applies the saved font, colours, columns and shape. Its column step sees first == true,
		// so it saves the loaded widths rather than reading them from the grid.
		updateAllSetting();
	}
	
	
	/**
	 * Reloads font settings from the current property file and applies them to the grid only;
	 * labels and fields keep their fixed fonts.
	 */
	private void updateFontSetting()
	{
		cmvProp.setFontProps(vStore.getPropertyFile());
		marginGrid.setGridFont(cmvProp.getFnt(),false);
		repaint();
	}
	
	/**
	 * The column step has to run after cmvProp exists. initViewShape runs here and again in the
	 * constructor, where pack() then uses the preferred size.
	 */
	private void updateAllSetting()
	{
		updateFontSetting();
		updateColorSetting();
		updateColumnSetting();
		initViewShape();
	}
	
	/**
	 * Shows the view, wipes the old data, and then fills the summary, both liquidity panels and
	 * the grid from one response. Numbers are shown with Double.toString, so 1250.75 shows as
	 * "1250.75" and 12345678.0 as "1.2345678E7". Finally it undoes the busy state set by
	 * sendRequestForCombinedMargin.
	 */
	public void showClientAccountDetails(CombinedAccountResponse combinedAccountResponse)
	{
		System.out.println("combinedAccountResponse recieved  ");
		this.setVisible(true);
		// rowsData may be null, and then the grid stays empty after the clear below.
		AccountDetailsData[] rowsData= combinedAccountResponse.getrows();
		// Clearing first means no value from a previous client stays on screen if a field is not
		// set again.
		removeAllElements();
		
		//Account Details
		txtCashBalKse.setText(Double.toString(combinedAccountResponse.getEquityCashBalance()));
		txtCashBalNcel.setText(Double.toString(combinedAccountResponse.getCommodityCashBalance()));
		
		txtPortFolSoldKse.setText(Double.toString(combinedAccountResponse.getEquityPortfolioSold()));
		txtPortFolSoldNcel.setText(Double.toString(combinedAccountResponse.getCommodityPortfolioSold()));
		
		txtPortFolValueKse.setText(Double.toString(combinedAccountResponse.getEquityPortfolioValue()));
		txtPortFolValueNcel.setText(Double.toString(combinedAccountResponse.getCommodityPortfolioValue()));
		
		txtprofitLosKse.setText(Double.toString(combinedAccountResponse.getEquityProfitLos()));
		txtprofitLosNcel.setText(Double.toString(combinedAccountResponse.getCommodityProfitLos()));
		
		txtTotalKse.setText(Double.toString(combinedAccountResponse.getEquityTotal()));
		txtTotalNcel.setText(Double.toString(combinedAccountResponse.getCommodityTotal()));
		
		// Totals are summed here rather than taken from the response, e.g. KSE cash 1000.5 plus
		// NCEL cash 250.25 shows 1250.75.
		double totalCashBalance=combinedAccountResponse.getEquityCashBalance() + combinedAccountResponse.getCommodityCashBalance();
		txtTotalCashBal.setText(Double.toString(totalCashBalance));
		txtTotalPortfolioSold.setText(Double.toString(combinedAccountResponse.getEquityPortfolioSold() + combinedAccountResponse.getCommodityPortfolioSold()));
		txtTotalPortfolioValue.setText(Double.toString(combinedAccountResponse.getEquityPortfolioValue() +  combinedAccountResponse.getCommodityPortfolioValue()));
		txtTatalProfitLos.setText(Double.toString(combinedAccountResponse.getEquityProfitLos() +	  combinedAccountResponse.getCommodityProfitLos()));
		txtGrandTotal.setText(Double.toString(combinedAccountResponse.getEquityTotal() + combinedAccountResponse.getCommodityTotal()));
		
	    
		// Equity Details
		txtNetLiquidity.setText(Double.toString(combinedAccountResponse.getNetLiquidityEquity()));
		txtOpenPosition.setText(Double.toString(combinedAccountResponse.getOpenPositionEquity()));
		txtMarginReqasCash.setText(Double.toString(combinedAccountResponse.getEquityMarginRequiredAsCash()));
		txtMarginReq.setText(Double.toString(combinedAccountResponse.getEquityMarginRequired()));
		txtFreeMargin.setText(Double.toString(combinedAccountResponse.getEquityFreeMargin()));
		txtMarginPerc.setText(Double.toString(combinedAccountResponse.getEquityMarginPerc()));
		txtCashWithdrawalinProcess.setText(Double.toString(combinedAccountResponse.getEquityCashWithdrawalinProcess()));
		txtCashWithdrawalLimit.setText(Double.toString(combinedAccountResponse.getEquityCashWithdrawal()));
		txtCashMarginCall.setText(Double.toString(combinedAccountResponse.getEquityCashMarginCall()));
		txtNetMarginCall.setText(Double.toString(combinedAccountResponse.getEquityNetMarginCall()));
		
		// Commodity Details
		txtNetLiquidity1.setText(Double.toString(combinedAccountResponse.getNetLiquidityCommodity()));
		txtOpenPosition1.setText(Double.toString(combinedAccountResponse.getOpenPositionCommodity()));
		txtMarginReqasCash1.setText(Double.toString(combinedAccountResponse.getCommodityMarginRequiredAsCash()));
		txtMarginReq1.setText(Double.toString(combinedAccountResponse.getCommodityMarginRequired()));
		txtFreeMargin1.setText(Double.toString(combinedAccountResponse.getCommodityFreeMargin()));
		txtMarginPerc1.setText(Double.toString(combinedAccountResponse.getCommodityMarginPerc()));
		txtCashWithdrawalinProcess1.setText(Double.toString(combinedAccountResponse.getCommodityCashWithdrawalinProcess()));
		txtCashWithdrawalLimit1.setText(Double.toString(combinedAccountResponse.getCommodityCashWithdrawal()));
		txtCashMarginCall1.setText(Double.toString(combinedAccountResponse.getCommodityCashMarginCall()));
		txtNetMarginCall1.setText(Double.toString(combinedAccountResponse.getCommodityNetMarginCall()));
		
		
		
		if(rowsData != null)
		{
			Object[] objects = null;
	      	for(int i=0;i<rowsData.length;i++)
	      	{	        						      		
	        	// Null entries in the array are skipped, so the grid can have fewer rows than the
	        	// array length.
	        	if (rowsData[i] != null)
	        	{
		        	// The 22 values are added in COLUMN_NAMES order. Currency is turned into a
		        	// string, and the valuation and maintenance margin values get a "%" suffix,
		        	// e.g. 50.0 becomes "50.0%", so those three cells hold text.
		        	ArrayList row = new ArrayList(22);
		        	row.add(rowsData[i].getExchange());
		        	row.add(rowsData[i].getSymbol());
		        	row.add(rowsData[i].getBoVolume());
		        	row.add(rowsData[i].getSoVolume());
		        	row.add(rowsData[i].getSsoVolume());
		        	
		        	row.add(rowsData[i].getBtVolume());
		        	row.add(rowsData[i].getStVolume());
		        	row.add(rowsData[i].getSstVolume());
		        	
		        	row.add(rowsData[i].getMktPrice());
		        	row.add(rowsData[i].getTrdInCurrency()+"");
		        	row.add(rowsData[i].getConversionRate());
		        	
		        	row.add(rowsData[i].getProfitLoss());
		        	row.add(rowsData[i].getExposure());
		        	row.add(rowsData[i].getSellableHold());
		        	row.add(rowsData[i].getNetHldVolume());
		        	row.add(rowsData[i].getValuationPerc()+"%");
		        	row.add(rowsData[i].getLongMargPerc()+"%");
		        	row.add(rowsData[i].getMarginReq());
		        	row.add(rowsData[i].getLongCash());
		        	row.add(rowsData[i].getCashReq());
		        	row.add(rowsData[i].getRemBuyLmt());
		        	row.add(rowsData[i].getRemShortSelLmt());

		        	marginGrid.addRecord(new GridData(row));
		       }
	      	}// for
      	}
      	// Rows were removed straight from the model's data vector and added with addRecord, so one
      	// table-changed event is fired to redraw the whole grid.
      	marginGrid.tableChanged(new TableModelEvent(marginGrid.getModel()));
		repaint();
		// Only this method re-enables refreshing after a request. If no response arrives, the
		// button and menu entry stay disabled.
		btnRefresh.setEnabled(true);
		this.popup.enableRefreshMenu();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
	}
	
	/**
	 * Reads the saved bounds. A missing key gives Integer.parseInt(null), and a non-numeric value
	 * also throws NumberFormatException; both fall back to 940×400 at (10,10). Only the preferred
	 * size is set, so the size takes effect when pack() runs.
	 */
	private void initViewShape()
    {
		try
		{
			int screenWidth = (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth());
	        int screenHeight = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight());
	        
	        int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
	        int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
	        int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
	        int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
	        
	        setMinimumSize(new Dimension(940,400));
	        
	        // Width and height must both be strictly smaller than the screen. On a 1920×1080
	        // screen a saved width of 1920 falls back to 940×400.
	        if( ( width < screenWidth) && ( height < screenHeight) )
			{
				setPreferredSize(new Dimension(width,height));
			}
			else
			{
				setPreferredSize(new Dimension(940,400));
			}
			
	        // Only upper limits are checked, so negative saved coordinates are used as they are.
	        if( (x < screenWidth) && (y < screenHeight) )
			{
				setLocation(x,y);
			}
			else
			{
				setLocation(10,10);
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			setPreferredSize(new Dimension(940,400));
			setLocation(10,10);
		}
    }
	
	/**
	 * Reads the current column widths from the grid (first is false by now) and the frame bounds
	 * into the property file, writes it out, and then lets MainFrame select its message view.
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		updateAndSaveColumnProps();
		updateCoordinateProps();	
		vStore.saveProperties();
		((MainFrame)frame).selectMsgView();
	}
	
	
	/**
	 * Refresh hook from RootView; it behaves the same as pressing Refresh.
	 */
	@Override
	public void refreshData()
	{
		sendRequestForCombinedMargin();
	}

	/**
	 * Values are stored as decimal strings, the form initViewShape and reShapeView parse back with
	 * Integer.parseInt.
	 */
	private void updateCoordinateProps() 
	{
		Rectangle bounds = this.getBounds();		
		vStore.getPropertyFile().setProperty("xLocation", ""+ bounds.x);
		vStore.getPropertyFile().setProperty("yLocation", ""+ bounds.y);
		vStore.getPropertyFile().setProperty("width", ""+ bounds.width);
		vStore.getPropertyFile().setProperty("height", ""+ bounds.height);
	}
	
	/**
	 * Making Refresh the default button lets Enter send a request. Users other than CLIENT and
	 * MEMBER get focus in the client box so they can type an id.
	 */
	@Override
	void this_internalFrameActivated(InternalFrameEvent e)
	{
		btnRefresh.requestFocusInWindow();
		this.getRootPane().setDefaultButton(btnRefresh);
		
	   if(!(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER))
	   {
		   txtClient.requestFocusInWindow();
	   }
	}
	
	/**
	 * Loads column settings from the file, saves the widths, and then shows the chosen columns
	 * with the widths kept in cmvProp's table.
	 */
	private void updateColumnSetting()
	{
		cmvProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		marginGrid.showColumns(cmvProp.getColumns(), cmvProp.getHashtable());
		repaint();
	}
	
	/**
	 * On the first call after loading or selecting a profile, the grid still shows earlier widths,
	 * so it is not read. Later calls copy the grid's live widths into the table before saving.
	 */
	private void updateAndSaveColumnProps() 
	{
		if (!first)
		{
			marginGrid.updateColumnsWidths(cmvProp.getHashtable());
		}
		saveColumnProps(cmvProp.getHashtable());
		first = false;
	}
	
	/**
	 * Writes one entry per heading, each followed by "|", with "null" where no width is known. If
	 * only Exchange=60 and Share=80 are known, the value is "60|80|null|…|" with 22 entries.
	 */
	private void saveColumnProps(Hashtable hashtable) 
	{
		String columnWidth;
		String widths = "";
		for (int i = 0; i < COLUMN_NAMES.length; i++)
		{
			columnWidth = (String)hashtable.get(COLUMN_NAMES[i]);
			if (columnWidth == null)
				widths += "null|";
			else
				widths += columnWidth + "|";			
		}
		vStore.getPropertyFile().setProperty("ColumnWidths",widths); 
	}
	
	
	/**
	 * Focus goes to the client box whenever the view is shown.
	 */
	@Override
	void this_componentShown(ComponentEvent arg0) 
	{
		txtClient.requestFocusInWindow();
	}

	/**
	 * Sleeps before each check, so the first automatic request comes 90 seconds after
	 * construction. Requests are sent only while the view is on screen. Every exception, including
	 * an interrupted sleep, is swallowed and the loop carries on, so it stops only when
	 * bThrdRunning is false.
	 */
	@SuppressWarnings("static-access")
	public void run()
	{
		while (bThrdRunning)
		{
			try
			{
				System.out.println("Thread is sleeping " + this.isShowing() );
				Thread.sleep(delayTime);				
				if (this.isShowing())
				{					
					sendRequestForCombinedMargin();					
				}
				
			}			
			catch (Exception e) {}
		}	
	}
	
	/**
	 * Each listener forwards its dialog's save-and-close event to the matching this_save* method.
	 * They are kept in the array so the same instances can be removed later.
	 */
	private void populateSaveClosedListners() 
	{
		
		
		popupMenuListners[0] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent evt)
			{
				this_saveColumnProps(evt);
			}
		};
		
		popupMenuListners[1] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent evt)
			{
				this_saveColorProps(evt);
			}
		};
		
		popupMenuListners[2] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent evt)
			{
				this_saveFontProps(evt);
			}
		};
		
		
	}
	
	/**
	 * Re-reads all column settings from the property file and applies them to the grid.
	 */
	void this_saveColumnProps(SaveClosedEvent evt) 
	{
		updateColumnSetting();
	}
	
	void this_saveColorProps(SaveClosedEvent evt) 
	{
		updateColorSetting();
	}
	
	void this_saveFontProps(SaveClosedEvent evt) 
	{
		updateFontSetting();
	}	
	
	/**
	 * Copies the five saved colours (cell background and text, header background and text, grid
	 * lines) into the grid and repaints.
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
	 * Sends nothing while the client box is empty. After a successful write it disables Refresh
	 * and the refresh menu entry and shows a wait cursor until a response is displayed. If
	 * writeData throws, the exception is only printed and the controls stay enabled, because the
	 * disabling steps come after the write.
	 */
	public void sendRequestForCombinedMargin()
	{
		try
		{
			if(!(txtClient.getText().equals("")))
			{
				Boolean isMobile=false;
				// The third request argument is true only for TRADER logins.
				if (ApplicationMain.userType == LoginConfirmation.TRADER)
				{
					isMobile=true;
				}			
				tLink.writeData(new CombinedAccountRequest(txtClient.getText(),1,isMobile));
				btnRefresh.setEnabled(false);
				this.popup.disableRefreshMenu();
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		}
		catch (Exception e)
		{
			System.out.println("sendRequestForCombinedMargin(): " + e);
		}		
	}
	
	/**
	 * Removes the rows straight from the GridModel's data vector without firing an event, so the
	 * caller has to fire tableChanged afterwards. It also blanks all 35 number fields.
	 */
	private void removeAllElements()
	{
		((GridModel)marginGrid.getModel()).getRowsData().removeAllElements();
		//Account Details
		txtCashBalKse.setText("");
		txtCashBalNcel.setText("");
		txtPortFolSoldKse.setText("");
		txtPortFolSoldNcel.setText("");
		txtPortFolValueKse.setText("");
		txtPortFolValueNcel.setText("");
		txtprofitLosKse.setText("");
		txtprofitLosNcel.setText("");
		txtTotalKse.setText("");
		txtTotalNcel.setText("");
		txtTotalCashBal.setText("");
		txtTotalPortfolioSold.setText("");
		txtTotalPortfolioValue.setText("");		
		txtTatalProfitLos.setText("");
		txtGrandTotal.setText("");

		// Equity Details
		txtNetLiquidity.setText("");
		txtOpenPosition.setText("");
		txtMarginReqasCash.setText("");
		txtMarginReq.setText("");
		txtFreeMargin.setText("");
		txtMarginPerc.setText("");
		txtCashWithdrawalinProcess.setText("");
		txtCashWithdrawalLimit.setText("");
		txtCashMarginCall.setText("");
		txtNetMarginCall.setText("");
		
		// Commodity Details
		txtNetLiquidity1.setText("");
		txtOpenPosition1.setText("");
		txtMarginReqasCash1.setText("");
		txtMarginReq1.setText("");
		txtFreeMargin1.setText("");
		txtMarginPerc1.setText("");
		txtCashWithdrawalinProcess1.setText("");
		txtCashWithdrawalLimit1.setText("");
		txtCashMarginCall1.setText("");
		txtNetMarginCall1.setText("");
											
	}




/**
 * Copies the current settings into a new profile folder and switches to it. sPropFile is pointed
 * at the new path first, then the current widths and bounds are written into the old store, saved
 * under that path and loaded back as the new store. The dialogs and popup are rebuilt on the new
 * file. No update*Setting method runs, so the grid keeps its present look, which matches what was
 * just saved.
 */
@SuppressWarnings("static-access")
public void changeProfile(String profileFolderName) 
{
	
	sPropFile = "properties/" + profileFolderName + "/ClientNewMarginView.properties";
	updateAndSaveColumnProps();
	updateCoordinateProps();
	// Saving has to happen before the new PropertyStore is built from the same path, so the new
	// store reads the values just written.
	vStore.saveProperty(sPropFile);
	vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
	popup = null;
	// The shared listeners are detached before the dialog references are replaced, so the old
	// dialogs stop calling back into this view.
	columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
	colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
	fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	fontDlg = null;
	colorDlg = null;
	columnDlg = null;
	cmvProp = null;
	cmvProp = new ClientNewMarginViewProp();
	columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
	colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
	fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
	popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
	popup.addRefreshMenu(this);
	popup.setRootView(this);
	columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
	colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
	fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	
}




/**
 * Switches to another profile's saved settings without saving the current ones. The store, parsed
 * settings, dialogs and popup are rebuilt for the new folder, and then the font, columns, colours
 * and window shape are applied from it.
 */
@SuppressWarnings("static-access")
public void selectProfile(String profileFolderName) 
{	
	popup = null;
	columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
	fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
	fontDlg = null;
	colorDlg = null;
	columnDlg = null;
	cmvProp = null;
	vStore = null;
	cmvProp = new ClientNewMarginViewProp();
	sPropFile = "properties/" + profileFolderName + "/ClientNewMarginView.properties";
	vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
	columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
	colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
	fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
	popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
	popup.addRefreshMenu(this);
	popup.setRootView(this);
	columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
	colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
	fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	updateFontSetting();
	// Makes updateColumnSetting save the newly loaded widths rather than overwrite them with the
	// old profile's widths still shown in the grid.
	first = true;
	updateColumnSetting();
	updateColorSetting();
	reShapeView();
}




/**
 * Applies the selected profile's saved size, position and visibility. Like initViewShape, a
 * missing or non-numeric value falls back to 940x400 at (10,10).
 */
private void reShapeView()
{
	try
	{
	int screenWidth = (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth());
    int screenHeight = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight());
    
    int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
    int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
    int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
    int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
    // Boolean.valueOf gives true only for "true" in any letter case, so a missing or other value
    // hides the view.
    boolean visibilty = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
       
    if( ( width < screenWidth) && ( height < screenHeight) )
	{
		// The frame is already laid out, so the size is set directly; a preferred size would only
		// take effect on the next pack().
		setSize(width, height);
		setLocation(x,y);
	}
	else
	{
		setPreferredSize(new Dimension(940,400));
		setSize(940, 400);
		setLocation(10,10);
	} 
    // This is skipped on the NumberFormatException path, so a bad number leaves visibility as it
    // was.
    setVisible(visibilty);
	}
	catch (NumberFormatException e)
	{
		e.printStackTrace();
		setPreferredSize(new Dimension(940,400));
		setSize(940, 400);
		setLocation(10,10);
	}
}
}
