/*
 * Serializable value record holding one exchange's account totals. The constructor passes each of
 * its fifteen arguments to the matching setter, and the getters and setters read and write the
 * fields directly with no checks. Its float fields match those of AccountDetailsResponse, which
 * keeps these records in its summary array.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields changes that id.
 */
public class AccountSummaryData implements Serializable{

	/**
	 * The exchange is stored as given, null included.
	 */
	protected String exchange;
	/**
	 * Float fields keep about seven significant digits; for example, 12345678.9 is stored as
	 * 12345679.
	 */
	protected float ledgerBalance;
	protected float holdingValue;
	protected float projectedCash;
	protected float marginHold;
	protected float outStandReq;
	protected float netMarginEquity;
	protected float exposure;
	protected float profiteLoss;
	protected float marginReq;
	protected float freeMargin;
	protected float cashReq;
	protected float freeProjCash;
	protected float marginPerc;
	protected float cashAvailable;

	/**
	 * Arguments are stored without validation. Because fourteen of them are floats in a row,
	 * swapping two of them still compiles, so the parameter order must be matched exactly.
	 */
	public AccountSummaryData(String exchange, float ledgerBalance, float
	                          holdingValue, float projectedCash, float
	                          marginHold, float outStandReq, float netMarginEquity,
	                          float exposure, float profiteLoss, float
	                          marginReq, float freeMargin, float cashReq, float
	                          freeProjCash, float marginPerc, float
	                          cashAvailable) {
		setExchange(exchange);
		setLedgerBalance(ledgerBalance);
		setHoldingValue(holdingValue);
		setProjectedCash(projectedCash);
		setMarginHold(marginHold);
		setOutStandReq(outStandReq);
		setNetMarginEquity(netMarginEquity);
		setExposure(exposure);
		setProfiteLoss(profiteLoss);
		setMarginReq(marginReq);
		setFreeMargin(freeMargin);
		setCashReq(cashReq);
		setFreeProjCash(freeProjCash);
		setMarginPerc(marginPerc);
		setCashAvailable(cashAvailable);
	}

	public float getLedgerBalance() {
		return ledgerBalance;
	}

	public void setLedgerBalance(float ledgerBalance) {
		this.ledgerBalance = ledgerBalance;
	}

	public float getHoldingValue() {
		return holdingValue;
	}

	public void setHoldingValue(float holdingValue) {
		this.holdingValue = holdingValue;
	}

	public float getProjectedCash() {
		return projectedCash;
	}

	public void setProjectedCash(float projectedCash) {
		this.projectedCash = projectedCash;
	}

	public float getMarginHold() {
		return marginHold;
	}

	public void setMarginHold(float marginHold) {
		this.marginHold = marginHold;
	}

	public float getOutStandReq() {
		return outStandReq;
	}

	public void setOutStandReq(float outStandReq) {
		this.outStandReq = outStandReq;
	}

	public float getNetMarginEquity() {
		return netMarginEquity;
	}

	public void setNetMarginEquity(float netMarginEquity) {
		this.netMarginEquity = netMarginEquity;
	}

	public float getExposure() {
		return exposure;
	}

	public void setExposure(float exposure) {
		this.exposure = exposure;
	}

	public float getProfiteLoss() {
		return profiteLoss;
	}

	public void setProfiteLoss(float profiteLoss) {
		this.profiteLoss = profiteLoss;
	}

	public float getMarginReq() {
		return marginReq;
	}

	public void setMarginReq(float marginReq) {
		this.marginReq = marginReq;
	}

	public float getFreeMargin() {
		return freeMargin;
	}

	public void setFreeMargin(float freeMargin) {
		this.freeMargin = freeMargin;
	}

	public float getCashReq() {
		return cashReq;
	}

	public void setCashReq(float cashReq) {
		this.cashReq = cashReq;
	}

	public float getFreeProjCash() {
		return freeProjCash;
	}

	public void setFreeProjCash(float freeProjCash) {
		this.freeProjCash = freeProjCash;
	}

	public float getMarginPerc() {
		return marginPerc;
	}

	public void setMarginPerc(float marginPerc) {
		this.marginPerc = marginPerc;
	}

	public float getCashAvailable() {
		return cashAvailable;
	}

	public void setCashAvailable(float cashAvailable) {
		this.cashAvailable = cashAvailable;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
}
