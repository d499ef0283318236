/*
 * Builds a Swing window that asks the server for a client's ledger between two dates and shows the
 * reply in the scroll pane inherited from BaseReport. The constructor registers the window with
 * the MessageHandler. jbInit then places the client field, the two date fields and the inherited
 * buttons on a null-layout panel, which a FlowLayout panel centres. When FETCH is pressed,
 * requestReport checks the input, writes one ReportRequest over the shared TCPLink and only then
 * calls the base requestReport.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class ClientIntegratedLegder extends BaseReport {
	
	private static final String PROPERTY_FILE_NAME = "properties/clientintegledger.properties";
	private static final String PROPERTY_FILE_HEADER = "Client Integrated Ledger Property File";

	/**
	 * Both date fields are filled with ApplicationMain.systemDate in jbInit, so an untouched form
	 * asks for a single day.
	 */
	private JLabel lblFromTradeDate = new JLabel("From Date:");
	private CharacterField txtFromTradeDate = new CharacterField(10);

	private JLabel lblToTradeDate = new JLabel("To Date:");
	private CharacterField txtToTradeDate = new CharacterField(10);

	/**
	 * Constructs the client integrated ledger report.
	 *  
	 */
	public ClientIntegratedLegder(MainFrame parent, String title,
			TCPLink tLink, MessageHandler messageHandler) {

		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;

		// If subscribing or building the layout throws, the stack trace is printed and the
		// constructor still returns, with pack skipped and the window possibly only partly laid
		// out.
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
	 * Initializes this screen.
	 */
	void jbInit() throws Exception {
		lblFromTradeDate.setFont(new java.awt.Font("Dialog", 1, 12));
		lblToTradeDate.setFont(new java.awt.Font("Dialog", 1, 12));
		txtFromTradeDate.setFont(new java.awt.Font("Dialog", 0, 12));
		txtToTradeDate.setFont(new java.awt.Font("Dialog", 0, 12));

		txtFromTradeDate.setText(Utility.getString(ApplicationMain.systemDate));
		txtToTradeDate.setText(Utility.getString(ApplicationMain.systemDate));

		// With no layout manager every component needs explicit bounds; they run left to right,
		// and btnPrint ends at 505 + 60 = 565, inside the 580-pixel preferred width.
		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(580, 30));
		lblClient.setBounds(new Rectangle(5, 4, 50, 22));
		txtClient.setBounds(new Rectangle(60, 4, 65, 22));
		lblFromTradeDate.setBounds(new Rectangle(130, 4, 75, 22));
		txtFromTradeDate.setBounds(new Rectangle(210, 4, 72, 22));
		lblToTradeDate.setBounds(new Rectangle(285, 4, 60, 22));
		txtToTradeDate.setBounds(new Rectangle(350, 4, 72, 22));
		btnFetch.setBounds(new Rectangle(432, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(505, 4, 60, 22));

		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(lblFromTradeDate, null);
		inputPanel.add(txtFromTradeDate, null);
		inputPanel.add(lblToTradeDate, null);
		inputPanel.add(txtToTradeDate, null);

		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(580, 300));
	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		try {
			// Both dates are parsed before the client check, so an empty client is reported even
			// when a date is also unusable; a null from either parse stops the request below with
			// no dialog from this method.
			Date tradeDate1 = Utility.getDate(txtFromTradeDate.getText());
			Date tradeDate2 = Utility.getDate(txtToTradeDate.getText());
			if (txtClient.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
						"Client field cannot be empty");
				return;
			}
			if (tradeDate1 == null || tradeDate2 == null) {
				return;
			}
			tLink
					.writeData(new ReportRequest(
							12,
							txtClient.getText(), tradeDate1, tradeDate2));
			// The base requestReport runs only after writeData returned normally; an exception
			// from writeData skips this call and is only printed.
			super.requestReport();
		} catch (Exception ee) {
			System.out.println("requestReport():" + ee);
		}
	}
}
