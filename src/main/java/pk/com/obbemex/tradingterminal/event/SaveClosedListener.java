package pk.com.obbemex.tradingterminal.event;

import java.util.EventListener;

/**
 * Listener notified through a SaveClosedEvent.
 */
public interface SaveClosedListener extends EventListener
{
	public void saveClosedPerformed(SaveClosedEvent sce);
}
