package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

/**
 * Market data over the main link and the feed, from the stand-in's state (the day's trades in its
 * data file): the watch list, exchange statistics, rankings, locked and spot symbols, the symbol
 * listing and the feed dump.
 */
public class MarketViewsTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.config = "\nFEED_DUMP_FILE=config/feed.dump\n";
		Terminal.login("client", "client");
	}

	/**
	 * J11: symbols added in the symbol list dialog, and one typed into the blank row (of the first
	 * exchange, LSE), show their quotes; a row is deleted, a page renamed, and Show MBP opens the
	 * depth of the selected row.
	 */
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
			Terminal.onEdt(() -> Terminal.editable(d).get(0)).setText(symbol);
			Terminal.click(d, "Add");
		}
		Terminal.click(d, "OK");
		Terminal.waitFor(() -> Terminal.column(grid.getParent(), 1).equals(List.of("PTC", "HUBC", " ")));
		Terminal.onEdt(() -> {
			grid.setRowSelectionInterval(2, 2);
			grid.editCellAt(2, grid.convertColumnIndexToView(1));
			((JTextField) grid.getEditorComponent()).setText("NBP");
			return grid.getCellEditor().stopCellEditing();
		});
		Terminal.waitFor(() -> Terminal.column(grid.getParent(), 1).equals(List.of("PTC", "HUBC", "NBP", " ")));
		String nbp = String.valueOf(Terminal.tableRow(grid.getParent(), "NBP"));
		assertTrue(nbp.contains(", 46.0, 3000, "), nbp);

		Terminal.popup(Terminal.select(grid, 0), "Delete");
		Terminal.waitFor(() -> Terminal.column(grid.getParent(), 1).equals(List.of("HUBC", "NBP", " ")));

		Terminal.popup(grid, "Rename");
		JDialog input = Terminal.message("Please Enter New Name");
		Terminal.onEdt(() -> Terminal.editable(input).get(0)).setText("Power");
		Terminal.click(input, "OK");
		Terminal.waitFor(() -> "Power".equals(Terminal.find(v, JTabbedPane.class, t -> true).getTitleAt(0)));

		Terminal.popup(Terminal.select(grid, 0), "Show MBP");
		JInternalFrame mbp = Terminal.waitFor(() -> Terminal.view("Market By Price"));
		assertEquals("HUBC", Terminal.onEdt(() -> Terminal.editable(mbp).get(0).getText()));
	}

	/** J14: Exchange Watch shows each exchange's index from its symbols' prices, with up, down and unchanged counts. */
	@Test
	void exchangeWatch() throws Exception {
		Terminal.menu("View", "Exchange Watch");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Exchange Watch"));
		Terminal.waitFor(() -> Terminal.tableRows(v).size() == 2);
		String kse = String.valueOf(Terminal.tableRow(v, "KSE100", "KSE"));
		assertTrue(kse.endsWith(", KSE100, KSE]") && kse.startsWith("[10007.9") && kse.contains(", 10000.0, 41000, 3223550, 3, 2, 7, "), kse);
	}

	/** J15: Symbol Summary joins the symbol's listing (lot, limits) with its quote. */
	@Test
	void symbolSummary() throws Exception {
		Terminal.menu("View", "Symbol Summary");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Symbol Summary"));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> {
			Terminal.editable(v).get(0).setText("ENGRO");
			Terminal.editable(v).get(0).postActionEvent();
			return null;
		});
		Terminal.waitFor(() -> Terminal.text(v).contains("255"));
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
		Terminal.waitFor(() -> Terminal.column(v, 0).size() > 0);
		return Terminal.column(v, 0);
	}

	/** J19: the Marquee Ticker scrolls the news. */
	@Test
	void marqueeNews() throws Exception {
		Terminal.menu("View", "Marquee Ticker View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Marquee Ticker View"));
		assertTrue(Terminal.<String>field(v, "msgString").contains("Welcome to the trading terminal."));
	}

	/** J20: the symbols standing at their upper and lower limits. */
	@Test
	void lockedSymbols() throws Exception {
		Terminal.menu("View", "Locked Symbols View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Locked Symbols View"));
		Terminal.click(v, "Refresh");
		Terminal.waitFor(() -> Terminal.column(v, 0).size() == 2);
		assertTrue(Terminal.column(v, 0).containsAll(List.of("PTC", "NML")), Terminal.column(v, 0).toString());
	}

	/** J21: the symbols whose spot period covers the date, and the message for a date that has none. */
	@Test
	void spotSymbols() throws Exception {
		Terminal.menu("View", "Spot Symbols View");
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view("Spot Symbols View"));
		Terminal.onEdt(() -> Terminal.editable(v).get(0)).setText("20/06/2025");
		Terminal.click(v, "Fetch");
		Terminal.waitFor(() -> Terminal.column(v, 0).equals(List.of("ENGRO", "HUBC")));
		Terminal.onEdt(() -> Terminal.editable(v).get(0)).setText("01/01/2020");
		Terminal.click(v, "Fetch");
		Terminal.click(Terminal.message("Sorry there is no symbol on SPOT for this date."), "OK");
		assertTrue(Terminal.column(v, 0).isEmpty());
	}

	/** J22: Symbol Listing finds the symbols by company name. */
	@Test
	void symbolListing() throws Exception {
		Terminal.menu("Settings", "Symbol Listing");
		JDialog d = (JDialog) Terminal.waitFor(() -> Terminal.window("Symbol Listing"));
		Terminal.onEdt(() -> Terminal.editable(d).get(0)).setText("CEMENT");
		Terminal.click(d, "Search");
		Terminal.waitFor(() -> Terminal.column(d, 0).size() == 12);
		assertEquals(List.of("DGKC", "FCCL", "MLCF", "LUCK"), Terminal.column(d, 1).stream().distinct().collect(Collectors.toList()));
		Terminal.click(d, "Ok");
	}

	/** J88: each feed line the program processes goes to the dump file, here the quotes and index statistics sent on connect. */
	@Test
	void feedDump() throws Exception {
		Path dump = Paths.get("config/feed.dump");
		Terminal.waitFor(() -> dump.toFile().length() > 0);
		Thread.sleep(500);
		List<String> lines = Files.readAllLines(dump);
		assertEquals(26, lines.size());
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("PK,KSE,LLM,") && l.contains(",ENGRO,255.0,200,REG,")), lines.toString());
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("PK,LSE,LLS,") && l.contains(",LSE25")), lines.toString());
	}
}
