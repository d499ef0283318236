package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.TradingPowerResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ConfirmOrderDlg;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;

/**
 * The OrderView class is abstract base class for all classes used to send
 * different types of orders.
 * 
 */
public abstract class OrderView extends RootView
{

	protected static final String BUY_ORDER = "Buy";
	protected static final String SELL_ORDER = "Sell";
	protected static final String MODIFY_ORDER = "Modify";
	protected static final String CANCEL_ORDER = "Cancel";
	protected static final String TAKE_ORDER = "Take"; 
	protected static final String HIT_ORDER = "Hit";
	protected static final String SHORT_SELL_ORDER = "S.Sell";

	private static final String PROPERTY_FILE_HEADER = "Order View Property File";

	// Coloumn Headers for market Grid whose data is updated after receiving
	// market messages.
	public static final String[] COLUMN_NAMES = { "Market", "Symbol", "Buy Vol", "Buy", "Sell", "Sell Vol", "Last Trd", "Last Volume", "Average", "High", "Turnover", "Low", "Change",
			"Open", "Spot" };
	// The column headers of grid at bottom of view showing
	// information about symbol, which is entered in symbol text field.
	private static final String[] SEL_COLUMN_NAMES = { "Buy Vol", "Buy", "Sell", "Sell Vol", "Change", "Last Trd", "Turnover", "High", "Low", "Average", "Spot" };

	// Input Panel containing order elements
	protected JPanel jpOrder = new JPanel();
	// Panel holding the grid that shows market messages
	protected JPanel jpMarket = new JPanel();
	// View Labels
	protected JLabel jLabelOrderNo = new JLabel();
	protected JLabel jLabelOrderType = new JLabel();
	protected JLabel jLabelOrderProperty = new JLabel();
	protected JLabel jLabelMarket = new JLabel();
	protected JLabel jLabelExchange = new JLabel();
	protected JLabel jLabelVolume = new JLabel();
	protected JLabel jLabelSymbol = new JLabel();
	protected JLabel jLabelPrice = new JLabel();
	protected JLabel jLabelClient = new JLabel();
	protected JLabel jLabelDiscVol = new JLabel();
	protected JLabel jLabelTriggerPrice = new JLabel();
	protected JLabel jLabelreferenceNumber = new JLabel();
	protected JLabel jLabelClientUIN = new JLabel();
	// View Info text fields (TextFields)
	// Shows order number
	protected NumberField txtOrderNumber = new NumberField(8, 0, false);
	// User specified volume of order
	protected NumberField txtVolume = new NumberField(10, 0, true);
	// User specified price of order
	protected NumberField txtPrice = new NumberField(7, 2, false);
	// User specified disclosed volume of order
	protected NumberField txtDiscVol = new NumberField(8, 0, false);
	// User specified trigger price of order
	protected NumberField txtTriggerPrice = new NumberField(6, 2, false);
	// Reference Number
	protected CharacterField txtreferenceNumber = new CharacterField(15);
	// User specified symbol of order
	protected CharacterField txtSymbol = new CharacterField(30);
	// User specified client code of order
	protected CharacterField txtClientCode = new CharacterField(100);
	// User defined UIN on which trading is allowed
	protected CharacterField txtClientUIN = new CharacterField(10);
	// View Combo boxes, User selctions for market, exchage, order type and
	// order property.
	protected JComboBox jcbOrderType = null;
	protected JComboBox jcbOrderProperty = null;
	protected JComboBox jcbMarket = null;
	protected JComboBox jcbExchange = null;

	// View Buttons
	protected JButton btnSend = new JButton();
	protected JButton btnPower = new JButton();

	// Grid which shows market information updated after receiving market
	// message
	protected Grid ovGrid = null;
	// Confirmation Dialog box opened on pressing send button to confirm
	// the outgoing order message.
	protected ConfirmOrderDlg conDlg = null;

	// Window title of order view
	protected String orderTitle = "";
	protected String btnLabel = "";
	// Entered Symbol by user on order view.
	protected String oSymbol = "";
	protected String oMarket = "";
	protected String oExchange = "";
	protected String securityName = "";
	// Name of the symbol entered in symbol field on order view
	protected String oldSymbol = "";

