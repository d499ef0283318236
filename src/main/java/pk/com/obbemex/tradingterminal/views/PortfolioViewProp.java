/*
 * Holds the column list parsed from the SelColumnList property, and inherits the color and font
 * getters from ViewPropRoot.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;
import java.util.Vector;

public class PortfolioViewProp extends ViewPropRoot{
	
	Vector vColumns = new Vector();
	
	
	public void setColumnProps( Properties prop ){
		vColumns = getTokenVector(prop.getProperty("SelColumnList"));
	}
	
	public Object[] getColumns(){	
		 return vColumns.toArray();
	}
}
