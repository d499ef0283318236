/*
 * Carries a per-client snapshot of paired equity and commodity figures, such as cash balances,
 * portfolio values, profit or loss, margin requirements and withdrawals. It also holds an integer
 * response type and an array of AccountDetailsData rows. The constructor takes every figure
 * positionally and pushes each one through its public setter; nothing here derives one figure from
 * another. Rows are appended with addAccountDetailsData, which advances filled, or replaced
 * wholesale with set or setRows, which leave filled alone, so setFilled keeps the two in step.
 */
package pk.com.obbemex.messages;

public class CombinedAccountResponse extends Message {

	/**
	 * Taken from the last constructor argument and stored as given; this class never interprets
	 * it.
	 */
	private int responseType;
	/**
	 * The zero initializers only show until the constructor runs, because the constructor assigns
	 * every figure declared below.
	 */
	private double equityCashBalance = 0;
	private double commodityCashBalance = 0;
	private double equityPortfolioSold = 0;
	private double commodityPortfolioSold = 0;
	private double equityPortfolioValue = 0;
	private double commodityPortfolioValue = 0;

	private double equityProfitLos = 0;
	private double commodityProfitLos = 0;
	private double equityReducedValue = 0;
	private double commodityReducedValue = 0;

	private double equityTotal = 0;
	private double commodityTotal = 0;
	/**
	 * This blocked MTM profit pair is passed as the last two double arguments, just before
	 * responseType, not beside the totals.
	 */
	private double equityBlockedMTMProfit = 0;
	private double commodityBlockedMTMProfit = 0;

	/**
	 * The equity margin block has a commodity field with the same suffix further down, and the
	 * constructor sets all equity entries before the commodity ones.
	 */
	private double netLiquidityEquity = 0;

	private double openPositionEquity = 0;

	private double equityMarginRequired = 0;

	private double equityMarginRequiredAsCash = 0;

	private double equityFreeMargin = 0;

	private double equityMarginPerc = 0;

	/**
	 * equityFreeCash is declared here but passed near the end of the constructor's argument list,
	 * after all commodity margin figures, not beside these withdrawal and margin call values.
	 */
	private double equityCashWithdrawalinProcess = 0;
	private double equityCashWithdrawal = 0;
	private double equityCashMarginCall = 0;
	private double equityNetMarginCall = 0;
	private double equityFreeCash = 0;

	/**
	 * The commodity counterparts of the equity margin block above, set by the constructor in the
	 * same relative order.
	 */
	private double netLiquidityCommodity = 0;

	private double openPositionCommodity = 0;

	private double commodityMarginRequired = 0;

	private double commodityMarginRequiredAsCash = 0;

	private double commodityFreeMargin = 0;

	private double commodityMarginPerc = 0;

	private double commodityCashWithdrawalinProcess = 0;

	private double commodityCashWithdrawal = 0;

	private double commodityCashMarginCall = 0;

	private double commodityNetMarginCall = 0;
	private double commodityFreeCash = 0;

	// Rows
	AccountDetailsData[] rows;
	/**
	 * Index of the next free slot in rows and the number of rows appended so far; only
	 * addAccountDetailsData and setFilled change it.
	 */
	private int filled;

