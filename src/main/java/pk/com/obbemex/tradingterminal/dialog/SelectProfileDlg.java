/*
 * Lets the user pick a trading profile for the current user and switches the main frame to it. The
 * constructor scans the user's properties folder for profile subdirectories and builds a combo box
 * with "DEFAULT" first, then one entry per subdirectory, preselecting the frame's current profile.
 * OK turns the choice into a profile path and asks the frame to change profile only when the
 * choice differs from the current one. Cancel just hides the dialog.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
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
import javax.swing.JPanel;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;

public class SelectProfileDlg extends UIDlg {

	private JLabel jLabel1 = new JLabel();;

	private JComboBox jcbProfile = new JComboBox();

	private JButton jbOk = new JButton();

	private JButton jbCancel = new JButton();

	private JPanel jpRootPanel = new JPanel();

	private MainFrame frame = null;

	private int xLoc;

	private int yLoc;

	private boolean focusThroughMouse = false; //Is the focus given by TAB key or Mouse

	private String userProfile = null;

	private File file;

	Vector userProfiles = new Vector();
	Vector profiles = new Vector();

	private String selProfile;

	//Language Label
	private String lblOk = "Ok";

	private String lblCancel = "Cancel";

	private String lblSelectProfile = "Select Profile";

	//Construct the dialog
	public SelectProfileDlg(MainFrame frame, String title, boolean blnModal) {

		super(frame, title, blnModal);
		this.frame = frame;
		setName(title);
		//Get the screen dimension
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		//Get Point at which the dialog wd be shown
		xLoc = screenDimension.width / 2 - 105;
		// Puts the dialog near screen centre, e.g. on a 1280x1024 screen xLoc = 640 - 105 = 535
		// and yLoc = 512 - 85 = 427.
		yLoc = screenDimension.height / 2 - 85;

		// Must run before jbInit, which copies the collected profile names into the combo box.
		getDirectories();

		try {
			jbInit();

			//Pack the frame
			pack();
			//Set bounds
			setBounds(xLoc, yLoc, 225, 175);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {

		// With no layout manager, each component is placed only by its own setBounds rectangle.
		jpRootPanel.setLayout(null);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setText(lblSelectProfile);
		jLabel1.setBounds(new Rectangle(30, 25, 95, 21));

		jcbProfile.setFont(new java.awt.Font("Dialog", 0, 10));
		jcbProfile.setBounds(new Rectangle(30, 51, 95, 21));
		jcbProfile.addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusGained(FocusEvent e) {
				txtUser_focusGained();
			}
		});
		jcbProfile.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}

			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
		jcbProfile.addKeyListener(new java.awt.event.KeyAdapter() {

			public void keyTyped(KeyEvent e) {
				txtUser_keyTyped(e);
			}
		});

		// "DEFAULT" always sits at index 0, which profileSelected treats as the user's base folder
		// rather than a subfolder.
		jcbProfile.addItem("DEFAULT");
		// Profiles appear in the order File.list returned them, which is not guaranteed to be
		// sorted.
		for (int i = 0; i < profiles.size(); i++) {
			jcbProfile.addItem((String) profiles.get(i));
		}
		jcbProfile.setSelectedItem(frame.selectedProfile);

		jbOk.setText(lblOk);
		jbOk.setBounds(new Rectangle(30, 100, 74, 25));
		jbOk.setDefaultCapable(true);
		jbOk.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jbOk_actionPerformed();
			}
		});
		//register the default button for the dialog
		this.getRootPane().setDefaultButton(jbOk);

		jbCancel.setDefaultCapable(true);
		jbCancel.setBounds(new Rectangle(115, 100, 74, 25));
		jbCancel.setText(lblCancel);
		jbCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jbCancel_actionPerformed();
			}
		});

		if (jcbProfile.getItemCount() <= 0) {
			jcbProfile.setVisible(false);
		}

		jpRootPanel.add(jLabel1, null);

		jpRootPanel.add(jcbProfile, null);
		jpRootPanel.add(jbOk, null);
		jpRootPanel.add(jbCancel, null);

		this.setFont(new java.awt.Font("DialogInput", 3, 12));

		this.getContentPane().add(jpRootPanel, BorderLayout.CENTER);
	}

	//Handles the profile selection
	private void jbOk_actionPerformed() {

		profileSelected();
	}

	private void profileSelected() {

		try {

			// Index 0 ("DEFAULT") maps to the bare user id; any other entry such as "alpha" maps
			// to userId + "/alpha", matching the folder layout read by getDirectories.
			if (jcbProfile.getSelectedIndex() == 0) {
				userProfile = ApplicationMain.userId;
			}
			else {
				userProfile = ApplicationMain.userId + "/" + (String) jcbProfile.getSelectedItem();
			} //end of if ... else

			// The dialog is hidden first so it is off screen while the possibly slow profile
			// change runs.
			this.hide();

			// Reloads only on a real change; if frame.selectedProfile is null the comparison is
			// false and the change always runs.
			if (!((String) jcbProfile.getSelectedItem()).equals(frame.selectedProfile)) {

				this.setCursor(new Cursor(Cursor.WAIT_CURSOR)); //Show Wait Cursor Here

				// selectedProfile is updated only after changeProfile returns, so an exception
				// there leaves the old name in place and is just printed.
				frame.changeProfile(userProfile);

				frame.selectedProfile = (String) jcbProfile.getSelectedItem();

				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); //Set Default Cursor Type
				//Showing the message that Profile has been changed
				frame.showInMessageBoard("Profile changed to " + frame.selectedProfile + "...");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		} //end of try ... catch
	}

	private void jbCancel_actionPerformed() {
		this.hide();
	}

	private void txtUser_focusGained() {

		if (!focusThroughMouse) {
		}
	}

	private void txtUser_keyTyped(KeyEvent e) {
		//Typed characters are converted to upper case
		e.setKeyChar(Character.toUpperCase(e.getKeyChar()));
	}

	private void this_mousePressed(MouseEvent e) {
		focusThroughMouse = true;
	}

	private void this_mouseReleased(MouseEvent e) {
		focusThroughMouse = false;
	}

	public void getDirectories() {

		// Profiles live as subdirectories of properties/<userId>, relative to the working
		// directory.
		file = new File("properties/" + ApplicationMain.userId);

		if (file.isDirectory()) {

			String str[] = file.list();

			for (int i = 0; i < str.length; i++) {

				// Only subdirectories count as profiles; plain files in the user folder are
				// skipped.
				if ((new File("properties/" + ApplicationMain.userId + "/" + str[i])).isDirectory()) {
					profiles.add(str[i]);
				} //end of if
			} //end of for
		} //end of if
	}

	public void setSelectedProfile(String profile) {
		this.selProfile = profile;
	}

	public String getSelectedProfile() {
		return selProfile;
	}
}