	/**
	 * Searched by market name in the short sell branch, so it holds names that compare equal to
	 * those entries.
	 */
	protected Vector marketTypeCodes = null;
	protected Vector orderTypeCodes = null;
	protected Vector orderPropertyCodes = null;

	// Throught this variable data is transmitted across network
	protected TCPLink tLink = null;

	/*
	 * Side of order :BUY/SELL
	 */
	protected int orderSide = -1;
	/*
	 * Action of order :(AMEND/CANCEL)
	 */
	protected int orderAction = -1;

	protected float oldPrice = 0f;
	protected int oldVolume = 0;
	protected int orderVolume = 0;
	protected int remainingVolume = 0;
	protected int executedVolume = 0;
	protected String refNumber = "0";

	protected ReferentialData refData = null;

	protected PendingOrderView pendOrdView = null;

	// If its value =0 then order is place for the current market
	// round. Otherwise it may be placed for after market.
	protected int afterHourOrder = 0;

	protected Date expiryDate;

	// All order views subscribe messageHandle because it is interested in
	// receiving the market information or server response messages.
	private MessageHandler msgHandle = null;
	// Static variables common for subclasses of order view, loaded from the
	// property file; accepts values: true/false
	public static boolean orderPreference;
	public static boolean clientCodePreference;

	/**
	 * The path is relative, so it resolves against the working directory.
	 */
	private String sPropFile = "properties/orderview.properties";

