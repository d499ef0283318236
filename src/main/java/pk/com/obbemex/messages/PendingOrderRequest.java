/*
 * Request message for pending orders carrying client, symbol, exchange, sub-code, reference
 * number, a request type and two admin flags; every constructor passes 306 to Message. The
 * constructors only route values through setters without validation, so requestType can hold
 * values other than SUMMARY or DETAIL. toXML writes only the client, symbol, request type and
 * reference number, so exchange, subCode and both flags are absent from its output. formatString
 * returns an empty string.
 */
package pk.com.obbemex.messages;

public class PendingOrderRequest extends Message
{
	private final static long serialVersionUID = 100060L;

	public static final int SUMMARY = 1;
	public static final int DETAIL = 2;
	public static final String TAG_client = "CLI";
	public static final String TAG_symbol = "SYM";
	public static final String TAG_requestType = "RTY";
	public static final String TAG_referanceType ="REF";

	protected String client;
	protected String symbol;
	protected String exchange;
	protected String subCode;
	protected int requestType;
	protected boolean adminCFS;
	protected String referanceNumber;
	protected boolean adminSquareup;

	public PendingOrderRequest()
	{
		super(306);
	}

	/**
	 * Only the request type is set here; every string stays null and both flags stay false.
	 */
	public PendingOrderRequest(int requestType)
	{
		super(306);
		setRequestType(requestType);
	}

	/**
	 * referanceNumber is the fourth parameter but is stored after the flags. The setter order has
	 * no effect, because each setter assigns only its own field.
	 */
	public PendingOrderRequest(String client,String symbol,String exchange, String referanceNumber
		,int requestType,boolean admincfs,boolean adminSquareup, String subCode)
	{
		super(306);
		setClient(client);
		setSymbol(symbol);
		setExchange(exchange);
		setRequestType(requestType);
		setAdminCFS(admincfs);
		setReferanceNumber(referanceNumber);
		setAdminSquareup(adminSquareup);
		setSubCode(subCode);
	}

	public String getClient()
	{
		return client;
	}

	public String getSymbol()
	{
		return symbol;
	}

	public int getRequestType()
	{
		return requestType;
	}

	public boolean getAdminCFS()
	{
		return adminCFS;
	}

	public String getRreferanceNumber()
	{
		return referanceNumber;
	}

	public boolean getAdminSquareup()
	{
		return adminSquareup;
	}

	public String getSubCode()
	{
		return subCode;
	}

	public void setClient(String client)
	{
		this.client = client;
	}

	public void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setRequestType(int requestType)
	{
		this.requestType = requestType;
	}

	public void setAdminCFS(boolean adminCFS)
	{
		this.adminCFS = adminCFS;
	}

	public void setReferanceNumber(String referanceType)
	{
		this.referanceNumber = referanceType;
	}

	public void setAdminSquareup(boolean adminSquareup)
	{
		this.adminSquareup = adminSquareup;
	}

	public void setSubCode(String subCode)
	{
		this.subCode = subCode;
	}

	public String formatString()
	{
		String result = "";
		return result;
	}

	@Override
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"PendingOrderRequest\">");
		if((client != null) && (!client.equals(""))) {
			sb.append("<" + TAG_client + ">" + "<![CDATA[");
			sb.append(client);
			sb.append("]]>" + "</" + TAG_client + ">");
		}
		if((symbol != null) && (!symbol.equals(""))) {
			sb.append("<" + TAG_symbol + ">" + "<![CDATA[");
			sb.append(symbol);
			sb.append("]]>" + "</" + TAG_symbol + ">");
		}
		// The request type is always written, so an object built with the no-argument constructor
		// gives <RTY>0</RTY>.
		sb.append("<" + TAG_requestType + ">");
		sb.append(requestType);
		sb.append("</" + TAG_requestType + ">");
		// Unlike client and symbol, the reference number is always written and not wrapped in
		// CDATA, so a null value yields <REF>null</REF>.
		sb.append("<" + TAG_referanceType + ">");
		sb.append(referanceNumber);
		sb.append("</" + TAG_referanceType + ">");
		sb.append("</Class>");
		return sb.toString();
	}
}
