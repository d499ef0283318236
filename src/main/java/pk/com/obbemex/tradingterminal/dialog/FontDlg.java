package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;

public class FontDlg
    extends RootDialog
{

  public static final String FONT_NAME_PROPERTY = "FontName";
  public static final String FONT_STYLE_PROPERTY = "FontStyle";
  public static final String FONT_SIZE_PROPERTY = "FontSize";

  JButton jbCancel = new JButton();
  JButton jbOk = new JButton();
  DefaultListModel fontModel = new DefaultListModel();
  JLabel jlString = new JLabel();
  Font fontData = new Font("Dialog",Font.PLAIN,10);
  JCheckBox jcbBold = new JCheckBox();
  JCheckBox jcbItalic = new JCheckBox();

  /**
   * The two flags are added to form the style: PLAIN=0, BOLD=1, ITALIC=2, so bold and italic give
   * 3.
   */
  int iBold = Font.PLAIN;
  int iItalic = Font.PLAIN;

  JTextField jtSize = new JTextField("12");
  JLabel jlSize = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jlFont = new JList(fontModel);

  /**
   * Constructs the Font Dialog with given arguments
   * @param frame reference to the mainframe
   * @param title title of the the dialog
   * @param b a boolean value to determine whether dialog is modal or non-modal
   * @param propertyFile properties holding the font settings
   */
  public FontDlg( Frame frame, String title, boolean b, Properties propertyFile )
  {
    super( frame, title, b, propertyFile );

    try
    {
      // Runs before jbInit, while no item or key listeners are attached, so setting the check
      // boxes here does not trigger their handlers.
      restoreProperties();
      jbInit();
      pack();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    // Writes the restored or default values back, so after construction the properties hold all
    // three font keys. It runs even if initialisation threw.
    saveProperties();
  }

  /**
   * Creates and Intializes the components of the Dialog
   * @throws Exception
   */
  void jbInit()
    throws Exception
  {

    jpRootPanel.setLayout( null );
    String fontNames[] = { "Dialog" , "SansSerif" , "Serif" , "Monospaced" , "Dialoginput" };

    for( int i=0; i<fontNames.length; i++ )
    {
      fontModel.addElement( fontNames[i] );
    }

    jbCancel.setText( "Cancel" );
    jbCancel.setMnemonic( KeyEvent.VK_C );
    jbCancel.setBounds( new Rectangle( 114, 305, 93, 22 ) );
    jbCancel.addActionListener( new ActionListener()
    {

      public void actionPerformed( ActionEvent e )
      {
        jbCancel_actionPerformed( e );
      }

    }
    );

    jbOk.setText( "OK" );
    jbOk.setMnemonic( KeyEvent.VK_O );
    jbOk.setDefaultCapable( true );
    getRootPane().setDefaultButton( jbOk );
    jbOk.setBounds( new Rectangle( 15, 305, 93, 22 ) );
    jbOk.addActionListener( new ActionListener()
    {

      public void actionPerformed( ActionEvent e )
      {
        jbOk_actionPerformed( e );
      }

    }
    );

    jlString.setText( "AaBbCcDdEeFfGgHh" );
    jlString.setBounds( new Rectangle( 19, 200, 204, 96 ) );

    jcbBold.setText( "Bold" );
    jcbBold.setBounds( new Rectangle( 157, 8, 53, 22 ) );
    jcbBold.addItemListener( new ItemListener()
    {

      public void itemStateChanged( ItemEvent e )
      {
        jcbBold_itemStateChanged( e );
      }

    }
    );

    jcbItalic.setText( "Italic" );
    jcbItalic.setBounds( new Rectangle( 157, 45, 54, 25 ) );
    jcbItalic.addItemListener( new ItemListener()
    {

      public void itemStateChanged( ItemEvent e )
      {
        jcbItalic_itemStateChanged( e );
      }

    }
    );

    jpRootPanel.setPreferredSize( new Dimension( 220, 340 ) );

    jtSize.setText( "10" );
    jtSize.setBounds( new Rectangle( 157, 171, 49, 21 ) );
    jtSize.addKeyListener( new KeyAdapter()
    {

      public void keyReleased( KeyEvent e )
      {
        jtSize_keyReleased( e );
      }

    }
    );

    jlSize.setFont( new java.awt.Font( "Dialog",Font.BOLD,12 ) );
    jlSize.setText( "Size" );
    jlSize.setBounds( new Rectangle( 157, 148, 41, 17 ) );

    jScrollPane1.setBounds( new Rectangle( 17, 12, 129, 180 ) );

    jlFont.addListSelectionListener( new ListSelectionListener()
    {

      public void valueChanged( ListSelectionEvent e )
      {
        jlFont_valueChanged( e );
      }

    }
    );

    addComponentListener( new ComponentAdapter()
    {

      public void componentShown( ComponentEvent e )
      {
        this_componentShown( e );
      }

    }
    );

    jlFont.setFont( new java.awt.Font( "Dialog",Font.PLAIN,10 ) );
    getContentPane().add( jpRootPanel );
    jpRootPanel.add( jScrollPane1, null );
    jpRootPanel.add( jlString, null );
    jpRootPanel.add( jtSize, null );
    jpRootPanel.add( jlSize, null );
    jpRootPanel.add( jcbBold, null );
    jpRootPanel.add( jbOk, null );
    jpRootPanel.add( jbCancel, null );
    jpRootPanel.add( jcbItalic, null );
    jScrollPane1.getViewport().add( jlFont, null );
  }

  /**
   * Event Handler for Bold CheckBox
   * @param e ItemEvent which is generated when Bold-CheckBox is selected
   */
  void jcbBold_itemStateChanged( ItemEvent e )
  {

    try
    {
      Font f = jlString.getFont();

      if( jcbBold.isSelected() == true )
        iBold = Font.BOLD;
      else
        iBold = Font.PLAIN;

      // deriveFont(int) changes only the style and keeps the name and size, e.g. Serif 14 plain
      // with Bold ticked becomes Serif 14 bold.
      jlString.setFont( f.deriveFont( iBold + iItalic ) );
      fontData = jlString.getFont();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }

  }

  /**
   * Eventhandler for italicCheckBox
   * @param e ItemEvent which is generated when Italic-CheckBox is selected
   */
  void jcbItalic_itemStateChanged( ItemEvent e )
  {

    try
    {
      Font f = jlString.getFont();

      if( jcbItalic.isSelected() == true )
        iItalic = Font.ITALIC;
      else
        iItalic = Font.PLAIN;

      jlString.setFont( f.deriveFont( iBold + iItalic ) );
      fontData = jlString.getFont();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }

  }

  /**
   * Eventhandler for jtSize TextField
   * It calculates size of the fontData
   * @param e a KeyEvent that is generated when a key is released from
   *          keyboard
   */
  void jtSize_keyReleased( KeyEvent e )
  {
    Font f = jlString.getFont();
    // Used when the field is not a valid float, including when it is empty, so the preview falls
    // back to 12pt while typing. deriveFont(float) changes only the size.
    float fSize = 12.0F;

    try
    {
      fSize = Float.parseFloat( jtSize.getText() );
    }
    catch( NumberFormatException ex )
    {
    }

    jlString.setFont( f.deriveFont( fSize ) );
    fontData = jlString.getFont();
  }

  /**
   * Eventhandler for fontList
   * @param e ListSelectionEvent which is generated when a font is selected
   */
  void jlFont_valueChanged( ListSelectionEvent e )
  {

    try
    {
      Font f = jlString.getFont();
      String sFontName = (String)jlFont.getSelectedValue();
      // A new Font is built so the name changes while style and size are kept. getSize() is an
      // int, so a fractional preview size such as 12.5 becomes 12.
      jlString.setFont( new Font( sFontName , f.getStyle() , f.getSize() ) );
      fontData = jlString.getFont();
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }

  }

  /**
   * Eventhandler for okCommand
   * It saves the properties of fontData
   * @see saveProperties()
   * @param e ActionEvent which is generated when Ok-JButton is pressed
   */
  void jbOk_actionPerformed( ActionEvent e )
  {
	    try {
	    		// A non-integer entry such as "12.5" or an empty field throws here. The exception
	    		// is caught below, so the dialog stays open and nothing is saved. The accepted
	    		// range is 8 to 23 inclusive.
	    		int size=new Integer(jtSize.getText());
			    if(size<8 || size>23)
			    {
				    JOptionPane.showMessageDialog(this,"Font size should be between [8 - 23]","Font size should be between [8 - 23]", JOptionPane.ERROR_MESSAGE);
				    return;
			    }
			    // Saving comes before the event, so SaveClosedEvent listeners read the updated
			    // properties.
			    saveProperties();
			    fireSaveClosedPerformed( new SaveClosedEvent() );                            
	            this.setVisible( false );
	            
	    } catch( NumberFormatException ex ) {
	            JOptionPane.showMessageDialog(this,"Font size should be between [8 - 23]","Font size should be between [8 - 23]", JOptionPane.ERROR_MESSAGE);
	    } catch( Exception ex ) {
	            ex.printStackTrace();
	    }       

  }

  /**
   * Eventhandler for Cancel Command
   * Nothing is done except close the dialog
   * @param e ActionEvent which is generated when Cancel-JButton is pressed
   */
  void jbCancel_actionPerformed( ActionEvent e )
  {

    try
    {
      this.setVisible( false );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
    }

  }

  /**
   * Load the last saved value from properties file
   * and assign it to fontData
   * @param e ComponentEvent which is generated when Dialog becomes visible
   */
  void this_componentShown( ComponentEvent e )
  {
    // Runs on every show, so changes from a session closed with Cancel are replaced by the last
    // saved values.
    restoreProperties();
  }
  /**
   * Save the current values in the Properties File(fontName,fontStyle,fontSize)
   */
  public void saveProperties()
  {
	 // All three values are stored as strings: the name, the style as an int 0 to 3, and the size
	 // in whole points.
	 propertyFile.setProperty( FONT_NAME_PROPERTY, fontData.getName() );
    propertyFile.setProperty( FONT_STYLE_PROPERTY, "" + fontData.getStyle() );
    propertyFile.setProperty( FONT_SIZE_PROPERTY, "" + fontData.getSize() );
  }
  
  
  /**
   * Gets the values from the property file and sets the font name, style and size on View.
   */
  private void restoreProperties()
  {
    String sTemp = "";
    sTemp = propertyFile.getProperty( FONT_NAME_PROPERTY );
    // Defaults: name "Dialog", and style 0 if missing or unparsable. Size is 12 if missing but 10
    // if unparsable.
    if( sTemp == null )
      sTemp = "Dialog";
    String sFntStyle = propertyFile.getProperty( FONT_STYLE_PROPERTY );
    int nFntStyle;
    if( sFntStyle == null )
      nFntStyle = 0;
    else
      try {
        nFntStyle = Integer.parseInt( sFntStyle );
      }
      catch( NumberFormatException ex )  {
        System.err.println( ex );
        nFntStyle = 0;
      }
    String sFntSize = propertyFile.getProperty( FONT_SIZE_PROPERTY );
    int nFntSize;
    if( sFntSize == null )
      nFntSize = 12;
    else
      try {
        nFntSize = Integer.parseInt( sFntSize );
      }
      catch( NumberFormatException ex ) {
        System.err.println( ex );
        nFntSize = 10;
      }

    jlString.setFont( new Font( sTemp , nFntStyle , nFntSize ) );
    fontData = jlString.getFont();
    jlFont.setSelectedValue( fontData.getName(),true );
    jtSize.setText( "" + fontData.getSize() );
    int style = fontData.getStyle();
    // Style codes: 1 is bold, 2 is italic, 3 is both; 0 clears both check boxes. The
    // flags are kept in step so the next check box change derives the right style.
    iBold = ( style & Font.BOLD ) != 0 ? Font.BOLD : Font.PLAIN;
    iItalic = ( style & Font.ITALIC ) != 0 ? Font.ITALIC : Font.PLAIN;
    jcbBold.setSelected( iBold == Font.BOLD );
    jcbItalic.setSelected( iItalic == Font.ITALIC );
  }
}
