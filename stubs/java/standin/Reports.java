/*
 * Builds each report as one HTML string: html checks the client (only types 6 and 7 run without
 * one), then hands a new Page to one builder, which adds tables and rows for end to finish. Trade
 * reports go through fills, which joins the tradehistory rows loaded at construction with today's
 * trades. It keeps the trades whose calendar day, compared as year*10000+month*100+day, falls
 * within the request's dates and whose symbol, exchange and clearing market match. It then yields
 * one Fill for each matching buyer or seller side. A symbol or exchange filter that is null, blank
 * or "%" matches every trade.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: the trading server's twelve reports (ReportRequest 1 to 12), each an HTML page built
 * from the server's records for the client, dates, symbol, clearing type and exchange asked for.
 * Trades are the day's trades (State.trades) and the earlier days' trades of the data table
 * [tradehistory]; CFS trades are those of trade type COT; cash is the clients' ledger; holdings
 * as on a day are today's less the trades made after it; figures come from Account.
 */
class Reports {

	/** A trade, of today or of an earlier day. */
	static class Deal {
		Date date;
		String number, exchange, market, symbol, buyer, seller;
		int type, volume;
		float rate;
	}

	/** One client's side of a deal. */
	static class Fill {
		Deal deal;
		String client;
		boolean buy;

		double value() {
			return deal.volume * (double) deal.rate;
		}
	}

	private final AccountHandler accounts;
	private final State state;
	private final List<Deal> history = new ArrayList<Deal>();

	Reports(AccountHandler accounts) {
		this.accounts = accounts;
		this.state = accounts.state;
		for (String[] r : state.table("tradehistory")) {
			Deal d = new Deal();
			d.date = AccountHandler.date(r[0]);
			d.number = r[1];
			d.type = Integer.parseInt(r[2]);
			d.exchange = r[3];
			d.market = r[4];
			d.symbol = r[5];
			d.buyer = r[6];
			d.seller = r[7];
			d.volume = Integer.parseInt(r[8]);
			d.rate = Float.parseFloat(r[9]);
			history.add(d);
		}
	}

	static String exchange(TradeMessage t) {
		return t.getStExCode() != null ? t.getStExCode() : t.getBuyer().getStExCode();
	}

