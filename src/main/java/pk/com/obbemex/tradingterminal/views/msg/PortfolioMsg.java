package pk.com.obbemex.tradingterminal.views.msg;

import java.util.ArrayList;

import pk.com.obbemex.messages.PortfolioData;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * <p>Title: PortfolioMsg</p>
 * <p>Description: This class holds portfolio data fields of a single symbol</p>
 * 
 */
public class PortfolioMsg {
	
	/**
	 * This acts as a row(grid)
	 */
	public ArrayList portfolioMsg  = new ArrayList(9);
	
	
	
		
	/**
	 * Constructor
	 */
	public PortfolioMsg(PortfolioData msg){
			
		// Column order here sets the column order of the Portfolio view row: symbol, three
		// quantities, then five prices and amounts.
		portfolioMsg.add(msg.getSymbol());
		// The cast to long drops any fractional part of the quantity before formatting.
		portfolioMsg.add(Utility.getLong((long) msg.getTotalBuy()));
		portfolioMsg.add(Utility.getLong((long) msg.getTotalSell()));
		portfolioMsg.add(Utility.getLong((long) msg.getNetHolding()));
		portfolioMsg.add(Utility.getFloat(msg.getAveragePrice()));
		portfolioMsg.add(Utility.getFloat(msg.getTotalCost()));
		portfolioMsg.add(Utility.getFloat(msg.getCurrentPrice()));
		portfolioMsg.add(Utility.getFloat(msg.getMarketValue()));
		portfolioMsg.add(Utility.getFloat(msg.getUnRealizedGainLoss()));
	}//constructor
	
	/**
	 * This methods returns arraylist of PortfolioMsg fields which is used to create a row in Portfolio view
	 * @return porfolioMsg
	 * 
	 */
	public ArrayList getPortfolioMsg() {
		return portfolioMsg;
	}

}//class PortfolioMsg
