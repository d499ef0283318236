/*
 * Shows a time-of-sale grid for one exchange, market and symbol selection, filled by a background
 * thread that takes TosMsg objects from the inherited queue and passes each to verifyAdd. The grid
 * first grows to totalRows + 1 rows. After that it overwrites rows from the top, and each wrap
 * flips the renderer's two background colours so newer and older prices look different. Fonts,
 * colours, column widths, window bounds and the last selection come from a per-user or per-profile
 * PropertyStore: they are applied at construction and in selectProfile, and written back on
 * closing and in changeProfile. Whenever the font and colour dialogs are recreated, the two
 * listeners held in popupMenu are moved from the old dialogs to the new ones.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.TosMsg;

// this class will represent the time of sale view of the trading terminal

public class TOSView extends RootView {

    /**
     * These strings are also the keys of the column-width hashtable used by TOSViewProp and
     * saveColumnProps, so the trailing spaces are part of each key and must match exactly.
     */
    public static final String[] COLUMN_NAMES =
        { "Time (hh:mm:ss)   ", "Price   " };

    public static final String PROPERTY_FILE_HEADER =
        "Time of Sale View Propperty File";

    // property file related data members
    private String sPropFile; // this will store the property name with full
                              // path

    // dialogs
    private ColorDlg colorDlg = null;

    private FontDlg fontDlg = null;

    // set properties
    private TOSViewProp tosvProp = null;

    // the grid
    private Grid tosvGrid = null;

    // symbol selection panel shown above the grid
    private JPanel symbolPanel = new JPanel();

    /**
     * Recomputed in this_componentMovedResized from the view height and stays 0 until then. Rows
     * are appended while the row count is at most this value, so a full grid holds totalRows + 1
     * rows.
     */
    private int totalRows;

    /**
     * Index of the next row to overwrite once the grid is full. It wraps back to 0 after passing
     * totalRows and is reset when a new selection is made.
     */
    private int rowPrinted;

    /**
     * Decides which way round the two background colours are handed to the renderer, and is
     * flipped on each wrap.
     */
    private boolean toggle;

    private GridCellRenderer renderer = null;

    private JPanel pane = new JPanel();

    private CharacterField jtSymbol = new CharacterField( 30 );

    private JComboBox jcbMarket = new JComboBox( SymbolMarketDlg.MARKET_TYPES );

    private JComboBox jcbExchange = new JComboBox();

    private JButton jbOk = new JButton( "OK" );

    // current selection
    private String oExchange = ""; // reference to the current selected exchange

    /**
     * These starting values are replaced by restoreSymbolAndMarketProps while the constructor
     * runs.
     */
    private String oSymbol = "PSO"; // reference to the current selected symbol

    private String oMarket = "REG"; // reference to the current selectyed market

    private MessageHandler msgHandle = null;

    /**
     * While true, updateAndSaveColumnProps saves the widths loaded from the properties instead of
     * first copying the grid's current widths over them.
     */
    private boolean first = true;

    private String userName;

    /**
     * Holds the font listener at index 0 and the colour listener at index 1. Keeping the same
     * instances lets them be removed from the old dialogs when a profile changes.
     */
    private Object[] popupMenu = new Object[2];

    /**
     * Order matters here: initTOSView creates the grid, scroll pane and dialogs that jbInit
     * attaches listeners to. Any exception during setup is only printed, and the reader thread is
     * started anyway.
     */
    public TOSView( Frame frame, String frmTitle, MessageHandler msgHandle,
            String userName ) {
        super( frmTitle );

        this.frame = frame;
        this.userName = userName;
        this.msgHandle = msgHandle;
        // Each user gets a relative path of the form properties/<userName>/tosview.properties.
        sPropFile = "properties/" + this.userName + "/tosview.properties";

        try {
            initTOSView();
            jbInit();
            pack();
            this.msgHandle.subscribeView( this );
        } catch( Exception e ) {
            e.printStackTrace();
        }

        vThrd = new Thread( this );
        vThrd.start();
    }

    public void initTOSView() throws Exception {
        tosvGrid = new Grid( COLUMN_NAMES );
        renderer = tosvGrid.getGridCellRenderer();
        tosvGrid.setRowSelectionAllowed( false );
        tosvGrid.setRequestFocusEnabled( false );
        // scroll pane will contain grid
        scrollPane = new JScrollPane( tosvGrid );

        // Replaces the empty combo box made at field initialisation whenever exchange names are
        // available.
        if( ApplicationMain.exchangeNames != null )
            jcbExchange = new JComboBox( ApplicationMain.exchangeNames );
        else jcbExchange = new JComboBox();

        jcbExchange.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
        jtSymbol.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
        jcbMarket.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
        jbOk.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );

        // With a null layout the setBounds calls position the controls: they sit at x = 10, 85,
        // 160 and 245 with 10-pixel gaps. The 350x40 preferred size makes room for them inside the
        // FlowLayout panel.
        symbolPanel.setLayout( null );
        jcbExchange.setBounds( 10, 10, 65, 23 ); // (x,y,width,height)
        jcbMarket.setBounds( 85, 10, 65, 23 ); // (x,y,width,height)
        jtSymbol.setBounds( 160, 10, 75, 23 ); // (x,y,width,height)
        jbOk.setBounds( 245, 10, 65, 23 ); // (x,y,width,height)
        symbolPanel.add( jcbExchange, null );
        symbolPanel.add( jcbMarket, null );
        symbolPanel.add( jtSymbol );
        symbolPanel.add( jbOk );
        symbolPanel.setPreferredSize( new Dimension( 350, 40 ) );

        JPanel panel = new JPanel();
        panel.setLayout( new FlowLayout() );
        panel.add( symbolPanel, null );
        getContentPane().setLayout( new BorderLayout() );

        getContentPane().add( BorderLayout.NORTH, panel );
        getContentPane().add( BorderLayout.CENTER, scrollPane );

        this.setMinimumSize( new Dimension( 350, 300 ) );
        setMaximizable( false );
        setIconifiable( false );

        // initializing property data members
        tosvProp = new TOSViewProp();
        // The store must exist before the dialogs, because both dialogs are given its Properties
        // object.
        vStore = new PropertyStore( sPropFile, PROPERTY_FILE_HEADER );

        colorDlg = new ColorDlg( frame, "Color Selection", true, vStore
                .getPropertyFile() );
        fontDlg = new FontDlg( frame, "Font Selection", true, vStore
                .getPropertyFile() );

        popup = new ViewPopupMenu( null, null, colorDlg, fontDlg );

        updateAllSetting(); 
    } // end initTOSView()

    // apply all of the settings of the view from the property file
    private void updateAllSetting() {
        // restoreSymbolAndMarketProps runs last, once the grid is fully set up, so the restored
        // selection is the one messages are filtered by.
        updateFontSetting();
        updateColumnSetting();
        updateColorSetting();
        initViewShape();
        restoreSymbolAndMarketProps();
    }

    /**
     * A missing property makes parseInt(null) throw NumberFormatException, which leads to the
     * fallback of a 240x150 view at (10,10) shown visibly. Only the preferred size is set, and the
     * later pack() in the constructor applies it.
     */
    public void initViewShape() {
        // w.r.t properties file
        try {
            int screenWidth = ( int )Toolkit.getDefaultToolkit()
                    .getScreenSize().getWidth();
            int screenHeight = ( int )Toolkit.getDefaultToolkit()
                    .getScreenSize().getHeight();

            int xLoc = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "xLocation" ) );
            int yLoc = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "yLocation" ) );
            int width = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "width" ) );
            int height = Integer.parseInt( vStore.getPropertyFile()
                    .getProperty( "height" ) );
            boolean visible = Boolean.valueOf(
                    vStore.getPropertyFile().getProperty( "visible" ) )
                    .booleanValue();

            // Example: a stored width of 1500 on a 1366-pixel-wide screen fails this test, so the
            // 240x150 default is used instead.
            if( width < screenWidth && height < screenHeight )
                setPreferredSize( new Dimension( width, height ) );
            else setPreferredSize( new Dimension( 240, 150 ) );

            // Only the upper bounds are checked here. Negative coordinates are corrected later in
            // this_componentMovedResized.
            if( xLoc < screenWidth && yLoc < screenHeight )
                setLocation( xLoc, yLoc );
            else setLocation( 10, 10 );

            setVisible( visible );
        } catch( NumberFormatException e ) {
            e.printStackTrace();
            setPreferredSize( new Dimension( 240, 150 ) );
            setLocation( 10, 10 );
            setVisible( true );
        }
    }

    void jbInit() throws Exception {
        // The same listener is added to the grid and the scroll pane, so mouse events outside the
        // rows also reach it.
        PopupListener listener = new PopupListener();

        tosvGrid.addMouseListener( listener );
        scrollPane.addMouseListener( listener );

        // This must run before the casts below. Otherwise the popupMenu entries would still be
        // null when added to the dialogs.
        populateSaveClosedListners();

        fontDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[0] );
        colorDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[1] );

        // symbol panel listener
        jbOk.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                this_actionPerformed();
            }
        } );
    }

    private void populateSaveClosedListners() {
        popupMenu[0] = new SaveClosedListener() {
            public void saveClosedPerformed( SaveClosedEvent e ) {
                this_saveFontProps( e );
            }
        };

        popupMenu[1] = new SaveClosedListener() {
            public void saveClosedPerformed( SaveClosedEvent e ) {
                this_saveColorProps( e );
            }
        };
    }

    // method that update the setting of the above property data members
    private void updateColumnSetting() {
        tosvProp.setColumnProps( vStore.getPropertyFile() );
        updateAndSaveColumnProps();
        tosvGrid.showColumns( COLUMN_NAMES, tosvProp.getHashtable() );
        repaint();
    }

    // this will be called when closing or change in profile
    private void updateAndSaveColumnProps() {
        // On the first call the widths just read from the properties are kept. Later calls first
        // copy the user's current grid widths into the hashtable.
        if( !first ) tosvGrid.updateColumnsWidths( tosvProp.getHashtable() );
        saveColumnProps( tosvProp.getHashtable() );
        first = false;
    }

    /**
     * Builds a pipe-terminated list in column order. Example: widths "80" and "60" give "80|60|",
     * and a missing width is written as "null|", which TOSViewProp reads back.
     */
    private void saveColumnProps( Hashtable hashtable ) {
        String widths = "";
        for( int i = 0;i < COLUMN_NAMES.length;i++ ) {
            String width = ( String )hashtable.get( COLUMN_NAMES[i] );
            if( width == null ) widths += "null" + "|";
            else widths += width + "|";
        }
        vStore.getPropertyFile().setProperty( "ColumnWidths", widths );
    } // end saveColumnProps(...)

    // method that update the setting of the above property data members
    private void updateColorSetting() {
        tosvProp.setColorProps( vStore.getPropertyFile() );

        tosvGrid.setGridBackground( tosvProp.getColorBack() );
        tosvGrid.setGridForeground( tosvProp.getColorFore() );

        tosvGrid.setHeaderBackground( tosvProp.getColorHeaderBack() );
        tosvGrid.setHeaderForeground( tosvProp.getColorHeaderFore() );

        tosvGrid.setGridLineColor( tosvProp.getColorGridLine() );

        repaint();
    }

    private void updateFontSetting() {
        tosvProp.setFontProps( vStore.getPropertyFile() );
        tosvGrid.setGridFont( tosvProp.getFnt(), false );
        repaint();
    }

    // stores the coordinate information in the properties;
    // does not write the file, callers save the properties afterwards
    private void updateCoordinateProps() {
        Rectangle bounds = getBounds();
        vStore.getPropertyFile().setProperty( "xLocation", "" + bounds.x );
        vStore.getPropertyFile().setProperty( "yLocation", "" + bounds.y );
        vStore.getPropertyFile().setProperty( "width", "" + bounds.width );
        vStore.getPropertyFile().setProperty( "height", "" + bounds.height );
        vStore.getPropertyFile().setProperty( "visible", "" + isVisible() );
    }

    // stores the symbol and market information in the properties;
    // does not write the file, callers save the properties afterwards
    private void updateSymbolAndMarketProps() {
        vStore.getPropertyFile().setProperty( "Symbol", "" + oSymbol );
        vStore.getPropertyFile().setProperty( "Market", "" + oMarket );
        vStore.getPropertyFile().setProperty( "Exchange", "" + oExchange );
    }

    public void run() {
        // Any exception is caught and printed so that a single bad message does not stop the loop.
        while( bThrdRunning ) {
            try {
                // A queued object that is not a TosMsg throws ClassCastException, which is caught
                // below so the loop keeps running.
                verifyAdd( ( TosMsg )queue.remove() );
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized with this_actionPerformed, so a selection change and its row reset never
     * interleave with an add or update. Example with totalRows = 10: messages append rows 0 to 10;
     * the next one finds rowPrinted 0, flips the colours and overwrites row 0; after row 10 is
     * overwritten, rowPrinted becomes 11 and is reset to 0 on the next message.
     */
    public synchronized void verifyAdd( TosMsg msg ) {
        if( ( msg.getExchange().compareTo( oExchange ) ) == 0
                && ( msg.getSymbol().compareTo( oSymbol ) ) == 0
                && ( msg.getMarket().compareTo( oMarket ) ) == 0 ) {
            if( tosvGrid.getRowCount() <= totalRows ) {
                tosvGrid.addRecord( new GridData( msg.tosMsgList ) );
            } else {
                // The wrap check must come before the colour check so that a reset to 0 also
                // triggers the colour flip.
                if( rowPrinted > totalRows ) rowPrinted = 0;

                if( rowPrinted == 0 ) setRendererColors();

                renderer.setRowNumber( rowPrinted );
                tosvGrid.updateRecord( rowPrinted, new GridData( msg.tosMsgList ) );
                rowPrinted++;
            }
        }
    }

    // this will be called after every time one screen fill up,
    // in order to change the color
    private void setRendererColors() {
        toggle = !toggle;
        // Clears the grid's own background so the colours set on the renderer are the ones shown.
        tosvGrid.setBackground( null );

        if( toggle ) renderer.setBKColor( tosvProp.getColorBack2(), tosvProp
                .getColorBack() );
        else renderer.setBKColor( tosvProp.getColorBack(), tosvProp
                .getColorBack2() );
    }

    /**
     * If any of the three keys is missing, all three are set to empty so a partial selection is
     * never mixed with the defaults. Messages then match only if all their fields are empty
     * strings.
     */
    private void restoreSymbolAndMarketProps() {
        oSymbol = vStore.getPropertyFile().getProperty( "Symbol" );
        oMarket = vStore.getPropertyFile().getProperty( "Market" );
        oExchange = vStore.getPropertyFile().getProperty( "Exchange" );

        if( oSymbol == null || oMarket == null || oExchange == null ) {
            oSymbol = "";
            oMarket = "";
            oExchange = "";
        }
        jcbExchange.setSelectedItem( oExchange );
        jcbMarket.setSelectedItem( oMarket );
        jtSymbol.setText( oSymbol );
    }

    /********************************************************************/
    /* THIS SECTION CONSISTS OF EVENT HANDLER METHODS */
    /********************************************************************/

    // called when user press enter or click on ok button in symbol panel
    synchronized void this_actionPerformed() {
        oSymbol = jtSymbol.getText();
        oMarket = ( String )jcbMarket.getSelectedItem();
        oExchange = ( String )jcbExchange.getSelectedItem();
        tosvGrid.getRowsData().removeAllElements();
        rowPrinted = 0;
        toggle = !toggle;
        renderer.initColors();
        tosvGrid.gridChanged();
        repaint();
    }

    // called if user changes the color
    void this_saveColorProps( SaveClosedEvent e ) {
        updateColorSetting();
    }

    // called if user changed the font
    void this_saveFontProps( SaveClosedEvent e ) {
        updateFontSetting();
    }

    /**
     * Example: a height of 300, a 20-pixel header and rows 16 pixels tall give (300 - 20 - 45) /
     * 16 = 14 rows, reduced to 13 when the horizontal scroll bar is showing.
     */
    void this_componentMovedResized( ComponentEvent e ) {
        // number of rows that fit in the view
        int rowHeight = tosvGrid.getRowHeight();

        totalRows =
                ( getHeight()
                        - ( ( Double )tosvGrid.getTableHeader().getMaximumSize()
                                .getHeight() ).intValue() - 45 )
                        / rowHeight;

        if( scrollPane.getHorizontalScrollBar().isShowing() ) totalRows--;

        Rectangle bounds = getBounds();

        // Moves the view back to the origin if it has been dragged past the top or left edge.
        if( bounds.x < 0 || bounds.y < 0 ) this.setLocation( 0, 0 );
    }

    void this_componentShown( ComponentEvent e ) {
        this_componentMovedResized( e );
    }

    void this_internalFrameActivated( InternalFrameEvent e ) {
        // Makes the Enter key press OK while this frame is active.
        getRootPane().setDefaultButton( jbOk );
    }

    /**
     * sPropFile is switched first, so the current widths, bounds and selection are saved into the
     * new profile's file and then read back from it. The reloaded values therefore match what is
     * already shown, and nothing is re-applied to the grid or the window.
     */
    public void changeProfile( String profile ) {
        sPropFile = "properties/" + profile + "/tosview.properties";
        updateAndSaveColumnProps();
        updateCoordinateProps();
        updateSymbolAndMarketProps();

        vStore.saveProperty( sPropFile );

        // all property data members are to be recreated again
        vStore = null;
        vStore = new PropertyStore( sPropFile, PROPERTY_FILE_HEADER );

        tosvProp = null;
        popup = null;
        // The listeners are detached so the discarded dialogs no longer call back into this view.
        // The same instances are then attached to the new dialogs.
        fontDlg.removeSaveClosedListener( ( SaveClosedListener )popupMenu[0] );
        colorDlg.removeSaveClosedListener( ( SaveClosedListener )popupMenu[1] );

        tosvProp = new TOSViewProp();
        tosvProp.setFontProps( vStore.getPropertyFile() );
        tosvProp.setColorProps( vStore.getPropertyFile() );
        tosvProp.setColumnProps( vStore.getPropertyFile() );

        colorDlg = new ColorDlg( frame, "Color Selection", true, vStore
                .getPropertyFile() );
        fontDlg = new FontDlg( frame, "Font Selection", true, vStore
                .getPropertyFile() );
        popup = new ViewPopupMenu( null, null, colorDlg, fontDlg );

        fontDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[0] );
        colorDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[1] );
    }

    /**
     * Unlike changeProfile, this reads an existing profile file without writing one, then
     * re-applies every setting to the grid and the window.
     */
    public void selectProfile( String profile ) {
        // profile is the name of the sub directory of properties directory
        // in which property is stored
        sPropFile = "properties/" + profile + "/tosview.properties";

        // all property data members are to be recreated again
        tosvProp = null;
        vStore = null;
        popup = null;
        fontDlg.removeSaveClosedListener( ( SaveClosedListener )popupMenu[0] );
        colorDlg.removeSaveClosedListener( ( SaveClosedListener )popupMenu[1] );

        tosvProp = new TOSViewProp();
        vStore = new PropertyStore( sPropFile, PROPERTY_FILE_HEADER );
        colorDlg = new ColorDlg( frame, "Color Selection", true, vStore
                .getPropertyFile() );
        fontDlg = new FontDlg( frame, "Font Selection", true, vStore
                .getPropertyFile() );
        popup = new ViewPopupMenu( null, null, colorDlg, fontDlg );

        fontDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[0] );
        colorDlg.addSaveClosedListener( ( SaveClosedListener )popupMenu[1] );

        updateFontSetting();
        // Resetting first keeps updateColumnSetting from overwriting the new profile's widths with
        // the current grid widths.
        first = true;
        updateColumnSetting();
        updateColorSetting();
        reShapeView();
        restoreSymbolAndMarketProps();
    }

    /**
     * Calls setSize rather than relying on pack, because the view is already laid out. All four
     * bounds must fit on screen, otherwise the 240x150 default at (10,10) is used.
     */
    private void reShapeView() {
        // appropriately shape this view to show
        int screenWidth = ( int )Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth();
        int screenHeight = ( int )Toolkit.getDefaultToolkit().getScreenSize()
                .getHeight();

        // As in initViewShape, a missing or malformed value falls back to a 240x150 view at
        // (10,10).
        try {
            int xLoc = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "xLocation" ) );
            int yLoc = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "yLocation" ) );
            int width = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "width" ) );
            int height = Integer.parseInt( vStore.getPropertyFile().getProperty(
                    "height" ) );
            boolean visible = Boolean.valueOf(
                    vStore.getPropertyFile().getProperty( "visible" ) )
                    .booleanValue();

            if( width < screenWidth && height < screenHeight &&
                xLoc < screenWidth && yLoc < screenHeight ) {
            	setSize( width, height );
            	setLocation( xLoc, yLoc );
            } else {
            	setPreferredSize( new Dimension( 240, 150 ) );
            	setSize(240, 150);
            	setLocation( 10, 10 );
            }

            setVisible( visible );
        } catch( NumberFormatException e ) {
            e.printStackTrace();
            setPreferredSize( new Dimension( 240, 150 ) );
            setSize(240, 150);
            setLocation( 10, 10 );
            setVisible( true );
        }
    }

    // saves the view settings when the view is closed
    void this_internalFrameClosing( InternalFrameEvent e ) {
        // Widths, bounds and selection are first copied into the properties, and saveProperties
        // then writes them to the file.
        updateAndSaveColumnProps();
        updateCoordinateProps();
        updateSymbolAndMarketProps();
        vStore.saveProperties();

        ( ( MainFrame )frame ).selectMsgView();
    }
}
