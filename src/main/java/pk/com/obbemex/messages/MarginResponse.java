/*
 * Holds a margin summary reply: one margin type, a set of float balances and a fixed-capacity
 * array of MarginData rows, which toXML writes out as a tagged string. A caller either passes
 * every value to the full constructor, or creates the object by capacity and fills the balances
 * through the setters. In both cases rows are appended with addMarginData, which advances the
 * shared filled counter. toXML reads that counter to decide how many rows to emit, so it must
 * match the number of slots actually assigned.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

public class MarginResponse extends Message {
	
	private static final long serialVersionUID = 100034L;
	
	protected int marginType;
	protected float cashBalance;
	protected float cashBlocked;
	protected float cashUnblocked;
	protected float custody;
	protected float availableMargin;
	protected float cot;
	protected float future;
	protected float provisional;
	protected float pendingOrders;
	protected float totalOpen;
	protected float exposureAllowed;
	protected float marginPercentage;
	protected float markTomark;
	/**
	 * Capacity is fixed at construction, and only indices below filled are treated as populated.
	 */
	MarginData[] rows;
	/**
	 * Number of rows appended so far, which is also the next free index in rows; it starts at 0
	 * and only addMarginData raises it.
	 */
	protected int filled;

	protected int responseType;
	
	public static final String	TAG_marginType						=	"";
	public static final String	TAG_cashBalance						=	"";
	public static final String	TAG_cashBlocked						=	"";
	public static final String	TAG_cashUnblocked					=	"";
	public static final String	TAG_custody							=	"";
	public static final String	TAG_availableMargin			=	"";
	public static final String	TAG_cot										=	"";
	public static final String	TAG_future								=	"";
	public static final String	TAG_provisional						=	"";
	public static final String	TAG_pendingOrders					=	"";
	public static final String	TAG_totalOpen							=	"";
	public static final String	TAG_exposureAllowed				=	"";
	public static final String	TAG_marginPercentage			=	"";
	public static final String	TAG_rows									=	"";
	public static final String	TAG_filled								=	"";

	
	/* ----------------------- Class Members ----------------------- */
	public MarginResponse(int marginType, int size, float cashBalance, float cashBlocked, float cashUnblocked, float custody, 
			float availableMargin, float cot, float future, float provisional, float pendingOrders, float totalOpen,
			float exposureAllowed, float marginPercentage, float markTomark, int responseType) {
		super(416);
		rows = new MarginData[size];
		filled = 0;
		// setMarginType runs before any balance setter, so a type other than 0 or 1 throws
		// IllegalArgumentException before any balance is assigned.
		setMarginType(marginType);
		setCashBalance(cashBalance);
		setCashBlocked(cashBlocked);
		setCashUnblocked(cashUnblocked);
		setCustody(custody);
		setAvailableMargin(availableMargin);
		setCOT(cot);
		setFuture(future);
		setProvisional(provisional);
		setPendingOrders(pendingOrders);
		setTotalOpen(totalOpen);
		setExposureAllowed(exposureAllowed);
		setMarginPercentage(marginPercentage);
		setMarkTomark(markTomark);
		setResponseType(responseType);
	}
	
	/**
	 * Capacity-only constructor: marginType, responseType and every balance stay at the int or
	 * float default of 0 until set, and 0 is an accepted margin type.
	 */
	public MarginResponse(int size) {
		super(416);
		rows = new MarginData[size];
		filled = 0;
	}
	
	/**
	 * Replaces the row array wholesale without touching filled, so toXML still writes the first
	 * filled entries of whichever array is current.
	 */
	public void set(MarginData[] rows) {
		this.rows = rows;
	}
	
	/**
	 * Stores data at index filled and then advances it. With a capacity of 2, the third call
	 * throws ArrayIndexOutOfBoundsException before the increment, so filled stays 2 and the
	 * earlier rows remain intact.
	 */
	public void addMarginData(MarginData data) throws ArrayIndexOutOfBoundsException {
		rows[filled] = data;
		filled++;
	}
	
	public MarginData[] getrows() {
		return rows;
	}
	
	public float getCashBalance() {
		return cashBalance;
	}
	
	public float getCashBlocked() {
		return cashBlocked;
	}
	
	public float getCashUnblocked() {
		return cashUnblocked;
	}
	
	public float getCustody() {
		return custody;
	}
	
	public float getAvailableMargin() {
		return availableMargin;
	}
	
	public float getCOT() {
		return cot;
	}
	
	public float getFuture() {
		return future;
	}
	
	public float getProvisional() {
		return provisional;
	}
	
	public float getPendingOrders() {
		return pendingOrders;
	}
	
	public float getTotalOpen() {
		return totalOpen;
	}
	
	public float getExposureAllowed() {
		return exposureAllowed;
	}
	
	public float getMarginPercentage() {
		return marginPercentage;
	}
	
	public float getMarkTomark() {
		return markTomark;
	}
	
	public void setCashBalance(float cashBalance) {
		this.cashBalance = cashBalance;
	}
	
	public void setCashBlocked(float cashBlocked) {
		this.cashBlocked = cashBlocked;
	}
	
	public void setCashUnblocked(float cashUnblocked) {
		this.cashUnblocked = cashUnblocked;
	}
	
	public void setCustody(float custody) {
		this.custody = custody;
	}
	
	public void setAvailableMargin(float availableMargin) {
		this.availableMargin = availableMargin;
	}
	
	public void setCOT(float cot) {
		this.cot = cot;
	}
	
	public void setFuture(float future) {
		this.future = future;
	}
	
	public void setProvisional(float provisional) {
		this.provisional = provisional;
	}
	
	public void setPendingOrders(float pendingOrders) {
		this.pendingOrders = pendingOrders;
	}
	
	public void setTotalOpen(float totalOpen) {
		this.totalOpen = totalOpen;
	}
	
	public void setExposureAllowed(float exposureAllowed) {
		this.exposureAllowed = exposureAllowed;
	}
	
	public void setMarginPercentage(float marginPercentage) {
		this.marginPercentage = marginPercentage;
	}
	
	public void setMarkTomark(float markTomark) {
		this.markTomark = markTomark;
	}
	
	public void setMarginType(int marginType)
	{
		// Only 0 and 1 fall through to the assignment; any other value throws and leaves the
		// previous marginType in place.
		switch (marginType) {
			case 0:
			case 1:
				this.marginType = marginType;
				break;
			default:
				throw new IllegalArgumentException("Invalid Margin Type.");
		}
	}
	
	public int getMarginType()
	{
		return marginType;
	}
	
	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}
	
	public int getResponseType()
	{
		return responseType;
	}
	
	
	
	/* ----------------------- Other Methods ----------------------- */
	public String formatString() {
		return "";
	}
	
	
	
	
	/* ----------------------- XML Methods ----------------------- */
	public String toXML() {
		// Output starts with the class wrapper naming MarginResponse, followed by the filled
		// count, the margin type and the balances. Each float is appended through string
		// concatenation, so 1500.5f appears as 1500.5.
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + CLASS + Parser.NAME + Parser.EQUALS + Parser.QUOTE + "MarginResponse" + Parser.QUOTE + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + Parser.BRACKET_CLOSE + filled + Parser.CLOSE_TAG + TAG_filled + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_marginType + Parser.BRACKET_CLOSE + marginType + Parser.CLOSE_TAG + TAG_marginType + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_cashBalance + Parser.BRACKET_CLOSE + cashBalance + Parser.CLOSE_TAG + TAG_cashBalance + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_cashBlocked + Parser.BRACKET_CLOSE + cashBlocked + Parser.CLOSE_TAG + TAG_cashBlocked + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_cashUnblocked + Parser.BRACKET_CLOSE + cashUnblocked + Parser.CLOSE_TAG + TAG_cashUnblocked + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_custody + Parser.BRACKET_CLOSE + custody + Parser.CLOSE_TAG + TAG_custody + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_availableMargin + Parser.BRACKET_CLOSE + availableMargin + Parser.CLOSE_TAG + TAG_availableMargin + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_cot + Parser.BRACKET_CLOSE + cot + Parser.CLOSE_TAG + TAG_cot + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_future + Parser.BRACKET_CLOSE + future + Parser.CLOSE_TAG + TAG_future + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_provisional + Parser.BRACKET_CLOSE + provisional + Parser.CLOSE_TAG  + TAG_provisional+ Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_pendingOrders + Parser.BRACKET_CLOSE + pendingOrders + Parser.CLOSE_TAG  + TAG_pendingOrders + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_totalOpen + Parser.BRACKET_CLOSE + totalOpen + Parser.CLOSE_TAG  + TAG_totalOpen + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_exposureAllowed + Parser.BRACKET_CLOSE + exposureAllowed + Parser.CLOSE_TAG + TAG_exposureAllowed + Parser.BRACKET_CLOSE);
		buffer.append(Parser.BRACKET_OPEN + TAG_marginPercentage + Parser.BRACKET_CLOSE + marginPercentage + Parser.CLOSE_TAG + TAG_marginPercentage + Parser.BRACKET_CLOSE);
		// The loop runs only up to filled rather than rows.length, so unused trailing slots are
		// never visited. A null slot below filled is skipped, so the number of rows emitted can be
		// lower than the filled value written above.
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				buffer.append(Parser.BRACKET_OPEN + Parser.BRACKET_CLOSE + rows[i].toXML() + Parser.CLOSE_TAG + Parser.BRACKET_CLOSE);
			}
		}
		// The closing wrapper is appended last, after all rows, so the nested row output sits
		// inside the class element.
		buffer.append(Parser.CLOSE_TAG + CLASS + Parser.BRACKET_CLOSE);
		return buffer.toString();
	}
	
}
