/*
 * Common base for report windows: an internal frame with a client field, an exchange selector,
 * Fetch and Print buttons and a read-only HTML pane for the report text. Subclasses place these
 * widgets in inputPanel, set tLink and override requestReport to send their request. They then
 * call the base version, which disables Fetch and shows the wait cursor until showReport or
 * enableFetchButton undoes it. Window bounds are read from a PropertyStore file when the frame is
 * built. They are written back when it closes, through either the close button or the Escape key.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.reports.utils.ReportPrinter;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;

public abstract class BaseReport extends JInternalFrame {

    private MainFrame frame = null;
    private PropertyStore vStore = null;
    private String reportName = "";

    /**
     * Hidden until showReport or updateClientCodeStatus makes it visible.
     */
    private JEditorPane editor = null;
    protected JLabel lblClient = new JLabel("Client:");
    protected CharacterField txtClient = new CharacterField(100);
    protected JLabel lblExchange = new JLabel("Exchange:");
    protected JComboBox jcbExchange = new JComboBox();
    protected JButton btnFetch = new JButton("Fetch");
    protected JButton btnPrint = new JButton("Print");
    
    /**
     * Subclasses set its layout and add the widgets they need to it.
     */
    protected JPanel inputPanel = new JPanel();  
    protected Container contentPane = null;
    protected JScrollPane scrollPane = null;
    
    /**
     * Left null here; each subclass assigns it after this constructor returns.
     */
    protected TCPLink tLink = null;

    /**
     * Constructor for all inherited classes
     *
     * @param reportName String
     * @param frame MainFrame
     * @param propertyFile String
     * @param propertyHeader String
     */
    public BaseReport(String reportName, MainFrame frame, 
                      String propertyFile, String propertyHeader) {
        // The JInternalFrame flags make the frame resizable, closable, maximizable and
        // iconifiable.
        super(reportName, true, true, true, true);
        this.frame = frame;
        this.reportName = reportName;
        try {
            // jbInit must run first, because initViewShape reads the PropertyStore that jbInit
            // creates. An exception in either is printed and the frame is left as far as it got.
            jbInit(propertyFile, propertyHeader);
            initViewShape();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // All GUI initialization in this function
    private void jbInit(String propertyFile, String propertyHeader) throws Exception {
        // Private and parameterised, so the no-argument jbInit in subclasses does not override it;
        // this one runs first, from the constructor.
        contentPane = getContentPane();
        vStore = new PropertyStore(propertyFile, propertyHeader);
        editor = new JEditorPane();
        editor.setContentType("text/html");
        editor.setEditable(false);
        editor.setVisible(false);
        scrollPane = new JScrollPane(editor);
        lblClient.setFont(new java.awt.Font("Dialog", 1, 12));
        txtClient.setFont(new java.awt.Font("Dialog", 0, 12));
        // Client and member users get their own client id, locked. Support users are handled
        // below, and other users type a client code.
        if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER){
            txtClient.setText(ApplicationMain.clientId);
            txtClient.setEnabled(false);
        }
        lblExchange.setFont(new java.awt.Font("Dialog", 1, 12));
        jcbExchange.setFont(new java.awt.Font("Dialog", 0, 12));
        // ALL is offered only when more than one exchange is known. With one exchange the box
        // holds just that name; with a null list it stays empty.
        if(ApplicationMain.exchangeNames != null){
            if(ApplicationMain.exchangeNames.size() > 1){
                jcbExchange.addItem("ALL");
            }
            for(int iCount = 0; iCount < ApplicationMain.exchangeNames.size(); iCount++){
                jcbExchange.addItem(ApplicationMain.exchangeNames.get(iCount));
            }
        }
        btnFetch.setFont(new java.awt.Font("Dialog", 0, 12));
        btnFetch.setMnemonic('F');
        btnFetch.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Dispatches to the subclass override, which validates input before
                        // calling the base version.
                        requestReport();
                    }
                });
        btnPrint.setFont(new java.awt.Font("Dialog", 0, 12));
        btnPrint.setMnemonic('P');
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        printReport();
                    }
                });
        this.setFont(new java.awt.Font("Dialog", 0, 12));
        this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                    public void internalFrameActivated(InternalFrameEvent e) {
                        this_internalFrameActivated(e);
                    }
                    public void internalFrameClosing(InternalFrameEvent e) {
                        this_internalFrameClosing(e);
                    }
                });
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
                    public void componentShown(ComponentEvent e) {
                        this_componentShown(e);
                    }
                    public void componentMoved(ComponentEvent e) {
                        this_componentMovedResized(e);
                    }
                    public void componentResized(ComponentEvent e) {
                        this_componentMovedResized(e);
                    }
                });
        // Support users also get the current client id, locked. With an empty id, Fetch stays
        // disabled until updateClientCodeStatus supplies a code.
        if(ApplicationMain.userType == LoginConfirmation.SUPPORT){ //6 for supports
            System.out.println("User type is support...");
            txtClient.setText(ApplicationMain.clientId);
            txtClient.setEnabled(false);
            if(ApplicationMain.clientId == "" || ApplicationMain.clientId.equals(""))
                btnFetch.setEnabled(false);
        }
        
        // add keystroke for Esc key
        getRootPane().getInputMap(JComponent.WHEN_FOCUSED).put 
        ( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false), "closeReport" );
        // Escape is bound both when the root pane has focus and anywhere in the window, and both
        // bindings map to the same closeReport action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put 
        ( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false), "closeReport" );
        getRootPane().getActionMap().put( "closeReport", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                closeReport();
            }
        } );
    }

    // Bounds of internal frame
    private void initViewShape() {
        try {
            int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            // A missing key makes getProperty return null, and Integer.parseInt(null) throws
            // NumberFormatException, so the catch below applies the defaults.
            int xLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
            int yLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
            int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
            int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

            // The saved size is used only when both dimensions are smaller than the screen. For
            // example, a saved 1500 x 600 on a 1366-wide screen gives 430 x 240.
            if (width < screenWidth && height < screenHeight) {
                setPreferredSize(new Dimension(width, height));
            }
            else {
                setPreferredSize(new Dimension(430, 240));
            }
            // Only the origin is checked against the screen size. A saved origin at or beyond it
            // falls back to 10, 10.
            if ((xLoc < screenWidth) && (yLoc < screenHeight)) {
                setLocation(xLoc, yLoc);
            }
            else {
                setLocation(10, 10);
            }
            // The frame is already visible before the subclass constructor lays out its panel and
            // calls pack.
            setVisible(true);
        }
        catch (NumberFormatException nfex) {
            nfex.printStackTrace();
            setPreferredSize(new Dimension(430, 240));
            setLocation(10, 10);
            setVisible(true);
        }
    }

    private void closeReport(){
        // The default close fires internalFrameClosing, so closing with Escape also saves the
        // bounds.
        doDefaultCloseAction();
    }
    
    /**
     * Prepares the user interface for fetching the report
     * Sub-classes with extra components should override this.
     */
    protected void requestReport() {
        // Undone only by showReport, enableFetchButton or updateClientCodeStatus with a non-empty
        // code; until then Fetch stays disabled.
        btnFetch.setEnabled(false);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Actual place to display the report received  
     *
     * @param msgData String
     */
    public void showReport(String msgData) {
        try{
            editor.setText(msgData);
            // Moving the caret to the start scrolls the pane to the top of the new report.
            editor.setCaretPosition(0);
            editor.setVisible(true);
            btnFetch.setEnabled(true);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch(Exception e){
            System.out.println("showReport():"+e);
        }
    }

    /**
     * Re-enables the fetch button and resets the cursor
     */
    public void enableFetchButton() {
        // Restores Fetch and the cursor and leaves the displayed text unchanged.
        btnFetch.setEnabled(true);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Prints the editor content
     */
    private void printReport() {
        ReportPrinter printer = new ReportPrinter();
        // Passes the editor itself to ReportPrinter, so what gets printed is whatever the pane
        // holds at that moment.
        printer.print(editor);
    }

    /**
     * Updates the property file according to user's screen adjustment
     */
    private void updateCoordinateProps() {
        // Stored as strings under the keys initViewShape reads, and saved to the file by the
        // closing handler.
        Rectangle r = this.getBounds();
        vStore.getPropertyFile().setProperty("xLocation", "" + r.x);
        vStore.getPropertyFile().setProperty("yLocation", "" + r.y);
        vStore.getPropertyFile().setProperty("width", "" + r.width);
        vStore.getPropertyFile().setProperty("height", "" + r.height);
    }

    /**
     * Returns the report name
     */
    public String getReportName() {
        return reportName;
    }
    
    public void updateClientCodeStatus(String status) {
        
        // An empty status locks the field empty and disables Fetch; any other status becomes the
        // locked client code with Fetch enabled. Both branches clear and show the pane and reset
        // the cursor. A null status fails at equals.
        if(status == "" || status.equals("")) {
            txtClient.setText(status);
            txtClient.setEnabled(false);
            btnFetch.setEnabled(false);
            editor.setText("");
            editor.setCaretPosition(0);
            editor.setVisible(true);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else {
            txtClient.setText(status);
            txtClient.setEnabled(false);
            btnFetch.setEnabled(true);
            editor.setText("");
            editor.setCaretPosition(0);
            editor.setVisible(true);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
       
    }
    
    ///////////////////////////////////////////////////////////////
    /**
     * Event listener for component movement/resizing
     *
     * @param e ComponentEvent
     */
    void this_componentMovedResized(ComponentEvent e) {
        Rectangle r = this.getBounds();
        // If either coordinate goes negative, both are reset; a frame dragged to (-5, 120) lands
        // at (0, 0).
        if ((r.x < 0) || (r.y < 0)) {
            this.setLocation(0, 0);
        }
    }

    void this_componentShown(ComponentEvent e) {
    }

    private void this_internalFrameActivated(InternalFrameEvent e) {
        // Each activation makes Fetch the default button, so Enter triggers a fetch in the active
        // report.
        this.getRootPane().setDefaultButton(btnFetch);
    }

    private void this_internalFrameClosing(InternalFrameEvent e) {
        // Bounds are copied into the store before saving, so the file holds the frame's position
        // and size at the moment of closing.
        updateCoordinateProps();
        vStore.saveProperties();
        // The main frame then switches to its message view.
        frame.selectMsgView();
    }
}
