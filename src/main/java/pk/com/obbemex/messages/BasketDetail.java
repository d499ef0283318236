/*
 * Represents one order line inside a basket. The no-argument constructor leaves every field at its
 * default. The ISIN constructor sets the ISIN, market, symbol, price, volumes, side and expiry,
 * but no ids. The id constructor sets the ids and order number instead of the ISIN. addOrder
 * overwrites fields on an existing object rather than creating a new line. The expiry date is read
 * and written through getTimeStamp and setTimeStamp.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

public class BasketDetail implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 100151L;
	protected int basketID;
	protected int detailID;
	protected String market;
	protected String ISIN;
	protected int orderNumber;
	protected String symbol;
	protected float price;
	protected Date expiryDate;
	protected int volume;
	protected int executedVolume;
	protected String side;
    /**
     * No constructor or addOrder sets this field; only setAfterHourOrder changes it from 0.
     */
    protected int afterHourOrder;

	public BasketDetail() {
	}

	/**
	 * basketID, detailID, orderNumber and afterHourOrder all remain 0 here.
	 */
	public BasketDetail(String isin, String symbol, String market, String side,
	                    int volume, int exeVolume, float price, Date expiryDate){
	setISIN(isin);
		setMarket(market);
		setSymbol(symbol);
		setPrice(price);
		setTimeStamp(expiryDate);
		setExecutedVolume(exeVolume);
		setVolume(volume);
		setSide(side);
	}

	public BasketDetail(int basketID, int detailID, String market, int
	                    orderNumber, String symbol, float price, Date expiryDate,
	                    int volume, int exeVolume, String side) {
		setBasketID(basketID);
		setDetailID(detailID);
		setMarket(market);
		setOrderNumber(orderNumber);
		setSymbol(symbol);
		setPrice(price);
		setTimeStamp(expiryDate);
		setVolume(volume);
		setExecutedVolume(exeVolume);
		setSide(side);
	}

	/**
	 * Neither ISIN nor executedVolume is touched, so values set earlier by a constructor survive
	 * this call.
	 */
	public void addOrder(int basketID, int detailID, String market, int
	                     orderNumber, String symbol, float price, Date expiryDate,
	                     int volume, String side) {
		setBasketID(basketID);
		setDetailID(detailID);
		setMarket(market);
		setOrderNumber(orderNumber);
		setSymbol(symbol);
		setPrice(price);
		setTimeStamp(expiryDate);
		setVolume(volume);
		setSide(side);
	}

	public void setBasketID(int basketID) {
		this.basketID = basketID;
	}

	public void setDetailID(int detailID) {
		this.detailID = detailID;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setISIN(String ISIN) {
		this.ISIN = ISIN;
	}


	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * Keeps the caller's Date reference, so later changes to that Date object show up here.
	 */
	public void setTimeStamp(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setExecutedVolume(int exeVolume) {
		this.executedVolume = exeVolume;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setAfterHourOrder(int afterHourOrder){
	  this.afterHourOrder=afterHourOrder;
	}

	public int getBasketID() {
		return this.basketID;
	}

	public int getDetailID() {
		return this.detailID;
	}

	public String getMarket() {
		return this.market;
	}

	public String getISIN() {
		return this.ISIN;
	}

	public int getOrderNumber() {
		return this.orderNumber;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public float getPrice() {
		return this.price;
	}

	public Date getTimeStamp() {
		return this.expiryDate;
	}

	public int getVolume() {
		return this.volume;
	}

	public int getExecutedVolume() {
		return this.executedVolume;
	}

	public String getSide() {
		return this.side;
	}

	public int getAfterHourOrder(){
	  return this.afterHourOrder;
	}
}
