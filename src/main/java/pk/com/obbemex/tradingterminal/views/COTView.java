/*
 * Shows a client's COT positions in an editable grid and exchanges position messages with the
 * server over a TCPLink. The constructor subscribes to the MessageHandler, builds the widgets,
 * restores size and location from a per-user properties file, and then sends a fetch request.
 * showCOTPosition fills the grid from the reply and prices each row through the MarketView. Edits
 * to the Delivery column are sent back as a COTPositionResponse on Update, and onConfirmation
 * reports the result. On a profile change the property store, color dialog and popup menu are
 * rebuilt together, and the single SaveClosedListener is moved to the new dialog.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.COTConfirmation;
import pk.com.obbemex.messages.COTData;
import pk.com.obbemex.messages.COTPositionRequest;
import pk.com.obbemex.messages.COTPositionResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class COTView extends RootView implements CellEditorListener {

	/**
	 * Column positions are fixed by index elsewhere: 0 date, 1 client, 2 symbol, 3 total volume, 4
	 * market value, 5 CFS, 6 delivery. Reordering these breaks showCOTPosition,
	 * btnUpdate_actionPerformed and editingStopped.
	 */
	private static final String[] COLUMN_NAMES = new String[] { "Sett. Date",
	        " Client ", "  Symbol  ", "Buy Volume", "Market Value", " CFS ",
	        "Delivery" };

	private static final String PROPERTY_FILE_HEADER = "COT View Propperty File";

	private String sPropFile;

	private COTViewProp cotvProp;

	private Grid cotGrid;

	private ColorDlg colorDlg;

	private JPanel jpCOT;

	private Container contentPane;

	private JLabel lblClient;

	private CharacterField txtClient;

	private JButton btnFetch;

	private JButton btnUpdate;

	private JButton btnClear;

	private TCPLink tLink;

	private MessageHandler msgHandle;

	private MarketView marketView;

	private DefaultCellEditor cellEditor;

	private String userName;

	/**
	 * Keeps one listener instance so that the same object can be removed from an old ColorDlg and
	 * added to its replacement when the profile changes.
	 */
	private Object popupMenuListners[] = new Object[1];

	/**
	 * Steps run in order: subscribe, build the UI and the property store, size the view from
	 * stored properties, pack, then request data. Any exception is only printed, which can leave
	 * the view partly built.
	 */
	public COTView(Frame frame, String title, TCPLink tLink,
	        MessageHandler msgHandle, MarketView marketView, String userName) {
		super(title);

		this.cotvProp = null;
		this.cotGrid = null;
		this.colorDlg = null;
		this.jpCOT = null;
		this.contentPane = null;
		this.lblClient = new JLabel("   Client:");
		this.txtClient = new CharacterField(100);
		this.btnFetch = null;
		this.btnUpdate = null;
		this.btnClear = null;
		this.tLink = null;
		this.msgHandle = null;
		this.marketView = null;
		this.cellEditor = null;

		this.frame = frame;
		this.tLink = tLink;
		this.msgHandle = msgHandle;
		this.userName = userName;
		this.marketView = marketView;
		// Each user name gets its own properties file, so layout and colors are kept per user.
		this.sPropFile = "properties/" + this.userName + "/cotview.properties";
		try {
			msgHandle.subscribeView((RootView) this);

			jbInit();
			initViewShape();
			pack();

			requestCOTPosition();
		} catch (Exception exception) {

			exception.printStackTrace();
		}
	}

	/**
	 * vStore must exist before the ColorDlg and before updateColorSetting read its properties.
	 * populateSaveClosedListners must run first, or a null listener would be registered.
	 */
	void jbInit() throws Exception {
		cotvProp = new COTViewProp();
		this.vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
		        .getPropertyFile());
		populateSaveClosedListners();
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.setRootView(this);
		popup.addRefreshMenu(this);

		cotGrid = new Grid(COLUMN_NAMES);
		cotGrid.setRowSelectionAllowed(false);
		cotGrid.setRequestFocusEnabled(false);
		cotGrid.getTableHeader().setResizingAllowed(false);
		// Only the Delivery column gets this editor, and its stop events reach this view through
		// editingStopped.
		cellEditor = new DefaultCellEditor(new NumberField(9, 0, true, true));
		cellEditor.addCellEditorListener(this);
		cotGrid.getColumn("Delivery").setCellEditor(cellEditor);

		updateColorSetting();
		lblClient.setFont(new java.awt.Font("Dialog", 1, 12));
		txtClient.setFont(new java.awt.Font("Dialog", 0, 12));

		txtClient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				requestCOTPosition();
			}
		});

		jpCOT = new JPanel();
		jpCOT.setPreferredSize(new Dimension(500, 45));

		this.scrollPane = new JScrollPane(cotGrid);
		PopupListener menu = new PopupListener();
		cotGrid.addMouseListener(menu);
		scrollPane.addMouseListener(menu);
		scrollPane.setBorder(null);

		contentPane = getContentPane();

		btnFetch = new JButton("Fetch");
		btnFetch.setSize(70, 25);
		btnFetch.setMnemonic(KeyEvent.VK_F);
		btnFetch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				requestCOTPosition();
			}
		});

		btnUpdate = new JButton("Update");
		btnUpdate.setSize(70, 25);
		btnUpdate.setMnemonic(KeyEvent.VK_U);
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnUpdate_actionPerformed();
			}
		});

		btnClear = new JButton("Clear");
		btnClear.setSize(70, 25);
		btnClear.setMnemonic(KeyEvent.VK_C);
		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				requestCOTClear();
			}
		});
		// Client and member logins are locked to their own client id. Other user types type a
		// client code into the field.
		if (ApplicationMain.userType == LoginConfirmation.CLIENT
		        || ApplicationMain.userType == LoginConfirmation.MEMBER) {
			txtClient.setText(ApplicationMain.clientId);
			txtClient.setEnabled(false);
		}

		// Uses absolute bounds. jpCOT's fixed 500x45 preferred size gives the centering FlowLayout
		// a size to work with, since a null layout computes none of its own.
		jpCOT.setLayout(null);
		lblClient.setBounds(new Rectangle(5, 7, 60, 25));
		txtClient.setBounds(new Rectangle(70, 7, 70, 25));
		btnFetch.setBounds(new Rectangle(150, 7, 70, 25));
		btnUpdate.setBounds(new Rectangle(230, 7, 85, 25));
		btnClear.setBounds(new Rectangle(325, 7, 70, 25));

		jpCOT.add(lblClient, null);
		jpCOT.add(txtClient, null);
		jpCOT.add(btnFetch, null);
		jpCOT.add(btnUpdate, null);
		jpCOT.add(btnClear, null);

		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(FlowLayout.CENTER));
		jp.add(jpCOT, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add("North", jp);
		contentPane.add("Center", scrollPane);

		contentPane.setVisible(true);

		setMaximizable(false);
	}

	private void populateSaveClosedListners() {
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent event) {
				updateColorSetting();
			}
		};
	}

	/**
	 * Width is fixed at 542 and only height and location come from the file. A missing or
	 * non-numeric value makes parseInt throw NumberFormatException, which falls back to 542x250 at
	 * 10,10 and visible. For example, a stored height of 600 on a 1080-pixel screen is kept, while
	 * 2000 falls back to 250. Location is checked only against the screen's upper bounds.
	 */
	private void initViewShape() {
		try {
			int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
			        .getWidth();
			int screenHeight = (int) Toolkit.getDefaultToolkit()
			        .getScreenSize().getHeight();
			int lx = Integer.parseInt(vStore.getPropertyFile().getProperty(
			        "xLocation"));
			int ly = Integer.parseInt(vStore.getPropertyFile().getProperty(
			        "yLocation"));
			int ht = Integer.parseInt(vStore.getPropertyFile().getProperty(
			        "height"));
			boolean visible = (new Boolean(vStore.getPropertyFile()
			        .getProperty("visible"))).booleanValue();

			this.setMinimumSize(new Dimension(542, 250));
			this.setMaximumSize(new Dimension(542, screenHeight));
			if (ht < screenHeight)
				this.setPreferredSize(new Dimension(542, ht));
			else
				this.setPreferredSize(new Dimension(542, 250));

			if (lx < screenWidth && ly < screenHeight)
				setLocation(lx, ly);
			else
				setLocation(10, 10);
			setVisible(visible);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			this.setPreferredSize(new Dimension(542, 250));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	/**
	 * Request code 2 asks the server to clear the position, and code 1 in requestCOTPosition asks
	 * for a fetch. Nothing is sent while the client field is empty. The wait cursor stays until a
	 * handler sets it back.
	 */
	private void requestCOTClear() {
		if (!txtClient.getText().equals("")) {
			contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			tLink.writeData(new COTPositionRequest(
			        2, txtClient.getText()));
		}
	}

	private void requestCOTPosition() {
		if (!txtClient.getText().equals("")) {
			contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			tLink.writeData(new COTPositionRequest(
			        1, txtClient.getText()));
		}
	}

	/**
	 * The grid is emptied before the reply is read, so a null rows array leaves an empty grid. The
	 * default cursor is restored outside the try block, so it runs even when a row fails.
	 */
	public void showCOTPosition(COTPositionResponse cotPositionResponse) {
		try {
			cotGrid.getRowsData().removeAllElements();
			cotGrid.tableChanged(new TableModelEvent(cotGrid.getModel()));
			COTData cotData[] = cotPositionResponse.getRows();

			if (cotData != null) {
				ArrayList row = null;

				int tVolume, dVolume;
				for (int i = 0; i < cotData.length; i++) {
					row = new ArrayList(7);
					row.add(Utility.getString(cotData[i].getSettlementDate()));
					row.add(cotData[i].getClient());
					row.add(cotData[i].getSymbol());
					tVolume = cotData[i].getTotalVolume();
					row.add(Utility.getLong(tVolume));
					try {
						// Market value is element 6 of the best market's message list for the
						// default exchange, "REG" and the symbol (MarketView's key), times total
						// volume. Any failure, such as no market or a non-Float value, gives 0.0.
						row
						        .add(Utility
						                .getFloat((Float) marketView
						                        .findBestMarketForThisSymbol(
						                                ApplicationMain.defaultStockExchange + "REG"
						                                        + cotData[i]
						                                                .getSymbol()).marketMsgList
						                        .get(6)
						                        * tVolume));
					} catch (Exception e) {
						row.add(Utility.getFloat(0.0F));
					}
					dVolume = cotData[i].getDeliveryVolume();
					// The CFS column is total minus delivery. For example, a total of 1000 with
					// delivery 300 gives CFS 700 and Delivery 300.
					row.add(Utility.getLong(tVolume - dVolume));
					row.add(Utility.getLong(dVolume));
					cotGrid.addRecord(new GridData(row));
					((GridModel) cotGrid.getModel()).setCellEditable(i, 6);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Rereads colors from the current property file and applies them to the grid. It runs at build
	 * time, after the color dialog saves, and on selectProfile.
	 */
	private void updateColorSetting() {
		this.cotvProp.setColorProps(vStore.getPropertyFile());
		cotGrid.setGridBackground(cotvProp.getColorBack());
		cotGrid.setGridForeground(cotvProp.getColorFore());
		cotGrid.setHeaderBackground(cotvProp.getColorHeaderBack());
		cotGrid.setHeaderForeground(cotvProp.getColorHeaderFore());
		cotGrid.setGridLineColor(cotvProp.getColorGridLine());
		repaint();
	}

	/**
	 * When either coordinate is negative, the view moves to 0,0 on both axes.
	 */
	void this_componentMovedResized(ComponentEvent e) {
		Rectangle rectBounds = getBounds();

		if (rectBounds.x < 0 || rectBounds.y < 0) {
			setLocation(0, 0);
		}
	}

	/**
	 * Width is not stored because initViewShape always uses 542.
	 */
	private void updateCoordinateProps() {
		Rectangle rectBounds = getBounds();
		vStore.getPropertyFile().setProperty("xLocation",
		        rectBounds.x + "");
		vStore.getPropertyFile().setProperty("yLocation",
		        rectBounds.y + "");
		vStore.getPropertyFile().setProperty("height",
		        rectBounds.height + "");
		vStore.getPropertyFile().setProperty("visible",
		        isVisible() + "");
	}

	/**
	 * Calling the grid's editingStopped first commits any delivery value still in the editor, so
	 * it is included in the rows sent. Each row is rebuilt into a COTData.
	 */
	private void btnUpdate_actionPerformed() {
		try {
			cotGrid.editingStopped(new ChangeEvent(cellEditor));

			Vector gridData = cotGrid.getRowsData();
			int size = gridData.size();

			if (size > 0) {
				// On success the wait cursor is left on until onConfirmation resets it. It is
				// reset here only in the catch block.
				contentPane.setCursor(Cursor
				        .getPredefinedCursor(Cursor.WAIT_CURSOR));
				COTData cotData[] = new COTData[size];
				GridData data = null;
				String symbol, client;
				Date date;
				StringTokenizer strTok;
				Calendar cal;
				int tVolume, dVolume;

				for (int i = 0; i < size; i++) {
					data = (GridData) gridData.get(i);
					client = (String) data.getDataAt(1);
					symbol = (String) data.getDataAt(2);
					// The date text is split on "/" as day, month, year. Month is reduced by one
					// because Calendar months start at zero, and the time of day stays at the
					// current time.
					strTok = new StringTokenizer((String) data.getDataAt(0),
					        "/");
					cal = Calendar.getInstance();
					cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strTok
					        .nextToken()));
					cal.set(Calendar.MONTH, Integer.parseInt(strTok.nextToken()) - 1);
					cal.set(Calendar.YEAR, Integer.parseInt(strTok.nextToken()));

					date = cal.getTime();
					// Columns 3 and 6 must hold Long values. A String there fails the cast, and
					// then the alert is shown and nothing is sent.
					tVolume = ((Long) data.getDataAt(3)).intValue();
					dVolume = ((Long) data.getDataAt(6)).intValue();

					cotData[i] = new COTData(symbol, client, date, tVolume,
					        dVolume);
				}

				COTPositionResponse response = new COTPositionResponse(cotData);
				response.setUserId(ApplicationMain.userId);
				tLink.writeData(response);
			}

		} catch (Exception ex) {
			System.out.println("btnUpdate_actionPerformed():" + ex);
			contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			Utility.showAlert(this, "Delivery Request", "Invalid row data. Nothing was sent.");
		}
	}

	/**
	 * Restores the cursor set by a request. ACCEPT is shown as a plain message and any other
	 * action as an alert, both using the confirmation's own text.
	 */
	public void onConfirmation(COTConfirmation confirmation) {
		contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (confirmation.getAction() == COTConfirmation.ACCEPT) {
			Utility.showMessage(this, "Delivery Request", confirmation
			        .buildMessage());
		} else {
			Utility.showAlert(this, "Delivery Request", confirmation
			        .buildMessage());
		}
	}

	public void run() {
	}

	/**
	 * Refresh re-sends the fetch for the client code in the field.
	 */
	public void refreshData() {
		requestCOTPosition();
	}

	/**
	 * Always clears the grid and leaves the client field disabled. A non-empty status becomes the
	 * client code and enables the buttons and refresh menu. An empty status disables them.
	 */
	public void updateClientCodeStatus(String statusMessage) {
		cotGrid.getRowsData().removeAllElements();
		cotGrid.tableChanged(new TableModelEvent(cotGrid.getModel()));
		if (statusMessage !="" && !statusMessage.equals("")) {
			txtClient.setText(statusMessage);
			txtClient.setEnabled(false);
			btnFetch.setEnabled(true);
			btnUpdate.setEnabled(true);
			btnClear.setEnabled(true);
			popup.enableRefreshMenu();
		} else {
			txtClient.setText(statusMessage);
			txtClient.setEnabled(false);
			btnFetch.setEnabled(false);
			btnUpdate.setEnabled(false);
			btnClear.setEnabled(false);
			popup.disableRefreshMenu();
		}
	}

	/**
	 * Stores the current bounds and visibility before saving, so initViewShape can restore them
	 * next time.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	public void editingCanceled(ChangeEvent event) {

	}

	/**
	 * Acts only when the event source is a Long, which it uses as the value to restore. The edited
	 * delivery text has commas stripped and is compared with the row's total. For example, with a
	 * total of 1000, "1,200" is replaced by the source value, while "400" gives Delivery 400 and
	 * CFS 600. Any parse or cast failure also restores the source value.
	 */
	public void editingStopped(ChangeEvent event) {
		if (event != null) {
			if (event.getSource() instanceof Long) {
				Long val = (Long) event.getSource();
				GridModel model = (GridModel) cotGrid.getModel();

				int row = cotGrid.getSelectedRow();
				int tvol, dvol;
				try {
					tvol = ((Long) model.getValueAt(row, 3)).intValue();
					dvol = Integer.parseInt(((String) model.getValueAt(row, 6)).replaceAll(",",""));
					if (dvol>tvol) {
						model.setValueAt(val, row, 6);
					} else {
						model.setValueAt(new Long(dvol), row, 6);
						model.setValueAt(new Long(tvol-dvol), row, 5);
					}
				} catch (Exception e) {
					model.setValueAt(val, row, 6);
				}
				cotGrid.tableChanged(new TableModelEvent(model));
			}
		}
	}

	/**
	 * Current coordinates are written into the old store and then saved under the new user's path,
	 * before a store is opened on that path. Colors and shape are not reapplied here, unlike
	 * selectProfile.
	 */
	public void changeProfile(String userName) {
		sPropFile = "properties/" + userName + "/cotview.properties";

		updateCoordinateProps();
		vStore.saveProperty(sPropFile);

		this.vStore = null;
		this.vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		this.popup = null;

		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		this.colorDlg = null;

		this.cotvProp = null;
		cotvProp = new COTViewProp();

		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
		        .getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.setRootView(this);
		popup.addRefreshMenu(this);
		// Moves the one shared listener to the new dialog so color saves still refresh this grid.
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
	}
	/**
	 * Loads the new user's file without saving the current layout, then reapplies colors, size and
	 * location from it.
	 */
	public void selectProfile(String userName) {
		this.popup = null;

		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		this.colorDlg = null;
		this.sPropFile = null;
		this.vStore = null;

		sPropFile = "properties/" + userName + "/cotview.properties";

		this.cotvProp = null;
		cotvProp = new COTViewProp();
		this.vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
		        .getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.setRootView(this);
		popup.addRefreshMenu(this);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		updateColorSetting();
		initViewShape();
	}
	
}
