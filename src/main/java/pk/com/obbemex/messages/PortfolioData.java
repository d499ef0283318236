/*
 * Serializable holder of per-symbol position figures, all as float: buy and sell totals, net
 * holding, average price, total cost, current price, market value and unrealised gain or loss. The
 * constructor stores each argument through its setter with no arithmetic, so none of the figures
 * is derived from the others here. A net holding that differs from total buy minus total sell is
 * kept as given. toXML emits one element per figure in a fixed order, and PortfolioResponse nests
 * that fragment inside each ROW.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class PortfolioData implements Serializable {
    private final static long serialVersionUID = 100063L;

    public static final String TAG_symbol = "SYM";
    public static final String TAG_totalBuy = "TBY";
    public static final String TAG_totalSell = "TSL";
    public static final String TAG_netHolding = "NHL";
    public static final String TAG_averagePrice = "AVP";
    public static final String TAG_totalCost = "TCO";
    public static final String TAG_currentPrice = "CRP";
    public static final String TAG_marketValue = "MVL";
    public static final String TAG_unRealizedGainLoss = "URG";

    protected String symbol;
    /**
     * A float holds about seven significant digits, so a total of 12345678.9 is stored as 12345679
     * and printed as 1.2345679E7.
     */
    protected float totalBuy;
    protected float totalSell;
    protected float netHolding;
    protected float averagePrice;
    protected float totalCost;
    protected float currentPrice;
    protected float marketValue;
    protected float unRealizedGainLoss;

    /**
     * Arguments arrive in the same order in which toXML writes the elements, from symbol through
     * unrealised gain or loss.
     */
    public PortfolioData(String symbol,
        float totalBuy,
        float totalSell,
        float netHolding,
        float averagePrice,
        float totalCost,
        float currentPrice,
        float marketValue,
        float unRealizedGainLoss) {
        setSymbol(symbol);
        setTotalBuy(totalBuy);
        setTotalSell(totalSell);
        setNetHolding(netHolding);
        setAveragePrice(averagePrice);
        setTotalCost(totalCost);
        setCurrentPrice(currentPrice);
        setMarketValue(marketValue);
        setUnRealizedGainLoss(unRealizedGainLoss);
    }

    /**
     * Leaves symbol null and every figure at 0.0; toXML then prints each figure as 0.0 and omits
     * the symbol element.
     */
    public PortfolioData() {
    }

    public String getSymbol() {
        return symbol;
    }

    public float getTotalBuy() {
        return totalBuy;
    }

    public float getTotalSell() {
        return totalSell;
    }

    public float getNetHolding() {
        return netHolding;
    }

    public float getAveragePrice() {
        return averagePrice;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public float getMarketValue() {
        return marketValue;
    }

    public float getUnRealizedGainLoss() {
        return unRealizedGainLoss;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotalBuy(float totalBuy) {
        this.totalBuy = totalBuy;
    }

    public void setTotalSell(float totalSell) {
        this.totalSell = totalSell;
    }

    public void setNetHolding(float netHolding) {
        this.netHolding = netHolding;
    }

    public void setAveragePrice(float averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setMarketValue(float marketValue) {
        this.marketValue = marketValue;
    }

    public void setUnRealizedGainLoss(float unRealizedGainLoss) {
        this.unRealizedGainLoss = unRealizedGainLoss;
    }

    public String toXML() {
        StringBuffer sb = new StringBuffer("<Class name=\"PortfolioData\">");
        // Only the symbol is optional and wrapped in CDATA; a null or empty symbol drops the SYM
        // element entirely.
        if((symbol != null) && (!symbol.equals(""))) {
            sb.append("<" + TAG_symbol + ">" + "<![CDATA[");
            sb.append(symbol);
            sb.append("]]>" + "</" + TAG_symbol + ">");
        }
        // StringBuffer.append(float) uses Float.toString. So 12.5 prints as 12.5 and 100 as 100.0,
        // while values of ten million or more, or below 0.001, switch to exponent form such as
        // 1.0E7.
        sb.append("<" + TAG_totalBuy + ">");
        sb.append(totalBuy);
        sb.append("</" + TAG_totalBuy + ">");
        sb.append("<" + TAG_totalSell + ">");
        sb.append(totalSell);
        sb.append("</" + TAG_totalSell + ">");
        sb.append("<" + TAG_netHolding + ">");
        sb.append(netHolding);
        sb.append("</" + TAG_netHolding + ">");
        sb.append("<" + TAG_averagePrice + ">");
        sb.append(averagePrice);
        sb.append("</" + TAG_averagePrice + ">");
        sb.append("<" + TAG_totalCost + ">");
        sb.append(totalCost);
        sb.append("</" + TAG_totalCost + ">");
        sb.append("<" + TAG_currentPrice + ">");
        sb.append(currentPrice);
        sb.append("</" + TAG_currentPrice + ">");
        sb.append("<" + TAG_marketValue + ">");
        sb.append(marketValue);
        sb.append("</" + TAG_marketValue + ">");
        sb.append("<" + TAG_unRealizedGainLoss + ">");
        sb.append(unRealizedGainLoss);
        sb.append("</" + TAG_unRealizedGainLoss + ">");
        sb.append("</Class>");
        return sb.toString();
    }
}
