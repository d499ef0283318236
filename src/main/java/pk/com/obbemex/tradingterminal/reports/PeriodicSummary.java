/*
 * Shows a report window for an exchange, client, date range and clearing type, and writes the
 * choice to the TCPLink as a ReportRequest. It follows the same constructor, jbInit and
 * requestReport sequence as PeriodicDetail, but has no symbol input. The request therefore carries
 * type 2 and an empty symbol. Both the exchange and the clearing type are taken by list position.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class PeriodicSummary extends BaseReport
{
	private static final String PROPERTY_FILE_NAME = "properties/periodicsummary.properties";
	private static final String PROPERTY_FILE_HEADER = "Periodic Summary Property File";

	private JLabel lblFromDate = new JLabel("From Date:");
	private JLabel lblToDate = new JLabel("To Date:");
	private JLabel lblClearingType = new JLabel("Clearing Type:");

	private CharacterField txtFromDate = new CharacterField(10);
	private CharacterField txtToDate = new CharacterField(10);
	
	private JComboBox cmbClearingType = null;
	
	/**
	 * Holds the values sent for each clearing type. It is null when refData supplies none, and
	 * requestReport then shows a message instead of sending.
	 */
	private Vector clearingTypes = null;
	
	public PeriodicSummary(MainFrame mainFrame,String title,TCPLink tcpLink,MessageHandler msgHandler, ReferentialData refData)
	{
		super(title, mainFrame, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);
		// tLink is set before the try, so requestReport has it even if the layout code throws.
		this.tLink = tcpLink;
		
		try
		{
			msgHandler.subscribeReport(this);
			
			jbInit(refData);
			// pack runs last so the window size reflects the components jbInit placed. Any failure
			// is printed, not rethrown.
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void jbInit(ReferentialData refData)	throws Exception
	{	
		lblFromDate.setFont(new java.awt.Font("Dialog", 1, 11));
		lblToDate.setFont(new java.awt.Font("Dialog", 1, 11));
		lblClearingType.setFont(new java.awt.Font("Dialog", 1, 12));
		
		txtClient.setColumns(4);
		
		txtFromDate.setColumns(6);
		txtFromDate.setFont(new Font("Dialog",0,12));
		// Both date fields start at the system date. requestReport parses whatever text they hold
		// with Utility.getDate.
		txtFromDate.setText(Utility.getString(ApplicationMain.systemDate));

		txtToDate.setColumns(6);
		txtToDate.setFont(new Font("Dialog",0,12));
		txtToDate.setText(Utility.getString(ApplicationMain.systemDate));
	
		clearingTypes = refData.getClearingTypes();
		
		// The combo index is later used to read clearingTypes, so the codes shown and the values
		// sent must be parallel lists from refData.
		if(clearingTypes != null)
			cmbClearingType = new JComboBox(refData.getClearingTypeCodes());
		else
			cmbClearingType = new JComboBox();
			
		cmbClearingType.setFont(new Font("Dialog",0,12));
		
		// This is an absolute layout, so the explicit preferred size is what the outer FlowLayout
		// and pack see. Row one ends at 478+75=553, and row two ends at btnPrint 415+65=480,
		// within 570x60.
		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(570, 60));
		
		lblExchange.setBounds(5, 4, 65, 22); 	    jcbExchange.setBounds(70, 4, 65, 22);
		lblClient.setBounds(140, 4, 50, 22);    	txtClient.setBounds(195, 4, 65, 22);
		lblFromDate.setBounds(265, 4, 65, 22);  	txtFromDate.setBounds(333, 4, 80, 22);
		lblToDate.setBounds(415, 4, 60, 22);    	txtToDate.setBounds(478, 4, 75, 22);
		lblClearingType.setBounds(5, 33, 90, 22);   cmbClearingType.setBounds(140, 33, 185, 22);
		btnFetch.setBounds(333, 33, 65, 22);		btnPrint.setBounds(415, 33, 65, 22);
		
		inputPanel.add(lblExchange, null); 		inputPanel.add(jcbExchange, null);
		inputPanel.add(lblClient, null); 		inputPanel.add(txtClient, null);
		inputPanel.add(lblFromDate, null);  	inputPanel.add(txtFromDate, null);
		inputPanel.add(lblToDate, null);  		inputPanel.add(txtToDate, null);
		inputPanel.add(lblClearingType, null);  inputPanel.add(cmbClearingType, null);
		inputPanel.add(btnFetch, null);  	 	inputPanel.add(btnPrint, null);
			
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		mainPanel.add(inputPanel,null);
			
		contentPane.setLayout(new BorderLayout());
		contentPane.add("North", mainPanel);
		contentPane.add("Center", scrollPane);
			
		// The minimum width matches the 570-pixel input panel, so the panel is not clipped.
		this.setMinimumSize(new Dimension(570, 200));
	}
	
	@Override
	protected void requestReport()
	{
		try
		{
			String stExchangeCode = "";
			// ALL maps to "%". Otherwise the name's index in exchangeNames selects the matching
			// entry of exchangeCodes.
			if ( jcbExchange.getSelectedItem().equals("ALL"))
				stExchangeCode = "%";
			else
			{
				int idx = ApplicationMain.exchangeNames.indexOf(jcbExchange.getSelectedItem().toString());
                stExchangeCode = ApplicationMain.exchangeCodes.get(idx).toString();
			}
			
			Date fromDate = Utility.getDate(txtFromDate.getText());
			Date toDate = Utility.getDate(txtToDate.getText());
		
			// A date that Utility.getDate cannot turn into a Date makes the method return
			// silently.
			if(fromDate != null && toDate != null)
			{
				if(clearingTypes == null || cmbClearingType.getSelectedIndex() < 0)
				{
					JOptionPane.showMessageDialog(this, "No clearing type is available.");
					return;
				}
				// No symbol field exists here, so an empty string fills the symbol slot.
				ReportRequest reportRequest = new ReportRequest(2, 
					txtClient.getText(), fromDate, toDate, "", 
					(String)clearingTypes.get(cmbClearingType.getSelectedIndex()));
				reportRequest.setStExCode(stExchangeCode);
				tLink.writeData(reportRequest);
				// The base method is reached only after a successful writeData.
				super.requestReport();
			}
		}
		catch(Exception ex) {
			System.out.println("requestReport():" + ex);
		}
	}
}
