/*
 * Runs three ordered steps in one logged-in session, each building on the one before.
 * saveProfileAs creates a DESK profile from a moved Waterfall Ticker. selectProfile switches to
 * DEFAULT and back to DESK. deleteProfile saves a SPARE profile and deletes DESK. Each step checks
 * both the dialogs' answers and the folders and files under properties/CLIENT. The static helpers
 * open the File menu dialogs and fill them, and load reads a properties file for this class and
 * PersonalizationTest.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J78 Save Profile As, J79 Select Profile, J80 Delete Profile, one after the other in one session. */
@TestMethodOrder(OrderAnnotation.class)
public class ProfileTest {

	/**
	 * The ticker's bounds: saveProfileAs expects xLocation 123 and width 400 in the saved file,
	 * and selectProfile expects this exact rectangle back.
	 */
	static final Rectangle DESK = new Rectangle(123, 45, 400, 300);

	@BeforeAll
	static void login() throws Exception {
		Terminal.login("CLIENT", "client");
	}

	/** J78: a name with a forbidden character and an existing name are refused; a new one gets every view's layout. */
	@Test
	@Order(1)
	void saveProfileAs() throws Exception {
		Terminal.menu("View", "Waterfall Ticker");
		JInternalFrame ticker = Terminal.waitFor(() -> Terminal.view("Waterfall Ticker"));
		Terminal.onEdt(() -> {
			ticker.setBounds(DESK);
			return null;
		});
		// The colon is refused; the test waits for the "cannot contain" message, then checks that
		// no upper-cased MY:DESK folder was made.
		JDialog dlg = saveAs("my:desk");
		Terminal.click(Terminal.message("cannot contain"), "OK");
		assertFalse(new File("properties/CLIENT/MY:DESK").exists());
		// The same dialog stays open after the refusal and takes the accepted name.
		enter(dlg, "desk");
		Terminal.waitFor(() -> Terminal.text(Terminal.view("Message Board")).contains("Profile changed to DESK"));
		Properties tickerFile = load("properties/CLIENT/DESK/tickerview.properties");
		assertEquals("123", tickerFile.getProperty("xLocation"));
		assertEquals("400", tickerFile.getProperty("width"));
		assertEquals("true", tickerFile.getProperty("visible"));
		// Each listed view must have its own file in the new profile's folder.
		for (String view : new String[] { "marketview", "tosview", "exchangeview", "TopGainers", "marketbyorder",
				"MarqueeTickerView", "tradeview", "OutstandingOrders", "Stock Graph 1", "igview" })
			assertTrue(new File("properties/CLIENT/DESK/" + view + ".properties").isFile(), view);
		// "Desk" differs from DESK only in case and is still refused as existing.
		saveAs("Desk");
		Terminal.click(Terminal.message("Profile Name Already Exists"), "OK");
		Terminal.click(dlg, "Cancel");
	}

	/** J79: DEFAULT gives the views the user's first layout back; the saved profile gives its own. */
	@Test
	@Order(2)
	void selectProfile() throws Exception {
		select("DEFAULT");
		// Switching to DEFAULT closes the ticker, which was opened only after log-in.
		Terminal.waitFor(() -> Terminal.view("Waterfall Ticker") == null);
		Terminal.waitFor(() -> Terminal.text(Terminal.view("Message Board")).contains("Profile changed to DEFAULT"));
		select("DESK");
		JInternalFrame ticker = Terminal.waitFor(() -> Terminal.view("Waterfall Ticker"));
		assertEquals(DESK, Terminal.onEdt(ticker::getBounds));
		// Market Watch's menu keeps its own items after the switch.
		Terminal.menu("View", "Market Watch");
		JInternalFrame watch = Terminal.waitFor(() -> Terminal.view("Market Watch"));
		Terminal.popup(Terminal.waitFor(() -> Terminal.find(watch, JTable.class, t -> t.isShowing())), "Rename");
		Terminal.click(Terminal.message("Please Enter New Name"), "Cancel");
	}

	/** J80: the profile in use is not offered; another one is deleted with its files. */
	@Test
	@Order(3)
	void deleteProfile() throws Exception {
		// Saving SPARE makes it the profile in use, so the Delete dialog must leave it out of its
		// list.
		saveAs("spare");
		Terminal.waitFor(() -> new File("properties/CLIENT/SPARE/tickerview.properties").isFile());
		Terminal.menu("File", "Delete Profile");
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Delete Profile"));
		JComboBox<?> box = Terminal.find(dlg, JComboBox.class, b -> true);
		List<Object> offered = new ArrayList<Object>();
		for (int i = 0; i < box.getItemCount(); i++)
			offered.add(box.getItemAt(i));
		// The list must be exactly DEFAULT and DESK, in that order.
		assertEquals(List.of("DEFAULT", "DESK"), offered);
		Terminal.onEdt(() -> {
			box.setSelectedItem("DESK");
			return null;
		});
		Terminal.click(dlg, "Delete");
		Terminal.click(Terminal.message("Do you want to Delete the profile?"), "Yes");
		// Only DESK's folder is removed; SPARE's stays.
		Terminal.waitFor(() -> !new File("properties/CLIENT/DESK").exists());
		assertTrue(new File("properties/CLIENT/SPARE").isDirectory());
	}

	/** Opens File > Save Profile As and enters the name. */
	static JDialog saveAs(String name) throws Exception {
		Terminal.menu("File", "Save Profile As");
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Save Profile As"));
		enter(dlg, name);
		return dlg;
	}

	static void enter(JDialog dlg, String name) throws Exception {
		Terminal.onEdt(() -> {
			Terminal.find(dlg, JTextField.class, f -> true).setText(name);
			return null;
		});
		Terminal.click(dlg, "Ok");
	}

	static void select(String profile) throws Exception {
		Terminal.menu("File", "Select Profile");
		JDialog dlg = (JDialog) Terminal.waitFor(() -> Terminal.window("Select Profile"));
		Terminal.onEdt(() -> {
			Terminal.find(dlg, JComboBox.class, b -> true).setSelectedItem(profile);
			return null;
		});
		Terminal.click(dlg, "Ok");
		// Waiting for the dialog to close means the switch has begun before the caller checks the
		// views.
		Terminal.waitFor(() -> !dlg.isShowing());
	}

	static Properties load(String file) throws Exception {
		Properties p = new Properties();
		// try-with-resources closes the stream even when load throws, and a missing file throws
		// FileNotFoundException.
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}
}
