/*
 * Supplies the future square-up view's colors, reading them through the parent's setColorProps
 * with the given Properties unchanged.
 */
package pk.com.obbemex.tradingterminal.views;

import java.util.Properties;

public class FutureSquareViewProp extends ViewPropRoot {

    public void setColorProps(Properties props) {
        super.setColorProps(props);
    }
}
