/*
 * Gathers MarginNotificationsData rows and a free-text remark and serializes them as one XML
 * message. The array constructor copies the given rows and sets the count to their length. The int
 * constructor allocates empty slots, which addMarginNotification fills in order. toXML writes FLD
 * first, then the remark in CDATA when it is neither null nor empty, then a ROW element wrapping
 * the XML of each non-null row.
 */
package pk.com.obbemex.messages;

/**
 * Holds margin notification rows and remarks.
 */

public class MarginNotificationsResponse extends Message{
    private static final long serialVersionUID = 100032L;
    protected MarginNotificationsData[] rows = null;
    protected int filled;
    protected String remarks = "";
    public static final String TAG_rows = "ROW";
    public static final String TAG_filled = "FLD";
    public static final String TAG_remarks = "RMK";

    public MarginNotificationsResponse(MarginNotificationsData[] rows, String remarks){
        super(0);
        this.filled = 0;
        // A null array leaves rows null and filled at zero, so toXML still works and emits only
        // FLD.
        if (rows != null) {
            this.filled = rows.length;
            this.rows = new MarginNotificationsData[rows.length];
            System.arraycopy(rows, 0, this.rows, 0, rows.length);
        }
        // Unlike the field default, the remark here can be null; toXML treats null the same as
        // empty.
        this.remarks = remarks;
	}
	/**
	 * @param noOfRows int
	 */
	public MarginNotificationsResponse(int noOfRows) {
        super(0);
        rows = new MarginNotificationsData[noOfRows];
        filled = 0;
	}
	/**
	 *@param data MarginNotificationsData
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void addMarginNotification(MarginNotificationsData data) throws ArrayIndexOutOfBoundsException {
		// The write happens before the increment, so adding past capacity throws without changing
		// filled.
		rows[filled] = data;
		filled++;
	}

    /**
     * Sets remarks Field
     * @param remarks String
     */
    public void setRemarks(String remarks){
        this.remarks= remarks;
    }
    /**
     * get Rows
     * @return MarginNotificationsData[]
     */
    public MarginNotificationsData[] getRows(){
        return this.rows;
    }
    /**
     * Gets remarks
     * @return String
     */
    public String getRemarks(){
        return this.remarks;
    }

    /**
     * to XML
     * @return String
     */
    @Override
    public String toXML(){
        StringBuffer buffer = new StringBuffer("<Class name=\"MarginNotificationsResponse\"><" + MarginNotificationsResponse.TAG_filled + ">" + filled + "</" + MarginNotificationsResponse.TAG_filled + ">");
        if((remarks != null) && (!remarks.equals(""))){
            buffer.append("<"+ MarginNotificationsResponse.TAG_remarks +">" + "<![CDATA[" + remarks + "]]>" + "</" + MarginNotificationsResponse.TAG_remarks + ">");
        }
        // Loops up to filled rather than rows.length, so unused capacity is never visited. FLD
        // still reports filled even when some of those slots are null and emit no ROW.
        for (int i = 0; i < filled; i++){
            if(rows[i] != null){
                buffer.append("<" + MarginNotificationsResponse.TAG_rows + ">" + this.rows[i].toXML() + "</" + MarginNotificationsResponse.TAG_rows + ">");
            }
        }
        buffer.append("</Class>");
        return buffer.toString();
    }
}
