/*
 * Holds one market-by-price depth snapshot as one row per price level, each row a bid entry
 * followed by an ask entry of three values. It is built either from a delimited text message or
 * from an MBP object. In both cases the table length is the longer side's level count, and the
 * shorter side is padded with nulls. Exchange, symbol and a normalized market code are stored for
 * the getters.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.util.ArrayList;

import pk.com.obbemex.messages.MBP;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * This is the data wrapper class for MBP data.
 */
public class MBPMsg {

	public static final int MBP_DEPTH = 10;

	/*
	 * This following holds mbp data as follow for the bid side [0
	 * orders [1 volume [2 price ]] ], followed by the ask side in reverse
	 * order (price, volume, orders)
	 */
	public ArrayList[] mbpMsgList;
	private String exchange = "";
	private String symbol = "";
	private String market = "";


	/**
	 * Uses the same field layout as the MBO text form: exchange, symbol and market in fields 0 to
	 * 2, with the buy and sell levels chosen by whether field 4 is SELL. Each level is three
	 * ','-separated tokens: order count, volume and price.
	 */
	public MBPMsg(String str) {
		String marketData;
		String splitFields[];
		String orderDetails[];
		String buyOrders[] = null;
		String sellOrders[] = null;

		marketData = Utility.getTokens(str, "|")[1];
		splitFields = Utility.getTokens(marketData, ";");
		setExchange(splitFields[0]);
		setSymbol(splitFields[1]);
		setMarket(splitFields[2]);

		if (!splitFields[4].equals("SELL")) {
			buyOrders = Utility.getTokens(splitFields[4], "$");
			if (splitFields.length >= 7)
				sellOrders = Utility.getTokens(splitFields[6], "$");
		} else if (splitFields.length >= 6)
			sellOrders = Utility.getTokens(splitFields[5], "$");

		// For example, 10 buy levels and 7 sell levels give 10 rows, and rows 7 to 9 carry null
		// ask slots.
		int sz = 0;
		orderDetails = null;
		if (buyOrders != null)
			if (sellOrders != null) {
				if (buyOrders.length > sellOrders.length)
					sz = buyOrders.length;
				else
					sz = sellOrders.length;
			} else
				sz = buyOrders.length;
		else if (sellOrders != null)
			sz = sellOrders.length;

		mbpMsgList = new ArrayList[sz];
		for (int i = 0; i < sz; i++) {
			mbpMsgList[i] = new ArrayList(6);
			if (buyOrders != null && buyOrders.length > i) {
				orderDetails = Utility.getTokens(buyOrders[i], ",");
				// A zero or negative order count is shown as an empty string instead of a number.
				// Integer.parseInt throws NumberFormatException if the token is not a whole
				// number, and that exception propagates out of the constructor.
				if (Integer.parseInt(orderDetails[0]) > 0)
					mbpMsgList[i].add(Utility.getLong(orderDetails[0]));
				else
					mbpMsgList[i].add("");
				mbpMsgList[i].add(Utility.getLong(orderDetails[1]));
				mbpMsgList[i].add(Utility.getFloat(orderDetails[2]));
				orderDetails = null;
			} else {
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
			}
			if (sellOrders != null && sellOrders.length > i) {
				orderDetails = Utility.getTokens(sellOrders[i], ",");
				mbpMsgList[i].add(Utility.getFloat(orderDetails[2]));
				mbpMsgList[i].add(Utility.getLong(orderDetails[1]));
				if (Integer.parseInt(orderDetails[0]) > 0)
					mbpMsgList[i].add(Utility.getLong(orderDetails[0]));
				else
					mbpMsgList[i].add("");
				orderDetails = null;
			} else {
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
			}

		}
	}

	/**
	 * Builds the same six-column rows from the MBP buy and sell queues. It applies the same rule
	 * of showing a blank for a non-positive order count.
	 */
	public MBPMsg(MBP mbpObj) {
		setExchange(mbpObj.getExchange());
		setSymbol(mbpObj.getSymbol());
		setMarket(mbpObj.getMarketType());

		int sz = 0;
		if (mbpObj.getSellQueue().length > mbpObj.getBuyQueue().length) {
			sz = mbpObj.getSellQueue().length;
		} else {
			sz = mbpObj.getBuyQueue().length;
		}

		mbpMsgList = new ArrayList[sz];
		for (int i = 0; i < sz; i++) {
			mbpMsgList[i] = new ArrayList(6);
			if (i < mbpObj.getBuyQueue().length) {

				if (mbpObj.getBuyQueue()[i].getOrders() > 0)
					mbpMsgList[i].add(Utility.getLong(mbpObj.getBuyQueue()[i]
							.getOrders()));
				else
					mbpMsgList[i].add("");

				mbpMsgList[i].add(Utility.getLong(mbpObj.getBuyQueue()[i]
						.getVolume()));
				mbpMsgList[i].add(Utility.getFloat(mbpObj.getBuyQueue()[i]
						.getPrice()));
			} else {
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
			}
			if (i < mbpObj.getSellQueue().length) {
				mbpMsgList[i].add(Utility.getFloat(mbpObj.getSellQueue()[i]
						.getPrice()));
				mbpMsgList[i].add(Utility.getLong(mbpObj.getSellQueue()[i]
						.getVolume()));

				if (mbpObj.getSellQueue()[i].getOrders() > 0)
					mbpMsgList[i].add(Utility.getLong(mbpObj.getSellQueue()[i]
							.getOrders()));
				else
					mbpMsgList[i].add("");

			} else {
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
				mbpMsgList[i].add(null);
			}

		}

	}

	public String getExchange() {
		return exchange;
	}

    public String getSymbol()
    {
        return symbol;
    }

    public String getMarket()
    {
        return market;
    }    
    
    private void setExchange(String s)
    {
        exchange = s;
    }
    
    private void setSymbol(String s)
    {
        symbol = s;
    }

    /**
     * Maps REG, IPO and SIF to REG and keeps every other code unchanged, the same rule MBOMsg
     * applies.
     */
    private void setMarket(String s)
    {
        if(s.equals("REG") || s.equals("IPO") || s.equals("SIF"))
            market = "REG";
        else
            market = s;
    }        
        
}
