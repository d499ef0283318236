/*
 * Lets the user set the marquee ticker's scrolling speed and direction, applying each change live
 * and persisting it on OK. The constructor first restores both settings from the property table
 * into MarqueeTickerView's static fields, then builds the controls from those fields. Moving the
 * slider or toggling the checkbox writes straight to the ticker's statics. OK stores both values
 * as strings, resets the ticker frame, fires a SaveClosedEvent and hides. Cancel only hides, so
 * live changes stay in effect but are not written to the properties.
 */
package pk.com.obbemex.tradingterminal.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;

public class SpeedDlg extends RootDialog {

	private JSlider speedJSlider;

	private JCheckBox chkDirection = new JCheckBox();

	private JLabel jlSliString = new JLabel();

	private JLabel sliderSlow = new JLabel();

	private JLabel sliderFast = new JLabel();

	JButton jbOk = new JButton();

	JButton jbCancel = new JButton();

	//constants for saving the properties
	public static final String SPEED_VALUE_PROPERTY = "SpeedValue";
	public static final String DIRECT_PROPERTY = "Direction";

	private int xLoc;
	private int yLoc;

	public SpeedDlg(Frame parent, String title, boolean modal, Properties propertyTable) {

		super(parent, title, modal, propertyTable);

		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		xLoc = (dimension.width) / 2 - 105;
		yLoc = (dimension.height) / 2 - 85;

		try {
			// Must precede jbInit, which reads tickerSpeed and tickerDirection to set the initial
			// slider and checkbox state.
			restoreProperties();
			jbInit();
			pack();
			setBounds(xLoc, yLoc, 250, 210);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void jbInit() {

		jpRootPanel.setLayout(null);
		//Direction Button Properties
		chkDirection.setBounds(new Rectangle(20, 20, 250, 23));
		chkDirection.setFont(new java.awt.Font("Dialog", 1, 12));
		chkDirection.setText("Move the ticker left to right");
		chkDirection.setSelected(MarqueeTickerView.tickerDirection);
		chkDirection.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent ie) {
				updateDirection();
			}

		});

		//SpeedJSlider String Lable Properties
		jlSliString.setText("Set the ticker speed :");
		jlSliString.setBounds(new Rectangle(20, 50, 250, 23));
		//SpeedJSlide properties
		speedJSlider = new JSlider(0, 10, 100, MarqueeTickerView.tickerSpeed);

		// With a minimum of 10, ticks are painted at 10, 30, 50, 70 and 90.
		speedJSlider.setMajorTickSpacing(20);
		speedJSlider.setPaintTicks(true);
		speedJSlider.setBounds(new Rectangle(45, 80, 150, 30));
		speedJSlider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent changeEvent) {
				updateSpeedValue();
			}
		});

		//Slider String Slow Lable Properties
		sliderSlow.setText("Slow");
		sliderSlow.setBounds(new Rectangle(35, 105, 93, 22));
		//Slider String Fast Lable Properties
		sliderFast.setText("Fast");
		sliderFast.setBounds(new Rectangle(178, 105, 93, 22));
		//Cancel Button Properties
		jbCancel.setText("Cancel");
		jbCancel.setMnemonic(KeyEvent.VK_C);
		jbCancel.setBounds(new Rectangle(125, 140, 93, 22));
		jbCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jbCancel_actionPerformed(e);
			}
		});
		//Ok Button Properties
		jbOk.setText("OK");
		jbOk.setMnemonic(KeyEvent.VK_O);
		jbOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(jbOk);
		jbOk.setBounds(new Rectangle(25, 140, 93, 22));
		jbOk.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jbOk_actionPerformed(e);
			}
		});

		this.getContentPane().add(jpRootPanel);

		jpRootPanel.add(jlSliString, null);
		jpRootPanel.add(chkDirection, null);
		jpRootPanel.add(speedJSlider, null);
		jpRootPanel.add(sliderSlow, null);
		jpRootPanel.add(sliderFast, null);
		jpRootPanel.add(jbOk, null);
		jpRootPanel.add(jbCancel, null);

	}

	//Save_ActionPerformed
	private void save_Action_Performed() {

		MarqueeTickerView.tickerSpeed = speedJSlider.getValue();
		MarqueeTickerView.tickerDirection = chkDirection.isSelected();
	}

	private void updateDirection() {

		MarqueeTickerView.tickerDirection = chkDirection.isSelected();
		// Setting frameNumber to -1 makes the ticker restart its frame sequence so the new
		// direction takes effect from a clean position.
		MarqueeTickerView.frameNumber = -1;

	}

	//UpdateSpeedValue
	private void updateSpeedValue() {

		MarqueeTickerView.tickerSpeed = speedJSlider.getValue();
	}

	//save properties
	private void saveProperties() {

		// Values are stored as text, e.g. "40" and "true", and parsed back by restoreProperties.
		propertyFile.setProperty(SPEED_VALUE_PROPERTY, "" + speedJSlider.getValue());
		propertyFile.setProperty(DIRECT_PROPERTY, "" + chkDirection.isSelected());
		save_Action_Performed();
	}

	//restore properties
	private void restoreProperties() {

		try {

			// A missing key makes getProperty return null, so toString throws and the catch below
			// applies defaults; if only the direction is missing, the speed just parsed is
			// overwritten too. A non-numeric speed throws NumberFormatException, which is not
			// caught here.
			MarqueeTickerView.tickerSpeed = Integer.parseInt(propertyFile.getProperty(SPEED_VALUE_PROPERTY).toString());
			MarqueeTickerView.tickerDirection = Utility.getBooleanValue(
					propertyFile.getProperty(DIRECT_PROPERTY).toString()
					);
		}
		catch (NullPointerException npe) {

			// Default speed 10 is the slider's minimum, so the slider accepts it.
			MarqueeTickerView.tickerSpeed = 10;
			MarqueeTickerView.tickerDirection = false;
		}

	}

	//JbOK_Action_Performed
	private void jbOk_actionPerformed(ActionEvent e) {

		try {

			MarqueeTickerView.frameNumber = -1;
			// Properties are saved before the event fires so listeners see the updated table.
			saveProperties();
			fireSaveClosedPerformed(new SaveClosedEvent());
			this.setVisible(false);

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//jbCancel
	private void jbCancel_actionPerformed(ActionEvent e) {

		try {

			this.setVisible(false);

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	//restores the saved ticker settings when the dialog is shown
	private void this_componentShown(ComponentEvent e) {

		restoreProperties();
	}
}
