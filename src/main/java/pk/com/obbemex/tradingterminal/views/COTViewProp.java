/*
 * Holds color settings for the COT view, loaded through ViewPropRoot.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class COTViewProp extends ViewPropRoot {
	public COTViewProp() {
	}

	public void setColorProps(Properties properties) {
		super.setColorProps(properties);
	}
}
