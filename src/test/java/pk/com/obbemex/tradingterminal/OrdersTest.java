package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pk.com.obbemex.tradingterminal.views.KSEOrderView;

public class OrdersTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("CLIENT", "client");
	}

	static void order(String menu, String button, String symbol, String volume, String price) throws Exception {
		menu("Order", menu);
		KSEOrderView v = waitFor(() -> onEdt(() -> find(mainFrame(), KSEOrderView.class, x -> x.isShowing())));
		onEdt(() -> {
			((javax.swing.JComboBox<?>) field(v, "jcbExchange")).setSelectedItem("KSE");
			JTextComponent s = field(v, "txtSymbol");
			s.setText(symbol);
			((javax.swing.JTextField) s).postActionEvent();
			((JTextComponent) field(v, "txtVolume")).setText(volume);
			((JTextComponent) field(v, "txtPrice")).setText(price);
			return null;
		});
		click(v, button);
		JDialog confirm = (JDialog) waitFor(() -> window("Send Order Confirmation"));
		click(confirm, "Send");
	}

	@Test
	void buyFillsAndSellRests() throws Exception {
		order("Buy Order", "Buy", "ENGRO", "100", "251");
		order("Sell Order", "Sell", "HUBC", "500", "82");
		Thread.sleep(3000);
		menu("Order", "Outstanding Orders");
		JInternalFrame os = waitFor(() -> view("Outstanding Orders"));
		List<List<Object>> rows = rows(os);
		System.out.println("ROWS " + rows);
		menu("Trading", "Transaction List");
		Thread.sleep(1000);
		System.out.println("TRADES " + rows(waitFor(() -> find(mainFrame(), JInternalFrame.class, f -> f.getTitle().startsWith("Transaction List") && f.isShowing()))));
	}
}