	/**
	 * Arguments are positional, and their order differs from the field declarations: equityTotal
	 * and commodityTotal come before the two reduced values, the free cash pair follows all margin
	 * figures, and responseType is last. Since every figure is a double, a swapped pair still
	 * compiles.
	 */
	public CombinedAccountResponse(int rowCount,
							  double equityCashBalance, 
							  double commodityCashBalance,
							  double equityPortfolioSold, 
							  double commodityPortfolioSold,
							  double equityPortfolioValue,
							  double commodityPortfolioValue, 
							  double equityProfitLos,
							  double commodityProfitLos, 
							  double equityTotal, 
							  double commodityTotal, 
							  double equityReducedValue, 
							  double commodityReducedValue, 
							  double netLiquidityEquity, 
							  double openPositionEquity, 
							  double equityMarginRequired, 
							  double equityMarginRequiredAsCash, 
							  double equityFreeMargin, 
							  double equityMarginPerc, 
							  double equityCashWithdrawalinProcess, 
							  double equityCashWithdrawal, 
							  double equityCashMarginCall, 
							  double equityNetMarginCall, 
							  double netLiquidityCommodity, 
							  double openPositionCommodity, 
							  double commodityMarginRequired, 
							  double commodityMarginRequiredAsCash, 
							  double commodityFreeMargin, 
							  double commodityMarginPerc, 
							  double commodityCashWithdrawalinProcess, 
							  double commodityCashWithdrawal, 
							  double commodityCashMarginCall, 
							  double commodityNetMarginCall, 
							  double equityFreeCash,
							  double commodityFreeCash,
							  double equityBlockedMTMProfit,
							  double commodityBlockedMTMProfit,
							  int responseType) {

		super(437);
		// rowCount fixes the capacity: zero gives an empty array on which any add fails, and a
		// negative value throws NegativeArraySizeException.
		this.rows = new AccountDetailsData[rowCount];
		this.filled = 0;
		
		// Each setter writes only its own field, so the order of these calls does not change the
		// result.
		setResponseType(responseType);
		setEquityCashBalance(equityCashBalance);
		setCommodityCashBalance(commodityCashBalance);
		setEquityPortfolioSold(equityPortfolioSold);
		setCommodityPortfolioSold(commodityPortfolioSold);
		setEquityPortfolioValue(equityPortfolioValue);
		setCommodityPortfolioValue(commodityPortfolioValue);
		setEquityProfitLos(equityProfitLos);
		setCommodityProfitLos(commodityProfitLos);
		setEquityReducedValue(equityReducedValue);
		setCommodityReducedValue(commodityReducedValue);
		setEquityTotal(equityTotal);
		setCommodityTotal(commodityTotal);
		setNetLiquidityEquity(netLiquidityEquity);
		setOpenPositionEquity(openPositionEquity);
		setEquityMarginRequired(equityMarginRequired);
		setEquityMarginRequiredAsCash(equityMarginRequiredAsCash);
		setEquityFreeMargin(equityFreeMargin);
		setEquityMarginPerc(equityMarginPerc);
		setEquityCashWithdrawalinProcess(equityCashWithdrawalinProcess);
		setEquityCashWithdrawal(equityCashWithdrawal);
		setEquityCashMarginCall(equityCashMarginCall);
		setEquityNetMarginCall(equityNetMarginCall);
		setNetLiquidityCommodity(netLiquidityCommodity);
		setOpenPositionCommodity(openPositionCommodity);
		setCommodityMarginRequired(commodityMarginRequired);
		setCommodityMarginRequiredAsCash(commodityMarginRequiredAsCash);
		setCommodityFreeMargin(commodityFreeMargin);
		setCommodityMarginPerc(commodityMarginPerc);
		setCommodityCashWithdrawalinProcess(commodityCashWithdrawalinProcess);
		setCommodityCashWithdrawal(commodityCashWithdrawal);
		setCommodityCashMarginCall(commodityCashMarginCall);
		setCommodityNetMarginCall(commodityNetMarginCall);
		setEquityFreeCash(equityFreeCash);
		setCommodityFreeCash(commodityFreeCash);
		setEquityBlockedMTMProfit(equityBlockedMTMProfit);
		setCommodityBlockedMTMProfit(commodityBlockedMTMProfit);
	}

	/**
	 * Keeps the caller's array itself, not a copy, and leaves filled unchanged; with filled at 2,
	 * the next addAccountDetailsData writes to index 2 of the new array.
	 */
	public void set(AccountDetailsData rows[]) {
		this.rows = rows;
	}

	/**
	 * Returns the live array, so writing into it changes this response; slots at or beyond filled
	 * may be null.
	 */
	public AccountDetailsData[] getrows() {
		return this.rows;
	}

	/**
	 * Each getter returns exactly what the constructor or the matching setter stored; none
	 * computes a total, margin or percentage from other fields.
	 */
	public double getCommodityCashBalance() {
		return this.commodityCashBalance;
	}

	public double getCommodityCashMarginCall() {
		return this.commodityCashMarginCall;
	}

	public double getEquityTotal() {
		return this.equityTotal;
	}

	public double getEquityProfitLos() {
		return this.equityProfitLos;
	}

	public double getEquityPortfolioValue() {
		return this.equityPortfolioValue;
	}

	public double getCommodityCashWithdrawal() {
		return this.commodityCashWithdrawal;
	}

	public double getCommodityCashWithdrawalinProcess() {
		return this.commodityCashWithdrawalinProcess;
	}

	public double getCommodityFreeMargin() {
		return this.commodityFreeMargin;
	}

	public double getCommodityMarginPerc() {
		return this.commodityMarginPerc;
	}

	public double getCommodityMarginRequired() {
		return this.commodityMarginRequired;
	}

