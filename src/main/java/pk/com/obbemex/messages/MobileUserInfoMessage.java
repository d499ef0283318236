/*
 * Holds an id, a raw list of symbols, a market name and a status flag, typed UNKNOWN, with plain
 * getters and setters that check none of the values.
 */
package pk.com.obbemex.messages;

import java.util.ArrayList;

public class MobileUserInfoMessage extends Message{
    private boolean status;
    private String id;
    private ArrayList symbols;
    private String market;
    
    /**
     * status starts false, while id, symbols and market stay null until they are set.
     */
    public MobileUserInfoMessage() {
        super(Message.UNKNOWN);
        setStatus(false);
    }
    
    /**
     * The symbols list is kept by reference, so later changes the caller makes to it show through
     * getSymbols.
     */
    public MobileUserInfoMessage(String id, ArrayList symbols, boolean status, String market){
        super(Message.UNKNOWN);
        setId(id);
        setSymbols(symbols);
        setStatus(status);
        setMarket(market);
    }
    
    public String getId() {
        return id;
    }
    
    public ArrayList getSymbols() {
        return symbols;
    }
    
    public boolean getStatus() {
        return status;
    }
    
    public String getMarket() {
        return market;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setSymbols(ArrayList symbols) {
        this.symbols = symbols;
    }
    
    public void setStatus(boolean status) {
        this.status = status;
    }
    
    public void setMarket(String market) {
        this.market = market;
    }
    
}
