package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeMessage;

/**
 * STAND-IN: the trading server's state, loaded from one plain data file. A line "[name]" opens a
 * table; each later line is a row whose fields are split by '|'; lines starting with '#' are
 * comments. The rows of every table stay readable by name (table), and the core tables are kept
 * as records that change while the server runs.
 */
public class State {

	/** Every TRN code the terminal tests. */
	static final List<String> ALL_CODES = Arrays.asList(("OF01 OF02 OF03 OF04 OF05 OF06 "
			+ "OV01 OV02 OV03 OV04 OV05 OV06 OV07 OV08 OV09 OV10 OV11 OV12 OV13 OV14 OV18 "
			+ "OD01 OD02 OD03 OD04 OD05 OD06 OD07 OD08 OD09 OD10 OD11 OD12 OD13 OD14 OD15 "
			+ "OO01 OO02 OO03 OO04 OO05 OO06 OO07 OO08 OO09 OO10 OO14 "
			+ "OT01 OT02 OT03 OT04 OT05 OT06 OG01 OG02 OA02 OA06 OA07 "
			+ "OR01 OR02 OR03 OR04 OR05 OR06 OR07 OR08 OR09 OR10 OR11 OR14 "
			+ "OS01 OS02 OS03 OS04 OS05 OS06 OS07").split(" "));

	static class User {
		String id, password, client, trader, member, server, newsUrl;
		int type, systemClient, timeout;
		boolean modify, changePwd, clock, level2;
		List<String> codes = new ArrayList<String>();
	}

	static class Client {
		String code, name, group, mobile, pin, accCode, accTitle;
		double cash;
		/** Share holdings by "exchange|symbol". */
		Map<String, Integer> holdings = new LinkedHashMap<String, Integer>();
		/** Cash movements, oldest first. */
		List<Entry> ledger = new ArrayList<Entry>();
	}

	static class Entry {
		Date date = new Date();
		String text;
		double amount;
	}

	static class Symbol {
		String exchange, code, name;
		float close, upper, lower;
		int lot, maxVolume;
		/** The day's trading: last price (close until the first trade), high, low, volume, trades, turnover. */
		float last, high, low;
		int volume, trades, lastVolume;
		long turnover;
	}

	final Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Client> clients = new LinkedHashMap<String, Client>();
	/** Symbols by "exchange|symbol". */
	final Map<String, Symbol> symbols = new LinkedHashMap<String, Symbol>();
	/** Market states (MarketState codes) by market code. */
	final Map<String, Integer> marketStates = new LinkedHashMap<String, Integer>();
	String news = "";
	/** Every order of the day by house order number, as the terminal sent it, with the executed volume kept. */
	final Map<Integer, OrderMessage> orders = new LinkedHashMap<Integer, OrderMessage>();
	/** The house numbers of the orders resting in the books. */
	final Set<Integer> open = new LinkedHashSet<Integer>();
	/** Every trade of the day, oldest first. */
	final List<TradeMessage> trades = new ArrayList<TradeMessage>();

	/** The rows of a table, empty when the file has none. */
	List<String[]> table(String name) {
		List<String[]> rows = tables.get(name);
		return rows == null ? new ArrayList<String[]>() : rows;
	}

	/** The exchange codes, in file order. */
	List<String> exchanges() {
		List<String> list = new ArrayList<String>();
		for (String[] r : table("exchanges"))
			list.add(r[0]);
		return list;
	}

	/** Records a cash movement of the client and changes its cash. */
	void post(String client, String text, double amount) {
		Client c = clients.get(client);
		Entry e = new Entry();
		e.text = text;
		e.amount = amount;
		c.ledger.add(e);
		c.cash += amount;
	}

	/** The resting orders of one side (0 buy, 1 sell) of a book, best price first, then oldest first. */
	List<OrderMessage> book(String exchange, String market, String symbol, int side) {
		List<OrderMessage> list = new ArrayList<OrderMessage>();
		for (int n : open) {
			OrderMessage o = orders.get(n);
			if (o.getSide() == side && o.getSymbol().equals(symbol) && o.getMarket().equals(market) && exchange.equals(o.getStExCode()))
				list.add(o);
		}
		list.sort((a, b) -> side == 0 ? Float.compare(b.getPrice(), a.getPrice()) : Float.compare(a.getPrice(), b.getPrice()));
		return list;
	}

	Symbol symbol(String exchange, String code) {
		return symbols.get(exchange + "|" + code);
	}

	static State load(String file) throws IOException {
		State s = new State();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			List<String[]> rows = null;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]")) {
					rows = new ArrayList<String[]>();
					s.tables.put(line.substring(1, line.length() - 1), rows);
				} else if (rows != null) {
					rows.add(line.split("\\|", -1));
				}
			}
		}
		for (String[] r : s.table("users")) {
			User u = new User();
			u.id = r[0];
			u.password = r[1];
			u.type = Integer.parseInt(r[2]);
			u.client = r[3];
			u.trader = r[4];
			u.member = r[5];
			u.server = r[6];
			u.systemClient = Integer.parseInt(r[7]);
			u.modify = Boolean.parseBoolean(r[8]);
			u.timeout = Integer.parseInt(r[9]);
			u.changePwd = Boolean.parseBoolean(r[10]);
			u.clock = Boolean.parseBoolean(r[11]);
			u.newsUrl = r[12].isEmpty() ? null : r[12];
			u.level2 = Boolean.parseBoolean(r[13]);
			for (String code : r[14].trim().split(" +")) {
				if (code.equals("ALL"))
					u.codes.addAll(ALL_CODES);
				else if (code.startsWith("-"))
					u.codes.remove(code.substring(1));
				else
					u.codes.add(code);
			}
			s.users.put(u.id, u);
		}
		for (String[] r : s.table("clients")) {
			Client c = new Client();
			c.code = r[0];
			c.name = r[1];
			c.group = r[2];
			c.mobile = r[3];
			c.cash = Double.parseDouble(r[4]);
			c.pin = r[5];
			c.accCode = r[6];
			c.accTitle = r[7];
			s.clients.put(c.code, c);
		}
		for (String[] r : s.table("holdings"))
			s.clients.get(r[0]).holdings.put(r[1] + "|" + r[2], Integer.parseInt(r[3]));
		for (String[] r : s.table("symbols")) {
			Symbol y = new Symbol();
			y.exchange = r[0];
			y.code = r[1];
			y.name = r[2];
			y.close = Float.parseFloat(r[3]);
			y.upper = Float.parseFloat(r[4]);
			y.lower = Float.parseFloat(r[5]);
			y.lot = Integer.parseInt(r[6]);
			y.maxVolume = Integer.parseInt(r[7]);
			y.last = y.close;
			s.symbols.put(y.exchange + "|" + y.code, y);
		}
		for (String[] r : s.table("markets"))
			s.marketStates.put(r[0], 4);
		for (String[] r : s.table("news"))
			s.news = (s.news + " " + String.join("|", r)).trim();
		return s;
	}
}
