/*
 * Builds a Swing dialog where a user enters a client code and a cash amount, then either transfers
 * between two exchanges or withdraws from the default exchange. Submit validates the form and
 * shows a ConfirmTransCashDlg. If the user confirms and ApplicationMain.tcpLink is true, it writes
 * a TransferCashRequest over the TCPLink and shows a wait cursor. The dialog subscribes itself to
 * the MessageHandler when built; receiveResponse later restores the cursor, shows the server's
 * remarks and resets the form. The radio buttons toggle the exchange combos, and whether
 * jcbToExchange is enabled decides between a transfer request and a withdrawal request.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.TransferCashRequest;
import pk.com.obbemex.messages.TransferCashResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * This form is used for transfer cash request to server. The dialog is
 * hidden when cancelled by the user.
 */

public class CashTransferRequestDlg extends UIDlg {
  /**
   * These two strings are only used as the radio button captions; the request itself carries "T"
   * or "W".
   */
  private static String tranferString = "Transfer";
  private static String withdrawlString = "Withdrawal";
  private JLabel lblClient = new JLabel("Client Code:");
  private JLabel lblMode = new JLabel("Transaction Mode:");
  private JRadioButton transferButton = new JRadioButton(tranferString);
  private JRadioButton withdrawlButton = new JRadioButton(withdrawlString);
  private JLabel lblAmount = new JLabel("Cash Amount:");
  private JLabel lblFrom = new JLabel(" From");
  private JLabel lblTo = new JLabel("To");
  private JComboBox jcbFromExchange = new JComboBox();
  private JComboBox jcbToExchange = new JComboBox();
  /**
   * Replaced in jbInit by a reference to ApplicationMain.exchangeCodes, so it stays an empty
   * Vector when no exchange names were loaded. Positions in it are read with combo indices.
   */
  private Vector exchangeCodes = new Vector();
  private CharacterField txtClient = new CharacterField(100);
  private NumberField txtAmount = new NumberField(10, 2, false);
  private JButton btnSubmit = new JButton("Submit");
  private JButton btnCancel = new JButton("Cancel");
  /**
   * Created in jbInit. Its sendRequest() result decides whether submitt sends anything.
   */
  private ConfirmTransCashDlg confirmDlg = null;
  private TCPLink tLink = null;
  private MessageHandler msgHandle = null;
  /**
   * Overwritten on every send; only the latest request is held.
   */
  TransferCashRequest req=null;
  /**
   *
   * @param frame parent frame
   * @param title window title of this dialog
   * @param modal modality property of this dialog
   * @param tLink socket link used to send the request to the server
   * @param msgHandle message handler this dialog subscribes to for responses
   */

