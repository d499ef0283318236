/*
 * Holds an account reply with type code 432: a set of float and long totals plus two arrays, one
 * of detail rows and one of per-exchange summary rows. The full constructor sizes both arrays,
 * zeroes their fill counters and stores every total through its setter. The one-argument
 * constructor sizes only the detail array. Rows are then appended one at a time by the add
 * methods, each writing at its own counter and then advancing it, or whole arrays are swapped in
 * with set and setSummaryRows.
 */
package pk.com.obbemex.messages;

public class AccountDetailsResponse extends Message {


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
	protected long longExposure;
	protected long shortExposure;

	/**
	 * Slots at or past filled1 stay null, so getrows returns trailing nulls when fewer rows were
	 * added than the array size.
	 */
	AccountDetailsData rows[];

	/**
	 * Filled the same way as rows, with filled2 as its counter.
	 */
	AccountSummaryData summaryRows[];

	/**
	 * Each counter is the index of the next add in its array and equals the number of rows added
	 * so far.
	 */
	protected int filled1;
	protected int filled2;

	/**
	 * With rowSize 3 and summaryRowSize 1 this creates three null detail slots and one null
	 * summary slot. A negative size throws NegativeArraySizeException.
	 */
	public AccountDetailsResponse(int rowSize, int summaryRowSize, float ledgerBalance,
	                              float holdingValue, float projectedCash,
	                              float marginHold, float outStandReq,
	                              float netMarginEquity, float exposure,
	                              float profiteLoss, float marginReq,
	                              float freeMargin, float cashReq,
	                              float freeProjCash, float marginPerc,
	                              float cashAvailable, long longExposure, long shortExposure) {

		super(432);
		rows = new AccountDetailsData[rowSize];
		summaryRows = new AccountSummaryData[summaryRowSize];
		filled1 = 0;
		filled2 = 0;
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
		setLongExposure(longExposure);
		setShortExposure(shortExposure);
	}

	/**
	 * Only the detail array is created here, so summaryRows stays null and every total stays 0.
	 * setSummaryRows must run before addAccountSummaryData, or that call throws
	 * NullPointerException.
	 */
	public AccountDetailsResponse(int rowSize) {
		super(432);
		rows = new AccountDetailsData[rowSize];
		filled1 = 0;
	}
	/**
	 * Replaces the detail array without resetting filled1, so later adds write at the old counter
	 * position in the new array.
	 */
	public void set(AccountDetailsData rows[]) {
		this.rows = rows;
	}

	/**
	 * Replaces the summary array without resetting filled2, with the same effect on later adds.
	 */
	public void setSummaryRows(AccountSummaryData[] rows) {
		this.summaryRows = rows;
	}

	/**
	 * Once the array is full the call throws ArrayIndexOutOfBoundsException. The counter is
	 * raised only after the store, so it stays within range.
	 */
	public void addAccountDetailsData(AccountDetailsData r) throws
			ArrayIndexOutOfBoundsException {
		rows[filled1] = r;
		filled1++;
	}

	/**
	 * Uses the same store-then-count order as addAccountDetailsData, but on summaryRows and
	 * filled2.
	 */
	public void addAccountSummaryData(AccountSummaryData r) throws
			ArrayIndexOutOfBoundsException {
		summaryRows[filled2] = r;
		filled2++;
	}

	/**
	 * Returns the internal array itself, so a caller's changes to its entries show up in this
	 * message.
	 */
	public AccountDetailsData[] getrows() {
		return rows;
	}

	public AccountSummaryData[] getSummaryRows() {
		return summaryRows;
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

	public long getLongExposure() {
		return longExposure;
	}

	public void setLongExposure(long longExposure) {
		this.longExposure = longExposure;
	}

	public long getShortExposure() {
		return shortExposure;
	}

	public void setShortExposure(long shortExposure) {
		this.shortExposure = shortExposure;
	}

}
