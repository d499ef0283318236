package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ExchangeViewProp extends ViewPropRoot {
    Vector vColumns = new Vector();
    Hashtable hWidths = new Hashtable();
    
public ExchangeViewProp() {
    super();
}
    /**
     * Read the selected columns and the column widths from the given properties.
     * @param p Properties holding the column list and widths.
     */
    public void setColumnProps(Properties p)
    {
        // The column list is replaced, not merged.
        vColumns = getTokenVector(p.getProperty("SelColumnList"));
        populateHashtable(getTokenVector(p.getProperty("ColumnWidths")));
    }

    /**
     * Return the columns in a linear array for viewing to the columns dialog.
     */
    public Object[] getColumns() {
        return vColumns.toArray();
    }
    
    /**
     * Associate the column names with their widths in a hashtable.
     */
    protected void populateHashtable(Vector vect) {
        Enumeration enumeration = vect.elements();
        for (int i = 0; i < ExchangeView.COLUMN_NAMES.length; i++) {
            if(enumeration.hasMoreElements()) {
                hWidths.put(ExchangeView.COLUMN_NAMES[i], enumeration.nextElement());
            } else {
                hWidths.put(ExchangeView.COLUMN_NAMES[i], "null");
            }
        }
    }
    
    /**
     * Return the hashtable to the outer class.
     */
    public Hashtable getHashtable() {
        return hWidths;
    }
}
