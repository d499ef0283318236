/*
 * Carries the lower and upper price limits of a symbol in a market, with a description and a
 * timestamp. Setters store values as given, with no ordering check between the two limits.
 */
package pk.com.obbemex.messages;

import java.util.Date;

public class SymbolCircuitBreakerMessage extends Message {

	private static final long serialVersionUID = 100104L;
	private String market;
	private String symbol;
	private float lowerLimit;
	private float upperLimit;
	private String description;
	
	public SymbolCircuitBreakerMessage() {
		super(0);
	}
	
	/**
	 * The timestamp goes to the inherited setTimeStamp and has no getter here; the no-argument
	 * constructor skips it, leaving limits at 0.0f and strings null.
	 */
	public SymbolCircuitBreakerMessage(String market, String symbol,
			float lowerLimit, float upperLimit,String description, Date timestamp) 
	{
		super(0);
		this.setMarket(market);
		this.setSymbol(symbol);
		this.setUpperLimit(upperLimit);
		this.setLowerLimit(lowerLimit);
		this.setDescription(description);
		this.setTimeStamp(timestamp);
	}
	
	public String getMarket()
	{
		return this.market;
	}
	
	public String getSymbol()
	{
		return this.symbol;
	}
	
	public float getLowerLimit()
	{
		return this.lowerLimit;
	}
	
	public float getUpperLimit()
	{
		return this.upperLimit;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setMarket(String market)
	{
		this.market = market;
	}
	
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	public void setLowerLimit(float lowerLimit)
	{
		this.lowerLimit = lowerLimit;
	}
	
	public void setUpperLimit(float upperLimit)
	{
		this.upperLimit = upperLimit;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
}
