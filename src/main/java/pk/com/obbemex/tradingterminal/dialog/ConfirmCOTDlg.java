/*
 * Lets the user review COT orders and edit how much of each one goes to market before confirming.
 * showDlg adds one row per order, with Total CFS and Market CFS both set to the order's volume and
 * Remaining set to 0. It makes only the Market CFS cell of each row editable, then shows the
 * dialog. editingStopped checks each edit against Total CFS and keeps Remaining in step. On
 * Continue, btn_actionPerformed commits any open edit and builds a COTOrderResponse from the rows
 * whose Market CFS is not zero; the caller then reads getPlaceOrder and getOrderResponse.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.COTOrderData;
import pk.com.obbemex.messages.COTOrderResponse;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;

public class ConfirmCOTDlg extends UIDlg implements CellEditorListener
{
	private static final String[] COLUMN_NAMES = new String[]{" Client ", "  ISIN  ", "   Symbol   "
			, " Total CFS ", " Market CFS ", "  Remaining  "};

	private Grid ordersGrid = null;
	private JScrollPane scrollPane = null;

	private JLabel lblContinue = new JLabel();
	private JButton btnContinue = new JButton();
	private JButton btnAbort = new JButton();

	private boolean placeOrder = false;
	/**
	 * Stays null on Abort, or when every row's Market CFS is 0.
	 */
	private COTOrderResponse orderResponse = null;

	private DefaultCellEditor cellEditor = null;

	public ConfirmCOTDlg( Dialog frmParent, String dlgTitle, boolean modal)
	{
		super(frmParent, dlgTitle, modal);
		try
		{
			jbInit();
			this.pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		Container container = getContentPane();

		ordersGrid = new Grid(COLUMN_NAMES);
		ordersGrid.setRowSelectionAllowed(false);
		ordersGrid.setRequestFocusEnabled(false);

		//setting the editor for the Market CFS field
		cellEditor = new DefaultCellEditor(new NumberField(9, 0, true, true));
		cellEditor.addCellEditorListener(this);
		// The editor is looked up by header text, so this string must match the padded name in
		// COLUMN_NAMES exactly.
		ordersGrid.getColumn(" Market CFS ").setCellEditor(cellEditor);

		scrollPane = new JScrollPane(ordersGrid);
		scrollPane.setBorder(null);

		lblContinue.setText("Do you want to continue with these orders?  ");
		lblContinue.setFont(new java.awt.Font("Dialog", 0, 13));
		btnContinue.setText("Continue");
		btnContinue.setMnemonic(KeyEvent.VK_C);
		btnContinue.setFont(new java.awt.Font("Dialog", 0, 12));
		btnContinue.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(true);
			}
		});

		btnAbort.setText("Abort");
		btnAbort.setMnemonic(KeyEvent.VK_A);
		btnAbort.setFont(new java.awt.Font("Dialog", 0, 12));
		btnAbort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btn_actionPerformed(false);
			}
		});

		jpRootPanel.setBorder(null);
		jpRootPanel.setLayout(new FlowLayout());
		jpRootPanel.add(lblContinue);
		jpRootPanel.add(btnContinue);
		jpRootPanel.add(btnAbort);

		container.setLayout(new BorderLayout());
		container.add(BorderLayout.NORTH, jpRootPanel);
		container.add(BorderLayout.CENTER, scrollPane);
		container.setVisible(true);

	}

	public void showDlg(int xpos, int ypos, COTOrderData[] orders)
	{
		try
		{
			setBounds(xpos, ypos, 460, 300);
			// Both results are reset so that nothing from an earlier showing reaches the caller.
			placeOrder = false;
			orderResponse = null;
			ordersGrid.getRowsData().removeAllElements();
			ArrayList<Object> row = null;

			for(int i=0; i<orders.length; i++)
			{
				row = new ArrayList<Object>(6);
				row.add(orders[i].getClient());
				row.add(orders[i].getISIN());
				row.add(orders[i].getSymbol());
				row.add(Utility.getLong(orders[i].getVolume()));
				// Market CFS starts equal to Total CFS, which is why Remaining starts at 0.
				row.add(Utility.getLong(orders[i].getVolume()));
				row.add(new Long(0));

				// Row i of the grid matches order i, so the editable flag for column 4 can use i
				// directly.
				ordersGrid.addRecord(new GridData(row));
				((GridModel)ordersGrid.getModel()).setCellEditable(i, 4);
			}

			setVisible(true);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public boolean getPlaceOrder()
	{
		return placeOrder;
	}

	public COTOrderResponse getOrderResponse()
	{
		return orderResponse;
	}

	private void btn_actionPerformed(boolean placeOrder)
	{
		try
		{
			this.placeOrder = placeOrder;

			if(this.placeOrder) //collect the orders into the response
			{
				// Commits a cell that is still being edited, so that editingStopped writes the
				// typed value into the model before the rows are read below.
				if(ordersGrid.isEditing())
					cellEditor.stopCellEditing();

				GridData order = null;
				Vector<GridData> rowsVector = ordersGrid.getRowsData();
				int count = rowsVector.size();

				if(count > 0)
				{
					int cfs = 0;
					Vector<COTOrderData> orderVector = new Vector<COTOrderData>();

					for(int i=0; i<count; i++)
					{
						order = rowsVector.get(i);
						cfs = ((Long)order.getDataAt(4)).intValue();
						// For example, rows with Market CFS 0 and 200 give a response that holds
						// only the second order.
						if(cfs != 0) //skip the orders with cfs 0
						{
							orderVector.add(new COTOrderData((String)order.getDataAt(0), (String)order.getDataAt(1)
									,(String)order.getDataAt(2), cfs));
						}
					}
					if(orderVector.size() > 0)
					{
						COTOrderData data[] = new COTOrderData[orderVector.size()];
						for(int i=0; i<orderVector.size(); i++)
							data[i] = (COTOrderData)orderVector.get(i);
						// The response is created only when at least one row has a non-zero Market
						// CFS.
						orderResponse = new COTOrderResponse(data, "");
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

	//CellEditorListener
	public void editingStopped(ChangeEvent ce)
	{
		// The previous Market CFS, taken as Total CFS minus Remaining, is put back into the cell when
		// the entry exceeds Total CFS.
		if(ce != null)
		{
			GridModel tableModel = (GridModel)ordersGrid.getModel();
			int selectedRow = ordersGrid.getSelectedRow();

			try
			{
				//get the total cfs - col 3
				int totalCFS = ((Long)tableModel.getValueAt(selectedRow, 3)).intValue();

				// The editor returns text that may contain grouping commas; for example, "1,500"
				// parses to 1500. Text that does not parse lands in the catch, which sets Market
				// CFS to 0 and leaves Remaining unchanged.
				int newCFS = Integer.parseInt(((String)tableModel.getValueAt(selectedRow, 4)).replaceAll(",", ""));
				if(newCFS > totalCFS)
				{
					// For example, with Total 1000 and Remaining 300, typing 1200 restores 700.
					Long editorValue = new Long(totalCFS - ((Long)tableModel.getValueAt(selectedRow, 5)).intValue());
					tableModel.setValueAt(editorValue, selectedRow, 4);
				}
				else
				{
					tableModel.setValueAt(new Long(newCFS), selectedRow, 4);
					//set the remaining too
					tableModel.setValueAt(new Long(totalCFS-newCFS), selectedRow, 5);
				}
			}
			catch(Exception exp)
			{
				tableModel.setValueAt(new Long(0), selectedRow, 4);
			}

			// Refreshes the grid so the rewritten Market CFS and Remaining cells are repainted.
			ordersGrid.tableChanged(new TableModelEvent(tableModel));
		}
	}

	/**
	 * A cancelled edit needs no check here.
	 */
	public void editingCanceled(ChangeEvent ce)
	{
	}
}
