/*
 * Checks that admin actions reach a client terminal running in a separate JVM. start copies the
 * config, lib, images and properties folders into target/run-client, points the ports in
 * terminal.ini at those that Terminal.port gives, and launches main there as the child. The child
 * logs in as client, places a resting buy, and every 200 ms rewrites the files title, board,
 * ticker, orders and boxes. The shows helper polls these files. The ordered tests share the one
 * child process, so the market close empties its orders, and the disconnect comes last.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;
import static pk.com.obbemex.tradingterminal.Terminal.click;
import static pk.com.obbemex.tradingterminal.Terminal.find;
import static pk.com.obbemex.tradingterminal.Terminal.menu;
import static pk.com.obbemex.tradingterminal.Terminal.message;
import static pk.com.obbemex.tradingterminal.Terminal.onEdt;
import static pk.com.obbemex.tradingterminal.Terminal.waitFor;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;

/**
 * J70, J71, J77, J76, J69 as they reach a client: the admin's program here, and a second program
 * logged in as CLIENT in a child JVM with a working folder of its own (main below), which writes
 * what its windows show into files of that folder.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AdminToClientTest {

	/**
	 * Working folder of the child; every file that main writes lands here.
	 */
	static final Path DIR = Terminal.REPO.resolve("target/run-client");
	/**
	 * Child JVM, started once in start and destroyed in stop.
	 */
	static Process client;

	@BeforeAll
	static void start() throws Exception {
		Terminal.login("ADMIN", "admin");
		// Clearing the folder first means a file left by an earlier run cannot satisfy shows.
		Terminal.delete(DIR);
		for (String dir : new String[] { "config", "lib", "images", "properties" })
			Terminal.copy(Terminal.REPO.resolve(dir), DIR.resolve(dir));
		Path ini = DIR.resolve("config/terminal.ini");
		// Replaces the ports 7001 and 7004 in the copied ini with port(0) and port(3).
		Files.writeString(ini, Files.readString(ini).replace(":7001", ":" + Terminal.port(0)).replace(":7004", ":" + Terminal.port(3)));
		// Uses the same java executable and the test class path (the surefire property, falling
		// back to java.class.path). Output and errors go to client.log, and the working directory
		// is DIR so that main's relative paths resolve there.
		client = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "-Dbasedir=" + Terminal.REPO,
				AdminToClientTest.class.getName()).directory(DIR.toFile()).redirectErrorStream(true)
				.redirectOutput(DIR.resolve("client.log").toFile()).start();
		// the client's resting buy shows in its Outstanding Orders
		shows("orders", s -> s.contains("ENGRO"));
	}

	@AfterAll
	static void stop() {
		// Null when start failed before launching the child.
		if (client != null)
			client.destroy();
	}

	/** What the client program shows (the file its main writes), read until it passes the test. */
	static void shows(String what, Predicate<String> test) throws Exception {
		// Polls for up to 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		String s = "";
		// A file not yet written reads as the empty string.
		while (!test.test(s = Files.exists(DIR.resolve(what)) ? Files.readString(DIR.resolve(what)) : "")) {
			// Fails at once if the child has exited, pointing at client.log, instead of waiting
			// out the full 30 seconds.
			if (!client.isAlive() || System.currentTimeMillis() > end)
				fail("the client program's " + what + " shows: " + s + "; see " + DIR.resolve("client.log"));
			Thread.sleep(200);
		}
	}

	@Test
	@Order(1)
	void messageBroadcast() throws Exception {
		menu("Admin", "Message Broadcast");
		JInternalFrame v = waitFor(() -> Terminal.view("Message Broadcast"));
		// The message sent with true to CLIENT must appear both on the board and in a message box.
		// The one sent with false to ALL must appear only on the board.
		AdminBroadcastTest.broadcast(v, "Settlement is due at 3 pm", true, "CLIENT");
		shows("board", s -> s.contains("Settlement is due at 3 pm"));
		shows("boxes", s -> s.contains("Settlement is due at 3 pm"));
		AdminBroadcastTest.broadcast(v, "The market closes early today", false, "ALL");
		shows("board", s -> s.contains("The market closes early today"));
		// Boxes is read only after the board shows the second message, so the box check sees the
		// same state.
		assertFalse(Files.readString(DIR.resolve("boxes")).contains("The market closes early today"));
	}

	@Test
	@Order(2)
	void newsTickerBroadcast() throws Exception {
		menu("Admin", "News Ticker Broadcast");
		JInternalFrame v = waitFor(() -> Terminal.view("News Ticker Broadcast"));
		onEdt(() -> {
			find(v, JTextArea.class, a -> true).setText("Index closes at a record high");
			return null;
		});
		click(v, "Send");
		click(message("Sent To All Connected Users"), "Yes");
		// Equality, not containment: the ticker file holds only the view's msgString field.
		shows("ticker", s -> s.equals("Index closes at a record high"));
	}

	@Test
	@Order(3)
	void closeMarket() throws Exception {
		menu("Admin", "Close Market");
		click(message("close market message"), "Yes");
		shows("board", s -> s.contains("The Regular Market is Close"));
		// Closing the market leaves the client's orders file empty; its resting ENGRO buy is gone.
		shows("orders", String::isEmpty);
	}

	@Test
	@Order(4)
	void openMarket() throws Exception {
		menu("Admin", "Open Market");
		click(message("open market message"), "Yes");
		shows("board", s -> s.contains("The Regular Market is Opened"));
	}

	@Test
	@Order(5)
	void disconnectUser() throws Exception {
		JInternalFrame v = AdminBroadcastTest.users("CLIENT");
		JTable grid = find(v, JTable.class, t -> true);
		onEdt(() -> {
			// Selects the row whose second column is CLIENT, so that the popup action applies to
			// that user.
			for (int r = 0; r < grid.getRowCount(); r++)
				if ("CLIENT".equals(grid.getValueAt(r, 1)))
					grid.setRowSelectionInterval(r, r);
			return null;
		});
		Terminal.popup(grid, "Disconnect User");
		click(message("selected user Id is: CLIENT"), "Yes");
		// The child's window title ends in "CLIENT - Not Connected" once it is cut off.
		shows("title", s -> s.endsWith("CLIENT - Not Connected"));
	}

	/**
	 * In the child JVM, in its own folder: the program logged in as CLIENT with a resting buy, which
	 * writes its window title, Message Board, Marquee Ticker, Outstanding Orders rows and the
	 * message boxes showing into files named so, until the test's JVM goes.
	 */
	public static void main(String[] args) {
		try {
			// The parent never writes to the child's standard input, so read returns -1 only when
			// that pipe closes as the test JVM goes. The child then exits with 0.
			Thread ends = new Thread(() -> {
				try {
					while (System.in.read() != -1)
						;
				} catch (Exception e) {
				}
				System.exit(0);
			});
			// Both started threads are daemons, so System.exit alone decides when the child ends.
			ends.setDaemon(true);
			ends.start();
			// The application runs on its own thread named main, while this thread goes on to
			// drive the login.
			Thread main = new Thread(() -> ApplicationMain.main(new String[0]), "main");
			main.setDaemon(true);
			main.start();
			Terminal.enterLogin((JDialog) waitFor(() -> Terminal.window("Application Login")), "client", "client");
			// Waits for the login flag and for a menu bar holding at least one menu before using
			// the menus.
			waitFor(() -> ApplicationMain.loginStatus && Terminal.mainFrame() != null && Terminal.mainFrame().getJMenuBar() != null
					&& find(Terminal.mainFrame().getJMenuBar(), JMenu.class, m -> true) != null);
			Terminal.started();
			menu("View", "Marquee Ticker View");
			menu("Order", "Outstanding Orders");
			JInternalFrame orders = waitFor(() -> Terminal.view("Outstanding Orders"));
			// Places the resting buy of 100 ENGRO at 250 that start waits for in the orders file.
			Terminal.order("Buy Order", "Buy", "KSE", "ENGRO", "100", "250");
			while (true) {
				// One table row per line.
				write("orders", String.join("\n", Terminal.tableRows(orders).stream().map(String::valueOf).toList()));
				onEdt(() -> {
					write("title", Terminal.mainFrame().getTitle());
					write("board", Terminal.text(find(Terminal.mainFrame(), JInternalFrame.class, f -> "Message Board".equals(f.getTitle()))));
					write("ticker", Terminal.field(find(Terminal.mainFrame(), MarqueeTickerView.class, x -> true), "msgString"));
					StringBuilder boxes = new StringBuilder();
					// Gathers the message of every JOptionPane in any showing window, one per
					// line.
					for (Window w : Window.getWindows())
						if (w.isShowing())
							for (java.awt.Component p : Terminal.all(w))
								if (p instanceof JOptionPane)
									boxes.append(((JOptionPane) p).getMessage()).append('\n');
					write("boxes", boxes.toString());
					return null;
				});
				Thread.sleep(200);
			}
		} catch (Throwable t) {
			// Any failure goes to client.log, and exit(1) ends the child so that shows fails fast.
			t.printStackTrace();
		}
		System.exit(1);
	}

	static void write(String name, String text) throws Exception {
		// Writing to a .tmp file and then moving it atomically means shows never reads a
		// half-written file.
		Files.writeString(Paths.get(name + ".tmp"), text);
		Files.move(Paths.get(name + ".tmp"), Paths.get(name), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
	}
}
