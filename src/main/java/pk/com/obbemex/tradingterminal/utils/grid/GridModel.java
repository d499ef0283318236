/*
 * Keeps a Swing table's rows as a Vector of GridData, one per row, with column names fixed at
 * construction, and applies trading updates to them. The order, exchange and market methods find a
 * row, then rewrite its cells in place or remove it. At the same time they tell a
 * GridCellRenderer, by row index and column name, which colors or tick highlights to show, and
 * they start the matching CellTimer. Renderer colors and editable-cell marks are keyed by row
 * position, so inserting, removing or sorting rows does not carry them along. None of the methods
 * that change rows fires a table-model event.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import pk.com.obbemex.tradingterminal.utils.CellTimer;

public class GridModel extends AbstractTableModel implements TableModelListener {

    /**
     * One GridData per row, in display order; getRowCount is its size and every row index in this
     * class is a position in it.
     */
    private Vector rowsData = new Vector();

    /**
     * Keys are "row-column" strings such as "3-12"; the presence of a key alone marks that cell
     * editable, and the stored Boolean is never read.
     */
    private Hashtable editableCells = new Hashtable(21);

    /**
     * Its length is the column count, and the names taken from it are the column keys passed to
     * the renderer.
     */
    private String[] columnHeader;

    /**
     * Fallback answer for cells that have no explicit mark in editableCells.
     */
    private boolean bEditable = false;

    private int iEditable = -1;

    /**
     * Protected, so models are created only by subclasses or classes in this package; the model
     * also registers itself as its own listener.
     */
    protected GridModel(String[] columnHeader) {
        this.columnHeader = columnHeader;
        addTableModelListener(this);
    }

    /**
     * An ArrayIndexOutOfBoundsException, for example from a row index past the end of rowsData, is
     * printed to standard error and null is returned instead.
     */
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
        Object oData = null;
        try {
            oData = ((GridData) rowsData.elementAt(rowIndex)).getDataAt(columnIndex);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.err.println(e.getMessage());
        }
        return oData;
    }

    /**
     * An out-of-range row is reported on standard error and the write is skipped without any
     * exception reaching the caller.
     */
    public synchronized void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            ((GridData) rowsData.elementAt(rowIndex)).setDataAt(columnIndex, aValue);
        } catch (ArrayIndexOutOfBoundsException e) {
            System.err.println(e.getMessage());
        }
    }

    public int getRowCount() {
        return rowsData.size();
    }

    public int getColumnCount() {
        return columnHeader.length;
    }

    /**
     * The class comes from row 0's value, so this needs at least one row and a non-null cell in
     * that column of the first row.
     */
    public Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
    }

    public String getColumnName(int columnIndex) {
        return columnHeader[columnIndex];
    }

    /**
     * A marked cell is always editable; an unmarked cell follows bEditable. For example, after
     * setCellEditable(3, 12) and setEditable(false), cell (3, 12) stays editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (editableCells.get(new String(rowIndex + "-" + columnIndex)) != null) {
            return true;
        } else {
            return bEditable;
        }
    }

    /**
     * Marks can only be added here, and because they are keyed by position they stay with the
     * index when the row at that index changes.
     */
    public void setCellEditable(int rowIndex, int columnIndex) {
        editableCells.put(new String(rowIndex + "-" + columnIndex), new Boolean(true));
    }

    public void setEditable(boolean bEditable) {
        this.bEditable = bEditable;
    }

    public boolean addRow(GridData dataRow) {
        return rowsData.add(dataRow);
    }

    /**
     * Column 9 of the new row must hold a non-null Float; its sign picks foreground color 1 when
     * positive or color 2 when negative, and zero clears the color.
     */
    public boolean addExchangeRow(GridData dataRow, GridCellRenderer gridCellRenderer) {
        // The size before the append is the index the new row will get, e.g. 4 when four rows
        // already exist.
        int temp = rowsData.size();
        Object o = dataRow.getDataAt(9);
        if (((Float) o).compareTo(new Float(0)) > 0)
            gridCellRenderer.putForeColor1(temp, getColumnName(9));
        else if (((Float) o).compareTo(new Float(0)) < 0)
            gridCellRenderer.putForeColor2(temp, getColumnName(9));
        else if (((Float) o).compareTo(new Float(0)) == 0)
            gridCellRenderer.removeForeColor(temp, getColumnName(9));

        return rowsData.add(dataRow);
    }

    /**
     * The first numCol / 2 columns get background 1 and the rest up to numCol get background 2,
     * e.g. numCol 7 gives columns 0-2 and 3-6. The colors go to the caller's rowIndex, while the
     * row itself is always appended at the end.
     */
    public boolean addRowBK1BK2(int rowIndex, GridCellRenderer gridCellRenderer,
            GridData dataRow, int numCol) {
        int j = 0;
        for (j = 0; j < (numCol / 2); j++) {
            gridCellRenderer.putBkColor1(rowIndex, getColumnName(j));
        }
        for (; j < numCol; j++) {
            gridCellRenderer.putBkColor2(rowIndex, getColumnName(j));
        }

        return rowsData.add(dataRow);
    }

    /**
     * Inserts at index 0 and shifts every existing row down by one; renderer entries keyed by
     * index are not shifted with them.
     */
    public boolean addRowAtStart(GridData dataRow) {
        boolean b = true;
        try {
            rowsData.add(0, dataRow);
        } catch (ArrayIndexOutOfBoundsException e) {
            b = false;
        }
        return b;
    }

    /**
     * Two rows match when the concatenation of their first three columns, read as Strings, is
     * equal; the loop stops at the first match and an empty model returns false.
     */
    public boolean isDuplicateRow(GridData dataRow) {
        boolean b = false;
        for (int i = 0; i < rowsData.size(); i++) {
            String cmp1 = (String) ((GridData) rowsData.get(i)).getDataAt(0) + (String) ((GridData) rowsData
                    .get(i)).getDataAt(1)
                    + (String) ((GridData) rowsData.get(i)).getDataAt(2);
            String cmp2 = (String) dataRow.getDataAt(0) + (String) dataRow.getDataAt(1)
                    + (String) dataRow.getDataAt(2);
            if (cmp1.compareTo(cmp2) == 0) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Same search as isDuplicateRow, but only column 0 is compared.
     */
    public boolean isDuplicateRow2(GridData dataRow) {
        boolean b = false;
        for (int i = 0; i < rowsData.size(); i++) {
            String cmp1 = (String) ((GridData) rowsData.get(i)).getDataAt(0);
            String cmp2 = (String) dataRow.getDataAt(0);
            if (cmp1.compareTo(cmp2) == 0) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Looks up the row whose column 0 holds the same number as the incoming order, then updates or
     * removes it according to the incoming quantities and status. It returns true whenever such a
     * row existed, including when it was removed.
     */
    public synchronized boolean isDuplicateFirstColumn(GridCellRenderer gridCellRenderer,
            GridData dataRow) {
        boolean b = false;
        for (int rowIndex = 0; rowIndex < rowsData.size(); rowIndex++) {
            String cmp1 = (String) ((GridData) rowsData.get(rowIndex)).getDataAt(0);
            String cmp2 = (String) dataRow.getDataAt(0);
            // Both column-0 strings must parse as long or a NumberFormatException is thrown;
            // parsing makes "007" match "7".
            boolean eq = Long.parseLong(cmp1) == Long.parseLong(cmp2);
            if (eq) {
                b = true;
                // Column 4 is read as the quantity, column 11 as the filled quantity and column 16
                // as the leaves quantity; all three must be Longs and column 12 a String status.
                long qty = ((Long) dataRow.getDataAt(4)).longValue();
                long FillQty = ((Long) dataRow.getDataAt(11)).longValue();
                long LeaveQty = ((Long) dataRow.getDataAt(16)).longValue();
                String status = (String) dataRow.getDataAt(12);
                // Outcomes: status "Cancel" removes the row; leaves > 0 with filled 0 copies the
                // incoming status; leaves > 0 with some fill sets "Partial"; any other case, such
                // as leaves 0, removes the row. For example, leaves 50 with filled 20 gives
                // "Partial".
                if (status.equals("Cancel")) {
                    ((GridData) rowsData.get(rowIndex)).setDataAt(12, "Cancled");
                    rowsData.remove(rowIndex);
                    // The renderer's buy/sell entry for the same index is dropped together with
                    // the row.
                    gridCellRenderer.removeBuySell(rowIndex);
                    return b;
                } else if (LeaveQty > 0 && FillQty == 0) { // If leaveqty is
                    // greater than 0 and
                    // filled quantity is
                    // 0
                    ((GridData) rowsData.get(rowIndex)).setDataAt(12, (String) dataRow
                            .getDataAt(12));
                } else if (LeaveQty > 0 && FillQty != 0) { // If leave quantity
                    // is greater than
                    // 0 and filled is
                    // not 0
                    ((GridData) rowsData.get(rowIndex)).setDataAt(12, "Partial");
                    ((GridData) rowsData.get(rowIndex)).setDataAt(16, new Long(LeaveQty));
                } else {
                    rowsData.remove(rowIndex);
                    gridCellRenderer.removeBuySell(rowIndex);
                    return b;
                }

                ((GridData) rowsData.get(rowIndex)).setDataAt(2, dataRow.getDataAt(2));
                ((GridData) rowsData.get(rowIndex)).setDataAt(3, dataRow.getDataAt(3));
                ((GridData) rowsData.get(rowIndex)).setDataAt(4, new Long(qty));
                ((GridData) rowsData.get(rowIndex)).setDataAt(5, dataRow.getDataAt(5));
                ((GridData) rowsData.get(rowIndex)).setDataAt(6, dataRow.getDataAt(6));
                ((GridData) rowsData.get(rowIndex)).setDataAt(11, new Long(FillQty));
                ((GridData) rowsData.get(rowIndex)).setDataAt(13, (String) dataRow.getDataAt(13));
                ((GridData) rowsData.get(rowIndex)).setDataAt(14, (String) dataRow.getDataAt(14));
                ((GridData) rowsData.get(rowIndex)).setDataAt(15, (String) dataRow.getDataAt(15));
                ((GridData) rowsData.get(rowIndex)).setDataAt(16, new Long(LeaveQty));
                ((GridData) rowsData.get(rowIndex)).setDataAt(17, (String) dataRow.getDataAt(17));
                ((GridData) rowsData.get(rowIndex)).setDataAt(18, (String) dataRow.getDataAt(18));

                // Reached only for rows that are kept, after columns 2-6, 11 and 13-18 were copied
                // from the incoming row; at most one row changes per call.
                break;
            }
        }
        return b;
    }

    /**
     * Matches on column 0 the same way as isDuplicateFirstColumn, but derives the remaining
     * quantity itself instead of reading column 16, and keeps a row only while nothing has filled.
     */
    public synchronized boolean isDuplicateFirstColumn4(GridCellRenderer gridCellRenderer,
            GridData dataRow) {
        boolean b = false;
        for (int rowIndex = 0; rowIndex < rowsData.size(); rowIndex++) {

            String cmp1 = (String) ((GridData) rowsData.get(rowIndex)).getDataAt(0);
            String cmp2 = (String) dataRow.getDataAt(0);
            boolean eq = Long.parseLong(cmp1) == Long.parseLong(cmp2);
            if (eq) {
                b = true;
                long quantity = ((Long) dataRow.getDataAt(4)).longValue();
                long expQty = ((Long) dataRow.getDataAt(11)).longValue();
                // Column 4 minus column 11, e.g. quantity 100 with 40 in column 11 gives 60.
                long leftQty = quantity - expQty;
                String status = (String) dataRow.getDataAt(12);
                // Only a positive remainder with zero in column 11 keeps the row, e.g. 100 and 0
                // updates it with 100 in column 16. A "Cancel" status, any non-zero column 11 or a
                // remainder of 0 or less removes it.
                if (status.equals("Cancel")) {
                    ((GridData) rowsData.get(rowIndex)).setDataAt(12, "Cancled");
                    rowsData.remove(rowIndex);
                    gridCellRenderer.removeBuySell(rowIndex);
                } else if (leftQty > 0 && expQty == 0) { // If leaveqty is
                    // greater than 0 and
                    // filled quantity is
                    // 0
                    ((GridData) rowsData.get(rowIndex)).setDataAt(12, (String) dataRow
                            .getDataAt(12));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(2, dataRow.getDataAt(2));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(3, dataRow.getDataAt(3));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(4, new Long(quantity));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(5, dataRow.getDataAt(5));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(6, dataRow.getDataAt(6));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(11, new Long(expQty));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(13,
                            (String) dataRow.getDataAt(13));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(14,
                            (String) dataRow.getDataAt(14));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(15,
                            (String) dataRow.getDataAt(15));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(16, new Long(leftQty));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(17,
                            (String) dataRow.getDataAt(17));
                    ((GridData) rowsData.get(rowIndex)).setDataAt(18,
                            (String) dataRow.getDataAt(18));
                } else if (leftQty > 0 && expQty != 0) { // If leave quantity
                    // is greater than
                    // 0 and filled is
                    // not 0
                    rowsData.remove(rowIndex);
                    gridCellRenderer.removeBuySell(rowIndex);
                } else {
                    rowsData.remove(rowIndex);
                    gridCellRenderer.removeBuySell(rowIndex);
                }
                // Only the first matching row is handled.
                break;
            }
        }
        return b;
    }

    /**
     * Copies the incoming values position by position into the stored row; stored columns beyond
     * the incoming row's length keep their old values and no colors change.
     */
    public void updateRowMarket(int rowIndex, GridData dataRow) {
        GridData objGridData = (GridData) rowsData.get(rowIndex);
        for (int i = 0; i < dataRow.data.size(); i++)
            objGridData.setDataAt(i, dataRow.data.get(i));
    }
    
    
    /**
     * Repaints every row's market coloring: columns 2 and 3 get market color 1, columns 4 and 5
     * get market color 2, and column 12 is colored by its sign.
     */
    public void refreashMarketChangeColor(GridCellRenderer gridCellRenderer) {

        int  columnIndex = 12;

        for (int rowIndex = 0; rowIndex < rowsData.size(); rowIndex++) {
        
        	Object o = ((GridData) rowsData.get(rowIndex)).getDataAt(columnIndex);
        	
        	gridCellRenderer.putMarketColForeColor1(rowIndex, getColumnName(2));
        	gridCellRenderer.putMarketColForeColor1(rowIndex,getColumnName(3));
        	
        	gridCellRenderer.putMarketColForeColor2(rowIndex,getColumnName(4));
        	gridCellRenderer.putMarketColForeColor2(rowIndex,getColumnName(5));


        	// A column 12 that is not a Float leaves whatever color the renderer already has for
        	// that cell.
        	if (o instanceof Float) {
                Float focObject = (Float) o;
                if (focObject.compareTo(new Float(0)) > 0)
                    gridCellRenderer.putForeColor1(rowIndex, getColumnName(columnIndex));
                else if (focObject.compareTo(new Float(0)) < 0)
                    gridCellRenderer.putForeColor2(rowIndex, getColumnName(columnIndex));
                else if (focObject.compareTo(new Float(0)) == 0)
                    gridCellRenderer.removeForeColor(rowIndex, getColumnName(columnIndex));
            }
        }
    }

    /**
     * Compares each incoming value with the stored one, sets market and tick colors for columns
     * 2-5 and sign colors for column 12, then overwrites the stored value. Values that are neither
     * Long nor Float are written without any coloring.
     */
    public void updateRowMarketView(int rowIndex, Vector vBlinker, GridCellRenderer gridCellRenderer,
            GridData dataRow) {
        GridData objGridData = (GridData) rowsData.get(rowIndex);
        for (int i = 0; i < dataRow.data.size(); i++) {

            // Despite its name, newObj is the value currently stored; objRow is the incoming
            // value.
            Object newObj = objGridData.data.get(i);
            Object objRow = null;
            objRow = dataRow.data.get(i);
            if (objRow instanceof Long) {
                if (!objRow.equals(newObj)) {
                    // Changed Long or Float values in columns 2 and 3 get market color 1 and those
                    // in 4 and 5 get market color 2, even when the previous value was null.
                    if (i == 2 || i == 3)
                        gridCellRenderer.putMarketColForeColor1(rowIndex, getColumnName(i));
                    if (i == 4 || i == 5)
                        gridCellRenderer.putMarketColForeColor2(rowIndex, getColumnName(i));
                    // Tick highlighting needs a previous value, and both values must share a type
                    // or the cast throws ClassCastException.
                    if (newObj != null && (i == 2 || i == 3 || i == 4 || i == 5)) {
                        if (objRow == null) {
                            gridCellRenderer.removeBlinkColor(rowIndex, getColumnName(i));
                        } else {

                            // A rise marks an uptick and a fall a downtick, e.g. stored 10 and
                            // incoming 12 marks an uptick.
                            if (((Long) objRow).compareTo((Long) newObj) > 0) {
                                gridCellRenderer.putUptickColor(rowIndex, getColumnName(i));
                            } else if (((Long) objRow).compareTo((Long) newObj) < 0)
                                gridCellRenderer.putDowntickColor(rowIndex, getColumnName(i));

                            // Columns 2-5 map to vBlinker entries 0-3, so vBlinker must hold at
                            // least four CellTimers; a running timer is restarted so the highlight
                            // lasts a full period from the latest change.
                            CellTimer objCellTimer = (CellTimer) vBlinker.get(i - 2);
                            if (objCellTimer.isRunning())
                                objCellTimer.restart();
                            else
                                objCellTimer.start();
                        }
                    }
                }
            } else if (objRow instanceof Float) {
                if (!objRow.equals(newObj)) {
                    if (i == 2 || i == 3)
                        gridCellRenderer.putMarketColForeColor1(rowIndex, getColumnName(i));
                    if (i == 4 || i == 5)
                        gridCellRenderer.putMarketColForeColor2(rowIndex, getColumnName(i));
                    if (newObj != null && (i == 2 || i == 3 || i == 4 || i == 5)) {
                        if (objRow == null) {
                            gridCellRenderer.removeBlinkColor(rowIndex, getColumnName(i));
                        } else {
                            if (((Float) objRow).compareTo((Float) newObj) > 0)
                                gridCellRenderer.putUptickColor(rowIndex, getColumnName(i));
                            else if (((Float) objRow).compareTo((Float) newObj) < 0)
                                gridCellRenderer.putDowntickColor(rowIndex, getColumnName(i));

                            CellTimer objCellTimer = (CellTimer) vBlinker.get(i - 2);
                            if (objCellTimer.isRunning())
                                objCellTimer.restart();
                            else
                                objCellTimer.start();
                        }
                    } else if (i == 12) {
                        if (objRow == null)
                            gridCellRenderer.removeForeColor(rowIndex, getColumnName(i));
                        else {
                            // Column 12 is colored by the sign of the new value rather than by its
                            // direction, e.g. -0.5 gets color 2.
                            if (((Float) objRow).compareTo(new Float(0)) > 0)
                                gridCellRenderer.putForeColor1(rowIndex, getColumnName(i));
                            else if (((Float) objRow).compareTo(new Float(0)) < 0)
                                gridCellRenderer.putForeColor2(rowIndex, getColumnName(i));
                            else if (((Float) objRow).compareTo(new Float(0)) == 0)
                                gridCellRenderer.removeForeColor(rowIndex, getColumnName(i));
                        }
                    }
                }
            }
            // Every column is overwritten, equal or not, including with null.
            objGridData.setDataAt(i, objRow);
        }
    }

    /**
     * Works like updateRowMarketView, but only column 0 gets tick highlighting, with vBlinker
     * entry 0 as its timer, and column 9 gets sign colors.
     */
    public void updateRowExchangeView(int rowIndex, Vector vBlinker, GridCellRenderer gridCellRenderer,
            GridData dataRow) {
        GridData objGridData = (GridData) rowsData.get(rowIndex);
        for (int i = 0; i < dataRow.data.size(); i++) {
            Object newObj = objGridData.data.get(i);
            Object objRow = null;
            objRow = dataRow.data.get(i);

            if (objRow instanceof Long) {
                if (!objRow.equals(newObj)) {
                    // Column 0 ticks only when a previous value exists; other changed Long columns
                    // are just overwritten.
                    if (newObj != null && (i == 0)) {
	                    if (objRow == null) {
	                        gridCellRenderer.removeBlinkColor(rowIndex, getColumnName(i));
	                    } else {
	                        if (((Long) objRow).compareTo((Long) newObj) > 0) {
	                            gridCellRenderer.putUptickColor(rowIndex, getColumnName(i));
	                        } else if (((Long) objRow).compareTo((Long) newObj) < 0)
	                            gridCellRenderer.putDowntickColor(rowIndex, getColumnName(i));
	
	                        CellTimer objCellTimer = (CellTimer) vBlinker.get(i);
	                        if (objCellTimer.isRunning())
	                            objCellTimer.restart();
	                        else
	                            objCellTimer.start();
	                    }
                    }
                }
            } else if (objRow instanceof Float) {
                if (!objRow.equals(newObj)) {
                    if (newObj != null && (i == 0)) {
                        if (objRow == null){
                            gridCellRenderer.removeBlinkColor(rowIndex, getColumnName(i));
                        }
                        else {
                            if (((Float) objRow).compareTo((Float) newObj) > 0) {
                                gridCellRenderer.putUptickColor(rowIndex, getColumnName(i));
                            } else if (((Float) objRow).compareTo((Float) newObj) < 0) {
                                gridCellRenderer.putDowntickColor(rowIndex, getColumnName(i));
                            }
	                        CellTimer objCellTimer = (CellTimer) vBlinker.get(i);
	                        if (objCellTimer.isRunning()){
	                            objCellTimer.restart();
	                        }
	                        else {	                        
	                            objCellTimer.start();    
                            }
                        }
                    } else if (i == 9) {
                        // Column 9 is colored only when both the old and the new value are
                        // present; if the previous value was null its color is cleared.
                        if (objRow != null && newObj != null) {
                            if (((Float) objRow).compareTo(new Float(0)) > 0)
                                gridCellRenderer.putForeColor1(rowIndex, getColumnName(i));
                            else if (((Float) objRow).compareTo(new Float(0)) < 0)
                                gridCellRenderer.putForeColor2(rowIndex, getColumnName(i));
                            else if (((Float) objRow).compareTo(new Float(0)) == 0)
                                gridCellRenderer.removeForeColor(rowIndex, getColumnName(i));
                        } else 
                            gridCellRenderer.removeForeColor(rowIndex, getColumnName(i));
                    }
                }
            }
            // The stored cell always takes the incoming value, whether or not it changed.
            objGridData.setDataAt(i, objRow);
        }
    }

    /**
     * Colors are registered for index size(), which is the position the appended row then takes.
     */
    public void updateMessageBoardView(GridCellRenderer gridCellRenderer, GridData gridData,
            Color bkColor, Color foreColor) {
        gridCellRenderer.setMessageBoardColors(rowsData.size(), bkColor, foreColor);
        rowsData.add(gridData);
    }

    /**
     * Removing and then inserting at the same index replaces one row and leaves every other row's
     * position unchanged.
     */
    public void updateRow(int rowIndex, GridData dataRow) {
        rowsData.remove(rowIndex);
        rowsData.add(rowIndex, dataRow);
    }

    public GridData getRow(int rowIndex) {
        return ((GridData) rowsData.get(rowIndex));
    }

    /**
     * Returns the model's own Vector, so changes made through it change the table directly.
     */
    public Vector getRowsData() {
        return rowsData;
    }

    /**
     * Replaces the whole row list; colors and editable marks keyed by index stay as they were.
     */
    public void setRowsData(Vector vData) {
        rowsData = vData;
    }

    /**
     * Bubble sort in place on one column, ascending when up is true. Only pairs of the same type
     * (Float, Long or non-empty String) are compared, so mixed or empty cells are never moved.
     */
    public void sortColumn(int columnIndex, boolean up, boolean priotity) {
        int intpriotity = 1;
        if (priotity)
            intpriotity = 2;
        for (int i = 0; i < rowsData.size() - 1; i++) {
            // With priotity the inner bound is one smaller, so the last row never enters a
            // comparison and keeps its place; e.g. with five rows only pairs up to rows 2 and 3
            // are compared.
            for (int j = 0; j < rowsData.size() - i - intpriotity; j++) {
                Object obj1 = ((GridData) rowsData.get(j)).getDataAt(columnIndex);
                Object obj2 = ((GridData) rowsData.get(j + 1)).getDataAt(columnIndex);

                // Removing row j and inserting it at j + 1 swaps the two neighbors.
                if (obj1 instanceof Float && obj2 instanceof Float) {
                    if (up == true) {
                        if (((Float) obj1).compareTo((Float) obj2) > 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    } else {
                        if (((Float) obj1).compareTo((Float) obj2) < 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    }
                } else if (obj1 instanceof Long && obj2 instanceof Long) {
                    if (up == true) {
                        if (((Long) obj1).compareTo((Long) obj2) > 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    } else {
                        if (((Long) obj1).compareTo((Long) obj2) < 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    }
                } else if (obj1 instanceof String && obj2 instanceof String
                        && !obj1.equals("") && !obj2.equals("")) {
                    if (up == true) {
                        if (((String) obj1).compareTo((String) obj2) > 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    } else {
                        if (((String) obj1).compareTo((String) obj2) < 0)
                            rowsData.add(j + 1, rowsData.remove(j));
                    }
                }
            }
        }
    }

    public void tableChanged(TableModelEvent e) {
        fireTableChanged(e);
    }
}
