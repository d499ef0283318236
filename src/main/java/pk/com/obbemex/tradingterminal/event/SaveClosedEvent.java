/*
 * Empty event object with no fields, passed to SaveClosedListener.saveClosedPerformed.
 */
package pk.com.obbemex.tradingterminal.event;

public class SaveClosedEvent
{
	public SaveClosedEvent()
	{
		super();
	}
}
