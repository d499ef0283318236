package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;

public class MarketViewProp extends ViewPropRoot {
	
	/**
	 * Page count is read once, when the object is created; every per-page vector array below is
	 * sized by it.
	 */
	int MAX_PAGES = ApplicationMain.marketViewPageNames.length; // No. of pages in marketview
	Vector[] vSymbols = new Vector[MAX_PAGES];
	Vector[] vMarkets = new Vector[MAX_PAGES];
	Vector[] vExchanges = new Vector[MAX_PAGES];
	Vector[] vColumns = new Vector[MAX_PAGES];
	Hashtable hWidths = new Hashtable();
	
	
	/* constructor */
	public MarketViewProp() {
		super();
	}

	/******************************************************************************************/
	public void setColumnProps(Properties props) { // get columns and their widths

		// Cleared once before the loop, so the single table ends up holding the widths of every
		// page; clearing per page would keep only the last page.
		clearHashtable();
		for (int i=0; i < MAX_PAGES; i++) {
			vColumns[i] = null;
			// Property keys are the base name, "-", then the page name.
			vColumns[i] = getTokenVector(props.getProperty("SelColumnList"+"-"+ApplicationMain.marketViewPageNames[i]));
			Vector v = getTokenVector(props.getProperty(ColumnDlg.COLUMN_WIDTHS_PROPERTY+"-"+ApplicationMain.marketViewPageNames[i]));
			populateHashtable(v,i); // populate hashtable with the column name widths
		}
	}

	/******************************************************************************************/
	public void setSymbolProps(Properties props) { // get symbol and markets ,exchanges list

		String token;

		for (int i=0; i < MAX_PAGES; i++) {

			boolean hasEmptyRowToken = false;
			vSymbols[i] = null;
			vMarkets[i] = null;

			vSymbols[i] = getTokenVector(props.getProperty("SmblList"+"-"+ApplicationMain.marketViewPageNames[i]));
			vMarkets[i] = getTokenVector(props.getProperty("MarketList"+"-"+ApplicationMain.marketViewPageNames[i]));
			vExchanges[i] = getTokenVector(props.getProperty("ExchangeList"+"-"+ApplicationMain.marketViewPageNames[i]));

			// Check if the vector contains the Empty Row. If not then add it
			for (Iterator it = vSymbols[i].iterator(); it .hasNext();) {
				token = ((String) it.next()).trim();
				if (token.equals("")) {
					hasEmptyRowToken = true;
					break;
				}
			}

			// If the vector does not contain the Empty Row Token then add it at the End of the Vector
			if (hasEmptyRowToken == false) {
				// Appends one entry to each of the three vectors, so the new row has a market and
				// an exchange at the same index. exchangeNames must not be empty.
				vSymbols[i].add(" ");
				vMarkets[i].add(MarketView.defaultMarket);
				vExchanges[i].add(ApplicationMain.exchangeNames.get(0).toString());
			}
		}
	}

	public void setColorProps(Properties props) {
		super.setColorProps(props);
	}

	/******************************************************************************************/
	public Object[] getSymbols(int pageIndex) {
		return vSymbols[pageIndex].toArray();
	}

	public Object[] getMarkets(int pageIndex) {
		return vMarkets[pageIndex].toArray();
	}

	public Object[] getExchanges(int pageIndex) {
		return vExchanges[pageIndex].toArray();
	}

	public Object[] getColumns(int pageIndex) {
		return vColumns[pageIndex].toArray();
	}

	/******************************************************************************************/
	protected void populateHashtable(Vector v, int pageIndex) { // populate hashtable with the column name widths

		Enumeration enu = v.elements();

		// Widths are matched to column names by position. With 3 widths and 5 columns, the last
		// two keys map to the string "null", so every column key exists for every page.
		for (int j=0; j < MarketView.COLUMN_NAMES.length ; j++) {
			if (enu.hasMoreElements()) {	
				hWidths.put(MarketView.COLUMN_NAMES[j]+"-"+ApplicationMain.marketViewPageNames[pageIndex],	enu.nextElement());
			} else { // put dummy values but correct key
				hWidths.put(MarketView.COLUMN_NAMES[j]+"-"+ApplicationMain.marketViewPageNames[pageIndex],"null");
			}
		}
	}

	protected void clearHashtable() { // clear hashtable
		hWidths.clear();
	}

	/******************************************************************************************/
	public Hashtable getHashtable() { // get hash Table
		return hWidths;
	}

}
