package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * J01: a wrong password is refused and the dialog stays for another try; the right one logs in, and
 * the client (type 1, every code but OA02) gets the order menus and no Admin menu.
 */
public class LoginTest {

	@Test
	void wrongPasswordThenLogin() throws Exception {
		Terminal.start();
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Application Login"));
		Terminal.enterLogin(dlg, "client", "wrong");
		JDialog refused = Terminal.message("username or password you entered is incorrect");
		Terminal.click(refused, "OK");
		Terminal.enterLogin(dlg, "client", "client");
		Terminal.waitFor(() -> ApplicationMain.loginStatus);
		Terminal.waitFor(() -> Terminal.mainFrame().getJMenuBar() != null);
		assertEquals("CLIENT", ApplicationMain.userId);
		assertEquals(1, ApplicationMain.userType);
		assertEquals(List.of("File", "View", "Order", "Trading", "Graph", "Account Status", "Reports", "Web Links", "Settings", "Help"), Terminal.menus());
		assertNull(Terminal.menuItem("Risk Watch View"));
		assertNotNull(Terminal.menuItem("Basket Orders"));
	}
}
