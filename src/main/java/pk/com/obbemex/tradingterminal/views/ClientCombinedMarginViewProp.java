/*
 * Holds column choices and widths for the client combined margin view, read from a properties
 * file. setColumnProps clears the old widths, then splits the selected-column list into vColumns.
 * It maps each name in ClientCombinedMarginView.COLUMN_NAMES to a width token, in order.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;

public class ClientCombinedMarginViewProp extends ViewPropRoot {

	Vector vColumns = new Vector();
	Hashtable hWidths = new Hashtable();
	
	public void ClientCombinedMarginViewProp() {
		
	}

	@Override
	public void setColorProps(Properties properties) {		
		super.setColorProps(properties);		
	}
	
	
	public void setColumnProps(Properties properties) {
		clearHashtable();
		vColumns = null;
		vColumns = getTokenVector(properties.getProperty("SelColumnList"));
		populateHashtable(getTokenVector(properties.getProperty(ColumnDlg.COLUMN_WIDTHS_PROPERTY)));
	}
	
	public Object[] getColumns() {
		return vColumns.toArray();
	}
	
	
	/**
	 * Widths are paired with COLUMN_NAMES by position; a name with no width left gets the string
	 * "null". For example, three names and two widths give the third name the string "null".
	 */
	protected void populateHashtable(Vector vWidths) {
		Enumeration enum1 = vWidths.elements();

		for (int i = 0; i < (ClientCombinedMarginView.COLUMN_NAMES).length; i++) {
			if (enum1.hasMoreElements()) {
				hWidths.put((ClientCombinedMarginView.COLUMN_NAMES)[i], 
							enum1.nextElement());				
			}
			else {
				hWidths.put((ClientCombinedMarginView.COLUMN_NAMES)[i], 
							"null");
			}
		}
	}	
	
	protected void clearHashtable() {
		hWidths.clear();
	}
	
	public Hashtable getHashtable() {
		return hWidths;
	}
}
