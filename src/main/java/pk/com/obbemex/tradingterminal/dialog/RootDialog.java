/*
 * Base dialog that shares a caller-supplied Properties object with its subclasses and keeps a list
 * of SaveClosedListener objects. Subclasses call fireSaveClosedPerformed to pass a SaveClosedEvent
 * to every registered listener.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Frame;
import java.util.Properties;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;

public class RootDialog extends UIDlg {

	public static Vector MARKET_TYPES = null;

	public static final String UP_IMAGE_FILE = "images/up.gif";
	public static final String DOWN_IMAGE_FILE = "images/down.gif";
	public static final String LEFT_IMAGE_FILE = "images/left.gif";
	public static final String RIGHT_IMAGE_FILE = "images/right.gif";
	EventListenerList eventList = new EventListenerList();
	protected Properties propertyFile = new Properties();

	public RootDialog(Frame frame, String title, boolean modal, Properties props) {
		super(frame, title, modal);
		// The field is assigned the caller's object, so the caller and the dialog work on the same
		// Properties instance.
		this.propertyFile = props;
	}

	public void addSaveClosedListener(SaveClosedListener listener) {
		try {
			eventList.add(SaveClosedListener.class, listener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void removeSaveClosedListener(SaveClosedListener listener) {
		try {
			eventList.remove(SaveClosedListener.class, listener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void fireSaveClosedPerformed(SaveClosedEvent e) {
		try {
			Object[] listeners = eventList.getListenerList();
			// EventListenerList keeps class and listener pairs in one flat array, so stepping back
			// by two from the end visits listeners newest first, with i + 1 holding the listener.
			// An exception from one listener is printed and stops the remaining ones.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == SaveClosedListener.class) {
					((SaveClosedListener) listeners[i + 1]).saveClosedPerformed(e);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
