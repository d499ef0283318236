package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.tradingterminal.views.KSEOrderView;

/**
 * Jobs of the trader TRADER for other clients: a cash withdrawal for C002, the risk watch showing it,
 * and the client listing's margin report.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AccountsTraderTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("TRADER", "trader");
	}

	@Test
	@Order(1)
	void cashWithdrawalForAnotherClient() throws Exception { // J42: the account is looked up for the client
		JDialog dlg = AccountsClientTest.dialog("Cash Withdrawl Request", "Cash Withdrawl Request");
		Terminal.type(dlg, "txtClient", "C002");
		Terminal.onEdt(() -> {
			Terminal.<JTextField>field(dlg, "txtClient").postActionEvent();
			return null;
		});
		Terminal.waitFor(() -> "ACC002".equals(Terminal.<JTextField>field(dlg, "txtAccount").getText()));
		assertEquals("SARA AHMED", Terminal.<JTextField>field(dlg, "txtAccTitle").getText());
		Terminal.type(dlg, "txtAmount", "1000");
		AccountsClientTest.submit(dlg, "Cash Withdrawal Request Confirmation", "accepted");
	}

	@Test
	@Order(2)
	void riskWatch() throws Exception { // J48: C002's free cash at KSE after the withdrawal
		Terminal.menu("View", "Risk Watch View");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Risk Watch View"));
		TableModel rows = AccountsAdminTest.table(f, "Client");
		Terminal.waitFor(() -> rows.getRowCount() == 8);
		assertEquals("C002", rows.getValueAt(2, 0));
		assertEquals("KSE", rows.getValueAt(2, 1));
		assertEquals(499000f, rows.getValueAt(2, 5));
	}

	@Test
	@Order(3)
	void clientListingShowsMargin() throws Exception { // J49: C001's own symbols, not OGDC that C002 bought
		KSEOrderView order = Terminal.orderForm("Buy Order", "KSE", "OGDC");
		Terminal.type(order, "txtClientCode", "C002", "txtVolume", "100", "txtPrice", "120.50");
		Terminal.send(order, "Buy");
		Terminal.menu("Settings", "Client Listing");
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Client Search"));
		Terminal.click(dlg, "Search");
		JTable grid = Terminal.find(dlg, JTable.class, x -> true);
		Terminal.waitFor(() -> grid.getRowCount() == 4);
		Terminal.select(grid, 0);
		assertEquals("C001", grid.getValueAt(0, 0));
		Terminal.popup(grid, "Show Margin Report");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Margin Report"));
		Terminal.waitFor(() -> Float.valueOf(1000000f).equals(AccountsAdminTest.table(f, "Cash Bal.").getValueAt(0, 0)));
		assertEquals(4, AccountsAdminTest.table(f, "Symbol").getRowCount()); // ENGRO, HUBC, NBP and the total
	}
}
