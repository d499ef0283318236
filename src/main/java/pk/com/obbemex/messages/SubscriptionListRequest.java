/*
 * Carries a client and a single string of exchange codes for a subscription-list request, stored
 * by setters without checks, and passes 0 to the parent Message.
 */
package pk.com.obbemex.messages;

public class SubscriptionListRequest extends Message {

	protected String ExchangeCodes;
	protected String client;

	public SubscriptionListRequest()
	{
		super(0);
	}
	
	public SubscriptionListRequest(String client, String ExchangeCodes) 
	{
		super(0);
		this.setClient(client);
		this.setExchangeCodes(ExchangeCodes);
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getExchangeCodes() {
		return this.ExchangeCodes;
	}

	public void setExchangeCodes(String Exchanges) {
		ExchangeCodes = Exchanges;
	}
}
