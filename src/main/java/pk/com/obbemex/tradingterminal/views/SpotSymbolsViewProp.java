package pk.com.obbemex.tradingterminal.views;

/**
 * Title:        SpotSymbolsViewProp
 * Description:  Class does not have any functionality yet
 */
public class SpotSymbolsViewProp extends ViewPropRoot{

}
