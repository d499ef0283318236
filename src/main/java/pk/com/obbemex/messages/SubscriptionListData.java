/*
 * Holds one quote row for a subscription list: symbol, current and change values, buy and sell
 * prices, turnover and exchange code. It also holds a one-character indicator derived from change.
 * The indicator is recalculated only inside setChange, so it matches change as long as change is
 * set through that setter.
 */
package pk.com.obbemex.messages;

public class SubscriptionListData extends Message {
	protected String symbol;
	protected float current;
	protected float change;
	protected float buyPrice;
	protected float sellPrice;
	protected int turnOver;
	protected String exchangeCode;
	protected String indicator;

	/**
	 * Leaves indicator null, because setChange never runs here.
	 */
	public SubscriptionListData() 
	{
		super(0);
	}
	public SubscriptionListData(String symbol,float current,float change,float buyPrice,float sellPrice,
			                    String exchangeCode,int turnOver)
	{
		super(0);
		this.setSymbol(symbol);
		this.setCurrent(current);
		this.setChange(change);
		this.setBuyPrice(buyPrice);
		this.setSellPrice(sellPrice);
		this.setTurnOver(turnOver);
		this.setExchangCode(exchangeCode);
	}
	
	public void setChange(float change) {
		this.change = change;
		setIndicator();
	}

	/**
	 * Zero gives "=", a positive value gives "+", and anything else, NaN included, gives "-"; a
	 * change of -0.5 yields "-".
	 */
	private void setIndicator() {
		if (change == 0.0)
			indicator = "=";
		else if (change > 0.0)
			indicator = "+";
		else
			indicator = "-";
	}
	
	public void setCurrent(float current) {
		this.current = current;
	}

	public void setSymbol(String sym) {
		this.symbol = sym;
	}

	public float getChange() {
		return this.change;
	}
	
	public String getIndicator()
    {
		return this.indicator;
    }

	public float getCurrent() {
		return current;
	}

	public String getSymbol() {
		return symbol;
	}

	public float getBuyPrice() {
		return buyPrice;
	}

	public float getSellPrice() {
		return sellPrice;
	}
	
	public int getTurnOver() {
		return turnOver;
	}

	public String geExchangeCode() {
		return exchangeCode;
	}

	public void setBuyPrice(float buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}
	
	public void setTurnOver(int turnOver) {
		this.turnOver = turnOver;
	}

	public void setExchangCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

}
