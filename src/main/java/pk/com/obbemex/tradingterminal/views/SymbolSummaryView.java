/*
 * Shows a one-symbol summary window: the user types a symbol and picks an exchange and market, and
 * read-only fields fill from two sources. Reference data gives lot size, previous close and the
 * price band, and the market view's best quote gives high, low, change, open, best buy and sell,
 * and volume. Pressing Enter, leaving the symbol field, or changing either combo box all lead to
 * fillView, or to clearView when the symbol is empty. The window position and visibility are saved
 * to and restored from a per-user properties file, and the profile methods switch that file when
 * the user changes.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;

public class SymbolSummaryView extends RootView{

	/**
	 * Labels and fields are placed by absolute bounds in columns at x=10/80, 190/260 and 370/440,
	 * with rows every 30 pixels from y=20.
	 */
	protected JLabel					jLabelSymbol 		= new JLabel();
    protected JLabel					jLabelMarket 		= new JLabel();
    protected JLabel 					jLabelExchange 		= new JLabel();
    protected JLabel 					jLabelDailyHigh 	= new JLabel();
    protected JLabel 					jLabelBoardLot 		= new JLabel();
    protected JLabel 					jLabelDailyLow 		= new JLabel();
    protected JLabel 					jLabelChange 		= new JLabel();
    protected JLabel 					jLabelOpenFirst 	= new JLabel();
    protected JLabel 					jLabelYestTday 		= new JLabel();
    protected JLabel 					jLabelFrom 			= new JLabel();
    protected JLabel 					jLabelVolume 		= new JLabel();
    protected JLabel 					jLabelTo 			= new JLabel();
    protected JLabel 					jLabelBuy 			= new JLabel();
    protected JLabel 					jLabelSell 			= new JLabel();

    protected CharacterField 			txtSymbol 			= new CharacterField(30);
    protected NumberField   			txtDailyHigh 		= new NumberField(6, 2, false);
    protected NumberField   			txtBoardLot 		= new NumberField(6, 2, false);
    protected NumberField   			txtDailyLow 		= new NumberField(6, 2, false);
    protected NumberField   			txtChange 			= new NumberField(6, 2, false);
    protected NumberField   			txtOpen 			= new NumberField(8, 2, false);
    protected NumberField   			txtYest 			= new NumberField(8, 2, false);
    protected NumberField   			txtFrom 			= new NumberField(8, 2, false);
    protected NumberField   			txtVolume 			= new NumberField(12, 0, true);
    protected NumberField   			txtTo 				= new NumberField(8, 2, false);
    protected NumberField   			txtBuyPrice 		= new NumberField(6, 2, false);
    protected NumberField   			txtBuyVolume 		= new NumberField(8, 0, true);
    protected NumberField   			txtSellPrice 		= new NumberField(6, 2, false);
    protected NumberField   			txtSellVolume 		= new NumberField(8, 0, true);

    /**
     * Created in jbInit, not here, because their items come from ApplicationMain and the reference
     * data.
     */
    protected JComboBox             	jcbMarket 			= null;
    protected JComboBox             	jcbExchange 		= null;

    /**
     * True only while a mouse button is held on the symbol field, so focus gained by a click does
     * not select all of the text.
     */
    private boolean 				focusThroughMouse	= false;
    private JPanel                 		jpRootPanel 		= new JPanel();

    private static final String 	PROPERTY_FILE_HEADER 	= "Symbol Summary View Property File";
    private String 					sPropFile;

    /**
     * Names last read from the combo boxes; fillView uses them as the exchange and market parts of
     * the market-view lookup key.
     */
    protected String                    oMarket 			= "";
    protected String                    oExchange 			= "";

    private MarketView 					marketView 			= null;
    private ReferentialData 			refData 			= null;
    /**
     * Codes parallel to the market names shown in jcbMarket: index i of the combo selects code i
     * here.
     */
    protected Vector 					marketTypeCodes 	= null;
    String [] 							msgTrans 			= null;

    private String 						userName;

    /**
     * The properties path must be set before setProperties runs. setBounds comes after pack, so
     * the window always opens at 560x215, whatever pack computed.
     */
    public SymbolSummaryView(Frame frame, String title, ReferentialData refData, MarketView marketView, String user) {
        super(title);
        this.frame 			= frame;
        this.refData 		= refData;
        this.marketView 	= marketView;
        this.userName 		= user;
        sPropFile 			= "properties/" + this.userName + "/symbolsummary.properties";

        try {
            jbInit();
            pack();
            setBounds(100,100,560,215);
            setProperties();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the panel with a null layout, so every component needs explicit bounds or it will not
     * show. Every field except the symbol is read-only with a white background, so it still looks
     * like an input box.
     */
    private void jbInit() throws Exception {
    	jpRootPanel.setLayout(null);

        jLabelSymbol.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelSymbol.setBounds(new Rectangle(10,20,70,22));
        jLabelSymbol.setText("Symbol");

        txtSymbol.setFont(new java.awt.Font("Dialog", 0, 10));
        txtSymbol.setBounds(new Rectangle(80,20,100,22));
  		// A temporary focus loss, such as switching to another window, does not trigger a lookup;
  		// only a real move of focus does.
  		txtSymbol.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary())
					txtSymbol_actionPerformened(e);
			}
		});
        txtSymbol.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Enter in the symbol field runs the same lookup as leaving it; the event argument
            	// is not used by the handler.
            	txtSymbol_actionPerformened(null);
            }
        });
		txtSymbol.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				txtSymbol_focusGained();
			}
		});
        txtSymbol.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }
        });
        // Typed characters are upper-cased before they are inserted, so symbols are always looked
        // up in capitals.
        txtSymbol.addKeyListener(new java.awt.event.KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				txtSymbol_keyTyped(e);
			}
		});

        jLabelExchange.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelExchange.setBounds(new Rectangle(190,20,70,22));
        jLabelExchange.setText("Exchange");

        jcbExchange = new JComboBox(ApplicationMain.exchangeNames);
        jcbExchange.setBounds(260, 20, 100, 22);
        jcbExchange.setFont(new java.awt.Font("Dialog", 0, 11));
        jcbExchange.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		jcbExchange_actionPerformed();
        	}
        });
        jcbExchange.addKeyListener(new java.awt.event.KeyAdapter() {
        	public void keyTyped(KeyEvent e) {
        		jcbExchange_keyTyped(e);
        	}
        });

        jLabelMarket.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelMarket.setBounds(new Rectangle(190,50,70,22));
        jLabelMarket.setText("Market");

        // If the reference data has no market codes, the market combo is left empty, so its
        // selected index stays -1 and fillView skips the reference-data lookup.
        marketTypeCodes = refData.getMarketTypeCodes();
        if(marketTypeCodes != null)
        	jcbMarket = new JComboBox(refData.getMarketTypes());
        else
        	jcbMarket = new JComboBox();
        jcbMarket.setBounds(260, 50, 100, 22);
        jcbMarket.setFont(new java.awt.Font("Dialog", 0, 11));
        jcbMarket.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jcbMarket_actionPerformed();
            }
        });
        jcbMarket.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                jcbMarket_keyTyped(e);
            }
        });

        jLabelVolume.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelVolume.setBounds(new Rectangle(370,20,70,22));
        jLabelVolume.setText("Volume");

        txtVolume.setFont(new java.awt.Font("Dialog", 0, 10));
        txtVolume.setBounds(new Rectangle(440,20,100,22));
        txtVolume.setEditable(false);
        txtVolume.setBackground(Color.white);

        jLabelDailyHigh.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelDailyHigh.setBounds(new Rectangle(10,50,70,22));
        jLabelDailyHigh.setText("Daily High");

        txtDailyHigh.setFont(new java.awt.Font("Dialog", 0, 10));
        txtDailyHigh.setBounds(new Rectangle(80,50,100,22));
        txtDailyHigh.setEditable(false);
        txtDailyHigh.setBackground(Color.white);

        jLabelBoardLot.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelBoardLot.setBounds(new Rectangle(190,110,70,22));
        jLabelBoardLot.setText("Board Lot");

        txtBoardLot.setFont(new java.awt.Font("Dialog", 0, 10));
        txtBoardLot.setBounds(new Rectangle(260,110,100,22));
        txtBoardLot.setEditable(false);
        txtBoardLot.setBackground(Color.white);

        jLabelFrom.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelFrom.setBounds(new Rectangle(370,50,70,22));
        jLabelFrom.setText("From");

        txtFrom.setFont(new java.awt.Font("Dialog", 0, 10));
        txtFrom.setBounds(new Rectangle(440,50,100,22));
        txtFrom.setEditable(false);
        txtFrom.setBackground(Color.white);

        jLabelDailyLow.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelDailyLow.setBounds(new Rectangle(10,80,70,22));
        jLabelDailyLow.setText("Daily Low");

        txtDailyLow.setFont(new java.awt.Font("Dialog", 0, 10));
        txtDailyLow.setBounds(new Rectangle(80,80,100,22));
        txtDailyLow.setEditable(false);
        txtDailyLow.setBackground(Color.white);

        jLabelChange.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelChange.setBounds(new Rectangle(190,80,70,22));
        jLabelChange.setText("Change");

        txtChange.setFont(new java.awt.Font("Dialog", 0, 10));
        txtChange.setBounds(new Rectangle(260,80,100,22));
        txtChange.setEditable(false);
        txtChange.setBackground(Color.white);

        jLabelTo.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelTo.setBounds(new Rectangle(370,80,70,22));
        jLabelTo.setText("To");

        txtTo.setFont(new java.awt.Font("Dialog", 0, 10));
        txtTo.setBounds(new Rectangle(440,80,100,22));
        txtTo.setEditable(false);
        txtTo.setBackground(Color.white);

        jLabelOpenFirst.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelOpenFirst.setBounds(new Rectangle(10,110,70,22));
        jLabelOpenFirst.setText("Open/1st");

        txtOpen.setFont(new java.awt.Font("Dialog", 0, 10));
        txtOpen.setBounds(new Rectangle(80,110,100,22));
        txtOpen.setEditable(false);
        txtOpen.setBackground(Color.white);

        jLabelBuy.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelBuy.setBounds(new Rectangle(370,110,30,22));
        jLabelBuy.setText("Buy");

        txtBuyPrice.setFont(new java.awt.Font("Dialog", 0, 10));
        txtBuyPrice.setBounds(new Rectangle(400,110,68,22));
        txtBuyPrice.setEditable(false);
        txtBuyPrice.setBackground(Color.white);

        txtBuyVolume.setFont(new java.awt.Font("Dialog", 0, 10));
        txtBuyVolume.setBounds(new Rectangle(472,110,68,22));
        txtBuyVolume.setEditable(false);
        txtBuyVolume.setBackground(Color.white);

        jLabelYestTday.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelYestTday.setBounds(new Rectangle(10,140,70,22));
        jLabelYestTday.setText("Yest/Tday");

        txtYest.setFont(new java.awt.Font("Dialog", 0, 10));
        txtYest.setBounds(new Rectangle(80,140,100,22));
        txtYest.setEditable(false);
        txtYest.setBackground(Color.white);

        jLabelSell.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelSell.setBounds(new Rectangle(370,140,30,22));
        jLabelSell.setText("Sell");

        txtSellPrice.setFont(new java.awt.Font("Dialog", 0, 10));
        txtSellPrice.setBounds(new Rectangle(400,140,68,22));
        txtSellPrice.setEditable(false);
        txtSellPrice.setBackground(Color.white);

        txtSellVolume.setFont(new java.awt.Font("Dialog", 0, 10));
        txtSellVolume.setBounds(new Rectangle(472,140,68,22));
        txtSellVolume.setEditable(false);
        txtSellVolume.setBackground(Color.white);

        jpRootPanel.add(jLabelSymbol, null);
        jpRootPanel.add(txtSymbol, null);
        jpRootPanel.add(jLabelMarket, null);
        jpRootPanel.add(jcbMarket, null);
        jpRootPanel.add(jLabelExchange, null);
        jpRootPanel.add(jcbExchange, null);
        jpRootPanel.add(jLabelDailyHigh, null);
        jpRootPanel.add(txtDailyHigh, null);
        jpRootPanel.add(jLabelBoardLot, null);
        jpRootPanel.add(txtBoardLot, null);
        jpRootPanel.add(jLabelDailyLow, null);
        jpRootPanel.add(txtDailyLow, null);
        jpRootPanel.add(jLabelChange, null);
        jpRootPanel.add(txtChange, null);
        jpRootPanel.add(jLabelOpenFirst, null);
        jpRootPanel.add(txtOpen, null);
        jpRootPanel.add(jLabelYestTday, null);
        jpRootPanel.add(txtYest, null);
        jpRootPanel.add(jLabelFrom, null);
        jpRootPanel.add(txtFrom, null);
        jpRootPanel.add(jLabelVolume, null);
        jpRootPanel.add(txtVolume, null);
        jpRootPanel.add(jLabelTo, null);
        jpRootPanel.add(txtTo, null);
        jpRootPanel.add(jLabelBuy, null);
        jpRootPanel.add(txtBuyPrice, null);
        jpRootPanel.add(txtBuyVolume, null);
        jpRootPanel.add(jLabelSell, null);
        jpRootPanel.add(txtSellPrice, null);
        jpRootPanel.add(txtSellVolume, null);

        // Fixed size, matching the absolute layout above.
        this.setMaximizable(false);
        this.setIconifiable(false);
        this.setResizable(false);
        getContentPane().add(jpRootPanel);
    }


    /**
     * Looks the symbol up in both sources and fills the display. Two keys are built by plain
     * concatenation: the market view gets exchange name + market name + symbol, and the reference
     * data gets exchange name + market code + symbol. For example, exchange "E", market code "M"
     * and symbol "ABC" give the reference key "EMABC". If neither source has the symbol,
     * everything, including the typed symbol, is cleared and an alert is shown. If only one source
     * has it, that source's fields are filled and the other source's fields are blanked.
     */
    private void fillView() {
        try {
        	// The wait cursor is reset on every exit path below, including the early return and
        	// the exception handler.
        	this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        	oMarket 	= (String)jcbMarket.getSelectedItem();
            oExchange 	= (String)jcbExchange.getSelectedItem();

            MarketMsg msg = null;
            if(marketView != null)
            	msg = marketView.findBestMarketForThisSymbol(oExchange + oMarket + txtSymbol.getText());
            SymbolData sd = null;
            // With no selection, or an empty market combo, the index is -1, so this guard keeps
            // marketTypeCodes.get from being called with it.
            if(jcbMarket.getSelectedIndex() >= 0)
            	sd = refData.getSymbolData(oExchange + (String)marketTypeCodes.get(jcbMarket.getSelectedIndex()) + txtSymbol.getText());

            if(sd == null && msg == null) {
            	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            	clearView();
            	Utility.showAlert(this, title, "Invalid Symbol: Symbol may not be listed.");
            	return;
            }
            if(sd != null) {
            	txtBoardLot.setText(""+sd.getLotSize());
            	txtYest.setText(""+sd.getClosingPrice());
            	txtFrom.setText(""+sd.getLowerLimit());
            	txtTo.setText(""+sd.getUpperLimit());
            } else {
            	txtBoardLot.setText("");
            	txtYest.setText("");
            	txtFrom.setText("");
            	txtTo.setText("");
            }
            // Each position in the quote list feeds one field: 9 daily high, 11 daily low, 12
            // change, 13 open, 3 buy price, 2 buy volume, 4 sell price, 5 sell volume, 10 volume.
            // A null entry blanks its field instead of showing the text "null".
            if(msg != null) {
            	if(msg.marketMsgList.get(9) != null)
            		txtDailyHigh.setText(msg.marketMsgList.get(9).toString());
            	else 
            		txtDailyHigh.setText("");

            	if(msg.marketMsgList.get(11) != null)
            		txtDailyLow.setText(msg.marketMsgList.get(11).toString());
            	else 
            		txtDailyLow.setText("");

            	if(msg.marketMsgList.get(12) != null)
            		txtChange.setText(msg.marketMsgList.get(12).toString());
            	else 
            		txtChange.setText("");
            	if(msg.marketMsgList.get(13) != null)
            		txtOpen.setText(msg.marketMsgList.get(13).toString());
            	else 
            		txtOpen.setText("");
            	if(msg.marketMsgList.get(3) != null)
            		txtBuyPrice.setText(msg.marketMsgList.get(3).toString());
            	else 
            		txtBuyPrice.setText("");
            	if(msg.marketMsgList.get(2) != null)
            		txtBuyVolume.setText(msg.marketMsgList.get(2).toString());
            	else 
            		txtBuyVolume.setText("");
            	if(msg.marketMsgList.get(4) != null)
            		txtSellPrice.setText(msg.marketMsgList.get(4).toString());
            	else 
            		txtSellPrice.setText("");
            	if(msg.marketMsgList.get(5) != null)
            		txtSellVolume.setText(msg.marketMsgList.get(5).toString());
            	else 
            		txtSellVolume.setText("");
            	if(msg.marketMsgList.get(10) != null)
            		txtVolume.setText(msg.marketMsgList.get(10).toString());
            	else 
            		txtVolume.setText("");
            }else {
            	txtDailyHigh.setText("");
            	txtDailyLow.setText("");
            	txtChange.setText("");
            	txtOpen.setText("");
            	txtBuyPrice.setText("");
            	txtBuyVolume.setText("");
            	txtSellPrice.setText("");
            	txtSellVolume.setText("");
            	txtVolume.setText("");
            }
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception ex)  {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ex.printStackTrace();
        }
    }

    /**
     * Also empties the symbol field, unlike the blanking inside fillView, so the user starts a new
     * lookup.
     */
    private void clearView() {
    	txtSymbol.setText("");
    	txtDailyHigh.setText("");
    	txtBoardLot.setText("");
    	txtDailyLow.setText("");
    	txtChange.setText("");
    	txtOpen.setText("");
    	txtYest.setText("");
    	txtFrom.setText("");
    	txtVolume.setText("");
    	txtTo.setText("");
    	txtBuyPrice.setText("");
    	txtBuyVolume.setText("");
    	txtSellPrice.setText("");
    	txtSellVolume.setText("");
    }

    public void run() {
    }

    /**
     * Shared by the focus-lost and Enter paths; an empty symbol clears the view instead of looking
     * up a blank key.
     */
    void txtSymbol_actionPerformened(FocusEvent e) {
        if(!txtSymbol.getText().equals(""))  {
            fillView();
        }
        else  {
            clearView();
        }
    }

	/**
	 * Selects the whole symbol only when focus came from the keyboard, so the next typed symbol
	 * replaces the old one, while a click can still place the caret.
	 */
	private void txtSymbol_focusGained() {
		if(!focusThroughMouse)
		txtSymbol.selectAll();
	}


    private void this_mousePressed(MouseEvent e) {
        focusThroughMouse = true;
    }

    private void this_mouseReleased(MouseEvent e) {
        focusThroughMouse = false;
    }

    private void txtSymbol_keyTyped(KeyEvent e) {
        e.setKeyChar(Character.toUpperCase(e.getKeyChar()));
    }

    /**
     * Changing the market reruns the lookup for the current symbol.
     */
    void jcbMarket_actionPerformed()  {
    	oMarket 	= (String)jcbMarket.getSelectedItem();
        if(!txtSymbol.getText().equals(""))  {
            fillView();
        }
        else  {
            clearView();
        }
    }

    /**
     * Jumps the selection to an item starting with the typed key.
     */
    void jcbMarket_keyTyped(KeyEvent e) {
        jcbMarket.selectWithKeyChar(e.getKeyChar());
    }

    /**
     * Changing the exchange reruns the lookup for the current symbol, as a market change does.
     */
    void jcbExchange_actionPerformed() {
    	oExchange 	= (String)jcbExchange.getSelectedItem();
        if(!txtSymbol.getText().equals(""))  {
            fillView();
        }
        else  {
            clearView();
        }
    }

    void jcbExchange_keyTyped(KeyEvent e) {
    	jcbExchange.selectWithKeyChar(e.getKeyChar());
    }
    
    /**
     * Opens the per-user store and restores the saved position and visibility. A missing or
     * non-numeric xLocation or yLocation makes Integer.parseInt throw NumberFormatException, so
     * the window goes to (10,10) and is shown. A missing visible entry gives Boolean.valueOf
     * false, so the window stays hidden.
     */
    private void setProperties() throws Exception {
	    vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
	    try {
		    int screenWidth, screenHeight, flocationX, flocationY;
		    screenWidth = (int)java.awt.Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		    screenHeight = (int)java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		    flocationX = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
		    flocationY = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
		    boolean isVisible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();

		    // Only the upper bounds are compared, so a position saved on a larger screen is
		    // replaced with (10,10).
		    if (flocationX < screenWidth && flocationY < screenHeight)
		    	this.setLocation(flocationX, flocationY);
		    else
		    	this.setLocation(10, 10);
	
		    this.setVisible(isVisible);
	    }
	    catch(NumberFormatException ex) {
	    	ex.printStackTrace();
	    	this.setLocation(10, 10);
	    	this.setVisible(true);
	    }
    }

	/**
	 * Writes the current x, y and visibility into the loaded store; nothing is saved to disk until
	 * saveProperties or saveProperty is called.
	 */
	private void updateCoordinateProps() {
    	Rectangle rect = this.getBounds();
    	vStore.getPropertyFile().setProperty("xLocation", ""+rect.x);
    	vStore.getPropertyFile().setProperty("yLocation", ""+rect.y);
    	vStore.getPropertyFile().setProperty("visible", ""+isVisible());
    }

	/* (non-Javadoc)
	 * @see pk.com.obbemex.tradingterminal.views.RootView#this_internalFrameClosing(javax.swing.event.InternalFrameEvent)
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
  		clearView();
		((MainFrame)frame).selectMsgView();
	}

	/**
	 * Points the path at the new user's file and records the current coordinates in the existing
	 * store. It hands that store the new path to save to, then opens a fresh store on the same
	 * path.
	 */
	public void changeProfile(String userName) {
        sPropFile = "properties/" + userName + "/symbolsummary.properties";
    	updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
	}

	/**
	 * Resets the size and reloads position and visibility from the given user's file; failures are
	 * only printed.
	 */
	public void selectProfile(String userName) {
		sPropFile = null;
        sPropFile = "properties/" + userName + "/symbolsummary.properties";
		try {
	        setBounds(100,100,560,215);
	        setProperties();
	    }
	    catch(Exception ex) {
	        ex.printStackTrace();
	    }
		
	}
}
