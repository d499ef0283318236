/*
 * Parses the ticker view's properties into lists of selected symbols, markets, exchanges and
 * columns, a column-width table keyed by column name, and a second background color, adding these
 * to what ViewPropRoot provides.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TickerViewProp extends ViewPropRoot {
    private Color colorBack2;
    
    /**
     * The symbol, market and exchange vectors are read as parallel lists, and TickerView pairs
     * them by index.
     */
    Vector vSymbols = new Vector();
    Vector vMarkets = new Vector();
    Vector vExchanges = new Vector();
    Vector vColumns = new Vector();
    Hashtable hWidths = new Hashtable();

    public void setColumnProps(Properties prop) {
        vColumns = null;
        vColumns = getTokenVector(prop.getProperty("SelColumnList"));
        this.populateHashtable(getTokenVector(prop.getProperty("ColumnWidths")));
    }

    public void setSymbolProps(Properties prop) {
        vSymbols = null;
        vMarkets = null;
        vSymbols = getTokenVector(prop.getProperty("SmblList"));
        vMarkets = getTokenVector(prop.getProperty("MarketList"));
        vExchanges = getTokenVector(prop.getProperty("ExchangeList"));
    }

    public void setColorProps(Properties prop) {
        super.setColorProps(prop);
        colorBack2 = getColorToken(prop.getProperty("BackColor2"));
    }

    public Object[] getSymbols() { return vSymbols.toArray(); }
    public Object[] getMarkets() { return vMarkets.toArray(); }
    public Object[] getExchanges() { return vExchanges.toArray(); }
    public Object[] getColumns() { return vColumns.toArray(); }

    public Color getColorBack2() { return colorBack2; }

    /**
     * Pairs width tokens with COLUMN_NAMES by position and fills "null" once the tokens run out.
     * For example, tokens 80 and 60 set Market and Symbol, and the other 16 columns get "null".
     * Extra tokens are ignored, and every key is overwritten on each call.
     */
    protected void populateHashtable(Vector columnWidth) {
        Enumeration enumm = columnWidth.elements();
        for (int i = 0; i < TickerView.COLUMN_NAMES.length; i++) {
            if (enumm.hasMoreElements())
                hWidths.put(TickerView.COLUMN_NAMES[i], enumm.nextElement());
            else
                hWidths.put(TickerView.COLUMN_NAMES[i], "null");
        }
    }

    public Hashtable getHashtable(){return hWidths;}
}
