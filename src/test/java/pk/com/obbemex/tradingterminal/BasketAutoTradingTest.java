package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.lang.reflect.Method;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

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

	/** Types the values into the view's fields, named by the program. */
	static void type(JInternalFrame v, String... fieldsAndValues) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				Object f = field(v, fieldsAndValues[i]);
				if (f instanceof JComboBox)
					((JComboBox<?>) f).setSelectedItem(fieldsAndValues[i + 1]);
				else
					((JTextComponent) f).setText(fieldsAndValues[i + 1]);
			}
			return null;
		});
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
		waitFor(() -> tableRow(orders, "ENGRO", "Queued"));
		click(v, "Fetch");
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
		popup(outstanding, 0, "Refresh");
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
		mouse(mine, tableRows(mine).indexOf(sell), 1, false);
		press(v, "btnDeleteTrade");
		waitFor(() -> tableRow(net, "HUBC", "BUY", "500"));
		assertNull(tableRow(mine, "SELL"));
	}

	/** Sends a quote of the symbol on the stand-in's feed, as its market does: bid and ask at the given prices. */
	static void tick(String symbol, String bid, String ask) throws Exception {
		Object feed = field(Terminal.server, "feed");
		Method publish = feed.getClass().getDeclaredMethod("publish", List.class);
		publish.setAccessible(true);
		publish.invoke(feed, List.of("PK,KSE,LLM,20250101101500," + symbol + ",80.0,500,REG," + bid + "," + ask
				+ ",1000,1000,80.0,0,80.0,80.0,80.0,0,0, ,80.0,80.0,80.0,0,20250101101500,1"));
	}

	@Test
	@Order(3)
	void j33StartPlacesOrdersOnTicksUntilStop() throws Exception {
		JInternalFrame v = waitFor(() -> view("Auto Trading View"));
		type(v, "txtAddSymbol", "HUBC");
		press(v, "btnAdd");
		click(v, "Start");
		tick("HUBC", "79.5", "80.5");
		menu("Order", "Outstanding Orders");
		JInternalFrame outstanding = waitFor(() -> view("Outstanding Orders"));
		waitFor(() -> tableRow(outstanding, "BUY", "79.5", "500", "HUBC", "Queued"));
		waitFor(() -> tableRow(outstanding, "SELL", "80.5", "500", "HUBC", "Queued"));
		click(v, "Stop");
		tick("HUBC", "79.0", "81.0");
		Thread.sleep(1500);
		assertEquals(2, tableRows(outstanding).size());
	}
}
