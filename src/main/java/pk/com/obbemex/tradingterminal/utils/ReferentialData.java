/*
 * Holds reference data that arrives in separate responses: symbols by page, paired code and name
 * lists for market, order, order property, clearing, client group and sector, and an admin news
 * message. Each setter stores its value as given, and a matching response flag records that a part
 * has arrived; isDataCompleted reports whether the parts it checks are all in. Symbols are also
 * indexed in a hashtable under exchange, market and symbol joined with no separator, and
 * updateSymbolData replaces an entry there without touching the paged array.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.util.Hashtable;
import java.util.Vector;

import pk.com.obbemex.messages.SymbolData;

public class ReferentialData {
	/**
	 * The outer index is the page and each row holds the symbols of one response; the array is
	 * sized once, by the first setSymbolData call.
	 */
	private SymbolData symbolData[][] = null;
	/**
	 * The key is getExchange() + getMarket() + getSymbol() as plain string concatenation, and a
	 * later symbol with the same key replaces the earlier one.
	 */
	private Hashtable symbolDataHash = new Hashtable();
	/**
	 * Stored and returned as the same objects, so changes a caller makes to a returned Vector show
	 * up here.
	 */
	private Vector marketTypeCodes = null, marketTypes = null,
			orderTypeCodes = null, orderTypes = null,
			orderPropertyCodes = null, orderProperties = null,
			clearingTypeCodes = null, clearingTypes = null,
			clientGroupCodes = null, clientGroupTypes = null,
			sectorCodes = null, sectorNames = null;
	private boolean symbolResponse = false, marketTypeResponse = false,
			orderTypeResponse = false, orderPropertyResponse = false,
			clearingTypeResponse = false, clientGroupResponse = false,
			adminNewsResponse = false, webLinksResponse = false,
			sectotrInfoResponse = false; 
	private String adminNewsMessage;
	
	public SymbolData[][] getSymbolData() {
		return symbolData;
	}

	public Vector getMarketTypeCodes() {
		return marketTypeCodes;
	}

	public Vector getMarketTypes() {
		return marketTypes;
	}

	public Vector getOrderTypeCodes() {
		return orderTypeCodes;
	}

	public Vector getOrderTypes() {
		return orderTypes;
	}

	public Vector getOrderPropertyCodes() {
		return orderPropertyCodes;
	}

	public Vector getOrderProperties() {
		return orderProperties;
	}

	public synchronized Vector getClearingTypeCodes() {
		return clearingTypeCodes;
	}

	public synchronized Vector getClearingTypes() {
		return clearingTypes;
	}

	public synchronized Vector getClientGroupCodes() {
		return clientGroupCodes;
	}

	public synchronized Vector getClientGroupTypes() {
		return clientGroupTypes;
	}

	public synchronized Vector getSectorCodes() {
		return sectorCodes;
	}

	public synchronized Vector getSectorNames() {
		return sectorNames;
	}

	public String getAdminNewsMessage() {
		return adminNewsMessage;
	}

	/**
	 * The first call makes count rows, each a placeholder of length one, and later counts are
	 * ignored. pages picks the row to replace and must be below that first count, while a negative
	 * pages stores nothing in the array but still indexes the symbols. Example: count 3, then
	 * pages 0, 1 and 2, fills every row.
	 */
	public void setSymbolData(SymbolData[] value, int count, int pages) {
		if (symbolData == null)
			symbolData = new SymbolData[count][1];
		if (pages >= 0)
			symbolData[pages] = value;
		fillSymbolDataHash(value);
	}

	public void setMarketTypeCodes(Vector value) {
		marketTypeCodes = value;
	}

	public void setMarketTypes(Vector value) {
		marketTypes = value;
	}

	public void setOrderTypeCodes(Vector value) {
		orderTypeCodes = value;
	}

	public void setOrderTypes(Vector value) {
		orderTypes = value;
	}

	public void setOrderPropertyCodes(Vector value) {
		orderPropertyCodes = value;
	}

	public void setOrderProperties(Vector value) {
		orderProperties = value;
	}

	public void setClearingTypeCodes(Vector value) {
		clearingTypeCodes = value;
	}

	public void setClearingTypes(Vector value) {
		clearingTypes = value;
	}

	public void setClientGroupCodes(Vector value) {
		clientGroupCodes = value;
	}

	public void setClientGroupTypes(Vector value) {
		clientGroupTypes = value;
	}

	public void setAdminNewsMessage(String value) {
		adminNewsMessage = value;
	}

	public void setSymbolResponse(boolean symbolResponse) {
		this.symbolResponse = symbolResponse;
	}

	public void setMarketTypeResponse(boolean marketTypeResponse) {
		this.marketTypeResponse = marketTypeResponse;
	}

	public void setOrderTypeResponse(boolean orderTypeResponse) {
		this.orderTypeResponse = orderTypeResponse;
	}

	public void setOrderPropertyResponse(boolean orderPropertyResponse) {
		this.orderPropertyResponse = orderPropertyResponse;
	}

	public void setClearingTypeResponse(boolean clearingTypeResponse) {
		this.clearingTypeResponse = clearingTypeResponse;
	}

	public void setClientGroupResponse(boolean clientGroupResponse) {
		this.clientGroupResponse = clientGroupResponse;
	}

	public void setAdminNewsResponse(boolean adminNewsResponse) {
		this.adminNewsResponse = adminNewsResponse;
	}

	public void setWebLinksResponse(boolean webLinksResponse) {
		this.webLinksResponse = webLinksResponse;
	}

	public void setSectorInfoResponse(boolean sectotrInfoResponse) {
		this.sectotrInfoResponse = sectotrInfoResponse;
	}

	public void setSectorCodes(Vector sectorCodes) {
		this.sectorCodes = sectorCodes;
	}
	
	public void setSectorNames(Vector sectorNames) {
		this.sectorNames = sectorNames;
	}
	
	private boolean getSymbolResponse() {
		return symbolResponse;
	}

	private boolean getMarketTypeResponse() {
		return marketTypeResponse;
	}

	private boolean getOrderTypeResponse() {
		return orderTypeResponse;
	}

	private boolean getOrderPropertyResponse() {
		return orderPropertyResponse;
	}

	private boolean getClearingTypeResponse() {
		return clearingTypeResponse;
	}

	private boolean getClientGroupResponse() {
		return clientGroupResponse;
	}

	private boolean getAdminNewsResponse() {
		return adminNewsResponse;
	}

	private boolean getWebLinksResponse() {
		return webLinksResponse;
	}

	private boolean getSectorInfoResponse() {
		System.out.println("sectotrInfoResponse = " + sectotrInfoResponse);
		return sectotrInfoResponse;
	}

	private void fillSymbolDataHash(SymbolData values[]) {
		// Every element must be non-null; its three fields are joined with no separator, so a
		// lookup key must be built the same way.
		for(int i = 0; i < values.length; i++)
			symbolDataHash.put(values[i].getExchange() + values[i].getMarket()+ values[i].getSymbol(), values[i]);
	}

	public void updateSymbolData(SymbolData sData) {
		symbolDataHash.put(sData.getExchange() + sData.getMarket()
				+ sData.getSymbol(), sData);
	}

	/**
	 * Returns null when no symbol has that key.
	 */
	public SymbolData getSymbolData(String key) {
		return (SymbolData) symbolDataHash.get(key);
	}

	/**
	 * Sets the eight flags listed here to the same value; webLinksResponse is not among them and
	 * changes only through setWebLinksResponse.
	 */
	public void setDataCompleted(boolean value) {
		setSymbolResponse(value);
		setMarketTypeResponse(value);
		setOrderTypeResponse(value);
		setOrderPropertyResponse(value);
		setSectorInfoResponse(value);
		setClearingTypeResponse(value);
		setClientGroupResponse(value);
		setAdminNewsResponse(value);
	}

	public boolean isDataCompleted() {
		// Prints the eight flags run together as true and false words, then returns true only when
		// every one is set; the && chain stops at the first false flag.
		System.out.println("waiting for : " + 
				getSymbolResponse() + 
				getMarketTypeResponse() + 
				getOrderTypeResponse() +
				getOrderPropertyResponse() +
				getClearingTypeResponse() +
				getClientGroupResponse() +
				getWebLinksResponse() +
				getAdminNewsResponse());

		
		return 
						getSymbolResponse()
				&&		getMarketTypeResponse()
				&&		getOrderTypeResponse()
				&&		getOrderPropertyResponse()
				&&		getClearingTypeResponse()
				&&		getClientGroupResponse()
				&&		getWebLinksResponse()
				&&		getAdminNewsResponse()
				;
	}
}
