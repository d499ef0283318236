/*
 * Parses one KATS feed line into a FeedData that holds a SymbolFeedData for a single symbol quote.
 * parseFeed cuts the line at its "|~" terminator, splits it on bars, takes the ninth section and
 * splits that on semicolons into exactly 23 positional fields, named by the MARKET_FEED_*_INDEX
 * constants. String fields start at defaults, are overwritten from the tokens, and become numbers
 * only when the SymbolFeedData is built. parseAllFeed wraps that single result in a one-element
 * array.
 */
package pk.com.obbemex.parser;

import java.util.Date;

import pk.com.obbemex.messages.FeedData;
import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.util.Utility;

public class KATSFeedParser extends FeedParser {

	public FeedData parseFeed(String messages) {

		FeedData data = null;

		SymbolFeedData symbolFeedData = null;


		//	<market feed data including time stamp>
		messages = messages.trim().substring(0, messages.indexOf("|~"));


		// Only the text before the first "|~" is kept. A line without "|~" makes indexOf return
		// -1, so substring throws StringIndexOutOfBoundsException before any field is read.
		String actualMessages[] = Utility.getTokens(messages, BAR_DELIMITER);


		//	Extract market tokens.  Tokens are delimited with semicolons.
		String aToken[] = Utility.getTokens(actualMessages[MARKET_FEED_INDEX], SEMI_COLON_DELIMITER);

		String sFeedTime = getTimeStamp();

		String marketCode					= null;
		String symbolCode 					= "";
		String symbolState 					= "";
		String symbolFlag 					= "0";
		String bidVolume 					= "0";
		String bidPrice 					= "0";
		String askVolume 					= "0";
		String askPrice 					= "0";
		String lastTradePrice 				= "0";
		String symbolDirection 				= "0";
		String volume 						= "0";
		String averagePrice 				= "0";
		String highPrice 					= "0";
		String lowPrice 					= "0";
		String netChange 					= "0";
		String marketCapitalization 		= "0";
		String yield 						= "0";
		String priceBookRatio 				= "0";
		String peRatio 						= "0";
		String lastTradeTime 				= "0";
		String lastTradeVolume 				= "0";
		String totalTrades 					= "0";
		String lastDayClosePrice 			= "0";


		// Indexes 0, 1, 5, 6 and 8 are read before the length check, so a short line can throw
		// ArrayIndexOutOfBoundsException here rather than the Too few tokens exception.
		String feedMarketCode = aToken[MARKET_FEED_MARKET_CODE_INDEX];

		symbolCode = aToken[MARKET_FEED_SYMBOL_CODE_INDEX];

		lastTradePrice = aToken[MARKET_FEED_LAST_TRADE_PRICE_INDEX];

		// Codes 510, FUT and IPO all map to the regular market name. Any other code leaves
		// marketCode null, so no SymbolFeedData is built and the returned FeedData carries null in
		// its place.
		if (feedMarketCode.equals(REGULAR_MARKET_CODE ) || feedMarketCode.equals(FUTURE_MARKET_CODE ) || feedMarketCode.equals(PROVISIONAL_MARKET_CODE ))
			 marketCode = MarketData.getName( MarketData.REGULAR );


		bidPrice 							= aToken[MARKET_FEED_BID_PRICE_INDEX];
		askPrice 							= aToken[MARKET_FEED_ASK_PRICE_INDEX];

		//	Default to zero if quantity is empty.
		if (!aToken[MARKET_FEED_BID_VOLUME_INDEX].equals("")) {
			// An empty volume token keeps the default "0" instead of being passed on as an empty
			// string.
			bidVolume 						= aToken[MARKET_FEED_BID_VOLUME_INDEX];
		}

		if (!aToken[MARKET_FEED_ASK_VOLUME_INDEX].equals("")) {
			askVolume 						= aToken[MARKET_FEED_ASK_VOLUME_INDEX];
		}

		// Only a line with exactly 23 tokens is accepted; both 22 and 24 tokens reach the
		// RuntimeException below.
		if (aToken.length == 23) {

			volume 					= aToken[MARKET_FEED_TOTAL_TRADED_VOLUME_INDEX] ;
			highPrice 				= aToken[MARKET_FEED_HIGH_PRICE_INDEX];
			lowPrice 				= aToken[MARKET_FEED_LOW_PRICE_INDEX];
			averagePrice 			= aToken[MARKET_FEED_AVERAGE_PRICE_INDEX];
			totalTrades 			= aToken[MARKET_FEED_TOTAL_TRADES_INDEX];
			netChange 				= aToken[MARKET_FEED_NET_CHANGE_INDEX];


			if (marketCode!= null)
			{
				// The previous close is derived as last trade price minus net change: a last price
				// of 105.50 with a net change of 2.50 gives 103.00. symbolFlag is never
				// reassigned, so the flag argument is parsed from "0".
				symbolFeedData = new SymbolFeedData(	2,
													"PK",
													"KSE",
													new Date(),
													marketCode,
													symbolCode,
													Utility.parseFloat(bidPrice, 0),
													Utility.parseInt(bidVolume, 0),
													Utility.parseFloat(askPrice, 0),
													Utility.parseInt(askVolume, 0),
													Utility.parseFloat(lastTradePrice, 0),
													Utility.parseInt(symbolFlag, 0),
													Utility.parseInt(volume, 0),
													(Utility.parseFloat(lastTradePrice, 0) - Utility.parseFloat(netChange, 0)),
													(float) Utility.parseFloat(highPrice, 0),
													(float) Utility.parseFloat(lowPrice, 0),
													(float) Utility.parseFloat(averagePrice, 0),
													(float) Utility.parseFloat(netChange, 0));
			}
			data = new FeedData(null, symbolFeedData, null, null);
		} else{
			throw new RuntimeException("Too few tokens");
		}
		return data;
	}

