/*
 * Loads the order remark view's column settings from Properties, mapping the width list onto
 * OrderRemarkView.COLUMN_NAMES by position, and adds a second background colour to ViewPropRoot's
 * colour settings.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class OrderRemarkViewProp extends ViewPropRoot {
	// instance variables
	private Color colorBack2;
	Vector vColumns = new Vector();
	Hashtable hWidths = new Hashtable();

	// methods
	public void setColumnProps(Properties p) {
		// retrive all columns names
		vColumns = null;
		vColumns = getTokenVector(p.getProperty("SelColumnList"));
		// retrive all columns width
		populateHashtable(getTokenVector(p.getProperty("ColumnWidths")));
	}

	public void setColorProps(Properties p) {
		super.setColorProps(p);
		// specific settings
		colorBack2 = getColorToken(p.getProperty("BackColor2"));
	}

	public Object[] getColumns() {
		return vColumns.toArray();
	}

	public Color getColorBack2() {
		return colorBack2;
	}

	/**
	 * Widths pair with labels by position; missing ones become "null" and extras are ignored, so
	 * [80] gives Order No.=80, Remark="null", Detail="null".
	 */
	protected void populateHashtable(Vector vWidths) {
		hWidths.clear();
		Enumeration eWidths = vWidths.elements();
		for (int i = 0; i < OrderRemarkView.COLUMN_NAMES.length; i++) {
			if (eWidths.hasMoreElements())
				hWidths.put(OrderRemarkView.COLUMN_NAMES[i], eWidths.nextElement());
			else
				hWidths.put(OrderRemarkView.COLUMN_NAMES[i], "null");
		}
	}

	public Hashtable getHashtable() {
		return hWidths;
	}
}
