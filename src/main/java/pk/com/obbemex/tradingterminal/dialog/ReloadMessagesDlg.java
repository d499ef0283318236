/*
 * Offers one Execute button that, after a yes/no confirmation, sends a ReloadMessagesCommand over
 * the TCPLink. When ApplicationMain.tcpLink is true, the button is disabled and a wait cursor
 * shown before the command is written. A one-shot Swing timer restores both after the interval.
 * When it is false, only an error message is shown.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import pk.com.obbemex.messages.ReloadMessagesCommand;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.TCPLink;

public class ReloadMessagesDlg extends UIDlg {

	private JScrollPane scrollPane = null;
	private JButton jbReload = new JButton();
	/**
	 * 180 * 1000 milliseconds is 180 seconds, the delay of the timer that re-enables the button.
	 */
	private int interval = 180 * 1000;
	private TCPLink tLink = null;

	public ReloadMessagesDlg(Frame frame, String title, boolean modal, TCPLink tLink) {
		super(frame, title, modal);
		this.frame = frame;
		this.tLink = tLink;
		setName(title);
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Offsets the corner from the screen centre. On a 1920 by 1080 screen this gives xLoc 960
		// - 85 = 875 and yLoc 540 - 95 = 445.
		xLoc = (int) (screenDimension.getWidth() / 2) - 85;
		yLoc = (int) (screenDimension.getHeight() / 2) - 95;
		try {
			jbInit();
			pack();
			// Called after pack, this replaces the packed size with a fixed 250 by 150.
			setBounds(xLoc, yLoc, 250, 150);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		jpRootPanel.setLayout(null);
		jbReload.setText("  Execute  ");
		jbReload.setDefaultCapable(true);
		jbReload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reloadMessages();
			}
		});
		scrollPane = new JScrollPane(jbReload);
		scrollPane.setBounds(35, 35, 180, 50);
		scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)), scrollPane.getBorder()));
		getRootPane().setDefaultButton(jbReload);
		jpRootPanel.add(scrollPane, null);
		this.setFont(new Font("DialogInput", Font.BOLD | Font.ITALIC, 12));
		getContentPane().add(jpRootPanel, BorderLayout.CENTER);

	}

	public void reloadMessages() {

		String msgText = "This option reloads order/trade messages, ignores already received confirmations\n" + "and sends missing ones to the client. Do you want to continue with the option?";
		String titleBar = "Reload Messages";
		int choice = JOptionPane.showConfirmDialog(this, msgText, titleBar, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		// 0 is JOptionPane.YES_OPTION. No or closing the confirmation does nothing.
		if (choice == 0) {
			if (ApplicationMain.tcpLink) {
				// keep the button disabled for the wait interval so the request is not repeated
				this.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				jbReload.setEnabled(false);
				// The timer fires once on the event dispatch thread. It is started before
				// writeData, so the button comes back after the interval even if the write throws.
				Timer waitTimer = new Timer(interval, new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						ReloadMessagesDlg.this.getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						jbReload.setEnabled(true);
					}
				});
				waitTimer.setRepeats(false);
				waitTimer.start();
				tLink.writeData(new ReloadMessagesCommand(0));
			} else {
				msgText = "Terminal is not connected with the Server.";
				titleBar = "Trading Terminal";
				JOptionPane.showMessageDialog(this, msgText, titleBar, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
