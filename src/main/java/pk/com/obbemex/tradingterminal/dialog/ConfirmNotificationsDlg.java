/*
 * Lets the user choose which margin-call notifications to send. showDlg saves the full client
 * array, adds one row per client with the Send box ticked and only that column editable, and shows
 * the dialog. Select All ticks or clears every visible row. The search field keeps only rows whose
 * client code contains the typed text, ignoring case. On Continue, btn_actionPerformed turns each
 * ticked row back into a MarginNotificationsData inside a MarginNotificationsResponse, which the
 * caller reads through getSendNotifications and getNotificationsResponse. Search rebuilds rows
 * from the saved array with every box ticked, so ticks changed before a search are lost.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pk.com.obbemex.messages.MarginNotificationsData;
import pk.com.obbemex.messages.MarginNotificationsResponse;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;

public class ConfirmNotificationsDlg extends UIDlg
{
	private static final String[] COLUMN_NAMES = new String[]{"Send", "Client", "Email Address", "CC"
			, "Short Margin", "Short Cash", "Last Margin", "Last Cash", "Last Call Time", "Calls Sent"};

	/**
	 * This panel hides the inherited jpRootPanel that the other dialogs use, and it uses absolute
	 * positioning.
	 */
	private JPanel jpRootPanel = new JPanel();
	private JScrollPane scrollPane = null;
	private Grid clientGrid = null;

	private JLabel lblContinue = new JLabel();
	private JButton btnContinue = new JButton("Continue");
	private JButton btnAbort = new JButton("Abort");
	private JCheckBox cbxSelectAll = new JCheckBox("Select All");
	private JLabel lblClientCode  = new JLabel("Client Code");
	private JTextField txtName  = new JTextField();
	private JButton jbSearch  = new JButton();
	/**
	 * The full list from the last showDlg; searches filter this array, not the rows currently in
	 * the grid.
	 */
	MarginNotificationsData [] clientData;
	private boolean sendNotifications = false;
	private MarginNotificationsResponse notificationsResponse = null;
	/**
	 * True between a mouse press and release in the search field, so focus gained by a click does
	 * not select all the text.
	 */
	private boolean focusThroughMouse = false;

	public ConfirmNotificationsDlg(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		try
		{
			jbInit();
			pack();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		getContentPane();
		// With a null layout, every component is placed by its own setBounds below.
		jpRootPanel.setLayout(null);
		clientGrid = new Grid(COLUMN_NAMES);
		clientGrid.setRowSelectionAllowed(false);
		clientGrid.setRequestFocusEnabled(false);

		scrollPane = new JScrollPane(clientGrid);
		scrollPane.setBorder(null);

		lblContinue.setText("Do you want to continue with these notifications?  ");
		lblContinue.setBounds(new Rectangle(10, 10, 300, 22));
		lblContinue.setFont(new java.awt.Font("Dialog", 0, 13));

		btnContinue.setMnemonic(KeyEvent.VK_C);
		btnContinue.setBounds(new Rectangle(310, 10, 90, 22));
		btnContinue.setFont(new java.awt.Font("Dialog", 0, 12));
		btnContinue.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(true);
			}
		});

		btnAbort.setMnemonic(KeyEvent.VK_A);
		btnAbort.setBounds(new Rectangle(410, 10, 90, 22));
		btnAbort.setFont(new java.awt.Font("Dialog", 0, 12));
		btnAbort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(false);
			}
		});

		cbxSelectAll.setBounds(new Rectangle(40, 45, 100, 22));
		cbxSelectAll.setFont(new java.awt.Font("Dialog", 0, 12));
		// Starts ticked to match the rows, because showDlg and searchClient always add rows
		// ticked.
		cbxSelectAll.setSelected( true);
		ActionListener selectAllListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if(cbxSelectAll.isSelected())
					checkAll();
				else
					uncheckAll();
			}
		};
		cbxSelectAll.addActionListener(selectAllListener);

		lblClientCode.setBounds(new Rectangle(240, 45, 100, 22));
		lblClientCode.setFont(new java.awt.Font("Dialog", 1, 12));
		txtName.setFont(new java.awt.Font("Dialog", 0, 10));
		txtName.setBounds(new Rectangle(310, 45, 90, 22));
		txtName.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				txtUser_focusGained();
			}
		});
		txtName.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{
				this_mousePressed(evt);
			}
			public void mouseReleased(MouseEvent evt)
			{
				this_mouseReleased(evt);
			}
		});
		txtName.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				txtUser_keyTyped(evt);
			}
		});

		jbSearch.setText("Search");
		jbSearch.setBounds(new Rectangle(410, 45, 90, 22));
		jbSearch.setMnemonic('0');
		jbSearch.setDefaultCapable( true);
		jbSearch.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbSearch_actionPerformed(evt);
			}
		});
		// Enter in the dialog triggers Search rather than Continue.
		this.getRootPane().setDefaultButton(jbSearch);
		scrollPane.setBounds(new Rectangle(10, 75, 770, 330));
		jpRootPanel.add(lblContinue, null);
		jpRootPanel.add(btnContinue, null);
		jpRootPanel.add(btnAbort, null);
		jpRootPanel.add(cbxSelectAll, null);
		jpRootPanel.add(lblClientCode, null);
		jpRootPanel.add(txtName, null);
		jpRootPanel.add(jbSearch, null);
		jpRootPanel.add(scrollPane, null);
		this.getContentPane().add(jpRootPanel);
	}
	/**
	 * Writes through the model for each row currently shown, so after a search only the filtered
	 * rows change.
	 */
	public void checkAll()
	{
		for(int i = 0;i< clientGrid.getModel().getRowCount();i++)
			clientGrid.getModel().setValueAt(new Boolean(true),i,0);

		clientGrid.repaint();
	}
	public void uncheckAll()
	{
		for(int i = 0;i< clientGrid.getModel().getRowCount();i++)
			clientGrid.getModel().setValueAt(new Boolean(false),i,0);

		clientGrid.repaint();
	}


	public void showDlg(int xpos, int ypos, MarginNotificationsData[] clientData)
	{
		try
		{
			setBounds(xpos, ypos, 800, 450);
			this.clientData = clientData;
			sendNotifications = false;
			notificationsResponse = null;
			// Clear and refill; setCellEditable uses index i because each client gets exactly one
			// grid row.
			clientGrid.getRowsData().removeAllElements();
			ArrayList<Object> row = null;

			for(int i=0; i<clientData.length; i++)
			{
				row = new ArrayList<Object>(9);
				row.add(new Boolean(true));
				row.add(clientData[i].getClient());
				row.add(clientData[i].getClientEmail());
				row.add(clientData[i].getClientEmail2());
				row.add(Utility.getFloat(clientData[i].getCurrentMargin()));
				row.add(Utility.getFloat(clientData[i].getShortAmt()));
				row.add(Utility.getFloat(clientData[i].getLastCallMargin()));
				row.add(Utility.getFloat(clientData[i].getLastCallCash()));
				row.add(Utility.getTimeString(clientData[i].getLastCallTime()));
				row.add(Utility.getLong(clientData[i].getCallsSent()));

				clientGrid.addRecord(new GridData(row));
				((GridModel)clientGrid.getModel()).setCellEditable(i, 0);
			}

			setVisible(true);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public boolean getSendNotifications()
	{
		return sendNotifications;
	}

	public MarginNotificationsResponse getNotificationsResponse()
	{
		return notificationsResponse;
	}
	private void btn_actionPerformed(boolean sendNotifications)
	{
		try
		{
			this.sendNotifications = sendNotifications;
			if(this.sendNotifications) //collect the checked clients into the response
			{
				GridData datum = null;
				Vector<GridData> rowsVector = clientGrid.getRowsData();
				int count = rowsVector.size();

				if(count > 0)
				{
					Vector<MarginNotificationsData> orderVector = new Vector<MarginNotificationsData>();
					 for(int i=0; i<count; i++)
					{
						datum = rowsVector.get(i);
						 // Only ticked rows are kept. Values go to the constructor in this order:
						 // client, email, then columns 4, 6, 7, null where the time would go, then
						 // 9, 5 and 3; the displayed call-time string is not carried back.
						 if(((Boolean)datum.getDataAt(0)).booleanValue())
						    orderVector.add(new MarginNotificationsData((String)datum.getDataAt(1),(String)datum.getDataAt(2),((Float)datum.getDataAt(4)).floatValue(),((Float)datum.getDataAt(6)).floatValue()
							, ((Float)datum.getDataAt(7)).floatValue()
							,null, ((Long)datum.getDataAt(9)).intValue(), ((Float)datum.getDataAt(5)).floatValue(),(String)datum.getDataAt(3)));  
					}
					// The response is left null when no row is ticked.
					if(orderVector.size() > 0)
					{
						MarginNotificationsData data[] = new MarginNotificationsData[orderVector.size()];
						for(int i=0; i<orderVector.size(); i++)
						{
							data[i] = (MarginNotificationsData)orderVector.get(i);
						}
						notificationsResponse = new MarginNotificationsResponse(data, "");
					}
				}
			}
			setVisible(false);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
	/**
	 * Empty text restores every saved client through showDlg, which also resets both results and
	 * moves the dialog to 10,65 at its fixed size. Any other text filters the rows. Either way
	 * every shown row is ticked, so Select All is set to match.
	 */
	public void jbSearch_actionPerformed(ActionEvent evt)
	{
		if(!txtName.getText().equals(""))
			searchClient(getClientData(),txtName.getText());
		else
			showDlg(10, 65, getClientData());

	    cbxSelectAll.setSelected( true);
		repaint( );
	}
	public MarginNotificationsData [] getClientData()
	{
		return clientData;
	}
	public void searchClient(MarginNotificationsData [] clientData,String clientId )
	{
		ArrayList<Object> row = null;
		clientGrid.getRowsData().removeAllElements();
		// With no saved array, the grid is simply left empty.
		if(clientData != null)
		{
			//index of the next row in the filtered grid
			int gridRow = 0;
			for(int i=0; i<clientData.length; i++)
			{
				// A lastIndexOf result other than -1 is a contains test on lower-cased strings;
				// for example, "ab" matches the client "XAB1".
				if(clientData[i].getClient().toLowerCase().lastIndexOf(clientId.toLowerCase()) != -1)
				{
					row = new ArrayList<Object>(9);
					row.add(new Boolean(true));
					row.add(clientData[i].getClient());
					row.add(clientData[i].getClientEmail());
					row.add(clientData[i].getClientEmail2());
					row.add(Utility.getFloat(clientData[i].getCurrentMargin()));
					row.add(Utility.getFloat(clientData[i].getShortAmt()));
					row.add(Utility.getFloat(clientData[i].getLastCallMargin()));
					row.add(Utility.getFloat(clientData[i].getLastCallCash()));
					row.add(Utility.getTimeString(clientData[i].getLastCallTime()));
					row.add(Utility.getLong(clientData[i].getCallsSent()));

					clientGrid.addRecord(new GridData(row));
					((GridModel)clientGrid.getModel()).setCellEditable(gridRow, 0);
					// gridRow counts only matching rows, so the editable flag lands on the new
					// row's index rather than on the client index i.
					gridRow++;
				}
			}
			setVisible(true);
		}
	}
    private void txtUser_focusGained()
    {
        // Focus from the keyboard selects the whole text so that typing replaces it; a click keeps
        // the caret where the mouse was pressed.
        if(!this.focusThroughMouse)
            txtName.selectAll();
    }

    private void this_mousePressed(MouseEvent evt)
    {
        this.focusThroughMouse = true;
    }

    private void this_mouseReleased(MouseEvent evt)
    {
        this.focusThroughMouse = false;
    }

    private void txtUser_keyTyped(KeyEvent evt)
    {
        // Typed letters are upper-cased, but the search lower-cases both sides, so case does not
        // affect matching.
        evt.setKeyChar(Character.toUpperCase(evt.getKeyChar()));
    }

}
