/*
 * Shows a market-by-price depth table for one exchange, market and symbol in an internal frame,
 * and keeps its look, placement and last instrument in a per-user properties file. The constructor
 * builds the grid and the input panel, loads colors, fonts, shape and the saved instrument from
 * the store, subscribes the view to the message handler and starts a worker thread. Pressing OK,
 * or a call from the market watch, copies the inputs into oSymbol, oMarket and oExchange and
 * writes a request over the TCP link. The worker thread takes replies off the inherited queue and
 * passes each to verifyAdd on the event thread, which fills the grid only when the reply matches
 * the stored instrument. Closing the frame writes bounds and instrument back to the store, and
 * profile switches rebuild the store, the dialogs and the popup menu around a new file.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.MBP;
import pk.com.obbemex.messages.MBPRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.MBPMsg;

public class MarketByPriceView extends RootView
{
    /**
     * Column order is relied on by verifyAdd: index 1 is summed as buy volume and index 4 as sell
     * volume. The array length is also passed as the row width for each record.
     */
    public static final String[] COLUMN_NAMES =
    { "Buy Orders", "Buy Volume", "Buy Price", "Sell Price", "Sell Volume", "Sell Orders" };
    public static final String PROPERTY_FILE_HEADER = "Market By Price Propperty File";

    private String sPropFile;
    private ColorDlg colorDlg;
    private FontDlg fontDlg;
    private MarketByPriceViewProp mbpProp;
    private Grid mbpGrid;
    private JPanel symbolPanel = new JPanel();
    private JPanel main = new JPanel();
    private JPanel gape = new JPanel();
    private int totalRows;
    private int rowPrinted;
    /**
     * Static, so every instance shares it; it caps the number of levels shown and the number of
     * background-color rows added to the renderer.
     */
    public static int mbpDepth = 10;
    private GridCellRenderer renderer;

    protected JLabel jLabelSymbol = new JLabel();
    protected JLabel jLabelMarket = new JLabel();
    protected JLabel jLabelExchnage = new JLabel();
    protected JLabel jLabelbuyTotalVol = new JLabel();
    protected JLabel jLabelsellTotalVol = new JLabel();

    private CharacterField jtSymbol = new CharacterField(30);
    private JComboBox jcbMarket = new JComboBox(SymbolMarketDlg.MARKET_TYPES);
    private JComboBox jcbExchange = new JComboBox();

    protected NumberField txtBuyTotalVol = new NumberField(12, 0, true);
    protected NumberField txtSellTotalVol = new NumberField(12, 0, true);

    private JButton jbOk = new JButton();
    /**
     * Instrument of the last request; replies that differ in any of the three values are ignored,
     * and these are persisted under the Symbol, Market and Exchange keys.
     */
    private String oSymbol = "";
    private String oMarket = "";
    private String oExchange = "";


    private String userName;
    private MessageHandler msgHandle = null;
    private TCPLink tlink = null;
    /**
     * Slot 0 holds the font listener and slot 1 the color listener; keeping the same instances
     * lets profile switches remove them from the old dialogs before adding them to the new ones.
     */
    private Object[] popupMenuListners = new Object[2];

    public MarketByPriceView(Frame frame, TCPLink tlink, String title, MessageHandler msgHandle, String userName)
    {
        super(title);
        this.frame = frame;
        this.msgHandle = msgHandle;
        this.tlink = tlink;
        this.userName = userName;
        // Each user gets a separate properties file under a directory named after the user.
        sPropFile = "properties/" + this.userName + "/marketbyprice.properties";
        try
        {
            // Must run before jbInit, which registers listeners on the grid, scroll pane and
            // dialogs created here. If either throws, the error is only printed and the worker
            // thread below is still started.
            initMarketByPriceView();
            jbInit();
            this.pack();
            // Subscribing after the view is built means incoming messages find the grid and
            // renderer already in place.
            this.msgHandle.subscribeView(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        vThrd = new Thread(this);
        vThrd.start();
    }

    public void initMarketByPriceView() throws Exception
    {
        // With a nonzero row count, GridLayout derives the column count from the number of
        // components added, so the spacer labels below decide where each field lands.
        symbolPanel.setLayout(new GridLayout(3, 8, 10, 5));
        mbpGrid = new Grid(COLUMN_NAMES);
        renderer = mbpGrid.getGridCellRenderer();
        mbpGrid.setRowSelectionAllowed(false);
        mbpGrid.setRequestFocusEnabled(false);
        scrollPane = new JScrollPane(mbpGrid);
        scrollPane.setPreferredSize(new Dimension(550, 310));                
        
        jLabelSymbol.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelSymbol.setText("Symbol");
        jtSymbol.setFont(new java.awt.Font("Dialog", 0, 10));

        jLabelMarket.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelMarket.setText("Market");
        jcbMarket.setFont(new java.awt.Font("Dialog", 0, 10));

        jLabelbuyTotalVol.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelbuyTotalVol.setText("Buy Total Vol");
        txtBuyTotalVol.setFont(new java.awt.Font("Dialog", 0, 10));
        txtBuyTotalVol.setEditable(false);

        jLabelsellTotalVol.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelsellTotalVol.setText("Sell Total Vol");
        txtSellTotalVol.setFont(new java.awt.Font("Dialog", 0, 10));
        txtSellTotalVol.setEditable(false);

        jbOk.setFont(new java.awt.Font("Dialog", 0, 10));
        jbOk.setText("OK");
        // Replaces the combo created by the field initializer; when no exchange names are loaded
        // the combo stays empty, its selection is null, and sendRequest rejects every request.
        if(ApplicationMain.exchangeNames != null)
        {
            jcbExchange = new JComboBox(ApplicationMain.exchangeNames);
        }
        else
        {
            jcbExchange = new JComboBox();
        }
        jcbExchange.setFont(new java.awt.Font("Dialog", 0, 10));

        jLabelExchnage.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelExchnage.setText("Exchange");
        
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(jLabelExchnage, null);
        symbolPanel.add(jcbExchange, null);
        symbolPanel.add(jLabelMarket, null);
        symbolPanel.add(jcbMarket, null);
        symbolPanel.add(jLabelSymbol, null);
        symbolPanel.add(jtSymbol, null);
        symbolPanel.add(new JLabel(""), null);
       
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(jLabelbuyTotalVol, null);
        symbolPanel.add(txtBuyTotalVol, null);
        symbolPanel.add(jLabelsellTotalVol, null);
        symbolPanel.add(txtSellTotalVol, null);
        
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(new JLabel(""), null);
        symbolPanel.add(jbOk, null);
        symbolPanel.add(new JLabel(""), null);

        
        Container contentPane = getContentPane();        
        main.setLayout(new BorderLayout(0, 10));
        main.add(symbolPanel, BorderLayout.NORTH);
        main.add(scrollPane, BorderLayout.CENTER);
        gape.setSize(new Dimension(5, 5));
        gape.add(new JLabel(""), null);
        
        contentPane.setLayout(new BorderLayout());
        contentPane.add(gape, BorderLayout.NORTH);
        contentPane.add(main, BorderLayout.CENTER);
               
        setMinimumSize(new Dimension(480, 290));
        setMaximizable(true);
        setIconifiable(false);        
        // Lets Enter in the symbol field send the request; the activation handler sets it again
        // whenever the frame regains focus.
        getRootPane().setDefaultButton(jbOk);

        mbpProp = new MarketByPriceViewProp();
        // The store must exist before the dialogs, because both dialogs are handed its Properties
        // object and edit it directly.
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
        // The renderer's rows are initialized first, then one background-color row is added per
        // depth level.
        renderer.initBkColorRows();
        initBkColorRows();
        updateAllSetting();
    }

    /**
     * Applies colors and fonts before shape, so the frame is sized with its final fonts, then
     * restores the saved instrument into the inputs.
     */
    private void updateAllSetting()
    {
        updateColorSetting();
        updateFontSetting();
        this.initViewShape();
        this.restoreSymbolAndMarketProps();
    }

    /**
     * Integer.parseInt throws NumberFormatException for a missing key as well as for bad text, so
     * an empty or new properties file falls back to 360x150 at (10,10) and shown. Size and
     * location are checked separately: on a 1920x1080 screen, width 2000 with x 100 gives the
     * default size but keeps x 100.
     */
    public void initViewShape()
    {
        try
        {
            int screenWidth = (int) ((Toolkit.getDefaultToolkit()).getScreenSize()).getWidth();
            int screenHeight = (int) ((Toolkit.getDefaultToolkit()).getScreenSize()).getHeight();
            int xLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int propWidth = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int propHeight = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
            // Boolean.valueOf returns false for a missing key, so the four numbers can be valid
            // while the view still opens hidden.
            boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"));
            if((propWidth < screenWidth) && (propHeight < screenHeight))
            {
                this.setPreferredSize(new Dimension(propWidth, propHeight));
            }
            else
            {
                this.setPreferredSize(new Dimension(360, 150));
            }
            if((xLoc < screenWidth) && (yLoc < screenHeight))
            {
                this.setLocation(xLoc, yLoc);
            }
            else
            {
                this.setLocation(10, 10);
            }
            this.setVisible(visible);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            this.setPreferredSize(new Dimension(360, 150));
            this.setLocation(10, 10);
            this.setVisible(true);
        }
    }

    /**
     * The popup listener sits on both the grid and the scroll pane, so right clicks on rows and on
     * the empty area below them both open the menu.
     */
    void jbInit() throws Exception
    {
        RootView.PopupListener listener = new RootView.PopupListener();
        mbpGrid.addMouseListener(listener);
        scrollPane.addMouseListener(listener);
        this.populateSaveClosedListners();
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        jbOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                MarketByPriceView.this.this_actionPerformed();
            }
        });
    }

    private void populateSaveClosedListners()
    {
        popupMenuListners[0] = new SaveClosedListener()
        {

            public void saveClosedPerformed(SaveClosedEvent event)
            {
                MarketByPriceView.this.this_saveFontProps(event);
            }
        };

        popupMenuListners[1] = new SaveClosedListener()
        {

            public void saveClosedPerformed(SaveClosedEvent event)
            {
                MarketByPriceView.this.this_saveColorProps(event);
            }
        };
    }
    
    /**
     * One background-color row per depth level, ten with the default depth.
     */
    private void initBkColorRows()
    {
    	for(int i=0; i<mbpDepth; i++)
    		renderer.addBkColorRow(12);
    }

    /**
     * Reloads the color keys from the current store into mbpProp before pushing them to the grid,
     * so it also picks up edits the color dialog has just saved.
     */
    private void updateColorSetting()
    {
        mbpProp.setColorProps(vStore.getPropertyFile());
        mbpGrid.setGridBackground(mbpProp.getColorBack());
        mbpGrid.setGridForeground(mbpProp.getColorFore());
        mbpGrid.setHeaderBackground(mbpProp.getColorHeaderBack());
        mbpGrid.setHeaderForeground(mbpProp.getColorHeaderFore());
        mbpGrid.setGridLineColor(mbpProp.getColorGridLine());
        setRendererColors();
        repaint();
    }

    private void updateFontSetting()
    {
        mbpProp.setFontProps(vStore.getPropertyFile());
        mbpGrid.setGridFont(mbpProp.getFnt(), true);
        repaint();
    }

    /**
     * Values are written as plain strings that initViewShape and reShapeView parse back with
     * Integer.parseInt and Boolean.valueOf.
     */
    private void updateCoordinateProps()
    {
        Rectangle bounds = getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + (bounds.x));
        vStore.getPropertyFile().setProperty("yLocation", "" + (bounds.y));
        vStore.getPropertyFile().setProperty("width", "" + (bounds.width));
        vStore.getPropertyFile().setProperty("height", "" + (bounds.height));
        vStore.getPropertyFile().setProperty("visible", "" + isVisible());
    }

    private void updateSymbolAndMarketProps()
    {
        vStore.getPropertyFile().setProperty("Symbol", "" + oSymbol);
        vStore.getPropertyFile().setProperty("Market", "" + oMarket);
        vStore.getPropertyFile().setProperty("Exchange", "" + oExchange);
    }

    /**
     * invokeAndWait makes the worker wait until each update has been applied, so replies reach the
     * grid in queue order. Any exception, including one thrown inside verifyAdd, is printed and
     * the loop continues.
     */
    public void run()
    {
        while(bThrdRunning)
        {
            try
            {
                // Objects of any other type are taken off the queue and dropped.
                Object o = queue.remove();
                // The grid is filled on the event thread, which paints it and sends the requests.
                if(o instanceof MBPMsg)
                {
                    SwingUtilities.invokeAndWait(() -> verifyAdd((MBPMsg) o));
                }
                else if(o instanceof MBP)
                {
                    // Raw MBP messages are wrapped so both kinds go through the same verifyAdd
                    // path.
                    SwingUtilities.invokeAndWait(() -> verifyAdd(new MBPMsg((MBP) o)));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any reply clears the wait cursor and re-enables OK, which ends the busy state set by
     * sendRequest even when the reply is for another instrument. Only a matching reply replaces
     * the rows: levels past mbpDepth are skipped and null volume cells add nothing. Example: buy
     * volumes 100 and 200 with sell volumes null and 50 give totals 300 and 50.
     */
    public void verifyAdd(MBPMsg msg)
    {
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jbOk.setEnabled(true);
        if(msg.getExchange().equals(oExchange) && msg.getSymbol().equals(oSymbol) && msg.getMarket().equals(oMarket))
        {
            long buyTotal=0, sellTotal=0;
            mbpGrid.getRowsData().removeAllElements();
            for(int i = 0; i < msg.mbpMsgList.length; i++)
            {
                if(i < mbpDepth)
                {
                	// Volume cells are cast to Long, so a level that carries another numeric type
                	// here throws ClassCastException.
                	if(msg.mbpMsgList[i].get(1)!=null)
                		buyTotal+=(Long)msg.mbpMsgList[i].get(1);
                	if(msg.mbpMsgList[i].get(4)!=null)
                		sellTotal+=(Long)msg.mbpMsgList[i].get(4);
                	this.mbpGrid.addBK1BK2Record(i, new GridData(msg.mbpMsgList[i]), COLUMN_NAMES.length);
                }
            }
            txtBuyTotalVol.setText(String.valueOf(buyTotal));
            txtSellTotalVol.setText(String.valueOf(sellTotal));            
            // Called once after all rows are in, rather than once per row.
            mbpGrid.gridChanged();
            repaint();
        }        
    }

    private void setRendererColors()
    {                
        renderer.setBKColor(mbpProp.getColorBack(), mbpProp.getColorBack2());
    }

    /**
     * If Symbol or Market is missing, all three are reset to empty so verifyAdd compares against
     * empty strings. A missing Exchange alone stays null, which matches no reply.
     */
    private void restoreSymbolAndMarketProps()
    {
        oSymbol = vStore.getPropertyFile().getProperty("Symbol");
        oMarket = vStore.getPropertyFile().getProperty("Market");
        oExchange = vStore.getPropertyFile().getProperty("Exchange");
        if(oSymbol == null || oMarket == null)
        {

            oSymbol = "";
            oMarket = "";
            oExchange = "";
        }

        jtSymbol.setText(oSymbol);
        jcbMarket.setSelectedItem(oMarket); 
        jcbExchange.setSelectedItem(oExchange);        
    }

    /**
     * Fills the inputs, brings the view up and sends the request at once, as if OK had been
     * pressed. A non-editable combo keeps its previous selection when given an item it does not
     * hold.
     */
    public void showMBPViewFromMarketWatch(String symbol, String market, String exchange)
    {
        jtSymbol.setText(symbol);
        jcbMarket.setSelectedItem(market);        
        jcbExchange.setSelectedItem(exchange);        
        this.showView();
        this_actionPerformed();
    }

    /**
     * The inputs are stored before validation, so a rejected request still changes the instrument
     * that replies are matched against and that is saved on close.
     */
    private void this_actionPerformed()
    {
        oSymbol = jtSymbol.getText();
        oMarket = (String) jcbMarket.getSelectedItem();
        oExchange = (String) jcbExchange.getSelectedItem();
        sendRequest(oSymbol,oMarket,oExchange);
    }

    /**
     * Checks symbol, market and exchange in that order; the first empty or null value shows an
     * alert and returns false without sending anything. After a send the wait cursor and disabled
     * OK button last until verifyAdd handles the next reply.
     */
    private boolean sendRequest(String symbol, String market, String exchange)
    {
        if((symbol == null) || (symbol.equals("")))
        {
            Utility.showAlert(this,"Error sending Request","Symbol should not be empty.");
            return false;
        }
        if((market == null) || (market.equals("")))
        {
            Utility.showAlert(this,"Error sending Request","Market should not be empty.");
            return false;
        }
        if((exchange == null) || (exchange.equals("")))
        {
            Utility.showAlert(this,"Error sending Request","Exchange should not be empty.");
            return false;
        }
        // The exchange code is taken from exchangeCodes at the position of the chosen name in
        // exchangeNames, so both lists must be in the same order; a name at index 2 sends the code
        // at index 2.
        tlink.writeData(new MBPRequest(symbol,market, (String) ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(exchange))));
        getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        jbOk.setEnabled(false);
        // Rows are cleared at once, so the grid shows nothing until a reply for this instrument
        // arrives.
        mbpGrid.getRowsData().removeAllElements();
        return true;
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
     * Example: a height of 310, a header of 20 and a row height of 16 give (310 - 20 - 45) / 16 =
     * 15 rows, one less while the horizontal scroll bar shows. A negative x or y moves the frame
     * back to the top-left corner.
     */
    void this_componentMovedResized(ComponentEvent event)
    {
        int rowHeight = mbpGrid.getRowHeight();
        totalRows = (getHeight() - (new Double(mbpGrid.getTableHeader().getMaximumSize().getHeight()).intValue()) - 45) / rowHeight; //45 is sum for gape,
                                                                                                                                    // HorizontalScrollBar,
                                                                                                                                    // Symbol table Height,
                                                                                                                                    // border
        if(scrollPane.getHorizontalScrollBar().isShowing())
        {
            totalRows--;
        }
        Rectangle bounds = getBounds();
        if(bounds.x < 0 || bounds.y < 0)
        {
            setLocation(0, 0);
        }
    }

    /**
     * Takes one more row off when the frame becomes visible with the horizontal scroll bar
     * showing.
     */
    void this_componentShown(ComponentEvent event)
    {
        if(scrollPane.getHorizontalScrollBar().isShowing())
        {
            totalRows--;
        }
    }

    void this_internalFrameActivated(InternalFrameEvent event)
    {        
        getRootPane().setDefaultButton(jbOk);
    }

    /**
     * Bounds and instrument are copied into the Properties before the store is written out. The
     * cast requires the owning frame to be a MainFrame.
     */
    void this_internalFrameClosing(InternalFrameEvent event)
    {
        updateCoordinateProps();
        updateSymbolAndMarketProps();
        vStore.saveProperties();
        ((MainFrame) this.frame).selectMsgView();
    }

    /**
     * Writes the current bounds and instrument into the old store and passes the new path to its
     * saveProperty before opening a new store on that path. Colors, fonts and shape are not
     * applied again here.
     */
    public void changeProfile(String profileName)
    {
        sPropFile = "properties/" + profileName + "/marketbyprice.properties";
        updateCoordinateProps();
        updateSymbolAndMarketProps();
        vStore.saveProperty(sPropFile);
        vStore = null;
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        popup = null;
        // Listeners are moved from the old dialogs to the new ones, so each dialog holds exactly
        // one of them.
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg = null;
        fontDlg = null;
        mbpProp = null;
        mbpProp = new MarketByPriceViewProp();
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
    }

    /**
     * Switches profile without writing the current state, then rebuilds the store and dialogs and
     * applies the new file's colors, fonts, shape and instrument.
     */
    public void selectProfile(String profileName)
    {
        popup = null;
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg = null;
        fontDlg = null;
        sPropFile = null;
        vStore = null;
        sPropFile = "properties/" + profileName + "/marketbyprice.properties";
        mbpProp = null;
        mbpProp = new MarketByPriceViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        this.updateColorSetting();
        this.updateFontSetting();
        // reShapeView throws NumberFormatException for a missing or bad key; the fallback here
        // also sets the size because the frame is already laid out.
        try {
            reShapeView();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            setPreferredSize(new Dimension(360, 150));
            setSize(360, 150);
            setLocation(10, 10);
            setVisible(true);
        }
        this.restoreSymbolAndMarketProps();
    }

    /**
     * Unlike initViewShape, this calls setSize, because preferred size alone does not resize a
     * frame that is already showing. The saved location is applied only when the size fits the
     * screen; otherwise the view becomes 200x150 at (10,10).
     */
    private void reShapeView()
    {
        int screenWidth = (int) ((Toolkit.getDefaultToolkit()).getScreenSize()).getWidth();
        int screenHeight = (int) ((Toolkit.getDefaultToolkit()).getScreenSize()).getHeight();
        int xLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
        int yLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
        int propWidth = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
        int propHeight = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
        boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"));
        if((propWidth < screenWidth) && (propHeight < screenHeight))
        {
            this.setSize(propWidth, propHeight);
            this.setLocation(xLoc, yLoc);
        }
        else
        {
            this.setPreferredSize(new Dimension(200, 150));
            this.setSize(200, 150);
            this.setLocation(10, 10);
        }
        this.setVisible(visible);
    }
}
