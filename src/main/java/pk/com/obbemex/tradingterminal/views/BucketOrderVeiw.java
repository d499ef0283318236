/*
 * Lets a trader build baskets of orders, send them to the server and follow their state in one
 * internal window. The upper grid holds at most MAX_BUCKETS basket rows, and a parallel array of
 * twenty order grids keeps each basket's orders, so basket row b always pairs with symbolGrid[b].
 * Selecting a basket row swaps its order grid into the lower scroll pane and sets the buttons from
 * the row's status text. Button handlers turn grid rows into BasketActionRequest or Basket
 * messages and write them to the TCP link, while fillRows, receiveStatusInfo and
 * receiveOrderStatus take incoming baskets and confirmations and rewrite grid cells and button
 * states. Window bounds and visibility are read from and saved to a property file.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pk.com.obbemex.messages.Basket;
import pk.com.obbemex.messages.BasketActionRequest;
import pk.com.obbemex.messages.BasketDetail;
import pk.com.obbemex.messages.BasketStatusConfirmation;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;

/**
 * The fields frame, vStore, vThrd, popup and title are inherited rather than declared here.
 * Because run is overridden and the constructor passes this to a Thread, the type is Runnable
 * through its superclass.
 */
public class BucketOrderVeiw extends RootView {

	/**
	 * Columns are read by position elsewhere: 0 holds the Integer basket id (0 while unsaved), 1
	 * the name, 3 the status text tested by handleEnableDisable, and 4 the exchange display name
	 * that handlers map back to a code.
	 */
	private static final String[] BUCKET_NAMES = { "Basket ID", " Name", "Date/Time", "Status", "Exchange" };

	/**
	 * The column order is fixed. Column 0 holds the Integer order number (0 while unsent), 3 the
	 * Float price, 4 the Integer volume, 5 the BUY or SELL text, 6 the status text, 7 the executed
	 * volume and 8 the remaining volume. getOrders, btnEdit and receiveOrderStatus cast cells by
	 * these indexes.
	 */
	private static final String[] TRADES_COLUMN_NAMES = { "Order No.", "Market", "Symbol", "Price", "Volume", " Side ",
			"Order Status", "Executed Volume", "Remaining Volume" };

	public static final String PROPERTY_FILE_HEADER = "Order Basket View Propperty File";

	/**
	 * Caps the basket rows in btnAddBasket and fillRows. symbolGrid is built with a literal 20, so
	 * both values must stay equal or a basket row could index past the array.
	 */
	public static final int MAX_BUCKETS = 20;

	int orderCount = 0;

	/**
	 * Path of the property file that holds the window bounds. changeProfile and selectProfile
	 * rebuild it.
	 */
	String sPropFile;
	protected String Title = "Order Basket";
	private MessageHandler msgHandler = null;
	protected TCPLink tLink = null;
	protected ReferentialData refData = null;
	public String userName;
	protected Vector marketTypeCodes = null;
	private JLabel jLabelBasket = new JLabel("Basket Name");
	private JLabel jLabelExchange = new JLabel("Exchange");
	private JLabel jLabelClient = new JLabel("Client");
	private JButton btnAddBasket = null;
	private JButton btnFetch = null;
	private JButton btnActivate = null;
	private JButton btnSuspend = null;
	private JButton btnDelBasket = null;
	private JButton btnSaveBasket = null;
	private JLabel jSymbol = new JLabel("Symbol");
	private JLabel jVolume = new JLabel("Volume");
	private JLabel jPrice = new JLabel("Price");
	private JLabel jSide = new JLabel("Side");
	private JLabel jMarket = new JLabel("Market");
	private JButton btnUpdate = null;
	private JButton btnAdd = null;
	private JButton btnEdit = null;
	private JButton btnDelete = null;
	/**
	 * Numeric status code placed in outgoing Basket messages: 0 for a new save, 1 for activate, 2
	 * for suspend and 4 for cancel. Confirmations in receiveStatusInfo also overwrite it.
	 */
	private int basketStatus = 0;

	private Grid basketGrid = null;
	/**
	 * One order grid per basket row index. The grids persist across fetches, so code that reuses
	 * an index clears that grid first.
	 */
	private Grid[] symbolGrid = null;
	private JScrollPane scrollPane1 = null;
	/**
	 * Replaced by a new pane each time a different order grid is shown.
	 */
	private JScrollPane scrollPane2 = null;

	/**
	 * Uses a null layout, so every child is placed by the absolute bounds set in jbInit.
	 */
	private JPanel northPane = null;
	private CharacterField txtBasket = new CharacterField(100);
	protected CharacterField txtClient = new CharacterField(100);
	protected JComboBox jcbExchange = null;
	private CharacterField txtSymbol = new CharacterField(25);
	private NumberField txtVolume = new NumberField(15, 0, false);
	private NumberField txtPrice = new NumberField(10, 2, false);
	private JComboBox cmbSide = null;
	protected JComboBox jcbMarket = null;
	private BucketOrderVeiwProp obvProp;
	/**
	 * Copy of the orders from the latest rejected or created confirmation. It is read by grid row
	 * position, so entry a pairs with order row a.
	 */
	private BasketDetail[] viewOrders = null;

	/**
	 * @param parentFrame
	 * @param title
	 * @param msgHandler
	 * @param tLink
	 * @param userName
	 * @param refData
	 */
	public BucketOrderVeiw(Frame parentFrame, String title, MessageHandler msgHandler, TCPLink tLink, String userName,
			ReferentialData refData) {
		// The window title goes to the superclass, and the collaborators are stored before jbInit
		// runs because jbInit reads refData and sPropFile.
		super(title);

		this.tLink = tLink;
		this.frame = parentFrame;
		this.msgHandler = msgHandler;
		this.refData = refData;
		this.userName = userName;

		// The path is per user name. changeProfile and selectProfile later use a profile name and
		// the title without spaces instead.
		this.sPropFile = "properties/" + this.userName + "/orderbaskettview.properties";
		
		
		try {
			// jbInit must come first because it creates vStore, which initViewShape reads.
			// initViewShape sets the preferred size that pack then applies.
			jbInit();
			initViewShape();
			
			this.pack();
			// Registers the view with the message handler only after the components exist, since
			// incoming data is written straight into the grids.
			this.msgHandler.subscribeView(this);

		} catch (Exception e) {
			// A failure here is only printed, so construction goes on and the thread and initial
			// request below still run.
			e.printStackTrace();
		}
		// Starts a thread on this view's run, which has an empty body here.
		vThrd = new Thread(this);
		vThrd.start();

		BasketActionRequest bar = new BasketActionRequest(ApplicationMain.clientId);
		// Asks for the baskets of ApplicationMain.clientId at once, so the grid can fill without
		// pressing Fetch.
		this.tLink.writeData(bar);

	}

