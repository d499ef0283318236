/*
 * Wraps one time-and-sales message, given as an already split string array, into a two-cell grid
 * row: a time string and the value of field 5. Symbol, market and exchange come from fields 4, 7
 * and 1 and are kept for lookup. The constructor also parses the full timestamp into a Date for
 * getDate and getTime.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * <p>Title: TosMsg</p>
 * <p>Description: This class holds TosMsg </p>
 * 
 */
public class TosMsg {
	
	/**
	 * This acts as a row(grid)
	 */
	public ArrayList tosMsgList;
	
	/**
	 * Raw message fields
	 */
	private String[] msgTrans;
	
	
	/**
	 * Symbol
	 */
	private String sSymbol = "";
	
	/**
	 * Market
	 */
	private String sMarket = "";
	/**
	 * Exchange
	 */
	private String sExchange = "";
	
	private SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
	private Date date;
	
		
	public TosMsg(String[] msgTrans){
		
		df.setLenient(false);
		this.msgTrans = msgTrans;
		tosMsgList = new ArrayList(2);
		sSymbol = this.msgTrans[4];
		sMarket = this.msgTrans[7];
		sExchange = this.msgTrans[1];
		tosMsgList.add(getTimeString(this.msgTrans[3]));
		tosMsgList.add(Utility.getFloat(this.msgTrans[5]));
	}//constructor
	
	private String getTimeString(String time) {
		// The input needs at least 14 characters; characters 8 to 14, such as 093015, become
		// 09:30:15.
		String timeStr = (time.substring(8,10) +":"+time.substring(10,12) + ":" + time.substring(12,14));
		setTime(time);
		return timeStr;
	}
	
	private void setTime(String time) {
		try {
			// If parsing fails, date stays null, and getTime then throws NullPointerException.
			date = df.parse(time);
		} catch (ParseException e) {
			System.err.println(e);
		}
	}
	
	public Date getDate(){
		return date;
	}
	
	public long getTime() {
		return date.getTime();
	}
	
	public String getSymbol(){
		return sSymbol;
	}
	
	public String getMarket(){
		return sMarket;
	}
	
	public String getExchange(){
		return sExchange;
	}

}//class TosMsg
