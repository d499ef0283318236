/*
 * Builds an internal-frame view in which the user filters trades by exchange, client, sub code,
 * symbol, reference number, time window and (for admins) order kind, then sends a
 * TradeSummaryRequest over the TCP link. The view subscribes itself to the message handler, and
 * fillView takes a TradeSummaryResponse to clear and refill the grid. The window geometry, colors
 * and fonts are kept per user in a properties file through PropertyStore. The font and color
 * dialogs call back into the view when saved, and the profile methods rebuild the store, dialogs
 * and popup for another user. Grid rows can be exported as quoted comma-separated lines to a file.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.TradeSummaryRequest;
import pk.com.obbemex.messages.TradeSummaryResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class TradeSummaryView extends RootView {
	/**
	 * Column order must match the element positions copied in fillView and written by
	 * formatTradeOrder; "Side" at index 2 is the value handed to the renderer's buy/sell list.
	 */
	public static final String[] COLUMN_NAMES = { "Exchange", "Symbol","Side","Volume", "Unit Price","Client","Ref Number", "Sub Code", "Trade Time", "Unit/Vol" };
    public static final String PROPERTY_FILE_HEADER = "Trade Summary View Propperty File";
	/**
	 * Per-user path built from the user name; changeProfile and selectProfile rebuild it for the
	 * new user.
	 */
	private String sPropFile;
	private ColorDlg colorDlg = null;
	private FontDlg fontDlg = null;
	private TradeSummaryViewProp tsvProp = null;
	private Grid tsvGrid = null;
	private GridCellRenderer renderer = null;
	/**
	 * Holds the rows of the latest response and is replaced on each fillView.
	 */
	private Vector tradesVector = null;
	private JPanel inputPanel = new JPanel();
	private JLabel lblClient = new JLabel("Client");
	private JLabel lblExchange = new JLabel("Exchange");
	private JLabel lblSymbol = new JLabel("Symbol");
	private JLabel lblReferanceNo = new JLabel("Ref. No.");
	private JLabel lblSubCode = new JLabel("Sub Code");
	private JLabel lblTradesFrom = new JLabel("From");
	private JLabel lblTradesTo = new JLabel("To");
	private JLabel lblFormat = new JLabel("(HH:MM:SS)");
	private JLabel lblFormat1 = new JLabel("(HH:MM:SS)");
	private CharacterField txtClient = new CharacterField(10);
	private CharacterField txtSubCode = new CharacterField(10);
	private CharacterField txtSymbol = new CharacterField(12);
	private CharacterField txtReferanceNo = new CharacterField(15);
	private CharacterField txtTradesFrom = new CharacterField(8);
	private CharacterField txtTradesTo = new CharacterField(8);
	private ButtonGroup adminOrders = new ButtonGroup();
	private JRadioButton cfsOrders = new JRadioButton();
	private JRadioButton squareOrders = new JRadioButton();
	private JRadioButton allOrders = new JRadioButton();
	private JButton btnOK = new JButton("Fetch");
	private JComboBox jcbExchange = new JComboBox();
	private TCPLink tlink = null;
	private MessageHandler msgHandle = null;
	private MainFrame frame = null;
	/**
	 * Reset to zero by the constructor and removeAllElements, and read by setViewTitle to choose
	 * the title text.
	 */
	private int totalTrades = 0;
	private String userName;
	/**
	 * Slot 0 holds the font listener and slot 1 the color listener; the same two objects are kept
	 * across profile switches so they can be removed from the old dialogs and added to the new
	 * ones.
	 */
	private Object[] popItemListners = new Object[2];
	/**
	 * Number of columns written per row on export, one fewer than COLUMN_NAMES, so the last column
	 * (Unit/Vol) is not exported.
	 */
	public static final int MSG_LIST_SIZE = 9;


	/**
	 * The fields are set before jbInit because jbInit reads frame and sPropFile. Any exception
	 * during setup is printed and swallowed, which can leave the view partly built and not
	 * subscribed to the handler.
	 */
	public TradeSummaryView(MainFrame frame, TCPLink tlink,
								MessageHandler msgHandle, String title, String userName) {
		super(title);

		this.frame = frame;
		this.tlink = tlink;
		this.msgHandle = msgHandle;
		this.userName = userName;
		sPropFile = "properties/" + this.userName + "/tradesummary.properties";

		// Order matters: jbInit creates vStore, which initViewShape reads for the saved geometry,
		// and pack runs before the view subscribes for messages.
		try {
			jbInit();
			initViewShape();
			this.pack();
			this.msgHandle.subscribeView(this);
			totalTrades = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		tsvProp = new TradeSummaryViewProp();
		// The store must exist before the dialogs, because both are built on its property file.
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true,
										vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true,
									  vStore.getPropertyFile());
		// The listeners must exist before the two casts below, or null would be registered with
		// the dialogs.
		populateSaveClosedListners();

		fontDlg.addSaveClosedListener((SaveClosedListener) popItemListners[0]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popItemListners[1]);
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addExportMenu(this);
		popup.setRootView(this);
		tsvGrid = new Grid(COLUMN_NAMES);
		tsvGrid.setRowSelectionAllowed( false );
		tsvGrid.setRequestFocusEnabled( false );
		renderer = tsvGrid.getGridCellRenderer();
		scrollPane = new JScrollPane(tsvGrid);
		RootView.PopupListener popupListener = new RootView.PopupListener();
		tsvGrid.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);
		// Colors and fonts are applied only after renderer is obtained, since setRendererColors
		// uses it.
		updateColorSetting();
		updateFontSetting();
		Container contentPane = this.getContentPane();

	    lblClient.setFont(new java.awt.Font("Dialog", 0, 11));
		lblSubCode.setFont(new java.awt.Font("Dialog", 0, 11));
		lblSubCode.setVisible(false);
		lblSymbol.setFont(new java.awt.Font("Dialog", 0, 11));
		lblReferanceNo.setFont(new java.awt.Font("Dialog", 0, 11));
		lblFormat.setFont(new java.awt.Font("Dialog", 0, 10));
		lblFormat1.setFont(new java.awt.Font("Dialog", 0, 10));

		txtClient.setFont(new java.awt.Font("Dialog", 0, 11));
		// Clients and members are locked to their own client id and cannot edit the field.
		if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER){
			txtClient.setText(ApplicationMain.clientId);
			txtClient.setEnabled(false);
		}
		txtSubCode.setText("");
		txtSubCode.setVisible(false);
		// The sub code field is shown for members, and for traders or admins when
		// traderMemberOption is set; otherwise it stays hidden and empty, so the request carries
		// an empty sub code.
		if(ApplicationMain.userType == LoginConfirmation.MEMBER ||
		  (ApplicationMain.userType == LoginConfirmation.TRADER && ApplicationMain.traderMemberOption)||
		  (ApplicationMain.userType == LoginConfirmation.ADMIN && ApplicationMain.traderMemberOption)	){
			lblSubCode.setVisible(true);
			txtSubCode.setText("");
			txtSubCode.setVisible(true);
		}


		txtSymbol.setFont(new java.awt.Font("Dialog", 0, 11));
		txtReferanceNo.setFont(new java.awt.Font("Dialog", 0, 11));
	    btnOK.setFont(new java.awt.Font("Dialog", 0, 11));
	    btnOK.setMnemonic('O');
	    btnOK.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnFetch_actionPerformed();
         }
  		 });

		 // ExchangeCombo box population
		 if( ApplicationMain.exchangeNames != null){
			jcbExchange = new JComboBox();
			jcbExchange.addItem("ALL");
			for(int i=0;i< ApplicationMain.exchangeNames.size();i++){
				jcbExchange.addItem(ApplicationMain.exchangeNames.get(i));
			}
		 }
		 else{
			jcbExchange = new JComboBox();
		 }
		 jcbExchange.setFont(new java.awt.Font("Dialog", 0, 11));
		 lblExchange.setFont(new java.awt.Font("Dialog", 0, 11));
		 lblTradesFrom.setFont(new java.awt.Font("Dialog", 0, 11));
 		 txtTradesFrom.setFont(new java.awt.Font("Dialog", 0, 11));
		 lblTradesTo.setFont(new java.awt.Font("Dialog", 0, 11));
		 txtTradesTo.setFont(new java.awt.Font("Dialog", 0, 11));

		 // to force user enter time in HH:MM:SS format
		 txtTradesFrom.addKeyListener( new KeyAdapter(){
				@Override
				public void keyTyped( KeyEvent ke ) {
					// The length is measured before the typed key is inserted. A digit is accepted
					// at any length except 2 and 5, and a colon only at exactly 2 or 5, so "12"
					// then ':' gives "12:" and "12:3" then '4' gives "12:34". Any other key is
					// consumed. The check uses the text length, not the caret position.
					String str = txtTradesFrom.getText();
					char key = ke.getKeyChar();
					int leanth = str.length();

					if (leanth < 8) {
						if (!(str.length() == 2 || str.length() == 5) && Character.isDigit(key)
							||(str.length() == 2 && String.valueOf(key).equals(":"))
							||(str.length() == 5 && String.valueOf(key).equals(":"))) {
						} else {
							ke.consume();
						}
					} else if (leanth == 8) {
						ke.consume();
					} else if (leanth > 8) {
						txtTradesFrom.setText(str.substring(0, 8));
					}
				}
				@Override
				public void keyReleased( KeyEvent ke ) {
				}
		});
		 // to force user enter time in HH:MM:SS format
		 txtTradesTo.addKeyListener( new KeyAdapter(){
				@Override
				public void keyTyped( KeyEvent ke ) {
					// Same HH:MM:SS entry rules as the From field.
					String str = txtTradesTo.getText();
					char key = ke.getKeyChar();
					int leanth = str.length();

					if (leanth < 8) {
						if (!(str.length() == 2 || str.length() == 5) && Character.isDigit(key)
							||(str.length() == 2 && String.valueOf(key).equals(":"))
							||(str.length() == 5 && String.valueOf(key).equals(":"))) {
						} else {
							ke.consume();
						}
					} else if (leanth == 8) {
						ke.consume();
					} else if (leanth > 8) {
						txtTradesTo.setText(str.substring(0, 8));
					}
				}
				@Override
				public void keyReleased( KeyEvent ke ) {
				}
		});

		cfsOrders.setText("CFS Orders");
		cfsOrders.setFont(new java.awt.Font("Dialog", 0, 11));
		squareOrders.setText("Future Square Orders");
		squareOrders.setFont(new java.awt.Font("Dialog", 0, 11));
		allOrders.setText("All Orders");
		allOrders.setFont(new java.awt.Font("Dialog", 0, 11));
		// All Orders is the default, so both order flags in the request are false unless an admin
		// picks another option.
		allOrders.setSelected(true);
	    adminOrders.add(cfsOrders);
	    adminOrders.add(squareOrders);
	    adminOrders.add(allOrders);

		// The admin panel is 17 pixels taller to fit the radio-button row placed at y=90.
		if(ApplicationMain.userType == LoginConfirmation.ADMIN){
			inputPanel.setPreferredSize(new Dimension(410, 110));
		}else{
			inputPanel.setPreferredSize(new Dimension(410, 93));
		}

		// With a null layout, each component is positioned only by the setBounds calls below.
		inputPanel.setLayout(null);
	    lblExchange.setBounds(5, 10, 60, 20);
		jcbExchange.setBounds(70, 10, 65, 20);
		lblClient.setBounds(150, 10, 40, 20);
		txtClient.setBounds(205, 10, 65, 20);
		lblSubCode.setBounds(278, 10, 60, 20);
		txtSubCode.setBounds(343, 10, 65, 20);
		lblSymbol.setBounds(5, 35, 60, 20);
		txtSymbol.setBounds(70, 35, 65, 20);
		lblReferanceNo.setBounds(150, 35, 45, 20);
		txtReferanceNo.setBounds(205, 35, 65, 20);
		lblTradesFrom.setBounds(5, 60, 60, 20);
		txtTradesFrom.setBounds(70, 60, 65, 20);
		lblTradesTo.setBounds(150, 60, 40, 20);
		txtTradesTo.setBounds(205, 60, 65, 20);
		lblFormat.setBounds(70, 80, 65, 10);
		lblFormat1.setBounds(205, 80, 65, 10);
		allOrders.setBounds(5, 90, 95, 20);
		cfsOrders.setBounds(100, 90, 90, 20);
		squareOrders.setBounds(200, 90, 150, 20);
		btnOK.setBounds(280, 60, 65, 25);

		inputPanel.add(lblExchange, null);
		inputPanel.add(jcbExchange, null);
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(lblSubCode, null);
		inputPanel.add(txtSubCode, null);
		inputPanel.add(lblSymbol, null);
		inputPanel.add(txtSymbol, null);
		inputPanel.add(lblReferanceNo, null);
		inputPanel.add(txtReferanceNo, null);
		inputPanel.add(lblTradesFrom, null);
		inputPanel.add(txtTradesFrom, null);
		inputPanel.add(lblFormat, null);
		inputPanel.add(lblTradesTo, null);
		inputPanel.add(txtTradesTo, null);
		inputPanel.add(lblFormat1, null);
		inputPanel.add(btnOK, null);

      // The radio buttons are added only for admins; for other users allOrders stays selected, so
      // both request flags are sent as false.
      if(ApplicationMain.userType == LoginConfirmation.ADMIN){
		inputPanel.add(cfsOrders, null);
		inputPanel.add(squareOrders, null);
		inputPanel.add(allOrders, null);
	  }

		// The FlowLayout wrapper centers the fixed-size input panel horizontally above the grid.
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		tempPanel.add(inputPanel, null);
		contentPane.setLayout( new BorderLayout() );
		contentPane.add( BorderLayout.NORTH,tempPanel );
		contentPane.add( BorderLayout.CENTER,scrollPane );
		this.setMaximizable(false);

		contentPane.setVisible( true );
	}

	/**
	 * When the font or color dialog is saved and closed, these listeners reapply the settings from
	 * the current property file.
	 */
	private void populateSaveClosedListners() {
		popItemListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent sce) {
				updateFontSetting();
			}
		};
		popItemListners[1] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent sce) {
				updateColorSetting();
			}
		};
	}

	/**
	 * To Set the size of the view depending upon
	 * the size stored in the Trade Summary View Property File
	 */
	private void initViewShape(){
		try{
			int localWidth;
			int localHeight;
			Double dim1 = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			Double dim2 = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			Integer screenWidth = new Integer(dim1.intValue());
			Integer screenHeight =  new Integer(dim2.intValue());

			// If any key is absent, new Integer(null) throws NumberFormatException, and the catch
			// below falls back to a visible 620x240 view at 10,10.
			Integer xLoc = new Integer(vStore.getPropertyFile().getProperty("xLocation"));
			Integer yLoc = new Integer(vStore.getPropertyFile().getProperty("yLocation"));
			Integer width = new Integer(vStore.getPropertyFile().getProperty("width"));
			Integer height = new Integer(vStore.getPropertyFile().getProperty("height"));
			boolean isVisible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
			int xLocation = xLoc.intValue();
			int yLocation = yLoc.intValue();
			int viewWidth = width.intValue();
			int viewHeight = height.intValue();
			this.setMinimumSize( new Dimension(620,240) );
			// The saved size is used only when both sides are strictly smaller than the screen; on
			// a 1920x1080 screen a saved width of 2000 gives 620x240 instead.
			if (viewWidth < screenWidth.intValue() && viewHeight < screenHeight.intValue()){
				localWidth = viewWidth;
				localHeight = viewHeight;
				this.setPreferredSize(new Dimension(localWidth,localHeight));
			}
			else{
				this.setPreferredSize(new Dimension(620,240));
			}
			// The saved location is kept when both coordinates are below the screen size; negative
			// values also pass this check.
			if (xLocation < screenWidth.intValue() && yLocation < screenHeight.intValue()){
				this.setLocation(xLocation,yLocation);
			}
			else{
				this.setLocation(10,10);
			}
			this.setVisible(isVisible);
		}
		catch(NumberFormatException exc){
			exc.printStackTrace();
			this.setPreferredSize(new Dimension(620,240));
			this.setLocation(10,10);
			this.setVisible(true);
		}
	}

	/**
	 * Re-enables Fetch and restores the cursor set by the fetch handler, then clears the grid
	 * before adding the new rows.
	 */
	public void fillView(TradeSummaryResponse msgObj){
		try {
			btnOK.setEnabled(true);
			this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			removeAllElements();
			tradesVector = msgObj.getTradesVector();
			if(tradesVector.size() > 0){

				for(int i = 0 ; i < tradesVector.size() ; i++){
					// Copies the first ten fields of each trade row in column order; a row with
					// fewer than ten elements throws, the catch prints it, and the rows added
					// before it remain.
					Vector buffer = new Vector(10);
					Vector pool = (Vector) tradesVector.get(i);

					buffer.add(pool.get(0));
					buffer.add(pool.get(1));
					buffer.add(pool.get(2));
					buffer.add(pool.get(3));
					buffer.add(pool.get(4));
					buffer.add(pool.get(5));
					buffer.add(pool.get(6));
					buffer.add(pool.get(7));
					buffer.add(pool.get(8));
					buffer.add(pool.get(9));

					// One side string is added to the renderer per grid row, in the same order;
					// removeAllElements clears both lists together so they stay aligned.
					renderer.addBuySell((String)pool.get(2));
					tsvGrid.addRecord(new GridData(buffer));
				}
			}
		} catch (Exception ex) {
			System.out.println("fillView():" + ex);
		}
	}

	private void btnFetch_actionPerformed(){
		boolean squareSelected=false;
		boolean cfsSelected=false;

		if(cfsOrders.isSelected()){
			cfsSelected = true;
		}
		if(squareOrders.isSelected()){
			squareSelected = true;
		}
		String exCodes;
		// "ALL" sends the combined codes from Utility.getClientExchanges; otherwise the selected
		// index minus one picks the matching entry in exchangeCodes.
		if ( jcbExchange.getSelectedIndex() == 0){
 			exCodes = Utility.getClientExchanges(ApplicationMain.exchangeCodes);
		}
		else{
			exCodes = ApplicationMain.exchangeCodes.get(jcbExchange.getSelectedIndex()-1).toString();
		}
		// The time fields are sent as typed, including blank or partly filled values.
		TradeSummaryRequest msgObj = new TradeSummaryRequest(txtClient.getText(),txtSymbol.getText(),
															 txtReferanceNo.getText(),cfsSelected,
															 squareSelected,txtSubCode.getText(),
															 txtTradesFrom.getText(),txtTradesTo.getText());
				msgObj.setStExCode(exCodes);
				tlink.writeData(msgObj);
				// Fetch stays disabled with a wait cursor until fillView or updateClientCodeStatus
				// enables it again.
				btnOK.setEnabled(false);
				this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	private boolean checkFormate(){
		String timeTo = txtTradesTo.getText();
		String timeFrom = txtTradesFrom.getText();

		if (timeTo.indexOf(":") > 0  )
			return false;
		else
			return true;
	}

	/**
	 * Sets the View title, if records are populated it shows the total number of records.
	 *
	 */
	private void setViewTitle(){
		if (totalTrades < 1){
			this.setTitle("Transaction Summary");
		}
		else {
			// A count of 1 gives "record"; 2 or more gives "records".
			if(totalTrades == 1){
				this.setTitle("Transaction Summary - "+totalTrades+" record");
			}
			else{
				this.setTitle("Transaction Summary - "+totalTrades+" records");
			}
		}
	}

	/**
	 * Reads colors from the current store's property file, so it must run again whenever vStore is
	 * replaced.
	 */
	private void updateColorSetting() {
		tsvProp.setColorProps(vStore.getPropertyFile());
		tsvGrid.setGridForeground(tsvProp.getColorFore());
		tsvGrid.setHeaderBackground(tsvProp.getColorHeaderBack());
		tsvGrid.setHeaderForeground(tsvProp.getColorHeaderFore());
		tsvGrid.setGridLineColor(tsvProp.getColorGridLine());
		setRendererColors();
		repaint();
	}

	private void updateFontSetting() {
		tsvProp.setFontProps(vStore.getPropertyFile());
		tsvGrid.setGridFont(tsvProp.getFnt(), true);
		repaint();
	}

	/**
	 * Copies the current bounds and visibility into the in-memory properties; saveProperties or
	 * saveProperty writes them to disk.
	 */
	private void updateCoordinateProps() {
		Rectangle bounds = this.getBounds();
		vStore.getPropertyFile().setProperty("xLocation", bounds.x + "");
		vStore.getPropertyFile().setProperty("yLocation", bounds.y + "");
		vStore.getPropertyFile().setProperty("width", bounds.width + "");
		vStore.getPropertyFile().setProperty("height", bounds.height + "");
		vStore.getPropertyFile().setProperty("visible", this.isVisible() + "");
	}

	/**
	 * Enter triggers Fetch through the default button; focus moves to the client field only for
	 * the user types that can edit it.
	 */
	void this_internalFrameActivated(InternalFrameEvent e) {
		this.getRootPane().setDefaultButton(btnOK);
		if(!(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER)){
			txtClient.requestFocusInWindow();
		}
    }

	/**
	 * Geometry is recorded and saved before the frame closes, then focus passes to the message
	 * view.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		frame.selectMsgView();
	}

	public void changeProfile(String userName) {
		// The current geometry is recorded and handed to the old store's saveProperty with the new
		// user's path, and only then is a store loaded from that path.
		sPropFile = "properties/" + userName + "/tradesummary.properties";
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		popup = null;
		// The shared listeners are detached from the old dialogs before those are dropped, then
		// attached to the new ones below. Unlike selectProfile, this method does not reapply
		// colors, fonts or geometry.
		fontDlg.removeSaveClosedListener((SaveClosedListener) popItemListners[0]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popItemListners[1]);
		fontDlg = null;
		colorDlg = null;
		tsvProp = null;

		tsvProp = new TradeSummaryViewProp();
		colorDlg = new ColorDlg(frame, "Color Selection", true,vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true,vStore.getPropertyFile());

		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addExportMenu(this);
		popup.setRootView(this);
        fontDlg.addSaveClosedListener((SaveClosedListener) popItemListners[0]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popItemListners[1]);
	}

    public void run(){
	}


	 private void setRendererColors()
     {
		 // Clears the grid background and passes both configured background colors to the
		 // renderer.
		 tsvGrid.setBackground( null );
         renderer.setBKColor( tsvProp.getColorBack(),tsvProp.getColorBack2() );
     }


  private void removeAllElements(){
    GridModel tableModel = (GridModel) tsvGrid.getModel();
    // The row vector is emptied directly, so the grid is notified with tableChanged; the buy/sell
    // list is cleared at the same time to stay aligned with the rows.
    tableModel.getRowsData().removeAllElements();
    renderer.removeBuySellAll();
	tsvGrid.tableChanged( new TableModelEvent( tableModel ));
    repaint();
    totalTrades = 0;
}
/**
 * Rebuilds the store, dialogs and popup for the given user without saving the current geometry,
 * then applies that profile's colors, fonts and window shape.
 */
public void selectProfile(String userName) {
	popup = null;
	fontDlg.removeSaveClosedListener((SaveClosedListener) popItemListners[0]);
	colorDlg.removeSaveClosedListener((SaveClosedListener) popItemListners[1]);
	fontDlg = null;
	colorDlg = null;
    sPropFile = null;
    vStore = null;
	sPropFile = "properties/" + userName + "/tradesummary.properties";

	tsvProp = null;
    tsvProp = new TradeSummaryViewProp();
	vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

    colorDlg = new ColorDlg(frame, "Color Selection", true,vStore.getPropertyFile());
    fontDlg = new FontDlg(frame, "Font Selection", true,vStore.getPropertyFile());

    popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
    popup.addSeparator();
    popup.addExportMenu(this);

    popup.setRootView(this);
    fontDlg.addSaveClosedListener((SaveClosedListener) popItemListners[0]);
    colorDlg.addSaveClosedListener((SaveClosedListener) popItemListners[1]);

    updateColorSetting();
    updateFontSetting();
    reShapeView();
}

/**
 * Clears the grid and sets the client field, which stays disabled. A non-empty id enables Fetch;
 * an empty one disables it.
 */
public void updateClientCodeStatus(String msg){
	removeAllElements();
	if (msg!="" && !msg.equals("")){
		txtClient.setText(msg);
		txtClient.setEnabled(false);
		btnOK.setEnabled(true);
	}else{
		txtClient.setText(msg);
		txtClient.setEnabled(false);
		btnOK.setEnabled(false);
	}
}
private void reShapeView(){
    // Like initViewShape, but it uses setSize because the view already exists. Its fallback is
    // 463x240, and the saved location is applied only when the saved size fits the screen.
    try{
		int localWidth;
		int localHeight;
		Double dim1 = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		Double dim2 = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		Integer screenWidth = new Integer(dim1.intValue());
		Integer screenHeight =  new Integer(dim2.intValue());

		Integer xLoc = new Integer(vStore.getPropertyFile().getProperty("xLocation"));
		Integer yLoc = new Integer(vStore.getPropertyFile().getProperty("yLocation"));
		Integer width = new Integer(vStore.getPropertyFile().getProperty("width"));
		Integer height = new Integer(vStore.getPropertyFile().getProperty("height"));
		boolean isVisible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
		int xLocation = xLoc.intValue();
		int yLocation = yLoc.intValue();
		int viewWidth = width.intValue();
		int viewHeight = height.intValue();
		if (viewWidth < screenWidth.intValue() && viewHeight < screenHeight.intValue()){
			localWidth = viewWidth;
			localHeight = viewHeight;
			this.setSize(localWidth,localHeight);
			this.setLocation(xLocation,yLocation);
		}
		else{
			this.setPreferredSize(new Dimension(463,240));
			this.setSize(463, 240);
			this.setLocation(10,10);
		}
		this.setVisible(isVisible);
	}
	catch(NumberFormatException exc){
		exc.printStackTrace();
		this.setPreferredSize(new Dimension(463,240));
		this.setSize(463, 240);
		this.setLocation(10,10);
		this.setVisible(true);
	}
}
	public void exportToFile(){
		File tradeSummaryFile= null;
		FileWriter fw = null;
		try{
			// Uses the configured path when one is set, otherwise a dated file from
			// getDefaultFile. An IOException clears tradeSummaryFile, so the failure message is
			// shown instead of the success one.
			if(ApplicationMain.transSummaryFile != null){
				tradeSummaryFile = new File(ApplicationMain.transSummaryFile);
			}else{
				tradeSummaryFile = getDefaultFile();
			}
			fw = new FileWriter(tradeSummaryFile);
			// Exports every row currently in the grid, not the last response vector.
			Vector tradesVector = tsvGrid.getRowsData();
			for ( int i=0; i<tradesVector.size(); i++ )
					fw.write(formatTradeOrder((GridData)tradesVector.get(i)));
		    fw.flush();
			fw.close();
		}catch(IOException ex){
			ex.printStackTrace();
			if(fw != null){
				try{
					fw.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			tradeSummaryFile = null;
		}
		if(tradeSummaryFile != null){
			msgHandle.addToMessageView("Trades Summary have been exported to "+tradeSummaryFile.getAbsolutePath());
		}else{
			msgHandle.addToMessageView("Incorrect file path:: cannot export to"+ApplicationMain.ordersSummaryFile);
		}
	}
	/**
	 * Each of the first nine columns is wrapped in double quotes and followed by a comma. The
	 * final comma is removed, and a newline ends the line, for example "A","B",...,"I" followed by
	 * a newline. Values are written as they are, with no escaping.
	 */
	public String formatTradeOrder(GridData grid){
		final char DOUBLE_QUOTES= '"';
		final char COMMA = ',';
		final char NEW_LINE = '\n';
		StringBuffer msg = new StringBuffer();
		for(int i=0 ; i<MSG_LIST_SIZE ; i++){
			msg.append(DOUBLE_QUOTES);
			msg.append(grid.getDataAt(i));
			msg.append(DOUBLE_QUOTES);
			msg.append(COMMA);
		}
		msg.deleteCharAt(msg.toString().length() - 1);
		msg.append(NEW_LINE);
		return msg.toString();
	}
	/**
	 * Builds data/TradeSummary_dd.MM.yy.txt, creating the data directory if needed. An existing
	 * file for the same day is deleted and recreated, so a later export on that day replaces the
	 * earlier one.
	 */
	public File getDefaultFile() throws IOException{
		String dirName = "data";
		String prefix = "TradeSummary_";
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
		String formatedToday = sdf.format(today);
		String suffix =  formatedToday+".txt";
		String filename = prefix + suffix;
		File today_dir = new File(dirName);
		if(today_dir.exists())
			;//do nothing;
		else
			today_dir.mkdir();
		File today_datFile = new File(today_dir, filename);
		if(today_datFile.exists())
			today_datFile.delete();
		today_datFile.createNewFile();
		return today_datFile;
	}
}
