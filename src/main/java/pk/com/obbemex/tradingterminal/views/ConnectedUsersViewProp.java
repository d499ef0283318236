/*
 * Holds view properties for ConnectedUsersView, with everything inherited from ViewPropRoot.
 */
package pk.com.obbemex.tradingterminal.views;

public class ConnectedUsersViewProp extends ViewPropRoot
{

  public ConnectedUsersViewProp()
  {
    super();
  }

}
