package pk.com.obbemex.messages;

public class ClearingTypeResponse extends Message {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100005;
	
	
	/**
	 * Array containing the clearing type data records.
	 */
	ClearingTypeData[] rows;
	
	/**
	 * The number of rows filled
	 */
	int filled;
	
	/**
	 * XML tag string for the rows field
	 */
	public static final String TAG_rows = "ROW";
	
	/**
	 * XML tag string for the filled field
	 */
	public static final String TAG_filled = "FLD";
	
	/**
	 * Capacity is fixed at _size and filled starts at 0. A negative size throws
	 * NegativeArraySizeException.
	 */
	public ClearingTypeResponse(int _size) {
		super(410);
		rows = new ClearingTypeData[_size];
		filled = 0;
	}
	
	/**
	 * The array is copied, so later changes to slots of _datas do not show here, but the
	 * ClearingTypeData objects are shared. A null array throws NullPointerException.
	 */
	public ClearingTypeResponse( ClearingTypeData[] _datas) {
		this(_datas.length);
		System.arraycopy(_datas, 0, rows, 0, _datas.length);
		filled = _datas.length;
	}
	
	/**
	 * Add a clearing type data (Clearing Type and Code) to the server response array
	 * at the next index. Adding clearing type information beyond the specified initial size will cause
	 * the array index to go out of bounds.
	 * @param _data The clearing type data to add
	 * @throws ArrayIndexOutOfBoundsException If the array index has gone out of bounds
	 */
	public void addClearingType(ClearingTypeData _data) throws ArrayIndexOutOfBoundsException {
		// Fills slots in order; once filled reaches the capacity, the next call throws.
		rows[filled] = _data;
		filled++;
	}
	
	
	/** 
	 * Returns the clearing type information array
	 * @return The clearing type information array
	 */
	public ClearingTypeData[] getrows() {
		return rows;
	}
	
	/**
	 * FLD holds filled, and null slots below it are skipped. The number of ROW elements can
	 * therefore be smaller than FLD.
	 */
	@Override
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClearingTypeResponse\">"
				+ "<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">"
		);
		for (int i = 0; i < filled; i++) {
			if (rows[i] != null) {
				sbuf.append(
						"<" + TAG_rows + ">" + rows[i].toXML()
						+ "</" + TAG_rows + ">"
				);
			}
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}

	

}
