/*
 * Shows one client's exposure in an internal frame, with a one-row cash summary grid above a
 * per-symbol detail grid. Refresh, from the button or the popup menu, sends an ExposureRequest
 * over the TCPLink for the code in the client field. It then disables refresh and shows a wait
 * cursor until showExposure fills both grids or enableRefreshButton unlocks the controls. Colors
 * and window bounds live in a per-user properties file held by vStore. Closing the frame saves the
 * bounds, and switching profiles rebuilds the store, color dialog and popup menu around the same
 * save listener.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.ExposureRequest;
import pk.com.obbemex.messages.ExposureResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.MarginData;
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

public class ClientExposureView extends RootView {
	/**
	 * The four headers must stay in the same order as the four values showExposure adds for the
	 * summary row.
	 */
	public static final String[] CASH_COLUMNS = {" Exposure Allowed  ", "  Exposure Utilized  ",
		"    Equity    ", "  Available   "};
	/**
	 * There are eleven headers, matching the eleven values showExposure adds per detail row and
	 * for the total row. updateColorSetting also passes them to showColumns.
	 */
	public static final String[] DETAIL_COLUMNS = {"Symbol", "Day Trade", "Custody",
		"Pending Orders", "  CFS  ", "Future", "Provisional", "Available Bal.",
		"Blocked Bal.", "Market Rate", "Value"};
	
	/**
	 *  PROPERTY_FILE_HEADER is saved in the view's properties file
	 *  as a header.
	 */
	public static final String PROPERTY_FILE_HEADER = "Client Exposure View Property File";
	
	/**
	 * Path of this view's properties file; changeProfile and selectProfile replace it with the
	 * chosen profile's path.
	 */
	private String sPropFile;
	private ColorDlg colorDlg = null;
	private ClientExposureViewProp cevProp = null;
	private Grid cashGrid = null;
	private Grid detailGrid = null;
	private JPanel flowPanel1 = new JPanel();
    private JPanel summaryPanel = new JPanel();
    private JLabel lblClient = new JLabel("   Client:");
    private CharacterField txtClient = new CharacterField(100);
    private JButton btnRefresh = new JButton("Refresh");
    private TCPLink tLink = null;
    private MainFrame frame = null;
    private JTableHeader header = null;
    private String userName;
    
    /**
     * Listener registered with the color dialog
     */
    private Object[] popupMenuListners = new Object[1];
    
    /**
     * Subscribes the view to the handler before building the UI. Any exception from the setup
     * steps is printed and not rethrown.
     */
    public ClientExposureView(MainFrame frame, String title, TCPLink tLink,
    		MessageHandler handler, String userName) {
        super(title);
        this.tLink = tLink;
        this.frame = frame;
        this.userName = userName;
        // For example, user "abc" gives "properties/abc/clientexposure.properties".
        sPropFile = "properties/" +  this.userName + "/clientexposure.properties";
        try {
            handler.subscribeView(this);
        	// jbInit creates vStore, which initViewShape reads for the saved bounds; pack runs
        	// last so it uses the preferred size chosen there.
        	jbInit();
        	initViewShape();
        	pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    void jbInit() throws Exception {
    	cevProp = new ClientExposureViewProp();
    	vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true,vStore.getPropertyFile());
		// This must run before the next line, because it is what fills popupMenuListners[0] with
		// the listener being registered.
		populateSaveClosedListners();
	 	((ColorDlg)colorDlg).addSaveClosedListener(((SaveClosedListener)popupMenuListners[0]));
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);
        PopupListener popListener = new PopupListener();
        
        // The cash grid holds only the single summary row; its renderer shows at most two fraction
        // digits.
        this.cashGrid = new Grid(CASH_COLUMNS);
        this.cashGrid.setRowSelectionAllowed(false);
        this.cashGrid.setRequestFocusEnabled(false);
        this.cashGrid.addMouseListener(popListener);
        this.cashGrid.getGridCellRenderer().setMaxFractionDigits(2);
        this.cashGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);
        
        JScrollPane tempPane = new JScrollPane(cashGrid);
        tempPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
    	tempPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    	// Fixed height with no vertical scroll bar keeps the summary strip a constant size beside
    	// the client controls.
    	tempPane.setPreferredSize(new Dimension(500, 53));
    	tempPane.addMouseListener(popListener);

        this.detailGrid = new Grid(DETAIL_COLUMNS);
        this.detailGrid.setRowSelectionAllowed(false);
        this.detailGrid.setRequestFocusEnabled(false);
        this.detailGrid.addMouseListener(popListener);
        this.detailGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);
        
        header = new JTableHeader();
        header = detailGrid.getTableHeader();
		// Clicking a header sorts the detail grid only when sorting is switched on
		// application-wide.
		if(ApplicationMain.useColumnSorting)
		   header.addMouseListener(new HeaderListener(detailGrid,header));
		  
        scrollPane = new JScrollPane(detailGrid);
        scrollPane.addMouseListener(popListener);
        
        // Must follow the creation of both grids and cevProp, since it colors both grids from
        // cevProp.
        updateColorSetting();
        
        Container contentPane = this.getContentPane();
        
        lblClient.setFont(new Font("Dialog", Font.BOLD, 12));
        txtClient.setFont(new Font("Dialog", Font.PLAIN, 12));
        // CLIENT and MEMBER users are locked to their own logged-in id; other user types can type
        // any client code.
        if (ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER) {
        	txtClient.setText(ApplicationMain.clientId);
        	txtClient.setEnabled(false);
        }
        btnRefresh.setFont(new Font("Dialog", Font.PLAIN, 12));
        btnRefresh.setMnemonic(KeyEvent.VK_R);
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                requestMargin();
            }
        });
               
        // With a null layout, every child is placed by the setBounds calls below inside a 600x60
        // area.
        flowPanel1.setLayout(null);
        flowPanel1.setPreferredSize(new Dimension(600, 60));
        
        tempPane.setBounds(5, 4, 500, 53);
        lblClient.setBounds(510, 4, 60, 22);
        txtClient.setBounds(575, 4, 80, 22);
        btnRefresh.setBounds(575, 33, 80, 25);
        
        flowPanel1.add(tempPane, null);
        flowPanel1.add(lblClient, null);
        flowPanel1.add(txtClient, null);
        flowPanel1.add(btnRefresh, null);
                
        summaryPanel.setLayout(new BorderLayout());
        summaryPanel.add("North", flowPanel1);
        
        contentPane.setLayout(new BorderLayout(0, 3));
    	contentPane.add("North", summaryPanel);
        contentPane.add("Center", scrollPane);
        
    }
    
    /**
     * Any missing or non-numeric saved value makes Integer.parseInt throw NumberFormatException,
     * which falls back to 775x240 at (10,10). Saved size is used only when both width and height
     * are below the screen's. For example, width 2000 on a 1920-wide screen gives the default
     * size.
     */
    private void initViewShape() {
        try {
            int nScreenWidth = (int) Toolkit.getDefaultToolkit().
                getScreenSize().getWidth();
            int nScreenHeight = (int) Toolkit.getDefaultToolkit().
                getScreenSize().getHeight();
            int nXLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int nYLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int nXSize = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int nYSize = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

            this.setMinimumSize(new Dimension(775, 240));
            if (nXSize < nScreenWidth && nYSize < nScreenHeight) {
                this.setPreferredSize(new Dimension(nXSize, nYSize));
            } else {
                this.setPreferredSize(new Dimension(775, 240));
            }

            if (nXLoc < nScreenWidth && nYLoc < nScreenHeight) {
                this.setLocation(nXLoc, nYLoc);
            } else {
                this.setLocation(10, 10);
            }
        } catch (NumberFormatException occur) {
            occur.printStackTrace();
            this.setPreferredSize(new Dimension(775, 240));
            this.setLocation(10, 10);
        }
    }    
    
    /**
     * Request client exposure
     */
    public void requestMargin() {
        try {
        	// A blank client code sends nothing and leaves the controls as they are.
        	if(!(this.txtClient.getText().equals(""))) {
	        	// If writeData throws, the disabling lines are skipped, so the button stays
	        	// usable.
	        	tLink.writeData(new ExposureRequest(this.txtClient.getText()));
				btnRefresh.setEnabled(false);
				((ViewPopupMenu)popup).disableRefreshMenu();
				// The wait cursor and disabled refresh stay until showExposure or
				// enableRefreshButton restores them.
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        	}
        } catch(Exception e) {
            System.out.println("requestExposure():" + e);
        }
    }
    
    /**
     * Populate client code field
     */
    public void setClientCode(String clientCode) {
    	this.txtClient.setText(clientCode);
    }
    
    /**
     * Show this view and fill its grids with the exposure data for the client code
     * @param exposureResponse
     */
    public void showExposure(ExposureResponse exposureResponse) {
    	// Clearing both grids first keeps rows from a previous client from mixing with this
    	// response.
    	try {
			setVisible(true);
			removeAllElements();
			ArrayList exposureDetailRecordElements = new ArrayList(4);
			exposureDetailRecordElements.add(Utility.getFloat(exposureResponse.getExposureAllowed()));
			exposureDetailRecordElements.add(Utility.getFloat(exposureResponse.getNetExposure()));
			exposureDetailRecordElements.add(Utility.getFloat(exposureResponse.getAvailableEquity()));
			// Available is allowed minus utilized; for example, 500000 allowed and 120000 utilized
			// shows 380000.
			exposureDetailRecordElements.add(Utility.getFloat(exposureResponse.getExposureAllowed() - exposureResponse.getNetExposure()));			
			cashGrid.addRecord(new GridData(exposureDetailRecordElements));			
			cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));
			
			MarginData[] marginDataRows = exposureResponse.getrows();
			// A null rows array leaves the detail grid empty with no total row, and null entries
			// are skipped.
			if (marginDataRows != null) {
				ArrayList marginDataRowElements = null;
				double totalValue = 0;
				for (int i = 0; i < marginDataRows.length; i++) {
					if (marginDataRows[i] != null) {
					    marginDataRowElements = new ArrayList(11);
					    marginDataRowElements.add(marginDataRows[i].getSymbol());
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getTodayReceivedDelivery()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getBilledBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getPendingOrdersBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getUnbilledBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getFutureBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getProvisionalBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getAvailableBalance()));
					    marginDataRowElements.add(Utility.getLong(marginDataRows[i].getBlockedBalance()));
					    marginDataRowElements.add(Utility.getFloat(marginDataRows[i].getCloseRate()));
					    marginDataRowElements.add(Utility.getFloat(marginDataRows[i].getValue()));
					    // Each row's full value is summed and the total is rounded once for
					    // display, so values 10.7 and 20.6 total 31.
					    totalValue += Utility.getFloat(marginDataRows[i].getValue()).doubleValue();
					    detailGrid.addRecord(new GridData(marginDataRowElements));
					}
				}
				// Show 'Total Value' row at the end of Exposure Detail grid
				marginDataRowElements = new ArrayList(11);
				marginDataRowElements.add("");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add(" ");
				marginDataRowElements.add("  Total Value:  ");
				marginDataRowElements.add(Utility.getLong(Math.round(totalValue)));
				detailGrid.addRecord(new GridData(marginDataRowElements));
				
			}
			// Notifying the grids after the rows change makes them redraw the new contents.
			detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));
			repaint();    
			// Restores what requestMargin disabled.
			btnRefresh.setEnabled(true);
			((ViewPopupMenu)popup).enableRefreshMenu(); 
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Set view colors with the color settings in the properties file
     */
    private void updateColorSetting() {
    	// Reloads colors from the current store and applies the same set to both grids. It runs at
    	// build time, whenever the color dialog fires its save-closed event, and after
    	// selectProfile.
    	this.cevProp.setColorProps(vStore.getPropertyFile());
    	cashGrid.setGridBackground(this.cevProp.getColorBack());
		cashGrid.setGridForeground(this.cevProp.getColorFore());
        cashGrid.setHeaderBackground(this.cevProp.getColorHeaderBack());
        cashGrid.setHeaderForeground(this.cevProp.getColorHeaderFore());
        cashGrid.setGridLineColor(this.cevProp.getColorGridLine());
    	detailGrid.setGridBackground(this.cevProp.getColorBack());
		detailGrid.setGridForeground(this.cevProp.getColorFore());
        detailGrid.setHeaderBackground(this.cevProp.getColorHeaderBack());
        detailGrid.setHeaderForeground(this.cevProp.getColorHeaderFore());
        detailGrid.setGridLineColor(this.cevProp.getColorGridLine());
        detailGrid.showColumns(DETAIL_COLUMNS, null);
    	repaint();
    }
    
    /**
     * Update view coordinates in the properties file
     */
    private void updateCoordinateProps() {
        // This only changes the in-memory properties; callers must save the store afterwards, as
        // the closing handler does.
        Rectangle rectangleBounds = this.getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" +
                                                  rectangleBounds.x);
        vStore.getPropertyFile().setProperty("yLocation", "" +
                                                  rectangleBounds.y);
        vStore.getPropertyFile().setProperty("width", "" +
                                                  rectangleBounds.width);
        vStore.getPropertyFile().setProperty("height", "" +
                                                  rectangleBounds.height);
    }
    
    @Override
    void this_internalFrameActivated(InternalFrameEvent e) {
    	// Making Refresh the default button lets Enter send the request. For users who may choose
    	// a client, focus then moves to the code field.
    	btnRefresh.requestFocusInWindow();
    	getRootPane().setDefaultButton(btnRefresh);
    	if (ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER) {
    		txtClient.requestFocusInWindow();
    	}
    }
    
    @Override
    void this_internalFrameClosing(InternalFrameEvent e) {
        // Bounds are copied into the properties before saving so the next opening restores this
        // position and size.
        updateCoordinateProps();
        vStore.saveProperties();
        frame.selectMsgView();
    }
    
    /**
     * Performs the same unlock as the end of showExposure without touching the grids, so other
     * code can release the controls when no exposure is shown.
     */
    public void enableRefreshButton() {
		this.btnRefresh.setEnabled(true);
		((ViewPopupMenu)popup).enableRefreshMenu();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    public void run() {
    	
    }
    
    private void setRendererColors() {

    }
    
    @Override
    public void refreshData() {
    	requestMargin();
	}
	
	private void populateSaveClosedListners() {
		// One listener instance is kept so profile changes can detach it from the old color dialog
		// and attach it to the new one.
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent sce) {
				updateColorSetting();
			}
		};
	}

	/**
	 * Clears both grids and always locks the client field. Refresh is enabled only for a non-empty
	 * code.
	 */
	public void updateClientCodeStatus(String clientCode) {
		removeAllElements();
		cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));
		detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));
		if(((clientCode=="") || clientCode.equals(""))) {
			this.txtClient.setText(clientCode);
			this.txtClient.setEnabled(false);
			btnRefresh.setEnabled(false);
		} else {
			this.txtClient.setText(clientCode);
			this.txtClient.setEnabled(false);
			btnRefresh.setEnabled(true);
		}
	}
	
	private void removeAllElements() {
		// Empties the grid models' row vectors directly; no table event is fired here, so callers
		// notify the grids themselves.
		Vector vSummary = ((GridModel)cashGrid.getModel()).getRowsData();
        Vector vDetail = ((GridModel)detailGrid.getModel()).getRowsData();
        vSummary.removeAllElements();
        vDetail.removeAllElements();
	}

	public void changeProfile(String profileName) {
		// The current bounds go into the existing store, and the new profile's path is passed to
		// its saveProperty before a fresh store is loaded from that path.
		sPropFile = "properties/" + profileName + "/clientexposure.properties";
	    updateCoordinateProps();
        vStore.saveProperty(sPropFile);
        vStore = null;
        vStore = new PropertyStore(sPropFile, "Client Exposure View Property File");
        popup = null;
	 	((ColorDlg)colorDlg).removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
        colorDlg = null;
        cevProp = null;
        cevProp = new ClientExposureViewProp();
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);
        ((ColorDlg)colorDlg).addSaveClosedListener(((SaveClosedListener)popupMenuListners[0]));
	}

	/**
	 * Rebuilds the store, color dialog and popup menu from the chosen profile's file. It then
	 * writes the frame's current bounds into the new store and applies that profile's colors.
	 */
	public void selectProfile(String profileName) {
     	popup = null;
    	colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
    	colorDlg = null;
    	sPropFile = null;
    	vStore = null;
    	sPropFile = "properties/" + profileName + "/clientexposure.properties";
     	cevProp = null;
    	cevProp = new ClientExposureViewProp();
     	vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
     	colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
    	popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);
        ((ColorDlg)colorDlg).addSaveClosedListener(((SaveClosedListener)popupMenuListners[0]));
        updateCoordinateProps();
        updateColorSetting();
	}
}
