/*
 * Keeps colour, selected-column and column-width settings for ClientNewMarginView, read from a
 * Properties object. setColumnProps takes the column list from SelColumnList and the widths from
 * ColumnDlg's widths key, each split by getTokenVector, then pairs the widths in order with
 * ClientNewMarginView.COLUMN_NAMES in hWidths.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;

/**
 * The class holds the properties for the ClientNewMarginView
 */
public class ClientNewMarginViewProp extends ViewPropRoot{

	/**
	 * Starts empty, so getColumns called before setColumnProps returns an empty array.
	 */
	Vector vColumns = new Vector();
	Hashtable hWidths = new Hashtable();
	
	public void ClientNewMarginViewProp() {
	}

	@Override
	public void setColorProps(Properties pFile){

		super.setColorProps(pFile);
	}

	public void setColumnProps(Properties pFile){

		// Clearing first stops widths from an earlier profile from lingering in the table.
		clearHashtable();

		vColumns = null;
		vColumns = getTokenVector(pFile.getProperty("SelColumnList"));
		populateHashtable(getTokenVector(pFile.getProperty(ColumnDlg.COLUMN_WIDTHS_PROPERTY)));
	}
	
	public Object[] getColumns(){
		return vColumns.toArray();
	}
	
	/**
	 * Pairs the i-th width token with the i-th column name. Names left over get the string "null",
	 * and extra widths are ignored. For example, three names with widths 80 and 120 give the third
	 * name "null".
	 */
	protected void populateHashtable(Vector vWidthsList){
		
		Enumeration enumWidths = vWidthsList.elements();
		
		for (int i = 0; i < ClientNewMarginView.COLUMN_NAMES.length; i++) {
			if(enumWidths.hasMoreElements()){
				hWidths.put(ClientNewMarginView.COLUMN_NAMES[i], enumWidths.nextElement());
			}else{
				hWidths.put(ClientNewMarginView.COLUMN_NAMES[i], "null");
			}
		}
	}
	
	protected void clearHashtable(){
		hWidths.clear();
	}
	
	/**
	 * Returns the same Hashtable that setColumnProps refills, so later calls change what callers
	 * hold.
	 */
	public Hashtable getHashtable(){
		return hWidths;
	}
}