	/**
	 * The local feed link reads every parser through parseAllFeed; a KATS line is one record.
	 */
	public FeedData[] parseAllFeed(String feed) {
		// Exceptions from parseFeed propagate, so a bad line yields no array at all.
		return new FeedData[] { parseFeed(feed) };
	}


	private static final String REGULAR_MARKET_CODE 	= "510";
	private static final String FUTURE_MARKET_CODE 		= "FUT";
	private static final String PROVISIONAL_MARKET_CODE = "IPO";

	/**
	 * The market section is the ninth bar-separated part of the line; the indexes below are
	 * positions within its semicolon-split tokens.
	 */
	private static final int MARKET_FEED_INDEX = 8;
	private static final int MARKET_FEED_MARKET_CODE_INDEX = 0;
	private static final int MARKET_FEED_SYMBOL_CODE_INDEX = 1;
	private static final int MARKET_FEED_SYMBOL_STATE_INDEX = 2;
	private static final int MARKET_FEED_SYMBOL_FLAG_INDEX = 3;
	private static final int MARKET_FEED_BID_VOLUME_INDEX = 4;
	private static final int MARKET_FEED_BID_PRICE_INDEX = 5;
	private static final int MARKET_FEED_ASK_PRICE_INDEX = 6;
	private static final int MARKET_FEED_ASK_VOLUME_INDEX = 7;
	private static final int MARKET_FEED_LAST_TRADE_PRICE_INDEX = 8;
	private static final int MARKET_FEED_SYMBOL_DIRECTION_INDEX = 9;
	private static final int MARKET_FEED_TOTAL_TRADED_VOLUME_INDEX = 10;
	private static final int MARKET_FEED_AVERAGE_PRICE_INDEX = 11;
	private static final int MARKET_FEED_HIGH_PRICE_INDEX = 12;
	private static final int MARKET_FEED_LOW_PRICE_INDEX = 13;
	private static final int MARKET_FEED_NET_CHANGE_INDEX = 14;
	private static final int MARKET_FEED_MARKET_CAPITALIZATION_INDEX = 15;
	private static final int MARKET_FEED_YIELD_INDEX = 16;
	private static final int MARKET_FEED_PRICE_BOOK_RATIO_INDEX = 17;
	private static final int MARKET_FEED_PE_RATIO_INDEX = 18;
	private static final int MARKET_FEED_LAST_TRADE_TIME_INDEX = 19;
	private static final int MARKET_FEED_LAST_TRADE_VOLUME_INDEX = 20;
	private static final int MARKET_FEED_TOTAL_TRADES_INDEX = 21;
	private static final int MARKET_FEED_LAST_DAY_CLOSE_PRICE_INDEX = 22;

	private static final String DEFAULT_ZERO = "0";

	private static final String SEMI_COLON_DELIMITER = ";";
	private static final String DOLLAR_DELIMITER = "$";
	private static final String BAR_DELIMITER = "|";
}
