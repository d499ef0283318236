/*
 * Provides the Net Share Custody report window, which requests a report for one client as of one
 * date, with a symbol field sent along as typed. The constructor subscribes the window to the
 * MessageHandler and jbInit lays out client, date and symbol fields on a centred null-layout
 * panel. On FETCH, requestReport validates the client and date, writes one ReportRequest over the
 * TCPLink, and only then calls the base requestReport.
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
 * All the generation and decision making logic of Net Share Custody report is
 * implemented here.
 */
public class NetShareCustody extends BaseReport {

	private static final String PROPERTY_FILE_NAME = "properties/netsharecustody.properties";
	private static final String PROPERTY_FILE_HEADER = "Net Share Custody Property File";
	
	private JLabel lblAsOn = new JLabel("As On:");
	private JLabel lblSymbol = new JLabel("Symbol:");
	/**
	 * txtAsOn is prefilled in jbInit with ApplicationMain.systemDate; txtSymbol is not prefilled
	 * and is never validated.
	 */
	private CharacterField txtAsOn = new CharacterField(10);
	private CharacterField txtSymbol = new CharacterField(12);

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
	public NetShareCustody(MainFrame parent, String title, TCPLink tLink, MessageHandler messageHandler) {
		
		
		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;
		// A failure in subscribing or laying out is printed and swallowed, leaving the window
		// unpacked.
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
		lblAsOn.setFont(new java.awt.Font("Dialog", 1, 12));
		lblSymbol.setFont(new java.awt.Font("Dialog", 1, 12));
		txtAsOn.setFont(new java.awt.Font("Dialog", 0, 12));
		txtAsOn.setText(Utility.getString(ApplicationMain.systemDate));
		txtSymbol.setFont(new java.awt.Font("Dialog", 0, 12));
		// Components sit at fixed x positions in the 570-pixel panel, with PRINT ending at 475 +
		// 65 = 540, and the FlowLayout wrapper centres the panel when the window is wider.
		inputPanel.setLayout(null);
		inputPanel.setPreferredSize(new Dimension(570, 30));
		lblClient.setBounds(new Rectangle(5, 4, 65, 22));
		txtClient.setBounds(new Rectangle(70, 4, 65, 22));
		lblAsOn.setBounds(new Rectangle(140, 4, 50, 22));
		txtAsOn.setBounds(new Rectangle(195, 4, 65, 22));
		lblSymbol.setBounds(new Rectangle(265, 4, 65, 22));
		txtSymbol.setBounds(new Rectangle(335, 4, 65, 22));
		btnFetch.setBounds(new Rectangle(405, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(475, 4, 65, 22));
		inputPanel.add(lblClient, null);
		inputPanel.add(txtClient, null);
		inputPanel.add(lblAsOn, null);
		inputPanel.add(txtAsOn, null);
		inputPanel.add(lblSymbol, null);
		inputPanel.add(txtSymbol, null);

		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(500, 200));
	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		Date asOn = null;
		
		try {
			// The date is parsed before the client check, so an empty client still gets its dialog
			// even when the date is also unusable.
			asOn = Utility.getDate(txtAsOn.getText());
			if (txtClient.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
						"Client field cannot be empty");
				return;
			}
			// A null date returns without a message from this method and without calling the base
			// requestReport.
			if (asOn != null) {
				// The as-on date fills both range slots, the symbol text goes untrimmed and may be
				// empty, and the last argument is null.
				tLink
						.writeData(new ReportRequest(
								5,
								txtClient.getText(), asOn, asOn, txtSymbol
										.getText(),null));
				super.requestReport();
			}
		} catch (Exception ee) {
			System.out.println("requestReport():" + ee);
		}

	}
}
