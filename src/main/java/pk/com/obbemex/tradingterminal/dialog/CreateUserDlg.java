/*
 * Collects a profile name, checks it, and creates a matching folder under properties/<userId>/ for
 * the current user. The Ok button is also the default button, so Enter runs createProfile too.
 * createProfile first calls isEmpty, then checkName, and only when both pass does it build the
 * folder, hide the dialog and hand the new path and name to the MainFrame. Listeners on the text
 * field uppercase typed characters and decide whether gaining focus selects the existing text.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * This dialog class is used for creating new profile for User.
 */

public class CreateUserDlg extends UIDlg {
    private JLabel jLabel1 = new JLabel();
    private CharacterField txtProfileName = new CharacterField(20);
    private JButton jbOk = new JButton();
    private JButton jbCancel = new JButton();
    private JPanel jpRootPanel = new JPanel();
    /**
     * Owning window; after a folder is created, createProfile writes the new path and
     * selectedProfile back into it.
     */
    private MainFrame frame = null;
    private int xLoc;
    private int yLoc;
    /**
     * True between a mouse press and release on the text field, so focus gained by clicking leaves
     * the caret where the user clicked instead of selecting all the text.
     */
    private boolean focusThroughMouse = false;
    private MessageHandler msgHandle = null;    // message handler for ui dialog
    private String profileName;
    private File file;
    private String lblOk = "Ok";
    private String lblCancel = "Cancel";
    private String lblProfileName = "Profile Name";
    private String lblUserProfile = "User Profile";
    private String errProfNameEmpty = "Profile Name Cannot Be Empty.";
    private String errProfNameExist = "Profile Name Already Exists.";

    /**
     * Constructor method for dialog class.
     *
     * @param frame   references to the controlling frame.
     * @param sTitle  title of the dialog.
     * @param modal   modality properties of the dialog.
     * @param msgHandle for reference of the message handler for ui dialog.
     */
    public CreateUserDlg(MainFrame frame, String sTitle, boolean modal,
                         MessageHandler msgHandle) {
        super(frame, sTitle, modal);
        this.frame = frame;
        this.msgHandle = msgHandle;

        setName(sTitle);

        // Centres the fixed 225 by 175 bounds roughly on screen; on a 1920 by 1080 screen this
        // gives x 855 and y 455.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        xLoc = d.width / 2 - 105;
        yLoc = d.height / 2 - 85;

        try {
            jbInit();
            pack();
            setBounds(xLoc, yLoc, 225, 175);
            // The dialog registers with the message handler only after its components are built
            // and sized; if jbInit throws, the catch below skips this registration.
            this.msgHandle.subscribeDialog(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for Initializing and creating and adding components on dialog .
     */
    private void jbInit() throws Exception {

        /**
         * Profile Name
         */
        jpRootPanel.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        jLabel1.setText(lblProfileName);
        jLabel1.setBounds(new Rectangle(30, 25, 95, 21));

        txtProfileName.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        txtProfileName.setBounds(new Rectangle(30, 51, 150, 20));
        txtProfileName.addFocusListener
                (new java.awt.event.FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        txtProfileName_focusGained();
                    }
                });
        txtProfileName.addMouseListener
                (new java.awt.event.MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        this_mousePressed(e);
                    }

                    public void mouseReleased(MouseEvent e) {
                        this_mouseReleased(e);
                    }
                });
        txtProfileName.addKeyListener
                (new java.awt.event.KeyAdapter() {
                    public void keyTyped(KeyEvent event) {
                        txtProfileName_keyTyped(event);
                    }
                });

