/*
 * Offers an operator dialog for margin jobs. When Execute is pressed, the selected radio option
 * decides which request is written to the server link, and the public receive methods handle the
 * replies. A wait cursor is set as a request goes out, and each receive method puts the default
 * cursor back. Notification and squareup replies that carry rows open a confirmation dialog. If
 * the user confirms and that dialog yields a response object, the object is written back to the
 * link and the wait cursor returns until the next reply.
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
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import pk.com.obbemex.messages.CancelSquareUpOrderRequest;
import pk.com.obbemex.messages.CancelSquareUpOrderResponse;
import pk.com.obbemex.messages.MarginNotificationsData;
import pk.com.obbemex.messages.MarginNotificationsRequest;
import pk.com.obbemex.messages.MarginNotificationsResponse;
import pk.com.obbemex.messages.MarginSquareupsData;
import pk.com.obbemex.messages.MarginSquareupsRequest;
import pk.com.obbemex.messages.MarginSquareupsResponse;
import pk.com.obbemex.messages.NetOffMarginRequest;
import pk.com.obbemex.messages.NetOffMarginResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class MarginDlg extends UIDlg 
{
	/**
	 * Groups the radio buttons so at most one is selected; Execute tests them in a fixed order and
	 * acts on the first one that is selected.
	 */
	private ButtonGroup marginGroup = new ButtonGroup();
	private JRadioButton cancelOrders = new JRadioButton();
	private JRadioButton calculateMargin = new JRadioButton();
	private JRadioButton notifyClients = new JRadioButton();	
	private JRadioButton netOffMargin = new JRadioButton();	

	private JButton jbExecute = new JButton();
	private JButton jbCancel = new JButton();

	/**
	 * The caller supplies both the link and the handler; they are kept for every send and for the
	 * subscription made at construction.
	 */
	private TCPLink tLink = null;
	private MessageHandler msgHandle = null;

	/**
	 * Both confirmation dialogs are built once in jbInit and reused for every reply that carries
	 * rows.
	 */
	private ConfirmNotificationsDlg notificationsDlg = null;
	private ConfirmSquareupsDlg squareupsDlg = null;

	public MarginDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle)
	{
		super(frame, title, modal);

		this.tLink = tLink;
		this.msgHandle = msgHandle;

		this.frame = frame;
		setName(title);

		// Places the dialog near the screen centre: on a 1920x1080 screen, xLoc is 960-85=875 and
		// yLoc is 540-95=445.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		xLoc = (int) (dim.width/2) - 85;
		yLoc = (int) (dim.height/2) - 95;

		try 
		{     
			// Order matters here: components exist before pack, setBounds then replaces pack's
			// size with a fixed 350x218, and subscription comes last. If layout throws, the dialog
			// is never subscribed and the error is only printed.
			jbInit();
			pack();			
			setBounds(xLoc, yLoc, 350, 218);
			this.msgHandle.subscribeDialog(this);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		notificationsDlg = new ConfirmNotificationsDlg(this, "Confirm Margin Notifications", true);
		squareupsDlg = new ConfirmSquareupsDlg(this,"Confirm Squareup Orders", true);

		// With a null layout, each component sits exactly at its own setBounds rectangle.
		jpRootPanel.setLayout(null);		

		calculateMargin.setText("Calculate client margin positions");
		calculateMargin.setBounds(new Rectangle(30, 52, 295, 17));
		// Calculate is preselected, so Execute acts even if the user never touches a radio button.
		calculateMargin.setSelected(true);
		marginGroup.add(calculateMargin);

		notifyClients.setText("Send email notifications to clients");		
		notifyClients.setBounds(new Rectangle(30, 82, 295, 17));
		marginGroup.add(notifyClients);

		jbExecute.setText("Execute");
		jbExecute.setBounds(new Rectangle(97, 148, 80, 24));
		jbExecute.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbExecute_actionPerformed(e);
			}
		});

		jbCancel.setText("Cancel");
		jbCancel.setBounds(new Rectangle(187, 148, 80, 24));
		jbCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbCancel_actionPerformed();
			}
		});
		jpRootPanel.add(calculateMargin, null);
		jpRootPanel.add(notifyClients, null);
		jpRootPanel.add(jbExecute, null);
		jpRootPanel.add(jbCancel, null);

		getContentPane().add(jpRootPanel);
		// Makes Execute the default button, so pressing Enter in the dialog triggers it.
		jbExecute.setDefaultCapable(true);
		getRootPane().setDefaultButton(jbExecute);
	}

	private void jbExecute_actionPerformed(ActionEvent e)
	{
		try
		{
			// ApplicationMain.tcpLink is a flag checked before any write; while it is false
			// nothing is sent and only an alert is shown.
			if(ApplicationMain.tcpLink)
			{
				// The wait cursor set here stays until a receive method resets it, or until the
				// user declines the cancel prompt below.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				if(cancelOrders.isSelected())
				{
					int action = JOptionPane.showConfirmDialog(this, 
							"This will cancel all the Square Up pending orders.\nAre you sure you want to continue?",
							"Cancel Square Up Pending Orders", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					// 0 is JOptionPane.YES_OPTION; choosing No or closing the prompt sends nothing
					// and restores the cursor, since no reply will follow.
					if(action == 0)
					{
						CancelSquareUpOrderRequest request = new CancelSquareUpOrderRequest();
						tLink.writeData(request); 
					}
					else
					{
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}
				else if(calculateMargin.isSelected())
				{
					// receiveResponse takes the matching NetOffMarginResponse type for this
					// request.
					NetOffMarginRequest request = new NetOffMarginRequest(1);
					tLink.writeData(request);
				}
				else if(notifyClients.isSelected())
				{
					MarginNotificationsRequest request = new MarginNotificationsRequest();
					tLink.writeData(request);
				}
				else if(netOffMargin.isSelected())
				{
					MarginSquareupsRequest request = new MarginSquareupsRequest();
					tLink.writeData(request);
				}
			}
			else
			{
				Utility.showAlert(this, "Margin Net Off", "Unable to connect with the server. Please re-connect.");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void receiveNotifications(MarginNotificationsResponse respData)
	{
		try 
		{
			// Restores the default cursor first, because the confirm dialog below may wait on the
			// user.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			MarginNotificationsData[] rows = respData.getRows();
			// Null rows means there is nothing to confirm, so the server's remarks are shown
			// instead.
			if(rows != null)
			{
				// Opens the confirm dialog 50 px left of and 40 px above this dialog; for a dialog
				// at (875, 445) it appears at (825, 405).
				notificationsDlg.showDlg(getX() - 50, getY() - 40, rows);
				
				// Both checks must pass: the user must have chosen to send, and the dialog must
				// hold a response object. Otherwise nothing is written and the default cursor
				// stays.
				if(notificationsDlg.getSendNotifications() && notificationsDlg.getNotificationsResponse() != null)
				{
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					tLink.writeData(notificationsDlg.getNotificationsResponse());
				}

			}
			else
			{
				Utility.showMessage(this, "Send Notifications", respData.getRemarks());
			}
			
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
	}

	public void receiveSquareups(MarginSquareupsResponse respData)
	{
		try 
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			MarginSquareupsData[] rows = respData.getRows();
			// Follows the same flow as receiveNotifications, using the squareup confirm dialog and
			// its getSquareup choice.
			if(rows != null)
			{
				squareupsDlg.showDlg(getX() - 50, getY() - 40, rows);
				
				if(squareupsDlg.getSquareup() && squareupsDlg.getSquareupsResponse() != null)
				{
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					tLink.writeData(squareupsDlg.getSquareupsResponse());					
				}
			}
			else
			{
				Utility.showMessage(this, "Squareup Positions", respData.getRemarks());
			}
			
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
	}

	public void receiveCancelResponse(CancelSquareUpOrderResponse respData)
	{
		// The reply content is not read; the reply only ends the wait started by a cancel request.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	public void receiveResponse(NetOffMarginResponse respData)
	{
		try 
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// Any action other than 1 or 2 shows no message, though the cursor has already been
			// restored.
			int action = respData.getAction();

			// 1 = information, 2 = error
			if(action == 1)
			{
				Utility.showMessage(this, "Margin Net Off", respData.getRemarks());				
			}
			else if(action == 2)
			{
				Utility.showAlert(this, "Margin Net Off", respData.getRemarks());				
			}
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
		
	}
	
	private void jbCancel_actionPerformed()
	{
		// Hides rather than disposes, so the dialog, its selection and its subscription stay for
		// the next show.
		hide();
	}
}
