/*
 * Lists the current user's profile folders under properties/<userId>/ in a combo box and deletes
 * the chosen one after a yes/no confirmation. The constructor calls getDirectories before jbInit,
 * so profiles is already filled when the combo box is built. The list always starts with DEFAULT
 * and leaves out the frame's selectedProfile. Delete is also the Enter default; it hides the
 * dialog, asks for confirmation, then removes the folder's entries and the folder itself.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;

public class DeleteProfileDlg extends UIDlg {
    private JLabel jLabel1 = new JLabel();
    private JComboBox<String> jcbProfile= new JComboBox<String>();
    private JButton jbDelete = new JButton("Delete");
    private JButton jbCancel = new JButton("Cancel");
    private JPanel jpRootPanel = new JPanel();
    private MainFrame frame = null;
    private int xLoc;
    private int yLoc;
    private boolean focusThroughMouse = false;
    private String userProfile = null;
    private File file;
    Vector<String> userProfiles = new Vector<String>();
    /**
     * Subfolder names found by getDirectories, in the order File.list returns them.
     */
    Vector<String> profiles = new Vector<String>();
    private String lblDelete = "Delete";
    private String lblCancel = "Cancel";
    private String lblSelectProfile = "Select Profile";

    /**
     * Constructor method for the class
     * @param frame references to the controlling frame.
     * @param sTitle title of the dialog.
     * @param modal modality properties of the dialog.
     */
    public DeleteProfileDlg(MainFrame frame, String sTitle, boolean modal) {
        super(frame, sTitle, modal);
        this.frame = frame;
        setName(sTitle);

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        xLoc = d.width / 2 - 105;
        yLoc = d.height / 2 - 85;
        // Must run before jbInit, which reads profiles to fill the combo box.
        getDirectories();
        try {

            jbInit();
            pack();
            setBounds(xLoc, yLoc, 225, 175);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for creating and adding components on dialog .
     */
    private void jbInit() throws Exception {

        /**
         * Select Profile
         */
        jpRootPanel.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        jLabel1.setText(lblSelectProfile);
        jLabel1.setBounds(new Rectangle(30, 25, 95, 21));

        jcbProfile.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        jcbProfile.setBounds(new Rectangle(30, 51, 95, 21));
        jcbProfile.addFocusListener
        (new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                txtUser_focusGained();
            }
        });
        jcbProfile.addMouseListener
        (new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }
        });
        jcbProfile.addKeyListener
        (new java.awt.event.KeyAdapter() {
            public void keyTyped(KeyEvent event) {
                txtUser_keyTyped(event);
            }
        });

        // the currently selected profile is not offered for deletion
        jcbProfile.addItem("DEFAULT");
        // With folders A and B and selectedProfile "A", the combo box ends up holding DEFAULT and
        // B.
        for(int i = 0 ; i < profiles.size(); i++){
    		if (!profiles.get(i).equals(frame.selectedProfile)) {
    			jcbProfile.addItem(profiles.get(i));
			}
        }

        /**
         * JButtons
         */

        jbDelete.setText(lblDelete);
        jbDelete.setBounds(new Rectangle(30, 100, 74, 25));
        jbDelete.setDefaultCapable(true);
        jbDelete.addActionListener
        (new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbDelete_actionPerformed();
            }
        });

        getRootPane().setDefaultButton(jbDelete);

        jbCancel.setDefaultCapable(true);
        jbCancel.setBounds(new Rectangle(115, 100, 74, 25));
        jbCancel.setText(lblCancel);
        jbCancel.addActionListener
        (new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbCancel_actionPerformed();
            }
        });

        if(jcbProfile.getItemCount()<=0)
    		jcbProfile.setVisible(false);

        jpRootPanel.add(jLabel1, null);
        jpRootPanel.add(jcbProfile, null);
        jpRootPanel.add(jbDelete, null);
        jpRootPanel.add(jbCancel, null);

        setFont(new java.awt.Font("DialogInput", 3, 12));
        getContentPane().add(jpRootPanel, BorderLayout.CENTER);        // adding jpRootPanel to contentpane
    }

    /**
     * This method delete profile directory sent in user request.
     */
    private void jbDelete_actionPerformed() {
    		deleteSelectedprofile();
    }

    /**
     * This method delete profile directory sent in user request.
     */
    private void deleteSelectedprofile(){
    	try {
            // The path is relative to the working directory; for example userId 7 and selection B
            // give properties/7/B.
            userProfile = ApplicationMain.userId+"/" + (String) jcbProfile.getSelectedItem();
            file = new File("properties/" + userProfile);
            // The dialog is hidden before the confirmation, so only the option pane stays visible;
            // choosing No or closing it leaves the folder untouched.
            hide();
            if (file.isDirectory()) {
            	int confirm = JOptionPane.showConfirmDialog(this, "\nDo you want to Delete the profile?", "Confirm Profile Delete ", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            	if (confirm == JOptionPane.YES_OPTION) {
            		File[] files = file.listFiles();
            		// Entries are deleted first because File.delete on a folder only succeeds once
            		// the folder is empty.
            		for (int i = 0; i < files.length; i++) {
            			files[i].delete();
            		}
            		// Removes the profile folder itself once its entries are gone; a false result
            		// is not reported to the user.
            		file.delete();
            	}

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function gets called when Cancel button is pressed.
     */
    private void jbCancel_actionPerformed() {
        hide();
    }

    /**
     * txtUser focusGained()
     */
    private void txtUser_focusGained() {

        if (!focusThroughMouse) {
        }
    }

    /**
     * txtUser keyTyped()
     */
    private void txtUser_keyTyped(KeyEvent event) {

        // Uppercases each typed character before the combo box handles it, in step with the
        // uppercase folder names that CreateUserDlg makes.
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

    /**
     * populates Vector profiles with directory names informatin
     */
    public void getDirectories() {
        // If properties/<userId> is missing or is not a folder, profiles stays empty and the combo
        // box shows only DEFAULT.
        file = new File("properties/" + ApplicationMain.userId);

        if (file.isDirectory()) {
            String [] profileNames = file.list();
            for (int i = 0; i < profileNames.length; i++) {
            	// Plain files are skipped; entries A, B and notes.txt add only A and B.
            	if (new File("properties/" + ApplicationMain.userId + "/" + profileNames[i]).isDirectory()) {
            		profiles.add(profileNames[i]);
				}
            }
        } 
    }
}
