package pk.com.obbemex.tradingterminal.views.msg;

/**
 * <p>Title: TradeLogMsg</p>
 * <p>Description: This class holds TradeLogMsg </p>
 * 
 */
public class TradeLogMsg {
	
	/**
	* Raw message fields
	*/
	private String[] msgTrans;
	
	
	/**
	* Log
	*/
	private String sTradeLog = "";
		
	/**
	* Constructor
	*/
	public TradeLogMsg(String[] msgTrans){
		
		this.msgTrans = msgTrans;
		// Only field index 3 is kept. Fewer than four fields throws
		// ArrayIndexOutOfBoundsException.
		sTradeLog = this.msgTrans[3];
		
	}//constructor
	
	public String getTradeLog() {
		return sTradeLog;
	}

}//class TradeLogMsg
