/*
 * Collects an account number and a whole cash amount, then sends them as a payment request after a
 * confirmation step. Submit checks the fields in turn, shows the confirm dialog, checks the
 * connection flag, parses the amount and writes the request under a wait cursor. receiveResponse
 * restores the cursor and shows the server's remarks. The logged-in user type decides whether the
 * account field is prefilled and locked, where focus starts, and whether Cancel clears the
 * account.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.PaymentRequest;
import pk.com.obbemex.messages.PaymentResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class PaymentRequestDlg extends UIDlg
{
	private JLabel lblClient = new JLabel("Account No.:");
	private JLabel lblAmount = new JLabel("Cash Amount:");
	private CharacterField txtClient = new CharacterField(100);
	private NumberField txtAmount = new NumberField(10, 0, false);
	private JButton btnSubmit = new JButton("Submit");
	private JButton btnCancel = new JButton("Cancel");
	/**
	 * Created once in jbInit and reused for every submit.
	 */
	private ConfirmPayReqDlg confirmDlg = null;
	
	private TCPLink tLink = null;
	private MessageHandler msgHandle = null;
		
	public PaymentRequestDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle)
	{
		super(frame, title, modal);
		
		this.tLink = tLink;
		this.msgHandle = msgHandle;
		
		this.frame = frame;
		setName(title);
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Offsets 115 px each way from the screen centre; on a 1920x1080 screen this gives (845,
		// 425), after which the size is fixed at 300x180.
		xLoc = (int) (dim.width/2) - 115;
		yLoc = (int) (dim.height/2) - 115;
		
		try 
		{            	
			jbInit();
			pack();
			
			setBounds(xLoc, yLoc, 300, 180); 
			
			this.msgHandle.subscribeDialog(this);
			
			// User types 1 and 5 have the account fixed, so focus goes to the amount
			if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER)
			{
				txtAmount.requestFocusInWindow();
			}
			else
			{
				txtClient.requestFocusInWindow();
			}
			
			// Support users get the account filled from ApplicationMain.clientId and locked, just
			// as jbInit does for client and member users.
			if(ApplicationMain.userType == LoginConfirmation.SUPPORT)
			{
				txtClient.setText(ApplicationMain.clientId);
				txtClient.setEnabled(false);
			}
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception 
	{
		// Create confirmation dialog
		confirmDlg = new ConfirmPayReqDlg(this, "Payment Request Confirmation", true);
		
		jpRootPanel.setLayout(null);		
	
		lblClient.setFont(new java.awt.Font("Dialog", 0, 11));
		lblClient.setHorizontalAlignment(SwingConstants.RIGHT);
		lblClient.setBounds(new Rectangle(65, 28, 70, 21));
		
		lblAmount.setFont(new java.awt.Font("Dialog", 0, 11));
		lblAmount.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAmount.setBounds(new Rectangle(65, 65, 70, 21));
			
		txtClient.setFont(new java.awt.Font("Dialog", 0, 11));
		txtClient.setBounds(new Rectangle(140, 28, 70, 21));		
		// Client and member users cannot choose another account: the field shows their own
		// clientId and is disabled.
		if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER)
		{
			txtClient.setText(ApplicationMain.clientId);
			txtClient.setEnabled(false);
		}
		txtAmount.setFont(new java.awt.Font("Dialog", 0, 11));
		txtAmount.setBounds(new Rectangle(140, 65, 70, 21));
		
		btnSubmit.setMnemonic(KeyEvent.VK_S);
		btnSubmit.setBounds(new Rectangle(65, 110, 75, 24));
		btnSubmit.setFont(new java.awt.Font("Dialog", 0, 11));
		btnSubmit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSubmit_actionPerformed(e);
			}
		});
		
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnCancel.setBounds(new Rectangle(150, 110, 75, 24));
		btnCancel.setFont(new java.awt.Font("Dialog", 0, 11));
		btnCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed();
			}
		});
		
		jpRootPanel.add(lblClient, null);
		jpRootPanel.add(lblAmount, null);
		jpRootPanel.add(txtClient, null);
		jpRootPanel.add(txtAmount, null);
		jpRootPanel.add(btnSubmit, null);
		jpRootPanel.add(btnCancel, null);
		
		getContentPane().add(jpRootPanel);
		
		btnSubmit.setDefaultCapable(true);
		getRootPane().setDefaultButton(btnSubmit);
	}
		
	private void btnSubmit_actionPerformed(ActionEvent e)
	{
		try
		{
			// Checks run in order and stop at the first failure: account, amount, confirmation,
			// connection, then integer parsing. A failed field check alerts and focuses that
			// field, while declining the confirmation sends nothing and shows no message.
			if(!txtClient.getText().equals(""))
			{
				// Both empty text and a value that reads as zero are refused.
				if(!txtAmount.getText().equals("") && txtAmount.getValueDouble() != 0.0)
				{
					// The confirm dialog appears 100 px left of and 60 px above this one, showing
					// the account and amount as typed; sendRequest then reports the user's choice.
					confirmDlg.showDlg(getX() - 100, getY() - 60, txtClient.getText(), txtAmount.getText());
					if(confirmDlg.sendRequest())
					{
						if(ApplicationMain.tcpLink)
						{
							// parseInt accepts only a plain integer string. Anything else, such as
							// a decimal point, throws; the user is alerted and nothing is sent.
							int amount;
							try
							{
								amount = Integer.parseInt(txtAmount.getText());
							}
							catch(NumberFormatException nfe)
							{
								Utility.showAlert(this, getTitle(), "Invalid Request: Cash amount is not valid.");
								txtAmount.requestFocusInWindow();
								return;
							}
							
							// The wait cursor is set only after parsing succeeds, so a parse
							// failure leaves the normal cursor in place.
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							// The account is trimmed for the request, so " AB1 " goes as "AB1";
							// the amount goes as the parsed int, so "2500" becomes 2500.
							PaymentRequest request = new PaymentRequest(txtClient.getText().trim(), amount);
							tLink.writeData(request);
						}
						else
						{
							Utility.showAlert(this, getTitle(), "Unable to connect with the server. Please re-connect.");
						}
					}
				}
				else
				{
					Utility.showAlert(this, getTitle(), "Invalid Request: Cash amount has not been entered.");					
					txtAmount.requestFocusInWindow();
				}
			}
			else
			{
				Utility.showAlert(this, getTitle(), "Invalid Request: Client Code has not been entered.");
				txtClient.requestFocusInWindow();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	public void receiveResponse(PaymentResponse respData)
	{
		try 
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// Actions other than 1 and 2 show nothing beyond the cursor reset.
			int action = respData.getAction();

			// 1 = information, 2 = error
			if(action == 1)
			{
				Utility.showMessage(this, getTitle(), respData.getRemarks());				
			}
			else if(action == 2)
			{
				Utility.showAlert(this, getTitle(), respData.getRemarks());				
			}
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		} 
	}
	
	private void btnCancel_actionPerformed()
	{
		// Types 1, 5 and 6 keep their fixed account, while everyone else starts blank next time. The
		// amount always clears.
		if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER && ApplicationMain.userType != LoginConfirmation.SUPPORT)
		{
			txtClient.setText("");
		}
		
		txtAmount.setText("");
		
		// Hides rather than disposes, so any prefilled account survives for the next show.
		hide();
	}
	
	/**
	 * Always shows the given text in the account field and locks it. An empty status also disables
	 * Submit, while any other value enables it. A null status throws NullPointerException from
	 * equals.
	 */
	public void updateClientCodeStatus(String status)
	{
		if(status == "" || status.equals(""))
		{
			txtClient.setText(status);
			txtClient.setEnabled(false);
			btnSubmit.setEnabled(false);
		}
		else
		{
			txtClient.setText(status);
			txtClient.setEnabled(false);
			btnSubmit.setEnabled(true);
		}
	}	
}
