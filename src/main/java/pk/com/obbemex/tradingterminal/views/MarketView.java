/*
 * Runs a tabbed market watch window. Each of MAX_PAGES pages is a Grid whose rows are the symbol,
 * market and exchange entries saved for that page in a per-user properties file. A thread started
 * by the constructor takes MarketMsg objects from the inherited queue. It keeps the latest one per
 * exchange+market+symbol key in marketMsg and pushes it into every row whose saved entry matches,
 * with per-cell blink timers. Edits to the Symbol, Market and Exchange cells come back through
 * editingStopped, which reverts blanks and duplicates, rewrites the row and saves the page's
 * lists, while the four dialogs report saves through shared listeners that reload one setting
 * group. Row i of a page and index i of oSymbols, oMarkets and oExchanges are kept aligned, and
 * most code that reorders or reloads them holds the view's monitor.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.CompanyDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.CellTimer;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.TxtIcon;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;

public class MarketView
        extends RootView
   implements CellEditorListener
{
  /**
   * Positions in this array are also used as raw indexes elsewhere: 0 is Market, 1 is Symbol, 17
   * is Exchange, and 2 to 5 are the buy and sell volume and price cells that get blink timers.
   */
  public static final String COLUMN_NAMES[] = {"Market", "Symbol", "Buy Volume", "Buy", "Sell", "Sell Volume", "Last Price","Last Volume", "Average" ,"High", "Turnover" ,"Low" ,"Change" ,"Close", "Spot", "Total Trades", "LTrdTime","Exchange" };
  /**
   * Header text for the PropertyStore opened by initMartketView; selectProfile and saveProfile
   * pass the same text as a literal.
   */
  public static final String PROPERTY_FILE_HEADER = "Market View Propperty File";
  /**
   * Path of the current property file, properties/<name>/marketview.properties, where name is the
   * user name at start and a profile name after selectProfile or saveProfile.
   */
  String sPropFile;
  SymbolMarketDlg smDlg;
  ColumnDlg columnDlg;
  ColorDlg colorDlg;
  FontDlg fontDlg;

  /**
   * One tab, grid, renderer, header, scroll pane and timer list exist per page name, so every
   * per-page array has this length.
   */
  public static final int MAX_PAGES = ApplicationMain.marketViewPageNames.length;

  MarketViewProp mvProp;

  public Grid mvGrid[] = null;
  /**
   * Saved entries per page as read from the property file; verifyAdd and addSymbolRows treat index
   * i here as row i of that page's grid, so code that reorders or deletes rows reloads these
   * afterwards.
   */
  private Object[][]oSymbols=new Object[MAX_PAGES][];
  private Object[][]oMarkets=new Object[MAX_PAGES][];
  private Object[][]oExchanges=new Object[MAX_PAGES][];

  /**
   * Snapshot of the saved entries taken by fillOldSymbols at the start of editingStopped, used to
   * put back a row's previous values when an edit is refused.
   */
  private Object[][]oOldSymbols=new Object[MAX_PAGES][];
  private Object[][]oOldMarkets=new Object[MAX_PAGES][];
  private Object[][]oOldExchanges=new Object[MAX_PAGES][];

  /**
   * Per page, one Vector per added row holding four CellTimers for columns 2 to 5; verifyAdd
   * passes element i to the grid when it updates row i.
   */
  private Vector allTimers[] = null;

  /**
   * Set in jbInit from refData; when it is null the market editor combo starts empty.
   */
  private Vector        marketTypeCodes = null;
  private JComboBox     jcbMarket = new JComboBox();
  private JComboBox     jcbExchange = new JComboBox();
  private CompanyDlg    companyDlg;

  private MessageHandler msgHandler = null;
  /**
   * Latest MarketMsg per key formed by exchange, market and symbol joined with no separator, e.g.
   * "EX" + "REG" + "ABC" gives "EXREGABC"; the constructor sizes it for 1500 entries.
   */
  private Hashtable     marketMsg = null;
  private GridCellRenderer renderer[] = null;

  private JTableHeader header[] = null;

  /**
   * True until the first updateAndSaveColumnProps call and again after selectProfile; while true
   * the grids' current widths are not copied back over the widths just loaded.
   */
  private boolean first=true;

  /**
   * One editor of each kind is shared by all pages; editingStopped tells the edited column apart
   * by comparing the event source with these three fields.
   */
  private DefaultCellEditor symbolCellEditor = null;
  private DefaultCellEditor marketCellEditor = null;
  private DefaultCellEditor exchangeCellEditor = null;
  /**
   * Matte border with zero insets, so edited cells and combos draw no visible edge.
   */
  Border selectedBorder = null;

  /**
   * Market code given to the blank entry row that updateSymbolRow appends after the last saved
   * row.
   */
  public static String defaultMarket = "REG";
  public JTabbedPane mvTabbedPane = new JTabbedPane();

  public String userName;
  private JPanel mainPanel = new JPanel();
  private JScrollPane scrollPane1[] = null;

  protected ReferentialData refData = null;
  /**
   * Four SaveClosedListeners kept so the same instances can be removed from old dialogs and added
   * to new ones: 0 column, 1 symbol, 2 font, 3 colour.
   */
  private Object popupMenuListners[] = new Object[4] ;
  /**
   * Sort direction toggle shared by every page and column; each header double-click sorts with the
   * opposite value and then flips it.
   */
  private boolean DOWN;
  /**
   * @param title String
   */
  public MarketView(Frame frame ,String title , MessageHandler msgHandler,
                    CompanyDlg companyDlg, String userName, ReferentialData refData) {

    // Setup order matters: initMartketView builds the grids, property store and dialogs that
    // jbInit then wires up, and subscribeView comes last so no message arrives before the grids
    // exist. An exception in any step is printed and the feed thread still starts.
    super(title);
	    this.frame=frame;
    this.refData = refData;
    this.companyDlg = companyDlg;
    this.msgHandler = msgHandler;
    marketMsg = new Hashtable(1500 );
   this.userName = userName;
   this.sPropFile="properties/"+this.userName+"/marketview.properties";
    try {
      initMartketView();
      jbInit();
      pack();
      this.msgHandler.subscribeView(this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The view itself is the thread's Runnable, so this thread executes run() and drains the
    // message queue.
    vThrd = new Thread(this);
    vThrd.start();
  }


  private void initMartketView() throws Exception {
    // Each page gets a grid with all COLUMN_NAMES columns and its own renderer, whose blink and
    // foreground row lists are set up before any rows exist; addSymbolRows and updateSymbolRow
    // grow them one row at a time.
    mvGrid = new Grid[MAX_PAGES];
    renderer = new GridCellRenderer[MAX_PAGES];

    for (int i=0; i<MAX_PAGES; i++) {
      mvGrid[i] = new Grid(COLUMN_NAMES);
      mvGrid[i].setRequestFocusEnabled(true);
      mvGrid[i].setRowSelectionAllowed(true);

//set cell renderer here

      renderer[i] = mvGrid[i].getGridCellRenderer();
      renderer[i].initBlinkColorRows();
      renderer[i].setForeColor(new Color(55, 165, 85), Color.red);
      renderer[i].setMarketColForeColor(new Color(00, 00, 136), new Color(208, 15, 182));

      renderer[i].initForeColorRows();
    }

    header = new JTableHeader[MAX_PAGES];

    // Double-click sorting is wired only when ApplicationMain.useColumnSorting is set; otherwise
    // the header slots stay null.
    if (ApplicationMain.useColumnSorting) {
      for (int i = 0; i < MAX_PAGES; i++) {
        header[i] = (JTableHeader) mvGrid[i].getTableHeader();
        header[i].addMouseListener(new HeaderListener(header[i]));
      
    } }
 
    
    this.scrollPane1 = new JScrollPane[MAX_PAGES];
    for (int i=0; i<scrollPane1.length; i++) {
      this.scrollPane1[i] = new JScrollPane(this.mvGrid[i]);
    }

    // Tab i shows page i, titled with the configured page name until updateMarketViewTabNames
    // replaces it with a saved title.
    for (int i=0; i<MAX_PAGES; i++) {
      this.mvTabbedPane.addTab(ApplicationMain.marketViewPageNames[i], this.scrollPane1[i]);
    }

    this.mainPanel.setLayout(new BorderLayout());
    this.mainPanel.add(this.mvTabbedPane);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(this.mainPanel, BorderLayout.CENTER);

        mvProp = new MarketViewProp();

        // The store must exist before the dialogs below, since each is given its property file,
        // and before updateAllSetting reads it.
        vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);

    smDlg = new SymbolMarketDlg(frame,"Symbol Selection",true, vStore.getPropertyFile(),
                                companyDlg, this);
    columnDlg = new ColumnDlg(frame,"Column Selection",true, COLUMN_NAMES, vStore.getPropertyFile(),this);
    colorDlg = new ColorDlg(frame,"Color Selection",true, vStore.getPropertyFile());
    fontDlg = new FontDlg(frame,"Font Selection",true, vStore.getPropertyFile());

    // The popup holds the four dialogs; the delete, rename and extra view items added after it
    // call back into this view.
    this.popup = new ViewPopupMenu(smDlg, columnDlg, colorDlg, fontDlg);
    this.popup.addSeparator();
    this.popup.addDeleteMenu(this);
    addViewPopupItems();


    // Timer lists are created before updateAllSetting because addSymbolRows appends one timer set
    // per new row.
    this.allTimers = new Vector[MAX_PAGES];
    for (int i=0; i<MAX_PAGES; i++) {
      this.allTimers[i] = new Vector();
    }
    updateAllSetting();

} // initMartketView()

  void jbInit() throws Exception {

    // The combo boxes from the field initialisers are replaced here once reference data is
    // available.
    this.marketTypeCodes = this.refData.getMarketTypeCodes();
    if( this.marketTypeCodes!=null )
      this.jcbMarket = new JComboBox(this.refData.getMarketTypes());
    else
      this.jcbMarket = new JComboBox();

    // ApplicationMain.exchangeNames also supplies the exchange for the trailing blank row in
    // updateSymbolRow, which reads its first element.
    if( ApplicationMain.exchangeNames.size() > 0 ){
      this.jcbExchange = new JComboBox(ApplicationMain.exchangeNames);
    }else{
      this.jcbExchange = new JComboBox();
    }


    //Mouse Listeners
    PopupListener popPopupListener = new PopupListener();
    // One listener instance serves grids and scroll panes, so a click on the empty area below the
    // rows also reaches it.
    for (int i=0; i<MAX_PAGES; i++) {
      this.mvGrid[i].addMouseListener(popPopupListener);
      this.scrollPane1[i].addMouseListener(popPopupListener);
      // Recomputed per page, so the last grid's selection colour is kept, though with zero insets
      // the border draws nothing.
      this.selectedBorder = BorderFactory.createMatteBorder(0,0,0,0,this.mvGrid[i].getSelectionBackground());
    }

    // Text field editor for Symbol; Market and Exchange edit through the combo boxes.
    CharacterField tf = new CharacterField(30);
    tf.setBorder(this.selectedBorder);
    marketCellEditor = new DefaultCellEditor(this.jcbMarket);
    marketCellEditor.addCellEditorListener(this);
    jcbMarket.setBorder(this.selectedBorder);
    exchangeCellEditor = new DefaultCellEditor(this.jcbExchange);
    exchangeCellEditor.addCellEditorListener(this);
    jcbExchange.setBorder(this.selectedBorder);
    symbolCellEditor = new DefaultCellEditor(tf);
    symbolCellEditor.addCellEditorListener(this);
    for (int i=0; i<MAX_PAGES; i++) {
      this.mvGrid[i].getMyColumn("Symbol").setCellEditor(symbolCellEditor);
      this.mvGrid[i].getMyColumn("Market").setCellEditor(marketCellEditor);
      this.mvGrid[i].getMyColumn("Exchange").setCellEditor(exchangeCellEditor);
    }
    //-----------------Listners----------------------------------
    populateSaveClosedListners();
    // These listener objects are attached here and later detached and reattached by selectProfile
    // and saveProfile when they rebuild the dialogs.
    this.columnDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
    this.smDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
    this.fontDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[2]);
    this.colorDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[3]);

  } //jbInit()

  /**
   * Each listener reloads one setting group from the property file when its dialog reports a save:
   * columns, symbols, font or colours.
   */
  private void populateSaveClosedListners(){
    this.popupMenuListners[0] = new SaveClosedListener(){
        public void saveClosedPerformed(SaveClosedEvent event){
          this_saveColumnProps(event);
        }
      };

      this.popupMenuListners[1] = new SaveClosedListener(){
        public void saveClosedPerformed(SaveClosedEvent event){
          this_saveSymbolProps(event);
        }
      };

      this.popupMenuListners[2] = new SaveClosedListener(){
        public void saveClosedPerformed(SaveClosedEvent event){
          this_saveFontProps(event);
        }
      };

      this.popupMenuListners[3] = new SaveClosedListener(){
        public void saveClosedPerformed(SaveClosedEvent event){
          this_saveColorProps(event);
        }
      };
  }

