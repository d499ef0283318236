package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the administrator ADMIN (server KSE): margin report, risk watch and the
 * admin reports. C001 holds 1,000 ENGRO, 5,000 HUBC and 2,000 NBP, at the day's last prices of
 * [ticks] 255, 78.50 and 46 (739,500), and 1,000,000 cash at KSE; C002 holds 500 PSO and 500,000 cash.
 */
public class AccountsAdminTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("ADMIN", "admin");
	}

	/** The rows of the view's table whose first column has this header. */
	static TableModel table(JInternalFrame f, String column) {
		return Terminal.find(f, JTable.class, t -> t.getColumnName(0).trim().equals(column)).getModel();
	}

	@Test
	void marginReport() throws Exception { // J45
		Terminal.menu("Account Status", "Margin Report");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Margin Report"));
		Terminal.type(f, "txtClient", "C001");
		Terminal.click(f, "Refresh");
		TableModel cash = table(f, "Cash Bal.");
		Terminal.waitFor(() -> Float.valueOf(1000000f).equals(cash.getValueAt(0, 0)));
		assertEquals(739500f, cash.getValueAt(0, 4));
		assertEquals(4, table(f, "Symbol").getRowCount()); // ENGRO, HUBC, NBP and the total
	}

	@Test
	void riskWatch() throws Exception { // J48: C001 at KSE: (1,000,000 + 647,500 x 50%) / 25%
		Terminal.menu("View", "Risk Watch View");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Risk Watch View"));
		TableModel rows = table(f, "Client");
		Terminal.waitFor(() -> rows.getRowCount() == 8);
		assertEquals("C001", rows.getValueAt(0, 0));
		assertEquals("KSE", rows.getValueAt(0, 1));
		assertEquals(5295000f, rows.getValueAt(0, 3));
		assertEquals(1000000f, rows.getValueAt(0, 5));
	}

	static String report(String title, String... fields) throws Exception {
		return AccountsClientTest.report(title, title, fields);
	}

	@Test
	void cashBook() throws Exception { // J50
		String page = report("Cash Book", "txtClient", "C001");
		assertTrue(page.contains("Ali Khan") && page.contains("Opening balance") && page.contains("1,000,000.00"), page);
	}

	@Test
	void integratedLedger() throws Exception { // J51
		String page = report("Integrated Ledger", "txtClient", "C001", "txtFromTradeDate", "01/06/2025");
		assertTrue(page.contains("1,000,000.00") && page.contains("T0002") && !page.contains("T0005"), page);
	}

	@Test
	void groupCfsOrders() throws Exception { // J53: the CFS parts of the positions settling that day
		String page = report("Group CFS Orders", "txtOrderDate", "05/06/2025");
		assertTrue(page.contains("Retail") && page.contains("HUBC") && page.contains("PSO"), page);
	}

	@Test
	void groupCfsTrades() throws Exception { // J54: T0001 is a regular trade
		String page = report("Group CFS Trades", "txtTradeDate", "02/06/2025");
		assertTrue(page.contains("T0002") && page.contains("T0003") && !page.contains("T0001"), page);
	}
}
