/*
 * Lets the user pick eight colors (the label texts read Foreground, Background, Background 2,
 * Header Fore, Header Back, Up Tick, Down Tick and Grid Lines) and stores them as decimal ARGB
 * integers in the Properties object passed to the base dialog. Each color lives in a Color field
 * and is shown as the face of a borderless, textless button. Clicking a button opens a shared
 * modal JColorChooser, and pressing OK there replaces that field. restoreProperties fills the
 * fields from the properties, or from defaults, and repaints the buttons; saveProperties writes
 * the fields back. The fields are reloaded from the properties every time the dialog is shown, so
 * picks not saved with OK are dropped.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.border.Border;

import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;

public class ColorDlg extends RootDialog
{
    /**
     * Property keys for the eight colors; each value is the decimal string of Color.getRGB(), so
     * black is stored as "-16777216" (0xff000000 read as a signed int).
     */
    public final static String FORE_COLOR_PROPERTY = "ForeColor"  ;
    public final static String BACK_COLOR_PROPERTY = "BackColor"  ;
    public final static String BACK_COLOR2_PROPERTY = "BackColor2"  ;
    public final static String HEADER_FORE_COLOR_PROPERTY  = "HeaderForeColor"  ;
    public final static String HEADER_BACK_COLOR_PROPERTY  = "HeaderBackColor"  ;
    public final static String UPTICK_COLOR_PROPERTY = "UpTickColor"  ;
    public final static String DOWNTICK_COLOR_PROPERTY = "DownTickColor"  ;
    public final static String GRIDLINE_COLOR_PROPERTY = "GridLineColor"  ;

    // Variables declaration
    JColorChooser colorChoose = new JColorChooser  ();

    Border border1 ;
    /**
     * Color swatch buttons: they carry no text, and their background set by setDefaultBackground
     * is the only sign of the chosen color.
     */
    JButton jbFore = new JButton  ();
    JButton jbBack = new JButton  ();
    JButton jbHBack = new JButton  ();
    JButton jbHFore = new JButton  ();
    JButton jbGLines = new JButton  ();
    JButton jbUTick = new JButton  ();
    JButton jbDTick = new JButton  ();
    JButton jbBack2 = new JButton  ();

    JLabel jLabel1 = new JLabel  ();
    JLabel jLabel2 = new JLabel  ();
    JLabel jLabel3 = new JLabel  ();
    JLabel jLabel4 = new JLabel  ();
    JLabel jLabel5 = new JLabel  ();
    JLabel jLabel6 = new JLabel  ();
    JLabel jLabel7 = new JLabel  ();
    JLabel jLabel8 = new JLabel  ();
    JLabel jLabel9  = new JLabel ();

    /**
     * Working copies of the eight colors, filled by restoreProperties or setDefaultColor. They
     * reach the properties only through saveProperties and must be non-null when it runs, since it
     * calls getRGB on each.
     */
    Color colorFore;
    Color colorBack;
    Color colorHeaderFore;
    Color colorHeaderBack;
    Color colorUpTick;
    Color colorDownTick;
    Color colorGridLine;
    Color colorBack2;

    /**
     * jbOk is made the root pane's default button in jbInit, so Enter triggers a save.
     */
    JButton jbOk = new JButton  ();
    JButton jbCancel = new JButton  ();
    JButton jbDefault = new JButton  ();
 		
		 //Construct the dialog
    public ColorDlg(Frame frame, String title, boolean modal, Properties props)
    {
        // The base dialog keeps props, and propertyFile, used by restore and save below, is
        // expected to be ready once this call returns.
        super(frame, title, modal,props);
        try
        {
          // Restoring first gives every color field a value before the buttons are laid out;
          // setDefaultBackground inside it paints the buttons, which already exist as field
          // initializers.
          restoreProperties  ();
          jbInit  ();
          pack  ();
        }
        catch(Exception ex)
        {
          ex.printStackTrace  ();
        }
        // Runs even if setup failed, so the properties always end up holding all eight keys. On
        // first use this writes the defaults, and on any missing or malformed key it replaces the
        // stored set with the defaults.
        saveProperties  ();
    }

    /**
     * Builds the absolute layout: two columns at x=23 and x=210, each 93 pixels wide, with a label
     * above each button at rows near y=60, 121, 178 and 237, and OK, Cancel and Default along
     * y=285.
     */
    void jbInit()  throws Exception
    {
			// With a null layout the panel's preferred size (set further down to 325x320) is what
			// pack() uses to size the dialog, so that size must cover the largest bounds.
			jpRootPanel.setLayout  (null);
				// Removing the border lets the whole button face show the background color.
				jbFore.setBorder  (null);
				jbFore.setBounds  (new Rectangle  (23, 60, 93, 21));
				jbFore.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbFore_actionPerformed  (e);
                }
            });
				jbBack.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbBack_actionPerformed  (e);
                }
            });
				jbBack.setBounds  (new Rectangle  (23, 121, 93, 21));
				jbBack.setBorder  (null);
				jbHBack.setBounds  (new Rectangle  (23, 237, 93 , 21));
				jbHBack.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbHBack_actionPerformed  (e);
                }
            });
				jbHBack.setBorder  (null);
				jbHFore.setBounds  (new Rectangle  (23, 178, 93, 21));
				jbHFore.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbHFore_actionPerformed  (e);
                }
            });
				jbHFore.setBorder  (null);
				jbGLines.setBounds  (new Rectangle  (210, 178, 93, 21));
				jbGLines.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbGLines_actionPerformed  (e);
                }
            });
				jbGLines.setBorder  (null);
				jbUTick.setBorder  (null);
				jbUTick.setBounds  (new Rectangle  (210, 60, 93, 21));
				jbUTick.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbUTick_actionPerformed  (e);
                }
            });
				jbDTick.setBounds  (new Rectangle  (210, 121, 93, 21));
				jbDTick.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbDTick_actionPerformed  (e);
                }
            });
				jbDTick.setBorder  (null);
				jbBack2.setBounds  (new Rectangle  (210, 238, 93, 21));
				jbBack2.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbBack2_actionPerformed  (e);
                }
            });
				jbBack2.setBorder  (null);
				// 325 wide covers the right column (210 + 93 = 303) plus margin, and 320 tall
				// covers the bottom row (285 + 21 = 306).
				jpRootPanel.setPreferredSize  (new Dimension  (325, 320));
				jLabel1.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel1.setText  ("Foreground");
				jLabel1.setBounds  (new Rectangle  (23, 40, 93, 19));
				jLabel2.setBounds  (new Rectangle  (23, 102, 93, 19));
				jLabel2.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel2.setText  ("Background");
				jLabel3.setBounds  (new Rectangle  (23, 159, 93, 18));
				jLabel3.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel3.setText  ("Header Fore");
				jLabel4.setBounds  (new Rectangle  (23, 222, 93, 13));
				jLabel4.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel4.setText  ("Header Back");
				jLabel5.setBounds  (new Rectangle  (210, 42, 93, 17));
				jLabel5.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel5.setText  ("Up Tick");
				jLabel6.setBounds  (new Rectangle  (210, 104, 93, 17));
				jLabel6.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel6.setText  ("Down Tick");
				jLabel7.setBounds  (new Rectangle  (210, 160, 93, 17));
				jLabel7.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel7.setText  ("Grid Lines");
				jLabel8.setText  ("Click on the button to change color.");
				jLabel8.setBounds  (new Rectangle  (67, 8, 215, 28));
				jLabel9.setBounds  (new Rectangle  (210,219,93,17));
				jLabel9.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				jLabel9.setText  ("Background 2");
				// Reloading on every show is what makes Cancel act as "revert": Cancel only hides
				// the dialog, and the next show reads back the values last saved by OK.
				this.addComponentListener  (new java.awt.event.ComponentAdapter  ()
            {
                public void componentShown  (ComponentEvent e)
                {
                    this_componentShown  (e);
                }
            });
				jbOk.setText  ("OK");
        jbOk.setDefaultCapable  ( true);
        // Enter anywhere in the dialog presses OK.
        getRootPane  ().setDefaultButton  (jbOk);
				jbOk.setBounds  (new Rectangle  (23, 285, 93, 21));
				jbOk.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbOk_actionPerformed  (e);
                }
            });
				jbCancel.setBounds  (new Rectangle  (117, 285, 93, 21));
				jbCancel.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbCancel_actionPerformed  (e);
                }
            });
				jbCancel.setText  ("Cancel");
				jbDefault.setBounds  (new Rectangle  (210, 285, 93, 21));
				jbDefault.addActionListener  (new java.awt.event.ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    jbDefault_actionPerformed  (e);
                }
            });
				jbDefault.setText  ("Default");
				this.setFont  (new java.awt.Font  ("Dialog", 0, 10));
				getContentPane  ().add  (jpRootPanel, null);
				jpRootPanel.add  (jLabel8, null);
				jpRootPanel.add  (jbUTick, null);
				jpRootPanel.add  (jLabel1, null);
				jpRootPanel.add  (jbFore, null);
				jpRootPanel.add  (jLabel2, null);
				jpRootPanel.add  (jbBack, null);
				jpRootPanel.add  (jLabel3, null);
				jpRootPanel.add  (jbHFore, null);
				jpRootPanel.add  (jLabel4, null);
				jpRootPanel.add  (jbHBack, null);
                                jpRootPanel.add  (jLabel9,null);
                                jpRootPanel.add  (jbBack2,null);
				jpRootPanel.add  (jbGLines, null);
				jpRootPanel.add  (jLabel7, null);
				jpRootPanel.add  (jbDTick, null);
				jpRootPanel.add  (jLabel6, null);
				jpRootPanel.add  (jLabel5, null);
				jpRootPanel.add  (jbDefault, null);
				jpRootPanel.add  (jbOk, null);
				jpRootPanel.add  (jbCancel, null);
				

    }

    /**
     * Opens the shared chooser in a modal dialog and reports whether its OK button was pressed;
     * the caller reads the picked color from colorChoose afterwards.
     */
    private boolean showChooser  ()
    {
        // A one-element array is used because the anonymous listener can only capture an
        // effectively final local; the listener sets the flag, and this method reads it after the
        // dialog closes.
        final boolean[] okPressed = new boolean[1];
        // The dialog is modal, so setVisible(true) blocks until it is dismissed. The cancel
        // listener is null, so Cancel or closing the window leaves the flag false.
        JColorChooser.createDialog  (this,"Select Color",true,colorChoose,new ActionListener  ()
            {
                public void actionPerformed  (ActionEvent e)
                {
                    okPressed[0] = true;
                }
            },null).setVisible  (true);
        // False for Cancel or window close, so the caller keeps its old color.
        return okPressed[0];
    }

    /**
     * Same pattern in all eight handlers: preset the chooser with the field, open it, copy the
     * chosen color only on OK, then repaint all swatches. Nothing is written to the properties
     * until the dialog's OK.
     */
    void jbFore_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorFore);
            // Only an OK in the chooser changes colorFore; otherwise the preset value stays.
            if  (showChooser  ())
                colorFore = colorChoose.getColor  ();
            // Repaints all eight buttons, not just this one, which is harmless because the others
            // are unchanged.
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    void jbBack_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorBack);
            if  (showChooser  ())
                colorBack = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }
    void jbBack2_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorBack2);
            if  (showChooser  ())
                colorBack2 = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }
   
    void jbHBack_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorHeaderBack);
            if  (showChooser  ())
                colorHeaderBack = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    void jbHFore_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorHeaderFore);
            if  (showChooser  ())
                colorHeaderFore = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    void jbGLines_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorGridLine);
            if  (showChooser  ())
                colorGridLine = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    void jbUTick_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorUpTick);
            if  (showChooser  ())
                colorUpTick = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }
    void jbDTick_actionPerformed  (ActionEvent e)
    {
        try
        {
            colorChoose.setColor  (colorDownTick);
            if  (showChooser  ())
                colorDownTick = colorChoose.getColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    /**
     * Listener for componentShown: pulls the saved colors back into the fields and swatches,
     * discarding any earlier picks that were not saved.
     */
    void this_componentShown  (ComponentEvent e)
    {
        try{
            restoreProperties  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    /**
     * Order matters: properties are updated before the SaveClosedEvent is fired, so code reacting
     * to the event reads the new values.
     */
    void jbOk_actionPerformed  (ActionEvent e)
    {
        try
        {
            saveProperties  ();
            // Notifies through the base dialog's event mechanism that the colors were saved.
            fireSaveClosedPerformed  (new SaveClosedEvent  ());
            this.setVisible  (false);
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    /**
     * Only hides; the fields keep the unsaved picks until the next componentShown reloads them.
     */
    void jbCancel_actionPerformed  (ActionEvent e)
    {
        try{
            this.setVisible  (false);
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }
    }

    /**
     * Resets the fields and swatches to the built-in colors without saving; they persist only if
     * OK is pressed afterwards.
     */
    void jbDefault_actionPerformed  (ActionEvent e)
    {
        try{
            setDefaultColor  ();
            setDefaultBackground  ();
        }
        catch(Exception ee)
        {
            ee.printStackTrace  ();
        }

    }
   
    
    /**
     * Sets all eight fields to built-in colors. It is also the fallback when the properties are
     * empty or cannot be parsed.
     */
    protected void setDefaultColor  ()
    {
        // new Color(int) uses only the low 24 bits as RGB and sets alpha to 255, so the leading ff
        // in these literals does not affect the result.
        colorFore = new Color  (  0xff000000 );
        colorBack = new Color  (  0xffe0dcdc );
        colorBack2 = new Color  (  (int )0xff00cccc );
        colorHeaderFore = new Color  (  (int )0xff000000 );
        colorHeaderBack = new Color  (  (int ) 0xff999999  );
        colorUpTick = new Color  (  (int ) 0xff00cc00  );
        colorDownTick = new Color  (  (int ) 0xffff3333 );
        colorGridLine = Color.BLACK;
    }
    
    /**
     * Pushes the eight color fields onto their swatch buttons. Every handler and restoreProperties
     * call it after changing fields so the buttons match.
     */
    protected void setDefaultBackground  ()
    {
        jbFore.setBackground  (colorFore);
        jbBack.setBackground  (colorBack);
        jbBack2.setBackground  (colorBack2);
        jbHFore.setBackground  (colorHeaderFore);
        jbHBack.setBackground  (colorHeaderBack);
        jbUTick.setBackground  (colorUpTick);
        jbDTick.setBackground  (colorDownTick);
        jbGLines.setBackground  (colorGridLine);
    }

    /**
     * Writes each field as the decimal string of its ARGB int; getRGB includes alpha 255, so most
     * stored values are negative.
     */
    public void saveProperties  (){
        // String concatenation turns the signed int into decimal, for example Color.BLACK gives
        // "-16777216", which Integer.parseInt reads back in restoreProperties.
        propertyFile.setProperty  (FORE_COLOR_PROPERTY,""+colorFore.getRGB  ());
        propertyFile.setProperty  (BACK_COLOR_PROPERTY,""+colorBack.getRGB  ());
        propertyFile.setProperty  (BACK_COLOR2_PROPERTY,""+colorBack2.getRGB  ());
        propertyFile.setProperty  (HEADER_FORE_COLOR_PROPERTY,""+colorHeaderFore.getRGB  ());
        propertyFile.setProperty  (HEADER_BACK_COLOR_PROPERTY,""+colorHeaderBack.getRGB  ());
        propertyFile.setProperty  (UPTICK_COLOR_PROPERTY,""+colorUpTick.getRGB  ());
        propertyFile.setProperty  (DOWNTICK_COLOR_PROPERTY,""+colorDownTick.getRGB  ());
        propertyFile.setProperty  (GRIDLINE_COLOR_PROPERTY,""+colorGridLine.getRGB  ());
    }

    /**
     * Loads the eight colors from the properties: if none are present it uses defaults, if all
     * parse it uses them, and otherwise it falls back to the full default set. The swatches are
     * repainted in every case.
     */
    public void restoreProperties  (){
        String strFore = propertyFile.getProperty  (FORE_COLOR_PROPERTY);
        String strBack = propertyFile.getProperty  (BACK_COLOR_PROPERTY);
        String strBack2 = propertyFile.getProperty  (BACK_COLOR2_PROPERTY);
        String strHForeColor = propertyFile.getProperty  (HEADER_FORE_COLOR_PROPERTY);
        String strHBack = propertyFile.getProperty  (HEADER_BACK_COLOR_PROPERTY);
        String strUpTick = propertyFile.getProperty  (UPTICK_COLOR_PROPERTY);
        String strDownTick = propertyFile.getProperty  (DOWNTICK_COLOR_PROPERTY);
        String strGridLine = propertyFile.getProperty  (GRIDLINE_COLOR_PROPERTY);

         // Only the case where every key is absent counts as "never saved"; if some keys are
         // present and others missing, the else branch handles it.
         if  (strFore == null && strBack == null  && strBack2 == null && strHForeColor == null && strHBack == null &&
                strUpTick == null && strDownTick == null && strGridLine == null  ) {  // No PROPERTY SET
                 setDefaultColor  ();
        }
        else {
            try  {
                // Integer.parseInt throws NumberFormatException for a null string as well as for
                // malformed text, so a single missing key also reaches the catch below.
                colorFore = new Color  (Integer.parseInt  (strFore));
                colorBack = new Color  (Integer.parseInt  (strBack));
                colorBack2 = new Color  (Integer.parseInt  (strBack2));
                colorHeaderFore = new Color  (Integer.parseInt  (strHForeColor));
                colorHeaderBack = new Color  (Integer.parseInt  (strHBack));
                colorUpTick = new Color  (Integer.parseInt  (strUpTick));
                colorDownTick = new Color  (Integer.parseInt  (strDownTick));
                colorGridLine = new Color  (Integer.parseInt  (strGridLine));
            }
            catch  (NumberFormatException nfe) {
                // Resets all eight fields, including any already parsed above, so the colors never
                // end up as a mix of saved and default values.
                setDefaultColor  ();
            }
        }

               // Runs in every branch so the buttons always show the colors just loaded.
               setDefaultBackground  ();
    }

}
