/*
 * Shows one client's margin position in an internal frame: requestMargin sends a request for the
 * typed client code over the TCP link, and showMargin takes the reply and fills three one-row
 * summary grids plus a per-symbol detail grid that ends in a total row. Window bounds and grid
 * colours come from a properties file held in vStore, whose path is built from the user name and
 * later from a profile name. requestMargin disables the Refresh button and menu and sets a wait
 * cursor; showMargin or enableRefreshButton puts them back. A single stored save-closed listener
 * reapplies colours after the colour dialog saves, and both profile methods move that listener to
 * the rebuilt dialog.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.MarginData;
import pk.com.obbemex.messages.MarginRequest;
import pk.com.obbemex.messages.MarginResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class ClientMarginViewFormat2 extends RootView {

	/**
	 * The order of these headers must match the order in which showMargin adds values to the cash
	 * row.
	 */
	public static final String[] CASH_COLUMNS = {
					"    Cash Bal.    ", "    Mark-To-Mark    ", "    Blocked    ", 
					"    Un-blocked    ", "    Custody    ", "   Avail. Margin   "};

	public static final String[] UTIL_COLUMNS = {
					"    Provisional     ", "    Pending Orders     ", "         Total         "};

	public static final String[] AVAIL_COLUMNS = {
					"     Exp. Allowed     ", "     Available %     "};

	public static final String[] DETAIL_COLUMNS =	{
					"Symbol", "Day Trade", "Custody", "Pending Orders", "Provisional",
					"Available Bal.", "Blocked Bal.", "Market Rate", "Value"};

	public static final String  PROPERTY_FILE_HEADER = "Client Margin View Formate 2 Property File";
	
	/**
	 * Rebuilt by changeProfile and selectProfile, so it does not always point at the login user's
	 * folder.
	 */
	private String sPropFile;

	private ColorDlg colorDlg = null;
	private ClientMarginViewPropFormat2 cmvProp ;

	private Grid cashGrid = null;
	private Grid utilGrid = null;
	private Grid availGrid = null;
	private Grid detailGrid = null;

	private JPanel flowPanel1 = new JPanel();
	private JPanel flowPanel2 = new JPanel();
	private JPanel summaryPanel = new JPanel();
	private JLabel lblClient = new JLabel("   Client:");
	private CharacterField txtClient = new CharacterField(100);
	private JButton btnRefresh = new JButton("Refresh");

	private TCPLink tLink = null;
	private MainFrame frame = null;

	private JTableHeader header = null;

	private String userName;
    
    /**
     * Holds the one SaveClosedListener instance so the same object can be removed from the old
     * ColorDlg and added to the new one when the profile changes.
     */
    private Object[] popupMenuListners = new Object[1];

	public ClientMarginViewFormat2(MainFrame frame, String title, TCPLink tLink, MessageHandler handler,
			String userName){

		super(title);

		this.tLink = tLink;
		this.frame = frame;
		this.userName = userName;
		// For example, a user name of abc gives properties/abc/clientmargin2.properties.
		sPropFile = "properties/" + userName + "/clientmargin2.properties";

		// Any exception here is only printed, so construction finishes even if jbInit fails
		// partway and leaves the view partly built.
		try {

			handler.subscribeView(this);
			jbInit();
			initViewShape();
			pack();

		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception{

		// cmvProp and vStore must exist before ColorDlg is created and before updateColorSetting
		// runs further down.
		cmvProp = new ClientMarginViewPropFormat2();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true,
				vStore.getPropertyFile());
        // Fills popupMenuListners[0], which the next line reads.
        populateSaveClosedListners();
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.addRefreshMenu(this);
		popup.setRootView(this);

		// This one listener instance is attached to every grid and scroll pane below.
		RootView.PopupListener popupListener = new RootView.PopupListener();

		/* First Grid : Displays Cash Margin Details */

		cashGrid = new Grid(CASH_COLUMNS);
		cashGrid.setRowSelectionAllowed(false);
		cashGrid.setRequestFocusEnabled(false);
		cashGrid.addMouseListener(popupListener);
		cashGrid.getGridCellRenderer().setMaxFractionDigits(2);
		cashGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);

		JScrollPane scrollPane1 = new JScrollPane(cashGrid);
		// Scroll bars are turned off and the height is fixed because each summary grid gets only
		// the single row that showMargin adds.
		scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane1.setPreferredSize(new Dimension(650,45));
		scrollPane1.addMouseListener(popupListener);

		/* Second Grid : Displays Utilization Details */

		utilGrid = new Grid(UTIL_COLUMNS);
		utilGrid.setRowSelectionAllowed(false);
		utilGrid.setRequestFocusEnabled(false);
		utilGrid.addMouseListener(popupListener);
		utilGrid.getGridCellRenderer().setMaxFractionDigits(2);
		utilGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);

		JScrollPane scrollPane2 = new JScrollPane(utilGrid);
		scrollPane2.setPreferredSize(new Dimension(450,45));
		scrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane2.addMouseListener(popupListener);

		/* Third Grid : Displays Available Cash Information */

		availGrid = new Grid(AVAIL_COLUMNS);
		availGrid.setRowSelectionAllowed(false);
		availGrid.setRequestFocusEnabled(false);
		availGrid.addMouseListener(popupListener);
		availGrid.getGridCellRenderer().setMaxFractionDigits(2);
		availGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);

		JScrollPane scrollPane3 = new JScrollPane(availGrid);
		scrollPane3.addMouseListener(popupListener);
		scrollPane3.setPreferredSize(new Dimension(300,45));
		scrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		/* Main Grid : Main data Grid for showing Individual Stock Information */

		detailGrid = new Grid(DETAIL_COLUMNS);
		detailGrid.setRowSelectionAllowed(false);
		detailGrid.setRequestFocusEnabled(false);
		detailGrid.addMouseListener(popupListener);
		detailGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);

        header = new JTableHeader();
		header = detailGrid.getTableHeader();
        // Click-to-sort on the detail grid header is wired only when the application-wide flag is
        // set.
        if(ApplicationMain.useColumnSorting == true){
            header.addMouseListener(new HeaderListener(detailGrid,header));
        }
        
		scrollPane = new JScrollPane(detailGrid);
		scrollPane.addMouseListener(popupListener);

		// Runs after all four grids exist, because it sets colours on each of them.
		updateColorSetting();

		Container contentPane = getContentPane();

		lblClient.setFont(new Font("Dialog", Font.BOLD, 12));
		txtClient.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Client and member logins are limited to their own client id, so the field is filled and
        // locked; other user types type a client code.
        if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER){        
            txtClient.setText(ApplicationMain.clientId);
            txtClient.setEnabled(false);
        }
		btnRefresh.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnRefresh.setMnemonic(KeyEvent.VK_R);

		btnRefresh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				requestMargin();
			}
		});

		flowPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		flowPanel1.add(scrollPane1, null);
		flowPanel1.add(lblClient, null);
		flowPanel1.add(txtClient, null);
		flowPanel1.add(btnRefresh, null);

		flowPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		flowPanel2.add(scrollPane2, null);
		flowPanel2.add(scrollPane3, null);
        
		summaryPanel.setLayout(new BorderLayout());
		summaryPanel.add("North",flowPanel1);
		summaryPanel.add("South",flowPanel2);

		contentPane.setLayout(new BorderLayout());
		contentPane.add("North", summaryPanel);
		contentPane.add("Center", scrollPane);

	}

	/**
	 * Stored bounds are used only if they parse and fit the screen. A missing key makes
	 * Integer.parseInt receive null and throw NumberFormatException, so the catch gives 825x250 at
	 * (10,10). Size is kept only when both width and height are below the screen size. On a
	 * 1366x768 screen, a stored 1400x600 becomes 825x250. The location test checks only the upper
	 * limits.
	 */
	private void initViewShape() {

		try {

			int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

			setMinimumSize(new Dimension(825,250));

			if (width < screenWidth && height < screenHeight)
				setPreferredSize(new java.awt.Dimension(width, height));
			else
				setPreferredSize(new java.awt.Dimension(825, 250));

			if(xLocation < screenWidth && yLocation < screenHeight)
				setLocation(xLocation, yLocation);
			else
				setLocation(10 , 10);

		} catch (NumberFormatException _nfe) {

			_nfe.printStackTrace();
			setPreferredSize(new java.awt.Dimension(825, 250));
			setLocation(10 , 10);

		}
	}

	/**
	 * An empty client code sends nothing and leaves the controls enabled. The controls are
	 * disabled only after writeData returns; if it throws, the exception is printed and they stay
	 * usable.
	 */
	public void requestMargin(){

		try {

			if(txtClient.getText().equals(""))
				return;

			tLink.writeData(new MarginRequest(1, txtClient.getText(), 1));

			btnRefresh.setEnabled(false);
			popup.disableRefreshMenu();

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		} catch (Exception e) {
			System.out.println("requestMargin():" + e);
		}

	}
	
	/**
	 * All four grid models are cleared first, so each reply replaces the previous one instead of
	 * appending to it. Each summary grid gets exactly one row, and tableChanged is called on each
	 * model to redraw it. If an exception is thrown before the end, the Refresh button, menu and
	 * cursor are not restored here; enableRefreshButton is the other path that restores them.
	 */
	public void showMargin(MarginResponse mResponse){

        
		try {

			setVisible(true);
			removeAllElements();

			// Updating first (cash details) grid
            
			ArrayList cashData = new ArrayList(6);
            
			cashData.add(Utility.getFloat(mResponse.getCashBalance()));
			cashData.add(Utility.getFloat(mResponse.getMarkTomark()));
			cashData.add(Utility.getFloat(mResponse.getCashBlocked()));
			cashData.add(Utility.getFloat(mResponse.getCashUnblocked()));
			cashData.add(Utility.getFloat(mResponse.getCustody()));
			cashData.add(Utility.getFloat(mResponse.getAvailableMargin()));

			cashGrid.addRecord(new GridData(cashData));
			cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));
            
			// Updating second (utilization details) grid

			ArrayList utilData = new ArrayList(3);

			utilData.add(Utility.getFloat(mResponse.getProvisional()));
			utilData.add(Utility.getFloat(mResponse.getPendingOrders()));
			utilData.add(Utility.getFloat(mResponse.getTotalOpen()));

			utilGrid.addRecord(new GridData(utilData));
			utilGrid.tableChanged(new TableModelEvent(utilGrid.getModel()));

			// Updating third (exposure details) grid

			ArrayList availData = new ArrayList(2);

			availData.add(Utility.getFloat(mResponse.getExposureAllowed()));
			availData.add(Utility.getFloat(mResponse.getMarginPercentage()));

			availGrid.addRecord(new GridData(availData));
			availGrid.tableChanged(new TableModelEvent(availGrid.getModel()));

			// Updating fourth (stock details) grid

			MarginData[] rows = mResponse.getrows();


			// With a null row array the detail grid stays empty and gets no total row. An empty
			// array still gets a total row of 0.
			if(rows != null)	{

				MarginData mData = null;
				long totalVal =0;

				for(int i = 0; i < rows.length; i++){

					mData = rows[i];

					// Null entries are skipped and add nothing to the total.
					if(mData != null)	{

						ArrayList data = new ArrayList(9);

						data.add(mData.getSymbol());
						data.add(Utility.getLong(mData.getTodayReceivedDelivery()));
						data.add(Utility.getLong(mData.getBilledBalance()));
						data.add(Utility.getLong(mData.getPendingOrdersBalance()));
						data.add(Utility.getLong(mData.getProvisionalBalance()));
						data.add(Utility.getLong(mData.getAvailableBalance()));
						data.add(Utility.getLong(mData.getBlockedBalance()));
						data.add(Utility.getFloat(mData.getCloseRate()));
						data.add(Utility.getFloat(mData.getValue()));
						// Each value is cut to its whole part before it is summed. For example,
						// 10.7 and 20.6 add up to 30, not 31.3.
						totalVal += Utility.getFloat(mData.getValue()).longValue();				

						detailGrid.addRecord(new GridData(data));
					}
				}

				// The total row leaves seven cells blank, puts its label under Market Rate and
				// puts the sum under Value, so it has the same nine cells as a data row.
				ArrayList data = new ArrayList(9);
				data.add(" ");
				data.add(" ");
				data.add(" ");
				data.add(" ");
				data.add(" ");
				data.add(" ");
				data.add(" ");
				data.add("  Total Value:  ");
				data.add(Utility.getLong(totalVal));
				detailGrid.addRecord(new GridData(data));

			}

			detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));

			repaint();

			btnRefresh.setEnabled(true);
			popup.enableRefreshMenu();

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reloads the colours from the current vStore file into cmvProp and applies the same five
	 * colours to all four grids. It is called at start-up, after the colour dialog saves, and from
	 * selectProfile.
	 */
	private void updateColorSetting(){

		cmvProp.setColorProps(vStore.getPropertyFile());

		cashGrid.setGridBackground(cmvProp.getColorBack() );
		cashGrid.setGridForeground(cmvProp.getColorFore());
		cashGrid.setHeaderBackground(cmvProp.getColorHeaderBack() );
		cashGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
		cashGrid.setGridLineColor(cmvProp.getColorGridLine());

		utilGrid.setGridBackground(cmvProp.getColorBack() );
		utilGrid.setGridForeground(cmvProp.getColorFore());
		utilGrid.setHeaderBackground(cmvProp.getColorHeaderBack() );
		utilGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
		utilGrid.setGridLineColor(cmvProp.getColorGridLine());

		availGrid.setGridBackground(cmvProp.getColorBack() );
		availGrid.setGridForeground(cmvProp.getColorFore());
		availGrid.setHeaderBackground(cmvProp.getColorHeaderBack() );
		availGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
		availGrid.setGridLineColor(cmvProp.getColorGridLine());

		detailGrid.setGridBackground(cmvProp.getColorBack() );
		detailGrid.setGridForeground(cmvProp.getColorFore());
		detailGrid.setHeaderBackground(cmvProp.getColorHeaderBack() );
		detailGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
		detailGrid.setGridLineColor(cmvProp.getColorGridLine());
		// Shows all nine detail columns in their declared order.
		detailGrid.showColumns(DETAIL_COLUMNS, null);

		repaint();
	}

	/**
	 * Changes only the in-memory properties; nothing reaches disk until saveProperties or
	 * saveProperty is called.
	 */
	private void updateCoordinateProps(){

		Rectangle rect = getBounds();

		vStore.getPropertyFile().setProperty("xLocation", "" + rect.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + rect.y);
		vStore.getPropertyFile().setProperty("width", "" + rect.width);
		vStore.getPropertyFile().setProperty("height", "" + rect.height);
	}

	/**
	 * Making Refresh the default button lets Enter send a request. Users who may type a client
	 * code get the focus moved to that field.
	 */
	@Override
	void this_internalFrameActivated(InternalFrameEvent e){

		btnRefresh.requestFocusInWindow();
		getRootPane().setDefaultButton(btnRefresh);

		if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER)
			txtClient.requestFocusInWindow();
	}

	/**
	 * The bounds are copied into the store before saving, so the next start-up restores this
	 * position and size.
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e){

		updateCoordinateProps();
		vStore.saveProperties();
		frame.selectMsgView();

	}

	/**
	 * Undoes the disabled state that requestMargin sets, for cases where no showMargin follows.
	 */
	public void enableRefreshButton(){

		btnRefresh.setEnabled(true);
		popup.enableRefreshMenu();

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

	public void run(){
	}

	private void setRendererColors(){
	}

	@Override
	public void refreshData(){

		requestMargin();
	}

    private void populateSaveClosedListners(){
        
        // Reapplies colours from the property file once the colour dialog has saved and closed.
        popupMenuListners[0] = new SaveClosedListener() {
            public void saveClosedPerformed(SaveClosedEvent event) {                
                updateColorSetting();
            }    
        };
    }
    
	/**
	 * Clears all grids and always locks the client field. Refresh is enabled only for a non-empty
	 * code. A null clientCode throws at equals.
	 */
	public void updateClientCodeStatus(String clientCode){

		removeAllElements();
		cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));
		utilGrid.tableChanged(new TableModelEvent(utilGrid.getModel()));
		availGrid.tableChanged(new TableModelEvent(availGrid.getModel()));
		detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));
        
		if(clientCode == "" || clientCode.equals("")){
			txtClient.setText(clientCode);
			txtClient.setEnabled(false);
			btnRefresh.setEnabled(false);
		}else{
			txtClient.setText(clientCode);
			txtClient.setEnabled(false);
			btnRefresh.setEnabled(true);
		}		

	}

	/**
	 * Empties the row storage without notifying the tables; callers must call tableChanged
	 * afterwards, as showMargin and updateClientCodeStatus do.
	 */
	private void removeAllElements(){

		((GridModel)cashGrid.getModel()).getRowsData().removeAllElements();
		((GridModel)utilGrid.getModel()).getRowsData().removeAllElements();
		((GridModel)availGrid.getModel()).getRowsData().removeAllElements();
		((GridModel)detailGrid.getModel()).getRowsData().removeAllElements();
	}

	/**
	 * The current bounds and settings are saved under the new profile's path before a store is
	 * opened on that path. The dialog and popup are then rebuilt and the listener moved. Colours
	 * are not reapplied here, unlike in selectProfile.
	 */
	public void changeProfile(String profileName) {
			
		sPropFile = "properties/" + profileName + "/clientmargin2.properties";
		
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		popup = null;
        colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg = null;
        cmvProp = null;
        cmvProp = new ClientMarginViewPropFormat2();
		colorDlg = new ColorDlg(frame, "Color Selection", true,
				vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.addRefreshMenu(this);
		popup.setRootView(this);
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
    }


	/**
	 * Opens the named profile's store without saving the current one. After the rebuild,
	 * updateCoordinateProps writes the window's present bounds into the newly loaded store,
	 * replacing the bounds it held. The colours then come from that profile.
	 */
	public void selectProfile(String profileName) {
			
		popup = null;
        colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		colorDlg = null;
		sPropFile = null;
		vStore = null;
			
		sPropFile = "properties/" + profileName + "/clientmargin2.properties";
			
		cmvProp = null;
		cmvProp = new ClientMarginViewPropFormat2();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.addRefreshMenu(this);
		popup.setRootView(this);
        colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
			
		updateCoordinateProps();
		updateColorSetting();
	}

}
