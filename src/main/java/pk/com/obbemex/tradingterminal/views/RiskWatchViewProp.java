/*
 * Holds the risk view's column settings parsed from Properties: the selected column list, and a
 * table mapping each name in RiskWatchView.COLUMN_NAMES to its width token. Colors come from
 * ViewPropRoot, plus a second background color.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class RiskWatchViewProp extends ViewPropRoot{
	private Color colorBack2;
    Vector vColumns = new Vector();  	//Column Selection
	Hashtable hWidths = new Hashtable();	//Column Width Hashtable reference
//---------------------------------------------------  Set Column Properties
	public void setColumnProps(Properties props){
		vColumns = null;
		//Set selected Column vector reference which will display on Grid
		vColumns = getTokenVector(props.getProperty("SelColumnList"));

		populateHashtable(getTokenVector(props.getProperty("ColumnWidths")));
	}
	//---------------------------------------------------  Set Color Properties
	public void setColorProps(Properties props){
		super.setColorProps(props);
		colorBack2 = getColorToken(props.getProperty("BackColor2"));
	}

	public Object [] getColumns(){
		return vColumns.toArray();
	}
	public Color getColorBack2(){
		return colorBack2;
	}
//------------------------------------------Populate Hashtable
	protected void populateHashtable(Vector vTokens){
		// RiskWatchView.COLUMN_NAMES define size of Hashtable
		hWidths.clear();
		Enumeration tokens = vTokens.elements();
		// Tokens are paired with the column names by position: tokens 80 and 60 give Client 80 and
		// Exchange 60, the remaining six columns get the string null, and any extra tokens are
		// ignored.
		for (int i=0; i< RiskWatchView.COLUMN_NAMES.length; i++){
			if (tokens.hasMoreElements())
				hWidths.put(RiskWatchView.COLUMN_NAMES[i], tokens.nextElement());
			else
				hWidths.put(RiskWatchView.COLUMN_NAMES[i], "null");
			}
	}	      

	/**
	 * Returns the live table, not a copy; RiskWatchView reads it, passes it to the grid and saves
	 * it.
	 */
	public Hashtable getHashtable(){
		return hWidths;
	}
}
