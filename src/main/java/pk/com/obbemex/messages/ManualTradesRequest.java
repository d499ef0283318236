/*
 * Holds a manual trade request: a type code plus the trade's symbol, side, volume and price, with
 * the client code and trade id set afterwards through setters. toXML writes every field under its
 * TAG_ constant name, whether it was set or not.
 */
package pk.com.obbemex.messages;

/**
 * Manual trades request; its type matches the ManualTradesResponse types: 1 insert, 2 list,
 * 3 delete, 4 net position.
 */
public class ManualTradesRequest extends Message {

	private static final long serialVersionUID = 100161L;
	public static final String TAG_requestType = "TYP";
	public static final String TAG_clientCode = "CLT";
	public static final String TAG_tradeId = "TID";
	public static final String TAG_symbol = "SYM";
	public static final String TAG_side = "SID";
	public static final String TAG_volume = "VOL";
	public static final String TAG_price = "PRC";
	private int requestType;
	private String clientCode;
	private int tradeId;
	private String symbol;
	private String side;
	private int volume;
	private float price;

	/**
	 * Leaves symbol, side and client code null and volume, price and trade id zero, so toXML
	 * writes null and 0 for them.
	 */
	public ManualTradesRequest(int requestType) {
		super(330);
		this.requestType = requestType;
	}

	/**
	 * Trade id and client code are not taken here and stay unset until their setters run.
	 */
	public ManualTradesRequest(int requestType, String symbol, String side, int volume, float price) {
		this(requestType);
		this.symbol = symbol;
		this.side = side;
		this.volume = volume;
		this.price = price;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public int getTradeId() {
		return tradeId;
	}

	public void setTradeId(int tradeId) {
		this.tradeId = tradeId;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getSide() {
		return side;
	}

	public int getVolume() {
		return volume;
	}

	public float getPrice() {
		return price;
	}

	public String toXML() {
		// Price is written by Float.toString, so 12.5f appears as 12.5 and 1.0E7f in exponent form
		// as 1.0E7.
		return "<Class name=\"ManualTradesRequest\"><" + TAG_requestType + ">" + requestType + "</" + TAG_requestType + "><"
			+ TAG_clientCode + ">" + clientCode + "</" + TAG_clientCode + "><" + TAG_tradeId + ">" + tradeId + "</" + TAG_tradeId + "><"
			+ TAG_symbol + ">" + symbol + "</" + TAG_symbol + "><" + TAG_side + ">" + side + "</" + TAG_side + "><"
			+ TAG_volume + ">" + volume + "</" + TAG_volume + "><" + TAG_price + ">" + price + "</" + TAG_price + "></Class>";
	}
}
