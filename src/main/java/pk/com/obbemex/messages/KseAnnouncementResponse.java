/*
 * Collects AnnouncementData rows into an array sized at construction and emits the first filled of
 * them as XML. filled is both the next write position for addAnnouncement and the bound of the
 * toXML loop.
 */
package pk.com.obbemex.messages;

public class KseAnnouncementResponse extends Message{
	
	private static final long serialVersionUID = 6751995752189212789L;
	
	AnnouncementData[] rows;
	int filled;
	
	public static final String TAG_rows = "ROW";
	public static final String TAG_filled = "FLD";
	
	public KseAnnouncementResponse(int size){
		super(445);
		rows = new AnnouncementData[size];
		filled = 0;
	}

	/**
	 * rows.length is read first, so a null argument throws NullPointerException. The array is
	 * copied, so later changes to the caller's array do not reach this message.
	 */
	public KseAnnouncementResponse(AnnouncementData[] rows)
	{
		this(rows.length);
		System.arraycopy(rows, 0, this.rows, 0, rows.length);
		filled = rows.length;
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException once all size slots are used.
	 */
	public void addAnnouncement(AnnouncementData row)
			throws ArrayIndexOutOfBoundsException {
		rows[filled] = row;
		filled++;
	}

	public AnnouncementData[] getrows(){
		return rows;
	}
	
	public String toXML() 
	{
		StringBuffer buffer = new StringBuffer("<Class name=\"KseAnnouncementResponse\">" + 
				"<" + TAG_filled + ">" + filled + "</" + TAG_filled + ">");
		for (int i = 0; i < filled; i++)
		{
			if (rows[i] != null)
				buffer.append("<" + TAG_rows + ">" + rows[i].toXML() + "</" + TAG_rows + ">");
		}
		buffer.append("</Class>");
		return (buffer.toString());
	}

}
