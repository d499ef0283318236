/*
 * Drives the admin's terminal through the Admin menu while a second login, opened with
 * SecondSession, receives what the server sends that user, and checks the connected-user list, a
 * forced disconnect, message and news broadcasts and an SMS broadcast. Each test holds its
 * SecondSession in try-with-resources, so it is closed when the test ends, pass or fail. users and
 * close open and shut the Connected Users view, and broadcast fills and sends the Message
 * Broadcast view. The SMS test starts an SmsService on the port and outbox directory named in
 * Terminal.settings, then reads back the file written for the recipient.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pk.com.obbemex.tradingterminal.Terminal.click;
import static pk.com.obbemex.tradingterminal.Terminal.find;
import static pk.com.obbemex.tradingterminal.Terminal.index;
import static pk.com.obbemex.tradingterminal.Terminal.menu;
import static pk.com.obbemex.tradingterminal.Terminal.message;
import static pk.com.obbemex.tradingterminal.Terminal.onEdt;
import static pk.com.obbemex.tradingterminal.Terminal.popup;
import static pk.com.obbemex.tradingterminal.Terminal.select;
import static pk.com.obbemex.tradingterminal.Terminal.tableRow;
import static pk.com.obbemex.tradingterminal.Terminal.tableRows;
import static pk.com.obbemex.tradingterminal.Terminal.text;
import static pk.com.obbemex.tradingterminal.Terminal.view;
import static pk.com.obbemex.tradingterminal.Terminal.waitFor;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pk.com.obbemex.messages.AdminNewsResponse;
import pk.com.obbemex.messages.LogoutMessage;
import pk.com.obbemex.messages.TextMessage;
import standin.SmsService;

/** J68–J72: the admin's users and broadcasts, seen by a client's terminal logged in beside. */
public class AdminBroadcastTest {

	@BeforeAll
	static void login() throws Exception {
		// One login serves every test in the class, so they all share this terminal and whatever
		// views are left open.
		Terminal.login("admin", "admin");
	}

	/** Opens Connected Users, which asks for the users as it shows, and waits for the user's row. */
	static JInternalFrame users(String user) throws Exception {
		menu("Admin", "Connected Users");
		JInternalFrame v = waitFor(() -> view("Connected Users"));
		// waitFor polls the check, and onEdt runs the component search on the Swing event thread;
		// the rows are read only once a Refresh button shows as enabled.
		waitFor(() -> onEdt(() -> find(v, JButton.class, b -> b.getText().equals("Refresh") && b.isEnabled())));
		// tableRow is expected to give null while no row names the user (620 waits on exactly
		// that), so this waits until the second session's row appears.
		waitFor(() -> tableRow(v, user));
		return v;
	}

	/** Closes the view (the next menu click shows it again). */
	static void close(JInternalFrame v) throws Exception {
		onEdt(() -> {
			// Goes through the frame's own close handling on the event thread rather than hiding
			// it directly.
			v.doDefaultCloseAction();
			return null;
		});
	}