/**
 * Pulls the window back to the origin when either coordinate is negative; e.g. a window at x =
 * -40, y = 120 moves to 0, 0, so both coordinates are reset and not just the negative one.
 */
void this_componentMovedResized(ComponentEvent e) {
  Rectangle frameBounds = this.getBounds();
  if ((frameBounds.x < 0) || (frameBounds.y < 0)) {
    this.setLocation(0, 0);
  }
}
  /**
   * Order: fonts and columns first, then symbol rows, colours, tab titles and finally size and
   * position, which initViewShape may make visible.
   */
  private void updateAllSetting(){
  updateFontSetting();
  updateColumnSetting();
  updateSymbolSetting();
  updateColorSetting();
  updateMarketViewTabNames();
  initViewShape();
}

  private void updateMarketViewTabNames(){
  String marketViewTabNames = this.vStore.getPropertyFile().getProperty("TabNameProperty");
  System.out.println(marketViewTabNames);
  if( marketViewTabNames!=null ){//restore the saved tab titles
    // Empty titles between "|" separators are kept. At least MAX_PAGES titles are needed,
    // otherwise the array index is out of bounds; extra titles are ignored.
    String tk[] = marketViewTabNames.split("\\|", -1);

    // updateTabNames writes each title followed by "|", so titles "Main" and "Banks" are stored as
    // "Main|Banks|"; the split with limit -1 gives "Main", "Banks" and a trailing "", and the loop
    // uses only the first MAX_PAGES.
    for(int i=0; i<this.MAX_PAGES; i++){
      this.mvTabbedPane.setTitleAt(i, tk[i]);
    }
  }
}

  /**
   * Restores size, position and visibility saved by updateCoordinateProps. A missing numeric key
   * makes Integer.parseInt throw NumberFormatException, which gives a visible 200 by 150 window at
   * 10, 10; a missing "visible" alone gives false through Boolean.valueOf.
   */
  private void initViewShape(){
  try{
    int sW = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    int sH = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    int lX = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
    int lY = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
    int w = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
    int h = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
    boolean visible = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible"));

    // The saved size is kept only when both sides are strictly smaller than the screen; on a 1280
    // by 1024 screen a saved 1300 by 600 falls back to 200 by 150.
    if( w < sW && h < sH){
      this.setPreferredSize(new Dimension(w,h));
    }else{
      this.setPreferredSize(new Dimension(200,150));
    }

    // Only upper bounds are checked, so a negative saved coordinate is applied as is.
    if(lX < sW && lY < sH){
      this.setLocation(lX, lY);
    }else{
      this.setLocation(10,10);
    }
    this.setVisible(visible);
  }catch(NumberFormatException ne){
    ne.printStackTrace();
    this.setPreferredSize(new Dimension(200,150));
      this.setLocation(10,10);
      this.setVisible(true);
  }
}

  /**
   * Same rules as initViewShape but for a window already on screen: it sets the actual size, and
   * the saved location is applied only when the saved size fits. Parse failures propagate; since
   * every value is parsed before any setter runs, a failure leaves the window unchanged.
   */
  private void reShapeView(){

  int sW = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    int sH = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    int lX = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
    int lY = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
    int w = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
    int h = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
    boolean visible = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible"));

    if( w < sW && h < sH){
      this.setSize(w,h);
      this.setLocation(lX, lY);
    }else{
      this.setPreferredSize(new Dimension(200,150));
      this.setSize(200, 150);
      this.setLocation(10,10);
    }

    this.setVisible(visible);
}

  private void updateColumnSetting(){
  // Column settings are loaded into mvProp and written back before the columns are rebuilt, so the
  // property file gets a width list for every page.
  this.mvProp.setColumnProps(this.vStore.getPropertyFile());
  this.updateAndSaveColumnProps();
  for (int i = 0; i < MAX_PAGES; i++) {
    this.mvGrid[i].showColumns2(this.mvProp.getColumns(i), mvProp.getHashtable(),i);
    // The shared editors are attached again after showColumns2 so each page's Symbol, Market and
    // Exchange columns keep them.
    this.mvGrid[i].getMyColumn("Symbol").setCellEditor(symbolCellEditor);
    this.mvGrid[i].getMyColumn("Market").setCellEditor(marketCellEditor);
    this.mvGrid[i].getMyColumn("Exchange").setCellEditor(exchangeCellEditor);
  }

  repaint();
}

  private void updateAndSaveColumnProps(){
  // The first call after setup or a profile change saves the widths as loaded. Later calls first
  // copy each grid's current widths into the table.
  if( !first ){
    for (int i = 0; i < MAX_PAGES; i++) {
      this.mvGrid[i].updateMarketViewColumnsWidths(this.mvProp.getHashtable(),i);
    }
  }
  this.saveColumnProps(this.mvProp.getHashtable());
  // Cleared after the first save so every later call copies widths from the grids.
  first = false;
}

  /**
   * Writes one property per page, keyed by the column-widths name, "-" and the page name, holding
   * each column's width from oGrid in COLUMN_NAMES order, each followed by "|"; a missing width is
   * written as the text "null". With widths 60 and 80 for the first two columns and none for the
   * rest the value starts "60|80|null|".
   */
  private void saveColumnProps(Hashtable oGrid){

  for (int i =0; i< MAX_PAGES; i++){
    String sColumnWidth = "";
    for(int j=0; j <COLUMN_NAMES.length; j++){
        String smallS=(String) oGrid.get(COLUMN_NAMES[j]+"-"+ApplicationMain.marketViewPageNames[i]);
      if(smallS==null)
        sColumnWidth +="null"+"|";
      else
        sColumnWidth += smallS + "|";
    }
    this.vStore.getPropertyFile().setProperty(ColumnDlg.COLUMN_WIDTHS_PROPERTY+"-"+ApplicationMain.marketViewPageNames[i], sColumnWidth);
  }
}

  /**
   * Rebuilds every page's rows from the saved lists under the view's monitor, which keeps
   * verifyAdd from walking the arrays while they are replaced.
   */
  private synchronized void updateSymbolSetting(){
    fillSymbolArray();
  addSymbolRows();
  repaint();
}

  /**
   * Filling symbols all symbols array
   */

