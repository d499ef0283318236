/*
 * Login dialog that collects a user id, a password and, when more than one is configured, a
 * server, then opens the TCP link to that server and interprets the server's login confirmation.
 * The constructor parses the "name:host:port" strings into three parallel arrays indexed by the
 * server combo box, builds the fixed-position layout and subscribes itself to the MessageHandler.
 * OK validates the fields and calls connectTCPLink, which only opens the link; sendLoginMessage
 * and receiveLoginInfo are public entry points for sending the credentials and handling the reply.
 * A successful reply copies the session settings into static ApplicationMain fields and starts
 * feed threads, while a rejection closes the link and marks the dialog rejected. Closing the
 * window, or confirming Cancel, exits the process.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.LoginMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class LoginDlg extends JDialog
{
	private JLabel imglabel = new JLabel();

	private JLabel label     = new JLabel();

	private JLabel jLabel    = new JLabel();

	private JLabel jLabel1   = new JLabel();

	private JLabel jLabel2   = new JLabel();

	private JLabel jLabel4   = new JLabel();

	private JTextField txtUser   = new JTextField();

	private JPasswordField pwdPassword = new JPasswordField();

	/**
	 * Created in jbInit from serverNames, so its selected index is also the index into
	 * serverNames, serverHosts and serverPorts.
	 */
	private JComboBox cmbServer = null;

	private JButton jbOk     = new JButton();

	private JButton jbCancel = new JButton();

	private JPanel jpRootPanel = new JPanel();

	private JPanel imagePanel = new JPanel();

	private JCheckBox check;

	private MainFrame frame = null;

	private int xLoc;

	private int yLoc;

	private boolean rejected = false;

	/**
	 * True only between a mouse press and release on the user or password field, so focus gained
	 * by clicking does not select the field's whole text.
	 */
	private boolean focusThroughMouse = false;

	private TCPLink tLink = null;

	private MessageHandler msgHandle = null;

	private String[] serverNames = null;

	private String[] serverHosts = null;

	private String[] serverPorts = null;

	private String userId = null;

	private String password = null;

	/**
	 * Index of the server used by the last connectTCPLink call; receiveLoginInfo reuses it to
	 * rewrite that server's saved connection entry.
	 */
	private int serverIndex = 0;

	/**
	 * Starts at 1 and is sent with every LoginMessage; it grows by one each time the server
	 * rejects with exactly the INVALID_LOGIN remarks, so after two such rejections the next
	 * message carries 3.
	 */
	private int invalidLoginTries = 1;

	public static final String INVALID_LOGIN   = "Login failed. The username or password you entered is incorrect.";

	public static final String USER_NAME_TAG   = "USER_NAME";

	public static final String CHECKED_TAG     = "CHECKED";

	public LoginDlg(MainFrame mframe, String title, boolean modal, TCPLink link, MessageHandler handler, String[] conStrings)
	{
		super(mframe, title, modal);
		tLink = link;
		frame = mframe;
		msgHandle = handler;
		this.setName(title);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog by offsetting from half the screen size: on a 1920x1080 screen xLoc
		// is 960 - 205 = 755 and yLoc is 540 - 185 = 355.
		xLoc = (screenSize.width / 2) - 205;
		yLoc = (screenSize.height / 2) - 185;

		try
		{
			// Must run before jbInit, because jbInit builds the server combo box from serverNames.
			parseConnStrings(conStrings);
			this.jbInit();
			this.pack();
			this.setResizable(false);
			this.setBounds(xLoc, yLoc, 475, 295);
			// This size overrides the 295 height given to setBounds just above, leaving the dialog
			// 475 by 300.
			this.setSize(new Dimension(475, 300));
			this.setResizable(false);
			//add this dialog to the Observer list of MessageHandler
			msgHandle.subscribeDialog(this);
			this.setRejected(false);
		}
		catch (Exception exp)
		{
			// Any failure above, such as a malformed connection string, is only printed, leaving
			// the dialog partly built and possibly not subscribed.
			exp.printStackTrace();
		}
	}

	/**
	 * Splits each "name:host:port" connection string into the server arrays
	 */
	private void parseConnStrings(String[] conStrings)
	{
		String[] params = null;

		// All three arrays have the length of conStrings and share index i; for example
		// "Main:hostA:9000" gives serverNames[0] "Main", serverHosts[0] "hostA" and serverPorts[0]
		// "9000".
		serverNames = new String[conStrings.length];
		serverHosts = new String[conStrings.length];
		serverPorts = new String[conStrings.length];
		for (int i = 0; i < conStrings.length; i++)
		{
			// Each string needs at least three tokens; with fewer, reading params[2] throws, which
			// ends parsing and lands in the constructor's catch.
			params = Utility.getTokens(conStrings[i], ":");
			serverNames[i] = params[0];
			serverHosts[i] = params[1];
			serverPorts[i] = params[2];
		}
	}

	/**
	 * Component initialization
	 *
	 * @throws java.lang.Exception
	 */

	private void jbInit() throws Exception
	{
		imagePanel.setBackground(Color.white);
		imagePanel.setLayout(new FlowLayout());
		imagePanel.setBounds(0, 0, 500, 65);
		label.setIcon(new ImageIcon("images" + System.getProperty("file.separator") + "login.jpg"));
		imagePanel.add(label);
		jpRootPanel.setLayout(null);

		jLabel.setFont(new java.awt.Font("Dialog", 1, 13));
		jLabel.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel.setText("Enter your user Id and Password");
		jLabel.setBounds(new Rectangle(7, 13, 250, 25));

		imglabel.setIcon(new ImageIcon("images" + System.getProperty("file.separator") + "company.gif"));
		imglabel.setBounds(new Rectangle(295, 45, 150, 150));

		jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText("User Id");
		jLabel1.setBounds(new Rectangle(27, 50, 56, 21));

		jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
		jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel2.setText("Password");
		jLabel2.setBounds(new Rectangle(27, 84, 71, 17));

		jLabel4.setBounds(new Rectangle(27, 115, 51, 17));
		jLabel4.setText("Server");
		jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));

		check = new JCheckBox("Remember me", false);
		check.setBounds(new Rectangle(27, 139, 135, 25));
		// A saved CHECKED flag restores the check box state; with no saved flag the box stays
		// unchecked.
		if (frame.getConfigProperty(CHECKED_TAG) != null)
		{
			boolean checked = Utility.getBooleanValue(frame.getConfigProperty(CHECKED_TAG));
			check.setSelected(checked);
		}
		check.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				boolean selected = ((AbstractButton) (e.getSource())).getModel().isSelected();
				// Unchecking clears the saved user name at once, while checking stores whatever is
				// in the user field at that moment.
				if (!selected)
				{
					frame.saveConfigProperty(CHECKED_TAG, "false");
					frame.saveConfigProperty(USER_NAME_TAG, "");
				}
				else if (selected)
				{
					frame.saveConfigProperty(CHECKED_TAG, "true");
					frame.saveConfigProperty(USER_NAME_TAG, txtUser.getText());
				}
			}
		});

		txtUser.setFont(new java.awt.Font("Dialog", 0, 10));
		txtUser.setBounds(new Rectangle(101, 51, 175, 21));
		// Prefills the user id saved by the Remember me logic; an empty saved value leaves the
		// field empty.
		if (frame.getConfigProperty(USER_NAME_TAG) != null)
		{
			txtUser.setText(frame.getConfigProperty(USER_NAME_TAG));
		}
		txtUser.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				txtUser_focusGained();
			}
		});
		txtUser.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				this_mousePressed(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				this_mouseReleased(e);
			}
		});
		txtUser.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				txtUser_keyTyped(e);
			}
		});
		pwdPassword.setFont(new java.awt.Font("Dialog", 0, 12));
		pwdPassword.setBounds(new Rectangle(101, 83, 175, 21));
		pwdPassword.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				pwdPassword_focusGained();
			}
		});
		pwdPassword.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				this_mousePressed(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				this_mouseReleased(e);
			}
		});
		cmbServer = new JComboBox(serverNames);
		cmbServer.setFont(new java.awt.Font("Dialog", 0, 10));
		cmbServer.setBounds(new Rectangle(101, 115, 175, 20));
		// With zero or one server there is nothing to choose, so the label and combo box are
		// hidden and index 0 is used.
		if (cmbServer.getItemCount() < 2)
		{
			jLabel4.setVisible(false);
			cmbServer.setVisible(false);
		}
		jbOk.setText("OK");
		jbOk.setBounds(new Rectangle(101, 169, 80, 25));
		jbOk.setDefaultCapable(true);
		jbOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Saving again here picks up a user id typed after the box was ticked, since the
				// check box listener stores the text only at the moment of ticking.
				if(check.isSelected()) {
					frame.saveConfigProperty(CHECKED_TAG, "true");
					frame.saveConfigProperty(USER_NAME_TAG, txtUser.getText());
				}
				connectTCPLink();
			}
		});
		// Makes Enter in any field act like the OK button.
		this.getRootPane().setDefaultButton(jbOk);
		jbCancel.setDefaultCapable(true);
		jbCancel.setHorizontalAlignment(SwingConstants.RIGHT);
		jbCancel.setBounds(new Rectangle(196, 169, 80, 25));
		jbCancel.setText("Cancel");
		jbCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbCancel_actionPerformed();
			}
		});
		// Closing the window with its frame button exits the whole application through
		// this_Dialog_Closing instead of just hiding the dialog.
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				this_Dialog_Closing();
			}
		});
		jpRootPanel.add(imglabel, null);
		jpRootPanel.add(jLabel, null);
		jpRootPanel.add(jLabel1, null);
		jpRootPanel.add(jLabel2, null);
		jpRootPanel.add(jLabel4, null);
		jpRootPanel.add(txtUser, null);
		jpRootPanel.add(pwdPassword, null);
		jpRootPanel.add(cmbServer, null);
		jpRootPanel.add(check, null);
		jpRootPanel.add(jbOk, null);
		jpRootPanel.add(jbCancel, null);
		this.setFont(new java.awt.Font("DialogInput", 3, 12));
		getContentPane().add(imagePanel, java.awt.BorderLayout.NORTH);
		getContentPane().add(jpRootPanel, java.awt.BorderLayout.CENTER);
	}

	/**
	 * This method is used to confirm that the user
	 * has entered a user id and a password
	 *
	 * @return true if both fields are filled in
	 */
	private boolean loginValidation()
	{
		try
		{
			// The checks run in order, so an empty user id is reported first and focus moves to
			// the first empty field.
			if (txtUser.getText().equals(""))
			{
				Utility.showAlert(this, "Application Login", "Please Enter your User Id.");
				txtUser.requestFocusInWindow();
				return false;
			}
			if (new String(pwdPassword.getPassword()).equals(""))
			{
				Utility.showAlert(this, "Application Login", "Please Enter your password.");
				pwdPassword.requestFocusInWindow();
				return false;
			}
			return true;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			return true;
		}
	}

	private void reset()
	{
		txtUser.setText("");
		pwdPassword.setText("");
		cmbServer.setSelectedIndex(0);
		txtUser.requestFocusInWindow();
	}

	/**
	 * This method is used to open the TCPLink to the selected server
	 */
	private void connectTCPLink()
	{
		try
		{
			if (loginValidation())
			{
				// The wait cursor stays after a successful connect; receiveLoginInfo resets it
				// once the server replies, and the branch below resets it if the link could not be
				// opened.
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// A hidden combo box still reports index 0, which selects the only configured
				// server.
				serverIndex = cmbServer.getSelectedIndex();
				if (tLink.initTcpLink(serverHosts[serverIndex], serverPorts[serverIndex]))
				{
					ApplicationMain.tcpLink = true;
				}
				// Failure is judged by the shared ApplicationMain.tcpLink flag rather than by the
				// return value of initTcpLink alone.
				if (!ApplicationMain.tcpLink)
				{
					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					Utility.showAlert(this, "Trading Terminal", "Connection Failed:\n" + "Connection with the server " + serverHosts[serverIndex] + " could not be established.");
				}
			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * This method builds a login message from the entered
	 * user id and password and sends it to the server
	 */
	public void sendLoginMessage()
	{
		try
		{
			// The id is uppercased again here because text pasted into the field produces no
			// keyTyped events and so skips the per-key conversion.
			userId = txtUser.getText().toUpperCase();
			password = new String(pwdPassword.getPassword());
			// invalidLoginTries is passed as the last argument, so the message carries the count
			// built up by earlier INVALID_LOGIN rejections.
			LoginMessage msg = new LoginMessage(userId, password, "", -1, invalidLoginTries);
			tLink.writeData(msg);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * This method handles the login confirmation sent by the server.
	 * On success it stores the session settings and starts the feeds,
	 * otherwise it closes the link and shows the server's message.
	 *
	 * @param loginConf
	 */
	public void receiveLoginInfo(LoginConfirmation loginConf)
	{
		try
		{
			// An action of 0 is treated as acceptance; any other value is handled as a rejection.
			if (loginConf.getAction() == 0)
			{
				ApplicationMain.userType = loginConf.getUserType();
				ApplicationMain.userId = loginConf.getUserId();
				ApplicationMain.clientId = loginConf.getClient();
				ApplicationMain.sTraderID = loginConf.getTrader();
				ApplicationMain.memberId = loginConf.getMember();
				ApplicationMain.server = loginConf.getServerCode();
				ApplicationMain.regMarketCode = loginConf.getRegularMarketCode();
				ApplicationMain.odlMarketCode = loginConf.getoddLotMarketCode();
				ApplicationMain.systemDate = loginConf.getSystemDate();
				ApplicationMain.systemClient = loginConf.getSystemClient();
				ApplicationMain.payReqMsgText = loginConf.getPayReqMsgText();
				ApplicationMain.modifyOrderOption = loginConf.getModifyOrderOption();
				ApplicationMain.traderReportsOption = loginConf.getTraderReportsOption();
				ApplicationMain.idleInterval = loginConf.getInactiveTimeout();
				ApplicationMain.clientAccCode = loginConf.getClientAccCode();
				ApplicationMain.clientAccTitle = loginConf.getClientAccTitle();

				String MSPorts = loginConf.getMSPorts();
				if(MSPorts != null && !MSPorts.equals(""))
				{
					// Rewrites the saved entry for this server under its 1-based position, keeping
					// its name and host but putting the server-supplied MSPorts in place of the
					// port; for serverIndex 0 the key is "CONNECTION1".
					frame.saveConfigProperty("CONNECTION" + (serverIndex + 1) , serverNames[serverIndex] + ":" + 
							serverHosts[serverIndex] + ":" + MSPorts);
				}
				
				frame.makeTitleStrings(loginConf.getApplicationTitle());
				// loginStatus is false only before the first successful login, so the feed and
				// support threads start once; a later successful login, such as after a reconnect,
				// instead marks the link up and sends the post-reconnect requests.
				if (!ApplicationMain.loginStatus)
				{
					// localFeedOption chooses between the feed address sent by the server and the
					// local feed ports and parsers configured on the frame.
					if (!ApplicationMain.localFeedOption)
					{
						msgHandle.startFeedThread(frame, loginConf.getFeedIP(), loginConf.getFeedPort());
					}
					else
					{
						msgHandle.startLocalFeedThread(frame.getLocalFeedPorts(), frame.getLocalFeedParsers());
						frame.makeLocalFeedString();
					}
					
					if (loginConf.getLevel2FeedEnabled())
					{
						ApplicationMain.level2FeedEnabled = loginConf.getLevel2FeedEnabled();
						frame.setSBarSubFSNotConnected();
						msgHandle.startSubLevel2FeedThread(frame, loginConf.getUserId(), loginConf.getSubLevel2FeedIP(), loginConf.getSublevel2FeedPort());
					}

					if (ApplicationMain.userType == LoginConfirmation.SUPPORT)
					{
						msgHandle.startTCPSupportLinkThread(frame, ApplicationMain.userId, loginConf.getSupportServerIP(), loginConf.getSupportServerPort());
					}

				}
				else
				{
					ApplicationMain.tcpLink = true;
					frame.sendPostReconnectRequests();
				}
				// Set only after the branch above, so that branch can tell a first login from a
				// repeat one.
				ApplicationMain.loginStatus = true;
				ApplicationMain.do_I_ChangePwd = loginConf.getChangePwd();
				if (ApplicationMain.do_I_ChangePwd == true)
				{
					ApplicationMain.changePwdStatus = true;
				}
				// With multi-page views enabled the names are "WatchList1" through "WatchList5";
				// otherwise there is a single page named "WatchList".
				if (loginConf.getMktViewPages() == true)
				{
					ApplicationMain.marketViewPageNames = new String[5];
					for (int i = 1; i <= ApplicationMain.marketViewPageNames.length; i++)
					{
						ApplicationMain.marketViewPageNames[i - 1] = "WatchList" + i;
					}
				}
				else
				{
					ApplicationMain.marketViewPageNames = new String[1];
					ApplicationMain.marketViewPageNames[0] = "WatchList";
				}

				// useColumnSorting is only ever set to true here, so a later login without sorting
				// does not clear it.
				if (loginConf.getColumnSorting() == true)
				{
					ApplicationMain.useColumnSorting = true;
				}
				ApplicationMain.traderMemberOption = loginConf.getTraderMemberOption();
				ApplicationMain.showServerClock = loginConf.getShowServerClock();
				ApplicationMain.webNewsPageUrl = loginConf.getWebNewsPageUrl();
				populateExchangeData(loginConf.getApplicableStockExchanges());
				ApplicationMain.gatewayID = loginConf.getMemberIdentificationID();
				ApplicationMain.defaultStockExchange = loginConf.getDefaultStockExchange();
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// The dialog is hidden, not disposed, so it stays subscribed to the
				// MessageHandler.
				this.setVisible(false);
			}
			else
			{
				// A rejected login stops the link's thread and closes the link, so the next OK
				// press opens a new connection.
				tLink.stopTCPThread();
				tLink.closeTCPLink();
				this.setRejected(true);
				frame.setSBarMSNotConnected();
				// Only remarks that exactly match INVALID_LOGIN count as a failed attempt; other
				// rejection reasons leave the counter unchanged.
				if (loginConf.getRemarks().equals(LoginDlg.INVALID_LOGIN))
				{
					invalidLoginTries = invalidLoginTries + 1;
				}
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				Utility.showAlert(this, "Application Login", loginConf.buildMessage());
			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * This method is used to stop the execution of the application
	 */
	private void jbCancel_actionPerformed()
	{
		try
		{
			// A return of 1 is NO_OPTION, which clears the fields and keeps the dialog open; YES,
			// or closing the confirmation box, unsubscribes and exits the process.
			if (JOptionPane.showConfirmDialog(this, "You have not logged in, Do You Want to Exit Now...?", "Exit Application", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == 1)
			{
				reset();
			}
			else
			{
				msgHandle.unSubscribeDialog(this);
				this.dispose();
				System.exit(0); // Exit Application
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void txtUser_focusGained()
	{
		// Tabbing into the field selects its text so typing replaces it, while a mouse click
		// leaves the caret where the user clicked.
		if (!focusThroughMouse)
		{
			txtUser.selectAll();
		}
	}

	private void txtUser_keyTyped(KeyEvent event)
	{
		// Changing the typed character before the field inserts it makes the user id appear in
		// uppercase as it is typed.
		event.setKeyChar(Character.toUpperCase(event.getKeyChar()));
	}

	private void pwdPassword_focusGained()
	{
		if (!focusThroughMouse)
		{
			pwdPassword.selectAll();
		}
	}

	private void this_mousePressed(MouseEvent e)
	{
		// The press and release bracket the focus change caused by a click, so the focus handlers
		// see true only during that click.
		focusThroughMouse = true;
	}

	private void this_mouseReleased(MouseEvent e)
	{
		focusThroughMouse = false;
	}

	/**
	 * This Method is used to Un-Register this Dialog
	 * from MessageHandler List and Again to Close the Dialog
	 */
	private void this_Dialog_Closing()
	{
		msgHandle.unSubscribeDialog(this);
		this.dispose();
		System.exit(0); // Exit Application
	}

	public void setRejected(boolean rejected)
	{
		this.rejected = rejected;
	}

	public boolean isRejected()
	{
		return rejected;
	}

	public void populateExchangeData(String exchngData)
	{
		// Both vectors are replaced on every call, so an empty string leaves them empty instead of
		// keeping the previous login's exchanges.
		ApplicationMain.exchangeCodes = new Vector<String>();
		ApplicationMain.exchangeNames = new Vector<String>();
		if (!exchngData.equals(""))
		{
			// Entries are ';'-separated "name,code" pairs: "NameA,CA;NameB,CB" gives exchangeCodes
			// [CA, CB] and exchangeNames [NameA, NameB], with equal indexes pairing a code and its
			// name; an entry without a comma makes detail[1] throw.
			String[] allSE = exchngData.split(";");
			String[] detail = null;

			for (int i = 0; i < allSE.length; i++)
			{
				detail = allSE[i].split(",");
				ApplicationMain.exchangeCodes.add(detail[1]);
				ApplicationMain.exchangeNames.add(detail[0]);
			}
		}
	}
}
