/*
 * Holds the exposure view's color settings, reading them from properties through the base class.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class ClientExposureViewProp extends ViewPropRoot {
    public ClientExposureViewProp() {}
    
    @Override
    public void setColorProps(Properties vStore) {
        super.setColorProps(vStore);
    }
}
