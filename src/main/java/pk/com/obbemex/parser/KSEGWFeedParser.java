/*
 * Parses one pipe-delimited gateway message into an array of FeedData wrappers, after trimming it
 * and cutting it at its "|*" terminator. parseAllFeed dispatches on the first field. FEED records
 * become one SymbolFeedData quote. EXG-STAT records pass through parseExchangeFeedMessage, which
 * calls getExchangeData once per index record and yields one ExchangeData each. CLP records carry
 * only a close price, and MBO or MBP records are handed whole to those constructors. Each FeedData
 * fills at most one of its four slots, and an unrecognised identifier yields null instead of an
 * array.
 */
package pk.com.obbemex.parser;

import java.util.Date;

import pk.com.obbemex.messages.ExchangeData;
import pk.com.obbemex.messages.FeedData;
import pk.com.obbemex.messages.MBO;
import pk.com.obbemex.messages.MBP;
import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.util.Utility;

/**
 * All parsing state lives in locals, so nothing in this class carries over from one parseAllFeed
 * call to the next.
 */
public class KSEGWFeedParser extends FeedParser {

	/**
	 * In FEED records, REG, CSF and SIF all map to the regular market name, while CLP records
	 * treat CSF on its own.
	 */
	private static final String REGULAR_MARKET_CODE = "REG";
	private static final String FUTURE_MARKET_CODE = "FUT";
	private static final String PROVISIONAL_MARKET_CODE = "IPO";
	private static final String CASH_FUTURE_MARKET_CODE = "CSF";
	private static final String STOCK_INDEX_FUTURE_MARKET_CODE = "SIF";
	private static final String ODD_LOT_MARKET_CODE = "ODL";

	private static final int RECORD_IDENTIFIER_INDEX = 0;

	/**
	 * Positions within a 19-field FEED body; in an 18-field body every field from the trade time
	 * onward sits one position earlier.
	 */
	private static final int MARKET_FEED_SYMBOL_CODE_INDEX = 0;
	private static final int MARKET_FEED_MARKET_CODE_INDEX = 1;
	private static final int MARKET_FEED_SYMBOL_STATE_INDEX = 2;
	private static final int MARKET_FEED_SYMBOL_FLAG_INDEX = 3;
	private static final int MARKET_FEED_BID_VOLUME_INDEX = 4;
	private static final int MARKET_FEED_BID_PRICE_INDEX = 5;
	private static final int MARKET_FEED_ASK_PRICE_INDEX = 6;
	private static final int MARKET_FEED_ASK_VOLUME_INDEX = 7;
	private static final int MARKET_FEED_LAST_TRADE_PRICE_INDEX = 8;
	private static final int MARKET_FEED_LAST_TRADE_VOLUME_INDEX = 9;
	private static final int MARKET_FEED_LAST_TRADE_TIME_INDEX = 10;
	private static final int MARKET_FEED_LAST_DAY_CLOSE_PRICE_INDEX = 11;
	private static final int MARKET_FEED_SYMBOL_DIRECTION_INDEX = 12;
	private static final int MARKET_FEED_AVERAGE_PRICE_INDEX = 13;
	private static final int MARKET_FEED_HIGH_PRICE_INDEX = 14;
	private static final int MARKET_FEED_LOW_PRICE_INDEX = 15;
	private static final int MARKET_FEED_NET_CHANGE_INDEX = 16;
	private static final int MARKET_FEED_TOTAL_TRADED_VOLUME_INDEX = 17;
	private static final int MARKET_FEED_TOTAL_TRADES_INDEX = 18;

	/**
	 * Positions of the four symbol counts that open the first '$' segment of an EXG-STAT body.
	 */
	private static final int EXCHG_STATS_SYMBOLS_ADVANCE_INDEX = 0;
	private static final int EXCHG_STATS_SYMBOLS_DECLINE_INDEX = 1;
	private static final int EXCHG_STATS_SYMBOLS_UNCHANGED_INDEX = 2;
	private static final int EXCHG_STATS_TOTAL_SYMBOLS_INDEX = 3;

