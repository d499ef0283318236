/*
 * Adds a second background colour, read from BackColor2, to the colour settings ViewPropRoot
 * loads.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Properties;

public class OrderSummaryViewProp extends ViewPropRoot {
	private Color colorBack2;

	public OrderSummaryViewProp() {
	}
	public void setColorProps(Properties p) {
		super.setColorProps(p);
		// specific settings
		colorBack2 = getColorToken(p.getProperty("BackColor2"));
	}
	//methods
	public Color getColorBack2() {
		return colorBack2;
	}
}
