/*
 * Shows a user's pending orders in an internal frame and lets the user fetch them, cancel all of
 * them at once, or open one for modification or cancellation. The Fetch button sends a
 * PendingOrderRequest over the TCP link; fillView accepts the PendingOrderResponse and passes the
 * rows through createOrdersVector, which builds 17-entry rows with separator and total rows. Eight
 * of those entries go into the grid. ordersVector is the state shared by fillView, selectOrder and
 * the Cancel All path, and its row indexes match the grid's row indexes. Cancel All turns each
 * outstanding row into an OrderMessage inside one GlobalCancelRequest, and receiveResponse
 * restores the buttons and cursor once the reply arrives. Window shape, colours and fonts live in
 * a per-user or per-profile property file that is reloaded when the profile changes.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.GlobalCancelRequest;
import pk.com.obbemex.messages.GlobalCancelResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.PendingOrderRequest;
import pk.com.obbemex.messages.PendingOrderResponse;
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
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.ModifyCancelOrder;

/**
 * Internal-frame view whose controls are built in jbInit. Its buttons stay disabled while a
 * request is outstanding and are re-enabled by fillView or receiveResponse.
 */
public class OrderSummaryView extends RootView {
   private static final String PROPERTY_FILE_HEADER = "Order Summary View Propperty File";
   /**
    * Relative path of this view's property file, properties/<user or
    * profile>/ordersummary.properties. It is rebuilt by changeProfile and selectProfile.
    */
   private String sPropFile;
   private ColorDlg colorDlg = null;
   private FontDlg fontDlg = null;
   /**
    * Colour and font values loaded from the property file. updateColorSetting and
    * updateFontSetting read them back onto the grid.
    */
   private OrderSummaryViewProp osvProp = null;
   private Grid osvGrid = null;
   /**
    * Rows built by createOrdersVector, each with 17 entries: 0 symbol, 1 side, 2 remaining volume,
    * 3 price, 4 client, 5 order number, 6 market, 7 disclosed volume, 8 trigger price, 9 order
    * type, 10 property, 11 message type, 12 reference number, 13 client UIN, 14 executed volume,
    * 15 exchange, 16 after-hour flag. Row i is grid row i. The field is null while the grid is
    * empty.
    */
   private Vector ordersVector = null;
   private JPanel inputPanel = new JPanel();
   private JLabel lblClient = new JLabel("Client");
   private JLabel lblSymbol = new JLabel("Symbol");
   private JLabel lblExchange = new JLabel("Exchange");
   private JLabel lblReferanceNo = new JLabel("Ref. No.");
   private JLabel lblSubCode = new JLabel("Sub Code");
   private CharacterField txtClient = new CharacterField(100);
   private CharacterField txtSymbol = new CharacterField(30);
   private CharacterField txtReferanceNo = new CharacterField(15);
   private CharacterField txtSubCode = new CharacterField(10);
   private JComboBox jcbExchange = new JComboBox();
   private Vector marketTypeCodes = null;
   private Vector marketTypes = null;
   /**
    * Parallel lists from the reference data: the code at position n belongs to the name at
    * position n. Cancel All uses them to turn the type and property names held in a row back into
    * codes.
    */
   private Vector orderTypeCodes = null;
   private Vector orderTypes = null;
   private Vector orderPropertyCodes = null;
   private Vector orderProperties = null;
   private ButtonGroup adminOrders = new ButtonGroup();
   private JRadioButton cfsOrders = new JRadioButton();
   private JRadioButton squareOrders = new JRadioButton();
   private JRadioButton allOrders = new JRadioButton();
   private JButton btnFetch = new JButton("Fetch");
   private JButton btnCancelAll = new JButton("Cancel All");
   private MainFrame frame = null;
   /**
    * The grid shows ordersVector entries 15, 0, 1, 2, 3, 4, 12 and 13 in this order, so the Sub
    * Code column holds the client UIN.
    */
   private static final String[] COLUMN_NAMES = new String[]{"Exchange", "Symbol", "Side", "Rem Volume", "Unit Price", "Client", "Ref. Number", "Sub Code"};
   private GridCellRenderer renderer = null;
   private MessageHandler msgHandle = null;
   private ReferentialData refData = null;
   private OrderView orderView = null;
   private TCPLink tlink = null;
   public static final int MSG_LIST_SIZE = 8;
   private String userName;
   /**
    * Index 0 holds the font-dialog listener and index 1 the colour-dialog listener. They are kept
    * so that the same instances can be removed from the old dialogs and added to new ones when the
    * profile changes.
    */
   private Object[] popupMenuListners = new Object[2];
   /**
    * Formats the grand-total amounts with exactly two decimals. For example, 1234.5 becomes
    * 1234.50, with any grouping separator of the default locale added.
    */
   private DecimalFormat decFormat = null;

