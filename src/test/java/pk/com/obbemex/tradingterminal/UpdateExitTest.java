package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * J02 update the terminal and J04 exit, also by closing the login window. Each ends the program with
 * System.exit, so each runs the program in a child JVM (main below) and checks how it ended and what
 * it left in the working folder.
 */
public class UpdateExitTest {

	/** J02: a newer version on the stand-in is offered; Yes brings the archive's files, then the program exits. */
	@Test
	void updateAccepted() throws Exception {
		Files.deleteIfExists(Paths.get("update.txt"));
		assertEquals(0, run("update"));
		for (String file : new String[] { "update.txt", "properties/update.properties" })
			assertEquals(Files.readString(Terminal.REPO.resolve("stubs/update/" + file)), Files.readString(Paths.get(file)));
	}

	/** J04: File > Exit closes the views, which keep their places, and ends the program. */
	@Test
	void exit() throws Exception {
		assertEquals(0, run("exit"));
		Properties board = new Properties();
		try (FileInputStream in = new FileInputStream("properties/messageview.properties")) {
			board.load(in);
		}
		assertEquals("123", board.getProperty("xLocation"));
	}

	/** Closing the login window ends the program as its Cancel does. */
	@Test
	void loginWindowClosed() throws Exception {
		assertEquals(0, run("close"));
	}

	static int run(String job) throws Exception {
		Process p = Terminal.child(UpdateExitTest.class, job, job);
		if (!p.waitFor(90, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("the program did not end; see " + Path.of(job + ".log").toAbsolutePath());
		}
		return p.exitValue();
	}

	/** In the child JVM: drives the program to the job's end, where it exits with 0; a failure exits with 1. */
	public static void main(String[] args) {
		try {
			if (args[0].equals("update")) {
				Terminal.start("version=2.0.3");
				JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Application Login"));
				Terminal.enterLogin(dlg, "client", "client");
				Terminal.click(Terminal.message("A new version is available"), "Yes");
				Terminal.click(Terminal.message("Terminal has been updated successfully"), "OK");
			} else if (args[0].equals("close")) {
				Terminal.start();
				JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Application Login"));
				Terminal.onEdt(() -> {
					dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
					return null;
				});
			} else {
				Terminal.login("ADMIN", "admin");
				Terminal.onEdt(() -> {
					Terminal.view("Message Board").setLocation(123, 45);
					return null;
				});
				Terminal.menu("File", "Exit");
			}
			Thread.sleep(30000);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.exit(1);
	}
}
