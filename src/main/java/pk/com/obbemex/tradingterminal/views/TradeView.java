/*
 * Shows a live and reloadable list of executed trades in an internal frame, logs each incoming
 * trade to a per-day text file, and exports the list in two comma-separated formats. Trade
 * messages arrive on the inherited queue and are drained by this view's own thread through
 * verifyAdd, while bulk history arrives through addRows after refreshData sends a trade log
 * request over the TCP link. Each row is a cell list in COLUMN_NAMES order, and the grid renderer
 * receives a matching BUY or SELL entry for each row it colours. Layout, colours, fonts and column
 * widths live in a per-user property file; profile switching rebuilds the dialogs and popup around
 * a new store and moves the three saved listeners onto the new dialogs.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeData;
import pk.com.obbemex.messages.TradeLogRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.network.TerminalFileWriter;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.db.DBUtil;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.TxtIcon;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.TradeMsg;

public class TradeView extends RootView {

    /**
     * Cell order of every grid row: addRows builds rows in this order, refreshColors reads the
     * side from index 1, formatTransactionList writes cells by index, and saveColumnProps walks it
     * to store widths.
     */
    public static final String COLUMN_NAMES[] = { "Number", "Side", "Trd.Price/unit",
            "Executed Volume", "Client Account", "Symbol", "Market",  
            "Trade Number", "Ref Number","Trade Time","Sub Code","Order Volume","Exchange"};
    
    public static final String PROPERTY_FILE_HEADER = "Trade View Propperty File";
    /**
     * Column layout of the exchange-format export; each name is either a computed field handled by
     * name in the two-argument formatTransactionList or a name also present in COLUMN_NAMES whose
     * cell is copied; "Blank" repeats and yields an empty quoted field each time.
     */
    public static final String EXCH_FORMAT_COL_NAMES[] = {"Gateway ID", "Market", "Symbol", "Client Account",
        "Blank", "Trade Time", "Number","Status","Side", "Executed Volume", "Remaining Volume", 
        "Order Volume", "Trd.Price/unit", "Clearing Type","Trade Number", "Blank", "Blank", "Amount" };
    
    /**
     * Path is relative, built from the user or profile name, and is replaced whenever a profile is
     * changed or selected.
     */
    private String sPropFile;   //trader view property file name
	private String tradeLogFileName = "";

	private ColumnDlg columnDlg;
    private ColorDlg colorDlg;
    private FontDlg fontDlg;

    private TradeViewProp tvProp;
    private Grid tvGrid;
    private GridCellRenderer renderer;

    /**
     * Set only by the component move/resize and shown handlers, from the window height and row
     * height.
     */
    private int totalRows;// total no. of rows displayable
    private int totalTrades = 0;

    // reference to other classes
    private MessageHandler msgHandle = null;
    private TerminalFileWriter fileWriter = null;
    private TCPLink tLink = null;

    /**
     * When true, the next updateAndSaveColumnProps skips reading widths back from the grid; it is
     * cleared after that call and set again by selectProfile.
     */
    private boolean first = true;
    /**
     * Number of cells written by the plain export, equal to the 13 entries of COLUMN_NAMES.
     */
    private static final int MSG_LIST_SIZE = 13;
    private JTableHeader header = null;
    
    private String userName;
    
    /**
     * Index 0 handles the column dialog, 1 the font dialog, 2 the colour dialog; kept so profile
     * switches can detach them from the old dialogs and attach them to the new ones.
     */
    private Object[] popupMenuListners = new Object[3];
    /**
     * Gives exactly four fraction digits, always shows the decimal point and drops grouping, so
     * 5000 becomes "5000.0000" in the exported Amount column.
     */
    private DecimalFormat decFormat = null;

    /**
     * Builds the grid and settings, attaches listeners, subscribes to the message handler, opens
     * the trade log, then starts the worker thread; any exception during setup is printed and the
     * thread is started regardless.
     */
    public TradeView(Frame frame, String title, TCPLink tLink, MessageHandler msgHandle,
            String userName) {
        super(title);

        this.frame = frame;
        this.tLink = tLink;
        this.msgHandle = msgHandle;
        this.userName = userName;
        sPropFile = "properties/" + userName+"/tradeview.properties";
        decFormat = new DecimalFormat();
		decFormat.setMinimumFractionDigits(4);
		decFormat.setMaximumFractionDigits(4);
		decFormat.setDecimalSeparatorAlwaysShown(true);
        decFormat.setGroupingUsed(false);
        try {
        	
        	// initTradeView must run before jbInit, because jbInit attaches listeners to the grid,
        	// scroll pane and dialogs that initTradeView creates.
        	initTradeView();
            jbInit();
            pack();

            this.msgHandle.subscribeView(this);
            // The log file name has to be made before the writer is opened with it; if naming
            // failed the name is empty.
            makeTradeLogFileName();
            fileWriter = new TerminalFileWriter(this.getTradeLogFileName(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        vThrd = new Thread(this);
        vThrd.start();

    }

    /**
     * Creates the grid, the property store for sPropFile and the three settings dialogs reading
     * that store, builds the popup menu with export and refresh entries, then applies every stored
     * setting.
     */
    public void initTradeView() throws Exception {

        tvGrid = new Grid(COLUMN_NAMES);
        renderer = tvGrid.getGridCellRenderer();

        tvGrid.setRowSelectionAllowed(false);
        tvGrid.setRequestFocusEnabled(false);

        header = new JTableHeader();
        header = tvGrid.getTableHeader();
        
        // Double-click sorting on the header is attached only when the application-wide flag is
        // on.
        if(ApplicationMain.useColumnSorting) {
        	header.addMouseListener(new HeaderListener(tvGrid, header));        	
        }

        scrollPane = new JScrollPane(tvGrid);
        this.getContentPane().add(scrollPane);

        tvProp = new TradeViewProp();

        vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
        columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore
                .getPropertyFile());
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        popup.addSeparator();
        popup.addExportMenu(this);
        popup.addSeparator();    
        popup.addNewExportMenu(this);
		popup.addRefreshMenu(this);

        updateAllSetting();
  }

    /**
     * Font is applied before columns so widths and row layout are set against the chosen font,
     * then colours, then size and position.
     */
    private void updateAllSetting() {

        updateFontSetting();
        updateColumnSetting();
        updateColorSetting();
        initViewShape();
    }

    /**
     * Reads position, size and visibility from the store; a size is used only when both dimensions
     * are smaller than the screen, e.g. width 2000 on a 1920-wide screen falls back to 200x150. A
     * missing property makes Integer.parseInt throw NumberFormatException, which selects 200x150
     * at (10,10), shown.
     */
    public void initViewShape() {
        int x, y, w, h, screenWidth, screenHeight;
        boolean visible;

        try {
            screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

            x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
            // A missing "visible" property yields false through Boolean.valueOf.
            visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

            if (w < screenWidth && h < screenHeight) {
                setPreferredSize(new Dimension(w, h));
            } else {
                setPreferredSize(new Dimension(200, 150));
            }

            if (x < screenWidth && y < screenHeight) {
                setLocation(x, y);
            } else {
                setLocation(10, 10);
            }
            setVisible(visible);
        } catch (NumberFormatException nFE) {
            nFE.printStackTrace();
//          default values
            setPreferredSize(new Dimension(200, 150));
            setLocation(10, 10);
            setVisible(true);
        }
    }

    /**
     * Routes right-clicks on both the grid and the empty scroll area to the popup, then hooks the
     * saved-settings listeners to the dialogs so closing a dialog with save re-applies that
     * setting here.
     */
    void jbInit() throws Exception {

        PopupListener pl = new PopupListener();
        tvGrid.addMouseListener(pl);
        scrollPane.addMouseListener(pl);
        
        populateSaveClosedListners();
		//add SaveClosedListner to dialogs to listen for the PropertySaved event for them
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
    }

    /**
     * Each listener only forwards to the matching this_save method; they are created once and
     * reused across profile switches.
     */
    private void populateSaveClosedListners() {
    	//Event listner for PropertySaved event
    	popupMenuListners[0] = new SaveClosedListener() {

			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveColumnProps(event);
			}
    	};

    	popupMenuListners[1] = new SaveClosedListener() {

			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveFontProps(event);
			}
    	};

    	popupMenuListners[2] = new SaveClosedListener() {

			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveColorProps(event);								
			}
    	};
	}

    /**
     * Loads column visibility and widths from the store into tvProp, writes the widths back to the
     * store, then shows the chosen columns with those widths.
     */
    private void updateColumnSetting() {

        tvProp.setColumnProps(vStore.getPropertyFile());
        updateAndSaveColumnProps();
        tvGrid.showColumns(tvProp.getColumns(), tvProp.getHashtable());
	 	this.repaint();
    }

    private void updateAndSaveColumnProps() {

    	if (!first)
    		tvGrid.updateColumnsWidths(tvProp.getHashtable());
        saveColumnProps(tvProp.getHashtable());
        first = false;
    }

    /**
     * Stores widths as one pipe-terminated string in COLUMN_NAMES order, writing "null" for a
     * column with no entry; e.g. Number=50 and no Side entry gives "50|null|..." ending in "|".
     */
    private void saveColumnProps(Hashtable hashtable) {

        String s_val = "";
        for (int iCount = 0; iCount < COLUMN_NAMES.length; iCount++) {
        	String val = (String) hashtable.get((COLUMN_NAMES[iCount]));
        	if (val == null)
        		s_val += "null|";
        	else
        		s_val += val + "|";
        }
        vStore.getPropertyFile().setProperty("ColumnWidths", s_val);

    }

    public void updateColorSetting() {
        tvProp.setColorProps(vStore.getPropertyFile());
        tvGrid.setGridForeground(tvProp.getColorFore());
        tvGrid.setHeaderBackground(tvProp.getColorHeaderBack());
        tvGrid.setHeaderForeground(tvProp.getColorHeaderFore());
        tvGrid.setGridLineColor(tvProp.getColorGridLine());
        setRendererColors();
        this.repaint();
    }

    private void updateFontSetting() {

        tvProp.setFontProps(vStore.getPropertyFile());
        tvGrid.setGridFont(tvProp.getFnt(),false);
        this.repaint();
    }

    /**
     * Copies the current bounds and visibility into the store so the next start or profile reload
     * restores them; it does not write the file itself.
     */
    private void updateCoordinateProps() {

        Rectangle rec = getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + rec.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + rec.y);
        vStore.getPropertyFile().setProperty("width", "" + rec.width);
        vStore.getPropertyFile().setProperty("height", "" + rec.height);
        vStore.getPropertyFile().setProperty("visible", "" + isVisible());
    }

    /**
     * Worker loop: takes each queued trade message, shows it in the grid, then appends it to the
     * trade log; an exception on one message is printed and the loop continues with the next.
     */
    public void run() {

        while (bThrdRunning) {
            try {
                 TradeMsg tMsg = (TradeMsg) queue.remove();
                 verifyAdd(tMsg);
                 writeMessage(tMsg);
            } catch (Exception ex) {
                System.out.println("Exception in verify Add Trade view" + ex);
            }
        }
    }

    /**
     * Cell 1 holds the side; the renderer entry is added before the row so both lists grow in
     * step, and a side matching neither name adds a row without a renderer entry.
     */
    public void verifyAdd(TradeMsg tMsg) {

         String side = (String)tMsg.getTradeMsgList().get(1);
         
         if (side.equals(OrderMessage.sideNames[0]))
         {
             renderer.addBuySell("BUY");
         }
         else if (side.equals(OrderMessage.sideNames[1]))
         {
			 renderer.addBuySell("SELL");
         }
         
         tvGrid.addRecord(new GridData(tMsg.getTradeMsgList()));
         totalTrades += 1;
         //to set Title according to number of trades
         setViewTitle();
    }

    private void insertDB(ArrayList  tMsgList) {
        new DBUtil().insertTrade(ApplicationMain.server, ApplicationMain.userId, tMsgList);
    }

    private void deleteDB() {
        new DBUtil().deleteAll(ApplicationMain.server, ApplicationMain.userId, "Trade");
    }

