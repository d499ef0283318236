package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pk.com.obbemex.messages.ExchangeData;
import pk.com.obbemex.messages.ExchangeRequest;
import pk.com.obbemex.messages.ExchangeResponse;
import pk.com.obbemex.messages.GraphData;
import pk.com.obbemex.messages.IndexGraphRequest;
import pk.com.obbemex.messages.IndexGraphResponse;
import pk.com.obbemex.messages.LockedSymbolData;
import pk.com.obbemex.messages.LockedSymbolRequest;
import pk.com.obbemex.messages.LockedSymbolResponse;
import pk.com.obbemex.messages.MBO;
import pk.com.obbemex.messages.MBOData;
import pk.com.obbemex.messages.MBORequest;
import pk.com.obbemex.messages.MBP;
import pk.com.obbemex.messages.MBPData;
import pk.com.obbemex.messages.MBPRequest;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.SpotSymbolData;
import pk.com.obbemex.messages.SpotSymbolRequest;
import pk.com.obbemex.messages.SpotSymbolResponse;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.messages.SymbolFeedRequest;
import pk.com.obbemex.messages.SymbolFeedResponse;
import pk.com.obbemex.messages.SymbolGraphRequest;
import pk.com.obbemex.messages.SymbolGraphResponse;
import pk.com.obbemex.messages.TopSymbolData;
import pk.com.obbemex.messages.TopSymbolsRequest;
import pk.com.obbemex.messages.TopSymbolsResponse;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: market data, the current quotes, depth, rankings, graphs and index statistics on the
 * main link, and the records of the feed connections (LLM quotes, LLT trades, LLS index
 * statistics, and MBO/MBP depth for level-2 log-ins).
 */
public class MarketHandler {

	static final String REGULAR = "REG";

	private final TradingServer server;
	private final State state;
	/** The day's trades of each "exchange|symbol": time, market, price and volume. */
	private final Map<String, List<Object[]>> ticks = new LinkedHashMap<String, List<Object[]>>();
	/** The day's index values of each exchange, one a trade. */
	private final Map<String, List<GraphData>> indexes = new LinkedHashMap<String, List<GraphData>>();

	MarketHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
		// [ticks]: the day's trades made before the stand-in started, exchange|symbol|market|HH:mm:ss|price|volume
		for (String[] r : state.table("ticks"))
			apply(r[0], r[1], r[2], today(r[3]), Float.parseFloat(r[4]), Integer.parseInt(r[5]));
	}

	private static Date today(String time) {
		String[] t = time.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
		c.set(Calendar.SECOND, Integer.parseInt(t[2]));
		return c.getTime();
	}

	/** A trade of the symbol: its day figures, its price list and the exchange's index move. */
	private void apply(String exchange, String symbol, String market, Date time, float price, int volume) {
		State.Symbol y = state.symbol(exchange, symbol);
		y.last = price;
		y.lastVolume = volume;
		y.high = y.trades == 0 ? price : Math.max(y.high, price);
		y.low = y.trades == 0 ? price : Math.min(y.low, price);
		y.volume += volume;
		y.trades++;
		y.turnover += Math.round(price * volume);
		ticks.computeIfAbsent(exchange + "|" + symbol, k -> new ArrayList<Object[]>()).add(new Object[] { time, market, price, volume });
		indexes.computeIfAbsent(exchange, k -> new ArrayList<GraphData>()).add(new GraphData(time, index(exchange).getCurrentIndex()));
	}

	/** The current quote of every symbol of the exchange in the market asked for. */
	public void on(SymbolFeedRequest msg, Session s) {
		List<SymbolFeedData> rows = new ArrayList<SymbolFeedData>();
		for (State.Symbol y : state.symbols.values())
			if (y.exchange.equals(msg.getStExCode()))
				rows.add(quote(y, msg.getMarket(), 0));
		SymbolFeedResponse reply = new SymbolFeedResponse(null, msg.getMarket(), rows.toArray(new SymbolFeedData[0]));
		reply.setStExCode(msg.getStExCode());
		s.send(reply);
	}

	/** The symbol's quote in the market, with the book's best prices; identifier 2 makes it a trade (LLT). */
	SymbolFeedData quote(State.Symbol y, String market, int identifier) {
		List<OrderMessage> buys = state.book(y.exchange, market, y.code, 0), sells = state.book(y.exchange, market, y.code, 1);
		return new SymbolFeedData(identifier, "PK", y.exchange, new Date(), market, y.code, best(buys, false), (int) best(buys, true),
				best(sells, false), (int) best(sells, true), y.last, y.lastVolume, y.volume, y.close, y.high, y.low,
				y.volume == 0 ? 0 : (float) y.turnover / y.volume, y.last - y.close, lastTime(y), y.trades);
	}

	/** The volume of the order still resting. */
	private static int volume(OrderMessage o) {
		return o.getVolume() - o.getExecutedVolume();
	}

	/** The best price of a side of a book, or the volume resting at it; 0 for an empty side. */
	private static float best(List<OrderMessage> side, boolean volume) {
		float price = side.isEmpty() ? 0 : side.get(0).getPrice(), total = 0;
		for (OrderMessage o : side)
			if (o.getPrice() == price)
				total += volume(o);
		return volume ? total : price;
	}

	private Date lastTime(State.Symbol y) {
		List<Object[]> list = ticks.get(y.exchange + "|" + y.code);
		return list == null ? null : (Date) list.get(list.size() - 1)[0];
	}

	/** The index of each exchange the user trades on. */
	public void on(ExchangeRequest msg, Session s) {
		List<ExchangeData> rows = new ArrayList<ExchangeData>();
		for (String e : s.user.server.split("_"))
			rows.add(index(e));
		s.send(new ExchangeResponse(rows.toArray(new ExchangeData[0])));
	}

	/** The exchange's index: its base scaled by the symbols' prices against their closes. */
	ExchangeData index(String exchange) {
		float base = 0, ratio = 0;
		int n = 0, up = 0, down = 0, equal = 0, trades = 0;
		long turnover = 0, volume = 0;
		String name = exchange;
		for (String[] r : state.table("exchanges"))
			if (r[0].equals(exchange)) {
				name = r[2];
				base = Float.parseFloat(r[3]);
			}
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
		float current = n == 0 ? base : base * ratio / n, high = Math.max(current, base), low = Math.min(current, base);
		for (GraphData g : indexes.getOrDefault(exchange, List.of())) {
			high = Math.max(high, g.getPrice());
			low = Math.min(low, g.getPrice());
		}
		ExchangeData d = new ExchangeData("PK", exchange, new Date(), current, high, low, base, trades, volume, turnover, up, down,
				equal, current - base);
		d.setSymbol(name);
		return d;
	}

	/** The book of the symbol by order, best first on each side. */
	public void on(MBORequest msg, Session s) {
		s.send(mbo(msg.getExchange(), msg.getMarket(), msg.getSymbol()));
	}

	public void on(MBPRequest msg, Session s) {
		s.send(mbp(msg.getExchange(), msg.getMarket(), msg.getSymbol()));
	}

	MBO mbo(String exchange, String market, String symbol) {
		MBOData[][] sides = new MBOData[2][];
		for (int side = 0; side < 2; side++) {
			List<OrderMessage> book = state.book(exchange, market, symbol, side);
			sides[side] = new MBOData[book.size()];
			for (int i = 0; i < book.size(); i++) {
				OrderMessage o = book.get(i);
				sides[side][i] = new MBOData(o.getPrice(), volume(o), o.getDisclosedVolume() > 0 ? "Y" : "N", String.valueOf(o.getNumber()));
			}
		}
		return new MBO(exchange, symbol, market, sides[0], sides[1]);
	}

	/** The book of the symbol by price level: orders and volume at each price. */
	MBP mbp(String exchange, String market, String symbol) {
		MBPData[][] sides = new MBPData[2][];
		for (int side = 0; side < 2; side++) {
			List<MBPData> levels = new ArrayList<MBPData>();
			for (OrderMessage o : state.book(exchange, market, symbol, side)) {
				MBPData last = levels.isEmpty() ? null : levels.get(levels.size() - 1);
				if (last != null && last.getPrice() == o.getPrice()) {
					last.setOrders(last.getOrders() + 1);
					last.setVolume(last.getVolume() + volume(o));
				} else
					levels.add(new MBPData(1, volume(o), o.getPrice()));
			}
			sides[side] = levels.toArray(new MBPData[0]);
		}
		return new MBP(exchange, symbol, market, sides[0], sides[1]);
	}

	/** 1 gainers and 2 losers by change against the close, 3 volume leaders; the first ten. */
	public void on(TopSymbolsRequest msg, Session s) {
		int type = msg.getRequestType();
		List<TopSymbolData> rows = new ArrayList<TopSymbolData>();
		for (State.Symbol y : state.symbols.values()) {
			float change = y.last - y.close;
			if (y.exchange.equals(msg.getStExCode()) && (type == 1 ? change > 0 : type == 2 ? change < 0 : y.volume > 0))
				rows.add(new TopSymbolData(y.code, y.close, y.last, y.volume, change, change * 100 / y.close));
		}
		Comparator<TopSymbolData> order = type == 3 ? Comparator.comparing(TopSymbolData::getTotalTurnover)
				: Comparator.comparing(TopSymbolData::getChangePercentage);
		rows.sort(type == 2 ? order : order.reversed());
		s.send(new TopSymbolsResponse(type, rows.subList(0, Math.min(10, rows.size())).toArray(new TopSymbolData[0])));
	}

	/** The symbol's trade prices of the day in the market, back to the window that asked. */
	public void on(SymbolGraphRequest msg, Session s) {
		List<GraphData> rows = new ArrayList<GraphData>();
		for (Object[] t : ticks.getOrDefault(msg.getStExCode() + "|" + msg.getSymbol(), List.of()))
			if (t[1].equals(msg.getMarket()))
				rows.add(new GraphData((Date) t[0], (Float) t[2]));
		s.send(new SymbolGraphResponse(rows.toArray(new GraphData[0]), msg.getViewTitle()));
	}

	/** The index of the exchange over the day, when the name is its index. */
	public void on(IndexGraphRequest msg, Session s) {
		boolean known = index(msg.getStExCode()).getSymbol().equalsIgnoreCase(msg.getIndexName().trim());
		List<GraphData> rows = known ? indexes.getOrDefault(msg.getStExCode(), List.of()) : List.of();
		s.send(new IndexGraphResponse(rows.toArray(new GraphData[0]), msg.getIndexName(), msg.getChartType()));
	}

	/** Symbols whose last price stands at their upper or lower limit. */
	public void on(LockedSymbolRequest msg, Session s) {
		List<LockedSymbolData> rows = new ArrayList<LockedSymbolData>();
		for (State.Symbol y : state.symbols.values())
			if (y.trades > 0 && (y.last >= y.upper || y.last <= y.lower))
				rows.add(new LockedSymbolData(y.code, (long) best(state.book(y.exchange, REGULAR, y.code, 0), true),
						(long) best(state.book(y.exchange, REGULAR, y.code, 1), true), String.valueOf(y.last - y.close),
						String.valueOf(y.last), lastTime(y)));
		s.send(new LockedSymbolResponse(rows.toArray(new LockedSymbolData[0])));
	}

	/** [spot]: symbol|from dd/MM/yyyy|till dd/MM/yyyy; the symbols whose spot period covers the day. */
	public void on(SpotSymbolRequest msg, Session s) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		Date day = f.parse(f.format(msg.getSpotDate()));
		List<SpotSymbolData> rows = new ArrayList<SpotSymbolData>();
		for (String[] r : state.table("spot"))
			if (!day.before(f.parse(r[1])) && !day.after(f.parse(r[2])))
				rows.add(new SpotSymbolData(r[0], f.parse(r[1]), f.parse(r[2])));
		s.send(new SpotSymbolResponse(rows.toArray(new SpotSymbolData[0])));
	}

	/** A feed record: the text of a SymbolFeedData or ExchangeData without its end mark. */
	private static String record(String text) {
		return text.substring(0, text.lastIndexOf(FeedServer.RECORD_END));
	}

	/** Sends the records to the level-1 connections, or to the level-2 log-ins. */
	private void send(List<String> records, boolean level2) {
		List<FeedServer.Feed> list;
		synchronized (server.feed.feeds) {
			list = new ArrayList<FeedServer.Feed>(server.feed.feeds);
		}
		for (FeedServer.Feed f : list)
			if ((f.user != null) == level2)
				f.send(records);
	}

	/** A trade was made: the feed sends it and the new index. */
	void traded(TradeMessage trade) {
		OrderMessage o = trade.getBuyer();
		String exchange = trade.getStExCode() != null ? trade.getStExCode() : o.getStExCode();
		apply(exchange, o.getSymbol(), o.getMarket(), trade.getTimeStamp() == null ? new Date() : trade.getTimeStamp(), trade.getRate(),
				trade.getVolume());
		send(List.of(record(quote(state.symbol(exchange, o.getSymbol()), o.getMarket(), 2).formatString()),
				record(index(exchange).formatString())), false);
	}

	/** A book's resting orders changed: the feed sends the new best prices, and the depth to level-2 log-ins. */
	void bookChanged(String exchange, String market, String symbol) {
		send(List.of(record(quote(state.symbol(exchange, symbol), market, 0).formatString())), false);
		send(List.of(mbo(exchange, market, symbol).formatString(), mbp(exchange, market, symbol).formatString()), true);
	}

	/** A terminal opened a feed connection: the quote of every symbol and each exchange's index. */
	void connected(FeedServer.Feed f) {
		List<String> records = new ArrayList<String>();
		for (State.Symbol y : state.symbols.values())
			records.add(record(quote(y, REGULAR, 0).formatString()));
		for (String e : state.exchanges())
			records.add(record(index(e).formatString()));
		f.send(records);
	}

	/** A line the terminal sent on its feed connection: "FLGN|user|" is a level-2 log-in; "ping" needs no answer. */
	void feedRequest(FeedServer.Feed f, String line) {
		String[] p = line.split("\\|");
		if (p[0].equals("FLGN") && p.length > 1 && state.users.containsKey(p[1]) && state.users.get(p[1]).level2)
			f.user = p[1];
	}
}
