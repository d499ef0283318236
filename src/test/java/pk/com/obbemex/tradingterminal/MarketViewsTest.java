package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pk.com.obbemex.tradingterminal.utils.mgraph.LineGraph;

/**
 * Market data over the main link and the feed, from the stand-in's state (the day's trades in its
 * data file): the watch list, exchange statistics, rankings, locked and spot symbols, the symbol
 * listing, the graphs from the day's history and the feed dump.
 */
public class MarketViewsTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.config = "\nFEED_DUMP_FILE=config/feed.dump\n";
		Terminal.login("client", "client");
	}

	/** J11: symbols added in the symbol list dialog and one typed into the blank row (of the first exchange, LSE) show their quotes; a row is deleted, a page renamed, and Show MBP opens the depth. */
	@Test
	void editWatchList() throws Exception {
		Terminal.menu("View", "Market Watch");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Market Watch"));
		JTable grid = Terminal.waitFor(() -> Terminal.find(v, JTable.class, t -> t.isShowing()));
		Terminal.popup(grid, "Symbol List");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Symbol Selection"));
		Terminal.choose(d, "KSE");
		Terminal.choose(d, "REG");
		for (String symbol : new String[] { "HUBC", "PTC" }) {
			Terminal.onEdt(() -> editable(d).get(0)).setText(symbol);
			Terminal.click(d, "Add");
		}
		Terminal.click(d, "OK");
		Terminal.waitUntil(() -> symbols(grid).equals(List.of("PTC", "HUBC", " ")));
		Terminal.onEdt(() -> {
			grid.setRowSelectionInterval(2, 2);
			grid.editCellAt(2, grid.convertColumnIndexToView(1));
			((JTextField) grid.getEditorComponent()).setText("NBP");
			return grid.getCellEditor().stopCellEditing();
		});
		Terminal.waitUntil(() -> symbols(grid).equals(List.of("PTC", "HUBC", "NBP", " ")));
		assertTrue(row(grid, "NBP").contains("| 46.0 | 3000 |"), row(grid, "NBP"));
		assertTrue(row(grid, "PTC").contains("| 12.6 |"), row(grid, "PTC"));

		Terminal.onEdt(() -> { grid.setRowSelectionInterval(0, 0); return null; });
		Terminal.popup(grid, "Delete");
		Terminal.waitUntil(() -> symbols(grid).equals(List.of("HUBC", "NBP", " ")));

		Terminal.popup(grid, "Rename");
		JDialog input = Terminal.message("Please Enter New Name");
		Terminal.onEdt(() -> editable(input).get(0)).setText("Power");
		Terminal.click(input, "OK");
		Terminal.waitUntil(() -> "Power".equals(Terminal.find(v, JTabbedPane.class, t -> true).getTitleAt(0)));

		Terminal.onEdt(() -> { grid.setRowSelectionInterval(0, 0); return null; });
		Terminal.popup(grid, "Show MBP");
		JInternalFrame mbp = Terminal.waitFor(() -> Terminal.view("Market By Price"));
		assertEquals("HUBC", Terminal.onEdt(() -> editable(mbp).get(0).getText()));
	}

	/** J14: Exchange Watch shows each exchange's index from its symbols' prices, with up, down and unchanged counts. */
	@Test
	void exchangeWatch() throws Exception {
		Terminal.menu("View", "Exchange Watch");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Exchange Watch"));
		Terminal.waitUntil(() -> Terminal.rows(v).size() == 2);
		String kse = Terminal.rows(v).stream().filter(r -> r.endsWith("| KSE100 | KSE")).findFirst().orElse("");
		assertTrue(kse.startsWith("10007.9") && kse.contains("| 10000.0 | 41000 | 3223550 | 3 | 2 | 7 |"), kse);
	}

	/** J15: Symbol Summary joins the symbol's listing (lot, limits) with its quote. */
	@Test
	void symbolSummary() throws Exception {
		Terminal.menu("View", "Symbol Summary");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Symbol Summary"));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> {
			editable(v).get(0).setText("ENGRO");
			editable(v).get(0).postActionEvent();
			return null;
		});
		Terminal.waitUntil(() -> Terminal.text(v).contains("255"));
		String t = Terminal.text(v);
		assertTrue(t.contains("251") && t.contains("262.5") && t.contains("237.5") && t.contains("1,000"), t);
	}

	/** J18: gainers and losers ranked by change against the close, volume leaders by volume. */
	@Test
	void topSymbols() throws Exception {
		assertEquals(List.of("PTC", "ENGRO", "OGDC"), ranking("Top Gainers"));
		assertEquals(List.of("NML", "HUBC"), ranking("Top Losers"));
		assertEquals(List.of("OGDC", "PTC", "HUBC", "NML", "ENGRO"), ranking("Volume Leaders"));
	}

	private static List<String> ranking(String title) throws Exception {
		Terminal.menu("View", title);
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view(title));
		Terminal.choose(v, "KSE");
		Terminal.click(v, " Refresh ");
		Terminal.waitUntil(() -> first(v).size() > 0);
		return first(v);
	}

	/** J19: the Marquee Ticker scrolls the news. */
	@Test
	void marqueeNews() throws Exception {
		Terminal.menu("View", "Marquee Ticker View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Marquee Ticker View"));
		Field f = v.getClass().getDeclaredField("msgString");
		f.setAccessible(true);
		assertTrue(((String) f.get(v)).contains("Welcome to the trading terminal."));
	}

	/** J20: the symbols standing at their upper and lower limits. */
	@Test
	void lockedSymbols() throws Exception {
		Terminal.menu("View", "Locked Symbols View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Locked Symbols View"));
		Terminal.click(v, "Refresh");
		Terminal.waitUntil(() -> first(v).size() == 2);
		assertTrue(first(v).containsAll(List.of("PTC", "NML")), first(v).toString());
	}

	/** J21: the symbols whose spot period covers the date, and the message for a date that has none. */
	@Test
	void spotSymbols() throws Exception {
		Terminal.menu("View", "Spot Symbols View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Spot Symbols View"));
		Terminal.onEdt(() -> editable(v).get(0)).setText("20/06/2025");
		Terminal.click(v, "Fetch");
		Terminal.waitUntil(() -> first(v).equals(List.of("ENGRO", "HUBC")));
		Terminal.onEdt(() -> editable(v).get(0)).setText("01/01/2020");
		Terminal.click(v, "Fetch");
		Terminal.click(Terminal.message("Sorry there is no symbol on SPOT for this date."), "OK");
		assertTrue(first(v).isEmpty());
	}

	/** J22: Symbol Listing finds the symbols by company name. */
	@Test
	void symbolListing() throws Exception {
		Terminal.menu("Settings", "Symbol Listing");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Symbol Listing"));
		Terminal.onEdt(() -> editable(d).get(0)).setText("CEMENT");
		Terminal.click(d, "Search");
		Terminal.waitUntil(() -> first(d).size() == 12);
		assertEquals(List.of("DGKC", "FCCL", "MLCF", "LUCK"), Terminal.rows(d).stream().map(r -> r.split(" \\| ")[1]).distinct().collect(Collectors.toList()));
		Terminal.click(d, "Ok");
	}

	/** J43: Stock Graph opens five windows in turn; one draws the symbol's trade prices of the day. */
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
		Terminal.onEdt(() -> editable(g).get(0)).setText("ENGRO");
		Terminal.click(g, "OK");
		Terminal.waitUntil(() -> points(g) == 3);
	}

	/** J44: Index Graph draws the index of the day. */
	@Test
	void indexGraph() throws Exception {
		Terminal.menu("Graph", "Index Graph");
		JInternalFrame g = Terminal.waitFor(() -> Terminal.view("Index Graph"));
		Terminal.choose(g, "KSE");
		Terminal.onEdt(() -> editable(g).get(0)).setText("KSE100");
		Terminal.click(g, "OK");
		Terminal.waitUntil(() -> points(g) == 9);
	}

	/** J88: each feed line the program processes goes to the dump file, here the quotes and index statistics sent on connect. */
	@Test
	void feedDump() throws Exception {
		Path dump = Paths.get("config/feed.dump");
		Terminal.waitUntil(() -> dump.toFile().length() > 0);
		Thread.sleep(500);
		List<String> lines = Files.readAllLines(dump);
		assertEquals(26, lines.size());
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("PK,KSE,LLM,") && l.contains(",ENGRO,255.0,200,REG,")), lines.toString());
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("PK,LSE,LLS,") && l.contains(",LSE25")), lines.toString());
	}

	private static List<JTextField> editable(Container c) {
		return Terminal.findAll(c, JTextField.class).stream().filter(f -> f.isEditable() && f.isShowing()).collect(Collectors.toList());
	}

	/** The first cell of each row of the container's tables. */
	private static List<String> first(Container c) {
		return Terminal.rows(c).stream().map(r -> r.split(" \\| ")[0]).collect(Collectors.toList());
	}

	private static List<String> symbols(JTable grid) {
		return Terminal.rows(grid.getParent()).stream().map(r -> r.split(" \\| ")[1]).collect(Collectors.toList());
	}

	private static String row(JTable grid, String symbol) {
		return Terminal.rows(grid.getParent()).stream().filter(r -> r.split(" \\| ")[1].equals(symbol)).findFirst().orElse("");
	}

	@SuppressWarnings("unchecked")
	private static int points(JInternalFrame g) {
		try {
			Field f = LineGraph.class.getDeclaredField("graphPoints");
			f.setAccessible(true);
			return Terminal.onEdt(() -> ((List<Object>) f.get(Terminal.find(g, LineGraph.class, x -> true))).size());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
