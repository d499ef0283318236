/*
 * Builds a thirteen-cell grid row for the Trade view from a trade confirmation. Order details are
 * read from the buyer when the side is 0 and from the seller when it is 1. The caller's safir
 * value is appended as the last cell. The confirmation's built message text is kept alongside and
 * returned by getTradeMsgString.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.sql.Time;
import java.util.ArrayList;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.messages.TradeMessage;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * <p>Title: TradeMsg</p>
 * <p>Description: This class holds trade data fields of a trade confirmation</p>
 * 
 */
public class TradeMsg {
	
	/**
	 * This acts as a row(grid)
	 */
	private ArrayList      tradeMsgList;
	
	private OrderMessage   orderMsg = null;
	
	private TradeMessage   tradeMsg = null;
	
	private String tradeMsgString = "";
	
	/**
	 * Constructor
	 */
	public TradeMsg(TradeConfirmation trdConf, String safir){
		
		tradeMsgList  = new ArrayList(13);
		
		tradeMsg = trdConf.getTrade();
		// sideNames is indexed by the raw side, so a side outside its range throws
		// ArrayIndexOutOfBoundsException here.
		String sSide = OrderMessage.sideNames[trdConf.getSide()];
		
		// Any side other than 0 or 1 leaves orderMsg null, and the first cell then throws
		// NullPointerException.
		if(trdConf.getSide() == 0)
			orderMsg = tradeMsg.getBuyer();
		else
			if(trdConf.getSide() == 1)
				orderMsg = tradeMsg.getSeller();
		
		tradeMsgList.add(String.valueOf(orderMsg.getHouseOrderNumber()));
		tradeMsgList.add(sSide);
		tradeMsgList.add(Utility.getFloat(tradeMsg.getRate()));
		tradeMsgList.add(Utility.getLong(tradeMsg.getVolume()));
		// Exactly one client cell is added, the buy client for side 0 or the sell client for side
		// 1, which keeps the row at thirteen cells.
		if(trdConf.getSide() == 0)
			tradeMsgList.add(orderMsg.getBuyClient());
		else	
			if(trdConf.getSide() == 1)
				tradeMsgList.add(orderMsg.getSellClient());
		
		tradeMsgList.add(orderMsg.getSymbol());
		tradeMsgList.add(orderMsg.getMarket());
		tradeMsgList.add(tradeMsg.getTradeNumber());
		tradeMsgList.add(orderMsg.getReferenceNumber());
		// Keeps only the time of day from the trade timestamp; java.sql.Time prints it as
		// HH:mm:ss.
		tradeMsgList.add(new Time(tradeMsg.getTimeStamp().getTime()).toString());
		// A missing UIN becomes an empty string, so the later cells keep their positions.
		if(orderMsg.getClientUIN() != null)
		       tradeMsgList.add(orderMsg.getClientUIN());
		else
			tradeMsgList.add("");
		tradeMsgList.add(Utility.getLong(orderMsg.getOriginalVolume()));
		tradeMsgList.add(safir);
		
		setTradeMsgString(trdConf.buildMessage());

	}//constructor
	
	/**
	 * This methods returns arraylist of TradeMsg fields which is used to create a row in Trade view
	 * @return tradeMsgList
	 * 
	 */
	public ArrayList getTradeMsgList(){
		
		return tradeMsgList;		
	}//getTradeMsgList	
	
	private void setTradeMsgString( String tradeMsgString){
		this.tradeMsgString = tradeMsgString;
	}
	
	public String getTradeMsgString(){
		return tradeMsgString;
	}
	private void log(String sLog) {
		System.out.println("<<< TradeMsg LOG >>> " + sLog);
	}

}//class TradeMsg
