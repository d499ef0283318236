/*
 * Holds the trade view's settings parsed from a Properties object. These are the selected columns,
 * widths keyed by TradeView.COLUMN_NAMES, the symbol and market lists, and a second background
 * color.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TradeViewProp extends ViewPropRoot
{
	private Color colorBack2;
	
	Vector vSymbols = new Vector();
	Vector vMarkets = new Vector();
	Vector vColumns = new Vector();
	Hashtable hWidths = new Hashtable(); 

	public void setColumnProps(Properties props)
	{
		vColumns = null;
		vColumns = this.getTokenVector(props.getProperty("SelColumnList"));
		this.populateHashtable(this.getTokenVector(props.getProperty("ColumnWidths")));
	}
	
	/**
	 * Symbols and markets come from two separate keys, "SmblList" and "MarketList", each split
	 * into its own vector.
	 */
	public void setSymbolProps(Properties props)
	{
		vSymbols = null;
		vMarkets = null;
		vSymbols = this.getTokenVector(props.getProperty("SmblList"));
		vMarkets = this.getTokenVector(props.getProperty("MarketList"));
	}
	
	@Override
	public void setColorProps(Properties props)
	{
		super.setColorProps(props);
		colorBack2 = this.getColorToken(props.getProperty("BackColor2"));
	}
	
	public Object[] getSymbols() {return vSymbols.toArray();}
	public Object[] getMarkets() {return vMarkets.toArray();}
	public Object[] getColumns() {return vColumns.toArray();}
	public Color getColorBack2() {return colorBack2;}
	/**
	 * Each width token maps to the TradeView column name at the same position. Names with no token
	 * left are given the string "null".
	 */
	protected void populateHashtable(Vector v)
	{
		hWidths.clear();
		Enumeration e = v.elements();
		for(int i = 0; i < TradeView.COLUMN_NAMES.length; i++)
		{
			if(e.hasMoreElements() == true)
				hWidths.put(TradeView.COLUMN_NAMES[i], e.nextElement());
			else
				hWidths.put(TradeView.COLUMN_NAMES[i], "null");
		}
	}
	public Hashtable getHashtable() {return hWidths;}
	
}
