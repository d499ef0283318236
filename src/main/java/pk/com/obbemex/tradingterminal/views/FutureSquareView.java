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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.COTConfirmation;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.SquareOrdersData;
import pk.com.obbemex.messages.SquareOrdersRequest;
import pk.com.obbemex.messages.SquareOrdersResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

/**
 * Internal frame that fetches square-up positions for a client and symbol and sends the rows left
 * ticked back as orders.
 */
public class FutureSquareView extends RootView implements CellEditorListener {
	/** column names representing grid headers */
	private static final String[] COLUMN_NAMES = { " Client ", " Symbol ",
			" Position ", "Square Up" };

	private static final String PROPERTY_FILE_HEADER = "Future Square Up View Propperty File";

	private String sPropFile;

	/** future square view property object */
	private FutureSquareViewProp fsuvProp = null;

	/** table, JTable contril */
	private Grid fsuGrid = null;

	/** color Dialog */
	private ColorDlg colorDlg = null;

	/** JPanel */
	private JPanel jp = null;

	/** JPanel */
	private JPanel jpFSU = null;

	/** JPanel wrapping the request panel */
	private JPanel jpFSU2 = null;

	/** Container used to place all control so that one can be added */
	private Container contentPane = null;

	/** Label for client */
	private JLabel lblClient = new JLabel("Client:");

	/** CharacterField for client */
	private CharacterField txtClient = new CharacterField(100);

	/** Label for symbol */
	private JLabel lblSymbol = new JLabel("  Symbol:");

	/** CharacterField for symbol */
	private CharacterField txtSymbol = new CharacterField(30);

	/** Label for clearing type combo box */
	private JLabel lblClearingType = new JLabel("Clearing Type:");

	/** Button to fetch the Square Position */
	private JButton btnFetch = null;

	/** Button to place orders. */
	private JButton btnPlaceOrder = null;

	/** Drop down list for clearing types */
	private JComboBox cmbClearingType = null;

	/** Vector for clearing types */
	private Vector clearingTypes = null;

	private TCPLink tLink = null;

	private MessageHandler msgHandle = null;

	private String userName;

	/**
	 * popup menu listeners, array required to provide menu listeners to popup
	 * menu
	 */
	private Object popupMenuListners[] = new Object[1];

