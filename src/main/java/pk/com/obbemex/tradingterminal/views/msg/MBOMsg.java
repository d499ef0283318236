/*
 * Holds one market-by-order depth snapshot as a table with one row per depth level, each row
 * carrying a bid entry followed by an ask entry. One constructor parses a delimited text message
 * and the other copies from an MBO object. Both size the table by the longer side and pad the
 * shorter side's rows with nulls. The exchange, symbol and normalized market code are kept
 * alongside the table for the getters.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.util.ArrayList;

import pk.com.obbemex.messages.MBO;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * This is the data wrapper class for MBO data.
 */
public class MBOMsg {

	public static final int MBO_DEPTH = 10;

	/*
	 * This following holds mbo data as follow for the bid side [0
	 * order number [1 disclosed volume flag, [2 volume [3 price ]] ]],
	 * followed by the ask side in reverse order (price, volume,
	 * disclosed volume flag, order number)
	 */
	public ArrayList [] mboMsgList;
	private String exchange = "";
	private String symbol = "";
	private String market = "";

	/**
	 * Takes the second '|'-separated token and splits it on ';': exchange, symbol and market come
	 * from fields 0 to 2. Field 4 then holds either the buy orders, with sell orders in field 6,
	 * or the literal SELL, with sell orders in field 5. Orders are separated by '$' and an order's
	 * own values by ','.
	 */
	public MBOMsg( String str)
	{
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
		
        // A field 4 of SELL marks a message without buy orders, so the sell orders sit one field
        // earlier. When the needed trailing field is absent, sellOrders stays null.
        if(!splitFields[4].equals("SELL"))
        {
            buyOrders = Utility.getTokens(splitFields[4], "$");
            if(splitFields.length >= 7)
                sellOrders = Utility.getTokens(splitFields[6], "$");
        } else
        if(splitFields.length >= 6)
            sellOrders = Utility.getTokens(splitFields[5], "$");        
        
        // sz is the longer side's order count. For example, 3 buy and 5 sell orders give 5 rows,
        // and rows 3 and 4 get null bid slots. With neither side present the table is empty.
        int sz = 0;
        orderDetails = null;
        if(buyOrders != null)
            if(sellOrders != null)
            {
                if(buyOrders.length > sellOrders.length)
                    sz = buyOrders.length;
                else
                    sz = sellOrders.length;
            } else
            {
                sz = buyOrders.length;
            }
        else
        if(sellOrders != null)
            sz = sellOrders.length;
        
        mboMsgList= new ArrayList[sz];
        for(int i = 0; i < sz; i++)
        {
          mboMsgList[i] = new ArrayList(4);
          if(buyOrders != null && buyOrders.length > i)
          {
              // Bid tokens are stored in reverse, so token 3 goes to slot 0 and token 0, parsed as
              // the price, goes to slot 3. This matches the mirrored layout of the field.
              orderDetails = Utility.getTokens(buyOrders[i], ",");
              mboMsgList[i].add(orderDetails[3]);
              mboMsgList[i].add(orderDetails[2]);
              mboMsgList[i].add(Utility.getLong(orderDetails[1]));
              mboMsgList[i].add(Utility.getFloat(orderDetails[0]));
              orderDetails = null;
          } else{
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
          }
          if(sellOrders != null && sellOrders.length > i)
          {
              // The ask side keeps token order, which puts its price in slot 4, next to the bid
              // price in slot 3.
              orderDetails = Utility.getTokens(sellOrders[i], ",");
              mboMsgList[i].add(Utility.getFloat(orderDetails[0]));
              mboMsgList[i].add(Utility.getLong(orderDetails[1]));
              mboMsgList[i].add(orderDetails[2]);
              mboMsgList[i].add(orderDetails[3]);
              orderDetails = null;
          } else{
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
              mboMsgList[i].add(null);
          }
          
        }
	}

	/**
	 * Builds the same table from the MBO buy and sell queues, read by index. A queue shorter than
	 * sz yields null slots for its remaining rows, and two empty queues give a zero-length table.
	 */
	public MBOMsg(MBO mboObj)
	{
            setExchange(mboObj.getExchange());
            setSymbol(mboObj.getSymbol());
            setMarket(mboObj.getMarketType());
        
            int sz = 0;
            if(mboObj.getSellQueue().length > mboObj.getBuyQueue().length)
            {
                sz = mboObj.getSellQueue().length;
            }
            else{
                sz = mboObj.getBuyQueue().length;
            }
            
            mboMsgList= new ArrayList[sz];
            for(int i = 0; i < sz; i++)
            {
              mboMsgList[i] = new ArrayList(4);
              if(i < mboObj.getBuyQueue().length)
              {
                  mboMsgList[i].add(mboObj.getBuyQueue()[i].getOrderNumber());
                  mboMsgList[i].add(mboObj.getBuyQueue()[i].getDisclosedVolumeFlag());
                  mboMsgList[i].add(Utility.getLong(mboObj.getBuyQueue()[i].getVolume()));
                  mboMsgList[i].add(Utility.getFloat(mboObj.getBuyQueue()[i].getPrice()));
              } else
              {
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
              }
              if(i < mboObj.getSellQueue().length)
              {
                  mboMsgList[i].add(Utility.getFloat(mboObj.getSellQueue()[i].getPrice()));
                  mboMsgList[i].add(Utility.getLong(mboObj.getSellQueue()[i].getVolume()));
                  mboMsgList[i].add(mboObj.getSellQueue()[i].getDisclosedVolumeFlag());
                  mboMsgList[i].add(mboObj.getSellQueue()[i].getOrderNumber());
              } else
              {
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
                  mboMsgList[i].add(null);
              }               
            
            }
            
            
                            		
	}
        
        public String getSymbol()
        {
            return symbol;
        }
        
        public String getMarket()
        {
            return market;
        }

	public String getExchange() {
		return exchange;
	}

	private void setExchange(String exchange) {
		this.exchange = exchange;
	}
        
        private void setSymbol(String s)
        {
            symbol = s;
        }

        /**
         * Folds REG, IPO and SIF into REG and keeps any other code as given; for example, IPO
         * becomes REG. A null argument throws NullPointerException at equals.
         */
        private void setMarket(String s)
        {
            if(s.equals("REG") || s.equals("IPO") || s.equals("SIF"))
                market = "REG";
            else
                market = s;
        }                
        
}
