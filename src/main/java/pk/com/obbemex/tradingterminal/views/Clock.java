package pk.com.obbemex.tradingterminal.views;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import pk.com.obbemex.tradingterminal.MainFrame;

/**
 * Timer task that keeps the server clock of the status bar running. The server time is taken once,
 * when the task is created, and every tick adds the time elapsed since then, so the shown time does
 * not depend on the local clock setting.
 */
public class Clock extends TimerTask {

	private static final String TIME_FORMAT = "HH:mm:ss";

	private MainFrame frame = null;

	// server time in milliseconds when this clock was created
	private long serverTime;

	// local monotonic time in nanoseconds when this clock was created
	private long startTime;

	private SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);

	/**
	 * A null server date starts the clock from the local time.
	 */
	public Clock(MainFrame frame, Date serverDate) {
		this.frame = frame;
		this.serverTime = (serverDate != null) ? serverDate.getTime() : System.currentTimeMillis();
		this.startTime = System.nanoTime();
	}

	/**
	 * Runs on the timer thread; only the text change is passed to the Swing thread.
	 */
	public void run() {
		long elapsed = (System.nanoTime() - startTime) / 1000000L;
		final String clockTime = timeFormat.format(new Date(serverTime + elapsed));

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setClockString(clockTime);
			}
		});
	}
}
