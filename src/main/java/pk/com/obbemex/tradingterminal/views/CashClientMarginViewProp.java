/*
 * Colour settings for the cash client margin view, loaded through the parent class unchanged.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class CashClientMarginViewProp extends ViewPropRoot {
	
	public CashClientMarginViewProp() {
		
	}

	@Override
	public void setColorProps(Properties properties) {		
		super.setColorProps(properties);
	}
}
