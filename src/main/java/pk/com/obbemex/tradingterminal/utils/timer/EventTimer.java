/*
 * A Swing timer that remembers whether stop has been called, so restart resumes only while running
 * is true. It counts as running from construction, even before start.
 */
package pk.com.obbemex.tradingterminal.utils.timer;

import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EventTimer extends Timer {
	boolean running = false;
	
	public EventTimer(int delay, ActionListener a) {
		super(delay, a);
		running = true;
	}
	
	public void stop() {
		super.stop();
		System.err.println("stop handled");
		running = false;
	}
	
	public void restart() {
		System.err.println("restart with running = " + running);
		if (running) {
			super.stop();
			super.start();
		}
	}
}
