/*
 * Account ledger report window: it adds from and to date fields to the common BaseReport widgets
 * and sends the request over the TCP link. BaseReport's constructor builds the shared widgets,
 * applies the saved bounds and shows the frame. This constructor then sets the link, registers
 * with the MessageHandler, lays out a two-row input panel and packs. requestReport validates the
 * input before writing the request; showReport or enableFetchButton in the base class restores the
 * Fetch button it disables.
 */
package pk.com.obbemex.tradingterminal.reports;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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

public class AccountLedger extends BaseReport {

    private static final String PROPERTY_FILE_NAME = "properties/accountledger.properties";
    private static final String PROPERTY_FILE_HEADER = "Account Ledger Property File";

    private JLabel lblFromTradeDate = new JLabel("From Date:");
    private CharacterField txtFromTradeDate = new CharacterField(10);
    private JLabel lblToTradeDate = new JLabel("To Date:");
    private CharacterField txtToTradeDate = new CharacterField(10);

    public AccountLedger(MainFrame frame, String reportName, 
                         TCPLink tLink, MessageHandler msgHandler) {
        // This class's field initialisers run after this call returns, so the date fields exist
        // before jbInit uses them.
        super(reportName, frame, PROPERTY_FILE_NAME, PROPERTY_FILE_HEADER);
        // tLink is inherited and left null by BaseReport; requestReport needs it set here.
        this.tLink = tLink;
        try {
            // If subscribing throws, jbInit and pack are skipped too, since they share the try
            // block.
            msgHandler.subscribeReport(this);
            jbInit();
            pack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does not override BaseReport's jbInit, which is private and takes parameters. It is
     * called only from the constructor, after the base one has run.
     */
    void jbInit() throws Exception {

        lblFromTradeDate.setFont(new Font("Dialog", 1, 12));
        lblToTradeDate.setFont(new Font("Dialog", 1, 12));
        txtFromTradeDate.setFont(new Font("Dialog", 0, 12));
        txtToTradeDate.setFont(new Font("Dialog", 0, 12));
        
        // set initialize from-to date with current date
        txtFromTradeDate.setText(Utility.getString(ApplicationMain.systemDate));
        txtToTradeDate.setText(Utility.getString(ApplicationMain.systemDate));
       
        // Absolute layout with two rows at y 4 and y 30, each 22 high. The second row ends at 52
        // and fits the 60-pixel panel height; the first row ends at x 400 of 500.
        inputPanel.setLayout(null);
        inputPanel.setPreferredSize(new Dimension(500,60));
        inputPanel.setLayout(null);

        lblExchange.setBounds(new Rectangle(5, 4, 65, 22));
        jcbExchange.setBounds(new Rectangle(70, 4, 65, 22));
        lblClient.setBounds(new Rectangle(140, 4, 50, 22));
        txtClient.setBounds(new Rectangle(195, 4, 65, 22));
        lblFromTradeDate.setBounds(new Rectangle(265, 4, 65, 22));
        txtFromTradeDate.setBounds(new Rectangle(335, 4, 65, 22));
        lblToTradeDate.setBounds(new Rectangle(5, 30, 65, 22));
        txtToTradeDate.setBounds(new Rectangle(70, 30, 65, 22));
        btnFetch.setBounds(new Rectangle(140, 30, 65, 22));
        btnPrint.setBounds(new Rectangle(195, 30, 65, 22));
        
        inputPanel.add(lblExchange, null);
        inputPanel.add(jcbExchange, null);
        inputPanel.add(lblClient, null);
        inputPanel.add(txtClient, null);
        inputPanel.add(lblFromTradeDate, null);
        inputPanel.add(txtFromTradeDate, null);
        inputPanel.add(lblToTradeDate, null);
        inputPanel.add(txtToTradeDate, null);
        inputPanel.add(btnFetch, null);
        inputPanel.add(btnPrint, null);
        
        // The FlowLayout wrapper keeps inputPanel at its preferred size and centred, instead of
        // being stretched by BorderLayout.NORTH.
        JPanel cnPanel = new JPanel();
        cnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        cnPanel.add(inputPanel, null);
        
        contentPane.setLayout(new BorderLayout());
        contentPane.add(BorderLayout.NORTH, cnPanel);
        contentPane.add(BorderLayout.CENTER, scrollPane);
        
        setMinimumSize(new Dimension(350, 200));
    }

    protected void requestReport() {
        try {
            // Both dates are parsed before the client check.
            Date fromDate = Utility.getDate(txtFromTradeDate.getText());
            Date toDate = Utility.getDate(txtToTradeDate.getText());
            
            // The check trims the client text, but the request below sends it as typed.
            if(txtClient.getText().trim().equals("")){
                JOptionPane.showMessageDialog(this, "Client field cannot be empty");
                return;
            }
            // A null date returns silently, with no dialog, and Fetch stays enabled.
            if (fromDate == null || toDate == null)
                return;
            // Sends code 4 with the client text and both dates; CashBookTrades sends 3 with the
            // same arguments. super.requestReport disables Fetch only after the write returns, so
            // a write that throws leaves Fetch enabled.
            tLink.writeData(new ReportRequest(4, txtClient.getText(), fromDate, toDate));
            super.requestReport();
        }
        catch (Exception e) {
            System.out.println("requestReport():" + e);
        }
    }
}
