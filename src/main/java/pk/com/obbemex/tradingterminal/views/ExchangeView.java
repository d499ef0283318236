/*
 * Shows exchange index updates as rows of a Swing grid, with one row per index name, and keeps the
 * view's layout, colors, font and column widths in a per-user properties file. Messages reach the
 * inherited queue after the constructor subscribes the view to the MessageHandler. A background
 * thread started in the constructor drains that queue into verifyAdd, which updates the matching
 * row or appends a new row with its own blink timer; addRows feeds the same path from ExchangeData
 * arrays. Settings flow from PropertyStore through ExchangeViewProp into the grid, and are
 * reapplied when a settings dialog is closed with save. They are written back on close and when
 * the profile changes.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import pk.com.obbemex.messages.ExchangeData;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.ColorDlg;
import pk.com.obbemex.tradingterminal.dialog.ColumnDlg;
import pk.com.obbemex.tradingterminal.dialog.FontDlg;
import pk.com.obbemex.tradingterminal.event.SaveClosedEvent;
import pk.com.obbemex.tradingterminal.event.SaveClosedListener;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.utils.CellTimer;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridCellRenderer;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.HeaderListener;
import pk.com.obbemex.tradingterminal.utils.menu.ViewPopupMenu;
import pk.com.obbemex.tradingterminal.views.msg.ExchangeMsg;

/**
* This class represent the control for the display of updates
* related to the exchanges.
*/

public class ExchangeView extends RootView
{
	/**
	 * The order of these names fixes the grid columns and the order in which widths are joined
	 * under ColumnWidths; INDEX_NAME_INDEX (10) matches "Index Name" here.
	 */
	public static final String COLUMN_NAMES[]      = { "Current Index", "High Index", "Low Index", "Last Index", "Total Turnover", "Monetary Value", "Up", "Down", "Equal", "Change", "Index Name", "Exchange" };
	  
	public static final String PROPERTY_FILE_HEADER = "Exchange View Propperty File";
	
	/**
	 * Built from the user name in the constructor and replaced by changeProfile and selectProfile;
	 * a profile id of trader1 gives properties/trader1/exchangeview.properties.
	 */
	String sPropFile;

	public static final int INDEX_NAME_INDEX = 10;
	
	ColumnDlg                   columnDlg;
	ColorDlg                    colorDlg;
	FontDlg                     fontDlg;
	ExchangeViewProp            evProp;
	private JTableHeader        header = null;
	private MessageHandler      msgHandle = null;
	Grid 						evGrid;
	private GridCellRenderer 	renderer = null;

	/**
	 * Holds one Vector of CellTimer per grid row, at the same index as the row, because verifyAdd
	 * fetches a row's timers by the row index it finds.
	 */
	private Vector allTimers = null;
	/**
	 * Makes updateAndSaveColumnProps skip evGrid.updateColumnsWidths on its first call after
	 * construction; selectProfile sets it back to true before reloading columns.
	 */
	boolean first = true;
	
    private String userName;
	// save-closed listeners for the column, font and color dialogs
	private Object[] popupMenuListners = new Object[3];
    
