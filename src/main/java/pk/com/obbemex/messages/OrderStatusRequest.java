/*
 * Request message carrying one exchange-code string, set by the constructor or setExchangeCodes;
 * it passes 0 to Message.
 */
package pk.com.obbemex.messages;

public class OrderStatusRequest extends Message
{
		protected String ExchangeCodes;

	public OrderStatusRequest(String exCode) 
	{
		super(0);
		setExchangeCodes(exCode);
	}

	public String getExchangeCodes() 
	{
		return ExchangeCodes;
	}

	public void setExchangeCodes(String exCode) 
	{
		ExchangeCodes=exCode;
	}

}
