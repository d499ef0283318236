/*
 * Runs the admin's market jobs in the order fixed by @Order, each leaning on the state the one
 * before left: margin net-off and its notice emails, trade confirmation emails, closing and
 * reopening the regular market, and pushing an off-hour CFS order into it. Second sessions for
 * CLIENT or TRADER send orders and wait for the MarketState and OrderConfirmation messages the
 * server pushes to them. Mail is checked by reading the files written under the outbox directory
 * from Terminal.settings. buyEngro builds the one order used both for a real trade and for the
 * closed-market rejection.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.Terminal.click;
import static pk.com.obbemex.tradingterminal.Terminal.find;
import static pk.com.obbemex.tradingterminal.Terminal.menu;
import static pk.com.obbemex.tradingterminal.Terminal.message;
import static pk.com.obbemex.tradingterminal.Terminal.onEdt;
import static pk.com.obbemex.tradingterminal.Terminal.tableRows;
import static pk.com.obbemex.tradingterminal.Terminal.text;
import static pk.com.obbemex.tradingterminal.Terminal.type;
import static pk.com.obbemex.tradingterminal.Terminal.view;
import static pk.com.obbemex.tradingterminal.Terminal.waitFor;
import static pk.com.obbemex.tradingterminal.Terminal.window;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;

/**
 * J65, J66, J75, J76, J77: margin net-off and notices, trade confirmations, closing and opening
 * the market and pushing the off-hour orders, seen by the clients' terminals.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AdminMarketTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("admin", "admin");
	}

	@Test
	@Order(1)
	void marginNetOffAndNotices() throws Exception {
		menu("Admin", "Margin Net Off");
		JDialog dlg = waitFor(() -> (JDialog) window("Margin Net Off"));
		click(dlg, "Execute");
		// The first Execute runs without email, so it only reports the net-off and the count of
		// clients under the call level.
		click(message("Netted off 0 sale(s) against margin positions; 1 client(s) are below the 30% margin call level."), "OK");
		// With email notices ticked, the second Execute opens a confirmation table of notices
		// before anything is sent.
		click(dlg, "Send email notifications to clients");
		click(dlg, "Execute");
		JDialog notices = waitFor(() -> (JDialog) window("Confirm Margin Notifications"));
		// The first notice row is selected, is for C002, and shows a margin of 16.66, under the
		// 30% call level named above.
		assertTrue(tableRows(notices).toString().startsWith("[[true, C002, sara.ahmed@example.com, accounts@example.com, 16.66"), tableRows(notices).toString());
		click(notices, "Continue");
		click(message("Sent 1 margin notice(s)."), "OK");
		assertTrue(Files.readString(Paths.get(Terminal.settings.getProperty("outbox"), "mail", "margin-C002-1.txt"))
				.startsWith("To: sara.ahmed@example.com\nCc: accounts@example.com\nSubject: Margin call\n"));
	}

	/** A client's buy of ENGRO at 251 in the second session as the day's trade. */
	static OrderMessage buyEngro() {
		// A limit bid by CLIENT for C001 in the REG market, 100 shares at 251.
		OrderMessage o = new OrderMessage("CLIENT", OrderMessage.NEW, 0, "REG", "ENGRO", "M01", "T01", 251f, 0f, 0f, new Date(), "C001", 0, "", 0,
				OrderMessage.NONE, OrderMessage.LIMIT, 100, 100, 100, OrderMessage.BID);
		// The exchange code is set apart from the constructor arguments.
		o.setStExCode("KSE");
		return o;
	}

	@Test
	@Order(2)
	void tradeConfirmations() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			client.send(buyEngro());
			// Waiting for the TradeConfirmation makes sure the trade exists before the admin sends
			// confirmations for the day.
			client.next(TradeConfirmation.class, c -> true);
		}
		// Same dd/MM/yyyy form the confirmation messages use for the day.
		String day = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		menu("Admin", "Trade Confirmations");
		JDialog dlg = waitFor(() -> (JDialog) window("Trade Confirmations"));
		for (String client : new String[] { "C005", "", "C001" }) { // blank: every client's, C001's one trade counted once
			onEdt(() -> {
				// Each pass types the client into whichever text field is empty at that moment.
				find(dlg, JTextField.class, f -> f.getText().isEmpty()).setText(client);
				return null;
			});
			click(dlg, "Send");
			// C005 has no trade that day, so only the blank and C001 passes report sending.
			click(message(client.equals("C005") ? "No trade confirmation of " + day + " was sent to C005."
					: "Sent the confirmations of 1 trade(s) of " + day + " to 1 client(s)."), "OK");
		}
		type(dlg, "txtDate", "31/02/2025");
		click(dlg, "Send");
		// 31/02/2025 is not a real date, so the request carries no date and the admin is told so.
		click(message("the request has no date"), "OK");
		// The suffix 2 fits the second confirmation file sent to C001, after the blank pass and
		// the C001 pass each sent one.
		assertTrue(Files.readString(Paths.get(Terminal.settings.getProperty("outbox"), "mail", "confirmations-C001-2.txt"))
				.contains("BOUGHT KSE 100 ENGRO @ 251.00"));
	}

	@Test
	@Order(3)
	void closeMarket() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "Close Market");
			click(message("close market message"), "Yes");
			// Only the REG market's state message counts; others pushed meanwhile are passed over.
			assertEquals(MarketState.CLOSE, client.next(MarketState.class, m -> m.getMarket().equals("REG")).getState());
			waitFor(() -> onEdt(() -> text(view("Message Board")).contains("The Regular Market is Close")));
			client.send(buyEngro());
			// An order sent after closing is rejected, with the closed market named at the end of
			// the remarks.
			assertTrue(client.next(OrderConfirmation.class, c -> c.getAction() == OrderConfirmation.REJECT).getRemarks().endsWith("The market REG is closed."));
		}
	}

	@Test
	@Order(4)
	void openMarket() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "Open Market");
			click(message("open market message"), "Yes");
			// Reopening here leaves the market open for the next test, which closes it again
			// itself.
			assertEquals(MarketState.OPEN, client.next(MarketState.class, m -> m.getMarket().equals("REG")).getState());
		}
	}

	@Test
	@Order(5)
	void pushOffHourOrders() throws Exception {
		try (SecondSession trader = new SecondSession("TRADER", "trader")) {
			menu("Admin", "Close Market");
			// Closing first makes the CFS order placed next an off-hour order.
			click(message("close market message"), "Yes");
			JDialog orders = AdminOrdersTest.cfsOrders("Place offline client's cfs orders", "C002");
			click(orders, "Continue");
			click(message("Placed 1 CFS order(s) for 800 shares."), "OK");
			// The SAVED confirmation marks the order as after-hour with 1.
			assertEquals(1, trader.next(OrderConfirmation.class, c -> c.getAction() == OrderConfirmation.SAVED).getOrder().getAfterHourOrder());
			menu("Admin", "Open Market");
			click(message("open market message"), "Yes");
			menu("Admin", "Push Off Hour Order");
			click(message("push the pending off hour order"), "Yes");
			waitFor(() -> onEdt(() -> text(view("Message Board")).contains("Pushed 1 off-hour order(s) into the regular market.")));
			OrderConfirmation c = trader.next(OrderConfirmation.class, x -> x.getAction() == OrderConfirmation.QUEUE);
			// After the push the order is queued in the regular market and its after-hour mark is
			// back to 0.
			assertEquals("0 PSO", c.getOrder().getAfterHourOrder() + " " + c.getOrder().getSymbol());
		}
	}
}
