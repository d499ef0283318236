package pk.com.obbemex.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import pk.com.obbemex.messages.FeedData;

/** The local feed reads parsers through parseAllFeed: a KATS line comes back as its one quote. */
public class KATSFeedParserTest {

	@Test
	void parseAllFeedGivesTheLine() {
		FeedData[] feed = new KATSFeedParser().parseAllFeed("MD|KSE|001|1|20250101|110600|0|1|510;OGDC;OPN;0;3000;121.50;122.00;2500;122.00;U;"
				+ "26000;121.40;122.00;120.50;2.00;500000;1;1;1;11:06:00;6000;3;120.00|~");
		assertEquals(1, feed.length);
		assertEquals("OGDC", feed[0].getSymbolData().getSymbol());
		assertEquals(122.0f, feed[0].getSymbolData().getLastTradePrice());
	}
}
