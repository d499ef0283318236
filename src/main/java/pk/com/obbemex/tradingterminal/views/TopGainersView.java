/*
 * Internal frame that asks the server for a ranked symbol list for the exchange picked in a combo
 * box and shows the reply in a grid. The view's title decides which list is requested: top
 * gainers, top losers or volume leaders. Construction builds the grid and the header panel. It
 * loads a per-user property file into the column, color and font dialogs, applies those settings
 * and subscribes the view to the message handler. refreshData sends the request over the TCP link
 * and disables refreshing until addRows or enableRefreshOption runs. Closing saves the bounds and
 * the settings, and selectProfile and changeProfile rebuild the property store, dialogs and popup
 * menu for another profile path.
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
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.TopSymbolData;
import pk.com.obbemex.messages.TopSymbolsRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

/**
 * Shows the top gainers, top losers or volume leaders of the selected exchange.
 */
public class TopGainersView extends RootView
{
	// ===== constants =====
	public static final String[] COLUMN_NAMES = {" Symbol ", " Close ", " Last Trade ", 
																	" Turnover ", " Change ", " Change Perc "};
	public static final String PROPERTY_FILE_HEADER = "Top Gainers Propperty File";
	/**
	 * Set in the constructor and in both profile methods to properties/<profile>/<title without
	 * spaces>.properties, e.g. title "Top Gainers" for user "trader" gives
	 * properties/trader/TopGainers.properties.
	 */
	private String sPropFile = ""; // full path for the property file
	
	private ColumnDlg columnDlg;
	private ColorDlg colorDlg;
	private FontDlg fontDlg;
	/**
	 * Parsed settings from the current property file; replaced whenever the profile changes.
	 */
	private TopGainersViewProp gainersProp;
	
	private Grid gainersGrid;
	/**
	 * Number of grid rows that fit in the frame; recomputed on move, resize and show.
	 */
	private int totalRows;
	public static int gainersDepth = 10;
	private MessageHandler msgHandle = null;
	private TCPLink tLink = null;
	/**
	 * Starts true and is set back to true by selectProfile; updateAndSaveColumnProps clears it.
	 */
	private boolean first = true;
	/**
	 * Used as the initial capacity of each row list built in addRows.
	 */
	public static final int MSG_LIST_SIZE = 5; 
	
	/**
	 * Exchange name read from the combo box by the last refreshData call.
	 */
	private String oExchange = "";
	protected JLabel jLabelExchnage = new JLabel();
	private JPanel exchangePanel = new JPanel();
	private JComboBox jcbExchange = new JComboBox();
	private JButton jbRefresh = new JButton(" Refresh ");
	
	private String userName;
	private String title;
	
	private JTableHeader header=null;
	
	/*
	 * object array for save button listener
	 * 
	 * methodcalled: populateSaveClosedListners
	 * usage: addSaveClosedListener
	 * remove: removeSaveClosedListener
	 */
	private Object[] popupMenuListners = new Object[3];
	
