/*
 * Holds per-tab sector-view settings read from Properties: for each tab, the symbol, market,
 * exchange and column-selection lists, plus one column-width table that all tabs share. NoOfTab
 * gives the tab count. The pipe-separated TabNameProperty supplies one name per tab, and each name
 * picks that tab's keys.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;

public class SectorViewProp extends ViewPropRoot{
	/**
	 * The arrays below are allocated once with this initial length of 10; a later change to
	 * MAX_PAGES changes only how many slots the loops touch.
	 */
	int MAX_PAGES = 10;
	Vector vSymbols[]  = new Vector[MAX_PAGES];  	//Symbols Vector
	Vector vMarkets[]  = new Vector[MAX_PAGES]; 	//Markets Vector
	Vector vExchanges[] = new Vector[MAX_PAGES];	//Exchanges vector reference 
    Vector vColumns[] = new Vector[MAX_PAGES];  	//Column Selection
	Hashtable hWidths = new Hashtable();	//Column Width Hashtable reference

	public void setColumnProps(Properties props) {
		// The width table is cleared once here, then refilled on each tab pass from the same key,
		// so it ends up holding that one key's widths.
		clearHashtable();

		String count = props.getProperty("NoOfTab");
		if(count != null) 
			MAX_PAGES = Integer.parseInt(count);

		// Every tab gets the same SelColumnList. With NoOfTab 3, slots 0 to 2 all hold that one
		// list.
		for (int i = 0 ; i < MAX_PAGES; i++) {
			vColumns[i] = null;
			//Set selected Column vector reference which will display on Grid
			vColumns[i] = getTokenVector(props.getProperty("SelColumnList"));

			populateHashtable(
					getTokenVector(
							props.getProperty(
									ColumnDlg.COLUMN_WIDTHS_PROPERTY)), i);
		}		
	}

	public void setSymbolProps(Properties props){
		// NoOfTab is required here, because a missing value makes parseInt throw
		// NumberFormatException.
		MAX_PAGES = Integer.parseInt(props.getProperty("NoOfTab"));

		String tabNames = props.getProperty("TabNameProperty");
		if (tabNames != null) {
			StringTokenizer tokens = new StringTokenizer(tabNames, "|");
			for(int i = 0; i < MAX_PAGES; i++) {
				String allSymbol = "";
				int counter = 0;
				int limit = 0;
				// Needs one name for each tab: with NoOfTab 2 and TabNameProperty Banks|Energy,
				// tab 0 reads SmblList-Banks, MarketList-Banks and ExchangeList-Banks. Fewer names
				// than tabs makes nextToken throw NoSuchElementException.
				String tabName = tokens.nextToken();

				vSymbols[i] = null;
				vMarkets[i] = null;
				vSymbols[i] = getTokenVector(props.getProperty("SmblList-" + tabName));
				vMarkets[i] = getTokenVector(props.getProperty("MarketList-" + tabName));
				vExchanges[i] = getTokenVector(props.getProperty("ExchangeList-" + tabName));
				Iterator iterSymbols = vSymbols[i].iterator();
				while (iterSymbols.hasNext()) {
					String sym =	(String) iterSymbols.next();
					if (sym.trim().equals("")){
						int z =1;
						break;
					}
				}
			}
		}
	}

	public void setColorProps(Properties props) {
		super.setColorProps(props);
	}

	public Object [] getSymbols(int iIndex){
		// iIndex must name a tab that has been loaded; slots that were never filled hold null.
		return vSymbols[iIndex].toArray();
	}

	public Object [] getMarkets(int iIndex){
		return vMarkets[iIndex].toArray();
	}

	public Object [] getExchanges(int iIndex){
		return vExchanges[iIndex].toArray();
	}

	public Object [] getColumns(int iIndex){
		return vColumns[iIndex].toArray();
	}

	//populateHashtable
	protected void populateHashtable(Vector vTokens, int page) {
		// SectorView.COLUMN_NAMES define size of Hashtable
		Enumeration tokens = vTokens.elements();
		// Tokens are paired with SectorView.COLUMN_NAMES by position, and missing ones become the
		// string null. Nothing is cleared here, so callers clear first through clearHashtable.
		for (int i = 0; i < SectorView.COLUMN_NAMES.length; i++) {
			if (tokens.hasMoreElements())
				hWidths.put(SectorView.COLUMN_NAMES[i], tokens.nextElement());
			else
				hWidths.put(SectorView.COLUMN_NAMES[i], "null");
		}
	}

	protected void clearHashtable() {
		hWidths.clear();
	}

	public Hashtable getHashtable()
	   {
		return hWidths;
	}
}
