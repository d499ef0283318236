/*
 * Collects a cash withdrawal request for a client: client code, account number and title, a
 * whole-unit amount, and a choice of bank transfer or cheque delivery. After the user approves it
 * in a confirmation dialog, the request is written to the TCP link. Staff users type the client
 * code, and leaving the field or pressing Enter writes an account lookup whose reply fills the
 * account fields through receiveAccountDetail. Client and member users get their own code and
 * account from ApplicationMain instead. Each request sets a wait cursor, and the matching public
 * receive method puts back the default one.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import pk.com.obbemex.messages.CashWithdrawlRequest;
import pk.com.obbemex.messages.CashWithdrawlResponse;
import pk.com.obbemex.messages.ClientAccountRequest;
import pk.com.obbemex.messages.ClientAccountResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class CashWithDrawlRequestDlg extends UIDlg {

     private JLabel lblClient                   = new  JLabel("Client Code:");
     private JLabel lblAccount             		= new  JLabel("Account No.:");
     private JLabel lblAccTitle         		= new  JLabel("Account Title:");

     private JLabel lblAmount         			= new  JLabel("Cash Amount:");
     
     private CharacterField txtClient    		= new CharacterField(100);
     /**
      * Both account fields are read-only and are filled either from the session or from a lookup
      * reply; whether they are empty decides if bank transfer is allowed.
      */
     private CharacterField txtAccount  		= new CharacterField(15);
     private CharacterField txtAccTitle     	= new CharacterField(50);
     private NumberField     txtAmount         	= new NumberField(10,0,false);
   
     private JButton btnSubmit             		= new JButton("Submit");
     private JButton btnCancel             		= new JButton("Cancel");
     private JLabel lblOperation                = new JLabel("Select Operation:");
     
     /**
      * grOperation lets only one of these be selected; submit tests only jrCheckDelivery, so any
      * other state is treated as bank transfer.
      */
     JRadioButton jrCheckDelivery               = new JRadioButton();
     JRadioButton jrBankTransfer                = new JRadioButton();
     ButtonGroup grOperation                    = new ButtonGroup();
     
     
     private TCPLink tLink 						= null;
     private MessageHandler msgHandle 			= null;
     /**
      * Created once in jbInit and reused by every submit.
      */
     private ConfirmPayReqDlg confirmDlg 		= null;
     /**
      * True from a mouse press to its release on the client field, so focus gained by clicking
      * keeps the caret where it was clicked, while focus gained from the keyboard selects all the
      * text.
      */
     private boolean focusThroughMouse 			= false;

     public CashWithDrawlRequestDlg(Frame frame, String title, boolean modal, TCPLink tlink, MessageHandler handle){
          super(frame, title, modal);
          tLink 				= tlink;
          msgHandle 			= handle;
          this.frame 			= frame;
          setName(title);
     	  // Offsets of 115 place the dialog near the screen centre; on a 1920x1080 screen the
     	  // top-left corner is (845, 425).
     	  Dimension dimension 	= Toolkit.getDefaultToolkit().getScreenSize();
		  xLoc 					= dimension.width/2 - 115;
		  yLoc 					= dimension.height/2 - 115;
          try{
               jbInit();
               pack();
               // The size is fixed to 380x310 after pack because every component is placed with
               // absolute bounds.
               setBounds(xLoc, yLoc, 380, 310);
               msgHandle.subscribeDialog(this);
               // Initial focus goes to the first field the user can edit: the client code for
               // staff users, or the amount for client and member users, whose code field is
               // read-only.
               if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER)
            		   txtClient.requestFocusInWindow();
               else
            		   txtAmount.requestFocusInWindow();
          }
          catch(Exception e){
               e.printStackTrace();
          }
     }

     private void jbInit() throws Exception {

          confirmDlg 			= new ConfirmPayReqDlg(this, "Cash Withdrawal Request Confirmation", true);
          // Absolute positioning: every component below gets explicit bounds, so moving or
          // resizing one means editing its Rectangle.
          jpRootPanel.setLayout(null);

          lblClient.setFont(new Font("Dialog", 0, 11));
          lblClient.setHorizontalAlignment(SwingConstants.RIGHT);
          lblClient.setBounds(new Rectangle(60, 30, 70, 21));
          
          lblAccount.setFont(new Font("Dialog", 0, 11));
          lblAccount.setHorizontalAlignment(SwingConstants.RIGHT);
          lblAccount.setBounds(new Rectangle(60, 60, 70, 21));
          
          lblAccTitle.setFont(new Font("Dialog", 0, 11));
          lblAccTitle.setHorizontalAlignment(SwingConstants.RIGHT);
          lblAccTitle.setBounds(new Rectangle(60, 90, 70, 21));
         
          lblAmount.setFont(new Font("Dialog", 0, 11));
          lblAmount.setHorizontalAlignment(SwingConstants.RIGHT);
          lblAmount.setBounds(new Rectangle(60, 120, 70, 21));
          
          txtClient.setFont(new Font("Dialog", 0, 11));
          txtClient.setBounds(new Rectangle(135, 30, 90, 21));
          // user types 1 and 5 are fixed to their own client code and account
          if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER){
               // Only a permanent focus loss runs the lookup; temporary losses, such as switching
               // to another window, do not. Enter and a later Tab away can both fire for one
               // entry, and each writes its own lookup.
               txtClient.addFocusListener(new FocusAdapter(){
                    public void focusLost(FocusEvent e) {
                         if(!e.isTemporary()){
                              txtClient_actionPerformened(e);
                         }
                    }
               });
               txtClient.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                         txtClient_actionPerformened(null);
                    }
               });
               txtClient.addFocusListener(new FocusAdapter(){
                    public void focusGained(FocusEvent e) {
                         txtClient_focusGained();
                    }
               });
               txtClient.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                         this_mousePressed(e);
                    }
                    public void mouseReleased(MouseEvent e) {
                         this_mouseReleased(e);
                    }
               });
               // Each typed character is upper-cased before it is inserted, so typed client codes
               // are entered in capitals.
               txtClient.addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent e) {
                         txtClient_keyTyped(e);
                    }
               });
          }
          else{
               // The code comes from the logged-in session and cannot be edited, and none of the
               // lookup listeners above are attached.
               txtClient.setText(ApplicationMain.clientId);
               txtClient.setEditable(false);
               txtClient.setForeground(Color.black);
          }
          txtAccount.setFont(new Font("Dialog", 0, 11));
          txtAccount.setBounds(new Rectangle(135, 60, 175, 21));
          txtAccount.setEditable(false);
          txtAccount.setForeground(Color.black);
         
          txtAccTitle.setFont(new Font("Dialog", 0, 11));
          txtAccTitle.setBounds(new Rectangle(135, 90, 175, 21));
          txtAccTitle.setEditable(false);
          txtAccTitle.setForeground(Color.black);
          
          
          if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER){
               txtAccount.setText(ApplicationMain.clientAccCode);
               txtAccTitle.setText(ApplicationMain.clientAccTitle);
          }
          
          txtAmount.setFont(new Font("Dialog", 0, 11));
          txtAmount.setBounds(new Rectangle(135, 120, 90, 21));
          
          lblOperation.setFont(new Font("Dialog", 0, 11));
          lblOperation.setHorizontalAlignment(SwingConstants.LEFT);
          lblOperation.setBounds(new Rectangle(60, 150, 100, 21));
          
          jrBankTransfer.setBounds(new Rectangle(130, 170, 150, 23));
          jrBankTransfer.setFont(new Font("Dialog", 1, 12));
          jrBankTransfer.setText("Bank Transfer");
          // Bank transfer starts selected.
          jrBankTransfer.setSelected(true);
          
          jrCheckDelivery.setBounds(new Rectangle(130, 200, 190, 23));
          jrCheckDelivery.setFont(new Font("Dialog", 1, 12));
          jrCheckDelivery.setText("Cheque Delivery");
          
          grOperation.add(jrBankTransfer);
          grOperation.add(jrCheckDelivery);
          

          btnSubmit.setMnemonic('S');
          btnSubmit.setBounds(new Rectangle(105, 230, 75, 24));
          btnSubmit.setFont(new Font("Dialog", 0, 11));
          btnSubmit.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    btnSubmit_actionPerformed(e);
               }
          });

          btnCancel.setMnemonic('C');
          btnCancel.setBounds(new Rectangle(200, 230, 75, 24));
          btnCancel.setFont(new Font("Dialog", 0, 11));
          btnCancel.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    btnCancel_actionPerformed();
               }
          });

          jpRootPanel.add(lblClient, null);
          jpRootPanel.add(txtClient, null);
          jpRootPanel.add(lblAccount, null);
          jpRootPanel.add(txtAccount, null);
          jpRootPanel.add(lblAccTitle, null);
		  jpRootPanel.add(txtAccTitle, null);        
		  jpRootPanel.add(lblAmount, null);
          jpRootPanel.add(txtAmount, null);
          
          jpRootPanel.add(lblOperation, null);
          jpRootPanel.add(jrBankTransfer, null);
          jpRootPanel.add(jrCheckDelivery, null);
        		  
          jpRootPanel.add(btnSubmit, null);
          jpRootPanel.add(btnCancel, null);

          getContentPane().add(jpRootPanel);
          // Enter in the dialog triggers Submit, except in the staff client code field, whose own
          // action listener handles Enter and runs the lookup instead.
          btnSubmit.setDefaultCapable(true);
          getRootPane().setDefaultButton(btnSubmit);
     }

     /**
      * Validates the client code, then the amount, then (for bank transfer only) the account
      * details, stopping at the first failure with an alert and focus on a field. When all checks
      * pass, it shows the confirmation. The request is written only if the user confirms and the
      * link flag is set, and then the form is cleared.
      */
     private void btnSubmit_actionPerformed(ActionEvent e){
          try{
               // One of the two labels set below is sent as the operation type of the request.
               String operationDescription ="";
               if(txtClient.getText().equals("")){
                    Utility.showAlert(this, getTitle(), "Invalid Request: Client Code has not been entered.");
                    // Focus returns to the field the user can edit, since for client and member
                    // users the code field is read-only.
                    if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER)
                  	  txtClient.requestFocusInWindow();
                    else
                  	  txtAmount.requestFocusInWindow();
               }
               else if(txtAmount.getText().equals("") || txtAmount.getValueDouble() == 0.D){
               	Utility.showAlert(this, getTitle(), "Invalid Request: Cash amount has not been entered.");
                    txtAmount.requestFocusInWindow();
               }
               else{
            	   if(jrCheckDelivery.isSelected()){
            		   operationDescription = "CHEQUE DELIVERY";
            	   }
            	   else{
            		   operationDescription = "BANK TRANSFER";
            		   // Bank transfer needs both an account number and a title, which exist only
            		   // from the session or from a lookup reply; cheque delivery skips this
            		   // check.
            		   if(txtAccount.getText() == null || txtAccount.getText().trim().equals("")||txtAccTitle.getText() == null || txtAccTitle.getText().trim().equals("")){
            			   Utility.showAlert(this, getTitle(), "Bank transfer facility is only available for Northfield Bank account holders.");
            			   return;
            		   }
            	   }
            	   
                    // The confirmation opens 100 px left of and 60 px above this dialog, showing
                    // the client, amount, title and account for review.
                    confirmDlg.showDlg(getX()-100, getY()-60, txtClient.getText(), txtAmount.getText(), txtAccTitle.getText(), txtAccount.getText());
                    // Unless sendRequest returns true, nothing is written and the entries stay for
                    // editing.
                    if(confirmDlg.sendRequest()){
                         // When the connection flag is false, the user is asked to reconnect and
                         // the form keeps its values.
                         if(ApplicationMain.tcpLink){
                              // Integer.parseInt reads the raw field text, so the amount is sent
                              // in whole units. Text that is not an int is reported to the user
                              // and nothing is sent.
                              int amount;
                              try{
                                   amount = Integer.parseInt(txtAmount.getText());
                              }catch(NumberFormatException nfe){
                                   Utility.showAlert(this, getTitle(), "Invalid Request: Cash amount is not valid.");
                                   txtAmount.requestFocusInWindow();
                                   return;
                              }
                              // The wait cursor stays until receiveResponse resets it.
                              setCursor(new Cursor(Cursor.WAIT_CURSOR));
                              CashWithdrawlRequest request = new CashWithdrawlRequest(txtClient.getText(),txtAccount.getText(),txtAccTitle.getText(), amount,operationDescription);
                              tLink.writeData(request);
                              // The form is cleared right after writing, so the later reply cannot
                              // be matched to field contents; client and member users only lose
                              // the amount.
                              clearValues();
                         }
                         else{
                              Utility.showAlert(this, getTitle(), "Unable to connect with the server. Please re-connect.");
                         }
                    }
               }
          }catch(Exception ex){
               ex.printStackTrace();
          }
     }

     /**
      * Action 1 shows the server's remarks as an information message and action 2 shows them as an
      * alert. Any other value shows nothing, but the cursor is still reset.
      */
     public void  receiveResponse(CashWithdrawlResponse result){
          try{
               setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
               int action = result.getAction();
               if(action == 1){
                    Utility.showMessage(this, getTitle(), result.getRemarks());
               }
               else if(action == 2){
                    Utility.showAlert(this, getTitle(), result.getRemarks());
               }
          } catch(Exception e){
               e.printStackTrace();
          }
     }

     
     /**
      * Hides rather than disposing, so the same instance, with its confirmation dialog, is shown
      * again with cleared entries.
      */
     private void btnCancel_actionPerformed(){
          clearValues();
          hide();
     }

     /**
      * A blank code writes nothing. Otherwise the old account details are cleared before the
      * lookup, so a previous client's account cannot pass the bank transfer check under the new
      * code while the reply is pending.
      */
     private void txtClient_actionPerformened(FocusEvent e){
    		 if(!txtClient.getText().equals("")){
                  txtAccount.setText("");
                  txtAccTitle.setText("");
                  setCursor(new Cursor(Cursor.WAIT_CURSOR));
                  tLink.writeData(new ClientAccountRequest(txtClient.getText()));
              }
     }

     /**
      * Keyboard focus selects the whole code so that typing replaces it; a click keeps the caret
      * where the user put it.
      */
     private void txtClient_focusGained(){
          if(!focusThroughMouse){
               txtClient.selectAll();
           }
     }

     private void this_mousePressed(MouseEvent e){
          focusThroughMouse = true;
     }

     private void this_mouseReleased(MouseEvent e){
          focusThroughMouse = false;
     }

     private void txtClient_keyTyped(KeyEvent e){
          e.setKeyChar(Character.toUpperCase(e.getKeyChar()));
     }

     /**
      * Both fields take the reply's values as they are; if the account or title is empty, bank
      * transfer stays blocked for this client.
      */
     public void receiveAccountDetail(ClientAccountResponse accDetail){
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          txtAccount.setText(accDetail.getAccount());
          txtAccTitle.setText(accDetail.getTitle());
     }

     /**
      * Staff users lose the code and account details as well; client and member users keep their
      * session values, and only the amount is reset.
      */
     public void clearValues(){
          if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER){
               txtClient.setText("");
               txtAccount.setText("");
               txtAccTitle.setText("");
          }
          txtAmount.setText("");
     }

     /**
      * Puts the given code in the client field and disables the field in both cases; an empty code
      * also disables Submit, and a non-empty one enables it.
      */
     public void updateClientCodeStatus(String broker){
          if(broker == "" || broker.equals("")){
        	  txtClient.setText(broker);
        	  txtClient.setEnabled(false);
               btnSubmit.setEnabled(false);
          }
          else{
        	  txtClient.setText(broker);
        	  txtClient.setEnabled(false);
               btnSubmit.setEnabled(true);
          }
     }
}