	public ExchangeView( Frame parent, String title, MessageHandler msgHandle, String UserName ){
        super(title);
		this.frame = parent;
        userName = UserName;
		this.msgHandle = msgHandle;
		sPropFile = "properties/" + userName + "/exchangeview.properties";
		try{
			// initExchangeView must run before jbInit, because jbInit attaches listeners to the
			// grid, the scroll pane and the dialogs created here.
			initExchangeView();
			jbInit();
	        pack();
           // Subscribing comes last, so updates start only after the grid and renderer exist; an
           // exception in any earlier step skips the subscription, because the catch below only
           // prints it.
           this.msgHandle.subscribeView(this);			
		}
		catch(Exception e){
			 e.printStackTrace();
		} 
		// The thread starts even if setup failed; it runs run(), which loops while bThrdRunning
		// holds.
		vThrd = new Thread(this);
		vThrd.start();
	}
	public void initExchangeView() throws Exception {

		evGrid 				= new Grid(COLUMN_NAMES);
		renderer	        = new GridCellRenderer();
		renderer            = evGrid.getGridCellRenderer();        
        allTimers			= new Vector();
		
		// Blink colors are updates
		renderer.initBlinkColorRows();
		
		 // Fore colors are updates
        renderer.setForeColor(new Color(0, 110, 35), new Color(180, 0, 0));
        renderer.initForeColorRows();		
				 
  		// Rows cannot be selected, so clicks on the grid only open the popup menu.
  		evGrid.setRowSelectionAllowed(false);
		evGrid.setRequestFocusEnabled(false);
		header      =   evGrid.getTableHeader();
	   
	    // The header gets its sorting listener only when the application-wide flag is set.
	    if(ApplicationMain.useColumnSorting) 
    		header.addMouseListener(new HeaderListener(evGrid,header));
	 	
		scrollPane = new JScrollPane(evGrid);
		this.getContentPane().add(scrollPane);

        evProp = new ExchangeViewProp();
        // The store must exist before the dialogs, since each dialog is given its properties, and
        // updateAllSetting reads from those same properties.
        vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        columnDlg = new ColumnDlg(frame,"Column Selection", true,COLUMN_NAMES,vStore.getPropertyFile());
        colorDlg  = new ColorDlg(frame,"Color Selection", true,vStore.getPropertyFile());
        fontDlg   = new FontDlg(frame, "Font Selection", true,vStore.getPropertyFile());
        popup     = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        // Applies font, columns, colors and then the window shape, all from the freshly loaded
        // store.
        updateAllSetting();
	}
	private void updateAllSetting()
	{
		updateFontSetting();
		updateColumnSetting();
		updateColorSetting();
		initViewShape();
	}
	/**
	 * Restores the saved window geometry. The size is kept only when both the width and the height
	 * are below the screen size. The location is checked on its own, so on a 1920x1080 screen a
	 * saved width of 2000 at (100,50) gives 200x150 at (100,50).
	 */
	public void initViewShape()
	{   
		try
		{		
			int screenWidth, screenHeight, xLocation, yLocation, width, height;
			boolean visible;
			screenWidth     = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			screenHeight    = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric value,
			// which sends control to the default shape below.
			xLocation       = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			yLocation       = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			width           = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			height          = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			// Boolean.valueOf yields false for a missing value, so the frame stays hidden unless
			// "true" was saved.
			visible         = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();			
			if(width < screenWidth && height < screenHeight)
			this.setPreferredSize(new Dimension(width, height));
			else
			this.setPreferredSize(new Dimension(200, 150));
			
			if(xLocation < screenWidth && yLocation < screenHeight)
			this.setLocation (xLocation ,yLocation);
			else
			this.setLocation (10 ,10);
			
			this.setVisible(visible);   
		}		
		catch(NumberFormatException e)
		{
				e.printStackTrace();
				// The fallback is 200x150 at (10,10) and is always visible, whatever the saved
				// visibility.
				this.setPreferredSize(new Dimension(200, 150));
				this.setLocation (10 ,10);
				this.setVisible(true);
		}
	}
/*
* Attaches the popup menu listener to the grid and scroll pane and
* registers the save-closed listeners of the column, font and color dialogs.
*/
	void jbInit() throws Exception {
		PopupListener popupListener = new PopupListener();
 		evGrid.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);
        // Fills the listener array before the three registrations below read from it.
        populateSaveClosedListners();
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		
	}
	private void populateSaveClosedListners() {
		popupMenuListners[0] =     new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveColumnProps(e);
			}
		};
		popupMenuListners[1] =     new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveFontProps(e);
			}
		};
		popupMenuListners[2] =     new SaveClosedListener() {
			public void saveClosedPerformed(SaveClosedEvent e) {
				this_saveColorProps(e);
			}
		};
	}
	private void updateColumnSetting() 
	{
		// Reads the selected columns and the widths into evProp, writes the widths back into the
		// properties, and only then shows the chosen columns with those widths.
		evProp.setColumnProps(vStore.getPropertyFile());
		updateAndSaveColumnProps();
		evGrid.showColumns(evProp.getColumns(), evProp.getHashtable());
		repaint();
	}
    /*
    *
    *This function is responsible for updating the column widths 
    *in the grid (except on the first call) and writing them
    *into the property set.
    *
    */
   	private void updateAndSaveColumnProps() {
		if( !first )
			evGrid.updateColumnsWidths(evProp.getHashtable());		
		saveColumnProps(evProp.getHashtable());
		first = false;
	}
