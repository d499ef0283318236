/*
 * Turns one array of market-watch fields into an 18-entry row list in a fixed column order.
 * Numeric fields are converted with Utility helpers, and market, symbol and exchange are kept for
 * the getters. The static getMarketMsg builds a row with the same 18 positions in which only
 * market, symbol and exchange are filled and every data column is null.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.util.ArrayList;

import pk.com.obbemex.tradingterminal.utils.Utility;

public class MarketMsg {
    
    private String sSymbol = "";
    private String sMarket = "";
    private String sExchange = "";
    public  String[] msgTrans;
    
    public ArrayList marketMsgList;    
    /**
     * Reads indexes 1, 4 to 16, 18, 19, 24 and 25 of s, so the array needs at least 26 entries.
     * Column 0 is the market (index 7), column 1 the symbol (index 4), column 16 the timestamp
     * built from index 24, and column 17 the exchange (index 1). The columns between them hold the
     * converted values in the order added.
     */
    public MarketMsg(String[] s)
    {
        msgTrans = s;
        
        marketMsgList = new ArrayList(18);
        // Each assignment inside add both stores the value for its getter and appends it to the
        // row.
        marketMsgList.add(sMarket=msgTrans[7]);
        marketMsgList.add(sSymbol=msgTrans[4]);

        marketMsgList.add(Utility.getLong(msgTrans[10]));

        marketMsgList.add(Utility.getFloat(msgTrans[8]));
                
        marketMsgList.add(Utility.getFloat(msgTrans[9]));

        marketMsgList.add(Utility.getLong(msgTrans[11]));
       
        marketMsgList.add(Utility.getFloat(msgTrans[5]));

        marketMsgList.add(Utility.getLong(msgTrans[6]));

        marketMsgList.add(Utility.getFloat(msgTrans[16]));

        marketMsgList.add(Utility.getFloat(msgTrans[14]));

        marketMsgList.add(Utility.getLong(msgTrans[13]));

        marketMsgList.add(Utility.getFloat(msgTrans[15]));
        
        marketMsgList.add(Utility.getFloat(msgTrans[18]));
        
        marketMsgList.add(Utility.getFloat(msgTrans[12]));

        marketMsgList.add(msgTrans[19]);
        
        marketMsgList.add(Utility.getLong(msgTrans[25]));
                                                            
        marketMsgList.add(Utility.getTimeStampString(Utility.formatDate(msgTrans[24])));
        
        marketMsgList.add(sExchange=msgTrans[1]);
                
    }
    
    public String getExchange()
    {
        return sExchange;
    }
    
    public String getSymbol()
    {
        return sSymbol;
    }
        
    public String getMarket()
    {
        return sMarket;
    }
        
    /**
     * Keeps column positions identical to the constructor: market, symbol, fifteen nulls, then the
     * exchange at column 17.
     */
    public static ArrayList getMarketMsg(String sSym, String sMarket, String sExchange)
    {
        ArrayList marketMsgList = new ArrayList(18);
        marketMsgList.add(sMarket);
        marketMsgList.add(sSym);

        marketMsgList.add(null);

        marketMsgList.add(null);
                
        marketMsgList.add(null);

        marketMsgList.add(null);
       
        marketMsgList.add(null);
        
        marketMsgList.add(null);

        marketMsgList.add(null);

        marketMsgList.add(null);

        marketMsgList.add(null);

        marketMsgList.add(null);
        
        marketMsgList.add(null);
        
        marketMsgList.add(null);

        marketMsgList.add(null);
                                                
        marketMsgList.add(null);        

        marketMsgList.add(null);
        
        marketMsgList.add(sExchange);
        
        
        return marketMsgList;
    }

    /**
     * Equals the row length that both builders produce.
     */
    private static final int marketListSize = 18;
}
