/*
 * A window that charts one exchange, market and symbol's price over time, with the selection and
 * window geometry kept in a per-user property file. The constructor restores the saved selection,
 * builds the LineGraph on an eight-hour time window, lays out the controls and starts two threads:
 * a message consumer and a one-shot redraw. Pressing OK copies the selection from the controls,
 * clears the graph and sends a SymbolGraphRequest over the TCPLink, keeping OK disabled until
 * populateGraph or enableOKButton runs. The consumer thread then adds a point for each TosMsg that
 * matches the selection. Closing writes the selection and the window bounds back to the file.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.GraphData;
import pk.com.obbemex.messages.SymbolGraphRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.SymbolMarketDlg;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.mgraph.DatePoint;
import pk.com.obbemex.tradingterminal.utils.mgraph.LineGraph;
import pk.com.obbemex.tradingterminal.views.msg.TosMsg;

public class LineGraphView extends RootView
{
	//Property file keys
	public static final String SYMBOL_PROPERTY = "Symbol";
	public static final String MARKET_PROPERTY = "Market";
	public static final String EXCHANGE_PROPERTY = "Exchange";
	public static final String GRAPH_DEVIATION_PROPERTY = "Deviation";

	public static final String PROPERTY_FILE_HEADER = "Moving Graph View Propperty File";

	/**
	 * Display labels for the deviation combo, index-aligned with deviationList (19 entries each);
	 * a chosen label is turned into a number by ViewPropRoot.getDoubleToken.
	 */
	public final static String[] PERCENT_DEV =
	{
		"0.05", "0.10", "0.25", "0.50", "1", "2", "5", "10", "25", "50", "100", "150", "200",
					"250", "300", "350", "400", "450", "500"
	};

	public final static double deviationList[] =
	{
		0.05, 0.10, 0.25, 0.50, 1, 2, 5, 10, 25, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500
	};

	/**
	 * Built as properties/<user>/<title>.properties, so each user keeps a separate file per view
	 * title.
	 */
	public String sPropFile = "";

	JPanel symbolPanel = new JPanel();

	CharacterField jtSymbol = new CharacterField(12);

	private javax.swing.JComboBox jcbExchange = new JComboBox<>(ApplicationMain.exchangeNames);
	JComboBox jcbMarket = new JComboBox<Object>(SymbolMarketDlg.MARKET_TYPES);
	JComboBox jcbDeviation = new JComboBox<Object>(LineGraphView.PERCENT_DEV);

	JButton jbOk = new JButton("OK");

	// Graph DATA
	private RedrawThread redrawThrd;
	/**
	 * The current selection used to filter incoming messages and to build requests; all four are
	 * blank when the property file lacks any of them.
	 */
	private String oSymbol = "";
	private String oMarket = "";
	private String oExchange = "";
	private String oDeviation = "";
	private LineGraph mGraph;
	DatePoint firstPoint = null;

	private MessageHandler msgHandle = null;

	/**
	 * Stays true until the consumer thread takes its first message and rescales the graph around
	 * that price.
	 */
	private boolean firstFeed = true;
	private TCPLink tcpLink = null;
	private String title = null;

	private String userName;

	public LineGraphView(Frame frame, String nam, MessageHandler msgHandle, TCPLink tcpLink, String userName)
	{
		super(nam);
		this.title = nam;
		this.frame = frame;
		this.tcpLink = tcpLink;
		this.msgHandle = msgHandle;
		this.userName = userName;
		title = nam;
		// For example, user "u1" and title "Chart" give "properties/u1/Chart.properties".
		sPropFile = "properties/" + this.userName + "/" + title + ".properties";
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		// Runs before jbInit attaches listeners, so selecting the saved deviation in the combo
		// here does not call this_actionDeviation.
		restoreProperties();

		Date firstPointDate = new Date();
		// 1000*60*60*8 = 28,800,000 ms, which still fits in an int.
		Date secondPointDate = new Date(firstPointDate.getTime() + (1000 * 60 * 60 * 8)); // 8 hours later

		// The initial scale runs from value 10 down to 0 over eight hours and uses the largest
		// deviation, 500, unless a saved deviation overrides it below.
		mGraph = new LineGraph(new DatePoint(firstPointDate, 10), new DatePoint(secondPointDate, 0),
						LineGraphView.deviationList[LineGraphView.deviationList.length - 1], deviationList);
		if (oDeviation.length() > 0)
			mGraph.setDeviation(ViewPropRoot.getDoubleToken(oDeviation));

		mGraph.setTitle(oSymbol);
		mGraph.setBackground(Color.black);
		mGraph.setForegroundColor(Color.green);
		mGraph.setTitleColor(Color.cyan);
		mGraph.setGridColor(Color.blue);
		mGraph.setGraphColor(Color.pink);

		try
		{
			// mGraph must already be in the content pane before pack; if any step throws, the
			// stack trace is printed and construction still goes on to start both threads.
			initMGView();

			initViewShape();

			jbInit();
			pack();
			msgHandle.subscribeView(this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// vThrd executes run() below, which consumes the inherited message queue.
		vThrd = new Thread(this);
		vThrd.start();

		redrawThrd = new RedrawThread();
		redrawThrd.start();
	}

	void jbInit() throws Exception
	{
		jcbDeviation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				this_actionDeviation();
			}
		});

		jbOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent ed)
			{

				this_actionPerformed();
			}
		});
	}

	public void initMGView() throws Exception
	{
		// Symbol Panel
		jtSymbol.setFont(new Font("Dialog", 0, 10));
		jcbExchange.setFont(new Font("Dialog", 0, 10));
		jcbMarket.setFont(new Font("Dialog", 0, 10));
		jcbDeviation.setFont(new Font("Dialog", 0, 10));
		jbOk.setFont(new Font("Dialog", 0, 10));

		symbolPanel.setLayout(null);
		symbolPanel.setPreferredSize(new Dimension(365, 30));
		symbolPanel.setLayout(null);

		jcbExchange.setBounds(5, 4, 70, 22);
		jcbMarket.setBounds(80, 4, 70, 22);
		jtSymbol.setBounds(155, 4, 70, 22);
		jcbDeviation.setBounds(230, 4, 50, 22);
		jbOk.setBounds(285, 4, 70, 22);

		symbolPanel.add(jcbExchange, null);
		symbolPanel.add(jcbMarket, null);
		symbolPanel.add(jtSymbol, null);
		symbolPanel.add(jcbDeviation, null);
		symbolPanel.add(jbOk, null);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		topPanel.add(symbolPanel, null);
		// End Symbol Panel

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", topPanel);
		getContentPane().add("Center", mGraph);

		this.setMinimumSize(new Dimension(400, 350));
	}

	public void run()
	{
		// Loops while the inherited bThrdRunning flag is set; any exception, including a failed
		// cast to TosMsg, is swallowed and the loop continues with the next message.
		while (bThrdRunning)
		{
			try
			{
				TosMsg tosMsg = (TosMsg) queue.remove();

				if (firstFeed)
				{
					Date firstPointDate = new Date();
					Date secondPointDate = new Date(firstPointDate.getTime() + (1000 * 60 * 60 * 8)); // 8 hours later

					// The price is read from element 1 of tosMsgList; start equals stop, so the
					// value range begins as a single price, such as 101.5 to 101.5, and the
					// rescale happens on the first message whether or not it matches the
					// selection.
					double start = (Float) tosMsg.tosMsgList.get(1),stop = start;

					mGraph.setScale(new DatePoint(firstPointDate, start), new DatePoint(secondPointDate, stop));

					firstFeed = false;
					// Replaces whatever points the graph held with an empty list.
					mGraph.setGraphPoints(new Vector());
				}

				verifyAdd(tosMsg);
			}
			catch (Exception ex)
			{
			}
		}
	}

	public void verifyAdd(TosMsg tosMsg)
	{
		float price = 0.0f;
		// A point is added only when exchange, symbol and market all match the selection exactly,
		// case included.
		if (tosMsg.getExchange().compareTo(oExchange) == 0 && tosMsg.getSymbol().compareTo(oSymbol) == 0 && tosMsg.getMarket().compareTo(oMarket) == 0)
		{
			try
			{
				price = (Float) tosMsg.tosMsgList.get(1);
			}
			catch (NumberFormatException ex)
			{
			}

			mGraph.addPoint(new DatePoint(tosMsg.getDate(), price));
		}
	}

	/**
	 * Loads a server reply: the first element fixes the scale start, with the end eight hours
	 * later at value 0, and every element becomes a point in array order; a null or empty array
	 * leaves the graph unchanged but still re-enables OK and restores the cursor.
	 */
	public void populateGraph(GraphData[] dataArray)
	{
		Vector vGraphPoints = new Vector();
		DatePoint secondPoint = null;

		if (dataArray != null && dataArray.length > 0)
		{
			DatePoint pointToBeAdded;
			pointToBeAdded = new DatePoint(dataArray[0].getTimeStamp(), dataArray[0].getPrice());
			Date secondPointDate = new Date(pointToBeAdded.t.getTime() + (1000 * 60 * 60 * 8)); // 8 hours later

			secondPoint = new DatePoint(secondPointDate, 0);

			mGraph.setScale(pointToBeAdded, secondPoint);
			for (int i = 0; i < dataArray.length; i++)
			{
				vGraphPoints.add(new DatePoint(dataArray[i].getTimeStamp(), dataArray[i].getPrice()));
			}

			mGraph.setGraphPoints(vGraphPoints);
			redraw();
		}

		jbOk.setEnabled(true);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * drawGraph rebuilds the graph's image before repaint schedules it to be painted.
	 */
	public void redraw()
	{
		mGraph.drawGraph();
		mGraph.repaint();
	}

	private void saveProperties()
	{
		vStore.getPropertyFile().setProperty(SYMBOL_PROPERTY, oSymbol);
		vStore.getPropertyFile().setProperty(MARKET_PROPERTY, oMarket);
		vStore.getPropertyFile().setProperty(EXCHANGE_PROPERTY, oExchange);
		vStore.getPropertyFile().setProperty(GRAPH_DEVIATION_PROPERTY, oDeviation);
	}

	/**
	 * All or nothing: if any of the four keys is missing, all four become empty strings.
	 */
	private void restoreProperties()
	{
		oSymbol = vStore.getPropertyFile().getProperty(SYMBOL_PROPERTY);
		oMarket = vStore.getPropertyFile().getProperty(MARKET_PROPERTY);
		oExchange = vStore.getPropertyFile().getProperty(EXCHANGE_PROPERTY);
		oDeviation = vStore.getPropertyFile().getProperty(GRAPH_DEVIATION_PROPERTY);

		if (oExchange == null | oSymbol == null | oMarket == null | oDeviation == null)
		{
			oSymbol = "";
			oMarket = "";
			oExchange = "";
			oDeviation = "";
		}

		jtSymbol.setText(oSymbol);
		jcbMarket.setSelectedItem(oMarket);
		jcbExchange.setSelectedItem(oExchange);
		jcbDeviation.setSelectedItem(oDeviation);
	}

	/**
	 * Called from the deviation combo listener; the new deviation applies to the points already
	 * shown and is saved on close.
	 */
	public void this_actionDeviation()
	{
		oDeviation = (String) jcbDeviation.getSelectedItem();

		mGraph.setDeviation(ViewPropRoot.getDoubleToken(oDeviation));
		redraw();
	}

	/**
	 * Shared by OK and by componentShown; clearing the points keeps the previous symbol's series
	 * from staying on screen under the new title.
	 */
	void setSymBolMarket()
	{
		oSymbol = jtSymbol.getText();
		oMarket = (String) jcbMarket.getSelectedItem();
		oExchange = (String) jcbExchange.getSelectedItem();

		mGraph.setTitle(oSymbol);
		mGraph.setGraphPoints(new Vector());
		redraw();
	}

	void this_actionPerformed()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		setSymBolMarket();
		SymbolGraphRequest graphReq = new SymbolGraphRequest(oSymbol, oMarket, title);
		// The exchange code is found by the name's position in exchangeNames, so that list and
		// exchangeCodes must stay index-aligned.
		graphReq.setStExCode(ApplicationMain.exchangeCodes.get(ApplicationMain.exchangeNames.indexOf(oExchange)).toString());
		tcpLink.writeData(graphReq);
		jbOk.setEnabled(false);
	}

	void this_componentShown(ComponentEvent e)
	{
		setSymBolMarket();
	}

	void this_internalFrameActivated(InternalFrameEvent e)
	{
		this.getRootPane().setDefaultButton(jbOk);
	}

	public void enableOKButton()
	{
		jbOk.setEnabled(true);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * A saved size is kept only if both width and height are below the screen size; for example,
	 * width 2000 on a 1920-pixel screen falls back to 400x350. A location is kept only if x and y
	 * are below the screen size, otherwise it becomes (10,10). A missing or non-numeric key makes
	 * parseInt throw NumberFormatException, which applies the defaults and shows the window.
	 */
	public void initViewShape()
	{
		try
		{
			int oScreenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int oScreenheight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

			if (width < oScreenWidth && height < oScreenheight)
			{
				this.setPreferredSize(new Dimension(width, height));
			}
			else
				this.setPreferredSize(new Dimension(400, 350));

			if (xLocation < oScreenWidth && yLocation < oScreenheight)
			{
				this.setLocation(xLocation, yLocation);
			}
			else
				this.setLocation(10, 10);

			this.setVisible(visible);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			this.setPreferredSize(new Dimension(400, 350));
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}

	/**
	 * Stores the values as strings under the same keys that initViewShape and reShapeView read
	 * back.
	 */
	private void updateCoordinateProps()
	{
		Rectangle bounds = this.getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
		vStore.getPropertyFile().setProperty("width", "" + bounds.width);
		vStore.getPropertyFile().setProperty("height", "" + bounds.height);
		vStore.getPropertyFile().setProperty("visible", "" + this.isVisible());
	}

	/**
	 * The selection and bounds go into the property object before vStore.saveProperties writes it;
	 * focus then passes to the message view, which requires frame to be a MainFrame.
	 */
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		updateCoordinateProps();
		saveProperties();
		vStore.saveProperties();

		((MainFrame) frame).selectMsgView();
	}

	/**
	 * A negative x or y moves the window back to the top-left corner.
	 */
	void this_componentMovedResized(ComponentEvent e)
	{
		redraw();
		Rectangle bounds = this.getBounds();
		if (bounds.x < 0 || bounds.y < 0)
		{
			this.setLocation(0, 0);
		}
	}

	/**
	 * Yields once and then draws the graph a single time, off the constructor's thread.
	 */
	class RedrawThread extends Thread
	{
		public void run()
		{
			try
			{
				Thread.yield();
			}
			catch (Exception ex)
			{
			}

			redraw();
		}
	}

	/**
	 * Switches to another user's file, then reloads the selection and the geometry; a missing or
	 * bad geometry key falls back to 400x350 at (10,10) and visible.
	 */
	public void selectProfile(String userName)
	{
		sPropFile = "";
		sPropFile = "properties/" + userName + "/" + title + ".properties";
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		restoreProperties();
		try
		{
			reShapeView();
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			this.setPreferredSize(new Dimension(400, 350));
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}

	/**
	 * Unlike initViewShape, this resizes directly and uses the saved location only together with a
	 * saved size that fits the screen; x and y themselves are not checked against the screen.
	 */
	private void reShapeView()
	{
		int oScreenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int oScreenheight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
		int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
		int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
		int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();

		if (width < oScreenWidth && height < oScreenheight)
		{
			this.setSize(width, height);
			this.setLocation(xLocation, yLocation);
		}
		else
		{
			this.setPreferredSize(new Dimension(400, 350));
			this.setSize(400, 350);
			this.setLocation(10, 10);
		}

		this.setVisible(visible);
	}

	/**
	 * The current selection and bounds are put into the existing store and handed to saveProperty
	 * with the new path before the store is replaced by one opened on that path.
	 */
	public void changeProfile(String userName)
	{
		sPropFile = "properties/" + userName + "/" + title + ".properties";

		saveProperties();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
	}
}