        jbOk.setText(lblOk);
        jbOk.setBounds(new Rectangle(30, 95, 74, 25));
        jbOk.setDefaultCapable(true);
        jbOk.addActionListener
                (new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        createProfile();
                    }
                });

        // Lets Enter in the text field trigger createProfile without clicking Ok.
        getRootPane().setDefaultButton(jbOk);

        jbCancel.setDefaultCapable(true);
        jbCancel.setBounds(new Rectangle(112, 95, 74, 25));
        jbCancel.setText(lblCancel);
        jbCancel.addActionListener
                (new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jbCancel_actionPerformed();
                    }
                });

        jpRootPanel.add(jLabel1, null);
        jpRootPanel.add(txtProfileName, null);
        jpRootPanel.add(jbOk, null);
        jpRootPanel.add(jbCancel, null);

        // put the focus in txtProfileName
        txtProfileName.requestFocusInWindow();
        setFont(new java.awt.Font("DialogInput", 3, 12));
        getContentPane().add(jpRootPanel, BorderLayout.CENTER);        // adding jpRootPanel to contentpane
    }

    /**
     * checks for null ProfileName .
     * @return true if a profile name was entered, otherwise false
     */
    private boolean isEmpty() {
        try {
            // A blank field shows an alert and puts focus back so the user can type again, and the
            // method returns false; an exception while reading falls through to true.
            if (txtProfileName.getText().equals("")) {
                Utility.showAlert(this, lblUserProfile, errProfNameEmpty);
                txtProfileName.requestFocusInWindow();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * reset all fields of this dialog.
     */
    private void reset() {
        txtProfileName.setText("");
        txtProfileName.requestFocusInWindow();
    }
    
    /**
     * Returns false if the text contains any of / \ ? * > < | " or :, characters that would break
     * or redirect the folder path built from the name; for example "A:B" is rejected while
     * "SWING1" passes.
     */
    public boolean checkName(){
    	if(txtProfileName.getText().indexOf("/") != -1 ||  txtProfileName.getText().indexOf("\\") != -1
    			|| txtProfileName.getText().indexOf("?") != -1 || txtProfileName.getText().indexOf("*") != -1 
    			|| txtProfileName.getText().indexOf(">") != -1  || txtProfileName.getText().indexOf("<") != -1 
    			|| txtProfileName.getText().indexOf("|") != -1 || txtProfileName.getText().indexOf("\"") != -1 || 
    			txtProfileName.getText().indexOf(":") != -1) {
    		return false;
		} 
    	return true;
    }

    /**
     * creates a new profile directory in specified path.
     */
    private void createProfile() {
        try {
            if (isEmpty()) {

            	if (checkName()) {

            		setCursor(new Cursor(Cursor.WAIT_CURSOR));
            		// Uppercased again here because text set without typing, such as a paste, does
            		// not pass through the keyTyped handler.
            		profileName = txtProfileName.getText().toUpperCase();
            		// The folder is created under properties/, but the path later handed to
            		// changeFilePath leaves that prefix out.
            		file = new File("properties/" + ApplicationMain.userId + "/" + profileName);
            		String profilePath = ApplicationMain.userId+ "/" +profileName;

            		// An existing folder of the same name counts as a duplicate; mkdirs also
            		// creates a missing properties/<userId> parent, and a false result means the
            		// folder was not made.
            		if (!file.isDirectory()) {
            			if (!file.mkdirs()) {
            				Utility.showAlert(this, lblUserProfile, "Profile could not be created.");
            				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            				return;
            			}
            			// The wait cursor is restored on every way out of this block, before the
            			// dialog hides or an alert appears.
            			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            			hide();

            			frame.changeFilePath(profilePath);
            			frame.selectedProfile = profileName;
            			// Cleared so the next showing of this hidden dialog starts empty.
            			txtProfileName.setText("");
            			frame.showInMessageBoard("Profile changed to " + frame.selectedProfile + "...");
            		} else {
            			Utility.showAlert(this, lblUserProfile, errProfNameExist);
            			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            			reset();
            		}
            	} else {
            		Utility.showAlert(this, lblUserProfile,"A profile name cannot contain any of the following characters: \n  * ? : / \\ | < > \"");
            		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            		reset();
            	}

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This function gets called when Cancel button is pressed.
     * reset() is called for clearing all fields of this dialog.
     */
    private void jbCancel_actionPerformed() {
        // Clearing before hiding means a reopened dialog shows no stale name.
        reset();
        this.hide();
    }

    /**
     * txtProfileName focusGained()
     */
    private void txtProfileName_focusGained() {

        if (!focusThroughMouse) {
            txtProfileName.selectAll();
        }
    }


    /**
     * txtProfileName keyTyped()
     */
    private void txtProfileName_keyTyped(KeyEvent event) {

        // Rewrites each typed character before it reaches the field, so typing "abc" shows "ABC".
        event.setKeyChar(java.lang.Character.toUpperCase(event.getKeyChar()));
    }

    /**
     * mouse Pressed or Released make focusThroughMouse var
     */

    private void this_mousePressed(MouseEvent event) {
        focusThroughMouse = true;
    }

    private void this_mouseReleased(MouseEvent event) {
        focusThroughMouse = false;
    }
}
