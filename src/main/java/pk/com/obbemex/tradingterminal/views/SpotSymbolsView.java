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
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.SpotSymbolData;
import pk.com.obbemex.messages.SpotSymbolRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;

/**
 * Title: SpotSymbolsView
 * <p>
 * Description: The view displays the Spot Symbol Data in a grid. It sends a
 * request on the basis of a date that is entered by the user; the spot symbol
 * data received in response is displayed in the grid. The input panel for the
 * request (date) is displayed on the top of the view.</p>
 */
public class SpotSymbolsView extends RootView {

    /**
     * Column order must match the order in which addSymbols fills each row vector.
     */
    public static final String[] COLUMN_NAMES = { "Symbol", "Spot Date",
            "Spot Date Till" };

    public static final String PROPERTY_FILE_HEADER = "Spot Symbols View Propperty File";

    String sPropFile;

    String userName;

    private MessageHandler msgHandler = null;

    protected TCPLink tLink = null;

    public Grid spGrid = null;

    private JPanel gridPanel = new JPanel();

    private JPanel upperPanel = null;

    private SpotSymbolsViewProp spProp;

    // UI components///////////
    private JLabel lblDate = new JLabel("Date:");

    private CharacterField txtDate = new CharacterField(10);

    private JButton btnFetch = null;

    /**
     * constructor takes parent frame, title of the view, message handler,
     * user name and tcpLink object as parameter.
     * 
     * @param frame
     *            parent frame
     * @param name
     *            the title of the view.
     */
    public SpotSymbolsView(Frame frame, String name, MessageHandler messageHandler,
            String userName, TCPLink tcpLink) {

        super(name);

        this.frame = frame;
        this.msgHandler = messageHandler;
        this.userName = userName;
        this.tLink = tcpLink;
        sPropFile = "properties/" + this.userName + "/spotsymbolsview.properties";

        try {

            // The grid and vStore are built before the view subscribes to msgHandler, so a reply
            // arriving later finds spGrid ready.
            initMartketView();
            jbInit();
            this.pack();
            this.msgHandler.subscribeView(this);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * constructs main panel and puts the grid in it , along with an input panel
     * that takes input to send requests to server,
     * 
     * @throws Exception
     */
    private void initMartketView() throws Exception {

        spGrid = new Grid(COLUMN_NAMES);
        spGrid.setRequestFocusEnabled(false);
        spGrid.setRowSelectionAllowed(false);
        spGrid.getColumnModel().getColumn(0).setMinWidth(91);
        spGrid.getColumnModel().getColumn(1).setMinWidth(90);
        spGrid.getColumnModel().getColumn(2).setMinWidth(90);

        upperPanel = new JPanel();

        scrollPane = new JScrollPane(spGrid);

        gridPanel.add(scrollPane);

        // Initializing date field.
        this.txtDate.setFont(new Font("Dialog", 0, 12));
        // The date field starts at the application's system date.
        this.txtDate.setText(Utility.getString(ApplicationMain.systemDate));

        spProp = new SpotSymbolsViewProp();

        // updateAllSetting, called at the end of this method, reads this store, so it must be
        // created first.
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

        btnFetch = new JButton("Fetch");
        btnFetch.setSize(70, 25);
        btnFetch.setMnemonic(KeyEvent.VK_F);
        btnFetch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                requestSpotSymbols();
            }
        });

        upperPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 5));
        upperPanel.add(lblDate);
        upperPanel.add(txtDate);
        upperPanel.add(btnFetch);
        btnFetch.setDefaultCapable(true);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(upperPanel, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);
        this.getContentPane().setVisible(true);
        this.setMaximizable(false);
        this.setResizable(true);

        updateAllSetting();

    }

    /**
     * calls all the private methods those required for intitalizing initial
     * properties.
     */
    private void updateAllSetting() {

        initViewShape();
    }

    /**
     * gets data from the pre defined inuts and sends request ot the server.
     */
    private void requestSpotSymbols() {
        try {
            // A null date from Utility.getDate is reported as an empty field and no request is
            // sent. Any other exception is only printed.
            Date date = Utility.getDate(txtDate.getText());
            if (date != null) {

                SpotSymbolRequest ssr = new SpotSymbolRequest(date);
                tLink.writeData(ssr);
                // The wait cursor stays on until addSymbols handles the reply and resets it.
                this.getContentPane().setCursor(
                        Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } else {
                JOptionPane.showMessageDialog(this, "Date field cannot be empty");
            }
        } catch (Exception e) {

            System.out.println("Exception in spot symbols : " + e);
        }

    }

    /**
     * Initializes components
     * 
     * @throws Exception
     */
    void jbInit() throws Exception {

    }

    /**
     * removes all elements from the grid.
     */
    public void removeAllElements() {
        try {
            // Clears the grid's backing vector directly; only a repaint follows.
            spGrid.getRowsData().removeAllElements();
            this.repaint();

        } catch (Exception e) {

            System.out.println("Exception in spot grid " + e);
        }

    }

    /**
     * adds a series of spotsymbol objects into the grid , each elemnt of the
     * spotsymbol array is converted into a vector objects, which is finally
     * added to the GridDat vector collection.
     * 
     * @param spotsymbols
     */
    public void addSymbols(SpotSymbolData[] spotsymbols) {

        try {
            // Each reply replaces the previous rows rather than adding to them. The cursor is
            // reset before the length check, so it is restored even when the array is null and the
            // resulting exception is only printed.
            this.removeAllElements();
            btnFetch.setEnabled(true);
            this.getContentPane().setCursor(
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // An empty reply leaves the grid empty and shows a notice instead.
            if (spotsymbols.length == 0)
                JOptionPane.showMessageDialog(this,
                        "Sorry there is no symbol on SPOT for this date.");
            else
                for (int i = 0; i < spotsymbols.length; i++) {
                    Vector v = new Vector();
                    v.add(spotsymbols[i].getSymbolName());
                    v.add(spotsymbols[i].getSpotDate());
                    v.add(spotsymbols[i].getSpotTillDate());
                    spGrid.addRecord(new GridData(v));
                }
        } catch (Exception e) {

            System.out.println("exception : " + e);
        }

    }

    /**
     * Width is always 285 here; only the stored height is applied, and only when it is less than
     * the screen height. Missing or non-numeric values fall back to 285x215 at 10,10, visible.
     */
    private void initViewShape() {

        try {
            int screenWidth = (int) Toolkit.getDefaultToolkit()
                    .getScreenSize().getWidth();
            int screenHeight = (int) Toolkit.getDefaultToolkit()
                    .getScreenSize().getHeight();

            int x = Integer.parseInt(vStore.getPropertyFile().getProperty(
                    "xLocation"));
            int y = Integer.parseInt(vStore.getPropertyFile().getProperty(
                    "yLocation"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty(
                    "height"));
            boolean visible = (Boolean.valueOf(vStore.getPropertyFile()
                    .getProperty("visible"))).booleanValue();

            // 285x215 is the smallest size allowed, and the default when no usable height is
            // stored.
            this.setMinimumSize(new Dimension(285, 215));
            if (height < screenHeight) {
                this.setPreferredSize(new Dimension(285, height));
            } else {
                this.setPreferredSize(new Dimension(285, 215));
            }
            if (x < screenWidth && y < screenHeight)
                this.setLocation(x, y);
            else
                this.setLocation(10, 10);
            this.setVisible(visible);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();

            this.setPreferredSize(new Dimension(285, 215));
            this.setLocation(10, 10);
            this.setVisible(true);
        }

    }

    /**
     * Saves window coordinates
     */
    private void updateCoordinateProps() {
        Rectangle viewBounds = this.getBounds();
        vStore.getPropertyFile().setProperty("xLocation", viewBounds.x + "");
        vStore.getPropertyFile().setProperty("yLocation", viewBounds.y + "");
        // Width and height are saved so that reShapeView can restore the full size.
        vStore.getPropertyFile().setProperty("width", viewBounds.width + "");
        vStore.getPropertyFile().setProperty("height", viewBounds.height + "");
        vStore.getPropertyFile().setProperty("visible", this.isVisible() + "");
    }

    /**
     * Overrides RootView's class method Saves properties on close of view
     */
    void this_internalFrameClosing(InternalFrameEvent e) {
        updateCoordinateProps();
        vStore.saveProperties();
        ((MainFrame) frame).selectMsgView();
    }

    public void run() {
    }

    /**
     * Unlike initViewShape, this has no NumberFormatException handler, so a missing or non-numeric
     * property throws to the caller. A stored size reaching the screen limits gives a 200x150
     * size at 10,10.
     */
    private void reShapeView() {
        int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth();
        int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize()
                .getHeight();

        int x = Integer.parseInt(vStore.getPropertyFile().getProperty(
                "xLocation"));
        int y = Integer.parseInt(vStore.getPropertyFile().getProperty(
                "yLocation"));
        int width = Integer.parseInt(vStore.getPropertyFile().getProperty(
                "width"));
        int height = Integer.parseInt(vStore.getPropertyFile().getProperty(
                "height"));
        boolean visible = (Boolean.valueOf(vStore.getPropertyFile()
                .getProperty("visible"))).booleanValue();

        if (width < screenWidth && height < screenHeight) {
            this.setSize(width, height);
            this.setLocation(x, y);
        } else {
            this.setPreferredSize(new Dimension(200, 150));
            this.setSize(200, 150);
            this.setLocation(10, 10);
        }
        this.setVisible(visible);
    }

    /**
     * Loads saved properties for the specified user
     * 
     * @param sNewProfile
     *            String
     */
    public void selectProfile(String sNewProfile) {
        sPropFile = "properties/" + sNewProfile + "/spotsymbolsview.properties";
        this.vStore = null;
        // The store is reopened before updateAllSetting and reShapeView read it. reShapeView runs
        // last, so its stored width and height override the preferred size set by initViewShape.
        this.vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        this.updateAllSetting();
        try {
            this.reShapeView();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            this.setPreferredSize(new Dimension(285, 215));
            this.setSize(285, 215);
            this.setLocation(10, 10);
            this.setVisible(true);
        }
    }

    /**
     * Saves properties for previous user to its specific view-properties file
     * Set properties for the new user
     * 
     * @param sNewProfile
     *            String
     */
    public void changeProfile(String sNewProfile) {
        sPropFile = "properties/" + sNewProfile + "/spotsymbolsview.properties";
        // The current bounds are copied into the store before it is written to sPropFile and then
        // reloaded from there.
        this.updateCoordinateProps();
        this.vStore.saveProperty(this.sPropFile);
        this.vStore = null;
        this.vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
    }

}