public void fillSymbolArray(){
    // Reads the saved symbol, market and exchange lists of every page into the working arrays that
    // verifyAdd and addSymbolRows index by row.
    this.mvProp.setSymbolProps(this.vStore.getPropertyFile());

    for(int i=0; i<MAX_PAGES; i++){
      this.oSymbols[i] = null;
      this.oMarkets[i] = null;
      this.oExchanges[i] = null;
      this.oSymbols[i] = this.mvProp.getSymbols(i);
      this.oMarkets[i] = this.mvProp.getMarkets(i);
      this.oExchanges[i] = this.mvProp.getExchanges(i);
    }
  }

  /**
   * Filling the old symbol, market and exchange arrays
   */

public void fillOldSymbols(){
    // Same reload as fillSymbolArray but into the snapshot arrays, so editingStopped can compare a
    // new value with what was saved before the edit.
    this.mvProp.setSymbolProps(this.vStore.getPropertyFile());

    for(int i=0; i<MAX_PAGES; i++){
      this.oOldSymbols[i] = null;
      this.oOldMarkets[i] = null;
      this.oOldExchanges[i] = null;
      this.oOldSymbols[i] = this.mvProp.getSymbols(i);
      this.oOldMarkets[i] = this.mvProp.getMarkets(i);
      this.oOldExchanges[i] = this.mvProp.getExchanges(i);
    }
  }

