/*
 * Parses the Top Gainers view's selected column list and per-column widths from a Properties
 * object so TopGainersView can apply them to its grid.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TopGainersViewProp extends ViewPropRoot
{
	Vector vColumns = new Vector();
	Hashtable hWidths = new Hashtable();

	public void setColumnProps(Properties props)
	{
		vColumns = null;
		vColumns = this.getTokenVector(props.getProperty("SelColumnList"));
		this.populateHashtable(this.getTokenVector(props.getProperty("ColumnWidths")));
	}
	
	/**
	 * Width tokens are matched to COLUMN_NAMES by position. Names past the last token get the
	 * string "null", e.g. two tokens leave the last four columns at "null".
	 */
	protected void populateHashtable(Vector v)
	{
		hWidths.clear();
		Enumeration e = v.elements();
		for(int i = 0; i < TopGainersView.COLUMN_NAMES.length; i++)
		{
			if(e.hasMoreElements() == true)
				hWidths.put(TopGainersView.COLUMN_NAMES[i], e.nextElement());
			else
				hWidths.put(TopGainersView.COLUMN_NAMES[i], "null");
		}
	}
	
	public Object[] getColumns() {return vColumns.toArray();}
	public Hashtable getHashtable(){return hWidths;}
}
