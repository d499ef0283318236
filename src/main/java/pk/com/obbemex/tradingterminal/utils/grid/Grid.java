/*
 * Shows trading data in a Swing table whose rows live in a GridModel and whose cells are drawn by
 * one shared GridCellRenderer. Row-changing methods hand the row and often the renderer to the
 * model, then call this table's tableChanged with a source-only event to refresh everything. The
 * showColumns variants rebuild the column model from a list of names. They take widths from a
 * Hashtable of strings, and the updateXxxColumnsWidths methods write those widths back under
 * matching keys. Each header can point at a shared TxtIcon, so sortColumn can draw an arrow on the
 * sorted column and clear it from the rest.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.dialog.ConfirmCOTDlg;
import pk.com.obbemex.tradingterminal.views.COTView;

public class Grid extends JTable {

	/**
	 * Every column name the model knows; a name's position here is its model column index, as used
	 * by getColIndex.
	 */
	private String sColHeader[] = null;
	private GridModel tableModel = null;
	private GridCellRenderer renderer = null;
	private static final String UP_LOGO_FILE = "images/mv-up.gif";
	private static final String DOWN_LOGO_FILE = "images/mv-down.gif";
	/**
	 * Sort-direction arrows loaded from paths relative to the working directory; setIcon attaches
	 * them to header TxtIcons.
	 */
	ImageIcon upIcon = new ImageIcon(UP_LOGO_FILE);
	ImageIcon downIcon = new ImageIcon(DOWN_LOGO_FILE);
	/**
	 * When true, initColumnSizes gives every column a fixed width of 55 instead of sizing from the
	 * header text.
	 */
	private boolean orderWindow;
	/**
	 * The names last passed to showColumns, showColumns2 or showColumns2Sector; removeIcon expects
	 * view position i to show currentColumns[i].
	 */
	Object[] currentColumns;
	/**
	 * One TxtIcon per header name; the same objects serve as header values, so setting an icon on
	 * one changes every header that refers to it.
	 */
	Object[] columnsObj;

	public Grid(String[] sColHeader) {
		this(sColHeader, false);
	}

	/**
	 * The TxtIcons are built from the names first, then the model, and the shared renderer is
	 * registered for Float, Long, String and Integer cells.
	 */
	public Grid(String[] sColHeader, boolean orderWindow) {
		this.sColHeader = sColHeader;
		initColumnObjects(this.sColHeader);
		tableModel = new GridModel(this.sColHeader);
		renderer = new GridCellRenderer();
		this.setModel(tableModel);
		// With auto-resize off, the preferred widths set by the showColumns methods are kept and a
		// wide table scrolls sideways instead of shrinking.
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // no auto resize
		this.setRowSelectionAllowed(true);
		try {
			this.setDefaultRenderer(Class.forName("java.lang.Float"), renderer);
			this.setDefaultRenderer(Class.forName("java.lang.Long"), renderer);
			this.setDefaultRenderer(Class.forName("java.lang.String"), renderer);
			this.setDefaultRenderer(Class.forName("java.lang.Integer"), renderer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Header reordering is off because setIcon and removeIcon address columns by view position
		// and expect it to match currentColumns.
		this.getTableHeader().setReorderingAllowed(false);
		this.orderWindow = orderWindow;
	}

	/**
	 * A String value uses the renderer registered for String, the shared GridCellRenderer,
	 * whatever the column's class; other values use the normal column-based lookup.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int col) {
		Object obj = getModel().getValueAt(row, col);
		if (obj != null && obj instanceof String)
			return this.getDefaultRenderer(obj.getClass());
		else
			return super.getCellRenderer(row, col);
	}

	/** get the reference of Grid Cell Rendere */
	public GridCellRenderer getGridCellRenderer() {
		return renderer;
	}

	/** set/unset grid as editable/in-editable */
	public void setGridEditable(boolean editable) {
		tableModel.setEditable(editable);
	}

	/** set grid background color */
	public void setGridBackground(Color gridbg) {
		this.setBackground(gridbg);
	}

	/** set Header background color */
	public void setHeaderBackground(Color headerbg) {
		this.getTableHeader().setBackground(headerbg);
	}

	/** set grid forground color */
	public void setGridForeground(Color gridfg) {
		this.setForeground(gridfg);
	}

	/** set grid header foreground color */
	public void setHeaderForeground(Color headerfg) {
		this.getTableHeader().setForeground(headerfg);
	}

	/** set grid line (for rows and columns) line color */
	public void setGridLineColor(Color color) {
		this.setGridColor(color);
	}

	/**
	 * Each entry must be a String or the cast throws ClassCastException; the TxtIcons start with
	 * no image.
	 */
	public void initColumnObjects(Object[] colNamesObj) {
		columnsObj = new Object[colNamesObj.length];
		for (int i = 0; i < colNamesObj.length; i++) {
			columnsObj[i] = new TxtIcon((String) colNamesObj[i], null);
		}
	}

	/**
	 * Linear search by header text; the first match is returned, or null when no name matches.
	 */
	public TxtIcon getClumnObjects(String column) {
		for (int i = 0; i < columnsObj.length; i++) {
			if (((TxtIcon) columnsObj[i]).getTxt().equals(column))
				return (TxtIcon) columnsObj[i];
		}
		return null;
	}

	/**
	 * The default column model matches by identifier, which falls back to the header value, so
	 * this finds columns whose header is the shared TxtIcon; an unmatched name throws
	 * IllegalArgumentException.
	 */
	public TableColumn getMyColumn(String column) {
		TableColumnModel colModel = this.getColumnModel();
		return colModel.getColumn(colModel.getColumnIndex(getClumnObjects(column)));
	}

	public int getMyColumnIndex(String column) {
		TableColumnModel colModel = this.getColumnModel();
		return colModel.getColumnIndex(getClumnObjects(column));
	}

	/** set grid font */
	public void setGridFont(Font gridFont, boolean calColumnSizes) {

		if (gridFont != null) {
			this.getTableHeader().setFont(gridFont);
			this.setFont(gridFont);
			if (calColumnSizes)
				this.initColumnSizes();
			// Row height follows the font with 5 pixels of padding, e.g. a 12-point font gives
			// 17-pixel rows.
			this.setRowHeight(gridFont.getSize() + 5);
		}
	}

	/** set grid font, leaving the header font unchanged */
	public void setGridFont2(Font gridFont, boolean calColumnSizes) {

		if (gridFont != null) {
			this.setFont(gridFont);
			if (calColumnSizes)
				this.initColumnSizes();
			// Here the row height equals the font size with no padding, and the header font is
			// left as it was.
			this.setRowHeight(gridFont.getSize());
		}
	}

	/** add a record to the message board */
	public synchronized void addRecordInMessageBoard(GridData rowData, Color bgColor, Color fgColor) {

		GridModel mdl = (GridModel) this.getModel();
		mdl.updateMessageBoardView(renderer, rowData, bgColor, fgColor);
		// A TableModelEvent carrying only its source marks every row as changed, so the whole
		// table is revalidated and repainted and its selection is cleared.
		this.tableChanged(new TableModelEvent(mdl));
	}

	/** add a record in grid at the end */
	public synchronized boolean addRecord(GridData rowData) {
		boolean canAdd = false;

		int selectedRowNo = 0;

		GridModel mdl = (GridModel) this.getModel();
		// Whether the row is accepted is up to the model's addRow; its result is returned as it
		// is.
		canAdd = mdl.addRow(rowData);

		this.tableChanged(new TableModelEvent(mdl));
		this.repaint();

		return canAdd;
	}

	/** add a record in grid at the end */
	public synchronized boolean addExchangeRecord(GridData rowData) {
		boolean canAdd = false;

		int selectedRowNo = 0;

		GridModel mdl = (GridModel) this.getModel();
		// The model gets the renderer as well, so it can update renderer state together with the
		// new row.
		canAdd = mdl.addExchangeRow(rowData, renderer);

		this.tableChanged(new TableModelEvent(mdl));
		this.repaint();

		return canAdd;
	}

	public synchronized boolean addRecordAtStart(GridData rowData) {
		boolean canAdd = false;
		GridModel mdl = (GridModel) this.getModel();
		// The refresh here comes before the insertion, so the new row shows on the next repaint or
		// change event.
		this.tableChanged(new TableModelEvent(mdl));
		canAdd = mdl.addRowAtStart(rowData);
		return canAdd;
	}

	public synchronized boolean addBK1BK2Record(int rowNo, GridData rowData, int selectedColumn) {
		boolean canAdd = false;
		GridModel mdl = (GridModel) this.getModel();
		// No refresh event follows, so the caller must repaint or fire a change.
		canAdd = mdl.addRowBK1BK2(rowNo, renderer, rowData, selectedColumn);
		return canAdd;
	}

	/** add a record in grid at the end */
	public synchronized boolean addRecord2(GridData rowData) {
		boolean canAdd = false;

		GridModel mdl = (GridModel) this.getModel();
		this.tableChanged(new TableModelEvent(mdl));

		// A row the model reports as a duplicate is rejected and false is returned without adding
		// it.
		canAdd = !(mdl.isDuplicateRow(rowData));
		if (canAdd) {
			canAdd = mdl.addRow(rowData);
		}

		return canAdd;
	}

	/** add a record in grid at the end */
	public synchronized boolean addMobileNumberRecord(GridData rowData) {
		boolean canAdd = false;

		GridModel mdl = (GridModel) this.getModel();
		this.tableChanged(new TableModelEvent(mdl));

		// The same as addRecord2 but with the model's isDuplicateRow2 test.
		canAdd = !(mdl.isDuplicateRow2(rowData));
		if (canAdd) {
			canAdd = mdl.addRow(rowData);
		}

		return canAdd;
	}

	/** add a record in grid at start */
	public synchronized boolean addRecord3(GridData rowData) {
		boolean canAdd = false;
		GridModel mdl = (GridModel) this.getModel();
		this.tableChanged(new TableModelEvent(mdl));

		canAdd = !(mdl.isDuplicateRow(rowData));
		if (canAdd) {
			canAdd = mdl.addRowAtStart(rowData);
		}

		return canAdd;
	}

	/** add a record in grid at the end */
	public synchronized void addRecord(GridData rowData, boolean isRealTimeRefresh) {
		GridModel mdl = (GridModel) this.getModel();

		// A row is added only if its first column is not a duplicate by the model's check and this
		// is not a real-time refresh; the refresh event fires in both cases.
		if (mdl.isDuplicateFirstColumn(renderer, rowData) == false && isRealTimeRefresh == false) {
			// Column 1 holds the order side as a String; it is matched against
			// OrderMessage.sideNames to tell the renderer BUY or SELL before the row is added.
			String side = (String) rowData.getDataAt(1);
			if (side.equals(OrderMessage.sideNames[0])) // BUY
				renderer.addBuySell("BUY");
			else if (side.equals(OrderMessage.sideNames[1])) // SELL
				renderer.addBuySell("SELL");

			{
				mdl.addRow(rowData);
			}
		}
		this.tableChanged(new TableModelEvent(mdl));
		this.repaint();
	}

	/** add a record in grid at the end, skipping cancelled ones */
	public synchronized void addRecord4(GridData rowData, boolean isRealTimeRefresh) {
		GridModel mdl = (GridModel) this.getModel();

		// Also drops rows whose column 12 reads "Cancel"; column 12 must hold a String or the cast
		// fails.
		if (mdl.isDuplicateFirstColumn4(renderer, rowData) == false && isRealTimeRefresh == false
				&& ((String)rowData.getDataAt(12)).equals("Cancel")==false) {
			String side = (String) rowData.getDataAt(1);
			if (side.equals(OrderMessage.sideNames[0])) // BUY
				renderer.addBuySell("BUY");
			else if (side.equals(OrderMessage.sideNames[1])) // SELL
				renderer.addBuySell("SELL");

			{
				mdl.addRow(rowData);
			}
		}
		this.tableChanged(new TableModelEvent(mdl));
		this.repaint();
	}

	public synchronized void updateRecordMarket(int rowId, GridData rowData) {
		GridModel mdl = (GridModel) this.getModel();
		mdl.updateRowMarket(rowId, rowData);
		this.tableChanged(new TableModelEvent(mdl));
	}

	public synchronized void updateRecordExchangeView(int rowId, Vector rowColumn, GridData rowData) {
		GridModel mdl = (GridModel) this.getModel();
		mdl.updateRowExchangeView(rowId, rowColumn, renderer, rowData);
		this.tableChanged(new TableModelEvent(mdl));
	}

	public synchronized void updateRecordMarketView(int rowId, Vector rowColumn, GridData rowData) {
		// The full-table event below clears the selection, so the selected row is saved here and
		// restored afterwards.
		int selectedSymbolID = this.getSelectedRow();
		GridModel mdl = (GridModel) this.getModel();
		mdl.updateRowMarketView(rowId, rowColumn, renderer, rowData);
		this.tableChanged(new TableModelEvent(mdl));
		setMarketViewSelectedRow(selectedSymbolID);
	}

	public synchronized void setMarketViewSelectedRow(int selectedSymbolID) {
		// This looks up the "Symbol" column before the -1 check, so that column must be shown even
		// when no row is to be selected.
		int columnIndex = getMyColumnIndex("Symbol");
		if (selectedSymbolID != -1) {
			this.setRowSelectionInterval(selectedSymbolID, selectedSymbolID);
			super.selectionModel.setSelectionInterval(selectedSymbolID, selectedSymbolID);
			// Selecting the Symbol column in the column selection model puts the lead cell of the
			// restored row in that column.
			super.columnModel.getSelectionModel().setSelectionInterval(columnIndex, columnIndex);
		}

	}

	public synchronized void updateRecordSectorView(int rowId, Vector rowColumn, GridData rowData) {
		GridModel mdl = (GridModel) this.getModel();
		// This uses the same model update as the market view, but the selection is not restored.
		mdl.updateRowMarketView(rowId, rowColumn, renderer, rowData);
		this.tableChanged(new TableModelEvent(mdl));
	}

	public synchronized void refreashMarketChangeColor() {
		GridModel mdl = (GridModel) this.getModel();
		// Only the model and renderer are updated; no table event follows.
		mdl.refreashMarketChangeColor(renderer);
	}

	/** update the existing record */
	public synchronized void updateRecord(int row, GridData rowData) {
		GridModel mdl = (GridModel) this.getModel();

		mdl.updateRow(row, rowData);
		this.tableChanged(new TableModelEvent(mdl));
	}

	/** get a record at a specific row */
	public synchronized GridData getRecord(int row) {
		GridModel mdl = (GridModel) this.getModel();
		return (GridData) mdl.getRow(row);
	}

	/** shows the specific columns */
	public void showColumns(Object[] col, Hashtable objHash) {
		// Widths are read from objHash by plain column name as decimal strings; a missing entry or
		// the text "null" falls back to calculateColumnSize, and a non-numeric value makes
		// parseInt throw.
		currentColumns = col;
		hideAllColumns();
		for (int i = 0; i < col.length; i++) {
			// Each view column is bound to the model column whose name matches through
			// getColIndex, so view order follows col and not sColHeader.
			TableColumn tc = new TableColumn(this.getColIndex(col[i]));

			tc.setHeaderValue((String) col[i]);
			if (objHash != null) {
				String str = (String) objHash.get(col[i]);
				if (str != null && !str.equals("null"))
					tc.setPreferredWidth(Integer.parseInt(str));
				else
					tc.setPreferredWidth(calculateColumnSize((String) col[i]));
			} else {
				tc.setPreferredWidth(calculateColumnSize((String) col[i]));
			}

			// setMinWidth raises a smaller preferred width, so every column ends up at least 60
			// pixels wide.
			tc.setMinWidth(60);
			this.addColumn(tc);
		}
	}

	/** shows the specific columns */
	public void showColumns2(Object[] col, Hashtable objHash, int i) {
		currentColumns = col;
		hideAllColumns();
		for (int j = 0; j < col.length; j++) {
			TableColumn tc = new TableColumn(this.getColIndex(col[j]));
			// The header shows the shared TxtIcon through IconRenderer so sortColumn can add
			// arrows; widths are keyed by name plus "-" plus the page name at index i.
			tc.setHeaderRenderer(new IconRenderer());
			tc.setHeaderValue((this.getClumnObjects((String) col[j])));
			if (objHash != null) {
				String str = (String) objHash.get(col[j] + "-" + ApplicationMain.marketViewPageNames[i]);
				if (str != null && !str.equals("null"))
					tc.setPreferredWidth(Integer.parseInt(str));
				else
					tc.setPreferredWidth(calculateColumnSize((String) col[j]));
			} else {
				tc.setPreferredWidth(calculateColumnSize((String) col[j]));
			}

			tc.setMinWidth(60);

			this.addColumn(tc);
		}
	}

	/** shows the specific columns */
	public void showColumns2Sector(Object[] col, Hashtable objHash, int i) {
		currentColumns = col;
		hideAllColumns();
		for (int j = 0; j < col.length; j++) {
			TableColumn tc = new TableColumn(this.getColIndex(col[j]));
			tc.setHeaderRenderer(new IconRenderer());
			tc.setHeaderValue((this.getClumnObjects((String) col[j])));
			if (objHash != null) {
				// The same as showColumns2 but with plain column names as width keys, matching
				// updateSectorViewColumnsWidths.
				String str = (String) objHash.get(col[j]);
				if (str != null && !str.equals("null"))
					tc.setPreferredWidth(Integer.parseInt(str));
				else
					tc.setPreferredWidth(calculateColumnSize((String) col[j]));
			} else {
				tc.setPreferredWidth(calculateColumnSize((String) col[j]));
			}

			tc.setMinWidth(60);

			this.addColumn(tc);
		}
	}

	/** updates current column widths against specific keys, in hashMap */
	public void updateColumnsWidths(Hashtable objHashMap) {
		TableColumnModel cm = this.getColumnModel();
		Enumeration cols = cm.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();

			// Widths are saved as strings, e.g. 75 becomes "75", under the header text, which
			// showColumns and showColumns2Sector read back.
			if (tc.getHeaderValue() instanceof TxtIcon)
				objHashMap.put((((TxtIcon) (tc.getHeaderValue())).getTxt()), Integer.toString(tc.getPreferredWidth()));
			else
				objHashMap.put(tc.getHeaderValue(), Integer.toString(tc.getPreferredWidth()));
		}
	}

	/** updates market view current column widths against specific keys, in hashMap */
	public void updateMarketViewColumnsWidths(Hashtable objHashMap, int i) {
		TableColumnModel cm = this.getColumnModel();
		Enumeration cols = cm.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();

			// The keys carry the "-" plus page-name suffix that showColumns2 looks up for the same
			// page index.
			if (tc.getHeaderValue() instanceof TxtIcon)
				objHashMap.put(
						(((TxtIcon) (tc.getHeaderValue())).getTxt() + "-" + ApplicationMain.marketViewPageNames[i]),
						Integer.toString(tc.getPreferredWidth()));
			else
				objHashMap.put(tc.getHeaderValue() + "-" + ApplicationMain.marketViewPageNames[i],
						Integer.toString(tc.getPreferredWidth()));
		}
	}

	/** updates sector view current column widths against specific keys, in hashMap */
	public void updateSectorViewColumnsWidths(Hashtable objHashMap, int i) {
		TableColumnModel cm = this.getColumnModel();
		Enumeration cols = cm.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();

			if (tc.getHeaderValue() instanceof TxtIcon)
				objHashMap.put((((TxtIcon) (tc.getHeaderValue())).getTxt()), Integer.toString(tc.getPreferredWidth()));
			else
				objHashMap.put(tc.getHeaderValue(), Integer.toString(tc.getPreferredWidth()));
		}
	}

	/** shows the specific columns */
	public void showOverallPortfolioColumns(Object[] col) {
		String colN = null;
		hideAllColumns();
		for (int i = 0; i < col.length; i++) {
			colN = (String) col[i];
			// Three cost and gain columns are always left out; no widths are set, and
			// currentColumns is left unchanged.
			if (colN.equals("Average Price"))
				continue;

			if (colN.equals("Total Cost"))
				continue;
			if (colN.equals("Un realized gain/loss"))
				continue;

			TableColumn tc = new TableColumn(this.getColIndex(colN));
			tc.setHeaderValue((String) col[i]);
			this.addColumn(tc);
		}
	}

	/** returns integer index of column specific by string column name */
	public int getColIndex(Object col) {
		int ret = 0;
		// The last matching name wins; a name that is not found returns 0, so it silently maps to
		// the first model column.
		for (int i = 0; i < sColHeader.length; i++)
			if (sColHeader[i].compareTo((String) col) == 0) {
				ret = i;
			}

		return ret;
	}

	/** initialize column sizes from the header text widths */
	public void initColumnSizes() {
		FontMetrics FM = getFontMetrics(getFont());
		int headerLen = 0;

		String headerVal;

		for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
			TableColumn tc = this.getColumnModel().getColumn(i);
			// The header value must be a String; headers set to TxtIcon by showColumns2 make this
			// cast throw ClassCastException.
			headerVal = (String) tc.getHeaderValue();
			headerLen = FM.stringWidth(headerVal);

			if (orderWindow) {
				tc.setMinWidth(55);
				tc.setPreferredWidth(55);
			} else {
				if (headerVal.compareTo("Symbol") == 0) {
					tc.setMinWidth(60);
					// Symbol gets 90% extra room, e.g. 40 pixels of text gives 40 + 36 = 76; other
					// columns get text width plus 10, but at least the 60 minimum.
					tc.setPreferredWidth(headerLen + ((int) (headerLen * 0.90)));
				} else {
					tc.setMinWidth(60);
					tc.setPreferredWidth(headerLen + 10);
				}
			}

		}
	}

	public int calculateColumnSize(String colHeader) {
		FontMetrics FM = getFontMetrics(getFont());
		int headerLen = 0;

		headerLen = FM.stringWidth(colHeader);

		if (colHeader.compareTo("Symbol") == 0) {
			// The same formula as initColumnSizes, e.g. "Symbol" measuring 36 pixels gives 36 +
			// (int) 32.4 = 68.
			return (headerLen + ((int) (headerLen * 0.90)));
		} else {
			return (headerLen + 10);
		}

	}

	/** removes all columns from the grid's column model */
	public void hideAllColumns() {
		TableColumnModel cm = this.getColumnModel();
		Enumeration cols = cm.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn tc = (TableColumn) cols.nextElement();
			cm.removeColumn(tc);
			// The enumeration is fetched again after each removal, so every pass removes the
			// current first column and none is skipped as the indices shift.
			cols = cm.getColumns();
		}
	}

	/** get vector of all rows */
	public Vector getRowsData() {
		GridModel mdl = (GridModel) this.getModel();
		return mdl.getRowsData();
	}

	/** set vector of all rows to grid */
	public void setRowsData(Vector vt) {
		GridModel mdl = (GridModel) this.getModel();
		mdl.setRowsData(vt);
		this.tableChanged(new TableModelEvent(this.getModel()));
	}

	@Override
	public void editingStopped(ChangeEvent e) {
		try {
			// The selected cell is read before super.editingStopped commits the edit, so COTView
			// and ConfirmCOTDlg listeners get a ChangeEvent whose source is the value from before
			// the edit.
			Long s = (Long) this.getModel().getValueAt(this.getSelectedRow(), this.getSelectedColumn());
			super.editingStopped(e);

			CellEditorListener[] listeners = ((DefaultCellEditor) e.getSource()).getCellEditorListeners();

			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] != null) {
					if (listeners[i] instanceof COTView || listeners[i] instanceof ConfirmCOTDlg)
						listeners[i].editingStopped(new ChangeEvent(s));
				}
			}

		} catch (Exception ex) {
			// If the value is not a Long, nothing is selected, or the source is not a
			// DefaultCellEditor, the edit is simply committed.
			super.editingStopped(e);
		}
	}

	public void gridChanged() {
		this.tableChanged(new TableModelEvent(this.getModel()));
	}

	public void fireTableChanged(TableModelEvent e) {
		// This goes through the model, so all of its listeners are notified, unlike the direct
		// tableChanged calls elsewhere.
		tableModel.fireTableChanged(e);
	}

	public void sortColumn(String column, boolean isAscending, boolean toRefresh, int cindex) {

		GridModel mdl = (GridModel) this.getModel();
		// The model sorts by model index found from the name, while cindex is the view position
		// whose header gets the arrow.
		mdl.sortColumn(this.getColIndex(column), isAscending, toRefresh);
		setIcon(this, cindex, isAscending, column);
		removeIcon(this, cindex, isAscending, column);
		this.tableChanged(new TableModelEvent(this.getModel()));
	}

	public void setIcon(JTable table, int cindex, boolean isAscending, String column) {
		table.getTableHeader().getColumnModel().getColumn(cindex).setHeaderRenderer(new IconRenderer());
		if (isAscending) {
			TxtIcon clumnObjects = getClumnObjects(column);
			// The arrow is stored on the shared TxtIcon, so it stays until removeIcon clears it;
			// an unknown column name gives null here.
			clumnObjects.setImageIcon(upIcon);
			table.getColumnModel().getColumn(cindex).setHeaderValue(clumnObjects);
		} else {
			TxtIcon clumnObjects = getClumnObjects(column);
			clumnObjects.setImageIcon(downIcon);
			table.getColumnModel().getColumn(cindex).setHeaderValue(clumnObjects);
		}
	}

	public void removeIcon(JTable table, int cindex, boolean isAscending, String column) {
		// Clears the icon on every other view column, taking each name from currentColumns at the
		// same position.
		for (int i = 0; i < currentColumns.length; i++) {
			if (i != cindex) {
				table.getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new IconRenderer());
				TxtIcon clumnObjects = getClumnObjects((String) currentColumns[i]);
				clumnObjects.setImageIcon(null);
				table.getColumnModel().getColumn(i).setHeaderValue(clumnObjects);
			}
		}
	}

	public void updatePendingRecord(ArrayList updated_row) {
		GridModel mdl = (GridModel) this.getModel();
		int rowCount = mdl.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// updated_row holds the Long id at index 0, matched against model column 0; only the
			// first matching row is touched.
			if (((Long) (mdl.getValueAt(i, 0))).compareTo((Long) updated_row.get(0)) == 0) {
				// A Long at index 4 that is zero or less removes the row from the vector returned
				// by getRowsData, e.g. id 42 with 0 drops row 42; otherwise values 2, 5 and 6 are
				// copied into the same columns.
				if ((Long) updated_row.get(4) <= 0)
					mdl.getRowsData().remove(i);
				else {
					mdl.setValueAt(updated_row.get(2), i, 2);
					mdl.setValueAt(updated_row.get(5), i, 5);
					mdl.setValueAt(updated_row.get(6), i, 6);
				}
				break;
			}
		}
		this.tableChanged(new TableModelEvent(mdl));
		this.repaint();
	}
}
