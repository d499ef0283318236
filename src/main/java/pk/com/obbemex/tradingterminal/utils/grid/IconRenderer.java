package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * This class extends DefaultTableCellRenderer for rendering a JTableHeader with
 * a string text and icon on the header.
 */

public class IconRenderer extends DefaultTableCellRenderer {
    
    /**
     * @param table -
     *            JTable
     * @param value -
     *            The header value, a TxtIcon
     * @param isSelected -
     *            True for selected column
     * @param hasFocus -
     *            True for focal column
     * @param row -
     *            The row number of the cell
     * @param column -
     *            The column number of the cell
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The value must be a TxtIcon. Any value that passes this cast makes the check below true.
        TxtIcon icon = (TxtIcon) value;
        if (value == icon) {
            setIcon(icon.imageIcon);
            setText(icon.txt);
        }
        // Uses the look-and-feel header border so this header matches the standard ones.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setHorizontalAlignment(CENTER);        
        return this;
    }
}
