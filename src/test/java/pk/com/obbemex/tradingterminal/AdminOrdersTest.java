/*
 * Drives the admin's Swing terminal through JUnit tests that run in a fixed order. Each test opens
 * an Admin menu item, fills its dialog or view, and checks the resulting tables or Message Board
 * text. Where the admin's action should reach another user, a second session is opened in a
 * try-with-resources block to receive the confirmations, and it closes when the block ends. The
 * tests share server state: the 1500 ENGRO CFS buy placed first is the trade that the summaries
 * and the reload find later. The cfsOrders helper is the common path into the CFS Orders dialog
 * for the first and last tests.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.Terminal.click;
import static pk.com.obbemex.tradingterminal.Terminal.find;
import static pk.com.obbemex.tradingterminal.Terminal.menu;
import static pk.com.obbemex.tradingterminal.Terminal.message;
import static pk.com.obbemex.tradingterminal.Terminal.onEdt;
import static pk.com.obbemex.tradingterminal.Terminal.tableRow;
import static pk.com.obbemex.tradingterminal.Terminal.tableRows;
import static pk.com.obbemex.tradingterminal.Terminal.text;
import static pk.com.obbemex.tradingterminal.Terminal.view;
import static pk.com.obbemex.tradingterminal.Terminal.waitFor;
import static pk.com.obbemex.tradingterminal.Terminal.window;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;

/**
 * J63, J64, J67, J30/J36, J73, J74: the admin's CFS, investor CFS and square-up orders, its CFS
 * order and trade summaries, the reload of the confirmations and the auto net delivery; the orders
 * placed reach the clients' terminals.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AdminOrdersTest {

	/**
	 * Logs in once for the whole class, so every ordered test reuses the same admin session and
	 * the orders it has placed.
	 */
	@BeforeAll
	static void login() throws Exception {
		Terminal.login("admin", "admin");
	}

	/** Runs the CFS Transaction of the clients the radio button names, for the client code typed. */
	static JDialog cfsOrders(String radio, String client) throws Exception {
		menu("Admin", "CFS Transaction");
		JDialog dlg = waitFor(() -> (JDialog) window("CFS Transaction"));
		click(dlg, radio);
		click(dlg, "Execute");
		// Execute leads to an input prompt for the client code. Its text field is changed on the
		// event dispatch thread, where Swing components are meant to be touched.
		JDialog input = message("Please Enter client code");
		onEdt(() -> {
			// The always-true filter takes the first text field found in the prompt. An empty code
			// is passed by cfsTransaction.
			find(input, JTextField.class, f -> true).setText(client);
			return null;
		});
		click(input, "OK");
		// Returns once the CFS Orders dialog is showing, listing the rows for the chosen clients.
		return waitFor(() -> (JDialog) window("CFS Orders"));
	}

	@Test
	@Order(1)
	void cfsTransaction() throws Exception {
		// The CLIENT session is there only to receive the order confirmation that Continue sends
		// out.
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			JDialog orders = cfsOrders("Place online client's cfs orders", "");
			// Exactly one row is expected, compared through the string form of the whole row list.
			assertEquals("[[C001, PK0000000011, ENGRO, 1500, 1500, 0]]", tableRows(orders).toString());
			// A Market CFS cell that is selected but not edited keeps its value on Continue.
			onEdt(() -> {
				find(orders, JTable.class, t -> true).changeSelection(0, 4, false, false);
				return null;
			});
			click(orders, "Continue");
			click(message("Placed 1 CFS order(s) for 1500 shares."), "OK");
			// The first confirmation CLIENT receives is this order: side is an index into
			// sideNames, and the reference number reads CFS.
			OrderMessage o = client.next(OrderConfirmation.class, c -> true).getOrder();
			assertEquals("CFS BUY 1500 ENGRO C001", o.getReferenceNumber() + " " + OrderMessage.sideNames[o.getSide()] + " " + o.getVolume()
					+ " " + o.getSymbol() + " " + o.getBuyClient());
		}
	}

	@Test
	@Order(2)
	void investorCfsTransaction() throws Exception {
		// The MEMBER session receives the confirmations for the investor orders.
		try (SecondSession member = new SecondSession("MEMBER", "member")) {
			menu("Admin", "Investor CFS Transaction");
			JDialog dlg = waitFor(() -> (JDialog) window("Investor CFS Transaction"));
			onEdt(() -> {
				// The symbol table is told apart by its first header, which carries padding
				// spaces. Row 0 gets the symbol, a volume of 1200000 and a price of 79.5.
				JTable symbols = find(dlg, JTable.class, t -> t.getColumnName(0).equals(" Symbol "));
				symbols.setValueAt("HUBC", 0, 0);
				symbols.setValueAt("1200000", 0, 1);
				symbols.setValueAt("79.5", 0, 2);
				return null;
			});
			click(dlg, "Fetch");
			// Fetch fills the rows asynchronously, hence the wait. The two expected rows carry
			// 200000 and 1000000 in their fourth column, which add up to the 1200000 entered.
			waitFor(() -> tableRows(dlg).toString().contains("[true, C005, HUBC, 200000, 2500]"));
			assertTrue(tableRows(dlg).toString().contains("[true, C003, HUBC, 1000000, 12500]"), tableRows(dlg).toString());
			click(dlg, "Continue");
			waitFor(() -> onEdt(() -> text(view("Message Board")).contains("Placed 2 investor CFS order(s).")));
			// The first confirmation MEMBER receives is C005's, with volume 2500 from the last
			// column of that row.
			OrderMessage o = member.next(OrderConfirmation.class, c -> true).getOrder();
			assertEquals("BUY 2500 HUBC @ 79.5 C005", OrderMessage.sideNames[o.getSide()] + " " + o.getVolume() + " " + o.getSymbol() + " @ "
					+ o.getPrice() + " " + o.getBuyClient());
		}
	}

	@Test
	@Order(3)
	void autoSquareUp() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "Auto Square Up");
			JInternalFrame v = waitFor(() -> view("Auto Square Up"));
			onEdt(() -> {
				// The market combo is set to FUT before fetching, so the positions and the
				// square-up orders belong to that market.
				find(v, JComboBox.class, c -> true).setSelectedItem("FUT");
				return null;
			});
			click(v, "Fetch Position");
			// C002 holds -1000 HUBC and C001 holds 500 ENGRO; both rows are ticked.
			waitFor(() -> tableRows(v).toString().contains("[C002, HUBC, -1000, true]"));
			assertTrue(tableRows(v).toString().contains("[C001, ENGRO, 500, true]"), tableRows(v).toString());
			click(v, "Place Orders");
			waitFor(() -> onEdt(() -> text(view("Message Board")).contains("Placed 2 square-up order(s).")));
			// C001's long 500 ENGRO is squared up by a SELL of the same 500 in FUT.
			OrderMessage o = client.next(OrderConfirmation.class, c -> true).getOrder();
			assertEquals("SELL 500 ENGRO FUT", OrderMessage.sideNames[o.getSide()] + " " + o.getVolume() + " " + o.getSymbol() + " " + o.getMarket());
			click(v, "Fetch Position");
			// After the orders are placed, a fresh fetch must return no rows at all.
			waitFor(() -> tableRows(v).isEmpty());
		}
	}

	/** J30, J36: the admin's summaries keep to the CFS orders and trades when asked (the CFS buy filled at 251). */
	@Test
	@Order(4)
	void cfsOrdersAndTradesSummaries() throws Exception {
		menu("Admin", "O/S Orders Summary");
		JInternalFrame orders = waitFor(() -> view("Outstanding Orders Summary"));
		// With the CFS Orders filter, the outstanding list shows test 2's HUBC investor buy but
		// not test 1's ENGRO buy, which has already filled.
		click(orders, "CFS Orders");
		click(orders, "Fetch");
		waitFor(() -> tableRow(orders, "HUBC", "BUY", "2500", "79.5", "C005"));
		assertFalse(tableRows(orders).toString().contains("ENGRO"), tableRows(orders).toString());
		menu("Admin", "Transaction Summary");
		JInternalFrame trades = waitFor(() -> view("Transaction Summary"));
		click(trades, "CFS Orders");
		click(trades, "Fetch");
		// The trade summary lists test 1's ENGRO buy, and the SELL check keeps test 3's square-up
		// sell out of the CFS view.
		waitFor(() -> tableRow(trades, "ENGRO", "BUY", "1500", "251.0", "C001", "CFS"));
		assertFalse(tableRows(trades).toString().contains("SELL"), tableRows(trades).toString());
	}

	@Test
	@Order(5)
	void reloadMessages() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "Reload Messages");
			// The button label carries padding spaces and must match exactly.
			click(waitFor(() -> (JDialog) window("Reload Messages")), "  Execute  ");
			click(message("reloads order/trade messages"), "Yes");
			// The Message Board reports 16 order confirmations and 1 trade confirmation resent.
			waitFor(() -> onEdt(() -> text(view("Message Board")).contains("Reloaded 16 order and 1 trade confirmation(s).")));
			// CLIENT gets them back in the order they were placed: the CFS order, then the
			// square-up, then the 1500-share trade.
			assertEquals("CFS", client.next(OrderConfirmation.class, c -> true).getOrder().getReferenceNumber());
			assertEquals("SQUARE UP", client.next(OrderConfirmation.class, c -> true).getOrder().getReferenceNumber());
			assertEquals(1500, client.next(TradeConfirmation.class, c -> true).getTrade().getVolume());
		}
	}

	@Test
	@Order(6)
	void autoNetDelivery() throws Exception {
		menu("Admin", "Auto Net Delivery");
		click(message("mark deliveries of positions"), "Yes");
		// Delivery is marked on 3 CFS positions totalling 3000 shares.
		waitFor(() -> onEdt(() -> text(view("Message Board")).contains("marked 3000 shares for delivery on 3 CFS position(s).")));
		// Afterwards the offline CFS dialog for C002 shows a single PSO row of 300. Abort closes
		// it without placing anything.
		JDialog orders = cfsOrders("Place offline client's cfs orders", "C002");
		assertEquals("[[C002, PK0000000029, PSO, 300, 300, 0]]", tableRows(orders).toString());
		click(orders, "Abort");
	}
}
