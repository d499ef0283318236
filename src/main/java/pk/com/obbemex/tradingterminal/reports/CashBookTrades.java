/*
 * Cash book trades report window: it adds from and to date fields to the BaseReport widgets and
 * lays them out in one row. It sends a request for the entered client and dates over the TCP link.
 * The base constructor builds the shared widgets and shows the frame. This constructor then sets
 * tLink, subscribes to the MessageHandler, and lays out and packs the panel. The exchange selector
 * from BaseReport is not placed on this panel.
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

public class CashBookTrades extends BaseReport {

    private static final String PROPERTY_FILE_NAME = "properties/cashbooktrades.properties";
    private static final String PROPERTY_FILE_HEADER = "Cash Book Trades Property File";

    private JLabel lblFromTradeDate = new JLabel("From Date:");
    private CharacterField txtFromTradeDate = new CharacterField(10);
    private JLabel lblToTradeDate = new JLabel("To Date:");
    private CharacterField txtToTradeDate = new CharacterField(10);

    public CashBookTrades(MainFrame frame, String reportName, 
                          TCPLink tLink, MessageHandler msgHandler) {
        // Field initialisers of this class run after this call returns, so the date fields exist
        // before jbInit.
        super(reportName, frame, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);
        this.tLink = tLink;
        try {
            // An exception here also skips jbInit and pack, since they share the try block.
            msgHandler.subscribeReport(this);
            jbInit();
            pack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from the constructor; BaseReport's own jbInit is private and has already run.
     */
    void jbInit() throws Exception {

        lblFromTradeDate.setFont(new java.awt.Font("Dialog", 1, 12));
        lblToTradeDate.setFont(new java.awt.Font("Dialog", 1, 12));
        txtFromTradeDate.setFont(new java.awt.Font("Dialog", 0, 12));
        txtToTradeDate.setFont(new java.awt.Font("Dialog", 0, 12));
        
        // set initialize from-to date with current date
        txtFromTradeDate.setText(Utility.getString(ApplicationMain.systemDate));
        txtToTradeDate.setText(Utility.getString(ApplicationMain.systemDate));

        // Absolute layout in one 22-pixel row at y 4. The Print button ends at x 565, inside the
        // 580-pixel panel width, which matches the minimum frame width set below.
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

        // The FlowLayout wrapper keeps inputPanel at its preferred size and centred under
        // BorderLayout.NORTH.
        JPanel cnPanel = new JPanel();
        cnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        cnPanel.add(inputPanel, null);

        contentPane.setLayout(new BorderLayout());
        contentPane.add(BorderLayout.NORTH, cnPanel);
        contentPane.add(BorderLayout.CENTER, scrollPane);

        setMinimumSize(new Dimension(580, 300));
    }

    protected void requestReport() {
        try {
            // Both dates are parsed before the client check.
            Date fromDate = Utility.getDate(txtFromTradeDate.getText());
            Date toDate = Utility.getDate(txtToTradeDate.getText());
            // The emptiness check trims the client text, while the request sends the untrimmed
            // text.
            if(txtClient.getText().trim().equals("")){
                JOptionPane.showMessageDialog(this, "Client field cannot be empty");
                return;
            }
            // A null date returns without a dialog and leaves Fetch enabled.
            if (fromDate == null || toDate == null)
                return;
            // Sends code 3 with the client text and both dates, against code 4 in AccountLedger.
            // Fetch is disabled by super.requestReport only after the write returns.
            tLink.writeData(new ReportRequest(3, txtClient.getText(),
                                              fromDate, toDate));
            super.requestReport();
        }
        catch (Exception e) {
            System.out.println("requestReport():" + e);
        }
    }
}
