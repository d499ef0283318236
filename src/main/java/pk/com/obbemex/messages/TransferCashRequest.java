/*
 * Carries a client's cash movement request: a client code, an amount, a transfer mode and a source
 * exchange, plus a destination exchange when the five-argument constructor or setToExchange
 * supplies one. The constructors fill the protected fields through the setters, and toXML reads
 * those fields back into one flat string of tagged elements inside a Class element.
 */
package pk.com.obbemex.messages;

/**
 * Cash transfer request sent with message code 336.
 */
public class TransferCashRequest extends Message{

	public TransferCashRequest(String clientCode, double amount, String transferMode, String fromExchange, String toExchange) {
		super(336);

		setClientCode(clientCode);
		setAmount(amount);
		setTransferMode(transferMode);
		setFromExchange(fromExchange);
		setToExchange(toExchange);
	}

	/**
	 * Leaves toExchange null, and toXML then writes the literal text null inside the TET element,
	 * because string concatenation renders a null reference that way.
	 */
	public TransferCashRequest(String clientCode, double amount, String transferMode, String fromExchange)
	{
		super(336);

		setClientCode(clientCode);
		setAmount(amount);
		setTransferMode(transferMode);
		setFromExchange(fromExchange);
	}

	public TransferCashRequest()
	{
		super(336);
	}

	public String getClientCode()
	{
		return clientCode;
	}

	public String getTransferMode()
	{
		return transferMode;
	}

	public String getFromExchange()
	{
		return fromExchange;
	}

	public String getToExchange()
	{
		return toExchange;
	}

	public double getAmount()
	{
		return amount;
	}

	public void setClientCode(String clientCode)
	{
		this.clientCode = clientCode;
	}

	public void setTransferMode(String transferMode)
	{
		this.transferMode = transferMode;
	}

	public void setFromExchange(String fromExchange)
	{
		this.fromExchange = fromExchange;
	}

	public void setToExchange(String toExchange)
	{
		this.toExchange = toExchange;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	/**
	 * Elements appear in the order CLT, TMT, FET, TET, AMT, which differs from the constructor
	 * argument order. The double amount uses Java's default rendering, so 1500 becomes 1500.0
	 * inside AMT.
	 */
	@Override
	public String toXML()
	{
		return "<Class name=\"TransferCashRequest\">" + "<"+TAG_clientCode+">" + clientCode + "</"+TAG_clientCode+">"
		+ "<"+TAG_transferMode+">" + transferMode + "</"+TAG_transferMode+">"
		+ "<"+TAG_fromExchange+">" + fromExchange + "</"+TAG_fromExchange+">"
		+ "<"+TAG_toExchange+">" + toExchange + "</"+TAG_toExchange+">"
		+ "<"+TAG_amount+">" + amount + "</"+TAG_amount+">"
		+ "</Class>";
	}

	protected String clientCode;
	protected String transferMode;
	protected String fromExchange;
	protected String toExchange;
	protected double amount;

	/**
	 * Named mode values; nothing in this class checks transferMode against them, so any string is
	 * stored and serialized.
	 */
	public static final String transfer = "T";
	public static final String withdrawal = "W";

	//	XML Tags
	public static final String TAG_clientCode = "CLT";
	public static final String TAG_transferMode = "TMT";
	public static final String TAG_fromExchange = "FET";
	public static final String TAG_toExchange = "TET";
	public static final String TAG_amount = "AMT";


}
