/*
 * Shows one client's cash balance and per-symbol holdings in two grids, and asks the server for
 * them when the user refreshes. The constructor subscribes the view to the message handler, builds
 * the UI, then sizes and places the frame from the per-user property file. requestMargin sends a
 * MarginRequest, disables Refresh and the popup refresh entry, and shows a wait cursor. showMargin
 * is given the MarginResponse, refills both grids and turns those controls back on. changeProfile
 * and selectProfile rebuild the property store, colour dialog and popup menu for another profile's
 * file, and move the one colour-save listener to the new dialog.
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

public class CashClientMarginView extends RootView {
    /**
     * Header of the top grid; showMargin adds exactly one record here, holding these two values in
     * this order.
     */
    public static final String[] CASH_COLUMNS = {
            "Cash Balance ", " Pending Orders",
    };

    /**
     * Eight columns, in the same order in which showMargin adds cells to each detail row; Value is
     * market rate times custody.
     */
    public static final String[] DETAIL_COLUMNS = {
            "Symbol", "Day Trade", "Custody", "Pending Orders",
            "Available Bal.", "Blocked Bal.", "Market Rate", "Value"
    };


    public static final String PROPERTY_FILE_HEADER = "Cash Client Margin View Property File";


    /**
     * Path under properties/ for the current user or profile; changeProfile and selectProfile
     * replace it before building a new PropertyStore on it.
     */
    private String sPropFile;

    private ColorDlg colorDlg = null;
    private CashClientMarginViewProp cmvProp = null;

    private Grid cashGrid = null;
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
     * Holds the single SaveClosedListener so that the same instance can be removed from the old
     * colour dialog and added to its replacement.
     */
    private Object[] popupMenuListners = new Object[1];


    public CashClientMarginView(MainFrame frame, String title, TCPLink tLink, MessageHandler handler, String userName) {
        super(title);
        this.tLink = tLink;
        this.frame = frame;
        this.userName = userName;
        // The path must be set before jbInit, because jbInit builds the PropertyStore from it.
        this.sPropFile = "properties/" + this.userName + "/cashclientmargin.properties";

        // Any setup failure is only printed, so the constructor can return a partly built frame.
        try {
            handler.subscribeView(this);
            jbInit();
            // initViewShape reads vStore, which jbInit creates, so it must run after jbInit.
            initViewShape();
            pack();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    void jbInit() throws Exception {
        cmvProp = new CashClientMarginViewProp();
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());

        // Must run before the listener is registered, or popupMenuListners[0] would still be null.
        populateSaveClosedListners();
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);

        PopupListener listener = new PopupListener();

        // Cash Grid
        cashGrid = new Grid(CASH_COLUMNS);

        cashGrid.setRowSelectionAllowed(false);
        cashGrid.setRequestFocusEnabled(false);
        cashGrid.addMouseListener(listener);
        cashGrid.getGridCellRenderer().setMaxFractionDigits(2);
        cashGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);

        JScrollPane pane = new JScrollPane(cashGrid);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // showMargin puts only one row in the cash grid, so its vertical scroll bar is never shown
        // and its height stays small and fixed.
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        pane.setPreferredSize(new Dimension(250, 53));
        pane.addMouseListener(listener);


        // Detail Grid
        detailGrid = new Grid(DETAIL_COLUMNS);
        detailGrid.setRowSelectionAllowed(false);
        detailGrid.setRequestFocusEnabled(false);
        detailGrid.addMouseListener(listener);
        detailGrid.setGridFont(new Font("Dialog", Font.PLAIN, 13), true);


        //implementing the sorting feature

        header = new JTableHeader();
        // The JTableHeader created above is replaced by the grid's own header, and the sort
        // listener has to attach to that one.
        header = detailGrid.getTableHeader();

        if (ApplicationMain.useColumnSorting)
            header.addMouseListener(new HeaderListener(detailGrid, header));

        scrollPane = new JScrollPane(detailGrid);
        scrollPane.addMouseListener(listener);

        // Needs both grids to exist, because it colours both of them and sets the detail columns.
        updateColorSetting();


        Container contentPane = getContentPane();

        lblClient.setFont(new java.awt.Font("Dialog", 1, 12));
        txtClient.setFont(new java.awt.Font("Dialog", 0, 12));
        // For client and member logins the field holds the logged-in client id and is locked, so
        // requests go out only for that id.
        if (ApplicationMain.userType == LoginConfirmation.CLIENT
                || ApplicationMain.userType == LoginConfirmation.MEMBER) {
            txtClient.setText(ApplicationMain.clientId);
            txtClient.setEnabled(false);
        }
        btnRefresh.setFont(new java.awt.Font("Dialog", 0, 12));
        btnRefresh.setMnemonic(KeyEvent.VK_R);
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                requestMargin();
            }
        });

        // With a null layout each child is placed by its setBounds call, and the preferred size
        // gives this panel its height in the North slot.
        flowPanel1.setLayout(null);
        flowPanel1.setPreferredSize(new Dimension(500, 60));
        pane.setBounds(5, 4, 300, 53);
        lblClient.setBounds(310, 4, 60, 22);
        txtClient.setBounds(380, 4, 80, 22);
        btnRefresh.setBounds(380, 33, 80, 25);
        flowPanel1.add(pane, null);
        flowPanel1.add(lblClient, null);
        flowPanel1.add(txtClient, null);
        flowPanel1.add(btnRefresh, null);

        flowPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        summaryPanel.setLayout(new BorderLayout());
        summaryPanel.add("North", flowPanel1);
        summaryPanel.add("South", flowPanel2);

        contentPane.setLayout(new BorderLayout());
        contentPane.add("North", summaryPanel);
        contentPane.add("Center", scrollPane);
    }

    private void initViewShape() {
        // set the view shape
        try {
            int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

            // A missing key gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so a first run with no stored bounds falls through to the defaults in the catch.
            int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

            this.setMinimumSize(new Dimension(630, 240));

            // The stored size is kept only if it fits strictly within the screen; for example, a
            // saved 2000x900 on a 1920x1080 screen falls back to 630x240.
            if ((width < screenWidth) && (height < screenHeight))
                this.setPreferredSize(new Dimension(width, height));
            else
                this.setPreferredSize(new Dimension(630, 240));

            // Only the top-left corner is checked, so a frame that starts near the right edge can
            // still reach past it.
            if ((xLocation < screenWidth) && (yLocation < screenHeight))
                this.setLocation(xLocation, yLocation);
            else
                this.setLocation(10, 10);

        } catch (NumberFormatException ex) {
            ex.printStackTrace();

            this.setPreferredSize(new Dimension(630, 240));
            this.setLocation(10, 10);
        }
    }


    /**
     * Nothing is sent for an empty client field. After a send, Refresh stays disabled until
     * showMargin or enableRefreshButton turns it back on; if writeData throws, the controls are
     * never disabled.
     */
    public void requestMargin() {
        try {
            if (!txtClient.getText().equals("")) {
                tLink.writeData(new MarginRequest(1, txtClient.getText(), 0));
                this.btnRefresh.setEnabled(false);
                popup.disableRefreshMenu();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                System.out.println("Margin Request Sent ");
            }
        } catch (Exception ex) {
            System.out.println("requestMargin():" + ex);
        }
    }


    public void showMargin(MarginResponse msg) {
        try {
            this.setVisible(true);
            // Both grids are cleared first, so each refresh replaces the rows rather than
            // appending to them.
            removeAllElements();

            ArrayList row = null;
            // Show the cash balances
            row = new ArrayList(2);
            row.add(Utility.getFloat(msg.getCashBalance()));
            row.add(Utility.getFloat(msg.getPendingOrders()));
            cashGrid.addRecord(new GridData(row));
            // Rows are added straight to the model, so a TableModelEvent covering the whole model
            // is fired to make the table redraw.
            cashGrid.tableChanged(new TableModelEvent(cashGrid.getModel()));


            // Show the detail balances
            MarginData[] rows = msg.getrows();

            // With null rows the detail grid stays empty and gets no total row; with an empty
            // array only the total row appears.
            if (rows != null) {
                ArrayList totalRow = null;
                long totalValue = 0;

                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] != null) {
                        row = new ArrayList(8);
                        row.add(rows[i].getSymbol());
                        row.add(Utility.getLong(rows[i].getTodayReceivedDelivery()));
                        row.add(Utility.getLong(rows[i].getBilledBalance()));
                        row.add(Utility.getLong(rows[i].getPendingOrdersBalance()));
                        row.add(Utility.getLong(rows[i].getAvailableBalance()));
                        row.add(Utility.getLong(rows[i].getBlockedBalance()));
                        row.add(Utility.getFloat(rows[i].getCloseRate()));
                        // Value is market rate times custody (billed balance); for example, 12.5 ×
                        // 400 gives 5000.
                        row.add(Utility.getFloat(rows[i].getCloseRate() * rows[i].getBilledBalance()));

                        // Each product is converted to a long before it is added, so the fraction
                        // of each row is left out of the total.
                        totalValue += Utility.getFloat(rows[i].getCloseRate() * rows[i].getBilledBalance()).longValue();

                        detailGrid.addRecord(new GridData(row));
                    }


                }

                // The blank cells push the label under Market Rate and the sum under Value; the
                // grid stores this row like any data row.
                totalRow = new ArrayList(8);
                totalRow.add("");
                totalRow.add(" ");
                totalRow.add(" ");
                totalRow.add(" ");
                totalRow.add(" ");
                totalRow.add(" ");
                totalRow.add("  Total Value:  ");
                totalRow.add(Utility.getLong(totalValue));
                detailGrid.addRecord(new GridData(totalRow));


            }


            detailGrid.tableChanged(new TableModelEvent(detailGrid.getModel()));
            this.repaint();

            // These lines re-enable what requestMargin disabled. If anything above throws, they
            // are skipped and the wait cursor stays until enableRefreshButton runs.
            this.btnRefresh.setEnabled(true);
            popup.enableRefreshMenu();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setRendererColors() {

    }


    /**
     * Loads colours from the current property file into cmvProp and applies the same five colours
     * to both grids. It runs at startup, after the colour dialog saves, and from selectProfile.
     */
    private void updateColorSetting() {
        // cash grid properties
        cmvProp.setColorProps(vStore.getPropertyFile());
        cashGrid.setGridBackground(cmvProp.getColorBack());
        cashGrid.setGridForeground(cmvProp.getColorFore());
        cashGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        cashGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        cashGrid.setGridLineColor(cmvProp.getColorGridLine());
        // detail grid properties
        detailGrid.setGridBackground(cmvProp.getColorBack());
        detailGrid.setGridForeground(cmvProp.getColorFore());
        detailGrid.setHeaderBackground(cmvProp.getColorHeaderBack());
        detailGrid.setHeaderForeground(cmvProp.getColorHeaderFore());
        detailGrid.setGridLineColor(cmvProp.getColorGridLine());
        detailGrid.showColumns(DETAIL_COLUMNS, null);

        this.repaint();
    }


    /**
     * Copies the frame's current bounds into the in-memory properties only; callers save
     * afterwards, and initViewShape reads these keys when the view is next built.
     */
    private void updateCoordinateProps() {
        Rectangle rectangle = this.getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + rectangle.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + rectangle.y);
        vStore.getPropertyFile().setProperty("width", "" + rectangle.width);
        vStore.getPropertyFile().setProperty("height", "" + rectangle.height);
    }


    @Override
    void this_internalFrameActivated(InternalFrameEvent e) {
        this.btnRefresh.requestFocusInWindow();
        getRootPane().setDefaultButton(btnRefresh);
        if (ApplicationMain.userType != LoginConfirmation.CLIENT
                && ApplicationMain.userType != LoginConfirmation.MEMBER) {
            txtClient.requestFocusInWindow();
        }
    }


    @Override
    void this_internalFrameClosing(InternalFrameEvent e) {
        // update and save coordinates props
        updateCoordinateProps();
        // Saving here lets the next construction restore this position and size.
        vStore.saveProperties();

        frame.selectMsgView();
    }


    /**
     * Does the same control reset as the end of showMargin, without touching the grids.
     */
    public void enableRefreshButton() {
        this.btnRefresh.setEnabled(true);
        popup.enableRefreshMenu();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    public void run() {
    }

    @Override
    public void refreshData() {
        requestMargin();
    }

    /**
     * The listener reapplies the colours each time the colour dialog reports a save and close.
     */
    private void populateSaveClosedListners() {
        popupMenuListners[0] = new SaveClosedListener() {
            public void saveClosedPerformed(SaveClosedEvent event) {
                updateColorSetting();
            }
        };
    }

    /**
     * Each call clears both grids and locks the client field; Refresh is enabled only when the
     * code is non-empty.
     */
    public void updateClientCodeStatus(String clientCode) {
        removeAllElements();
        if (clientCode != "" && !clientCode.equals("")) {
            this.txtClient.setText(clientCode);
            txtClient.setEnabled(false);
            this.btnRefresh.setEnabled(true);
        } else {
            this.txtClient.setText(clientCode);
            txtClient.setEnabled(false);
            this.btnRefresh.setEnabled(false);
        }
    }

    /**
     * The backing row vectors are emptied directly and no table event is fired here; showMargin
     * fires one after it refills the grids.
     */
    private void removeAllElements() {
        ((GridModel) cashGrid.getModel()).getRowsData().removeAllElements();
        ((GridModel) detailGrid.getModel()).getRowsData().removeAllElements();
    }


    /**
     * Writes the current bounds into the properties, then reloads the store from the new path and
     * rebuilds the colour dialog and popup around it. The colours are not reapplied here.
     */
    public void changeProfile(String profileName) {
        sPropFile = "properties/" + profileName + "/cashclientmargin.properties";

        updateCoordinateProps();
        // clear the local resources and save the property file
        vStore.saveProperty(sPropFile);

        vStore = null;
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        popup = null;
        // The listener is detached before the old dialog is dropped, so only the new dialog holds
        // it.
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg = null;
        cmvProp = null;
        // creating the required properties
        cmvProp = new CashClientMarginViewProp();
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);

        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
    }

    /**
     * Unlike changeProfile, nothing is saved before the named profile's file is loaded. Afterwards
     * the frame's current bounds overwrite the loaded coordinates in memory, and the profile's
     * colours are applied.
     */
    public void selectProfile(String profileName) {
        popup = null;
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        colorDlg = null;

        sPropFile = null;
        vStore = null;

        sPropFile = "properties/" + profileName + "/cashclientmargin.properties";

        cmvProp = null;

        cmvProp = new CashClientMarginViewProp();

        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
        popup = new ViewPopupMenu(null, null, colorDlg, null);
        popup.addRefreshMenu(this);
        popup.setRootView(this);

        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);

        updateCoordinateProps();
        updateColorSetting();
    }
}
