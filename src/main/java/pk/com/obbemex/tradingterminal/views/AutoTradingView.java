/*
 * Swing view for automatic trading. It keeps a saved list of symbols and, while switched on,
 * places a pair of orders for each market message on those symbols. It also shows manual trades
 * and a net position per symbol. The constructor builds the UI from a per-user property file,
 * subscribes to the message handler, asks the server over the TCP link for the manual trade list
 * and the net-off list, and starts a worker thread that drains the inherited queue into
 * processMsg. Market messages go to placeOrders, trade messages are folded into the net grid by
 * updateTradeView, and the public response methods refill the two trade grids, with symbols and
 * window bounds written back on closing.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;

import pk.com.obbemex.messages.ManualTradesData;
import pk.com.obbemex.messages.ManualTradesRequest;
import pk.com.obbemex.messages.ManualTradesResponse;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.CharacterField;
import pk.com.obbemex.tradingterminal.utils.NumberField;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.TradeMsg;

public class AutoTradingView extends RootView
{
	private static final String[] SYMBOL_NAMES = 
		{
		"       Symbol       "
		};
	/**
	 * Headers of the net position grid; rows built by updateTradeView and addNetOffTrades hold a
	 * String symbol, a String side, a Float average price and a Long volume, in that order, and
	 * the casts in updateTradeView depend on those types.
	 */
	private static final String[] COLUMN_NAMES = 
		{
		"  Symbol  ", "  Side  " ," Price ","  Volume  "
		};
	/**
	 * Headers of the manual trade grid; insertManualTrade and addManualTrades store trade id,
	 * price and volume as Strings, and btnDeleteTrade_actionPerformed parses the id back to an
	 * int.
	 */
	private static final String[] TRADES_COLUMN_NAMES = 
		{
		"Trade Id", "Symbol", " Side ","Price","Volume"
		};
	
	public static final String PROPERTY_FILE_HEADER = "Auto Trading View Propperty File";
	/**
	 * Incremented in placeOrders for each market message on a configured symbol and reset to 0 by
	 * Stop.
	 */
	int orderCount = 0;	
	String sPropFile;
	/**
	 * Static, so it is shared by every AutoTradingView instance: pressing Start in one view lets
	 * market messages place orders in all of them.
	 */
	public static boolean running = false;
	/**
	 * Configured symbols as parsed by atvProp; reloaded after each add or delete and on every
	 * isConfiguredSymbol check.
	 */
	private Vector oSymbols  = new Vector();
	private MessageHandler msgHandler = null;	
	protected TCPLink  tLink = null;
	public String userName;
	private JLabel jLabelSymbol;
	private JLabel jLabelStart;
	private JLabel jLabelStop;
	private JLabel jLabelAddSymbols;
	private JLabel jLabelSymbol2 ;
	private JLabel jLabelVolume;
	private JLabel jLabelPrice ;
	private JLabel jLabelSide ;

	
	private JButton btnStart = null;
	private JButton btnStop = null;
	private JButton btnAdd = null;
	private JButton btnDelete =   null;
	protected CharacterField txtAddSymbol = new CharacterField(25);
	private Grid symbolGrid = null;
	private Grid tradeGrid = null;
	private Grid myTradeGrid = null;
	private JScrollPane scrollPane1 = null;
	private JScrollPane scrollPane2 = null;
	private JScrollPane scrollPane3 = null;
	private JPanel mainPane = null;

	private JButton btnAddTrade = null;
	private JButton btnDeleteTrade = null;
	private JButton btnRefresh = null;
	private CharacterField txtSymbol = new CharacterField(25);
	protected NumberField txtVolume = new NumberField(15,0,false);
	protected NumberField txtPrice = new NumberField(10,2,false);
	private JComboBox cmbSide =  null;

	private AutoTradingViewProp atvProp;
		
	/**
	 * Order matters: jbInit creates vStore, which initViewShape reads, and pack follows so the
	 * frame takes the preferred size set there. An exception during setup is printed, and the
	 * worker thread is still started afterwards.
	 */
	public AutoTradingView(Frame aFrame, String strName , MessageHandler mHandler , TCPLink tl ,String subAccount)
	{
		super(strName);		
		tLink = tl;
		frame = aFrame;
		msgHandler = mHandler;
		userName = subAccount;
		// Each sub-account gets its own property file, e.g. sub-account abc reads
		// properties/abc/autotradingview.properties.
		sPropFile = "properties/"+ userName +"/autotradingview.properties";
		try {
			jbInit();
			initViewShape();
			pack();
			msgHandler.subscribeView(this);
			// Asks the server for the manual trade list (request type 2) and the net-off list
			// (type 4, tagged with the client code).
			requestManualTrades(); 
	        requestNetOffManualTrades();
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// vThrd runs run() below, which keeps taking messages from the inherited queue while
		// bThrdRunning stays set.
		vThrd = new Thread(this);
		vThrd.start();		
	}
	
	/**
	 * Loads the symbol list from the property file before building widgets so the symbol grid can
	 * be filled; the panel uses a null layout, so every component is placed only by its explicit
	 * bounds.
	 */
	private void jbInit() 
	{
		atvProp = new AutoTradingViewProp();			
		
		vStore = new PropertyStore(sPropFile , PROPERTY_FILE_HEADER);	
		atvProp.setSymbolProps(vStore.getPropertyFile());
	    oSymbols = atvProp.getSymbols();
		
		mainPane = new JPanel();
		mainPane.setFont(new java.awt.Font("Dialog", 0, 11));
		mainPane.setLayout(null);
		
		symbolGrid = new Grid(SYMBOL_NAMES);
		symbolGrid.setRowSelectionAllowed(true);
		symbolGrid.setRequestFocusEnabled(true);	
		symbolGrid.getColumnModel().getColumn(0).setMinWidth(145);	
		// Mode 0 is single selection, so Delete acts on one symbol row at a time.
		symbolGrid.setSelectionMode(0);
		
		// One single-column row per stored symbol.
		for(int i = 0; i < oSymbols.size(); i++)
	    {    
	    	Vector oV = new Vector();
	      	oV.add(oSymbols.get(i));  
	      	symbolGrid.addRecord(new GridData(oV)); 
	    }	
		scrollPane3 = new JScrollPane(symbolGrid);			
		scrollPane3.setBorder(BorderFactory.createMatteBorder(2,2,2,2,Color.DARK_GRAY));
		scrollPane3.setBounds(new Rectangle(495, 45, 150, 145));	
		
		jLabelStart= new JLabel("Start Auto Trading System: ");
		jLabelStart.setBounds(new Rectangle(50, 80, 200, 20));
		jLabelStop = new JLabel("Stop Auto Trading System: ");
		jLabelStop.setBounds(new Rectangle(50, 150, 200, 20));
		jLabelAddSymbols = new JLabel("Add Symbols to place orders");
		jLabelAddSymbols.setBounds(new Rectangle(400, 15, 300, 23));
		
		btnStart = new JButton("Start");
		btnStart.setBounds(new Rectangle(235, 80, 75, 25));
		btnStart.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 
						btnStart_actionPerformed(); 
					}
				}
				);
		
		btnStart.setEnabled(	true);	
		btnStop = new JButton("Stop");		
		btnStop.setBounds(new Rectangle(235, 150, 75, 25));
		btnStop.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 						
						btnStop_actionPerformed(); 
					}
				}
				);
		// Stop starts disabled; Start and Stop toggle each other so only one of them is enabled at
		// a time.
		btnStop.setEnabled(	false);
		
		jLabelSymbol = new JLabel();
		jLabelSymbol.setText("Symbol");
		jLabelSymbol.setBounds(new Rectangle(400, 45, 80, 23));
		txtAddSymbol.setBounds(new java.awt.Rectangle(400,80,80,23));
		
		btnAdd = new JButton("Add");
		btnAdd.setBounds(new Rectangle(400, 120, 80, 23));
		btnAdd.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 
						btnAdd_actionPerformed(); 
					}
				}
				);
		
		
		btnDelete = new JButton("Delete");		
		btnDelete.setBounds(new Rectangle(400, 160, 80, 23));
		btnDelete.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 
						btnDelete_actionPerformed();						
					}
				}
				);

		
		jLabelSymbol2 = new JLabel("Symbol");
		jLabelSymbol2.setBounds(new Rectangle(400, 225, 70, 23));
		txtSymbol.setBounds(new java.awt.Rectangle(400,250,75,23));
		
		jLabelVolume = new JLabel("Volume");
		jLabelVolume.setBounds(new Rectangle(485, 225, 70, 23));
		txtVolume.setBounds(new java.awt.Rectangle(485,250,75,23));

		jLabelPrice = new JLabel("Price");
		jLabelPrice.setBounds(new Rectangle(575, 225, 70, 23));
		txtPrice.setBounds(new java.awt.Rectangle(575,250,75,23));
		
		jLabelSide = new JLabel("Side");
		jLabelSide.setBounds(new Rectangle(665, 225, 70, 23));
		
		Vector oV = new Vector();
		oV.add("BUY");
		oV.add("SELL");
		// The selected item string, BUY or SELL, is sent as the side of a manual trade request.
		cmbSide = new JComboBox(oV);
		cmbSide.setBounds(new java.awt.Rectangle(665,250,70,23));
		
		btnAddTrade = new JButton("Add");
		btnAddTrade.setBounds(new Rectangle(400, 280, 75, 23));
		btnAddTrade.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 
						btnAddTrade_actionPerformed(); 
					}
				}
				);
		btnDeleteTrade = new JButton("Delete");
		btnDeleteTrade.setBounds(new Rectangle(485, 280, 75, 23));
		btnDeleteTrade.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event )
					{ 
						btnDeleteTrade_actionPerformed(); 
					}
				}
				);
		btnRefresh = new JButton("Refresh");
		btnRefresh.setBounds(new Rectangle(45, 210, 90, 23));
		btnRefresh.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent eve )
					{ 
						btnRefresh_actionPerformed(); 
					}
				}
		);
		
		// Net position grid, not selectable by the user; its rows change only through
		// updateTradeView and addNetOffTrades.
		tradeGrid = new Grid(COLUMN_NAMES);
		tradeGrid.setRowSelectionAllowed(false);
		tradeGrid.setRequestFocusEnabled(false);	
		scrollPane1 = new JScrollPane(tradeGrid);			
		scrollPane1.setBorder(BorderFactory.createMatteBorder(2,2,2,2,Color.BLACK));		
		scrollPane1.setBounds(new Rectangle(45, 245, 325, 223));			
		
		// Manual trade grid; single selection lets Delete pick one trade id.
		myTradeGrid = new Grid(TRADES_COLUMN_NAMES);
		myTradeGrid.setRowSelectionAllowed(true);
		myTradeGrid.setRequestFocusEnabled(true);	
		myTradeGrid.getColumnModel().getColumn(0).setMinWidth(100);	
		myTradeGrid.setSelectionMode(0);
		
		scrollPane2 = new JScrollPane(myTradeGrid);			
		scrollPane2.setBorder(BorderFactory.createMatteBorder(2,2,2,2,Color.BLACK));		
		scrollPane2.setBounds(new Rectangle(400, 320, 338, 150));	
		
		
				
		mainPane.add(jLabelSymbol,null);
		mainPane.add(txtAddSymbol,null);
		mainPane.add(jLabelStart, null);
		mainPane.add(jLabelStop, null);
		mainPane.add(jLabelAddSymbols, null);
		mainPane.add(btnStart, null);
		mainPane.add(btnStop, null);
		mainPane.add(btnAdd, null);
		mainPane.add(btnDelete, null);
		mainPane.add(scrollPane3,null);	
		mainPane.add(jLabelSymbol2, null);
		mainPane.add(jLabelPrice, null);
		mainPane.add(jLabelSide, null);
		mainPane.add(jLabelVolume, null);
		mainPane.add(txtSymbol, null);
		mainPane.add(txtPrice, null);
		mainPane.add(txtVolume, null);
		mainPane.add(cmbSide, null);
		mainPane.add(btnAddTrade, null);
		mainPane.add(btnDeleteTrade, null);
		mainPane.add(btnRefresh, null);
		mainPane.add(scrollPane1, null);
		mainPane.add(scrollPane2);
		
		getContentPane().add(mainPane, null);
		getContentPane().setVisible(true);
	}	
	
	/**
	 * Null items from the queue are skipped, and each exception is printed while the loop goes on,
	 * so one bad message does not end the thread.
	 */
	public void run() 
	{
		while (bThrdRunning)
		{	
			try
			{
				Object oObj = queue.remove();
				if(oObj!=null)
					processMsg(oObj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void btnStart_actionPerformed()
	{
		running = true;
		btnStart.setEnabled(false);
		btnStop.setEnabled(true);
	}
	
	private void btnStop_actionPerformed()
	{
		running = false;
		btnStart.setEnabled(true);
		btnStop.setEnabled(false);
		orderCount = 0;
		
	}
	
	/**
	 * The grid is the source of the list: after adding, saveProperties writes all grid rows into
	 * the property object and atvProp reparses them, so oSymbols matches what is shown. Blank or
	 * whitespace-only input does nothing, and a symbol already listed is added as a second row,
	 * which does not change isConfiguredSymbol because it only tests membership.
	 */
	private void btnAdd_actionPerformed()
	{
		Vector oV = new Vector();
		if(txtAddSymbol.getText().trim() != ""  && !txtAddSymbol.getText().trim().equals(""))
		{
			oV.add(txtAddSymbol.getText().trim());
			try
			{	GridData oGridData = new GridData(oV);				
				symbolGrid.addMobileNumberRecord(oGridData);
				symbolGrid.gridChanged(); 
				symbolGrid.repaint();
				txtAddSymbol.setText("");
			}
			catch(Exception ex)
			{
				System.out.println("Exception in adding rows : "+ex);
			}
			// Runs even if adding the row threw, re-saving whatever rows the grid holds.
			saveProperties();
			atvProp.setSymbolProps(vStore.getPropertyFile());
		    oSymbols = atvProp.getSymbols();
		}
	}

	
	/**
	 * With no row selected nothing is removed, but the list is still saved and reloaded.
	 */
	private void btnDelete_actionPerformed()
	{
		int nRow = symbolGrid.getSelectedRow();     
	    if(nRow != -1)
	    {
	    	symbolGrid.getRowsData().remove(nRow);
	    	symbolGrid.gridChanged();
			symbolGrid.repaint();			
	    }	    
	    saveProperties();
	    atvProp.setSymbolProps(vStore.getPropertyFile());
	    oSymbols = atvProp.getSymbols();
	}
	  
	/**
	 * Sends request type 1 with the trimmed symbol, the combo's side, the volume parsed as an int
	 * and the price as a float from the fields' plain text; only when all three fields are
	 * non-blank. No grid changes here.
	 */
	private void btnAddTrade_actionPerformed()
	{
		Vector oTempV = null;
		if(txtSymbol.getText() != ""  && !txtSymbol.getText().trim().equals("") && txtPrice.getText() != ""  
		        && !txtPrice.getText().trim().equals("")  && txtVolume.getText() != ""  
		        && !txtVolume.getText().trim().equals("") )
		{	
			
			
			ManualTradesRequest manualTrdsReq = new ManualTradesRequest(1, txtSymbol.getText().trim() , (String)cmbSide.getSelectedItem(), Integer.parseInt(txtVolume.getPlainText()), Float.parseFloat(txtPrice.getPlainText())) ; 
			manualTrdsReq.setClientCode(ApplicationMain.clientId);
		    tLink.writeData(manualTrdsReq);
	    }
	}
	  
	/**
	 * The trade id comes from column 0 of the selected row and is sent with request type 3; the
	 * row itself stays until deleteManualTrade removes it.
	 */
	private void btnDeleteTrade_actionPerformed() 
	{
		int nTradeId;
	    int nRow = myTradeGrid.getSelectedRow();     
	    if(nRow != -1)
	    {
	    	nTradeId = Integer.parseInt( (String) myTradeGrid.getRecord(nRow).getDataAt(0));
	    	
	    	ManualTradesRequest manualTrdsReq = new ManualTradesRequest(3) ;
	    	manualTrdsReq.setTradeId(nTradeId) ;
	    	tLink.writeData(manualTrdsReq);
	    	
	    }
	}
	
	/**
	 * Refresh stays disabled until the net-off response arrives in addNetOffTrades.
	 */
	private void btnRefresh_actionPerformed() 
	{
		btnRefresh.setEnabled(false) ;
		Vector oTempV = null;

	     // Same type 4 request as requestNetOffManualTrades; this copy also disables the button
	     // first, so the user cannot click again before addNetOffTrades handles the reply.
	     ManualTradesRequest manualTrdsReq = new ManualTradesRequest(4);
	     manualTrdsReq.setClientCode(ApplicationMain.clientId);
	    tLink.writeData(manualTrdsReq);
		
	}
	 

	/**
	 * Dispatches by message type. Market messages are ignored unless Start has set running; trade
	 * messages update the net grid whether or not auto trading is on.
	 */
	private synchronized void processMsg(Object oObj)
	{
		if (oObj instanceof OrderConfirmation)
		{
			// order confirmations are not handled by this view
		}
		else  if (oObj instanceof MarketMsg) 
		{
			
			if(running)
			{
				MarketMsg oMsg = (MarketMsg)oObj;			
		        if(oMsg != null)
				{					
					placeOrders(oMsg);
					
				}
			}
		}
		else  if (oObj instanceof TradeMsg) 
		{
			TradeMsg oMsg = (TradeMsg)oObj;			
	        if(oMsg != null)
			{					
	        	handleTradeMessage(oMsg);
			}
		}
	}
	
	/**
	 * Serializes the grid, not oSymbols, into SmblList with a trailing separator, e.g. rows ABC
	 * and XYZ give ABC|XYZ| and an empty grid gives an empty value. This only updates the object
	 * from getPropertyFile; the file is written by vStore.saveProperties on closing.
	 */
	private void saveProperties()
	{
		// build a pipe-separated list of symbols
		String symbolList = "";
		int size = symbolGrid.getRowsData().size();
		for(int i=0;i<size;i++)
		{
			symbolList += symbolGrid.getModel().getValueAt(i,0)+"|";
		}
		vStore.getPropertyFile().setProperty("SmblList",symbolList);		
	}	

	/**
	 * Stores the frame's bounds and visibility as strings; initViewShape later reads x, y, height
	 * and visible back, but not width.
	 */
	private void updateCoordinateProps()
	{
		java.awt.Rectangle boundary = this.getBounds();
		vStore.getPropertyFile().setProperty("xLocation",""+boundary.x);
		vStore.getPropertyFile().setProperty("yLocation",""+boundary.y);
		vStore.getPropertyFile().setProperty("width",""+boundary.width);
		vStore.getPropertyFile().setProperty("height",""+boundary.height);
		vStore.getPropertyFile().setProperty("visible",""+isVisible());
	}
	
	/**
	 * Order matters: bounds and symbols are put into the property object before
	 * vStore.saveProperties writes it, then the main frame is asked to select the message view.
	 */
	@Override
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		updateCoordinateProps();
		saveProperties();
		vStore.saveProperties();
		((MainFrame)frame).selectMsgView();		
	}
	
	/**
	 * For a configured symbol, sends two orders of 500 each: side 0 priced from element 3 of the
	 * market message list and side 1 priced from element 4, only when both elements are present.
	 * Each write is checked and a failure raises its own alert, so a failed first send does not
	 * stop the second. orderCount rises for every configured-symbol message, even when no order is
	 * sent.
	 */
	private void placeOrders(MarketMsg oMsg)
	{
		// Compared after trimming, matching the trimmed text btnAdd stores.
		String smbl =  ((MarketMsg)oMsg).getSymbol().trim();
		
		if(!isConfiguredSymbol(smbl))
		{
			System.out.println("NO Order placed-----------------");
			return;
		}
		else
		{
			orderCount++;	
			if(oMsg != null)
			{				
				if(((MarketMsg)oMsg).marketMsgList.get(3) != null && ((MarketMsg)oMsg).marketMsgList.get(4) != null )
				{						
					OrderMessage oOrderMsgSell = generateOrderMessage(smbl , 0 , 500 , 0 , 0 , Float.parseFloat(((MarketMsg)oMsg).marketMsgList.get(3).toString()));
					OrderMessage oOrderMsgBuy = generateOrderMessage(smbl , 0 , 500 , 1 , 0 , Float.parseFloat(((MarketMsg)oMsg).marketMsgList.get(4).toString()));

					if(!tLink.writeData(oOrderMsgSell))
						Utility.showAlert(this,"Auto Sell Order ","Unable to connect with the server. Order not sent.");
					if(!tLink.writeData(oOrderMsgBuy))					
						Utility.showAlert(this,"Auot Buy Order ","Unable to connect with the server. Order not sent.");
				}
				
			}	
		}
		
	}
	
	/**
	 * Reloads oSymbols from atvProp on each call, then does an exact, case-sensitive match through
	 * Vector.contains.
	 */
	private boolean isConfiguredSymbol(String smbl)
	{
		oSymbols  = atvProp.getSymbols();
	   	return (oSymbols.contains(smbl));	   
	}
	
	/**
	 * The side decides which pair of client fields is filled: side 0 puts the application's client
	 * id and accountId in the first pair, any other side in the second, and the other pair stays
	 * an empty string and 0. The same price is passed in two arguments and the time is the current
	 * Date. placeOrders passes accountId 0 and type 0.
	 */
	private OrderMessage generateOrderMessage(String symbol , int accountId ,  int qty , int side, int type, float price)
	{
		String sBuyClientCode = "";
		String sSellClientCode = "";
		int    nBuyClientNo = 0;
		int    nSellClientNo = 0;
		if( side == 0 ) { sBuyClientCode = ApplicationMain.clientId;  nBuyClientNo = accountId; } 
		else { sSellClientCode = ApplicationMain.clientId; nSellClientNo = accountId; }
		
		OrderMessage oOrder = new OrderMessage(
				ApplicationMain.userId,type,0,
				ApplicationMain.regMarketCode,symbol,ApplicationMain.memberId,ApplicationMain.sTraderID,
				price,price,0.0f,new Date(),
				sBuyClientCode,nBuyClientNo,sSellClientCode,nSellClientNo,0,
				2,qty,
				0,0,side,"0",0,0);		
		
		return oOrder;
		
	}

	/**
	 * Reads side from element 1, price from element 2 as a Float, quantity from element 3 as a
	 * Long and symbol from element 5 of the trade list; any other element type there throws
	 * ClassCastException, which run prints. bSell is passed as false, so a row created from a
	 * trade keeps its quantity un-negated.
	 */
	private void handleTradeMessage(TradeMsg oMsg) 
	{
		String sSymbol, sSide;		
		sSide = (String)oMsg.getTradeMsgList().get(1);
		TradeMsg oTradeMsg = (TradeMsg)oMsg;
		sSymbol = (String)oTradeMsg.getTradeMsgList().get(5);
		updateTradeView(sSymbol, sSide, (Long)oMsg.getTradeMsgList().get(3), (Float)oMsg.getTradeMsgList().get(2),false);		
	}
	
	/**
	 * Linear scan of column 0; updateTradeView only acts on the first matching row.
	 */
	private boolean tradeExists(String sSymbol)
	{		
		
		Vector vRecords = tradeGrid.getRowsData();
		for(int nCount = 0; nCount < vRecords.size(); nCount++)
		{
			GridData oGridData = (GridData)vRecords.get(nCount);
			if(sSymbol.equals((String)oGridData.getDataAt(0)))
				return true;
		}		
		return false;
	}
	
	/**
	 * Folds one trade into the net grid. A new symbol gets a row with the trade's side, price and
	 * quantity. On an existing row of the same side the quantity adds up and the price becomes the
	 * volume-weighted average; on the opposite side the trade nets off the holding, switching the
	 * row's side when the trade is larger and removing the row when both match exactly.
	 */
	private void updateTradeView(String sSymbol, String sSide, long lQty, float fPrice,boolean bSell)
	{
		long lCurQty;
		float fAveragePrice;
		Vector oTempV = null;
		GridData oGridData;		
		Vector vRecords = tradeGrid.getRowsData();
		long lNewQty;
		float fOldPrice, fNewPrice;
				
		if(tradeExists(sSymbol))
		{
			for(int nCount = 0; nCount < vRecords.size(); nCount++)
			{
				oGridData = (GridData)vRecords.get(nCount);
								
				if(sSymbol.equals((String)oGridData.getDataAt(0)))
				{		
					if(sSide.equals((String)oGridData.getDataAt(1)))
					{
						// capture the amount and add it to the old amount. find avg 
						lCurQty = ((Long)oGridData.getDataAt(3)).longValue();
						fAveragePrice = ((Float)oGridData.getDataAt(2)).floatValue();
						// Example: 100 held at 10.00 plus 50 at 13.00 gives (1000 + 650) / 150 =
						// 11.00 on a volume of 150.
						if(lCurQty > 0)
						{
							fOldPrice = lCurQty * fAveragePrice;
							lNewQty = lCurQty + lQty;
							fNewPrice = lQty * fPrice;
							fAveragePrice = (fOldPrice + fNewPrice)/lNewQty;
						
							oGridData.setDataAt(3, Utility.getLong(""+ lNewQty));
							oGridData.setDataAt(2, Utility.getFloat(""+ fAveragePrice));
							tradeGrid.tableChanged(new javax.swing.event.TableModelEvent(tradeGrid.getModel()));
						}
						else
						{
							// The stored volume is zero or negative here: the math runs on its
							// magnitude and the sign is put back, so -100 at 10.00 plus 50 at
							// 13.00 becomes -150 at 11.00.
							fOldPrice = lCurQty * -1;
							fOldPrice = fOldPrice * fAveragePrice;
							lNewQty = (lCurQty * -1) + lQty;
							fNewPrice = lQty * fPrice;
							fAveragePrice = (fOldPrice + fNewPrice)/lNewQty;
						
							oGridData.setDataAt(3, Utility.getLong(""+ lNewQty*-1));
							oGridData.setDataAt(2, Utility.getFloat(""+ fAveragePrice));
							tradeGrid.tableChanged(new javax.swing.event.TableModelEvent(tradeGrid.getModel()));
						}
					}
					else
					{
						lCurQty = ((Long)oGridData.getDataAt(3)).longValue();
						fAveragePrice = ((Float)oGridData.getDataAt(2)).floatValue();
						String sExistingSide = (String)oGridData.getDataAt(1);
						long nTempQty = lCurQty;
						// A negative stored volume keeps its sign through the netting; only its
						// magnitude is compared with the trade.
						if(lCurQty < 0)
						{
							lCurQty = lCurQty * -1;
							nTempQty = nTempQty * -1;
							float totalatPurchase = lCurQty * fAveragePrice;
							
							// Example: -100 held and 30 traded gives -70; 150 traded gives -50 and
							// the row takes the new side.
							if(lCurQty > lQty)
								lCurQty = (lCurQty - lQty) * -1;
							else
							{
								lCurQty = (lQty - lCurQty) * -1;
								// the new trade outweighs the holding, so the row takes the new side
								oGridData.setDataAt(1, sSide);
							}								
						}
						else
						{
							float totalatPurchase = lCurQty * fAveragePrice;
							// Example: 100 BUY held and SELL 30 leaves 70 BUY; SELL 150 leaves 50
							// SELL; SELL 100 leaves 0.
							if(lCurQty > lQty)						
								lCurQty = lCurQty - lQty;
							else
							{
								lCurQty = lQty - lCurQty;
								// the new trade outweighs the holding, so the row takes the new side
								oGridData.setDataAt(1, sSide);
							}
						}

						// Equal quantities cancel to 0 and the row is deleted instead of updated.
						if(lCurQty != 0)
						{
							// What is left of the holding keeps its average; a row that changed
							// side holds only the new trade, at its price.
							if(sSide.equals(oGridData.getDataAt(1)))
								fAveragePrice = fPrice;
							oGridData.setDataAt(2, Utility.getFloat(""+ fAveragePrice));
							oGridData.setDataAt(3, Utility.getLong(""+ lCurQty));
							tradeGrid.tableChanged(new javax.swing.event.TableModelEvent(tradeGrid.getModel()));
						}
						else
							tradeGrid.getRowsData().remove(nCount);
					}					
					// Stops at the first row for the symbol, so a removal above never affects
					// later iterations.
					break;
				}				
			}//for	
			tradeGrid.tableChanged(new javax.swing.event.TableModelEvent(tradeGrid.getModel()));			
			repaint();
		}//if
		else
		{			
			oTempV = new Vector();
			oTempV.add(sSymbol);
			oTempV.add(sSide);					          
			oTempV.add(Utility.getFloat(""+ fPrice));
			// When bSell is set the stored volume is negated, the form the negative-quantity
			// branches above handle.
			if(bSell)
				oTempV.add(Utility.getLong(""+ lQty * -1));
			else
				oTempV.add(Utility.getLong(""+ lQty));
			tradeGrid.addRecord(new GridData(oTempV)); 
			tradeGrid.tableChanged(new javax.swing.event.TableModelEvent(tradeGrid.getModel()));
			repaint();
		}//else
	}
	
	/**
	 * Handles a one-row reply: only rows[0] is read, its side is stored as given rather than
	 * mapped from B, and price and volume become strings. After adding the row it re-requests the
	 * net-off list and clears the entry fields; a reply with getFilled 0 changes nothing.
	 */
	public void insertManualTrade(ManualTradesResponse response)
	{
		
		Vector oRowData ;
		if(response.getFilled() != 0)
		{
			oRowData = new Vector();
			ManualTradesData rows[] = null ;
			rows = response.getRows() ;
			try 
			{	
			    oRowData.add("" + rows[0].getTradeId());
			    oRowData.add(rows[0].getSymbol());
			    oRowData.add(rows[0].getSide());
			    oRowData.add("" + rows[0].getPrice());
			    oRowData.add("" + rows[0].getVolume());
			    
				GridData oGridData = new GridData(oRowData);				
				
				myTradeGrid.addRecord(oGridData);
				myTradeGrid.gridChanged(); 
				myTradeGrid.repaint();
		    	
				// Sends a type 4 request and disables Refresh until addNetOffTrades handles the
				// reply, so the net grid is replaced from the server's answer rather than updated
				// here.
				btnRefresh_actionPerformed() ;
				
				txtSymbol.setText("");
				txtPrice.setText("");
				txtVolume.setText("");
			}
			catch(Exception ex)
			{
				System.out.println("Exception in insertManualTrade response  : "+ex);
			}
		}
	}
	
	/**
	 * Looks for the manual trade row whose column 0 parses to the trade id of rows[0]; on a match
	 * it re-requests the net-off list, removes the row and clears the entry fields. A reply with
	 * getFilled 0 changes nothing.
	 */
	public void deleteManualTrade(ManualTradesResponse response)
	{
		int nTradeId  ;
		if(response.getFilled() != 0)
		{
			nTradeId =  response.getRows()[0].getTradeId() ; 
			
			Vector vector = myTradeGrid.getRowsData();
			GridData gridData;
			for(int nCount=0;nCount<vector.size();nCount++)
			{
				gridData = (GridData)vector.get(nCount);
				if( nTradeId == Integer.parseInt( ((String)gridData.getDataAt(0)) ))  
				{
					try
					{	
						String sSide ;
						if( ((String)gridData.getDataAt(2)).equals("BUY") )
							sSide = "SELL";
						else
							sSide = "BUY";					
					
						btnRefresh_actionPerformed() ;
						
						
						myTradeGrid.getRowsData().remove(nCount);
						myTradeGrid.gridChanged();
						myTradeGrid.repaint();
						
						txtSymbol.setText("");
						txtPrice.setText("");
						txtVolume.setText("");
					}
					catch(Exception ex)
					{
						System.out.println("Exception in deleteManualTrade response  : "+ex);
					}
				}				
			}//for
		}//if
	}
	
	/**
	 * Appends each returned row to the manual trade grid without clearing it first. Side B shows
	 * as BUY and any other code as SELL; a row that throws is logged and skipped, and the grid is
	 * refreshed once after the loop.
	 */
	public void addManualTrades(ManualTradesResponse response)
	{
		Vector oRowData ;
		if(response.getFilled() != 0)
		{
			oRowData = null;
			ManualTradesData rows[] = null ;
			rows = response.getRows() ;
			int count = rows.length ; 
			
			for ( int i=0 ; i < count ; i++ )
			{
			    
				try 
				{	
					oRowData = new Vector();
				    oRowData.add("" + rows[i].getTradeId());
				    oRowData.add(rows[i].getSymbol());
				    if ( rows[i].getSide().equals("B"))
				    	oRowData.add("BUY") ;
				    else oRowData.add("SELL") ;
				    oRowData.add("" + rows[i].getPrice());
				    oRowData.add("" + rows[i].getVolume());
				    
					GridData oGridData = new GridData(oRowData);				
					myTradeGrid.addRecord(oGridData);
				}
				catch(Exception ex)
				{
					System.out.println("Exception in add Manual Trades response  : "+ex);
				}
			}
			myTradeGrid.gridChanged(); 
			myTradeGrid.repaint();
		}
	}

	/**
	 * Replaces the whole aggregate grid with the server's rows; an empty response empties it. This
	 * is the only place that re-enables Refresh.
	 */
	public void addNetOffTrades(ManualTradesResponse response)
	{
		Vector oRowData ;
		tradeGrid.getRowsData().removeAllElements() ;
		if(response.getFilled() != 0)
		{
			oRowData = null;
			ManualTradesData rows[] = null ;
			rows = response.getRows() ;
			int count = rows.length ;
			for ( int i=0 ; i < count ; i++ )
			{
			    
				try 
				{	
					oRowData = new Vector();
				    oRowData.add(rows[i].getSymbol());
				    // Side codes map as in addManualTrades: B to BUY, anything else to SELL.
				    if ( rows[i].getSide().equals("B"))
				    	oRowData.add("BUY") ;
				    else oRowData.add("SELL") ;
				    oRowData.add(Utility.getFloat("" + rows[i].getPrice()));
				    // The price goes in as a Float and the volume as a Long because updateTradeView
				    // casts columns 2 and 3 to them.
				    oRowData.add(Utility.getLong(rows[i].getVolume()));
				    
					GridData oGridData = new GridData(oRowData);				
					tradeGrid.addRecord(oGridData);
				}
				catch(Exception ex)
				{
					System.out.println("Exception in add Net Off Trades response  : "+ex);
				}
			}
		}
		// Re-enabled even when the reply is empty or rows failed, ending the wait started by
		// btnRefresh_actionPerformed.
		btnRefresh.setEnabled(true) ;
			
		tradeGrid.gridChanged(); 
		tradeGrid.repaint();
	}

	/**
	 * Request type 2 is sent without a client code, unlike the type 4 requests.
	 */
	private void requestManualTrades()
	{ 
		ManualTradesRequest manualTrdsReq = new ManualTradesRequest(2) ;
		tLink.writeData(manualTrdsReq);
	} 
	
	/**
	 * Startup form of the refresh request; it leaves the Refresh button as it is.
	 */
	private void requestNetOffManualTrades()
	{ 
		Vector oTempV = null;

	    ManualTradesRequest manualTrdsReq = new ManualTradesRequest(4);
	    manualTrdsReq.setClientCode(ApplicationMain.clientId);
	    tLink.writeData(manualTrdsReq);
		
	}

	/**
	 * Restores position and visibility from the property file with a fixed 775 by 600 size. A
	 * missing or non-numeric coordinate makes Integer.parseInt throw NumberFormatException, so on
	 * a first run the catch sets the preferred size, places the view at 10,10 and shows it,
	 * without the minimum and maximum sizes.
	 */
	private void initViewShape()
	{		
		try			
		{			
			int width = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int h = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			// Boolean.valueOf gives false for a missing value, so a file with coordinates but no
			// visible entry opens the view hidden.
			Boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible"));
			this.setMinimumSize(new Dimension(775, 600));
			this.setMaximumSize(new Dimension(775, 600));
			if(200 < height)
				this.setPreferredSize(new Dimension(775, 600));
			else
				this.setPreferredSize(new Dimension(775, 600));
			// Example: on a 1280 by 1024 screen a saved x of 1500 fails the check and the view
			// opens at 10,10.
			if(xLocation < width && yLocation < height)
				this.setLocation(xLocation,yLocation);
			else
				this.setLocation(10,10);
			this.setVisible(visible.booleanValue());
		}
		catch(NumberFormatException numberFormatException)
		{
			numberFormatException.printStackTrace();
			this.setPreferredSize(new Dimension(775, 600));
			this.setLocation(10, 10);
			this.setVisible(true);
		}
	}
}
