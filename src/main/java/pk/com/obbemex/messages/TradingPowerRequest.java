/*
 * Asks for trading power for a client, symbol and exchange, with a riskClient flag, and passes 307
 * to Message. toXML writes client, symbol and exchange in CDATA, each only when non-empty, and
 * never includes riskClient.
 */
package pk.com.obbemex.messages;

public class TradingPowerRequest extends Message 
{
	protected String client;
	protected String symbol;
	protected String exchange;
	/**
	 * Starts as false, but the only constructor always overwrites it.
	 */
	protected boolean riskClient = false;

	public static final String TAG_client = "CLI";
	public static final String TAG_symbol = "SYM";
	public static final String TAG_exchange = "EXC";
		
	public TradingPowerRequest(String client, String symbol, String exchange, boolean riskClient) {
		super(307);
		setClient(client);
		setSymbol(symbol);
		setExchange(exchange);
		setRiskClient(riskClient);
	}
		
	public void setClient(String client) {
		this.client = client;
	}

	public String getClient() {
		return client;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getExchange() {
		return exchange;
	}

	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException; the constructor's boolean is boxed on the way in.
	 */
	public void setRiskClient(Boolean riskClient) {
		this.riskClient = riskClient;
	}

	public Boolean getRiskClient() {
		return riskClient;
	}

	@Override
	public String toXML() {
		StringBuffer xmlStr = new StringBuffer("<Class name=\"TradingPowerRequest\">");

		if( client!=null && !client.equals("") )
			xmlStr.append("<" + TAG_client + "><![CDATA[" + client + "]]>" + "</" + TAG_client + ">");
		if( symbol!=null && !symbol.equals("") )
			xmlStr.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + TAG_symbol + ">");
		if( exchange!=null && !exchange.equals("") )
			xmlStr.append("<" + TAG_exchange + "><![CDATA[" + exchange + "]]>" + "</" + TAG_exchange + ">");

		
		xmlStr.append("</Class>");
		return xmlStr.toString();
	}
}
