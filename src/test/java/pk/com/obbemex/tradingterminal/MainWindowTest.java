package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pk.com.obbemex.tradingterminal.views.MessagesView;
import standin.TradingServer;

/** The main window after an administrator's login: its menus, J08 Message Board, J86 About, J05 reconnect. */
public class MainWindowTest {

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("ADMIN", "admin");
	}

	/** An administrator (type 0, every code but OA06) gets the Admin menu and no order menus. */
	@Test
	void adminMenus() throws Exception {
		assertEquals(List.of("File", "View", "Admin", "Graph", "Account Status", "Reports", "Web Links", "Settings", "Help"), Terminal.menus());
		assertNotNull(Terminal.menuItem("Risk Watch View"));
	}

	/** J08: the board, closed, comes back from View > Message Board with the log-in lines. */
	@Test
	void messageBoard() throws Exception {
		Terminal.onEdt(() -> {
			Terminal.view("Message Board").doDefaultCloseAction();
			return null;
		});
		Terminal.menu("View", "Message Board");
		JInternalFrame board = Terminal.waitFor(() -> Terminal.onEdt(() -> Terminal.view("Message Board")));
		String text = Terminal.onEdt(() -> Terminal.text(board));
		assertTrue(text.contains("ADMIN logged in at") && text.contains("Trading Terminal Started."), text);
	}

	/** J86: Help > About shows the version. */
	@Test
	void about() throws Exception {
		Terminal.menu("Help", "About");
		JDialog about = (JDialog) Terminal.waitFor(() -> Terminal.window("About"));
		assertTrue(Terminal.onEdt(() -> Terminal.text(about)).contains("Version: 2.0.2_13"));
		Terminal.click(about, "OK");
		Terminal.waitFor(() -> !about.isShowing());
	}

	/**
	 * J05: the stand-in stops and a new one starts on the same ports; the program reconnects and logs
	 * in again, and the Message Board, closed by the user, comes back with the log-in line, which
	 * also goes to the message log file.
	 */
	@Test
	void reconnect() throws Exception {
		MainFrame frame = Terminal.mainFrame();
		MessagesView board = (MessagesView) Terminal.view("Message Board");
		Path log = Paths.get(board.getMessagesFileName());
		String before = Files.readString(log);
		Terminal.onEdt(() -> {
			board.doDefaultCloseAction();
			return null;
		});
		Terminal.server.stop();
		Terminal.waitFor(() -> frame.getTitle().endsWith("ADMIN - Not Connected"));
		Terminal.server = new TradingServer(Terminal.settings);
		Terminal.server.start();
		// The program tries again every 60 s.
		Terminal.waitFor(() -> frame.getTitle().endsWith("ADMIN - Connected"));
		Terminal.waitFor(() -> board.isShowing() && Terminal.text(board).split("ADMIN logged in at").length == 3);
		Terminal.waitFor(() -> {
			try {
				return Files.readString(log).substring(before.length()).contains("ADMIN logged in at");
			} catch (Exception e) {
				return false;
			}
		});
	}
}
