/*
 * An internal frame where the user gathers mobile numbers in a one-column grid, types a message
 * capped at maxChar characters, and sends both through a web service. The constructor builds the
 * widgets (jbInit), restores the window location from a per-user properties file (setProperties),
 * then resolves the service URL (initWebService). One try block wraps these steps, so an exception
 * is only printed and the later steps are skipped. Send needs non-empty text, at least one
 * recipient and ApplicationMain.tcpLink true, and joins them with formateMessage. Location and
 * visibility are written back through vStore on close or profile change.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ClientDlg;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.webclient.ServiceLocator;

public class SmsMsgBroadcastView extends RootView  {

  protected JButton btnOk = new JButton();
  protected JButton btnSend = new JButton();
  protected JButton btnClear = new JButton();
  protected JButton btnDelete = new JButton();
  protected JButton btnDeleteAll = new JButton();
  protected JLabel txtLabel = new JLabel("Characters Left:");
  protected JLabel txtCharLabel = new JLabel();
  protected JLabel txtErrLabel = new JLabel();
  JTextArea textArea = new JTextArea();
  Vector mobileNo = new Vector();
  private JScrollPane mobileNoPane = null;
  /**
   * A single column with a blank header; each grid row holds one mobile number.
   */
  private String[] strCol = {" "};
  private Grid mnGrid = null;
  private JScrollPane textPane = null;
  private JPanel jpRootPanel = new JPanel();
  private static final String PROPERTY_FILE_HEADER ="SMS Message Broadcast View Property File";
  private String sPropFile;
  protected TCPLink tLink=null;
  private String userName;
  /**
   * Drives both the typing limit in the key listener and the "Characters Left" count, so changing
   * it changes both.
   */
  private int maxChar = 160;
  private ClientDlg clientDlg;
  private ServiceLocator serviceLocator=null;
  private URL webServiceUrl=null;

  public SmsMsgBroadcastView(Frame frame, String name, TCPLink tcpLink, ClientDlg clientDlg,String userName) {
    super(name);
    this.frame=frame;
    this.tLink=tcpLink;
    this.userName=userName;
    this.clientDlg=clientDlg;
    // Each user gets their own file under properties/<userName>/, which setProperties reads and
    // the closing handler writes.
    sPropFile = "properties/"+this.userName+"/SmsMeassageBroadcastView.properties";
    try {
      jbInit();
      pack();
      // The root panel has no layout manager, so pack cannot size the frame; these bounds fix it
      // at 500x300, and setProperties may then move it.
      setBounds(100, 100, 500, 300);
      setProperties();
      // Runs after jbInit because jbInit sets the error label to empty; in the other order it
      // would wipe out the URL error shown here.
      initWebService();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void run(){
  }

  /**
   * Constructs gui
   */
  private void jbInit() throws Exception {
    // Absolute layout: every component below is placed with its own setBounds, and the frame is
    // made non-resizable to match.
    jpRootPanel.setLayout(null);
    mnGrid = new Grid(strCol);
    // Sized to the scroll pane's 125x175 bounds, with the single column at least 120 wide so
    // numbers fit without a horizontal bar.
    mnGrid.setSize(125,175);
    mnGrid.getColumnModel().getColumn(0).setMinWidth(120);
    // Single selection means btnDelete_actionPerformed always removes exactly the one row returned
    // by getSelectedRow.
    mnGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mobileNoPane = new JScrollPane(mnGrid);

    btnOk.setFont(new java.awt.Font("Dialog", 0, 11));
    btnOk.setBounds(new Rectangle(20, 15, 115, 22));
    btnOk.setText("Add Recipients");
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed();
      }
    });

    btnDelete.setFont(new java.awt.Font("Dialog", 0, 11));
    btnDelete.setBounds(new Rectangle(20, 225, 65, 22));
    btnDelete.setText("Delete");
    btnDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnDelete_actionPerformed();
      }
    });
    btnDeleteAll.setFont(new java.awt.Font("Dialog", 0, 11));
    btnDeleteAll.setBounds(new Rectangle(95, 225, 80, 22));
    btnDeleteAll.setText("Delete All");
    btnDeleteAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnDeleteAll_actionPerformed();
      }
    });

    btnClear.setFont(new java.awt.Font("Dialog", 0, 11));
    btnClear.setBounds(new Rectangle(320, 225, 65, 22));
    btnClear.setText("Clear");
    btnClear.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnClear_actionPerformed();
      }
    });

    btnSend.setFont(new java.awt.Font("Dialog", 0, 11));
    btnSend.setBounds(new Rectangle(400, 225, 65, 22));
    btnSend.setText("Send");
    btnSend.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSend_actionPerformed();
      }
    });

    textArea.setFont(new java.awt.Font("MonoSpaced", 0, 15));
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    mobileNoPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    mobileNoPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    mobileNoPane.setBounds(15, 40, 125, 175);
    // The titled border wraps a 1-pixel empty gap, which wraps the pane's own border, so the
    // original scroll border is kept innermost.
    mobileNoPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder("    Recipients:   "),
                            BorderFactory.createEmptyBorder(1,1,1,1)),
                    mobileNoPane.getBorder()));

    textPane = new JScrollPane(textArea);
    textPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    txtLabel.setBounds(355, 22, 95, 22);
    txtLabel.setFont(new java.awt.Font("Dialog", 0, 11));
    txtCharLabel.setFont(new java.awt.Font("Dialog", 0, 11));
    txtCharLabel.setBounds(445, 22, 50, 22);
    // Starts at the full allowance, e.g. "160", because the area is empty.
    txtCharLabel.setText(Integer.toString(maxChar));
    txtErrLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    txtErrLabel.setBounds(175, 10, 300, 22);
    txtErrLabel.setText("");

    textPane.setBounds(173, 40, 300, 175);
    textPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder("Message Text:"),
                            BorderFactory.createEmptyBorder(5,5,5,5)),
                    textPane.getBorder()));
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    textArea.addKeyListener(new java.awt.event.KeyAdapter(){
      // keyTyped fires before the character is inserted. At exactly maxChar the key is consumed
      // and dropped. Above it, e.g. 165 characters after a paste, the text is cut to the first 160
      // and the key is dropped.
      public void keyTyped(KeyEvent ke)
      {
        String temp = textArea.getText();
        int stringLength = temp.length();
        if (stringLength>=maxChar)
        {
          if(stringLength==maxChar){
            ke.consume();
          }
          else if(stringLength > maxChar)
          {
            textArea.setText(temp.substring(0,maxChar));
            ke.consume();
          }
        }
      }
      // Recomputes the count after each key. For example, 150 characters shows "10". Above maxChar
      // the label is left unchanged.
      public void keyReleased(KeyEvent ke)
      {
        String temp = textArea.getText();
        int stringLength = temp.length();
        if(stringLength <= maxChar)
        {
          txtCharLabel.setText(Integer.toString(maxChar - stringLength));
        }
      }
    });

    jpRootPanel.add(txtLabel,null);
    jpRootPanel.add(txtCharLabel,null);
    jpRootPanel.add(txtErrLabel, null);
    jpRootPanel.add(btnOk, null);
    jpRootPanel.add(btnDelete, null);
    jpRootPanel.add(btnDeleteAll, null);
    jpRootPanel.add(btnSend, null);
    jpRootPanel.add(btnClear, null);
    jpRootPanel.add(mobileNoPane, null);
    jpRootPanel.add(textPane, null);
    // Fixed window options keep the absolute component bounds matching the frame size.
    this.setMaximizable(false);
    this.setIconifiable(false);
    this.setResizable(false);
    pack();
    getContentPane().add(jpRootPanel);
  }

  /**
   * Adds selected mobile number/numbers to grid data panel
   */
  private void btnOk_actionPerformed()
  {
    // The recipient list is read from the dialog as soon as setVisible returns. Each number
    // becomes its own one-element row. Duplicates are not filtered, and repeated use appends to
    // the existing rows.
    clientDlg.setVisible(true);
    Vector mobileNos= clientDlg.getSelectedMobile();
    int size=mobileNos.size();
    for(int i=0;i<mobileNos.size();i++)
    {
      Vector vc= new Vector();
      vc.add(mobileNos.get(i));
      mnGrid.addMobileNumberRecord(new GridData(vc));
    }
  }

  /**
   * Sends sms to the selected mobile number/numbers
   */
  private void btnSend_actionPerformed()
  {
    // Returns without any message when the text is empty or no recipients were added.
    if(textArea.getText().equals("") || mnGrid.getRowsData().size()<=0)
      return;
    // A static connection flag. The message itself goes through the web service, not through
    // tLink.
    if(ApplicationMain.tcpLink)
    {
      int ind=JOptionPane.showConfirmDialog(this,"This Message Will Be Sent To Selected Recipients, "+
                                            "Are U Sure To Continue "
                                             ,super.title,JOptionPane.YES_NO_OPTION
                                             ,JOptionPane.QUESTION_MESSAGE);
      if(ind==JOptionPane.YES_OPTION)
      {
        // Takes column 0 of every row in grid order, so the recipients appear in the same order in
        // the message.
        Vector moNo= mnGrid.getRowsData();
        String[] selMobNos= new String[moNo.size()];
        for(int i=0;i<moNo.size();i++)
        {
          GridData gdata=(GridData)moNo.get(i);
          selMobNos[i]=gdata.getDataAt(0).toString();
        }
        // For example, numbers {"111","222"} and text "Hi" give "SMSMESSAGE;111,222;Hi".
        String xmlMsg= formateMessage(textArea.getText(),selMobNos);
        try{
          // The service reply is shown as is. A failed call is written to stderr and reported to
          // the user.
          String result= serviceLocator.getServiceSoap(webServiceUrl).SMSWebService(xmlMsg);
          Utility.showMessage(this,title,"Service Response:  "+result);
        }
        catch(Exception ex)
        {
          System.err.println("Exception in calling web service" +ex.getStackTrace());
          Utility.showAlert(this,title,"Unable to send the message through the web service.");
        }
      }
    }
    else
    {
      Utility.showAlert(this,title,"Unable to connect with the server. Please re-connect.");
    }
  }

  /**
   * Deletes selected mobile number from grid that is going to send sms
   */
  private void btnDelete_actionPerformed()
  {
    Vector rowsData = null;
    // getSelectedRow returns -1 when nothing is selected, and the method does nothing then.
    int index=mnGrid.getSelectedRow();
    if(index ==-1)
      return;
    rowsData = mnGrid.getRowsData();
    // Removes the row from the grid's own row vector in place. gridChanged and repaint follow so
    // the table shows the change.
    rowsData.remove(index);
    mnGrid.gridChanged();
    mnGrid.repaint();
  }

  /**
   * Deletes all mobile number from grid that is going to send sms
   */
  private void btnDeleteAll_actionPerformed()
  {
    Vector rowsData = null;
    rowsData = mnGrid.getRowsData();
    // Empties the shared row vector in place. The grid must then be told and repainted, exactly as
    // for a single delete.
    rowsData.removeAllElements();
    mnGrid.gridChanged();
    mnGrid.repaint();
  }

  /**
   * Clears the message text
   */
  private void btnClear_actionPerformed()
  {
    // Only the message text is cleared; the recipient grid keeps its rows.
    clearView();
  }

  /**
   * Initializes web service information
   */
  private void initWebService()
  {
      // webServiceUrl and serviceLocator stay null when the URL cannot be built. A null, empty or
      // malformed URL disables Send and shows the reason in the error label.
      try{
              // The URL comes from the application-wide configuration loaded by ApplicationMain.
              String webServcieUrl= ApplicationMain.webServcieUrl;
                  if(webServcieUrl == null || webServcieUrl.equals(""))
                   {
                      Utility.showAlert(this, "Trading Terminal", "Web Service Url not defined in the configuration file.");
                      btnSend.setEnabled(false);
                      txtErrLabel.setText("Web Service url not defined in the configuration file.");
                      return;
                  }
                  // new URL throws MalformedURLException for a string it cannot parse, which the
                  // catch below turns into a disabled Send button.
                  webServiceUrl= new URL(webServcieUrl);
                  serviceLocator= new ServiceLocator();
              }catch(Exception ex){
                  btnSend.setEnabled(false);
                  txtErrLabel.setText("Web Service url in the configuration file is not valid.");
              }
  }

