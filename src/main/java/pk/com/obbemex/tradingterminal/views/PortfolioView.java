/*
 * Shows a portfolio grid for one clearing type, chosen in a combo box, inside a frame with a
 * single tab. Choosing a type, showing the frame, or using the popup's refresh calls
 * refreshCClearingPortfolio. That method sends a PortfolioRequest over the TCP link, sets a wait
 * cursor and disables the refresh menu. The public updatePvCClearingGrid refills the grid and
 * undoes both, and enableRefreshOption undoes them without touching rows. The column, color and
 * font dialogs, the popup and the grid settings all read one PropertyStore, chosen by user or
 * profile name. Closing the frame writes its bounds into that store, and a profile switch rebuilds
 * the store, dialogs and popup around the same three save listeners.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.PortfolioData;
import pk.com.obbemex.messages.PortfolioRequest;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.PortfolioMsg;

/**
 * Class <code>PortfolioView</code> contains Current Clearing Type Position of Clearing Brokers on Exchange
 *
 */
public class PortfolioView extends RootView { 

	/** Clearing Portfolio for Clearing Brokers */
	public static final String CLEARING_PORTFOLIO = "Current Portfolio";

	/**
	 * Array of Column Names
	 */
	public static final String[] COLUMN_NAMES = {
		"Symbol"                		,//0
		"Total Buy"             		,//1
		"Total Sell"            		,//2
		"Net Holding"           		,//3
		"Average Price"         		,//4
		"Total Cost"             		,//5
		"Current Price"         		,//6
		"Market Value"         		,//7
		"Un realized gain/loss"         //8
	};

	/**
	 * Header written to the view's property file
	 */
	public static final String PROPERTY_FILE_HEADER = "Market View Propperty File";
	

	/**
	 * Path of the form properties/<name>/portfolioview.properties, built from the user name in the
	 * constructor and from the profile name in changeProfile and selectProfile.
	 */
	private String sPropFile;

	// dialog screens for show column, color, font
	private ColumnDlg columnDlg;
	private ColorDlg colorDlg;
	private FontDlg fontDlg;

	// properties implementation for current view, used in each property dialog
	private PortfolioViewProp pvProp;

	private JScrollPane scrollPane1;

	/* Combo box for clearing types */
	private JLabel jLabel = new JLabel();
	private JComboBox jcbClearType; 

	/* Panels at the top containing Combo box*/
	private JPanel jpClearingType = new JPanel();

	/* Main panel of tab*/
	private JPanel mainPanel = new JPanel(); 

	/* Tab for Portfolio View of Clearing Broker*/
	private JTabbedPane tabbedPane = new JTabbedPane();

	/* Grid for Portfolio of Clearing Brokers on Exchange */
	private Grid pvCClearingGrid;

	/**
	 * Codes matched to combo items by position: refreshCClearingPortfolio reads the entry at the
	 * combo's selected index, so this list and refData.getClearingTypeCodes() must come in the
	 * same order.
	 */
	private Vector clearingTypeCodes = null;
	private TCPLink tcpLink = null;
	private MessageHandler mh = null;

	private String userName; // user name used for property file name

	/**
	 * Index 0 holds the column listener, 1 the font listener and 2 the color listener. They are
	 * created once and kept across profile changes, so each removeSaveClosedListener call is given
	 * the same instance that was added.
	 */
	private Object[] popupMenuListners = new Object[3];
	
