/*
 * Shows one row of margin and exposure figures per client and exchange in a Grid inside an
 * internal frame, and keeps the rows current by asking the server for them over the TCPLink. A
 * background thread wakes every delayTime milliseconds and sends a RiskWatchRequest while the
 * frame is showing; showing the frame also sends one at once. setRows replaces the grid's rows
 * with each batch of RiskWatchData passed in. Window shape, fonts, colors and column widths come
 * from a per-user properties file held in vStore; the three dialogs change them, and the
 * save-closed listeners re-apply them. On closing, the widths and bounds are written back and the
 * file is saved.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.RiskWatchData;
import pk.com.obbemex.messages.RiskWatchRequest;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;

public class RiskWatchView extends RootView {

	/**
	 * This order fixes the order of values in each row built by setRows and the order of widths in
	 * the saved ColumnWidths value.
	 */
	public static final String[] COLUMN_NAMES = { "Client", "Exchange", "Exposure Utilized", "Allowed Margin", "Required Margin", "Free Cash", "Free Margin", "Margin %" };
	public static final String PROPERTY_FILE_HEADER = "Day Margin View Propperty File";
	String sPropFile;
	private RiskWatchViewProp dmvProp;
	ColumnDlg columnDlg;
	ColorDlg colorDlg;
	FontDlg fontDlg;
	public Grid dmGrid = null;
	private GridCellRenderer renderer = null;
	private JTableHeader header = null;
	
	private JPanel mainPanel = new JPanel();
	private JScrollPane scrollPane1 = null;
	
	public String userName;
	private TCPLink tLink = null;
	protected ReferentialData refData = null;
	private MessageHandler msgHandler = null;
	/**
	 * Stays true until the first call to updateAndSaveColumnProps, which then skips handing the
	 * width table to the grid.
	 */
	private boolean first = true;
	/**
	 * Holds the column, font and color save listeners in slots 0, 1 and 2, filled by
	 * populateSaveClosedListners.
	 */
	private Object[] popupMenuListners = new Object[3];
	/**
	 * Sleep in milliseconds between polls, so 100000 allows at most one request every 100 seconds.
	 */
	private static int delayTime=100000;

	public RiskWatchView(Frame frame,String viewName, MessageHandler msgHandler,TCPLink tLink,String userName, ReferentialData refData){
		super(viewName);
		this.frame = frame;
		this.refData = refData;
		this.tLink = tLink;
		this.msgHandler = msgHandler;
		this.userName = userName;

		// For user name u1 this gives properties/u1/RiskWatchView.properties.
		this.sPropFile = "properties/" + this.userName +
		"/RiskWatchView.properties";
	
		// The order matters: initRiskWatchView creates vStore and the dialogs that jbInit wires
		// to, pack sizes the frame to the preferred size set in initViewShape, and subscription
		// comes last, once the grid exists.
		try {
			initRiskWatchView();
			jbInit();
			pack();
            
			this.msgHandler.subscribeView(this);
		}
		catch (Exception e) {
				e.printStackTrace();
		}
		// The polling thread starts even if setup above threw, because the exception is only
		// printed.
		vThrd = new Thread(this);
		vThrd.start();
	}
	
	private void  initRiskWatchView()throws Exception{
		mainPanel.setLayout(new BorderLayout());
		dmGrid = new Grid(COLUMN_NAMES);
        renderer = new GridCellRenderer();
        renderer = dmGrid.getGridCellRenderer();
        header = new JTableHeader();
        header = dmGrid.getTableHeader();
		scrollPane1 = new JScrollPane(dmGrid);
		mainPanel.add(scrollPane1,null);
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
         //3 property dialogs
		dmvProp = new RiskWatchViewProp();
		// vStore must exist before the three dialogs, since each one is handed its Properties.
		this.vStore = new PropertyStore(this.sPropFile, PROPERTY_FILE_HEADER);
		columnDlg = new ColumnDlg(frame,"Column Selection", true, COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg = new ColorDlg(frame,"Color Selection", true, vStore.getPropertyFile());
		fontDlg = new FontDlg(frame,"Font Selection", true, vStore.getPropertyFile());
		popup = new ViewPopupMenu(null,columnDlg,colorDlg,fontDlg);
		// Applies fonts, colors and window shape; the column selection is applied only when the
		// column dialog fires its save event.
		updateAllSetting();
	}
	 void jbInit() throws Exception {
			PopupListener popupListener = new PopupListener();
			 dmGrid.addMouseListener(popupListener);
			 scrollPane1.addMouseListener(popupListener);
			 // This must run before the casts below, or the array slots would still be null.
			 populateSaveClosedListners();
			 columnDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[0]);
			 fontDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[1]);
			 colorDlg.addSaveClosedListener((SaveClosedListener)popupMenuListners[2]);
			}