	static int day(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	static String money(double amount) {
		return String.format("%,.2f", amount);
	}

	private static String date(Date d) {
		return d == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(d);
	}

	private static boolean any(String filter) {
		return filter == null || filter.trim().isEmpty() || filter.equals("%");
	}

	String html(ReportRequest r) {
		int type = r.getReportType();
		String client = r.getClient() == null ? "" : r.getClient().trim().toUpperCase();
		State.Client c = state.clients.get(client);
		if (c == null && type != 6 && type != 7)
			return new Page("Report", "No client " + client + ".").end();
		String who = c == null ? "" : "Client: " + c.code + " " + c.name + "<br>";
		String period = "From " + date(r.getFromDate()) + " to " + date(r.getToDate());
		switch (type) {
		case 1:
			return trades(new Page("Periodic Trade Detail", who + period), fills(r, client)).end();
		case 2:
			return summary(new Page("Periodic Trade Summary", who + period), fills(r, client)).end();
		case 3:
			return ledger(new Page("Cash Book", who + period), c, r, "Payments", "Receipts").end();
		case 4:
			return ledger(new Page("Client Account Ledger", who + period), c, r, "Debit", "Credit").end();
		case 5:
			return custody(new Page("Net Custody Position", who + "As on " + date(r.getFromDate())), c, r).end();
		case 6:
			return cfsOrders(new Page("Group CFS Orders", "Settlement date " + date(r.getFromDate())), r).end();
		case 7:
			return cfsTrades(new Page("Group CFS Trades", "Trade date " + date(r.getFromDate())), r).end();
		case 8:
			return requests(new Page("Payment Requests", who + period), client, r).end();
		case 9:
			return portfolio(new Page("Client Portfolio", who + "As on " + date(new Date())), client).end();
		case 10:
			return orders(new Page("Outstanding Orders", who), client, r).end();
		case 11:
			return trades(new Page("Trade Confirmation", who + "Trade date " + date(r.getFromDate())), fills(r, client)).end();
		case 12:
			Page p = ledger(new Page("Integrated Ledger", who + period), c, r, "Debit", "Credit");
			p.text("<br><b>Securities</b>").table("Date", "Trade No", "Exchange", "Symbol", "Shares In", "Shares Out", "Rate");
			for (Fill f : fills(r, client))
				p.row(date(f.deal.date), f.deal.number, f.deal.exchange, f.deal.symbol, f.buy ? f.deal.volume : "",
						f.buy ? "" : f.deal.volume, f.deal.rate);
			return p.close().end();
		default:
			return new Page("Report", "No report " + type + ".").end();
		}
	}

	/** Every trade: the earlier days' and today's. */
	private List<Deal> deals() {
		List<Deal> all = new ArrayList<Deal>(history);
		for (TradeMessage t : state.trades) {
			Deal d = new Deal();
			d.date = t.getTimeStamp();
			d.number = t.getTradeNumber();
			d.type = t.getTradeType();
			d.exchange = exchange(t);
			d.market = t.getBuyer().getMarket();
			d.symbol = t.getBuyer().getSymbol();
			d.buyer = t.getBuyer().getBuyClient();
			d.seller = t.getSeller().getSellClient();
			d.volume = t.getVolume();
			d.rate = t.getRate();
			all.add(d);
		}
		return all;
	}

	/** The client's sides (every side for no client) of the trades within the request's dates and filters. */
	private List<Fill> fills(ReportRequest r, String client) {
		String market = null;
		for (String[] row : state.table("clearingtypes"))
			if (row[0].equals(r.getClearing()) || row[1].equals(r.getClearing()))
				market = row[1];
		List<Fill> list = new ArrayList<Fill>();
		for (Deal d : deals()) {
			if (day(d.date) < day(r.getFromDate()) || day(d.date) > day(r.getToDate())
					|| !any(r.getSymbol()) && !d.symbol.equalsIgnoreCase(r.getSymbol().trim())
					|| !any(r.getStExCode()) && !d.exchange.equals(r.getStExCode())
					|| market != null && !market.equals(d.market))
				continue;
			for (int side = 0; side < 2; side++) {
				String who = side == 0 ? d.buyer : d.seller;
				if (client.isEmpty() || client.equals(who)) {
					Fill f = new Fill();
					f.deal = d;
					f.client = who;
					f.buy = side == 0;
					list.add(f);
				}
			}
		}
		return list;
	}

	private Page trades(Page p, List<Fill> fills) {
		p.table("Date", "Trade No", "Client", "Exchange", "Symbol", "Side", "Volume", "Rate", "Value");
		double bought = 0, sold = 0;
		for (Fill f : fills) {
			p.row(date(f.deal.date), f.deal.number, f.client, f.deal.exchange, f.deal.symbol, f.buy ? "Buy" : "Sell",
					f.deal.volume, f.deal.rate, f.value());
			if (f.buy)
				bought += f.value();
			else
				sold += f.value();
		}
		return p.close().text("Bought Rs. " + money(bought) + ", sold Rs. " + money(sold) + ", net Rs. " + money(sold - bought));
	}

	private Page summary(Page p, List<Fill> fills) {
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		for (Fill f : fills) {
			double[] s = sums.computeIfAbsent(f.deal.exchange + "|" + f.deal.symbol, k -> new double[4]);
			s[f.buy ? 0 : 2] += f.deal.volume;
			s[f.buy ? 1 : 3] += f.value();
		}
		p.table("Exchange", "Symbol", "Buy Volume", "Buy Value", "Avg. Buy", "Sell Volume", "Sell Value", "Avg. Sell",
				"Net Volume");
		for (Map.Entry<String, double[]> e : sums.entrySet()) {
			double[] s = e.getValue();
			String[] k = e.getKey().split("\\|");
			p.row(k[0], k[1], (long) s[0], s[1], s[0] == 0 ? 0.0 : s[1] / s[0], (long) s[2], s[3],
					s[2] == 0 ? 0.0 : s[3] / s[2], (long) (s[0] - s[2]));
		}
		return p.close();
	}

	/** The client's cash ledger within the dates, from the balance before the first day. */
	private Page ledger(Page p, State.Client c, ReportRequest r, String out, String in) {
		double balance = c.cash;
		for (State.Entry e : c.ledger)
			if (day(e.date) >= day(r.getFromDate()))
				balance -= e.amount;
		p.table("Date", "Particulars", out, in, "Balance").row(date(r.getFromDate()), "Opening balance", "", "", balance);
		for (State.Entry e : c.ledger)
			if (day(e.date) >= day(r.getFromDate()) && day(e.date) <= day(r.getToDate())) {
				balance += e.amount;
				p.row(date(e.date), e.text, e.amount < 0 ? -e.amount : "", e.amount > 0 ? e.amount : "", balance);
			}
		return p.row(date(r.getToDate()), "Closing balance", "", "", balance).close();
	}

	/** Holdings as on the day: today's, less what the client bought after it, plus what it sold. */
	private Page custody(Page p, State.Client c, ReportRequest r) {
		Map<String, Integer> held = new LinkedHashMap<String, Integer>(c.holdings);
		for (Deal d : deals())
			if (day(d.date) > day(r.getFromDate())) {
				String key = d.exchange + "|" + d.symbol;
				if (c.code.equals(d.buyer))
					held.merge(key, -d.volume, Integer::sum);
				if (c.code.equals(d.seller))
					held.merge(key, d.volume, Integer::sum);
			}
		p.table("Exchange", "Symbol", "Name", "Volume", "Rate", "Value");
		double total = 0;
		for (Map.Entry<String, Integer> e : held.entrySet()) {
			State.Symbol y = state.symbols.get(e.getKey());
			if (e.getValue() == 0 || y == null || !any(r.getSymbol()) && !y.code.equalsIgnoreCase(r.getSymbol().trim()))
				continue;
			p.row(y.exchange, y.code, y.name, e.getValue(), y.last, e.getValue() * (double) y.last);
			total += e.getValue() * (double) y.last;
		}
		return p.close().text("Total value Rs. " + money(total));
	}

	/** The CFS volumes (total less delivery) to carry over on the settlement day, by client group. */
	private Page cfsOrders(Page p, ReportRequest r) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (AccountHandler.Position x : accounts.positions) {
			State.Symbol y = state.symbol(x.exchange, x.symbol);
			if (day(x.settlement) == day(r.getFromDate()) && x.volume > x.delivery)
				rows.add(new Object[] { state.clients.get(x.client).group, x.client, x.exchange, x.symbol,
						x.volume - x.delivery, y.last, (x.volume - x.delivery) * (double) y.last });
		}
		return grouped(p, rows, "Client", "Exchange", "Symbol", "CFS Volume", "Rate", "Value");
	}

