/*
 * Shows a payment request confirmation. showDlg fills the HTML template in
 * ApplicationMain.payReqMsgText with the client code, request date and time, formatted amount and
 * user id; the six-argument form also fills the account title and number. The message goes into a
 * read-only editor pane and the dialog is shown. Continue or Abort sets the sendRequest flag and
 * hides the dialog, and the caller reads the flag through sendRequest() afterwards. The flag is
 * reset on each showDlg, so one instance can be shown repeatedly.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import pk.com.obbemex.tradingterminal.ApplicationMain;

public class ConfirmPayReqDlg extends UIDlg {

    private JButton btnContinue = new JButton("Continue");
    private JButton btnAbort = new JButton("Abort");
    private JEditorPane editor = new JEditorPane();
    private JPanel jpRootPanel = new JPanel();
    /**
     * Set true only by Continue and reset by every showDlg.
     */
    private boolean sendRequest = false;

    public ConfirmPayReqDlg(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Absolute layout: the editor fills the top 500 x 300, and the buttons sit at y = 325
        // inside the 500 x 400 bounds that showDlg sets.
        jpRootPanel.setLayout(null);
        editor.setEditable(false);
        editor.setContentType("text/html");
        editor.setBounds(new Rectangle(0, 0, 500, 300));

        btnContinue.setBounds(new Rectangle(165, 325, 78, 22));
        btnContinue.setMnemonic('C');
        btnContinue.setFont(new java.awt.Font("Dialog", 0, 11));
        btnContinue.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnContinue_actionPerformed(e);
                }
            });

        btnAbort.setBounds(new Rectangle(255, 325, 78, 22));
        btnAbort.setMnemonic('A');
        btnAbort.setFont(new java.awt.Font("Dialog", 0, 11));
        btnAbort.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnAbort_actionPerformed(e);
                }
            });

        jpRootPanel.add(btnContinue, null);
        jpRootPanel.add(btnAbort, null);
        jpRootPanel.add(editor, null);

        getContentPane().add(jpRootPanel);
    }

    /**
     * The caller supplies the position and the size is fixed at 500 x 400. paymentAmount goes
     * through Long.parseLong, so a value such as "1500.50" throws NumberFormatException out of
     * this method before the dialog is shown.
     */
    public void showDlg(
        int x,
        int y,
        String clientCode,
        String paymentAmount) {

        sendRequest = false;
        this.setBounds(x, y, 500, 400);
        buildMessage(clientCode, paymentAmount);
        btnContinue.requestFocusInWindow();
        this.setVisible(true);
    }

    /**
     * Each placeholder is replaced everywhere it occurs, and a placeholder the template lacks is
     * simply skipped. The date comes from ApplicationMain.systemDate, while the time is read from
     * the local clock. An amount of "1500000" becomes "1,500,000" under a comma-grouping default
     * locale. A null replacement value makes replaceAll throw.
     */
    private void buildMessage(String clientCode, String paymentAmount) {

        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
        NumberFormat formatNum = NumberFormat.getInstance();

        String msg = new String(ApplicationMain.payReqMsgText);
        msg =
            msg
                .replaceAll("<#client_code#>", clientCode)
                .replaceAll(
                    "<#request_date#>",
                    formatDate.format(ApplicationMain.systemDate))
                .replaceAll("<#request_time#>", formatTime.format(new Date()))
                .replaceAll(
                    "<#payment_amount#>",
                    formatNum.format(Long.parseLong(paymentAmount)))
                .replaceAll("<#client_name#>", ApplicationMain.userId);

        editor.setText(msg);
        editor.setVisible(true);
    }
    
/**
 * Same flow as the four-argument showDlg, but the account title and number are also substituted
 * into the message.
 */
public void showDlg(
        int x,
        int y,
        String clientCode,
        String paymentAmount,
        String accountTitle,
        String accountNbr) {

        sendRequest = false;
        this.setBounds(x, y, 500, 400);
        buildMessage(clientCode, paymentAmount,accountTitle,accountNbr);
        btnContinue.requestFocusInWindow();
        this.setVisible(true);
    }

    /**
     * Differs from the other buildMessage only in the two replacements for <#account_title#> and
     * <#account_number#>. If such a template is shown through the four-argument form, those tags
     * remain as literal text.
     */
    private void buildMessage(
        String clientCode,
        String paymentAmount,
        String accountTitle,
        String accountNbr) {

        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
        NumberFormat formatNum = NumberFormat.getInstance();

        String msg = new String(ApplicationMain.payReqMsgText);
        msg =
            msg
                .replaceAll("<#client_code#>", clientCode)
                .replaceAll(
                    "<#request_date#>",
                    formatDate.format(ApplicationMain.systemDate))
                .replaceAll("<#request_time#>", formatTime.format(new Date()))
                .replaceAll(
                    "<#payment_amount#>",
                    formatNum.format(Long.parseLong(paymentAmount)))
                .replaceAll("<#client_name#>", ApplicationMain.userId)
                .replaceAll("<#account_title#>", accountTitle)
                .replaceAll("<#account_number#>", accountNbr);

        editor.setText(msg);
        editor.setVisible(true);
    }

    private void btnAbort_actionPerformed(ActionEvent e) {
        try {
            sendRequest = false;
            this.setVisible(false);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void btnContinue_actionPerformed(ActionEvent e) {
        try {
            sendRequest = true;
            this.setVisible(false);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Meaningful once the dialog is hidden: true only if Continue was pressed during the latest
     * showing.
     */
    public boolean sendRequest() {
        return sendRequest;
    }
}
