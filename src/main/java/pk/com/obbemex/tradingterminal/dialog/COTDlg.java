/*
 * Requests CFS orders from the server in one of three modes chosen by radio buttons: online
 * clients, offline clients, or one client group picked from a combo box. Each request can be
 * narrowed to a single client code. Group display types and codes come from `ReferentialData` as
 * parallel Vectors; the combo lists the types and its selected index picks the code to send.
 * Execute writes a `COTOrderRequest`. `receiveOrders` shows the returned rows in a modal
 * `ConfirmCOTDlg` and writes whatever request that dialog built. `receiveResponse` shows the final
 * outcome. A wait cursor covers each round trip.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import pk.com.obbemex.messages.COTOrderData;
import pk.com.obbemex.messages.COTOrderRequest;
import pk.com.obbemex.messages.COTOrderResponse;
import pk.com.obbemex.messages.COTTransactionResponse;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class COTDlg extends UIDlg {

    private ButtonGroup cotGroup = new ButtonGroup();
    private JRadioButton placeCOT = new JRadioButton();
    private JRadioButton distributeCOT = new JRadioButton();
    private JRadioButton clientGroup = new JRadioButton();
    private JButton jbExecute = new JButton();
    private JButton jbCancel = new JButton();
    private JComboBox jcGroup = null;
    private ConfirmCOTDlg confirmDlg = null;
    /**
     * Parallel to `clientGroupTypes`: element i here is the code for the type shown at combo index
     * i, so both must keep the same order and length.
     */
    private Vector clientGroupCodes = null;
    private Vector clientGroupTypes = null;
    private TCPLink tLink = null;
    private MessageHandler msgHandle = null;
    private ReferentialData refData = null;

    public COTDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle, ReferentialData refData) {
        super(frame, title, modal);

        this.tLink = tLink;
        this.msgHandle = msgHandle;
        this.refData = refData;
        this.frame = frame;
        this.setName(title);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        xLoc = dimension.width / 2 - 85;
        yLoc = dimension.height / 2 - 95;

        try {
            // Must run before `jbInit`, because the combo box is built from `clientGroupTypes`.
            getClientGroups();
            jbInit();
            pack();
            setBounds(xLoc, yLoc, 400, 200);
            // Registration with the message handler runs last; if any earlier step throws, the
            // dialog is never subscribed.
            this.msgHandle.subscribeDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getClientGroups() {
        clientGroupCodes = refData.getClientGroupCodes();
        clientGroupTypes = refData.getClientGroupTypes();
    }

    private void jbInit() throws Exception {

        // Built once and reused; it is modal and owned by this dialog.
        confirmDlg = new ConfirmCOTDlg(this, "CFS Orders", true);

        jpRootPanel.setLayout(null);

        placeCOT.setText("Place online client's cfs orders");
        placeCOT.setBounds(new Rectangle(20, 33, 328, 17));
        placeCOT.setFont(new Font("Dialog", 1, 13));
        placeCOT.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                placeCOT_actionPerformed();
            }
        });
        // `setSelected` does not fire the action listener, so the combo's initial disabled state
        // is set explicitly below.
        placeCOT.setSelected(true);

        distributeCOT.setText("Place offline client's cfs orders");
        distributeCOT.setBounds(new Rectangle(20, 63, 295, 17));
        distributeCOT.setFont(new Font("Dialog", 1, 13));
        distributeCOT.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                distributeCOT_actionPerformed();
            }
        });

        clientGroup.setText("Place client's cfs orders of group: ");
        clientGroup.setBounds(new Rectangle(20, 93, 240, 17));
        clientGroup.setFont(new Font("Dialog", 1, 13));
        clientGroup.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clientGroup_actionPerformed();
            }
        });

        // Grouping makes the three options mutually exclusive, so exactly one of the branches in
        // the Execute handler is taken.
        cotGroup.add(placeCOT);
        cotGroup.add(distributeCOT);
        cotGroup.add(clientGroup);

        // Shows the display types; the matching code is looked up by index only when a request is
        // sent.
        jcGroup = new JComboBox(clientGroupTypes);
        jcGroup.setBounds(new Rectangle(268, 93, 96, 20));
        jcGroup.setFont(new Font("Dialog", 1, 10));
        jcGroup.setEnabled(false);

        jbExecute.setText("Execute");
        jbExecute.setBounds(new Rectangle(97, 122, 80, 24));
        jbExecute.setFont(new Font("Dialog", 1, 12));
        jbExecute.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jbExecute_actionPerformed(e);
            }
        });

        jbCancel.setText("Cancel");
        jbCancel.setBounds(new Rectangle(187, 122, 80, 24));
        jbCancel.setFont(new Font("Dialog", 1, 12));
        jbCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jbCancel_actionPerformed();
            }
        });

        jpRootPanel.add(placeCOT, null);
        jpRootPanel.add(distributeCOT, null);
        jpRootPanel.add(clientGroup, null);
        jpRootPanel.add(jcGroup, null);
        jpRootPanel.add(jbExecute, null);
        jpRootPanel.add(jbCancel, null);

        this.getContentPane().add(jpRootPanel);
        jbExecute.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(jbExecute);
    }

    private void jbExecute_actionPerformed(ActionEvent e) {
        // Cancel returns null and aborts. Blank or all-space input becomes `%`, which the prompt
        // presents as all clients; for example, "  " trims to "" and is sent as `%`.
        String clientCode = JOptionPane.showInputDialog(this, "Please Enter client code (Leave empty for all)");
        if (clientCode == null) {   // input dialog cancelled
            return;
        }
        if (clientCode.trim().equals("")) {
            clientCode = "%";
        }

        try {
            if (ApplicationMain.tcpLink) {
                // The wait cursor is reset by `receiveOrders` on reply, or by the catch below if
                // building or sending the request fails.
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                if (placeCOT.isSelected()) {
                    // The second argument is `1` for the online option, `0` for offline and `%`
                    // for the group option. The group option puts the selected group code in the
                    // third argument instead of `%`.
                    COTOrderRequest request = new COTOrderRequest(clientCode, "1", "%");
                    tLink.writeData(request);
                } else if (distributeCOT.isSelected()) {
                    COTOrderRequest request = new COTOrderRequest(clientCode, "0", "%");
                    tLink.writeData(request);
                } else if (clientGroup.isSelected()) {
                    COTOrderRequest request = new COTOrderRequest(clientCode, "%",
                            clientGroupCodes.elementAt(jcGroup.getSelectedIndex()).toString());
                    tLink.writeData(request);
                }
            } else {
                Utility.showAlert(this, "CFS Transaction", "Unable to connect with the server. Please re-connect.");
            }
        } catch (Exception err) {
            err.printStackTrace();
            // Unlike the other send paths, a failure here restores the cursor and tells the user,
            // so the dialog does not stay stuck on the wait cursor.
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            Utility.showAlert(this, "CFS Transaction", "Unable to send the request. Please try again.");
        }
    }

    public void receiveOrders(COTOrderResponse response) {
        try {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            COTOrderData[] rows = response.getRows();

            // Null rows mean no matching orders; the server's remarks are shown instead.
            if (rows != null) {   // Orders are in queue
                confirmDlg.showDlg(this.getX() - 50, this.getY() - 40, rows);
                // The confirmation is modal, so these getters are read only after the user has
                // closed it. Nothing is sent unless the user chose to place the orders and the
                // dialog produced a request.
                if (confirmDlg.getPlaceOrder()) {
                    if (confirmDlg.getOrderResponse() != null) {
                        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        tLink.writeData(confirmDlg.getOrderResponse());
                    }
                }
            } else {
                Utility.showMessage(this, "CFS Transaction", response.getRemarks());
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Final reply after confirmed orders are sent. Action 1 shows an information message and
     * action 2 an alert; any other action only restores the cursor.
     */
    public void receiveResponse(COTTransactionResponse response) {
        try {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            int action = response.getAction();

            if (action == 1) {
                Utility.showMessage(this, "CFS Transaction", response.getRemarks());
            } else if (action == 2) {
                Utility.showAlert(this, "CFS Transaction", response.getRemarks());
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void jbCancel_actionPerformed() {
        // Hides without disposing, so the chosen mode and the subscription stay in place for the
        // next time the dialog is shown.
        this.hide();
    }

    /**
     * Together with the two handlers below, keeps the group combo enabled only while the group
     * option is selected.
     */
    private void placeCOT_actionPerformed() {
        if (placeCOT.isSelected()) {
            jcGroup.setEnabled(false);
        }
    }

    private void distributeCOT_actionPerformed() {
        if (distributeCOT.isSelected()) {
            jcGroup.setEnabled(false);
        }
    }

    private void clientGroup_actionPerformed() {
        if (clientGroup.isSelected()) {
            jcGroup.setEnabled(true);
        }
    }
}
