/*
 * Colour settings that ClientMarginViewFormat2 loads through setColorProps; all parsing is done by
 * ViewPropRoot.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class ClientMarginViewPropFormat2 extends ViewPropRoot{

	public ClientMarginViewPropFormat2(){
	}

	@Override
	public void setColorProps(Properties pFile){

		super.setColorProps(pFile);
	}

}
