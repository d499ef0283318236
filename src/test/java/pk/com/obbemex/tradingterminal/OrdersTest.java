/*
 * Drives the client's orders through the Order and Trading menus using the Terminal helpers, and
 * checks the results in the shared Outstanding Orders view and the other order views. The tests
 * run in their @Order sequence because each one works on rows the earlier ones left behind. j26
 * changes the HUBC sell from j24, and j27 cancels the PSO short sell, the ENGRO 4000 buy and the
 * modified HUBC sell. j28 then expects only the partly filled HUBC buy from j29 to remain.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.tradingterminal.views.KSEOrderView;

/**
 * J24-J29, J31, J34: the client's orders from the Order menu against the stand-in's books, where
 * the market maker C003 rests (ENGRO sells 5000 at 251, HUBC sells 2000 at 80.50 and 10000 at 81).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class OrdersTest {

	/**
	 * Opened once before any test and read by all of them; its rows build up across the tests.
	 */
	static JInternalFrame outstanding;

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("CLIENT", "client");
		menu("Order", "Outstanding Orders");
		outstanding = waitFor(() -> view("Outstanding Orders"));
	}

	/**
	 * Fixes the exchange to KSE, so callers pass only the symbol, volume and price, all as text
	 * for the form.
	 */
	static void order(String menu, String button, String symbol, String volume, String price) throws Exception {
		Terminal.order(menu, button, "KSE", symbol, volume, price);
	}

	/**
	 * Waits until no row holds all the given cells, because a cancelled row leaves the view only
	 * after the server answers.
	 */
	static void gone(JInternalFrame v, Object... cells) throws Exception {
		waitFor(() -> tableRow(v, cells) == null);
	}

	@Test
	@Order(1)
	void j24BuyFillsRestingSellAndSellRests() throws Exception {
		order("Buy Order", "Buy", "ENGRO", "100", "251");
		menu("Trading", "Transaction List");
		JInternalFrame trades = waitFor(() -> view("Transaction List"));
		// The buy at 251 meets the resting sell at the same price, so it appears as a trade in the
		// Transaction List.
		waitFor(() -> tableRow(trades, "BUY", "251.0", "100", "ENGRO", "C001"));
		order("Sell Order", "Sell", "HUBC", "500", "82");
		waitFor(() -> tableRow(outstanding, "SELL", "82.0", "500", "HUBC", "Queued"));
		// the form's trading power for ENGRO: the cash left after the fill, and the holding grown by it
		KSEOrderView v = orderForm("Buy Order", "KSE", "ENGRO");
		// 100 × 251 = 25,100 is taken from the cash, leaving 974,900.00. The holding of 1,100 is
		// the 100 bought on top of 1,000 already held.
		waitFor(() -> onEdt(() -> "974,900.00".equals(((JTextComponent) field(v, "txtBuyingPower")).getText())
				&& "1,100".equals(((JTextComponent) field(v, "txtTradeAbleHold")).getText())));
	}

	@Test
	@Order(2)
	void j25ShortSellRestsWithoutHoldings() throws Exception {
		order("Short Sell Order", "S.Sell", "PSO", "100", "185");
		waitFor(() -> tableRow(outstanding, "SELL", "PSO", "SHORT SELL", "Queued"));
	}

	@Test
	@Order(3)
	void j29PartialFillLeavesNonExecutedList() throws Exception {
		order("Buy Order", "Buy", "HUBC", "2500", "80.5");
		// The buy of 2500 at 80.5 takes the 2000 resting at 80.50 and stops short of the sell at
		// 81, so 500 stays open.
		List<Object> partial = waitFor(() -> tableRow(outstanding, "BUY", "HUBC", "Partial"));
		// Cell 11 holds the filled 2000 and cell 16 the 500 still open.
		assertEquals("2000", String.valueOf(partial.get(11)));
		assertEquals("500", String.valueOf(partial.get(16)));
		menu("Order", "Non Executed Outstanding Orders");
		JInternalFrame nonExecuted = waitFor(() -> view("Non Executed Outstanding Orders"));
		waitFor(() -> tableRow(nonExecuted, "SELL", "PSO"));
		// The partly filled order is left out of the non-executed list, while the untouched PSO
		// sell is listed.
		assertNull(tableRow(nonExecuted, partial.get(0)));
	}

	@Test
	@Order(4)
	void rejectionOfPriceOutsideLimits() throws Exception {
		order("Buy Order", "Buy", "ENGRO", "100", "300");
		click(message("300.00 is outside"), "OK");
		// A refused order never gets a row, so this is checked at once instead of waited for.
		assertNull(tableRow(outstanding, "ENGRO", "300.0"));
	}

	@Test
	@Order(5)
	void marginOverrideResend() throws Exception {
		// 4000 × 250 = 1,000,000 is more than the 974,900.00 left after j24, so the form asks for
		// confirmation before sending.
		order("Buy Order", "Buy", "ENGRO", "4000", "250");
		click(message("Do you still want to continue with the order?"), "Yes");
		waitFor(() -> tableRow(outstanding, "BUY", "ENGRO", "4000", "Queued"));
	}

	@Test
	@Order(6)
	void j26ModifyFromMenu() throws Exception {
		mouse(outstanding, index(outstanding, "SELL", "HUBC", "82.0"), 1);
		menu("Order", "Modify Order");
		KSEOrderView v = orderForm();
		// Waits until the form shows the selected order's symbol, so the new price is typed into a
		// loaded form.
		waitFor(() -> onEdt(() -> "HUBC".equals(((JTextComponent) field(v, "txtSymbol")).getText())));
		type(v, "txtPrice", "81.5");
		send(v, "Modify");
		waitFor(() -> tableRow(outstanding, "SELL", "HUBC", "81.5", "Modified"));
	}

	@Test
	@Order(7)
	void j27CancelFromMenuPopupAndDoubleClick() throws Exception {
		mouse(outstanding, index(outstanding, "PSO", "SHORT SELL"), 1);
		menu("Order", "Cancel Order");
		send(orderForm(), "Cancel");
		gone(outstanding, "PSO", "SHORT SELL");

		popup(select(outstanding, index(outstanding, "BUY", "ENGRO", "4000")), "Cancel Order");
		send(orderForm(), "Cancel");
		gone(outstanding, "BUY", "ENGRO", "4000");

		// A double click on the row opens the cancel form directly.
		mouse(outstanding, index(outstanding, "SELL", "HUBC", "81.5"), 2);
		send(orderForm(), "Cancel");
		gone(outstanding, "SELL", "HUBC", "81.5");
		// the rows beside the cancelled ones keep their own order
		assertNotNull(tableRow(outstanding, "BUY", "HUBC", "80.5", "2500", "Partial"));
	}

	@Test
	@Order(8)
	void j28RefreshLoadsOpenOrdersFromServer() throws Exception {
		popup(select(outstanding, 0), "Refresh");
		// the rows the server sends show the whole time stamp, the live ones the time of day
		List<List<Object>> rows = waitFor(() -> {
			List<List<Object>> r = tableRows(outstanding);
			// Live rows show "HH:MM:SS", which is 8 characters, so a longer stamp marks rows from
			// the server. Returning null keeps the wait going.
			return !r.isEmpty() && String.valueOf(r.get(0).get(18)).length() > 8 ? r : null;
		});
		assertEquals(1, rows.size(), rows.toString());
		assertTrue(rows.get(0).containsAll(List.of("BUY", "HUBC", "Partial")), rows.toString());
	}

	@Test
	@Order(9)
	void j31OrderRemarksFromServer() throws Exception {
		menu("Order", "Order Remarks");
		JInternalFrame remarks = waitFor(() -> view("Order Remarks"));
		click(remarks, " Refresh ");
		// Both the rejection from test 4 and the cancellations from test 7 come back in the
		// remarks.
		waitFor(() -> tableRows(remarks).stream().anyMatch(r -> String.valueOf(r.get(1)).contains("300.00 is outside the limits")));
		assertTrue(tableRows(remarks).stream().anyMatch(r -> String.valueOf(r.get(1)).contains("cancelled")));
	}

	@Test
	@Order(10)
	void j34PreferencesKeptWhenOrderScreenCloses() throws Exception {
		menu("Settings", "Preferences");
		JDialog prefs = (JDialog) waitFor(() -> window("Preferences"));
		click(prefs, "Update Contra Price In Order Screen");
		click(prefs, "Save Client Code In Order Screen");
		click(prefs, "OK");
		menu("Order", "Buy Order");
		KSEOrderView v = orderForm();
		onEdt(() -> {
			v.doDefaultCloseAction();
			return null;
		});
		// The preferences file is written when the form closes; any read failure counts as not
		// written yet.
		waitFor(() -> {
			try {
				String props = Files.readString(Paths.get("properties/orderview.properties"));
				return props.contains("orderpreference=true") && props.contains("saveclientcode=true");
			} catch (Exception e) {
				return false;
			}
		});
	}
}
