/*
 * Carries six float figures: buying power, selling limit, tradable holding, and pending buy, sell
 * and short-sell orders. It passes 438 to Message. The setters are private and only the
 * constructor calls them, so the values are fixed once the object is built and can be read only
 * through the getters.
 */
package pk.com.obbemex.messages;

public class TradingPowerResponse extends Message 
{
	private float buyingPower;
	private float sellingLimit;
	private float tradableHolding;
	private float pendBuyOrders;
	private float pendSellOrders;
	private float pendShortSellOrders;
	
	/**
	 * Each argument is stored as given, with no range or sign checks, so negative values are kept
	 * unchanged.
	 */
	public TradingPowerResponse(float buyingPower, float sellingLimit, float tradableHolding, 
			float pendBuyOrders, float pendSellOrders, float pendShortSellOrders) {
		
		super(438);
		setBuyingPower(buyingPower);
		setSellingLimit(sellingLimit);
		setTradableHolding(tradableHolding);
		setPendBuyOrders(pendBuyOrders);
		setPendSellOrders(pendSellOrders);
		setPendShortSellOrders(pendShortSellOrders);
	}
	
	private void setBuyingPower(float buyingPower) {
		this.buyingPower = buyingPower;
	}

	private void setSellingLimit(float sellingLimit) {
		this.sellingLimit = sellingLimit;
	}

	private void setTradableHolding(float tradableHolding) {
		this.tradableHolding = tradableHolding;
	}

	private void setPendBuyOrders(float pendBuyOrders) {
		this.pendBuyOrders = pendBuyOrders;
	}

	private void setPendSellOrders(float pendSellOrders) {
		this.pendSellOrders = pendSellOrders;
	}

	private void setPendShortSellOrders(float pendShortSellOrders) {
		this.pendShortSellOrders = pendShortSellOrders;
	}

	public float getBuyingPower() {
		return buyingPower;
	}
	public float getSellingLimit() {
		return sellingLimit;
	}

	public float getTradableHolding() {
		return tradableHolding;
	}

	public float getPendBuyOrders() {
		return pendBuyOrders;
	}

	public float getPendSellOrders() {
		return pendSellOrders;
	}

	public float getPendShortSellOrders() {
		return pendShortSellOrders;
	}
}
