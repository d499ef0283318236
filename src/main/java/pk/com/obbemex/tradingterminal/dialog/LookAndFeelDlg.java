/*
 * Lets the user choose between the platform's system look and feel and the cross-platform Java
 * one, stores the choice as the "LookAndFeel" property ("WINDOWS" or "DEFAULT") in the inherited
 * property set and in ApplicationMain.configFile, and applies it to the main frame. The static
 * LookAndFeel field holds the last known choice across instances, and OK compares the radio
 * selection with it, so an unchanged choice neither writes the file nor refreshes the UI.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;

public class LookAndFeelDlg extends RootDialog
{
	JButton jbOk = new JButton();

	JButton jbCancel = new JButton();

	JRadioButton jrWindows = new JRadioButton();

	JRadioButton jrDefault = new JRadioButton();

	ButtonGroup group = new ButtonGroup();

	/**
	 * Shared by every instance and set by restoreProperties and saveProperties.
	 */
	public static String LookAndFeel;

	private int xLoc;

	private int yLoc;

	private MainFrame main;

	public LookAndFeelDlg(Frame dParent, String TitleString, boolean modal, Properties dProperty, MainFrame mainframe)
	{
		super(dParent, TitleString, modal, dProperty);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		xLoc = (screenSize.width / 2) - 105;
		yLoc = (screenSize.height / 2) - 85;
		try
		{
			main = mainframe;
			jbInit();
			restoreProperties();
			pack();
			this.setBounds(xLoc, yLoc, 220, 150);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public void jbInit()
	{
		jpRootPanel.setLayout(null);

		jrWindows.setBounds(new Rectangle(20, 20, 190, 23));
		jrWindows.setFont(new java.awt.Font("Dialog", 1, 12));
		jrWindows.setText("Windows Theme");
		jrDefault.setBounds(new Rectangle(20, 50, 150, 23));
		jrDefault.setFont(new java.awt.Font("Dialog", 1, 12));
		jrDefault.setText("Java Theme");
		group.add(jrWindows);
		group.add(jrDefault);

		jbOk.setText("OK");
		jbOk.setMnemonic(KeyEvent.VK_O);
		jbOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(jbOk);
		jbOk.setBounds(new Rectangle(20, 90, 80, 22));
		jbOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbOk_actionPerformed(e);
			}
		});

		jbCancel.setText("Cancel");
		jbCancel.setMnemonic(KeyEvent.VK_C);
		jbCancel.setBounds(new Rectangle(110, 90, 80, 22));
		jbCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jbCancel_actionPerformed(e);
			}
		});

		getContentPane().add(jpRootPanel);
		jpRootPanel.add(jrWindows, null);
		jpRootPanel.add(jrDefault, null);
		jpRootPanel.add(jbOk, null);
		jpRootPanel.add(jbCancel, null);
	}

	private void restoreProperties()
	{
		try
		{
			// A missing property makes getProperty return null and equals throw, so the catch
			// falls back to "DEFAULT" with neither button selected; OK then also yields "DEFAULT"
			// and changes nothing.
			LookAndFeel = propertyFile.getProperty("LookAndFeel");
			if (LookAndFeel.equals("WINDOWS"))
			{
				jrWindows.setSelected(true);
			}
			else
			{
				jrDefault.setSelected(true);
			}
		}
		catch (NullPointerException npe)
		{
			LookAndFeel = "DEFAULT";
		}
	}

	private void saveProperties()
	{
		if (jrWindows.isSelected())
		{
			LookAndFeel = "WINDOWS";
			ApplicationMain.lookAndFeel = LookAndFeel;
			propertyFile.setProperty("LookAndFeel", LookAndFeel);
		}
		else
		{
			LookAndFeel = "DEFAULT";
			ApplicationMain.lookAndFeel = LookAndFeel;
			propertyFile.setProperty("LookAndFeel", LookAndFeel);
		}
		// Writes the whole property set over the config file; if writing fails, the in-memory
		// property and ApplicationMain.lookAndFeel have already been updated.
		try (FileOutputStream out = new FileOutputStream(ApplicationMain.configFile))
		{
			propertyFile.store(out, null);
		}
		catch (java.io.IOException _ioe)
		{
			System.out.print(_ioe);
		}
	}

	private void jbOk_actionPerformed(ActionEvent e)
	{
		String newLookAndFeel;
		if (jrWindows.isSelected())
		{
			newLookAndFeel = "WINDOWS";
		}
		else
		{
			newLookAndFeel = "DEFAULT";
		}
		if (!newLookAndFeel.equals(LookAndFeel))
		{
			try
			{
				// Saving comes first, so the new choice is persisted even if applying it then
				// fails.
				saveProperties();
				applyLookAndFeel();
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
		}
		this.setVisible(false);
	}

	private void jbCancel_actionPerformed(ActionEvent e)
	{
		try
		{
			this.setVisible(false);
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	public void applyLookAndFeel()
	{
		// Size and state are captured first because pack below resizes the frame to its preferred
		// size; restoring them afterwards keeps the user's window size and its minimized or normal
		// state.
		int width = main.getWidth();
		int height = main.getHeight();
		int state = main.getState();
		try
		{
			// Reads the radio buttons rather than the LookAndFeel field, so the current dialog
			// selection decides the result; only the main frame's component tree is refreshed.
			if (jrWindows.isSelected())
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			else
			{
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			}
			SwingUtilities.updateComponentTreeUI(main);
			main.pack();
			main.setSize(width, height);
			main.setState(state);
		}
		catch (Exception exp)
		{
			System.out.println("Exception In Applying Look And Feel. " + exp.getMessage());
		}

	}
}
