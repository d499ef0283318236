package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/** J01: a wrong password is refused and the dialog stays for another try; the right one logs in. */
public class LoginTest {

	@Test
	void wrongPasswordThenLogin() throws Exception {
		Terminal.start();
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Application Login"));
		Terminal.enterLogin(dlg, "client", "wrong");
		JDialog refused = Terminal.message("username or password you entered is incorrect");
		Terminal.click(refused, "OK");
		Terminal.enterLogin(dlg, "client", "client");
		Terminal.waitUntil(() -> ApplicationMain.loginStatus);
		Terminal.waitUntil(() -> Terminal.mainFrame().getJMenuBar() != null);
		assertEquals("CLIENT", ApplicationMain.userId);
		assertEquals(1, ApplicationMain.userType);
		assertTrue(Terminal.menus().contains("Order"), Terminal.menus().toString());
	}
}
