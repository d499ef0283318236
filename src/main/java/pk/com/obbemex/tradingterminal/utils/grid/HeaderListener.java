/*
 * Sorts the grid on double-clicks in its table header. The column's text is read from either a
 * TxtIcon or a plain String header value, any open cell edit is stopped first, then
 * Grid.sortColumn gets the name, the index and a direction flag. One shared flag flips after every
 * sort, so the first double-click passes true and later ones alternate, across all columns.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

public class HeaderListener extends MouseAdapter {

    Grid testGrid;

    JTableHeader header;

    boolean DOWN;

    public HeaderListener(Grid testGrid, JTableHeader header) {
        this.testGrid = testGrid;
        this.header = header;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {

            int columnNumber = header.columnAtPoint(e.getPoint());
            // columnAtPoint gives -1 when the click is past the last column.
            if (columnNumber < 0) {
                return;
            }
            String ColumnName = "";
            if (header.getColumnModel().getColumn(columnNumber).getHeaderValue() instanceof TxtIcon) {
                ColumnName = ((TxtIcon) header.getColumnModel().getColumn(columnNumber)
                        .getHeaderValue()).getTxt();
            } else {
                ColumnName = (String) header.getColumnModel().getColumn(columnNumber).getHeaderValue();
            }
            // Ending the edit first commits the typed value before rows are reordered under the
            // editor.
            if (header.getTable().isEditing()) {
                header.getTable().getCellEditor().stopCellEditing();
            }

            if (DOWN) {
                testGrid.sortColumn(ColumnName, !DOWN, false, columnNumber);
                DOWN = !DOWN;
            } else {
                testGrid.sortColumn(ColumnName, !DOWN, false, columnNumber);
                DOWN = !DOWN;
            }
            header.repaint();
        }
    }
}
