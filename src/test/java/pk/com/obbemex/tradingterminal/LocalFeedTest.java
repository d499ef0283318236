package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.LiveTradeTest.points;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.FeedGateway;

/**
 * The market feed from the local UDP ports (READ_LOCAL_FEED=YES), sent by the gateway stand-in
 * from its sample files: KSE gateway records on the first port, KATS records on the second. The
 * trades, index statistics and depth they carry reach the views the way the server's feed does.
 */
public class LocalFeedTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.config = "\nREAD_LOCAL_FEED=YES\nNO_OF_PORTS=2\nPORT1=" + Terminal.port(3) + "\nPARSER_PORT1=pk.com.obbemex.parser.KSEGWFeedParser\nPORT2="
				+ Terminal.port(4) + "\nPARSER_PORT2=pk.com.obbemex.parser.KATSFeedParser\n";
		Terminal.login("client", "client");
	}

	/** Once the clicks made so far are handled, the gateway sends the sample file of a format to its port. */
	private static void feed(String format, int port) throws Exception {
		Terminal.onEdt(() -> null);
		FeedGateway.main(new String[] { "stubs/feed-" + format + ".txt", String.valueOf(Terminal.port(port)), "localhost", "50" });
	}

	/** Adds the KSE symbol to Market Watch through its symbol list and returns the watch's grid. */
	private static JTable watch(String symbol) throws Exception {
		Terminal.menu("View", "Market Watch");
		JTable grid = LiveTradeTest.addSymbol(Terminal.waitFor(() -> Terminal.view("Market Watch")), symbol);
		Terminal.waitFor(() -> Terminal.column(grid.getParent(), 1).contains(symbol));
		return grid;
	}

	/** J87: records of both formats reach the program: the gateway's index statistics show in Exchange Watch, the KATS quote in Symbol Summary. */
	@Test
	void bothParsers() throws Exception {
		assertTrue(Terminal.text(Terminal.mainFrame()).contains("Local Port(s) connected at " + Terminal.port(3) + " and " + Terminal.port(4)));
		Terminal.menu("View", "Exchange Watch");
		JInternalFrame x = Terminal.waitFor(() -> Terminal.view("Exchange Watch"));
		feed("ksegw", 3);
		Terminal.waitFor(() -> Terminal.column(x, 10).contains("KSE30"));
		feed("kats", 4);
		Terminal.menu("View", "Symbol Summary");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Symbol Summary"));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> {
			Terminal.editable(v).get(0).setText("OGDC");
			Terminal.editable(v).get(0).postActionEvent();
			return null;
		});
		Terminal.waitFor(() -> Terminal.text(v).contains("122.00"));
		assertTrue(Terminal.text(v).contains("26,000"), Terminal.text(v));
	}

	/** J10: Market Watch fills its rows from the history (PTC, which the feed file leaves alone) and from the live feed (ENGRO). */
	@Test
	void marketWatch() throws Exception {
		JTable grid = watch("PTC");
		assertTrue(String.valueOf(Terminal.tableRow(grid.getParent(), "PTC")).contains(", 12.6, 10000, "));
		watch("ENGRO");
		feed("ksegw", 3);
		Terminal.waitFor(() -> String.valueOf(Terminal.tableRow(grid.getParent(), "ENGRO")).contains(", 600, 255.5, 256.0, 800, 256.0, 400, "));
	}

	/** J12: the Waterfall Ticker shows the trades of its chosen symbols. */
	@Test
	void waterfallTicker() throws Exception {
		Terminal.menu("View", "Waterfall Ticker");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Waterfall Ticker"));
		LiveTradeTest.addSymbol(v, "HUBC");
		feed("ksegw", 3);
		Terminal.waitFor(() -> Terminal.column(v, 1).equals(List.of("HUBC")));
		assertTrue(Terminal.tableRows(v).get(0).toString().contains(", 78.5, 500, "), Terminal.tableRows(v).toString());
	}

	/** J13: Time of Sale lists the trade times and prices of the chosen symbol. */
	@Test
	void timeOfSale() throws Exception {
		Terminal.menu("View", "Time of Sale");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Time of Sale"));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> Terminal.editable(v).get(0)).setText("ENGRO");
		Terminal.click(v, "OK");
		feed("ksegw", 3);
		Terminal.waitFor(() -> Terminal.column(v, 1).equals(List.of("256.0")));
		String trade = Terminal.tableRows(v).get(0).toString();
		assertTrue(trade.matches("\\[\\d\\d:\\d\\d:\\d\\d, 256.0\\]"), trade);
	}

	/** J16: Show MBO in Market Watch opens the symbol's orders, which the feed's depth records fill. */
	@Test
	void marketByOrder() throws Exception {
		JTable grid = watch("ENGRO");
		Terminal.popup(Terminal.select(grid, 0), "Show MBO");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Market By Order"));
		feed("ksegw", 3);
		Terminal.waitFor(() -> Terminal.column(v, 0).equals(List.of("101", "102")));
		assertEquals("201", Terminal.column(v, 7).get(0));
	}

	/** J17: Market By Price from the menu shows the symbol's price levels from the feed. */
	@Test
	void marketByPrice() throws Exception {
		Terminal.menu("View", "Market By Price");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Market By Price"));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> Terminal.editable(v).get(0)).setText("ENGRO");
		Terminal.click(v, "OK");
		feed("ksegw", 3);
		Terminal.waitFor(() -> Terminal.tableRows(v).size() == 2);
		assertTrue(Terminal.tableRows(v).get(0).toString().startsWith("[1, 600, 255.5, 256.0, 800, 1"), Terminal.tableRows(v).toString());
	}

	/** J23: a trade above a symbol's upper limit raises a price alert; a trade inside another symbol's limits raises none. */
	@Test
	void priceAlert() throws Exception {
		Terminal.menu("Settings", "Price Alerts");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Price Alert Setting"));
		Terminal.choose(d, "KSE");
		Terminal.choose(d, "REG");
		for (String[] alert : new String[][] { { "ENGRO", "255.9", "240" }, { "HUBC", "90", "70" } }) {
			Terminal.onEdt(() -> {
				Terminal.editable(d).get(2).setText(alert[0]);
				Terminal.editable(d).get(1).setText(alert[1]);
				Terminal.editable(d).get(0).setText(alert[2]);
				return null;
			});
			Terminal.click(d, "Add");
		}
		Terminal.click(d, "OK");
		feed("ksegw", 3);
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Price Alert"));
		Thread.sleep(500);
		assertEquals(List.of("ENGRO"), Terminal.column(v, 3));
		String alert = Terminal.tableRows(v).get(0).toString();
		assertTrue(alert.endsWith(", 256.0, Upper Limit (255.90)]"), alert);
	}

	/** J43: Stock Graph opens five windows in turn; one draws the symbol's prices of the day, then the live trade. */
	@Test
	void stockGraph() throws Exception {
		for (int i = 1; i <= 5; i++) {
			Terminal.menu("Graph", "Stock Graph");
			String title = "Stock Graph " + i;
			Terminal.waitFor(() -> Terminal.view(title));
		}
		JInternalFrame g = Terminal.view("Stock Graph 3");
		Terminal.choose(g, "KSE");
		Terminal.choose(g, "REG");
		Terminal.onEdt(() -> Terminal.editable(g).get(0)).setText("ENGRO");
		Terminal.click(g, "OK");
		Terminal.waitFor(() -> points(g).size() == 3);
		feed("ksegw", 3);
		Terminal.waitFor(() -> points(g).get(points(g).size() - 1).x == 256.0);
	}

	/** J44: Index Graph draws the index of the day and the live index statistics. */
	@Test
	void indexGraph() throws Exception {
		Terminal.menu("Graph", "Index Graph");
		JInternalFrame g = Terminal.waitFor(() -> Terminal.view("Index Graph"));
		Terminal.choose(g, "KSE");
		Terminal.onEdt(() -> Terminal.editable(g).get(0)).setText("KSE100");
		Terminal.click(g, "OK");
		Terminal.waitFor(() -> points(g).size() == 9);
		feed("ksegw", 3);
		Terminal.waitFor(() -> points(g).size() == 10 && points(g).get(9).x == 10120.5);
	}
}
