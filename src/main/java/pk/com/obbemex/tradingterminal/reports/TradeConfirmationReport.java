/*
 * Shows a report window for one trade date, with exchange, client and symbol inputs, and sends a
 * type 11 ReportRequest over the TCPLink. The constructor subscribes to the MessageHandler, builds
 * the inputs in jbInit and packs the window. requestReport requires a client, then sends the
 * parsed date as both ends of the range before calling the base method.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class TradeConfirmationReport extends BaseReport
{
	private static final String PROPERTY_FILE_NAME = "properties/tradeconfirmation.properties";
	private static final String PROPERTY_FILE_HEADER = "Daily Trade Confirmation Property File";

	private JLabel lblTradeDate = new JLabel("Trade Date:");
	private JLabel lblSymbol = new JLabel("Symbol:");

	private CharacterField txtTradeDate = new CharacterField(10);
	private CharacterField txtSymbol = new CharacterField(12);
	    
	public TradeConfirmationReport(MainFrame mainFrame, String title, TCPLink tcpLink, MessageHandler msgHandler)
	{
		super(title, mainFrame, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);
		// tLink is assigned outside the try, so it survives a failure in subscribing or in the
		// layout code.
		this.tLink = tcpLink;

		try
		{
			msgHandler.subscribeReport(this);
			jbInit();
			// Packing after jbInit sizes the window to the components just added.
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void jbInit()	throws Exception
	{
		lblClient.setFont(new java.awt.Font("Dialog", 1, 11));
		lblTradeDate.setFont(new java.awt.Font("Dialog", 1, 11));
		lblSymbol.setFont(new java.awt.Font("Dialog", 1, 11));
		
		txtClient.setColumns(4);
		
		txtTradeDate.setColumns(6);
		txtTradeDate.setFont(new Font("Dialog",0,12));
		txtTradeDate.setText(Utility.getString(ApplicationMain.systemDate));

		txtSymbol.setColumns(8);
		txtSymbol.setFont(new java.awt.Font("Dialog", 0, 11));

		// A FlowLayout sizes each field from its preferred width, so the setColumns calls above
		// set the visible field widths here.
		inputPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		inputPanel.add(lblExchange, null);
		inputPanel.add(jcbExchange, null);
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(lblTradeDate, null);
		inputPanel.add(txtTradeDate, null);
		inputPanel.add(lblSymbol, null);
		inputPanel.add(txtSymbol, null);
		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);
		
		contentPane.setLayout(new BorderLayout());
		// inputPanel sits directly in the North slot. It spans the frame width, and FlowLayout
		// centers the controls inside it.
		contentPane.add("North", inputPanel);
		contentPane.add("Center", scrollPane);

		this.setMinimumSize(new Dimension(765, 200));
	}
	
	@Override
	protected void requestReport()
	{
		try
		{
			String stExchangeCode = "";
			if ( jcbExchange.getSelectedItem().equals("ALL"))
				stExchangeCode = "%";
			else
			{
				int idx = ApplicationMain.exchangeNames.indexOf(jcbExchange.getSelectedItem().toString());
                stExchangeCode = ApplicationMain.exchangeCodes.get(idx).toString();
			}
	
			Date tradeDate = Utility.getDate(txtTradeDate.getText());
			
			// The client check runs before the date is tested, so an empty or whitespace-only
			// client is reported even when the date is also invalid.
			if(txtClient.getText().trim().equals(""))
			{
				JOptionPane.showMessageDialog(this, "Client field cannot be empty");
				return;
			}
			
			// An unparseable trade date returns without a message.
			if(tradeDate != null)
			{
				// The single trade date is passed as both from and to dates, and an empty string
				// fills the clearing type.
				ReportRequest reportRequest = new ReportRequest(11, 
					txtClient.getText(), tradeDate, tradeDate, txtSymbol.getText(), "");
				reportRequest.setStExCode(stExchangeCode);
				tLink.writeData(reportRequest);
				// This runs only if writeData returns normally. Otherwise the exception is printed
				// to standard output.
				super.requestReport();
			}
		}
		catch(Exception ex) {
			System.out.println("requestReport():" + ex);
		}
	}
}
