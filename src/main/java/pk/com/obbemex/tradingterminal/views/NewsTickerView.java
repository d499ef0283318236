/*
 * Provides an admin window for writing a text message and sending it either to listed recipients
 * or to every user of a chosen type. Recipients collect in a one-column grid through
 * sendMeesageToUser and can be removed one at a time or all at once. On Send, the text, popup
 * flag, recipient list and selected user type are packed into one TextMessage, which is written to
 * the TCP link after confirmation. Afterwards the text, flag and list are reset. Window location
 * and visibility are restored from and saved to a per-user properties file, which the profile
 * methods repoint.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.TextMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;

public class NewsTickerView extends RootView
{
   protected JButton btnSend = new JButton();
   protected JButton btnClear = new JButton();
   protected JButton btnDelete = new JButton();
   protected JButton btnDeleteAll = new JButton();

   JTextArea textArea = new JTextArea();
   JCheckBox jcbPopUp = new JCheckBox();
   JLabel lblPopUp = new JLabel("Popup:");
   private JScrollPane scrollPane = null;
   private JPanel jpRootPanel = new JPanel();
   private JScrollPane usersPane = null;
   /**
    * Single blank column header; column 0 of each row holds the recipient value read back when
    * sending.
    */
   private String[] strCol = new String[]
   {
      " "
   };

   private Grid mnGrid = null;
   private JLabel lblUserType = new JLabel("User Type:");
   /**
    * Choices for the user-type combo. The first, ALL, is the initial selection, and the selected
    * string is sent unchanged in every TextMessage.
    */
   private String[] userTypes = new String[]
   {
      "ALL",
      "ADMIN",
      "CLIENT",
      "SUBSCRIBER",
      "TRADER",
      "MEMBER",
      "SUPPORT"
   };
   private JComboBox jcbUserType = new JComboBox(userTypes);

   /**
    * Header text passed to every PropertyStore this view creates.
    */
   private final static String PROPERTY_FILE_HEADER = "News View Property File";
   /**
    * Per-user properties path; for user u1 it is properties/u1/adminnews.properties.
    */
   private String sPropFile;
   protected TCPLink tLink = null;

   private String userName;

   public NewsTickerView(Frame frame, String title, TCPLink tLink, String userName)
   {
      super(title);
      this.frame = frame;
      this.tLink = tLink;
      this.userName = userName;

      sPropFile = "properties/" + this.userName + "/adminnews.properties";

      // Builds and packs the form, fixes the size at 500x300 at (100,100), then lets setProperties
      // move it to the saved location. Exceptions are only printed.
      try
      {
         jbInit();
         pack();
         setBounds(100, 100, 500, 300);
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
      jpRootPanel.setLayout(null);

      // The column's 120 minimum width must fit the 125-wide pane, because the horizontal
      // scrollbar is turned off below.
      mnGrid = new Grid(strCol);
      mnGrid.setSize(125, 175);
      mnGrid.getColumnModel().getColumn(0).setMinWidth(120);
      // Single selection means Delete always acts on exactly one row.
      mnGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      usersPane = new JScrollPane(mnGrid);

      btnDelete.setFont(new java.awt.Font("Dialog", 0, 11));
      btnDelete.setBounds(new Rectangle(20, 225, 65, 22));
      btnDelete.setText("Delete");
      btnDelete.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnDelete_actionPerformed();
         }
      });

      btnDeleteAll.setFont(new java.awt.Font("Dialog", 0, 11));
      btnDeleteAll.setBounds(new Rectangle(95, 225, 80, 22));
      btnDeleteAll.setText("Delete All");
      btnDeleteAll.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnDeleteAll_actionPerformed();
         }
      });

      btnClear.setFont(new java.awt.Font("Dialog", 0, 11));
      btnClear.setBounds(new Rectangle(320, 225, 65, 22));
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
      btnSend.setBounds(new Rectangle(400, 225, 65, 22));
      btnSend.setDefaultCapable(true);
      btnSend.setText("Send");
      btnSend.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnSend_actionPerformed();
         }
      });

      textArea.setFont(new java.awt.Font("MonoSpaced", Font.PLAIN, 15));
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);

      // The popup flag starts unchecked and is cleared again after every successful send.
      lblPopUp.setBounds(375, 15, 50, 17);
      jcbPopUp.setBounds(442, 15, 20, 17);
      jcbPopUp.setSelected(false);

      lblUserType.setFont(new java.awt.Font("Dialog", 1, 12));
      lblUserType.setBounds(180, 15, 100, 17);
      jcbUserType.setFont(new java.awt.Font("Dialog", 0, 11));
      // The combo sits at absolute bounds like every other component, since the root panel has a
      // null layout.
      jcbUserType.setBounds(250, 15, 100, 17);

      scrollPane = new JScrollPane(textArea);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBounds(173, 40, 300, 175);
      scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
         .createCompoundBorder(BorderFactory.createTitledBorder("Message :"), BorderFactory
            .createEmptyBorder(5, 5, 5, 5)), scrollPane.getBorder()));

      usersPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      usersPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      usersPane.setBounds(15, 40, 125, 175);
      usersPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
         .createCompoundBorder(BorderFactory.createTitledBorder("    Recipients:   "), BorderFactory
            .createEmptyBorder(1, 1, 1, 1)), usersPane.getBorder()));

      jpRootPanel.add(btnSend, null);
      jpRootPanel.add(btnClear, null);
      jpRootPanel.add(btnDelete, null);
      jpRootPanel.add(btnDeleteAll, null);

      jpRootPanel.add(lblPopUp, null);
      jpRootPanel.add(jcbPopUp, null);
      jpRootPanel.add(lblUserType, null);
      jpRootPanel.add(jcbUserType, null);
      jpRootPanel.add(usersPane, null);
      jpRootPanel.add(scrollPane, null);

      this.setMaximizable(false);
      this.setIconifiable(false);
      this.setResizable(false);
      pack();

      this.getContentPane().add(jpRootPanel);
   }

   /**
    * Text that is exactly empty makes this return with no alert, while whitespace-only text still
    * counts as a message. After that come the connection check and the Yes/No confirmation;
    * anything but Yes sends nothing.
    */
   private void btnSend_actionPerformed()
   {
      if (!textArea.getText().equals(""))
      {
         if (ApplicationMain.tcpLink)
         {
            if (JOptionPane.showConfirmDialog(this,
               "This Message Will Be Sent To All (Or Selected) Connected Users Are U Sure U Want To Continue", title,
               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
               // Recipients are read from column 0 of each row in grid order, so three rows give a
               // three-element array in that order.
               Vector rowsData = mnGrid.getRowsData();
               String sUsers[] = new String[rowsData.size()];

               for (int i = 0; i < rowsData.size(); i++)
               {
                  GridData gridData = (GridData) rowsData.get(i);
                  sUsers[i] = gridData.getDataAt(0).toString();
               }
               TextMessage message = null;

               // no recipients listed means the message goes to everyone of the selected user type
               if (sUsers.length > 0)
               {
                  message = new TextMessage(textArea.getText(), jcbPopUp.isSelected(), sUsers,
                     jcbUserType.getSelectedItem().toString());
               }
               else
               {
                  message = new TextMessage(textArea.getText(), jcbPopUp.isSelected(), null,
                     jcbUserType.getSelectedItem().toString());
               }
               // After writing, the text, popup flag and recipient grid are reset, but the
               // user-type selection is kept for the next message.
               tLink.writeData(message);

               textArea.setText("");
               jcbPopUp.setSelected(false);
               // Rows are removed straight from the grid's data vector, so gridChanged and repaint
               // are needed for the table to show the change.
               mnGrid.getRowsData().removeAllElements();
               mnGrid.gridChanged();
               mnGrid.repaint();
            }
         }
         else
         {
            Utility.showAlert(this, title, "Unable to connect with the server. Please re-connect.");
         }
      }
   }

   private void btnClear_actionPerformed()
   {
      clearView();
   }

   /**
    * getSelectedRow returns -1 when nothing is selected, which shows an alert. Otherwise the
    * selected row index is used directly as the index into the rows vector.
    */
   private void btnDelete_actionPerformed()
   {
      int row = mnGrid.getSelectedRow();
      if (row != -1)
      {
         mnGrid.getRowsData().remove(row);
         mnGrid.gridChanged();
         mnGrid.repaint();
      }
      else
      {
         Utility.showAlert(this, getTitle(), "Please first select the user by clicking the row");
      }
   }

   /**
    * Clears every recipient at once, with no selection or confirmation needed.
    */
   private void btnDeleteAll_actionPerformed()
   {
      mnGrid.getRowsData().removeAllElements();
      mnGrid.gridChanged();
      mnGrid.repaint();
   }

   /**
    * Opens a fresh store on the current sPropFile and applies the saved location and visibility. A
    * missing or non-numeric coordinate throws NumberFormatException, which falls back to (10,10)
    * and shows the window. A missing visible value reads as false.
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

         // Only the upper bounds are checked. On a 1920x1080 screen, a saved y of 1200 puts the
         // window at (10,10), while negative values are kept.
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

   /**
    * Clear empties only the message; recipients, popup flag and user type stay as they are.
    */
   private void clearView()
   {
      textArea.setText("");
   }

   /**
    * Wraps the given value in a one-cell row and hands it to the recipient grid, where Send will
    * pick it up from column 0.
    */
   public void sendMeesageToUser(String mobileNumber)
   {
      Vector data = new Vector();
      data.add(mobileNumber);
      mnGrid.addMobileNumberRecord(new GridData(data));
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
      sPropFile = "properties/" + userName + "/adminnews.properties";
      updateCoordinateProps();
      vStore.saveProperty(sPropFile);
      vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
   }

   /**
    * Loads and applies the new user's saved location and visibility; failures from setProperties
    * are only printed.
    */
   public void selectProfile(String userName)
   {
      sPropFile = null;
      sPropFile = "properties/" + userName + "/adminnews.properties";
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