	public double getCommodityMarginRequiredAsCash() {
		return this.commodityMarginRequiredAsCash;
	}

	public double getCommodityNetMarginCall() {
		return this.commodityNetMarginCall;
	}

	public double getCommodityPortfolioSold() {
		return this.commodityPortfolioSold;
	}

	public double getCommodityPortfolioValue() {
		return this.commodityPortfolioValue;
	}

	public double getCommodityProfitLos() {
		return this.commodityProfitLos;
	}

	public double getCommodityTotal() {
		return this.commodityTotal;
	}

	public double getEquityCashBalance() {
		return this.equityCashBalance;
	}

	public double getEquityCashMarginCall() {
		return this.equityCashMarginCall;
	}

	public double getEquityCashWithdrawal() {
		return this.equityCashWithdrawal;
	}

	public double getEquityCashWithdrawalinProcess() {
		return this.equityCashWithdrawalinProcess;
	}

	public double getEquityFreeMargin() {
		return this.equityFreeMargin;
	}

	public double getEquityMarginPerc() {
		return this.equityMarginPerc;
	}

	public double getEquityMarginRequired() {
		return this.equityMarginRequired;
	}

	public double getEquityMarginRequiredAsCash() {
		return this.equityMarginRequiredAsCash;
	}

	public double getEquityNetMarginCall() {
		return this.equityNetMarginCall;
	}

	public double getEquityPortfolioSold() {
		return this.equityPortfolioSold;
	}

	public double getNetLiquidityCommodity() {
		return this.netLiquidityCommodity;
	}

	public double getNetLiquidityEquity() {
		return this.netLiquidityEquity;
	}

	public double getOpenPositionCommodity() {
		return this.openPositionCommodity;
	}

	public double getOpenPositionEquity() {
		return this.openPositionEquity;
	}

	public double getEquityFreeCash() {
		return this.equityFreeCash;
	}

	/**
	 * Returns commodityFreeCash; unlike getEquityFreeCash, its name starts with lower-case
	 * get-commodity, and callers must use that exact spelling.
	 */
	public double getcommodityFreeCash() {
		return this.commodityFreeCash;
	}

	/**
	 * Any int is accepted; no range or known-value check is made here.
	 */
	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public double getEquityReducedValue() {
		return equityReducedValue;
	}

	public double getCommodityReducedValue() {
		return commodityReducedValue;
	}

	public double getEquityBlockedMTMProfit() {
		return equityBlockedMTMProfit;
	}

	public double getCommodityBlockedMTMProfit() {
		return commodityBlockedMTMProfit;
	}
	

	public int getResponseType() {
		return responseType;
	}
	

	/**
	 * Stores at index filled, then advances it. When filled equals rows.length, the store throws
	 * ArrayIndexOutOfBoundsException before filled moves, so the count stays accurate. With a
	 * capacity of 2, the third call fails and filled remains 2.
	 */
	public void addAccountDetailsData(AccountDetailsData accountDetails) throws ArrayIndexOutOfBoundsException {
			
			this.rows[this.filled] = accountDetails;
			this.filled++;
		}
	
	/**
	 * Setters overwrite one figure with no validation; negative, zero and NaN values are all
	 * stored as given.
	 */
	public void setCommodityCashBalance(double commodityCashBalance) {
		this.commodityCashBalance = commodityCashBalance;
	}

	

	public void setEquityReducedValue(double equityReducedValue) {
		this.equityReducedValue = equityReducedValue;
	}

	public void setCommodityReducedValue(double commodityReducedValue) {
		this.commodityReducedValue = commodityReducedValue;
	}

	

	public void setEquityTotal(double equityTotal) {
		this.equityTotal = equityTotal;
	}

	
	public void setEquityProfitLos(double equityProfitLos) {
		this.equityProfitLos = equityProfitLos;
	}


	public void setEquityPortfolioValue(double equityPortfolioValue) {
		this.equityPortfolioValue = equityPortfolioValue;
	}


	public void setEquityPortfolioSold(double equityPortfolioSold) {
		this.equityPortfolioSold = equityPortfolioSold;
	}


	public void setEquityNetMarginCall(double equityNetMarginCall) {
		this.equityNetMarginCall = equityNetMarginCall;
	}


	public void setEquityMarginRequiredAsCash(double equityMarginRequiredAsCash) {
		this.equityMarginRequiredAsCash = equityMarginRequiredAsCash;
	}


