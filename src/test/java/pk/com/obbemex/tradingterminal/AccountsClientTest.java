package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PrinterJob;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Jobs of the client CLIENT (client C001, cash 1,000,000 at KSE, server LSE_KSE): the cash
 * requests, delivery marks, margin views and reports. The requests come first; the views and
 * reports after them show what the requests changed.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AccountsClientTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("CLIENT", "client");
	}

	/**
	 * Submits the request dialog, continues on its confirmation, which names the amount and client
	 * typed and shows any texts given, and closes the reply that says the words.
	 */
	static void submit(JDialog dlg, String confirmation, String words, String... shown) throws Exception {
		String request = "Rs. " + NumberFormat.getInstance().format(Double.parseDouble(Terminal.<JTextField>field(dlg, "txtAmount").getText()))
				+ " for client " + Terminal.<JTextField>field(dlg, "txtClient").getText();
		Terminal.click(dlg, "Submit");
		JDialog confirm = (JDialog) Terminal.waitFor(() -> Terminal.window(confirmation));
		String text = Terminal.onEdt(() -> Terminal.text(confirm));
		assertTrue(text.contains(request), text);
		for (String s : shown)
			assertTrue(text.contains(s), text);
		Terminal.click(confirm, "Continue");
		Terminal.click(Terminal.message(words), "OK");
	}

	static JDialog dialog(String menu, String title) throws Exception {
		Terminal.menu("Trading", menu);
		return (JDialog) Terminal.waitFor(() -> Terminal.window(title));
	}

	/** Opens a report from the Reports menu, types the fields (name, text, ...), fetches it and returns its page. */
	static String report(String menu, String title, String... fields) throws Exception {
		Terminal.menu("Reports", menu);
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view(title));
		Terminal.type(f, fields);
		JEditorPane pane = Terminal.find(f, JEditorPane.class, x -> true);
		Terminal.click(f, "Fetch");
		Terminal.waitFor(pane::isVisible);
		return Terminal.onEdt(pane::getText);
	}

	@Test
	@Order(1)
	void changePinCode() throws Exception { // J83
		Terminal.menu("Settings", "Change Pin Code");
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Change Pin Code"));
		Terminal.type(dlg, "oldPinCode", "9999", "newPinCode", "4321", "confirmPinCode", "4321");
		Terminal.click(dlg, "OK");
		Terminal.click(Terminal.message("not correct"), "OK");
		Terminal.type(dlg, "oldPinCode", "1234", "newPinCode", "4321", "confirmPinCode", "4321");
		Terminal.click(dlg, "OK");
		Terminal.click(Terminal.message("Pin Code Changed Successfully"), "OK");
	}

	@Test
	@Order(2)
	void paymentRequest() throws Exception { // J40
		JDialog dlg = dialog("Payment Request", "Payment Request Dialog");
		Terminal.type(dlg, "txtAmount", "5000000");
		submit(dlg, "Payment Request Confirmation", "refused");
		Terminal.type(dlg, "txtAmount", "1000");
		submit(dlg, "Payment Request Confirmation", "accepted");
	}

	@Test
	@Order(3)
	void fundMovement() throws Exception { // J41: withdrawals come from the default exchange, KSE, which holds the cash
		JDialog dlg = dialog("Fund Movement", "Fund Movement");
		transfer(dlg, "Withdrawal", "20000", "accepted");
		Terminal.onEdt(() -> {
			Terminal.find(dlg, JComboBox.class, c -> true).setSelectedItem("KSE");
			return null;
		});
		// a server text that names both accounts gets both filled in
		String text = ApplicationMain.payReqMsgText;
		ApplicationMain.payReqMsgText = text.replace("?", " from <#from#> to <#to#>?");
		try {
			transfer(dlg, "Transfer", "50000", "accepted", "from KSE to " + Terminal.<JComboBox<?>>field(dlg, "jcbToExchange").getSelectedItem());
		} finally {
			ApplicationMain.payReqMsgText = text;
		}
	}

	/** The dialog clears itself after each reply. */
	static void transfer(JDialog dlg, String mode, String amount, String words, String... shown) throws Exception {
		Terminal.click(dlg, mode);
		Terminal.type(dlg, "txtAmount", amount);
		submit(dlg, "Cash Transfer Request Confirmation", words, shown);
		Terminal.waitFor(() -> Terminal.<JTextField>field(dlg, "txtAmount").getText().isEmpty());
	}

	@Test
	@Order(4)
	void cashWithdrawal() throws Exception { // J42
		JDialog dlg = dialog("Cash Withdrawl Request", "Cash Withdrawl Request");
		Terminal.type(dlg, "txtAmount", "5000000");
		submit(dlg, "Cash Withdrawal Request Confirmation", "refused");
		Terminal.click(dlg, "Cheque Delivery");
		Terminal.type(dlg, "txtAmount", "1000");
		submit(dlg, "Cash Withdrawal Request Confirmation", "accepted");
	}

	@Test
	@Order(5)
	void deliveryRequest() throws Exception { // J39: the view fetches the positions when it is built
		Terminal.menu("Trading", "Delivery Request");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Delivery Request"));
		JTable grid = Terminal.find(f, JTable.class, x -> true);
		TableModel rows = grid.getModel();
		Terminal.waitFor(() -> rows.getRowCount() == 2);
		assertEquals("HUBC", rows.getValueAt(0, 2));
		Terminal.onEdt(() -> {
			grid.changeSelection(0, 6, false, false);
			grid.editCellAt(0, 6);
			((JTextField) grid.getEditorComponent()).setText("2000");
			return grid.getCellEditor().stopCellEditing();
		});
		Terminal.click(f, "Update");
		Terminal.click(Terminal.message("saved"), "OK");
		Terminal.onEdt(() -> { // blanked, so the fetch shows the stored mark
			rows.setValueAt(0L, 0, 6);
			return null;
		});
		Terminal.click(f, "Fetch");
		Terminal.waitFor(() -> Long.valueOf(2000).equals(rows.getValueAt(0, 6)));
		assertEquals(3000L, rows.getValueAt(0, 5));
		assertEquals(392500f, rows.getValueAt(0, 4)); // the market value: 5,000 at HUBC's last price, 78.50
		Terminal.click(f, "Clear");
		Terminal.waitFor(() -> Long.valueOf(0).equals(rows.getValueAt(0, 6)));
	}

	@Test
	@Order(6)
	void marginReport() throws Exception { // J46: the cash drops by a payment request
		Terminal.menu("Account Status", "Margin Report");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Margin Report"));
		JTextField ledger = Terminal.field(f, "txtLedgerBal");
		Terminal.waitFor(() -> !ledger.getText().isEmpty());
		float cash = Float.parseFloat(ledger.getText().replace(",", ""));
		JDialog dlg = dialog("Payment Request", "Payment Request Dialog");
		Terminal.type(dlg, "txtAmount", "500");
		submit(dlg, "Payment Request Confirmation", "accepted");
		Terminal.click(f, "Refresh");
		Terminal.waitFor(() -> cash - 500 == Float.parseFloat(ledger.getText().replace(",", "")));
	}

	@Test
	@Order(7)
	void marginDetailReport() throws Exception { // J47: holdings at the last prices of [ticks]
		Terminal.menu("Account Status", "Margin Detail Report");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Margin Detail Report"));
		Terminal.waitFor(() -> "739,500.00".equals(Terminal.<JTextField>field(f, "txtEquPort").getText()));
		assertEquals(3, Terminal.find(f, JTable.class, x -> true).getRowCount());
	}

	@Test
	@Order(8)
	void accountLedger() throws Exception { // J52
		String page = report("Client Account Ledger", "Client Account Ledger");
		assertTrue(page.contains("Payment request") && page.contains("Withdrawal from KSE") && page.contains("Cheque delivery"), page);
	}

	@Test
	@Order(9)
	void paymentRequestReport() throws Exception { // J58
		String page = report("Payment Request", "Payment Request");
		assertTrue(page.contains("Refused") && page.contains("Accepted") && page.contains("Bank transfer"), page);
	}

	@Test
	@Order(10)
	void clientPortfolio() throws Exception { // J55
		String page = report("Client Portfolio", "Client Portfolio");
		assertTrue(page.contains("Ali Khan") && page.contains("NBP") && page.contains("739,500.00"), page);
	}

	@Test
	@Order(11)
	void netCustodyPosition() throws Exception { // J56: NBP was bought on 03/06/2025
		String page = report("Net Custody Position", "Net Custody Position", "txtAsOn", "02/06/2025");
		assertTrue(page.contains("HUBC") && !page.contains("NBP"), page);
	}

	@Test
	@Order(12)
	void tradeConfirmation() throws Exception { // J57
		String page = report("Trade Confirmation", "Trade Confirmation", "txtTradeDate", "03/06/2025");
		assertTrue(page.contains("T0004") && !page.contains("T0001"), page);
	}

	@Test
	@Order(13)
	void outstandingOrdersReport() throws Exception { // J59: a buy from the order window rests below the ask
		Terminal.order("Buy Order", "Buy", "KSE", "HUBC", "500", "79");
		String page = report("Outstanding Orders", "Outstanding Orders Report");
		assertTrue(page.contains("Ali Khan") && page.contains("HUBC") && page.contains("79.00"), page);
		assertTrue(page.matches("(?s).*<font size=\"2\">1\\d{3}</font>.*"), page); // the order number, as it is
	}

	@Test
	@Order(14)
	void periodicTradeDetail() throws Exception { // J60: a bad date sends nothing
		Terminal.menu("Reports", "Periodic Trade Detail");
		JInternalFrame f = Terminal.waitFor(() -> Terminal.view("Periodic Trade Detail"));
		Terminal.type(f, "txtFromDate", "31/02/2025");
		Terminal.click(f, "Fetch");
		Thread.sleep(1000);
		assertFalse(Terminal.find(f, JEditorPane.class, x -> true).isVisible());
		assertTrue(Terminal.find(f, AbstractButton.class, b -> "Fetch".equals(b.getText())).isEnabled());
		String page = report("Periodic Trade Detail", "Periodic Trade Detail", "txtFromDate", "01/06/2025");
		assertTrue(page.contains("T0001") && page.contains("T0004") && !page.contains("T0005"), page);
	}

	@Test
	@Order(15)
	void periodicTradeSummary() throws Exception { // J61: ENGRO bought 500 at 245.50 and 500 at 246.00
		String page = report("Periodic Trade Summary", "Periodic Trade Summary", "txtFromDate", "01/06/2025");
		assertTrue(page.contains("ENGRO") && page.contains("245.75"), page);
	}

	@Test
	@Order(16)
	void boughtToday() throws Exception { // J46, J47: the day's buy in the bought volumes
		Terminal.order("Buy Order", "Buy", "KSE", "ENGRO", "100", "251");
		JInternalFrame margin = Terminal.view("Margin Report");
		Terminal.click(margin, "Refresh");
		Terminal.waitFor(() -> engro(margin, "BT Vol").equals(100L));
		JInternalFrame detail = Terminal.view("Margin Detail Report");
		Terminal.click(detail, "Fetch");
		Terminal.waitFor(() -> engro(detail, "Buy Qty").equals(100L));
	}

	/** The cell of the ENGRO row in the column of this name, in the view's tables. */
	static Object engro(JInternalFrame f, String column) throws Exception {
		return Terminal.onEdt(() -> {
			for (JTable t : Terminal.all(f).stream().filter(JTable.class::isInstance).map(JTable.class::cast).toList())
				for (int r = 0; r < t.getModel().getRowCount(); r++)
					for (int k = 0; k < t.getModel().getColumnCount(); k++)
						if (t.getModel().getColumnName(k).trim().equals(column) && "ENGRO".equals(t.getModel().getValueAt(r, 1)))
							return t.getModel().getValueAt(r, k);
			return "";
		});
	}

	@Test
	@Order(17)
	void printReport() throws Exception { // J62: up to the system's print dialog, where a printer exists
		Assumptions.assumeTrue(PrinterJob.lookupPrintServices().length > 0, "no print service");
		JInternalFrame f = Terminal.view("Periodic Trade Summary");
		Terminal.click(f, "Print");
		Terminal.click((JDialog) Terminal.waitFor(() -> Terminal.window("Print")), "Cancel");
	}
}
