/*
 * Drives the running terminal as client CLIENT through one filled ENGRO buy and two resting sells,
 * then checks the trade list, summaries, export files, logs and a cancel-all. The static helpers
 * of Terminal do the GUI work. The tests run in the order set by @Order and share the desktop's
 * windows: the third opens the O/S Orders Summary that the fifth cancels from.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * J30, J35-J38 and J09: the client's trades and open orders in the list, summary and export
 * windows, the daily trade log and the File menu's logs. One buy fills against the market maker's
 * ENGRO sell at 251; a HUBC (KSE) and an NBP (LSE) sell rest.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class TradesTest {

	/**
	 * Today's date as the export files' name suffix, taken once so every test builds the same file
	 * names.
	 */
	static final String DAY = new SimpleDateFormat("dd.MM.yy").format(new Date());

	@BeforeAll
	static void loginAndTrade() throws Exception {
		Terminal.login("CLIENT", "client");
		order("Buy Order", "Buy", "KSE", "ENGRO", "100", "251");
		order("Sell Order", "Sell", "KSE", "HUBC", "500", "82");
		order("Sell Order", "Sell", "LSE", "NBP", "500", "46");
		menu("Order", "Outstanding Orders");
		JInternalFrame outstanding = waitFor(() -> view("Outstanding Orders"));
		// Waiting for the last order, NBP, to show as Queued means all three orders have reached
		// the server before any test runs.
		waitFor(() -> tableRow(outstanding, "NBP", "Queued"));
	}

	/**
	 * The lambda yields null until the file exists and is non-empty, so waitFor does not return a
	 * file that is still empty or not yet written.
	 */
	static String file(String name) throws Exception {
		Path p = Paths.get(name);
		return waitFor(() -> Files.exists(p) && Files.size(p) > 0 ? Files.readString(p) : null);
	}

	@Test
	@Order(1)
	void j35TransactionListAndTradeLog() throws Exception {
		menu("Trading", "Transaction List");
		// The title's "1 record" is the single ENGRO fill; the HUBC and NBP sells never trade.
		JInternalFrame trades = waitFor(() -> view("Transaction List - 1 record"));
		popup(select(trades, 0), "Refresh");
		waitFor(() -> tableRow(trades, "BUY", "251.0", "100", "ENGRO", "KSE"));
		// The trade log name uses a four-digit year and underscores, unlike DAY.
		String log = file(".\\T01_Trade_Log_" + new SimpleDateFormat("dd_MM_yyyy").format(new Date()) + ".txt");
		assertTrue(log.contains("bought 100 ENGRO at 251.00"), log);
	}

	@Test
	@Order(2)
	void j36TransactionSummary() throws Exception {
		menu("Trading", "Transaction Summary");
		JInternalFrame summary = waitFor(() -> view("Transaction Summary"));
		click(summary, "Fetch");
		waitFor(() -> tableRow(summary, "KSE", "ENGRO", "BUY", "100", "251.0", "C001"));
	}

	@Test
	@Order(3)
	void j38ExportFromTheFourGrids() throws Exception {
		popup(select(waitFor(() -> view("Outstanding Orders")), 0), "Export");
		assertTrue(file("data/pendingOrder_" + DAY + ".txt").contains("\"NBP\""));
		popup(select(view("Transaction List"), 0), "New Export"); // the exchange layout: trade price, clearing type, ..., amount
		String line = file("data/TransactionList__" + DAY + ".txt");
		// The amount closes the line: 100 shares at 251.0 give 25100.0000.
		assertTrue(line.contains("\"100\",\"251.0\",\"dc\"") && line.endsWith("\"25100.0000\"\n"), line);
		// Export writes to the same file name as New Export, so this check sees the second layout,
		// which names the symbol.
		popup(select(view("Transaction List"), 0), "Export");
		assertTrue(file("data/TransactionList__" + DAY + ".txt").contains("ENGRO"));
		popup(select(view("Transaction Summary"), 0), "Export");
		assertTrue(file("data/TradeSummary_" + DAY + ".txt").contains("\"ENGRO\""));
		menu("Order", "O/S Orders Summary");
		JInternalFrame summary = waitFor(() -> view("Outstanding Orders Summary"));
		click(summary, "Fetch");
		waitFor(() -> tableRow(summary, "KSE", "HUBC", "SELL", "500", "82.0", "C001"));
		popup(select(summary, 0), "Export");
		String export = file("data/OrderSummary_" + DAY + ".txt");
		assertTrue(export.contains("HUBC") && export.contains("NBP"), export);
	}

	@Test
	@Order(4)
	void j37j09FileMenuOpensLogsInNotepad() throws Exception {
		menu("File", "Trade Log");
		waitFor(() -> Files.exists(Paths.get("notepad.log")) && Files.readString(Paths.get("notepad.log")).contains("_Trade_Log_"));
		menu("File", "Message Log");
		waitFor(() -> Files.readString(Paths.get("notepad.log")).contains("T01_Messages_"));
	}

	@Test
	@Order(5)
	void j30CancelAllFromOrdersSummary() throws Exception {
		// This reuses the summary window opened by the third test, so it fails when run alone.
		JInternalFrame summary = waitFor(() -> view("Outstanding Orders Summary"));
		waitFor(() -> tableRow(summary, "GRAND TOTAL", "BUY"));
		click(summary, "Cancel All");
		click(message("send a cancel request for all the pending orders"), "Yes");
		// Only the HUBC and NBP sells are still open, so two of two are cancelled and both tables
		// empty.
		click(message("2 of 2 orders cancelled"), "OK");
		JInternalFrame outstanding = view("Outstanding Orders");
		waitFor(() -> tableRows(outstanding).isEmpty());
		click(summary, "Fetch");
		waitFor(() -> tableRows(summary).isEmpty());
	}
}
