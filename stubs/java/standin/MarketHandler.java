package standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pk.com.obbemex.messages.ExchangeData;
import pk.com.obbemex.messages.ExchangeRequest;
import pk.com.obbemex.messages.ExchangeResponse;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.messages.SymbolFeedRequest;
import pk.com.obbemex.messages.SymbolFeedResponse;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: market data, the current quotes and index statistics on the main link and the feed
 * connections.
 */
public class MarketHandler {

	private final TradingServer server;
	private final State state;

	MarketHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
	}

	/** The current quote of every symbol of the exchange in the market asked for. */
	public void on(SymbolFeedRequest msg, Session s) {
		List<SymbolFeedData> rows = new ArrayList<SymbolFeedData>();
		for (State.Symbol y : state.symbols.values())
			if (y.exchange.equals(msg.getStExCode()))
				rows.add(quote(y, msg.getMarket()));
		SymbolFeedResponse reply = new SymbolFeedResponse(null, msg.getMarket(), rows.toArray(new SymbolFeedData[0]));
		reply.setStExCode(msg.getStExCode());
		s.send(reply);
	}

	SymbolFeedData quote(State.Symbol y, String market) {
		return new SymbolFeedData(0, "PK", y.exchange, new Date(), market, y.code, 0, 0, 0, 0, y.last, y.lastVolume,
				(int) y.turnover, y.close, y.high, y.low, y.last, y.last - y.close, y.trades == 0 ? null : new Date(), y.trades);
	}

	public void on(ExchangeRequest msg, Session s) {
		List<ExchangeData> rows = new ArrayList<ExchangeData>();
		for (String e : state.exchanges())
			rows.add(index(e));
		s.send(new ExchangeResponse(rows.toArray(new ExchangeData[0])));
	}

	/** The exchange's index: its base scaled by the symbols' prices against their closes. */
	ExchangeData index(String exchange) {
		float base = 0, ratio = 0;
		int n = 0, up = 0, down = 0, equal = 0, trades = 0;
		long turnover = 0, volume = 0;
		for (String[] r : state.table("exchanges"))
			if (r[0].equals(exchange))
				base = Float.parseFloat(r[3]);
		for (State.Symbol y : state.symbols.values()) {
			if (!y.exchange.equals(exchange))
				continue;
			n++;
			ratio += y.last / y.close;
			if (y.last > y.close)
				up++;
			else if (y.last < y.close)
				down++;
			else
				equal++;
			trades += y.trades;
			turnover += y.turnover;
			volume += y.volume;
		}
		float current = n == 0 ? base : base * ratio / n;
		return new ExchangeData("PK", exchange, new Date(), current, Math.max(current, base), Math.min(current, base), base,
				trades, turnover, volume, up, down, equal, current - base);
	}

	/** A trade was made: the feed sends it and the new quote and index. */
	void traded(TradeMessage trade) {
	}

	/** A book's resting orders changed: the feed sends the new best prices. */
	void bookChanged(String exchange, String market, String symbol) {
	}

	/** A terminal opened a feed connection. */
	void connected(FeedServer.Feed f) {
	}

	/** A line the terminal sent on its feed connection; "ping" needs no answer. */
	void feedRequest(FeedServer.Feed f, String line) {
	}
}
