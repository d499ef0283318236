/*
 * Collects ManualTradesData rows for a response message and renders them as XML: a FLD count, then
 * one ROW element per non-null row. Rows arrive either all at once through the array constructor,
 * which copies the caller's array, or one at a time through addManualTrades into a fixed-capacity
 * array sized by the int constructor. The response type is stored but not written by toXML, and
 * the capacity constructor leaves it at zero.
 */
package pk.com.obbemex.messages;

/**
 * Holds a list of manual trades
 *
 */
public class ManualTradesResponse extends Message {

	private static final long serialVersionUID = 100131L;
    public static final int INSERT_TRADES_RESPONSE = 1;
    public static final int MANUAL_TRADES_RESPONSE = 2;
    public static final int DELETE_TRADES_RESPONSE = 3;
    public static final int NET_OFF_TRADES_RESPONSE = 4;
    public static final String TAG_rows = "ROW";
    public static final String TAG_filled = "FLD";
    
    private int responseType;
    ManualTradesData[] rows;
    int filled;

    public ManualTradesResponse(int maxRows) {
        super(430);
        rows = new ManualTradesData[maxRows];
        filled = 0;
    }
    
    /**
     * Set the manual trades data
     *
     * @param responseType <code>int</code>
     * @param data <code>ManualTradesData[]</code>
     */
    public ManualTradesResponse(int responseType, ManualTradesData[] data) {
        super(430);
        filled = 0;
        setResponseType(responseType);
        
        // A null array leaves rows null and filled at zero, so toXML emits only <FLD>0</FLD>.
        if (data != null) {
            rows = new ManualTradesData[data.length];
            filled = data.length;
            System.arraycopy(data, 0, rows, 0, data.length);
        }
    }
    
    /**
     * Writes at index filled before incrementing. With capacity 2, a third call throws
     * ArrayIndexOutOfBoundsException and leaves the count at 2.
     */
    public void addManualTrades(ManualTradesData manualTrades) throws ArrayIndexOutOfBoundsException {
        rows[filled] = manualTrades;
        filled++;
    }

    /**
     * Returns the backing array itself, which may hold trailing null slots beyond getFilled.
     */
    public ManualTradesData[] getRows() {
        return rows;
    }

    public int getFilled() {
        return filled;
    }

	/**
	 * @return the responseType
	 */
	public int getResponseType() {
		return responseType;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public String formatString() {
		return "";
	}

	@Override
	public String toXML() {
		StringBuffer buffer = new StringBuffer("<Class name=\"ManualTradesResponse\"><" + ManualTradesResponse.TAG_filled + ">" + filled + "</" + ManualTradesResponse.TAG_filled + ">");
        for (int i = 0; i < filled; i++) {
            if (rows[i] != null) {
                buffer.append("<" + ManualTradesResponse.TAG_rows + ">" + this.rows[i].toXML() + "</" + ManualTradesResponse.TAG_rows + ">");
            }
        }
        buffer.append("</Class>");
        return buffer.toString();
	}
}
