/*
 * Edits two order-screen preferences that are held in static OrderView fields, through two check
 * boxes. The boxes are loaded from those fields when the dialog is built. OK copies the boxes back
 * into the fields and hides the dialog, while Cancel only hides it. Because the values live in
 * OrderView, any code that reads those fields sees the change once OK is pressed.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import pk.com.obbemex.tradingterminal.views.OrderView;

/**
 * Preferences Dialog
 */
public class PreferencesDlg extends RootDialog
{
    JButton jbOk = new JButton();
    JButton jbCancel = new JButton();
    private JCheckBox chkOrderScreen = new JCheckBox();
    private JCheckBox chkClientCode = new JCheckBox();
    
    /**
     * Holds this dialog's own position, computed in the constructor from the screen centre.
     */
    private int xLoc;
    private int yLoc;
    
    public PreferencesDlg(Frame frame, String title, boolean modal) 
    {
        super(frame, title, modal, null);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920x1080 screen this gives (855, 455); setBounds after pack then fixes the size at
        // 290x160.
        xLoc = (int) (dim.width / 2) - 105;
        yLoc = (int) (dim.height / 2) - 85;

        try 
        {
            jbInit();
            // Re-reads the OrderView values into the boxes after layout; restoreProperties also
            // supplies the fallback if that read fails.
            restoreProperties();
            this.pack();            
			setBounds(xLoc, yLoc, 290, 160);
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    public void jbInit() 
    {
        jpRootPanel.setLayout(null);
        
        chkOrderScreen.setBounds(new Rectangle(20, 20, 260, 23));
        chkOrderScreen.setFont(new java.awt.Font("Dialog", 1, 12));
        chkOrderScreen.setText("Update Contra Price In Order Screen");
        chkOrderScreen.setSelected(OrderView.orderPreference);
        
        chkClientCode.setBounds(new Rectangle(20, 43, 250, 23));
        chkClientCode.setFont(new java.awt.Font("Dialog", 1, 12));
        chkClientCode.setText("Save Client Code In Order Screen");
        chkClientCode.setSelected(OrderView.clientCodePreference);
        
		jbOk.setText("OK");
		jbOk.setMnemonic(KeyEvent.VK_O);
		jbOk.setDefaultCapable(true);
		// Makes OK the default button, so pressing Enter accepts the current state of the boxes.
		this.getRootPane().setDefaultButton(jbOk);

        jbOk.setBounds(new Rectangle(60, 90, 80, 22));
        jbOk.addActionListener(new java.awt.event.ActionListener() 
		{
            public void actionPerformed(ActionEvent e) 
            {
                jbOk_actionPerformed();
            }
        });
		
        jbCancel.setText("Cancel");
        jbCancel.setMnemonic(KeyEvent.VK_C);
        jbCancel.setBounds(new Rectangle(150, 90, 80, 22));
        jbCancel.addActionListener(new java.awt.event.ActionListener() 
		{
            public void actionPerformed(ActionEvent e) 
            {
               jbCancel_actionPerformed(e);
            }
        });
		
		getContentPane().add(jpRootPanel);
        
        jpRootPanel.add(chkOrderScreen, null);
        jpRootPanel.add(chkClientCode, null);
        jpRootPanel.add(jbOk, null);
        jpRootPanel.add(jbCancel, null);
    }
    
    private void restoreProperties()
    {
    	try
	    {
        	chkOrderScreen.setSelected(OrderView.orderPreference);
          	chkClientCode.setSelected(OrderView.clientCodePreference);
         }
        catch(Exception exp)
        {
            chkOrderScreen.setSelected(false);
            chkClientCode.setSelected(false);
        }	   
    }
    
    private void jbOk_actionPerformed() 
    {
       // Writes both boxes straight into the static OrderView fields; no separate save step
       // happens here.
       OrderView.orderPreference = chkOrderScreen.isSelected();
       OrderView.clientCodePreference = chkClientCode.isSelected();
       
       this.setVisible(false);
    }

    private void jbCancel_actionPerformed(ActionEvent e) 
    {
        try 
        {
            // Leaves the OrderView fields unchanged; the boxes are reloaded from those fields only
            // in the constructor.
            this.setVisible(false);
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }
}
