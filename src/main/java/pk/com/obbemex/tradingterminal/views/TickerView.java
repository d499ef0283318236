/*
 * Shows a Swing ticker window that keeps a grid of market quote rows, filtered by a per-user list
 * of market, symbol and exchange triples read from that user's properties file. The constructor
 * builds the grid, a PropertyStore, four modal settings dialogs and a popup menu, and applies the
 * saved font, column, symbol, color and window settings. It then subscribes to the MessageHandler
 * and starts a worker thread that takes MarketMsg objects from the inherited queue and passes them
 * to verifyAdd. Rows are appended until the visible height is filled, then overwritten from the
 * top in a cycle. The dialogs share one Properties object with the view, and their save events
 * re-read the matching settings group.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.CompanyDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;

public class TickerView extends RootView {
    
    /**
     * Order matters: verifyAdd reads list positions 0, 1 and 17 as market, symbol and exchange,
     * matching "Market", "Symbol" and "Exchange" here. The ColumnWidths value is also stored and
     * parsed by position in this array.
     */
    public static final String[] COLUMN_NAMES =
        new String[] { "Market", "Symbol", "Buy Volume", "Buy", "Sell", "Sell Volume", "Last Price",
        "Last Volume", "Average", "High", "Turnover", "Low", "Change", "Close", "Spot",
        "Total Trades", "LTrdTime", "Exchange"};
    public static final String PROPERTY_FILE_HEADER = "Ticker View Propperty File";     
    private String sPropFile;

    SymbolMarketDlg smDlg;
    ColumnDlg columnDlg;
    ColorDlg colorDlg;
    FontDlg fontDlg;
    TickerViewProp tvProp;
    Grid tvGrid;
    /**
     * Highest row index the window can show, recomputed on show, move and resize; the grid grows
     * to totalRows + 1 rows before rows start being overwritten.
     */
    int totalRows;
    /**
     * Index of the next row to overwrite once the grid is full.
     */
    int rowPrinted;
    boolean toggle;
    
    /**
     * Parallel arrays where index i of each array forms one market/symbol/exchange filter entry.
     * The three fields are replaced together under symbolLock.
     */
    private Object[] oSymbols;
    private Object[] oMarkets;
    private Object[] oExchanges;
    private GridCellRenderer renderer;
    private MessageHandler msgHandle = null;
    private CompanyDlg companyDlg;
    /**
     * True until the first column update, so the initial load does not first pass the width table
     * to the grid.
     */
    private boolean first = true;
    private String userName;        
    /**
     * Holds the four SaveClosedListeners (0 column, 1 symbol, 2 font, 3 color) so the same
     * instances can be removed from old dialogs and added to new ones on a profile change.
     */
    private Object[] popupMenu = new Object[4];
    private final Object symbolLock = new Object();
    
    /**
     * An exception during setup is printed and swallowed. The worker thread is started even then.
     */
    public TickerView(Frame frame, String title, CompanyDlg cd, MessageHandler msgHandle,
            String userName) {
        super(title);
        this.frame = frame;
        this.msgHandle = msgHandle;
        this.userName = userName;      
        this.companyDlg = cd;        
        this.sPropFile = "properties/" + this.userName + "/tickerview.properties";          
        try {
            initTickerView();
            jbInit();

            pack();
            
            this.msgHandle.subscribeView(this);
        } catch (Exception e) {
            e.printStackTrace();            
        }
        vThrd = new Thread(this);
        vThrd.start();
    }

    /**
     * Grid and scroll pane must exist before updateAllSetting runs. The dialogs receive the
     * store's own Properties object, so values they save are seen by the update methods.
     */
    public void initTickerView() throws Exception {
        tvGrid = new Grid(COLUMN_NAMES);
        renderer = tvGrid.getGridCellRenderer();
        tvGrid.setRowSelectionAllowed(false);
        tvGrid.setRequestFocusEnabled(false);
        scrollPane = new JScrollPane(tvGrid);
        // Without a vertical scroll bar, rows below the visible area are not reachable; totalRows
        // keeps the grid within that area.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        getContentPane().add(scrollPane);

        tvProp = new TickerViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER );

        smDlg = new SymbolMarketDlg(frame, "Symbol Selection", true,
                vStore.getPropertyFile(), companyDlg, null);
        columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES,                
                vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(smDlg, columnDlg, colorDlg, fontDlg);

        updateAllSetting();
    }

    private void updateAllSetting() {
        updateFontSetting();
        updateColumnSetting();
        updateSymbolSetting();
        updateColorSetting();
        initViewShape();
    }

    /**
     * A missing or non-numeric key makes Integer.parseInt throw NumberFormatException. The catch
     * then uses a 200x150 size at (10,10) and makes the window visible.
     */
    public void initViewShape() {
        try {
            int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

            int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
            boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();        
                    
            // Width and height are checked together. For example, a stored width of 1500 on a
            // 1280-pixel screen falls back to 200x150 even if the height fits. The location is
            // checked separately.
            if (width < screenWidth && height < screenHeight)
                setPreferredSize(new Dimension(width, height));
            else
                setPreferredSize(new Dimension(200, 150));
            if (xLocation < screenWidth && yLocation < screenHeight)
                setLocation(xLocation, yLocation);
            else
                setLocation(10, 10);
            setVisible(visible);
        } catch (NumberFormatException e) {
            e.printStackTrace();        
            setPreferredSize(new Dimension(200, 150));
            setLocation(10, 10);
            setVisible(true);
        }
    }

    /**
     * The grid and the scroll pane share one PopupListener, so mouse events on the empty area
     * below the rows reach it too. The listeners must be created before they are registered.
     */
    void jbInit() throws Exception {
        PopupListener popupListener = new PopupListener();

        tvGrid.addMouseListener(popupListener);
        scrollPane.addMouseListener(popupListener);
        
        populateSaveClosedListners();
        
        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenu[0]);
        smDlg.addSaveClosedListener((SaveClosedListener) popupMenu[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenu[2]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenu[3]);
        
    }
    
    private void populateSaveClosedListners(){
        popupMenu[0] = new SaveClosedListener(){
            public void saveClosedPerformed(SaveClosedEvent e) {
                this_saveColumnProps(e);
            }
        };
        
        popupMenu[1] = new SaveClosedListener(){
            public void saveClosedPerformed(SaveClosedEvent e) {
                this_saveSymbolProps(e);
            }
        };
        
        popupMenu[2] = new SaveClosedListener(){
            public void saveClosedPerformed(SaveClosedEvent e) {
                this_saveFontProps(e);
            }
        };
        
        popupMenu[3] = new SaveClosedListener(){
            public void saveClosedPerformed(SaveClosedEvent e) {
                this_saveColorProps(e);
            }
        };
    }

    private void updateColumnSetting() {
        tvProp.setColumnProps(vStore.getPropertyFile());
        updateAndSaveColumnProps();
        tvGrid.showColumns(tvProp.getColumns(), tvProp.getHashtable());
        repaint();
    }
    
    /**
     * Except on the first call, the width table is given to the grid's updateColumnsWidths before
     * being written back to the ColumnWidths property.
     */
    private void updateAndSaveColumnProps(){
        if(!first)
            tvGrid.updateColumnsWidths(tvProp.getHashtable());
        saveColumnProps(tvProp.getHashtable());     
        first = false;
    }
    
    /**
     * Builds one pipe-terminated entry per column name in COLUMN_NAMES order, writing the literal
     * "null" for a missing width. For example, Market=80 and Symbol=60 with nothing else set gives
     * "80|60|null|…|null|", with 18 entries.
     */
    private void saveColumnProps(Hashtable h){
        String columnWidths = "";
        for(int i = 0; i < COLUMN_NAMES.length; i++){
            String tempCW = (String) h.get(COLUMN_NAMES[i]);
            if(tempCW == null)
                columnWidths += "null" + "|";
            else
                columnWidths += tempCW + "|";
        }
        vStore.getPropertyFile().setProperty("ColumnWidths", columnWidths);
    }

    private void updateSymbolSetting() {
        tvProp.setSymbolProps(vStore.getPropertyFile());
        // The three arrays are swapped under the lock so that verifyAdd on the worker thread never
        // pairs a new symbol list with an old market or exchange list.
        synchronized (symbolLock) {
            oSymbols = null;
            oMarkets = null;
            oExchanges = null;
            oSymbols = tvProp.getSymbols();
            oMarkets = tvProp.getMarkets();
            oExchanges = tvProp.getExchanges();
        }
        // Only an empty symbol list clears the grid; otherwise rows already shown stay until they
        // are overwritten.
        if (oSymbols.length == 0)
            removeAllElements();
        repaint();
    }

    private void removeAllElements() {
        GridModel model = (GridModel) tvGrid.getModel();
        // The row vector is cleared directly, so the TableModelEvent is needed for the table to
        // redraw with zero rows.
        model.getRowsData().removeAllElements();
        tvGrid.tableChanged(new TableModelEvent(model));
        repaint();
    }

    private void updateColorSetting() {
        tvProp.setColorProps(vStore.getPropertyFile());
        tvGrid.setGridBackground(tvProp.getColorBack());
        tvGrid.setGridForeground(tvProp.getColorFore());
		tvGrid.setHeaderBackground(tvProp.getColorHeaderBack());
		tvGrid.setHeaderForeground(tvProp.getColorHeaderFore());
		tvGrid.setGridLineColor(tvProp.getColorGridLine());
        repaint();
    }

    private void updateFontSetting() {
        tvProp.setFontProps(vStore.getPropertyFile());
        tvGrid.setGridFont(tvProp.getFnt(), false);
        repaint();
    }

    /**
     * Stores the current bounds and visibility under the keys that initViewShape and reShapeView
     * read back.
     */
    private void updateCoordinateProps() {
        Rectangle bounds = getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
        vStore.getPropertyFile().setProperty("width", "" + bounds.width);
        vStore.getPropertyFile().setProperty("height", "" + bounds.height);
        vStore.getPropertyFile().setProperty("visible", "" + isVisible());
    }

    /**Run method of thread this process the messages received from Main View*/
    public void run() {
        MarketMsg marketMsg = null;
        // Each queue.remove result is checked by verifyAdd. Any exception, including a
        // non-MarketMsg object, is swallowed, and the loop continues while bThrdRunning is true.
        while (bThrdRunning == true) {
            try {
                marketMsg = (MarketMsg) queue.remove();
                verifyAdd(marketMsg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the first filter entry that matches a message is used. For example, with totalRows 5,
     * matching messages fill rows 0–5. The seventh match flips the colors and overwrites row 0,
     * and after row 5 rowPrinted becomes 6 and wraps back to 0.
     */
    public void verifyAdd(MarketMsg msg) {
        Object[] symbols;
        Object[] markets;
        Object[] exchanges;
        // The references are copied under the lock and the loop runs outside it. A concurrent
        // updateSymbolSetting therefore replaces the arrays without changing the ones being
        // scanned.
        synchronized (symbolLock) {
            symbols = oSymbols;
            markets = oMarkets;
            exchanges = oExchanges;
        }
        for (int i = 0; i < symbols.length; i++) {        
            if (msg.marketMsgList.get(1).equals(symbols[i])
                && msg.marketMsgList.get(0).equals(markets[i])
                && msg.marketMsgList.get(17).equals(exchanges[i])) {
                if (tvGrid.getRowCount() <= totalRows) {                
                    tvGrid.addRecord(new GridData(msg.marketMsgList));
                } else {
                    // This check also resets the index when a resize has lowered totalRows below
                    // the current rowPrinted.
                    if (rowPrinted > totalRows)
                        rowPrinted = 0;
                    if (rowPrinted == 0) {
                        setRendererColors();
                    }
                    // The renderer gets the row index before updateRecord writes the row.
                    renderer.setRowNumber(rowPrinted);
                    tvGrid.updateRecord(rowPrinted, new GridData(msg.marketMsgList));
                    rowPrinted++;
                }
                break;
            }            
        }
    }

    /**
     * Called at the start of each pass over the rows. Flipping toggle swaps the order of the two
     * background colors given to the renderer, so each new pass is shaded in the opposite order.
     */
    private void setRendererColors() {
        toggle = ! toggle;
        tvGrid.setBackground(null);
        if (toggle)
            renderer.setBKColor(tvProp.getColorBack2(), tvProp.getColorBack());
        else
            renderer.setBKColor(tvProp.getColorBack(), tvProp.getColorBack2());
    }
    
    /**
     * Targets of the four dialog listeners. Each re-reads one settings group from the shared
     * Properties after its dialog saves.
     */
    void this_saveColumnProps(SaveClosedEvent e) { updateColumnSetting(); }
    void this_saveSymbolProps(SaveClosedEvent e) { updateSymbolSetting(); }
    void this_saveColorProps(SaveClosedEvent e) { updateColorSetting(); }
    void this_saveFontProps(SaveClosedEvent e) { updateFontSetting(); }        
    
    /**
     * Example: a height of 300, a header of 20 and a row height of 16 give (300-20-45)/16 = 14. A
     * showing horizontal scroll bar lowers this to 13. The frame is also moved back to (0,0) if
     * dragged to a negative position.
     */
    void this_componentMovedResized(ComponentEvent e) {        
        int rowHeight = tvGrid.getRowHeight();                            
        int headerHeight = new Double(tvGrid.getTableHeader().getMaximumSize().getHeight()).intValue();        
        totalRows = (int)((this.getHeight() - headerHeight - 45)/ rowHeight);
                
        if(scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;
        
        Rectangle rec = this.getBounds();
        if(rec.x < 0 || rec.y < 0)
	    this.setLocation(0,0);
    }
    /**
     * This recomputes totalRows and reserves a row for the horizontal scroll bar.
     */
    void this_componentShown(ComponentEvent e) {        
        int rowHeight = tvGrid.getRowHeight();
        int headerHeight = new Double(tvGrid.getTableHeader().getMaximumSize().getHeight()).intValue();
        // Same formula as on move and resize, but without the location check.
        totalRows = (int)((this.getHeight() - headerHeight - 45)/ rowHeight);
        if(scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;                   
    }
   
    /**
     * Widths and bounds are written into the properties before saveProperties, so the file holds
     * the window's final state. Focus then moves to the main frame's message view.
     */
    void this_internalFrameClosing(InternalFrameEvent e) {
        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperties();
        
        ((MainFrame) frame).selectMsgView();
    }
    
    /**
     * The current widths and bounds are recorded first and handed to saveProperty with the new
     * user's path. A fresh store is then opened on that path. Only font, color and column settings
     * are loaded into the new tvProp; the grid, symbol arrays and bounds are not reapplied here.
     */
    public void changeProfile(String newUser){
        sPropFile = "properties/" + newUser + "/tickerview.properties";
        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperty(sPropFile);
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER );
        
        popup = null;
        
        // The listeners are detached from the old dialogs before those dialogs are dropped. The
        // same instances are attached to the new dialogs below.
        columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[0]);
        smDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[1]);
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[2]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[3]);
        
        smDlg = null;
        fontDlg = null;
        colorDlg = null;
        columnDlg = null;
        tvProp = null;
        
        tvProp = new TickerViewProp();
        tvProp.setFontProps(vStore.getPropertyFile());
        tvProp.setColorProps(vStore.getPropertyFile());
        tvProp.setColumnProps(vStore.getPropertyFile());
        
        smDlg = new SymbolMarketDlg(frame, "Symbol Selection", true,
            vStore.getPropertyFile(), companyDlg, null);            
    columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES,
            vStore.getPropertyFile());
    colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
    fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
    popup = new ViewPopupMenu(smDlg, columnDlg, colorDlg, fontDlg);
        
        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenu[0]);
        smDlg.addSaveClosedListener((SaveClosedListener) popupMenu[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenu[2]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenu[3]);
        
    }

    /**
     * Loads another user's file without saving the current one. Unlike changeProfile, it reapplies
     * every settings group and the window shape to the grid and window.
     */
    public void selectProfile(String newUser){
        sPropFile = "properties/" + newUser + "/tickerview.properties";
        
        popup = null;
        
        columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[0]);
        smDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[1]);
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[2]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenu[3]);
                
        smDlg = null;
        fontDlg = null;
        colorDlg = null;
        columnDlg = null;
        tvProp = null;
        vStore = null;
        
        tvProp = new TickerViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER );
        
        smDlg = new SymbolMarketDlg(frame, "Symbol Selection", true,
            vStore.getPropertyFile(), companyDlg, null);            
    columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES,
            vStore.getPropertyFile());
    colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
    fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
    popup = new ViewPopupMenu(smDlg, columnDlg, colorDlg, fontDlg);
        
        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenu[0]);
        smDlg.addSaveClosedListener((SaveClosedListener) popupMenu[1]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenu[2]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenu[3]);
            
        updateFontSetting();
        // Resetting first keeps updateAndSaveColumnProps from passing the newly loaded widths to
        // the grid before they are written back.
        first = true;
        updateColumnSetting();
        updateSymbolSetting();
        updateColorSetting();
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
     * Unlike initViewShape, this calls setSize so an already open window resizes at once. The
     * stored location is used only when the stored size fits the screen. A NumberFormatException
     * from a missing key reaches selectProfile, which applies the defaults.
     */
    private void reShapeView(){
        
        int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
        int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
        int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
        int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
        boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();                    
                
        if (width < screenWidth && height < screenHeight){
            this.setSize(width, height);
            this.setLocation(xLocation, yLocation);
        }else{
            this.setPreferredSize(new Dimension(200, 150));
            this.setSize(200, 150);
            this.setLocation(10, 10);
        }        
        this.setVisible(visible);        
        
    }
    
}
