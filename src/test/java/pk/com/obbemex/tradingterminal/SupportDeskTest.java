package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pk.com.obbemex.tradingterminal.Terminal.find;
import static pk.com.obbemex.tradingterminal.Terminal.mainFrame;
import static pk.com.obbemex.tradingterminal.Terminal.onEdt;
import static pk.com.obbemex.tradingterminal.Terminal.waitFor;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import standin.SupportServer;

/** J07: the support user's client-bound windows follow the client of the call the support server announces. */
public class SupportDeskTest {

	/** The client field (locked; "?" while it is not) of the views with these titles, joined by '|'. */
	static String clients(String... titles) throws Exception {
		return onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (String title : titles) {
				JInternalFrame v = find(mainFrame(), JInternalFrame.class, f -> title.equals(f.getTitle()));
				JTextField client = find(v, JTextField.class, f -> !f.isEnabled());
				sb.append(client == null ? "?" : client.getText()).append('|');
			}
			return sb.toString();
		});
	}

	@Test
	void windowsFollowTheCaller() throws Exception {
		SupportServer support = new SupportServer(Terminal.port(2));
		support.start();
		try {
			Terminal.login("support", "support");
			String[] views = { "Margin Report", "Transaction Summary", "Outstanding Orders Summary", "Delivery Request" };
			// at start-up they hold the user's own client
			waitFor(() -> clients(views).equals("C001|C001|C001|C001|"));
			waitFor(() -> support.call("C002") == 1);
			waitFor(() -> clients(views).equals("C002|C002|C002|C002|"));
			assertEquals("C002", ApplicationMain.clientId);
			support.end();
			waitFor(() -> clients(views).equals("||||"));
		} finally {
			support.stop();
		}
	}
}
