/*
 * Shows a one-line text ticker that scrolls inside an internal frame. A Swing timer fires ten
 * times a second and steps the static frame counter, and the inner panel turns that counter into
 * the text's x position. Font, colour, speed, direction and window geometry come from a per-user
 * properties file held by a PropertyStore. They are copied into static fields at setup and again
 * when a profile is selected, and geometry and visibility are written back on closing or profile
 * change. Hovering pauses the timer, and a popup menu opens colour, font and speed dialogs that
 * share the same property object.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.SpeedDlg;
import pk.com.obbemex.tradingterminal.dialog.TickerColorDlg;
import pk.com.obbemex.tradingterminal.dialog.TickerFontDlg;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class MarqueeTickerView extends RootView implements ActionListener {

	TickerFontDlg fontDlg;
	TickerColorDlg colorDlg;
	SpeedDlg speedDlg;
	public static Color bgColor;
	public static Color textColor;
	public static Font textFont;
	/**
	 * False makes each tick decrement frameNumber so the text moves left; true increments it so
	 * the text moves right.
	 */
	public static boolean tickerDirection;
	/**
	 * The pixel step per tick is tickerSpeed/2 in integer division: the default 10 gives 5 px,
	 * while a speed of 1 gives 0 and the text stands still.
	 */
	public static int tickerSpeed = 10;

	public static final String PROPERTY_FILE_HEADER = "Marquee Ticker View Property File";
	private MessageHandler msgHandler = null;
	private String userName;

	private MarqueeTickerViewProp mtvProp;
	String sPropFile;
	
	String msgString="Downloading news from server...";
	/**
	 * Starts at -1 and is reset to -1 by updateTickerMsg; being static, it is shared by every
	 * ticker instance.
	 */
	public static int frameNumber = -1;
	boolean frozen = false;
	Timer timer;

	AnimationPane animationPane;

	/**
	 * The property store and dialogs are built first, so the preferred size set in initViewShape
	 * is in place before pack() runs. startAnimation needs the timer that jbInit creates.
	 */
	public MarqueeTickerView(Frame frame, String title, MessageHandler msgHandler,String userName, String msgStr) {
		super(title);
		this.frame = frame;
		this.msgHandler = msgHandler;
		this.userName=userName;
		msgString=msgStr;
		this.sPropFile="properties/"+this.userName+"/"+"MarqueeTickerView.properties";
		try {
			initMarqueeTickerView();
			jbInit();
			pack();
			this.msgHandler.subscribeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startAnimation();
	}

	public void run() {//of no use in this case
	}
	
	/**
	 * Resetting frameNumber to -1 restarts the scroll at the right edge for leftward motion;
	 * startAnimation does nothing if the timer is already running.
	 */
	public void updateTickerMsg(String msg){
		msgString=msg;
		frameNumber = -1;
		startAnimation();
	}

	private void initMarqueeTickerView() throws Exception {
		mtvProp = new MarqueeTickerViewProp();
		vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
		colorDlg = new TickerColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new TickerFontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		speedDlg = new SpeedDlg(frame, "Speed Selection", true, vStore.getPropertyFile());

		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addSpeedDlgMenu(this);
		// Loads every setting into the static fields, then applies size, location and visibility.
		updateAllSetting();
	}

	private void updateAllSetting() {
		updateFontSetting();
		updateColorSetting();
		updateSpeedSetting();
		updateDirectionSetting();
		initViewShape();
	}

	private void jbInit() {

		// 10 fps gives a 100 ms delay; a non-positive fps falls back to the same 100 ms.
		int fps = 10;
		int delay = (fps > 0) ? (1000 / fps) : 100;

		timer = new Timer(delay, this);
		// A zero initial delay makes the first step happen as soon as the timer starts. Coalescing
		// merges queued ticks when the event thread lags, so the text skips ahead instead of
		// running several steps in a burst.
		timer.setInitialDelay(0);
		timer.setCoalesce(true);

		animationPane = new AnimationPane();

		animationPane.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				stopAnimation();
			}

			public void mouseExited(MouseEvent e) {
				startAnimation();
			}

			public void mousePressed(MouseEvent event) {
				maybeShowPopup(event);
			}

			public void mouseReleased(MouseEvent event) {
				maybeShowPopup(event);
			}

			// The popup check runs on both press and release because the popup trigger arrives on
			// different events on different platforms.
			private void maybeShowPopup(MouseEvent event) {
				if (event.isPopupTrigger()) {
					popup.show(event.getComponent(), event.getX(), event.getY());
				}
			}
		});

		getContentPane().add(animationPane);
		this.setMinimumSize( new Dimension( 150, 50 ));
		this.setMaximumSize(new Dimension( 1024, 150 ));
		this.setIconifiable( false );
		this.setMaximizable(false);

	}

	/**
	 * Both start and stop check isRunning first, so repeated calls from mouse events or message
	 * updates do no harm.
	 */
	public synchronized void startAnimation() {
		if (!timer.isRunning()) {
			timer.start();
		}
	}

	public synchronized void stopAnimation() {
		if (timer.isRunning()) {
			timer.stop();
		}
	}
	
	/**
	 * Size is used only if it is under the screen size in both axes, and location only if x and y
	 * are under them. For example, a stored width of 1200 on a 1024-wide screen falls back to
	 * 200x100. A missing key makes parseInt throw NumberFormatException, which selects the
	 * defaults and makes the frame visible.
	 */
	private void initViewShape(){
		try {
			int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));

			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
			if (width < screenWidth && height < screenHeight)
				setPreferredSize(new Dimension(width, height));
			else
				setPreferredSize(new Dimension(200, 100));
			if (xLocation < screenWidth && yLocation < screenHeight)
				setLocation(xLocation, yLocation);
			else
				setLocation(10, 10);
			setVisible(visible);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
			setPreferredSize(new Dimension(200, 100));
			setLocation(10, 10);
			setVisible(true);
		}
		
	}

	/**
	 * Creates a non-modal dialog only when no speed dialog exists yet.
	 */
	public void showSpeedDilag(){
		if (speedDlg==null)
			speedDlg=new SpeedDlg(frame, "Ticker message settings", false, vStore.getPropertyFile());
		speedDlg.setVisible(true);
	}
	/**
	 * Each tick only moves the counter one step; paintComponent turns it into a position.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (!tickerDirection){
			frameNumber--;
			animationPane.repaint();
		}
		else{
			frameNumber++;
			animationPane.repaint();
		}
	}

	/**
	 * Saves geometry and visibility before handing focus to the message view; the cast requires
	 * the owner frame to be a MainFrame.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame)frame).selectMsgView();
	}

	private void updateFontSetting() {
		mtvProp.setFontProps(vStore.getPropertyFile()); // get font properties from property file
		textFont = mtvProp.getFnt();						   // put font in static font variable
	}

	private void updateColorSetting() {
		mtvProp.setColorProps(vStore.getPropertyFile());
		textColor = mtvProp.getColorFore();
	}

	private void updateSpeedSetting() {
		mtvProp.setSpeedProps(vStore.getPropertyFile());
		tickerSpeed = mtvProp.getSpeedProps();
	}
	private void updateDirectionSetting() {
		mtvProp.setDirectionProps(vStore.getPropertyFile());
		tickerDirection = mtvProp.getDirectionProps();
	}

	private void updateCoordinateProps() {
		Rectangle bounds = getBounds();
		vStore.getPropertyFile().setProperty("xLocation",""+bounds.x);
		vStore.getPropertyFile().setProperty("yLocation",""+bounds.y);
		vStore.getPropertyFile().setProperty("width",""+bounds.width);
		vStore.getPropertyFile().setProperty("height",""+bounds.height);
		vStore.getPropertyFile().setProperty("visible","" + isVisible());
	}

	class AnimationPane extends JPanel {

		public AnimationPane() {
		}

		/**
		 * Each character is counted as 8 px whatever the font. With width 300 and a 20-character
		 * message, the cycle is 300+160=460. Moving left at speed 10, frameNumber -1 gives x = 300
		 * + (-5 % 460) = 295, and at frameNumber -92 the remainder is 0 again, so the text jumps
		 * back to x=300. The baseline is height/2 + size/3; for height 50 and size 12 that is 29.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			int width = getWidth();
			int height = getHeight();
			int i=textFont.getSize();
			g.setFont(textFont);
			g.setColor(textColor);
			setBackground(bgColor);

			if (!tickerDirection)
				g.drawString( msgString,
						(width+( (frameNumber*(tickerSpeed/2) ) ) % ( width + (msgString.length()*8))),(height/2+(i/3)) );
			else
				g.drawString( msgString,
						((frameNumber*(tickerSpeed/2) ) % ( width + msgString.length()*8))-(msgString.length()*8),(height/2+(i/3)) );
		}

	}
	/******************************************************************************************/
	public void changeProfile(String xmlNewProfile){
		// Current geometry is written into the old store, and saveProperty is then given the new
		// profile path before the store is rebuilt from that path. The static settings are not
		// reloaded here.
		sPropFile = "properties/"+xmlNewProfile+"/"+"MarqueeTickerView.properties";
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);

		vStore = null;
		vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
		mtvProp = null;
		mtvProp = new MarqueeTickerViewProp();
		colorDlg = null;fontDlg = null;speedDlg = null;popup = null;
		
		colorDlg = new TickerColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new TickerFontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		speedDlg = new SpeedDlg(frame, "Speed Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addSpeedDlgMenu(this);
	}
	/******************************************************************************************/
	public void selectProfile(String profileName){
		// The dialogs and popup are rebuilt so that they point at the new profile's property
		// object, and updateAllSetting then applies its font, colour, speed, direction and
		// geometry.
		sPropFile = "properties/"+profileName+"/"+"MarqueeTickerView.properties";
		mtvProp = null;
		vStore = null;
		mtvProp = new MarqueeTickerViewProp();
		vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
		colorDlg = null;fontDlg = null;speedDlg = null;popup = null;
		colorDlg = new TickerColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new TickerFontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		speedDlg = new SpeedDlg(frame, "Speed Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, null, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addSpeedDlgMenu(this);
		
		this.setMinimumSize( new Dimension( 150, 50 ));
		this.setMaximumSize(new Dimension( 1024, 150 ));
		this.setIconifiable( false );
		this.setMaximizable(false);
		updateAllSetting();
	}
	
}
