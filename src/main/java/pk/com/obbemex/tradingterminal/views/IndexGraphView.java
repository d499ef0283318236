/*
 * Plots one exchange index as a line graph against time inside an internal frame. Pressing OK
 * clears the graph and sends an index request over the TCP link; populateGraph then loads the
 * returned history, while a background thread drains queued feed messages and adds a point only
 * when field 11 matches the chosen exchange and field 10 the symbol. Symbol, exchange, deviation
 * and window bounds persist per user in a property store, read at construction and by
 * selectProfile, and written on close or by changeProfile. The constructor must run initIGView
 * first, because it creates vStore and the combo boxes that the later steps read.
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
import pk.com.obbemex.messages.IndexGraphRequest;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.mgraph.DatePoint;
import pk.com.obbemex.tradingterminal.utils.mgraph.LineGraph;
import pk.com.obbemex.tradingterminal.views.msg.ExchangeMsg;

public class IndexGraphView extends RootView
{

	public static final String SYMBOL_PROPERTY = "Symbol";
	public static final String EXCHANGE_PROPERTY = "Exchange";
	public static final String GRAPH_DEVIATION_PROPERTY = "Deviation";

	public static final String PROPERTY_FILE_HEADER = "Moving Graph View Propperty File";

	/**
	 * Labels for the deviation combo box; deviationList holds the same ten values as doubles for
	 * the graph, index for index.
	 */
	public static final String[] PERCENT_DEV = new String[] { "1", "2", "3",
			"4", "5", "10", "20", "50", "100", "200" };

	public static final double[] deviationList = new double[] { 1, 2, 3, 4, 5,
			10, 20, 50, 100, 200 };

	/**
	 * Per-user path, rebuilt by changeProfile and selectProfile.
	 */
	public String sPropFile;
	/**
	 * oSymbol and oExchange are the selection that feed messages are matched against; they stay
	 * empty until restored or set by OK.
	 */
	private String oSymbol = "";
	private String oExchange = "";
	JPanel symbolPanel = new JPanel();
	CharacterField txtSymbol = new CharacterField(30);

	private JComboBox jcbExchange;

	JComboBox jcbDeviation = new JComboBox(PERCENT_DEV);
	JButton jbOk = new JButton("OK");

	private LineGraph mGraph;
	int count = 0;

	private String oDeviation = "";


	private MessageHandler msgHandle = null;
	/**
	 * Cleared by the first matching feed message in run or by a non-empty history in
	 * populateGraph; nothing in this class sets it back to true.
	 */
	private boolean firstFeed = true;

	private TCPLink tcpLink = null;

	private String userName = null;

	public IndexGraphView(
		Frame frame,
		String title,
		MessageHandler msgHandle,
		TCPLink tcpLink,
		String userName) 
	{
		super(title);
		this.frame = frame;
		this.tcpLink = tcpLink;
		this.msgHandle = msgHandle;
		this.userName = userName;

		Date date = new Date();
		sPropFile = "properties/" + this.userName + "/igview.properties";
		// graph spans eight hours from now
		Date date1 = new Date(date.getTime() + 28800000L);

		mGraph =
			new LineGraph(new DatePoint(date, 10.0),
				new DatePoint(date1, 0.0), 1.0, deviationList);

		// A setup failure is only printed; the feed thread below is still started.
		try
		{
			initIGView();
			initViewShape();
			jbInit();
			restoreProperties();
			mGraph.setTitle("Stock Exchange Index");
			mGraph.setBackground(Color.black);
			mGraph.setForegroundColor(Color.green);
			mGraph.setTitleColor(Color.cyan);
			mGraph.setGridColor(Color.blue);
			mGraph.setGraphColor(Color.pink);
			pack();
			msgHandle.subscribeView(this);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// The view runs itself as a Runnable, so feed messages are consumed off the Swing thread.
		vThrd = new Thread(this);
		vThrd.start();

	}

	public void initIGView() throws Exception
	{
		vStore =
			new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		// The selected index here is used in jbOk_actionPerformed to pick from
		// ApplicationMain.exchangeCodes, so the two lists must stay aligned.
		jcbExchange = new JComboBox(ApplicationMain.exchangeNames);

		jcbDeviation.setFont(new java.awt.Font("Dialog", 0, 10));
		jcbExchange.setFont(new java.awt.Font("Dialog", 0, 10));
		jcbExchange.setSize(new Dimension(50, 20));
		txtSymbol.setFont(new java.awt.Font("Dialog", 0, 10));
		txtSymbol.setSize(new Dimension(50, 20));
		jbOk.setFont(new java.awt.Font("Dialog", 0, 10));
		symbolPanel.setPreferredSize(new Dimension(300, 30));
		// Absolute bounds follow; the last control ends at 210 + 70 = 280, inside the 300-pixel
		// panel.
		symbolPanel.setLayout(null);
		jcbExchange.setBounds(5, 4, 70, 22);
		txtSymbol.setBounds(80, 4, 70, 22);
		jcbDeviation.setBounds(155, 4, 50, 22);
		jbOk.setBounds(210, 4, 70, 22);
		symbolPanel.add(jcbExchange, null);
		symbolPanel.add(txtSymbol, null);
		symbolPanel.add(jcbDeviation, null);
		symbolPanel.add(jbOk, null);

		JPanel toppanel = new JPanel();
		toppanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		toppanel.add(symbolPanel, null);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", toppanel);
		getContentPane().add("Center", mGraph);

		this.setMinimumSize(new Dimension(325, 325));
	}

	/**
	 * A missing bound makes Integer.parseInt(null) throw NumberFormatException, so a new user's
	 * empty store falls back to 325x325 at (10,10), shown.
	 */
	public void initViewShape()
	{
		try
		{
			int screenWidth =
				(int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight =
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

			int xLocation =
				Integer.parseInt(
					vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation =
				Integer.parseInt(
					vStore.getPropertyFile().getProperty("yLocation"));
			int width =
				Integer.parseInt(
					vStore.getPropertyFile().getProperty("width"));
			int height =
				Integer.parseInt(
					vStore.getPropertyFile().getProperty("height"));
			boolean visible =
				Boolean
					.valueOf(
						vStore.getPropertyFile().getProperty("visible"))
					.booleanValue();

			// A saved size is kept only if strictly smaller than the screen both ways, e.g. width
			// 1920 on a 1920-wide screen falls back to 325x325; location is checked separately.
			if (width < screenWidth && height < screenHeight)
			{
				setPreferredSize(new Dimension(width, height));
			} 
			else
			{
				setPreferredSize(new Dimension(325, 325));
			}

			if (xLocation < screenWidth && yLocation < screenHeight)
			{

				setLocation(xLocation, yLocation);
			} 
			else
			{
				setLocation(10, 10);
			}

			// Reached only when all four bounds parsed; a missing "visible" property then yields
			// false and the frame stays hidden.
			setVisible(visible);
		}
		catch (NumberFormatException ex)
		{
			ex.printStackTrace();
			setPreferredSize(new Dimension(325, 325));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	void jbInit() throws Exception
	{
		jcbDeviation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				this_actionDeviation();
			}
		});
		jbOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				jbOk_actionPerformed();
			}
		});
	}

	public void run() 
	{
		while (bThrdRunning)
		{
			try
			{
				// Any exception in this iteration, including a message that is not an ExchangeMsg,
				// is swallowed and the loop moves on while bThrdRunning holds.
				ExchangeMsg exchangeMsg = (ExchangeMsg) queue.remove();
				// The first feed message for the selected symbol and exchange rescales the graph
				// to a flat band at its own value, spanning eight hours from now. If this throws,
				// firstFeed stays true and the next message retries.
				if (firstFeed
					&& exchangeMsg.exchangeMsgList.get(11).toString().compareTo(oExchange) == 0
					&& exchangeMsg.exchangeMsgList.get(10).toString().compareTo(oSymbol) == 0) {
					Date date = new Date();
					Date date1 = new Date(date.getTime() + 28800000L);
					// Field 0 of the message carries the value as a Float.
					double sInitNValue =
						((Float) exchangeMsg.exchangeMsgList.get(0))
							.floatValue();
					mGraph.setScale(
						new DatePoint(date, sInitNValue),
						new DatePoint(date1, sInitNValue));
					firstFeed = false;
				}

				verifyAdd(exchangeMsg);
			}
			catch (Exception ex) 
			{
			}

		}

	}

	/**
	 * Loads the history returned for an OK request: the scale runs from the first point's price
	 * down to 0.0 at eight hours after its timestamp. Null or empty data skips plotting but still
	 * re-enables OK and restores the cursor that jbOk_actionPerformed changed.
	 */
	public void populateGraph(GraphData[] data)
	{

		Vector mysVector = new Vector();
		Object sValue = null;

		if (data != null && data.length > 0)
		{
			DatePoint datePoint =
				new DatePoint(
					data[0].getTimeStamp(),
					data[0].getPrice());
			Date datetemp = new Date(datePoint.t.getTime() + 28800000L);
			mGraph.setScale(datePoint, new DatePoint(datetemp, 0.0));
			// The history's scale stands; a later first feed message does not rescale it.
			firstFeed = false;

			for (int i = 0; i < data.length; i++) 
			{
				mysVector.add(new DatePoint(
					data[i].getTimeStamp(),
					data[i].getPrice()));
			}

			mGraph.setGraphPoints(mysVector);
			redraw();
		}
		jbOk.setEnabled(true);
		this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void redraw()
	{
		mGraph.drawGraph();
		mGraph.repaint();
	}

	/**
	 * Adds one live point if the message is for the current exchange and symbol. If field 0 is not
	 * a Float the cast throws ClassCastException, which this catch does not take, so run drops the
	 * message.
	 */
	public void verifyAdd(ExchangeMsg msg)
	{

		float value = 0.0f;
		boolean isExchangeMatched =
			(msg.exchangeMsgList.get(11).toString().compareTo(oExchange) == 0);
		boolean isSymbolMatched =
			(msg.exchangeMsgList.get(10).toString().compareTo(oSymbol) == 0);
		if ((isExchangeMatched == true) && (isSymbolMatched == true))
		{
			try
			{
				value = ((Float) msg.exchangeMsgList.get(0)).floatValue();
			}
			catch (NumberFormatException nfe) 
			{
			}
			// The point is stamped with the message's own date, not the time it was read.
			DatePoint newDatepoint = new DatePoint(msg.date, value);
			mGraph.addPoint(newDatepoint);
		}
	}

	private void saveProperties()
	{
		vStore.getPropertyFile().setProperty(SYMBOL_PROPERTY, oSymbol);
		vStore.getPropertyFile().setProperty(EXCHANGE_PROPERTY, oExchange);
		vStore
			.getPropertyFile()
			.setProperty(GRAPH_DEVIATION_PROPERTY, oDeviation);
	}

	private void restoreProperties()
	{
		oSymbol = vStore.getPropertyFile().getProperty(SYMBOL_PROPERTY);
		oExchange = vStore.getPropertyFile().getProperty(EXCHANGE_PROPERTY);
		oDeviation =
			vStore.getPropertyFile().getProperty(GRAPH_DEVIATION_PROPERTY);
		// If any of the three is missing, all three reset to empty so a partial store never mixes
		// saved and default values.
		if (oSymbol == null | oExchange == null | oDeviation == null)
		{
			oSymbol = "";
			oExchange = "";
			oDeviation = "";
		}
		txtSymbol.setText(oSymbol);
		jcbExchange.setSelectedItem(oExchange);
		jcbDeviation.setSelectedItem(oDeviation);
	}

	public void this_actionDeviation()
	{
		// Kept in oDeviation so saveProperties can persist the chosen label.
		oDeviation = (String) jcbDeviation.getSelectedItem();
		mGraph.setDeviation(ViewPropRoot.getIntToken(oDeviation));
		redraw();
	}


	/**
	 * A blank or all-space symbol is ignored. The selection is updated before the request goes
	 * out, so later feed messages match it; the symbol is stored untrimmed, so surrounding spaces
	 * must match the feed too. OK stays disabled with a wait cursor until populateGraph or
	 * enableOKButton.
	 */
	void jbOk_actionPerformed()
	{
		if (txtSymbol.getText().trim().equals("") == false
			&& txtSymbol.getText().trim() != "")
		{

			this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			mGraph.setGraphPoints(new Vector());
			redraw();
			oSymbol = txtSymbol.getText();
			oExchange = jcbExchange.getSelectedItem().toString();
			IndexGraphRequest indexRequest =
				new IndexGraphRequest(oSymbol);
			indexRequest.setStExCode(ApplicationMain.exchangeCodes.get(jcbExchange.getSelectedIndex()).toString());
			tcpLink.writeData(indexRequest);
			jbOk.setEnabled(false);
		}
	}

	@Override
	void this_componentShown(ComponentEvent e) 
	{
		// Shown again, the frame starts from an empty graph.
		mGraph.setGraphPoints(new Vector());
		redraw();
	}

	@Override
	void this_internalFrameActivated(InternalFrameEvent e) 
	{
		// Lets Enter trigger OK while this frame is active.
		this.getRootPane().setDefaultButton(jbOk);
	}

	public void enableOKButton()
	{
		jbOk.setEnabled(true);
		this.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Stores bounds as strings that initViewShape and reShapeView parse back.
	 */
	private void updateCoordinateProps()
	{
		Rectangle bound = this.getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + bound.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + bound.y);
		vStore.getPropertyFile().setProperty("width", "" + bound.width);
		vStore.getPropertyFile().setProperty("height", "" + bound.height);
		vStore.getPropertyFile().setProperty(
			"visible",
			"" + this.isVisible());
	}

	/**
	 * Bounds and selection are copied into the store before it is written, then the main frame
	 * switches to its message view; frame must be a MainFrame.
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e) 
	{
		updateCoordinateProps();
		saveProperties();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	/**
	 * Copies the current selection and bounds into the open store, calls saveProperty with the new
	 * user's path, then opens a fresh store on that path.
	 */
	public void changeProfile(String user)
	{
		sPropFile = "properties/" + user + "/igview.properties";
		saveProperties();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore =
			new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

	}

	/**
	 * Loads another user's store and applies its selection and window shape; missing bounds fall
	 * back to 325x325 at (10,10), shown.
	 */
	public void selectProfile(String user)
	{
		sPropFile = "";
		sPropFile = "properties/" + user + "/igview.properties";
		vStore = null;
		vStore =
			new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		restoreProperties();
		try {
			reShapeView();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			setPreferredSize(new Dimension(325, 325));
			setSize(325, 325);
			setLocation(10, 10);
			setVisible(true);
		}
	}

	private void reShapeView()
	{
		int screenWidth =
			(int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int screenHeight =
			(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		int xLocation =
			Integer.parseInt(
				vStore.getPropertyFile().getProperty("xLocation"));
		int yLocation =
			Integer.parseInt(
				vStore.getPropertyFile().getProperty("yLocation"));
		int width =
			Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
		int height =
			Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		boolean visible =
			Boolean
				.valueOf(vStore.getPropertyFile().getProperty("visible"))
				.booleanValue();

		// Unlike initViewShape, location is applied only together with a saved size; an oversize
		// entry resets both size and location.
		if (width < screenWidth && height < screenHeight)
		{

			setSize(width, height);
			setLocation(xLocation, yLocation);

		} 
		else
		{
			setPreferredSize(new Dimension(325, 325));
			setSize(325, 325);
			setLocation(10, 10);

		}

		setVisible(visible);
	}

	@Override
	void this_componentMovedResized(ComponentEvent e)
	{
		redraw();
		Rectangle bound = this.getBounds();

		// A frame dragged to (-20, 50) snaps to (0, 0); both coordinates reset even when only one
		// is negative.
		if (bound.x < 0 || bound.y < 0)
		{
			this.setLocation(0, 0);
		}
	}
}