	/**
	 * Positions inside each seven-field index record of an EXG-STAT body.
	 */
	private static final int EXCHG_STATS_INDEX_CODE_INDEX = 0;
	private static final int EXCHG_STATS_CURRENT_INDEX_INDEX = 1;
	private static final int EXCHG_STATS_VOLUME_TRADED_INDEX = 2;
	private static final int EXCHG_STATS_VALUE_TRADED_INDEX = 3;
	private static final int EXCHG_STATS_HIGHT_INDEX_INDEX = 4;
	private static final int EXCHG_STATS_LOW_INDEX_INDEX = 5;
	private static final int EXCHG_STATS_NET_CHANGE_INDEX = 6;

	private static final int SYMBOL_CLOSE_PRICE_SYMBOL_INDEX = 0;
	private static final int SYMBOL_CLOSE_PRICE_MARKET_INDEX = 1;
	private static final int SYMBOL_CLOSE_PRICE_CLOSE_PRICE_INDEX = 2;

	/**
	 * Identifiers are compared case-sensitively with equals against the first '|' field.
	 */
	private static final String MARKET_FEED = "FEED";
	private static final String EXCHG_STATS = "EXG-STAT";
	private static final String SYMBOL_CLOSE_PRICE = "CLP";

	/**
	 * Fallback text for any field the record does not supply, so later numeric parsing sees "0"
	 * instead of an empty value.
	 */
	private static final String DEFAULT_ZERO = "0";

	/**
	 * The '|' separates identifier from body, ';' separates fields, and '$' separates index
	 * records inside EXG-STAT bodies.
	 */
	private static final String SEMI_COLON_DELIMITER = ";";
	private static final String DOLLAR_DELIMITER = "$";

	// -- MBO data
	private static final int MBO_HEADER_INDEX = 0;
	private static final String MARKET_BY_ORDER = "MBO";

	// -- MBP data
	private static final int MBP_HEADER_INDEX = 0;
	private static final String MARKET_BY_PRICE = "MBP";

	public static final String DATE_FORMAT = "yyyyMMddHHmmss";

	public KSEGWFeedParser() {
	}

	public FeedData parseFeed(String feed) {
		return null;
	}

