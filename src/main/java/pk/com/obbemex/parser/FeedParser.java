/*
 * Base for feed parsers, supplying shared time handling: timestamps formatted as yyyyMMddHHmmss,
 * and an hour:minute:second string turned into today's date at that time. init must run before a
 * subclass uses log, numFormat or dateFormat, because those fields stay null until then.
 * parseAllFeed returns null here; KATSFeedParser overrides it.
 */
package pk.com.obbemex.parser;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import pk.com.obbemex.messages.FeedData;
import pk.com.obbemex.util.Utility;

public abstract class FeedParser implements Parser {

	public boolean init(Logger log) {
		dateFormat = new SimpleDateFormat(FEED_TIME_FORMAT);
		dateFormat.setLenient(false);
		// At least two fraction digits, so 5 formats as 5.00 with the default locale's decimal
		// sign.
		numFormat = NumberFormat.getInstance();
		numFormat.setMinimumFractionDigits(2);
		this.log = log;
		return true;
	}

	public static String getTimeStamp() {
		return getTimeStamp(new Date());
	}

	/**
	 * Builds a new formatter on each call, so the static methods share no SimpleDateFormat state;
	 * the output is 14 digits, from year to second.
	 */
	public static String getTimeStamp(Date date) {
		String feedTime = "";
		SimpleDateFormat formatter = new SimpleDateFormat(FEED_TIME_FORMAT);
		formatter.setLenient(false);
		return formatter.format(date);
	}

	/**
	 * For "09:30:15" the result is today's date at 09:30:15, keeping the current milliseconds. A
	 * null input, fewer than three colon-separated parts, or a field the non-lenient calendar
	 * rejects (such as hour 25) all land in the catch, which prints a message and returns null.
	 */
	public Date generateLastTradeTimeStamp(String timestamp) {
		try {
			if (timestamp.equals(EMPTY) || timestamp.equals("")) return null;
			GregorianCalendar cal = new GregorianCalendar();
			cal.setLenient(false);
			String aToken[] = timestamp.split(":");
			cal.setTime(new java.util.Date());
			cal.set(GregorianCalendar.HOUR_OF_DAY, Utility.parseInt(aToken[0], 0));
			cal.set(GregorianCalendar.MINUTE, Utility.parseInt(aToken[1], 0));
			cal.set(GregorianCalendar.SECOND, Utility.parseInt(aToken[2], 0));
			return cal.getTime();
		} catch (Exception e) {
			System.out.println("Unable to generate last trade time stamp: '" + timestamp + "' " + e.getMessage());
			return null;
		}
	}

	public FeedData[] parseAllFeed(
			String feed) {
		return null;
	}
	public static final String FEED_TIME_FORMAT = "yyyyMMddHHmmss";
	public static final String COMMA = ",";

	public static final String EMPTY = " ";
	public static final String COLON = ":";

	protected java.util.logging.Logger log;
	protected NumberFormat numFormat;
	protected SimpleDateFormat dateFormat;
}
