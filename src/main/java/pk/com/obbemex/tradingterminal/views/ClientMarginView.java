/*
 * A Swing internal-frame view that asks the server for one client's margin figures over a TCP link
 * and shows the reply in four grids: a cash summary, a utilisation summary, an availability
 * summary, and a per-symbol detail table that ends with a total row. The constructor subscribes
 * the view to the message handler, builds the widgets in jbInit and then sizes and places the
 * frame from stored bounds. requestMargin sends the request and locks the Refresh button, the
 * popup refresh item and the cursor. showMargin, or enableRefreshButton, unlocks them again. A
 * per-user property store holds the colours and window bounds; it is saved on closing and rebuilt
 * by changeProfile and selectProfile.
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
import javax.swing.ScrollPaneConstants;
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

public class ClientMarginView extends RootView {
    /**
     * Headers of the one-row cash grid; showMargin adds exactly six values in this order, and the
     * Equity column receives the response's available margin.
     */
    public static final String[] CASH_COLUMNS = new String[] { "    Cash Bal.    ", "    Mark-To-Mark    ",
                                                               "    Blocked    ", "    Un-blocked    ",
                                                               "    Custody    ", "   Equity   " };

    /**
     * Headers of the one-row utilisation grid; showMargin adds five values in this order, with CFS
     * taking getCOT and Total taking getTotalOpen.
     */
    public static final String[] UTIL_COLUMNS = new String[] { "       CFS       ", "    Future     ",
                                                               "   Provisional    ", "   Pending Orders   ",
                                                               "       Total       " };

    /**
     * Headers of the one-row availability grid, filled with exposure allowed and then margin
     * percentage.
     */
    public static final String[] AVAIL_COLUMNS =
            new String[] { "     Exp. Allowed     ", "     Available %     " };

    /**
     * Eleven detail columns; each detail row in showMargin adds eleven values in this order (Day
     * Trade takes today's received delivery, Custody the billed balance, CFS the unbilled
     * balance), and updateColorSetting passes this array to showColumns.
     */
    public static final String[] DETAIL_COLUMNS =
            new String[] { "Symbol", "Day Trade", "Custody", "Pending Orders", "  CFS  ", "Future", "Provisional",
                           "Available Bal.", "Blocked Bal.", "Market Rate", "Value" };

    public static final String PROPERTY_FILE_HEADER = "Client Margin View Property File";

    /**
     * Path of the property file for the active profile; it is rebuilt whenever the user or profile
     * changes.
     */
    private String sPropFile;

    private ColorDlg colorDlg = null;
    private ClientMarginViewProp cmvProp = null;
    private Grid cashGrid, utilGrid, availGrid, detailGrid;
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
     * Single slot holding the one SaveClosedListener made in populateSaveClosedListners; profile
     * switches remove this same object from the old ColorDlg and add it to the new one, so it must
     * never be replaced.
     */
    private Object[] popupMenuListners = new Object[1]; //listners array

    /**
     * Any exception while subscribing, building or sizing is printed and swallowed, so the
     * constructor still returns a view.
     */
    public ClientMarginView(MainFrame frame, String title, TCPLink tLink, MessageHandler msgHandler, String userName) {
        super(title);

        this.tLink = tLink;
        this.frame = frame;

        cashGrid = null;
        utilGrid = null;
        availGrid = null;
        detailGrid = null;

        this.userName = userName;
        // For a user "abc" the path becomes properties/abc/clientmargin.properties.
        this.sPropFile = "properties/" + this.userName + "/clientmargin.properties";

        try {
            msgHandler.subscribeView(this);
            jbInit();
            initViewShape();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: vStore must exist before ColorDlg reads its property file, the listener
     * must be populated before it is added, and all four grids must exist before
     * updateColorSetting touches them.
     */
    void jbInit() throws Exception {
        cmvProp = new ClientMarginViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());

        populateSaveClosedListners();
        colorDlg.addSaveClosedListener(
                (pk.com.obbemex.tradingterminal.event.SaveClosedListener)popupMenuListners[0]);

        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);

        // One listener instance is attached to every grid and scroll pane below.
        RootView.PopupListener pListener = new PopupListener();

        cashGrid = new Grid(CASH_COLUMNS);
        cashGrid.setRowSelectionAllowed(false);
        cashGrid.setRequestFocusEnabled(false);
        cashGrid.addMouseListener(pListener);
        // The summary grids show at most two fraction digits; detailGrid does not set this.
        cashGrid.getGridCellRenderer().setMaxFractionDigits(2);
        cashGrid.setGridFont(new Font("Dialog", 0, 13), true);


        JScrollPane sPane1 = new JScrollPane(cashGrid);
        sPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Each summary grid holds a single row, so its pane is 53 pixels high and never scrolls
        // vertically.
        sPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        sPane1.setPreferredSize(new Dimension(650, 53));
        sPane1.addMouseListener(pListener);

        utilGrid = new Grid(UTIL_COLUMNS);
        utilGrid.setRowSelectionAllowed(false);
        utilGrid.setRequestFocusEnabled(false);
        utilGrid.addMouseListener(pListener);
        utilGrid.getGridCellRenderer().setMaxFractionDigits(2);
        utilGrid.setGridFont(new Font("Dialog", 0, 13), true);

        JScrollPane sPane2 = new JScrollPane(utilGrid);
        sPane2.setPreferredSize(new Dimension(550, 53));
        sPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        sPane2.addMouseListener(pListener);

        availGrid = new Grid(AVAIL_COLUMNS);
        availGrid.setRowSelectionAllowed(false);
        availGrid.setRequestFocusEnabled(false);
        availGrid.addMouseListener(pListener);
        availGrid.getGridCellRenderer().setMaxFractionDigits(2);
        availGrid.setGridFont(new Font("Dialog", 0, 13), true);

        JScrollPane sPane3 = new JScrollPane(availGrid);
        sPane3.addMouseListener(pListener);
        sPane3.setPreferredSize(new Dimension(300, 53));
        sPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        detailGrid = new Grid(DETAIL_COLUMNS);
        detailGrid.setRowSelectionAllowed(false);
        detailGrid.setRequestFocusEnabled(false);
        detailGrid.addMouseListener(pListener);
        detailGrid.setGridFont(new Font("Dialog", 0, 13), true);
        // The fresh header is replaced at once by the grid's own header, which is the one the sort
        // listener must be attached to.
        header = new JTableHeader();
        header = detailGrid.getTableHeader();
        // Clicking a column header attaches sorting only when the application-wide flag is set.
        if(ApplicationMain.useColumnSorting == true) {
                header.addMouseListener(new HeaderListener(detailGrid, header));
            }
        scrollPane = new JScrollPane(detailGrid);
        scrollPane.addMouseListener(pListener);

        updateColorSetting();

        Container contentPane = this.getContentPane();

        lblClient.setFont(new Font("Dialog", Font.BOLD, 12));
        txtClient.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        // Clients and members may only query themselves, so the field is prefilled with their own
        // id and locked.
        if ((ApplicationMain.userType == LoginConfirmation.CLIENT) || (ApplicationMain.userType == LoginConfirmation.MEMBER)) {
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
        // Absolute layout: the cash pane spans x 5 to 655, the label sits at 660, and the text
        // field and the Refresh button share x 725, stacked at y 4 and y 33.
        flowPanel1.setLayout(null);
        flowPanel1.setPreferredSize(new Dimension(885, 60));
        sPane1.setBounds(5, 4, 650, 53);
        lblClient.setBounds(660, 4, 60, 22);
        txtClient.setBounds(725, 4, 80, 22);
        btnRefresh.setBounds(725, 33, 80, 25);
        flowPanel1.add(sPane1, null);
        flowPanel1.add(lblClient, null);
        flowPanel1.add(txtClient, null);
        flowPanel1.add(btnRefresh, null);
        flowPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        flowPanel2.add(sPane2, null);
        flowPanel2.add(sPane3, null);
        summaryPanel.setLayout(new BorderLayout(0, 3));
        summaryPanel.add("North", flowPanel1);
        summaryPanel.add("South", flowPanel2);
        contentPane.setLayout(new BorderLayout());
        contentPane.add("North", summaryPanel);
        contentPane.add("Center", scrollPane);
    }

    /**
     * Reads the four stored bounds; if any of them fails to parse as an integer,
     * NumberFormatException sends the frame to the default 775x240 size at (10,10).
     */
    private void initViewShape() {
        try {
            int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

            int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));

            int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

            this.setMinimumSize (new Dimension(775,240));

            // A stored size is used only if it is smaller than the screen in both directions; for
            // example, 2000x900 on a 1920x1080 screen falls back to 775x240.
            if(width < screenWidth && height < screenHeight)
                this.setPreferredSize(new Dimension(width, height));
            else
                this.setPreferredSize(new Dimension(775,240));

            // The stored location is kept only if it lies left of and above the screen's far
            // edges; otherwise the frame opens at (10,10).
            if(xLocation < screenWidth && yLocation < screenHeight)
                this.setLocation(xLocation, yLocation);
            else
                this.setLocation(10, 10);

        } catch (NumberFormatException e) {
            e.printStackTrace();

            this.setPreferredSize(new Dimension(775,240));
            this.setLocation(10, 10);
        }//catch ends
    }//initViewShape() ends

    /**
     * Sends a margin request for the text in the client field; an empty field sends nothing and
     * leaves the controls as they were.
     */
    public void requestMargin() {
        try {
            if (!txtClient.getText().equals("")) {
                // The write comes before the controls are locked, so if it throws, the exception
                // is printed and Refresh stays enabled.
                tLink.writeData(new MarginRequest(1, txtClient.getText(), 1));
                btnRefresh.setEnabled(false);
                // These controls stay locked until showMargin or enableRefreshButton re-enables
                // them.
                popup.disableRefreshMenu();
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        } catch (Exception e) {
            System.out.println("requestMargin():" + e);
        }
    }

    public void setClientCode(String clientCode) {
        txtClient.setText(clientCode);
    }

    @SuppressWarnings("unchecked")
    public void showMargin(MarginResponse mr) {
        try {
            // Rows from the previous response are cleared first, so each summary grid always shows
            // exactly one row, from the latest reply.
            setVisible(true);
            removeAllElements();

            ArrayList cashRow = new ArrayList(6);

            cashRow.add(Utility.getFloat(mr.getCashBalance()));
            cashRow.add(Utility.getFloat(mr.getMarkTomark()));
            cashRow.add(Utility.getFloat(mr.getCashBlocked()));
            cashRow.add(Utility.getFloat(mr.getCashUnblocked()));
            cashRow.add(Utility.getFloat(mr.getCustody()));
            cashRow.add(Utility.getFloat(mr.getAvailableMargin()));
            cashGrid.addRecord(new GridData(cashRow));
            cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));

            ArrayList utilRow = new ArrayList(5);

            utilRow.add(Utility.getFloat(mr.getCOT()));
            utilRow.add(Utility.getFloat(mr.getFuture()));
            utilRow.add(Utility.getFloat(mr.getProvisional()));
            utilRow.add(Utility.getFloat(mr.getPendingOrders()));
            utilRow.add(Utility.getFloat(mr.getTotalOpen()));
            utilGrid.addRecord(new GridData(utilRow));
            utilGrid.tableChanged(new TableModelEvent(utilGrid.getModel()));

            ArrayList availRow = new ArrayList(2);

            availRow.add(Utility.getFloat(mr.getExposureAllowed()));
            availRow.add(Utility.getFloat(mr.getMarginPercentage()));
            availGrid.addRecord(new GridData(availRow));
            availGrid.tableChanged(new TableModelEvent(availGrid.getModel()));

            // A null rows array adds neither detail rows nor a total row; the detail grid is still
            // refreshed empty below.
            MarginData rows[] = mr.getrows();

            if (rows != null) {
                Long Value = null;

                long totalValue = 0;

                for (int i = 0; i < rows.length; i++) {
                    // Null entries in the array are skipped and add nothing to the total.
                    if (rows[i] != null) {
                        ArrayList detailRow = new ArrayList(11);

                        detailRow.add(rows[i].getSymbol());
                        detailRow.add(Utility.getLong(rows[i].getTodayReceivedDelivery()));
                        detailRow.add(Utility.getLong(rows[i].getBilledBalance()));
                        detailRow.add(Utility.getLong(rows[i].getPendingOrdersBalance()));
                        detailRow.add(Utility.getLong(rows[i].getUnbilledBalance()));
                        detailRow.add(Utility.getLong(rows[i].getFutureBalance()));
                        detailRow.add(Utility.getLong(rows[i].getProvisionalBalance()));
                        detailRow.add(Utility.getLong(rows[i].getAvailableBalance()));
                        detailRow.add(Utility.getLong(rows[i].getBlockedBalance()));
                        detailRow.add(Utility.getFloat(rows[i].getCloseRate()));
                        detailRow.add(Utility.getFloat(rows[i].getValue()));
                        // Each value is truncated to a long before it is summed; for example, 10.7
                        // and 20.6 add as 10 + 20 = 30, not 31.
                        totalValue += Utility.getFloat(rows[i].getValue()).longValue();
                        detailGrid.addRecord(new GridData(detailRow));
                    }
                }

                // The total row fills the first nine cells with blanks, puts its label under
                // Market Rate and the summed value under Value.
                ArrayList detailRow = new ArrayList(11);

                detailRow.add("");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add(" ");
                detailRow.add("  Total Value:  ");
                detailRow.add(Utility.getLong(totalValue));
                detailGrid.addRecord(new GridData(detailRow));
            }

            // The detail grid is refreshed whether or not rows were present.
            detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));

            repaint();
            // These undo what requestMargin locked, and they run only when no earlier step threw.
            btnRefresh.setEnabled(true);
            popup.enableRefreshMenu();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***    Private Methods   ***/
    /****************************/

    private void updateColorSetting() {
        // Reloads the colours from the current vStore and applies the same five colours to all
        // four grids. It is called at build time, after the colour dialog saves, and after
        // selectProfile.
        cmvProp.setColorProps(vStore.getPropertyFile());

        cashGrid.setGridBackground(cmvProp.getColorBack());
        cashGrid.setGridForeground(cmvProp.getColorFore());
        cashGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        cashGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        cashGrid.setGridLineColor(cmvProp.getColorGridLine());

        utilGrid.setGridBackground(cmvProp.getColorBack());
        utilGrid.setGridForeground(cmvProp.getColorFore());
        utilGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        utilGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        utilGrid.setGridLineColor(cmvProp.getColorGridLine());

        availGrid.setGridBackground(cmvProp.getColorBack());
        availGrid.setGridForeground(cmvProp.getColorFore());
        availGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        availGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        availGrid.setGridLineColor(cmvProp.getColorGridLine());

        detailGrid.setGridBackground(cmvProp.getColorBack());
        detailGrid.setGridForeground(cmvProp.getColorFore());
        detailGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        detailGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        detailGrid.setGridLineColor(cmvProp.getColorGridLine());

        detailGrid.showColumns(DETAIL_COLUMNS, null);

        this.repaint();
    }

    /**
     * Writes the frame's current bounds into the in-memory properties as strings, which
     * initViewShape parses back later; it does not save to disk, so callers must save afterwards.
     */
    private void updateCoordinateProps() {
        Rectangle cgBounds = this.getBounds();

        vStore.getPropertyFile().setProperty("xLocation", "" + cgBounds.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + cgBounds.y);
        vStore.getPropertyFile().setProperty("width", "" + cgBounds.width);
        vStore.getPropertyFile().setProperty("height", "" + cgBounds.height);
    }

    /*** Abstract Methods **/
    /***********************/

    @Override
    void this_internalFrameActivated(InternalFrameEvent e) {
        // Making Refresh the default button lets Enter trigger requestMargin.
        btnRefresh.requestFocusInWindow();
        getRootPane().setDefaultButton(btnRefresh);
        // Focus moves to the client field only for user types other than CLIENT and MEMBER, whose
        // field jbInit has locked.
        if ((ApplicationMain.userType == LoginConfirmation.CLIENT) || (ApplicationMain.userType == LoginConfirmation.MEMBER))
            ;
        else
            txtClient.requestFocusInWindow();
    }

    @Override
    void this_internalFrameClosing(InternalFrameEvent e) {
        // The bounds are stored before the save so that the next open restores the frame where it
        // was closed.
        updateCoordinateProps();
        vStore.saveProperties();
        frame.selectMsgView();
    }

    /**
     * Unlocks the controls that requestMargin locked without showing any data, for paths where no
     * margin response arrives.
     */
    public void enableRefreshButton() {
        btnRefresh.setEnabled(true);
        popup.enableRefreshMenu();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void run() {
    }

    private void setRendererColors() {
    }

    /**
     * Follows the same path as the Refresh button, including the check for an empty field and the
     * locking of the controls.
     */
    @Override
    public void refreshData() {
        requestMargin();
    }


    private void populateSaveClosedListners(){//populate array of listeners for adding to colorDlg Listeners
        // Built once; saving in the colour dialog reapplies colours to all four grids through
        // updateColorSetting.
        popupMenuListners[0] =  new SaveClosedListener() {

            public void saveClosedPerformed(SaveClosedEvent sce) {
                /**
                 ** CALL THE LISTENER METHOD FOR MODIFYING VIEW COLOR UPDATE
                 **/

                updateColorSetting();
            }
        };//end of listener
    }

    /**This method is called when ever the client code status is updated**/

    public void updateClientCodeStatus(String state) {

        // Each model is cleared and then told its table changed, so all four grids repaint empty.
        this.removeAllElements();
        cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));
        utilGrid.tableChanged(new TableModelEvent(utilGrid.getModel()));
        availGrid.tableChanged(new TableModelEvent(availGrid.getModel()));
        detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));

        // An empty state clears and locks the field and disables Refresh; any other state is shown
        // in the locked field with Refresh enabled. A null state throws NullPointerException at
        // equals.
        if ((state == "") || (state.equals("")))
        {

                txtClient.setText(state);
                txtClient.setEnabled(false);
                btnRefresh.setEnabled(false);
        }

        else
        {
                txtClient.setText(state);
                txtClient.setEnabled(false);
                btnRefresh.setEnabled(true);
        }

    }

    /**This method is used to remove all the row from the contained grids**/

    private void removeAllElements() {
        ((GridModel)cashGrid.getModel()).getRowsData().removeAllElements();
        ((GridModel)utilGrid.getModel()).getRowsData().removeAllElements();
        ((GridModel)availGrid.getModel()).getRowsData().removeAllElements();
        ((GridModel)detailGrid.getModel()).getRowsData().removeAllElements();

    }


    /**
     * Saves the current properties under the new profile's path and then reloads the store, colour
     * dialog and popup from that path. Colours on screen are not reapplied here.
     */
    public void changeProfile(String newProfile) {

        sPropFile = "properties/" + newProfile + "/clientmargin.properties";

       //save the current props under the new profile's file,
       //then remove the view listener for color
        updateCoordinateProps();
        // This has to happen before vStore is replaced, since the bounds and colours being saved
        // live in the old store.
        vStore.saveProperty(sPropFile);
        vStore = null;
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        popup = null;
        // The listener is detached from the old dialog before that dialog is dropped, then
        // reattached to the new one, so only the current dialog triggers colour updates.
        colorDlg.removeSaveClosedListener(
                (pk.com.obbemex.tradingterminal.event.SaveClosedListener)popupMenuListners[0]);
        colorDlg = null;
        cmvProp = null;

        cmvProp = new ClientMarginViewProp();
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, null);

        popup.addRefreshMenu(this);
        popup.setRootView(this);

        colorDlg.addSaveClosedListener(
                (pk.com.obbemex.tradingterminal.event.SaveClosedListener)popupMenuListners[0]);

    }

    /**
     * Drops the current profile's store, dialog and popup, loads the chosen profile's file, and
     * reapplies its colours to the grids.
     */
    public void selectProfile(String newProfile) {
        //remove all the data from the respective profile and dereference them.
        //set the listeners to null.

        popup = null;
        // The same listener object is moved from the old dialog to the new one below.
        colorDlg.removeSaveClosedListener(
                (pk.com.obbemex.tradingterminal.event.SaveClosedListener)popupMenuListners[0]);
        colorDlg = null;
        sPropFile = null;
        vStore = null;

        //now set the properties load the props and set the listeners again in the new
        //colorDlg and popup
        sPropFile = "properties/" + newProfile + "/clientmargin.properties";
        cmvProp = null;
        cmvProp = new ClientMarginViewProp();

        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);

        colorDlg.addSaveClosedListener(
                (pk.com.obbemex.tradingterminal.event.SaveClosedListener)popupMenuListners[0]);

        // This overwrites the loaded profile's stored bounds in memory with the frame's current
        // bounds; the frame itself is not moved or resized.
        updateCoordinateProps();
        // The colours are applied only after cmvProp and vStore have both been replaced, so the
        // grids take the new profile's colours.
        updateColorSetting();

    }

}// class ends
