/*
 * Lets an operator ask the server to send trade confirmations for a client code and a trade date.
 * Send builds the request from the two text fields and writes it to the link under a wait cursor.
 * receiveResponse restores the cursor, resets both fields to their defaults and shows the server's
 * remarks.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pk.com.obbemex.messages.NotificationRequest;
import pk.com.obbemex.messages.NotificationResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class NotificationDlg extends UIDlg 
{
	/**
	 * Holds a single option that starts selected, so the check in jbSend_actionPerformed passes
	 * unless the selection is changed in code.
	 */
	private ButtonGroup notificationGroup = new ButtonGroup();
	private JRadioButton sendNotifications = new JRadioButton();
	private JLabel lblClient = new JLabel("Client:");
	private CharacterField txtClient = new CharacterField(100);
	private JLabel lblDate = new JLabel("Trade Date:");
	private CharacterField txtDate = new CharacterField(10);

	private JButton jbSend = new JButton();
	private JButton jbCancel = new JButton();

	private TCPLink tLink = null;
	private MessageHandler msgHandle = null;

	public NotificationDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle)
	{
		super(frame, title, modal);

		this.tLink = tLink;
		this.msgHandle = msgHandle;

		this.frame = frame;
		setName(title);

		// Uses the same placement as the other dialogs, the screen centre minus 85 and 95;
		// setBounds then fixes the size at 350x180 after pack.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		xLoc = (int) (dim.width/2) - 85;
		yLoc = (int) (dim.height/2) - 95;

		try 
		{     
			// If building the layout throws, the dialog is not subscribed to the handler and the
			// error is only printed.
			jbInit();
			pack();			
			setBounds(xLoc, yLoc, 350, 180);
			this.msgHandle.subscribeDialog(this);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		jpRootPanel.setLayout(null);

		sendNotifications.setText("Send trade confirmations to clients");
		sendNotifications.setBounds(new Rectangle(25, 30, 295, 17));
		notificationGroup.add(sendNotifications);
		sendNotifications.setSelected(true);

		lblClient.setBounds(new Rectangle(40, 70, 60, 17));
		lblClient.setFont(new java.awt.Font("Dialog", 1, 12));
		txtClient.setColumns(4);
		txtClient.setBounds(new Rectangle(80, 70, 66, 17));
		txtClient.setFont(new java.awt.Font("Dialog", 0, 11));
		txtClient.setText("");
		lblDate.setBounds(new Rectangle(160, 70, 80, 17));
		lblDate.setFont(new java.awt.Font("Dialog", 1, 12));
		txtDate.setColumns(6);
		txtDate.setBounds(new Rectangle(230, 70, 80, 17));
		txtDate.setFont(new java.awt.Font("Dialog", 0, 11));
		// The trade date defaults to the application's system date as text, and receiveResponse
		// restores this same default.
		txtDate.setText(Utility.getString(ApplicationMain.systemDate));

		jbSend.setText("Send");
		jbSend.setBounds(new Rectangle(87, 110, 80, 24));
		jbSend.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbSend_actionPerformed(e);
			}
		});

		jbCancel.setText("Cancel");
		jbCancel.setBounds(new Rectangle(187, 110, 80, 24));
		jbCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbCancel_actionPerformed();
			}
		});

		jpRootPanel.add(sendNotifications, null);
		jpRootPanel.add(lblClient, null);
		jpRootPanel.add(txtClient, null);
		jpRootPanel.add(lblDate, null);
		jpRootPanel.add(txtDate, null);
		jpRootPanel.add(jbSend, null);
		jpRootPanel.add(jbCancel, null);

		getContentPane().add(jpRootPanel);
		jbSend.setDefaultCapable(true);
		getRootPane().setDefaultButton(jbSend);

	}

	private void jbSend_actionPerformed(ActionEvent e)
	{
		try
		{
			// Nothing is written while the connection flag is false; the user is told to reconnect
			// instead.
			if(ApplicationMain.tcpLink)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				if(sendNotifications.isSelected())
				{
					// The client text is sent as typed, including when empty, and Utility.getDate
					// converts the date text; an exception in either step is printed and nothing
					// is written.
					NotificationRequest request = new NotificationRequest(txtClient.getText(), Utility.getDate(txtDate.getText()));
					tLink.writeData(request);
				}
			}
			else
			{
				Utility.showAlert(this, "Trade Confirmations", "Unable to connect with the server. Please re-connect.");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void receiveResponse(NotificationResponse respData)
	{
		try 
		{
			// Both fields reset before the message is shown, so the dialog is ready for the next
			// request whatever the outcome.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			txtClient.setText("");
			txtDate.setText(Utility.getString(ApplicationMain.systemDate));

			// An action other than 1 or 2 gives no message.
			int action = respData.getAction();

			// 1 = information, 2 = error
			if(action == 1)
			{
				Utility.showMessage(this, "Trade Confirmations", respData.getRemarks());				
			}
			else if(action == 2)
			{
				Utility.showAlert(this, "Trade Confirmations", respData.getRemarks());				
			}
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
	}

	private void jbCancel_actionPerformed()
	{
		// Hides without clearing the fields, so they keep the last entries until a reply resets
		// them.
		hide();
	}
}
