package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;
import java.util.Vector;

/**
 * Holds the list of symbols the auto trading view places orders for, read from the "SmblList"
 * property, which holds the symbols separated by "|".
 */
public class AutoTradingViewProp extends ViewPropRoot {

	private Vector vSymbols = new Vector();

	public AutoTradingViewProp() {
		super();
	}

	/**
	 * Replaces the symbol list with the one in the properties. A missing key gives an empty list.
	 */
	public void setSymbolProps(Properties props) {
		vSymbols = null;
		vSymbols = getTokenVector(props.getProperty("SmblList"));
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public Vector getSymbols() {
		return vSymbols;
	}
}
