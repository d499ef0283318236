/*
 * Shows, in a fixed-size internal frame, two tables of symbols locked at their upper or lower
 * price limit. It fills them first from a LockedSymbolData snapshot, requested over the TCP link
 * at construction and on Refresh, then keeps them current on a background thread. That thread
 * takes MarketMsg objects off the queue and compares their fields with the limits from
 * ReferentialData. The lockedSymbols list is shared by setData and setSymbolStatus, both
 * synchronized on the view, and tells a new lock from a repeat or a release. Window bounds and
 * visibility persist in a per-user properties file through PropertyStore.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;

import pk.com.obbemex.messages.LockedSymbolData;
import pk.com.obbemex.messages.LockedSymbolRequest;
import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TCPLink;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.utils.grid.GridModel;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;

/** This class implements the Client symbol lock view */
public class LockedSymbolView extends RootView  implements ActionListener{
	
	/**
	 * Per-user path of the properties file that holds this view's bounds and visibility; it is
	 * rebuilt from userName on every profile call.
	 */
	String sPropFile ;
	
	 /**
	  * Shared by both grids; addRows, addUpperLockedSymbol and addLowerLockedSymbol build
	  * four-element rows in this order, and removeSymbol matches on column 0.
	  */
	 public static final String[] COLUMN_NAMES =  { "Symbol", "Volume","Last Price", "LTrdTime" };
	 public static final String PROPERTY_FILE_HEADER ="Symbol Lock View Propperty File";
	 /** handler to handle incomming socket messages */
	 private MessageHandler msgHandler = null;

	
	 /** TCP Link to send/receive socket messages */
	 private TCPLink tLink = null;

	   
	 public String userName;

	 public static Color bgColor = Color.LIGHT_GRAY;
	 public static Color textColor = Color.BLACK ;
	 public static Font textFont = new java.awt.Font("Dialog", 1, 13);
	 public static boolean tickerDirection = false; //false right to left/true for left to right
	 public static int tickerSpeed = 10;

	 String msgString = "Welcome to Acme Brokerage";

	 
	 /** A frame counter, used to time the animation. */
	 public static int frameNumber = -1;
	 /** The stopped state of the animation. */
	 boolean frozen = false;

	
	/** Timer for marquee */
	Timer lctimer; 

	AnimationPane animationPane;

	
	private JPanel mainPanel =  new JPanel();
	 private   JButton refresh = null;
	 public Grid upperGrid = null ;
	 public Grid lowerGrid = null ;
	 private JScrollPane scrollPane1 = null;
	 private JScrollPane scrollPane2 = null;
	 private JLabel jLabelUpper  = new JLabel("Upper Locked Symbols");
	 private JLabel jLabelLower =  new JLabel("Lower Locked Symbols ");
	 
	 /**
	  * Rebuilt on every setData call and then copied into the grids by addRows; each element is
	  * one four-element row Vector.
	  */
	 private Vector lowerSymbols = null;
	 private Vector upperSymbols = null;
	 /**
	  * Trimmed names of every symbol currently shown as locked, from the snapshot and from live
	  * messages; setSymbolStatus uses membership to choose between logging a new lock, refreshing
	  * a row, or logging a release.
	  */
	 private Vector lockedSymbols = new Vector();
	 /**
	  * Formats the wall-clock time in message-view entries; it is used only inside
	  * setSymbolStatus, which is synchronized.
	  */
	 private DateFormat dateFormat = new  SimpleDateFormat("HH:mm:ss");
	 
	 protected ReferentialData refData  = null;
	 
	 /**
	  * Green for upper locks and red for lower locks, used both for the table labels and for the
	  * message-view lines.
	  */
	 private static final Color upperLock = new Color(26,154,12);
	 private static final Color lowerLock = new Color(200,50,63);

