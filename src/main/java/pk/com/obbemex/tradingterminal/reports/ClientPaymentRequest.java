/*
 * Provides the payment request report window, which asks for a client's data from a chosen start
 * date up to the application's system date. The constructor subscribes the window to the
 * MessageHandler before jbInit and pack lay out the client and from-date fields. requestReport
 * then validates the input and writes a ReportRequest over the TCPLink before calling the base
 * requestReport.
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

/**
 * All the generation and decision making logic of Client Payment Request
 * report is implemented here.
 */
public class ClientPaymentRequest extends BaseReport {

	private static final String PROPERTY_FILE_NAME = "properties/paymentrequest.properties";
	private static final String PROPERTY_FILE_HEADER = "Payment Request Property File";

	/**
	 * Only a start date is entered here; the end of the range is always
	 * ApplicationMain.systemDate, read at the moment FETCH is pressed.
	 */
	private JLabel lblRequestFromDate = new JLabel(" From Date:");
	private CharacterField txtRequestFromDate = new CharacterField(10);

	/**
	 * Constructor for this class.
	 * 
	 * @param parent
	 *            MainFrame
	 * @param title
	 *            String
	 * @param tLink
	 * @param messageHandler
	 */
	public ClientPaymentRequest(MainFrame parent, String title, TCPLink tLink,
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
		lblRequestFromDate.setFont(new java.awt.Font("Dialog", 1, 12));
		txtRequestFromDate.setFont(new java.awt.Font("Dialog", 0, 12));

		// Prefilling with the system date means an untouched form asks for a range that starts and
		// ends on the same day, as long as systemDate has not changed since.
		txtRequestFromDate
				.setText(Utility.getString(ApplicationMain.systemDate));

		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(450, 30));
		// Bounds run left to right inside the 450-pixel panel and end at 370 + 65 = 435 for PRINT;
		// widening any field means shifting every component placed after it.
		lblClient.setBounds(new Rectangle(5, 4, 50, 22));
		txtClient.setBounds(new Rectangle(60, 4, 65, 22));
		lblRequestFromDate.setBounds(new Rectangle(130, 4, 85, 22));
		txtRequestFromDate.setBounds(new Rectangle(220, 4, 72, 22));
		btnFetch.setBounds(new Rectangle(300, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(370, 4, 65, 22));
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(lblRequestFromDate, null);
		inputPanel.add(txtRequestFromDate, null);

		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(455, 300));

	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		Date tradeDate;

		try {
			// The client check comes first, so an empty client never reaches date parsing.
			if (txtClient.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
						"Client field cannot be empty");
				return;
			}
			 tradeDate = Utility.getDate(txtRequestFromDate
                    .getText());
             // A null start date sends nothing and shows nothing from this method, and the base
             // requestReport is skipped as well.
             if(tradeDate!=null)
             {
            tLink.writeData(new ReportRequest(
					8, txtClient
							.getText(), tradeDate, ApplicationMain.systemDate));
			super.requestReport();
			}

		} catch (Exception ex) {
			System.out.println("requestReport(): " + ex);
		}
	}
}