	@Override
	public FeedData[] parseAllFeed(String feed) {

		SymbolFeedData sfd = null;
		ExchangeData ed = null;
		MBO mbo = null;
		MBP mbp = null;

		// If "|*" is missing, indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException. For "FEED|x;REG;...|*", what remains is
		// "FEED|x;REG;...".
		feed = feed.trim();
		feed = feed.substring(0, feed.indexOf("|*"));

		// Element 0 is the record identifier and element 1 the body; only the FEED, EXG-STAT and
		// CLP branches read the body.
		String[] feeds = pk.com.obbemex.util.Utility.getTokens(feed, "|");

		if (feeds[RECORD_IDENTIFIER_INDEX].equals(MARKET_FEED)) {

			getTimeStamp();
			String type = "";
			String bidSize = DEFAULT_ZERO;
			String bidPrice = DEFAULT_ZERO;
			String askPrice = DEFAULT_ZERO;
			String askSize = DEFAULT_ZERO;
			String lastTradePrice = DEFAULT_ZERO;
			String lastTradeVolume = DEFAULT_ZERO;
			String totalTradedVolume = DEFAULT_ZERO;
			String open = DEFAULT_ZERO;
			String high = DEFAULT_ZERO;
			String low = DEFAULT_ZERO;
			String close = null;
			String netChange = DEFAULT_ZERO;
			String totalValueTradedVolume = DEFAULT_ZERO;
			String lastTradedTime = DEFAULT_ZERO;
			String avgPrice = DEFAULT_ZERO;
			String sharesOutstanding = DEFAULT_ZERO;
			String totalTrades = DEFAULT_ZERO;
			String marketCode = null;

			// Fields up to index 9 are read before the length check, so a body with fewer than ten
			// fields throws ArrayIndexOutOfBoundsException rather than the "Too few tokens" error.
			String[] tokens = Utility.getTokens(feeds[1], SEMI_COLON_DELIMITER);

			String symbolCode = tokens[MARKET_FEED_SYMBOL_CODE_INDEX];

			lastTradePrice = tokens[MARKET_FEED_LAST_TRADE_PRICE_INDEX];
			lastTradeVolume = tokens[MARKET_FEED_LAST_TRADE_VOLUME_INDEX];

			// A code matching none of these branches leaves marketCode null, so no quote is built,
			// yet a FeedData with all four parts null is still returned.
			if (tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(REGULAR_MARKET_CODE)
					|| tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(CASH_FUTURE_MARKET_CODE)
					|| tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(STOCK_INDEX_FUTURE_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.REGULAR);
			} else if (tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(ODD_LOT_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.ODL);
			} else if (tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(FUTURE_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.FUTURE);
			} else if (tokens[MARKET_FEED_MARKET_CODE_INDEX].equals(PROVISIONAL_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.PRV);
			}

			bidPrice = tokens[MARKET_FEED_BID_PRICE_INDEX];
			askPrice = tokens[MARKET_FEED_ASK_PRICE_INDEX];

			// An empty volume field keeps the "0" default, while empty price fields are passed on
			// as they are.
			if (!tokens[MARKET_FEED_BID_VOLUME_INDEX].equals(""))
				bidSize = tokens[MARKET_FEED_BID_VOLUME_INDEX];
			if (!tokens[MARKET_FEED_ASK_VOLUME_INDEX].equals(""))
				askSize = tokens[MARKET_FEED_ASK_VOLUME_INDEX];

			// Only 19 or 18 fields are accepted; any other count throws. With 18 fields, the close
			// price is read from index 10 instead of 11 and total trades from 17 instead of 18.
			if (tokens.length == 19) {

				lastTradedTime = tokens[MARKET_FEED_LAST_TRADE_TIME_INDEX];
				close = tokens[MARKET_FEED_LAST_DAY_CLOSE_PRICE_INDEX];
				totalTradedVolume = tokens[MARKET_FEED_TOTAL_TRADED_VOLUME_INDEX];
				high = tokens[MARKET_FEED_HIGH_PRICE_INDEX];
				low = tokens[MARKET_FEED_LOW_PRICE_INDEX];
				avgPrice = tokens[MARKET_FEED_AVERAGE_PRICE_INDEX];
				totalTrades = tokens[MARKET_FEED_TOTAL_TRADES_INDEX];

				netChange = tokens[MARKET_FEED_NET_CHANGE_INDEX];

			} else if (tokens.length == 18) {

				lastTradedTime = tokens[MARKET_FEED_LAST_TRADE_TIME_INDEX - 1];
				close = tokens[MARKET_FEED_LAST_DAY_CLOSE_PRICE_INDEX - 1];
				totalTradedVolume = tokens[MARKET_FEED_TOTAL_TRADED_VOLUME_INDEX - 1];
				high = tokens[MARKET_FEED_HIGH_PRICE_INDEX - 1];
				low = tokens[MARKET_FEED_LOW_PRICE_INDEX - 1];
				avgPrice = tokens[MARKET_FEED_AVERAGE_PRICE_INDEX - 1];
				totalTrades = tokens[MARKET_FEED_TOTAL_TRADES_INDEX - 1];

				netChange = tokens[MARKET_FEED_NET_CHANGE_INDEX - 1];

			} else {
				throw new RuntimeException("Too few tokens");
			}

			if (marketCode != null) {
				// Every numeric string is converted with 0 as the fallback argument. The timestamp
				// is the moment of parsing, and the trade time text goes through the inherited
				// generateLastTradeTimeStamp.
				sfd = new SymbolFeedData(2, "PK", "KSE", new Date(), marketCode,
						symbolCode, Utility.parseFloat(bidPrice, 0), Utility.parseInt(bidSize, 0),
						Utility.parseFloat(askPrice, 0), Utility.parseInt(askSize, 0),
						Utility.parseFloat(lastTradePrice, 0), Utility.parseInt(lastTradeVolume, 0),
						Utility.parseInt(totalTradedVolume, 0), Utility.parseFloat(close, 0),
						Utility.parseFloat(high, 0), Utility.parseFloat(low, 0), Utility.parseFloat(avgPrice, 0),
						Utility.parseFloat(netChange, 0), generateLastTradeTimeStamp(lastTradedTime),
						Utility.parseInt(totalTrades, 0));
			}

			FeedData[] feedDataArray = new FeedData[1];
			feedDataArray[0] = new FeedData(ed, sfd, mbo, mbp);

			return feedDataArray;

		} else if (feeds[RECORD_IDENTIFIER_INDEX].equals(EXCHG_STATS)) {

			// Yields one ExchangeData per '$' segment of the body.
			ExchangeData[] exchData = parseExchangeFeedMessage(feeds[1]);
			FeedData[] feedDataArray = new FeedData[exchData.length];

			for (int i = 0; i < feedDataArray.length; i++) {
				// Each element wraps a different index record, with no quote, MBO or MBP attached.
				feedDataArray[i] = new FeedData(exchData[i], sfd, mbo, mbp);
			}

			return feedDataArray;

		} else if (feeds[RECORD_IDENTIFIER_INDEX].equals(SYMBOL_CLOSE_PRICE)) {

			String type = "";
			String closePrice = DEFAULT_ZERO;
			String marketCode = null;

			// A CLP body is symbol, market code and close price, in that order.
			String[] tokens = Utility.getTokens(feeds[1], SEMI_COLON_DELIMITER);
			String symbolCode = tokens[SYMBOL_CLOSE_PRICE_SYMBOL_INDEX];
			closePrice = tokens[SYMBOL_CLOSE_PRICE_CLOSE_PRICE_INDEX];

			if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(REGULAR_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.REGULAR);
			} else if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(ODD_LOT_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.ODL);
			} else if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(FUTURE_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.FUTURE);
			} else if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(PROVISIONAL_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.PRV);
			} else if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(CASH_FUTURE_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.CSF);
			} else if (tokens[SYMBOL_CLOSE_PRICE_MARKET_INDEX].equals(STOCK_INDEX_FUTURE_MARKET_CODE)) {

				marketCode = MarketData.getName(MarketData.PRV);
			}

			if (marketCode != null) {
				// Only the close price comes from the record, and it is passed in the slot the
				// FEED branch uses for the last trade price. All other numeric arguments are
				// constants.
				sfd = new SymbolFeedData(2, "PK", "KSE", new Date(), marketCode,
						symbolCode, -1, -1, -1, -1, Utility.parseFloat(closePrice, 0), 0, 0, 0, 0, 0, 0, -99999);
			}

			FeedData[] feedDataArray = new FeedData[1];
			feedDataArray[0] = new FeedData(ed, sfd, mbo, mbp);

			return feedDataArray;

		} else if (feeds[RECORD_IDENTIFIER_INDEX].equals(MARKET_BY_ORDER)) {

			// The MBO receives the whole trimmed message, identifier included, not just the body.
			mbo = new MBO("KSE", feed);

			FeedData[] feedDataArray = new FeedData[1];
			feedDataArray[0] = new FeedData(ed, sfd, mbo, mbp);

			return feedDataArray;

		} else if (feeds[RECORD_IDENTIFIER_INDEX].equals(MARKET_BY_PRICE)) {

			mbp = new MBP("KSE", feed);

			FeedData[] feedDataArray = new FeedData[1];
			feedDataArray[0] = new FeedData(ed, sfd, mbo, mbp);

			return feedDataArray;
		}

		// Reached for any identifier not matched above, so callers must handle a null result.
		return null;
	}

	public ExchangeData[] parseExchangeFeedMessage(String message) {

		String[][] tokens2;
		tokens2 = null;
		// The first segment holds the four symbol counts followed by the first index's seven
		// fields, and each later segment holds one index. For example, "a;d;u;t;<7 fields>$<7
		// fields>$<7 fields>" produces three records.
		String[] tokens = Utility.getTokens(message, DOLLAR_DELIMITER);

		// One output per segment, because the first segment yields exactly one index record
		// despite also carrying the counts.
		ExchangeData[] exchData = new ExchangeData[tokens.length];

		String[] symbolstats = Utility.getTokens(tokens[0], SEMI_COLON_DELIMITER);
		String[] indexstats = Utility.getTokens(tokens[1], SEMI_COLON_DELIMITER);

		// Rows 0 and 1 stay null; only rows from 2 upward are filled and read.
		tokens2 = new String[tokens.length][];

		for (int i = 2; i < tokens.length; i++) {
			tokens2[i] = Utility.getTokens(tokens[i], SEMI_COLON_DELIMITER);
		}

		String[] indexstats2 = new String[7];
		String[] symbolstats2 = new String[4];

		// the first record carries the symbol statistics followed by the first index
		System.arraycopy(symbolstats, 0, symbolstats2, 0, 4);
		// This throws if the first segment has fewer than eleven fields. Any fields beyond eleven
		// are ignored.
		System.arraycopy(symbolstats, 4, indexstats2, 0, 7);

		exchData[0] = getExchangeData(indexstats2, symbolstats2);
		// The second segment is already split, and a body without a '$' fails one step earlier,
		// when tokens[1] is read. Every record shares the same four symbol counts.
		exchData[1] = getExchangeData(indexstats, symbolstats2);

		for (int i = 2; i < tokens.length; i++) {
			exchData[i] = getExchangeData(tokens2[i], symbolstats2);
		}
		return exchData;
	}

	/**
	 * Builds one ExchangeData from a seven-field index record plus the shared advance, decline,
	 * unchanged and total symbol counts.
	 */
	public ExchangeData getExchangeData(String[] tokens, String[] symbolstats2) {

		getTimeStamp();
		String type = "";
		String open = DEFAULT_ZERO;
		String high = DEFAULT_ZERO;
		String low = DEFAULT_ZERO;
		String last = DEFAULT_ZERO;
		String totalVolumeTraded = DEFAULT_ZERO;
		String avgPrice = DEFAULT_ZERO;
		String close = DEFAULT_ZERO;
		String netChng = DEFAULT_ZERO;
		String openInt = DEFAULT_ZERO;
		String symCode = "";

		String advances = DEFAULT_ZERO;
		String declines = DEFAULT_ZERO;
		String unchanged = DEFAULT_ZERO;
		String totalSymbols = DEFAULT_ZERO;
		String index = DEFAULT_ZERO;
		String exchCode = DEFAULT_ZERO;
		String change = DEFAULT_ZERO;
		String high2 = DEFAULT_ZERO;
		String low2 = DEFAULT_ZERO;
		String volumeTraded = DEFAULT_ZERO;
		String valueTraded = DEFAULT_ZERO;
		String previousClose = DEFAULT_ZERO;

		// The counts come from the shared array and are identical across every record built from
		// one message.
		advances = symbolstats2[EXCHG_STATS_SYMBOLS_ADVANCE_INDEX];
		declines = symbolstats2[EXCHG_STATS_SYMBOLS_DECLINE_INDEX];
		unchanged = symbolstats2[EXCHG_STATS_SYMBOLS_UNCHANGED_INDEX];
		totalSymbols = symbolstats2[EXCHG_STATS_TOTAL_SYMBOLS_INDEX];
		index = tokens[EXCHG_STATS_CURRENT_INDEX_INDEX];
		change = tokens[EXCHG_STATS_NET_CHANGE_INDEX];
		high2 = tokens[EXCHG_STATS_HIGHT_INDEX_INDEX];
		low2 = tokens[EXCHG_STATS_LOW_INDEX_INDEX];
		volumeTraded = tokens[EXCHG_STATS_VOLUME_TRADED_INDEX];
		valueTraded = tokens[EXCHG_STATS_VALUE_TRADED_INDEX];

		try {
			// The previous close is derived as index minus change. For example, index 45000.5 and
			// change 250.5 give the string "44750.0" via double-to-string concatenation.
			previousClose = (Utility.parseDouble(index, 0.0) - Utility.parseDouble(change, 0.0)) + "";
		} catch (NumberFormatException e) {
			log.warning(Utility.captureStackTrace(e));
			previousClose = "0";
		}

		// Both values are parsed as float, so the net change passed below is recomputed from them.
		// It can differ slightly from the record's own change field through float rounding.
		float indexValue = Utility.parseFloat(index, 0);
		float prevCloseValue = Utility.parseFloat(previousClose, 0);

		// The traded value is parsed as float and cast to long, which drops the fraction
		// ("1234.56" becomes 1234). Above about 16.7 million, a float can no longer hold every
		// whole number, so the value may also lose precision in its units.
		ExchangeData ed = new ExchangeData("PK", "KSE", new Date(), indexValue,
				Utility.parseFloat(high2, 0), Utility.parseFloat(low2, 0), prevCloseValue,
				Utility.parseLong(totalSymbols, 0), Utility.parseLong(volumeTraded, 0),
				(long) Utility.parseFloat(valueTraded, 0), Utility.parseLong(advances, 0),
				Utility.parseLong(declines, 0), Utility.parseLong(unchanged, 0), indexValue - prevCloseValue);

		// The index code has its surrounding spaces removed and is upper-cased, so " abc " is
		// stored as "ABC".
		ed.setSymbol(tokens[EXCHG_STATS_INDEX_CODE_INDEX].trim().toUpperCase());

		return ed;
	}

	public static void main(String[] args) {
	}
}
