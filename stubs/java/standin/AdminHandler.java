package standin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pk.com.obbemex.messages.AutoNetDelivery;
import pk.com.obbemex.messages.COTInvestorData;
import pk.com.obbemex.messages.COTInvestorRequest;
import pk.com.obbemex.messages.COTInvestorResponse;
import pk.com.obbemex.messages.COTOrderData;
import pk.com.obbemex.messages.COTOrderRequest;
import pk.com.obbemex.messages.COTOrderResponse;
import pk.com.obbemex.messages.COTTransactionResponse;
import pk.com.obbemex.messages.ConnectedUsersData;
import pk.com.obbemex.messages.ConnectedUsersRequest;
import pk.com.obbemex.messages.ConnectedUsersResponse;
import pk.com.obbemex.messages.DisconnectUser;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.LogoutMessage;
import pk.com.obbemex.messages.MarginNotificationsData;
import pk.com.obbemex.messages.MarginNotificationsRequest;
import pk.com.obbemex.messages.MarginNotificationsResponse;
import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.NetOffMarginRequest;
import pk.com.obbemex.messages.NetOffMarginResponse;
import pk.com.obbemex.messages.NotificationRequest;
import pk.com.obbemex.messages.NotificationResponse;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.PushOffHourOrders;
import pk.com.obbemex.messages.ReloadMessagesCommand;
import pk.com.obbemex.messages.SquareOrdersData;
import pk.com.obbemex.messages.SquareOrdersRequest;
import pk.com.obbemex.messages.SquareOrdersResponse;
import pk.com.obbemex.messages.TextMessage;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: the administrator's work: CFS and margin runs, notices, users, broadcasts, market open and close.
 *
 * Its own tables in the data file: cfspositions (CFS positions, the CFS orders due from them and
 * their deliveries), cfsinvestors (the funds investors offer for CFS), marginpositions (positions
 * bought on margin), futurepositions (open futures positions) and mail (the clients' e-mail
 * addresses). There is no mail server: each notice it sends is written as a file into the outbox
 * folder (setting outbox, under mail/).
 */
public class AdminHandler {

	private final TradingServer server;
	private final State state;

	/** A CFS position: volume due, the part marked for delivery and the part placed as CFS orders. */
	private static class Position {
		String client, exchange, market, symbol, isin;
		int volume, delivered, placed;
		/** Margin positions: the amount financed. */
		double financed;
	}

	private final List<Position> cfs = new ArrayList<Position>();
	private final List<Position> margin = new ArrayList<Position>();
	private final List<Position> futures = new ArrayList<Position>();
	/** Investors' funds offered for CFS, by client. */
	private final Map<String, Double> investors = new LinkedHashMap<String, Double>();
	/** E-mail address and copy address, by client. */
	private final Map<String, String[]> mail = new LinkedHashMap<String, String[]>();
	/** The margin notices sent, by client: { margin %, short amount, time, count }. */
	private final Map<String, Object[]> calls = new LinkedHashMap<String, Object[]>();
	/** House numbers of the CFS orders (also investors') and of the square-up orders placed here. */
	final Set<Integer> cfsOrders = new HashSet<Integer>();
	final Set<Integer> squareOrders = new HashSet<Integer>();
	/** How many of the day's trades the margin net-off has taken in. */
	private int nettedTrades;

	AdminHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
		for (String[] r : state.table("cfspositions")) {
			Position p = position(r[0], r[1], "REG", r[2], Integer.parseInt(r[4]));
			p.isin = r[3];
			cfs.add(p);
		}
		for (String[] r : state.table("marginpositions")) {
			Position p = position(r[0], r[1], "REG", r[2], Integer.parseInt(r[3]));
			p.financed = Double.parseDouble(r[4]);
			margin.add(p);
		}
		for (String[] r : state.table("futurepositions"))
			futures.add(position(r[0], r[1], r[2], r[3], Integer.parseInt(r[4])));
		for (String[] r : state.table("cfsinvestors"))
			investors.put(r[0], Double.parseDouble(r[1]));
		for (String[] r : state.table("mail"))
			mail.put(r[0], new String[] { r[1], r[2] });
	}

	private static Position position(String client, String exchange, String market, String symbol, int volume) {
		Position p = new Position();
		p.client = client;
		p.exchange = exchange;
		p.market = market;
		p.symbol = symbol;
		p.volume = volume;
		return p;
	}

	/**
	 * True when the house order number is one of the kind the admin's CFS or square-up filter asks
	 * for: the filter of the admin's order and trade summaries (PendingOrderRequest 1,
	 * TradeSummaryRequest getAdminCFS / getAdminSquareup), which the order area answers.
	 */
	boolean isKind(int houseNumber, boolean cfsOnly, boolean squareOnly) {
		return (!cfsOnly || cfsOrders.contains(houseNumber)) && (!squareOnly || squareOrders.contains(houseNumber));
	}

	// ---------------------------------------------------------------- CFS

	/** The CFS orders due (the undelivered, unplaced part of each CFS position) for the clients asked for. */
	public void on(COTOrderRequest msg, Session s) {
		String client = msg.getClient().trim().toUpperCase();
		List<COTOrderData> rows = new ArrayList<COTOrderData>();
		for (Position p : cfs) {
			State.Client c = state.clients.get(p.client);
			int due = p.volume - p.delivered - p.placed;
			if (due > 0 && (client.equals("%") || client.equals(p.client))
					&& (msg.getOnline().equals("%") || msg.getOnline().equals(online(p.client) ? "1" : "0"))
					&& (msg.getGroup().equals("%") || msg.getGroup().equals(c.group)))
				rows.add(new COTOrderData(p.client, p.isin, p.symbol, due));
		}
		s.send(rows.isEmpty() ? new COTOrderResponse(null, "No CFS orders are due for the clients selected.")
				: new COTOrderResponse(rows.toArray(new COTOrderData[0]), ""));
	}

	/** The confirmed CFS orders: each is placed as a buy order at the symbol's last price. */
	public void on(COTOrderResponse msg, Session s) {
		int orders = 0, volume = 0;
		for (COTOrderData d : msg.getRows())
			for (Position p : cfs)
				if (p.client.equals(d.getClient()) && p.symbol.equals(d.getSymbol()) && d.getVolume() > 0) {
					if (place(s, cfsOrders, p.client, p.exchange, p.market, p.symbol, OrderMessage.BID, d.getVolume(),
							state.symbol(p.exchange, p.symbol).last, OrderMessage.LIMIT, "CFS")) {
						p.placed += d.getVolume();
						orders++;
						volume += d.getVolume();
					}
					break;
				}
		s.send(orders == 0 ? new COTTransactionResponse(COTTransactionResponse.PLACE_COT_ORDER, COTTransactionResponse.FAILED, "No CFS order was placed.")
				: new COTTransactionResponse(COTTransactionResponse.PLACE_COT_ORDER, COTTransactionResponse.SUCCESSFUL,
						"Placed " + orders + " CFS order(s) for " + volume + " shares."));
	}

	/** Shares out each symbol's CFS value among the investors, in proportion to the funds they offer. */
	public void on(COTInvestorRequest msg, Session s) {
		double funds = 0;
		for (double f : investors.values())
			funds += f;
		List<COTInvestorData> rows = new ArrayList<COTInvestorData>();
		for (int i = 0; i < msg.getSymbols().length; i++) {
			String symbol = msg.getSymbols()[i].trim().toUpperCase();
			State.Symbol y = find(symbol);
			if (y == null) {
				s.send(new COTInvestorResponse(null, "Unknown symbol " + symbol + "."));
				return;
			}
			double value = Double.parseDouble(msg.getValues()[i].trim());
			for (Map.Entry<String, Double> e : investors.entrySet()) {
				double share = value * e.getValue() / funds;
				int volume = (int) (share / y.last / y.lot) * y.lot;
				if (volume > 0)
					rows.add(new COTInvestorData(e.getKey(), symbol, (int) share, volume));
			}
		}
		s.send(rows.isEmpty() ? new COTInvestorResponse(null, "The investors' funds buy no lot of the symbols.")
				: new COTInvestorResponse(rows.toArray(new COTInvestorData[0]), ""));
	}

	/** The confirmed investor orders: buy orders at their limit price, else at the market; the funds go down. */
	public void on(COTInvestorResponse msg, Session s) {
		int orders = 0;
		for (COTInvestorData d : msg.getRows()) {
			State.Symbol y = find(d.getSymbol());
			float price = d.isLimitOrder() ? d.getLimitPrice() : y.last;
			if (place(s, cfsOrders, d.getClient(), y.exchange, "REG", y.code, OrderMessage.BID, d.getVolume(), price,
					d.isLimitOrder() ? OrderMessage.LIMIT : OrderMessage.MARKET, "CFS")) {
				investors.put(d.getClient(), investors.get(d.getClient()) - d.getVolume() * price);
				orders++;
			}
		}
		s.send(new TextMessage("Placed " + orders + " investor CFS order(s)."));
	}

	/** Marks for delivery the part of each CFS position the client's holdings cover; says how much. */
	public void on(AutoNetDelivery msg, Session s) {
		int positions = 0, shares = 0;
		for (Position p : cfs) {
			Integer held = state.clients.get(p.client).holdings.get(p.exchange + "|" + p.symbol);
			int delivery = Math.min(p.volume, held == null ? 0 : held);
			if (delivery > p.delivered) {
				positions++;
				shares += delivery - p.delivered;
				p.delivered = delivery;
			}
		}
		s.send(new TextMessage("Auto net delivery: marked " + shares + " shares for delivery on " + positions + " CFS position(s)."));
	}

	/** The symbol of this code on the first exchange that lists it. */
	private State.Symbol find(String code) {
		for (State.Symbol y : state.symbols.values())
			if (y.code.equals(code))
				return y;
		return null;
	}

	private boolean online(String client) {
		for (Session x : server.sessions())
			if (x.user.type == 1 && client.equals(x.user.client))
				return true;
		return false;
	}

	// ---------------------------------------------------------------- margin and notices

	/** Nets the day's sales off the margin positions (repaying their financing) and counts the clients below margin. */
	public void on(NetOffMarginRequest msg, Session s) {
		int netted = 0;
		for (; nettedTrades < state.trades.size(); nettedTrades++) {
			TradeMessage t = state.trades.get(nettedTrades);
			for (Position p : margin)
				if (p.client.equals(t.getSeller().getSellClient()) && p.symbol.equals(t.getSeller().getSymbol()) && p.volume > 0) {
					int volume = Math.min(p.volume, t.getVolume());
					p.volume -= volume;
					p.financed = Math.max(0, p.financed - volume * t.getRate());
					netted++;
				}
		}
		s.send(new NetOffMarginResponse(NetOffMarginResponse.CALCULATE_MARGIN, NetOffMarginResponse.SUCCESSFUL,
				"Netted off " + netted + " sale(s) against margin positions; " + belowMargin().size() + " client(s) are below the "
						+ server.setting("marginCall", "30") + "% margin call level."));
	}

	private float callLevel() {
		return Float.parseFloat(server.setting("marginCall", "30"));
	}

	/** The clients whose equity in their margin positions is under the call level: { client, margin %, short amount }. */
	private List<Object[]> belowMargin() {
		Map<String, double[]> totals = new LinkedHashMap<String, double[]>();
		for (Position p : margin) {
			double[] t = totals.computeIfAbsent(p.client, k -> new double[2]);
			t[0] += p.volume * state.symbol(p.exchange, p.symbol).last;
			t[1] += p.financed;
		}
		List<Object[]> list = new ArrayList<Object[]>();
		for (Map.Entry<String, double[]> e : totals.entrySet()) {
			double value = e.getValue()[0], equity = value - e.getValue()[1];
			if (value > 0 && equity * 100 / value < callLevel())
				list.add(new Object[] { e.getKey(), (float) (equity * 100 / value), (float) (value * callLevel() / 100 - equity) });
		}
		return list;
	}

	public void on(MarginNotificationsRequest msg, Session s) {
		List<MarginNotificationsData> rows = new ArrayList<MarginNotificationsData>();
		for (Object[] b : belowMargin()) {
			String[] to = mail.getOrDefault((String) b[0], new String[] { "", "" });
			Object[] last = calls.getOrDefault((String) b[0], new Object[] { 0f, 0f, null, 0 });
			rows.add(new MarginNotificationsData((String) b[0], to[0], (Float) b[1], (Float) last[0], (Float) last[1], (Date) last[2],
					(Integer) last[3], (Float) b[2], to[1]));
		}
		s.send(rows.isEmpty()
				? new MarginNotificationsResponse(null, "No client is below the " + server.setting("marginCall", "30") + "% margin call level.")
				: new MarginNotificationsResponse(rows.toArray(new MarginNotificationsData[0]), ""));
	}

	/** Sends (writes into the outbox) a margin call to each client confirmed. */
	public void on(MarginNotificationsResponse msg, Session s) throws IOException {
		int sent = 0;
		for (MarginNotificationsData d : msg.getRows()) {
			Object[] last = calls.getOrDefault(d.getClient(), new Object[] { 0f, 0f, null, 0 });
			calls.put(d.getClient(), new Object[] { d.getCurrentMargin(), d.getShortAmt(), new Date(), (Integer) last[3] + 1 });
			sent += notice(d.getClient(), "margin", "Margin call",
					String.format("Your margin is %.2f%%, under the %s%% call level. Please pay Rs. %.2f to restore it.",
							d.getCurrentMargin(), server.setting("marginCall", "30"), d.getShortAmt())) ? 1 : 0;
		}
		s.send(new NetOffMarginResponse(NetOffMarginResponse.NOTIFY_CLIENTS, NetOffMarginResponse.SUCCESSFUL, "Sent " + sent + " margin notice(s)."));
	}

	/** Sends each client (or the one asked for) the confirmations of its trades of the date. */
	public void on(NotificationRequest msg, Session s) throws IOException {
		if (msg.getDate() == null) {
			s.send(new NotificationResponse(NotificationResponse.FAILED, "No trade confirmation was sent: the request has no date."));
			return;
		}
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		String date = day.format(msg.getDate()), client = msg.getClient().trim().toUpperCase();
		Map<String, StringBuilder> letters = new LinkedHashMap<String, StringBuilder>();
		Set<TradeMessage> trades = new HashSet<TradeMessage>();
		for (TradeMessage t : state.trades)
			if (day.format(t.getTimeStamp()).equals(date))
				for (OrderMessage o : new OrderMessage[] { t.getBuyer(), t.getSeller() }) {
					String c = o == t.getBuyer() ? o.getBuyClient() : o.getSellClient();
					if (client.isEmpty() || client.equals(c)) {
						letters.computeIfAbsent(c, k -> new StringBuilder()).append(String.format("%s %s %d %s @ %.2f, trade %s%n",
								o == t.getBuyer() ? "BOUGHT" : "SOLD", o.getStExCode(), t.getVolume(), o.getSymbol(), t.getRate(), t.getTradeNumber()));
						trades.add(t);
					}
				}
		int sent = 0;
		for (Map.Entry<String, StringBuilder> e : letters.entrySet())
			sent += notice(e.getKey(), "confirmations", "Trade confirmations of " + date, e.getValue().toString()) ? 1 : 0;
		s.send(sent == 0 ? new NotificationResponse(NotificationResponse.FAILED, "No trade confirmation of " + date + " was sent"
				+ (client.isEmpty() ? "." : " to " + client + "."))
				: new NotificationResponse(NotificationResponse.SUCCESSFUL, "Sent the confirmations of " + trades.size() + " trade(s) of " + date
						+ " to " + sent + " client(s)."));
	}

	/** Writes a mail to the client into the outbox; false when the client has no address. */
	private boolean notice(String client, String kind, String subject, String body) throws IOException {
		String[] to = mail.get(client);
		if (to == null)
			return false;
		File dir = new File(server.setting("outbox", "stubs/outbox"), "mail");
		dir.mkdirs();
		File f = new File(dir, kind + "-" + client + "-" + (dir.list().length + 1) + ".txt");
		try (Writer w = new FileWriter(f)) {
			w.write("To: " + to[0] + "\n" + (to[1].isEmpty() ? "" : "Cc: " + to[1] + "\n") + "Subject: " + subject + "\n\n"
					+ "Dear " + state.clients.get(client).name + ",\n\n" + body + "\n");
		}
		return true;
	}

	// ---------------------------------------------------------------- futures square-up

	/**
	 * The futures positions (held, plus the day's trades, less the square-up orders still open) of
	 * the selection. The clearing type (its name, as the program sends it, or code) names the market.
	 */
	public void on(SquareOrdersRequest msg, Session s) {
		String client = msg.getClient().trim().toUpperCase(), symbol = msg.getSymbol().trim().toUpperCase();
		String market = msg.getClearingType();
		for (String[] r : state.table("clearingtypes"))
			if (r[0].equals(market))
				market = r[1];
		List<SquareOrdersData> rows = new ArrayList<SquareOrdersData>();
		for (Position p : futures) {
			int position = futurePosition(p);
			if (position != 0 && p.market.equals(market) && (client.isEmpty() || client.equals(p.client))
					&& (symbol.isEmpty() || symbol.equals(p.symbol)))
				rows.add(new SquareOrdersData(p.client, p.symbol, position));
		}
		s.send(new SquareOrdersResponse(rows.toArray(new SquareOrdersData[0])));
	}

	private int futurePosition(Position p) {
		int position = p.volume;
		for (TradeMessage t : state.trades)
			if (t.getBuyer().getMarket().equals(p.market) && t.getBuyer().getSymbol().equals(p.symbol))
				position += (p.client.equals(t.getBuyer().getBuyClient()) ? t.getVolume() : 0)
						- (p.client.equals(t.getSeller().getSellClient()) ? t.getVolume() : 0);
		for (int n : squareOrders) {
			OrderMessage o = state.orders.get(n);
			if (state.open.contains(n) && o.getSymbol().equals(p.symbol)
					&& p.client.equals(o.getSide() == OrderMessage.BID ? o.getBuyClient() : o.getSellClient()))
				position += (o.getSide() == OrderMessage.BID ? 1 : -1) * (o.getVolume() - o.getExecutedVolume());
		}
		return position;
	}

	/** The confirmed positions: a market order on the other side closes each. */
	public void on(SquareOrdersResponse msg, Session s) {
		int orders = 0;
		for (SquareOrdersData d : msg.getRows())
			for (Position p : futures)
				if (p.client.equals(d.getClientCode()) && p.symbol.equals(d.getSymbol()) && d.getPosition() != 0) {
					if (place(s, squareOrders, p.client, p.exchange, p.market, p.symbol, d.getPosition() > 0 ? OrderMessage.OFFER : OrderMessage.BID,
							Math.abs(d.getPosition()), state.symbol(p.exchange, p.symbol).last, OrderMessage.MARKET, "SQUARE UP"))
						orders++;
					break;
				}
		s.send(new TextMessage("Placed " + orders + " square-up order(s)."));
	}

	/**
	 * Places an order for a client as the admin through the order area's own placement (its checks,
	 * house number, confirmations and matching); while its market is closed the order is kept as an
	 * off-hour order. Adds the house number to the kind's set; false when the order was refused.
	 */
	private boolean place(Session admin, Set<Integer> kind, String client, String exchange, String market, String symbol, int side,
			int volume, float price, int type, String reference) {
		boolean closed = state.marketStates.getOrDefault(market, MarketState.OPEN) == MarketState.CLOSE;
		Calendar expiry = Calendar.getInstance();
		expiry.set(Calendar.HOUR_OF_DAY, 23);
		expiry.set(Calendar.MINUTE, 59);
		boolean buy = side == OrderMessage.BID;
		OrderMessage o = new OrderMessage(admin.user.id, OrderMessage.NEW, 0, market, symbol, admin.user.member, admin.user.trader, price,
				0, 0, expiry.getTime(), buy ? client : "", 0, buy ? "" : client, 0, OrderMessage.NONE, type, volume, volume, volume, side,
				reference, 0, closed ? 1 : 0);
		o.setStExCode(exchange);
		server.orders.place(o, admin);
		return state.orders.get(o.getHouseOrderNumber()) == o && kind.add(o.getHouseOrderNumber());
	}

	private void confirm(OrderMessage o, int action) {
		OrderConfirmation c = new OrderConfirmation(o, action, String.format("%s order %d: %s %d %s @ %.2f %s", o.getReferenceNumber(),
				o.getNumber(), OrderMessage.sideNames[o.getSide()], o.getVolume(), o.getSymbol(), o.getPrice(),
				o.getAfterHourOrder() == 0 ? "queued" : "saved for the market's opening"));
		c.setStExCode(o.getStExCode());
		server.sendToClient(o.getSide() == OrderMessage.BID ? o.getBuyClient() : o.getSellClient(), c);
	}

	// ---------------------------------------------------------------- users and broadcasts

	public void on(ConnectedUsersRequest msg, Session s) {
		s.send(connectedUsers());
	}

	private ConnectedUsersResponse connectedUsers() {
		List<ConnectedUsersData> rows = new ArrayList<ConnectedUsersData>();
		for (Session x : server.sessions())
			rows.add(new ConnectedUsersData(x.user.type, x.user.id, x.address(), x.hostName(), x.user.client, x.user.trader, 0));
		return new ConnectedUsersResponse(rows.toArray(new ConnectedUsersData[0]));
	}

	/** Logs the user's sessions out (their programs close their links) and sends the admin the users left. */
	public void on(DisconnectUser msg, Session s) {
		for (Session x : server.sessions())
			if (x.user.id.equals(msg.getUserId())) {
				x.send(new LogoutMessage(x.user.trader, ""));
				x.user = null;
			}
		s.send(connectedUsers());
	}

	/** Forwards the admin's message to the users it names, or to every user of the type it names (ALL for all). */
	public void on(TextMessage msg, Session s) {
		List<String> ids = msg.getUserId() == null ? null : Arrays.asList(msg.getUserId());
		for (Session x : server.sessions())
			if (ids != null ? ids.contains(x.user.id)
					: "ALL".equals(msg.getUserType()) || LoginConfirmation.userTypes[x.user.type].equals(msg.getUserType()))
				x.send(new TextMessage(msg.getText(), msg.getPop()));
	}

	// ---------------------------------------------------------------- market and messages

	/** Opens or closes the market for every session; closing cancels the orders resting in it. */
	public void on(MarketState msg, Session s) {
		state.marketStates.put(msg.getMarket(), msg.getState());
		if (msg.getState() == MarketState.CLOSE)
			for (Integer n : new ArrayList<Integer>(state.open))
				if (state.orders.get(n).getMarket().equals(msg.getMarket())) {
					state.orders.get(n).setAction(OrderMessage.CANCEL);
					state.open.remove(n);
				}
		server.sendToAll(new MarketState(msg.getMarket(), msg.getState(), msg.getDescription()));
	}

	/** Moves the off-hour orders of the open markets into their books, placing each again under its own number. */
	public void on(PushOffHourOrders msg, Session s) {
		int pushed = 0, left = 0;
		for (OrderMessage o : new ArrayList<OrderMessage>(state.orders.values()))
			if (o.getAfterHourOrder() != 0 && o.getAction() != OrderMessage.CANCEL) {
				if (state.marketStates.getOrDefault(o.getMarket(), MarketState.OPEN) == MarketState.CLOSE) {
					left++;
					continue;
				}
				state.orders.remove(o.getHouseOrderNumber());
				o.setAfterHourOrder(0);
				server.orders.place(o, s);
				pushed += state.orders.get(o.getHouseOrderNumber()) == o ? 1 : 0;
			}
		s.send(new TextMessage("Pushed " + pushed + " off-hour order(s) into the regular market"
				+ (left == 0 ? "." : "; " + left + " wait for their market to open.")));
	}

	/** Sends the day's order and trade confirmations again to the sessions of their clients. */
	public void on(ReloadMessagesCommand msg, Session s) {
		for (OrderMessage o : state.orders.values())
			confirm(o, o.getAfterHourOrder() != 0 ? OrderConfirmation.SAVED : OrderConfirmation.ACCEPT);
		for (TradeMessage t : state.trades) {
			for (int side = 0; side < 2; side++) {
				TradeConfirmation c = new TradeConfirmation(t, side, String.format("%s %d %s @ %.2f, trade %s", side == 0 ? "BOUGHT" : "SOLD",
						t.getVolume(), t.getBuyer().getSymbol(), t.getRate(), t.getTradeNumber()));
				c.setStExCode(t.getBuyer().getStExCode());
				server.sendToClient(side == 0 ? t.getBuyer().getBuyClient() : t.getSeller().getSellClient(), c);
			}
		}
		s.send(new TextMessage("Reloaded " + state.orders.size() + " order and " + state.trades.size() + " trade confirmation(s)."));
	}
}