//    add colors to the renderer
    private void setRendererColors() {

        tvGrid.setBackground(null);
        renderer.setBKColor(tvProp.getColorBack(), tvProp.getColorBack2());
    }

    private void writeMessage(TradeMsg tMsg) {

        fileWriter.write(tMsg.getTradeMsgString());
    }

    /**
     * Zero trades gives "Transaction List", one gives "Transaction List - 1 record", and e.g. 5
     * gives "Transaction List - 5 records".
     */
    private void setViewTitle() {
        if (totalTrades < 1)
            this.setTitle("Transaction List");
        else if(totalTrades == 1)
        	this.setTitle("Transaction List - " + totalTrades + " record");
        else this.setTitle("Transaction List - " + totalTrades + " records");
    }

    /**
     * Forms ".\<traderID>_Trade_Log_<dd_MM_yyyy>.txt" from the application's system date; any
     * failure leaves the name empty.
     */
    private void makeTradeLogFileName() {
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat ("dd_MM_yyyy");
			String dateStr = formatter.format(ApplicationMain.systemDate);
			tradeLogFileName = ".\\" +ApplicationMain.sTraderID + "_Trade_Log_" + dateStr + ".txt";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			tradeLogFileName = "";
		}
    }
    
    public String getTradeLogFileName() {
		return tradeLogFileName;
	} 
    
    void this_saveColumnProps(SaveClosedEvent event) {
        updateColumnSetting();
    }

    public void this_saveColorProps(SaveClosedEvent event) {
        updateColorSetting();
        tvGrid.repaint();
    }

    void this_saveFontProps(SaveClosedEvent event) {
        updateFontSetting();
    }

     /**
      * Estimates visible rows as (frame height - header height - 45) / row height, less one if a
      * horizontal scrollbar shows; e.g. (400 - 20 - 45) / 16 = 20, then 19 with a scrollbar.
      */
     void this_componentMovedResized(ComponentEvent e) {

        // calculating the number of rows visible
        int rowheight = tvGrid.getRowHeight();
        totalRows = (this.getHeight() - (new Double(tvGrid.getTableHeader().getMaximumSize()
                .getHeight()).intValue()) - 45) / rowheight;

        if (scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;
     }

    void this_componentShown(ComponentEvent e) {

        if (scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;
        
        // Subscribes again whenever the frame is shown.
        msgHandle.subscribeView(TradeView.this);
    }

    /**
     * Saves widths, bounds and visibility to the property file and closes the trade log before
     * handing focus to the message view.
     */
    void this_internalFrameClosing(InternalFrameEvent e) {

        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperties();
        fileWriter.closeStream();
        ((MainFrame)frame).selectMsgView();
    }
    
	/**
	 * Writes the current layout and widths under the new profile path, reloads the store from that
	 * path, then rebuilds the dialogs and popup; listeners must be removed from the old dialogs
	 * before these are replaced, or they would stay attached there. Grid settings already on
	 * screen are kept rather than re-read.
	 */
	public void changeProfile(String profileName)
	{
		sPropFile = "properties/"+profileName+"/tradeview.properties";
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
		
		popup = null;
		
		columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		
		tvProp = null;
		tvProp = new TradeViewProp();
		
		 columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		 colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		 fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		 popup.addExportMenu(this);
		 popup.addNewExportMenu(this);
		 
		 popup.addRefreshMenu(this);
		//add SaveClosedListner to dialogs to listen for the PropertySaved event for them
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
	}
    
    /**
     * Loads an existing profile without saving the current one, rebuilds dialogs and popup on the
     * new store, and re-applies font, columns, colours and shape; first is reset so the freshly
     * loaded widths are saved without reading the grid's old widths.
     */
    public void selectProfile(String profileName)
	{

		//make all objects null before loading new properties
		popup = null;

		columnDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
		
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		sPropFile = null;
		vStore = null;
		
		tvProp = null;

		tvProp = new TradeViewProp();
		sPropFile = "properties/"+profileName+"/tradeview.properties";

		vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addExportMenu(this);
		popup.addNewExportMenu(this);
		popup.addRefreshMenu(this);
		
		
		//add SaveClosedListener to dialogs to listen for the PropertySaved event for them
		columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);

		updateFontSetting();
		first = true;
		updateColumnSetting();
		updateColorSetting();
		// reShapeView has no fallback of its own, so a missing or non-numeric shape property lands
		// here and the default 200x150 frame at (10,10) is shown.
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
     * Unlike initViewShape, there is no NumberFormatException fallback here, so a missing or bad
     * value propagates to selectProfile, which falls back to the default shape. Size and location are applied together only when
     * the size fits the screen.
     */
    private void reShapeView(){
    	
    	int x, y, w, h, screenWidth, screenHeight;
    	boolean visible;

    	screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    	screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

    	x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
    	y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
    	w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
    	h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
    	visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

    	// E.g. a stored 800x600 on a 1920x1080 screen uses the stored size and location, while
    	// 2000x600 resets both to the default.
    	if (w < screenWidth && h < screenHeight) {
    		setSize(w, h);
    		setLocation(x, y);
    	} else {
    		setPreferredSize(new Dimension(200, 150));
    		setSize(200, 150);
    		setLocation(10, 10);
    	}
    	setVisible(visible);
    }
    
    /**
     * Converts a trade log reply into rows in COLUMN_NAMES order, skipping null entries; side 0
     * takes the buy client and BUY colour, side 1 the sell client and SELL colour. A missing
     * client UIN becomes an empty Sub Code. Afterwards it repaints, updates the title and undoes
     * the disabled menu and wait cursor set by refreshData, even when tData is null.
     */
    public void addRows(TradeData[] tData)
	{
    	
    	Object[] tDataList;
		tDataList = null;

		if(tData != null)
		{
			for (int i=0; i<tData.length; i++)
			{
				if(tData[i] == null)
					continue;
				
				ArrayList tDataArr = new ArrayList(MSG_LIST_SIZE);
				tDataArr.add(String.valueOf(tData[i].getOrderNumber()));
				tDataArr.add(OrderMessage.sideNames[tData[i].getSide()]);
				tDataArr.add(Utility.getFloat(tData[i].getPrice()));
				tDataArr.add(Utility.getLong(tData[i].getVolume()));
				
				if (tData[i].getSide()  == 0)
					tDataArr.add(tData[i].getBuyClient());
				else
					if (tData[i].getSide()  == 1)
						tDataArr.add(tData[i].getSellClient());
				
				tDataArr.add(tData[i].getSymbol());
				tDataArr.add(tData[i].getMarket());
			    tDataArr.add(String.valueOf(tData[i].getNumber()));
			    if (tData[i].getSide() == 0)
	            {
	                renderer.addBuySell("BUY");
	            }
	            else if (tData[i].getSide()   == 1)
	            {
	                renderer.addBuySell("SELL");
	            }
			    tDataArr.add(tData[i].getRefNumber());
			    tDataArr.add(tData[i].getTradeTime().toString());
			    if (tData[i].getclientUIN() != null)
			    	tDataArr.add(tData[i].getclientUIN().toString());
			    else
			    	tDataArr.add("");
			    	
//			   	to get the real order vol.
			    tDataArr.add(Utility.getLong(tData[i].getOriginalOrderVolume()));
			    tDataArr.add(tData[i].getExchangeCode());  
			    tvGrid.addRecord(new GridData(tDataArr));
				totalTrades += 1;
			}
		}
		tvGrid.repaint();
		setViewTitle();
		popup.enableRefreshMenu();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

    public void enableRefreshOption()
    {
    	popup.enableRefreshMenu();
    	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Asks the server for the trade log of the client's exchanges; the refresh menu stays disabled
     * with a wait cursor until addRows or enableRefreshOption restores them.
     */
    public void refreshData() {
		TradeLogRequest trdLogReq = new TradeLogRequest();
		trdLogReq.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
		System.out.println("Exchanges in trade view "+Utility.getClientExchanges(ApplicationMain.exchangeCodes));
		tLink.writeData(trdLogReq);
		popup.disableRefreshMenu();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
    
	/**
	 * Empties the model's row vector in place and the renderer's side list together so the two
	 * stay aligned, then fires a whole-table change so the grid redraws, and resets the trade
	 * count and title.
	 */
	public void removeAllElements()
    {
    	GridModel oTableModel = (GridModel)tvGrid.getModel();
    	Vector vec = oTableModel.getRowsData();
    	vec.removeAllElements();
       	renderer.removeBuySellAll();
    	TableModelEvent evt = new TableModelEvent(oTableModel);
       	tvGrid.tableChanged(evt);
       	this.repaint();
       	totalTrades = 0;
       	setViewTitle();
    	
    }
    /**
     * Rebuilds the renderer's side list in the grid's current row order, reading BUY or SELL from
     * cell 1 of each row, and re-adds the rows from a copy; used after sorting so each row keeps
     * its own colour.
     */
    public void refreshColors() {
    	
    	GridModel oTableModel = (GridModel)tvGrid.getModel();
       	
       	Vector vec_Backup = new Vector(oTableModel.getRowsData());
       	Vector vec = oTableModel.getRowsData();
       	
    	vec.removeAllElements();
    	renderer.removeBuySellAll();
    	
    	int count = 0;
       	
		while(count < vec_Backup.size())
		{
			GridData gridDt1 = (GridData)vec_Backup.get(count);
			String sideVal= (String)gridDt1.getDataAt(1);
					
			if ("BUY".equals(sideVal))
            {
                renderer.addBuySell("BUY");
            }
            else if ("SELL".equals(sideVal))
            {
            	renderer.addBuySell("SELL");
            }
			
			tvGrid.addRecord(gridDt1);
			count++;
		}
		TableModelEvent evt = new TableModelEvent(oTableModel);
		tvGrid.tableChanged(evt);
		tvGrid.repaint();
	    
    }
    
    /**
     * Always clears the rows; the refresh menu is enabled only for a non-empty client code.
     */
    public void updateClientCodeStatus(String clCode) {
		removeAllElements();
		if(clCode == "" || clCode.equals(""))
			popup.disableRefreshMenu(); 
		else
			popup.enableRefreshMenu(); 
	}
    
    /**
     * Double-click on a header cell sorts by that column; the header value may be plain text or a
     * TxtIcon, and the text is used as the column name.
     */
    public class HeaderListener extends MouseAdapter {
		Grid grid;
		JTableHeader header;
		boolean DOWN;
		
		public HeaderListener(Grid grid, JTableHeader header) {
			this.grid = grid;
			this.header = header;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				int column = header.columnAtPoint(e.getPoint());
				if (column < 0)
					return;
				String colName = "";
				
				//check if column name is of type string or TxtIcon
				if(header.getColumnModel().getColumn(column).getHeaderValue() instanceof TxtIcon) {
					colName = ((TxtIcon)header.getColumnModel().getColumn(column).getHeaderValue()).getTxt();
				} else {
					colName = (String)header.getColumnModel().getColumn(column).getHeaderValue();
				}
				
				//stop cellEditing if it is occuring
				if(header.getTable().isEditing()) {
					header.getTable().getCellEditor().stopCellEditing();
				}
				
				// The direction always equals !DOWN, so the first double-click sorts ascending and
				// each later one reverses it, since DOWN is flipped after sorting.
				boolean acending=false;
				if(DOWN){
					acending = !DOWN;
				}else{
					acending = !DOWN;
				}
				grid.sortColumn(colName, acending, false,column);
				// Sorting reorders the rows, so the renderer's side list is rebuilt to match.
				refreshColors();
				DOWN=!DOWN;
				header.repaint();
			}
		}
	}
    
    /**
     * Writes every grid row in the plain 13-column format to the configured transaction list file,
     * or to the dated default file when none is set, and reports success or the I/O error message
     * in the message view.
     */
    public void exportToFile()
    {
    	File file = null;
    	FileWriter fWriter = null;
    	
    	try{
	    	if(ApplicationMain.transListFile != null)
	    		file = new File(ApplicationMain.transListFile);
	    	else file = getDefaultFile();
	    	
	        fWriter = new FileWriter(file);
	        
	        Vector gData = tvGrid.getRowsData();
	        for(int i=0;i<gData.size(); i++)
	        	fWriter.write(formatTransactionList((GridData)gData.get(i)));
	        
	        fWriter.flush();
	        
	        fWriter.close();
	        
    	}catch(IOException ioe){
    		ioe.printStackTrace();
    		msgHandle.addToMessageView("Transaction List could not be exported: "+ioe.getMessage());
    		return;
    	}finally{
    		if(fWriter != null)
    			try{ fWriter.close(); }catch(IOException e){ e.printStackTrace(); }
    	}
    	
    	if(file != null)
    		msgHandle.addToMessageView("Transaction List has been exported to "+file.getAbsolutePath());
    	else msgHandle.addToMessageView("Incorrect file path:: cannot export to"+ApplicationMain.transListFile);
    }
    
    /**
     * Same target and reporting as exportToFile, but each row is written in the
     * EXCH_FORMAT_COL_NAMES layout, with COLUMN_NAMES passed as the lookup list for cell indexes.
     */
    public void exportToNewFile()
    {
    	File file = null;
    	FileWriter fWriter = null;
    	
    	try{
	    	if(ApplicationMain.transListFile != null)
	    		file = new File(ApplicationMain.transListFile);
	    	else file = getDefaultFile();
	    	
	        fWriter = new FileWriter(file);
	        
	        Vector gData = tvGrid.getRowsData();
	        ArrayList colNames = new ArrayList();
	        for(int i=0; i<COLUMN_NAMES.length; i++)
	        	colNames.add(COLUMN_NAMES[i]);
	        
	        for(int i=0;i<gData.size(); i++)
	        	fWriter.write(formatTransactionList((GridData)gData.get(i), colNames));
	        
	        fWriter.flush();
	        
	        fWriter.close();
	        
    	}catch(IOException ioe){
    		ioe.printStackTrace();
    		msgHandle.addToMessageView("Transaction List could not be exported: "+ioe.getMessage());
    		return;
    	}finally{
    		if(fWriter != null)
    			try{ fWriter.close(); }catch(IOException e){ e.printStackTrace(); }
    	}
    	
    	if(file != null)
    		msgHandle.addToMessageView("Transaction List has been exported to "+file.getAbsolutePath());
    	else msgHandle.addToMessageView("Incorrect file path:: cannot export to"+ApplicationMain.transListFile);
    }
    
    /**
     * Returns data/TransactionList__<dd.MM.yy>.txt, creating the data directory if needed and
     * deleting any file of that name, so each export on the same day replaces the previous one.
     */
    public File getDefaultFile() throws IOException
    {
    	String dirName = "data";
    	String prefix = "TransactionList__";
    		
    	Date date=new Date();
    	SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yy");
    	String todaysDate = formatter.format(date);
    	
    	String fileName = prefix+todaysDate+".txt";
    	
    	File dir = new File(dirName);
    	if(!dir.exists())
    		dir.mkdir();
    	
    	File file = new File(dir, fileName);
    	if(file.exists())
    		file.delete();
    	
    	file.createNewFile();
    	
    	return file; 
    }
    
    /**
     * Wraps each of the first 13 cells in double quotes followed by a comma, then replaces the
     * final comma with a newline; e.g. cells 12, BUY, ... give "12","BUY",..."ARX" plus newline.
     */
    public String formatTransactionList(GridData data)
    {
    	int comma = 0x2c;
    	int cQuote = 0x22;
    	String newLine = "\n";
    	
    	StringBuffer buffer = new StringBuffer();
    	
    	for(int i=0;i<MSG_LIST_SIZE; i++)
    	{
    		buffer.append((char)cQuote);
			buffer.append(data.getDataAt(i));
			buffer.append((char)cQuote);
			buffer.append((char)comma);
    	}
    	
    	buffer.deleteCharAt(buffer.toString().length()-1);
		buffer.append(newLine);
    	return buffer.toString();
    }
    
    //exchange format export
    public String formatTransactionList(GridData data, ArrayList colNames)
    {
    	int comma = 0x2c;
    	int cQuote = 0x22;
    	int fSlash = 0x2f;
    	String blank ="";
    	String newLine = "\n";
    	
    	StringBuffer buffer = new StringBuffer();
    	
    	for(int i=0;i<EXCH_FORMAT_COL_NAMES.length; i++)
    	{
    		buffer.append((char)cQuote);		
    		if(EXCH_FORMAT_COL_NAMES[i].equals("Gateway ID")){
    			buffer.append(ApplicationMain.gatewayID);
    			buffer.append((char)cQuote);
    			buffer.append((char)comma);
    		}else
    			if(EXCH_FORMAT_COL_NAMES[i].equals("Blank")){
    				buffer.append(blank);
    				buffer.append((char)cQuote);
        			buffer.append((char)comma);
        		}else
    		if(EXCH_FORMAT_COL_NAMES[i].equals("Status")){
    			buffer.append("Filled");
    			buffer.append((char)cQuote);
    			buffer.append((char)comma);
    		}else
    		if(EXCH_FORMAT_COL_NAMES[i].equals("Remaining Volume")){
    			// Remaining Volume is Order Volume minus Executed Volume, e.g. 1000 - 400 = 600;
    			// both cells must parse as long or a NumberFormatException escapes the export.
    			buffer.append(Long.parseLong(""+data.getDataAt(colNames.indexOf("Order Volume")))
    					- Long.parseLong(""+data.getDataAt(colNames.indexOf("Executed Volume"))));
    			buffer.append((char)cQuote);
    			buffer.append((char)comma);
    		}else
    		if(EXCH_FORMAT_COL_NAMES[i].equals("Clearing Type")){
    			buffer.append("dc");
    			buffer.append((char)cQuote);
    			buffer.append((char)comma);
    		}else
    		if(EXCH_FORMAT_COL_NAMES[i].equals("Amount")){
    			// Amount is Executed Volume times price per unit in float arithmetic, formatted by
    			// decFormat; e.g. 400 at 12.5 gives "5000.0000".
    			buffer.append(decFormat.format(Long.parseLong(""+data.getDataAt(colNames.indexOf("Executed Volume")))
    					* Float.parseFloat(""+data.getDataAt(colNames.indexOf("Trd.Price/unit")))));
    			buffer.append((char)cQuote);
    			buffer.append((char)comma);
    		} else {
    			// Every name reaching this branch also appears in COLUMN_NAMES, so the lookup
    			// finds the cell to copy.
    			int colIndex = colNames.indexOf(EXCH_FORMAT_COL_NAMES[i]);
    			if(colIndex >= 0){
    				if(EXCH_FORMAT_COL_NAMES[i].equals("Client Account")){
    					buffer.append(data.getDataAt(colIndex));
    					// A non-empty Sub Code is appended to the account after two slashes, e.g.
    					// account ABC with Sub Code 7 becomes ABC//7.
    					if(!data.getDataAt(colNames.indexOf("Sub Code")).equals("")){
	    					buffer.append((char)fSlash);
	    					buffer.append((char)fSlash);
	    					buffer.append(data.getDataAt(colNames.indexOf("Sub Code")));	    				
    					}
    					buffer.append((char)cQuote);
            			buffer.append((char)comma);
        			}
	    			else {
	    				buffer.append(data.getDataAt(colIndex));
	        			buffer.append((char)cQuote);
	        			buffer.append((char)comma);
	    			}
    			}
    		}
    	}
    	
    	buffer.deleteCharAt(buffer.toString().length()-1);
		buffer.append(newLine);
    	return buffer.toString();
    }
}
