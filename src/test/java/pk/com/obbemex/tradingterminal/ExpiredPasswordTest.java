/*
 * Logs in as a user with an expired password, fills the Change Password dialog that follows the
 * warning, and checks that the main window then starts and its Message Board reports the change.
 */
package pk.com.obbemex.tradingterminal;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

/** J82: a user whose password has expired (EXPIRED) must change it at log-in before the main window opens. */
public class ExpiredPasswordTest {

	@Test
	void forcedChange() throws Exception {
		Terminal.start();
		Terminal.enterLogin((JDialog) Terminal.waitFor(() -> Terminal.window("Application Login")), "expired", "expired");
		Terminal.click(Terminal.message("your password has been expired"), "OK");
		// Searches on the event dispatch thread for a showing dialog titled Change Password that
		// holds a password field.
		JDialog dlg = Terminal.waitFor(() -> Terminal.onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Change Password".equals(((JDialog) w).getTitle())
						&& Terminal.find(w, JPasswordField.class, f -> true) != null)
					return (JDialog) w;
			return null;
		}));
		Terminal.onEdt(() -> {
			List<JPasswordField> fields = Terminal.all(dlg).stream().filter(c -> c instanceof JPasswordField)
					.map(c -> (JPasswordField) c).collect(Collectors.toList());
			// The fields are taken in component order: the first gets the current password, and
			// the next two get the same new one.
			fields.get(0).setText("expired");
			fields.get(1).setText("renewed");
			fields.get(2).setText("renewed");
			return null;
		});
		Terminal.click(dlg, "OK");
		Terminal.click(Terminal.message("Password Changed Successfully"), "OK");
		Terminal.started();
		Terminal.waitFor(() -> Terminal.onEdt(() -> Terminal.text(Terminal.view("Message Board")).contains("Password Changed Successfully")));
	}
}