	/** constructor */
	public LockedSymbolView(Frame frame , String title,MessageHandler msgHandler,String userName, TCPLink tLink, ReferentialData refData ) {
		super(title);
		this.frame = frame;
		this.tLink = tLink;
		this.msgHandler = msgHandler;
		this.userName = userName;
		this.refData = refData;
		// The file path depends only on userName, so each user gets one lockview.properties.
		sPropFile =   "properties/"+this.userName +"/lockview.properties";		
		try {		  
		   // initSymbolLockView must run before jbInit, because jbInit attaches a listener to the
		   // animationPane created there, and jbInit must run before startAnimation, which needs
		   // lctimer.
		   initSymbolLockView();  
		   this.jbInit();
		   pack();
		   // Subscribing before the request below lets the reply and live market messages reach
		   // this view.
		   this.msgHandler.subscribeView(this);
		   }
		catch(Exception ex) {
		   ex.printStackTrace();
		}
		// Exceptions from setup are only printed, so the constructor still goes on to start the
		// timer, send the request and start the worker thread.
		startAnimation();
		
		/** Request for locked symbols*/
		LockedSymbolRequest request = new LockedSymbolRequest();
		// The reply is expected to arrive through setData, which fills both tables and re-enables
		// Refresh.
		tLink.writeData(request);
		// The thread runs run(), which drains live market messages for as long as bThrdRunning
		// stays true.
		vThrd = new Thread(this);
		vThrd.start();
 
      }
	
	
	
	
	/**
	 * Lays out labels, grids and the Refresh button at absolute pixel positions, opens the
	 * property store, then restores size, location and visibility through updateAllSetting.
	 */
	private void initSymbolLockView() throws Exception {	    
		  animationPane = new AnimationPane();  
		  mainPanel =  new JPanel();	
		  mainPanel.setFont(new java.awt.Font("Dialog", 0, 11));
		  mainPanel.setLayout(null);		  
		  jLabelUpper.setBounds(new Rectangle(10, 5, 200, 25));
		  jLabelUpper.setForeground(upperLock);
		  jLabelUpper.setFont(new java.awt.Font("Dialog", 1, 14));
		  
		  jLabelLower.setBounds(new Rectangle(375, 5, 200, 25));
		  jLabelLower.setForeground(lowerLock);
		  jLabelLower.setFont(new java.awt.Font("Dialog", 1, 14));
		  		  
		  // Only the first three columns get minimum widths; the time column takes whatever width
		  // remains in the 350-pixel pane.
		  upperGrid =  new Grid(COLUMN_NAMES);		 
		  upperGrid.getColumnModel().getColumn(0).setMinWidth(100);
		  upperGrid.getColumnModel().getColumn(1).setMinWidth(85);
		  upperGrid.getColumnModel().getColumn(2).setMinWidth(85);	
		  		  		    
		  
		  scrollPane1  = new JScrollPane(upperGrid);		  
		  scrollPane1.setBounds(new Rectangle(10, 30, 350, 200));
		  scrollPane1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));		  
			

		  lowerGrid =  new Grid(COLUMN_NAMES);		 
		  lowerGrid.getColumnModel().getColumn(0).setMinWidth(100);
		  lowerGrid.getColumnModel().getColumn(1).setMinWidth(85);
		  lowerGrid.getColumnModel().getColumn(2).setMinWidth(85);
		  
		  scrollPane2  = new JScrollPane(lowerGrid);	
		  scrollPane2.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));	  
		  scrollPane2.setBounds(new Rectangle(375, 30, 350, 200));
		  		  		  		 		  		  
		 
		  refresh = new JButton();   
		  refresh.setText("Refresh");		  
		  refresh.setBounds(new Rectangle(625, 250, 100, 25));		   
		  refresh.addActionListener(new java.awt.event.ActionListener(){
		  public void actionPerformed(ActionEvent event){
			 refresh_actionPerformed();
		  }
		 });
		  refresh.setEnabled(true);
		  
		  mainPanel.add(jLabelUpper  , null);
		  mainPanel.add(jLabelLower  , null);
		  mainPanel.add(scrollPane1, null);
		  mainPanel.add(scrollPane2, null);
		  mainPanel.add(refresh, null);
		  mainPanel.setBackground(new Color(224, 220, 220));
		  // vStore must exist before updateAllSetting, because initViewShape reads the stored
		  // coordinates from it.
		  vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER );
		  mainPanel.setBounds(new Rectangle(0, 0, 800, 350));			  
		  getContentPane().setLayout(null);
		  getContentPane().add(mainPanel, null);
		  // Equal minimum and maximum sizes plus a disabled maximize keep the frame at 765 by 320,
		  // matching the absolute layout.
		  setMinimumSize(new Dimension(765, 320));
		  setMaximumSize(new Dimension(765, 320));
		  setMaximizable(false);	 
		  updateAllSetting();  

	}	
	
	
	private void updateAllSetting(){	
	
		/** update shape */
		initViewShape();      
	     
    }

	/**
	 * With frameRate 10 the delay is 1000 / 10 = 100 ms; coalescing merges queued ticks when
	 * painting falls behind.
	 */
	private void jbInit(){
		int delay = 100; //milliseconds
		int frameRate = 10;
		if (frameRate > 0) {
			delay = (1000 / frameRate);
		}
		// Each tick calls this view's actionPerformed, which moves the marquee by one frame.
		lctimer = new Timer(delay, this);
		lctimer.setInitialDelay(0);
		lctimer.setCoalesce(true);
		animationPane.addMouseListener(new MouseAdapter() {});

	}


	/**
	 * Both start and stop check isRunning first, so repeated calls are harmless.
	 */
	public synchronized void startAnimation() {
		if (!lctimer.isRunning()) {
			lctimer.start();
		}
	}

	public synchronized void stopAnimation() {
		if (lctimer.isRunning()) {
			lctimer.stop();
		}
	}

	/**
	 * Direction comes from MarqueeTickerView's static field: false steps frameNumber down, true
	 * steps it up, and each tick repaints the pane.
	 */
	public void actionPerformed(ActionEvent e) {
		if(!MarqueeTickerView.tickerDirection){
			frameNumber--;
			animationPane.repaint();	
		}
		else{
			frameNumber++;
			animationPane.repaint();
	    }	
	}




	/**
	 * The row vectors are cleared in place, so tableChanged must be fired for each grid to make
	 * the JTable re-read its now empty model.
	 */
	public void removeAllElements() {
		GridModel tableModel = (GridModel)lowerGrid.getModel();
		tableModel.getRowsData().removeAllElements();
		lowerGrid.tableChanged(new TableModelEvent(tableModel));
		
		GridModel model = (GridModel)upperGrid.getModel();
		model.getRowsData().removeAllElements();
		upperGrid.tableChanged(new TableModelEvent(model));
		
		repaint();			
	}

	
	/**
	 * implementation of refresh button
	 * 
	 */
	private void refresh_actionPerformed() {		
		// The button stays disabled until setData runs on the reply, which prevents stacking
		// requests.
		LockedSymbolRequest request = new LockedSymbolRequest();
		tLink.writeData(request);
	    refresh.setEnabled(false);
	}
	
	/**
	 * Stores the current bounds and visibility as strings under the same five keys that
	 * initViewShape and reShapeView parse.
	 */
	private void updateCoordinateProps(){	
		Rectangle  rect = getBounds();			
		vStore.getPropertyFile().setProperty("xLocation",""+rect.x);
		vStore.getPropertyFile().setProperty("yLocation",""+rect.y);
		vStore.getPropertyFile().setProperty("width",""+rect.width);
		vStore.getPropertyFile().setProperty("height",""+rect.height);
		vStore.getPropertyFile().setProperty("visible",""+this.isVisible());	 		
	}
	
	/**
	 * It is called only from setData, right after both vectors have been freshly created, so
	 * neither is null there.
	 */
	private void addRows(boolean loadData){
		if((lowerSymbols != null || upperSymbols != null) && loadData){
		   if(lowerSymbols.size() != 0){
			  for(int i = 0; i < lowerSymbols.size(); i++){
              lowerGrid.addRecord(new GridData((Vector)lowerSymbols.get(i)));
			  }
		   }
		  if(upperSymbols.size() != 0){
			   for(int i = 0; i < upperSymbols.size(); i++){
				   upperGrid.addRecord(new GridData((Vector)upperSymbols.get(i)));
			   }
		   }
		}	
	}  
	
	
	/**
	 * Replaces both tables and lockedSymbols with a snapshot. A negative day change goes to the
	 * lower table, a positive one to the upper table, and zero to neither. An entry whose change
	 * string fails to parse aborts the loop; rows built up to that point are still shown and
	 * Refresh is re-enabled.
	 */
	public synchronized void setData(LockedSymbolData[] data){
		removeAllElements();		 	   
		lockedSymbols.removeAllElements();
		try{
		   int upperCount = 0; int lowerCount = 0;
	       lowerSymbols = null; upperSymbols = null;
		   lowerSymbols = new Vector(); upperSymbols = new Vector();
		   Vector lowerLockrow = null;
		   Vector upperLockrow = null;

		
		   if(data.length == 0){
			  System.out.println("No data retrived");
		   }
		   else{
			   for(int i = 0; i < data.length; i++){
			      // For example, " -1.25 " trims and parses to -1.25 and lands in the lower table;
			      // "0" matches neither branch and is left out.
			      float dayChange=  Float.valueOf((data[i].getSymbolChange()).trim()).floatValue();
                  if(dayChange < 0){
                   lowerLockrow = new Vector();
                   lowerLockrow.add(data[i].getLockedSymbol().trim());
				   // Lower-locked rows show the sell volume, while upper-locked rows show the buy
				   // volume.
				   lowerLockrow.add(Utility.getLong(data[i].getSellVolume()));
				   lowerLockrow.add(data[i].getLastPrice());
				   lowerLockrow.add(Utility.getTimeStampString(data[i].getLTrdTime()));
				   lowerSymbols.add(lowerCount, lowerLockrow);
				   lowerCount++;
				   lockedSymbols.add(data[i].getLockedSymbol().trim());
                  }
			      else if(dayChange > 0){
			    	  upperLockrow = new Vector();
			    	  upperLockrow.add(data[i].getLockedSymbol().trim());
					  upperLockrow.add(Utility.getLong(data[i].getBuyVolume()));
					  upperLockrow.add(data[i].getLastPrice());
					  upperLockrow.add(Utility.getTimeStampString(data[i].getLTrdTime()));
					  upperSymbols.add(upperCount, upperLockrow);
					  upperCount++;
					  lockedSymbols.add(data[i].getLockedSymbol().trim());	  
			      }
			  }
		   }
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// This runs outside the try block, so the grids and the Refresh button are restored even
		// after a parse error.
		addRows(true);
		refresh.setEnabled(true);

    }
	
	
	
	
	
	
	
	 /**
	  * Applies stored size, location and visibility, or falls back to 200 by 150 at (10, 10). A
	  * missing or non-numeric entry makes Integer.parseInt throw NumberFormatException, which the
	  * catch block turns into the defaults.
	  */
	 private void initViewShape(){	 
		   try{		          
  	            int w = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	            int h = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();			
				
				int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
                int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
				int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			    int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			    boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
			    			    
			    
	            // On a 1920 by 1080 screen, a stored width of 2000 fails the check and the
	            // preferred size drops to 200 by 150; location is tested separately, so a negative
	            // x still passes.
	            if(width<w && height<h) setPreferredSize(new Dimension(width,height));
		        else setPreferredSize(new Dimension(200,150));
			
			
			    if(xLocation<w && yLocation<h) setLocation(xLocation,yLocation);
	            else  setLocation(10,10); 

			   setVisible(visible);
			 
		   }
			 catch(NumberFormatException nfe){
				nfe.printStackTrace();
			    setPreferredSize(new Dimension(200,150));
			    setLocation(10,10);
			    setVisible(true);
		 }
      }		
		
		
	
		/**
		 * Saves the geometry before handing selection back to the main frame; the cast requires
		 * frame to be a MainFrame.
		 */
		void this_internalFrameClosing(InternalFrameEvent e){
		    updateCoordinateProps();
			vStore.saveProperties();
			((MainFrame)frame).selectMsgView();			
		}			
		
		
		/**
		 * Each exception, including a failed cast, is printed and the loop goes on, so one bad
		 * message does not stop the thread.
		 */
		public void run(){	
			 while(bThrdRunning){
	        	   try {
	        	    	  MarketMsg msg = (MarketMsg)queue.remove();	        	      
	        	    	  // Messages whose exchange is not exactly "KSE" are dropped here.
	        	    	  if(msg.getExchange().equals("KSE")){  
	        	    		  setSymbolStatus(msg);  
	        	    	  }
	               }
	               catch (Exception e) {
	        	      e.printStackTrace();
                  }                  
		     }	     
		}
		
		
		/**
		 * Looks up the symbol's limits by symbol, market and exchange, then decides whether it has
		 * just locked, is still locked, or was released. The -1 values act as "not found" markers
		 * that skip every branch.
		 */
		private synchronized void setSymbolStatus(MarketMsg msg){	
			     SymbolData  symbolData [][] = refData.getSymbolData();
			     Calendar c = Calendar.getInstance();
				 String symbol = "" ;
				 float dbLowerRate = -1;
				 float dbUpperRate = -1;
				 float lastPrice = -1;
			    
				 
				 // The break leaves only the inner loop, so later rows are still scanned and a
				 // later match would overwrite the limits.
				 for(int i = 0; i < symbolData.length; i++ ){
				   for(int j = 0; j < symbolData[i].length; j++ ){
					   if( symbolData[i][j].getSymbol().equals(msg.getSymbol()) &&  symbolData[i][j].getMarket().equals(msg.getMarket()) && symbolData[i][j].getExchange().equals(msg.getExchange())){
					       symbol = msg.getSymbol();
					       dbLowerRate = symbolData[i][j].getLowerLimit();
					       dbUpperRate = symbolData[i][j].getUpperLimit();
						   break;
					   }
				   }
				 }

				// Index 6 is parsed as the last price only when index 16, used below as the trade
				// time, is also present.
				if(msg.marketMsgList.get(6) != null && msg.marketMsgList.get(16) != null )
					 lastPrice = Float.parseFloat(msg.marketMsgList.get(6).toString());
				
				
				// Both tables can change only when the symbol was found in the referential data
				// and a price was read.
				if(lastPrice != -1 &&  dbLowerRate != -1 && dbUpperRate != -1){
		            // A lower lock needs index 3 empty and index 4 exactly equal, as a float, to
		            // the lower limit; for example, with a limit of 95.5, index 3 null and index 4
		            // "95.5" qualify.
		            if (msg.marketMsgList.get(3) == null && Float.parseFloat(msg.marketMsgList.get(4).toString()) == dbLowerRate){
			            if(!symbol.equals("")){
			               // A symbol not yet in lockedSymbols is announced in the message view;
			               // one already listed only has its row replaced.
			               if(!lockedSymbols.contains(symbol)){
			                  lockedSymbols.add(symbol);  
			                  this.msgHandler.addToMessageView("Lower Limit Lock activated for "+ symbol + " at "+ dateFormat.format(c.getTime())+ " last price was "+ lastPrice ,lowerLock);
			                  this.addLowerLockedSymbol(msg);
			                  System.out.println("Lower lock activated for : "+symbol+"  "+ lastPrice+" --- db rate "+ dbLowerRate);
			            }
			            else{
			            	// removeSymbol clears the symbol from both grids first, so a symbol
			            	// that moves from upper to lower lock switches tables instead of
			            	// appearing twice.
			            	this.removeSymbol(msg);
			                this.addLowerLockedSymbol(msg);		                
			            }	
		              }					  
			  }
			  else if(msg.marketMsgList.get(4) == null && Float.parseFloat(msg.marketMsgList.get(3).toString()) == dbUpperRate){

		            // This mirrors the lower-lock branch with indices 4 and 3 swapped and the
		            // upper limit as target.
		            if( !symbol.equals("")){
		               if( !lockedSymbols.contains(symbol)){
		                  lockedSymbols.add(symbol);    				                  
		                  this.msgHandler.addToMessageView("Upper Limit Lock activated for "+ symbol +" at " + dateFormat.format(c.getTime())+ " last price was "+ lastPrice,upperLock);
		                  this.addUpperLockedSymbol(msg);
		                  System.out.println("Upper lock activated  for : "+symbol +"  "+ lastPrice+" --- db rate "+ dbUpperRate);
		               }
		               else{
		            	  // The old row is removed from either table and a fresh upper row is
		            	  // added.
		            	  this.removeSymbol(msg);
					      this.addUpperLockedSymbol(msg);	
		               }    	 
		            }  
		         }
		         else{
		       		//msg symbol not match upper || lowwer rate
		        	 if(lockedSymbols.contains(symbol)){
		        		 // Any message that matches neither lock pattern releases a listed symbol,
		        		 // removing it from the list and both tables.
		        		 lockedSymbols.remove(symbol);
		        		 
		        		 this.msgHandler.addToMessageView("Trade Lock de-activated for "+symbol+" at "+ dateFormat.format(c.getTime()), Color.BLUE);
		        		 this.removeSymbol(msg);
		        	 }
            
		         }	 
		      }		  
		}


		/**
		 * Builds a row in COLUMN_NAMES order from message fields and appends it to the upper grid.
		 */
		private void addUpperLockedSymbol(MarketMsg msg){		
		     System.out.println("adding symbol to upper locked table: "+msg.getSymbol());		
			 Vector lockedRow = new Vector();
			 lockedRow.add(msg.getSymbol());
			 // The upper table takes its volume from index 2, while the lower table uses index 5.
			 lockedRow.add(Utility.getLong(msg.marketMsgList.get(2).toString()));
			 lockedRow.add(Utility.getFloat(msg.marketMsgList.get(6).toString()));	
			 lockedRow.add(msg.marketMsgList.get(16).toString());
			 System.out.println("Time : "+msg.marketMsgList.get(16).toString());
			 upperGrid.addRecord(new GridData(lockedRow));
		}
		
		
		/**
		 * Same as addUpperLockedSymbol, except it reads its volume from index 5 and targets the
		 * lower grid.
		 */
		private void addLowerLockedSymbol(MarketMsg msg){			
			System.out.println("adding symbol to Lower locked table: "+msg.getSymbol());
			Vector lockedRow = new Vector();
			lockedRow.add(msg.getSymbol());
			lockedRow.add(Utility.getLong(msg.marketMsgList.get(5).toString()));
			lockedRow.add(Utility.getFloat(msg.marketMsgList.get(6).toString()));
			lockedRow.add(msg.marketMsgList.get(16).toString());
			System.out.println("Time : "+msg.marketMsgList.get(16).toString());
			lowerGrid.addRecord(new GridData(lockedRow));
			
		}
		
		/**
		 * Removes at most the first row per grid whose column 0 equals the message symbol, then
		 * pushes the edited rows back and repaints.
		 */
		private void removeSymbol(MarketMsg msg){
			 boolean hasRemovedRecord = false;
			 String symbol = msg.getSymbol();
			 Vector rows = upperGrid.getRowsData();
			 // Breaking right after the removal keeps the index loop from skipping the element
			 // that shifts into position i.
			 for(int i = 0; i <rows.size(); i++){		 
		   	   if(symbol.equals( ((GridData)rows.get(i)).getDataAt(0))){	
		   		   rows.remove(i);
		   		   hasRemovedRecord = true;
		   		   break; 
		   	   }  
		     }
			 if(hasRemovedRecord){
		         // The vector is edited in place, and setRowsData hands it back to the grid so the
		         // table reflects the removal.
		         upperGrid.setRowsData(rows);	
		         repaint();
		         hasRemovedRecord = false;
		         
			 }
			 rows = lowerGrid.getRowsData();
			 for(int i = 0; i <rows.size(); i++){		 
		   	   if(symbol.equals( ((GridData)rows.get(i)).getDataAt(0))){	
		   		   rows.remove(i);
		   		   hasRemovedRecord = true;
		   		   break; 
		   	   }  
		     }
			 if(hasRemovedRecord){
		         lowerGrid.setRowsData(rows);	
		         repaint();
			 }		
	    }
		
		/**
		 * Like initViewShape, but it applies size and location directly with setSize and
		 * setLocation, for a frame that is already showing. Parse failures are not caught here and
		 * pass to the caller.
		 */
		private  void reShapeView (){	 
			   
	            int w = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	            int h = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();			
				
				int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
                int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
				int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			    int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			    boolean visible = Boolean.valueOf(vStore.getPropertyFile().getProperty("visible")).booleanValue();
			    
			    // Location is applied only when the stored size fits the screen; otherwise both
			    // size and location reset.
			    if(width<w && height<h){
			       setSize(width,height);
			       setLocation(xLocation,yLocation);
			    }  
		        else{
		        	// The fallback sets the default size at once.
		        	setPreferredSize(new Dimension(200,150));
		        	setSize(200, 150);
		            setLocation(10,10);
		        }
		        setVisible(visible);
			 }			
	      
		
		/**
		 * Reloads the property store from the user's path, then applies the stored settings twice:
		 * as preferred size through updateAllSetting and as actual size through reShapeView.
		 */
		public void selectProfile(String profileName){
			 sPropFile =  "properties/"+userName +"/lockview.properties";
			 vStore = null;
			 vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);
			 updateAllSetting();			
			 reShapeView();				 
		 }	
		
		/**
		 * Writes the current geometry into the current store, saves it to the user's path, then
		 * opens a fresh store on that same file.
		 */
		public void changeProfile(String profileName){
			sPropFile =  "properties/"+userName +	"/lockview.properties";
			updateCoordinateProps();
			vStore.saveProperty(sPropFile);
			vStore = null;
			vStore = new PropertyStore(sPropFile,PROPERTY_FILE_HEADER);				
		}
		
		
		
		
		 /**
		  * Draws a single line of text scrolled horizontally by frameNumber, with direction and
		  * speed read from MarqueeTickerView and font and colours from this class's static fields.
		  */
		 class AnimationPane extends JPanel {

			public AnimationPane() {}

			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				int w = getWidth();
				int h = getHeight();
				int fontHeight = textFont.getSize();
				g.setFont(textFont);
				g.setColor(textColor);
				setBackground(bgColor);
				if(!MarqueeTickerView.tickerDirection){
				   // The % is applied before the addition. For a 25-character message in a
				   // 400-pixel pane with speed 10 (step 5), the wrap length is 400 + 25 × 8 = 600.
				   // Frame −10 draws at 400 − 50 = 350, and frame −120 gives −600 % 600 = 0, so
				   // the text wraps back to x = 400.
				   g.drawString(msgString, (w + (frameNumber * (MarqueeTickerView.tickerSpeed/2)) % (w + msgString.length() * 8)), (h / 2) + (fontHeight / 3));
				}
				else{
				   // Left-to-right uses the same 600-pixel wrap: frame 0 draws at 0 − 200 = −200,
				   // just off the left edge, and the text moves right until the remainder wraps it
				   // back to −200.
				   g.drawString(msgString, ((frameNumber * (MarqueeTickerView.tickerSpeed/2)) % (w + msgString.length() * 8) - (msgString.length() * 8)), (h / 2) + (fontHeight / 3));
				}

			}
		}

	    
}