	public void setEquityMarginRequired(double equityMarginRequired) {
		this.equityMarginRequired = equityMarginRequired;
	}


	public void setEquityFreeMargin(double equityFreeMargin) {
		this.equityFreeMargin = equityFreeMargin;
	}


	public void setEquityMarginPerc(double equityMarginPerc) {
		this.equityMarginPerc = equityMarginPerc;
	}


	public void setEquityCashWithdrawalinProcess(
			double equityCashWithdrawalinProcess) {
		this.equityCashWithdrawalinProcess = equityCashWithdrawalinProcess;
	}


	public void setEquityCashWithdrawal(double equityCashWithdrawal) {
		this.equityCashWithdrawal = equityCashWithdrawal;
	}


	public void setEquityCashMarginCall(double equityCashMarginCall) {
		this.equityCashMarginCall = equityCashMarginCall;
	}


	public void setEquityCashBalance(double equityCashBalance) {
		this.equityCashBalance = equityCashBalance;
	}


	public void setCommodityTotal(double commodityTotal) {
		this.commodityTotal = commodityTotal;
	}


	public void setCommodityProfitLos(double commodityProfitLos) {
		this.commodityProfitLos = commodityProfitLos;
	}


	public void setCommodityPortfolioValue(double commodityPortfolioValue) {
		this.commodityPortfolioValue = commodityPortfolioValue;
	}


	public void setCommodityPortfolioSold(double commodityPortfolioSold) {
		this.commodityPortfolioSold = commodityPortfolioSold;
	}


	public void setCommodityNetMarginCall(double commodityNetMarginCall) {
		this.commodityNetMarginCall = commodityNetMarginCall;
	}


	public void setCommodityMarginRequiredAsCash(
			double commodityMarginRequiredAsCash) {
		this.commodityMarginRequiredAsCash = commodityMarginRequiredAsCash;
	}


	public void setCommodityMarginRequired(double commodityMarginRequired) {
		this.commodityMarginRequired = commodityMarginRequired;
	}


	public void setCommodityMarginPerc(double commodityMarginPerc) {
		this.commodityMarginPerc = commodityMarginPerc;
	}


	public void setCommodityFreeMargin(double commodityFreeMargin) {
		this.commodityFreeMargin = commodityFreeMargin;
	}


	public void setCommodityCashWithdrawalinProcess(
			double commodityCashWithdrawalinProcess) {
		this.commodityCashWithdrawalinProcess = commodityCashWithdrawalinProcess;
	}


	public void setCommodityCashWithdrawal(double commodityCashWithdrawal) {
		this.commodityCashWithdrawal = commodityCashWithdrawal;
	}


	public void setCommodityCashMarginCall(double commodityCashMarginCall) {
		this.commodityCashMarginCall = commodityCashMarginCall;
	}


	public void setEquityFreeCash(double equityFreeCash) {
		this.equityFreeCash = equityFreeCash;
	}


	public void setCommodityFreeCash(double commodityFreeCash) {
		this.commodityFreeCash = commodityFreeCash;
	}


	public void setEquityBlockedMTMProfit(double equityBlockedMTMProfit) {
		this.equityBlockedMTMProfit = equityBlockedMTMProfit;
	}


	public void setCommodityBlockedMTMProfit(double commodityBlockedMTMProfit) {
		this.commodityBlockedMTMProfit = commodityBlockedMTMProfit;
	}


	/**
	 * Has the same effect as set: the given array reference is kept and filled is unchanged. If
	 * the new array already holds rows, call setFilled afterwards so later appends land after
	 * them.
	 */
	public void setRows(AccountDetailsData[] rows) {
		this.rows = rows;
	}


	public void setOpenPositionEquity(double openPositionEquity) {
		this.openPositionEquity = openPositionEquity;
	}


	public void setOpenPositionCommodity(double openPositionCommodity) {
		this.openPositionCommodity = openPositionCommodity;
	}


	public void setNetLiquidityEquity(double netLiquidityEquity) {
		this.netLiquidityEquity = netLiquidityEquity;
	}
	
	public void setNetLiquidityCommodity(double netLiquidityCommodity) {
		this.netLiquidityCommodity = netLiquidityCommodity;
	}


	/**
	 * Nothing checks this against rows.length. A value at or above capacity makes the next
	 * addAccountDetailsData throw, and a lower value lets later appends overwrite rows already
	 * stored.
	 */
	public void setFilled(int filled) {
		this.filled = filled;
	}
}