/**
 * The renderers take the up and down tick colours from mvProp before setColorProps reloads it;
 * verifyAdd applies them again on every message.
 */
private void updateColorSetting(){
  setRendererColors();
  this.mvProp.setColorProps(this.vStore.getPropertyFile());

  for(int i=0; i<MAX_PAGES; i++){
    this.mvGrid[i].setGridBackground(this.mvProp.getColorBack());
    this.mvGrid[i].setGridForeground(this.mvProp.getColorFore());
    this.mvGrid[i].setHeaderBackground(this.mvProp.getColorHeaderBack());
    this.mvGrid[i].setHeaderForeground(this.mvProp.getColorHeaderFore());
    this.mvGrid[i].setGridLineColor(this.mvProp.getColorGridLine());
  }

  repaint();
}

  private void updateFontSetting(){
  this.mvProp.setFontProps(this.vStore.getPropertyFile());

  for(int i=0; i<MAX_PAGES; i++){
    this.mvGrid[i].setGridFont(this.mvProp.getFnt(), false);
 }
  repaint();
}

  /**
   * Stores the window's bounds and visibility as strings under the keys initViewShape and
   * reShapeView read; the store is written out later by this_internalFrameClosing or saveProfile.
   */
  private void updateCoordinateProps(){
  Rectangle r = this.getBounds();
  this.vStore.getPropertyFile().setProperty("xLocation", ""+r.x);
  this.vStore.getPropertyFile().setProperty("yLocation", ""+r.y);
  this.vStore.getPropertyFile().setProperty("width", ""+r.width);
  this.vStore.getPropertyFile().setProperty("height", ""+r.height);
  this.vStore.getPropertyFile().setProperty("visible", ""+this.isVisible());
}

  /**
   * For each page, builds a new row list in saved order: a grid row with the same exchange, market
   * and symbol is reused as it stands, and any other entry gets a row from the cached message for
   * its key or a blank one from MarketMsg.getMarketMsg. Rows whose entry is no longer saved are
   * dropped, since only matched rows enter the new list.
   */
  private void addSymbolRows(){
    for(int i=0; i<MAX_PAGES; i++){
      Vector tmpRows = this.mvGrid[i].getRowsData();
      Vector gridDatas = new Vector();
      int  index = 0;
    // sz is the number of saved entries, so the page ends with exactly that many rows, and model
    // columns 0, 1 and 17 of each are made editable.
    int sz = this.oSymbols[i].length;
    // Add stored symbol data to the grid.
    for (int j = 0; j < sz; j++) {
        ((GridModel)mvGrid[i].getModel()).setCellEditable(j , 0);
        ((GridModel)mvGrid[i].getModel()).setCellEditable(j , 1);
        ((GridModel)mvGrid[i].getModel()).setCellEditable(j , 17);
        // Key in the same exchange, market, symbol order as marketMsg, so it compares directly
        // with an existing row's data positions 17, 0 and 1.
        String symbolKey = (String)this.oExchanges[i][j] +(String)this.oMarkets[i][j]+(String) this.oSymbols[i][j];
        boolean symExist = false;
        for(int k=0; k<tmpRows.size(); k++){
          GridData gd = (GridData) tmpRows.get(k);
          if((( String) gd.getDataAt(17)+( String) gd.getDataAt(0)+( String) gd.getDataAt(1)).compareTo(symbolKey)==0){
            gridDatas.add(gd);
            symExist = true;
            break;
          } // if
        } // for
        if (!symExist) {
          // Add new symbol.
          GridData gd = null;
          MarketMsg stockMsg = findBestMarketForThisSymbol(symbolKey);
          if(stockMsg!=null){
            gd = new GridData(stockMsg.marketMsgList);
          }else{
            gd = new GridData(MarketMsg.getMarketMsg((String) this.oSymbols[i][j], (String) this.oMarkets[i][j], (String)this.oExchanges[i][j]));
          }
          gridDatas.add(gd);

          // Only newly created rows extend the renderer lists and get a timer set; reused rows
          // keep what they had.
          this.renderer[i].addBlinkColorRow();
          this.renderer[i].addForeColorRow();

          Vector tmpCellTimer = new Vector(4);
          TimerListener tl = new TimerListener();
          // One CellTimer per column 2 to 5, each given 1000 * 10 = 10000 as its delay argument
          // and TimerListener, which clears that cell's blink when the timer reports.
          for (int k = 2; k < 6; k++) {
            tmpCellTimer.add(new CellTimer(j, k, 1000 * 10, tl, i));
          }
          this.allTimers[i].add(tmpCellTimer);
        }
    } //for each symbol
    this.mvGrid[i].setRowsData(gridDatas);
    this.mvGrid[i].refreashMarketChangeColor();
    }
}

  /**
   * Add market messages in views and verifies it to display on screen.
   */
  public void run() {
    MarketMsg stock;

    // Loops until the inherited bThrdRunning flag is cleared; each message is cached first and
    // then applied to matching rows, and any exception is printed so one bad message does not end
    // the loop.
    while (this.bThrdRunning) {
      try {
        stock = (MarketMsg) this.queue.remove();
        addMarket(stock, true);
        verifyAdd(stock);
      }

      catch (Exception ne) {
        ne.printStackTrace();
      }
    } // while
  } // run()


  /**
   * Verifies market message if saved symbol exist in symbols list.
   */

  private synchronized void verifyAdd(MarketMsg stock) {
    setRendererColors();
    // Every page and every saved entry is checked, so a symbol listed on several pages, or twice
    // on one page, updates each of those rows; row i takes timer set i, so allTimers[k] must hold
    // at least as many entries as oSymbols[k].
    for (int k = 0; k < MAX_PAGES; k++) {
      int sz = this.oSymbols[k].length;
      for (int i = 0; i < sz; i++) {
        if (stock.marketMsgList.get(1).equals(this.oSymbols[k][i]) && stock.marketMsgList.get(0).
            equals(this.oMarkets[k][i]) &&
            stock.marketMsgList.get(17).equals(this.oExchanges[k][i])) {
          this.mvGrid[k].updateRecordMarketView(i, (Vector) this.allTimers[k].get(i),
                                                new GridData(stock.marketMsgList));
        }
    }
  }
  } // verifyAdd()

  private void setRendererColors() {
    for (int i = 0; i < MAX_PAGES; i++) {
      this.renderer[i].setBKColor(this.mvProp.getColorUpTick(), this.mvProp.getColorDownTick());
    }
  }

  void this_saveColumnProps(SaveClosedEvent e) {
  updateColumnSetting();
}

  void this_saveSymbolProps(SaveClosedEvent e) {
  updateSymbolSetting();
}

  void this_saveColorProps(SaveClosedEvent saveClosedEvent) {
  updateColorSetting();
}

  void this_saveFontProps(SaveClosedEvent e) {
  updateFontSetting();
}

  /**
   * On close, current column widths and window bounds go into the store before it is saved, then
   * MainFrame selects its message view.
   */
  void this_internalFrameClosing(InternalFrameEvent e) {
  this.updateAndSaveColumnProps();
   this.updateCoordinateProps();
  this.vStore.saveProperties();
  ((MainFrame)frame).selectMsgView();
}

  /**
   * Stores the message under its exchange+market+symbol key, replacing any earlier one. When
   * tradeChange is true and an earlier message exists, position 14 (Spot in COLUMN_NAMES order) is
   * copied from it, so a queued message keeps the earlier value there; addRows passes false, so
   * its messages keep their own value.
   */
  private synchronized void addMarket(MarketMsg stock, boolean tradeChange) {
  try {
    if (stock != null) {
      String key = (String)stock.getExchange() + (String)stock.getMarket() + (String)stock.getSymbol();
      MarketMsg ldTradeMsg = (MarketMsg) this.marketMsg.get(key);

      if (tradeChange && ldTradeMsg != null) {
        // Carry field 14 over from the previous message for this key.
        stock.marketMsgList.set(14, ldTradeMsg.marketMsgList.get(14));
      }
      this.marketMsg.put(key, stock);
    }
  }
  catch (Exception ne) {
    ne.printStackTrace();
  }
}


  /**
   * Find best value of symbol in current markets.
   *
   * @param symbol String
   * @return MarketMsg
   */

  public MarketMsg findBestMarketForThisSymbol(String symbol) {
  // The result is the one cached message for that exact exchange+market+symbol key, or null when
  // none has arrived.
  return (MarketMsg) this.marketMsg.get(symbol);
}

  /**
   * Turns a batch of feed records into MarketMsg objects and applies each like a queued message,
   * without the position 14 carry-over. Fields go into a 26-slot array at fixed indexes; slots 0,
   * 2, 3, 17 and 20 to 23 are never assigned and stay null. Any exception stops the rest of the
   * batch and is printed, and all pages repaint once at the end.
   */
  public void addRows(SymbolFeedData[] symbolFeedData){
  String viewRawData[] = new String[26];
  GridData addRow = null;
  try{
    for(int i=0; i< symbolFeedData.length; i++){
      if(symbolFeedData[i]!=null){
        viewRawData[1] = symbolFeedData[i].getExchange();
        viewRawData[4] = symbolFeedData[i].getSymbol();
        viewRawData[7] = symbolFeedData[i].getMarket();
        viewRawData[10] = Utility.formatInt(symbolFeedData[i].getBuyVolume());
        viewRawData[8] = Utility.formatFloat(symbolFeedData[i].getBuyPrice());
        viewRawData[9] = Utility.formatFloat(symbolFeedData[i].getSellPrice());
        viewRawData[11] = Utility.formatInt(symbolFeedData[i].getSellVolume());
        viewRawData[5] = Utility.formatFloat(symbolFeedData[i].getLastTradePrice());
        viewRawData[6] = Utility.formatInt(symbolFeedData[i].getLastTradeVolume());
        viewRawData[16] = Utility.formatFloat(symbolFeedData[i].getAverage());
        viewRawData[14] = Utility.formatFloat(symbolFeedData[i].getHigh());
        viewRawData[13] = Utility.formatInt(symbolFeedData[i].getTotalTurnover());
        viewRawData[15] = Utility.formatFloat(symbolFeedData[i].getLow());
        viewRawData[18] =String.valueOf(symbolFeedData[i].getChange()) ;
        viewRawData[12] = Utility.formatFloat(symbolFeedData[i].getOpen());
        viewRawData[19] = symbolFeedData[i].getSpot();
        viewRawData[25] = Utility.formatInt(symbolFeedData[i].getTotalTrades());
        viewRawData[24] = Utility.formatDate(symbolFeedData[i].getLastTradeTimeStamp());
        MarketMsg stock = new MarketMsg(viewRawData);
        addMarket(stock, false);
        verifyAdd(stock);
      }
    }

  for(int i=0; i<MAX_PAGES; i++){
    this.mvGrid[i].repaint();
  }

  }catch(Exception E){E.printStackTrace();}
}

  private float getchange(String xignValue,float lastValue,float lowValue,float xChange){
  float returnvalue=0.0f;
  // Returns xChange only when both lastValue and lowValue are non-zero, else 0; e.g. last 12.5 and
  // low 0 gives 0.0.
  if(lastValue != 0.0f && lowValue != 0.0f){
    returnvalue=xChange;
  }
  return returnvalue;
}

  /**
   * Update Selected row of a table .e.g selected row
   * data changed or selected row is not last row of table,in this case 1 row added to table
   * otherwise no row is added.
   * <br>A timer is set on each updated cell and then reset back to previous state.
   * @param symbol Sring almost one Space(" ").
   */

  private void updateSymbolRow(int selectedRow, String market, String symbol, String exchange) {

    // Works on the selected tab's grid. When a message is cached for the new key, that cached
    // message's list is itself given the row's symbol, market and exchange and reused; otherwise a
    // blank message supplies the row. The old row at selectedRow is replaced in place.
    Vector rows = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getRowsData();
    GridData row = null;
    MarketMsg bestMarketForThisSymbol = findBestMarketForThisSymbol(exchange + market + symbol);
    System.out.println("symbol search : " + exchange + market + symbol);
    if (bestMarketForThisSymbol != null) {
      System.out.println("symbol found : " + exchange + market + symbol);
      bestMarketForThisSymbol.marketMsgList.set(1, symbol);
      bestMarketForThisSymbol.marketMsgList.set(0, market);
      bestMarketForThisSymbol.marketMsgList.set(17, exchange);
      row = new GridData(bestMarketForThisSymbol.marketMsgList);
    }
    else {
      row = new GridData(MarketMsg.getMarketMsg(symbol,market,exchange));
    }
    rows.removeElementAt(selectedRow);
    rows.add(selectedRow, row);

    // A renderer row and a timer set are appended for the edited row.
    this.renderer[this.mvTabbedPane.getSelectedIndex()].addBlinkColorRow();
    this.renderer[this.mvTabbedPane.getSelectedIndex()].addForeColorRow();

    Vector tmpCellTimer = new Vector(4);
    TimerListener tl = new TimerListener();
    for (int k = 2; k < 6; k++) {
      tmpCellTimer.add(new CellTimer(selectedRow, k, 1000 * 10, tl,
                                     this.mvTabbedPane.getSelectedIndex()));
    }
    this.allTimers[this.mvTabbedPane.getSelectedIndex()].add(tmpCellTimer);

    // Setting the last saved row to a non-blank symbol appends a blank entry row with
    // defaultMarket and the first exchange name, its Market, Symbol and Exchange cells editable;
    // e.g. with 3 saved entries, setting row 2 adds row 3.
    if (selectedRow == this.oSymbols[this.mvTabbedPane.getSelectedIndex()].length - 1 &&
        !symbol.trim().equals("")) {
      rows.add(new GridData(MarketMsg.getMarketMsg(" ",MarketView.defaultMarket,
        ApplicationMain.exchangeNames.get(0).toString())));
      ((GridModel)mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel()).setCellEditable(selectedRow + 1 , 0);
      ((GridModel)mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel()).setCellEditable(selectedRow + 1 , 1);
      ((GridModel)mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel()).setCellEditable(selectedRow + 1 , 17);

    }

    // After setRowsData the shared editors are attached again, as in updateColumnSetting.
    this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setRowsData(rows);
    this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumn("Symbol").
        setCellEditor(this.symbolCellEditor);
    this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumn("Market").
        setCellEditor(this.marketCellEditor);
    this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumn("Exchange").
        setCellEditor(this.exchangeCellEditor);
    this.mvGrid[this.mvTabbedPane.getSelectedIndex()].refreashMarketChangeColor();
}

  /**
   * Writes the selected page's rows, in grid order, as three "|"-terminated lists under
   * MarketList-, SmblList- and ExchangeList- plus the page name; e.g. rows ABC and XYZ give
   * SmblList "ABC|XYZ|". Values are read by model column 0, 1 and 17, not by view position, and
   * other pages' lists are left alone.
   */
  private void saveProperties() {
  String symbolList = "";
  String marketList = "";
  String exchangeList = "";


  int s = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getRowsData().size();
  for (int i = 0; i < s; i++) {
    exchangeList += this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 17)+  "|";
    marketList += this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 0) + "|";
    symbolList += this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 1) + "|";
  }
  this.vStore.getPropertyFile().setProperty("MarketList-" +
                                            ApplicationMain.marketViewPageNames[this.mvTabbedPane.
                                            getSelectedIndex()], marketList);
  this.vStore.getPropertyFile().setProperty("SmblList-" +
                                            ApplicationMain.marketViewPageNames[this.mvTabbedPane.
                                            getSelectedIndex()], symbolList);
  this.vStore.getPropertyFile().setProperty("ExchangeList-" +
                                            ApplicationMain.marketViewPageNames[this.mvTabbedPane.
                                            getSelectedIndex()], exchangeList);
}

  /**
   * Receives a CellTimer's event and clears the blink colour of that timer's row and column name
   * in the renderer of the timer's page; a grid index of -1 is ignored.
   */
  public class TimerListener implements ActionListener {
  public void actionPerformed( ActionEvent e ) {
    CellTimer tmpCellTmr = (CellTimer)e.getSource();
    int gridIndex = tmpCellTmr.getGridIndex();
    if( gridIndex!= -1 ){
      renderer[gridIndex].removeBlinkColor(tmpCellTmr.getRow(), mvGrid[gridIndex].getModel().getColumnName(tmpCellTmr.getColumn()) );
    }
  }
}

  /**
   * After cell is edited it stops the edit mode of cell.
   * In this method actual modification and verification happen
   * in MarketView.
   *
   * @param changeEvent ChangeEvent
   */

