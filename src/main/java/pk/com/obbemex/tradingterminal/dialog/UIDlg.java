/*
 * Base Swing dialog: a fixed-size window whose root panel has a black line border. The Escape key
 * and the window's close button both go through closeDialog, which hides the dialog instead of
 * disposing it. Every setVisible or show call first re-applies the current look and feel to the
 * whole component tree. PopupListener lets subclasses show their ViewPopupMenu on the platform's
 * popup gesture.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class UIDlg extends JDialog {

    protected JPanel jpRootPanel = new JPanel();
    protected Frame frame;
    /**
     * Location fields kept for subclasses; nothing in this class reads them.
     */
    protected int xLoc = 0;
    protected int yLoc = 0;
    protected ViewPopupMenu popup;

    /**
     * This constructor skips jbInit, so dialogs built with it get no Escape binding, no border and
     * keep the default close behaviour.
     */
    public UIDlg() {
        super((Frame) null, "", true);
    }

    public UIDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public UIDlg(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setResizable(false);
        jpRootPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        // Add ESCape key stroke.
        getRootPane().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "closeDialog");
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "closeDialog");
        getRootPane().getActionMap().put("closeDialog", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });

        // Window closing is taken over by processWindowEvent, so the default action must not
        // dispose or hide on its own.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Sends WINDOW_CLOSING to closeDialog so subclasses can override closing in one place. All
     * other window events pass through unchanged.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.closeDialog();
        } else {
            super.processWindowEvent(e);
        }
    }

    protected void closeDialog() {
        this.hide();
    }


    /**
     * Checks both press and release because platforms differ on which event is the popup trigger.
     * popup must be assigned before a listener instance receives events.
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
     * Refreshing the UI tree first means a look-and-feel change made while the dialog was hidden
     * shows up when it is next displayed.
     */
    public void setVisible(boolean b) {
        SwingUtilities.updateComponentTreeUI(this);
        super.setVisible(b);
    }

    public void show() {
        SwingUtilities.updateComponentTreeUI(this);
        super.show();
    }
}
