package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * Class holds the Margin Data Structure information for each symbol.
 *
 */
public class MarginData implements Serializable{
    /**
     * This fixed serial version keeps serialized instances compatible while it stays unchanged.
     * Changing it makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 100029L;
    private String symbol;
    /**
     * All balances are whole-number ints, while closeRate and value are floats.
     */
    private int unbilledBalance,billedBalance,todayReceivedDelivery,pendingOrdersBalance,
    futureBalance,provisionalBalance,blockedBalance,availableBalance;
    private float closeRate,value;
    private int mtm;
    public static final String TAG_symbol = "SYM";
    public static final String TAG_unbilledBalance = "UBB";
    public static final String TAG_billedBalance = "BLB";
    public static final String TAG_todayReceivedDelivery = "TRD";
    public static final String TAG_pendingOrdersBalance = "POB";
    public static final String TAG_futureBalance = "FUB";
    public static final String TAG_provisionalBalance = "PRB";
    public static final String TAG_blockedBalance = "BKB";
    public static final String TAG_availableBalance = "AVB";
    public static final String TAG_closeRate = "CLR";
    public static final String TAG_value = "VAL";
    public static final String TAG_mtm = "MTM";

    /**
     * This form delegates with mtm set to 0. Neither constructor sets value, so it stays 0.0 until
     * setValue is called.
     */
    public MarginData(String symbol,int unbilledBalance,int billedBalance,int todayReceivedDelivery,
            int pendingOrdersBalance,int futureBalance,int provisionalBalance,int blockedBalance,
            int availableBalance,float closeRate) {
        this(symbol,unbilledBalance,billedBalance,todayReceivedDelivery,pendingOrdersBalance,
                futureBalance,provisionalBalance,blockedBalance,availableBalance,closeRate,0);
	}

	/**
	 * Eight consecutive int balances make argument order easy to get wrong, and a swap compiles
	 * silently. The order must match unbilled, billed, todayReceivedDelivery, pendingOrders,
	 * future, provisional, blocked, available.
	 */
	public MarginData(String symbol,int unbilledBalance,int billedBalance,int todayReceivedDelivery,
			int pendingOrdersBalance,int futureBalance,int provisionalBalance,int blockedBalance,
			int availableBalance,float closeRate, int mtm) {
		setSymbol(symbol);
		setUnbilledBalance(unbilledBalance);
		setBilledBalance(billedBalance);
		setTodayReceivedDelivery(todayReceivedDelivery);
		setPendingOrdersBalance(pendingOrdersBalance);
		setFutureBalance(futureBalance);
		setProvisionalBalance(provisionalBalance);
		setBlockedBalance(blockedBalance);
		setAvailableBalance(availableBalance);
		setCloseRate(closeRate);
		setMarkToMarket(mtm);		
	}
	
	/**
	 * With this constructor, symbol is left null and every number is 0, so toXML leaves out SYM
	 * and writes zeros for everything else.
	 */
	public MarginData() {	
	}
	/**
	 * Set the Symbol
	 * @param symbol String
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	/**
	 * Set the Unbilled Balance
	 * @param unbilledBalance int
	 */

	public void setUnbilledBalance(int unbilledBalance) {
		this.unbilledBalance = unbilledBalance;
	}
	/**
	 * Set the Billed Balance
	 * @param billedBalance int
	 */
	public void setBilledBalance(int billedBalance) {
		this.billedBalance = billedBalance;
	}
	/**
	 * Set the Received Delivery
	 * @param todayReceivedDelivery int
	 */
	public void setTodayReceivedDelivery(int todayReceivedDelivery) {
		this.todayReceivedDelivery = todayReceivedDelivery;
	}

	/**
	 * Set the Pending Orders Balance
	 * @param pendingOrdersBalance int
	 */
	public void setPendingOrdersBalance(int pendingOrdersBalance) {
		this.pendingOrdersBalance = pendingOrdersBalance;
	}
	/**
	 * Set the futureBalance
	 * @param futureBalance int
	 */
	public void setFutureBalance(int futureBalance) {
		this.futureBalance = futureBalance;
	}

	/**
	 * Set the provisionalBalance
	 * @param provisionalBalance int
	 */
	public void setProvisionalBalance(int provisionalBalance) {
		this.provisionalBalance = provisionalBalance;
	}

	/**
	 * Set the blockedBalance
	 * @param blockedBalance int
	 */
	public void setBlockedBalance(int blockedBalance) {
		this.blockedBalance = blockedBalance;
	}
	/**
	 * Set the availableBalance
	 * @param availableBalance int
	 */
	public void setAvailableBalance(int availableBalance) {
		this.availableBalance = availableBalance;
	}

