/*
 * Shows a client margin report window. The constructor subscribes it to the MessageHandler and
 * lays out a client field with the FETCH and PRINT buttons. requestReport sends a client-only
 * ReportRequest over the TCPLink before handing on to the base class.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;

public class ClientMarginReport extends BaseReport {

	private static final String PROPERTY_FILE_NAME = "properties/clientmarginreport.properties";
	private static final String PROPERTY_FILE_HEADER = "Client Margin Report Property File";
	
	public ClientMarginReport(MainFrame parent, String title, TCPLink tLink,
			MessageHandler messageHandler) {
		
		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;

		// Exceptions from subscribing or layout are printed and swallowed; if subscribeReport
		// fails, jbInit and pack are never reached.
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
		
		// Absolute bounds fill the 300-pixel panel up to 210 + 72 = 282, and the FlowLayout
		// wrapper keeps the panel centred when the window is wider.
		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(300, 30));
		lblClient.setBounds(new Rectangle(5, 4, 50, 22));
		txtClient.setBounds(new Rectangle(60, 4, 65, 22));
		btnFetch.setBounds(new Rectangle(130, 4, 75, 22));
		btnPrint.setBounds(new Rectangle(210, 4, 72, 22));
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(350, 300));
	}

	/**
	 * This method will be called when user clicks on FETCH button.
	 */
	protected void requestReport() {
		try {
			// A blank or all-space client shows a dialog and sends nothing; otherwise the
			// untrimmed text is sent.
			if (txtClient.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
						"Client field cannot be empty");
				return;
			}
			tLink.writeData(new ReportRequest(
					9, txtClient.getText()));
			super.requestReport();
		} catch (Exception ex) {
			System.out.println("requestReport(): " + ex);
		}
	}
}
