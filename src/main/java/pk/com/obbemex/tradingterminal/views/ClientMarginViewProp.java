/*
 * Colour settings for a client margin view, loaded entirely by ViewPropRoot.setColorProps.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class ClientMarginViewProp extends ViewPropRoot{

	public ClientMarginViewProp(){
	}

	@Override
	public void setColorProps(Properties pFile){

		super.setColorProps(pFile);
	}

}
