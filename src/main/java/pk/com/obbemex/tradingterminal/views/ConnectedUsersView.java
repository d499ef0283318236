/*
 * Shows the users currently connected to the server in a single-selection grid, with count labels
 * above it and a filter by user type and user ID. The list is requested over the TCP link when the
 * view is shown or refreshed. showUsers fills both the grid and TotalRecords, a full unfiltered
 * copy that the filter rebuilds the grid from without asking the server again. A popup menu offers
 * disconnect, refresh and, when a news ticker view is given, send message. Colors, fonts, size,
 * position and visibility are read from and saved to a per-user property file, and a profile
 * switch rebuilds the property store, dialogs and popup.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import pk.com.obbemex.messages.ConnectedUsersData;
import pk.com.obbemex.messages.ConnectedUsersRequest;
import pk.com.obbemex.messages.DisconnectUser;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class ConnectedUsersView extends RootView
{

   /**
    * Column order is relied on elsewhere: index 0 holds the user type text the type filter
    * compares against, and index 1 holds the user ID read by the filter, disconnectUser and
    * sendMeesageToUser; showUsers adds values in this same order.
    */
   public static final String[] COLUMN_NAMES = {   "User Type",
      "User ID",
      "Application Type",
      "Terminal IP",
      "Terminal Name",
      "Client",
      "Trader" };

   public static final String PROPERTY_FILE_HEADER = "Connected Users View Property File";
   /**
    * Relative path of the property file, built from the login user name; changeProfile and
    * selectProfile reassign it.
    */
   private String sPropFile;
   private ConnectedUsersViewProp cuvProp = null;
   private ColorDlg colorDlg = null;
   private FontDlg fontDlg = null;
   private Grid cuGrid = null;
   /**
    * Every row of the last server reply, unfiltered; the filter reads from here and
    * removeAllElements empties it before each new reply is loaded.
    */
   private Vector TotalRecords = new Vector();
   // The next two panels are for displaying summary records.
   private JPanel flowPanel1 = new JPanel();
   private JPanel flowPanel2 = new JPanel();
   private JPanel summaryPanel = new JPanel();
   private Container contentPane = null;
   private JLabel lblTerminal = new JLabel("     Terminal:");
   private JLabel lblTerminalValue = new JLabel();
   private JLabel lblMobile = new JLabel("Mobile:");
   private JLabel lblMobileValue = new JLabel();
   private JLabel lblAdmin = new JLabel("     Admin:");
   private JLabel lblAdminValue = new JLabel();
   private JLabel lblClient = new JLabel("Client:");
   private JLabel lblClientValue = new JLabel();
   private JLabel lblSubscriber = new JLabel("Subscriber:");
   private JLabel lblSubValue = new JLabel();
   private JLabel lblTrader = new JLabel("Trader:");
   private JLabel lblTraderValue = new JLabel();
   private JLabel lblMember = new JLabel("Member:");
   private JLabel lblMemberValue = new JLabel();
   private JLabel lblSupport = new JLabel("Support:");
   private JLabel lblSupportValue = new JLabel();
   private JLabel lblUserType        = new JLabel("   User Type:  ");
   private JLabel lblUserId          = new JLabel("User Id:");
   private JButton btnRefresh = new JButton("Refresh");
   /**
    * Matched exactly, after trimming, against the user ID column; an empty field matches every
    * user.
    */
   protected CharacterField txtUserId   = new CharacterField(15);

   /**
    * "ALL" is handled separately; any other choice keeps only rows whose type column equals it
    * exactly, so these labels must match the strings showUsers takes from
    * LoginConfirmation.userTypes.
    */
   private String[] userTypes            = {"ALL",
         "ADMIN",
         "CLIENT",
         "SUBSCRIBER",
         "TRADER",
         "MEMBER",
   "SUPPORT"};
   private JComboBox jcbUserType     = new JComboBox(userTypes);
   private TCPLink tLink = null;
   private String userName = null;
   /**
    * Index 0 holds the font listener and index 1 the color listener; the same two objects are
    * moved from old to new dialogs when the profile changes.
    */
   private Object[]  popupMenuListners = new Object[2];
   /**
    * When null, the popup gets no send message entry and sendMeesageToUser shows an error instead
    * of sending.
    */
   private NewsTickerView newsTickerView = null;


   /**
    * Subscribes to the message handler, then builds the UI, applies the saved shape and packs; any
    * exception on the way is printed and not rethrown, so the constructor always returns.
    */
   public ConnectedUsersView(MainFrame today,
                             String UsersList,
                             TCPLink tLink,
                             MessageHandler msgHandler,
                             String userName,
                             NewsTickerView newsTickerView)
   {
      super(UsersList);
      this.frame = today;
      this.tLink = tLink;
      this.userName = userName;
      this.newsTickerView = newsTickerView;
      this.sPropFile = "properties/"+ this.userName + "/connectedusers.properties";
      try {
         msgHandler.subscribeView(this);
         jbInit();
         initViewShape();
         pack();
      }
      catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Order matters here: the property store must exist before the dialogs that read it, the
    * listener array must be filled before it is added to the dialogs, and the grid must exist
    * before updateColorSetting and updateFontSetting style it.
    */
   void jbInit() throws Exception
   {
      contentPane = getContentPane();
      //Load all properties
      this.cuvProp = new ConnectedUsersViewProp();
      this.vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
      this.colorDlg = new ColorDlg(frame, "Color Selection", true, this.vStore.getPropertyFile());
      this.fontDlg = new FontDlg(frame, "Font Selection", true, this.vStore.getPropertyFile());
      // Must run before the two add calls below, which would otherwise receive null entries from
      // the array.
      populateSaveClosedListners();
      this.fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
      this.colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);

      this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
      //Tell the popup menu the reference of this parent view
      this.popup.setRootView(this);
      this.popup.addSeparator();
      this.popup.addDisconnectMenu(this);
      // The send message entry is offered only when a news ticker view was passed in.
      if (this.newsTickerView != null) {
         this.popup.addSeparator();
         this.popup.addSendMessageMenu();
      }
      this.popup.addRefreshMenu(this);
      //Create the grid with the column names
      this.cuGrid = new Grid(COLUMN_NAMES);
      this.cuGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.cuGrid.setRowSelectionAllowed(true);
      this.cuGrid.setRequestFocusEnabled(false);
      this.scrollPane = new JScrollPane(this.cuGrid);
      // One listener instance is attached to both the grid and its scroll pane, so clicks on the
      // rows and on the empty area below them both reach it.
      PopupListener popupListner = new PopupListener();
      this.cuGrid.addMouseListener(popupListner);
      this.scrollPane.addMouseListener(popupListner);
      updateColorSetting();
      updateFontSetting();
      /*Initialize all Labels and textboxes */
      lblTerminal.setFont(new java.awt.Font("Dialog", 1, 12));
      lblTerminalValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblMobile.setFont(new java.awt.Font("Dialog", 1, 12));
      lblMobileValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblAdmin.setFont(new java.awt.Font("Dialog", 1, 12));
      lblAdminValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblClient.setFont(new java.awt.Font("Dialog", 1, 12));
      lblClientValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblSubscriber.setFont(new java.awt.Font("Dialog", 1, 12));
      lblSubValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblTrader.setFont(new java.awt.Font("Dialog", 1, 12));
      lblTraderValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblMember.setFont(new java.awt.Font("Dialog", 1, 12));
      lblMemberValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblSupport.setFont(new java.awt.Font("Dialog", 1, 12));
      lblSupportValue.setFont(new java.awt.Font("Dialog", 0, 12));
      lblUserType.setFont(new java.awt.Font("Dialog", 1, 12));
      txtUserId.setFont(new java.awt.Font("Dialog", 0, 12));
      txtUserId.setPreferredSize(new Dimension(80, 22));
      // Pressing Enter in the ID field applies the same local filter as changing the type combo
      // box.
      txtUserId.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jcbUserType_actionPerformed();
         }
      });
      btnRefresh.setFont(new java.awt.Font("Dialog", 0, 11));
      btnRefresh.setMnemonic('R');
      btnRefresh.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            requestUsers();
         }
      });
      jcbUserType.setFont(new java.awt.Font("Dialog", 0, 11));
      // Changing the type only re-filters the stored rows; nothing is sent to the server.
      jcbUserType.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jcbUserType_actionPerformed();
         }
      });
      // The first row holds the terminal and mobile counts plus the two filter inputs; the second
      // holds the per-user-type counts and the Refresh button.
      this.flowPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 5));
      this.flowPanel1.add(this.lblTerminal, null);
      this.flowPanel1.add(this.lblTerminalValue, null);
      this.flowPanel1.add(this.lblMobile, null);
      this.flowPanel1.add(this.lblMobileValue, null);
      this.flowPanel1.add(this.lblUserId, null);
      this.flowPanel1.add(this.txtUserId, null);
      this.flowPanel1.add(this.lblUserType, null);
      this.flowPanel1.add(this.jcbUserType, null);
      this.flowPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 5));
      this.flowPanel2.add(this.lblAdmin, null);
      this.flowPanel2.add(this.lblAdminValue, null);
      this.flowPanel2.add(this.lblClient, null);
      this.flowPanel2.add(this.lblClientValue, null);
      this.flowPanel2.add(this.lblSubscriber, null);
      this.flowPanel2.add(this.lblSubValue, null);
      this.flowPanel2.add(this.lblTrader, null);
      this.flowPanel2.add(this.lblTraderValue, null);
      this.flowPanel2.add(this.lblMember, null);
      this.flowPanel2.add(this.lblMemberValue, null);
      this.flowPanel2.add(this.lblSupport, null);
      this.flowPanel2.add(this.lblSupportValue, null);
      this.flowPanel2.add(this.btnRefresh, null);
      this.summaryPanel.setLayout(new BorderLayout());
      this.summaryPanel.add(BorderLayout.NORTH, this.flowPanel1);
      this.summaryPanel.add(BorderLayout.CENTER, this.flowPanel2);
      this.contentPane.setLayout(new BorderLayout());
      this.contentPane.add(BorderLayout.NORTH, this.summaryPanel);
      this.contentPane.add(BorderLayout.CENTER, this.scrollPane);
   }

   private void populateSaveClosedListners()
   {
      /*
       * The listeners are kept in this array so that they can be removed from the old
       * fontDlg and colorDlg and added to the new ones when the user profile changes.
       */
      popupMenuListners[0] = new SaveClosedListener()
                             {
                                // Rereads the font from the property file and applies it to the
                                // grid each time the font dialog reports a save and close.
                                public void saveClosedPerformed(SaveClosedEvent scEvent)
                                {
                                   updateFontSetting();
                                }
                             };
      popupMenuListners[1] = new SaveClosedListener()
                                {
                                   public void saveClosedPerformed(SaveClosedEvent scEvent)
                                   {
                                      updateColorSetting();
                                   }
                                };
   }

   /**
    * Restores size, position and visibility from the property file, with a minimum size of
    * 735x200. A missing or non-numeric number makes Integer.parseInt throw NumberFormatException,
    * which falls back to 735x200 at (10,10) and shows the view.
    */
   private void initViewShape()
   {
      try {
         int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
         int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
         int xLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
         int yLocation = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
         int width = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
         int height = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
         // A missing "visible" key gives false, because Boolean.valueOf(null) is false.
         boolean visible = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible")).booleanValue();
         setMinimumSize(new Dimension(735, 200));
         // Both values must be below the screen size to be kept; for example, on a 1920x1080
         // screen a saved width of 2000 with height 600 falls back to 735x200.
         if (width < screenWidth && height < screenHeight) {
            this.setPreferredSize(new Dimension(width, height));
         }
         else {
            this.setPreferredSize(new Dimension(735, 200));
         }
         // Only the upper bounds are checked, so a negative saved coordinate is still applied; a
         // saved x of 2500 on a 1920-wide screen moves the view to (10,10).
         if (xLocation < screenWidth && yLocation < screenHeight) {
            this.setLocation(xLocation, yLocation);
         }
         else {
            this.setLocation(10, 10);
         }
         this.setVisible(visible);
      }
      catch (NumberFormatException exc) {
         exc.printStackTrace();
         this.setPreferredSize(new Dimension(735, 200));
         this.setLocation(10, 10);
         this.setVisible(true);
      }
   }

   /**
    * Sends a new list request and shows the wait cursor. Refresh stays disabled until showUsers or
    * enableRefreshButton turns it back on. The type filter is reset to ALL; the ID text is left as
    * it is.
    */
   private void requestUsers() {
      // Show the wait cursor until the server replies
      contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      tLink.writeData( new ConnectedUsersRequest());
      btnRefresh.setEnabled(false);
      this.jcbUserType.setSelectedIndex(0);
   }

   /**
    * Clears the grid and TotalRecords, then, for each user, adds one row to both and counts it.
    * Application type 0 counts as Terminal and 1 as Mobile. User types 0, 1, 2, 3, 5 and 6 count
    * as Admin, Client, Subscriber, Trader, Member and Support. Any other type is listed but not
    * counted. For example, types 0, 3, 3 with application types 0, 0, 1 show Terminal 2, Mobile 1,
    * Admin 1, Trader 2 and 0 for the rest.
    */
   public void showUsers(ConnectedUsersData[] users)
   {
      int termCtr = 0;
      int mobileCtr = 0;
      int admCtr = 0;
      int cltCtr = 0;
      int subCtr = 0;
      int trdCtr = 0;
      int memCtr = 0;
      int spCtr = 0;
      try {
         removeAllElements();
         Object[] arrData = null;
         int uType = 0;
         int appType = 0;
         for (int cnt = 0; cnt < users.length; cnt++) {
            //For Summary
            appType = users[cnt].getApplicationType();
            if (appType == 0) {
               termCtr++;
            }
            else if (appType == 1) {
               mobileCtr++;
            }
            uType = users[cnt].getUserType();
            if (uType == 0) {
               admCtr++;
            }
            else if (uType == 1) {
               cltCtr++;
            }
            else if (uType == 2) {
               subCtr++;
            }
            else if (uType == 3) {
               trdCtr++;
            }
            else if (uType == 5) {
               memCtr++;
            }
            else if (uType == 6) {
               spCtr++;
            }
            ArrayList rowData = new ArrayList(7);
            // The type and application-type numbers are used as array indexes; a value outside
            // either array throws, which is caught below before the cursor, buttons and labels are
            // updated, leaving the rows added so far.
            rowData.add(LoginConfirmation.userTypes[uType]);
            rowData.add(users[cnt].getUserId());
            rowData.add(LoginConfirmation.appTypes[appType]);
            rowData.add(users[cnt].getTerminalIP());
            rowData.add(users[cnt].getTerminalName());
            rowData.add(users[cnt].getClient());
            rowData.add(users[cnt].getTrader());
            // The grid and TotalRecords each get their own GridData, both built from the same
            // rowData list.
            cuGrid.addRecord(new GridData(rowData));
            TotalRecords.add(new GridData(rowData));
         }
         //Update the Views
         cuGrid.tableChanged(new TableModelEvent(cuGrid.getModel()));
         repaint();

         // Turns the refresh controls back off the waiting state that requestUsers set.
         this.btnRefresh.setEnabled(true);
         this.popup.enableRefreshMenu();
         contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         // The trailing spaces set the gap before the next caption in the flow layout.
         this.lblTerminalValue.setText(termCtr + "      ");
         this.lblMobileValue.setText(mobileCtr + "          ");
         this.lblAdminValue.setText(admCtr + "          ");
         this.lblClientValue.setText(cltCtr + "          ");
         this.lblSubValue.setText(subCtr + "          ");
         this.lblTraderValue.setText(trdCtr + "          ");
         this.lblMemberValue.setText(memCtr + "          ");
         this.lblSupportValue.setText(spCtr + "          ");
      }
      catch (Exception exc) {
         System.out.println("showUsers(): " + exc);
      }
   }

   /**
    * Leaves the waiting state set by requestUsers without changing the rows or counts.
    */
   public void enableRefreshButton()
   {
      this.btnRefresh.setEnabled(true);
      this.popup.enableRefreshMenu();
      contentPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * Loads the colors from the current property file into cuvProp and applies them to the grid;
    * used at start-up, after the color dialog saves, and after selectProfile.
    */
   private void updateColorSetting()
   {
      this.cuvProp.setColorProps(this.vStore.getPropertyFile());
      this.cuGrid.setGridBackground(this.cuvProp.getColorBack());
      this.cuGrid.setGridForeground(this.cuvProp.getColorFore());
      this.cuGrid.setHeaderBackground(this.cuvProp.getColorHeaderBack());
      this.cuGrid.setHeaderForeground(this.cuvProp.getColorHeaderFore());
      this.cuGrid.setGridLineColor(this.cuvProp.getColorGridLine());
      repaint();
   }

   /**
    * Loads the font from the current property file into cuvProp and applies it to the grid.
    */
   private void updateFontSetting()
   {
      this.cuvProp.setFontProps(this.vStore.getPropertyFile());
      this.cuGrid.setGridFont(this.cuvProp.getFnt(), true);
      repaint();
   }

   /**
    * Writes the current bounds and visibility into the in-memory properties under the keys
    * initViewShape reads back; they reach the file only when saveProperties or saveProperty is
    * called.
    */
   private void updateCoordinateProps()
   {
      Rectangle rect = getBounds();
      this.vStore.getPropertyFile().setProperty("xLocation", "" + rect.x);
      this.vStore.getPropertyFile().setProperty("yLocation", "" + rect.y);
      this.vStore.getPropertyFile().setProperty("width", "" + rect.width);
      this.vStore.getPropertyFile().setProperty("height", "" + rect.height);
      this.vStore.getPropertyFile().setProperty("visible", "" + isVisible());
   }

   @Override
   void this_internalFrameActivated(InternalFrameEvent e)
   {
      /**
       * Makes the refresh button the default button of this view,
       * so pressing Enter requests the users again.
       */
      btnRefresh.requestFocusInWindow();
      // Makes Refresh the default button of this view, so pressing Enter while the view is active
      // sends a new request.
      getRootPane().setDefaultButton(btnRefresh);
   }

   @Override
   void this_componentShown(ComponentEvent e)
   {
      // Every time the view is shown, a fresh list is requested.
      this.requestUsers();
   }

   /**
    * This method would be invoked when close button on the frame is pressed.
    *
    * @param e InternalFrameEvent
    */
   @Override
   void this_internalFrameClosing(InternalFrameEvent e)
   {
      // Geometry is copied into the properties first so that the save that follows stores it.
      this.updateCoordinateProps();
      this.vStore.saveProperties();
      ((MainFrame) frame).selectMsgView();
   }

   @Override
   public void refreshData()
   {
      // The popup refresh entry stays disabled until showUsers or enableRefreshButton turns it
      // back on.
      this.requestUsers();
      this.popup.disableRefreshMenu();
   }

   /**
    * Switches to the named profile's property file. The current geometry and settings are written
    * there first, then the store is reloaded from it. The popup and both dialogs are rebuilt over
    * the new properties. The two saved listeners are moved from the old dialogs to the new ones.
    */
   public void changeProfile(String profileName)
   {
      //Point the property file to the folder of the new profile
      this.sPropFile = "properties/"+profileName+"/connectedusers.properties";
      //Update the properties of the opened view to its property file;
      this.updateCoordinateProps();
      //Save the current properties under the new profile's property file
      this.vStore.saveProperty(this.sPropFile);
      //Then create new instance for all properties files
      this.vStore = null;
      this.vStore = new PropertyStore(this.sPropFile, ConnectedUsersView.PROPERTY_FILE_HEADER);
      //Now interchange all references from the last opened user properties to current user properties
      this.popup = null;
      // Listeners are detached before the dialog references are dropped, since afterwards the old
      // dialogs can no longer be reached.
      this.fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
      this.colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
      this.fontDlg = null;
      this.colorDlg = null;
      this.cuvProp = null;
      this.cuvProp = new ConnectedUsersViewProp();
      this.colorDlg = new ColorDlg(frame, "Color Selection", true, this.vStore.getPropertyFile());
      this.fontDlg = new FontDlg(frame, "Font Selection", true, this.vStore.getPropertyFile());
      this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
      this.popup.setRootView(this);
      this.popup.addSeparator();
      this.popup.addDisconnectMenu(this);
      if (this.newsTickerView != null) {
         this.popup.addSeparator();
         this.popup.addSendMessageMenu();
      }
      this.popup.addRefreshMenu(this);
      this.fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
      this.colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
   }

   public void run()
   {

   }

   /**
    * Empties both the stored copy and the grid model's rows, then notifies the table so the grid
    * is shown empty.
    */
   private void removeAllElements()
   {
      TotalRecords.removeAllElements();
      GridModel model = (GridModel) cuGrid.getModel();
      model.getRowsData().removeAllElements();
      cuGrid.tableChanged(new TableModelEvent(model));
      this.repaint();
   }

   /**
    * Needs a selected row; the user ID is read from column 1 of that row. After a Yes
    * confirmation, a DisconnectUser message is sent only while ApplicationMain.tcpLink is true,
    * otherwise an error is shown. Refresh is disabled after sending, and the list is not reloaded
    * here.
    */
   public void disconnectUser()
   {
      try {
         int row = this.cuGrid.getSelectedRow();
         TableModel model = this.cuGrid.getModel();
         if (row == -1) {
            Utility.showAlert(this, this.getTitle(),
                              "Please first select the user by left clicking the row");
            return;
         }
         String user = (String) model.getValueAt(row, 1);
         int choice = JOptionPane.showConfirmDialog(this,
                                                    "Are you sure to disconnect the selected user, selected user Id is: "
                                                    + user + ".\n" +
                                                    "Do you want to continue with the option?",
                                                    "Disconnect User",
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
         if (choice == JOptionPane.YES_OPTION) {
            if (ApplicationMain.tcpLink) {
               tLink.writeData( new DisconnectUser(user));
               btnRefresh.setEnabled(false);
            }
            else {
               JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server.",
                                             "Trading Terminal", JOptionPane.ERROR_MESSAGE);
            }
         }
      }
      catch (Exception exc) {
         exc.printStackTrace();

      }
   }

   /**
    * Needs a selected row, whose column 1 ID is passed to the news ticker view, which is then
    * shown. The link flag must be true and a news ticker view must exist, otherwise an error
    * dialog appears.
    */
   public void sendMeesageToUser()
   {
      try {
         int row = this.cuGrid.getSelectedRow();
         TableModel model = this.cuGrid.getModel();
         if (row == -1) {
            Utility.showAlert(this, this.getTitle(),
                              "Please first select the user by left clicking the row");
            return;
         }
         String user = (String) model.getValueAt(row, 1);
         if (ApplicationMain.tcpLink && this.newsTickerView != null) {
            newsTickerView.sendMeesageToUser(user);
            newsTickerView.showView();
         }
         else {
            JOptionPane.showMessageDialog(this, "Terminal is not connected with the Server, or you are not authorised to send Message",
                                          "Trading Terminal", JOptionPane.ERROR_MESSAGE);
         }
      }
      catch (Exception exc) {
         exc.printStackTrace();

      }
   }

   /**
    * Rebuilds the grid from TotalRecords. A row is kept when the type choice is ALL or equals the
    * row's type column, and the trimmed ID field is empty or equals the row's ID column. For
    * example, choosing TRADER with ID "T1" keeps only trader rows whose ID is exactly "T1".
    */
   private void jcbUserType_actionPerformed()
   {
      Vector vectLocal = new Vector();
      String comparator = this.jcbUserType.getSelectedItem().toString();
      for (int i = 0; i < TotalRecords.size(); i++) {
         GridData gridRow = (GridData) TotalRecords.get(i);
         if (comparator.equals("ALL")) {
            if (!this.txtUserId.getText().trim().equals("")) {
               if (this.txtUserId.getText().trim().equals(gridRow.getDataAt(1))) {
                  vectLocal.add(gridRow);
               }
            }
            else if (this.txtUserId.getText().trim().equals("")) {
               vectLocal.add(gridRow);
            }
         }
         else if (comparator.equals(gridRow.getDataAt(0))) {
            if (!this.txtUserId.getText().trim().equals("")) {
               if (this.txtUserId.getText().trim().equals(gridRow.getDataAt(1))) {
                  vectLocal.add(gridRow);
               }
            }
            else if (this.txtUserId.getText().trim().equals("")) {
               vectLocal.add(gridRow);
            }
         }
      }
      // Only the grid's rows are replaced; TotalRecords is left whole so a later, wider filter can
      // bring rows back.
      GridModel model = (GridModel) cuGrid.getModel();
      model.getRowsData().removeAllElements();
      for (int i = 0; i < vectLocal.size(); i++) {
         cuGrid.addRecord((GridData) vectLocal.get(i));
      }
      cuGrid.tableChanged(new TableModelEvent(model));
      this.repaint();
   }

   /**
    * Rebuilds the property store from the file of the logged-in user name, rather than the
    * argument, without saving the current settings first. The dialogs, popup and listeners are
    * recreated as in changeProfile, and then the loaded colors and font are applied to the grid.
    */
   public void selectProfile(String profileName)
   {
      //If this method gets invoked then close old instance of all properties properly
      this.popup = null;
      this.fontDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
      this.colorDlg.removeSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
      this.fontDlg = null;
      this.colorDlg = null;
      this.sPropFile = null;
      this.vStore = null;
      this.sPropFile = "properties/"+this.userName+"/connectedusers.properties";
      this.cuvProp = null;
      this.cuvProp = new ConnectedUsersViewProp();
      this.vStore = new PropertyStore(this.sPropFile, ConnectedUsersView.PROPERTY_FILE_HEADER);
      this.colorDlg = new ColorDlg(frame, "Color Selection", true, this.vStore.getPropertyFile());
      this.fontDlg = new FontDlg(frame, "Font Selection", true, this.vStore.getPropertyFile());
      this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
      //Tell the popup menu the reference of this parent view
      this.popup.setRootView(this);
      this.popup.addSeparator();
      this.popup.addDisconnectMenu(this);
      if (this.newsTickerView != null) {
         this.popup.addSeparator();
         this.popup.addSendMessageMenu();
      }
      this.popup.addRefreshMenu(this);
      this.fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
      this.colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
      this.updateColorSetting();
      this.updateFontSetting();
   }

}