//----------------------------------------------------------------------------update all setting
	private void updateAllSetting(){
		updateFontSetting();
		updateColorSetting();
		initViewShape();
	}

	public void setRows(RiskWatchData[] dmData){
		try{
			// A null array leaves the grid unchanged, and an empty array only logs and keeps the
			// old rows; any other array clears the grid and adds one row per record in order. For
			// example, three records give exactly three rows.
			if(dmData != null && dmData.length == 0)
				System.out.println("No data retrived");
			else if(dmData != null){
				removeAllElements();
				System.out.println("data length" + dmData.length);
				for(int i=0; i< dmData.length;i++){
					Vector row = new Vector();
					row.add(dmData[i].getClientCode());
					row.add(dmData[i].getExchange());
					// Each numeric field is boxed as a Float, in COLUMN_NAMES order after the two
					// text columns.
					row.add(new Float(dmData[i].getExposureUtilized() ));
					row.add(new Float(dmData[i].getAllowedMargin() ));
					row.add(new Float(dmData[i].getReqMargin()));
					row.add(new Float(dmData[i].getFreeCash() ));
					row.add(new Float(dmData[i].getFreeMargin() ));
					row.add(new Float(dmData[i].getMarginPerc()));
					System.out.println("index "+ i);
					dmGrid.addRecord(new GridData(row));
				}
			}
		}
		catch(Exception e){
			System.out.println("RiskWatchData setRows()  :"+ e);
            e.printStackTrace();
		}
		
	}

private void removeAllElements() {
		((GridModel)dmGrid.getModel()).getRowsData().removeAllElements();
		this.repaint();
	}
