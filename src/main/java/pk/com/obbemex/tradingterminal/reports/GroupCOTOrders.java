/*
 * Shows the Group COT Orders report window, which has no client field and asks for every order on
 * one date. The constructor subscribes the window to the MessageHandler and lays out the date
 * field and buttons. requestReport parses that date and sends it over the TCPLink as both ends of
 * the range, then calls the base requestReport.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * All the generation and decision making logic of Group COT Orders report is
 * implemented here.
 */
public class GroupCOTOrders extends BaseReport {
	
	private static final String PROPERTY_FILE_NAME = "properties/groupcotorders.properties";
	private static final String PROPERTY_FILE_HEADER = "Group COT Orders Property File";

	/**
	 * The date field starts at ApplicationMain.systemDate, set in jbInit, so pressing FETCH
	 * without editing asks for the current system day.
	 */
	private JLabel lblOrderDate = new JLabel("Order Date:");
	private CharacterField txtOrderDate = new CharacterField(10);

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
	public GroupCOTOrders(MainFrame parent, String title, TCPLink tLink,
			MessageHandler messageHandler) {
		
		super(title, parent, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);

		this.tLink = tLink;

		// Exceptions during subscription or layout are printed and the constructor returns anyway.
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
		lblOrderDate.setFont(new java.awt.Font("Dialog", 1, 12));
		txtOrderDate.setFont(new java.awt.Font("Dialog", 0, 12));

		txtOrderDate.setText(Utility.getString(ApplicationMain.systemDate));

		inputPanel.setLayout(null);
		// The 350-pixel panel holds the components up to 200 + 65 = 265, and the flow panel
		// centres it in wider windows.
		inputPanel.setPreferredSize(new Dimension(350, 30));
		lblOrderDate.setBounds(new Rectangle(5, 4, 50, 22));
		txtOrderDate.setBounds(new Rectangle(60, 4, 65, 22));
		btnFetch.setBounds(new Rectangle(130, 4, 65, 22));
		btnPrint.setBounds(new Rectangle(200, 4, 65, 22));
		inputPanel.add(lblOrderDate, null);
		inputPanel.add(txtOrderDate, null);
		inputPanel.add(btnFetch, null);
		inputPanel.add(btnPrint, null);

		JPanel flowPanel = new JPanel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		flowPanel.add(inputPanel, null);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.NORTH, flowPanel);
		contentPane.add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(400, 200));
	}

	/**
	 * Called when the FETCH button is pressed.
	 */
	protected void requestReport() {
		Date tradeDate;

		try {
			tradeDate = Utility.getDate(txtOrderDate.getText());
			
			 // A null date leaves the request unsent and the base requestReport uncalled, with no
			 // message from this method.
			 if(tradeDate!=null){	
				 
		 // The client argument is an empty string and the same date fills both range slots, giving
		 // a one-day request.
		 tLink.writeData(new ReportRequest(
		 		6, "", tradeDate,
		 		tradeDate));
			 super.requestReport();
			 }
		}
		catch (Exception ee) {
			System.out.println("requestReport():"+ee);
		}

	}
	
}
