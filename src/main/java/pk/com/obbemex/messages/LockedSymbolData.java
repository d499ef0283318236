/*
 * Describes one locked symbol entry: the symbol, its locked buy and sell volumes, a change string,
 * the last price kept as text, and the last trade time. The full constructor passes every value
 * through its setter. toXML writes the text fields and the trade time into an XML fragment, and
 * leaves the two volumes out.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

public class LockedSymbolData  implements Serializable{
	
	/* Locked Symbol Data of Market Data Response */
	protected String lockedSymbol;

	/* Symbol BuyVolume Locked */
	protected long buyVolume;

	/* Symbol SellVolume Locked */
	protected long sellVolume;
	
	
	/* Locked Symbol Change Data of Market Data Response */
	protected String symbolChange;
	/************Locked Symbol changed LastPrice of Market Data Response *******/
	private String lastPrice;
	
	/************Locked Symbol changed Last Trade Time of Market Data Response *******/
	private Date LTrdTime;
	
	/*************************** Tags *************************************/
	public static final String TAG_lockedSymbol = "TLS";
	public static final String TAG_symbolChange = "TSC";
	public static final String TAG_lastPrice = "LPR";
	public static final String TAG_tradeTime = "TTM";
	
	public LockedSymbolData(String lockedSymbol, long buyVolume, long sellVolume, String symbolChange, String lastPrice, Date tradeTime){
		
		setLockedSymbol(lockedSymbol);
		setSymbolChange(symbolChange);
		setLastPrice(lastPrice);
		setLTrdTime(tradeTime);
		setBuyVolume(buyVolume);
		setSellVolume(sellVolume);
	}
	
	/**
	 * Leaves both strings, lastPrice and the date null, and both volumes zero.
	 */
	public LockedSymbolData(){
		
	}
	
	/* Locked Symbol Change*/
	public String getLockedSymbol() {

		return lockedSymbol;
	}
	public String getSymbolChange() {

		return symbolChange;
	}
	
	public void setLockedSymbol(String lSym) {

		lockedSymbol = lSym;
	}
	
	public long getBuyVolume() {
		return buyVolume;
	}

	public void setBuyVolume(long bVol) {
		buyVolume = bVol;
	}
	
	public long getSellVolume() {
		return sellVolume;
	}

	public void setSellVolume(long sVol) {
		sellVolume = sVol;
	}
	public void setSymbolChange(String lSymC) {

		symbolChange = lSymC;
	}
	
	public String getLastPrice() {
		return lastPrice;
	}
	public void setLastPrice(String lTrdSC) {
		lastPrice = lTrdSC;
	}
	
	public Date getLTrdTime() {
		return LTrdTime;
	}
	
	public void setLTrdTime(Date lastTradeT) {
		LTrdTime = lastTradeT;
	}
	
	public String toXML() {
		StringBuffer strBuf = new StringBuffer("<Class name=\"ClearingTypeData\">");
		
		// The TLS and TSC elements are written only for non-empty values. LPR and TTM are always
		// written, so a null lastPrice or trade time appears as the text null.
		if ( (lockedSymbol != null) && (!lockedSymbol.equals("")) )
			strBuf.append("<" + TAG_lockedSymbol + "><![CDATA[" + lockedSymbol + "]]>" + "</" + TAG_lockedSymbol + ">");

		if ( (symbolChange != null) && (!symbolChange.equals("")) )
			strBuf.append("<" + TAG_symbolChange + "><![CDATA[" + symbolChange + "]]>" + "</" + TAG_symbolChange + ">");
		
		strBuf.append("<" + TAG_lastPrice + "><![CDATA[" + lastPrice + "]]>" + "</" + TAG_lastPrice + ">");
		
		// The Date is inserted in its toString form rather than a fixed pattern, so the text
		// depends on the JVM default time zone.
		strBuf.append("<" + TAG_tradeTime + "><![CDATA[" + LTrdTime + "]]>" + "</" + TAG_tradeTime + ">");
		
		strBuf.append("</Class>");
		
		return(strBuf.toString());
	}
}
