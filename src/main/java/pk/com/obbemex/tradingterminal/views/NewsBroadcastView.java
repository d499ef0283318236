/*
 * Provides an admin window for writing a news headline and pushing it to the server over a TCP
 * link. The constructor builds a fixed-layout form pre-filled with the given ticker text. It then
 * restores the saved window location and visibility from a per-user properties file held in the
 * inherited store. Update and Send both wrap the text in an AdminNewsRequest and write it to the
 * link, Send only after a confirmation dialog, and both first check the application-wide
 * connection flag. The profile methods repoint the properties path and either re-save or reload
 * the window position.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.AdminNewsRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;

public class NewsBroadcastView extends RootView
{
   protected JButton btnSend = new JButton();
   protected JButton btnClear = new JButton();
   protected JButton btnUpdate = new JButton();
   protected JButton btnUpdateSend = new JButton();
   protected TCPLink tLink = null;
   JTextArea textArea = new JTextArea();
   private JScrollPane scrollPane = null;
   private JPanel jpRootPanel = new JPanel();
   /**
    * Header text passed to every PropertyStore this view creates.
    */
   private final static String PROPERTY_FILE_HEADER = "News Broadcast View Property File";
   /**
    * Per-user properties path, rebuilt by changeProfile and selectProfile; for user u1 it is
    * properties/u1/newsBroadcastView.properties.
    */
   private String sPropFile;
   private String userName;

   /**
    * Ticker text supplied at construction and placed in the text area by jbInit.
    */
   private String initialMessage;

   public NewsBroadcastView(Frame frame, String title, TCPLink tLink, String userName,
      String newsTickerMsg)
   {
      super(title);
      this.frame = frame;
      this.tLink = tLink;
      this.initialMessage = newsTickerMsg;
      this.userName = userName;
      sPropFile = "properties/" + this.userName + "/newsBroadcastView.properties";

      // Components are built and packed, then setBounds fixes the size at 410x350 at (100,100),
      // and setProperties runs last so a saved location can override that position. Any exception
      // is only printed, so the view may come back partly built.
      try
      {
         // Hiding rather than disposing keeps this instance and its typed text for the next time
         // it is shown.
         setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
         jbInit();
         pack();
         setBounds(100, 100, 410, 350);
         setProperties();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public void run()
   {

   }

   private void jbInit() throws Exception
   {
      // With a null layout every component sits at the absolute bounds set below, so moving one
      // means editing its Rectangle by hand.
      jpRootPanel.setLayout(null);
      btnUpdate.setFont(new java.awt.Font("Dialog", 0, 11));
      btnUpdate.setBounds(new Rectangle(170, 20, 100, 22));
      btnUpdate.setDefaultCapable(true);
      btnUpdate.setText("Update");
      btnUpdate.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnUpdate_actionPerformed();
         }
      });

      btnClear.setFont(new java.awt.Font("Dialog", 0, 11));
      btnClear.setBounds(new Rectangle(60, 20, 100, 22));
      btnClear.setDefaultCapable(true);
      btnClear.setText("Clear");
      btnClear.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnClear_actionPerformed();
         }
      });

      btnSend.setFont(new java.awt.Font("Dialog", 0, 11));
      btnSend.setBounds(new Rectangle(280, 20, 100, 22));
      btnSend.setDefaultCapable(true);
      btnSend.setText("Send");
      btnSend.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnSend_actionPerformed();
         }
      });

      textArea.setFont(new java.awt.Font("MonoSpaced", Font.PLAIN, 16));
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      // JTextArea treats null as empty text, so a null initial message leaves the area blank.
      textArea.setText(initialMessage);
      scrollPane = new JScrollPane(textArea);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane.setBounds(15, 60, 370, 250);
      // The titled border and 5px padding wrap outside the scroll pane's own border, which stays
      // innermost.
      scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
         .createCompoundBorder(BorderFactory.createTitledBorder("NEWS Headline :"), BorderFactory
            .createEmptyBorder(5, 5, 5, 5)), scrollPane.getBorder()));

      jpRootPanel.add(btnSend, null);
      jpRootPanel.add(btnClear, null);
      jpRootPanel.add(btnUpdate, null);
      jpRootPanel.add(scrollPane, null);
      // No maximize, iconify or resize, so the absolute layout always matches the frame size.
      this.setMaximizable(false);
      this.setIconifiable(false);
      this.setResizable(false);
      pack();

      this.getContentPane().add(jpRootPanel);
   }

   /**
    * Sends the whole text area, even when empty, as an AdminNewsRequest built with 2, and only if
    * the user answers Yes. Closing the dialog or answering No sends nothing. When
    * ApplicationMain.tcpLink is false, only an alert is shown. The text is left in place after
    * sending.
    */
   private void btnSend_actionPerformed()
   {
      if (ApplicationMain.tcpLink)
      {
         if (JOptionPane.showConfirmDialog(this,
            "This Message Will Be Sent To All Connected Users Are U Sure U Want To Continue",
            title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
         {
            String text = textArea.getText();

            AdminNewsRequest adminNewsRequest = new AdminNewsRequest(text, 2);
            tLink.writeData(adminNewsRequest);
         }
      }
      else
      {
         Utility.showAlert(this, title, "Unable to connect with the server. Please re-connect.");
      }
   }

   private void btnClear_actionPerformed()
   {
      clearView();
   }

   /**
    * Works like Send but builds the request with 1 and asks for no confirmation.
    */
   private void btnUpdate_actionPerformed()
   {
      if (ApplicationMain.tcpLink)
      {
         String text = textArea.getText();

         AdminNewsRequest adminNewsRequest = new AdminNewsRequest(text, 1);
         tLink.writeData(adminNewsRequest);
      }
      else
      {
         Utility.showAlert(this, title, "Unable to connect with the server. Please re-connect.");
      }
   }

   /**
    * Opens a fresh store on the current sPropFile and reads xLocation, yLocation and visible. A
    * missing or non-numeric coordinate makes parseInt throw NumberFormatException, which falls
    * back to (10,10) and shows the window. A missing visible value reads as false. Other
    * exceptions reach the caller.
    */
   private void setProperties() throws Exception
   {
      vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

      try
      {
         int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
         int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

         int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
         int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
         boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"))
            .booleanValue();

         // Only the upper bounds are checked. On a 1920x1080 screen, a saved x of 2000 puts the
         // window at (10,10), while negative values are used as they are.
         if ((xLocation < screenWidth) && (yLocation < screenHeight))
            setLocation(xLocation, yLocation);
         else
            setLocation(10, 10);

         setVisible(visible);
      }
      catch (NumberFormatException e)
      {
         e.printStackTrace();
         setLocation(10, 10);
         setVisible(true);
      }
   }

   private void clearView()
   {
      textArea.setText("");
   }

   /**
    * Copies the current position and visibility into the in-memory properties; nothing is written
    * until saveProperties or saveProperty is called.
    */
   private void updateCoordinateProps()
   {
      Rectangle bounds = this.getBounds();
      vStore.getPropertyFile().setProperty("xLocation", bounds.x + "");
      vStore.getPropertyFile().setProperty("yLocation", bounds.y + "");
      vStore.getPropertyFile().setProperty("visible", this.isVisible() + "");
   }

   /**
    * Persists the position before calling selectMsgView. The frame must be a MainFrame, or the
    * cast throws ClassCastException.
    */
   void this_internalFrameClosing(InternalFrameEvent e)
   {
      updateCoordinateProps();
      vStore.saveProperties();
      ((MainFrame) frame).selectMsgView();
   }

   /**
    * Points sPropFile at the new user's path and records the current position in the old store. It
    * then passes the new path to that store's saveProperty and opens a new store on it. The
    * userName field and the window position stay unchanged.
    */
   public void changeProfile(String userName)
   {
      sPropFile = "properties/" + userName + "/newsBroadcastView.properties";
      updateCoordinateProps();
      vStore.saveProperty(sPropFile);
      vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
   }

   /**
    * Unlike changeProfile, this loads the new user's saved location and visibility and applies
    * them; failures from setProperties are only printed.
    */
   public void selectProfile(String userName)
   {
      sPropFile = null;
      sPropFile = "properties/" + userName + "/newsBroadcastView.properties";
      try
      {
         setProperties();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