	// INITIALIZATION--------------------------------------
	private void jbInit() {
		// Creates every component, places it by absolute bounds on northPane and wires the buttons
		// to their handlers. The property store is opened first so initViewShape can read it
		// afterward.
		obvProp = new BucketOrderVeiwProp();
		this.vStore = new PropertyStore(this.sPropFile, BucketOrderVeiw.PROPERTY_FILE_HEADER);
		northPane = new JPanel();
		northPane.setFont(new java.awt.Font("Dialog", 0, 11));
		northPane.setLayout(null);

		// The market combo items and marketTypeCodes are taken to be in the same order, because
		// validation indexes the codes by the combo's selected index. When no codes exist, the
		// combo is empty.
		marketTypeCodes = refData.getMarketTypeCodes();
		if (marketTypeCodes != null)
			jcbMarket = new JComboBox(refData.getMarketTypes());
		else
			jcbMarket = new JComboBox();

		jcbMarket.setFont(new java.awt.Font("Dialog", 0, 11));
		jcbMarket.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		jcbMarket.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		// exchangeNames and exchangeCodes are parallel lists: handlers convert a name shown in
		// column 4 to a code by index, and fillRows converts back the other way.
		if (ApplicationMain.exchangeNames != null) {
			jcbExchange = new JComboBox(ApplicationMain.exchangeNames);

		} else
			jcbExchange = new JComboBox();

		jcbExchange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		jcbExchange.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		jLabelClient.setFont(new java.awt.Font("Dialog", 0, 11));
		jLabelClient.setBounds(new Rectangle(10, 10, 50, 20));

		txtClient.setBounds(new Rectangle(90, 9, 100, 23));
		txtClient.setFont(new java.awt.Font("Dialog", 0, 11));
		// user types 1 and 5 are bound to their own client id
		if (ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER) {
			txtClient.setText(ApplicationMain.clientId);
			txtClient.setEnabled(false);

		}

		jLabelBasket.setFont(new java.awt.Font("Dialog", 0, 11));
		jLabelBasket.setBounds(new Rectangle(10, 35, 70, 20));
		jLabelBasket.setHorizontalAlignment(SwingConstants.LEFT);

		txtBasket.setBounds(new Rectangle(90, 35, 100, 23));

		jLabelExchange.setFont(new java.awt.Font("Dialog", 0, 11));
		jLabelExchange.setBounds(new Rectangle(200, 35, 60, 20));
		jLabelExchange.setHorizontalAlignment(SwingConstants.RIGHT);

		jcbExchange.setBounds(new Rectangle(270, 35, 100, 23));

		btnAddBasket = new JButton("Add to Basket");
		btnAddBasket.setFont(new java.awt.Font("Dialog", 1, 11));
		btnAddBasket.setBounds(new Rectangle(380, 35, 125, 25));
		btnAddBasket.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnAddBasket_actionPerformed();
			}
		});

		btnFetch = new JButton("Fetch");
		btnFetch.setFont(new java.awt.Font("Dialog", 1, 11));
		btnFetch.setBounds(new Rectangle(200, 10, 70, 20));
		btnFetch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnFetch_actionPerformed();
			}
		});

		// All twenty order grids are made up front, one for each possible basket row, and
		// populateGrid swaps them in and out of the lower pane.
		symbolGrid = new Grid[20];
		for (int i = 0; i < 20; i++) {
			symbolGrid[i] = new Grid(TRADES_COLUMN_NAMES);
			symbolGrid[i].setRowSelectionAllowed(true);
			symbolGrid[i].setRequestFocusEnabled(true);
			symbolGrid[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		}

		basketGrid = new Grid(BUCKET_NAMES);
		basketGrid.setRowSelectionAllowed(true);
		basketGrid.setRequestFocusEnabled(true);
		basketGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Ignores adjusting events so each selection is handled once. It also fires when fillRows
		// or btnAddBasket select a row in code, which is how those paths show the matching order
		// grid and set the buttons.
		basketGrid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty()) {
					int selectedRow = lsm.getMinSelectionIndex();
					populateGrid(selectedRow);
					handleEnableDisable(selectedRow);

				}
			}
		});

		scrollPane1 = new JScrollPane(basketGrid);
		scrollPane1.setBorder(
				BorderFactory.createMatteBorder(2, 2, 2, 2, Color.DARK_GRAY));

		scrollPane1.setBounds(new Rectangle(15, 70, 470, 145));

		// Order grid 0 is shown until a basket row is selected.
		scrollPane2 = new JScrollPane(symbolGrid[0]);
		scrollPane2.setBorder(
				BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));

		scrollPane2.setBounds(new Rectangle(15, 280, 520, 150));

		// The basket action buttons start disabled, and handleEnableDisable or a status
		// confirmation turns them on.
		btnSaveBasket = new JButton("Save");
		btnSaveBasket.setEnabled(false);
		btnSaveBasket.setBounds(new Rectangle(15, 235, 100, 25));
		btnSaveBasket.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnSaveBasket_actionPerformed();
			}
		});

		btnActivate = new JButton("Activate");
		btnActivate.setEnabled(false);
		btnActivate.setBounds(new Rectangle(125, 235, 100, 25));
		btnActivate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnActivate_actionPerformed();
			}
		});

		btnSuspend = new JButton("Suspend");
		btnSuspend.setEnabled(false);
		btnSuspend.setBounds(new Rectangle(235, 235, 100, 25));
		btnSuspend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnSuspend_actionPerformed();
			}
		});
		btnDelBasket = new JButton("Cancel ");
		btnDelBasket.setEnabled(false);
		btnDelBasket.setBounds(new Rectangle(345, 235, 130, 25));
		btnDelBasket.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BucketOrderVeiw.this.btnDelBasket_actionPerformed();
			}
		});

		jMarket.setBounds(new Rectangle(15, 450, 70, 20));
		jcbMarket.setBounds(new Rectangle(15, 475, 75, 23));

		jSymbol.setBounds(new Rectangle(120, 450, 70, 20));
		txtSymbol.setBounds(new Rectangle(120, 475, 75, 23));

		jPrice.setBounds(new Rectangle(225, 450, 70, 20));
		txtPrice.setBounds(new Rectangle(225, 475, 75, 23));

		jVolume.setBounds(new Rectangle(330, 450, 70, 20));
		txtVolume.setBounds(new Rectangle(330, 475, 75, 23));

		jSide.setBounds(new Rectangle(450, 450, 70, 20));
		Vector v = new Vector();
		v.addElement("BUY");
		v.addElement("SELL");
		cmbSide = new JComboBox(v);
		cmbSide.setBounds(new Rectangle(450, 475, 75, 23));

		btnAdd = new JButton(" Add ");
		btnAdd.setBounds(new Rectangle(15, 510, 90, 23));
		// Order editing buttons stay off until a basket row is selected or a basket is added.
		btnAdd.setEnabled(false);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BucketOrderVeiw.this.btnAdd_actionPerformed();

			}
		});

		btnDelete = new JButton("Delete");
		btnDelete.setBounds(new Rectangle(120, 510, 90, 23));
		btnDelete.setEnabled(false);
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BucketOrderVeiw.this.btnDelete_actionPerformed();
			}
		});

		btnEdit = new JButton(" Edit ");
		btnEdit.setBounds(new Rectangle(230, 510, 90, 23));
		btnEdit.setEnabled(false);
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BucketOrderVeiw.this.btnEdit_actionPerformed();
			}
		});

		btnUpdate = new JButton("Update");
		btnUpdate.setEnabled(false);
		btnUpdate.setBounds(new Rectangle(340, 510, 90, 23));
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BucketOrderVeiw.this.btnUpdate_actionPerformed();
			}
		});

		northPane.add(jLabelBasket, null);

		northPane.add(jLabelExchange, null);
		northPane.add(jLabelClient, null);
		northPane.add(btnAddBasket, null);
		northPane.add(btnFetch, null);
		northPane.add(btnActivate, null);
		northPane.add(btnSuspend, null);
		northPane.add(btnDelBasket, null);
		northPane.add(btnSaveBasket, null);
		northPane.add(txtBasket, null);
		northPane.add(txtClient, null);
		northPane.add(jcbExchange, null);
		northPane.add(scrollPane1, null);

		northPane.add(jMarket, null);
		northPane.add(jcbMarket, null);

		northPane.add(jSymbol, null);
		northPane.add(txtSymbol, null);

		northPane.add(jVolume, null);
		northPane.add(txtVolume, null);

		northPane.add(jPrice, null);
		northPane.add(txtPrice, null);

		northPane.add(jSide, null);
		northPane.add(cmbSide, null);

		northPane.add(btnAdd, null);
		northPane.add(btnEdit, null);
		northPane.add(btnDelete, null);
		northPane.add(btnUpdate, null);

		northPane.add(scrollPane2, null);

		this.setMinimumSize(new Dimension(600, 600));
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(northPane, BorderLayout.CENTER);
		

	}

	//----- METHODS------------------
	@Override
	public void run() {

	}

	/**
	 * Sets every button from the status text in column 3. New allows saving and order editing,
	 * Active allows only Suspend, Suspended allows Activate and Cancel, and Executed, Cancelled
	 * and Rejected disable everything. Any other text, or an unmatched server status, leaves the
	 * buttons as they were.
	 */
	private void handleEnableDisable(int rowID) {

		String status = (String) ((basketGrid.getValueAt(rowID, 3)));

		if (status.equals("New")) {
			btnSaveBasket.setEnabled(true);
			btnActivate.setEnabled(false);
			btnSuspend.setEnabled(false);
			btnDelBasket.setEnabled(false);
			btnAdd.setEnabled(true);
			btnDelete.setEnabled(true);
			btnEdit.setEnabled(true);
			btnUpdate.setEnabled(true);

		}

		else if (status.equals("Active")) {
			btnSaveBasket.setEnabled(false);
			btnActivate.setEnabled(false);
			btnDelBasket.setEnabled(false);
			btnSuspend.setEnabled(true);
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnUpdate.setEnabled(false);
		}

		else if (status.equals("Suspended")) {
			btnSaveBasket.setEnabled(false);
			btnActivate.setEnabled(true);
			btnDelBasket.setEnabled(true);
			btnSuspend.setEnabled(false);
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnUpdate.setEnabled(false);
		} else if (status.equals("Executed")) {
			btnSaveBasket.setEnabled(false);
			btnActivate.setEnabled(false);
			btnDelBasket.setEnabled(false);
			btnSuspend.setEnabled(false);
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnUpdate.setEnabled(false);

		} else if (status.equals("Cancelled")) {
			btnSaveBasket.setEnabled(false);
			btnActivate.setEnabled(false);
			btnDelBasket.setEnabled(false);
			btnSuspend.setEnabled(false);
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnUpdate.setEnabled(false);
		}

		else if (status.equals("Rejected")) {
			btnSaveBasket.setEnabled(false);
			btnActivate.setEnabled(false);
			btnDelBasket.setEnabled(false);
			btnSuspend.setEnabled(false);
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnUpdate.setEnabled(false);
		}

	}

	/**
	 * The index is the basket row. The grid's rows are handed back to it, then the old scroll pane
	 * is removed and a new one wrapping this grid is added at the same bounds, so the lower area
	 * shows the selected basket's orders.
	 */
	private void populateGrid(int index) {
		Vector v = symbolGrid[index].getRowsData();
		if (v != null) {
			symbolGrid[index].setRowsData(v);

		} else {
			// A grid with no row vector is only logged and is still shown.
			System.out.println("grid" + index + "found empty");
		}
		northPane.remove(scrollPane2);
		scrollPane2 = new JScrollPane(symbolGrid[index]);
		scrollPane2.setBorder(
				BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));

		scrollPane2.setBounds(new Rectangle(15, 280, 520, 150));
		northPane.add(scrollPane2);
	}

	/**
	 * Returns true only when the typed symbol is listed and symbol, price and volume are
	 * non-blank. The lookup key joins column 4 of the selected basket row, the market code at the
	 * combo's index and the symbol text; for example "EX", "R" and "ABC" give "EXRABC". An unknown
	 * symbol clears the field and refocuses it.
	 */
	protected boolean validation() {
		try{
		int basketSelectedRow = basketGrid.getSelectedRow();
		String selectedExchangeCode=(String) basketGrid.getValueAt(basketSelectedRow,4);	
		if(refData.getSymbolData(selectedExchangeCode+(String) marketTypeCodes.get(jcbMarket.getSelectedIndex())+txtSymbol.getText()) == null)
		{
						Utility.showAlert(this, "Warning", "Invalid Symbol: Symbol may not be listed.");
						txtSymbol.setText("");
						txtSymbol.requestFocusInWindow();
						return false;
		}
				
				if (txtSymbol.getText().trim() == "" || (txtSymbol.getText().trim().equals(""))) {
					JOptionPane.showMessageDialog(null, "Invalid Order: Symbol for order not entered.");
					txtSymbol.requestFocusInWindow();
					return false;
				}

				else if (txtPrice.getText().trim() == "" || (txtPrice.getText().trim().equals(""))) {
					JOptionPane.showMessageDialog(null, "Invalid Order: Price for order not entered.");
					txtPrice.requestFocusInWindow();
					return false;
				}

				else if (txtVolume.getText().trim() == "" || (txtVolume.getText().trim().equals(""))) {
					JOptionPane.showMessageDialog(null, "Invalid Order: Volume for order not entered.");
					txtVolume.requestFocusInWindow();
					return false;
				} else
					return true;
		}catch(Exception e){e.printStackTrace();return false;}
	}

	/**
	 * Builds an order row in TRADES_COLUMN_NAMES order from the entry fields after validation
	 * passes. A basket row must be selected, because its index picks the order grid.
	 */
	private void btnAdd_actionPerformed() {
		// adding orders in table of orders
		int i = 0;

		int basketSelectedRow = basketGrid.getSelectedRow();
		int orderSelectedRow = symbolGrid[basketSelectedRow].getSelectedRow();

		Vector v = new Vector();
		if (validation()) {
			// Order number 0 marks an order not yet sent. setOrderGrid gives the same Pending
			// status to any order whose number is not above 0.
			v.add(Integer.valueOf(0));
			v.add((String) jcbMarket.getSelectedItem());
			v.add(txtSymbol.getText().trim());
			v.add(Float.valueOf(Float.valueOf(txtPrice.getText().trim()).floatValue()));
			v.add(Integer.valueOf(Integer.parseInt(txtVolume.getText().trim())));
			v.add((String) cmbSide.getSelectedItem());
			v.add("Pending");
			// for execution volume
			v.add(Integer.valueOf(0));
			// for remaing volume
			v.add(Integer.valueOf(Integer.parseInt(txtVolume.getText().trim())));

			GridData record = new GridData(v);
			// With an order row selected, the new row goes just below it: if row 2 is selected,
			// the new record lands at index 3. Otherwise it is appended.
			if (orderSelectedRow != -1) {
				Vector orderRows = symbolGrid[basketSelectedRow].getRowsData();
				orderRows.insertElementAt(record, orderSelectedRow + 1);
				symbolGrid[basketSelectedRow].setRowsData(orderRows);

			} else
				symbolGrid[basketSelectedRow].addRecord(record);

			txtSymbol.setText("");
			txtPrice.setText("");
			txtVolume.setText("");
			// Adding an order makes the basket savable again and enables the order editing
			// buttons.
			btnSaveBasket.setEnabled(true);

			btnDelete.setEnabled(true);
			btnEdit.setEnabled(true);
			btnUpdate.setEnabled(true);
		}
	}

	/**
	 * Requests the baskets of the client id entered in the client field from the server.
	 */
	private void btnFetch_actionPerformed() {
		// Uses whatever client id is in the field. For CLIENT and MEMBER users, jbInit fixes this
		// to their own id and disables the field.
		BasketActionRequest bar = new BasketActionRequest(txtClient.getText());
		boolean sent = tLink.writeData(bar);
		// Once the request is sent, Fetch stays disabled until fillRows handles the reply.
		btnFetch.setEnabled(!sent);

	}

	/*
	 * When a trade confirmation is received from the server, this method updates
	 * the matching order rows in the order grids.
	 */
	public void receiveOrderStatus(TradeConfirmation TC) {
		// Scans every basket row's order grid and matches rows whose column 0 equals the house
		// order number and whose column 5 equals the side text. Each match gets its status,
		// executed and remaining cells rewritten and shows the confirmation's message.
		OrderMessage order = TC.getHouseOrder();
		int orderNumber = order.getHouseOrderNumber();
		int orderSide = TC.getSide();
		String side = null;
		// side 0 is buy, 1 is sell
		if (orderSide == 0)
			side = "BUY";
		else if (orderSide == 1)
			side = "SELL";

		System.out.println(" TradeConfirmation Received for order" + side);

		// Only indexes that have a basket row are scanned, which keeps the grid index inside the
		// rows in use.
		int noBaskets = basketGrid.getRowCount();
		for (int b = 0; b < noBaskets; b++) {
			int noOrders = symbolGrid[b].getRowCount();
			for (int o = 0; o < noOrders; o++) {
				int orderNum = (Integer) symbolGrid[b].getModel().getValueAt(o, 0);
				String gridSide = (String) symbolGrid[b].getModel().getValueAt(o, 5);
				System.out.println("IN GRID" + o + "ORDERNUM" + orderNum + " n SIDE" + gridSide);
				if (orderNumber == orderNum && side.equals(gridSide)) {
					System.out.println(" ORDER FOUND IN GRID");

					// order is partially executed
					if (order.getExecutedVolume() < order.getVolume()) {

						symbolGrid[b].getModel().setValueAt("Partially executed", o, 6);
						symbolGrid[b].getModel().setValueAt(Integer.valueOf(order.getExecutedVolume()), o, 7);
						symbolGrid[b].getModel().setValueAt(
								Integer.valueOf(order.getVolume() - order.getExecutedVolume()), o,
								8);
						JOptionPane.showMessageDialog(null, TC.buildMessage());
					}
					// order is fully executed
					else if (order.getExecutedVolume() >= order.getVolume()) {
						symbolGrid[b].getModel().setValueAt("Executed", o, 6);
						symbolGrid[b].getModel().setValueAt(Integer.valueOf(order.getExecutedVolume()), o, 7);
						symbolGrid[b].getModel().setValueAt(
								Integer.valueOf(order.getVolume() - order.getExecutedVolume()), o,
								8);
						JOptionPane.showMessageDialog(null, TC.buildMessage());

					}

				}
			}
		}
		

	}

	// action codes: 0 created, 1 active, 2 suspended, 3 executed, 4 cancelled, 5 rejected
	public void receiveStatusInfo(BasketStatusConfirmation content) {
		// Actions 1, 2, 4 and 5 change the selected basket row only when its id equals the
		// confirmation's basket id. Action 0 writes the id into the row of the same name that is
		// unsaved or has that id, and action 3 scans every row. basketStatus follows the action
		// code for 0, 1, 2 and 4.
		if (content.getAction() == 5) {
			// Rejection handles only the selected basket row, and only when its id matches the
			// confirmation. Order row a takes the number of confirmation order a, so the
			// confirmation must carry at least as many orders as the grid has rows.
			System.out.println(" status received REJETED ");
			Basket basket = content.getBasket();
			BasketDetail orders[] = basket.getOrders();
			viewOrders = null;
			viewOrders = new BasketDetail[orders.length];
			System.arraycopy(orders, 0, viewOrders, 0, orders.length);
			int index = basketGrid.getSelectedRow();
			int n = symbolGrid[index].getRowCount();

			int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
			if (basket.getId() == basketID) {
				basketGrid.getModel().setValueAt("New", index, 3);
				// Resetting the id to 0 lets Save pass its check, which requires an id of 0 or
				// less with status New. It also lets findBasketRow match this row again by name on
				// a later created confirmation.
				basketGrid.getModel().setValueAt(Integer.valueOf(0), index, 0);
				for (int a = 0; a < n; a++) {
					symbolGrid[index].getModel().setValueAt(viewOrders[a].getOrderNumber(), a, 0);
					symbolGrid[index].getModel().setValueAt("Rejected", a, 6);
					symbolGrid[index].repaint();
				}

				JOptionPane.showMessageDialog(null, content.buildMessage());
				// The buttons match handleEnableDisable's New case, so the rejected basket can be
				// edited and saved again.
				btnSaveBasket.setEnabled(true);
				btnActivate.setEnabled(false);
				btnSuspend.setEnabled(false);
				btnDelBasket.setEnabled(false);
				btnAdd.setEnabled(true);
				btnDelete.setEnabled(true);
				btnEdit.setEnabled(true);
				btnUpdate.setEnabled(true);
				basketStatus = 0;
				basketGrid.repaint();

			}

		} else if (content.getAction() == 3) {

			Basket basket = content.getBasket();
			System.out.println(" status received Executed");
			// Unlike the other actions, execution is matched against every basket row rather than
			// only the selected one.
			int n = basketGrid.getRowCount();
			for (int b = 0; b < n; b++) {
				int basketID = ((Integer) basketGrid.getValueAt(b, 0)).intValue();
				if (basket.getId() == basketID) {
					basketGrid.getModel().setValueAt("Executed", b, 3);
					btnSaveBasket.setEnabled(false);
					btnActivate.setEnabled(false);
					btnDelBasket.setEnabled(false);
					btnSuspend.setEnabled(false);
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnEdit.setEnabled(false);
					btnUpdate.setEnabled(false);
					JOptionPane.showMessageDialog(null, content.buildMessage());
					basketGrid.repaint();
				}

			}

		} else {

			// A created confirmation stores the server id in the row of the same name that is unsaved
			// or has that id. Only the first Pending order row is updated: it gets the order number of
			// the confirmation order at the same position and becomes Queued, and the loop stops there.
			if (content.getAction() == 0) {
				System.out.println(" status received CREATED");

				Basket basket = content.getBasket();
				BasketDetail orders[] = basket.getOrders();
				viewOrders = new BasketDetail[orders.length];
				System.arraycopy(orders, 0, viewOrders, 0, orders.length);
				// A confirmation matching no row is ignored, and nothing else changes.
				int index = findBasketRow(basket);
				if (index < 0)
					return;
				// Storing the server id lets later Activate, Suspend and Cancel requests, and
				// their confirmations, match this row by id.
				basketGrid.getModel().setValueAt(basket.getId(), index, 0);
				int n = symbolGrid[index].getRowCount();
				for (int a = 0; a < n; a++) {
					String status = (String) symbolGrid[index].getModel().getValueAt(a, 6);
					if (status.equals("Pending")) {
						// For example, with rows Queued, Pending, Pending, only row 1 is updated,
						// taking viewOrders[1]'s number, while row 2 stays Pending until another
						// created confirmation arrives.
						symbolGrid[index].getModel().setValueAt(viewOrders[a].getOrderNumber(), a, 0);
						symbolGrid[index].getModel().setValueAt("Queued", a, 6);
						symbolGrid[index].repaint();
						break;
					}
				}

				basketGrid.repaint();
			}

			else if (content.getAction() == 4) {
				// Cancellation is applied to the selected row only when its id matches. Queued
				// order rows become "Cancel", while rows in other states keep their text.
				System.out.println(" status received CANCELLED");
				Basket basket = content.getBasket();
				int index = basketGrid.getSelectedRow();
				int n = symbolGrid[index].getRowCount();
				int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
				if (basket.getId() == basketID) {
					basketGrid.getModel().setValueAt("Cancelled", index, 3);
					for (int a = 0; a < n; a++) {

						String status = (String) symbolGrid[index].getModel().getValueAt(a, 6);
						if (status.equals("Queued")) {
							symbolGrid[index].getModel().setValueAt("Cancel", a, 6);
							symbolGrid[index].repaint();
						}

					}
					basketStatus = 4;
					JOptionPane.showMessageDialog(null, content.buildMessage());
					btnSaveBasket.setEnabled(false);
					btnActivate.setEnabled(false);
					btnDelBasket.setEnabled(false);
					btnSuspend.setEnabled(false);
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnEdit.setEnabled(false);
					btnUpdate.setEnabled(false);

					basketGrid.repaint();

				}

			}

			else if (content.getAction() == 1) {
				// Activation is applied to the selected row only when its id matches, and then
				// only Suspend stays enabled.
				System.out.println(" status received ACTIVE");
				int index = basketGrid.getSelectedRow();
				Basket basket = content.getBasket();
				int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
				if (basket.getId() == basketID) {
					basketGrid.getModel().setValueAt("Active", index, 3);
					basketGrid.repaint();
					JOptionPane.showMessageDialog(null, content.buildMessage());
					btnSaveBasket.setEnabled(false);
					btnActivate.setEnabled(false);
					btnDelBasket.setEnabled(false);
					btnSuspend.setEnabled(true);
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnEdit.setEnabled(false);
					btnUpdate.setEnabled(false);

					basketStatus = 1;
				}

			} else if (content.getAction() == 2) {
				// Suspension is applied to the selected row only when its id matches, and then
				// Activate and Cancel become available.
				Basket basket = content.getBasket();
				int index = basketGrid.getSelectedRow();
				int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
				if (basket.getId() == basketID) {
					basketGrid.getModel().setValueAt("Suspended", index, 3);
					basketGrid.repaint();
					JOptionPane.showMessageDialog(null, content.buildMessage());
					btnSaveBasket.setEnabled(false);
					btnActivate.setEnabled(true);
					btnDelBasket.setEnabled(true);
					btnSuspend.setEnabled(false);
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					btnEdit.setEnabled(false);
					btnUpdate.setEnabled(false);

					basketStatus = 2;
				}
			}
		}

	}

	/*
	 * this method fills the basket grid and the order grids with the received baskets
	 */
	public void fillRows(Basket[] baskets) {
		// With baskets present, the basket grid is cleared and refilled with at most MAX_BUCKETS
		// rows. Basket b's orders go into symbolGrid[b], and a basket with no orders has that grid
		// emptied so orders from an earlier fetch do not remain. The two tests are equivalent, so
		// the inner one always passes.
		if (baskets != null && baskets.length != 0) {
			if (baskets != null && baskets.length > 0) {
				System.out.println("Data retrived");
				btnFetch.setEnabled(true);
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				removeAllElements();
				for (int b = 0; b < baskets.length && b < MAX_BUCKETS; b++) {
					Vector v = new Vector();
					v.add(Integer.valueOf(baskets[b].getId()));

					// The name is shown in upper case, and findBasketRow compares names ignoring
					// case, so created confirmations still match.
					v.add(baskets[b].getName().toUpperCase());

					v.add(baskets[b].getTimeStamp());

					// The server status is shown as received, and handleEnableDisable reacts only
					// to the status words it lists.
					v.add(baskets[b].getBasketStatus());

					// The exchange code is turned into its display name by position: a code at
					// index 2 of exchangeCodes shows as exchangeNames.get(2).
					v.add(ApplicationMain.exchangeNames
							.get(ApplicationMain.exchangeCodes.indexOf(baskets[b].getExchange())));
					basketGrid.addRecord(new GridData(v));

					BasketDetail orders[] = baskets[b].getOrders();
					if (orders.length > 0) {
						setOrderGrid(orders, b);
					}

					else {

						Vector q = symbolGrid[b].getRowsData();
						if (q != null) {
							q.removeAllElements();
						}

						symbolGrid[b].setRowsData(q);
					}
				}
				// Selecting row 0 fires the selection listener, which shows order grid 0 and sets
				// the buttons from the first basket's status.
				basketGrid.setRowSelectionInterval(0, 0);
			}

		}

		else {

			// With no baskets, the order grid at the index equal to the current basket row count
			// is emptied and shown, and then the basket grid is cleared. For example, with 3 rows,
			// grid 3 is the one emptied.
			System.out.println("No data retrived ");
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			int w = basketGrid.getRowCount();
			Vector q = symbolGrid[w].getRowsData();
			if (q != null) {
				q.removeAllElements();
			}

			symbolGrid[w].setRowsData(q);
			northPane.remove(scrollPane2);
			scrollPane2 = new JScrollPane(symbolGrid[w]);
			scrollPane2.setBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));

			scrollPane2.setBounds(new Rectangle(15, 280, 520, 150));
			northPane.add(scrollPane2);
			Vector v1 = basketGrid.getRowsData();
			if (v1 != null) {
				v1.removeAllElements();
			}
			basketGrid.setRowsData(v1);
			repaint();

		}
		// Fetch is re-enabled on every reply, which undoes the disabling done after a successful
		// send in btnFetch_actionPerformed.
		btnFetch.setEnabled(true);

	}

	/*
	 * This method returns the orders inside the basket at the given grid index.
	 * If all is true then all of the orders are retrieved, otherwise only
	 * "Pending" orders are retrieved and converted to basket details.
	 */
	public BasketDetail[] getOrders(int basketID, boolean all) {
		// The basketID argument is a basket grid row index, not a server id. With all false, only
		// Pending rows are taken. The constructor receives, in order, null, the column 2 symbol,
		// the column 1 market, the side, volume, executed volume, price and the current time. For
		// example, rows Queued, Pending, Pending give two details when all is false and three when
		// it is true.
		LinkedList orderQ = new LinkedList();
		int count = symbolGrid[basketID].getRowCount();
		for (int i = 0; i < count; i++) {
			String status = (String) symbolGrid[basketID].getModel().getValueAt(i, 6);

			if (status.equals("Pending") || all) {
				float price = (Float) symbolGrid[basketID].getModel().getValueAt(i, 3);

				int vol = (Integer) symbolGrid[basketID].getModel().getValueAt(i, 4);
				int exVol = (Integer) symbolGrid[basketID].getModel().getValueAt(i, 7);
				String side = (String) symbolGrid[basketID].getModel().getValueAt(i, 5);
				// Grid side text is turned into the single-letter form that setOrderGrid maps
				// back: BUY becomes B and SELL becomes S.
				if (side.equals("BUY"))
					side = "B";
				else if (side.equals("SELL"))
					side = "S";
				BasketDetail orderDetail = new BasketDetail(null,
						(String) symbolGrid[basketID].getModel().getValueAt(i, 2),
						(String) symbolGrid[basketID].getModel().getValueAt(i, 1), side, vol,
						exVol, price, Calendar.getInstance().getTime());
				orderQ.addLast(orderDetail);
			}

		}
		// An empty array rather than null is returned, and btnSaveBasket relies on its length of 0
		// to refuse the save.
		if (orderQ.size() == 0) {
			return new BasketDetail[0];
		} else {
			BasketDetail ordersDetails[] = new BasketDetail[orderQ.size()];

			// Draining from the front keeps the details in grid row order.
			for (int i = 0; i < ordersDetails.length; i++)
				ordersDetails[i] = (BasketDetail) orderQ.removeFirst();
			return ordersDetails;
		}

	}

	/**
	 * Displays the orders in the bucket by building the grid row data of orders
	 * inside the basket
	 * 
	 * @param orders
	 * @param index
	 */
	public void setOrderGrid(BasketDetail orders[], int index) {

		// Clears the grid at the given basket row index and rebuilds one row per order. A number
		// above 0 means the order was sent: executed equal to volume gives Executed, executed
		// between 0 and volume gives Partially Executed, and anything else gives Queued. A number
		// of 0 or less gives Pending. For example, number 7, volume 100 and executed 30 give
		// Partially Executed, 30 and 70.
		BasketDetail ordersArray[] = new BasketDetail[orders.length];
		System.arraycopy(orders, 0, ordersArray, 0, orders.length);
		Vector v = symbolGrid[index].getRowsData();
		if (v != null) {
			v.removeAllElements();

		}
		symbolGrid[index].setRowsData(v);
		for (int i = 0; i < ordersArray.length; i++) {
			Vector row = new Vector();
			row.add(Integer.valueOf(orders[i].getOrderNumber()));
			row.add(orders[i].getMarket());
			row.add(orders[i].getSymbol());
			row.add(Float.valueOf(orders[i].getPrice()));
			row.add(Integer.valueOf(orders[i].getVolume()));
			String side = orders[i].getSide();
			if (side.equals("B"))
				row.add("BUY");
			else if (side.equals("S"))
				row.add("SELL");

			if (orders[i].getOrderNumber() > 0) {

				if (orders[i].getExecutedVolume() == orders[i].getVolume())
					row.add("Executed");
				else {
					if (orders[i].getExecutedVolume() > 0 && orders[i].getExecutedVolume() < orders[i].getVolume())
						row.add("Partially Executed");
					else
						row.add("Queued");
				}
			} else
				row.add("Pending");
			row.add(Integer.valueOf(orders[i].getExecutedVolume()));
			row.add(Integer.valueOf(orders[i].getVolume() - orders[i].getExecutedVolume()));

			GridData od = new GridData(row);
			symbolGrid[index].addRecord(od);

		}
		Vector v1 = symbolGrid[index].getRowsData();
		if (v1 != null) {
			symbolGrid[index].setRowsData(v1);

		}

	}

	/**
	 * Adds a new basket row to the basket grid, selects it and clears its order grid.
	 */
	private void btnAddBasket_actionPerformed() {

		// build row of a table
		Vector v = new Vector();
		// Refuses a new row once MAX_BUCKETS rows exist, because there is no order grid beyond
		// that index.
		int rowcount = basketGrid.getRowCount();
		if (rowcount >= MAX_BUCKETS) {
			JOptionPane.showMessageDialog(null, "Invalid Basket: At most " + MAX_BUCKETS + " baskets are allowed.");
			return;
		}
		if (!((txtBasket.getText().trim() == "") || (txtBasket.getText().trim().equals("")))) {

			// A new basket starts with id 0, the current time, status New and the selected
			// exchange's display name. The id stays 0 until a created confirmation supplies the
			// server id.
			v.add(Integer.valueOf(0));

			v.add(txtBasket.getText().trim());

			v.add(Calendar.getInstance().getTime());
			v.add("New");
			v.add((String) jcbExchange.getSelectedItem());

			try {
				// add a row
				GridData record = new GridData(v);
				basketGrid.addRecord(record);
				
				txtBasket.setText(" ");
			} catch (Exception e) {
				System.out.println("Exception in adding rows : " + e);
			}
			int index = basketGrid.getRowCount();

			// new record added to the table does not selected automatically so
			// select it.
			basketGrid.setRowSelectionInterval(index - 1, index - 1);
			int selectedBasket = basketGrid.getSelectedRow();

			// The grid at this index may still hold orders from an earlier basket that used the
			// same row, so it is emptied for the new basket.
			Vector q = symbolGrid[selectedBasket].getRowsData();
			if (q != null) {
				q.removeAllElements();
			}

			symbolGrid[selectedBasket].setRowsData(q);
			basketStatus = 0;
		} else {
			JOptionPane.showMessageDialog(null, "Invalid Basket: Name for Basket not entered.");
			txtBasket.requestFocusInWindow();
		}
	}

	/**
	 * Returns the first row whose name equals the basket's name, ignoring case, and whose id is 0
	 * or equal to the basket's id, or -1 when none matches. For example, with rows (0, "A") and
	 * (12, "B"), basket 12 named "b" matches row 1, and basket 15 named "a" matches row 0.
	 */
	private int findBasketRow(Basket basket) {
		for (int b = 0; b < basketGrid.getRowCount(); b++) {
			int id = ((Integer) basketGrid.getValueAt(b, 0)).intValue();
			if ((id == 0 || id == basket.getId())
					&& basket.getName().equalsIgnoreCase((String) basketGrid.getValueAt(b, 1)))
				return b;
		}
		return -1;
	}

	/**
	 * Empties only the basket grid, while the order grids keep their rows until refilled or
	 * cleared by index.
	 */
	private void removeAllElements() {
		Vector v1 = basketGrid.getRowsData();
		if (v1 != null) {
			v1.removeAllElements();
		}
		basketGrid.setRowsData(v1);
		repaint();
	}

	/**
	 * Sends the selected basket with every order, status code 1 and status string "AC", but only
	 * when its status is Suspended. The server id in column 0 identifies it.
	 */
	private void btnActivate_actionPerformed() {
		btnActivate.setEnabled(false);
		int index = basketGrid.getSelectedRow();
		int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
		String Name = (String) ((basketGrid.getValueAt(index, 1)));

		String status = (String) ((basketGrid.getValueAt(index, 3)));
		// The display name in column 4 is mapped back to its exchange code by position; for
		// example, a name at index 1 of exchangeNames sends exchangeCodes.get(1).
		String exchange = (String) (ApplicationMain.exchangeCodes
				.get(ApplicationMain.exchangeNames.indexOf((String) basketGrid.getValueAt(index, 4))));

		BasketDetail basketDetails[] = getOrders(index, true);

		if (status.equals("Suspended")) {
			basketStatus = 1;
			Basket basket = new Basket(basketID, Name, ApplicationMain.userId, ApplicationMain.clientId,
					ApplicationMain.memberId, null, ApplicationMain.sTraderID, exchange, Calendar.getInstance().getTime(),
					basketStatus, basketDetails);

			basket.setBasketStatus("AC");

			if (!tLink.writeData(basket)) {
				Utility.showAlert(this, "Warning", "Unable to connect with the server. Basket not sent.");
				btnActivate.setEnabled(true);
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
			Utility.showAlert(this, "Warning", "Only Suspended Basket Can Active");
		}

		// The button ends enabled whatever happened, and the state only changes when the
		// activation confirmation arrives and disables it.
		btnActivate.setEnabled(true);
	}

	/**
	 * Sends the selected Active basket with status code 2 and status string "SP". Unlike Activate
	 * and Cancel, it includes only Pending orders.
	 */
	private void btnSuspend_actionPerformed() {
		btnSuspend.setEnabled(false);

		int index = basketGrid.getSelectedRow();
		int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();

		String Name = (String) ((basketGrid.getValueAt(index, 1)));

		String status = (String) ((basketGrid.getValueAt(index, 3)));
		String exchange = (String) (ApplicationMain.exchangeCodes
				.get(ApplicationMain.exchangeNames.indexOf((String) basketGrid.getValueAt(index, 4))));
		BasketDetail basketDetails[] = getOrders(index, false);

		if (status.equals("Active")) {
			basketStatus = 2;
			Basket basket = new Basket(basketID, Name, ApplicationMain.userId, ApplicationMain.clientId,
					ApplicationMain.memberId, null, ApplicationMain.sTraderID, exchange, Calendar.getInstance().getTime(),
					basketStatus, basketDetails);

			basket.setBasketStatus("SP");

			if (!tLink.writeData(basket)) {
				Utility.showAlert(this, "Warning", "Unable to connect with the server. Basket not sent.");
				btnSuspend.setEnabled(true);
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		} else {
			Utility.showAlert(this, "Warning", "Only Active Basket Can Suspend");
		}
		btnSuspend.setEnabled(true);
	}

	/**
	 * Sends the selected Suspended basket with every order, status code 4 and status string "CN".
	 * The grid changes only when the cancellation confirmation arrives.
	 */
	private void btnDelBasket_actionPerformed() {
		btnDelBasket.setEnabled(false);

		int index = basketGrid.getSelectedRow();
		int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();
		String Name = (String) ((basketGrid.getValueAt(index, 1)));

		String status = (String) ((basketGrid.getValueAt(index, 3)));
		String exchange = (String) (ApplicationMain.exchangeCodes
				.get(ApplicationMain.exchangeNames.indexOf((String) basketGrid.getValueAt(index, 4))));

		BasketDetail basketDetails[] = getOrders(index, true);

		if (status.equals("Suspended")) {
			basketStatus = 4;
			Basket basket = new Basket(basketID, Name, ApplicationMain.userId, ApplicationMain.clientId,
					ApplicationMain.memberId, null, ApplicationMain.sTraderID, exchange, Calendar.getInstance().getTime(),
					basketStatus, basketDetails);

			basket.setBasketStatus("CN");

			if (!tLink.writeData(basket)) {
				Utility.showAlert(this, "Warning", "Unable to connect with the server. Basket not sent.");
				btnDelBasket.setEnabled(true);
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else {
			Utility.showAlert(this, "Warning", "Only Suspended Basket Can Cancelled");
		}
		btnDelBasket.setEnabled(true);
	}

	private void btnDelete_actionPerformed() {
		// remove element from table of orders; only pending orders can be removed

		int i = 0;

		int basketSelectedRow = basketGrid.getSelectedRow();

		int orderSelectedRow = symbolGrid[basketSelectedRow].getSelectedRow();
		// The status is read only when an order row is selected, so value is null only in the case
		// the next test skips through short-circuiting.
		String value = orderSelectedRow != -1
				? (String) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 6)
				: null;
		System.out.println("selected row index status: " + value);
		if (orderSelectedRow != -1 && value.equals("Pending")) {
			// The row is removed straight from the grid's row vector, and gridChanged then lets
			// the grid show the change.
			symbolGrid[basketSelectedRow].getRowsData().remove(orderSelectedRow);
			symbolGrid[basketSelectedRow].gridChanged();
			symbolGrid[basketSelectedRow].repaint();

		}

	}

	/**
	 * Copies a selected Pending order's symbol, price, volume and side into the entry fields and
	 * keeps that row selected so Update can replace it. Add is disabled during the copy and
	 * re-enabled on every path.
	 */
	private void btnEdit_actionPerformed() {

		btnAdd.setEnabled(false);
		int i = 0;

		int basketSelectedRow = basketGrid.getSelectedRow();
		int orderSelectedRow = symbolGrid[basketSelectedRow].getSelectedRow();
		// only pending orders can be edited
		if (orderSelectedRow >= 0) {

			String value = (String) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 6);

			System.out.println("selected row index's STATUS : " + value);

			if (value.equals("Pending")) {
				String symbol = (String) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 2);
				float price = (Float) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 3);

				int vol = (Integer) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 4);
				String side = (String) symbolGrid[basketSelectedRow].getModel().getValueAt(orderSelectedRow, 5);

				txtSymbol.setText(symbol);
				txtPrice.setText(Float.toString(price));
				txtVolume.setText(Integer.toString(vol));

				if (side.equals("BUY")) {
					cmbSide.setSelectedIndex(0);
				} else {
					// Any side other than BUY selects index 1, the SELL entry.
					cmbSide.setSelectedIndex(1);
				}

				symbolGrid[basketSelectedRow].setRowSelectionInterval(orderSelectedRow, orderSelectedRow);
				btnUpdate.setEnabled(true);
			} else {
				Utility.showAlert(this, Title, "Queued Order,not allowed to Edit");
			}
			btnAdd.setEnabled(true);
		} else {
			Utility.showAlert(this, Title, "Select a Record to Edit");
		}
		btnAdd.setEnabled(true);
	}

	/**
	 * Builds the same row as Add and puts it at the selected order's position, resetting it to
	 * number 0, Pending and no executed volume. For example, selected row 2 is removed and the new
	 * record is inserted at index 2.
	 */
	private void btnUpdate_actionPerformed() {

		int i = 0;

		int basketSelectedRow = basketGrid.getSelectedRow();
		int orderSelectedRow = symbolGrid[basketSelectedRow].getSelectedRow();

		Vector v = new Vector();
		if (validation()) {
			v.add(Integer.valueOf(0));
			v.add((String) jcbMarket.getSelectedItem());
			v.add(txtSymbol.getText().trim());
			v.add(Float.valueOf(Float.valueOf(txtPrice.getText().trim()).floatValue()));
			v.add(Integer.valueOf(Integer.parseInt(txtVolume.getText().trim())));
			v.add((String) cmbSide.getSelectedItem());
			v.add("Pending");
			v.add(Integer.valueOf(0));
			v.add(Integer.valueOf(Integer.parseInt(txtVolume.getText().trim())));

			try {
				// replace the order at this index
				GridData record = new GridData(v);
				Vector q = symbolGrid[basketSelectedRow].getRowsData();
				// With no order row selected, remove(-1) throws, and the catch only prints it,
				// leaving the grid unchanged.
				q.remove(orderSelectedRow);
				q.insertElementAt(record, orderSelectedRow);
				symbolGrid[basketSelectedRow].setRowsData(q);
				symbolGrid[basketSelectedRow].gridChanged();
				symbolGrid[basketSelectedRow].repaint();
				txtSymbol.setText("");
				txtPrice.setText("");
				txtVolume.setText("");
				btnAdd.setEnabled(true);

			} catch (Exception e) {
				System.out.println("Exception in adding rows : " + e);
			}
		}
	}

	/**
	 * Saves only a basket with at least one Pending order, an id of 0 or less and status New. It
	 * sends status code 0 with just the Pending orders. After a successful send, Save stays off
	 * until a rejection or a New selection enables it again.
	 */
	private void btnSaveBasket_actionPerformed() {

		btnSaveBasket.setEnabled(false);

		int index = basketGrid.getSelectedRow();
		int basketID = ((Integer) basketGrid.getValueAt(index, 0)).intValue();

		String Name = (String) ((basketGrid.getValueAt(index, 1)));

		String status = (String) ((basketGrid.getValueAt(index, 3)));
		String exchange = (String) (ApplicationMain.exchangeCodes
				.get(ApplicationMain.exchangeNames.indexOf((String) basketGrid.getValueAt(index, 4))));
		BasketDetail basketDetails[] = getOrders(index, false);
		if (basketDetails.length > 0)
	
		{
			if (basketID > 0 || !status.equals("New")) {
				Utility.showAlert(this, "Warning", "Basket cannot modified.");
				btnSaveBasket.setEnabled(true);
				
				
				} else {
				System.out.println("New basket called");
				basketStatus = 0;
				Basket basket = new Basket(basketID, Name, ApplicationMain.userId, ApplicationMain.clientId,
						ApplicationMain.memberId, null, ApplicationMain.sTraderID, exchange, Calendar.getInstance().getTime(),
						basketStatus, basketDetails);

			
			if (!tLink.writeData(basket)) {
			Utility.showAlert(this, "Warning", "Unable to connect with the server. Basket not sent.");
			btnSaveBasket.setEnabled(true);
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			}
			// Fetch is enabled again after any save attempt that had orders, so the list can be
			// reloaded.
			btnFetch.setEnabled(true);
		
		}

		else {
			JOptionPane.showMessageDialog(null, "Basket cannot saved,No order for basket Exist");
		}
	}

	/**
	 * Only writes the current bounds and visibility into the in-memory properties. Callers decide
	 * when to save them.
	 */
	private void updateCoordinateProps() {

		Rectangle r = this.getBounds();

		vStore.getPropertyFile().setProperty("xLocation", "" + r.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + r.y);
		vStore.getPropertyFile().setProperty("width", "" + r.width);
		vStore.getPropertyFile().setProperty("height", "" + r.height);
		vStore.getPropertyFile().setProperty("visible", "" + isVisible());
	}

	/**
	 * On closing, stores the bounds, saves the property file and asks the main frame to select its
	 * message view. The parent passed to the constructor must be a MainFrame for this cast.
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	/**
	 * Any stored value that is not an integer, including an absent one, throws
	 * NumberFormatException and falls back to 600 by 600 at (10, 10), shown. The size goes to
	 * setPreferredSize because the constructor calls pack afterward.
	 */
	public void initViewShape() {

		try {
			int xPos = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yPos = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			boolean vis = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

			setPreferredSize(new Dimension(width, height));
			setLocation(xPos, yPos);
			setVisible(vis);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setPreferredSize(new Dimension(600, 600));
			setLocation(10, 10);
			setVisible(true);
		}

	}

	/**
	 * Builds the new path from the profile name and the title without spaces; for example, title
	 * "Order Basket" and profile "P" give "properties/P/OrderBasket.properties". The current
	 * bounds are saved to that path, and the store is then reopened on it.
	 */
	public void changeProfile(String profileName) {
		sPropFile = "properties/" + profileName + "/" + title.replaceAll(" ", "") + ".properties";
		updateCoordinateProps();

		vStore.saveProperty(sPropFile);
		vStore = null;
		vStore = new PropertyStore(sPropFile, BucketOrderVeiw.PROPERTY_FILE_HEADER);
		popup = null;

	}

	/**
	 * Switches to the profile's property file and reshapes the window from its values without
	 * saving the current ones.
	 */
	public void selectProfile(String profileName) {
		popup = null;
		sPropFile = null;
		obvProp = null;
		vStore = null;

		sPropFile = "properties/" + profileName + "/" + title.replaceAll(" ", "") + ".properties";

		obvProp = new BucketOrderVeiwProp();
		vStore = new PropertyStore(sPropFile, BucketOrderVeiw.PROPERTY_FILE_HEADER);

		reShapeView();

	}

	/**
	 * Starts from 10, 10, 600 by 600 and visible. Values parsed before a failing one are kept, so
	 * a file whose width is not a number still applies the stored x and y. Stored sizes must be
	 * strictly smaller than the screen: on a 1366 by 768 screen, a stored 800 by 900 fails the
	 * height test and falls back to 600 by 600 at (10, 10).
	 */
	private void reShapeView() {
		int ScreenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int ScreenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		int xPos = 10, yPos = 10, width = 600, height = 600;
		boolean vis = true;
		try {
			xPos = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			yPos = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			vis = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if ((width < ScreenWidth) && (height < ScreenHeight)) {
			setSize(width, height);
			setLocation(xPos, yPos);
		} else {
			setPreferredSize(new Dimension(600, 600));
			setSize(600, 600);
			setLocation(10, 10);
		}

		// Visibility comes from the file even when the size falls back, and stays true when
		// parsing failed before it.
		setVisible(vis);

	}
}
