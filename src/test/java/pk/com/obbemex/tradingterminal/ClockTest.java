package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The server clock (user CLOCK): the status bar shows the stand-in's time, ticking. */
public class ClockTest {

	@Test
	void serverClock() throws Exception {
		Terminal.login("CLOCK", "clock");
		JTextField clock = Terminal.find(Terminal.mainFrame(), JTextField.class, f -> f.getText().startsWith(" Server Clock:"));
		String first = clock.getText();
		assertTrue(first.matches(" Server Clock: \\d\\d:\\d\\d:\\d\\d"), first);
		Terminal.waitFor(() -> !clock.getText().equals(first));
	}
}
