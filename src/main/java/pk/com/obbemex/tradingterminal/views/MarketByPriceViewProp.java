/*
 * Extends the shared view properties with a second background color, read from the BackColor2 key
 * and handed to the grid renderer together with the main background.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.util.Properties;

public class MarketByPriceViewProp extends ViewPropRoot
{
	private Color colorBack2;
	
    public void setColorProps(Properties prop)
    {        
    	super.setColorProps(prop);    	
    	colorBack2 = getColorToken(prop.getProperty("BackColor2"));
    }
    
    public Color getColorBack2() 
    {
    	return colorBack2;
    }
}
