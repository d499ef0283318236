/*
 * Renders Long and Float cells right-aligned with locale number formatting and shows zero as a
 * blank, while every other value keeps the default text and is left-aligned.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ViewCellRenderer extends DefaultTableCellRenderer {

    private NumberFormat numFormat = NumberFormat.getInstance();

    private NumberFormat flFormat = NumberFormat.getInstance();

    public ViewCellRenderer() {
        // Floats show at least two fraction digits, e.g. 1234.5f becomes "1,234.50" in a US
        // locale, while Longs use numFormat's default grouping, e.g. "1,234,567".
        flFormat.setMinimumFractionDigits(2);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);

        if (value instanceof Float) {

            ((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
            // Zero shows as a single space rather than 0.00; -0.0f also equals 0 in this test.
            if (((Float) value).floatValue() == 0)
                ((JLabel) c).setText(" ");
            else
                ((JLabel) c).setText(flFormat.format(((Float) value).floatValue()));
        } else if (value instanceof Long) {
            ((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
            if (((Long) value).longValue() == 0)
                ((JLabel) c).setText(" ");
            else
                ((JLabel) c).setText(numFormat.format(((Long) value).longValue()));
        } else
            ((JLabel) c).setHorizontalAlignment(JLabel.LEFT);

        return c;
    }
}