	/**
	 * The order of steps matters: initPortfolioView creates the grid, panels and dialogs that
	 * jbInit then attaches listeners to, and pack sizes the frame before the view is subscribed.
	 * An exception at any step is printed, and the steps after it are skipped.
	 */
	public PortfolioView(
		Frame frame,
		String title,
		TCPLink tcpLink,
		ReferentialData refData,
		MessageHandler mh,
		String userName) {
		super(title);

		this.frame = frame;
		this.tcpLink = tcpLink;
		this.mh = mh;
		this.userName = userName;
		sPropFile = "properties/" + this.userName + "/portfolioview.properties";

		clearingTypeCodes = refData.getClearingTypes();
		if ( clearingTypeCodes != null ){
			jcbClearType = new JComboBox(refData.getClearingTypeCodes());
		}
		
	
		try {
			initPortfolioView();
			jbInit();
			pack();
			mh.subscribeView(this);
		} catch (Exception ex) {
				ex.printStackTrace();
		}

	}

	
	private void initPortfolioView() throws Exception {
	
		//Grid for Clearing Brokers Portfolio for Clearing Type
		pvCClearingGrid = new Grid(COLUMN_NAMES);
		pvCClearingGrid.setRowSelectionAllowed(false);
		pvCClearingGrid.setRequestFocusEnabled(false);
		
		
		scrollPane1 = new JScrollPane(pvCClearingGrid);
			
		/* Combo box label for clearing type*/ 
		jLabel.setText("Clearing Type");
		jLabel.setFont(new Font("Dialog",Font.PLAIN , 10));
	
		/* Clearing Type Combo box for clearing brokers and exchange view*/ 
		jcbClearType.setFont(new Font("Dialog",Font.PLAIN , 10));
		
		/* Main panel Layout containing Clearing Type Combo box */
		jpClearingType.setLayout(new FlowLayout());
		jpClearingType.add(jLabel);
		jpClearingType.add(jcbClearType);

		/* Main panel Layout for tab*/
		mainPanel.setLayout( new BorderLayout() );
		mainPanel.add("North", jpClearingType);
		mainPanel.add("Center", scrollPane1);
		
		/*add tabs for tabbed Pane*/
		tabbedPane.addTab( CLEARING_PORTFOLIO, mainPanel );
	
		/* Main view layout */
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(tabbedPane, BorderLayout.CENTER);
	
		pvProp = new PortfolioViewProp();
		// The store is opened from sPropFile before the dialogs are built, because all three
		// dialogs and the update*Setting methods work from vStore.getPropertyFile().
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg =
			new ColumnDlg(
				frame,
				"Column Selection",
				true,
				COLUMN_NAMES,
				vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

		// The popup must exist before any refresh runs, since refreshCClearingPortfolio and
		// updatePvCClearingGrid call its disable and enable refresh methods.
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);
		// Applies the stored column, color and font settings, then the frame shape, which may also
		// make the frame visible.
		updateAllSetting();
	}

	/* Service Methods */

