/*
 * Adds a second background color, read from "BackColor2", to the base color settings.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Properties;

public class TradeSummaryViewProp extends ViewPropRoot
{
	private Color colorBack2;

	@Override
	public void setColorProps(Properties props)
	{
		super.setColorProps(props);
		colorBack2 = this.getColorToken(props.getProperty("BackColor2"));
	}
	
	public Color getColorBack2() {return colorBack2;}
}
