/*
 * Runs a sector watch window with one grid per sector code, all inside a tabbed pane that every
 * instance shares. Fetch fills the selected tab with the symbols of the chosen sector. Rows stay
 * current through two paths: a background thread drains the inherited queue (run, then addMarket,
 * then verifyAdd), and addRows builds messages from feed records. Both keep the latest message per
 * exchange+market+symbol key and push it to every row whose "exchange|market|symbol" entry
 * matches. Per-tab state sits in parallel arrays indexed by tab position, with count marking the
 * slots in use. Layout, columns, colours, fonts, tab names and symbol lists round-trip through a
 * per-user property file held by vStore.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.SectorSymbolData;
import pk.com.obbemex.messages.SectorSymbolRequest;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CellTimer;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;

public class SectorView extends RootView implements CellEditorListener
{
	/**
	 * Positions matter: the code reads market, symbol and exchange at indexes 0, 1 and 17 both in
	 * grid rows and in message lists, so reordering this array breaks those lookups.
	 */
	public static final String[] COLUMN_NAMES =
	{ "Market", "Symbol", "Buy Volume", "Buy", "Sell", "Sell Volume", "Last Price", "Last Volume", "Average", "High", "Turnover", "Low", "Change", "Close", "Spot", "Total Trades", "LTrdTime", "Exchange" };

	public static final String PROPERTY_FILE_HEADER = "Sector View Propperty File";
	String sPropFile;
	/**
	 * Reset in initSectorView to the number of sector codes; the per-tab arrays and loops are
	 * bounded by it.
	 */
	private static int MAX_PAGES = 10;
	/**
	 * Number of tabs read from the saved "NoOfTab" property; static, so the value is shared by all
	 * instances.
	 */
	public static int tab_count = 0;

	ColumnDlg columnDlg;
	ColorDlg colorDlg;
	FontDlg fontDlg;
	SectorViewProp svProp;
	/**
	 * Number of tab slots in use; slots 0 to count-1 hold live tabs, and addTab hands out slot
	 * count next.
	 */
	private int count = 0;

	public Grid[] svGrid = null;

	/**
	 * Saved symbol, market and exchange lists per tab, filled by fillSymbolArray; entry k of all
	 * three arrays describes the same row.
	 */
	private Object[][] oSymbols = new Object[MAX_PAGES][];
	private Object[][] oMarkets = new Object[MAX_PAGES][];
	private Object[][] oExchanges = new Object[MAX_PAGES][];

	/**
	 * One Vector per tab, holding one group of four CellTimers (columns 2 to 5) per added row;
	 * verifyAdd fetches a row's group by row index.
	 */
	private Vector[] allTimers = null;

	private ImageIcon icon = new ImageIcon("images/icon.gif");

	private MessageHandler msgHandler = null;

	private TCPLink tLink = null;

	/**
	 * Latest MarketMsg per exchange+market+symbol, concatenated with no separator, read by
	 * findBestMarketForThisSymbol when rows are built.
	 */
	private Hashtable marketMsg = null;

	private GridCellRenderer[] renderer = null;

	Border selectedBorder = null;
	public static String defaultMarket = "REG";

	private JComboBox jcbMarket = new JComboBox();
	private Vector marketTypeCodes = null;
	private DefaultCellEditor marketCellEditor = null;

	/**
	 * Parallel tables filled by setSymbol: index k of the four vectors (names, exchanges, markets,
	 * codes) is one sector-symbol record.
	 */
	private Vector sectorSymbolNames = new Vector();

	private Vector sectorSymbolExchange = new Vector();
	private Vector sectorSymbolMarket = new Vector();
	private Vector sectorSymbolCodes = new Vector();
	private Vector sectorCodes = null;

	/**
	 * Per tab, the "exchange|market|symbol" entries in grid row order; entry j describes row j,
	 * which verifyAdd and editingStopped rely on.
	 */
	private ArrayList[] secSymbols = null;

	private JButton fetch = null;
	private JButton newTab = null;

	private JLabel jLabelSector = new JLabel("Select Sector");

	private JComboBox sector = new JComboBox();

	/**
	 * Static, so every SectorView adds its tabs to this same pane.
	 */
	public static JTabbedPane svTabbedPane = new JTabbedPane();
	public String userName;

	private JPanel mainPanel = new JPanel();

	private JPanel northPanel = new JPanel();

	private JScrollPane[] scrollPane1 = null;

	protected ReferentialData refData = null;

	/**
	 * True until the first call to updateAndSaveColumnProps, which then skips reading widths back
	 * from the grids.
	 */
	private boolean first = true;
	/**
	 * Slots 0, 1 and 2 hold the column, font and colour save listeners; keeping them lets the
	 * profile methods detach and reattach the same objects.
	 */
	private Object[] popupMenuListners = new Object[3];
	private PopupListener pListen = new PopupListener();

	/**
	 * Set when the property file names saved tabs, so initSectorView rebuilds their symbol rows.
	 */
	private boolean DOWN = false;

	/**
	 * Builds the UI, subscribes to the handler, starts the message thread and asks the server for
	 * the sector-symbol table. If building fails, the stack trace is printed and the constructor
	 * returns before the thread starts or the request is sent.
	 */
	public SectorView(Frame frame, String title, MessageHandler msgHandler, String userName, ReferentialData refData, TCPLink tLink)
	{
		super(title);
		this.frame = frame;
		this.refData = refData;
		this.tLink = tLink;
		this.msgHandler = msgHandler;
		marketMsg = new Hashtable(1500);
		this.userName = userName;
		// Each user gets a separate property file under properties/<userName>/.
		sPropFile = "properties/" + this.userName + "/sectorview.properties";
		try
		{
			initSectorView();
			pack();
			this.msgHandler.subscribeView(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		// Started only after the grids exist, because run feeds messages into them.
		vThrd = new Thread(this);
		vThrd.start();
		// The reply is expected to reach setSymbol; until then the sector tables are empty and
		// Fetch finds no symbols.
		SectorSymbolRequest sectorReq = new SectorSymbolRequest();
		tLink.writeData(sectorReq);
	}

	/**
	 * Creates one grid, renderer and scroll pane per sector code, lays out the sector chooser
	 * above the tabs, loads the property file, restores saved tabs and settings, then sizes and
	 * positions the window.
	 */
	private void initSectorView() throws Exception
	{
		String str = "";
		String period = "";
		sectorCodes = refData.getSectorCodes();
		if (sectorCodes != null)
		{
			sector = new JComboBox(refData.getSectorNames());
		}
		else
		{
			sector = new JComboBox();
		}
		// There is one page per sector code. MAX_PAGES is static, so this also changes the limit
		// for every other SectorView. oSymbols, oMarkets and oExchanges are sized again to match.
		MAX_PAGES = sectorCodes.size();
		oSymbols = new Object[MAX_PAGES][];
		oMarkets = new Object[MAX_PAGES][];
		oExchanges = new Object[MAX_PAGES][];
		secSymbols = new ArrayList[MAX_PAGES];
		svGrid = new Grid[MAX_PAGES];
		renderer = new GridCellRenderer[MAX_PAGES];
		scrollPane1 = new JScrollPane[MAX_PAGES];
		mainPanel = new JPanel();
		mainPanel.setFont(new Font("Dialog", 0, 11));
		mainPanel.setLayout(new BorderLayout());
		northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 15));
		northPanel.setFont(new Font("Dialog", 0, 11));

		// Each renderer shows up ticks in green and down ticks in red, with separate foreground
		// colours for the market column.
		for (int i = 0; i < MAX_PAGES; i++)
		{
			svGrid[i] = new Grid(COLUMN_NAMES);
			svGrid[i].setRequestFocusEnabled(true);
			svGrid[i].setRowSelectionAllowed(true);
			svGrid[i].addMouseListener(pListen);
			renderer[i] = svGrid[i].getGridCellRenderer();
			renderer[i].initBlinkColorRows();
			renderer[i].setForeColor(new Color(55, 165, 85), new Color(255, 0, 0));
			renderer[i].setMarketColForeColor(new Color(0, 0, 136), new Color(208, 15, 182));
			renderer[i].initForeColorRows();
		}
		for (int i = 0; i < MAX_PAGES; i++)
		{
			scrollPane1[i] = new JScrollPane(svGrid[i]);
			// A matte border with zero widths; each pass overwrites it, so the colour kept comes
			// from the last grid.
			selectedBorder = BorderFactory.createMatteBorder(0, 0, 0, 0, svGrid[i].getSelectionBackground());
		}

		jLabelSector.setFont(new Font("Dialog", 1, 13));
		fetch = new JButton(" Fetch ");
		fetch.setSize(100, 25);
		fetch.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fetch_actionPerformed();
			}
		});

		fetch.setEnabled(true);
		newTab = new JButton(" New Window ");
		newTab.setSize(125, 25);
		newTab.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				NewTab_actionPerformed();
			}
		});
		// Preselects the first sector so Fetch always has an item to read.
		sector.setSelectedIndex(0);
		// Pressing Enter in the window runs Fetch.
		getRootPane().setDefaultButton(fetch);
		northPanel.add(jLabelSector);
		northPanel.add(sector);
		northPanel.add(fetch);
		northPanel.add(newTab);
		scrollPane1[0].addMouseListener(pListen);
		// Slot 0 is the permanent "Watch" tab; it gets no close icon and TabListener ignores it.
		svTabbedPane.addTab("Watch", scrollPane1[0]);
		count++;
		mainPanel.add(svTabbedPane, BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(northPanel, BorderLayout.NORTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		svProp = new SectorViewProp();
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);

		marketTypeCodes = refData.getMarketTypeCodes();
		if (marketTypeCodes != null)
		{
			jcbMarket = new JComboBox(refData.getMarketTypes());
		}
		else
		{
			jcbMarket = new JComboBox();
		}
		marketCellEditor = new DefaultCellEditor(jcbMarket);
		jcbMarket.setBorder(selectedBorder);
		marketCellEditor.addCellEditorListener(this);

		populateSaveClosedListners();
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);

		// TabNameProperty holds "|"-separated titles and NoOfTab their number. For example,
		// "Watch|Cement|" with "2" rebuilds two tabs, and only the second gets the closable icon.
		String tabNames = vStore.getPropertyFile().getProperty("TabNameProperty");
		String tabNum = vStore.getPropertyFile().getProperty("NoOfTab");
		if (tabNum != null)
		{
			// count is set to the saved number only when titles are present too; otherwise it
			// stays 0.
			count = 0;
			tab_count = Integer.parseInt(tabNum);
		}
		if ((tabNames != null) && (tab_count != 0))
		{
			StringTokenizer tokens = new StringTokenizer(tabNames, "|");
			svTabbedPane.removeAll();
			for (int i = 0; i < tab_count; i++)
			{
				String temp = tokens.nextToken();
				if (i > 0)
				{
					svTabbedPane.addTab(temp, new IconProxy(icon), scrollPane1[i]);
				}
				else
				{
					svTabbedPane.addTab(temp, scrollPane1[i]);
				}
			}
			count = tab_count;
			DOWN = true;
		}
		svTabbedPane.addMouseListener(new TabListener(svTabbedPane));
		popup.addSeparator();
		popup.addWatchMenu(this);
		// Sized after the tab restore, one timer list per possible slot.
		allTimers = new Vector[MAX_PAGES];
		for (int i = 0; i < MAX_PAGES; i++)
		{
			allTimers[i] = new Vector();
		}
		// Fonts, then columns, then colours; symbol rows are rebuilt only for restored tabs, and
		// the window shape comes last.
		updateAllSetting();
		if (DOWN)
		{
			updateSymbolSetting();
		}
		initViewShape();
	}

	/**
	 * Reloads each live tab's saved symbol, market and exchange lists from the property file
	 * through svProp; slot i of the arrays matches tab i.
	 */
	public void fillSymbolArray()
	{
		svProp.setSymbolProps(vStore.getPropertyFile());
		for (int i = 0; i < count; i++)
		{
			oSymbols[i] = null;
			oMarkets[i] = null;
			oExchanges[i] = null;
			oSymbols[i] = svProp.getSymbols(i);
			oMarkets[i] = svProp.getMarkets(i);
			oExchanges[i] = svProp.getExchanges(i);
		}
	}

	/**
	 * Joins the three saved arrays into one entry per row, so exchange "X", market "REG" and
	 * symbol "ABC" become "X|REG|ABC". Needs fillSymbolArray to have filled every slot below
	 * count.
	 */
	public void fillSectorSymbols()
	{
		System.out.println("filling Sector array");
		for (int i = 0; i < count; i++)
		{
			secSymbols[i] = null;
			secSymbols[i] = new ArrayList(oSymbols[i].length);
			for (int j = 0; j < oSymbols[i].length; j++)
			{
				secSymbols[i].add(j, (String) oExchanges[i][j] + "|" + (String) oMarkets[i][j] + "|" + (String) oSymbols[i][j]);
			}
		}
	}

	/**
	 * Replaces the four sector tables with fresh vectors before copying, so earlier data is
	 * dropped. If copying fails partway, the records copied so far are kept and the stack trace is
	 * printed.
	 */
	public void setSymbol(SectorSymbolData[] symbolData)
	{
		try
		{
			sectorSymbolNames = new Vector();
			sectorSymbolExchange = new Vector();
			sectorSymbolMarket = new Vector();
			sectorSymbolCodes = new Vector();
			for (int i = 0; i < symbolData.length; i++)
			{
				sectorSymbolCodes.add(symbolData[i].getSectorCode());
				sectorSymbolExchange.add(symbolData[i].getSectorExchange());
				sectorSymbolMarket.add(symbolData[i].getSectorMarket());
				sectorSymbolNames.add(symbolData[i].getSectorSymbol());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the sector name to its code by position: the name at index j in refData's names
	 * pairs with the code at index j in sectorCodes. It then appends every record with that code
	 * to the selected tab's list and returns how many it added. With names [Banks, Cement] and
	 * codes [01, 02], choosing "Cement" collects the records with code "02" in table order.
	 */
	public int setSymbolArray(String strSector)
	{
		int count = 0;
		String str = null;
		// The selected tab's position is the slot index into secSymbols.
		int index = svTabbedPane.getSelectedIndex();
		if (secSymbols[index] != null)
		{
			secSymbols[index].clear();
			secSymbols[index] = null;
		}
		Vector sectorNames = refData.getSectorNames();
		if ((sectorSymbolNames != null) && (sectorSymbolCodes != null))
		{
			secSymbols[index] = new ArrayList(sectorSymbolNames.size());
			if (secSymbols[index].isEmpty())
			{
				for (int j = 0; j < sectorNames.size(); j++)
				{
					if (strSector.equals((String) sectorNames.get(j)))
					{
						String sectorCode = (String) sectorCodes.get(j);
						for (int k = 0; k < sectorSymbolCodes.size(); k++)
						{
							if (sectorCode.equals((String) sectorSymbolCodes.get(k)))
							{
								String smylCode = null;
								String smylName = (String) sectorSymbolNames.get(k);
								String smylExchange = (String) sectorSymbolExchange.get(k);
								String smylmarket = (String) sectorSymbolMarket.get(k);
								smylCode = smylExchange + "|" + smylmarket + "|" + smylName;
								secSymbols[index].add(count, smylCode);
								count++;
							}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Each listener reapplies one group of settings after its dialog saves to the property file.
	 */
	private void populateSaveClosedListners()
	{
		popupMenuListners[0] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent se)
			{
				this_saveColumnProps(se);
			}
		};
		popupMenuListners[1] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent se)
			{
				this_saveFontProps(se);
			}
		};
		popupMenuListners[2] = new SaveClosedListener()
		{
			public void saveClosedPerformed(SaveClosedEvent se)
			{
				this_saveColorProps(se);
			}
		};
	}

	private void updateAllSetting()
	{
		updateFontSetting();
		updateColumnSetting();
		updateColorSetting();
	}

	/**
	 * Reloads column choices, writes widths back, then shows each live tab's columns. The Market
	 * column gets the combo editor so that a change of market goes through editingStopped.
	 */
	private void updateColumnSetting()
	{
		svProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		for (int i = 0; i < count; i++)
		{
			svGrid[i].showColumns2Sector(svProp.getColumns(i), svProp.getHashtable(), i);
			svGrid[i].getMyColumn("Market").setCellEditor(marketCellEditor);
		}
		repaint();
	}

	/**
	 * On the first call the width table is saved as it was loaded. Later calls first copy each
	 * live grid's current widths into it.
	 */
	private void updateAndSaveColumnProps()
	{
		if (!first)
		{
			for (int i = 0; i < count; i++)
			{
				svGrid[i].updateSectorViewColumnsWidths(svProp.getHashtable(), i);
			}
		}
		saveColumnProps(svProp.getHashtable());
		first = false;
	}

	/**
	 * Writes the widths in COLUMN_NAMES order, "null" where none is stored; widths 60 and 80 for
	 * the first two columns give "60|80|null|...". The string does not depend on i, so every pass
	 * writes the same value under the same key.
	 */
	private void saveColumnProps(Hashtable colWidths)
	{
		for (int i = 0; i < count; i++)
		{
			String temp = "";
			for (int j = 0; j < COLUMN_NAMES.length; j++)
			{
				String wid = (String) colWidths.get(COLUMN_NAMES[j]);
				if (wid == null)
				{
					temp = temp + "null|";
				}
				else
				{
					temp = temp + wid + "|";
				}
			}
			vStore.getPropertyFile().setProperty(ColumnDlg.COLUMN_WIDTHS_PROPERTY, temp);
		}
	}

	/**
	 * Order matters: saved arrays, then row entries, then grid rows.
	 */
	private void updateSymbolSetting()
	{
		fillSymbolArray();
		fillSectorSymbols();
		addSymbolRows();
		repaint();
	}

	/**
	 * Applies the up-tick and down-tick background colours to all renderers. verifyAdd calls this
	 * on every message, so newly loaded tick colours reach the renderers by the next update.
	 */
	private void setRendererColors()
	{
		for (int i = 0; i < MAX_PAGES; i++)
		{
			renderer[i].setBKColor(svProp.getColorUpTick(), svProp.getColorDownTick());
		}
	}

	private void updateColorSetting()
	{
		setRendererColors();
		svProp.setColorProps(vStore.getPropertyFile());
		for (int i = 0; i < MAX_PAGES; i++)
		{
			svGrid[i].setGridBackground(svProp.getColorBack());
			svGrid[i].setGridForeground(svProp.getColorFore());
			svGrid[i].setHeaderBackground(svProp.getColorHeaderBack());
			svGrid[i].setHeaderForeground(svProp.getColorHeaderFore());
			svGrid[i].setGridLineColor(svProp.getColorGridLine());
		}
		repaint();
	}

	private void updateFontSetting()
	{
		svProp.setFontProps(vStore.getPropertyFile());
		for (int i = 0; i < MAX_PAGES; i++)
		{
			svGrid[i].setGridFont(svProp.getFnt(), false);
		}
		repaint();
	}

	/**
	 * Stores bounds and visibility as strings that initViewShape and reShapeView parse back.
	 */
	private void updateCoordinateProps()
	{
		Rectangle r = getBounds();
		vStore.getPropertyFile().setProperty("xLocation", "" + r.x);
		vStore.getPropertyFile().setProperty("yLocation", "" + r.y);
		vStore.getPropertyFile().setProperty("width", "" + r.width);
		vStore.getPropertyFile().setProperty("height", "" + r.height);
		vStore.getPropertyFile().setProperty("visible", "" + isVisible());
	}

	/**
	 * Keeps the saved size only when both width and height are below the screen's, otherwise
	 * 200x150. On a 1920x1080 screen a saved width of 2000 gives 200x150. A position is kept when
	 * x and y fall inside the screen, else 10,10. A missing or non-numeric value makes parseInt
	 * throw, which leads to the default shape, shown.
	 */
	private void initViewShape()
	{
		try
		{
			int screenWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth());
			int screenHeight = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight());
			int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			boolean vis = Boolean.valueOf((vStore.getPropertyFile().getProperty("visible"))).booleanValue();
			if (w < screenWidth && h < screenHeight)
			{
				setPreferredSize(new Dimension(w, h));
			}
			else
			{
				setPreferredSize(new Dimension(200, 150));
			}
			if (x < screenWidth && y < screenHeight)
			{
				setLocation(x, y);
			}
			else
			{
				setLocation(10, 10);
			}
			setVisible(vis);
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
			setPreferredSize(new Dimension(200, 150));
			setLocation(10, 10);
			setVisible(true);
		}
	}

	/**
	 * Like initViewShape, but resizes the live window, and the saved position is kept only
	 * together with the saved size. A NumberFormatException from a missing or bad value goes to
	 * the caller.
	 */
	private void reShapeView()
	{
		int screenWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth());
		int screenHeight = (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight());
		int x = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
		int y = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
		int w = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
		int h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		boolean vis = Boolean.valueOf((vStore.getPropertyFile().getProperty("visible"))).booleanValue();
		if (w < screenWidth && h < screenHeight)
		{
			setSize(w, h);
			setLocation(x, y);
		}
		else
		{
			setPreferredSize(new Dimension(200, 150));
			setSize(200, 150);
			setLocation(10, 10);
		}
		setVisible(vis);
	}

	/**
	 * Called through popupMenuListners[0] after the column dialog saves.
	 */
	void this_saveColumnProps(SaveClosedEvent se)
	{
		updateColumnSetting();
	}

	void this_saveSymbolProps(SaveClosedEvent se)
	{
		updateSymbolSetting();
	}

	void this_saveColorProps(SaveClosedEvent se)
	{
		updateColorSetting();
	}

	void this_saveFontProps(SaveClosedEvent se)
	{
		updateFontSetting();
	}

	/**
	 * Loops while bThrdRunning. Each queued message is stored, then pushed to matching rows. An
	 * exception is printed and the loop carries on with the next message.
	 */
	public void run()
	{
		while (bThrdRunning)
		{
			try
			{
				MarketMsg data = (MarketMsg) queue.remove();
				addMarket(data, true);
				verifyAdd(data);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stores the message as the latest for its key. With update true, as from the queue, position
	 * 14 (Spot in COLUMN_NAMES order) is copied over from the previous message. Feed rows from
	 * addRows pass false and replace it. Synchronized with verifyAdd, so the queue thread and
	 * addRows callers do not interleave.
	 */
	private synchronized void addMarket(MarketMsg mktmsg, boolean update)
	{
		try
		{
			if (mktmsg != null)
			{
				String key = mktmsg.getExchange() + mktmsg.getMarket() + mktmsg.getSymbol();
				MarketMsg oldData = (MarketMsg) marketMsg.get(key);
				if (update && (oldData != null))
				{
					mktmsg.marketMsgList.set(14, oldData.marketMsgList.get(14));
				}
				marketMsg.put(key, mktmsg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//method that updates the grid's corresponding row with the received package
	private synchronized void verifyAdd(MarketMsg mktmsg)
	{
		setRendererColors();
		// Tab position i is also the slot index for secSymbols, svGrid and allTimers.
		int sizeOfTabs = svTabbedPane.getTabCount();
		for (int i = 0; i < sizeOfTabs; i++)
		{
			if (secSymbols[i] != null)
			{
				for (int j = 0; j < secSymbols[i].size(); j++)
				{
					StringTokenizer st = new StringTokenizer((String) secSymbols[i].get(j), "|");
					String exchange = st.nextToken().trim();
					String market = st.nextToken().trim();
					String symbol = st.nextToken().trim();
					
					// Compares positions 1, 0 and 17 of the message with the entry's symbol,
					// market and exchange. A symbol listed in several tabs updates every one of
					// them.
					if (mktmsg.marketMsgList.get(1).equals(symbol) && mktmsg.marketMsgList.get(0).equals(market) && mktmsg.marketMsgList.get(17).equals(exchange))
					{
						// Takes row j's timer group from allTimers, so the timer list must line up
						// with the row order.
						svGrid[i].updateRecordSectorView(j, (Vector) allTimers[i].get(j), new GridData(mktmsg.marketMsgList));
					}
				}
			}
		}
	}

	/**
	 * Runs when the market combo commits. It reads the selected row's symbol (column 1) and
	 * exchange (column 17), rebuilds the row under the new market, rewrites the matching
	 * secSymbols entry and saves the tab. With no selected row it only repaints.
	 */
	public void editingStopped(ChangeEvent e)
	{
		int row = svGrid[svTabbedPane.getSelectedIndex()].getSelectedRow();
		if (row != -1)
		{
			Object selectedObj = ((DefaultCellEditor) e.getSource()).getCellEditorValue();
			String market = (String) selectedObj;
			market = market.trim();
			String smb = (String) svGrid[svTabbedPane.getSelectedIndex()].getValueAt(row, 1);
			String exchange = (String) svGrid[svTabbedPane.getSelectedIndex()].getValueAt(row, 17);
			updateSymbolRow(row, exchange, market, smb);
			secSymbols[svTabbedPane.getSelectedIndex()].set(row, exchange + "|" + market + "|" + smb);
			saveProperties();
		}
		else
		{
			repaint();
		}
	}

	/**
	 * Replaces row index with the latest stored message for the new key, or with an empty message
	 * built from the three names. The stored message's list is edited in place at positions 0, 1
	 * and 17. A new renderer row is added, and a new group of four timers for columns 2 to 5 is
	 * appended to the tab's timer list.
	 */
	private void updateSymbolRow(int index, String exchange, String market, String symbol)
	{
		Vector v = svGrid[svTabbedPane.getSelectedIndex()].getRowsData();
		GridData gd = null;
		MarketMsg mm = findBestMarketForThisSymbol(exchange + market + symbol);
		if (mm != null)
		{
			mm.marketMsgList.set(1, symbol);
			mm.marketMsgList.set(0, market);
			mm.marketMsgList.set(17, exchange);
			gd = new GridData(mm.marketMsgList);
		}
		else
		{
			gd = new GridData(MarketMsg.getMarketMsg(symbol, market, exchange));
		}
		v.removeElementAt(index);
		v.add(index, gd);
		renderer[svTabbedPane.getSelectedIndex()].addBlinkColorRow();
		renderer[svTabbedPane.getSelectedIndex()].addForeColorRow();
		Vector newTimers = new Vector(4);
		ActionListener timerListener = new TimerListener();
		for (int i = 2; i < 6; i++)
		{
			newTimers.add(new CellTimer(index, i, 10000, timerListener, svTabbedPane.getSelectedIndex()));
		}
		allTimers[svTabbedPane.getSelectedIndex()].add(newTimers);
		svGrid[svTabbedPane.getSelectedIndex()].setRowsData(v);
		svGrid[svTabbedPane.getSelectedIndex()].getColumnModel().getColumn(0).setCellEditor(marketCellEditor);
		svGrid[svTabbedPane.getSelectedIndex()].refreashMarketChangeColor();
	}

	public void editingCanceled(ChangeEvent e)
	{}

	/**
	 * Takes the next free slot: clears that grid's rows, wraps it in a new scroll pane, inserts a
	 * closable "Watch" tab at position count and selects it. Once all MAX_PAGES slots are used it
	 * shows a message instead.
	 */
	public void addTab()
	{
		if (count < MAX_PAGES)
		{
			Vector v = svGrid[count].getRowsData();
			if (v != null)
			{
				v.removeAllElements();
			}
			svGrid[count].setRowsData(v);
			scrollPane1[count] = new JScrollPane(svGrid[count]);
			scrollPane1[count].addMouseListener(pListen);
			svTabbedPane.insertTab("Watch", new IconProxy(icon), scrollPane1[count], "", count);
			svTabbedPane.setSelectedIndex(count);
			count++;
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Cant add,new Windows,Please delelte any to add new.");
		}
	}

	private void NewTab_actionPerformed()
	{
		addTab();
	}

	/**
	 * Collects the sector's symbols into the selected tab, renames the tab, rebuilds its rows and
	 * saves them. Renaming comes before saving because saveProperties keys by title: sector
	 * "Cement" saves under "SmblList-Cement".
	 */
	private void fetch_actionPerformed()
	{
		int count = 0;
		String strSector = (String) sector.getSelectedItem();
		count = setSymbolArray(strSector);
		svTabbedPane.setTitleAt(svTabbedPane.getSelectedIndex(), strSector);
		addSectorSymbolRows(count);
		repaint();
		saveProperties();
	}

	/**
	 * Rebuilds the selected tab's rows in secSymbols order, so row i matches entry i. Each row
	 * starts from the stored message when one exists. Each row also gets an editable Market cell,
	 * renderer rows and a group of four timers appended to the tab's list.
	 */
	private void addSectorSymbolRows(int count)
	{
		int index = svTabbedPane.getSelectedIndex();
		svGrid[index].setRequestFocusEnabled(true);
		svGrid[index].setRowSelectionAllowed(true);
		GridData gd = null;
		Vector v = svGrid[svTabbedPane.getSelectedIndex()].getRowsData();
		if (v != null)
		{
			v.removeAllElements();
		}
		for (int i = 0; i < count; i++)
		{
			StringTokenizer st = new StringTokenizer((String) secSymbols[index].get(i), "|");
			String exchange = st.nextToken().trim();
			String market = st.nextToken().trim();
			String sym = st.nextToken().trim();
			((GridModel) svGrid[index].getModel()).setCellEditable(i, 0);
			MarketMsg mm = findBestMarketForThisSymbol(exchange + market + sym);
			if (mm != null)
			{
				gd = new GridData(mm.marketMsgList);
			}
			else
			{
				gd = new GridData(MarketMsg.getMarketMsg(sym, market, exchange));
			}
			v.add(gd);
			renderer[svTabbedPane.getSelectedIndex()].addBlinkColorRow();
			renderer[svTabbedPane.getSelectedIndex()].addForeColorRow();
			Vector newTimers = new Vector(4);
			ActionListener timerListener = new TimerListener();
			for (int row = 2; row < 6; row++)
			{
				newTimers.add(new CellTimer(i, row, 10000, timerListener, index));
			}
			allTimers[svTabbedPane.getSelectedIndex()].add(newTimers);
		}
		svGrid[svTabbedPane.getSelectedIndex()].setRowsData(v);
		svGrid[svTabbedPane.getSelectedIndex()].getColumnModel().getColumn(0).setCellEditor(marketCellEditor);
		svGrid[svTabbedPane.getSelectedIndex()].refreashMarketChangeColor();
	}

	/**
	 * Rebuilds each live tab from its saved arrays. An existing row is reused when its
	 * exchange+market+symbol (columns 17, 0, 1) equals the saved key; "X", "REG", "ABC" give
	 * "XREGABC". Only rows built anew get renderer rows and timers.
	 */
	private void addSymbolRows()
	{
		for (int i = 0; i < count; i++)
		{
			Vector tempBuff = svGrid[i].getRowsData();
			int j = 0;
			String tempSymbol;
			Vector v = new Vector();
			int k = 0;
			for (k = 0; k < oSymbols[i].length; k++)
			{
				((GridModel) svGrid[i].getModel()).setCellEditable(k, 0);
				GridData gd = null;
				tempSymbol = (String) oExchanges[i][k] + (String) oMarkets[i][k] + (String) oSymbols[i][k];
				boolean matchFound = false;
				if (tempBuff != null)
				{
					for (j = 0; j < tempBuff.size(); j++)
					{
						GridData gcmd = (GridData) tempBuff.get(j);
						if ((((String) gcmd.getDataAt(17) + (String) gcmd.getDataAt(0) + (String) gcmd.getDataAt(1)).compareTo(tempSymbol)) == 0)
						{
							matchFound = true;
							v.add(gcmd);
							break;
						}
					}
				}
				if (!matchFound)
				{
					MarketMsg mm = findBestMarketForThisSymbol(tempSymbol);
					if (mm != null)
					{
						gd = new GridData(mm.marketMsgList);
					}
					else
					{
						gd =
							new GridData(
								MarketMsg.getMarketMsg(
									(String) oSymbols[i][k],
									(String) oMarkets[i][k],
									(String) oExchanges[i][k]));
					}
					v.add(gd);
					renderer[i].addBlinkColorRow();
					renderer[i].addForeColorRow();
					Vector newTimers = new Vector(4);
					ActionListener timerListener = new TimerListener();
					for (int row = 2; row < 6; row++)
					{
						newTimers.add(new CellTimer(k, row, 10000, timerListener, i));
					}
					allTimers[i].add(newTimers);
				}
			}
			svGrid[i].setRowsData(v);
			svGrid[i].getMyColumn("Market").setCellEditor(marketCellEditor);
			svGrid[i].refreashMarketChangeColor();
		}
	}

	/**
	 * The key is exchange+market+symbol with no separator; the result is null until a message for
	 * that key has been stored.
	 */
	public MarketMsg findBestMarketForThisSymbol(String symbol)
	{
		MarketMsg mkt = (MarketMsg) marketMsg.get(symbol);
		return mkt;
	}

	/**
	 * Writes widths, bounds and tab names into the property file before saving it, then hands
	 * selection back to the main frame's message view.
	 */
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		updateAndSaveColumnProps();
		updateCoordinateProps();
		updateTabNames();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}

	/**
	 * Copies each non-null feed record into a 26-slot string array in the layout MarketMsg's
	 * constructor takes; slots not set here stay null. Records are stored with update false, so
	 * Spot is replaced rather than carried over. Every grid repaints after the whole batch.
	 */
	public void addRows(SymbolFeedData[] sfd)
	{
		String str[] = new String[26];
		GridData gd = null;

		try
		{
			for (int i = 0; i < sfd.length; i++)
			{
				if (sfd[i] != null)
				{
					str[7] = sfd[i].getMarket(); //"market_type";
					str[4] = sfd[i].getSymbol(); //symbol
					str[10] = Utility.formatInt(sfd[i].getBuyVolume());
					//buy Volume
					str[8] = Utility.formatFloat(sfd[i].getBuyPrice());
					//Buy
					str[9] = Utility.formatFloat(sfd[i].getSellPrice());
					//Sell
					str[11] = Utility.formatInt(sfd[i].getSellVolume()); //Sell Volume
					str[5] = Utility.formatFloat(sfd[i].getLastTradePrice()); //Last Price
					str[6] = Utility.formatInt(sfd[i].getLastTradeVolume()); //Last Volume
					str[16] = Utility.formatFloat(sfd[i].getAverage());
					//Average
					str[14] = Utility.formatFloat(sfd[i].getHigh());
					//High
					str[13] = Utility.formatInt(sfd[i].getTotalTurnover()); //Total Turn Over
					str[15] = Utility.formatFloat(sfd[i].getLow());
					//Low
					str[18] = String.valueOf(sfd[i].getChange());
					//Change
					str[12] = Utility.formatFloat(sfd[i].getOpen());
					//Open
					str[19] = sfd[i].getSpot();
					//Spot
					str[25] = Utility.formatInt(sfd[i].getTotalTrades()); //Total Trades
					str[24] = Utility.formatDate(sfd[i].getLastTradeTimeStamp());
					//LTrd Time Date

					MarketMsg mktmsg = new MarketMsg(str);
					addMarket(mktmsg, false);
					verifyAdd(mktmsg);
				}
			}
			for (int i = 0; i < MAX_PAGES; i++)
			{
				svGrid[i].repaint();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * When a CellTimer fires, clears the blink colour of its cell. The column name comes from the
	 * grid's model, and a grid index of -1 is ignored.
	 */
	public class TimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent eve)
		{
			CellTimer ct = (CellTimer) eve.getSource();
			int gridIndex = ct.getGridIndex();
			if (gridIndex != -1)
			{
				renderer[gridIndex].removeBlinkColor(ct.getRow(), svGrid[gridIndex].getModel().getColumnName(ct.getColumn()));
			}
		}
	}

	/**
	 * Saves the selected tab's rows as three "|"-terminated lists keyed by the tab title; two REG
	 * rows give "REG|REG|". Tabs sharing a title share keys, so the later save replaces the
	 * earlier.
	 */
	private void saveProperties()
	{
		String tempSymbols = "";
		String tempMarket = "";
		String tempExchange = "";
		int j = svGrid[svTabbedPane.getSelectedIndex()].getRowsData().size();
		for (int i = 0; i < j; i++)
		{
			tempExchange += svGrid[svTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 17) + "|";
			tempMarket += svGrid[svTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 0) + "|";
			tempSymbols += svGrid[svTabbedPane.getSelectedIndex()].getModel().getValueAt(i, 1) + "|";
		}
		vStore.getPropertyFile().setProperty("MarketList-" + svTabbedPane.getTitleAt(svTabbedPane.getSelectedIndex()), tempMarket);
		vStore.getPropertyFile().setProperty("SmblList-" + svTabbedPane.getTitleAt(svTabbedPane.getSelectedIndex()), tempSymbols);
		vStore.getPropertyFile().setProperty(
			"ExchangeList-" + svTabbedPane.getTitleAt(svTabbedPane.getSelectedIndex()),
			tempExchange);

	}

	/**
	 * Writes titles in the "Watch|Cement|" form, with their number under NoOfTab, which
	 * initSectorView reads back.
	 */
	private void updateTabNames()
	{
		String tabNames = "";
		int numOfTabs = svTabbedPane.getTabCount();
		for (int i = 0; i < numOfTabs; i++)
		{
			tabNames += svTabbedPane.getTitleAt(i) + "|";
		}
		vStore.getPropertyFile().setProperty("TabNameProperty", tabNames);
		vStore.getPropertyFile().setProperty("NoOfTab", Integer.toString(numOfTabs));
	}

	/**
	 * Switches to another profile's property file. It detaches the three listeners from the old
	 * dialogs, then rebuilds the store, dialogs and popup. It reattaches the same listener objects
	 * and reapplies fonts, columns, symbols and colours to the current tabs. Tab titles are not
	 * reloaded. A bad saved shape falls back to a visible 200x150 window at 10,10.
	 */
	public void selectProfile(String prof)
	{
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		fontDlg = null;
		colorDlg = null;
		columnDlg = null;
		vStore = null;
		svProp = null;
		svProp = new SectorViewProp();
		sPropFile = "properties/" + prof + "/sectorview.properties";
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile(), this);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addWatchMenu(this);
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		updateFontSetting();
		updateColumnSetting();
		updateSymbolSetting();
		updateColorSetting();
		try {
			reShapeView();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			setPreferredSize(new Dimension(200, 150));
			setSize(200, 150);
			setLocation(10, 10);
			setVisible(true);
		}
	}

	/**
	 * Saves into the new profile path first: the selected tab, column widths and bounds are
	 * written before saveProperty, so the new file includes them. The store is then reopened from
	 * that file, and the dialogs, popup and listeners are rebuilt as in selectProfile.
	 */
	public void saveProfile(String prof)
	{
		sPropFile = "properties/" + prof + "/sectorview.properties";
		saveProperties();
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperty(sPropFile);
		vStore = null;
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		fontDlg = null;
		colorDlg = null;
		columnDlg = null;
		svProp = null;
		svProp = new SectorViewProp();
		updateColorSetting();
		columnDlg = new ColumnDlg(frame, "Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile(), this);
		colorDlg = new ColorDlg(frame, "Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		popup.addSeparator();
		popup.addWatchMenu(this);
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
	}

	class TabListener extends MouseAdapter
	{
		JTabbedPane tabbedPane;

		TabListener(JTabbedPane tabbedPane)
		{
			this.tabbedPane = tabbedPane;
		}

		public void mouseReleased(MouseEvent e)
		{
			// Does nothing when there are no tabs or when the fixed first tab is selected.
			if (tabbedPane.getTabCount() == 0)
				return;
			if (tabbedPane.getSelectedIndex() == 0)
				return;
			if (!e.isPopupTrigger())
			{ // Ignore popup triggers
				IconProxy icon = (IconProxy) tabbedPane.getIconAt(tabbedPane.getSelectedIndex());
				// Only a release inside the close icon of the selected tab removes it. The grid's
				// rows are cleared and count drops by one. The slots of the tabs after it move down
				// one, so each tab keeps its own grid, symbols and timers, whose grid index follows,
				// and the emptied slot goes last, where addTab takes it.
				if (icon.contains(e.getX(), e.getY()))
				{
					int index = 0;
					index = tabbedPane.getSelectedIndex();
					Vector v = svGrid[index].getRowsData();
					if (v != null)
					{
						v.removeAllElements();
					}
					svGrid[index].setRowsData(v);
					tabbedPane.removeTabAt(index);
					tabbedPane.repaint();
					count--;
					// Example: with four tabs, closing index 1 drops count to 3 and rotates slots
					// 1 to 3 left. Tabs 2 and 3 move to slots 1 and 2, and the emptied slot
					// becomes slot 3.
					for (Object[] slots : new Object[][] { svGrid, renderer, scrollPane1, secSymbols, allTimers })
						Collections.rotate(Arrays.asList(slots).subList(index, count + 1), -1);
					secSymbols[count] = null;
					allTimers[count].removeAllElements();
					// Each moved timer learns its new slot, so TimerListener clears blinks on the
					// right renderer and grid.
					for (int i = index; i < count; i++)
						for (Object timers : allTimers[i])
							for (Object timer : (Vector) timers)
								((CellTimer) timer).setGridIndex(i);
				}
			}
		}
	}

	/**
	 * Wraps the tab icon and records where it was last painted, so that TabListener can tell
	 * whether a click hit it.
	 */
	class IconProxy implements Icon
	{

		private int x, y, xMax, yMax, width, height;
		private Icon icon;

		public IconProxy(Icon icon)
		{
			this.icon = icon;
			width = icon.getIconWidth();
			height = icon.getIconHeight();
		}

		public int getIconWidth()
		{
			return width;
		}

		public int getIconHeight()
		{
			return height;
		}

		/**
		 * Saves the painted bounds each time; before the first paint all bounds are 0, so only
		 * point 0,0 hits.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			this.x = x;
			this.y = y;
			this.xMax = x + width;
			this.yMax = y + height;
			icon.paintIcon(c, g, x, y);
		}

		/**
		 * Bounds are inclusive: an icon painted at 5,4 with size 16x16 covers x 5 to 21 and y 4 to
		 * 20.
		 */
		public boolean contains(int xPos, int yPos)
		{
			return (xPos >= x && xPos <= xMax && yPos >= y && yPos <= yMax);
		}
	}
}