	private void updateAllSetting() {
		updateColumnSetting();
		updateColorSetting();
		updateFontSetting();
		initViewShape();
	}
	/**
	 * Initialize view from property file and set view defaults
	 */
	private void initViewShape() {
		// Reads five keys from the store. A missing key reaches Integer.parseInt as null and
		// throws NumberFormatException, so a new file ends in the catch block: 200x150, at
		// (10,10), visible. Size and location are checked separately. On a 1920x1080 screen, a
		// stored width of 2000 gives a 200x150 preferred size but keeps a stored location of
		// (50,60).
		int x, y, w, h;
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		boolean visible;

		try {
			x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			// Boolean.valueOf is true only for "true" in any letter case, so any other text, or no
			// value at all, leaves the frame hidden.
			visible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
			if (w < screenWidth && h < screenHeight) {
				this.setPreferredSize(new Dimension(w, h));
			} else {
				this.setPreferredSize(new Dimension(200, 150));
			}
			if (x < screenWidth && y < screenHeight) {
				this.setLocation(x, y);
			} else {
				this.setLocation(10, 10);
			}
			this.setVisible(visible);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			this.setPreferredSize(new Dimension(200, 150));
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}

	/**
	 * Shows the wait state until a reply or enableRefreshOption clears it, and sends the code at
	 * the combo's position with the flag true. The refresh menu is disabled after the write, so a
	 * second refresh cannot be started while one is pending.
	 */
	private void refreshCClearingPortfolio(){
		
		//set Rootview to wait state
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		String selClearingType = 
			(String)clearingTypeCodes.get(jcbClearType.getSelectedIndex());
		
		PortfolioRequest portfolioRequest = 
			new PortfolioRequest( selClearingType, true );

		tcpLink.writeData(portfolioRequest);
		
		
		// disable popup menu
		popup.disableRefreshMenu();
	}

	/**
	 * Clears the old rows first, so a null or empty array leaves the grid empty. Each
	 * PortfolioData is wrapped in a PortfolioMsg, and its getPortfolioMsg values become one
	 * GridData row. A single tableChanged after the loop redraws the table once for all rows, and
	 * then the wait state begun by refreshCClearingPortfolio is ended.
	 */
	public void updatePvCClearingGrid( PortfolioData[] pvData ){
			
		removeAllElements(pvCClearingGrid);

		PortfolioMsg portfolioMsg = null;
		
		if ( pvData != null){
			for ( int i=0;i<pvData.length; i++){
				portfolioMsg = new PortfolioMsg( pvData[i] );
				pvCClearingGrid.addRecord( new GridData( portfolioMsg.getPortfolioMsg() ) );
			}	
		}
		
		pvCClearingGrid.tableChanged( new TableModelEvent(pvCClearingGrid.getModel()));
		
		//enable popup menu
		popup.enableRefreshMenu();
		//set Rootview to default state
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
	}
	
	
	/**
	 * Acts only while tab 0 is selected, and tab 0 is the only tab added.
	 */
	public void refreshData() {
		if (tabbedPane.getSelectedIndex() == 0) {
			refreshCClearingPortfolio();
		} 
	}

	/**
	 * Ends the wait state without changing the grid, for a refresh that gets no data.
	 */
	public void enableRefreshOption() {
		popup.enableRefreshMenu();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Empties the model's row vector in place and fires a full-table change, so the table drops
	 * its rows before new records are added. The parameter hides the field of the same name.
	 */
	private void removeAllElements(Grid pvCClearingGrid) {
		GridModel model = (GridModel) pvCClearingGrid.getModel();
		model.getRowsData().removeAllElements();
		pvCClearingGrid.tableChanged(new TableModelEvent(model));
		repaint();
	}

	/**
	 * Build user interface for the view
	 */
	private void jbInit() throws Exception {
		// One PopupListener instance is attached to the grid, tab pane, top panel, scroll pane and
		// the frame itself.
		PopupListener pop = new PopupListener();
		pvCClearingGrid.addMouseListener(pop);
		tabbedPane.addMouseListener(pop);
		jpClearingType.addMouseListener(pop);
		scrollPane1.addMouseListener(pop);
		this.addMouseListener(pop);
		
		
		/*combobox listners*/
		jcbClearType.addActionListener(
			new ActionListener() {
				// JComboBox fires this on any change of selection, so each new clearing type sends
				// a new request.
				public void actionPerformed(ActionEvent e) {
					this_actionPerformed();
				}
			});

			
		// The listener array must be filled before the casts below, or null would be passed to
		// addSaveClosedListener.
		populateSaveClosedListners();
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]); //column
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]); //font
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]); //color
	}

	
	public void run() {
	
	}


		/* Private Service Methods */
		
		/**
		 * implementing Save Closed Listners
		 */
		private void populateSaveClosedListners() {
			
			//--------------------------------------------------------------------------------------------
			//column
			//--------------------------------------------------------------------------------------------
			popupMenuListners[0] = new SaveClosedListener() {
				// Each of the three listeners only delegates to its this_save*Props method, which
				// reads the settings back from the property file.
				public void saveClosedPerformed(SaveClosedEvent e) {
					this_saveColumnProps(e);
				}
			};
		
			//--------------------------------------------------------------------------------------------
			//font
			//--------------------------------------------------------------------------------------------
			popupMenuListners[1] = new SaveClosedListener() {
				public void saveClosedPerformed(SaveClosedEvent e) {
					this_saveFontProps(e);
				}
			};
			
			//--------------------------------------------------------------------------------------------
			//color
			//--------------------------------------------------------------------------------------------
			popupMenuListners[2] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
					this_saveColorProps(e);
				}
			};
		}
		
		/** Listner Methods **/
		
		/**
		 *Update columns propesties for all grids
		 */
		private void updateColumnSetting() {
			// pvProp parses the SelColumnList property, and the grid shows those columns. The grid
			// is changed only while tab 0 is selected, but the repaint runs in any case.
			pvProp.setColumnProps(vStore.getPropertyFile());
			if (tabbedPane.getSelectedIndex() == 0) {
				pvCClearingGrid.showColumns(pvProp.getColumns(), null);
			} 
			repaint();
		}
	
		/**
		 * Update Color properties for all grids
		 */
		private void updateColorSetting() {
			// Reads the five colors into pvProp and applies them to the grid body, header and grid
			// lines.
			pvProp.setColorProps(vStore.getPropertyFile());
			if (tabbedPane.getSelectedIndex() == 0) {
				
				pvCClearingGrid.setGridBackground(pvProp.getColorBack());
				pvCClearingGrid.setGridForeground(pvProp.getColorFore());
				pvCClearingGrid.setHeaderBackground(pvProp.getColorHeaderBack());
				pvCClearingGrid.setHeaderForeground(pvProp.getColorHeaderFore());
				pvCClearingGrid.setGridLineColor(pvProp.getColorGridLine());
			} 
			repaint();
		}

		/**
		 * Update Font properties for all grids
		 */
		private void updateFontSetting() {
			// Reads the font into pvProp and applies it to the grid.
			pvProp.setFontProps(vStore.getPropertyFile());
			if (tabbedPane.getSelectedIndex() == 0) {
				pvCClearingGrid.setGridFont(pvProp.getFnt(), true);
			}
			repaint();
		}
	
	
		/**
		 * Update coordinate properties
		 */
		private void updateCoordinateProps() {
			// Writes the bounds and visibility as strings under the keys that initViewShape and
			// reShapeView parse back. For example, bounds (30,40,500,300) are stored as "30",
			// "40", "500" and "300".
			Rectangle r = this.getBounds();
			vStore.getPropertyFile().setProperty("xLocation", "" + r.x);
			vStore.getPropertyFile().setProperty("yLocation", "" + r.y);
			vStore.getPropertyFile().setProperty("width", "" + r.width);
			vStore.getPropertyFile().setProperty("height", "" + r.height);
			vStore.getPropertyFile().setProperty("visible", "" + isVisible());
		}
		
	

		/**
		 * Reset column properties
		 * @param e
		 */
		void this_saveColumnProps(SaveClosedEvent e) {
			updateColumnSetting();
		}
	
		/**
		 * Reset color properties
		 * @param e
		 */
		void this_saveColorProps(SaveClosedEvent e) {
			updateColorSetting();
		}
	
		/**
		 * Reset font properties
		 * @param e
		 */
		void this_saveFontProps(SaveClosedEvent e) {
			updateFontSetting();
		}
 
	/**
	 * viewState is passed to setSelectedIndex, so only 0 is valid here, since there is one tab;
	 * JTabbedPane throws IndexOutOfBoundsException for any other value.
	 */
	public void showView( int viewState ){
			setViewState( viewState );
			setVisible( true );
			try{
				// A veto of selection or de-iconifying is ignored, and the frame stays visible in
				// its earlier state.
				setSelected( true );
				setIcon( false );
			} catch ( PropertyVetoException pve ) {
			}
					
	}

    private void setViewState( int viewState ){
    	tabbedPane.setSelectedIndex( viewState );
    }	
	 
	
	/**
	 * if Clearing type selection changes call refresh method to show data for
	 * the selected clearing type. 
	 */
	private void this_actionPerformed() {
		refreshCClearingPortfolio();
	}


	/**
	 * Sends a fresh request each time the frame is shown while tab 0 is selected.
	 */
	void this_componentShown(ComponentEvent e) {
		if ( tabbedPane.getSelectedIndex() == 0 ){
			refreshCClearingPortfolio();
		} 
	}

	/**
	 * The bounds are copied into the store before saveProperties, so the next initViewShape
	 * restores this position. Control then passes to the main frame's message view.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame)frame).selectMsgView();
	}

	/* Properties Profile methods */

	public void changeProfile(String profile) {
		// The current bounds and settings are first saved under the new profile's path, and the
		// store is then reopened from that path, so the new profile starts as a copy of the
		// current one. Grid settings are not reapplied here, unlike in selectProfile.
		sPropFile = "properties/" + profile + "/portfolioview.properties";
		
		//---------------------------------------------------------------------------
		//save current settings under the new profile
		//---------------------------------------------------------------------------
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		
		//---------------------------------------------------------------------------
		//create objects for new selected profile
		//---------------------------------------------------------------------------
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		///popup menu methods            
		popup = null;
		
		//remove listners 
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		pvProp = null;
		
		
		//create new objects & populate it
		pvProp = new PortfolioViewProp();
			
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;

		columnDlg =
			new ColumnDlg(
				frame,
				"Column Selection",
				true,
				COLUMN_NAMES,
				vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);

		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
	}

	/**
	 * Drops the current profile's objects without saving them, opens the store for the given
	 * profile, rebuilds the dialogs and popup, then reapplies every setting and the frame shape
	 * from that store.
	 */
	public void selectProfile(String profile) {
		
		//---------------------------------------------------------------------------
		//release objects of the current profile
		//---------------------------------------------------------------------------
		popup = null;
		
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		sPropFile = null;
		vStore = null;
		pvProp = null;
		
		///--------------------------------------------------------------------------------

		sPropFile = "properties/" + profile + "/portfolioview.properties";
		pvProp = new PortfolioViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		///popup menu methods            
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;

		columnDlg = new ColumnDlg(
			frame,
			"Column Selection",
				true,
			COLUMN_NAMES,
				vStore.getPropertyFile());
		
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);

		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		
		updateColumnSetting();
		updateColorSetting();
		updateFontSetting();
		// A missing or non-numeric coordinate falls back to the default shape, as in initViewShape.
		reShapeView();
	}	
	
	/**
	 * Unlike initViewShape, this calls setSize because the frame is already laid out, and it keeps
	 * the stored location only when the size fits. On a 1920x1080 screen, 800x600 gives
	 * setSize(800,600) at the stored x and y, while a width of 2000 gives 200x150 at (10,10).
	 */
	private void reShapeView() {
		int x, y, w, h;
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		boolean visible;
		try {
			x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			this.setPreferredSize(new Dimension(200, 150));
			this.setSize(200, 150);
			this.setLocation(10, 10);
			this.setVisible(true);
			return;
		}
		// Read only after all four numbers have parsed. Any value but "true" hides the frame.
		visible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
		if (w < screenWidth && h < screenHeight) {
			this.setSize(w, h);
			this.setLocation(x, y);
		} else {
			this.setPreferredSize(new Dimension(200, 150));
			this.setSize(200, 150);
			this.setLocation(10, 10);
		}
		this.setVisible(visible);
	}
	
}
