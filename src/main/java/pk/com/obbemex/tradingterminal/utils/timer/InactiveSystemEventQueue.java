/*
 * Restarts an inactivity timer on each dispatched AWT event. If the timer fires first, it stops
 * itself and the handler's timeOutEvent runs, after which later events no longer restart it. A
 * delay of zero or less creates no timer.
 */
package pk.com.obbemex.tradingterminal.utils.timer;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pk.com.obbemex.tradingterminal.network.MessageHandler;

public class InactiveSystemEventQueue implements AWTEventListener {
	EventTimer inactiveTimer = null;
	MessageHandler mh = null;

	public InactiveSystemEventQueue(MessageHandler mh, int timeOutDelay) {
		this.mh = mh;
		if (timeOutDelay > 0)
			inactiveTimer = new EventTimer(timeOutDelay, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					timeOutEvent();
				}
			});
	}

	private void timeOutEvent() {
		inactiveTimer.stop();
		mh.timeOutEvent();
	}

	public void eventDispatched(AWTEvent event) {
		if (inactiveTimer != null)
			inactiveTimer.restart();
	}

}
