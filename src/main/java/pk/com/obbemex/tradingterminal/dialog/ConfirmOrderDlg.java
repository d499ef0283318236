/*
 * Shows a confirmation for one order and records whether the user chose to send it. setOrder fills
 * a row of coloured labels with the action, symbol, volume, price and an estimated value it
 * computes. showDlg clears the send flag and displays the dialog. The Send or Do Not Send button
 * stores the choice and hides the dialog, and the caller then reads it through getSendOrder. The
 * expected order is construct, setOrder, showDlg, getSendOrder, and one instance can be reused
 * because showDlg resets the flag on every call.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;

public class ConfirmOrderDlg extends  UIDlg  {

    /**
     * jLabel1 to jLabel4 and jLabel9 are fixed headers at y = 12. The jl* labels at y = 30 sit
     * under them at the same x positions (20, 100, 180, 260, 340) and carry the order values.
     */
    private JLabel      jLabel1 = new JLabel();
    private JLabel      jLabel2 = new JLabel();
    private JLabel      jLabel3 = new JLabel();
    private JLabel      jLabel4 = new JLabel();
    private JLabel      jLabel9 = new JLabel();
    private JLabel      jLabel11 = new JLabel();
    private JLabel      jlAction = new JLabel();
    private JLabel      jlSymbol = new JLabel();
    private JLabel      jlVolume = new JLabel();
    private JLabel      jlPrice = new JLabel();
    private JLabel      jlEstValue = new JLabel();
    private JButton     jbSend = new JButton();
    private JButton     jbNotSend = new JButton();
    /**
     * Outcome of the latest showing. Only jbSend sets it true, showDlg resets it, and every other
     * way of hiding leaves it false.
     */
    private boolean     bSendOrder = false;
    private int         xLoc = 0;
    private int         yLoc = 0;
    /**
     * Two-decimal formatter for the estimated value. It is created after jbInit inside the
     * constructor's try, so it stays null if jbInit throws; setOrder's own try then catches the
     * failure.
     */
    private DecimalFormat decFormat = null;

    public ConfirmOrderDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Centres the 500 x 135 dialog on the owner frame. Example: a 1024 x 768 frame at the screen
        // origin gives x = 512 - 250 = 262 and y = 384 - 70 = 314. frame must not be null.
        xLoc =  frame.getX() + (frame.getWidth() / 2) - 250;
        yLoc =  frame.getY() + (frame.getHeight() / 2) - 70;
        try {
            jbInit();
            // setBounds runs after pack(), so the fixed 500 x 135 size and the centred location
            // replace the packed size.
            pack();
            setBounds(xLoc ,yLoc, 500, 135);
            decFormat = new DecimalFormat();
            decFormat.setMinimumFractionDigits(2);
            decFormat.setMaximumFractionDigits(2);
            decFormat.setDecimalSeparatorAlwaysShown(true);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**Component initialization*/
    private void jbInit() throws Exception  {
        // With a null layout, each component is placed only by its own setBounds rectangle, so
        // moving or resizing one means editing its coordinates directly.
        jpRootPanel.setLayout(null) ;
        jLabel1.setBounds(new Rectangle(20, 12, 41, 17));
        // Font style 1 is bold and 0 is plain: the four column headers are bold, while "Estimated
        // Value" and the question line are plain.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel1.setText("Action");
        jLabel2.setBounds(new Rectangle(100, 12, 41, 17));
        jLabel2.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel2.setText("Symbol");
        jLabel3.setBounds(new Rectangle(180, 12, 41, 17));
        jLabel3.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel3.setText("Volume");
        jLabel4.setBounds(new Rectangle(260, 12, 30, 17));
        jLabel4.setFont(new java.awt.Font("Dialog", 1, 10));
        jLabel4.setText("Price");
        jLabel9.setBounds(new Rectangle(340, 12, 82, 17));
        jLabel9.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel9.setText("Estimated Value");
        jLabel11.setBounds(new Rectangle(20, 75, 166, 17));
        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Do You Want to Send this Order ?");
        jlAction.setBounds(new Rectangle(20, 30, 41, 17));
        jlAction.setFont(new java.awt.Font("Dialog", 0, 10));
        jlAction.setForeground(Color.blue);
        jlSymbol.setBounds(new Rectangle(100, 30, 60, 17));
        jlSymbol.setFont(new java.awt.Font("Dialog", 0, 10));
        jlSymbol.setForeground(Color.blue);
        jlVolume.setBounds(new Rectangle(180, 30, 74, 17));
        jlVolume.setFont(new java.awt.Font("Dialog", 0, 10));
        jlVolume.setForeground(Color.blue);
        jlPrice.setBounds(new Rectangle(260, 30, 45, 17));
        jlPrice.setFont(new java.awt.Font("Dialog", 0, 10));
        jlPrice.setForeground(Color.blue);
        jlEstValue.setBounds(new Rectangle(340, 30, 84, 17));
        jlEstValue.setForeground(Color.blue);
        jlEstValue.setFont(new java.awt.Font("Dialog", 0, 10));
        jbSend.setText("Send");
        jbSend.setFont(new java.awt.Font("Dialog", 0, 10));
        jbSend.setMnemonic('S');
        jbSend.setBounds(new Rectangle(303, 73, 69, 22));
        jbSend.addActionListener(new java.awt.event.ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                jbSend_actionPerformed();
            }
        });
        jbNotSend.setBounds(new Rectangle(374, 73, 97, 22));
        jbNotSend.setText("Do Not Send");
        jbNotSend.setFont(new java.awt.Font("Dialog", 0, 10));
        jbNotSend.setMnemonic('N');
        jbNotSend.addActionListener(new java.awt.event.ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                jbNotSend_actionPerformed();
            }
        });
        jpRootPanel.setForeground(Color.blue);
        this.getContentPane().add(jpRootPanel);
        jpRootPanel.add(jLabel2, null);
        jpRootPanel.add(jLabel3, null);
        jpRootPanel.add(jLabel1, null);
        jpRootPanel.add(jlAction, null);
        jpRootPanel.add(jlSymbol, null);
        jpRootPanel.add(jlVolume, null);
        jpRootPanel.add(jbNotSend, null);
        jpRootPanel.add(jbSend, null);
        jpRootPanel.add(jlEstValue, null);
        jpRootPanel.add(jLabel9, null);
        jpRootPanel.add(jLabel11, null);
        jpRootPanel.add(jlPrice, null);
        jpRootPanel.add(jLabel4, null);
        // Makes Enter fire Send while the dialog has focus, alongside the Alt+S mnemonic.
        this.getRootPane().setDefaultButton(jbSend);
    }

    /**
     * The estimated value is price times volume. Grouping commas are stripped from volume before
     * Long.parseLong, but jlVolume still shows the text as given. Example: volume "1,000" and
     * price "12.5" give 12500.0, shown as "12,500.00" under a comma-grouping locale. If either
     * parse fails, the error is printed and jlEstValue keeps its earlier text. action must not be
     * null, because setTextColor calls equals on it outside the try.
     */
    public void setOrder(String   action,   String   symbol,
                         String   volume,   String   price) {

        jlAction.setText(action);
        jlSymbol.setText(symbol);
        jlVolume.setText(volume);
        jlPrice.setText(price);
        setTextColor(action);
        try{
            volume = volume.replaceAll(",","");
            String value =decFormat.format(Double.parseDouble(price)*Long.parseLong(volume));
            jlEstValue.setText(value);
        }catch(Exception e){
            System.err.println(e);
        }

    }//setOrder

    public boolean getSendOrder() {
        return bSendOrder;
    }

    /**
     * Stores true and hides the dialog. For a modal dialog, hiding releases the setVisible call
     * that is blocked in showDlg.
     */
    void jbSend_actionPerformed() {
        try  {
            bSendOrder = true;
            this.setVisible(false);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Stores false, gives Send the focus, then hides the dialog.
     */
    public void jbNotSend_actionPerformed() {
        try  {
            bSendOrder = false;
            jbSend.requestFocus();
            this.setVisible(false);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Recolours all five value labels by exact, case-sensitive match: "Buy" is blue, "Sell" is
     * red, and "Cancel" and "Modify" each get a fixed RGB tone. Any other string leaves the
     * colours from the previous call, or the initial blue.
     */
    public void setTextColor(String orderType) {

        if (orderType.equals("Buy")) {
            jlAction.setForeground(Color.BLUE);
            jlSymbol.setForeground(Color.BLUE);
            jlVolume.setForeground(Color.blue);
            jlPrice.setForeground(Color.blue);
            jlEstValue.setForeground(Color.blue);
        } else if (orderType.equals("Sell")) {
            jlAction.setForeground(Color.RED);
            jlSymbol.setForeground(Color.RED);
            jlVolume.setForeground(Color.RED);
            jlPrice.setForeground(Color.RED);
            jlEstValue.setForeground(Color.RED);
        } else if (orderType.equals("Cancel")) {
            jlAction.setForeground(new Color(4, 169, 182));
            jlSymbol.setForeground(new Color(4, 169, 182));
            jlVolume.setForeground(new Color(4, 169, 182));
            jlPrice.setForeground(new Color(4, 169, 182));
            jlEstValue.setForeground(new Color(4, 169, 182));
        } else if (orderType.equals("Modify")) {
            jlAction.setForeground(new Color(128, 128, 205));
            jlSymbol.setForeground(new Color(128, 128, 205));
            jlVolume.setForeground(new Color(128, 128, 205));
            jlPrice.setForeground(new Color(128, 128, 205));
            jlEstValue.setForeground(new Color(128, 128, 205));
        }
    }

    /**
     * Clears the flag before showing, so a Send from an earlier showing is not reported again.
     * When the dialog is modal, setVisible blocks until a button hides it, after which
     * getSendOrder gives the choice.
     */
    public void showDlg() {
        this.bSendOrder = false;
        this.setVisible(true);
    }
}//ConfirmOrderDlg
