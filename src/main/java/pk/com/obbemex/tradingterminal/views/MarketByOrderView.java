/*
 * Shows the market-by-order depth for one exchange, market and symbol in a grid inside an internal
 * frame. Pressing OK copies the selection into the o-fields and sends an MBORequest over the
 * TCPLink, then shows a wait cursor and disables OK. A background thread takes entries from the
 * inherited queue and calls verifyAdd on the event thread, which re-enables OK and fills the grid
 * only when the entry matches the stored selection. Colors, fonts, bounds and the last selection
 * live in a per-user properties file; it is saved on closing and rebuilt by the profile methods.
 */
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
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.MBO;
import pk.com.obbemex.messages.MBORequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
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
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.MBOMsg;

public class MarketByOrderView extends RootView {
	/**
	 * Eight columns, buy side then sell side; verifyAdd passes COLUMN_NAMES.length as the column
	 * count of every record it adds.
	 */
	public static final String[] COLUMN_NAMES = { "Buy Order Number", " Flag ",
			" Buy Volume ", " Buy Price ", " Sell Price ", " Sell Volume ",
			"Flag", "Sell Order Number" };
	public static final String PROPERTY_FILE_HEADER = "Market By Order Propperty File";
	private String sPropFile;
	private ColorDlg colorDlg;
	private FontDlg fontDlg;
	private MarketByOrderViewProp mboProp;
	private Grid mboGrid;
	private JPanel symbolPanel = new JPanel();
	private int totalRows;
	private int rowPrinted;
	/**
	 * Static, so it is shared by every instance; it caps the rows verifyAdd shows and sets how
	 * many background-color rows initBkColorRows adds.
	 */
	public static int mboDepth = 10;
	private GridCellRenderer renderer;
	private JPanel pane = new JPanel();
	private CharacterField jtSymbol = new CharacterField(30);
	private JComboBox<?> jcbMarket = new JComboBox<Object>(
			SymbolMarketDlg.MARKET_TYPES);
	private JComboBox<?> jcbExchange = new JComboBox<Object>();
	private JButton jbOk = new JButton("OK");
	/**
	 * These three hold the last requested selection; verifyAdd accepts a message only when all
	 * three match, and they are saved and restored through the properties file.
	 */
	private String oSymbol = "";
	private String oMarket = "";
	private String oExchange = "";
	private MessageHandler msgHandle = null;
	private TCPLink tlink = null;
	private String userName;
	/**
	 * Slot 0 holds the font listener and slot 1 the color listener; the same instances are kept so
	 * the profile methods can detach them from old dialogs and attach them to new ones.
	 */
	private Object[] popupMenuListners = new Object[2];

	public MarketByOrderView(Frame f, TCPLink tlink, String title,
			MessageHandler mHandle, String userName) {
		super(title);
		this.frame = f;
		this.msgHandle = mHandle;
		this.tlink = tlink;
		this.userName = userName;
		// Each user gets a separate file under properties/<userName>/.
		sPropFile = "properties/" + this.userName + "/marketbyorder.properties";
		// Any setup exception is only printed, so construction goes on and the worker thread still
		// starts.
		try {
			initMarketByOrderView();
			jbInit();
			pack();
			this.msgHandle.subscribeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		vThrd = new Thread(this);
		vThrd.start();
	}

	/**
	 * Must run before jbInit, which attaches listeners to the grid and to the font and color
	 * dialogs created here.
	 */
	public void initMarketByOrderView() throws Exception {
		mboGrid = new Grid(COLUMN_NAMES);
		renderer = mboGrid.getGridCellRenderer();
		mboGrid.setRowSelectionAllowed(false);
		mboGrid.setRequestFocusEnabled(false);
		scrollPane = new JScrollPane(mboGrid);
		scrollPane.setBounds(new Rectangle(332, 265));
		// Replaces the combo built by the field initializer, so the exchange list comes from
		// ApplicationMain.exchangeNames when it is available.
		if (ApplicationMain.exchangeNames != null)
			jcbExchange = new JComboBox<>(ApplicationMain.exchangeNames);
		else
			jcbExchange = new JComboBox<Object>();
		jcbExchange.setFont(new Font("Dialog", 0, 10));
		jtSymbol.setFont(new Font("Dialog", 0, 10));
		jcbMarket.setFont(new Font("Dialog", 0, 10));
		jbOk.setFont(new Font("Dialog", 0, 10));
		// A null layout means the absolute bounds below position the four controls.
		symbolPanel.setLayout(null);
		jcbExchange.setBounds(new Rectangle(10, 10, 65, 23));
		jcbMarket.setBounds(new Rectangle(85, 10, 65, 23));
		jtSymbol.setBounds(new Rectangle(160, 10, 75, 23));
		jbOk.setBounds(new Rectangle(245, 10, 65, 23));
		symbolPanel.add(jcbExchange, null);
		symbolPanel.add(jcbMarket, null);
		symbolPanel.add(jtSymbol, null);
		symbolPanel.add(jbOk, null);
		symbolPanel.setPreferredSize(new Dimension(350, 40));
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout());
		northPanel.add(symbolPanel, null);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(BorderLayout.NORTH, northPanel);
		this.getContentPane().add(BorderLayout.CENTER, scrollPane);

		setMinimumSize(new java.awt.Dimension(445, 265));
		this.setMaximizable(false);
		this.setIconifiable(false);
		// Makes Enter in the frame trigger OK.
		this.getRootPane().setDefaultButton(jbOk);
		mboProp = new MarketByOrderViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore
				.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		renderer.initBkColorRows();
		initBkColorRows();
		// Needs mboProp and vStore, which are set above, because it reads colors, fonts, bounds
		// and the selection from the store.
		this.updateAllSetting();
	}