	/**
	 * Constructor, used to execute initialization routines
	 * 
	 * @param frame Frame, display owner
	 * @param title
	 *            String, view title
	 */
	public FutureSquareView(Frame frame, String title, TCPLink tlink, MessageHandler msgHandle, String user, ReferentialData refData) {
		super(title);
		this.frame = frame;
		this.tLink = tlink;
		this.msgHandle = msgHandle;
		userName = user;
		// Each user has a separate property file under properties/<user>/.
		sPropFile = "properties/"+userName+"/futuresquareview.properties";
		
		// Any setup failure is only printed, so the view can still appear partly built.
		try {
			msgHandle.subscribeView(this);
			jbInit(refData);
			initViewShape();
			pack();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * used to perform controls alignment and other initializations
	 * 
	 * @throws Exception
	 */
	void jbInit(ReferentialData refData) throws Exception {
		// create the future square view property object
		fsuvProp = new FutureSquareViewProp();

		// load the properties file
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		// create color window
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());

		// set listeners for color dialog component
		populateSaveClosedListners();
		// One listener instance, made once, is removed and re-added on every profile change.
		// Replacing it would leave the old one attached to the dialog.
		colorDlg.addSaveClosedListener(
				((SaveClosedListener) popupMenuListners[0])
				);

		// create popup menu and link with color dialog
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		// link popup with this view
		popup.setRootView(this);

		popup.addRefreshMenu(this);

		// initialize table component
		fsuGrid = new Grid(COLUMN_NAMES);
		// Rows are not selectable, so the only way to change the grid is the editable tick box in
		// column 3.
		fsuGrid.setRowSelectionAllowed(false);
		fsuGrid.setRequestFocusEnabled(false);
		// Disable resizing of columns
		fsuGrid.getTableHeader().setResizingAllowed(false);

		// update color setting of property file into grid
		updateColorSetting();
		lblClient.setFont(new Font("Dialog", Font.BOLD, 12));
		txtClient.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblSymbol.setFont(new Font("Dialog", Font.BOLD, 12));
		txtSymbol.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The combo shows getClearingTypeCodes() but requestSquarePosition() reads clearingTypes
		// at the selected index, so both lists must keep the same order and length.
		clearingTypes = refData.getClearingTypes();
		if (clearingTypes != null) {
			cmbClearingType = new JComboBox(refData.getClearingTypeCodes());
		} else {
			cmbClearingType = new JComboBox();
		}
		cmbClearingType.setFont(new Font("Dialog", Font.PLAIN, 12));

		// create JPanel for main control panel
		jp = new JPanel();
		jpFSU = new JPanel();
		jpFSU2 = new JPanel();

		// create scroll pane to hold future grid
		scrollPane = new JScrollPane(fsuGrid);

		// add mouse listener for popup menu
		PopupListener popupListner = new PopupListener();
		fsuGrid.addMouseListener(popupListner);
		// The listener goes on both the grid and the scroll pane, so the popup also opens on the
		// empty area below the last row.
		scrollPane.addMouseListener(popupListner);

		// scrollpane border is null
		scrollPane.setBorder(null);

		contentPane = getContentPane();

		// add action listener on "Fetch Position" button
		btnFetch = new JButton("Fetch Position");
		btnFetch.setSize(70, 25);
		btnFetch.setMnemonic(KeyEvent.VK_F);

		btnFetch.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				requestSquarePosition();
			}
		});
		
		btnPlaceOrder = new JButton("Place Orders");
		btnPlaceOrder.setSize(70, 25);
		btnPlaceOrder.setMnemonic(KeyEvent.VK_P);

		btnPlaceOrder.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				btnPlaceOrder_actionPerformed();
			}
		});

		if (ApplicationMain.userType != LoginConfirmation.CLIENT) {
			if (ApplicationMain.userType == LoginConfirmation.MEMBER) {
			} else {
			}
		} else {
		}

		// set Preferred Size of Panel in order to set ScrollBar Properly
		jpFSU.setLayout(null);
		// The size matches the absolute bounds below: the combo ends at 365+95=460, and the button
		// row ends at 33+22=55.
		jpFSU.setPreferredSize(new Dimension(470, 60));
		// add Controls to Request Panel
		lblClient.setBounds(5, 4, 50, 22);
		txtClient.setBounds(60, 4, 65, 22);
		lblSymbol.setBounds(130, 4, 65, 22);
		txtSymbol.setBounds(195, 4, 65, 22);
		lblClearingType.setBounds(265, 4, 95, 22);
		cmbClearingType.setBounds(365, 4, 95, 22);
		btnFetch.setBounds(60, 33, 135, 22);
		btnPlaceOrder.setBounds(215, 33, 120, 22);
		jpFSU.add(lblClient);
		jpFSU.add(txtClient);
		jpFSU.add(lblSymbol);
		jpFSU.add(txtSymbol);
		jpFSU.add(lblClearingType);
		jpFSU.add(cmbClearingType);
		jpFSU.add(btnFetch);
		jpFSU.add(btnPlaceOrder);

		// FlowLayout keeps the fixed-size request panel at its preferred size, centered
		// horizontally.
		jpFSU2.setLayout(new FlowLayout(FlowLayout.CENTER));
		jpFSU2.add(jpFSU);

		contentPane.setLayout(new BorderLayout(8, 5));
		contentPane.add(BorderLayout.NORTH, jpFSU2);
		contentPane.add(BorderLayout.CENTER, scrollPane);
		contentPane.setVisible(true);

		// The frame can be maximized because the grid fills the CENTER region and grows with it.
		setMaximizable(true);

	}

	/**
	 * populate ViewFrame listeners to get notified on view frame modifications
	 */
	private void populateSaveClosedListners() {
		// listeners for color dialog
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent evnt) {
				// update color setting of property file into grid
				updateColorSetting();
			}
		};
	}

	/**
	 * initializes view shape according to the position stored in properties
	 * file
	 */
	private void initViewShape() {
		try {

			// get screen width
			int scrWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
					.getWidth();
			// get screen height
			int scrHeight = (int) Toolkit.getDefaultToolkit().getScreenSize()
					.getHeight();

			// get position of x
			int propXPos = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("xLocation"));
			// get position of y
			int propYPos = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("yLocation"));
			// get height of frame
			int propHeight = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("height"));
			// get vissibility of frame
			boolean internalFrameVisibility = Boolean.valueOf(
					vStore.getPropertyFile().getProperty("visible"))
					.booleanValue();

			setMinimumSize(new Dimension(500, 330));
			// The stored height is used only when it is below the screen height. Width is always
			// 500, and the stored "width" is never read back.
			if (propHeight < scrHeight) {

				setPreferredSize(new Dimension(500, propHeight));
			} else {
				setPreferredSize(new Dimension(500, 330));
			}

			// Example: x=1920 on a 1920-pixel-wide screen fails the test and falls back to (10,
			// 10). Negative coordinates pass.
			if ((propXPos < scrWidth) && (propYPos < scrHeight)) {
				setLocation(propXPos, propYPos);
			} else {
				setLocation(10, 10);
			}

			setVisible(internalFrameVisibility);
		}// exception is raised whenever property file value is
		// corrupted or parsing exception occurs
		catch (NumberFormatException e) {
			e.printStackTrace();
			//initialize view size and loaction
			setPreferredSize(new Dimension(500, 330));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	private void requestSquarePosition() {
		// The wait cursor is reset only by showSquareOrders() or onConfirmation(). If neither
		// arrives, it stays.
		int clearingIndex = cmbClearingType.getSelectedIndex();
		if (clearingTypes == null || clearingIndex < 0 || clearingIndex >= clearingTypes.size()) {
			return;
		}
		contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tLink.writeData(new SquareOrdersRequest(txtClient.getText().trim(),
				txtSymbol.getText().trim(), 2, (String) clearingTypes
						.get(clearingIndex)
				));
	}

	public void showSquareOrders(SquareOrdersResponse resp) {
		try {
			// Old rows are cleared first. A response with no rows leaves the grid empty.
			fsuGrid.getRowsData().removeAllElements();
			SquareOrdersData[] rows = resp.getRows();
			GridData data = null;
			// iterate through all received rows
			if (rows != null) {
				for (int i = 0; i < rows.length; i++) {
					ArrayList tempArray = new ArrayList(4);
					tempArray.add(rows[i].getClientCode());
					tempArray.add(rows[i].getSymbol());
					// btnPlaceOrder_actionPerformed() casts column 2 to Long and column 3 to
					// Boolean, so the values stored here must keep those types. Every row starts
					// ticked.
					tempArray.add(Utility.getLong(rows[i].getPosition()));
					tempArray.add(new Boolean(true));
					data = new GridData(tempArray);
					tempArray = null;
					fsuGrid.addRecord(data);
					data = null;
					((GridModel)fsuGrid.getModel()).setCellEditable(i, 3);
				}
			}else{
				repaint();
			}
			rows = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is outside the try, so the cursor is reset even when filling the grid fails.
		contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * update grid color according to the color settings stored in properties
	 * file
	 */
	private void updateColorSetting() {

		// set properties in future square view property object
		fsuvProp.setColorProps(vStore.getPropertyFile());

		fsuGrid.setGridBackground(fsuvProp.getColorBack());
		fsuGrid.setGridForeground(fsuvProp.getColorFore());

		fsuGrid.setHeaderBackground(fsuvProp.getColorHeaderBack());
		fsuGrid.setHeaderForeground(fsuvProp.getColorHeaderFore());
		fsuGrid.setGridLineColor(fsuvProp.getColorGridLine());

		repaint();
	}

	/**
	 * store x, y position of view frame in properties file
	 */
	private void updateCoordinateProps() {
		// get frame bounds
		Rectangle bnds = getBounds();
		// update x position
		vStore.getPropertyFile().setProperty("xLocation", bnds.x + "");
		// update y position
		vStore.getPropertyFile().setProperty("yLocation", bnds.y + "");
		// update height
		vStore.getPropertyFile().setProperty("height", bnds.height + "");
		// update width
		vStore.getPropertyFile().setProperty("width", bnds.width + "");
		// update visibility of frame
		vStore.getPropertyFile().setProperty("visible", isVisible() + "");
	}

	/**
	 * Collects every ticked row and sends all of them in one SquareOrdersResponse. If nothing is
	 * ticked, nothing is sent. Exceptions are only printed.
	 */
	private void btnPlaceOrder_actionPerformed() {
		try {
			Vector vtrGridData = fsuGrid.getRowsData();
			Vector sodVector = new Vector();
			SquareOrdersData data = null;

			GridData tempData = null;
			int tmpSize = vtrGridData.size();
			if (tmpSize > 0) {
				for (int i = 0; i < tmpSize; i++) {
					tempData = (GridData) vtrGridData.get(i);
					if (((Boolean) tempData.getDataAt(3)).booleanValue()) {
						System.err.println("element at index " + i
								+ " is true.");
						data = new SquareOrdersData();
						data.setClientCode((String) tempData.getDataAt(0));
						data.setSymbol((String) tempData.getDataAt(1));
						// The Long position is narrowed to int, so a value outside the int range
						// wraps.
						data.setPosition(((Long)tempData.getDataAt(2)).intValue());
						sodVector.add(data);
					}
				}
			}
			
			if (sodVector != null) {
				tmpSize = sodVector.size();
				System.err.println("new vector size "+tmpSize);
				if (tmpSize > 0) {
					SquareOrdersData [] clientRows = new SquareOrdersData[tmpSize];
					for (int i=0; i<tmpSize; i++) {
						clientRows[i] = (SquareOrdersData)sodVector.get(i);
					}
					SquareOrdersResponse resp = new SquareOrdersResponse(clientRows);
					tLink.writeData(resp);
				}
			}
		} catch (Exception e) {
			System.out.println("btnPlaceOrders_actionPerformed():"+e);
		}
	}

	/**
	 * This restores the cursor set when a request was sent. ACCEPT gets an information message,
	 * and any other action gets an alert.
	 */
	public void onConfirmation(COTConfirmation resp) {
		contentPane
				.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (resp.getAction() == COTConfirmation.ACCEPT) {
			Utility.showMessage(this, "Delivery Request", resp.buildMessage());
		} else {
			Utility.showAlert(this, "Delivery Request", resp.buildMessage());
		}
	}

	/**
	 * refresh data, nothing to refresh in this view
	 */
	public void refreshData() {
	}

	/**
	 * Invoked when a internal frame is in the process of being closed. The
	 * close operation can be overridden at this point
	 * 
	 * @param event
	 *            InternalFrameEvent
	 */
	void this_internalFrameClosing(InternalFrameEvent event) {

		// store properties
		updateCoordinateProps();
		// Coordinates must be written into the store before saving, or the file keeps the previous
		// bounds.
		vStore.saveProperties();

		((MainFrame) frame).selectMsgView();
	}

	/**
	 * called when a user change its profile
	 * 
	 * @param user
	 *            String
	 */
	public void changeProfile(String user) {
		// change property file name
		sPropFile = "properties/"+user+"/futuresquareview.properties";
		// Save coordinate props in previous property file
		updateCoordinateProps();
		// save the property file
		vStore.saveProperty(sPropFile);

		// dereference all previos objects
		vStore = null;
		// The store is saved to the new user's path above and then reloaded from it, so the new
		// profile starts with this view's current settings. Unlike selectProfile(), colors and
		// shape are not reapplied here.
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		popup = null;
		// NOTE: remove listeners first before dereferencing
		colorDlg.removeSaveClosedListener(
				(SaveClosedListener) popupMenuListners[0]
				);
		colorDlg = null;
		fsuvProp = null;
		fsuvProp = new FutureSquareViewProp();
		// create color window
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore
				.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.setRootView(this);
		popup.addRefreshMenu(this);
		// add listeners again
		colorDlg.addSaveClosedListener(
				(SaveClosedListener) popupMenuListners[0]
				);
	}

	/**
	 * editingStopped
	 * 
	 * @param evnt
	 *            ChangeEvent
	 */
	public void editingStopped(ChangeEvent evnt) {
	}

	/**
	 * run, does nothing
	 */
	public void run() {
	}

	/**
	 * editingCanceled
	 * 
	 * @param evnt
	 *            ChangeEvent
	 */
	public void editingCanceled(ChangeEvent evnt) {
	}

	/**
	 * select the given profile and reload the view settings from its
	 * property file
	 * 
	 * @param user
	 *            String
	 */
	public void selectProfile(String user) {
		// Dereference all previous objects
		popup = null;

		// NOTE: remove listeners first before dereferencing
		colorDlg.removeSaveClosedListener(
				(SaveClosedListener) popupMenuListners[0]
				);
		colorDlg = null;

		sPropFile = null;
		vStore = null;
		// The current settings are dropped without saving and the new user's file is loaded.
		sPropFile = "properties/"+user+"/futuresquareview.properties";
		fsuvProp = null;
		fsuvProp = new FutureSquareViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		// create color window
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, null);
		popup.setRootView(this);
		popup.addRefreshMenu(this);
		// add listeners again
		colorDlg.addSaveClosedListener(
				(SaveClosedListener) popupMenuListners[0]
				);
		// Re apply Color settings
		updateColorSetting();
		// Re shape the view
		reShapeView();
	}

	/**
	 * resizes and relocates the view according to the position stored in
	 * properties file
	 */
	private void reShapeView() {
		try {

			// get screen width
			int scrWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
					.getWidth();
			// get screen height
			int scrHeight = (int) Toolkit.getDefaultToolkit().getScreenSize()
					.getHeight();

			// get position of x
			int propXPos = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("xLocation"));
			// get position of y
			int propYPos = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("yLocation"));
			// get height of frame
			int propHeight = Integer.parseInt(vStore.getPropertyFile()
					.getProperty("height"));
			// get vissibility of frame
			boolean internalFrameVisibility = Boolean.valueOf(
					vStore.getPropertyFile().getProperty("visible"))
					.booleanValue();

			setMinimumSize(new Dimension(500, 330));
			if (propHeight < scrHeight) {
				// The frame is already laid out by now, so setSize is used here. initViewShape()
				// sets the preferred size before pack().
				setSize(new Dimension(500, propHeight));
			} else {
				setSize(new Dimension(500, 330));
			}

			if ((propXPos < scrWidth) && (propYPos < scrHeight)) {
				setLocation(propXPos, propYPos);
			} else {
				setLocation(10, 10);
			}

			setVisible(internalFrameVisibility);
		}
		// exception is raised whenever property file value is corrupted or
		// parsing exception occurs
		catch (NumberFormatException e) {
			e.printStackTrace();
			// initialize view size and loaction
			setSize(new Dimension(500, 330));
			setLocation(10, 10);
			setVisible(true);
		}
	}
}
