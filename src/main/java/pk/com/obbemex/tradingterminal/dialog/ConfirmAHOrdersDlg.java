/*
 * Shows a list of orders in a read-only grid and asks the user to continue or abort. The caller
 * builds the dialog once, calls showDlg with the orders, then reads getSendOrders. showDlg clears
 * the grid, adds one row per order, resets the flag and makes the dialog visible. Either button
 * stores its choice in sendOrders and hides the dialog. When the dialog is modal, setVisible(true)
 * blocks until a button hides it, so the caller can read the flag as soon as showDlg returns.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;

public class ConfirmAHOrdersDlg extends UIDlg
{
	private static final String[] COLUMN_NAMES = new String[]{"Number", "Side", "Symbol", "Volume", "Price", "Client"};

	private JScrollPane scrollPane = null;
	private Grid orderGrid = null;

	private JLabel lblContinue = new JLabel();
	private JButton btnContinue = new JButton("Continue");
	private JButton btnAbort = new JButton("Abort");

	/**
	 * Outcome of the latest showing; it stays false unless Continue is pressed.
	 */
	private boolean sendOrders = false;

	public ConfirmAHOrdersDlg(Dialog owner, String title, boolean modal)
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
		Container container = getContentPane();

		orderGrid = new Grid(COLUMN_NAMES);
		orderGrid.setRowSelectionAllowed(false);
		orderGrid.setRequestFocusEnabled(false);

		scrollPane = new JScrollPane(orderGrid);
		scrollPane.setBorder(null);

		lblContinue.setText("  Do you want to continue with these orders?  ");
		lblContinue.setFont(new java.awt.Font("Dialog", 0, 13));

		btnContinue.setMnemonic(KeyEvent.VK_C);
		btnContinue.setPreferredSize(new Dimension(84, 26));
		btnContinue.setFont(new java.awt.Font("Dialog", 0, 12));
		btnContinue.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(true);
			}
		});

		btnAbort.setMnemonic(KeyEvent.VK_A);
		btnAbort.setPreferredSize(new Dimension(75, 26));
		btnAbort.setFont(new java.awt.Font("Dialog", 0, 12));
		btnAbort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(false);
			}
		});

		jpRootPanel.setBorder(null);
		jpRootPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 5));
		jpRootPanel.add(lblContinue);
		jpRootPanel.add(btnContinue);
		jpRootPanel.add(btnAbort);

		container.setLayout(new BorderLayout());
		container.add(BorderLayout.NORTH, jpRootPanel);
		container.add(BorderLayout.CENTER, scrollPane);
		container.setVisible(true);

	}

	public void showDlg(int xpos, int ypos, OrderData[] orders)
	{
		try
		{
			setBounds(xpos, ypos, 490, 280);
			// Clears the rows left from an earlier showing, since one dialog instance can be shown
			// again and again.
			orderGrid.getRowsData().removeAllElements();
			ArrayList<Object> row = null;

			for(int i=0; i<orders.length; i++)
			{
				row = new ArrayList<Object>(6);
				row.add(String.valueOf(orders[i].getHouseOrderNumber()));
				// The side value indexes sideNames directly, so a side outside that array throws;
				// the catch then leaves the grid partly filled and the dialog hidden.
				row.add(OrderMessage.sideNames[orders[i].getSide()]);
				row.add(orders[i].getSymbol());
				row.add(Utility.getLong(orders[i].getVolume()));
				row.add(Utility.getFloat(orders[i].getPrice()));
				// Side 0 shows the buy client and any other side shows the sell client.
				if(orders[i].getSide() == 0)
					row.add(orders[i].getBuyClient());
				else
					row.add(orders[i].getSellClient());
				orderGrid.addRecord(new GridData(row));
			}

			// Reset before showing so that a Continue from an earlier showing does not carry over.
			sendOrders = false;
			setVisible(true);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
	public boolean getSendOrders()
	{
		return sendOrders;
	}

	private void btn_actionPerformed(boolean sendOrder)
	{
		try
		{
			// Continue stores true and Abort stores false; hiding the dialog returns control to a
			// caller that is blocked in a modal showDlg.
			sendOrders = sendOrder;
			setVisible(false);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
}
