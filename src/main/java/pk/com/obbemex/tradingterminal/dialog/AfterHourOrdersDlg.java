/*
 * Lets the user fetch queued after-hour orders from the server and confirm sending them, in two
 * request and reply rounds over `TCPLink`. OK writes a type 1 `AHOrdersRequest`. `receiveResponse`
 * takes a type 1 reply, shows its rows in a modal `ConfirmAHOrdersDlg` and, if the user confirms,
 * writes a type 2 request; for other reply types it only shows the remarks. The wait cursor set
 * when sending is reset only in `receiveResponse`, so a reply that never arrives leaves it
 * showing.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

import pk.com.obbemex.messages.AHOrdersRequest;
import pk.com.obbemex.messages.AHOrdersResponse;
import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.Utility;

@SuppressWarnings("serial")
public class AfterHourOrdersDlg extends UIDlg {

    private ButtonGroup ordersGroup = new ButtonGroup();
    private JRadioButton placeOrders = new JRadioButton();
    private JButton jbOK = new JButton();
    private JButton jbCancel = new JButton();
    private TCPLink tLink = null;
    private MessageHandler msgHandle = null;
    private ConfirmAHOrdersDlg confirmDlg = null;

    public AfterHourOrdersDlg(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle) {
        super(frame, title, modal);

        this.tLink = tLink;
        this.msgHandle = msgHandle;
        this.frame = frame;
        this.setName(title);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        xLoc = dimension.width / 2 - 85;
        yLoc = dimension.height / 2 - 95;

        try {
            jbInit();
            pack();
            setBounds(xLoc, yLoc, 350, 180);
            // Registration with the message handler runs after layout; if `jbInit` throws, the
            // dialog is never subscribed.
            this.msgHandle.subscribeDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Built once and reused for each reply; it is modal, so showing it blocks until the user
        // closes it.
        confirmDlg = new ConfirmAHOrdersDlg(this, "Confirm After Hour Orders", true);

        jpRootPanel.setLayout(null);

        placeOrders.setText("Place queued after hour orders in the market");
        placeOrders.setBounds(new Rectangle(25, 50, 295, 17));
        // The group has a single button, which starts selected and cannot be deselected, so the
        // check in the OK handler always passes.
        placeOrders.setSelected(true);
        ordersGroup.add(placeOrders);

        jbOK.setText("OK");
        jbOK.setBounds(new Rectangle(97, 110, 80, 24));
        jbOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jbOK_actionPerformed(e);
            }
        });

        jbCancel.setText("Cancel");
        jbCancel.setBounds(new Rectangle(187, 110, 80, 24));
        jbCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jbCancel_actionPerformed();
            }
        });

        jpRootPanel.add(placeOrders, null);
        jpRootPanel.add(jbOK, null);
        jpRootPanel.add(jbCancel, null);

        this.getContentPane().add(jpRootPanel);
        jbOK.setDefaultCapable(true);
        this.getRootPane().setDefaultButton(jbOK);
    }

    private void jbOK_actionPerformed(ActionEvent e) {
        try {
            // Shared connection flag; when it is false nothing is sent and the cursor is left
            // unchanged.
            if (ApplicationMain.tcpLink) {
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                if (placeOrders.isSelected()) {
                    // 1 = retrieve queued orders
                    AHOrdersRequest request = new AHOrdersRequest(1);
                    // No cursor reset follows; the default cursor is restored only when
                    // `receiveResponse` runs.
                    tLink.writeData(request);
                }
            } else {
                Utility.showAlert(this, "After Hour Orders", "Unable to connect with the server. Please re-connect.");
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public void receiveResponse(AHOrdersResponse response) {
        try {
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Only type 1 replies carry rows; null rows mean nothing is queued, and the dialog
            // just returns to the default cursor.
            if (response.getOrdersResponseType() == 1) {
                OrderData[] rows = response.getrows();
                if (rows != null) {   // Orders are in queue
                    // Opens the confirmation 50 px left of and 40 px above this dialog. Because it
                    // is modal, `getSendOrders` is read only after the user has closed it.
                    confirmDlg.showDlg(this.getX() - 50, this.getY() - 40, rows);
                    if (confirmDlg.getSendOrders()) {
                        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        // 2 = send the confirmed orders
                        AHOrdersRequest request = new AHOrdersRequest(2);
                        tLink.writeData(request);
                    }
                }
            } else {
                // Action 1 shows an information message and action 2 an alert; any other action,
                // or null remarks, shows nothing.
                if (response.getRemarks() != null) {
                    int action = response.getAction();

                    if (action == 1) {
                        Utility.showMessage(this, "After Hour Orders", response.getRemarks());
                    } else if (action == 2) {
                        Utility.showAlert(this, "After Hour Orders", response.getRemarks());
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void jbCancel_actionPerformed() {
        // Hides without disposing; nothing here unsubscribes, so the instance can be shown again
        // and still receive replies.
        this.hide();
    }
}
