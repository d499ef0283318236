package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.msg.TosMsg;

/**
 * Price alert view. It receives every trade tick and compares its price with the upper and lower
 * limits set in the price alert dialog. When a limit is reached a row is added at the top of the
 * grid and the view is brought to the front. Each limit fires once and is armed again when the
 * price comes back inside the limits.
 */
public class AlertView extends RootView {

	public static final String[] COLUMN_NAMES = { "Time (hh:mm:ss)", "Exchange", "Market", "Symbol", "Price",
			"Limit Reached" };

	public static final String PROPERTY_FILE_HEADER = "Price Alert View Property File";

	public static final String UPPER_LIMIT = "Upper Limit";

	public static final String LOWER_LIMIT = "Lower Limit";

	// oldest alerts are dropped beyond this number of rows
	private static final int MAX_ROWS = 500;

	// the alert settings are shared by all users, like the price alert dialog's file
	private String sPropFile = "properties/alertview.properties";

	private ViewPropRoot avProp = null;

	private Grid alertGrid = null;

	private MessageHandler msgHandle = null;

	// PriceAlert entries, replaced as a whole by setData
	private Vector alerts = new Vector();

	public AlertView(Frame frame, String title, MessageHandler msgHandle) {
		super(title);

		this.frame = frame;
		this.msgHandle = msgHandle;

		try {
			initAlertView();
			pack();
			// Subscribed only after the grid exists, so the first tick finds it ready.
			this.msgHandle.subscribeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		vThrd = new Thread(this);
		vThrd.start();
	}

	private void initAlertView() throws Exception {
		alertGrid = new Grid(COLUMN_NAMES);
		alertGrid.setRowSelectionAllowed(false);
		alertGrid.setRequestFocusEnabled(false);
		alertGrid.setGridEditable(false);
		scrollPane = new JScrollPane(alertGrid);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.CENTER, scrollPane);

		this.setMinimumSize(new Dimension(350, 150));
		setMaximizable(false);
		setIconifiable(true);

		avProp = new ViewPropRoot();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);

