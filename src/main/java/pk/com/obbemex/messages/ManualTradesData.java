/*
 * Carries one manual trade row (symbol, side, volume, price, trade id) and serializes it with
 * toXML as a Class element. ManualTradesResponse wraps the output of each row's toXML in its ROW
 * elements. The string fields are optional in the XML, but the three numeric fields are always
 * written, so a default-constructed row still yields VOL, PRC and TID with zero values.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class ManualTradesData implements Serializable {

	private static final long serialVersionUID = 100132L;
	public static final String TAG_symbol = "SYM";
	public static final String TAG_side = "SID";
	public static final String TAG_volume = "VOL";
	public static final String TAG_price = "PRC";
	public static final String TAG_number = "TID";
	private String symbol;
	private String side;
	private int volume;
	private float price;
	private int tradeId;
	
	public ManualTradesData() {	
	}
	
	/**
	 * The argument order is volume, tradeId, price, which differs from the order of the fields.
	 * When integer values fill both of the last two slots, swapping them still compiles, because
	 * an int widens to float, and each value is then stored in the other field.
	 */
	public ManualTradesData(String symbol, String Side, int volume, int tradeId, float price) {
		setSymbol(symbol);
		setSide(Side);
		setVolume(volume);
		setPrice(price);
		setTradeId(tradeId);
	}

	
	
	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * @param symbol the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	/**
	 * @return the side
	 */
	public String getSide() {
		return side;
	}
	
	/**
	 * @param side the side to set
	 */
	public void setSide(String side) {
		this.side = side;
	}
	
	/**
	 * @return the volume
	 */
	public int getVolume() {
		return volume;
	}
	
	/**
	 * @param volume the volume to set
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}
	
	/**
	 * @return the price
	 */
	public float getPrice() {
		return price;
	}
	
	/**
	 * @param price the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}
	
	/**
	 * @return the tradeId
	 */
	public int getTradeId() {
		return tradeId;
	}
	
	/**
	 * @param tradeId the tradeId to set
	 */
	public void setTradeId(int tradeId) {
		this.tradeId = tradeId;
	}

	public String toXML() {
   		StringBuffer buffer = new StringBuffer("<Class name=\"ManualTradesData\">");
   		// Side follows the same rule as symbol: a null or empty value drops the element rather
   		// than writing an empty CDATA section.
   		if((symbol != null) && (!symbol.equals(""))) {
           buffer.append("<" + ManualTradesData.TAG_symbol + "><![CDATA[" + symbol + "]]>"+ "</" + ManualTradesData.TAG_symbol + ">");
   		}
   		if((side != null) && (!side.equals(""))) {
           buffer.append("<" + ManualTradesData.TAG_side + "><![CDATA[" + side + "]]>"+ "</" + ManualTradesData.TAG_side + ">");
   		}
        // Numbers are written without CDATA through string concatenation, so a price of 12.5f
        // appears as <PRC>12.5</PRC> and an unset price as <PRC>0.0</PRC>.
        buffer.append("<" + ManualTradesData.TAG_volume + ">" + volume + "</" + ManualTradesData.TAG_volume + ">");
        buffer.append("<" + ManualTradesData.TAG_price + ">" + price + "</" + ManualTradesData.TAG_price + ">");
        buffer.append("<" + ManualTradesData.TAG_number + ">" + tradeId + "</" + ManualTradesData.TAG_number + ">");
        buffer.append("</Class>");
		return buffer.toString();
	}

}