  public CashTransferRequestDlg(Frame frame, String title, boolean modal,
                              TCPLink tLink, MessageHandler msgHandle) {
    super(frame, title, modal);
    this.tLink = tLink;
    this.msgHandle = msgHandle;
    this.frame = frame;
    setName(title);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Offsets the top-left corner from the screen centre. On a 1920x1080 screen, xLoc = 960 - 115
    // = 845 and yLoc = 540 - 115 = 425.
    this.xLoc = (screenSize.width / 2) - 115 ;
    this.yLoc = (screenSize.height / 2) - 115 ;
    try {
      jbInit();
      pack();
      // The bounds are set after pack(), so the final size is always 300 by 250 whatever pack
      // computed for the null-layout panel.
      this.setBounds(xLoc,yLoc,300,250);

      // Registration comes after jbInit, so every component exists before a response can reach
      // receiveResponse.
      this.msgHandle.subscribeDialog(this);
      // For these three user types, jbInit has already filled in and locked the client code, so
      // focus starts on the amount instead.
      if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.SUPPORT || ApplicationMain.userType == LoginConfirmation.MEMBER){
        txtAmount.requestFocusInWindow();
      }else{
        txtClient.requestFocusInWindow();
      }

      if(ApplicationMain.userType == LoginConfirmation.SUPPORT){
        txtClient.setText(ApplicationMain.clientId);
        txtClient.setEnabled(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    // Created with this dialog as owner and modal set, because submitt reads sendRequest()
    // straight after calling showDlg.
    confirmDlg = new ConfirmTransCashDlg(this,
        "Cash Transfer Request Confirmation", true);

    // With no layout manager, each component below is placed only by its own absolute rectangle.
    jpRootPanel.setLayout(null);
    lblClient.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblClient.setBounds(new Rectangle(10, 10, 90, 21));
    txtClient.setFont(new Font("Dialog", Font.PLAIN, 12));
    txtClient.setBounds(new Rectangle(110, 10, 70, 21));

    // These user types act for a single fixed client, so the code is copied from ApplicationMain
    // and cannot be edited.
    if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.SUPPORT || ApplicationMain.userType == LoginConfirmation.MEMBER){
      txtClient.setText(ApplicationMain.clientId);
      txtClient.setEnabled(false);
    }

    lblMode.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblMode.setBounds(new Rectangle(10, 35, 110, 21));

    transferButton.setMnemonic(KeyEvent.VK_T);
    transferButton.setBounds(new Rectangle(15, 60, 110, 21));
    transferButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        transferButton_actionPerformed(event);
      }
    });
    // Transfer starts selected, which matches all combos starting enabled.
    transferButton.setSelected(true);

    withdrawlButton.setMnemonic(KeyEvent.VK_W);
    withdrawlButton.setBounds(new Rectangle(140, 60, 110, 21));
    withdrawlButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        withdrawlButton_actionPerformed(event);
      }
    });

    // Grouping makes the two modes mutually exclusive, so selecting one deselects the other.
    ButtonGroup transMode = new ButtonGroup();

    transMode.add(transferButton);
    transMode.add(withdrawlButton);

    lblFrom.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblFrom.setHorizontalAlignment(SwingConstants.RIGHT);
    lblFrom.setBounds(new Rectangle(10, 90, 50, 21));

    // When names are missing, both combos are empty and exchangeCodes keeps its empty initial
    // Vector.
    if (ApplicationMain.exchangeNames != null) {
      jcbFromExchange = new JComboBox(ApplicationMain.exchangeNames);
      // Assigns the shared reference; the order of codes is assumed to match the order of names in
      // the combos.
      exchangeCodes = ApplicationMain.exchangeCodes;
    }
    else {
      jcbFromExchange = new JComboBox();
    }

    jcbFromExchange.setFont(new Font("Dialog", Font.PLAIN, 10));
    jcbFromExchange.setBounds(new Rectangle(90, 90, 100, 21));

    lblTo.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblTo.setHorizontalAlignment(SwingConstants.RIGHT);
    lblTo.setBounds(new Rectangle(10, 115, 50, 21));

    if (ApplicationMain.exchangeNames != null) {
      jcbToExchange = new JComboBox(ApplicationMain.exchangeNames);
    }
    else {
      jcbToExchange = new JComboBox();
    }

    jcbToExchange.setFont(new Font("Dialog", Font.PLAIN, 10));
    jcbToExchange.setBounds(new Rectangle(90, 115, 100, 21));

    jcbToExchange.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
      }
    });

    lblAmount.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblAmount.setBounds(new Rectangle(10, 145, 90, 21));

    txtAmount.setFont(new Font("Dialog", Font.PLAIN, 11));
    txtAmount.setBounds(new Rectangle(110, 145, 100, 21));

    btnSubmit.setMnemonic(KeyEvent.VK_S);
    btnSubmit.setBounds(new Rectangle(65, 180, 75, 24));
    btnSubmit.setFont(new Font("Dialog", Font.PLAIN, 11));
    btnSubmit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        btnSubmit_actionPerformed(event);
      }
    });
    btnCancel.setMnemonic(KeyEvent.VK_C);
    btnCancel.setBounds(new Rectangle(150, 180, 75, 24));
    btnCancel.setFont(new Font("Dialog", Font.PLAIN, 11));
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        btnCancel_actionPerformed();
      }
    });

    jpRootPanel.add(lblClient, null);
    jpRootPanel.add(lblAmount, null);
    jpRootPanel.add(txtClient, null);
    jpRootPanel.add(txtAmount, null);
    jpRootPanel.add(lblMode, null);
    jpRootPanel.add(transferButton, null);
    jpRootPanel.add(withdrawlButton, null);
    jpRootPanel.add(lblFrom, null);
    jpRootPanel.add(lblTo, null);
    jpRootPanel.add(jcbFromExchange, null);
    jpRootPanel.add(jcbToExchange, null);
    jpRootPanel.add(btnSubmit, null);
    jpRootPanel.add(btnCancel, null);

    this.getContentPane().add(jpRootPanel) ;
    // Making Submit the root pane's default button lets the Enter key trigger it.
    btnSubmit.setDefaultCapable(true);
    this.getRootPane().setDefaultButton(btnSubmit);

  }