		updateFontSetting();
		updateColorSetting();
		alertGrid.showColumns(COLUMN_NAMES, getColumnWidths());
		initViewShape();
	}

	/**
	 * Default widths; the last column is wider so that the limit and its value fit.
	 */
	private Hashtable getColumnWidths() {
		String[] widths = { "90", "65", "60", "75", "70", "140" };
		Hashtable hWidths = new Hashtable();
		for (int i = 0; i < COLUMN_NAMES.length; i++)
			hWidths.put(COLUMN_NAMES[i], widths[i]);
		return hWidths;
	}

	/**
	 * The font is applied only when the file holds one, so a missing file keeps the grid's
	 * default font instead of a size 0 font.
	 */
	private void updateFontSetting() {
		if (vStore.getPropertyFile().getProperty("FontName") != null) {
			avProp.setFontProps(vStore.getPropertyFile());
			alertGrid.setGridFont(avProp.getFnt(), false);
		}
		repaint();
	}

	/**
	 * The colours are applied only when the file holds them, otherwise every colour would be
	 * black.
	 */
	private void updateColorSetting() {
		if (vStore.getPropertyFile().getProperty("BackColor") != null) {
			avProp.setColorProps(vStore.getPropertyFile());

			alertGrid.setGridBackground(avProp.getColorBack());
			alertGrid.setGridForeground(avProp.getColorFore());

			alertGrid.setHeaderBackground(avProp.getColorHeaderBack());
			alertGrid.setHeaderForeground(avProp.getColorHeaderFore());

			alertGrid.setGridLineColor(avProp.getColorGridLine());
		}
		repaint();
	}

	/**
	 * Restores the saved size and location. The view stays hidden until the first alert.
	 */
	private void initViewShape() {
		try {
			int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

			int xLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLoc = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));

			if (width < screenWidth && height < screenHeight)
				setPreferredSize(new Dimension(width, height));
			else
				setPreferredSize(new Dimension(500, 200));

			if (xLoc < screenWidth && yLoc < screenHeight)
				setLocation(xLoc, yLoc);
			else
				setLocation(10, 10);
		} catch (NumberFormatException e) {
			setPreferredSize(new Dimension(500, 200));
			setLocation(10, 10);
		}
		setVisible(false);
	}

	// stores the coordinate information in the properties
	private void updateCoordinateProps() {
		Rectangle bounds = getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + bounds.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + bounds.y);
		vStore.getPropertyFile().setProperty("width", "" + bounds.width);
		vStore.getPropertyFile().setProperty("height", "" + bounds.height);
	}

	/**
	 * Takes the rows of the price alert dialog: exchange, market, symbol, upper limit and lower
	 * limit. The values are copied, so later edits in the dialog do not change the alerts until
	 * it calls this again. Rows whose limits are not numbers are skipped.
	 */
	public void setData(Vector rows) {
		Vector newAlerts = new Vector();

		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				try {
					GridData row = (GridData) rows.get(i);
					PriceAlert alert = new PriceAlert();
					alert.exchange = row.getDataAt(0).toString().trim();
					alert.market = row.getDataAt(1).toString().trim();
					alert.symbol = row.getDataAt(2).toString().trim();
					alert.upperText = row.getDataAt(3).toString().trim();
					alert.lowerText = row.getDataAt(4).toString().trim();
					alert.upper = Float.parseFloat(alert.upperText);
					alert.lower = Float.parseFloat(alert.lowerText);
					newAlerts.add(alert);
				} catch (Exception e) {
					System.err.println("Price alert row " + i + " skipped: " + e);
				}
			}
		}

		synchronized (this) {
			alerts = newAlerts;
		}
	}

	public void run() {
		// A null message from stopFrameThread only wakes the loop so it can see the flag.
		while (bThrdRunning) {
			try {
				Object msg = queue.remove();
				if (msg instanceof TosMsg)
					verifyAlert((TosMsg) msg);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Compares the trade price with every alert of the same exchange, market and symbol.
	 */
	private void verifyAlert(TosMsg msg) {
		Object price = msg.tosMsgList.get(1);
		if (!(price instanceof Float))
			return;

		float tradePrice = ((Float) price).floatValue();
		Vector reached = new Vector();

		synchronized (this) {
			for (int i = 0; i < alerts.size(); i++) {
				PriceAlert alert = (PriceAlert) alerts.get(i);

				if (!alert.symbol.equals(msg.getSymbol()) || !alert.market.equals(msg.getMarket())
						|| !alert.exchange.equals(msg.getExchange()))
					continue;

				if (tradePrice >= alert.upper) {
					if (!alert.upperReached)
						reached.add(makeRow(msg, price, UPPER_LIMIT + " (" + alert.upperText + ")"));
					alert.upperReached = true;
					alert.lowerReached = false;
				} else if (tradePrice <= alert.lower) {
					if (!alert.lowerReached)
						reached.add(makeRow(msg, price, LOWER_LIMIT + " (" + alert.lowerText + ")"));
					alert.lowerReached = true;
					alert.upperReached = false;
				} else {
					// back inside the limits, so both limits can fire again
					alert.upperReached = false;
					alert.lowerReached = false;
				}
			}
		}

		if (!reached.isEmpty())
			showAlerts(reached);
	}

	private GridData makeRow(TosMsg msg, Object price, String limit) {
		Vector row = new Vector();
		row.add(msg.tosMsgList.get(0));
		row.add(msg.getExchange());
		row.add(msg.getMarket());
		row.add(msg.getSymbol());
		row.add(price);
		row.add(limit);
		return new GridData(row);
	}

	/**
	 * Adds the rows at the top of the grid and brings the view to the front on the Swing thread.
	 * The view is not selected, so the focus stays where the user is typing.
	 */
	private void showAlerts(final Vector rows) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < rows.size(); i++)
					alertGrid.addRecordAtStart((GridData) rows.get(i));

				Vector data = alertGrid.getRowsData();
				while (data.size() > MAX_ROWS)
					data.remove(data.size() - 1);

				alertGrid.gridChanged();

				if (!isVisible())
					setVisible(true);
				try {
					if (isIcon())
						setIcon(false);
				} catch (PropertyVetoException e) {
					e.printStackTrace();
				}
				moveToFront();
				Toolkit.getDefaultToolkit().beep();
				repaint();
			}
		});
	}

	// saves the view geometry when the view is closed
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();

		((MainFrame) frame).selectMsgView();
	}

	/**
	 * One alert of the price alert dialog with its trigger state.
	 */
	private static class PriceAlert {
		String exchange;
		String market;
		String symbol;
		String upperText;
		String lowerText;
		float upper;
		float lower;
		boolean upperReached;
		boolean lowerReached;
	}
}