public synchronized void editingStopped(ChangeEvent changeEvent) {
  // Runs when any of the three shared editors stops. It snapshots the saved entries, builds the
  // selected row's new exchange+market+symbol from the edited value and the row's other two cells,
  // and finds every row holding that key. A blank symbol is reverted, a duplicate is reverted with
  // the original row selected, and a unique key is committed and saved.
  this.mvProp.setSymbolProps(this.vStore.getPropertyFile());
  this.fillOldSymbols();
  int selectedRow = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getSelectedRow();
  int symbolCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Symbol");
  int marketCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Market");
  int exchangeCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Exchange");
  DefaultCellEditor source = (DefaultCellEditor) changeEvent.getSource();
  String changedValue = ((String) source.getCellEditorValue()).trim();
  System.out.println("changed value is : " + changedValue);
  String exch="",symb="",mrkt = "";
  // The edited column is worked out from the editor that stopped: the exchange editor, then the
  // market editor, and anything else is a symbol.
  if (source == this.exchangeCellEditor) {
    System.out.println("Exchange is changed : " + changedValue);
    exch = changedValue;
    symb =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , symbolCol);
    mrkt =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , marketCol);
  }
  else if(source == this.marketCellEditor){
    exch =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , exchangeCol);
    symb =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , symbolCol);
    mrkt = changedValue;
  }
  else{
    System.out.println("last else portion called ");
    exch =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , exchangeCol);
    symb = changedValue;
    mrkt =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , marketCol);
  }

  // allIndexOf returns null when no row holds the key, and then nothing is changed or repainted.
  int index[] = allIndexOf(exch+mrkt+symb );
  if (index != null) {
    if (!symb.trim().equals("")) {
      // With two or more matches the key is a duplicate and only the first two are compared. If
      // the saved entry at index[0] already has this key, row index[0] is the original, so
      // index[1] gets its saved values back and index[0] is selected; otherwise the roles swap.
      // E.g. matches {1, 4} with saved entry 1 equal to the key restore row 4 and select row 1.
      if (index.length > 1) {
        String symbol;
          symbol = (String)this.oOldExchanges[this.mvTabbedPane.getSelectedIndex()][
                               index[0]]+(String)this.oOldMarkets[this.mvTabbedPane.getSelectedIndex()][
                               index[0]]+(
              String) this.oOldSymbols[this.mvTabbedPane.getSelectedIndex()][index[0]];

        if (symbol.equals(exch+mrkt+symb)) {
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldExchanges[this.
              mvTabbedPane.getSelectedIndex()][index[1]], index[1], exchangeCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldSymbols[this.
              mvTabbedPane.getSelectedIndex()][index[1]], index[1], symbolCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldMarkets[this.
              mvTabbedPane.getSelectedIndex()][index[1]], index[1], marketCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setMarketViewSelectedRow(index[0]);
        }
        else {
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldExchanges[this.
              mvTabbedPane.getSelectedIndex()][index[0]], index[0], exchangeCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldSymbols[this.
              mvTabbedPane.getSelectedIndex()][index[0]], index[0], symbolCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldMarkets[this.
              mvTabbedPane.getSelectedIndex()][index[0]], index[0], marketCol);
          this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setMarketViewSelectedRow(index[1]);
        }

      }
      else if (index.length == 1) {
        // A unique key is committed: the row is rebuilt, the page's lists saved and the working
        // arrays reloaded so they again match the rows.
        this.updateSymbolRow(index[0], mrkt, symb, exch);
        this.saveProperties();
        this.mvProp.setSymbolProps(this.vStore.getPropertyFile());
        this.oSymbols[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getSymbols(this.mvTabbedPane.getSelectedIndex());
        this.oMarkets[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getMarkets(this.mvTabbedPane.getSelectedIndex());
        this.oExchanges[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getExchanges(this.mvTabbedPane.getSelectedIndex());

      }
      else {
        System.err.println("In should not accur case.");
      }
    }
    else {
      // A blank symbol is not kept: the first matching row gets its saved symbol back.
      this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setValueAt(this.oOldSymbols[this.
          mvTabbedPane.getSelectedIndex()][index[0]], index[0], symbolCol);
    }
    repaint();
  } //if index != null
}

  /**
   * Finds all rows of the current page whose exchange, market and symbol match the key.
   *
   * @param key exchange, market and symbol joined together
   * @return int[] the matching row indexes, or null if none match
   */

  private int[] allIndexOf(String key) {
    int index[] = null;
    Vector v = new Vector();

  // Each row's exchange, market and symbol are trimmed and joined before comparing with the
  // trimmed key, so surrounding spaces in cells do not prevent a match; matches are collected in
  // ascending row order, passed through strings in a Vector and parsed back into the array.
  int sz = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getRowsData().
      size();
  int symbolCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Symbol");
  int marketCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Market");
  int exchangeCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Exchange");
  for (int j = 0; j < sz; j++) {
    if ((((String)this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(j, exchangeCol)).trim() + ((String)this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(j, marketCol)).trim() + ((String)this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(j, symbolCol)).trim()).equals(key.trim())) {
      v.add(String.valueOf(j));
    }
  }

  if (v.size() > 0) {
    index = new int[v.size()];

    for (int j = 0; j < index.length; j++) {
      try {
        index[j] = Integer.parseInt((String) v.get(j));
      }
      catch (Exception e) {
        System.out.println("Exception in index " + e.toString());
        index[j] = 0;
      }
    }
  }
  return index;

}

  /**
   * A cancelled edit changes nothing, so no lists are saved.
   */
  public void editingCanceled(ChangeEvent changeEvent) {
}

  /**
   * Removes the selected row of the current page unless it is the last row or the page has only
   * one row; e.g. with 4 rows, rows 0 to 2 can go but row 3 cannot.
   */
  public void deleteRow(){

  int selectedRow = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getSelectedRow();
  if( selectedRow!=-1 ){

    Vector rows = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getRowsData();
    int tablesRowCount = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getRowCount();
    if( selectedRow != tablesRowCount-1 && tablesRowCount > 1){
      // Holding the view's monitor keeps verifyAdd from using row indexes while rows and saved
      // arrays shift; the lists are saved and reloaded so index i matches row i again, and the
      // blink on the removed index's four volume and price cells is cleared.
      synchronized (this) {
        rows.remove(selectedRow);
        this.mvGrid[this.mvTabbedPane.getSelectedIndex()].setRowsData(rows);
      this.mvGrid[this.mvTabbedPane.getSelectedIndex()].refreashMarketChangeColor();
      saveProperties();
      this.mvProp.setSymbolProps(this.vStore.getPropertyFile());
      this.oSymbols[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getSymbols(this.mvTabbedPane.getSelectedIndex());
      this.oMarkets[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getMarkets(this.mvTabbedPane.getSelectedIndex());
      this.oExchanges[this.mvTabbedPane.getSelectedIndex()] = this.mvProp.getExchanges(this.mvTabbedPane.getSelectedIndex());
      this.renderer[this.mvTabbedPane.getSelectedIndex()].removeBlinkColor(selectedRow, "Sell Volume");
      this.renderer[this.mvTabbedPane.getSelectedIndex()].removeBlinkColor(selectedRow, "Sell");
      this.renderer[this.mvTabbedPane.getSelectedIndex()].removeBlinkColor(selectedRow, "Buy");
      this.renderer[this.mvTabbedPane.getSelectedIndex()].removeBlinkColor(selectedRow,
        "Buy Volume");
      }

      repaint();
    }else{
      Utility.showAlert(this, "To Delete Row", "This Row Cannot Be Deleted...");
    }
  }else{
    Utility.showAlert(this, "Row Not Selected...", "Please First Select a Row From Market Watch ...");
  }
}

/**
 * On a double-click, sorts the selected page by the clicked column and rewrites its saved lists in
 * the new order.
 */
class HeaderListener extends MouseAdapter
  {
    JTableHeader header;
    HeaderListener(JTableHeader header) { this.header = header; }
    public void mouseClicked(MouseEvent e) {

      if (e.getClickCount() == 2) {
        int col = header.columnAtPoint(e.getPoint());
        if (col < 0)
          return;
        String name;
        // A TxtIcon header value gives its text; any other value is taken as a String.
        if(header.getColumnModel().getColumn(col).getHeaderValue() instanceof TxtIcon)
          name = ((TxtIcon)header.getColumnModel().getColumn(col).getHeaderValue()).getTxt();
        else
          name = (String) header.getColumnModel().getColumn(col).getHeaderValue();
          // An open edit is stopped first so it finishes before the rows move.
          if (header.getTable().isEditing())
            header.getTable().getCellEditor().stopCellEditing();
          // The feed thread's verifyAdd holds the view's lock, so the rows and saved arrays it
          // walks are not reordered under it.
          synchronized (MarketView.this) {
            // Both branches yield !DOWN, and DOWN flips after the sort, so successive
            // double-clicks alternate direction on any column of any page.
            boolean direction = DOWN ? !DOWN : !DOWN;

                  mvGrid[mvTabbedPane.getSelectedIndex()].sortColumn(name, direction, true,col);
          DOWN = !DOWN;
          // Saving and reloading the lists realigns the arrays with the sorted rows; blink colours
          // for every saved index are cleared because they refer to old positions.
          saveProperties();
          mvProp.setSymbolProps(vStore.getPropertyFile());
          oSymbols[mvTabbedPane.getSelectedIndex()] = mvProp.getSymbols(mvTabbedPane.getSelectedIndex());
          oMarkets[mvTabbedPane.getSelectedIndex()] = mvProp.getMarkets(mvTabbedPane.getSelectedIndex());
          oExchanges[mvTabbedPane.getSelectedIndex()] = mvProp.getExchanges(mvTabbedPane.getSelectedIndex());

     for (int i=0; i< oSymbols[mvTabbedPane.getSelectedIndex()].length; i++){
      renderer[mvTabbedPane.getSelectedIndex()].removeBlinkColor(i, "Sell Volume");
      renderer[mvTabbedPane.getSelectedIndex()].removeBlinkColor(i, "Sell");
      renderer[mvTabbedPane.getSelectedIndex()].removeBlinkColor(i, "Buy");
      renderer[mvTabbedPane.getSelectedIndex()].removeBlinkColor(i, "Buy Volume");
    }
      mvGrid[mvTabbedPane.getSelectedIndex()].refreashMarketChangeColor();
          }
          header.repaint();
    }
    }
  }


/**
 * Reads the selected row's symbol, market and exchange through the view's current column positions
 * and passes them to MainFrame.showMBOView; with no selection an alert is shown instead.
 */
public void showMBO(){
  int selectedRow = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getSelectedRow();
  int symbolCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Symbol");
  int marketCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Market");
  int exchangeCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Exchange");
  if( selectedRow!=-1 ){
    String symbol =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , symbolCol);
    String market =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , marketCol);
    String exchange =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , exchangeCol);
    ((MainFrame)frame).showMBOView(symbol , market, exchange);
  }
  else{
    Utility.showAlert(this, "Row Not Selected...", "Please First Select a Row From Market Watch ...");
  }
}
  /**
   * Same steps as showMBO, ending in MainFrame.showMBPView.
   */
  public void showMBP(){
  int selectedRow = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getSelectedRow();
  int symbolCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Symbol");
  int marketCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Market");
  int exchangeCol = this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getMyColumnIndex("Exchange");
  if( selectedRow!=-1 ){
    String symbol =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , symbolCol);
    String market =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , marketCol);
    String exchange =(String) this.mvGrid[this.mvTabbedPane.getSelectedIndex()].getValueAt(selectedRow , exchangeCol);
    ((MainFrame)frame).showMBPView(symbol, market, exchange);
  }
  else{
    Utility.showAlert(this, "Row Not Selected...", "Please First Select a Row From Market Watch ...");
  }
}

  /**
   * Cancelling the dialog returns null and leaves the title. A name containing any listed
   * character is refused and the dialog reopens through a recursive call; "|" is among them, which
   * keeps the saved titles splitting correctly in updateMarketViewTabNames. An empty name passes
   * the check.
   */
  public void renameTab(){
  int tabIndex = this.mvTabbedPane.getSelectedIndex();
  String newName = JOptionPane.showInputDialog("Please Enter New Name",this.mvTabbedPane.getTitleAt(tabIndex));
  // dialog cancelled
  if( newName == null ){
    return;
  }
  if( Pattern.compile("[&%$#@!()*^|?{}_+=-]").matcher(newName).find() ){
    JOptionPane.showMessageDialog(null, "Please enter only alphabets or numbers");
    renameTab();
  }
  else{
    this.mvTabbedPane.setTitleAt(tabIndex, newName );
    updateTabNames();
  }
}

  /**
   * Joins all titles, each followed by "|", into TabNameProperty, e.g. "Main|Banks|".
   */
  private void updateTabNames(){
  String tabNames = "";
  for(int i =0; i< MAX_PAGES; i++ ){
    tabNames += this.mvTabbedPane.getTitleAt(i) + "|";
  }
  this.vStore.getPropertyFile().setProperty("TabNameProperty", tabNames);
}

  /**
   * The rename item is always added; the next two items depend on MainFrame's codes "OV06" and
   * "OV07", and the separator before the second is added only when the first was not, so one
   * separator precedes the pair.
   */
  private void addViewPopupItems(){
    this.popup.addSeparator();
    this.popup.addRenameMenu(this);
    if (((MainFrame)frame).getTrnCodes().contains("OV06")) {
      this.popup.addSeparator();
      this.popup.addShowMBOMenu();
    }
    if (((MainFrame)frame).getTrnCodes().contains("OV07")) {
      if (!((MainFrame)frame).getTrnCodes().contains("OV06")) {
        this.popup.addSeparator();
      }
      this.popup.addShowMBPMenu();
    }
  }

  /**
   * Switches to properties/<profileName>/marketview.properties: the four listeners are detached
   * from the old dialogs, a new store, dialogs and popup are built on the new file, and the same
   * listener objects are attached again before every setting group is reloaded.
   */
  public void selectProfile(String profileName){
    this.popup = null;
    this.columnDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
    this.smDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
    this.fontDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[2]);
    this.colorDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[3]);
  this.smDlg = null;
  this.fontDlg = null;
  this.colorDlg = null;
  this.columnDlg = null;
  this.vStore = null;
  this.mvProp = null;
  this.mvProp = new MarketViewProp();

  this.sPropFile="properties/"+profileName+"/marketview.properties";
  this.vStore = new PropertyStore(this.sPropFile,"Market View Propperty File");

  this.smDlg = new SymbolMarketDlg(this.frame,"Symbol Selection",true, vStore.getPropertyFile(), this.companyDlg, this);
  this.columnDlg = new ColumnDlg(this.frame,"Column Selection",true, COLUMN_NAMES, vStore.getPropertyFile(),this);

  this.colorDlg = new ColorDlg(this.frame,"Color Selection",true, vStore.getPropertyFile());
  this.fontDlg = new FontDlg(this.frame,"Font Selection",true, vStore.getPropertyFile());
  this.popup = new ViewPopupMenu(this.smDlg, this.columnDlg, this.colorDlg, this.fontDlg);
  this.popup.addSeparator();
  this.popup.addDeleteMenu(this);
  addViewPopupItems();
  columnDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
  smDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
  fontDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[2]);
  colorDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[3]);
  updateFontSetting();
  // Set before updateColumnSetting so the widths just loaded are saved as they are, not replaced
  // by the grids' current widths.
  first = true;
  updateColumnSetting();

  updateSymbolSetting();
  updateColorSetting();
  updateMarketViewTabNames();

  // A profile without saved bounds leaves the window where and as it is.
  try{
    reShapeView();
  }catch(NumberFormatException ne){
    ne.printStackTrace();
  }
}

  /**
   * Saves the current state under properties/<profileName>/marketview.properties: the selected
   * page's lists, column widths and bounds go into the current store, the store is written to the
   * new path and reopened from it, and dialogs and popup are rebuilt on the reopened file with the
   * same four listeners.
   */
  public void saveProfile(String profileName){
  this.sPropFile="properties/"+profileName+"/marketview.properties";
  saveProperties();
  updateAndSaveColumnProps();
  this.updateCoordinateProps();
  // Must follow the three updates above, or the written file would lack the latest lists, widths
  // and bounds.
  this.vStore.saveProperty(this.sPropFile);
  this.vStore = null;
  this.vStore = new PropertyStore(sPropFile,"Market View Propperty File");
  this.popup = null;
  this.columnDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
    this.smDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
    this.fontDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[2]);
    this.colorDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[3]);
  this.smDlg = null;
  this.fontDlg = null;
  this.colorDlg = null;
  this.columnDlg = null;
  this.mvProp = null;
  this.mvProp = new MarketViewProp();
  updateColorSetting();
  this.smDlg = new SymbolMarketDlg(this.frame,"Symbol Selection",true, vStore.getPropertyFile(), this.companyDlg,this);
  this.columnDlg = new ColumnDlg(this.frame,"Column Selection",true, COLUMN_NAMES, vStore.getPropertyFile(), this);
  this.colorDlg = new ColorDlg(this.frame,"Color Selection",true, vStore.getPropertyFile());
  this.fontDlg = new FontDlg(this.frame,"Font Selection",true, vStore.getPropertyFile());
  this.popup = new ViewPopupMenu(smDlg, columnDlg, colorDlg, fontDlg);

    this.popup.addSeparator();
    this.popup.addDeleteMenu(this);
  addViewPopupItems();
  columnDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
  smDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
  fontDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[2]);
  colorDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[3]);
}

}
