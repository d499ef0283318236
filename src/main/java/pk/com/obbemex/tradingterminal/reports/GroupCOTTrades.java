/*
 * Shows the Group COT Trades report window, which asks for every trade on a single date. The
 * constructor subscribes the window to the MessageHandler, then lays out the date field and
 * buttons. requestReport parses the date and writes one ReportRequest over the TCPLink before
 * calling the base requestReport.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JLabel;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * All the generation and decision making logic of Group COT Trades report is
 * implemented here.
 */
public class GroupCOTTrades extends BaseReport {

	private static final String PROPERTY_FILE_NAME = "properties/groupcottrades.properties";
	private static final String PROPERTY_FILE_HEADER = "Group COT Trades Property File";
	
	private JLabel lblTradeDate = new JLabel("Trade Date:");
	private CharacterField txtTradeDate = new CharacterField(10);

	/**
	 * Constructor for this class.
	 * 
	 * @param parent
	 *            MainFrame
	 * @param title
	 *            String
	 * @param tLink
	 *            TCPLink
	 * @param messageHandler
	 *            MessageHandler
	 */
	public GroupCOTTrades(MainFrame parent, String title, TCPLink tLink,
			MessageHandler messageHandler) {
		
		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;

		// If subscribeReport or jbInit throws, the trace is printed and pack is skipped.
		try {
			messageHandler.subscribeReport(this);

			jbInit();
			pack();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Initialize this screen.
	 */
	void jbInit() throws Exception {
		lblTradeDate.setFont(new java.awt.Font("Dialog", 1, 12));
		txtTradeDate.setFont(new java.awt.Font("Dialog", 0, 12));

		// Prefilled with ApplicationMain.systemDate, so an unedited form requests the current
		// system day.
		txtTradeDate.setText(Utility.getString(ApplicationMain.systemDate));

		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(350, 30));
		lblTradeDate.setBounds(new Rectangle(5, 4, 50, 22));
		txtTradeDate.setBounds(new Rectangle(60, 4, 65, 22));
		btnFetch.setBounds(new Rectangle(130, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(200, 4, 65, 22));
		inputPanel.add(lblTradeDate, null);
		inputPanel.add(txtTradeDate, null);
		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		// Unlike the sibling reports, inputPanel goes straight into NORTH without a FlowLayout
		// wrapper. BorderLayout therefore stretches it to the window width, while its null layout
		// keeps the components pinned from the left edge.
		contentPane.setLayout(new BorderLayout());
		this.setMinimumSize(new Dimension(400, 300));
		contentPane.add(BorderLayout.NORTH, inputPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);
	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		Date tradeDate;

		try {
			tradeDate = Utility.getDate(txtTradeDate.getText());
			 // Only a non-null date sends a request; otherwise nothing is sent, nothing is shown
			 // here and the base class is not called.
			 if(tradeDate!=null){
			// The client argument is an empty string, and the same date serves as both start and
			// end.
			tLink.writeData(new ReportRequest(
					7, "", tradeDate,
					tradeDate));
			 super.requestReport();
			 }
		}
		catch (Exception ee) {
			System.out.println("requestReport():"+ee);
		}
	}
}
