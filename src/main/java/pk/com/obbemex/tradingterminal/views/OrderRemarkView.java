/*
 * Shows order remarks in a three-column grid inside an internal frame. A Refresh button sends an
 * OrderRemarkRequest over the TCP link, and rows come back through addRows or addRemarks. The
 * constructor fills the static column labels, builds the grid, popup menu and settings dialogs,
 * wires the listeners and then subscribes to the message handler. Font, column, colour and
 * window-shape settings live in a per-profile Properties object held by vStore, and the dialogs
 * edit that same object, so each save-closed listener only re-applies settings. Closing the frame
 * or changing profile writes column widths and bounds back before saving.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderRemarkData;
import pk.com.obbemex.messages.OrderRemarkRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class OrderRemarkView extends RootView implements CellEditorListener {
	/**
	 * Filled by initializeLables and shared statically with OrderRemarkViewProp, which keys column
	 * widths by these labels.
	 */
	public static final String[] COLUMN_NAMES = new String[3];
	private final static String PROPERTY_FILE_HEADER = "Order Remark View Propperty File";
	private String sPropFile;
	private ColumnDlg columnDlg;
	private ColorDlg colorDlg;
	private FontDlg fontDlg;
	private OrderRemarkViewProp orvProp;
	private Grid orGrid;
	private static final String DOT_LOGO_FILE = "images/dotdotdot.gif";
	ImageIcon dotIcon = new ImageIcon(DOT_LOGO_FILE);
	private JButton btnRefresh = new JButton(" Refresh ");
	private JPanel mainPanel = new JPanel();
	private ButtonEditor dotButton = null;
	private GridCellRenderer renderer;
	private MessageHandler msgHandle = null;
	private OrderView orderView = null;
	private JTableHeader header = null;
	private TCPLink tLink = null;
	/**
	 * True until the first updateAndSaveColumnProps call; while true, the stored widths are saved
	 * but orGrid.updateColumnsWidths is not called.
	 */
	private boolean first = true;
	private String userName;
	private String title;
	/**
	 * Fixed slots: 0 column, 1 font, 2 colour. The same listener objects are removed from old
	 * dialogs and added to new ones on profile changes, so they are created only once.
	 */
	private Object[] popupMenuListners = new Object[3];
	private ArrayList orderMsgList = new ArrayList(3);
	public static final int MSG_LIST_SIZE = 19;
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public OrderRemarkView(Frame f, String title, TCPLink tLink, MessageHandler msgHandle, String userName) {
		super(title);
		this.title = title;
		this.frame = f;
		this.tLink = tLink;
		this.msgHandle = msgHandle;
		this.orderView = orderView;
		this.userName = userName;
		// Example: user "ali" and title "Order Remarks" give
		// properties/ali/OrderRemarks.properties, because spaces are stripped from the title.
		sPropFile = "properties/" + userName + "/" + title.replaceAll(" ", "") + ".properties";
		try {
			// Order matters: labels first, then grid and settings that read COLUMN_NAMES, then
			// jbInit, which looks up the "Detail" column by name.
			initializeLables();
			initOrderRemarkView();
			jbInit();
			pack();
			this.msgHandle.subscribeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initOrderRemarkView() throws Exception {
		// With a null layout the scroll pane and button are placed by the absolute bounds below,
		// and the frame is held at 720x325 and not resizable.
		mainPanel.setLayout(null);
		orGrid = new Grid(COLUMN_NAMES);
		renderer = orGrid.getGridCellRenderer();
		btnRefresh.setFont(new Font("Dialog", Font.BOLD, 10));
		orGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		orGrid.setRequestFocusEnabled(false);
		header = new JTableHeader();
		header = orGrid.getTableHeader();
		if (ApplicationMain.useColumnSorting)
			header.addMouseListener(new HeaderListener(orGrid, header));
		scrollPane = new JScrollPane(orGrid);
		scrollPane.setBounds(0, 0, 700, 250);
		btnRefresh.setBounds(600, 260, 100, 25);
		mainPanel.add(scrollPane, null);
		mainPanel.add(btnRefresh, null);
		// Pressing Enter in the frame triggers Refresh.
		this.getRootPane().setDefaultButton(btnRefresh);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add("Center", mainPanel);
		this.setResizable(false);
		this.getRootPane().setPreferredSize(new Dimension(720, 325));
		this.setMinimumSize(new Dimension(720, 325));
		this.setMaximumSize(new Dimension(720, 325));
		orvProp = new OrderRemarkViewProp();
		// The dialogs built next are given this store's Properties, so whatever they change is
		// what the update methods read back.
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.setRootView(this);
		popup.addRefreshMenu(this);
		// Needs orvProp, vStore and the grid to exist already.
		updateAllSetting();
	}

	private void updateAllSetting() {
		updateFontSetting();
		updateColumnSetting();
		updateColorSetting();
		initViewShape();
	}

	public void initViewShape() {
		try {
			// A missing or non-numeric value makes parseInt throw NumberFormatException, which
			// falls back to 720x325 at (10,10), visible.
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			// Boolean.valueOf on a missing value gives false, so the view starts hidden when
			// "visible" is absent but the numbers are present.
			boolean visible = Boolean.valueOf((String) vStore.getPropertyFile().getProperty("visible")).booleanValue();
			setPreferredSize(new Dimension(width, height));
			setLocation(xLocation, yLocation);
			setVisible(visible);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setPreferredSize(new Dimension(720, 325));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	void jbInit() throws Exception {
		// The checkbox only satisfies DefaultCellEditor's constructor; the editor shows its own
		// button instead.
		this.dotButton = new ButtonEditor(new JCheckBox("Detail"));
		PopupListener popupListener = new PopupListener();
		orGrid.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);
		// "Detail" must match COLUMN_NAMES[2], since JTable.getColumn throws
		// IllegalArgumentException for an unknown identifier.
		orGrid.getColumn("Detail").setWidth(60);
		orGrid.getColumn("Detail").setMaxWidth(60);
		orGrid.getColumn("Detail").setCellEditor(dotButton);
		// Must come before the addSaveClosedListener calls below, which cast these array slots.
		populateSaveClosedListners();
		// Add action listeners
		btnRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				this_actionPerformed();
			}
		});
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
	}

	void this_actionPerformed() {
		refreshData();
	}

	private void populateSaveClosedListners() {
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveColumnProps(event);
			}
		};
		popupMenuListners[1] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveFontProps(event);
			}
		};
		popupMenuListners[2] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent event) {
				this_saveColorProps(event);
			}
		};
	}

	private void updateColumnSetting() {
		orvProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		orGrid.showColumns(orvProp.getColumns(), orvProp.getHashtable());
		this.repaint();
	}

	private void updateAndSaveColumnProps() {
		if (!first)
			orGrid.updateColumnsWidths(orvProp.getHashtable());
		saveColumnProps(orvProp.getHashtable());
		this.first = false;
	}

	/**
	 * Serializes widths in COLUMN_NAMES order; e.g. {Order No.=80, Detail=60} with no Remark entry
	 * gives "80|null|60|".
	 */
	private void saveColumnProps(Hashtable hashtable) {
		String columnWidths = "";
		for (int i = 0; i < COLUMN_NAMES.length; i++) {
			String width = (String) hashtable.get(COLUMN_NAMES[i]);
			if (width == null)
				columnWidths += "null|";
			else
				columnWidths += width + "|";
		}
		// Only changes the in-memory Properties; the file is written later by saveProperties or
		// saveProperty.
		vStore.getPropertyFile().setProperty("ColumnWidths", columnWidths);
	}

	public void updateColorSetting() {
		orvProp.setColorProps(vStore.getPropertyFile());
		orGrid.setGridForeground(orvProp.getColorFore());
		orGrid.setHeaderBackground(orvProp.getColorHeaderBack());
		orGrid.setHeaderForeground(orvProp.getColorHeaderFore());
		orGrid.setGridLineColor(orvProp.getColorGridLine());
		setRendererColors();
		this.repaint();
	}

	private void updateFontSetting() {
		orvProp.setFontProps(vStore.getPropertyFile());
		orGrid.setGridFont(orvProp.getFnt(), false);
		this.repaint();
	}

	/**
	 * Stores current bounds and visibility so initViewShape or reShapeView can restore them.
	 */
	private void updateCoordinateProps() {
		Rectangle rect = getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + rect.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + rect.y);
		vStore.getPropertyFile().setProperty("width", "" + rect.width);
		vStore.getPropertyFile().setProperty("height", "" + rect.height);
		vStore.getPropertyFile().setProperty("visible", "" + isVisible());
	}

	public void editingStopped(ChangeEvent e) {
	}

	public void editingCanceled(ChangeEvent e) {
	}

	public void run() {
		while (bThrdRunning) {
		}
	}

	public void initializeLables() {
		this.COLUMN_NAMES[0] = "Order No.";
		this.COLUMN_NAMES[1] = "Remark";
		this.COLUMN_NAMES[2] = "Detail";
	}

	private void setRendererColors() {
		orGrid.setBackground(Color.white);
		// Passes both the primary and second background colours to the renderer.
		renderer.setBKColor(orvProp.getColorBack(), orvProp.getColorBack2());
	}

	void this_saveColumnProps(SaveClosedEvent e) {
		updateColumnSetting();
	}

	void this_saveColorProps(SaveClosedEvent e) {
		updateColorSetting();
		orGrid.repaint();
	}

	void this_saveFontProps(SaveClosedEvent e) {
		updateFontSetting();
	}

	@Override
	void this_internalFrameClosing(InternalFrameEvent e) {
		// Widths and bounds must go into Properties before saveProperties writes the file.
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	/**
	 * Writes the current widths and bounds under the new profile's path, reloads vStore from that
	 * path and rebuilds dialogs and popup; unlike selectProfile it does not re-apply font, column
	 * or colour settings to the grid.
	 */
	public void changeProfile(String profileName) {
		sPropFile = "properties/" + profileName + "/" + title.replaceAll(" ", "") + ".properties";
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		orvProp = null;
		orvProp = new OrderRemarkViewProp();
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.setRootView(this);
		// This popup also gets cancel and export entries, and a modify entry only with
		// modifyOrderOption set and transaction code OO03, unlike the startup popup, which has
		// only refresh.
		popup.addSeparator();
		if (ApplicationMain.modifyOrderOption && ((MainFrame) frame).getTrnCodes().contains("OO03"))
			popup.addModifyMenu(this);
		popup.addCancelMenu(this);
		popup.addExportMenu(this);
		popup.addRefreshMenu(this);
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
	}

	/**
	 * Appends one row per confirmation; the row index is read before addRecord, so a grid with 4
	 * rows marks row 4's Detail cell editable.
	 */
	public void addRemarks(OrderConfirmation orderConfirmation) {
		String remarks = orderConfirmation.buildMessage();
		String orderId = Integer.toString(orderConfirmation.getOrder().getNumber());
		int rowIndex = orGrid.getRowCount();
		((GridModel) orGrid.getModel()).setCellEditable(rowIndex, 2);
		Vector rowVector = new Vector();
		rowVector.add(orderId);
		rowVector.add(remarks);
		rowVector.add("...");
		orGrid.addRecord(new GridData(rowVector));
	}

	public void addRows(OrderRemarkData[] orderRemark) {
		// An empty array shows a message, a null array adds nothing silently, and both paths
		// re-enable refresh.
		if (orderRemark != null && orderRemark.length == 0) {
			System.out.println("No data retrived");
			JOptionPane.showMessageDialog(null, "No Record to Display");
		} else {
			if (orderRemark != null) {
				for (int i = 0; i < orderRemark.length; i++) {
					((GridModel) orGrid.getModel()).setCellEditable(i, 2);
					Vector rowVector = new Vector();
					rowVector.add(String.valueOf(orderRemark[i].getOrderNum()));
					rowVector.add(orderRemark[i].getRemark());
					rowVector.add("...");
					orGrid.addRecord(new GridData(rowVector));
				}
			}
		}
		// Ends the wait state begun by refreshData.
		enableRefreshOption();
	}

	public void enableRefreshOption() {
		btnRefresh.setEnabled(true);
		popup.enableRefreshMenu();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void refreshData() {
		// Sends the request, then clears the rows and locks refresh with a wait cursor until
		// addRows calls enableRefreshOption.
		OrderRemarkRequest request = new OrderRemarkRequest();
		tLink.writeData(request);
		removeAllElements();
		popup.disableRefreshMenu();
		btnRefresh.setEnabled(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void removeAllElements() {
		GridModel model = (GridModel) orGrid.getModel();
		// The model's row vector is emptied directly, so tableChanged must be fired for the grid
		// to redraw.
		model.getRowsData().removeAllElements();
		orGrid.tableChanged(new TableModelEvent(model));
		this.repaint();
	}

	/**
	 * Switches to another profile's file without saving the current one, rebuilds dialogs and
	 * popup, then applies font, columns and colours and restores the window shape.
	 */
	public void selectProfile(String profileName) {
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		sPropFile = null;
		orvProp = null;
		vStore = null;
		sPropFile = "properties/" + profileName + "/" + title.replaceAll(" ", "") + ".properties";
		orvProp = new OrderRemarkViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.setRootView(this);
		popup.addSeparator();
		if (ApplicationMain.modifyOrderOption && ((MainFrame) frame).getTrnCodes().contains("OO03"))
			popup.addModifyMenu(this);
		popup.addCancelMenu(this);
		popup.addExportMenu(this);
		popup.addRefreshMenu(this);
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		updateFontSetting();
		// Resetting first makes updateColumnSetting skip orGrid.updateColumnsWidths, so only the
		// new file's widths are used.
		first = true;
		updateColumnSetting();
		updateColorSetting();
		try {
			reShapeView();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			setPreferredSize(new Dimension(720, 325));
			setSize(720, 325);
			setLocation(10, 10);
			setVisible(true);
		}
	}

	/**
	 * Restores stored bounds only when the stored width and height are both smaller than the
	 * screen; e.g. width 2000 on a 1920-wide screen falls back to 720x325 at (10,10). Visibility
	 * is applied in both cases.
	 */
	private void reShapeView() {
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
		int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
		int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
		int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		boolean visible = Boolean.valueOf((String) vStore.getPropertyFile().getProperty("visible")).booleanValue();
		if ((width < screenWidth) && (height < screenHeight)) {
			setSize(width, height);
			setLocation(xLocation, yLocation);
		} else {
			setPreferredSize(new Dimension(720, 325));
			setSize(720, 325);
			setLocation(10, 10);
		}
		setVisible(visible);
	}

	/**
	 * Editor for the Detail column: starting an edit shows a dot-icon button and at once pops up
	 * the row's full remark through Utility.showMessage; clicking the button stops editing.
	 */
	class ButtonEditor extends DefaultCellEditor {
		public JButton button = new JButton();
		public String label;
		public boolean isPushed;

		public ButtonEditor(JCheckBox checkBox) {
			super(checkBox);
			button.setOpaque(true);
			button.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireEditingStopped();
				}
			});
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Keeping the cell text lets getCellEditorValue return it unchanged, so the cell keeps
			// showing "...".
			label = (value == null) ? "" : value.toString();
			button.setIcon(dotIcon);
			buttonPressed(table, row, column);
			isPushed = true;
			return button;
		}

		public Object getCellEditorValue() {
			if (isPushed) {
			}
			isPushed = false;
			return new String(label);
		}

		private void buttonPressed(JTable table, int row, int column) {
			// Column 0 holds the order number and column 1 the remark, as set by addRows and
			// addRemarks; the cast needs the order number stored as a String.
			Object obj = table.getValueAt(row, 1);
			String strOrderNum = (String) table.getValueAt(row, 0);
			Utility.showMessage(table, "Order " + strOrderNum + " Remarks", obj.toString());
		}

		public boolean stopCellEditing() {
			isPushed = false;
			return super.stopCellEditing();
		}

		protected void fireEditingStopped() {
			super.fireEditingStopped();
		}
	}
}
