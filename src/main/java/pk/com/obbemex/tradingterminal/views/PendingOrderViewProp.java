/*
 * Holds display settings for the pending-order view read from a Properties object: symbol and
 * market lists, selected columns, column widths and a second background colour added to the base
 * colours. Each setter replaces its lists from a property string split by getTokenVector, and the
 * getters return arrays of the current contents. Widths go into a table keyed by the view's column
 * names.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PendingOrderViewProp extends ViewPropRoot {

    private Color   colorBack2;

    Vector          vSymbols = new Vector();
    Vector          vMarkets = new Vector();
    Vector          vColumns = new Vector();
    Hashtable       hWidths  = new Hashtable();

    public void setColumnProps(Properties props) {
        vColumns = null;
        vColumns = getTokenVector(props.getProperty("SelColumnList"));
        populateHashtable(getTokenVector(props.getProperty("ColumnWidths")));
    }

    public void setSymbolProps(Properties props) {
        vSymbols = null;
        vMarkets = null;
        vSymbols = getTokenVector(props.getProperty("SmblList"));
        vMarkets = getTokenVector(props.getProperty("MarketList"));
    }

    @Override
    public void setColorProps(Properties props) {
        super.setColorProps(props);
        colorBack2 = getColorToken(props.getProperty("BackColor2"));
    }

    public Object[] getSymbols() {
        return vSymbols.toArray();
    }

    public Object[] getMarkets() {
        return vMarkets.toArray();
    }

    public Object[] getColumns() {
        return vColumns.toArray();
    }

    public Color getColorBack2() {
        return colorBack2;
    }

    /**
     * Maps each pending-order column name to its width; missing widths become "null".
     */
    protected void populateHashtable(Vector vWidths) {

        hWidths.clear();
        Enumeration eWidths = vWidths.elements();

        for (int i = 0; i < PendingOrderView.COLUMN_NAMES.length; i++) {
            if (eWidths.hasMoreElements()) {
                // Widths pair with column names by position; widths beyond the column count are
                // ignored.
                hWidths.put(PendingOrderView.COLUMN_NAMES[i], eWidths.nextElement());
            }

            else {
                hWidths.put(PendingOrderView.COLUMN_NAMES[i], "null");
            }
        }
    }

    public Hashtable getHashtable() {
        return hWidths;
    }
}