	/**
	 * Subclasses call this constructor to construct and initialize the view.
	 * 
	 * @param frame
	 *            main desktop frame of the trading application
	 * @param title
	 *            window title of the order view
	 * @param tLink
	 *            reference to TCPLink object for networking outgoing messages
	 * @param msgHandle
	 *            the message handler this view subscribes to
	 * @param refData
	 *            referential data supplying order types, properties and
	 *            markets
	 */
	public OrderView(Frame frame, String title, TCPLink tLink, MessageHandler msgHandle, ReferentialData refData)
	{
		super(title);
		this.frame = frame;
		this.tLink = tLink;
		this.msgHandle = msgHandle;
		this.refData = refData;
		try
		{
			// makeGrid must run before jbInit, which wraps ovGrid in the scroll pane. An exception
			// in any step is only printed, and the steps after it are skipped.
			makeGrid();
			// Initialize the view
			jbInit();
			// Subscribe to message handler object in order to receive messages
			// offered to queue by message handler.
			msgHandle.subscribeView(this);
			// Set position and visibility of order view from property file
			setProperties();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Create thread and start it
		vThrd = new Thread(this);
		// The thread starts before any subclass constructor body runs, so an override of verifyAdd
		// may see subclass fields not yet set. It starts even when a setup step above threw.
		vThrd.start();
	}

	/**
	 * While the thread is running it takes MarketMsg objects from the queue
	 * and processes them.
	 */
	public void run()
	{
		while (bThrdRunning)
		{
			try
			{
				// A queued object that is not a MarketMsg throws ClassCastException, which is
				// printed, and the loop goes on. bThrdRunning is checked only between messages.
				MarketMsg msg = (MarketMsg) queue.remove();
				verifyAdd(msg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		} // while
	} // run

	/**
	 * Updates the market grid if the message matches the symbol, market and
	 * exchange of this view.
	 * 
	 * @param msg
	 *            the MarketMsg to be processed
	 */
	protected void verifyAdd(MarketMsg msg)
	{
		// Index 1 is compared with the symbol, 0 with the market and 17 with the exchange. oMarket
		// and oExchange come from the combo box text, so those items must equal the strings
		// carried in the message.
		if (msg.marketMsgList.get(1).equals(oSymbol) && msg.marketMsgList.get(0).equals(oMarket) && msg.marketMsgList.get(17).equals(oExchange))
		{
			// Row 0 always exists because makeGrid adds one placeholder record. The grid holds a
			// single row that is overwritten in place, never appended to.
			ovGrid.updateRecordMarket(0, new GridData(msg.marketMsgList));
			// Fire an event so that the grid is refreshed
			ovGrid.tableChanged(new TableModelEvent(ovGrid.getModel()));
		}

	}

	private void jbInit() throws Exception
	{
		jLabelOrderNo.setFont(new Font("Dialog", 0, 11));
		jLabelOrderNo.setText("Order No.");
		jLabelOrderType.setFont(new Font("Dialog", 0, 11));
		jLabelOrderType.setText("Order Type");
		jLabelOrderProperty.setFont(new Font("Dialog", 0, 11));
		jLabelOrderProperty.setText("Property");
		jLabelMarket.setFont(new Font("Dialog", 0, 11));
		jLabelMarket.setText("Market");
		jLabelExchange.setFont(new Font("Dialog", 0, 11));
		jLabelExchange.setText("Exchange");
		jLabelVolume.setFont(new Font("Dialog", 0, 11));
		jLabelVolume.setText("Volume");
		jLabelSymbol.setFont(new Font("Dialog", 0, 11));
		jLabelSymbol.setText("Symbol");
		jLabelPrice.setFont(new Font("Dialog", 0, 11));
		jLabelPrice.setText("Price");
		jLabelClient.setFont(new Font("Dialog", 0, 11));
		jLabelClient.setText("Client");
		jLabelDiscVol.setFont(new Font("Dialog", 0, 11));
		jLabelDiscVol.setText("Disc. Vol.");
		jLabelreferenceNumber.setFont(new Font("Dialog", 0, 11));
		jLabelreferenceNumber.setText("Ref Number.");

		jLabelTriggerPrice.setFont(new Font("Dialog", 0, 11));
		jLabelTriggerPrice.setText("Trigger Price");

		txtOrderNumber.setFont(new Font("Dialog", 0, 11));
		txtOrderNumber.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{

				// Enter in an empty order number field is ignored.
				if (!txtOrderNumber.getText().equals(""))
				{
					txtOrderNumber_actionPerformed();
				}
			}
		});

		// With null codes the combo stays empty, and any later lookup by selected index fails at
		// index -1.
		orderTypeCodes = refData.getOrderTypeCodes();
		if (orderTypeCodes != null)
		{
			jcbOrderType = new JComboBox(refData.getOrderTypes());
		}
		else
		{
			jcbOrderType = new JComboBox();
		}
		jcbOrderType.setFont(new Font("Dialog", 0, 11));
		jcbOrderType.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jcbOrderType_actionPerformed();
			}
		});

		jcbOrderType.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				jcbOrderType_keyTyped(e);
			}
		});

		orderPropertyCodes = refData.getOrderPropertyCodes();
		if (orderPropertyCodes != null)
		{
			jcbOrderProperty = new JComboBox(refData.getOrderProperties());
		}
		else
		{
			jcbOrderProperty = new JComboBox();
		}
		jcbOrderProperty.setFont(new Font("Dialog", 0, 11));

		jcbOrderProperty.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				jcbOrderProperty_keyTyped(e);
			}
		});

		marketTypeCodes = refData.getMarketTypeCodes();
		if (marketTypeCodes != null)
		{
			jcbMarket = new JComboBox(refData.getMarketTypes());
		}
		else
		{
			jcbMarket = new JComboBox();
		}
		jcbMarket.setFont(new Font("Dialog", 0, 11));
		jcbMarket.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jcbMarket_actionPerformed();
			}
		});

		jcbMarket.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				jcbMarket_keyTyped(e);
			}
		});

		// The exchange combo uses the names directly, so oExchange gets the same text verifyAdd
		// compares against.
		if (ApplicationMain.exchangeNames != null)
		{
			jcbExchange = new JComboBox(ApplicationMain.exchangeNames);
		}
		else
		{
			jcbExchange = new JComboBox();
		}
		jcbExchange.setFont(new Font("Dialog", 0, 11));
		jcbExchange.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jcbExchange_actionPerformed();
			}
		});

		jcbExchange.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				jcbExchange_keyTyped(e);
			}
		});

		txtVolume.setFont(new Font("Dialog", 0, 11));
		txtSymbol.setFont(new Font("Dialog", 0, 11));
		txtSymbol.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Temporary focus loss, such as switching to another window, does not trigger
				// symbol handling.
				if (!e.isTemporary())
				{
					txtSymbol_actionPerformed(e);
				}
			}
		});
		txtSymbol.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Enter passes a null event, so overrides must not depend on the event.
				txtSymbol_actionPerformed(null);
			}
		});

		txtPrice.setFont(new Font("Dialog", 0, 11));

		txtClientCode.setFont(new Font("Dialog", 0, 11));
		txtClientCode.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if (!e.isTemporary())
				{
					txtClientCode_actionPerformed(e);
				}
			}
		});
		txtDiscVol.setFont(new Font("Dialog", 0, 11));

		txtTriggerPrice.setFont(new Font("Dialog", 0, 11));

		btnSend.setFont(new Font("Dialog", 0, 11));
		// Together with setDefaultButton on activation, this lets Enter trigger Send.
		btnSend.setDefaultCapable(true);
		btnSend.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSend_actionPerformed();
			}
		});

		jpOrder.setFont(new Font("Dialog", 0, 11));
		// With a null layout, every component added to jpOrder needs explicit bounds or it will
		// not appear.
		jpOrder.setLayout(null);
		jpMarket.setLayout(new BorderLayout());
		scrollPane = new JScrollPane(ovGrid);
		// Both scroll bars are off because the grid only ever shows one row.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		jpMarket.add(scrollPane, BorderLayout.CENTER);

		// One modal dialog is created per view and reused for every send.
		conDlg = new ConfirmOrderDlg(frame, "Send Order Confirmation", true);
		setMaximizable(false);
		setResizable(false);
		jpOrder.add(jLabelOrderNo, null);
		jpOrder.add(jLabelOrderType, null);
		jpOrder.add(jLabelOrderProperty, null);
		jpOrder.add(jLabelMarket, null);
		jpOrder.add(jLabelExchange, null);
		jpOrder.add(jLabelVolume, null);
		jpOrder.add(jLabelSymbol, null);
		jpOrder.add(jLabelPrice, null);
		jpOrder.add(jLabelClient, null);
		jpOrder.add(jLabelDiscVol, null);
		jpOrder.add(jLabelreferenceNumber, null);
		jpOrder.add(jLabelTriggerPrice, null);

		jpOrder.add(txtOrderNumber, null);
		jpOrder.add(jcbOrderType, null);
		jpOrder.add(jcbOrderProperty, null);
		jpOrder.add(jcbMarket, null);
		jpOrder.add(jcbExchange, null);
		jpOrder.add(txtVolume, null);
		jpOrder.add(txtSymbol, null);
		jpOrder.add(txtPrice, null);
		jpOrder.add(txtClientCode, null);
		jpOrder.add(txtDiscVol, null);
		jpOrder.add(txtreferenceNumber, null);
		jpOrder.add(txtTriggerPrice, null);

		jpOrder.add(btnSend, null);
		jpOrder.add(jpMarket, null);
		this.getContentPane().add(jpOrder, BorderLayout.CENTER);
		try
		{
			// Makes sure the view starts un-iconified; a veto is only printed.
			this.setIcon(false);
		}
		catch (PropertyVetoException ex1)
		{
			ex1.printStackTrace();
		}
	}

	// Some details are very common in all OrderView. Validate data entered by
	// the user once
	protected boolean orderValidation()
	{
		// This runs outside the try, so a null orderTypeCodes or an empty combo (index -1) throws
		// to the caller instead of returning false.
		int selectedOrderType = ((Integer) orderTypeCodes.get(jcbOrderType.getSelectedIndex())).intValue();
		try
		{
			// The checks form one else-if chain, so only the first failing field is reported and
			// focused. A blank volume or a zero volume both fail.
			if (txtVolume.getText().equals("") || txtVolume.getValueDouble() == 0.0)
			{
				Utility.showAlert(this, orderTitle, "Invalid Order: Volume for order not entered.");
				txtVolume.requestFocusInWindow();
				return false;
			}
			else if (txtSymbol.getText().equals(""))
			{
				Utility.showAlert(this, orderTitle, "Invalid Order: Symbol for order not entered.");
				txtSymbol.requestFocusInWindow();
				return false;
			}
			else if (txtPrice.getText().equals(""))
			{
				Utility.showAlert(this, orderTitle, "Invalid Order: Price for order not entered.");
				txtPrice.requestFocusInWindow();
				return false;
			}
			else if (txtClientCode.getText().equals(""))
			{
				Utility.showAlert(this, orderTitle, "Invalid Order: Client for order not entered.");
				txtClientCode.requestFocusInWindow();
				return false;
			}
			else if (txtDiscVol.getText().equals("") || txtDiscVol.getValueDouble() == txtVolume.getValueDouble())
			{
				txtDiscVol.setText("0");
			}
			else if (txtDiscVol.getValueDouble() > txtVolume.getValueDouble())
			{
				Utility.showAlert(this, orderTitle, "Invalid Order: Disclosed Volume is greater than Volume.");
				txtDiscVol.requestFocusInWindow();
				return false;
			}
			// For order type 8, a symbol ending in "PRO" is rejected and the field is cleared.
			if (selectedOrderType == 8) // Short Sell
			{

				if (txtSymbol.getText().endsWith("PRO"))
				{
					Utility.showAlert(this, orderTitle, "Invalid Order: Provisional Market is not allowed when Order type 'Short Sell' .");
					txtSymbol.setText("");
					txtSymbol.requestFocusInWindow();
					return false;
				}

			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any exception during the checks, such as an unparsable number, is printed and the
			// order counts as invalid.
			return false;
		}
		return true;
	}

	//--------------------------------------------------------------------------------
	private void makeGrid()
	{
		ovGrid = new Grid(COLUMN_NAMES, true);
		// Only these columns are shown; the rest of COLUMN_NAMES stay in the model for the row
		// data.
		ovGrid.showColumns(SEL_COLUMN_NAMES, null);
		ovGrid.setRowSelectionAllowed(false);
		ovGrid.getTableHeader().setResizingAllowed(false);
		ovGrid.setFocusable(false);

		ovGrid.setGridFont(new Font("Dialog", 0, 11), true);

		// The grid is cleared before the placeholder is added, so it holds exactly one row.
		ovGrid.getRowsData().removeAllElements();

		// Create a marketmsgObject whose arrayElements are empty strings
		GridData gDataObject = new GridData(MarketMsg.getMarketMsg("", "", ""));
		// Fill empty data in market grid.
		ovGrid.addRecord(gDataObject);
	}

	private void setProperties() throws Exception
	{
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		try
		{
			// Get values from property file (i.e.Maximum visible value of the
			// window is set at locations x and y.
			int scrWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int scrHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

			// A missing key makes parseInt throw NumberFormatException, and the view falls back to
			// (10,10) and is shown.
			int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));

			// Boolean.valueOf yields false for a missing or non-"true" value.
			boolean vwVisible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
			// These are static, so each order view that loads the file overwrites the value shared
			// by all views.
			orderPreference = Boolean.valueOf(vStore.getPropertyFile().getProperty("orderpreference")).booleanValue();

			clientCodePreference = Boolean.valueOf(vStore.getPropertyFile().getProperty("saveclientcode")).booleanValue();

			// Only the upper bounds are checked. On a 1920x1080 screen a stored x of 2000 resets
			// to (10,10), while a negative x is used as is.
			if (x < scrWidth && y < scrHeight)
			{
				this.setLocation(x, y);
			}
			else
			{
				this.setLocation(10, 10);
			}

			this.setVisible(vwVisible);
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}

	// Update the coordinates of the JInternalFrame
	private void updateCoordinateProps()
	{
		Rectangle rec = this.getBounds();
		// Written only when the frame closes; the static preferences are saved with whatever value
		// they hold at that moment.
		vStore.getPropertyFile().setProperty("xLocation", "" + rec.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + rec.y);
		vStore.getPropertyFile().setProperty("visible", "" + this.isVisible());
		vStore.getPropertyFile().setProperty("orderpreference", "" + orderPreference);
		vStore.getPropertyFile().setProperty("saveclientcode", "" + clientCodePreference);
	}

	// --------------------------------------------------------------------------------------
	// The following two functions color the various components on the OrderView
	// --------------------------------------------------------------------------------------

	protected void setViewColor(Color clr)
	{
		scrollPane.getViewport().setBackground(clr);
		jpOrder.setBackground(clr);
		ovGrid.setGridBackground(clr);
		ovGrid.setHeaderBackground(clr);
	}

	// --------------------------------------------------------------------------------------
	protected void setLabelColor(Color clr)
	{
		jLabelOrderNo.setForeground(clr);
		jLabelOrderType.setForeground(clr);
		jLabelOrderProperty.setForeground(clr);
		jLabelMarket.setForeground(clr);
		jLabelExchange.setForeground(clr);
		jLabelVolume.setForeground(clr);
		jLabelSymbol.setForeground(clr);
		jLabelPrice.setForeground(clr);
		jLabelClient.setForeground(clr);
		jLabelDiscVol.setForeground(clr);
		jLabelreferenceNumber.setForeground(clr);
		jLabelTriggerPrice.setForeground(clr);
	}

	// Re-enable the send button and restore the default cursor
	public void enableSendButton()
	{
		btnSend.setEnabled(true);
		// Cursor type 0 is the default cursor, restoring it after a send.
		this.getContentPane().setCursor(Cursor.getPredefinedCursor(0));
	}

	public void showView(ModifyCancelOrder mcOrderMsg, int aciton, int series)
	{

	}

	public void reset()
	{

	}

	@SuppressWarnings("unused")
	public void setConDlgDisappear()
	{
	}

	public void setSymbolPrice()
	{

	}

	public void setPendOrdView(PendingOrderView pendOV)
	{
		pendOrdView = pendOV;
	}

	public void receiveOrderInfo(OrderConfirmation orderConfirmation)
	{

	}

	@SuppressWarnings("unused")
	public void showTradingPowers(TradingPowerResponse tradingPowRspObj)
	{
	}

	// ------------------------------------------------------------------------------------------//
	// Event handling methods
	void txtOrderNumber_actionPerformed()
	{
	}

	void jcbOrderType_actionPerformed()
	{

		// Each branch sets the enabled and visible state of the price, trigger, market and
		// disclosed volume fields. Every branch except 8 re-enables market and disclosed volume,
		// undoing the lock the type 8 sell path applies. Fields are cleared only when orderAction
		// is 0, so other actions keep the values already shown.
		int selectedOrderType = ((Integer) orderTypeCodes.get(jcbOrderType.getSelectedIndex())).intValue();
		if (selectedOrderType == 3)
		{
			txtPrice.setText("0");
			txtPrice.setEnabled(false);
			jcbMarket.setEnabled(true);

			txtTriggerPrice.setText("0");
			txtTriggerPrice.setVisible(false);
			jLabelTriggerPrice.setVisible(false);
			txtDiscVol.setEnabled(true);
		}
		else if (selectedOrderType == 5 || selectedOrderType == 6)
		{
			txtPrice.setEnabled(true);
			jcbMarket.setEnabled(true);
			// Trigger Price Condition
			txtTriggerPrice.setVisible(true);
			txtTriggerPrice.setEnabled(true);
			jLabelTriggerPrice.setVisible(true);
			txtDiscVol.setEnabled(true);

			if (orderAction == 0)
			{
				txtPrice.setText("");
				txtTriggerPrice.setText("");
			}
		}
		else if (selectedOrderType == 10)
		{
			// Volume condition
			txtPrice.setEnabled(true);
			jcbMarket.setEnabled(true);
			// Trigger Price Condition
			txtTriggerPrice.setVisible(true);
			txtTriggerPrice.setEnabled(true);
			jLabelTriggerPrice.setVisible(true);
			txtDiscVol.setEnabled(true);

			if (orderAction == 0)
			{
				txtPrice.setText("0");
				txtTriggerPrice.setText("");
			}
			// Price is enabled above and disabled here, so for type 10 it ends up fixed at the
			// value set while disabled.
			txtPrice.setEnabled(false);

		}
		else if (selectedOrderType == 4) //At Best Order
		{
			// Volume condition
			txtPrice.setEnabled(true);
			jcbMarket.setEnabled(true);
			txtDiscVol.setEnabled(true);
			// Trigger Price Condition
			txtTriggerPrice.setText("0");
			txtTriggerPrice.setVisible(false);
			jLabelTriggerPrice.setVisible(false);

			if (orderAction == 0)
			{
				txtPrice.setText("");
				showBestMarket();
			}
		}
		else if (selectedOrderType == 8) //Short Sell Order
		{
			// "KSE" is matched case-sensitively and "LSE_KSE" case-insensitively.
			if (ApplicationMain.server.equals("KSE") || ApplicationMain.server.equalsIgnoreCase("LSE_KSE"))
			{
				if (orderSide == 0)
				{
					// indexOf uses equals, so a new Integer matches the stored code by value.
					// Selecting type 4 fires this handler again, which then applies the type 4
					// branch.
					int pos = orderTypeCodes.indexOf(new Integer(4));
					if (pos >= 0)
					{
						jcbOrderType.setSelectedIndex(pos);
					}

				}
				// Sell side
				else
				{
					// Volume condition

					int pos = marketTypeCodes.indexOf(MarketData.marketNames[MarketData.REGULAR]);
					if (pos >= 0)
					{
						jcbMarket.setSelectedIndex(pos);
					}
					// These stay disabled until another order type is chosen.
					jcbMarket.setEnabled(false);
					txtDiscVol.setEnabled(false);

					// Price condition
					txtPrice.setEnabled(true);
					if (orderAction == 0)
					{
						txtPrice.setText("");
					}

				}

			}
			else
			{
				// Short selling is handled only on KSE servers; switch to order type 4
				int pos = orderTypeCodes.indexOf(new Integer(4));
				if (pos >= 0)
				{
					jcbOrderType.setSelectedIndex(pos);
				}
			}
		}

		else
		{
			// Volume condition
			jcbMarket.setEnabled(true);
			// Price condition
			txtPrice.setEnabled(true);
			txtDiscVol.setEnabled(true);
			// Trigger Price Condition
			txtTriggerPrice.setText("0");
			txtTriggerPrice.setVisible(false);
			jLabelTriggerPrice.setVisible(false);

			if (orderAction == 0)
			{
				txtPrice.setText("");
			}
		}
	}

	protected void showBestMarket()
	{

	}

	void jcbOrderType_keyTyped(KeyEvent e)
	{
		this.jcbOrderType.selectWithKeyChar(e.getKeyChar());
	}

	void jcbOrderProperty_keyTyped(KeyEvent e)
	{
		this.jcbOrderProperty.selectWithKeyChar(e.getKeyChar());
	}

	void jcbMarket_actionPerformed()
	{
		// Changing the market selection changes which incoming messages verifyAdd accepts.
		oMarket = (String) jcbMarket.getSelectedItem();
	}

	void jcbMarket_keyTyped(KeyEvent e)
	{
		this.jcbMarket.selectWithKeyChar(e.getKeyChar());
	}

	void jcbExchange_actionPerformed()
	{
		oExchange = (String) jcbExchange.getSelectedItem();
	}

	void jcbExchange_keyTyped(KeyEvent e)
	{
		this.jcbExchange.selectWithKeyChar(e.getKeyChar());
	}

	@SuppressWarnings("unused")
	void txtSymbol_actionPerformed(FocusEvent e)
	{
	}

	@SuppressWarnings("unused")
	void txtClientCode_actionPerformed(FocusEvent e)
	{
	}

	void btnSend_actionPerformed()
	{

	}

	// Make the send button the default button when the window is activated
	@Override
	void this_internalFrameActivated(InternalFrameEvent e)
	{
		this.getRootPane().setDefaultButton(btnSend);
	}

	// Save position and visibility of window and update to property file.
	@Override
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		// Update the coordinates of this window
		updateCoordinateProps();
		// Save all the properties to property file
		vStore.saveProperties();
		// Select the associated item in the desktop window menu
		((MainFrame) frame).selectMsgView();
	}

}
