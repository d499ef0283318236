package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import pk.com.obbemex.messages.Basket;
import pk.com.obbemex.messages.BasketActionRequest;
import pk.com.obbemex.messages.BasketActionResponse;
import pk.com.obbemex.messages.BasketDetail;
import pk.com.obbemex.messages.BasketStatusConfirmation;
import pk.com.obbemex.messages.GlobalCancelRequest;
import pk.com.obbemex.messages.GlobalCancelResponse;
import pk.com.obbemex.messages.ManualTradesData;
import pk.com.obbemex.messages.ManualTradesRequest;
import pk.com.obbemex.messages.ManualTradesResponse;
import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.OrderRemarkData;
import pk.com.obbemex.messages.OrderRemarkRequest;
import pk.com.obbemex.messages.OrderRemarkResponse;
import pk.com.obbemex.messages.PendingOrderRequest;
import pk.com.obbemex.messages.PendingOrderResponse;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.messages.TradeData;
import pk.com.obbemex.messages.TradeLogRequest;
import pk.com.obbemex.messages.TradeLogResponse;
import pk.com.obbemex.messages.TradeMessage;
import pk.com.obbemex.messages.TradeSummaryRequest;
import pk.com.obbemex.messages.TradeSummaryResponse;
import pk.com.obbemex.messages.TradingPowerRequest;
import pk.com.obbemex.messages.TradingPowerResponse;

/**
 * STAND-IN: order management, the order books, matching, and the order and trade lists. The books
 * start with the resting orders of [restingorders]; a new order is checked against the state,
 * numbered, confirmed RECEIVED then QUEUE (or REJECT), and matched by price and time, each fill
 * confirmed to the buyer's and the seller's sessions. Also the summaries, remarks, trading power,
 * baskets and the manual trade book the terminal asks for.
 */
public class OrderHandler {

	private final TradingServer server;
	private final State state;
	private int nextOrder = 1000, nextTrade = 5000, nextBasket = 0, nextManual = 0;
	/** Every confirmation text: house number, client, user, text. */
	private final List<String[]> remarks = new ArrayList<String[]>();
	private final List<Basket> baskets = new ArrayList<Basket>();
	private final List<ManualTradesData> manual = new ArrayList<ManualTradesData>();
	private final Map<Integer, String> manualClient = new LinkedHashMap<Integer, String>();

	OrderHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
		for (String[] r : state.table("restingorders")) {
			float price = Float.parseFloat(r[5]);
			int volume = Integer.parseInt(r[6]);
			OrderMessage o = new OrderMessage(r[0], 0, 0, r[2], r[3], "", "", price, price, 0f, new Date(), "", 0, "", 0,
					OrderMessage.NONE, OrderMessage.LIMIT, volume, volume, 0, Integer.parseInt(r[4]));
			o.setOrderClient(r[0]);
			o.setStExCode(r[1]);
			number(o, ++nextOrder);
			state.orders.put(nextOrder, o);
			state.open.add(nextOrder);
		}
	}

	public void on(OrderMessage o, Session s) {
		if (o.getAction() == OrderMessage.NEW)
			place(o, s);
		else if (o.getAction() == OrderMessage.MODIFY)
			modify(o, s);
		else if (o.getAction() == OrderMessage.CANCEL)
			cancel(o, s, true);
	}

	/**
	 * A new order: checked, numbered, confirmed, put in its book and matched. An after-hour order
	 * (the admin's, while its market is closed) is kept, SAVED, out of the book until it is pushed.
	 */
	void place(OrderMessage o, Session s) {
		if (o.getStExCode() == null)
			o.setStExCode(exchangeOf(o.getSymbol()));
		if (client(o) == null || client(o).isEmpty())
			o.setOrderClient(s.user.client);
		// a number the server gave before (a margin resend, a basket order) is kept
		int n = o.getHouseOrderNumber() > 0 && !state.orders.containsKey(o.getHouseOrderNumber()) ? o.getHouseOrderNumber() : ++nextOrder;
		number(o, n);
		if (o.getExpiryDate() == null)
			o.setExpiryDate(new Date());
		o.setExecutedVolume(0);
		confirm(s, o, OrderConfirmation.RECEIVED, "Order " + n + " received.");
		String why = check(o);
		if (why != null) {
			confirm(s, o, OrderConfirmation.REJECT, "Order " + n + " rejected: " + why);
			return;
		}
		state.orders.put(n, o);
		if (o.getAfterHourOrder() != 0 && state.marketStates.get(o.getMarket()) != MarketState.OPEN) {
			confirm(s, o, OrderConfirmation.SAVED, "Order " + n + " saved for the market's opening: " + describe(o));
			return;
		}
		state.open.add(n);
		confirm(s, o, OrderConfirmation.QUEUE, "Order " + n + " queued: " + describe(o));
		match(o);
	}

	/** Why the order can't be taken, or null. A buy beyond the cash is marked for a margin override. */
	private String check(OrderMessage o) {
		Integer st = state.marketStates.get(o.getMarket());
		State.Symbol y = state.symbols.get(o.getStExCode() + "|" + o.getSymbol());
		State.Client c = state.clients.get(client(o));
		if (st == null)
			return "Unknown market " + o.getMarket() + ".";
		if (st != MarketState.OPEN && o.getAfterHourOrder() == 0)
			return "The market " + o.getMarket() + " is closed.";
		if (y == null)
			return "Unknown symbol " + o.getSymbol() + " on " + o.getStExCode() + ".";
		if (c == null)
			return "Unknown client " + client(o) + ".";
		String why = checkSize(o, y, o.getVolume(), o.getPrice());
		if (why != null)
			return why;
		// the accounts' figures of the client on the order's exchange: free cash, holding less open sells
		Account a = new Account(server.accounts, c.code, o.getStExCode());
		Account.Line l = a.lines.getOrDefault(o.getStExCode() + "|" + o.getSymbol(), new Account.Line());
		if (o.isBuy()) {
			double need = Account.value(o, y);
			if (!o.getMarginOverride() && need > a.freeCash) {
				o.setMarginOverride(true);
				return String.format("Insufficient cash: %.2f needed, %.2f available.", need, a.freeCash);
			}
		} else if (o.getOrderType() != OrderMessage.SHORT_SELL && o.getVolume() > l.holding - l.sellOpen)
			return "Insufficient holdings: " + (l.holding - l.sellOpen) + " " + o.getSymbol() + " available.";
		return null;
	}

	private String checkSize(OrderMessage o, State.Symbol y, int volume, float price) {
		int lot = o.getMarket().equals("ODL") ? 1 : y.lot;
		if (volume <= 0 || volume > y.maxVolume)
			return "Volume " + volume + " is outside 1 - " + y.maxVolume + ".";
		if (volume % lot != 0)
			return "Volume " + volume + " is not a multiple of the lot size " + lot + ".";
		if (o.getOrderType() != OrderMessage.MARKET && (price < y.lower || price > y.upper))
			return String.format("Price %.2f is outside the limits %.2f - %.2f.", price, y.lower, y.upper);
		return null;
	}

	/** Changes the price and volume of a resting order; it loses its time priority. */
	private void modify(OrderMessage m, Session s) {
		int n = m.getHouseOrderNumber();
		OrderMessage o = state.orders.get(n);
		m.setNumber(n);
		confirm(s, m, OrderConfirmation.RECEIVED, "Modify of order " + n + " received.");
		String why = !state.open.contains(n) ? "the order is not open."
				: m.getVolume() <= o.getExecutedVolume() ? "the volume must be above the executed " + o.getExecutedVolume() + "."
				: checkSize(o, state.symbols.get(o.getStExCode() + "|" + o.getSymbol()), m.getVolume(), m.getPrice());
		if (why != null) {
			confirm(s, m, OrderConfirmation.REJECT, "Modify of order " + n + " rejected: " + why);
			return;
		}
		o.setAction(OrderMessage.MODIFY);
		o.setPrice(m.getPrice());
		o.setTriggerPrice(m.getTriggerPrice());
		o.setVolume(m.getVolume());
		state.open.remove(n);
		state.open.add(n);
		confirm(s, o, OrderConfirmation.QUEUE, "Order " + n + " modified: " + describe(o));
		match(o);
	}

	/** Takes a resting order out of its book. */
	private boolean cancel(OrderMessage m, Session s, boolean received) {
		int n = m.getHouseOrderNumber();
		OrderMessage o = state.orders.get(n);
		m.setNumber(n);
		if (received)
			confirm(s, m, OrderConfirmation.RECEIVED, "Cancel of order " + n + " received.");
		if (!state.open.remove(n)) {
			confirm(s, m, OrderConfirmation.REJECT, "Cancel of order " + n + " rejected: the order is not open.");
			return false;
		}
		o.setAction(OrderMessage.CANCEL);
		confirm(s, o, OrderConfirmation.ACCEPT, "Order " + n + " cancelled: " + describe(o));
		server.market.bookChanged(o.getStExCode(), o.getMarket(), o.getSymbol());
		return true;
	}

	public void on(GlobalCancelRequest msg, Session s) {
		int done = 0;
		for (int i = 0; i < msg.getFilled(); i++)
			if (cancel(msg.getRows()[i], s, false))
				done++;
		s.send(new GlobalCancelResponse(done == msg.getFilled() ? GlobalCancelResponse.SUCCESS : GlobalCancelResponse.FAILURE,
				done + " of " + msg.getFilled() + " orders cancelled."));
	}

	/** Trades the order against the other side of its book, best price first, then oldest first. */
	private void match(OrderMessage in) {
		for (OrderMessage r : state.book(in.getStExCode(), in.getMarket(), in.getSymbol(), in.isBuy() ? 1 : 0)) {
			OrderMessage buy = in.isBuy() ? in : r, sell = in.isBuy() ? r : in;
			int left = Math.min(in.getVolume() - in.getExecutedVolume(), r.getVolume() - r.getExecutedVolume());
			if (left <= 0 || price(buy) < price(sell))
				break;
			trade(buy, sell, price(r), left);
		}
		server.market.bookChanged(in.getStExCode(), in.getMarket(), in.getSymbol());
	}

	private void trade(OrderMessage buy, OrderMessage sell, float rate, int volume) {
		for (OrderMessage o : new OrderMessage[] { buy, sell }) {
			o.setExecutedVolume(o.getExecutedVolume() + volume);
			if (o.getExecutedVolume() >= o.getVolume())
				state.open.remove(o.getHouseOrderNumber());
		}
		String market = buy.getMarket(), key = buy.getStExCode() + "|" + buy.getSymbol();
		TradeMessage t = new TradeMessage(buy, sell, rate, volume, "T" + (++nextTrade),
				market.equals("ODL") ? TradeMessage.ODL : market.equals("FUT") ? TradeMessage.FUT : TradeMessage.REGULAR);
		t.setStExCode(buy.getStExCode());
		state.trades.add(t);
		String what = String.format(" %d %s at %.2f, trade %s", volume, buy.getSymbol(), rate, t.getTradeNumber());
		state.clients.get(buy.getBuyClient()).holdings.merge(key, volume, Integer::sum);
		state.clients.get(sell.getSellClient()).holdings.merge(key, -volume, Integer::sum);
		server.accounts.post(buy.getBuyClient(), t.getStExCode(), "Bought" + what, -(double) rate * volume);
		server.accounts.post(sell.getSellClient(), t.getStExCode(), "Sold" + what, (double) rate * volume);
		for (int side = 0; side < 2; side++) {
			OrderMessage o = side == 0 ? buy : sell;
			TradeConfirmation c = new TradeConfirmation(t, side, "Order " + o.getHouseOrderNumber() + (side == 0 ? ": bought" : ": sold") + what + ".");
			c.setStExCode(t.getStExCode());
			server.sendToClient(client(o), c);
		}
		server.market.traded(t);
		for (Basket b : baskets)
			if (b.getStatus() == Basket.ACTIVE && executed(b)) {
				b.setStatus(Basket.EXECUTED);
				b.setBasketStatus("EX");
				server.sendToClient(b.getClient(), new BasketStatusConfirmation(b, BasketStatusConfirmation.EXECUTED, "Basket " + b.getName() + " executed."));
			}
	}

	/** 2: the session's open orders; 1: the grouped summary with each symbol's buy and sell totals. */
	public void on(PendingOrderRequest msg, Session s) {
		List<OrderData> rows = new ArrayList<OrderData>();
		if (msg.getRequestType() != PendingOrderRequest.SUMMARY) {
			for (int n : state.open)
				if (mine(state.orders.get(n), s) && in(msg.getStExCode(), state.orders.get(n).getStExCode()))
					rows.add(data(state.orders.get(n), state.orders.get(n).getVolume()));
			s.send(new PendingOrderResponse(rows.toArray(new OrderData[0]), msg.getRequestType()));
			return;
		}
		Map<String, List<OrderMessage>> bySymbol = new TreeMap<String, List<OrderMessage>>();
		for (int n : state.open) {
			OrderMessage o = state.orders.get(n);
			if ((empty(msg.getClient()) ? s.user.type == 0 || mine(o, s) : msg.getClient().equalsIgnoreCase(client(o)))
					&& (empty(msg.getSymbol()) || msg.getSymbol().equalsIgnoreCase(o.getSymbol())) && in(msg.getExchange(), o.getStExCode())
					&& (empty(msg.getRreferanceNumber()) || msg.getRreferanceNumber().equals(o.getReferenceNumber()))
					&& (empty(msg.getSubCode()) || msg.getSubCode().equals(o.getClientUIN()))
					&& server.admin.isKind(n, msg.getAdminCFS(), msg.getAdminSquareup()))
				bySymbol.computeIfAbsent(o.getSymbol(), k -> new ArrayList<OrderMessage>()).add(o);
		}
		for (List<OrderMessage> list : bySymbol.values()) {
			int[] volume = new int[2];
			float[] amount = new float[2];
			for (OrderMessage o : list) {
				int left = o.getVolume() - o.getExecutedVolume();
				rows.add(data(o, left));
				volume[o.getSide()] += left;
				amount[o.getSide()] += left * o.getPrice();
			}
			for (int side = 0; side < 2; side++)
				if (volume[side] > 0)
					rows.add(new OrderData(2, new Date(), list.get(0).getMarket(), list.get(0).getSymbol(), amount[side], 0f, new Date(), "", 0, "", 0,
							OrderMessage.NONE, OrderMessage.LIMIT, volume[side], 0, 0, side, "", null, "", 0));
		}
		s.send(new PendingOrderResponse(rows.toArray(new OrderData[0]), PendingOrderRequest.SUMMARY));
	}

	private OrderData data(OrderMessage o, int volume) {
		String c = client(o);
		int n = o.getHouseOrderNumber();
		return new OrderData(1, o.getTimeStamp(), o.getMarket(), o.getSymbol(), o.getPrice(), o.getTriggerPrice(), o.getExpiryDate(), c, n, c, n,
				o.getProperty(), o.getOrderType(), volume, o.getExecutedVolume(), o.getDisclosedVolume(), o.getSide(), o.getReferenceNumber(),
				o.getClientUIN(), o.getStExCode(), o.getMultiplier());
	}

	public void on(TradeLogRequest msg, Session s) {
		List<TradeData> rows = new ArrayList<TradeData>();
		for (TradeMessage t : state.trades)
			for (int side = 0; side < 2; side++) {
				OrderMessage o = side == 0 ? t.getBuyer() : t.getSeller();
				if (mine(o, s) && in(msg.getStExCode(), t.getStExCode()))
					rows.add(new TradeData(t.getTradeNumber(), o.getHouseOrderNumber(), t.getTimeStamp(), o.getMarket(), o.getSymbol(), t.getRate(),
							t.getBuyer().getBuyClient(), t.getBuyer().getBuyOrderNumber(), t.getSeller().getSellClient(),
							t.getSeller().getSellOrderNumber(), t.getVolume(), side, o.getReferenceNumber(), t.getTimeStamp(), o.getClientUIN(),
							o.getOriginalVolume(), t.getStExCode()));
			}
		s.send(new TradeLogResponse(rows.toArray(new TradeData[0])));
	}

	/** One row a trade side: exchange, symbol, side, volume, price, client, reference, sub code, time, units. */
	public void on(TradeSummaryRequest msg, Session s) {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		for (TradeMessage t : state.trades)
			for (int side = 0; side < 2; side++) {
				OrderMessage o = side == 0 ? t.getBuyer() : t.getSeller();
				String at = time.format(t.getTimeStamp());
				if ((empty(msg.getClient()) ? s.user.type == 0 || mine(o, s) : msg.getClient().equalsIgnoreCase(client(o)))
						&& (empty(msg.getSymbol()) || msg.getSymbol().equalsIgnoreCase(o.getSymbol())) && in(msg.getStExCode(), t.getStExCode())
						&& (empty(msg.getReferanceNo()) || msg.getReferanceNo().equals(o.getReferenceNumber()))
						&& (empty(msg.getSubCode()) || msg.getSubCode().equals(o.getClientUIN()))
						&& server.admin.isKind(o.getHouseOrderNumber(), msg.getAdminCFS(), msg.getAdminSquareup())
						&& (msg.getTradeFrom() == null || msg.getTradeFrom().length() != 8 || at.compareTo(msg.getTradeFrom()) >= 0)
						&& (msg.getTradeTo() == null || msg.getTradeTo().length() != 8 || at.compareTo(msg.getTradeTo()) <= 0)) {
					Vector<Object> row = new Vector<Object>();
					row.add(t.getStExCode());
					row.add(o.getSymbol());
					row.add(OrderMessage.sideNames[side]);
					row.add(Long.valueOf(t.getVolume()));
					row.add(Float.valueOf(t.getRate()));
					row.add(client(o));
					row.add(o.getReferenceNumber());
					row.add(o.getClientUIN() == null ? "" : o.getClientUIN());
					row.add(at);
					row.add("1");
					rows.add(row);
				}
			}
		s.send(new TradeSummaryResponse(rows));
	}

	public void on(OrderRemarkRequest msg, Session s) {
		List<OrderRemarkData> rows = new ArrayList<OrderRemarkData>();
		for (String[] r : remarks)
			if (r[1].equals(s.user.client) || r[2].equals(s.user.id))
				rows.add(new OrderRemarkData(Integer.parseInt(r[0]), r[3]));
		s.send(new OrderRemarkResponse(rows.toArray(new OrderRemarkData[0])));
	}

	/** Buying power, sell limit, tradable holding and the pending buy, sell and short-sell volumes. */
	public void on(TradingPowerRequest msg, Session s) {
		Account a = new Account(server.accounts, msg.getClient(), msg.getExchange());
		Account.Line l = a.lines.getOrDefault(msg.getExchange() + "|" + msg.getSymbol(), new Account.Line());
		s.send(new TradingPowerResponse((float) a.freeCash, l.holding - l.sellOpen, l.holding - l.sellOpen, l.buyOpen, l.sellOpen, l.shortOpen));
	}

	public void on(BasketActionRequest msg, Session s) {
		List<Basket> list = new ArrayList<Basket>();
		for (Basket b : baskets)
			if (b.getClient().equals(empty(msg.getClient()) ? s.user.client : msg.getClient())) {
				for (BasketDetail d : b.getOrders())
					if (state.orders.containsKey(d.getOrderNumber()))
						d.setExecutedVolume(state.orders.get(d.getOrderNumber()).getExecutedVolume());
				list.add(b);
			}
		s.send(new BasketActionResponse(list.toArray(new Basket[0])));
	}

	/** Status 0 saves a basket (kept suspended), 1 activates it (placing its orders), 2 suspends it, 4 cancels it. */
	public void on(Basket msg, Session s) {
		Basket b = null;
		for (Basket x : baskets)
			if (x.getId() == msg.getId())
				b = x;
		if (msg.getStatus() == Basket.NEW) {
			BasketDetail[] details = new BasketDetail[msg.getOrders().length];
			for (int i = 0; i < details.length; i++) {
				BasketDetail d = msg.getOrders()[i];
				details[i] = new BasketDetail(nextBasket + 1, i + 1, d.getMarket(), ++nextOrder, d.getSymbol(), d.getPrice(), d.getTimeStamp(),
						d.getVolume(), 0, d.getSide());
			}
			b = new Basket(++nextBasket, new Date(), msg.getName(), msg.getExchange(), msg.getClient(), msg.getUIN(), msg.getUserId(), "SQ", "SP", details);
			b.setMemberId(msg.getMemberId());
			b.setTraderCode(msg.getTraderCode());
			baskets.add(b);
			// The view numbers one pending order a CREATED confirmation, then takes SUSPENDED as saved.
			for (int i = 0; i < details.length; i++)
				s.send(new BasketStatusConfirmation(b, BasketStatusConfirmation.CREATED, "Basket " + b.getName() + " created."));
			status(b, Basket.SUSPENDED, "SP", s, "saved with " + details.length + " orders");
		} else if (b != null && msg.getStatus() == Basket.ACTIVE && b.getStatus() == Basket.SUSPENDED) {
			status(b, Basket.ACTIVE, "AC", s, "activated");
			for (BasketDetail d : b.getOrders())
				if (!state.orders.containsKey(d.getOrderNumber())) {
					OrderMessage o = new OrderMessage(b.getUserId(), 0, 0, d.getMarket(), d.getSymbol(), b.getMemberId(), b.getTraderCode(), d.getPrice(),
							d.getPrice(), 0f, new Date(), "", 0, "", 0, OrderMessage.NONE, OrderMessage.LIMIT, d.getVolume(), d.getVolume(), 0,
							d.getSide().equals("B") ? 0 : 1);
					o.setOrderClient(b.getClient());
					o.setHouseOrderNumber(d.getOrderNumber());
					o.setStExCode(b.getExchange());
					place(o, s);
				}
		} else if (b != null && msg.getStatus() == Basket.SUSPENDED && b.getStatus() == Basket.ACTIVE) {
			status(b, Basket.SUSPENDED, "SP", s, "suspended");
		} else if (b != null && msg.getStatus() == Basket.CANCELLED && b.getStatus() == Basket.SUSPENDED) {
			for (BasketDetail d : b.getOrders())
				if (state.open.contains(d.getOrderNumber()))
					cancel(state.orders.get(d.getOrderNumber()), s, false);
			status(b, Basket.CANCELLED, "CN", s, "cancelled");
		}
	}

	private void status(Basket b, int status, String code, Session s, String done) {
		b.setStatus(status);
		b.setBasketStatus(code);
		s.send(new BasketStatusConfirmation(b, status, "Basket " + b.getName() + " " + done + "."));
	}

	private boolean executed(Basket b) {
		for (BasketDetail d : b.getOrders()) {
			OrderMessage o = state.orders.get(d.getOrderNumber());
			if (o == null || o.getExecutedVolume() < o.getVolume())
				return false;
		}
		return true;
	}

	/** 1 records a manual trade, 2 lists the client's, 3 deletes one, 4 nets them per symbol. */
	public void on(ManualTradesRequest msg, Session s) {
		String client = empty(msg.getClientCode()) ? s.user.client : msg.getClientCode();
		List<ManualTradesData> rows = new ArrayList<ManualTradesData>();
		if (msg.getRequestType() == 1) {
			manual.add(new ManualTradesData(msg.getSymbol(), msg.getSide().substring(0, 1), msg.getVolume(), ++nextManual, msg.getPrice()));
			manualClient.put(nextManual, client);
			rows.add(new ManualTradesData(msg.getSymbol(), msg.getSide(), msg.getVolume(), nextManual, msg.getPrice()));
		} else if (msg.getRequestType() == 3) {
			for (ManualTradesData d : new ArrayList<ManualTradesData>(manual))
				if (d.getTradeId() == msg.getTradeId() && manual.remove(d))
					rows.add(d);
		} else {
			Map<String, double[]> net = new LinkedHashMap<String, double[]>();
			for (ManualTradesData d : manual)
				if (client.equals(manualClient.get(d.getTradeId()))) {
					if (msg.getRequestType() == 2)
						rows.add(d);
					double[] v = net.computeIfAbsent(d.getSymbol(), k -> new double[3]);
					v[0] += d.getSide().equals("B") ? d.getVolume() : -d.getVolume();
					v[1] += d.getVolume();
					v[2] += (double) d.getVolume() * d.getPrice();
				}
			if (msg.getRequestType() == 4)
				for (Map.Entry<String, double[]> e : net.entrySet())
					if (e.getValue()[0] != 0)
						rows.add(new ManualTradesData(e.getKey(), e.getValue()[0] > 0 ? "B" : "S", (int) Math.abs(e.getValue()[0]), 0,
								(float) (e.getValue()[2] / e.getValue()[1])));
		}
		s.send(new ManualTradesResponse(msg.getRequestType(), rows.toArray(new ManualTradesData[0])));
	}

	private void confirm(Session s, OrderMessage o, int action, String text) {
		OrderConfirmation c = new OrderConfirmation(o, action, text);
		c.setStExCode(o.getStExCode());
		remarks.add(new String[] { String.valueOf(o.getNumber()), client(o), String.valueOf(o.getUserId()), text });
		s.send(c);
		if (s.user.type == 0) // the admin's orders (CFS, square-up) reach the client's terminals too
			for (Session x : server.sessions())
				if (x != s && client(o).equals(x.user.client))
					x.send(c);
	}

	private static void number(OrderMessage o, int n) {
		o.setNumber(n);
		o.setHouseOrderNumber(n);
	}

	private static String client(OrderMessage o) {
		return o.getOrderClient();
	}

	private static String describe(OrderMessage o) {
		return String.format("%s %d %s at %.2f.", o.getSideName(), o.getVolume() - o.getExecutedVolume(), o.getSymbol(), o.getPrice());
	}

	/** An order of the session's client, or one its user entered. */
	private static boolean mine(OrderMessage o, Session s) {
		return s.user.client.equals(client(o)) || s.user.id.equals(o.getUserId());
	}

	/** Whether the exchange is in the terminal's list "'KSE','LSE'" (or is the one code given); an empty list is every exchange. */
	private static boolean in(String list, String exchange) {
		return empty(list) || list.equals(exchange) || list.contains("'" + exchange + "'");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The price the order trades at: its own, or its side's limit for a market order. */
	private float price(OrderMessage o) {
		State.Symbol y = state.symbols.get(o.getStExCode() + "|" + o.getSymbol());
		return o.getOrderType() != OrderMessage.MARKET ? o.getPrice() : o.isBuy() ? y.upper : y.lower;
	}

	/** The exchange of an order that names none (auto-trading and file-link orders): the first that lists the symbol. */
	private String exchangeOf(String symbol) {
		for (State.Symbol y : state.symbols.values())
			if (y.code.equals(symbol))
				return y.exchange;
		return state.exchanges().get(0);
	}
}