/**
   * Loads the default properties of the view
   * @throws Exception
   */
  private void setProperties() throws Exception{
    // Creates a new store on the current sPropFile each time, replacing any earlier vStore;
    // selectProfile depends on this to switch files.
    vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
    try{
      int screenWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth());
      int screenHeight = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight());
      // A missing key makes parseInt(null) throw NumberFormatException, which sends control to the
      // fallback: location 10,10 and visible.
      int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
      int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
      // Boolean.valueOf returns false for a missing or unrecognised value, so the view then stays
      // hidden.
      boolean visible = (Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))).booleanValue();
      // Only the top-left corner is tested. For example, x=1900 on a 1920-wide screen is accepted
      // even though most of the frame is off screen.
      if (x < screenWidth && y < screenHeight){
        this.setLocation(x,y);
      }else{
        this.setLocation(10,10);
      }
      this.setVisible(visible);
    }catch(NumberFormatException nfe){
      nfe.printStackTrace();
      this.setLocation(10,10);
      this.setVisible(true);
    }
  }

  /**
   * Clears view
   */
  private void clearView(){
      textArea.setText("");
  }


  /**
   * Saves window coordinates
   */
  private void updateCoordinateProps(){
    // Size is not stored, because the frame is fixed at 500x300 and cannot be resized.
    Rectangle viewBounds = this.getBounds();
    vStore.getPropertyFile().setProperty("xLocation",viewBounds.x+"");
    vStore.getPropertyFile().setProperty("yLocation",viewBounds.y+"");
    vStore.getPropertyFile().setProperty("visible",this.isVisible()+"");
  }


  /**
   * Overrides RootView's class method
   * Saves properties on close of view
   * @param e InternalFrameEvent
   */
  void this_internalFrameClosing(InternalFrameEvent e) {
    // Coordinates are copied into the store before saveProperties so the file gets the final
    // position.
    updateCoordinateProps();
    vStore.saveProperties();
    ((MainFrame)frame).selectMsgView();
  }

  /**
   * Saves properties for previous user to its specific view-properties file
   * Set properties for the new user
   * @param sNewProfile String
   */
  public void changeProfile(String sNewProfile) {
    // The path is switched before saving, so saveProperty receives the new profile's path. A fresh
    // store on that path then replaces vStore. Nothing is reapplied to the window here;
    // selectProfile does that.
    sPropFile = "properties/"+sNewProfile+"/SmsMeassageBroadcastView.properties";
    updateCoordinateProps();
    vStore.saveProperty(sPropFile);
    vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
  }

  /**
   * Loads saved properties for the specified user
   * @param sNewProfile String
   */
  public void selectProfile(String sNewProfile) {
    sPropFile = null;
    // setProperties builds its store from this field, so it must be set before the call.
    sPropFile = "properties/"+sNewProfile+"/SmsMeassageBroadcastView.properties";
    try{
      // Any failure is printed and the view keeps its current position.
      setProperties();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

    /**
     * Formates the message to be sent
     * @param text String
     * @param mobileNumbers String[]
     * @return String
     */
    public String formateMessage(String text,String[] mobileNumbers)
    {
        // Layout is "SMSMESSAGE;" + comma-joined numbers + ";" + text. An empty array gives
        // "SMSMESSAGE;;text". Semicolons or commas inside the text are not escaped.
        String msg="SMSMESSAGE;";
        for(int i=0;i<mobileNumbers.length;i++)
       {
           msg+=mobileNumbers[i];
           if(i!=mobileNumbers.length-1)
           msg+=",";
       }
       msg+=";";
       msg+=text;
       return msg;
    }

    /**
     * Handles the incoming message
    * @param text String
    */
    public void handleTextMessage(String text)
    {
        // Reads the layout produced by formateMessage: token 0 is the tag, token 1 the
        // comma-separated numbers and token 2 the text. Each number is only written to standard
        // output.
        String []tokens=Utility.getTokens(text,";");
        if(tokens[0]=="SMSMESSAGE" || tokens[0].equals("SMSMESSAGE"))
        {
            String []tokens2=Utility.getTokens(tokens[1],",");
            String smsText=tokens[2];
            for(int i=0;i<tokens2.length;i++)
            {
                System.out.println("Message sent to :"+tokens2[i]+" with text "+smsText);
            }
        }

    }

}