	private void updateAllSetting() {
		this.updateColorSetting();
		this.updateFontSetting();
		initViewShape();
		this.restoreSymbolAndMarketProps();
	}

	/**
	 * A missing or non-numeric key makes Integer.parseInt throw, so the view falls back to 200x150
	 * at (10,10) and visible. Example: on a 1920x1080 screen, a stored width of 2000 gives a
	 * preferred size of 350x265.
	 */
	public void initViewShape() {
		try {
			int availableWidth = (int) Toolkit.getDefaultToolkit()
					.getScreenSize().getWidth();
			int availableHeigth = (int) Toolkit.getDefaultToolkit()
					.getScreenSize().getHeight();
			int xLocation = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty(
					"width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty(
					"height"));
			boolean isVisible = Boolean.valueOf(vStore.getPropertyFile()
					.getProperty("visible")).booleanValue();
			// Both dimensions must be strictly smaller than the screen, or the default size is
			// used.
			if (width < availableWidth && height < availableHeigth)
				setPreferredSize(new Dimension(width, height));
			else
				setPreferredSize(new Dimension(350, 265));

			// Only the upper bound is checked here; a negative location is clamped later in
			// this_componentMovedResized.
			if (xLocation < availableWidth && yLocation < availableHeigth)
				setLocation(xLocation, yLocation);
			else
				setLocation(10, 10);

			setVisible(isVisible);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setPreferredSize(new Dimension(200, 150));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	void jbInit() throws Exception {
		PopupListener popupListener = new PopupListener();
		mboGrid.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);
		populateSaveClosedListners();
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		colorDlg
				.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		jbOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				this_actionPerformed();
			}
		});
	}

	/**
	 * Must be filled before jbInit casts and registers these entries.
	 */
	private void populateSaveClosedListners() {
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveFontProps(e);
			}
		};
		popupMenuListners[1] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveColorProps(e);
			}
		};
	}

	private void initBkColorRows() {
		for (int i = 0; i < mboDepth; i++) {
			renderer.addBkColorRow(12);
		}
	}

	/**
	 * The renderer gets both background colors, so each time new colors are saved the grid and its
	 * rows are updated together.
	 */
	private void updateColorSetting() {
		mboProp.setColorProps(vStore.getPropertyFile());
		mboGrid.setGridBackground(mboProp.getColorBack());
		mboGrid.setGridForeground(mboProp.getColorFore());
		mboGrid.setHeaderBackground(mboProp.getColorHeaderBack());
		mboGrid.setHeaderForeground(mboProp.getColorHeaderFore());
		mboGrid.setGridLineColor(mboProp.getColorGridLine());
		this.setRendererColors();
		repaint();
	}

	private void updateFontSetting() {
		mboProp.setFontProps(vStore.getPropertyFile());
		mboGrid.setGridFont(mboProp.getFnt(), true);
		repaint();
	}

	/**
	 * Values are stored as strings; initViewShape and reShapeView parse them back.
	 */
	private void updateCoordinateProps() {
		Rectangle bound = getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + bound.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + bound.y);
		vStore.getPropertyFile().setProperty("width", "" + bound.width);
		vStore.getPropertyFile().setProperty("height", "" + bound.height);
		vStore.getPropertyFile().setProperty("visible", "" + isVisible());
	}

	private void updateSymbolAndMarketProps() {
		vStore.getPropertyFile().setProperty("Symbol", "" + oSymbol);
		vStore.getPropertyFile().setProperty("Market", "" + oMarket);
		vStore.getPropertyFile().setProperty("Exchange", "" + oExchange);
	}

	/**
	 * Loops until the inherited bThrdRunning flag turns false. invokeAndWait makes the worker wait
	 * for each grid update before it takes the next entry, and a failure is printed without ending
	 * the loop.
	 */
	public void run() {
		while (bThrdRunning) {
			try {
				Object entry = queue.remove();
				// Accepts a ready MBOMsg or a raw MBO, which is wrapped first; any other object is
				// ignored. The grid is filled on the event thread, which paints it and sends the
				// requests.
				if (entry instanceof MBOMsg)
					SwingUtilities.invokeAndWait(() -> verifyAdd((MBOMsg) entry));
				else if (entry instanceof MBO)
					SwingUtilities.invokeAndWait(() -> verifyAdd(new MBOMsg((MBO) entry)));
			} // try
			catch (Exception te) {
				te.printStackTrace();
			}// catch
		}// while
	}// run

	/**
	 * The cursor reset (0 is the default cursor) and re-enabling OK happen for every message, even
	 * one for another symbol. For a matching one, old rows are cleared and at most mboDepth
	 * entries are added: with 15 entries and depth 10, only entries 0 to 9 are shown.
	 */
	public void verifyAdd(MBOMsg entry) {
		getContentPane().setCursor(Cursor.getPredefinedCursor(0));
		jbOk.setEnabled(true);
		// equals is called on the entry's fields, so the comparison holds even when the stored
		// selection is empty.
		if (entry.getExchange().equals(oExchange)
				&& entry.getSymbol().equals(oSymbol)
				&& entry.getMarket().equals(oMarket)) {
			mboGrid.getRowsData().removeAllElements();
			for (int i = 0; i < entry.mboMsgList.length; i++) {
				if (i < mboDepth) {
					mboGrid.addBK1BK2Record(i, new GridData(entry.mboMsgList[i]), COLUMN_NAMES.length);
				}
			}
			mboGrid.gridChanged();
			repaint();
		}
	}

	private void setRendererColors() {
		renderer.setBKColor(mboProp.getColorBack(), mboProp.getColorBack2());
	}

	/**
	 * If Symbol or Market is missing, all three are reset to empty; a missing Exchange alone stays
	 * null.
	 */
	private void restoreSymbolAndMarketProps() {
		oSymbol = vStore.getPropertyFile().getProperty("Symbol");
		oMarket = vStore.getPropertyFile().getProperty("Market");
		oExchange = vStore.getPropertyFile().getProperty("Exchange");
		if (oSymbol == null || oMarket == null) {
			oSymbol = "";
			oMarket = "";
			oExchange = "";
		}
		jtSymbol.setText(oSymbol);
		jcbMarket.setSelectedItem(oMarket);
		jcbExchange.setSelectedItem(oExchange);
	}

	// Shows the view for the given symbol and requests its orders
	public void showMBOViewFromMarketWatch(String symbol, String market,
			String exchange) {
		jtSymbol.setText(symbol);
		jcbMarket.setSelectedItem(market);
		jcbExchange.setSelectedItem(exchange);
		showView();
		this_actionPerformed();
	}

	/**
	 * The selection is stored before validation, so a rejected request still changes what
	 * verifyAdd will accept.
	 */
	private void this_actionPerformed() {
		oSymbol = jtSymbol.getText();
		oMarket = (String) jcbMarket.getSelectedItem();

		oExchange = (String) jcbExchange.getSelectedItem();
		sendRequest(oSymbol, oMarket, oExchange);
	}

	/**
	 * Checks symbol, then market, then exchange; the first empty or null value shows an alert and
	 * returns false without sending.
	 */
	private boolean sendRequest(String symbol, String market, String exchange) {
		if ((symbol == null) || (symbol.equals(""))) {
			Utility.showAlert(this, "Error sending Request",
					"Symbol should not be empty.");
			return false;
		}
		if ((market == null) || (market.equals(""))) {
			Utility.showAlert(this, "Error sending Request",
					"Market should not be empty.");
			return false;
		}

		if ((exchange == null) || (exchange.equals(""))) {
			Utility.showAlert(this, "Error sending Request",
					"Exchange should not be empty.");
			return false;
		}
		// The exchange name is turned into its code through the same index in exchangeNames and
		// exchangeCodes.
		tlink.writeData(new MBORequest(symbol, market, (String) ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(exchange))));
		// Cursor type 3 is the wait cursor; it and the disabled OK stay until verifyAdd handles
		// the next message.
		getContentPane().setCursor(Cursor.getPredefinedCursor(3));
		jbOk.setEnabled(false);
		return true;
	}

	void this_saveColorProps(SaveClosedEvent e) {
		updateColorSetting();
	}

	void this_saveFontProps(SaveClosedEvent e) {
		updateFontSetting();
	}

	@Override
	void this_componentMovedResized(ComponentEvent e) {
		// Visible rows are height minus header height minus 45, divided by the row height.
		// Example: height 265, header 20 and row 16 give 200/16 = 12 rows, or 11 when the
		// horizontal scroll bar shows.
		int rowHeight = mboGrid.getRowHeight();
		totalRows = (getHeight() - new Double(mboGrid.getTableHeader()
				.getMaximumSize().getHeight()).intValue() - 45)
				/ rowHeight;
		if (this.scrollPane.getHorizontalScrollBar().isShowing()) {
			totalRows--;
		}
		Rectangle bounds = this.getBounds();
		// Keeps the frame from being moved above or to the left of its container.
		if ((bounds.x < 0) || (bounds.y < 0)) {
			this.setLocation(0, 0);
		}
	}

	@Override
	void this_componentShown(ComponentEvent e) {
		// This decrements again on each show, on top of any decrement made on resize.
		if (this.scrollPane.getHorizontalScrollBar().isShowing()) {
			totalRows--;
		}

	}

	@Override
	void this_internalFrameActivated(InternalFrameEvent e) {
		this.getRootPane().setDefaultButton(jbOk);
	}

	@Override
	void this_internalFrameClosing(InternalFrameEvent e) {
		// Bounds and selection must be put into the store before saveProperties writes it out.
		updateCoordinateProps();
		updateSymbolAndMarketProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	/**
	 * Writes the current bounds and selection using the new profile path, then reloads the store
	 * from that path and rebuilds the dialogs and popup. Unlike selectProfile, it does not reapply
	 * colors, fonts or shape.
	 */
	public void changeProfile(String pName) {
		sPropFile = "properties/" + pName + "/marketbyorder.properties";
		updateCoordinateProps();
		updateSymbolAndMarketProps();
		vStore.saveProperty(sPropFile);
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		popup = null;
		// Listeners are taken off the old dialogs before they are dropped, and the same instances
		// are added to the new ones below.
		fontDlg
				.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		colorDlg
				.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg = null;
		fontDlg = null;
		mboProp = null;
		mboProp = new MarketByOrderViewProp();
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore
				.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		colorDlg
				.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
	}

	/**
	 * Loads another profile's file and reapplies its colors, fonts, shape and selection; the
	 * current state is not saved first.
	 */
	public void selectProfile(String pName) {
		popup = null;
		fontDlg
				.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		colorDlg
				.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg = null;
		fontDlg = null;
		vStore = null;
		sPropFile = null;
		sPropFile = "properties/" + pName + "/marketbyorder.properties";
		mboProp = null;
		mboProp = new MarketByOrderViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore
				.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		colorDlg
				.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		updateColorSetting();
		updateFontSetting();
		try {
			reShapeView();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			setPreferredSize(new Dimension(200, 150));
			setSize(200, 150);
			setLocation(10, 10);
			setVisible(true);
		}
		this.restoreSymbolAndMarketProps();
	}

	/**
	 * Unlike initViewShape, this resizes the frame directly and does not check the stored location
	 * against the screen when the size fits; a bad number throws to the caller.
	 */
	private void reShapeView() {
		int availableWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth();
		int availableHeigth = (int) Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();
		int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"xLocation"));
		int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"yLocation"));
		int width = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"width"));
		int height = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"height"));
		boolean isVisible = Boolean.valueOf(
				vStore.getPropertyFile().getProperty("visible")).booleanValue();
		if (width < availableWidth && height < availableHeigth) {
			this.setSize(width, height);
			this.setLocation(xLocation, yLocation);
		} else {
			setPreferredSize(new Dimension(200, 150));
			setSize(200, 150);
			setLocation(10, 10);
		}
		setVisible(isVisible);
	}
}