/**
 * Joins the widths in COLUMN_NAMES order with "|" after each entry and writes "null" for a missing
 * one. Widths of 80 for the first column and none for the rest give "80|null|null|...|" with 12
 * entries, which populateHashtable in ExchangeViewProp reads back in the same order.
 */
private void saveColumnProps(Hashtable hashtable) {
    String value;
    String sColWidths = "";
    for(int i = 0; i < COLUMN_NAMES.length; i++)
    {
        value = (String) hashtable.get(COLUMN_NAMES[i]);
        if(value == null)
        {
            sColWidths += "null|";
        }
        else
        {
            sColWidths += value + "|";
        }
    }
    vStore.getPropertyFile().setProperty("ColumnWidths",sColWidths);
}
    /**
     *
     *This function updates all the colors from element in color properties file.
     *
     *
     */
   	private void updateColorSetting()
		{
			setRendererColors();
			evProp.setColorProps(vStore.getPropertyFile());   
			// Each grid color comes from evProp after it has re-read the color properties.
			evGrid.setGridBackground(evProp.getColorBack());
			evGrid.setGridForeground(evProp.getColorFore());
			evGrid.setHeaderBackground(evProp.getColorHeaderBack());
			evGrid.setHeaderForeground(evProp.getColorHeaderFore());
			evGrid.setGridLineColor(evProp.getColorGridLine());	  
			repaint();
		}
		private void updateFontSetting()
		{
			evProp.setFontProps(vStore.getPropertyFile());
			// The false flag is passed to Grid.setGridFont together with the font loaded from the
			// properties.
			evGrid.setGridFont(evProp.getFnt(),false);
			repaint();
		
		}
	 
    /**
     * Update the location, size and visibility values in the propertyset in memory.
     */
    private void updateCoordinateProps() {
        // Records the current bounds and visibility so that initViewShape or reShapeView can
        // restore them from the saved file.
        Rectangle bounds = this.getBounds();
        vStore.getPropertyFile().setProperty("xLocation",bounds.x+"");
        vStore.getPropertyFile().setProperty("yLocation",bounds.y+"");
        vStore.getPropertyFile().setProperty("width",bounds.width+"");
        vStore.getPropertyFile().setProperty("height",bounds.height+"");
        vStore.getPropertyFile().setProperty("visible", ""+this.isVisible());
    }	
	public void run(){
			while(bThrdRunning){
				try{
					  // Any exception from remove, from the cast or from verifyAdd is ignored, so
					  // one bad item never ends the loop.
					  verifyAdd((ExchangeMsg)queue.remove());
				}
				catch(Exception e){
				}
			}
	}
	/**
	 * Finds the row by the index name at position 10 of the message. A found row is updated in
	 * place together with its timers. Otherwise a blink color row, a fore color row and a timer
	 * list are added before the record, so the renderer and allTimers stay aligned with the grid
	 * rows.
	 */
	public void verifyAdd( ExchangeMsg exch )
	{   
		setRendererColors();
		int rowIndex = getIndexofIndexName( evGrid.getRowsData(), exch.exchangeMsgList.get(INDEX_NAME_INDEX ).toString());
		   
		if( rowIndex != -1 ){
			 evGrid.updateRecordExchangeView(rowIndex, (Vector)allTimers.get( rowIndex ), new GridData(exch.exchangeMsgList));			 
		}
		else{
			renderer.addBlinkColorRow();
			renderer.addForeColorRow();
			Vector timers 	= new Vector(1);
			TimerListener tl = new TimerListener();
			// 5 * 2000 gives a delay of 10000 ms for the row's blink timer.
			int delay 		= 5 * 2000;
			// getRowCount is read before addRecord, so it equals the new row's index: with 3 rows,
			// the timer is for row 3, column 0, and its list lands at allTimers index 3.
			timers.add(new CellTimer(evGrid.getRowCount(),0,delay, tl,0));
			allTimers.add(timers);
            addRecord(exch);
		}
        // A whole-table change event makes the grid redraw with the new values and the updated
        // blink state.
        TableModelEvent tme = new TableModelEvent(evGrid.getModel());
		evGrid.tableChanged(tme);
	}
	
	private void setRendererColors()
	{
		renderer.setBKColor(evProp.getColorUpTick(), evProp.getColorDownTick());
	}
	
	
	/**
	 * Users has changed the columns/width so make visible only the selected 
	 * (and in order) columns
	 */
	void this_saveColumnProps(SaveClosedEvent e)
	{
		// Called by the column dialog's save-closed listener; the dialog's choices reach the grid
		// through the properties that updateColumnSetting re-reads.
		updateColumnSetting();
	}
	
	void this_saveColorProps(SaveClosedEvent e)
	{
		 updateColorSetting();
	}
	
	void this_saveFontProps(SaveClosedEvent e)
	{
		 updateFontSetting();
	}
    /**
     * Saves the widths and the geometry to the current profile file before closing; the cast
     * requires the parent frame to be a MainFrame.
     */
    void this_internalFrameClosing(InternalFrameEvent e){
     	updateAndSaveColumnProps();
        updateCoordinateProps();       
		vStore.saveProperties();
		((MainFrame) frame).selectMsgView();       
    }
	/**
	 * Turns each ExchangeData into a 15-slot string array and passes it through verifyAdd, like a
	 * queued message. The exchange code is turned into a name by taking the entry of exchangeNames
	 * at the code's position in exchangeCodes; the same array object is refilled on each pass.
	 */
	public void addRows(ExchangeData pExchangeDataArr[]) {
	   String strArr[] = new String[15];
	   ArrayList allColsTokens = null;
   	   for(int i=0;i<pExchangeDataArr.length;i++){
		    strArr[1] =  new String(ApplicationMain.exchangeNames.get(ApplicationMain.exchangeCodes.indexOf(pExchangeDataArr[i].getExchange())).toString());
		    strArr[3]  =  new String(pExchangeDataArr[i].getTimeStamp().toString());
		    strArr[4]  =  new String(new Float(pExchangeDataArr[i].getCurrentIndex()).toString());
		    strArr[5]  =  new String(new Float(pExchangeDataArr[i].getHighIndex()).toString());
		    strArr[6]  =  new String(new Float(pExchangeDataArr[i].getLowIndex()).toString());
		    strArr[7]  =  new String(new Float(pExchangeDataArr[i].getLastIndex()).toString());
		    strArr[8]  =  new String(new Long(pExchangeDataArr[i].getTotalTrades()).toString());
		    strArr[9]  =  new String(new Long(pExchangeDataArr[i].getTotalTurnover()).toString());
		    strArr[10]  =  new String(new Long(pExchangeDataArr[i].getMonitoryVolume()).toString());
		    strArr[11]  =  new String(new Long(pExchangeDataArr[i].getUp()).toString());
		    strArr[12]  =  new String(new Long(pExchangeDataArr[i].getDown()).toString());
		    strArr[13]  =  new String(new Long(pExchangeDataArr[i].getEqual()).toString());
		    strArr[14]  =  new String(pExchangeDataArr[i].getSymbol()).trim();
		    ExchangeMsg exchangeMsg = new ExchangeMsg(strArr); 
		    verifyAdd(exchangeMsg);
	    }
		// After the whole batch, one repaint follows the per-row table change events.
		evGrid.repaint();
	}   
	public void addRecord( ExchangeMsg exc ){
		evGrid.addExchangeRecord(new GridData(exc.exchangeMsgList));
	}
   /**
    * Prints each element together with the column name at the same index; an index past the 12
    * names throws, which is caught and printed as "Exception at" plus the index.
    */
   public void printArrayList(ArrayList a)
   {
   	 System.out.println("Printing elements in array list");
	 System.out.println("list size "+a.size());
	 for(int i=0;i<a.size();i++)
	 {
		 try{
			 System.out.print(COLUMN_NAMES[i]+" ");
			 System.out.print(i + "=" + a.get(i).toString() + "  ");
					 
			 
		 }
		 catch(Exception e){
			 System.out.println("Exception at "+i);
		 }
	 }
	 System.out.println("");
	 System.out.println("***********************************************************");
   }
    /**
     * Sets the new path first, so the current widths and geometry are saved into the new profile's
     * file, which is then reloaded. The profile therefore starts as a copy of the current view.
     */
    public void changeProfile(String id)
	{
		sPropFile = "properties/"+id + "/exchangeview.properties";
		updateAndSaveColumnProps();
        updateCoordinateProps();
        vStore.saveProperty(sPropFile);
        vStore = null;
        vStore= new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
        popup = null;
        columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
        columnDlg = null;
        colorDlg = null;
        fontDlg = null;
        evProp = null; 
        evProp = new ExchangeViewProp();
        // Only the colors are reapplied here; the dialogs are rebuilt afterwards and get the
        // listeners back from the same array.
        updateColorSetting();
        columnDlg   = new ColumnDlg(frame,"Column Selection", true,COLUMN_NAMES, vStore.getPropertyFile());
        colorDlg	= new ColorDlg(frame,"Color Selection", true,vStore.getPropertyFile());
        fontDlg  	= new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
        popup       = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
        columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
        fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
        colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
	}
    /**
     * Switches to an existing profile without saving the current one, rebuilds the store, the
     * dialogs and the popup menu, and then reapplies the font, the columns, the colors and the
     * window shape from the new file.
     */
    public void selectProfile(String id)
	{		
		popup = null;
		columnDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.removeSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		columnDlg = null;
		colorDlg = null;
		fontDlg = null;
		vStore = null;
		sPropFile = "";
		sPropFile = "properties/"+id + "/exchangeview.properties";
		evProp = null; 
		evProp = new ExchangeViewProp();
		vStore= new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
		columnDlg   = new ColumnDlg(frame,"Column Selection", true,COLUMN_NAMES, vStore.getPropertyFile());
		colorDlg	= new ColorDlg(frame,"Color Selection", true,vStore.getPropertyFile());
		fontDlg  	= new FontDlg(frame, "Font Selection", true, vStore.getPropertyFile());
		popup       = new ViewPopupMenu(null, columnDlg, colorDlg, fontDlg);
		columnDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[0]);
		fontDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[1]);
		colorDlg.addSaveClosedListener((SaveClosedListener) popupMenuListners[2]);
		updateFontSetting();
		// Resetting first means the loaded widths are applied without first calling
		// evGrid.updateColumnsWidths, as at start-up.
		first = true;
		updateColumnSetting();
		updateColorSetting();
		try {
			// Unlike initViewShape, this path sets the actual size, and it keeps the saved
			// location only when the saved size fits the screen.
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
	 * There is no NumberFormatException catch here, so a missing or non-numeric coordinate
	 * propagates to selectProfile, which falls back to the default shape. The stored location is used only when the stored size
	 * fits the screen.
	 */
	private void reShapeView()
	{
		int screenWidth, screenHeight, xLocation, yLocation, width, height;
		boolean visible;
		screenWidth     = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		screenHeight    = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		xLocation       = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
		yLocation       = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
		width           = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
		height          = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
		visible         = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
		if(width < screenWidth && height < screenHeight)
		{
			this.setSize(width, height);			
			this.setLocation (xLocation ,yLocation);
		}
		else
		{
			this.setSize(200, 150);
			this.setLocation (10 ,10);
		}
		this.setVisible(visible);   
	}
	/**
	 * Fires when a row's CellTimer expires; it removes that cell's blink color, looked up by row
	 * and column name, and refreshes the table so the highlight disappears.
	 */
	public class TimerListener implements ActionListener {
		
		 public void actionPerformed(ActionEvent e) {
			 
//			 Take Cell Timer as an Event Source
			  CellTimer  source = (CellTimer)(e.getSource());
			 
//			 Now remove the blink color associated with the timer
			  renderer.removeBlinkColor(source.getRow(),evGrid.getModel().getColumnName(source.getColumn()));
			  TableModelEvent tme = new TableModelEvent(evGrid.getModel());
			  evGrid.tableChanged(tme);
		 }
	 }
    /**
     * Scans the grid rows for the first one containing the given index name
     * and returns its row index, or -1 if none does.
     * @param datavec
     * @param s
     */ 
    public int   getIndexofIndexName(Vector datavec,String s)
    {
        GridData data = null;
        int index = -1;
        
        // An empty grid skips the loop and returns -1, which makes verifyAdd append a new row.
        for(int i=0;i<datavec.size();i++)
        {
            data = (GridData) datavec.get(i);
            if( data.contains(s) )
            {
                index = i;
                break;
            }
        }        
        return index;
    }	
}
