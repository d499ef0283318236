/*
 * Base internal frame for the terminal's views: it can be resized, closed, maximized and
 * iconified, and closing only hides it. Component and internal-frame events are routed to
 * package-private hook methods that subclasses override; RiskWatchView overrides the shown and
 * closing hooks. Escape performs the default close action. A FIFO queue and the bThrdRunning flag
 * serve the subclass's own thread, which the class starts as a Runnable.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.util.FIFOQueue;

public abstract class RootView extends JInternalFrame implements Runnable {

	//	---------------------------------------------------------------Fields
    protected Frame frame;		// Parent frame
	protected Thread vThrd = null;		// frame thread
	protected FIFOQueue queue = null;	// message queue
	protected String viewName = "";	// name of View
    protected PropertyStore vStore = null;	// for property file
    protected boolean bThrdRunning = true;	// thread state flag
    protected ViewPopupMenu popup;
    protected JScrollPane scrollPane;

    public RootView(String viewName) {
		super(viewName, true, true, true, true);
		this.viewName = viewName;
		// The queue is created before jbInit so that addMessage works from the start.
		queue = new FIFOQueue();
		// Close operation call JInternalFrame function
		setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		try { // Intialize components.
			// jbInit is private, so this calls the base version even when a subclass declares its
			// own jbInit. Subclass fields are not yet initialized at this point.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
//----------------------------------------------------------------------------------jbInit() Method
	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("Dialog", 0, 10));

		this.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				this_componentShown(e);
			}

			public void componentMoved(ComponentEvent e) {
				this_componentMovedResized(e);
			}

			public void componentResized(ComponentEvent e) {
				this_componentMovedResized(e);
			}
		});

		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				this_internalFrameActivated(e);
			}

			public void internalFrameClosing(InternalFrameEvent e) {
				this_internalFrameClosing(e);
			}
		});

		// register Key Stroke
		this.getRootPane().getInputMap(WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				"closeView");
		// Registered for both focus scopes, so Escape closes the view whether the root pane or any
		// component in the frame has focus.
		this.getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
						"closeView");
		this.getRootPane().getActionMap().put("closeView", new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				closeView();
			}
		});
	}
	
	/**
	 * runs when key 'escape' pressed to close the internal frame
	 */
	private void closeView() {
		// With HIDE_ON_CLOSE, this fires internalFrameClosing and then hides the frame.
		doDefaultCloseAction();
	}

	public void showView() {
		this.setVisible(true);
		try{
			// Either call can be vetoed; the veto is printed, and the frame stays visible.
			this.setSelected(true);
			this.setIcon(false);
		}catch(PropertyVetoException pve){
			pve.printStackTrace();
		}
	}
    
	public void addMessage(Object msg) {
		queue.add(msg);
	}

	void this_componentShown(ComponentEvent e) {
	}

	void this_componentMovedResized(ComponentEvent e) {	 // e: ComponentEvent Object
		Rectangle r = this.getBounds();
		// Pulls the frame back to (5,5) once it is dragged more than 20 pixels past the left edge
		// or more than 10 above the top. For example, x = -25 resets it, while x = -15 and y = -5
		// leave it in place.
		if (r.x < -20 || r.y < -10) {
			this.setLocation(5, 5);
		}
	}

	void this_internalFrameActivated(InternalFrameEvent e) {
	}

	void this_internalFrameClosing(InternalFrameEvent e) {
	}

	/**
	 * Callers get UnsupportedOperationException unless the subclass overrides this.
	 */
	public void refreshData() {
  // Throw unsupported Exception  
        throw new UnsupportedOperationException(
                "Method refreshData() not yet implemented."); //Exception 
    }

    public void clearData() {
        throw new UnsupportedOperationException(
                "Method clearData() not yet implemented.");
    }

	/**
	 * Checks on both press and release because platforms differ about which of the two is the
	 * popup trigger. The subclass must assign popup before this listener is attached.
	 */
	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Returns view name
	 */
    public String getViewName() {
    	return viewName;
    }

	/**
	 * Stops this frame's thread
	 */
	public void stopFrameThread() {
		System.err.println("Stopping '" + this.viewName + "' view.");
		// A thread that loops on bThrdRunning exits the next time it checks the flag.
		this.bThrdRunning = false;
		this.addMessage(null);
	}
}
