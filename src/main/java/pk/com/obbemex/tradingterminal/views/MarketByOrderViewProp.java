/*
 * Adds a second background color to the shared view color settings, read from BackColor2 whenever
 * color properties are loaded.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Properties;

public class MarketByOrderViewProp extends ViewPropRoot {
	private Color colorBack2;
	
	@Override
	public void setColorProps(Properties prop){
		super.setColorProps(prop);
		colorBack2 = getColorToken(prop.getProperty("BackColor2"));
	}
	
	public Color getColorBack2(){
		return colorBack2;
	}
}
