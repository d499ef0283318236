package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs of the trader TRADER for other clients: a cash withdrawal for C002, then the risk watch showing it. */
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
}
