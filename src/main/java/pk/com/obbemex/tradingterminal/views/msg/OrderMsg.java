/*
 * Holds the symbol, number, price, original and remaining volume, and side of one order in plain
 * mutable fields, filled through the constructor's setter calls.
 */
package pk.com.obbemex.tradingterminal.views.msg;

/**
 * This is the data wrapper class for order data.
 */
public class OrderMsg{
    
    /**
     * remaining_volume is stored as remVolume, and nothing here checks that it does not exceed
     * volume. Because the constructor calls the public setters, overriding them changes
     * construction.
     */
    public OrderMsg(String symbol, int number, float price, int volume, int remaining_volume, String side){
        setSymbol(symbol);
        setNumber(number);
        setPrice(price);
        setVolume(volume);
        setRemVolume(remaining_volume);
        setSide(side);
    }
    
    public String getSymbol(){
        return symbol;
    }
    
    public float getPrice(){
        return price;
    }

    public int getNumber() {
        return number;
    }

    public int getVolume() {
        return volume;
    }

    public int getRemVolume() {
        return remVolume;
    }

    public String getSide(){
        return side;
    }

    public void setSymbol(String symbol){
        this.symbol = symbol;
    }

    public void setPrice(float price){
        this.price = price;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setRemVolume(int remVolume) {
        this.remVolume = remVolume;
    }

    public void setSide(String side){
        this.side = side;
    }
    
    /*
     * Order Details
     */
    private String symbol;
    private int number;
    private float price;
    private int volume;
    private int remVolume;
    private String side;
}
