package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: the brokerage's account rules, written once: the figures of one client on one exchange
 * (or on all, exchange null) from the server's state. The margin report, account details, margin
 * detail, risk watch, client portfolio and the cash checks of the cash requests all read them.
 * <ul>
 * <li>cash: the client's cash on the exchange (AccountHandler.cash);</li>
 * <li>custody: its holdings at the symbols' last prices; mark to market: their change on the close;</li>
 * <li>pending buys: the value left in its resting buy orders (a market order at the last price);</li>
 * <li>exposure: pending buys plus the open short sells;</li>
 * <li>collateral: cash plus custody valued at VALUATION;</li>
 * <li>allowed exposure: collateral / MARGIN; required margin: exposure x MARGIN; free margin:
 * collateral less required margin;</li>
 * <li>free cash: cash less pending buys, what a cash request or a buy order may take;</li>
 * <li>margin %: collateral as a percentage of exposure (100 without exposure);</li>
 * <li>CFS: the CFS part (total less delivery) of its CFS positions, at the last prices.</li>
 * </ul>
 */
class Account {

	static final double MARGIN = 0.25, VALUATION = 0.5;

	/** One symbol of the account: holding, today's trades, open orders, CFS volume. */
	static class Line {
		State.Symbol symbol;
		int holding, bought, sold, buyOpen, sellOpen, shortOpen, cfs;
		double buyValue, sellValue, shortValue;

		double value() {
			return holding * (double) symbol.last;
		}

		double exposure() {
			return buyValue + shortValue;
		}

		double collateral() {
			return value() * VALUATION;
		}

		double required() {
			return exposure() * MARGIN;
		}

		double mtm() {
			return holding * (double) (symbol.last - symbol.close);
		}
	}

	/** The lines by "exchange|symbol". */
	final Map<String, Line> lines = new LinkedHashMap<String, Line>();
	double cash, custody, mtm, cfs, pendingBuys, shortSells, exposure, collateral, allowed, required, freeMargin,
			freeCash, marginPct;

	Account(AccountHandler h, String client, String exchange) {
		State state = h.state;
		State.Client c = state.clients.get(client);
		if (c != null) {
			for (String ex : state.exchanges())
				if (exchange == null || exchange.equals(ex))
					cash += h.cash(client, ex);
			for (Map.Entry<String, Integer> e : c.holdings.entrySet()) {
				Line l = line(state, e.getKey(), exchange);
				if (l != null)
					l.holding = e.getValue();
			}
			for (int n : state.open) {
				OrderMessage o = state.orders.get(n);
				Line l = client.equals(o.getOrderClient()) ? line(state, o.getStExCode() + "|" + o.getSymbol(), exchange) : null;
				if (l == null)
					continue;
				int left = o.getVolume() - o.getExecutedVolume();
				double value = value(o, l.symbol);
				if (o.isBuy()) {
					l.buyOpen += left;
					l.buyValue += value;
				} else if (o.getOrderType() == OrderMessage.SHORT_SELL) {
					l.shortOpen += left;
					l.shortValue += value;
				} else {
					l.sellOpen += left;
					l.sellValue += value;
				}
			}
			for (TradeMessage t : state.trades) {
				boolean buyer = client.equals(t.getBuyer().getBuyClient()), seller = client.equals(t.getSeller().getSellClient());
				Line l = buyer || seller ? line(state, Reports.exchange(t) + "|" + t.getBuyer().getSymbol(), exchange) : null;
				if (l != null && buyer)
					l.bought += t.getVolume();
				if (l != null && seller)
					l.sold += t.getVolume();
			}
			for (AccountHandler.Position p : h.positions) {
				Line l = client.equals(p.client) ? line(state, p.exchange + "|" + p.symbol, exchange) : null;
				if (l != null)
					l.cfs += p.volume - p.delivery;
			}
		}
		for (Line l : lines.values()) {
			custody += l.value();
			mtm += l.mtm();
			cfs += l.cfs * (double) l.symbol.last;
			pendingBuys += l.buyValue;
			shortSells += l.shortValue;
		}
		exposure = pendingBuys + shortSells;
		collateral = cash + custody * VALUATION;
		allowed = collateral / MARGIN;
		required = exposure * MARGIN;
		freeMargin = collateral - required;
		freeCash = cash - pendingBuys;
		marginPct = exposure == 0 ? 100 : collateral * 100 / exposure;
	}

	/** The cash an order holds: its volume left at its price (a market order at the last price). */
	static double value(OrderMessage o, State.Symbol y) {
		return (o.getVolume() - o.getExecutedVolume()) * (double) (o.getPrice() > 0 ? o.getPrice() : y.last);
	}

	private Line line(State state, String key, String exchange) {
		State.Symbol y = state.symbols.get(key);
		if (y == null || exchange != null && !exchange.equals(y.exchange))
			return null;
		Line l = lines.get(key);
		if (l == null) {
			l = new Line();
			l.symbol = y;
			lines.put(key, l);
		}
		return l;
	}
}
