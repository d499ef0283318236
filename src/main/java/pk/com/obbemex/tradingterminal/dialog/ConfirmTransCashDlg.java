/*
 * Shows a cash transfer confirmation. showDlg fills the HTML template in
 * ApplicationMain.payReqMsgText with the client code, date, time, amount, transfer mode, source
 * account and user id, plus the destination account in the seven-argument form. The message is
 * shown read-only in an editor pane. Continue or Abort sets sendRequest and hides the dialog.
 * showDlg resets the flag before each showing, and the caller reads it with sendRequest() once the
 * dialog is hidden.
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

public class ConfirmTransCashDlg extends UIDlg {

    private JButton btnContinue = new JButton("Continue");
    private JButton btnAbort = new JButton("Abort");
    private JEditorPane editor = new JEditorPane();
    private JPanel jpRootPanel = new JPanel();
    /**
     * True only after Continue during the latest showing.
     */
    private boolean sendRequest = false;

    public ConfirmTransCashDlg(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Absolute positioning: the editor occupies the top 500 x 300, and the buttons sit at y =
        // 325 within the 500 x 400 bounds set by showDlg.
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
     * Seven-argument form for a transfer with a destination account; it fills <#to#> as well as
     * the fields of the six-argument form.
     */
    public void showDlg(
        int x,
        int y,
        String clientCode,
        String paymentAmount,
        String transferMode,
        String fromAccount,
        String toAccount) {

        sendRequest = false;
        this.setBounds(x, y, 500, 400);
        buildMessage(clientCode, paymentAmount, transferMode, fromAccount, toAccount);
        btnContinue.requestFocusInWindow();
        this.setVisible(true);
    }

    /**
     * paymentAmount must parse as a double. It is formatted with locale grouping and at most three
     * decimals, so "1500.5" shows as "1,500.5". As with the payment dialog, values should not
     * contain '$' or '\', because replaceAll interprets them.
     */
    private void buildMessage(String clientCode, String paymentAmount, String transferMode, String fromAccount, String toAccount) {

        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
        NumberFormat formatNum = NumberFormat.getInstance();

        // Both dialogs read ApplicationMain.payReqMsgText, so only the tags present in that text
        // are filled here.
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
                    formatNum.format(Double.parseDouble(paymentAmount)))
                .replaceAll("<#Tranfer_mode#>",transferMode)
                .replaceAll("<#from#>",fromAccount)
                .replaceAll("<#to#>",toAccount)
                .replaceAll("<#client_name#>", ApplicationMain.userId);

        editor.setText(msg);
        editor.setVisible(true);
    }

    /**
     * Six-argument form without a destination account; any <#to#> tag in the template stays as
     * literal text.
     */
    public void showDlg(
        int x,
        int y,
        String clientCode,
        String paymentAmount,
        String transferMode,
        String fromAccount) {

        sendRequest = false;
        this.setBounds(x, y, 500, 400);
        buildMessage(clientCode, paymentAmount,transferMode,fromAccount);
        btnContinue.requestFocusInWindow();
        this.setVisible(true);
    }

    /**
     * Makes the same substitutions as the other buildMessage except <#to#>. A non-numeric
     * paymentAmount throws NumberFormatException from Double.parseDouble out to the showDlg caller
     * before the dialog appears.
     */
    private void buildMessage(
            String clientCode,
            String paymentAmount,
            String transferMode,
            String fromAccount) {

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
                    formatNum.format(Double.parseDouble(paymentAmount)))
                .replaceAll("<#Tranfer_mode#>",transferMode)
                .replaceAll("<#from#>",fromAccount)
                .replaceAll("<#client_name#>", ApplicationMain.userId);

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
     * Read after the dialog is hidden. When the dialog is modal, showDlg's setVisible(true)
     * returns only at that point.
     */
    public boolean sendRequest() {
        return sendRequest;
    }
}