	/**
	 * Set the closeRate
	 * @param closeRate float
	 */
	public void setCloseRate(float closeRate) {
		this.closeRate = closeRate;
	}

	/**
	 * Set the value
	 * @param value float
	 */
	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * Set the mark to market
	 * @param mtm int
	 */
	public void setMarkToMarket(int mtm) {
		this.mtm = mtm;
	}

	/**
	 * Get the symbol
	 * @return symbol String
	 */
	public String getSymbol() {
		return symbol;
	}
	/**
	 * Get the unbilledBalance
	 * @return unbilledBalance int
	 */
	public int getUnbilledBalance() {
		return unbilledBalance;
	}
	/**
	 * Get the billedBalance
	 * @return billedBalance int
	 */
	public int getBilledBalance() {
		return billedBalance;
	}
	/**
	 * Get the todayReceivedDelivery
	 * @return todayReceivedDelivery int
	 */
	public int getTodayReceivedDelivery() {
		return todayReceivedDelivery;
	}
	/**
	 * Get the pendingOrdersBalance
	 * @return pendingOrdersBalance int
	 */
	public int getPendingOrdersBalance() {
		return pendingOrdersBalance;
	}

	/**
	 * Get the futureBalance
	 * @return futureBalance int
	 */
	public int getFutureBalance() {
		return futureBalance;
	}

	/**
	 * Get the provisionalBalance
	 * @return provisionalBalance int
	 */
	public int getProvisionalBalance() {
		return provisionalBalance;
	}

	/**
	 * Get the blockedBalance
	 * @return blockedBalance int
	 */
	public int getBlockedBalance() {
		return blockedBalance;
	}
	/**
	 * Get the availableBalance
	 * @return availableBalance int
	 */
	public int getAvailableBalance() {
		return availableBalance;
	}

	/**
	 * Get the closeRate
	 * @return closeRate float
	 */
	public float getCloseRate() {
		return closeRate;
	}

	/**
	 * Get the value
	 * @return value float
	 */
	public float getValue() {
		return value;
	}

	/**
	 * Get the mtm
	 * @return mtm int
	 */
	public int getMarkToMarket() {
		return mtm;
	}

   /**
    * To XML
    * @return String
    */
    public String toXML() {
    	// Elements are written in a fixed order: SYM, UBB, BLB, TRD, POB, FUB, PRB, BKB, AVB, CLR,
    	// VAL, MTM.
    	StringBuffer buffer = new StringBuffer("<Class name=\"MarginData\">");
        // SYM is the only optional element. It is wrapped in CDATA and left out when null or
        // empty, while every numeric element is always written.
        if ((symbol != null) && (!symbol.equals(""))) {
            buffer.append("<" + MarginData.TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + MarginData.TAG_symbol + ">");
        }
        // Ints print as plain decimals, with a leading minus when negative, for example -2500.
        buffer.append("<" + MarginData.TAG_unbilledBalance + ">" + unbilledBalance + "</" + MarginData.TAG_unbilledBalance + ">");
        buffer.append("<" + MarginData.TAG_billedBalance + ">" + billedBalance + "</" + MarginData.TAG_billedBalance + ">");
        buffer.append("<" + MarginData.TAG_todayReceivedDelivery + ">" + todayReceivedDelivery + "</" + MarginData.TAG_todayReceivedDelivery + ">");
        buffer.append("<" + MarginData.TAG_pendingOrdersBalance + ">" + pendingOrdersBalance + "</" + MarginData.TAG_pendingOrdersBalance + ">");
        buffer.append("<" + MarginData.TAG_futureBalance + ">" + futureBalance + "</" + MarginData.TAG_futureBalance + ">");
        buffer.append("<" + MarginData.TAG_provisionalBalance + ">" + provisionalBalance + "</" + MarginData.TAG_provisionalBalance + ">");
        buffer.append("<" + MarginData.TAG_blockedBalance + ">" + blockedBalance + "</" + MarginData.TAG_blockedBalance + ">");
        buffer.append("<" + MarginData.TAG_availableBalance + ">" + availableBalance + "</" + MarginData.TAG_availableBalance + ">");
        // Floats print through Float.toString, so 1.5f becomes "1.5" but 12345678f becomes
        // "1.2345678E7". Readers must accept exponent notation.
        buffer.append("<" + MarginData.TAG_closeRate + ">" + closeRate + "</" + MarginData.TAG_closeRate + ">");
        buffer.append("<" + MarginData.TAG_value + ">" + value + "</" + MarginData.TAG_value + ">");
        buffer.append("<" + MarginData.TAG_mtm + ">" + mtm + "</" + MarginData.TAG_mtm + ">");
        buffer.append("</Class>");
        return buffer.toString();
    }
}
