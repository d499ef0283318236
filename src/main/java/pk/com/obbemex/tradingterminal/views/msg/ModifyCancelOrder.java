/*
 * Carries the full set of attributes of one existing order as a mutable value holder. The
 * constructor routes every argument through the matching setter, so any change to a setter also
 * changes construction. Every other method reads or replaces exactly one field.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.util.Date;

public class ModifyCancelOrder {

    /**
     * These fields are package-private, so classes in this package can read them directly as well
     * as through the getters. orderNum starts as "0", but the constructor always replaces it with
     * its argument.
     */
    String orderNum = "0", buySellClient, symbol, market, orderType,orderProperty, refNumber,clientUIN, account,exchange;    
    int afterHourOrder;
    float price, triggerPrice;
    long volume, disclosedVolume, executedVolume;
    Date expiryDate;

    /**
     * Parameter order differs from field order: executedVolume and exchange come last, after
     * expiryDate. No argument is checked, so null strings or a null expiry date are stored as
     * given.
     */
    public ModifyCancelOrder(String orderNum, String buySell, float price, float triggerPrice, long volume, long disclosedVolume,
                                        String account, String Symbol, String Market, String orderType, String orderProperty, String refNumber,
                                        String clientUIN, int afterHourOrder, Date expiryDate,long executedVolume, String exchange) {
        setOrderNumber(orderNum);
        // The buySell argument is stored in buySellClient and is read back through
        // getBuySellClient.
        setBuyellClient(buySell);
        setPrice(price);
        setTriggerPrice(triggerPrice);
        setVolume(volume);
        setDisclosedVolume(disclosedVolume);
        setAccount(account);
        setSymbol(Symbol);
        setMarket(Market);
        setOrderType(orderType);
        setOrderProperty(orderProperty);
        setRefNumber(refNumber);
        setClientUIN(clientUIN);
        // The int flag is stored exactly as passed; no range is enforced here.
        setAfterHourOrder(afterHourOrder);
        setExpiryDate(expiryDate);
        setExecutedVolume(executedVolume);
        setExchange(exchange);
    }

    public void setOrderNumber(String orderNum) {
        this.orderNum = orderNum; 
    }
    public void setBuyellClient(String buySell) {
        this.buySellClient = buySell; 
    }
    public void setPrice(float price) {
        this.price = price; 
    }
    public void setTriggerPrice(float triggerPrice) {
        this.triggerPrice = triggerPrice; 
    }
    public void setVolume(long volume) {
        this.volume = volume; 
    }
    public void setDisclosedVolume(long disclosedVolume) {
        this.disclosedVolume = disclosedVolume; 
    }
    public void setAccount(String account) {
        this.account = account; 
    }
    public void setSymbol(String symbol) {
        this.symbol = symbol; 
    }
    public void setMarket(String market) {
        this.market = market; 
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType; 
    }
    public void setOrderProperty(String orderProperty) {
        this.orderProperty = orderProperty; 
    }
    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber; 
    }
    public void setClientUIN(String clientUIN) {
        this.clientUIN = clientUIN; 
    }
    public void setAfterHourOrder(int afterHourOrder) {
        this.afterHourOrder = afterHourOrder; 
    }
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate; 
    }

    public String getOrderNumber() {
        return orderNum;
    }
    public String getBuySellClient() {
        return buySellClient;
    }
    public float getPrice() {
        return price;
    }
    public float getTriggerPrice() {
        return triggerPrice;
    }
    public long getVolume() {
        return volume;
    }
    public long getDisclosedVolume() {
        return disclosedVolume;
    }
    public String getAccount() {
        return account;
    }
    public String getSymbol() {
        return symbol;
    }
    public String getMarket() {
        return market;
    }
    public String getOrderType() {
        return orderType;
    }
    public String getOrderProperty() {
        return orderProperty;
    }
    public String getRefNumber() {
        return refNumber;
    }
    /**
     * Returns the value stored by setClientUIN.
     */
    public String getclientUIN() {
        return clientUIN;
    }
    public int getAfterHourOrder() {
        return afterHourOrder;
    }
    public Date getExpiryDate() {
        return expiryDate;
    }
    public long getExecutedVolume() {
        return executedVolume;
    }
     /**
      * Executed volume is independent of volume here; nothing checks that it stays within the
      * order volume.
      */
     public void setExecutedVolume(long executedVolume) {
        this.executedVolume = executedVolume;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