//----------------------------------------------------------------------------------------initViewShape
public void initViewShape() {
		try {
			// A missing key hands parseInt a null, which throws NumberFormatException just as text
			// that is not a number does, so any bad coordinate selects the 300x300 fallback at
			// (10,10). A missing visible key reads as false.
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
      
			// This sets the preferred size, not the size, so the frame takes this size when pack
			// runs in the constructor.
			this.setPreferredSize(new Dimension(width, height));
			this.setLocation(xLocation,yLocation);
			this.setVisible(visible);
		}
		catch (NumberFormatException ne) {
			ne.printStackTrace();
			this.setPreferredSize(new Dimension(300, 300));
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}
	private void updateColumnSetting() {
		// update columns
		this.dmvProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		dmGrid.showColumns(this.dmvProp.getColumns(), this.dmvProp.getHashtable());
		this.repaint();
	}
	private void updateAndSaveColumnProps(){
		// On the first call the width table read from the file is saved without being handed to
		// the grid; every later call passes it to updateColumnsWidths first.
		if (!first)
			dmGrid.updateColumnsWidths(dmvProp.getHashtable());
		saveColumnProps(dmvProp.getHashtable());
		first = false;
	}
	private void saveColumnProps(Hashtable hashtable){
		String columnList = "";
		// Widths are joined in COLUMN_NAMES order, each followed by a pipe. If only the first two
		// widths are 80 and 60, the value is 80|60|null|null|null|null|null|null|, and an empty
		// table writes null| eight times.
		for (int i = 0; i < COLUMN_NAMES.length; i++) {
			String width = (String) hashtable.get(COLUMN_NAMES[i]);
			if (width == null)
				columnList += "null|";
			else
				columnList += width + "|";
		}
		// This changes only the in-memory Properties; the file is written when
		// this_internalFrameClosing calls saveProperties.
		this.vStore.getPropertyFile().setProperty("ColumnWidths",columnList);
	}
	//updateColorSetting
	public void updateColorSetting() {
		this.dmvProp.setColorProps(this.vStore.getPropertyFile());
		dmGrid.setGridForeground(this.dmvProp.getColorFore());
		dmGrid.setHeaderBackground(this.dmvProp.getColorHeaderBack());
		dmGrid.setHeaderForeground(this.dmvProp.getColorHeaderFore());
	  	this.repaint();
	}
	//upadetFontSetting
	private void updateFontSetting() {
     	this.dmvProp.setFontProps(this.vStore.getPropertyFile());
     	dmGrid.setGridFont(this.dmvProp.getFnt(), false);
     	this.repaint();
	}

	//upadateCoordinateProps
	private void updateCoordinateProps() {
		// Writes the same five keys that initViewShape reads, so the next start restores this
		// position, size and visibility.
		Rectangle r = getBounds();
		vStore.getPropertyFile().setProperty("xLocation",r.x + "");
		vStore.getPropertyFile().setProperty("yLocation",r.y + "");
		vStore.getPropertyFile().setProperty("width",r.width + "");
		vStore.getPropertyFile().setProperty("height",r.height + "");
		vStore.getPropertyFile().setProperty("visible",this.isVisible() + "");
	}
	private void populateSaveClosedListners(){
		popupMenuListners[0] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveColumnProps(e);
			}
		};
		popupMenuListners[1] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveFontProps(e);
			}
		};
		popupMenuListners[2] = new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveColorProps(e);
			}
		};
	}
	
	public void run() {

		// The flag is checked only after each sleep, so a stop request can take up to a full
		// delayTime to end the loop.
		while (bThrdRunning) {
			try {
					System.out.println("Risk watch Thread is sleeping " + this.isShowing());
					// Any exception, an interrupt included, is swallowed, and the loop simply runs
					// again.
					Thread.sleep(delayTime);
					if(this.isShowing()){
						sendRequestForRiskWatch();
					}
				}
			catch(Exception e){
			}
		}
	}
	
	void this_saveColumnProps(SaveClosedEvent e) {
		updateColumnSetting();
	}

	void this_saveColorProps(SaveClosedEvent e) {
		updateColorSetting();
		dmGrid.repaint();
	}

	void this_saveFontProps(SaveClosedEvent e) {
		updateFontSetting();
	}
	void this_componentShown(ComponentEvent e) {
         // Overrides the RootView hook so that showing the frame fetches data at once instead of
         // waiting for the next poll.
         RiskWatchRequest watchRequest = new RiskWatchRequest();
         tLink.writeData(watchRequest);
	}

	void this_internalFrameClosing(InternalFrameEvent e) {
		// Widths and bounds go into the Properties before saveProperties, so the saved file
		// includes them.
		updateAndSaveColumnProps();
		updateCoordinateProps();
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();
	}
	private void sendRequestForRiskWatch(){
		RiskWatchRequest dmRequest = new RiskWatchRequest();
		tLink.writeData(dmRequest);
		
	}
	private void reShapeView() {
		int sW, sH, xLocation, yLocation, width, height;
		boolean visible;

		sW = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		sH = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"xLocation"));
		yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"yLocation"));
		width = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"width"));
		height = Integer.parseInt(vStore.getPropertyFile().getProperty(
				"height"));
		visible = Boolean.valueOf(
				vStore.getPropertyFile().getProperty(
						"visible")).booleanValue();

		// The stored size is kept only if it is strictly smaller than the screen in both
		// directions. On a 1920x1080 screen, a stored width of 1920 falls back to 200x150 at
		// (10,10). Bad or missing numbers throw here, because nothing catches them.
		if ((width < sW) && (height < sH)) {
			this.setSize(width, height);
			this.setLocation(xLocation, yLocation);
		} else {
			this.setPreferredSize(new Dimension(200, 150));
			this.setSize(200, 150);
			this.setLocation(10, 10);
		}
		this.setVisible(visible);
		
	}
}
