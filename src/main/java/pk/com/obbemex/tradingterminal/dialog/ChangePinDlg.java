/*
 * Collects the old PIN and the new PIN typed twice, checks them, sends a change request to the
 * server and then acts on the server's reply. Key listeners hold each field to four digits while
 * typing. When OK is pressed, validation() checks again for empty fields, length and a match, and
 * copies the three values into fields that jbOk_actionPerformed packs into a ChangePinCodeRequest
 * written to the TCP link. The wait cursor set on sending stays until receiveResponse gets the
 * ChangePinCodeResponse, which either clears the fields and hides the dialog or reports the
 * failure and leaves it open. One mouse flag, shared by all three fields, decides whether gaining
 * focus selects the field's text.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import pk.com.obbemex.messages.ChangePinCodeRequest;
import pk.com.obbemex.messages.ChangePinCodeResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class ChangePinDlg extends UIDlg {
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JPasswordField oldPinCode = new JPasswordField();
  private JPasswordField newPinCode = new JPasswordField();
  private JPasswordField confirmPinCode = new JPasswordField();
  private JButton jbOk = new JButton();
  private JButton jbCancel = new JButton();

  /**
   * Filled by validation() from the password fields and read by jbOk_actionPerformed to build the
   * request. They are String copies, so clearing the fields afterwards leaves them unchanged.
   */
  private String oldPinValue = "";
  private String newPinValue = "";
  private String confirmPinValue = "";

  /**
   * Connection the change request is written to on OK.
   */
  private TCPLink tLink = null;
  private MessageHandler msgHandle = null;
  /**
   * Shared by all three PIN fields. It is true only while a mouse button is held down over one of
   * them, so a focus gain from a click does not select the field's contents.
   */
  private boolean focusThroughMouse = false;

  /**
   * Registers the dialog with the handler passed in, but only after the layout is built. All steps
   * share one try, so if jbInit throws, the dialog is neither sized nor subscribed.
   */
  public ChangePinDlg(Frame frame, String title, boolean b, TCPLink tl, MessageHandler handle) {
    super(frame, title, b);
    tLink = tl;
    msgHandle = handle;
    this.frame = frame;
    this.setName(title);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Offsets the top-left corner from the screen centre. On a 1280x1024 screen the corner lands
    // at (555, 417), which puts the 220x220 window roughly in the middle.
    xLoc = screenSize.width / 2 - 85;
    yLoc = screenSize.height / 2 - 95;
    try {
      jbInit();
      pack();
      // Runs after pack(), so the fixed 220x220 size replaces whatever size pack chose.
      setBounds(xLoc, yLoc, 220, 220);
      handle.subscribeDialog(this);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // With no layout manager, every label, field and button below must be given explicit bounds,
    // or it will not appear.
    jpRootPanel.setLayout(null);
    jLabel1.setText("Old Pin Code");
    jLabel1.setBounds(new Rectangle(59, 4, 83, 21));
    jLabel2.setText("New Pin Code");
    jLabel2.setBounds(new Rectangle(59, 54, 90, 17));
    jLabel3.setText("Confirm Pin Code");
    jLabel3.setBounds(new Rectangle(59, 101, 110, 17));
    oldPinCode.setBounds(new Rectangle(59, 24, 96, 21));

    oldPinCode.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        oldPinCode_focusGained();
      }
    });

    oldPinCode.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });

    // While the field holds fewer than four characters outside the selection, only digit
    // characters are let through. Once it holds four, every typed character is consumed, which
    // caps the PIN at four.
    oldPinCode.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        // Characters inside the selection are not counted because a typed key replaces them. For
        // example, "1234" with "23" selected gives 4 - 2 = 2, so a digit is accepted and the PIN
        // stays at four characters.
        int i = oldPinCode.getPassword().length - (oldPinCode.getSelectionEnd() - oldPinCode.getSelectionStart());
        if (i < 4) {
          if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
            ;
          else {
            e.consume();
          }
        }
        else if (i == 4)
          e.consume();
      }

      public void keyReleased(KeyEvent e) {

      }

    });
    newPinCode.setBounds(new Rectangle(59, 72, 95, 21));

    newPinCode.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        newPinCode_focusGained();
      }
    });

    newPinCode.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });

    // Same four-digit filter as the old PIN field. For example, a full field "5678" with no
    // selection gives 4 - 0 = 4, so the key is consumed.
    newPinCode.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        int i = newPinCode.getPassword().length - (newPinCode.getSelectionEnd() - newPinCode.getSelectionStart());
        if (i < 4) {
          if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
            ;
          else {
            e.consume();
          }
        }
        else if (i == 4)
          e.consume();
      }

      public void keyReleased(KeyEvent e) {

      }

    });
    confirmPinCode.setBounds(new Rectangle(59, 118, 95, 21));

    confirmPinCode.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        confirmPinCode_focusGained();
      }
    });

    confirmPinCode.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });

    // Same four-digit filter as the other two fields.
    confirmPinCode.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        int i = confirmPinCode.getPassword().length - (confirmPinCode.getSelectionEnd() - confirmPinCode.getSelectionStart());
        if (i < 4) {
          if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
            ;
          else {
            e.consume();
          }
        }
        else if (i == 4)
          e.consume();
      }

      public void keyReleased(KeyEvent e) {

      }

    });
    jbOk.setText("OK");
    jbOk.setBounds(new Rectangle(29, 156, 74, 22));
    jbOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbOk_actionPerformed(e);
      }
    });
    jbCancel.setText("Cancel");
    jbCancel.setBounds(new Rectangle(109, 156, 74, 22));
    jbCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbCancel_actionPerformed();
      }
    });
    jpRootPanel.add(oldPinCode, null);
    jpRootPanel.add(jLabel1, null);
    jpRootPanel.add(newPinCode, null);
    jpRootPanel.add(jLabel2, null);
    jpRootPanel.add(confirmPinCode, null);
    jpRootPanel.add(jLabel3, null);
    jpRootPanel.add(jbCancel, null);
    jpRootPanel.add(jbOk, null);
    getContentPane().add(jpRootPanel);
    // Making OK the default button means Enter in any of the three fields runs
    // jbOk_actionPerformed.
    jbOk.setDefaultCapable(true);
    this.getRootPane().setDefaultButton(jbOk);
  }

  /**
   * Checks run in a fixed order: first all three fields for emptiness, then all three lengths,
   * then the new/confirm match. Only the first failure is reported, with focus moved to the
   * offending field. On success the three values stay in the String fields for the caller.
   */
  private boolean validation() {
    boolean valid = true;
    try {
      oldPinValue = new String(oldPinCode.getPassword());
      newPinValue = new String(newPinCode.getPassword());
      confirmPinValue = new String(confirmPinCode.getPassword());
      // For example, old "12" with an empty new field reports the empty new field first; the short
      // old PIN is flagged only after all three fields have text.
      if (oldPinValue.equals("")) {
        Utility.showAlert(this, "Change Pin Code", "Old Pin Code not entered. Please enter.");
        oldPinCode.requestFocusInWindow();
        return false;
      }
      if (newPinValue.equals("")) {
        Utility.showAlert(this, "Change Pin Code", "New Pin Code not entered. Please enter.");
        newPinCode.requestFocusInWindow();
        return false;
      }
      if (confirmPinValue.equals("")) {
        Utility.showAlert(this, "Change Pin Code", "Confirm Pin Code not entered. Please enter.");
        confirmPinCode.requestFocusInWindow();
        return false;
      }
      if (oldPinValue.length() != 4) {
        Utility.showAlert(this, "Change Pin Code", "Old Pin Code length must be four. Please enter.");
        oldPinCode.requestFocusInWindow();
        return false;
      }
      if (newPinValue.length() != 4) {
        Utility.showAlert(this, "Change Pin Code", "New Pin Code length must be four. Please enter.");
        newPinCode.requestFocusInWindow();
        return false;
      }
      if (confirmPinValue.length() != 4) {
        Utility.showAlert(this, "Change Pin Code", "Confirm Pin Code length must be four. Please enter.");
        confirmPinCode.requestFocusInWindow();
        return false;
      }
      // On a mismatch, focus goes to the new PIN field, not the confirm field.
      if (!newPinValue.equals(confirmPinValue)) {
        Utility.showAlert(this, "Change Pin Code",
                          "New Pin Code and Confirm Pin Code don't match. Please re-enter.");
        newPinCode.requestFocusInWindow();
        return false;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return valid;
  }

  /**
   * Only a passing validation sends anything. Since the dialog stays open until receiveResponse
   * runs, OK can be pressed again before a reply arrives.
   */
  private void jbOk_actionPerformed(ActionEvent e) {
    try {
      // The connection flag is checked before validation, so when offline the user sees the
      // connection alert and no field checks.
      if (ApplicationMain.tcpLink) {
        if (validation()) {
          // The wait cursor is reset only in receiveResponse, on either outcome.
          this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          ChangePinCodeRequest cpcRequest = new ChangePinCodeRequest(ApplicationMain.userId, oldPinValue, newPinValue);
          // Sends the user id with the old and new PIN values that validation() has just stored.
          tLink.writeData(cpcRequest);
        }
      }
      else {
        Utility.showAlert(this, "Change Pin Code", "Unable to connect with the server. Please re-connect.");
      }
    }
    catch (Exception ce) {
      ce.printStackTrace();
    }
  }

  /**
   * On success, clears all three fields and hides the dialog before showing the confirmation. On
   * any other action value, it keeps the old PIN, clears the new and confirm fields so they are
   * retyped, and shows the text built from the response.
   */
  public void receiveResponse(ChangePinCodeResponse cpcr) {
    try {
        // Action 0 means the pin code was changed
        if (cpcr.getAction() == 0) {
          this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          oldPinCode.setText("");
          newPinCode.setText("");
          confirmPinCode.setText("");
          this.hide();
          Utility.showMessage(this, "Change Pin Code", "Pin Code Changed Successfully");
        }
        else {
          this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          newPinCode.setText("");
          confirmPinCode.setText("");
          Utility.showAlert(this, "Change Pin Code", cpcr.buildMessage());
        }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears the fields so the next time the dialog is shown it starts blank.
   */
  private void jbCancel_actionPerformed() {
    oldPinCode.setText("");
    newPinCode.setText("");
    confirmPinCode.setText("");
    this.hide();
  }

  /**
   * Selects the whole field only when focus arrives by keyboard, such as Tab, so a new PIN
   * overwrites the old text; a click leaves the caret where it lands.
   */
  private void oldPinCode_focusGained() {
    if(!focusThroughMouse)
     oldPinCode.selectAll();
  }

  private void newPinCode_focusGained() {
    if(!focusThroughMouse)
     newPinCode.selectAll();
  }

  private void confirmPinCode_focusGained() {
    if(!focusThroughMouse)
     confirmPinCode.selectAll();

  }

  /**
   * Sets the shared flag while the button is down; the release handler clears it.
   */
  private void this_mousePressed(MouseEvent e) {
    focusThroughMouse = true;
  }

  private void this_mouseReleased(MouseEvent e) {
    focusThroughMouse = false;
  }

}
