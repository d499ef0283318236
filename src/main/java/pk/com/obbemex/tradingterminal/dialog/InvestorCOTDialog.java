/*
 * Collects up to five symbol, value and price rows, sends them over the TCP link as a
 * COTInvestorRequest, and lets the user post or drop the client rows that come back. Once fillDlg
 * gets a response, it fills the orders grid with ticked rows and enables Continue and Abort.
 * btn_actionPerformed sends the ticked rows back as a COTInvestorResponse, adding limit prices
 * kept in symbolPrice by the last fetch. The calls must run in the order fetch, fillDlg, then
 * continue or abort: fetch locks the input grid, and btn_actionPerformed unlocks it and clears the
 * orders grid.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

import pk.com.obbemex.messages.COTInvestorData;
import pk.com.obbemex.messages.COTInvestorRequest;
import pk.com.obbemex.messages.COTInvestorResponse;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;

public class InvestorCOTDialog extends UIDlg {

  /**
   * Headers are also used as lookup keys in initializeTopPanel, so the exact spacing must match
   * the getColumn calls.
   */
  private static final String[] TOP_PANEL_COL_NAMES = {" Symbol ", " Value ", "  Price % "};
  private static final int TOP_SYMBOL = 0;
  private static final int TOP_VOLUME = 1;
  private static final int TOP_PRICE = 2;
  private JPanel topPanel = new JPanel();
  private JScrollPane topScrollPane = null;
  private Grid symbolGrid = null;
  private JButton btnFetch = new JButton();
  private static final String[] CENTER_PANEL_COL_NAMES = {" Post Record ", " Client ", "  Symbol  ", " Market CFS Value", "  Volume  "};
  private static final int POST_RECORD = 0;
  private static final int CLIENT = 1;
  private static final int SYMBOL = 2;
  private static final int MARKET_CFS_VOLUME = 3;
  private static final int CFS_VOLUME = 4;
  private Grid ordersGrid = null;
  private JScrollPane centerScrollPane = null;
  private JLabel lblContinue = new JLabel();
  private JButton btnContinue = new JButton();
  private JButton btnAbort = new JButton();
  private static final String EMPTY = "";
  private boolean bContinue = false;
  private COTInvestorResponse orderResponse = null;
  private MessageHandler msgHandle;
  private TCPLink tLink;
  private Dimension screenSize;
  /**
   * Maps each trimmed symbol to its price text from the last fetch; btn_actionPerformed reads it
   * to set limit prices.
   */
  private Hashtable symbolPrice = new Hashtable();

  Border border = BorderFactory.createEtchedBorder();
  /**
   * If jbInit throws, the trace is printed and the dialog is never subscribed to the message
   * handler.
   */
  public InvestorCOTDialog(Frame frame, String title, boolean modal, TCPLink tLink, MessageHandler msgHandle) {
    super(frame, title, modal);
    this.msgHandle = msgHandle;
    this.tLink = tLink;
    this.setName(title);
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    try {
      jbInit();
      pack();
      System.out.println("screen width="+screenSize.width+" height="+screenSize.height);
      // These bounds replace the size chosen by pack; on a 1920x1080 screen the dialog sits at
      // x=865, y=435 with size 400x450.
      this.setBounds(screenSize.width/2-95,screenSize.height/2-105,400,450);
      msgHandle.subscribeDialog(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Function used to initialize the dialog
   * @throws Exception
   */
  private void jbInit() throws Exception {
    Container c = getContentPane();

    initializeTopPanel();
    initializeCenterPanel();
    initializeBottomPanel();

    c.setLayout(new BorderLayout());
    c.add("North", topPanel);
    c.add("Center", centerScrollPane);
    // This panel holds the Continue and Abort row built in initializeBottomPanel.
    c.add("South", jpRootPanel);
    c.setVisible(true);
  }

  /**
   * Function used to set all the properties of the top Panel
   */
  public void initializeTopPanel() {
    topPanel.setLayout(new FlowLayout());
    btnFetch.setText("Fetch");
    btnFetch.setMnemonic(KeyEvent.VK_F);
    btnFetch.setFont(new Font("Dialog", Font.PLAIN, 12));
    btnFetch.setPreferredSize(new Dimension(80, 25));
    btnFetch.setDefaultCapable(true);
    // Enter in the dialog triggers a fetch because this is the root pane's default button.
    getRootPane().setDefaultButton(btnFetch);
    btnFetch.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        btnFetch_actionPerformed();
      }
    });

    symbolGrid = new Grid(TOP_PANEL_COL_NAMES);
    Vector rowsData = new Vector(5);
    // Five blank rows, each with one empty string per top column from getList, so toString in
    // btnFetch_actionPerformed never meets a null cell.
    for (int i = 0; i < 5; i++) {
      rowsData.add(new GridData(getList()));
    }
    CharacterField txtSymbol = new CharacterField(12);
    NumberField txtVolume = new NumberField(10, 0,false);
    NumberField txtPrice = new NumberField(10, 2,false);
    DefaultCellEditor symbolEditor = new DefaultCellEditor(txtSymbol);
    DefaultCellEditor volumeEditor = new DefaultCellEditor(txtVolume);
    DefaultCellEditor priceEditor = new DefaultCellEditor(txtPrice);
    symbolGrid.setRowsData(rowsData);
    symbolGrid.setRowSelectionAllowed(false);
    symbolGrid.setGridEditable(true);
    symbolGrid.setBounds(new Rectangle(395, 110));
    symbolGrid.setPreferredSize(new Dimension(395, 110));
    // Columns are found by header text, so each string must equal its entry in
    // TOP_PANEL_COL_NAMES.
    symbolGrid.getColumn(" Symbol ").setCellEditor(symbolEditor);
    symbolGrid.getColumn(" Value ").setCellEditor(volumeEditor);
    symbolGrid.getColumn("  Price % ").setCellEditor(priceEditor);
    topScrollPane = new JScrollPane(symbolGrid);
    topScrollPane.setBounds(new Rectangle(400, 130));
    topScrollPane.setPreferredSize(new Dimension(400, 130));
    topScrollPane.setBorder(border);
    topPanel.setBounds(new Rectangle(400, 135));
    topPanel.setPreferredSize(new Dimension(400, 135));
    topPanel.add(btnFetch);
    topPanel.add(topScrollPane);
  }

  /**
   * Function used to set all the properties of the center Panel
   */
  public void initializeCenterPanel() {
    ordersGrid = new Grid(CENTER_PANEL_COL_NAMES);
    ordersGrid.setRowSelectionAllowed(false);
    ordersGrid.setRequestFocusEnabled(false);
    centerScrollPane = new JScrollPane(ordersGrid);
    ordersGrid.setBackground(centerScrollPane.getBackground());
    centerScrollPane.setBorder(border);
  }

  /**
   * Function used to set all the properties of the bottom Panel
   */
  public void initializeBottomPanel() {
    lblContinue.setText("Do you want to continue?");
    lblContinue.setFont(new Font("Dialog", Font.PLAIN, 13));
    btnContinue.setText("Continue");
    btnContinue.setMnemonic(KeyEvent.VK_C);
    btnContinue.setFont(new Font("Dialog", Font.PLAIN, 12));
    btnContinue.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btn_actionPerformed(true);
      }
    });
    btnContinue.setEnabled(false);

    btnAbort.setText("Abort");
    btnAbort.setMnemonic(KeyEvent.VK_A);
    btnAbort.setFont(new Font("Dialog", Font.PLAIN, 12));
    btnAbort.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btn_actionPerformed(false);
      }
    });
    btnAbort.setEnabled(false);

    jpRootPanel.setBorder(border);
    jpRootPanel.setLayout(new FlowLayout());
    jpRootPanel.add(lblContinue);
    jpRootPanel.add(btnContinue);
    jpRootPanel.add(btnAbort);
  }

  /**
   * Function used to process the FETCH request of the user
   */
  void btnFetch_actionPerformed() {
    // Commits any cell still being typed into so its value is in the rows data read below.
    stopCellEditing(symbolGrid);
    Vector rows = symbolGrid.getRowsData();
    int count = rows.size();
    ArrayList alSymbols = new ArrayList(count);
    ArrayList alVolumes = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      GridData gd = (GridData) rows.get(i);
      String symbol = gd.getDataAt(TOP_SYMBOL).toString().trim();
      String volume = gd.getDataAt(TOP_VOLUME).toString().trim();
      String price = gd.getDataAt(TOP_PRICE).toString().trim();
      System.out.println(i + "---" + symbol + "---" + volume);
      // A row needs both symbol and value to be sent; if either is blank, its price is ignored and
      // symbolPrice is left unchanged for it.
      if (!symbol.equals(InvestorCOTDialog.EMPTY)&&
             !volume.equals(InvestorCOTDialog.EMPTY)) {
        //check for duplicate symbols in the grid
        if (alSymbols.contains(symbol)) {
          // On a duplicate, nothing is sent, all stored prices are dropped and the grid stays
          // enabled for correction.
          JOptionPane.showMessageDialog(InvestorCOTDialog.this, "Duplicate symbols are not allowed in the grid");
          symbolPrice.clear();
          return;
        }
        alSymbols.add(symbol);
        alVolumes.add(volume);
        // A blank price removes any price kept from an earlier fetch; e.g. fetching ABC at 5 and
        // then ABC with no price leaves no limit price for ABC.
        if( !price.equals(InvestorCOTDialog.EMPTY))
          symbolPrice.put(symbol.trim(),price.trim());
        else
          symbolPrice.remove(symbol.trim());

      }
    }
    // The arrays keep row order, so symbols[i] and volumes[i] always come from the same grid row.
    String[] symbols = (String[]) alSymbols.toArray(new String[alSymbols.size()]);
    String[] volumes = (String[]) alVolumes.toArray(new String[alVolumes.size()]);

    tLink.writeData(new COTInvestorRequest(symbols, volumes));
    // Input stays locked until btn_actionPerformed runs on Continue, Abort or a response without
    // rows.
    btnFetch.setEnabled(false);
    symbolGrid.setEnabled(false);
  }

  /**
   * Function used to process the CONTINUE/ABORT action of the user
   * @param bCont boolean value true if the client wants to continue,false if abort
   */
  private void btn_actionPerformed(boolean bCont) {
    try {
      this.bContinue = bCont;
      stopCellEditing(ordersGrid);
      if (this.bContinue) {
        Vector rows = ordersGrid.getRowsData();
        int count = rows.size();
        if (count > 0) {
          Vector vRows = new Vector();
          for (int i = 0; i < count; i++) {
            GridData gdRow = (GridData) rows.get(i);
            // Column 0 holds the Boolean placed by fillDlg and toggled by the user; only ticked
            // rows are posted.
            Boolean bFlag = (Boolean) gdRow.getDataAt(POST_RECORD);
            if (bFlag.booleanValue()) {
              // The value and volume cells hold Long objects from fillDlg and are narrowed to int
              // here.
              COTInvestorData data = new COTInvestorData((String) gdRow.getDataAt(CLIENT),
                                                         (String) gdRow.getDataAt(SYMBOL),
                                                         ( (Long) gdRow.getDataAt(MARKET_CFS_VOLUME)).intValue(),
                                                         ( (Long) gdRow.getDataAt(CFS_VOLUME)).intValue());
              // The limit price comes from the price typed for the same symbol at fetch time; the
              // text "12.50" becomes 12.5f.
              if(symbolPrice.get(data.getSymbol())!= null)
                  {
                    data.setLimitPrice(Float.parseFloat((String)symbolPrice.get(data.getSymbol())));
                    System.out.println("Setting limit price for symbol "+ data.getSymbol() +"  at price "+ symbolPrice.get(data.getSymbol()));
                  }
              vRows.add(data);
            }
          }
          // When no row is ticked, no response is sent, but the dialog is still reset below.
          if( vRows.size() > 0 )
          {
            COTInvestorData data[] = (COTInvestorData[])vRows.toArray(new COTInvestorData[vRows.size()]);
            orderResponse = new COTInvestorResponse(data, "");
            tLink.writeData(orderResponse);
          }
        }
      }
    } catch(Exception excp)
    {
      excp.printStackTrace();
    }

    // This reset runs for Continue, Abort and after any caught exception, returning the dialog to
    // its fetch state.
    btnFetch.setEnabled(true);
    symbolGrid.setEnabled(true);
    btnContinue.setEnabled(false);
    btnAbort.setEnabled(false);
    // Rows are removed straight from the grid's data vector, so the scroll pane is repainted to
    // show the empty grid.
    ordersGrid.getRowsData().removeAllElements();
    centerScrollPane.repaint();
  }

  /**
   * Function used to populate the center panel with the client information
   * @param orderResponse COTInvestorResponse
   */
  public void fillDlg(COTInvestorResponse orderResponse) {
    // A response without rows carries only remarks, which are shown before the dialog is reset as
    // if Abort were pressed.
    if(orderResponse.getRows() == null)
    {
      Utility.showAlert(this,"Investor CFS", orderResponse.getRemarks());
      btn_actionPerformed(false);
      return;
    }
    COTInvestorData rows[] = orderResponse.getRows();
    try {
      // Rows from an earlier response are discarded before the new ones are added.
      ordersGrid.getRowsData().removeAllElements();
      for (int i = 0; i < rows.length; i++) {
        ((GridModel) ordersGrid.getModel()).setCellEditable(i, POST_RECORD);
        ((GridModel) ordersGrid.getModel()).setCellEditable(i, CFS_VOLUME);
        ArrayList alData = new ArrayList(5);
        // Entries must follow the CENTER_PANEL column order, since btn_actionPerformed reads them
        // back by those indexes; each row starts ticked.
        alData.add(new Boolean(true));
        alData.add(rows[i].getClient());
        alData.add(rows[i].getSymbol());
        // Stored as Long because btn_actionPerformed casts these cells to Long.
        alData.add(Utility.getLong(rows[i].getValue()));
        alData.add(Utility.getLong(rows[i].getVolume()));
        ordersGrid.addRecord(new GridData(alData));
      }
      // Continue and Abort only become usable after every row has been added without an exception.
      btnContinue.setEnabled(true);
      btnAbort.setEnabled(true);
    } catch (Exception excp) {
      excp.printStackTrace();
    }
  }

  /**
   * Function used to generate an arraylist having empty strings
   * @return ArrayList
   */
  public ArrayList getList() {
    // Holds one empty string per column of TOP_PANEL_COL_NAMES; a different count would not match
    // the top grid.
    ArrayList arr = new ArrayList();
    arr.add(InvestorCOTDialog.EMPTY);
    arr.add(InvestorCOTDialog.EMPTY);
    arr.add(InvestorCOTDialog.EMPTY);
    return arr;
  }

  /**
   * Function used to stop the edit mode of the table
   * @param table JTable
   * @return boolean
   */
  public boolean stopCellEditing(JTable table) {
    // Returns true when no cell is being edited or the editor was told to stop, and false only
    // when an exception is caught.
    boolean bStopped = true;
    try {
      int column = table.getEditingColumn();
      if (column > -1) {
        TableCellEditor editor = table.getColumnModel().getColumn(column).
            getCellEditor();
        if (editor == null) {
          // Columns without their own editor use the table's default editor for the column's
          // class.
          editor = table.getDefaultEditor(table.getColumnClass(column));
        }
        if (editor != null) {
          editor.stopCellEditing();
        }
      }
    } catch (Exception excp) {
      bStopped = false;
    }
    return bStopped;
  }

}