	/**
	 * The call order matters. initTopGainersView creates the grid, the property store and the
	 * dialogs that jbInit attaches listeners to. Subscribing comes last, after the view is laid
	 * out. Any exception is only printed, so the view can be left half built.
	 */
	public TopGainersView(Frame frame, TCPLink tLink, 
							  String title, MessageHandler msgHandle, String userName)
	{
		super(title);
		this.frame = frame;
		this.msgHandle = msgHandle;
		this.tLink = tLink;
		this.title = title;
		this.userName = userName;
		sPropFile = "properties/"+this.userName+"/"+this.title.replaceAll(" ","")+".properties";
		try
		{
			initTopGainersView();
			jbInit();
			pack();
			// Registers this view with the message handler.
			this.msgHandle.subscribeView(this);			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the grid, the exchange panel and the layout, then creates the property store, dialogs
	 * and popup before applying the saved settings.
	 */
	public void initTopGainersView()  throws Exception
	{
		gainersGrid = new Grid(COLUMN_NAMES);
		gainersGrid.setRowSelectionAllowed(false);
		gainersGrid.setRequestFocusEnabled(false);
		
		// With no exchange list loaded the combo box is empty, and refreshData then alerts on the
		// null selection.
		if(ApplicationMain.exchangeNames != null)
			jcbExchange = new javax.swing.JComboBox(ApplicationMain.exchangeNames);
		else
			jcbExchange = new javax.swing.JComboBox();
		jcbExchange.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		
		jLabelExchnage.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		jLabelExchnage.setText("Exchange");
		
		jbRefresh.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		
		//create customized headers
		header = new JTableHeader();
		header = gainersGrid.getTableHeader();
		// Clicking a header sorts the grid only when the application-wide sorting flag is set.
		if(ApplicationMain.useColumnSorting)
			header.addMouseListener(new HeaderListener(gainersGrid, header));
		
		scrollPane = new javax.swing.JScrollPane(gainersGrid);
		
		// A null layout, so the label, combo box and button sit at the absolute bounds given
		// below.
		exchangePanel.setLayout(null);		
		jLabelExchnage.setBounds(10, 10, 65, 23);
		jcbExchange.setBounds(85, 10, 65, 23);
		jbRefresh.setBounds(200, 10, 100, 23);
		exchangePanel.add(jcbExchange, null);
		exchangePanel.add(jLabelExchnage, null);
		exchangePanel.add(jbRefresh, null);
		exchangePanel.setPreferredSize(new java.awt.Dimension(350,40));
		
		// The FlowLayout wrapper keeps the fixed-size exchange panel at its preferred size at the
		// top.
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(exchangePanel, null);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.NORTH, panel);
		getContentPane().add(BorderLayout.CENTER, scrollPane);
		this.setMinimumSize(new Dimension(445,265));
		this.setMaximizable(false);
		this.setIconifiable(false);
		// Pressing Enter in the frame triggers the Refresh button.
		this.getRootPane().setDefaultButton(jbRefresh);
		
		getContentPane().add(scrollPane);        
		setMinimumSize(new Dimension(250,150));
		setMaximizable(false);
		setIconifiable(false);

		gainersProp = new TopGainersViewProp();
		// The store must exist before the dialogs, which all receive and edit its Properties
		// object.
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		// The popup menu opens the three dialogs, and its refresh entry calls back into this view.
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);
		// Must run after gainersProp and vStore are created, since every update step reads them.
		updateAllSetting();		
	}
	
	/**
	 * Applies colors, then columns, then fonts, then the saved window shape.
	 */
	private void updateAllSetting()
	{
		updateColorSetting();
		updateColumnSetting();
		updateFontSetting();
		initViewShape();
	}
	
	/**
	 * sets view width height , location and visibility
	 */
	public void initViewShape()
	{
		try
		{
			// The stored size is used only if both width and height are below the screen's, e.g.
			// 2000x500 on a 1920x1080 screen falls back to 200x150. The location is checked
			// separately in the same way.
			int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			
			int xLocation = Integer.parseInt(((vStore.getPropertyFile()).getProperty("xLocation")));
			int yLocation = Integer.parseInt(((vStore.getPropertyFile()).getProperty("yLocation")));
			int width = Integer.parseInt(((vStore.getPropertyFile()).getProperty("width")));
			int height = Integer.parseInt(((vStore.getPropertyFile()).getProperty("height")));
			// Boolean.valueOf returns false for a missing key, so a file without "visible" hides
			// the view.
			boolean visible = Boolean.valueOf((vStore.getPropertyFile()).getProperty("visible")).booleanValue();
			if(width < screenWidth && height < screenHeight)
				setPreferredSize(new Dimension(width,height));
			else
				setPreferredSize(new Dimension(200,150));  // default
			if(xLocation < screenWidth && yLocation < screenHeight)
				setLocation(xLocation, yLocation);
			else
				setLocation(10, 10);  // default
			setVisible(visible);
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
			//show at default location if got exception
			setPreferredSize(new Dimension(200,150));
			setLocation(10, 10);
			setVisible(true);
		}
	}
	
	void jbInit() throws Exception
	{
		// The listener goes on both the grid and the scroll pane, so right-clicking the empty area
		// below the rows also opens the menu.
		RootView.PopupListener popupListener = new RootView.PopupListener();
		gainersGrid.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);
		