   /**
    * Builds the view for one user. An exception during setup is only printed, so a partly built
    * view can still be returned.
    */
   public OrderSummaryView(MainFrame parent, String s, TCPLink link, MessageHandler msgHndl, OrderView ordView, ReferentialData referenceData, String userName) {
      super(s);
      this.frame = parent;
      this.orderView = ordView;
      this.tlink = link;
      this.msgHandle = msgHndl;
      this.refData = referenceData;
      this.userName = userName;
      this.sPropFile = "properties/" + this.userName + "/" + "ordersummary" + ".properties";

      try {
         this.decFormat = new DecimalFormat();
         this.decFormat.setMinimumFractionDigits(2);
         this.decFormat.setMaximumFractionDigits(2);
         // jbInit must run first, because initViewShape reads vStore, which jbInit creates.
         this.jbInit();
         this.initViewShape();
         this.msgHandle.subscribeView(this);
         // pack comes after initViewShape so that the stored size, set as the preferred size, is
         // the one used.
         this.pack();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The order of steps matters. The property store must exist before the dialogs that read its
    * file, the listeners must exist before they are registered, and the grid and its renderer must
    * exist before the colour and font settings are applied to them.
    */
   void jbInit() throws Exception {
      this.osvProp = new OrderSummaryViewProp();
      this.vStore = new PropertyStore(this.sPropFile, "Order Summary View Propperty File");
      this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
      this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());
      this.populateSaveClosedListners();
      this.fontDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
      this.colorDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
      // Admins get only a separator and Export. Other users also get Cancel, and they get Modify
      // only when the modify option is on and the frame's transaction codes contain OO03.
      this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
      if(ApplicationMain.userType != LoginConfirmation.ADMIN) {
         this.popup.addSeparator();
         if(ApplicationMain.modifyOrderOption && this.frame.getTrnCodes().contains("OO03")) {
            this.popup.addModifyMenu(this);
         }

         this.popup.addCancelMenu(this);
      } else {
         this.popup.addSeparator();
      }

      this.popup.addExportMenu(this);
      this.popup.setRootView(this);
      this.osvGrid = new Grid(COLUMN_NAMES);
      this.osvGrid.setRequestFocusEnabled(false);
      // The renderer is taken from the grid here because setRendererColors, reached through
      // updateColorSetting below, needs it.
      this.renderer = this.osvGrid.getGridCellRenderer();
      this.scrollPane = new JScrollPane(this.osvGrid);
      OrderSummaryView.InnerPopupListener listener = this.new InnerPopupListener();
      this.osvGrid.addMouseListener(listener);
      this.scrollPane.addMouseListener(listener);
      this.updateColorSetting();
      this.updateFontSetting();
      Container contentPane = this.getContentPane();
      this.lblClient.setFont(new Font("Dialog", 0, 11));
      this.lblSymbol.setFont(new Font("Dialog", 0, 11));
      this.lblReferanceNo.setFont(new Font("Dialog", 0, 11));
      this.lblSubCode.setFont(new Font("Dialog", 0, 11));
      this.lblSubCode.setVisible(false);
      this.txtClient.setFont(new Font("Dialog", 0, 11));
      // Client and member logins can see only their own client id, so the field is filled in and
      // locked.
      if(ApplicationMain.userType == LoginConfirmation.CLIENT || ApplicationMain.userType == LoginConfirmation.MEMBER) {
         this.txtClient.setText(ApplicationMain.clientId);
         this.txtClient.setEnabled(false);
      }

      this.txtSubCode.setFont(new Font("Dialog", 0, 11));
      this.txtSubCode.setText("");
      this.txtSubCode.setVisible(false);
      // Because && binds tighter than ||, this reads as: member, or trader with the option on, or
      // admin with the option on. A trader without the option never sees Sub Code.
      if(ApplicationMain.userType == LoginConfirmation.MEMBER || ApplicationMain.userType == LoginConfirmation.TRADER && ApplicationMain.traderMemberOption || ApplicationMain.userType == LoginConfirmation.ADMIN && ApplicationMain.traderMemberOption) {
         this.lblSubCode.setVisible(true);
         this.txtSubCode.setText("");
         this.txtSubCode.setVisible(true);
      }

      this.txtSymbol.setFont(new Font("Dialog", 0, 11));
      this.txtReferanceNo.setFont(new Font("Dialog", 0, 11));
      this.btnFetch.setFont(new Font("Dialog", 0, 11));
      // Mnemonic 79 is the O key (Alt+O) and 67 below is C, as KeyEvent key codes.
      this.btnFetch.setMnemonic(79);
      this.btnFetch.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            OrderSummaryView.this.btnFetch_actionPerformed();
         }
      });
      // The combo's first item is ALL, so combo index n (n ≥ 1) refers to exchangeNames and
      // exchangeCodes entry n-1. btnFetch_actionPerformed depends on this offset.
      if(ApplicationMain.exchangeNames != null) {
         this.jcbExchange = new JComboBox();
         this.jcbExchange.addItem("ALL");

         for(int exchangeList = 0; exchangeList < ApplicationMain.exchangeNames.size(); ++exchangeList) {
            this.jcbExchange.addItem(ApplicationMain.exchangeNames.get(exchangeList));
         }
      } else {
         this.jcbExchange = new JComboBox();
      }

      this.lblExchange.setFont(new Font("Dialog", 0, 11));
      this.jcbExchange.setFont(new Font("Dialog", 0, 11));
      this.btnCancelAll.setFont(new Font("Dialog", 0, 11));
      this.btnCancelAll.setMnemonic(67);
      // Cancel All starts disabled and is enabled only after a fetch returns at least one row.
      this.btnCancelAll.setEnabled(false);
      this.btnCancelAll.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            OrderSummaryView.this.btnCancelAll_actionPerformed();
         }
      });
      this.cfsOrders.setText("CFS Orders");
      this.cfsOrders.setFont(new Font("Dialog", 0, 11));
      this.squareOrders.setText("Future Square Orders");
      this.squareOrders.setFont(new Font("Dialog", 0, 11));
      this.allOrders.setText("All Orders");
      this.allOrders.setFont(new Font("Dialog", 0, 11));
      // All Orders is the default and only admins get the radio buttons on the panel, so other
      // users always send both flags as false.
      this.allOrders.setSelected(true);
      this.adminOrders.add(this.cfsOrders);
      this.adminOrders.add(this.squareOrders);
      this.adminOrders.add(this.allOrders);
      // Absolute layout with fixed bounds. The admin panel is 85 pixels high so the radio row at
      // y=60 fits; other panels are 63 pixels high.
      this.inputPanel.setLayout(null);
      this.lblExchange.setBounds(5, 10, 60, 20);
      this.jcbExchange.setBounds(68, 10, 65, 20);
      this.lblClient.setBounds(145, 10, 40, 20);
      this.txtClient.setBounds(200, 10, 65, 20);
      this.lblSubCode.setBounds(273, 10, 60, 20);
      this.txtSubCode.setBounds(348, 10, 95, 20);
      this.lblSymbol.setBounds(5, 35, 60, 20);
      this.txtSymbol.setBounds(68, 35, 65, 20);
      this.lblReferanceNo.setBounds(145, 35, 45, 20);
      this.txtReferanceNo.setBounds(200, 35, 65, 20);
      this.allOrders.setBounds(5, 60, 95, 20);
      this.cfsOrders.setBounds(100, 60, 90, 20);
      this.squareOrders.setBounds(200, 60, 150, 20);
      this.btnFetch.setBounds(273, 35, 65, 25);
      this.btnCancelAll.setBounds(348, 35, 95, 25);
      if(ApplicationMain.userType == LoginConfirmation.ADMIN) {
         this.inputPanel.setPreferredSize(new Dimension(450, 85));
      } else {
         this.inputPanel.setPreferredSize(new Dimension(450, 63));
      }

      this.inputPanel.add(this.lblExchange, (Object)null);
      this.inputPanel.add(this.jcbExchange, (Object)null);
      this.inputPanel.add(this.lblClient, (Object)null);
      this.inputPanel.add(this.txtClient, (Object)null);
      this.inputPanel.add(this.lblSubCode, (Object)null);
      this.inputPanel.add(this.txtSubCode, (Object)null);
      this.inputPanel.add(this.lblSymbol, (Object)null);
      this.inputPanel.add(this.txtSymbol, (Object)null);
      this.inputPanel.add(this.lblReferanceNo, (Object)null);
      this.inputPanel.add(this.txtReferanceNo, (Object)null);
      this.inputPanel.add(this.btnFetch, (Object)null);
      this.inputPanel.add(this.btnCancelAll, (Object)null);
      if(ApplicationMain.userType == LoginConfirmation.ADMIN) {
         this.inputPanel.add(this.cfsOrders, (Object)null);
         this.inputPanel.add(this.squareOrders, (Object)null);
         this.inputPanel.add(this.allOrders, (Object)null);
      }

      // The FlowLayout wrapper (alignment 1 is CENTER) keeps the fixed-size panel centred above
      // the grid.
      JPanel inputPnl = new JPanel();
      inputPnl.setLayout(new FlowLayout(1));
      inputPnl.add(this.inputPanel, (Object)null);
      contentPane.setLayout(new BorderLayout());
      contentPane.add("North", inputPnl);
      contentPane.add("Center", this.scrollPane);
      this.setMaximizable(false);
      this.setMinimumSize(new Dimension(570, 300));
      contentPane.setVisible(true);
      // These lists are loaded once here and used only when Cancel All converts names back to
      // codes.
      this.orderPropertyCodes = this.refData.getOrderPropertyCodes();
      this.orderProperties = this.refData.getOrderProperties();
      this.orderTypeCodes = this.refData.getOrderTypeCodes();
      this.orderTypes = this.refData.getOrderTypes();
   }

   /**
    * Both listeners reapply settings from the property file once a font or colour dialog reports
    * that it saved and closed.
    */
   private void populateSaveClosedListners() {
       popupMenuListners[0] = new SaveClosedListener() {
         public void saveClosedPerformed(SaveClosedEvent event) {
            OrderSummaryView.this.updateFontSetting();
         }
      };
       popupMenuListners[1] = new SaveClosedListener() {
         public void saveClosedPerformed(SaveClosedEvent event) {
             OrderSummaryView.this.updateColorSetting();
          }
       };
   }
   
   /**
    * Sends one pending-order request built from the filter fields. The result arrives later
    * through fillView.
    */
   private void btnFetch_actionPerformed() {
      boolean cfsFlag = false;
      boolean sqrFlag = false;
      if (cfsOrders.isSelected()) {
         cfsFlag = true;
      }
      if (squareOrders.isSelected()) {
         sqrFlag = true;
      }
      // Index 0 is ALL and is replaced by the value Utility.getClientExchanges builds from every
      // exchange code. Any other index is shifted by one into exchangeCodes, so choosing the
      // second item sends exchangeCodes entry 0.
      String exchangeCodes = "";
      if (jcbExchange.getSelectedIndex() != 0) {
         exchangeCodes = ApplicationMain.exchangeCodes.get(jcbExchange.getSelectedIndex() - 1).toString();
      } else {
         exchangeCodes = Utility.getClientExchanges(ApplicationMain.exchangeCodes);
      }

      System.out.print("exchanges requested in ordersummaryview : " + exchangeCodes);

      tlink.writeData(new PendingOrderRequest(txtClient.getText(), txtSymbol.getText(), exchangeCodes, txtReferanceNo.getText(), 1, cfsFlag, sqrFlag, txtSubCode.getText()));
      // Both buttons stay disabled and the cursor shows WAIT_CURSOR (3) until fillView re-enables
      // them.
      btnFetch.setEnabled(false);
      btnCancelAll.setEnabled(false);
      this.getContentPane().setCursor(Cursor.getPredefinedCursor(3));
   }

   /**
    * After a YES answer, collects every outstanding row of ordersVector into one
    * GlobalCancelRequest. Nothing is sent, and the buttons are not touched, when no orders are
    * loaded.
    */
   private void btnCancelAll_actionPerformed() {
      // showConfirmDialog with option type 0 (YES_NO_OPTION) and message type 3
      // (QUESTION_MESSAGE). A result of 0 is YES_OPTION.
      if (JOptionPane.showConfirmDialog(this, "This will send a cancel request for all the pending orders being displayed.\nAre you sure you want to continue?", "Cancel All Pending Orders", 0, 3) == 0) {
         // reqSide is declared outside the loop, so a row whose side matches neither name keeps
         // the previous row's value. The first such row gets 1.
         int reqSide = 1;
         if (ordersVector != null) {
            LinkedList<OrderMessage> orders = new LinkedList<OrderMessage>();
            for (int i = 0; i < ordersVector.size(); i++) {
               Vector row = (Vector)ordersVector.get(i);
               // Only message-type "1" rows are sent. Separator, subtotal ("2"), blank and
               // grand-total rows are skipped.
               if (row.get(11).equals("1")) {
                  if (row.get(1).equals(OrderMessage.sideNames[0])) {
                     reqSide = 0;
                  } else if (row.get(1).equals(OrderMessage.sideNames[1])) {
                     reqSide = 1;
                  }
                  // The price is passed twice, and the original volume is rebuilt as remaining
                  // plus executed. For example, 300 remaining plus 200 executed gives 500, with
                  // 200 passed as executed. Type and property names are mapped back to codes
                  // through the parallel reference lists.
                  OrderMessage ordMessage = new OrderMessage(ApplicationMain.userId, 2, 0, (String)row.get(6), (String)row.get(0), ApplicationMain.memberId, ApplicationMain.sTraderID, ((Float)row.get(3)).floatValue(), ((Float)row.get(3)).floatValue(), ((Float)row.get(8)).floatValue(), new Date(), (String)row.get(4), Integer.parseInt((String)row.get(5)), (String)row.get(4), Integer.parseInt((String)row.get(5)), ((Integer)orderPropertyCodes.get(orderProperties.indexOf(row.get(10)))).intValue(), ((Integer)orderTypeCodes.get(orderTypes.indexOf(row.get(9)))).intValue(), ((Long)row.get(2)).intValue() + ((Long)row.get(14)).intValue(), ((Long)row.get(14)).intValue(), ((Long)row.get(7)).intValue(), reqSide, row.get(12).toString());
                  if (row.get(13) != null) {
                     ordMessage.setClientUIN(row.get(13).toString());
                  }
                  // The exchange name in entry 15 is looked up in exchangeNames, and the code at
                  // the same index is used. The name must therefore be in that list.
                  ordMessage.setStExCode(ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(row.get(15).toString())).toString());
                  System.out.println("order exchange : " + ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(row.get(15).toString())).toString() + "-----" + row.get(15).toString());
                  orders.addLast(ordMessage);
               }
            }
            // The request is sized to the collected count and filled in order. When no row
            // qualified, an empty request is still sent.
            GlobalCancelRequest gcReq = new GlobalCancelRequest(orders.size());
            for (int i = 0; i < orders.size(); i++) {
               gcReq.addOrderMessage(orders.get(i));
            }
            tlink.writeData(gcReq);
            // The buttons remain disabled until receiveResponse handles the reply.
            btnFetch.setEnabled(false);
            btnCancelAll.setEnabled(false);
            this.getContentPane().setCursor(Cursor.getPredefinedCursor(3));
         }
      }
   }

   /**
    * Applies the stored shape at start-up. Each stored size or position is used only when both of
    * its values are below the screen's. For example, on a 1366x768 screen a stored width of 1400
    * gives the default 435x240.
    */
   private void initViewShape() {
      try {
         int sWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
         int sHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
         int xLoc = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
         int yLoc = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
         int width = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
         int height = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
         boolean visibility = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible")).booleanValue();
         // The stored size must fit inside the screen in both directions; otherwise the preferred
         // size falls back to 435x240.
         if (width < sWidth && height < sHeight) {
            this.setPreferredSize(new Dimension(width, height));
         } else {
            this.setPreferredSize(new Dimension(435, 240));
         }
         // A position off the right or bottom of the screen falls back to 10,10.
         if (xLoc < sWidth && yLoc < sHeight) {
            this.setLocation(xLoc, yLoc);
         } else {
            this.setLocation(10, 10);
         }
         this.setVisible(visibility);
      } catch (NumberFormatException e) {
         e.printStackTrace();
         this.setPreferredSize(new Dimension(435, 240));
         this.setLocation(10, 10);
         this.setVisible(true);
      }
   }

   /**
    * Reply to Cancel All. Result 1 is shown as a message; any other result is shown as an alert.
    */
   public void receiveResponse(GlobalCancelResponse gcRes) {
      if (gcRes.getResult() == 1) {
         Utility.showMessage(this, "Cancel All", gcRes.getRemarks());
      } else {
         Utility.showAlert(this, "Cancel All", gcRes.getRemarks());
         // Only a failed cancel re-enables Cancel All, so the user can retry. After a success a
         // new fetch is needed first.
         btnCancelAll.setEnabled(true);
      }
      btnFetch.setEnabled(true);
      this.getContentPane().setCursor(Cursor.getPredefinedCursor(0));
   }

   /**
    * Replaces the grid contents with the rows of a pending-order reply. Fetch and the cursor are
    * restored before anything else, so an error while building rows does not leave the view
    * locked.
    */
   public void fillView(PendingOrderResponse msg) {
      try {
         btnFetch.setEnabled(true);
         this.getContentPane().setCursor(Cursor.getPredefinedCursor(0));
         // Also resets ordersVector to null, so with zero rows filled Cancel All and order
         // selection see no data.
         removeAllElements();
         if (msg.getFilled() > 0) {
            btnCancelAll.setEnabled(true);
            ordersVector = createOrdersVector(msg.getrows());
            GridData data = null;
            for (int i = 0; i < ordersVector.size(); i++) {
               // Copies the eight displayed entries in COLUMN_NAMES order. The one-to-one add
               // keeps grid row i matched to ordersVector row i, which selectOrder relies on.
               Vector v = new Vector(8);
               Vector row = (Vector)ordersVector.get(i);
               v.add(row.get(15));
               v.add(row.get(0));
               v.add(row.get(1));
               v.add(row.get(2));
               v.add(row.get(3));
               v.add(row.get(4));
               v.add(row.get(12));
               // A missing client UIN is shown as an empty string.
               if (row.get(13) != null) {
                  v.add(row.get(13));
               } else {
                  v.add("");
               }

               // Each row's side is recorded in the renderer in grid-row order. removeAllElements
               // clears these records with the rows.
               renderer.addBuySell((String)row.get(1));
               osvGrid.addRecord(new GridData(v));
            }
        }
      } catch (Exception e) {
         System.out.println("fillView():" + e);
         e.printStackTrace();
      }

   }

   /**
    * Turns reply records into 17-entry rows. Message type 2 becomes a subtotal row; any other type
    * becomes an order row, preceded by a blank separator whenever the symbol changes. A blank row
    * and BUY and SELL grand-total rows always close the list, even when the input is empty.
    */
   private Vector createOrdersVector(OrderData[] msgData) {
      long buyVol = 0L;
      long sellVol = 0L;
      double buyTot = 0.0D;
      double sellTot = 0.0D;
      Vector ordersVector = new Vector();
      String previousSymbolName = null;
      boolean prevIsTotal = false;

      int i;
      for(i = 0; i < msgData.length; ++i) {
         Vector row = new Vector(16);
         int msgType = msgData[i].getNumber();
         // Type-2 records are subtotals. Entry 0 is TOTAL only for the first of consecutive type-2
         // rows; later ones show a space.
         if(msgType == 2) {
            if(prevIsTotal) {
               row.add(" ");
            } else {
               row.add("TOTAL");
            }

            row.add(OrderMessage.sideNames[msgData[i].getSide()]);
            row.add(Utility.getLong((long)msgData[i].getVolume()));
            // In subtotal rows entry 3 holds the word AMOUNT and the amount moves to entry 4. In
            // the grid, the Unit Price column therefore reads AMOUNT and the Client column shows
            // the amount.
            row.add("AMOUNT");
            row.add(Utility.getFloat(msgData[i].getPrice()));
            row.add(Integer.toString(msgData[i].getBuyOrderNumber()));
            row.add(msgData[i].getMarket());
            row.add(Utility.getLong((long)msgData[i].getDisclosedVolume()));
            row.add(Utility.getFloat(msgData[i].getTriggerPrice()));
            row.add(OrderMessage.propertyNames[msgData[i].getOrderType()]);
            row.add(OrderMessage.propertyNames[msgData[i].getProperty()]);
            row.add(Integer.toString(msgType));
            row.add(msgData[i].getRefNumber());
            row.add(msgData[i].getclientUIN());
            row.add(Utility.getLong((long)msgData[i].getExecutedVolume()));
            // Subtotal rows have an empty exchange, which the Exchange column shows.
            row.add("");
            row.add(Integer.toString(msgData[i].getAfterHourOrder()));
            // Grand totals add up only subtotal rows, by side. For example, BUY subtotals of 100
            // at 1500.0 and 50 at 800.0 give 150 and 2300.00.
            if(OrderMessage.sideNames[msgData[i].getSide()].equals("BUY")) {
               buyVol += (long)msgData[i].getVolume();
               buyTot += (double)msgData[i].getPrice();
            } else if(OrderMessage.sideNames[msgData[i].getSide()].equals("SELL")) {
               sellVol += (long)msgData[i].getVolume();
               sellTot += (double)msgData[i].getPrice();
            }

            prevIsTotal = true;
         } else {
            prevIsTotal = false;
            String symbol = msgData[i].getSymbol();
            // On a symbol change, 17 spaces form a separator row. It is added, and a fresh vector
            // receives the order's own fields.
            if(previousSymbolName != null && !symbol.equals(previousSymbolName)) {
               for(int previousOrdersVector = 0; previousOrdersVector < 17; ++previousOrdersVector) {
                  row.add(" ");
               }

               ordersVector.add(row);
               row = new Vector(17);
            }

            // Updated only by order rows, so a subtotal between two rows of the same symbol does
            // not trigger a separator.
            previousSymbolName = symbol;
            row.add(symbol);
            row.add(OrderMessage.sideNames[msgData[i].getSide()]);
            row.add(Utility.getLong((long)msgData[i].getVolume()));
            row.add(Utility.getFloat(msgData[i].getPrice()));
            row.add(msgData[i].getBuyClient());
            row.add(Integer.toString(msgData[i].getBuyOrderNumber()));
            row.add(msgData[i].getMarket());
            row.add(Utility.getLong((long)msgData[i].getDisclosedVolume()));
            row.add(Utility.getFloat(msgData[i].getTriggerPrice()));
            row.add(OrderMessage.propertyNames[msgData[i].getOrderType()]);
            row.add(OrderMessage.propertyNames[msgData[i].getProperty()]);
            row.add(Integer.toString(msgType));
            row.add(msgData[i].getRefNumber());
            row.add(msgData[i].getclientUIN());
            row.add(Utility.getLong((long)msgData[i].getExecutedVolume()));
            row.add(msgData[i].getExchange());
            row.add(Integer.toString(msgData[i].getAfterHourOrder()));
         }

         ordersVector.add(row);
      }

      // Grand-total rows are padded to 17 entries. Entry 11 is therefore "", so selectOrder
      // rejects them and Cancel All skips them.
      Vector buyTotalRow = new Vector();
      buyTotalRow.add("GRAND TOTAL");
      buyTotalRow.add("BUY");
      buyTotalRow.add(Utility.getLong(buyVol));
      buyTotalRow.add(this.decFormat.format(buyTot));

      for(i = 0; i < 13; ++i) {
         buyTotalRow.add("");
      }

      Vector sellTotalRow = new Vector();
      sellTotalRow.add(" ");
      sellTotalRow.add("SELL");
      sellTotalRow.add(Utility.getLong(sellVol));
      sellTotalRow.add(this.decFormat.format(sellTot));

      for(i = 0; i < 13; ++i) {
         sellTotalRow.add("");
      }

      // A row of 17 spaces divides the orders from the grand totals.
      Vector blankRow = new Vector(7);

      for(i = 0; i < 17; ++i) {
         blankRow.add(" ");
      }

      ordersVector.add(blankRow);
      ordersVector.add(buyTotalRow);
      ordersVector.add(sellTotalRow);
      return ordersVector;
   }

   /**
    * Opens the selected outstanding order in the order view. eventType is passed on unchanged; a
    * double-click passes 2.
    */
   public void selectOrder(int eventType) {
      try {
         Vector e = null;
         // Works because grid row indexes match ordersVector indexes; see fillView.
         int selRow = this.osvGrid.getSelectedRow();
         if (selRow == -1) {
            Utility.showAlert(this, this.getTitle(), "Please first select the order by left clicking the row");
            return;
         }
         Vector va = (Vector)this.ordersVector.get(selRow);
         // Message type " " marks a separator, "2" a subtotal and "" a grand-total row. None of
         // these can be modified or cancelled.
         if (va.get(11).equals(" ") || va.get(11).equals("2") || va.get(11).equals("")) {
            Utility.showAlert(this, this.getTitle(), "You have not selected a valid outstanding order");
            return;
         }
         // As in Cancel All, the total volume is remaining plus executed, and the after-hour flag
         // in entry 16 is parsed back to an int. A failed cast or parse is printed and the view is
         // not shown.
         ModifyCancelOrder order = new ModifyCancelOrder((String)va.get(5), (String)va.get(1), (Float)va.get(3), (Float)va.get(8), (Long)va.get(2) + (Long)va.get(14), (Long)va.get(7), (String)va.get(4), (String)va.get(0), (String)va.get(6), (String)va.get(9), (String)va.get(10), (String)va.get(12), (String)va.get(13), Integer.parseInt((String)va.get(16)), null, (Long)va.get(14), (String)va.get(15));
         this.orderView.showView(order, -1, eventType);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }


   /**
    * Reloads the colour properties from the current property file and pushes them to the grid and
    * renderer. It runs at start-up, after the colour dialog saves, and on selectProfile.
    */
   private void updateColorSetting() {
      this.osvProp.setColorProps(this.vStore.getPropertyFile());
      this.osvGrid.setGridForeground(this.osvProp.getColorFore());
      this.osvGrid.setHeaderBackground(this.osvProp.getColorHeaderBack());
      this.osvGrid.setHeaderForeground(this.osvProp.getColorHeaderFore());
      this.osvGrid.setGridLineColor(this.osvProp.getColorGridLine());
      this.setRendererColors();
      this.repaint();
   }

   /**
    * Reloads the font from the current property file and applies it to the grid.
    */
   private void updateFontSetting() {
      this.osvProp.setFontProps(this.vStore.getPropertyFile());
      this.osvGrid.setGridFont(this.osvProp.getFnt(), true);
      this.repaint();
   }

   /**
    * Copies the current bounds and visibility into the property file in memory. Writing them to
    * disk is left to the caller.
    */
   private void updateCoordinateProps() {
      Rectangle bounds = this.getBounds();
      this.vStore.getPropertyFile().setProperty("xLocation", bounds.x + "");
      this.vStore.getPropertyFile().setProperty("yLocation", bounds.y + "");
      this.vStore.getPropertyFile().setProperty("width", bounds.width + "");
      this.vStore.getPropertyFile().setProperty("height", bounds.height + "");
      this.vStore.getPropertyFile().setProperty("visible", this.isVisible() + "");
   }

   /**
    * Makes Fetch the default button, so Enter runs a fetch, and focuses the client field only for
    * users allowed to edit it.
    */
   @Override
   void this_internalFrameActivated(InternalFrameEvent event) {
      this.getRootPane().setDefaultButton(this.btnFetch);
      if(ApplicationMain.userType != LoginConfirmation.CLIENT && ApplicationMain.userType != LoginConfirmation.MEMBER) {
         this.txtClient.requestFocusInWindow();
      }
   }

   /**
    * Saves the shape into the property file before writing it to disk, then hands focus to the
    * message view through the frame.
    */
   @Override
   void this_internalFrameClosing(InternalFrameEvent event) {
      this.updateCoordinateProps();
      this.vStore.saveProperties();
      this.frame.selectMsgView();
   }

   /**
    * Clears the grid and sets the client code from outside. The field is locked either way; an
    * empty code also disables both buttons, so no request can go out until a code is set.
    */
   public void updateClientCodeStatus(String clientCode) {
      this.removeAllElements();
      if (clientCode != "" && !clientCode.equals("")) {
         System.out.println("ClientCode is not empty");
         this.txtClient.setText(clientCode);
         this.txtClient.setEnabled(false);
         this.btnFetch.setEnabled(true);
      } else {
         this.txtClient.setText(clientCode);
         this.txtClient.setEnabled(false);
         this.btnFetch.setEnabled(false);
         this.btnCancelAll.setEnabled(false);
      }

   }

   /**
    * Moves to another profile. The current bounds are recorded, the new profile's path is passed
    * to saveProperty on the old store, and a new store is then opened on that path. Dialogs and
    * popup are rebuilt, but unlike selectProfile the grid colours, fonts and shape are not
    * reapplied here.
    */
   public void changeProfile(String profileName) {
      this.sPropFile = "properties/" + profileName + "/" + "ordersummary" + ".properties";
      this.updateCoordinateProps();
      this.vStore.saveProperty(this.sPropFile);
      this.vStore = null;
      this.vStore = new PropertyStore(this.sPropFile, "Order Summary View Propperty File");
      this.popup = null;
      // The same listener instances are removed from the old dialogs and added to the new ones
      // below, so each new dialog has exactly one of them.
      this.fontDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
      this.colorDlg.removeSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
      this.fontDlg = null;
      this.colorDlg = null;
      this.osvProp = null;
      this.osvProp = new OrderSummaryViewProp();
      // New dialogs are needed because each dialog is bound to one property file, and the old file
      // is no longer current.
      this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
      this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());
      this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
      if(ApplicationMain.userType != LoginConfirmation.ADMIN) {
         this.popup.addSeparator();
         if(ApplicationMain.modifyOrderOption && this.frame.getTrnCodes().contains("OO03")) {
            this.popup.addModifyMenu(this);
         }

         this.popup.addCancelMenu(this);
      } else {
         this.popup.addSeparator();
      }

      this.popup.addExportMenu(this);
      this.popup.setRootView(this);
      this.popup.setRootView(this);
         this.fontDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[0]);
         this.colorDlg.addSaveClosedListener((SaveClosedListener)this.popupMenuListners[1]);
   }

   public void run() {
   }

   /**
    * Clears the grid's own background, since a null Swing background is inherited from the parent,
    * and gives both stored background colours to the renderer.
    */
   private void setRendererColors() {
      this.osvGrid.setBackground(null);
      this.renderer.setBKColor(this.osvProp.getColorBack(), this.osvProp.getColorBack2());
   }

   /**
    * Empties the grid model directly and the renderer's side records, then fires tableChanged so
    * the table redraws with no rows.
    */
   private void removeAllElements() {
      GridModel model = (GridModel)this.osvGrid.getModel();
      model.getRowsData().removeAllElements();
      this.renderer.removeBuySellAll();
      this.osvGrid.tableChanged(new TableModelEvent(model));
      // With ordersVector null, Cancel All does nothing and no stale row can be read.
      this.ordersVector = null;
      this.repaint();
   }

   /**
    * Adds double-click handling to the popup listener used on both the grid and its scroll pane.
    */
   class InnerPopupListener extends RootView.PopupListener {
      InnerPopupListener() {
         super();
     }

      @Override
      public void mouseClicked(MouseEvent e) {
         // A double-click opens the selected order, as the popup's Modify item would, with event
         // type 2.
         if(e.getClickCount() == 2) {
            OrderSummaryView.this.selectOrder(2);
         }
      }
   }

   /**
    * ordersSummaryFile, when set, takes priority over the dated default file. File is null if
    * getDefaultFile throws or writing fails, and only then is the path error shown.
    */
   public void exportToFile() {
      File file = null;

      try {
         if(ApplicationMain.ordersSummaryFile != null) {
             file = new File(ApplicationMain.ordersSummaryFile);
         } else {
             file = this.getDefaultFile();
         }

         FileWriter writer = new FileWriter(file);
         // Exports what the grid shows: the eight displayed columns of every row, including
         // separator and total rows.
         Vector v = this.osvGrid.getRowsData();

         for(int i = 0; i < v.size(); ++i) {
            writer.write(this.formatPendingOrder((GridData)v.get(i)));
         }

         writer.flush();
         writer.close();
      } catch (IOException ex) {
         ex.printStackTrace();
         file = null;
      }

      if(file != null) {
         this.msgHandle.addToMessageView("Pending Orders Summary have been exported to " + file.getAbsolutePath());
      } else {
         this.msgHandle.addToMessageView("Incorrect file path:: cannot export to" + ApplicationMain.ordersSummaryFile);
      }

   }

   /**
    * Writes one grid row as a CSV line: each of the eight cells is wrapped in double quotes (char
    * 34), followed by a comma (char 44). For example, cells K, ABC, BUY, 100, 12.5, C1, R7 and an
    * empty one give "K","ABC","BUY","100","12.5","C1","R7","".
    */
   public String formatPendingOrder(GridData gd) {
      char qt = 34;
      char cm = 44;
      String ln = "\n";
      StringBuffer sb = new StringBuffer();

      for(int i = 0; i < 8; ++i) {
         sb.append(qt);
         sb.append(gd.getDataAt(i));
         sb.append(qt);
         sb.append(cm);
      }

      // Removes the comma after the eighth cell before the newline is added.
      sb.deleteCharAt(sb.toString().length() - 1);
      sb.append(ln);
      return sb.toString();
   }

   /**
    * Returns an empty file named OrderSummary_dd.MM.yy.txt in a data directory relative to the
    * working directory, so each day gets one file name.
    */
   public File getDefaultFile() throws IOException {
      String directory = "data";
      String fnamex = "OrderSummary_";
      Date d = new Date();
      String date = (new SimpleDateFormat("dd.MM.yy")).format(d);
      String fname = fnamex + date + ".txt";
      File dir = new File(directory);
      // mkdir creates only the last directory level.
      if(!dir.exists()) {
         dir.mkdir();
      }

      File file = new File(dir, fname);
      // An earlier export from the same day is deleted and replaced by an empty file.
      if(file.exists()) {
         file.delete();
      }

      file.createNewFile();
      return file;
   }

   /**
    * Switches to an existing profile without saving the current shape. The profile's property file
    * is loaded, dialogs, popup and listeners are rebuilt, and then colours, fonts and shape are
    * applied.
    */
   public void selectProfile(String profileName) {
        this.popup = null;
        // Listeners are removed from the old dialogs before those references are replaced, and the
        // same instances are added to the new dialogs below.
        this.fontDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
        this.colorDlg.removeSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
        this.fontDlg = null;
        this.colorDlg = null;
        this.vStore = null;
        this.sPropFile = "properties/" + profileName + "/ordersummary.properties";
        this.osvProp = null;
        this.osvProp = new OrderSummaryViewProp();
        this.vStore = new PropertyStore(this.sPropFile, "Order Summary View Propperty File");
        this.colorDlg = new ColorDlg(this.frame, "Color Selection", true, this.vStore.getPropertyFile());
        this.fontDlg = new FontDlg(this.frame, "Font Selection", true, this.vStore.getPropertyFile());
        this.popup = new ViewPopupMenu(null, null, this.colorDlg, this.fontDlg);
        if (ApplicationMain.userType != LoginConfirmation.ADMIN) {
            this.popup.addSeparator();
            if (ApplicationMain.modifyOrderOption && this.frame.getTrnCodes().contains("OO03")) {
                this.popup.addModifyMenu(this);
            }

            this.popup.addCancelMenu(this);
        } else {
            this.popup.addSeparator();
        }

        this.popup.addExportMenu(this);
        this.popup.setRootView(this);
        this.popup.setRootView(this);
        this.fontDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[0]);
        this.colorDlg.addSaveClosedListener((SaveClosedListener) this.popupMenuListners[1]);
        // Colours and fonts must be applied after osvProp and vStore are replaced, because both
        // update methods read from them.
        updateColorSetting();
        updateFontSetting();
        // Stored values that cannot be parsed give a visible 435x240 view at 10,10.
        try {
            reShapeView();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            setPreferredSize(new Dimension(435, 240));
            setSize(435, 240);
            setLocation(10, 10);
            setVisible(true);
        }
    }

   /**
    * Unlike initViewShape, a bad stored number here is not caught. It propagates to selectProfile,
    * which falls back to the default shape.
    */
   private void reShapeView() {
      int sWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
      int sHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
      int xLoc = Integer.parseInt(this.vStore.getPropertyFile().getProperty("xLocation"));
      int yLoc = Integer.parseInt(this.vStore.getPropertyFile().getProperty("yLocation"));
      int width = Integer.parseInt(this.vStore.getPropertyFile().getProperty("width"));
      int height = Integer.parseInt(this.vStore.getPropertyFile().getProperty("height"));
      boolean visibility = Boolean.valueOf(this.vStore.getPropertyFile().getProperty("visible")).booleanValue();
      // An oversized saved size resets the size and the location to the defaults.
      if(width >= sWidth || height >= sHeight) {
         this.setPreferredSize(new Dimension(200, 150));
         this.setSize(200, 150);
         this.setLocation(10, 10);
      } else {
         // A stored size that fits the screen is applied together with the stored location. Unlike
         // initViewShape, the location is not checked against the screen.
         this.setSize(width, height);
         this.setLocation(xLoc, yLoc);
      }

      // A file without a visible property gives false here, because Boolean.valueOf(null) is
      // false, so the view is hidden.
      this.setVisible(visibility);
   }
}
