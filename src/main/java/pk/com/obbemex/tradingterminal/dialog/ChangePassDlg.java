/*
 * Lets the logged-in user change their password. The three password fields are checked locally,
 * then a ChangePasswordRequest with the user id and the old and new passwords is written to the
 * TCP link. The server's reply is handled in receiveResponse. When the dialog is opened with
 * forceToChange set, Cancel exits the application until a change succeeds. As in the other
 * dialogs, a flag set between mouse press and release keeps a click from selecting all the text in
 * a field.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import pk.com.obbemex.messages.ChangePasswordRequest;
import pk.com.obbemex.messages.ChangePasswordResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class ChangePassDlg extends UIDlg {

	private JLabel jLabel1 				= new JLabel();
	private JLabel jLabel2 				= new JLabel();
	private JLabel jLabel3 				= new JLabel();

	private JPasswordField oldPassword  = new JPasswordField();
	private JPasswordField newPassword  = new JPasswordField();
	private JPasswordField confirmPassword = new JPasswordField();

	private JButton jbOk 				= new JButton();
	private JButton jbCancel 			= new JButton();

	/**
	 * These are snapshots of the fields taken by validation; jbOk builds the request from oldPass
	 * and newPass, so validation must run first.
	 */
	private String oldPass 				= "";
	private String newPass 				= "";
	private String confirmPass 			= "";

	private TCPLink tLink 				= null;
	private MessageHandler msgHandle 	= null;
	private boolean focusThroughMouse 	= false;
	/**
	 * Set from the constructor and cleared only by a successful reply; while true, Cancel ends the
	 * program.
	 */
	private boolean forceToChangePwd 	= false;

	public ChangePassDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler handle, boolean forceToChange){
		super(frame, title, modal);
		this.tLink 						= tLink;
		this.msgHandle 					= handle;
		this.frame 						= frame;
		this.setName(title);
		this.forceToChangePwd 			= forceToChange;
		Dimension dimension 			= Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920x1080 screen this puts the top-left corner at (875, 445); the size is then
		// fixed to 220x220.
		xLoc 							= dimension.width/2 - 85;
		yLoc 							= dimension.height/2 - 95;
		try{
			jbInit();
			pack();
			setBounds(xLoc, yLoc, 220, 220);
			msgHandle.subscribeDialog(this);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		jpRootPanel.setLayout(null);

		jLabel1.setText("Old Password");
		jLabel1.setBounds(new Rectangle(59, 4, 83, 21));
		
		jLabel2.setText("New Password");
		jLabel2.setBounds(new Rectangle(59, 54, 90, 17));
		
		jLabel3.setText("Confirm Password");
		jLabel3.setBounds(new Rectangle(59, 101, 110, 17));

		oldPassword.setBounds(new Rectangle(59, 24, 96, 21));
		oldPassword.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				oldPassword_focusGained();
			}
		});
		oldPassword.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
		
		newPassword.setBounds(new Rectangle(59, 72, 95, 21));
		newPassword.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				newPassword_focusGained();
			}
		});
		newPassword.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
		
		confirmPassword.setBounds(new Rectangle(59, 118, 95, 21));
		confirmPassword.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				confirmPassword_focusGained();
			}
		});
		confirmPassword.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
		
		jbOk.setText("OK");
		jbOk.setBounds(new Rectangle(29, 156, 74, 22));
		jbOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbOk_actionPerformed(e);
			}
		});
		
		jbCancel.setText("Cancel");
		jbCancel.setBounds(new Rectangle(109, 156, 74, 22));
		jbCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbCancel_actionPerformed();
			}
		});
		
		jpRootPanel.add(oldPassword, null);
		jpRootPanel.add(jLabel1, null);
		jpRootPanel.add(newPassword, null);
		jpRootPanel.add(jLabel2, null);
		jpRootPanel.add(confirmPassword, null);
		jpRootPanel.add(jLabel3, null);
		jpRootPanel.add(jbCancel, null);
		jpRootPanel.add(jbOk, null);
		getContentPane().add(jpRootPanel);
		
		jbOk.setDefaultCapable(true);
		getRootPane().setDefaultButton(jbOk);
	}

	/**
	 * The checks run in order: old password empty, new empty, confirm empty, then new different
	 * from confirm. The first failure shows an alert and focuses a field, with a mismatch going
	 * back to the new password. For example, new "abc" with confirm "abd" fails only the last
	 * check. The old and new passwords are not compared.
	 */
	private boolean validation(){
		try{
			oldPass = new String(oldPassword.getPassword());
			newPass = new String(newPassword.getPassword());
			confirmPass = new String(confirmPassword.getPassword());
			if(oldPass.equals("")){
				Utility.showAlert(this, "Change Password", "Old Password not entered. Please enter.");
				oldPassword.requestFocusInWindow();
				return false;
			}
			else if(newPass.equals("")){
				Utility.showAlert(this, "Change Password", "New Password not entered. Please enter.");
				newPassword.requestFocusInWindow();
				return false;
			}
			else if(confirmPass.equals("")){
				Utility.showAlert(this, "Change Password", "Confirm Password not entered. Please enter.");
				confirmPassword.requestFocusInWindow();
				return false;
			}
			else if(!newPass.equals(confirmPass)){
				Utility.showAlert(this, "Change Password", "New Password and Confirm Password don't match. Please re-enter.");
				newPassword.requestFocusInWindow();
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}

	private void jbOk_actionPerformed(ActionEvent e) {
		try{
			// The connection is checked before validation, so with no link the user gets the
			// reconnect alert even when the fields are empty.
			if(ApplicationMain.tcpLink){
				if(validation()){
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					ChangePasswordRequest changePassRequest = new ChangePasswordRequest(ApplicationMain.userId, oldPass, newPass);
					tLink.writeData(changePassRequest);
				}
			}
			else{
				Utility.showAlert(this, "Change Password", "Unable to connect with the server. Please re-connect.");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Action 0 means success: all fields are cleared, the forced flag is dropped, and the dialog
	 * hides before confirming. Any other value keeps the old password, clears new and confirm, and
	 * shows the reply's built message.
	 */
	public void receiveResponse(ChangePasswordResponse changePassResponse) {
		try{
			int action = changePassResponse.getAction();
			if(action == 0){
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				forceToChangePwd = false;
				oldPassword.setText("");
				newPassword.setText("");
				confirmPassword.setText("");
				hide();
				Utility.showMessage(this, "Change Password", "Password Changed Successfully");
			}
			else{
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				newPassword.setText("");
				confirmPassword.setText("");
				Utility.showAlert(this, "Change Password", changePassResponse.buildMessage());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The fields are cleared first so that a reopened dialog starts empty; when the change is
	 * forced, exit(0) ends the application before hide is reached.
	 */
	private void jbCancel_actionPerformed() {
		oldPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");
		if(forceToChangePwd == true){
			System.exit(0);
		}
		hide();
	}

	/**
	 * Keyboard focus selects the whole entry so that typing replaces it; a mouse click leaves the
	 * caret where it was placed.
	 */
	private void oldPassword_focusGained() {
		if(!focusThroughMouse){
			oldPassword.selectAll();
		}
	}

	private void newPassword_focusGained() {
		if(!focusThroughMouse){
			newPassword.selectAll();
		}
	}

	private void confirmPassword_focusGained() {
		if(!focusThroughMouse){
			confirmPassword.selectAll();
		}
	}

	/**
	 * Shared by all three password fields; the flag is cleared again on release, so only focus
	 * gained during the click is affected.
	 */
	private void this_mousePressed(MouseEvent e) {
		focusThroughMouse = true;
	}
	private void this_mouseReleased(MouseEvent e) {
		focusThroughMouse = false;
	}
}