/*********************************************************************************
 * purpose    : To validate input, confirm and send a transfer or withdrawal request
 * Functions  : submitt
 ********************************************************************************/

  private void submitt(){

     // Checks run in order: client code, then amount, then confirmation, then the connection flag,
     // and finally the mode. Each failed check alerts the user and stops, so no request is built
     // from partial input.
     try {
        // An empty client code or an empty or zero amount returns early, after moving focus to the
        // field at fault.
        if (!txtClient.getText().equals("")) {
          if ( !txtAmount.getText().equals("") &&
             txtAmount.getValueDouble() != 0) {

            // Confirmation follows the radio button. A transfer shows both exchange names, while a
            // withdrawal shows only the source exchange.
            if(transferButton.isSelected()){
              confirmDlg.showDlg(getX() - 100, getY() - 60, txtClient.getText(),
                 txtAmount.getText(),
                 "Transfer",
                 (String) jcbFromExchange.getSelectedItem(),
                 (String) jcbToExchange.getSelectedItem());
            } else {
              confirmDlg.showDlg(getX() - 100, getY() - 60, txtClient.getText(),
                 txtAmount.getText(),
                 "Withdrawal",
                 (String) jcbFromExchange.getSelectedItem());
            }

          } else {
            Utility.showAlert(this, getTitle(),
                              "Invalid Request: Cash amount has not been entered.");
            txtAmount.requestFocusInWindow();
            return;

          }
        }
        else {

          Utility.showAlert(this, getTitle(),
                            "Invalid Request: Client Code has not been entered.");
          txtClient.requestFocusInWindow();
          return;

        }

        // Nothing goes to the server unless the confirm dialog reports sendRequest() as true;
        // otherwise the method ends with no message.
        if(confirmDlg.sendRequest()==true)
      {
        // This flag reflects the connection state held in ApplicationMain. When it is false, the
        // user is asked to reconnect and no request is built.
        if(ApplicationMain.tcpLink == true )
        {
          // The enabled state stands for the mode here: transferButton_actionPerformed and reset
          // enable this combo, and withdrawal mode disables it.
          if(jcbToExchange.isEnabled()==true)
          {
           // Exchange codes are looked up by the combos' selected indices, so exchangeCodes must
           // hold codes in the same order as ApplicationMain.exchangeNames. If no exchange names
           // were loaded, exchangeCodes stays empty and get() throws; the catch below prints the
           // exception and alerts the user.
           req=new TransferCashRequest(txtClient.getText(),Double.parseDouble(txtAmount.getPlainText())
                                      ,"T",exchangeCodes.get(jcbFromExchange.getSelectedIndex()).toString(),
                                       exchangeCodes.get(jcbToExchange.getSelectedIndex()).toString());
           System.out.println(txtClient.getText()+Float.parseFloat(txtAmount.getPlainText())+"T"+exchangeCodes.get(jcbFromExchange.getSelectedIndex()).toString()
                                       +exchangeCodes.get(jcbToExchange.getSelectedIndex()).toString());
           tLink.writeData(req);
           // The wait cursor stays until receiveResponse sets the default cursor again.
           setCursor(new Cursor(Cursor.WAIT_CURSOR));
          }
        else if(isDefaultExchange(exchangeCodes.get(jcbFromExchange.getSelectedIndex()).toString()))
        {
         // A withdrawal uses mode "W" and passes only the source exchange code.
         req=new TransferCashRequest(txtClient.getText(),Double.parseDouble(txtAmount.getPlainText())
                                    ,"W",exchangeCodes.get(jcbFromExchange.getSelectedIndex()).toString());
         System.out.println(txtClient.getText()+Float.parseFloat(txtAmount.getPlainText())+"T"+exchangeCodes.get(jcbFromExchange.getSelectedIndex()).toString()
                            +" default exchange : "+ApplicationMain.defaultStockExchange);
         tLink.writeData(req);
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        else
        {
          // Reached when the source code differs from ApplicationMain.defaultStockExchange;
          // nothing is sent.
          Utility.showAlert(this, this.getTitle(),"You can only Withdrawal cash from default Exchange.");
        }
         }
        else
      {
        Utility.showAlert(this, this.getTitle(), "Unable to connect with the server. Please re-connect.");
      }
     }

      } catch (Exception e) {
          // Parse failures from the amount text and bad combo indices both end here, with one
          // generic alert.
          e.printStackTrace();
          Utility.showAlert(this, getTitle(), "Unable to send the request. Please try again.");
      }
   }

/*********************************************************************************
 * purpose    : When Submit Button Click
 * Functions  : btnSubmit_actionPerformed
 ********************************************************************************/

  private void btnSubmit_actionPerformed(ActionEvent event) {
     // The same-exchange check applies only to transfers. It compares the displayed exchange
     // names, not the codes.
     if(jcbToExchange.isEnabled() == true){

       int jcb1SelectedIndex = jcbToExchange.getSelectedIndex();
       int jcb2SelectedIndex = jcbFromExchange.getSelectedIndex();

       String jcbTo1 = (String) jcbToExchange.getItemAt(jcb1SelectedIndex);
       String jcbTo2 = (String) jcbFromExchange.getItemAt(jcb2SelectedIndex);

       // With empty combos both selections are null, so the check is skipped and submitt handles
       // the failure.
       if (jcbTo1 != null && jcbTo1.equals(jcbTo2)){
         Utility.showAlert(this, getTitle(),
           "Invalid Request: Cannot Transfer Cash in Same Exchange.");
       }
       else
         submitt();

       }
    else{
       submitt();
    }


  }

/*********************************************************************************
 * purpose    : When Cancel Button Click
 * Functions  : btnCancel_actionPerformed
 ********************************************************************************/

  private void btnCancel_actionPerformed() {

    // Types 1, 5 and 6 keep their prefilled client code across Cancel; every other type has it
    // cleared.
    if (ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER
        && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
      // The client code is cleared only for user types that type it in by hand.
      txtClient.setText("");
    }

    // Cancel clears only the amount; the mode and exchange selections carry over to the next
    // showing.
    txtAmount.setText("");
    // Hiding keeps this instance, its confirm dialog and its handler subscription for later reuse.
    hide();

  }

/*********************************************************************************
 * purpose    : When Transfer Button Selected
 * Functions  : transferButton_actionPerformed
 ********************************************************************************/

  private void transferButton_actionPerformed(ActionEvent event) {

    // Re-enables every exchange control that withdrawal mode disabled.
    if (transferButton.isSelected() == true) {
      System.out.println("transfer mode selected");
      lblTo.setEnabled(true);
      jcbToExchange.setEnabled(true);
      jcbFromExchange.setEnabled(true);

    }
  }

/*********************************************************************************
 * purpose    : When WithdrawL Button Selected
 * Functions  : withdrawlButton_actionPerformed
 ********************************************************************************/

  private void withdrawlButton_actionPerformed(ActionEvent event) {
    if (withdrawlButton.isSelected() == true) {

      System.out.println("Withdrawal mode selected");
      // Withdrawal pins the source to the default exchange and locks both combos. indexOf on the
      // codes is used as a combo index, which relies on codes and names sharing one order.
      lblTo.setEnabled(false);
      jcbFromExchange.setSelectedIndex(exchangeCodes.indexOf(ApplicationMain.
          defaultStockExchange));
      jcbFromExchange.setEnabled(false);
      jcbToExchange.setEnabled(false);

    }
  }

/*********************************************************************************
 * purpose    : for reset all
 * Functions  : reset
 ********************************************************************************/

  private void reset() {
    // Calling setSelected on the radio button does not fire its action listener, so the controls
    // are re-enabled here directly. setSelectedIndex(0) throws on an empty combo, and
    // receiveResponse's catch then prints it.
    lblTo.setEnabled(true);
    jcbToExchange.setEnabled(true);
    jcbFromExchange.setEnabled(true);
    jcbFromExchange.setSelectedIndex(0);
    jcbToExchange.setSelectedIndex(0);
    transferButton.setSelected(true);
    // The client code is left as is, so the same client can send another request.
    txtAmount.setText("");
  }

/*********************************************************************************
 * purpose    : when Exchange Name Select
 * Functions  : jcbToExchange_actionPerformed
 ********************************************************************************/

  private void jcbToExchange_actionPerformed() {

    // Duplicates the same-exchange check in btnSubmit_actionPerformed and runs only while the
    // destination combo is enabled.
    if (jcbToExchange.isEnabled() == true) {

      int jcb1SelectedIndex = jcbToExchange.getSelectedIndex();
      int jcb2SelectedIndex = jcbFromExchange.getSelectedIndex();

      String jcbTo1 = (String) jcbToExchange.getItemAt(jcb1SelectedIndex);
      String jcbTo2 = (String) jcbFromExchange.getItemAt(jcb2SelectedIndex);

      if (jcbTo1.equals(jcbTo2)) {
        Utility.showAlert(this, getTitle(),
                          "Invalid Request: Cannot Transfer Cash in Same Exchange.");
      }

    }
  }

/*********************************************************************************
 * purpose    : When Server Response of Cash Transfer Requset Receive
 * Functions  : receiveResponse
 ********************************************************************************/

  public void receiveResponse(TransferCashResponse response){

    try{
      // The cursor is restored first, whatever the status turns out to be.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      // A status of 1 shows the remarks as a plain message and 2 shows them as an alert. Any other
      // value shows nothing but still resets the form.
      int status = response.getAction();

      if(status == 1)
        Utility.showMessage(this, getTitle(), response.getRemarks());
      else if(status ==2)
        Utility.showAlert(this, getTitle(), response.getRemarks());

       reset();

    } catch(Exception e){
        e.printStackTrace();
    }
  }

/*********************************************************************************
 * purpose    : For Checking Exchange Name for Default Exchange Name.
 * Functions  : isDefaultExchange
 ********************************************************************************/

  private boolean isDefaultExchange(String exchangeCode){
     // Compares exchange codes, not display names. submitt passes the code found at the source
     // combo's index.
     boolean isDefault = false;

    if (exchangeCode.equals(ApplicationMain.defaultStockExchange)==true)
      isDefault = true;

    return isDefault;

  }
/*********************************************************************************
 * purpose    : For initializing Client Status
 * Functions  : updateClientCodeStatus
 ********************************************************************************/

  public void updateClientCodeStatus(String clientCode){

    // A non-empty code fills the field and enables Submit. An empty code clears the field and
    // disables Submit, so nothing can be sent until a code arrives. The field stays disabled in
    // both cases.
    if(clientCode !="" && !clientCode.equals("")){
      txtClient.setText(clientCode);
      txtClient.setEnabled(false);
      btnSubmit.setEnabled(true);
    }else{
      txtClient.setText("");
      txtClient.setEnabled(false);
      btnSubmit.setEnabled(false);
    }

  }


} //END OF CashTransferRequestDlg
