/*
 * Carries the reply to a subscription request. It records who asked, for which symbol and
 * exchange, the request type and an accept or reject code. It also holds the latest trade, buy and
 * sell prices, the change and the turnover. Request type and response are checked against
 * constants in SubscriptionRequest, and the indicator is recomputed from change each time
 * setChange runs.
 */
package pk.com.obbemex.messages;

public class SubscriptionResponse extends Message {
	 protected String userId ;
	 protected String symbol;
	 protected String requestType;
	 protected String response;
	 protected float tradePrice;
	 protected float buyPrice;
	 protected float sellPrice;
	 protected float change;
	 protected int turnover;
	 protected String exchange;
	 protected String indicator;
	
	/**
	 * Leaves every string null, including indicator, until the setters are called.
	 */
	public SubscriptionResponse() {
		super(0);
	}
	
	/**
	 * The setters run in this order, so an invalid request type or response throws before any
	 * price is stored, and no object is returned.
	 */
	public SubscriptionResponse(String userId,String symbol,String requestType,String response,float tradePrice,float buyPrice,
			                    float sellPrice,float change,int turnover,String exchange) 
	{
		super(0);
		this.setUserId(userId);
		this.setSymbol(symbol);
		this.setRequestType(requestType);
		this.setResponse(response);
		this.setTradePrice(tradePrice);
		this.setBuyPrice(buyPrice);
		this.setSellPrice(sellPrice);
		this.setChange(change);
		this.setTurnover(turnover);
		this.setExchange(exchange);
	}
	
	/**
	 * Accepts only SubscriptionRequest.ADD or REMOVE; any other value throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public void setRequestType(String requestType) throws IllegalArgumentException {
		if (!(requestType.equals (SubscriptionRequest.ADD) || requestType.equals (SubscriptionRequest.REMOVE)))
			throw new IllegalArgumentException();
		this.requestType = requestType;
	}

	/**
	 * Accepts only the ACCEPT and REJECT codes of SubscriptionRequest; other values throw
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public void setResponse(String response) throws IllegalArgumentException {
		if (!(response.equals (SubscriptionRequest.ACCEPT) || response.equals (SubscriptionRequest.REJECT)))
			throw new IllegalArgumentException();
		this.response = response;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setUserId(String uId) {
		this.userId = uId;
	}

	
	public String getRequestType() {
		return this.requestType;
	}
	
	public String getResponse() {
		return this.response;
	}
	
	public String getSymbol() {
		return this.symbol;
	}
	
	public String getUserId()
    {
		return this.userId;
    }
	
	public float getTradePrice()
	{
		return this.tradePrice;
	}
	
	public float getSellPrice()
	{
		return this.sellPrice;
	}
	
	public float getBuyPrice()
	{
		return this.buyPrice;
	}
	public float getChange()
	{
		return this.change;
	}
	public int getTurnover()
	{
		return this.turnover;
	}
	
	public String getExchange()
	{
		return this.exchange;
	}
	
	
	public String getIndicator()
	{
		return this.indicator;
	}

    public void setTradePrice(float tradePrice){
    	this.tradePrice = tradePrice;
    }
    public void setBuyPrice(float buyPrice)	{
    	this.buyPrice = buyPrice;
    }
    public void setSellPrice(float sellPrice){
    	this.sellPrice = sellPrice;
    }
    public void setChange(float change) {
		this.change = change;
		setIndicator();
	}

	/**
	 * Same rule as in SubscriptionListData: zero gives "=", positive gives "+", anything else
	 * gives "-"; a change of 1.25 yields "+".
	 */
	private void setIndicator() {
		if (change == 0.0)
			indicator = "=";
		else if (change > 0.0)
			indicator = "+";
		else
			indicator = "-";
	}
    public void setTurnover(int turnover)
    {
    	this.turnover = turnover;
    }
    public void setExchange(String exchange)
    {
    	this.exchange = exchange;
    }
}
