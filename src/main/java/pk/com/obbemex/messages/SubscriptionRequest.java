/*
 * Carries a subscribe or unsubscribe request for a symbol on an exchange. The request type is
 * checked against ADD and REMOVE, while ACCEPT and REJECT are the reply codes that
 * SubscriptionResponse checks.
 */
package pk.com.obbemex.messages;

public class SubscriptionRequest extends Message {
	
	public static String ACCEPT = "ACPT";
	public static String REJECT = "REJT";
	public static String ADD = "ADD";
	public static String REMOVE = "REM"; 
	
	protected String symbol;
	protected String requestType;
	protected String exchange;
	
	public SubscriptionRequest() {
		super(0);
	}
	
	public SubscriptionRequest(String symbol,String requestType,String exchange) {
		super(0);
		this.setSymbol(symbol);
		this.setRequestType(requestType);
		this.setExchange(exchange);
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	/**
	 * Anything other than "ADD" or "REM" throws IllegalArgumentException, and null throws
	 * NullPointerException from equals, so the three-argument constructor fails the same way.
	 */
	public void setRequestType(String reqType)throws IllegalArgumentException {
		if (!(reqType.equals (SubscriptionRequest.ADD) || reqType.equals (SubscriptionRequest.REMOVE)))
			throw new IllegalArgumentException();
		this.requestType = reqType;
	}
	
	public String getRequestType() {
		return this.requestType;
	}
	
	public String getExchange()
    {
		return this.exchange;
    }

	public String getSymbol() {
		return this.symbol;
	}
}