		// When a dialog is saved, the matching settings are reloaded from the shared Properties
		// and applied to the grid.
		columnDlg.addSaveClosedListener
			(new SaveClosedListener()
				{public void saveClosedPerformed(SaveClosedEvent e){this_saveColumnProps(e);}});
		fontDlg.addSaveClosedListener
			(new SaveClosedListener()
				{public void saveClosedPerformed(SaveClosedEvent e){this_saveFontProps(e);}});
		colorDlg.addSaveClosedListener
			(new SaveClosedListener()
				{public void saveClosedPerformed(SaveClosedEvent e){this_saveColorProps(e);}});
		jbRefresh.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){this_actionPerformed();}});
	}
	
	private void this_actionPerformed()
	{
		refreshData();		
	}

	/**
	 * updates Column Settings based on (vStore) property file
	 */
	private void updateColumnSetting()
	{
		gainersProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		gainersGrid.showColumns(gainersProp.getColumns(), gainersProp.getHashtable());
		repaint();
	}
	
	/**
	 * updates and Saves Column propperties to (vStore) property file
	 */
	private void updateAndSaveColumnProps()
	{
		// The first call, at construction or after a profile is selected, keeps the widths read
		// from the file. Later calls let the grid update the width table before it is saved.
		if(!first)
			gainersGrid.updateColumnsWidths(gainersProp.getHashtable());
		// Runs on both paths, so the properties always hold a full width entry after this call.
		saveColumnProps(gainersProp.getHashtable());
		first = false;
	}
	
	/**
	 * saves the ColumnWidths
	 */
	private void saveColumnProps(Hashtable hWidths)
	{
		// Builds a pipe-separated string in COLUMN_NAMES order, writing the text "null" for a
		// missing width. For example, widths 60 and 50 for the first two columns and none for the
		// rest give "60|50|null|null|null|null|".
		String s = "";
		for(int i = 0; i < COLUMN_NAMES.length; i++)
		{
			String sColumnWidth = (String)hWidths.get((Object)(COLUMN_NAMES[i]));
			if(sColumnWidth == null)
				s += "null"+"|";
			else
				s += sColumnWidth+"|";
		}
		// Only changes the in-memory properties; disk is written when the frame closes or in
		// changeProfile.
		vStore.getPropertyFile().setProperty("ColumnWidths", s);
	}
	
	private void updateColorSetting()
	{
		gainersProp.setColorProps(vStore.getPropertyFile());
		gainersGrid.setGridBackground(gainersProp.getColorBack());
		gainersGrid.setGridForeground(gainersProp.getColorFore());
		gainersGrid.setHeaderBackground(gainersProp.getColorHeaderBack());
		gainersGrid.setHeaderForeground(gainersProp.getColorHeaderFore());
		gainersGrid.setGridLineColor(gainersProp.getColorGridLine());
		repaint();
	}
	
	private void updateFontSetting()
	{
		gainersProp.setFontProps(vStore.getPropertyFile());
		gainersGrid.setGridFont(gainersProp.getFnt(), true);
		repaint();
	}
	
	/**
	 * Writes the current bounds and visibility as strings in the form initViewShape and
	 * reShapeView parse back.
	 */
	private void updateCoordinateProps()
	{
		Rectangle bounds = this.getBounds();
		(vStore.getPropertyFile()).setProperty("xLocation", "" + bounds.x);
		(vStore.getPropertyFile()).setProperty("yLocation", "" + bounds.y);
		(vStore.getPropertyFile()).setProperty("width", "" + bounds.width);
		(vStore.getPropertyFile()).setProperty("height", "" + bounds.height);
		(vStore.getPropertyFile()).setProperty("visible", "" + this.isVisible());
	}
		
	public void run()
	{
	}
	
	/**
	 * Appends one row per non-null entry, in COLUMN_NAMES order, and skips null entries. Existing
	 * rows are kept, so removeAllElements must run first to replace the list. Whether or not data
	 * arrived, it re-enables refreshing and restores the normal cursor.
	 */
	public void addRows(TopSymbolData[] data)
	{
		Object datarows = null;
		if(data != null)
		{
			System.out.println("data not null");
			for(int i=0; i<data.length;i++)
			{
				if(data[i] != null)
				{
					ArrayList arlist = new ArrayList(MSG_LIST_SIZE);
					arlist.add(data[i].getSymbol());
					arlist.add(Utility.getFloat(data[i].getClosePrice()));
					arlist.add(Utility.getFloat(data[i].getLastTradePrice()));
					arlist.add(Utility.getLong(data[i].getTotalTurnover()));
					arlist.add(Utility.getFloat(data[i].getChange()));
					arlist.add(Utility.getFloat(data[i].getChangePercentage()));
					gainersGrid.addRecord(new GridData(arlist));
				}
			}
		}
		else
		{
			System.out.println("data  null");
		}
		// A TableModelEvent with only a source tells listeners that all row data may have changed.
		gainersGrid.tableChanged(new TableModelEvent(gainersGrid.getModel()));
		gainersGrid.repaint();
		enableRefreshOption();// enable the refresh option
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Clears the model's row vector directly and then notifies the grid, since the vector itself
	 * sends no table events.
	 */
	public void removeAllElements()
	{
		GridModel gm = (GridModel)gainersGrid.getModel();
		gm.getRowsData().removeAllElements();
		gainersGrid.tableChanged(new TableModelEvent(gm));
		repaint();
	}
	
	/**
	 * Reverses what refreshData disables: the menu entry, the button and the wait cursor.
	 */
	public void enableRefreshOption()
	{
		popup.enableRefreshMenu();
		this.jbRefresh.setEnabled(true);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	@Override
	public void refreshData()
	{
		TopSymbolsRequest req = null;
		oExchange = (String)(jcbExchange.getSelectedItem());
		// An empty combo box or a blank name stops here with an alert and sends nothing.
		if(oExchange==null || oExchange.equals(""))
		{
			Utility.showAlert(this, "Error sending Request", "Exchange should not be empty.");
			return;
		}		
		// The request type comes from the view name: "Top Gainers" gives 1, "Top Losers" 2 and
		// "Volume Leaders" 3. Any other name leaves req null, and nothing is sent.
		if(getViewName().equals("Top Gainers"))
			req = new TopSymbolsRequest(1);
		else if(getViewName().equals("Top Losers"))
			req = new TopSymbolsRequest(2);
		else if(getViewName().equals("Volume Leaders"))
			req = new TopSymbolsRequest(3);
		
		if(req != null)
		{
			// exchangeNames and exchangeCodes are read as parallel lists: the selected name's
			// index picks its code. The name must be present, since indexOf returns -1 otherwise.
			req.setStExCode((String)ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(oExchange)));
			tLink.writeData(req);
			System.out.println("whn request send" + req.getStExCode());
			// Refreshing stays disabled, with a wait cursor, until addRows or enableRefreshOption
			// runs.
			popup.disableRefreshMenu();
			this.jbRefresh.setEnabled(false);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	void this_saveColumnProps(SaveClosedEvent se)
	{
		updateColumnSetting();
	}

	void this_saveColorProps(SaveClosedEvent se)
	{
		updateColorSetting();
	}

	void this_saveFontProps(SaveClosedEvent se)
	{
		updateFontSetting();
	}
	
	/**
	 * Integer arithmetic, e.g. frame height 265, header 20 and row height 16 give (265-20-45)/16 =
	 * 12 rows. One row is subtracted when the horizontal scroll bar shows.
	 */
	@Override
	void this_componentMovedResized(ComponentEvent e)
	{
		int rows, totalHeight;
		
		rows = gainersGrid.getRowHeight();
		totalHeight = new Double(gainersGrid.getTableHeader().getMaximumSize().getHeight()).intValue();
		
		totalRows = (int) ((int) (getHeight()-totalHeight-45)/rows);
		
		if(scrollPane.getHorizontalScrollBar().isShowing())
			totalRows--;
		
		Rectangle bounds = getBounds();
		// A frame dragged to any negative coordinate is moved back to the top-left corner.
		if(bounds.x < 0 ||bounds.y < 0)
			setLocation(0,0);
	}
	
	@Override
	void this_componentShown(ComponentEvent e)
	{
		// Also subtracts a row when the frame becomes visible with a horizontal scroll bar.
		if(scrollPane.getHorizontalScrollBar().isShowing())
			totalRows--;
	}
	
	@Override
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		// Bounds must be written into the properties before the save, or the file keeps the old
		// shape.
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}
	
	/**
	 * get Property file in sPropFile
	 * set popup menu to null
	 * remove popup menu listners (populateSaveClosedListners->this_saveColumnProps  , this_saveFontProps ,
	 * this_saveColorProps)
	 * set columnDlg , colorDlg , fontDlg  to null
	 * set vstore null and take sPropFile instance for property file
	 * set gainersProp to null and get a new TopGainersViewProp instance
	 * again populate popup menu
	 * get listeners
	 * update color, column and font settings and reshape the view.
	 */
	public void selectProfile(String strProfile)
	{
		// Loads the named profile's file without saving the current one, unlike changeProfile.
		sPropFile = "properties/"+strProfile+"/"+title.replaceAll(" ","")+".properties";
		
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		vStore = null;
		gainersProp = null;
		gainersProp = new TopGainersViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);
		// Listeners are kept in popupMenuListners so the same references can be removed on the
		// next profile switch.
		populateSaveClosedListners();
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		updateColorSetting();
		// Set before updateColumnSetting so the widths read from the new file are kept, not
		// overwritten from the grid.
		first = true;
		updateColumnSetting();
		updateFontSetting();
		// reShapeView does not catch parse errors itself, so a missing or bad size or location key
		// falls back to defaults here.
		try {
			reShapeView();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			setPreferredSize(new Dimension(200, 150));
			setSize(200, 150);
			setLocation(10, 10);
			setVisible(true);
		}
		
	}
	
	/**
	 * Index 0 holds the column listener, 1 the font listener and 2 the color listener, matching
	 * the dialogs they are added to.
	 */
	private void populateSaveClosedListners()
	{
		popupMenuListners[0] = (SaveClosedListener)(new SaveClosedListener()
		{public void saveClosedPerformed(SaveClosedEvent e){this_saveColumnProps(e);}});
		popupMenuListners[1] = (SaveClosedListener)(new SaveClosedListener()
		{public void saveClosedPerformed(SaveClosedEvent e){this_saveFontProps(e);}});
		popupMenuListners[2] = (SaveClosedListener)(new SaveClosedListener()
		{public void saveClosedPerformed(SaveClosedEvent e){this_saveColorProps(e);}});
	}
	
	/**
	 * Unlike initViewShape, this sets the actual size and applies the stored location only when
	 * the size fits the screen. Otherwise both size and location fall back to the defaults.
	 */
	private void reShapeView()
	{
		int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		
		int xLocation = Integer.parseInt(((vStore.getPropertyFile()).getProperty("xLocation")));
		int yLocation = Integer.parseInt(((vStore.getPropertyFile()).getProperty("yLocation")));
		int width = Integer.parseInt(((vStore.getPropertyFile()).getProperty("width")));
		int height = Integer.parseInt(((vStore.getPropertyFile()).getProperty("height")));
		boolean visible = Boolean.valueOf((vStore.getPropertyFile()).getProperty("visible")).booleanValue();
		if(width < screenWidth && height < screenHeight){
		setSize(width,height);
		setLocation(xLocation, yLocation);
		}
		else{
		setSize(200,150);  // default
		setLocation(10, 10);  // default
		}
		setVisible(visible);
	}
	
	/**
	 * Copies the current settings to the new profile path, then rebuilds the store, dialogs, popup
	 * and listeners from that path. The grid's look is not reapplied.
	 */
	public void changeProfile(String strProfile)
	{
		
		sPropFile = "properties/"+strProfile+"/"+title.replaceAll(" ","")+".properties";
		// Must run while vStore is still the old store, so the current widths and bounds go into
		// the properties saved under the new path.
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		
		gainersProp = null;
		gainersProp = new TopGainersViewProp();
		
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addRefreshMenu(this);
		populateSaveClosedListners();
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	}
}