	@Test
	void connectedUsers() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			JInternalFrame v = users("CLIENT");
			String rows = tableRows(v).toString();
			// Matching on a row prefix checks user, type and loopback address for both logins and
			// leaves the remaining columns unchecked.
			assertTrue(rows.contains("[CLIENT, CLIENT, TERMINAL, 127.0.0.1, ") && rows.contains("[ADMIN, ADMIN, TERMINAL, 127.0.0.1, "), rows);
			close(v);
		}
	}

	@Test
	void disconnectUser() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			JInternalFrame v = users("CLIENT");
			// index finds the CLIENT row, select selects it and hands the table to popup, which
			// picks the menu entry.
			popup(select(v, index(v, "CLIENT")), "Disconnect User");
			click(message("selected user Id is: CLIENT"), "Yes");
			// Any LogoutMessage reaching the second session counts; the server must push one to
			// the disconnected user.
			client.next(LogoutMessage.class, m -> true);
			waitFor(() -> tableRow(v, "CLIENT") == null);
			close(v);
		}
	}

	static void broadcast(JInternalFrame v, String text, boolean pop, String userType) throws Exception {
		onEdt(() -> {
			// Each find takes the first component of its kind, so this relies on the view holding
			// one text area, one check box and one combo box.
			find(v, JTextArea.class, a -> true).setText(text);
			find(v, JCheckBox.class, b -> true).setSelected(pop);
			find(v, JComboBox.class, b -> true).setSelectedItem(userType);
			return null;
		});
		click(v, "Send");
		click(message("Sent To All (Or Selected) Connected Users"), "Yes");
	}

	@Test
	void messageBroadcast() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "Message Broadcast");
			JInternalFrame v = waitFor(() -> view("Message Broadcast"));
			broadcast(v, "Settlement is due at 3 pm", true, "CLIENT");
			// The pop flag set in the check box travels with the text and comes back from getPop.
			assertTrue(client.next(TextMessage.class, m -> m.getText().equals("Settlement is due at 3 pm")).getPop());
			broadcast(v, "The market closes early today", false, "ALL");
			assertFalse(client.next(TextMessage.class, m -> m.getText().equals("The market closes early today")).getPop());
			JInternalFrame board = view("Message Board");
			waitFor(() -> onEdt(() -> text(board).contains("The market closes early today")));
			// The message to CLIENT users is checked only after the later ALL message has shown,
			// so the board has had time to show it too if it were delivered to the admin.
			assertFalse(onEdt(() -> text(board)).contains("Settlement is due"), "a message to clients reached the admin");
		}
	}

	@Test
	void newsTickerBroadcast() throws Exception {
		try (SecondSession client = new SecondSession("CLIENT", "client")) {
			menu("Admin", "News Ticker Broadcast");
			JInternalFrame v = waitFor(() -> view("News Ticker Broadcast"));
			onEdt(() -> {
				find(v, JTextArea.class, a -> true).setText("Index closes at a record high");
				return null;
			});
			click(v, "Send");
			click(message("Sent To All Connected Users"), "Yes");
			assertEquals("Index closes at a record high", client.next(AdminNewsResponse.class, n -> true).getMessage());
		}
	}

	@Test
	void smsBroadcast() throws Exception {
		SmsService sms = new SmsService(Integer.parseInt(Terminal.settings.getProperty("smsPort")), Terminal.settings.getProperty("outbox"));
		sms.start();
		try {
			menu("Admin", "SMS Message Broadcast");
			JInternalFrame v = waitFor(() -> view("SMS Message Broadcast"));
			click(v, "Add Recipients");
			JDialog clients = waitFor(() -> (JDialog) Terminal.window("Client Search"));
			onEdt(() -> {
				// Picks the Client Search table whose first row is C001 and selects that row as
				// the one recipient.
				find(clients, JTable.class, t -> t.getRowCount() > 0 && t.getValueAt(0, 0).equals("C001")).setRowSelectionInterval(0, 0);
				return null;
			});
			click(clients, "Ok");
			// Clicking Ok adds the client's mobile number to the view's recipient table.
			waitFor(() -> tableRows(v).toString().contains("03001234567"));
			onEdt(() -> {
				find(v, JTextArea.class, a -> true).setText("Your account statement is ready");
				return null;
			});
			click(v, "Send");
			click(message("Sent To Selected Recipients"), "Yes");
			JDialog reply = message("Service Response:");
			// The service's reply is shown to the admin and counts the numbers it recorded.
			assertTrue(onEdt(() -> text(reply)).contains("Message recorded for 1 number(s)."));
			assertTrue(Files.readString(Paths.get(Terminal.settings.getProperty("outbox"), "sms", "03001234567.txt"))
					.contains("Your account statement is ready"));
		} finally {
			// Stopped in finally so its port is freed even when an assertion fails.
			sms.stop();
		}
	}
}
