package pk.com.obbemex.tradingterminal;

import java.awt.Robot;

import org.junit.jupiter.api.Test;

/** J06: a user with an inactivity timeout (IDLE, 5 s) is told and disconnected when no input comes. */
public class IdleTest {

	@Test
	void inactivityLogout() throws Exception {
		Terminal.login("IDLE", "idle");
		new Robot().mouseMove(300, 300);
		Terminal.click(Terminal.message("inactive for 5 seconds"), "OK");
		Terminal.waitFor(() -> Terminal.mainFrame().getTitle().endsWith("IDLE - Not Connected"));
	}
}
