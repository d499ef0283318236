/*
 * Response message pairing PortfolioData rows with a clearing type and a flag; every constructor
 * passes 311 to Message. Rows come either from a preallocated array filled in order by
 * addPortfolioData or from a copy of a supplied array, and filled counts the slots in use. toXML
 * writes the count, the flag, the clearing type when non-empty, then one ROW per non-null filled
 * slot.
 */
package pk.com.obbemex.messages;

public class PortfolioResponse extends Message {
    private final static long serialVersionUID = 100065L;

    public static final String TAG_filled = "FLD";
    public static final String TAG_checkClearingType = "CCT";
    public static final String TAG_clearingType = "CLT";
    public static final String TAG_rows = "ROW";

    PortfolioData[] rows;
    int filled;
    private boolean checkClearingType;
    private String clearingType;

    public PortfolioResponse(String clearingType, boolean checkClearingType, int length) {
        super(411);
        rows = new PortfolioData[length];
        filled = 0;
        setCheckClearingType(checkClearingType);
        setClearingType(clearingType);
    }

    /**
     * Leaves clearingType null and checkClearingType false, so toXML writes <CCT>false</CCT> and
     * omits CLT.
     */
    public PortfolioResponse(int length) {
        super(411);
        rows = new PortfolioData[length];
        filled = 0;
    }

    public PortfolioResponse(String clearingType, boolean checkClearingType, PortfolioData[] data) {
        super(411);
        filled = 0;
        // The copy separates rows from the caller's array. A null array leaves rows null and
        // filled at zero, so a later addPortfolioData throws NullPointerException.
        if (data != null) {
            rows = new PortfolioData[data.length];
            System.arraycopy(data, 0, rows, 0, data.length);
            filled = data.length;
        }
        setCheckClearingType(checkClearingType);
        setClearingType(clearingType);
    }

    public void addPortfolioData(PortfolioData data) throws ArrayIndexOutOfBoundsException {
        // filled is raised only after the store succeeds, so a failed add leaves it
        // within rows.length.
        rows[filled] = data;
        filled++;
    }

    /**
     * Returns the internal array, not a copy, so changes made through it reach toXML. When rows
     * were added one at a time, slots from index filled upward are null.
     */
    public PortfolioData[] getrows() {
        return rows;
    }

    public boolean getCheckClearingType() {
        return checkClearingType;
    }

    public String getClearingType() {
        return clearingType;
    }

    public void setCheckClearingType(boolean checkClearingType) {
        this.checkClearingType = checkClearingType;
    }

    public void setClearingType(String clearingType) {
        this.clearingType = clearingType;
    }

    @Override
    public String toXML() {
        StringBuffer sb = new StringBuffer("<Class name=\"PortfolioResponse\">");
        sb.append("<" + TAG_filled + ">");
        sb.append(filled);
        sb.append("</" + TAG_filled + ">");
        sb.append("<" + TAG_checkClearingType + ">");
        sb.append(checkClearingType);
        sb.append("</" + TAG_checkClearingType + ">");
        if((clearingType != null) && (!clearingType.equals(""))) {
            sb.append("<" + TAG_clearingType + ">" + "<![CDATA[");
            sb.append(clearingType);
            sb.append("]]>" + "</" + TAG_clearingType + ">");
        }
        // With a capacity of 3 and two adds, filled is 2 and the loop writes two ROW elements,
        // leaving slot 2 unread.
        for (int i = 0; i < filled; i++) {
            if (rows[i] != null) {
                sb.append("<" + TAG_rows + ">");
                sb.append(rows[i].toXML());
                sb.append("</" + TAG_rows + ">");
            }
        }
        sb.append("</Class>");
        return sb.toString();
    }
}