	/** The CFS trades of the day, by client group. */
	private Page cfsTrades(Page p, ReportRequest r) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Fill f : fills(r, ""))
			if (f.deal.type == TradeMessage.COT && state.clients.containsKey(f.client))
				rows.add(new Object[] { state.clients.get(f.client).group, f.client, f.deal.number, f.deal.exchange,
						f.deal.symbol, f.buy ? "Buy" : "Sell", f.deal.volume, f.deal.rate, f.value() });
		return grouped(p, rows, "Client", "Trade No", "Exchange", "Symbol", "Side", "Volume", "Rate", "Value");
	}

	/** Rows whose first cell is a client group, one table a group, with the total of the last column. */
	private Page grouped(Page p, List<Object[]> rows, String... heads) {
		for (String[] g : state.table("groups")) {
			double total = 0;
			boolean any = false;
			for (Object[] row : rows)
				if (row[0].equals(g[0])) {
					if (!any)
						p.text("<br><b>" + g[0] + " " + g[1] + "</b>").table(heads);
					any = true;
					Object[] cells = new Object[row.length - 1];
					System.arraycopy(row, 1, cells, 0, cells.length);
					p.row(cells);
					total += (Double) row[row.length - 1];
				}
			if (any)
				p.close().text("Total Rs. " + money(total));
		}
		return rows.isEmpty() ? p.text("None.") : p;
	}

	private Page requests(Page p, String client, ReportRequest r) {
		p.table("Date", "Request", "Exchange", "Amount", "Status", "Remarks");
		for (AccountHandler.Request q : accounts.requests)
			if (client.equals(q.client) && day(q.date) >= day(r.getFromDate()) && day(q.date) <= day(r.getToDate()))
				p.row(date(q.date), q.kind, q.exchange == null ? "" : q.exchange, q.amount,
						q.accepted ? "Accepted" : "Refused", q.remarks);
		return p.close();
	}

	private Page portfolio(Page p, String client) {
		Account a = new Account(accounts, client, null);
		p.table("Exchange", "Symbol", "Name", "Holding", "CFS Volume", "Rate", "Value");
		for (Account.Line l : a.lines.values())
			p.row(l.symbol.exchange, l.symbol.code, l.symbol.name, l.holding, l.cfs, l.symbol.last, l.value());
		return p.close().table("Cash", "Custody", "Pending Buys", "Exposure", "Allowed Exposure", "Required Margin",
				"Free Margin", "Free Cash", "Margin %").row(a.cash, a.custody, a.pendingBuys, a.exposure, a.allowed,
						a.required, a.freeMargin, a.freeCash, a.marginPct).close();
	}

	private Page orders(Page p, String client, ReportRequest r) {
		p.table("Order No", "Time", "Exchange", "Symbol", "Market", "Side", "Volume", "Executed", "Remaining", "Price");
		for (int n : state.open) {
			OrderMessage o = state.orders.get(n);
			if (client.equals(o.getOrderClient()) && (any(r.getStExCode()) || r.getStExCode().equals(o.getStExCode())))
				p.row(String.valueOf(n), o.getTimeStamp() == null ? "" : o.getTimeStamp().toString(), o.getStExCode(), o.getSymbol(),
						o.getMarket(), o.getSideName(), o.getVolume(), o.getExecutedVolume(),
						o.getVolume() - o.getExecutedVolume(), o.getPrice());
		}
		return p.close();
	}

	/** An HTML page in the small font the terminal's report printer expects (size="2"). */
	private static class Page {
		private final StringBuilder sb = new StringBuilder("<html><body><font size=\"2\">");

		Page(String title, String sub) {
			sb.append("<b>").append(title).append("</b><br>").append(sub).append("<br>");
		}

		Page text(String html) {
			sb.append("<font size=\"2\">").append(html).append("</font><br>");
			return this;
		}

		Page table(String... heads) {
			sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr>");
			for (String h : heads)
				sb.append("<th><font size=\"2\">").append(h).append("</font></th>");
			sb.append("</tr>");
			return this;
		}

		Page row(Object... cells) {
			sb.append("<tr>");
			for (Object c : cells) {
				String s = c instanceof Double || c instanceof Float ? money(((Number) c).doubleValue())
						: c instanceof Number ? String.format("%,d", ((Number) c).longValue()) : String.valueOf(c);
				sb.append(c instanceof Number ? "<td align=\"right\">" : "<td>").append("<font size=\"2\">").append(s)
						.append("</font></td>");
			}
			sb.append("</tr>");
			return this;
		}

		Page close() {
			sb.append("</table>");
			return this;
		}

		String end() {
			return sb.append("</font></body></html>").toString();
		}
	}
}
