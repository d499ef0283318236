/*
 * Lists margin square-up orders in a grid with a tick-box column, lets the user untick rows, and
 * turns the ticked rows back into a MarginSquareupsResponse when Continue is pressed. showDlg
 * clears the previous result and rebuilds the grid rows from the given MarginSquareupsData array,
 * adding a blank row whenever the client changes, then shows the dialog. The button handler reads
 * the grid back and hides the dialog. Callers check getSquareup and then getSquareupsResponse
 * after the dialog is hidden. The column indices written in showDlg and read in
 * btn_actionPerformed must match COLUMN_NAMES.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import pk.com.obbemex.messages.MarginSquareupsData;
import pk.com.obbemex.messages.MarginSquareupsResponse;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;

public class ConfirmSquareupsDlg extends UIDlg {

    /**
     * The column order fixes the index each field uses in both showDlg and btn_actionPerformed: 0
     * send flag, 1 client, 2 ISIN, 3 symbol, 4 volume, 5 price, 6 margin percent, 7 pending order.
     */
    private static final String[] COLUMN_NAMES = new String[] {
        "Send", " Client ", "  ISIN  ", " Symbol ",
        "Sq. Volume", " Price ", "Current %age", "Pend. Order"
    };
    /**
     * Same headers without ISIN, passed to showColumns. ISIN stays in each row's data at index 2,
     * so it can still be read back into the response.
     */
    private static final String[] COLUMN_SHOWN = new String[] {
        "Send", " Client ", " Symbol ",
        "Sq. Volume", " Price ","Current %age", "Pend. Order"

    };
    private JScrollPane scrollPane = null;
    private Grid ordersGrid = null;
    private JLabel lblContinue = new JLabel();
    private JButton btnContinue = new JButton("Continue");
    private JButton btnAbort = new JButton("Abort");
    /**
     * True after Continue, false after Abort or a fresh showDlg. When it is true the response can
     * still be null.
     */
    private boolean squareup = false;
    private MarginSquareupsResponse squareupsResponse = null;
    
    public ConfirmSquareupsDlg(Dialog dialog, String title, boolean modal) {
        super(dialog, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        Container container = this.getContentPane();
        ordersGrid = new Grid(COLUMN_NAMES);
        ordersGrid.setRowSelectionAllowed(false);
        ordersGrid.setRequestFocusEnabled(false);
        ordersGrid.showColumns(COLUMN_SHOWN,null);
        scrollPane = new JScrollPane(ordersGrid);
        scrollPane.setBorder(null);

        lblContinue.setText(
            "  Do you want to continue with these square up orders?  ");
        lblContinue.setFont(new java.awt.Font("Dialog", 0, 13));

        btnContinue.setMnemonic('C');
        btnContinue.setPreferredSize(new Dimension(84, 26));
        btnContinue.setFont(new java.awt.Font("Dialog", 0, 12));
        btnContinue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btn_actionPerformed(true);
            }
        });

        btnAbort.setMnemonic('A');
        btnAbort.setPreferredSize(new Dimension(75, 26));
        btnAbort.setFont(new java.awt.Font("Dialog", 0, 12));
        btnAbort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btn_actionPerformed(false);
            }
        });

        jpRootPanel.setBorder(null);
        // FlowLayout puts the prompt and both buttons on one top row, and the grid fills the rest
        // of the dialog in BorderLayout.CENTER.
        jpRootPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 5));
        jpRootPanel.add(lblContinue);
        jpRootPanel.add(btnContinue);
        jpRootPanel.add(btnAbort);

        container.setLayout(new BorderLayout());
        container.add(BorderLayout.NORTH, jpRootPanel);
        container.add(BorderLayout.CENTER, scrollPane);
        container.setVisible(true);
    }

    /**
     * A separator is added only when the client differs from the one just before, so orders
     * grouped by client give one separator per client boundary. Every order row starts ticked
     * (Boolean true), and only its column 0 is made editable.
     */
    public void showDlg(int x, int y, MarginSquareupsData[] orders) {
        try {
            this.setBounds(x, y, 600, 400);
            squareup = false;
            squareupsResponse = null;
            String previousClient = null;

            // Removes rows from an earlier showing, so the grid holds only this call's orders.
            ordersGrid.getRowsData().removeAllElements();
            ArrayList record = null;
            // Counts the separator rows added so far, turning order index i into a grid row index.
            // Example: clients A, A, B give rows A, A, blank, B; at i = 2 one separator exists, so
            // grid row 3 is made editable.
            int addLineCount = 0;
            for (int i = 0; i < orders.length; i++) {

                record = new ArrayList(8);
                // blank separator row between different clients
                if (previousClient != null &&
                    !previousClient.equals(orders[i].getClient())) {
                    
                    // Eight blank strings, one per column. The String in column 0 is what lets
                    // btn_actionPerformed skip this row.
                    for (int j = 0; j < 8; j++) {
                        record.add(" ");
                    }
                    ordersGrid.addRecord(new GridData(record));
                    addLineCount++;
                    record = new ArrayList(8);
                }
                previousClient = orders[i].getClient();
                record.add(new Boolean(true));
                record.add(orders[i].getClient());
                record.add(orders[i].getISIN());
                record.add(orders[i].getSymbol());
                record.add(Utility.getLong(orders[i].getVolume()));
                record.add(Utility.getFloat(orders[i].getPrice()));
                record.add(Utility.getFloat(orders[i].getMarginPercent()));
                record.add(Utility.getLong(orders[i].getPendingOrder()));
                ordersGrid.addRecord(new GridData(record));
                ((GridModel)ordersGrid.getModel()).setCellEditable(
                    i + addLineCount, 0);
            }
            this.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean getSquareup() {
        return squareup;
    }
    
    public MarginSquareupsResponse getSquareupsResponse() {
        return squareupsResponse;
    }

    /**
     * Continue walks every grid row, keeps those whose column 0 is a Boolean set to true, and
     * rebuilds a MarginSquareupsData from columns 1 to 7, narrowing volume and pending order to
     * int. If no row is ticked, squareup is true but squareupsResponse stays null. On any
     * exception the response is cleared to null.
     */
    private void btn_actionPerformed(boolean squareup) {
        try {
            this.squareup = squareup;
            if (this.squareup) {
                Vector dataVector = ordersGrid.getRowsData();
                int rowCount = dataVector.size();
                if(rowCount > 0) {
                    GridData rowData = null;
                    Vector selectedData = new Vector();
                    for (int i = 0; i < rowCount; i++) {
                        rowData = (GridData)dataVector.get(i);
                        Object columnData  = rowData.getDataAt(0);
                        // Separator rows hold a String here and fail this check, so they never
                        // reach the casts below.
                        if (columnData instanceof Boolean) {
                            if (((Boolean)columnData).booleanValue()) {
                                selectedData.add(new MarginSquareupsData(
                                    (String)rowData.getDataAt(1), 
                                    (String)rowData.getDataAt(2), 
                                    (String)rowData.getDataAt(3), 
                                    ((Long)rowData.getDataAt(4)).intValue(), 
                                    ((Float)rowData.getDataAt(5)).floatValue(),
                                    ((Float)rowData.getDataAt(6)).floatValue(),
                                    ((Long)rowData.getDataAt(7)).intValue())
                                );
                            }
                        }
                    }
                    if(selectedData.size() > 0) {
                        MarginSquareupsData[]  selectedOrders  = 
                            new MarginSquareupsData[selectedData.size()];
                        for (int i = 0; i < selectedData.size(); i++) {
                            selectedOrders[i] = (MarginSquareupsData)selectedData.get(i);
                        }
                        squareupsResponse  = 
                            new MarginSquareupsResponse(selectedOrders,"");
                    }
                }
            }
            this.setVisible(false);
        } catch (Exception ex) {
            squareupsResponse = null;
            ex.printStackTrace();
        }
    }
}
