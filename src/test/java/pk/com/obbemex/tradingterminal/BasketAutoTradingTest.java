package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J32 basket orders and J33 the auto-trading view, as the client (user type 1). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class BasketAutoTradingTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("CLIENT", "client");
	}

	static void press(JInternalFrame v, String button) throws Exception {
		AbstractButton b = field(v, button);
		SwingUtilities.invokeLater(b::doClick);
	}

	@Test
	@Order(1)
	void j32BasketSavedActivatedSuspendedCancelled() throws Exception {
		menu("Order", "Basket Orders");
		JInternalFrame v = waitFor(() -> view("Basket Orders"));
		JTable baskets = field(v, "basketGrid");
		JTable orders = ((JTable[]) field(v, "symbolGrid"))[0];
		type(v, "jcbExchange", "KSE", "txtBasket", "B1");
		click(v, "Add to Basket");
		type(v, "txtSymbol", "ENGRO", "txtPrice", "251", "txtVolume", "100", "cmbSide", "BUY");
		click(v, " Add ");
		waitFor(() -> tableRow(orders, "ENGRO", "Pending"));
		type(v, "txtSymbol", "HUBC", "txtPrice", "79", "txtVolume", "500", "cmbSide", "BUY");
		click(v, " Add ");
		waitFor(() -> tableRow(orders, "HUBC", "Pending"));
		click(v, "Save");
		click(message("Basket B1 saved with 2 orders."), "OK");
		waitFor(() -> tableRow(orders, "ENGRO", "Queued") != null && tableRow(orders, "HUBC", "Queued") != null);
		waitFor(() -> tableRow(baskets, "B1", "Suspended"));
		click(v, "Activate");
		click(message("Basket B1 activated."), "OK");
		click(message("bought 100 ENGRO at 251.00"), "OK");
		waitFor(() -> tableRow(orders, "ENGRO", "Executed"));
		click(v, "Suspend");
		click(message("Basket B1 suspended."), "OK");
		click(v, "Cancel ");
		click(message("Basket B1 cancelled."), "OK");
		waitFor(() -> tableRow(baskets, "B1", "Cancelled"));
		waitFor(() -> tableRow(orders, "HUBC", "Cancel"));
		menu("Order", "Outstanding Orders");
		JInternalFrame outstanding = waitFor(() -> view("Outstanding Orders"));
		popup(select(outstanding, 0), "Refresh");
		Thread.sleep(1000);
		assertNull(tableRow(outstanding, "HUBC"));
	}

	@Test
	@Order(2)
	void j33ManualTradeBookNetsPerSymbol() throws Exception {
		menu("Order", "Auto Trading View");
		JInternalFrame v = waitFor(() -> view("Auto Trading View"));
		JTable mine = field(v, "myTradeGrid"), net = field(v, "tradeGrid");
		type(v, "txtSymbol", "HUBC", "txtPrice", "80", "txtVolume", "500", "cmbSide", "BUY");
		press(v, "btnAddTrade");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "500"));
		type(v, "txtSymbol", "HUBC", "txtPrice", "82", "txtVolume", "200", "cmbSide", "SELL");
		press(v, "btnAddTrade");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "300"));
		List<Object> sell = waitFor(() -> tableRow(mine, "HUBC", "SELL", "200"));
		mouse(mine, tableRows(mine).indexOf(sell), 1);
		press(v, "btnDeleteTrade");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "500"));
		assertNull(tableRow(mine, "SELL"));
		// an exchange trade against the server's net row: what is left of the holding keeps its price
		type(v, "txtSymbol", "HUBC", "txtPrice", "80", "txtVolume", "500", "cmbSide", "BUY");
		press(v, "btnAddTrade");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "1000"));
		order("Sell Order", "Sell", "KSE", "HUBC", "500", "79.50");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "80.0", "500"));
		// once the last manual trade is deleted, the server nets nothing: the grid empties and Refresh works again
		for (int left = 1; left >= 0; left--) {
			int rows = left;
			mouse(mine, 0, 1);
			press(v, "btnDeleteTrade");
			waitFor(() -> tableRows(mine).size() == rows);
		}
		waitFor(() -> tableRows(net).isEmpty() && ((AbstractButton) field(v, "btnRefresh")).isEnabled());
	}

	@Test
	@Order(3)
	void j33StartPlacesOrdersOnQuotesUntilStop() throws Exception {
		// No order rests in LUCK. The client's short sell at 630 and buy of 500 at 620 make its first quote; each quote
		// brings an auto buy of 500 at the bid (310,000; the sell at the ask is refused: no LUCK held), whose own quote
		// brings the next, until the free cash at KSE (974,900 after J32's ENGRO, less 310,000) takes no more: two.
		JInternalFrame v = waitFor(() -> view("Auto Trading View"));
		type(v, "txtAddSymbol", "LUCK");
		press(v, "btnAdd");
		click(v, "Start");
		order("Short Sell Order", "S.Sell", "KSE", "LUCK", "50", "630");
		order("Buy Order", "Buy", "KSE", "LUCK", "500", "620");
		click(message("Do you still want to continue with the order?"), "No");
		menu("Order", "Outstanding Orders");
		JInternalFrame outstanding = waitFor(() -> view("Outstanding Orders"));
		waitFor(() -> tableRows(outstanding).size() == 4);
		click(v, "Stop");
		// cancelling a buy moves the quote and frees its cash; stopped, no order follows
		popup(select(outstanding, index(outstanding, "BUY", "620.0", "LUCK")), "Cancel Order");
		send(orderForm(), "Cancel");
		waitFor(() -> tableRows(outstanding).size() == 3);
		Thread.sleep(1500);
		assertEquals(3, tableRows(outstanding).size());
	}
}
