/*
 * Shows the user's pending orders in a grid inside an internal frame, and keeps the grid's
 * columns, fonts, colors and window shape in a per-user property file. Rows come in two ways: full
 * lists of OrderData turned into rows by addRows or addFullOrderRows, and single PendingOrderMsg
 * items taken from the inherited queue by the background thread and passed to verifyAdd.
 * refreshData sends a request over the TCP link and sets a wait cursor with the refresh menu
 * disabled; the row-adding methods and enableRefreshOption undo both. The popup menu and a double
 * click read the selected row back into a ModifyCancelOrder and hand it to the linked OrderView.
 * Switching profile rebuilds the property store, the three settings dialogs and the popup, and
 * reuses the same three listener objects.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.PendingOrderRequest;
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
import pk.com.obbemex.tradingterminal.utils.db.DBUtil;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;
import pk.com.obbemex.tradingterminal.views.msg.PendingOrderMsg;

public class PendingOrderView extends RootView
{
    /**
     * Column titles in the order used by the row lists built below; getOrder, selectOrder and
     * selectCancelOrder read fields by these positions, and rows also carry a 21st value at index
     * 20.
     */
    public static final String[] COLUMN_NAMES = {"Number", "Side", "Unit Price", "Trigger Price", "Volume", "Disclosed Volume",
                                                 "Account", "Symbol", "Market", "Order Type", "Property", "Executed Volume",
                                                 "Status", "Ref Number", "Sub Code", "Expiray Date", "Remaining Volume", "Exchange", "Time Stamp", "Unit per Vol"};

    private static final String PROPERTY_FILE_HEADER = "Pending Order View Propperty File";
    /**
     * Path of this view's property file, built from the user name and the title with its spaces
     * removed; profile switches replace it.
     */
    private String sPropFile;

    /**
     * Column chooser dialog, bound to the same property set as vStore so its saved choices are
     * read back by updateColumnSetting.
     */
    private ColumnDlg columnDlg;

    /**
     * ColorDLG is a dialog that provides controls for users to change
     * the colors of the view and its components.
     */
    private ColorDlg colorDlg;

    /**
     * FontDLG is a dialog that provides controls for users to change
     * the fonts of the view and its components.
     */
    private FontDlg fontDlg;


    /**
     * Holds the column, color and font values parsed from the property file; it is replaced with a
     * new instance on each profile switch.
     */
    private PendingOrderViewProp povProp;


    private Grid poGrid;
    /**
     * Number of rows that fit in the visible area, recomputed on each move or resize.
     */
    private int totalRows;
    /**
     * The grid's own cell renderer, kept so the buy/sell list and background colors can be changed
     * without going through the grid.
     */
    private GridCellRenderer renderer;


    private MessageHandler msgHandle = null;
    private OrderView orderView = null;
    private JTableHeader header = null;
    private TCPLink tLink = null;


    /**
     * True until updateAndSaveColumnProps has run once for the current profile; selectProfile sets
     * it back to true.
     */
    private boolean first = true;
    /**
     * Initial capacity of each row list; rows hold 21 values, so the list grows past it.
     */
    public static final int MSG_LIST_SIZE = 20;

    private String userName;
    private String title;

    /**
     * Save listeners for the column, font and color dialogs, in slots 0, 1 and 2; the slot order
     * is relied on wherever they are added or removed.
     */
    private Object[] popupMenuListners = new Object[3];

    /**
     * Expiry date format for new rows; the result is parsed back by Utility.getDate when a row
     * becomes a ModifyCancelOrder.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public PendingOrderView(Frame frame, String title, TCPLink tLink, MessageHandler msgHandle,OrderView orderView, String user)
    {
        super(title);

        this.title = title;
        this.frame = frame;
        this.tLink = tLink;
        this.msgHandle = msgHandle;
        this.orderView = orderView;
        this.userName = user;

        // For user "u1" and title "Pending Orders" this gives
        // "properties/u1/PendingOrders.properties".
        sPropFile = "properties/" + userName + "/" + title.replaceAll(" ", "") + ".properties";

        try
        {
            // initPendingOrdersView must run first, since jbInit attaches listeners to the grid,
            // scroll pane and dialogs it creates.
            initPendingOrdersView();
            jbInit();
            this.pack();
            this.msgHandle.subscribeView(this);
        }
        catch (Exception e)
        {
            // A failed setup is only printed; the consumer thread below is still started.
            e.printStackTrace();
        }

        // The thread runs run(), which drains the inherited queue into the grid.
        vThrd = new Thread(this);
        vThrd.start();

        // Registers this view with the order view so the two can reach each other.
        if (this.orderView != null)
            this.orderView.setPendOrdView(this);
    }

    public void initPendingOrdersView() throws Exception
    {
        poGrid = new Grid(COLUMN_NAMES);
        renderer = poGrid.getGridCellRenderer();
        poGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        poGrid.setRequestFocusEnabled(false);

        header = new JTableHeader();
        header = poGrid.getTableHeader();

        // Clicking a header sorts only when column sorting is enabled application-wide.
        if (ApplicationMain.useColumnSorting)
            header.addMouseListener(new HeaderListener(poGrid, header));

        scrollPane = new JScrollPane(poGrid);

        this.getContentPane().add(scrollPane);

        povProp = new PendingOrderViewProp();
        // Loads the property file; the dialogs below share its property set, so changes made in
        // them are seen by the update methods.
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        popup.setRootView(this);

        popup.addSeparator();

        // The modify entry appears only when the option is on and the main frame's transaction
        // codes contain "OO03"; cancel, export and refresh are always added.
        if(ApplicationMain.modifyOrderOption && (((MainFrame)frame).getTrnCodes().contains("OO03")))
            popup.addModifyMenu(this);

        popup.addCancelMenu(this);

        popup.addExportMenu(this);

        popup.addRefreshMenu(this);

        // Applies the stored settings to the grid that was just built.
        updateAllSetting();
    }

    private void updateAllSetting()
    {
        // Font is applied before columns, then colors, then the window shape.
        updateFontSetting();
        updateColumnSetting();
        updateColorSetting();
        initViewShape();
    }

    public void initViewShape()
    {
        try
        {
            // Any missing or non-numeric value makes parseInt throw NumberFormatException and
            // leads to the fallback below; a missing "visible" value reads as false.
            Integer x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            Integer y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            Integer width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            Integer height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
            Boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"));

            this.setPreferredSize(new Dimension(width.intValue(), height.intValue()));
            this.setLocation(x.intValue(), y.intValue());
            this.setVisible(visible.booleanValue());
        }
        catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
            // Fallback shape: 400x400 at (10,10), visible.
            this.setPreferredSize(new Dimension(400, 400));
            this.setLocation(10, 10);
            this.setVisible(true);
        }
    }

    void jbInit() throws Exception
    {
        InnerPopupListener popupListener = new InnerPopupListener();
        // The same listener goes on the grid and the scroll pane, so clicks on rows and on empty
        // space below them both reach it.
        poGrid.addMouseListener(popupListener);
        scrollPane.addMouseListener(popupListener);

        // The listener slots must be filled before they are cast and added to the dialogs.
        populateSaveClosedListners();

        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
    }

    private void populateSaveClosedListners()
    {
        // Each listener reapplies one kind of setting after its dialog is saved and closed; the
        // same objects are kept for the life of the view, so they can be removed from old dialogs
        // and added to new ones on a profile switch.
        popupMenuListners[0] = new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent action)
            {
                this_saveColumnProps(action);
            }
        };
        popupMenuListners[1] = new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent action)
            {
                this_saveFontProps(action);
            }
        };
        popupMenuListners[2] = new SaveClosedListener()
        {
            public void saveClosedPerformed(SaveClosedEvent action)
            {
                this_saveColorProps(action);
            }
        };
    }

    private void updateColumnSetting()
    {
        // Parses the column choices and widths from the property set, records them back into it,
        // then shows the chosen columns.
        povProp.setColumnProps(vStore.getPropertyFile());
        updateAndSaveColumnProps();
        poGrid.showColumns(povProp.getColumns(), povProp.getHashtable());
        this.repaint();
    }

    private void updateAndSaveColumnProps()
    {
        // The first call for a profile skips the grid step, so the widths just read from the file
        // are saved unchanged; later calls pass the hashtable to the grid before saving.
        if (!first)
            poGrid.updateColumnsWidths(povProp.getHashtable());

        saveColumnProps(povProp.getHashtable());
        first = false;
    }

    /**
     * Writes one width per column, in COLUMN_NAMES order and ending with a pipe, into the
     * in-memory property set; it reaches disk only when the store is saved on close or profile
     * switch.
     */
    private void saveColumnProps(Hashtable prop)
    {
        String formattedString = "";

        for (int i = 0; i < COLUMN_NAMES.length; i++)
        {
            String temp = (String)prop.get(COLUMN_NAMES[i]);
            // A column with no entry is written as the text "null", so the list always has 20
            // entries; for Number=80, Side=40 and no others it starts "80|40|null|".
            if (temp == null)
            formattedString += "null" + '|';
            else
            formattedString += temp + '|';
        }
        vStore.getPropertyFile().setProperty("ColumnWidths", formattedString);
    }

    public void updateColorSetting()
    {
        // Reads the four grid colors and two background colors from the property set and pushes
        // them to the grid and the renderer.
        povProp.setColorProps(vStore.getPropertyFile());
        poGrid.setGridForeground(povProp.getColorFore());
        poGrid.setHeaderBackground(povProp.getColorHeaderBack());
        poGrid.setHeaderForeground(povProp.getColorHeaderFore());
        poGrid.setGridLineColor(povProp.getColorGridLine());

        setRendererColors();
        this.repaint();
    }

    private void updateFontSetting()
    {
        // Reads the font from the property set and passes it to the grid.
        povProp.setFontProps(vStore.getPropertyFile());
        poGrid.setGridFont(povProp.getFnt(), false);
        this.repaint();
    }

    private void updateCoordinateProps()
    {
        // Stores the current bounds and visibility as text, which initViewShape and reShapeView
        // read back with parseInt and Boolean.valueOf.
        Rectangle r = this.getBounds();

        vStore.getPropertyFile().setProperty("xLocation", "" + r.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + r.y);
        vStore.getPropertyFile().setProperty("width", "" + r.width);
        vStore.getPropertyFile().setProperty("height", "" + r.height);
        vStore.getPropertyFile().setProperty("visible", "" + this.isVisible());
    }

    public void run()
    {
        // Runs until bThrdRunning goes false; any exception, including a failed cast of a queued
        // item, is swallowed and the loop continues with the next item.
        while (bThrdRunning)
        {
            try
            {
                verifyAdd((PendingOrderMsg)queue.remove());
            }
            catch (Exception e)
            {
            }
        }
    }

    public void verifyAdd(PendingOrderMsg newData)
    {
        String temp = title;
        MainFrame mFrame = (MainFrame)frame;

        // Only the view titled "Non Executed Outstanding Orders" adds through addRecord4; every
        // other title uses addRecord.
        if (temp.equals("Non Executed Outstanding Orders"))
            poGrid.addRecord4(new GridData(newData.getPendingOrderMsgList()), newData.getTrade());
        else
            poGrid.addRecord(new GridData(newData.getPendingOrderMsgList()), newData.getTrade());
    }

    private void insertDB(ArrayList values)
    {
        // Inserts the given values as an order for the current server and user id.
        new DBUtil().insertOrder(ApplicationMain.server, ApplicationMain.userId, values);
    }

    private void deleteDB()
    {
        // Deletes all "Pending_Order" entries for the current server and user id.
        new DBUtil().deleteAll(ApplicationMain.server, ApplicationMain.userId, "Pending_Order");
    }

    private void setRendererColors()
    {
        // The grid background is cleared and the renderer gets the two background colors from the
        // property set.
        poGrid.setBackground(null);
        renderer.setBKColor(povProp.getColorBack(), povProp.getColorBack2());
    }

    public ModifyCancelOrder getOrder(String orderNo)
    {
        ModifyCancelOrder order = null;
        GridData obj = null;
        // Searches the grid's rows in order and stops at the first match; returns null when there
        // are no rows or no match.
        Vector vec = poGrid.getRowsData();

        if (vec == null)
            return null;

        for (int i = 0; i < vec.size(); i++)
        {
            obj = (GridData)vec.get(i);
            // Order numbers are compared as numbers, so "007" matches "7"; a non-numeric value in
            // either throws NumberFormatException to the caller.
            if (Long.parseLong((String) obj.getDataAt(0)) == Long.parseLong(orderNo))
            {
                // Fields are read by column position, including the after-hour flag at index 20,
                // the expiry text at 15 parsed by Utility.getDate and the exchange at 17.
                order = new ModifyCancelOrder((String)obj.getDataAt(0), (String)obj.getDataAt(1),
                                              (Float) obj.getDataAt(2), (Float) obj.getDataAt(3), (Long) obj.getDataAt(4),
                                              (Long) obj.getDataAt(5), (String)obj.getDataAt(6), (String)obj.getDataAt(7),
                                              (String)obj.getDataAt(8), (String)obj.getDataAt(9), (String)obj.getDataAt(10),
                                              (String)obj.getDataAt(13), (String)obj.getDataAt(14), Integer.parseInt((String)obj.getDataAt(20)),
                                              Utility.getDate((String)obj.getDataAt(15)), (Long)obj.getDataAt(11), (String)obj.getDataAt(17)	);
                break;
            }
        }
        return order;
    }

    void this_saveColumnProps(SaveClosedEvent action)
    {
        // Re-reads the column choices saved by the column dialog and shows them.
        updateColumnSetting();
    }

    void this_saveColorProps(SaveClosedEvent action)
    {
        updateColorSetting();
        // The grid is repainted after the color update so new colors appear without waiting for
        // other changes.
        poGrid.repaint();
    }

    void this_saveFontProps(SaveClosedEvent action)
    {
        updateFontSetting();
    }

    @Override
    void this_componentMovedResized(ComponentEvent e)
    {
        // Works out how many rows fit: with height 400, header 20 and row height 16 this is (400 -
        // 20 - 45) / 16 = 20, or 19 when the horizontal scroll bar is showing.
        int rowHeight = poGrid.getRowHeight();
        Double hd = new Double(poGrid.getTableHeader().getMaximumSize().getHeight());
        int headerHeight = hd.intValue();

        totalRows = (this.getHeight() - headerHeight - 45) / rowHeight;

        if (scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;

        // keep the view inside the visible area
        Rectangle r = this.getBounds();

        // If either coordinate is negative the view is moved to (0,0).
        if ((r.x < 0) || (r.y < 0))
            this.setLocation(0, 0);
    }

    @Override
    void this_componentShown(ComponentEvent e)
    {
        // Reduces the row count again when a horizontal scroll bar is showing, then re-subscribes
        // the view so it gets messages after being shown.
        if (scrollPane.getHorizontalScrollBar().isShowing())
            totalRows--;
        msgHandle.subscribeView(this);
    }

    @Override
    void this_internalFrameClosing(InternalFrameEvent e)
    {
        // Column widths and the window shape are copied into the property set first, so the single
        // save below writes all of them.
        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperties();
        ((MainFrame)frame).selectMsgView();
    }

    public void changeProfile(String user)
    {
        // The path is switched before saving, so the current layout is written to the new user's
        // file and then loaded from it below.
        sPropFile = "properties/" + user + "/" + title.replaceAll(" ", "") + ".properties";

        updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperty(sPropFile);

        // The store, dialogs and popup are rebuilt against the new file; unlike selectProfile, no
        // update method runs, so the grid keeps its current look.
        vStore = null;

        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        popup = null;

        // The listeners are removed from the old dialogs before those are dropped, then added to
        // the new ones at the end.
        columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);

        columnDlg = null;
        colorDlg = null;
        fontDlg = null;
        povProp = null;
        povProp = new PendingOrderViewProp();

        columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        popup.setRootView(this);

        popup.addSeparator();

        if(ApplicationMain.modifyOrderOption && (((MainFrame)frame).getTrnCodes().contains("OO03")))
            popup.addModifyMenu(this);

        popup.addCancelMenu(this);

        popup.addExportMenu(this);

        popup.addRefreshMenu(this);

        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
    }

    /**
     * Builds one row per non-null order and adds it to the grid, refreshing the table after each
     * row; a null array only resets the refresh menu and cursor.
     */
    public void addRows(OrderData[] data)
    {
        ArrayList records = null;
        if (data != null)
            for (int i = 0; i < data.length; i++)
            {
                if (data[i] != null)
                {
                    records = new ArrayList(MSG_LIST_SIZE);

                    records.add(String.valueOf(data[i].getHouseOrderNumber()));
                    // Side and order type names come from lookup arrays indexed by the numeric
                    // codes.
                    records.add(OrderMessage.sideNames[data[i].getSide()]);
                    records.add(Utility.getFloat(data[i].getPrice()));
                    records.add(Utility.getFloat(data[i].getTriggerPrice()));
                    records.add(Utility.getLong(data[i].getVolume()));
                    records.add(Utility.getLong(data[i].getDisclosedVolume()));
                    // The account column takes the buy client for side 0 and the sell client for
                    // side 1.
                    if (data[i].getSide() == 0)
                        records.add(data[i].getBuyClient());
                    else if (data[i].getSide() == 1)
                        records.add(data[i].getSellClient());
                    records.add(data[i].getSymbol());
                    records.add(data[i].getMarket());
                    records.add(OrderMessage.propertyNames[data[i].getOrderType()]);
                    records.add(OrderMessage.propertyNames[data[i].getProperty()]);
                    records.add(Utility.getLong(data[i].getExecutedVolume()));
                    // Status: no executed volume with post 0 and after-hour 1 gives "A/H Pending",
                    // other unexecuted orders give "Queued", and any executed volume gives
                    // "Partial".
                    if (data[i].getExecutedVolume() == 0)
                    {
                        if (data[i].getPost() == 0 && data[i].getAfterHourOrder() == 1)
                        {
                            records.add("A/H Pending");
                        }
                        else
                        {
                            records.add("Queued");
                        }
                    }
                    else
                    records.add("Partial");
                    records.add(data[i].getRefNumber());
                    if (data[i].getclientUIN() != null)
                        records.add(data[i].getclientUIN()); //Sub A/C
                    else
                        records.add("");

                    records.add(dateFormat.format(data[i].getExpiryDate())); //Expiry Date


                    // Remaining volume is volume minus executed volume, e.g. 1000 - 300 = 700.
                    records.add(Utility.getLong(data[i].getVolume() - data[i].getExecutedVolume())); //remaining volume..
                    records.add(data[i].getExchange());
                    if (data[i].getTimeStamp() != null)
                        records.add(data[i].getTimeStamp().toString());
                    else
                        records.add(" ");

                    records.add(data[i].getMultiplier() + ""); //Multiplier(Unit per Volume)

                    // One buy/sell entry is added to the renderer for each side 0 or 1 row.
                    if (data[i].getSide() == 0)
                        renderer.addBuySell("BUY");
                    else if (data[i].getSide() == 1)
                        renderer.addBuySell("SELL");

                    // Index 20 holds the after-hour flag as text, which getOrder and the select
                    // methods parse back with Integer.parseInt.
                    records.add(data[i].getAfterHourOrder() + "");   //Virtual Pending A/H Order.

                    poGrid.addRecord(new GridData(records));
                    poGrid.tableChanged(new TableModelEvent(poGrid.getModel()));
                    poGrid.repaint();
                }
            }

        poGrid.tableChanged(new TableModelEvent(poGrid.getModel()));
        poGrid.repaint();
        // Undoes what refreshData set: re-enables refresh and restores the normal cursor.
        popup.enableRefreshMenu();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Same row layout as addRows, but the table is refreshed once at the end instead of after each
     * row.
     */
    public void addFullOrderRows(OrderData[] data)
    {
        ArrayList records = null;
        if (data != null)
            for (int i = 0; i < data.length; i++)
            {
                if (data[i] != null)
                {
                    records = new ArrayList(MSG_LIST_SIZE);

                    records.add(String.valueOf(data[i].getHouseOrderNumber())); //Order Number
                    records.add(OrderMessage.sideNames[data[i].getSide()]); // Side
                    records.add(Utility.getFloat(data[i].getPrice()));
                    records.add(Utility.getFloat(data[i].getTriggerPrice()));
                    records.add(Utility.getLong(data[i].getVolume()));
                    records.add(Utility.getLong(data[i].getDisclosedVolume()));
                    if (data[i].getSide() == 0)
                        records.add(data[i].getBuyClient());
                    else if (data[i].getSide() == 1)
                        records.add(data[i].getSellClient());
                    records.add(data[i].getSymbol()); // Symbol
                    records.add(data[i].getMarket()); // Market
                    records.add(OrderMessage.propertyNames[data[i].getOrderType()]);	// Order Type
                    records.add(OrderMessage.propertyNames[data[i].getProperty()]); // Property
                    records.add(Utility.getLong(data[i].getExecutedVolume())); //Executed Volume
                    // only orders without any executed volume are added to the grid
                    if (data[i].getExecutedVolume() == 0)
                    {
                        if (data[i].getPost() == 0 && data[i].getAfterHourOrder() == 1)
                        {
                            records.add("A/H Pending");
                        }
                        else
                        {
                            records.add("Queued");
                        }

                        if (data[i].getSide() == 0)
                            renderer.addBuySell("BUY");
                        else if (data[i].getSide() == 1)
                            renderer.addBuySell("SELL");

                        records.add(data[i].getRefNumber()); //Reference Number
                        if (data[i].getclientUIN() != null)
                            records.add(data[i].getclientUIN()); //Sub A/C
                        else
                            records.add("");

                        records.add(dateFormat.format(data[i].getExpiryDate())); //Expiry Date


                        records.add(Utility.getLong(data[i].getVolume() - data[i].getExecutedVolume())); //remaining volume..
                        records.add(data[i].getExchange());
                        if (data[i].getTimeStamp() != null)
                            records.add(data[i].getTimeStamp().toString());
                        else
                            records.add(" ");

                        records.add(data[i].getMultiplier()+""); //Multiplier(Unit per Volume)

                        records.add(data[i].getAfterHourOrder()+"");   //Virtual Pending A/H Order.

                        poGrid.addRecord(new GridData(records));
                    }
                    else
                    {
                      // The row for a partly executed order is built up to this point and then
                      // discarded; nothing is added to the grid or the renderer.
                      records.add("Partial");
                    }
                }
            }

        poGrid.tableChanged(new TableModelEvent(poGrid.getModel()));
        poGrid.repaint();
        popup.enableRefreshMenu();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void refreshColors()
    {
        // Re-adds every row to rebuild the renderer's buy/sell entries: the rows are copied, the
        // model and the buy/sell list are cleared, and each row is re-added in its old order after
        // its side entry.
        GridModel model = (GridModel) poGrid.getModel();
        Vector orig = new Vector(model.getRowsData());
        model.getRowsData().removeAllElements();
        renderer.removeBuySellAll();
        for (int i = 0; i < orig.size(); i++)
        {
            GridData data = (GridData) orig.get(i);
            if (((String)data.getDataAt(1)) == "BUY")
            renderer.addBuySell("BUY");
            else if (((String)data.getDataAt(1)) == "SELL")
            renderer.addBuySell("SELL");
            poGrid.addRecord(data);
        }

        poGrid.tableChanged(new TableModelEvent(model));
        poGrid.repaint();

    }

    /**
     * Opens the selected row in the order view with the given mode; with no selection it shows an
     * alert and returns, and any failure while reading the row is only printed.
     */
    public void selectOrder(int mode)
    {
        ModifyCancelOrder order = null;

        try
        {
            int index = poGrid.getSelectedRow();
            GridModel model = (GridModel) poGrid.getModel();

                if(index==-1)
                {
                    Utility.showAlert(this, this.getTitle(), "Please first select the order by left clicking the row");
                    return;
                }

            order = new ModifyCancelOrder((String)model.getValueAt(index, 0), (String)model.getValueAt(index, 1),
            (Float) model.getValueAt(index, 2), (Float) model.getValueAt(index, 3), (Long) model.getValueAt(index, 4),
            (Long) model.getValueAt(index, 5), (String)model.getValueAt(index, 6), (String)model.getValueAt(index, 7),
            (String)model.getValueAt(index, 8), (String)model.getValueAt(index, 9), (String)model.getValueAt(index, 10),
            (String)model.getValueAt(index, 13), (String)model.getValueAt(index, 14), Integer.parseInt((String)model.getValueAt(index, 20)),
            Utility.getDate((String)model.getValueAt(index, 15)), (Long)model.getValueAt(index, 11), (String)model.getValueAt(index, 17)
            );

            // The row's values go to the order view together with -1 and the caller's mode; the
            // double-click handler passes mode 2.
            orderView.showView(order, -1, mode);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void exportToFile()
    {
        File exportFile = null;
        try
        {
            // Uses the configured export path when one is set, otherwise a fresh dated file from
            // getDefaultFile.
            if (ApplicationMain.pendingOrdersFile != null)
            {
                exportFile = new File(ApplicationMain.pendingOrdersFile);
            }
            else
                exportFile = getDefaultFile();
            FileWriter writer = new FileWriter(exportFile);
            Vector vec = poGrid.getRowsData();
            for (int i = 0; i < vec.size(); i++)
            {
                // Writes one quoted, comma-separated line per grid row, in grid order.
                writer.write(formatPendingOrder((GridData)vec.get(i)));
            }
            writer.flush();
            writer.close();
        }
        catch (IOException e1)
        {
            // On any I/O error the failure is reported in the message view and no success message
            // follows.
            e1.printStackTrace();
            msgHandle.addToMessageView("Pending Orders could not be exported: " + e1.getMessage());
            return;
        }
        if (exportFile != null)
        {
            msgHandle.addToMessageView("Pending Orders have been exported to " + exportFile.getAbsolutePath());
        }
        else
        {
            msgHandle.addToMessageView("Incorrect file path:: cannot export to" + ApplicationMain.pendingOrdersFile);
        }
    }

    /**
     * Same as selectOrder except that with no selection it takes the last row; an empty grid gives
     * index -1 and it returns without doing anything.
     */
    public void selectCancelOrder(int mode)
    {
        ModifyCancelOrder order = null;

        try
        {
            int index = poGrid.getSelectedRow();//this fun will return -1 if no row is selected
            if(index==-1)
                index = poGrid.getRowCount()-1;

            TableModel model = poGrid.getModel();

            if(index<0)
                return;

            order = new ModifyCancelOrder((String)model.getValueAt(index, 0), (String)model.getValueAt(index, 1),
            (Float) model.getValueAt(index, 2), (Float) model.getValueAt(index, 3), (Long) model.getValueAt(index, 4),
            (Long) model.getValueAt(index, 5), (String)model.getValueAt(index, 6), (String)model.getValueAt(index, 7),
            (String)model.getValueAt(index, 8), (String)model.getValueAt(index, 9), (String)model.getValueAt(index, 10),
            (String)model.getValueAt(index, 13), (String)model.getValueAt(index, 14), Integer.parseInt((String)model.getValueAt(index, 20)),
            Utility.getDate((String)model.getValueAt(index, 15)), (Long)model.getValueAt(index, 11), (String)model.getValueAt(index, 17)
            );

            orderView.showView(order, -1, mode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void enableRefreshOption()
    {
        popup.enableRefreshMenu();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void refreshData()
    {
        // Sends pending-order request type 2 for the client's exchanges; the reply is expected to
        // arrive through addRows or addFullOrderRows, which re-enable the menu and cursor disabled
        // below.
        System.out.println("******REFRESH CALLED");

        PendingOrderRequest pendingOrders = new PendingOrderRequest(2);
        pendingOrders.setStExCode(Utility.getClientExchanges(ApplicationMain.exchangeCodes));
        tLink.writeData(pendingOrders);

        popup.disableRefreshMenu();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Clears the rows and the renderer's buy/sell list together, then tells the grid its model
     * changed.
     */
    public void removeAllElements()
    {
        GridModel model = (GridModel) poGrid.getModel();
        model.getRowsData().removeAllElements();
        renderer.removeBuySellAll();
        poGrid.tableChanged(new TableModelEvent(model));
        this.repaint();
    }

    /**
     * Always clears the grid; an empty client code leaves refresh disabled, any other code enables
     * it.
     */
    public void updateClientCodeStatus(String clientCode)
    {
        this.removeAllElements();
        if (clientCode == "" || clientCode.equals(""))
        popup.disableRefreshMenu();
        else
        popup.enableRefreshMenu();
    }

    /**
     * Returns the first row whose column 0 text equals the given text exactly, unlike getOrder
     * which compares as numbers; returns null if none matches.
     */
    public GridData getOrderData(String fc)
    {
        GridModel model = (GridModel) poGrid.getModel();
        Vector orig = new Vector(model.getRowsData());
        for (int i = 0; i < orig.size(); i++)
        {
            GridData data = (GridData) orig.get(i);
            System.out.println("!!!"+data.getDataAt(0).toString());
            System.out.println("###"+fc);

            if (data.getDataAt(0).toString().equals(fc))
            {
                return data;
            }
        }
        return null;

    }

    /**
     * Builds "data/pendingOrder_" followed by the current date as dd.MM.yy and ".txt", creating
     * the "data" folder if needed; an existing file of the same name is deleted and a new empty
     * file is created, so an export made on the same day replaces the earlier one.
     */
    public File getDefaultFile() throws IOException
    {
        String nameStart = "data";
        String nameMiddle = "pendingOrder_";
        String nameEnd = ".txt";

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yy");

        String dateString = df.format(date);

        String entireName = nameMiddle + dateString + nameEnd;
        File dir = new File(nameStart);
        if (!dir.exists())
        {
            dir.mkdir();
        }
        File logFile = new File(dir, entireName);
        if (logFile.exists())
        {
            logFile.delete();
        }
        logFile.createNewFile();

        return logFile;
    }

    public String formatPendingOrder(GridData obj)
    {

        // Quotes is the double-quote character; each of the first 20 values becomes "value", so
        // the after-hour flag at index 20 is not exported.
        char Quotes = 34, comma = ',';
        String lineSeparater = "\n";
        StringBuffer orderString = new StringBuffer();

        // each field is written quoted and comma separated

        for (int i = 0; i < 20; i++)
        {
        orderString.append(Quotes);
        orderString.append(obj.getDataAt(i));
        orderString.append(Quotes);
        orderString.append(comma);
        }
        // Drops the comma after the last value before ending the line, e.g. "1","BUY",..."2"
        // followed by a newline.
        orderString.deleteCharAt(orderString.toString().length()-1);
        orderString.append(lineSeparater);

        return orderString.toString();
    }

    /**
     * Loads another user's profile: the path, store, dialogs and popup are rebuilt as in
     * changeProfile, but nothing is saved first, and the new settings are then applied to the grid
     * and the window.
     */
    public void selectProfile(String name)
    {
        popup = null;

        columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);

        columnDlg = null;
        colorDlg = null;
        fontDlg = null;
        sPropFile = null;
        povProp = null;
        vStore = null;

        sPropFile = "properties/" + name + "/" + title.replaceAll(" ", "") + ".properties";

        povProp = new PendingOrderViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());

        popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        popup.setRootView(this);

        popup.addSeparator();

        if(ApplicationMain.modifyOrderOption && (((MainFrame)frame).getTrnCodes().contains("OO03")))
            popup.addModifyMenu(this);

        popup.addCancelMenu(this);

        popup.addExportMenu(this);

        popup.addRefreshMenu(this);

        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);

        updateFontSetting();
        // Resetting first makes updateColumnSetting save the new profile's widths as read, without
        // the grid step.
        first = true;
        updateColumnSetting();
        updateColorSetting();

        // Applies the new profile's shape, limited to the screen size.
        reShapeView();
    }

    private void reShapeView()
    {
        int maxWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int maxHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        // Unlike initViewShape there is no fallback here: a missing or non-numeric value throws
        // NumberFormatException out to selectProfile's caller.
        Integer x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
        Integer y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
        Integer width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
        Integer height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
        Boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"));

        // The stored size is applied only when it is strictly smaller than the screen in both
        // directions. Otherwise the view gets a 200x150 size.
        if ((width < maxWidth) && (height < maxHeight))
        {
            // On a 1920x1080 screen a stored 800x600 is applied at the stored location, while a
            // stored width of 1920 gives the 200x150 size at (10,10).
            this.setSize(width.intValue(), height.intValue());
            this.setLocation(x.intValue(), y.intValue());
        }
        else
        {
            this.setPreferredSize(new Dimension(200, 150));
            this.setSize(200, 150);
            this.setLocation(10, 10);
        }

        this.setVisible(visible.booleanValue());
    }

    /**
     * Adds double-click handling to the inherited popup listener: a double click on the grid or
     * scroll pane opens the selected order through selectOrder with mode 2.
     */
    class InnerPopupListener extends RootView.PopupListener
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            if (e.getClickCount() == 2)
            {
            selectOrder(2);
            }
        }
    }
}
