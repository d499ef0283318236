/*
 * Provides the Outstanding Orders report window, which requests orders filtered by exchange,
 * client and, for some user types, a sub code. The constructor subscribes the window to the
 * MessageHandler. jbInit lays out the inherited exchange combo box and client field, adding the
 * sub-code field only when the logged-in user type allows it. requestReport turns the selected
 * exchange name into a code and writes a ReportRequest over the TCPLink before calling the base
 * requestReport.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;

/**
 * All the generation and decision making logic of Outstanding Orders report is
 * implemented here.
 */
public class OutstandingOrdersReport extends BaseReport {

	private static final String PROPERTY_FILE_NAME = "properties/outstandingordersreport.properties";
	private static final String PROPERTY_FILE_HEADER = "Outstanding Orders Report Property File";
	
	/**
	 * These are protected rather than private, so subclasses and classes in this package can reach
	 * the sub-code components.
	 */
	protected JLabel lblSubCode = new JLabel("Sub Code:");
	protected CharacterField txtSubCode = new CharacterField(10);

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
	public OutstandingOrdersReport(MainFrame parent, String title, TCPLink tLink,
			MessageHandler messageHandler) {
		
		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;
		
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
		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(550, 30));
		// The 550-pixel panel holds components out to 475 + 65 = 540. Positions are absolute, so
		// when the sub-code field is left out, its slot from 265 to 400 stays blank rather than
		// closing up.
		lblExchange.setBounds(new Rectangle(5, 4, 65, 22));
		jcbExchange.setBounds(new Rectangle(70, 4, 65, 22));
		lblClient.setBounds(new Rectangle(140, 4, 50, 22));
		txtClient.setBounds(new Rectangle(195, 4, 65, 22));
		lblSubCode.setBounds(new Rectangle(265, 4, 65, 22));
		txtSubCode.setBounds(new Rectangle(335, 4, 65, 22));
		btnFetch.setBounds(new Rectangle(405, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(475, 4, 65, 22));
		inputPanel.add(lblExchange, null);
		inputPanel.add(jcbExchange, null);
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		// Members always see the sub-code field, while traders or admins see it only when
		// ApplicationMain.traderMemberOption is true; any other user sees no sub-code input.
		if ((ApplicationMain.userType == LoginConfirmation.MEMBER) || ((ApplicationMain.userType == LoginConfirmation.TRADER) && (ApplicationMain.traderMemberOption == true)) || ((ApplicationMain.userType == LoginConfirmation.ADMIN) && (ApplicationMain.traderMemberOption==true)))
		{
		inputPanel.add(lblSubCode, null);
		inputPanel.add(txtSubCode, null);
		}
		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(560, 300));
	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		try {
			String param = "";
			String strExCode = "";
			// Choosing "ALL" sends the literal "%" in place of an exchange code.
			if (jcbExchange.getSelectedItem().equals("ALL"))
				strExCode = "%";
			else {
				// The selected name's position in exchangeNames picks the code at the same
				// position in exchangeCodes, so the two lists must stay in the same order; for
				// example, the third name selects the third code.
				strExCode = ApplicationMain.exchangeCodes.get(
						ApplicationMain.exchangeNames.indexOf(jcbExchange
								.getSelectedItem().toString())).toString();
			}
			// There is no blank-client check here: client and sub code are trimmed and sent even
			// when empty, and the sub-code text is sent even when its field was never added to the
			// panel.
			ReportRequest reportRequest = new ReportRequest(
					10, txtClient.getText()
							.trim(), txtSubCode.getText().trim());
			reportRequest.setStExCode(strExCode);
			tLink.writeData(reportRequest);
			super.requestReport();
		} catch (Exception ee) {
			// Any exception, including one from the exchange lookup or from a null combo
			// selection, is printed and stops the request before the base requestReport.
			System.out.println("requestReport(): " + ee);
		}
	}
}
