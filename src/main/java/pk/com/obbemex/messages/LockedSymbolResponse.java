/*
 * Gathers LockedSymbolData rows, either copied from an array or appended one by one. It serializes
 * the first filled entries as ROW elements after an FLD count.
 */
package pk.com.obbemex.messages;

public class LockedSymbolResponse extends Message{


	LockedSymbolData rows[] = null;
	int filled;

	public static final String TAG_filled = "FLD";
	public static final String TAG_rows = "ROW";
	
	public LockedSymbolResponse(int size){

		super(443);

		rows = new LockedSymbolData[size];
		filled = 0;

	}

	/**
	 * A null array leaves rows null and filled zero, so toXML then emits just the count.
	 */
	public LockedSymbolResponse(LockedSymbolData[] rows){

		super(443);

		filled = 0;

		if (rows != null) {
			this.rows = new LockedSymbolData[rows.length];
			System.arraycopy(rows, 0, this.rows, 0, rows.length);
			filled = rows.length;
		}
	}
	
	/**
	 * Writes at index filled and throws ArrayIndexOutOfBoundsException when the array is full.
	 */
	public void addLockedSymbolrInfo(LockedSymbolData inf) throws ArrayIndexOutOfBoundsException {

		rows[filled] = inf;
		filled++;
	}

	public LockedSymbolData[] getrows(){

		return rows;
	}

	/**
	 * filled, not getrows().length, is the number of entries in use.
	 */
	public int getFilled() { return filled; }

	public String toXML(){

		StringBuffer buffer = new StringBuffer("<Class name=\"LockedSymbolResponse\">" +
				"<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">");

		for(int I=0; I<filled; I++) {
			if(rows[I] != null) buffer.append("<" + TAG_rows + ">" + rows[I].toXML() + "</" + TAG_rows + ">");
		}

		buffer.append("</Class>");

		return(buffer.toString());
	}
	
}
