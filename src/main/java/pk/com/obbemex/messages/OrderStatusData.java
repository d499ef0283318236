/*
 * Plain Serializable bean for one order's status: identifier, order number, symbol, side, exchange
 * and market codes, price, total volume and executed volume. The eight-argument constructor passes
 * every value except the market code through its setter, so marketCode stays null until
 * setMarketCode is called. OrderStatusResponse collects these objects as rows.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class OrderStatusData implements Serializable
{
	protected String identifier;
	protected String orderNo;
	protected String symbol;
	protected String buyOrSell;
	protected String exchangeCode;
	protected String marketCode;
	protected float price;
	protected int volume;
	/**
	 * Executed volume is stored on its own; no setter compares it with volume, so nothing keeps it
	 * at or below the total.
	 */
	protected int execVolume;

	public OrderStatusData() {}

	/**
	 * The parameter order differs from the field order: exchangeCode comes last, after execVolume,
	 * so positional callers must follow this signature.
	 */
	public OrderStatusData(String identifier,
						  String orderNo,
						  String symbol,
						  String buyOrSell,
						  float price,
						  int volume,
						  int execVolume,
						  String exchangeCode
						  )
	{
		setIdentifier(identifier);
		setOrderNo(orderNo);
		setSymbol(symbol);
		setBuyOrSell(buyOrSell);
		setPrice(price);
		setVolume(volume);
		setExecVolume(execVolume);
		setExchangeCode(exchangeCode);
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}
	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}
	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	public void setBuyOrSell(String buyOrSell)
	{
		this.buyOrSell = buyOrSell;
	}
	public void setPrice(float price)
	{
		this.price = price;
	}
	public void setVolume(int volume)
	{
		this.volume = volume;
	}
	public void setExecVolume(int execVolume)
	{
		this.execVolume = execVolume;
	}
	public void setExchangeCode(String exchangeCode)
	{
		this.exchangeCode = exchangeCode;
	}

	public String getIdentifier()
	{
		return identifier;
	}
	public String getOrderNo()
	{
		return orderNo;
	}
	public String getSymbol()
	{
		return symbol;
	}
	public String getBuyOrSell()
	{
		return buyOrSell;
	}
	public float getPrice()
	{
		return price;
	}
	public int getVolume()
	{
		return volume;
	}
	public int getExecVolume()
	{
		return execVolume;
	}
	public String getExchangeCode()
	{
		return exchangeCode;
	}
}
