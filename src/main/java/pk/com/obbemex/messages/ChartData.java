package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Represents a data record to send in a GraphResponse object.
 * This class is not intended to subclass the Message class. Rather, it
 * pertains to a one record entry within the data section of a 
 * GraphResponse message.</p>
 * 
 */
public class ChartData implements Serializable {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100023;
	
	
	/**
	 * The date and time stamp of this record
	 */
	protected Date timeStamp;

	/**
	 * The open value of a graph data (point) record
	 */
	protected float open;

	/**
	 * The high value of a graph data (point) record
	 */
	protected float high;

	/**
	 * The low value of a graph data (point) record
	 */
	protected float low;

	/**
	 * The close value of a graph data (point) record
	 */
	protected float close;

	/**
	 * The volume of a graph data (point) record
	 */
	protected int volume;
	
	/**
	 * XML tag string for the timeStamp field
	 */
	public static final String TAG_timeStamp = "STM";
	
	
	/**
	 * XML tag string for the open field
	 */
	public static final String TAG_open = "OPN";
	
	
	/**
	 * XML tag string for the high field
	 */
	public static final String TAG_high = "HGH";
	
	/**
	 * XML tag string for the low field
	 */
	public static final String TAG_low = "LOW";
	
	/**
	 * XML tag string for the close field
	 */
	public static final String TAG_close = "CLS";
	
	/**
	 * XML tag string for the volume field
	 */
	public static final String TAG_volume = "VLM";

	
	
	/**.
	 * Used by sender of messages to create a ChartData object.
	 * @param _timeStamp The date and time of this information record,
	 * written out precise to the second.
	 * @param _open Value of open
	 * @param _high Value of high
	 * @param _low Value of low
	 * @param _close Value of close
	 * @param _volume Value of volume
	 */
	public ChartData(Date _timeStamp, float _open, float _high, float _low,
			float _close, int _volume) {
		// Values are stored as given. toXML needs a non-null timestamp, so an object built with
		// the empty constructor must have one set first.
		setTimeStamp(_timeStamp);
		setOpen(_open);
		setHigh(_high);
		setLow(_low);
		setClose(_close);
		setVolume(_volume);
	}

	/**.
	 * Creates an empty ChartData object.
	 */
	public ChartData() {
		
	}
	
	/**
	 * Sets the date and time stamp to a date of your choosing.
	 * @param _timeStamp The date and time stamp
	 */
	public void setTimeStamp(Date _timeStamp) {
		timeStamp = _timeStamp;
	}

	/**
	 * Sets the open value of a graph data record
	 * @param _open The open value
	 */
	public void setOpen(float _open) {
		open = _open;
	}

	/**
	 * Sets the high value of a graph data record
	 * @param _high The high value
	 */
	public void setHigh(float _high) {
		high = _high;
	}

	/**
	 * Sets the low value of a graph data record
	 * @param _low The low value
	 */
	public void setLow(float _low) {
		low = _low;
	}

	/**
	 * Sets the close value of a graph data record
	 * @param _close The close value
	 */
	public void setClose(float _close) {
		close = _close;
	}

	/**
	 * Sets the volume value of a graph data record
	 * @param _volume The volume value
	 */
	public void setVolume(int _volume) {
		volume = _volume;
	}

	/**
	 * Returns the Date object corresponding to the time stamp
	 * @return The Date object for the time stamp
	 */
	public Date getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Returns the open value of this data record
	 * @return The open value for this record
	 */
	public float getOpen() {
		return open;
	}

	/**
	 * Returns the high value of this data record
	 * @return The high value for this record
	 */
	public float getHigh() {
		return high;
	}

	/**
	 * Returns the low value of this data record
	 * @return The low value for this record
	 */
	public float getLow() {
		return low;
	}

	/**
	 * Returns the close value of this data record
	 * @return The close value for this record
	 */
	public float getClose() {
		return close;
	}

	/**
	 * Returns the volume value of this data record
	 * @return The volume value for this record
	 */
	public int getVolume() {
		return volume;
	}


	/**
	 * The class name written is "GraphData", and readers match on that string, so it must stay as
	 * it is. None of the fields use CDATA because they are all numbers or digits. Floats use
	 * Float.toString, so 12.5f gives "12.5" and values of ten million or more take exponent form,
	 * such as "1.0E7". Volume is a plain int.
	 */
	public String toXML() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// pattern gives 14 digits with no separators: a four-digit year, then two digits each for
		// month, day, 24-hour hour, minute and second, in the JVM's default time zone.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		fmt.setLenient(false);
		return 
			"<Class name=\"GraphData\"><" + TAG_timeStamp + ">"
			+ fmt.format(timeStamp)
			+ "</" + TAG_timeStamp + ">"
			+ "<" + TAG_open + ">" + open + "</" + TAG_open + ">"
			+ "<" + TAG_high + ">" + high + "</" + TAG_high + ">"
			+ "<" + TAG_low  + ">" + low  + "</" + TAG_low  + ">"
			+ "<" + TAG_close + ">" + close + "</" + TAG_close + ">"
			+ "<" + TAG_volume + ">" + volume + "</" + TAG_volume + ">"
			+ "</Class>"
				;
	}
}
