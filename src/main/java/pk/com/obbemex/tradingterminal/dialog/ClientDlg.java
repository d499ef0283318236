/*
 * A client lookup grid backed by an array of ClientDlgInfo records set through setClientData.
 * fillGrid shows every record, and searchClient replaces the rows with those whose name, mobile
 * number or client code contains the typed key, depending on the selected radio button. OK records
 * the first selected row's client code and the mobile numbers of all selected rows for callers to
 * read through getSelectedClient and getSelectedMobile. The popup's margin entry goes through
 * showMarginReport, which hands the selected code to the ClientMarginView and asks it for margin
 * data. For a SUPPORT user the search field is fixed to ApplicationMain.clientId and most controls
 * are locked.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import pk.com.obbemex.messages.ClientDlgInfo;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.ClientMarginView;

public class ClientDlg extends UIDlg {
  private JButton jbOk = new JButton();
  private JButton jbCancel = new JButton();
  private JRadioButton clientName;
  private JRadioButton clientCode;
  private JRadioButton clientMobileNo;
  private JRadioButton idCardNo;
  private ButtonGroup clientGroup;

  private JTextField txtName = new JTextField();
  private JButton jbSearch = new JButton();
  /**
   * The order of these eight headers must match the order in which fillGrid and searchClient add
   * values to each row. jbOk_actionPerformed and showMarginReport read column 0 as the client code
   * and column 3 as the mobile number.
   */
  private String strCol[] = {
      " Client Code  ", "  Client Name  ", " Lot Code", " Mobile Number ", "  Mother Maiden Name  ", " Pin Code ",
      "Address", "ID Card"
  };
  private Grid grid = new Grid(strCol);
  private JScrollPane jScrollPane1 = new JScrollPane(grid);
  /**
   * Declared here, so this field hides any inherited panel of the same name; jbInit lays out and
   * adds this one.
   */
  private JPanel jpRootPanel = new JPanel();
  /**
   * Set by OK from the first selected row or by showMarginReport. If OK is pressed with no
   * selection, it keeps its previous value.
   */
  private String selectedClient = "";
  /**
   * Returned as-is by getSelectedMobile, so the caller holds the same Vector that a later OK or
   * Cancel clears and refills.
   */
  private Vector clientMobile = new Vector();
  private boolean focusThroughMouse = false;

  /**
   * The full record list. Searches always filter this array, so narrowing the grid never loses
   * records for the next search.
   */
  protected ClientDlgInfo[] info = null;

  /** Client Margin View */
  private ClientMarginView clientMarginView;

  /**
   * clientMarginView is stored after jbInit and pack, inside the same try, so an exception during
   * layout leaves it null and the dialog unsubscribed.
   */
  public ClientDlg(Frame frame, MessageHandler msgHandler, String title, ClientMarginView clientMarginView,
                   boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      this.clientMarginView = clientMarginView;
      setName(title);
      msgHandler.subscribeDialog(this);
      setBounds(50, 50, 770, 400);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    jpRootPanel.setLayout(null);
    
    clientCode = new JRadioButton("Client Code", true);
    clientName = new JRadioButton("Client Name", false);
    clientMobileNo = new JRadioButton("Mobile No", false);
    idCardNo = new JRadioButton("ID Card", false);
    
    clientCode.setBounds(new Rectangle(175, 8, 90, 22));
    clientCode.setFont(new java.awt.Font("Dialog", 1, 12));
    clientName.setBounds(new Rectangle(275, 8, 100, 22));
    clientName.setFont(new java.awt.Font("Dialog", 1, 12));
    clientMobileNo.setBounds(new Rectangle(375, 8, 100, 22));
    clientMobileNo.setFont(new java.awt.Font("Dialog", 1, 12));
    idCardNo.setBounds(new Rectangle(475, 8, 100, 22));
    idCardNo.setFont(new java.awt.Font("Dialog", 1, 12));
    
    // Grouping the four radio buttons makes the search modes exclusive; Client Code starts
    // selected.
    clientGroup = new ButtonGroup();
    clientGroup.add(clientName);
    clientGroup.add(clientCode);
    clientGroup.add(clientMobileNo);
    clientGroup.add(idCardNo);

    PopupListener popupListener = new PopupListener();
    // The popup menu gets a show-margin entry tied to this dialog; popupListener is attached to
    // the grid further down to bring it up.
    popup = new ViewPopupMenu(null, null, null, null);
    popup.addShowMarginMenu(this);

    txtName.setFont(new java.awt.Font("Dialog", 0, 10));
    txtName.setBounds(new Rectangle(75, 8, 80, 22));
    txtName.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        txtUser_focusGained();
      }
    });

    txtName.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });
    // Typed characters are turned to upper case, which matters for the code and mobile searches
    // because those comparisons are case-sensitive.
    txtName.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        txtUser_keyTyped(e);
      }
    });
    jbSearch.setText("Search");
    jbSearch.setBounds(new Rectangle(575, 8, 80, 22));
    // Alt+0 triggers Search, while Enter also does so through the default button set below.
    jbSearch.setMnemonic(KeyEvent.VK_0);
    jbSearch.setDefaultCapable(true);
    jbSearch.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbSearch_actionPerformed(e);
      }
    });
    this.getRootPane().setDefaultButton(jbSearch);
    jbOk.setText("Ok");
    jbOk.setBounds(new Rectangle(605, 326, 74, 22));
    jbOk.setMnemonic(KeyEvent.VK_O);
    jbOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbOk_actionPerformed(e);
      }
    });
    jbCancel.setText("Cancel");
    jbCancel.setBounds(new Rectangle(520, 326, 74, 22));
    jbCancel.setMnemonic(KeyEvent.VK_C);
    jbCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbCancel_actionPerformed(e);
      }
    });
    // Grid configuration
    grid.initColumnSizes();
    // Multiple selection lets OK gather mobile numbers from several rows at once.
    grid.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    jScrollPane1.setBounds(new Rectangle(25, 40, 715, 270));
    jScrollPane1.setVerticalScrollBarPolicy(
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    grid.addMouseListener(popupListener);
    // User type 6 is a client user, limited to its own client code
    if(ApplicationMain.userType == LoginConfirmation.SUPPORT){
      txtName.setText(ApplicationMain.clientId);
      txtName.setEnabled(false);
      jbSearch.setEnabled(false);
      clientCode.setSelected(true);
      clientCode.setEnabled(false);
      clientName.setEnabled(false);
      clientMobileNo.setEnabled(false);      
    }
    
    jpRootPanel.add(clientName, null);
    jpRootPanel.add(clientCode, null);
    jpRootPanel.add(clientMobileNo, null);
    jpRootPanel.add(idCardNo, null);
    jpRootPanel.add(txtName, null);
    jpRootPanel.add(jbSearch, null);
    jpRootPanel.add(jbOk, null);
    jpRootPanel.add(jbCancel, null);
    jpRootPanel.add(jScrollPane1, null);
    getContentPane().add(jpRootPanel);
    
  }

  /**
   * Replaces all rows with every record. For a SUPPORT user, or a null array, it only empties the
   * grid.
   */
  public void fillGrid(ClientDlgInfo[] clientInfo) {
    GridData row = null;
    Vector dataRow = null;
    grid.getRowsData().removeAllElements();
    if (ApplicationMain.userType != LoginConfirmation.SUPPORT && clientInfo != null) {
      for (int i = 0; i < clientInfo.length; i++) {
        dataRow = new Vector();
        ClientDlgInfo cInfo = clientInfo[i];
        dataRow.add(cInfo.getClientCode());
        dataRow.add(cInfo.getClientName());
        dataRow.add(cInfo.getClientLot());
        dataRow.add(cInfo.getMobileNo());
        dataRow.add(cInfo.getMaidenName());
        dataRow.add(cInfo.getPinCode());        
        dataRow.add(cInfo.getAddress());        
        dataRow.add(cInfo.getIdCardNo());        
        row = new GridData(dataRow);
        grid.addRecord(row);
      }
    }
  }

  /**
   * The grid is emptied first, so rows that don't match disappear. Matching is a substring test.
   * Client Name ignores case. Mobile No is case-sensitive and skips records with no number. Any
   * other case matches against the client code, including ID Card selected or a SUPPORT user. An
   * empty key matches every record, since lastIndexOf("") is never -1.
   */
  private void searchClient(ClientDlgInfo[] clientInfo, String clientKey) {
    GridData row = null;
    Vector dataRow = null;
    grid.getRowsData().removeAllElements();
    grid.repaint();
    if (clientInfo != null) {
      for (int i = 0; i < clientInfo.length; i++) {
        ClientDlgInfo cInfo = clientInfo[i];
        if (clientName.isSelected() && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
          // For example, key "ali" matches a name "Khalid", because "khalid".lastIndexOf("ali") is
          // 2.
          if (cInfo.getClientName().toLowerCase().lastIndexOf(clientKey.
              toLowerCase()) != -1) {
            dataRow = new Vector();
            dataRow.add(cInfo.getClientCode());
            dataRow.add(cInfo.getClientName());
            dataRow.add(cInfo.getClientLot());
            dataRow.add(cInfo.getMobileNo());
            dataRow.add(cInfo.getMaidenName());
            dataRow.add(cInfo.getPinCode());
            dataRow.add(cInfo.getAddress());        
            dataRow.add(cInfo.getIdCardNo());        
            row = new GridData(dataRow);
            grid.addRecord(row);
          }
        }
        else if (clientMobileNo.isSelected() && ApplicationMain.userType != LoginConfirmation.SUPPORT) {
          if (cInfo.getMobileNo() != null) {
            if (cInfo.getMobileNo().lastIndexOf(clientKey) != -1) {
              dataRow = new Vector();
              dataRow.add(cInfo.getClientCode());
              dataRow.add(cInfo.getClientName());
              dataRow.add(cInfo.getClientLot());
              dataRow.add(cInfo.getMobileNo());
              dataRow.add(cInfo.getMaidenName());
              dataRow.add(cInfo.getPinCode());
              dataRow.add(cInfo.getAddress());        
              dataRow.add(cInfo.getIdCardNo());        
              row = new GridData(dataRow);
              grid.addRecord(row);
            }
          }
        } else {
          // A SUPPORT user always lands here, so its searches run against the client code
          // whichever radio button is chosen.
          if (cInfo.getClientCode().lastIndexOf(clientKey) != -1) {
            dataRow = new Vector();
            dataRow.add(cInfo.getClientCode());
            dataRow.add(cInfo.getClientName());
            dataRow.add(cInfo.getClientLot());
            dataRow.add(cInfo.getMobileNo());
            dataRow.add(cInfo.getMaidenName());
            dataRow.add(cInfo.getPinCode());
            dataRow.add(cInfo.getAddress());        
            dataRow.add(cInfo.getIdCardNo());        
            row = new GridData(dataRow);
            grid.addRecord(row);
          }
        }
      }
    }
  }

  /**
   * Undoes a search by reloading the full list and drops the previous mobile collection, so after
   * Cancel getSelectedMobile returns an empty Vector.
   */
  void jbCancel_actionPerformed(ActionEvent e) {
    try {
      if(ApplicationMain.userType != LoginConfirmation.SUPPORT){
      txtName.setText("");
      }
      fillGrid(info);
      clientMobile.removeAllElements();
      this.setVisible(false);
    }
    catch (Exception ce) {
      ce.printStackTrace();
    }
  }

  /**
   * getSelectedRows lists indices in ascending order, so the client code comes from the topmost
   * selected row. For example, with rows 2 and 5 selected and row 5's mobile a single space, the
   * collection ends up holding only row 2's number.
   */
  void jbOk_actionPerformed(ActionEvent e) {
    try {
      if (grid.getSelectedRow() != -1) {
        int[] row = null;
        row = grid.getSelectedRows();
        selectedClient = (String) grid.getValueAt(row[0], 0);
        // Make mobile no. of client collection
        clientMobile.removeAllElements();
        // Mobile numbers are gathered from every selected row, not only the one that supplied
        // selectedClient.
        for (int i = 0; i < row.length; i++) {
          // Blank mobile numbers are skipped
          if(grid.getValueAt(row[i], 3) != null && !((String) grid.getValueAt(row[i], 3)).equals(" "))
          clientMobile.add( (String) grid.getValueAt(row[i], 3));
        }
      }
      this.setVisible(false);
    }
    catch (Exception be) {
      be.printStackTrace();
    }
  }

  /**
   * Acts on the first selected row only. A blank " " code or no selection leaves the dialog open
   * and requests nothing.
   */
  public void showMarginReport() {
    int row = grid.getSelectedRow();
    if(row != -1) {
      selectedClient = (String) grid.getValueAt(row, 0);
      if(!selectedClient.equals(" ")) {
        clientMarginView.setClientCode(selectedClient);
        clientMarginView.requestMargin();
        if(ApplicationMain.userType != LoginConfirmation.SUPPORT){
        txtName.setText("");
        }
        this.setVisible(false);
      }
    }
  }

  /**
   * A SUPPORT user's search runs only when the field has text. Other users may search with an
   * empty field, which lists every record.
   */
  void jbSearch_actionPerformed(ActionEvent e) {
    try {
      if(ApplicationMain.userType == LoginConfirmation.SUPPORT){
        if(! txtName.getText().equals("")){
          searchClient(getClientData(), txtName.getText());
        }
      }else{
        searchClient(getClientData(), txtName.getText());
      }

    }
    catch (Exception se) {
      se.printStackTrace();
    }
  }

  /**
   * Before showing, the first row is selected, so OK and the margin menu have a row to act on
   * without a click.
   */
  public void setVisible(boolean b) {
    // This also runs when hiding, so the first row is already selected the next time the dialog
    // opens.
    if(grid.getRowCount()>0){
      grid.setRowSelectionInterval(0,0);
    }
    super.setVisible(b);
  }

  public String getSelectedClient() {
    return selectedClient;
  }

  public Vector getSelectedMobile() {
    return clientMobile;
  }

  private void txtUser_focusGained() {
    if(!focusThroughMouse)
     txtName.selectAll();
  }

  private void this_mousePressed(MouseEvent e) {
    focusThroughMouse = true;
  }

  private void this_mouseReleased(MouseEvent e) {
    focusThroughMouse = false;
  }

  /**
   * Rewrites the event's character in place, so the text field inserts the upper-case letter.
   */
  private void txtUser_keyTyped(KeyEvent e) {
    e.setKeyChar( (Character.toUpperCase(e.getKeyChar())));
  }

  /**
   * Resets like Cancel, but leaves the mobile collection from the last OK untouched.
   */
  protected void closeDialog() {
    if(ApplicationMain.userType != LoginConfirmation.SUPPORT){
       txtName.setText("");
       }
       fillGrid(getClientData());
       this.setVisible(false);
  }

  public ClientDlgInfo[] getClientData() {
    return (info);
  }

  /**
   * Stores the array only; the grid is unchanged until fillGrid or a search runs.
   */
  public void setClientData(ClientDlgInfo[] info) {
    this.info = info;
  }

  /**
   * The text field is disabled either way, so only this method sets it here. A non-empty code
   * enables Search for it; an empty one disables Search and empties the grid.
   */
  public void updateClientCodeStatus(String clientCode) {
    if(clientCode != "" && !clientCode.equals("")) {
      txtName.setText(clientCode);
      txtName.setEnabled(false);
      jbSearch.setEnabled(true);
    }
    else {
      txtName.setText(clientCode);
      txtName.setEnabled(false);
      jbSearch.setEnabled(false);
      /*To remove all row data from grid*/
      grid.getRowsData().removeAllElements();
      grid.repaint();
    }
  }
}
