package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pk.com.obbemex.tradingterminal.utils.mgraph.DatePoint;
import pk.com.obbemex.tradingterminal.utils.mgraph.LineGraph;

/**
 * A trade made in the program's order window reaches the market views over the server's feed:
 * the client buys 100 ENGRO at 251 against the market maker's resting sell of 5000 at 251
 * (ENGRO last traded at 255, KSE100 has nine index points of the day).
 */
public class LiveTradeTest {

	static JInternalFrame watch, ticker, timeOfSale, exchange, stockGraph, indexGraph;

	@BeforeAll
	static void tradeWithViewsOpen() throws Exception {
		Terminal.login("CLIENT", "client");
		Terminal.menu("View", "Market Watch");
		watch = Terminal.waitFor(() -> Terminal.view("Market Watch"));
		addSymbol(watch, "ENGRO");
		Terminal.menu("View", "Waterfall Ticker");
		ticker = Terminal.waitFor(() -> Terminal.view("Waterfall Ticker"));
		addSymbol(ticker, "ENGRO");
		Terminal.menu("View", "Time of Sale");
		timeOfSale = Terminal.waitFor(() -> Terminal.view("Time of Sale"));
		Terminal.choose(timeOfSale, "KSE");
		Terminal.choose(timeOfSale, "REG");
		Terminal.onEdt(() -> Terminal.editable(timeOfSale).get(0)).setText("ENGRO");
		Terminal.click(timeOfSale, "OK");
		Terminal.menu("View", "Exchange Watch");
		exchange = Terminal.waitFor(() -> Terminal.view("Exchange Watch"));
		Terminal.menu("Graph", "Stock Graph");
		stockGraph = Terminal.waitFor(() -> Terminal.view("Stock Graph 1"));
		Terminal.choose(stockGraph, "KSE");
		Terminal.choose(stockGraph, "REG");
		Terminal.onEdt(() -> Terminal.editable(stockGraph).get(0)).setText("ENGRO");
		Terminal.click(stockGraph, "OK");
		Terminal.waitFor(() -> points(stockGraph).size() == 3);
		Terminal.menu("Graph", "Index Graph");
		indexGraph = Terminal.waitFor(() -> Terminal.view("Index Graph"));
		Terminal.choose(indexGraph, "KSE");
		Terminal.onEdt(() -> Terminal.editable(indexGraph).get(0)).setText("KSE100");
		Terminal.click(indexGraph, "OK");
		Terminal.waitFor(() -> points(indexGraph).size() == 9);
		Terminal.menu("Settings", "Price Alerts");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Price Alert Setting"));
		Terminal.choose(d, "KSE");
		Terminal.choose(d, "REG");
		Terminal.onEdt(() -> {
			Terminal.editable(d).get(2).setText("ENGRO");
			Terminal.editable(d).get(1).setText("260");
			Terminal.editable(d).get(0).setText("252");
			return null;
		});
		Terminal.click(d, "Add");
		Terminal.click(d, "OK");
		Terminal.waitFor(() -> Terminal.tableRows(exchange).size() == 2);
		Terminal.order("Buy Order", "Buy", "KSE", "ENGRO", "100", "251");
	}

	/** Adds the symbol of KSE's regular market to the view through its symbol list; returns the view's grid. */
	static JTable addSymbol(JInternalFrame v, String symbol) throws Exception {
		JTable grid = Terminal.waitFor(() -> Terminal.find(v, JTable.class, t -> t.isShowing()));
		Terminal.popup(grid, "Symbol List");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Symbol Selection"));
		Terminal.choose(d, "KSE");
		Terminal.choose(d, "REG");
		Terminal.onEdt(() -> Terminal.editable(d).get(0)).setText(symbol);
		Terminal.click(d, "Add");
		Terminal.click(d, "OK");
		return grid;
	}

	/** J10: the quote row shows the trade and the book left behind it. */
	@Test
	void marketWatch() throws Exception {
		Terminal.waitFor(() -> String.valueOf(Terminal.tableRow(watch, "ENGRO")).contains(", 5000, 249.0, 251.0, 4900, 251.0, 100, "));
	}

	/** J12: the Waterfall Ticker lists the trade. */
	@Test
	void waterfallTicker() throws Exception {
		Terminal.waitFor(() -> Terminal.tableRows(ticker).size() == 1);
		assertTrue(String.valueOf(Terminal.tableRow(ticker, "ENGRO")).contains(", 251.0, 100, "), Terminal.tableRows(ticker).toString());
	}

	/** J13: Time of Sale lists the trade's time and price. */
	@Test
	void timeOfSale() throws Exception {
		Terminal.waitFor(() -> Terminal.column(timeOfSale, 1).contains("251.0"));
	}

	/** J14: Exchange Watch adds the trade's volume and value to KSE's figures. */
	@Test
	void exchangeWatch() throws Exception {
		Terminal.waitFor(() -> String.valueOf(Terminal.tableRow(exchange, "KSE100")).contains(", 41100, 3248650, 3, 2, 7, "));
	}

	/** J43, J44: the stock graph draws the trade's price, the index graph the index after it. */
	@Test
	void graphs() throws Exception {
		Terminal.waitFor(() -> points(stockGraph).get(points(stockGraph).size() - 1).x == 251.0);
		Terminal.waitFor(() -> points(indexGraph).size() == 10);
	}

	/** J23: the trade below the lower limit set raises the alert. */
	@Test
	void priceAlert() throws Exception {
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Price Alert"));
		Terminal.waitFor(() -> Terminal.tableRows(v).size() == 1);
		assertEquals("ENGRO", Terminal.column(v, 3).get(0));
		String alert = Terminal.tableRows(v).get(0).toString();
		assertTrue(alert.endsWith(", 251.0, Lower Limit (252.00)]"), alert);
	}

	/** The points the graph view draws. */
	static List<DatePoint> points(JInternalFrame g) throws Exception {
		return Terminal.onEdt(() -> new ArrayList<DatePoint>(Terminal.<List<DatePoint>>field(Terminal.find(g, LineGraph.class, x -> true), "graphPoints")));
	}
}
