/*
 * Drives the running program's views through their pop-up menus and dialogs using the shared
 * Terminal helpers. Each test waits until the change shows on the Swing component, then closes the
 * view through close and reads back the properties file the view wrote, checking the saved keys. A
 * single log-in in login serves every test. Only selectTheme has an Order, so the other tests run
 * after it. The helpers at the end find a colour button by where it sits under a label, and read a
 * grid's column titles and cell values by title.
 */
package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.plaf.synth.SynthMenuBarUI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import pk.com.obbemex.tradingterminal.utils.grid.Grid;
import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;

/**
 * J81 and J84. J81: a view's options, set through its pop-up menu's dialogs and by header
 * sorting, show at once and are written to the view's file in properties/CLIENT when the view is
 * closed: the file the view reads at the next start. J84: the theme chosen is applied at once and
 * written to config/terminal.ini, which the next start reads.
 */
@TestMethodOrder(OrderAnnotation.class)
public class PersonalizationTest {

	@BeforeAll
	static void login() throws Exception {
		// Terminal.login lays out the working folder, starts the trading server and the program,
		// and returns only once the Message Board reports start-up, so every test can open menus
		// straight away.
		Terminal.login("CLIENT", "client");
	}

	/** Column Options, Color and Font of the Waterfall Ticker. */
	@Test
	void columnsColorFont() throws Exception {
		Terminal.menu("View", "Waterfall Ticker");
		JInternalFrame view = Terminal.waitFor(() -> Terminal.view("Waterfall Ticker"));
		// A predicate of true takes the first Grid in the view's component tree; no isShowing
		// check is made here, unlike in headerSorting.
		Grid grid = Terminal.find(view, Grid.class, g -> true);

		Terminal.popup(grid, "Column Options");
		Window columns = Terminal.waitFor(() -> Terminal.window("Column Selection"));
		Terminal.onEdt(() -> {
			// The list whose model is not empty is the one "Spot" is selected in; the button whose
			// icon description ends in left.gif then moves that column over, and the saved
			// AllColumnList of "Spot|" shows where it went.
			Terminal.find(columns, JList.class, l -> l.getModel().getSize() > 0).setSelectedValue("Spot", false);
			return null;
		});
		Terminal.onEdt(() -> {
			Terminal.find(columns, JButton.class, b -> b.getIcon() instanceof ImageIcon
					&& ((ImageIcon) b.getIcon()).getDescription().endsWith("left.gif")).doClick();
			return null;
		});
		Terminal.click(columns, "OK");
		// waitFor polls every 100 ms until the grid's header no longer lists Spot, so the settings
		// saved on close include the applied choice.
		Terminal.waitFor(() -> !columnNames(grid).contains("Spot"));

		Terminal.popup(grid, "Color");
		Window colors = Terminal.waitFor(() -> Terminal.window("Color Selection"));
		AbstractButton background = Terminal.onEdt(() -> below(colors, "Background"));
		// invokeLater posts the click without waiting for it, so a dialog the click opens cannot
		// hold up the test thread; the test polls for the "Select Color" window instead.
		SwingUtilities.invokeLater(background::doClick);
		Window chooser = Terminal.waitFor(() -> Terminal.window("Select Color"));
		Terminal.onEdt(() -> {
			Terminal.find(chooser, JColorChooser.class, c -> true).setColor(new Color(0x336699));
			return null;
		});
		Terminal.click(chooser, "OK");
		Terminal.click(colors, "OK");
		Terminal.waitFor(() -> grid.getBackground().getRGB() == new Color(0x336699).getRGB());

		Terminal.popup(grid, "Font");
		Window fonts = Terminal.waitFor(() -> Terminal.window("Font Selection"));
		Terminal.click(fonts, "Bold");
		Terminal.click(fonts, "OK");
		Terminal.waitFor(() -> grid.getFont().isBold());

		// The view writes its file only on closing, so all three choices must already be applied
		// here; tickerview is this view's file name.
		Properties file = close(view, "tickerview");
		assertFalse(file.getProperty("SelColumnList").contains("Spot"), file.getProperty("SelColumnList"));
		assertEquals("Spot|", file.getProperty("AllColumnList"));
		// Color(int) sets alpha to 255, so getRGB gives 0xFF336699, which is -13408615 as a signed
		// int; BackColor must hold that decimal text.
		assertEquals(String.valueOf(new Color(0x336699).getRGB()), file.getProperty("BackColor"));
		// Font.BOLD is 1, so FontStyle must read "1".
		assertEquals(String.valueOf(Font.BOLD), file.getProperty("FontStyle"));
	}

	/** Ticker Settings of the Marquee Ticker: speed and direction. */
	@Test
	void tickerSettings() throws Exception {
		Terminal.menu("View", "Marquee Ticker View");
		JInternalFrame view = Terminal.waitFor(() -> Terminal.view("Marquee Ticker View"));
		// The pop-up is opened on the content pane's first child, which is read on the Swing
		// thread.
		Component pane = Terminal.onEdt(() -> ((JComponent) view.getContentPane()).getComponent(0));
		Terminal.popup(pane, "Ticker Settings");
		Window speed = Terminal.waitFor(() -> Terminal.window("Speed Selection"));
		Terminal.onEdt(() -> {
			Terminal.find(speed, JSlider.class, s -> true).setValue(70);
			return null;
		});
		Terminal.click(speed, "Move the ticker left to right");
		Terminal.click(speed, "OK");
		// Speed and direction live in statics on MarqueeTickerView, so the test polls those rather
		// than the dialog; a left-to-right direction is saved as Direction "true".
		Terminal.waitFor(() -> MarqueeTickerView.tickerSpeed == 70 && MarqueeTickerView.tickerDirection);

		Properties file = close(view, "MarqueeTickerView");
		assertEquals("70", file.getProperty("SpeedValue"));
		assertEquals("true", file.getProperty("Direction"));
	}

	/** Header sorting of the Market Watch: the rows' new order is the symbol list saved. */
	@Test
	void headerSorting() throws Exception {
		Terminal.menu("View", "Market Watch");
		JInternalFrame view = Terminal.waitFor(() -> Terminal.view("Market Watch"));
		Grid grid = Terminal.find(view, Grid.class, g -> g.isShowing());
		Terminal.popup(grid, "Symbol List");
		Window symbols = Terminal.waitFor(() -> Terminal.window("Symbol Selection"));
		Terminal.onEdt(() -> {
			// The exchange is set before any symbol is added.
			Terminal.find(symbols, JComboBox.class, b -> true).setSelectedItem("KSE");
			return null;
		});
		// Each symbol is typed into the dialog's first text field and added with Add; the wait
		// below expects four Symbol rows, so the watch list must already hold one row before the
		// three are added.
		for (String symbol : new String[] { "ENGRO", "PSO", "HUBC" }) {
			Terminal.onEdt(() -> {
				Terminal.find(symbols, JTextField.class, f -> true).setText(symbol);
				return null;
			});
			Terminal.onEdt(() -> {
				Terminal.find(symbols, JButton.class, b -> "Add".equals(b.getText())).doClick();
				return null;
			});
		}
		Terminal.click(symbols, "OK");
		Terminal.waitFor(() -> column(grid, "Symbol").size() == 4);

		Terminal.onEdt(() -> {
			int col = columnNames(grid).indexOf("Close");
			Rectangle r = grid.getTableHeader().getHeaderRect(col);
			// A synthetic click with a click count of 2 is sent to the header 5 px inside the
			// Close column's header cell; the expected order, HUBC, PSO, ENGRO, is the reverse of
			// the order the symbols were added.
			grid.getTableHeader().dispatchEvent(new MouseEvent(grid.getTableHeader(), MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
			return null;
		});
		// The rows are read on the Swing thread directly after the dispatched click, with no wait,
		// and only the first three are compared.
		assertEquals(List.of("HUBC", "PSO", "ENGRO"), Terminal.onEdt(() -> column(grid, "Symbol").subList(0, 3)));

		Properties file = close(view, "marketview");
		// Symbols are saved '|'-terminated, and startsWith lets further symbols follow the three.
		assertTrue(file.getProperty("SmblList-WatchList1").startsWith("HUBC|PSO|ENGRO|"), file.getProperty("SmblList-WatchList1"));
	}

	/** J84: Select Theme, Windows Theme. */
	@Test
	@Order(1)
	void selectTheme() throws Exception {
		// The Windows theme is the system's own look; the JDK's swing.systemlaf names this one's.
		System.setProperty("swing.systemlaf", NimbusLookAndFeel.class.getName());
		Terminal.menu("Settings", "Select Theme");
		Window dlg = Terminal.waitFor(() -> Terminal.window("Select Theme"));
		Terminal.click(dlg, "Windows Theme");
		Terminal.click(dlg, "OK");
		// Nimbus is a Synth look, so a menu bar whose UI is SynthMenuBarUI shows that the theme
		// reached components that already existed, not just UIManager.
		Terminal.waitFor(() -> UIManager.getLookAndFeel() instanceof NimbusLookAndFeel
				&& Terminal.mainFrame().getJMenuBar().getUI() instanceof SynthMenuBarUI);
		// The ini stores the choice as WINDOWS, not as the look-and-feel class name.
		assertEquals("WINDOWS", ProfileTest.load("config/terminal.ini").getProperty("LookAndFeel"));
	}

	/** Closes the view as its close button does and returns the file it wrote. */
	static Properties close(JInternalFrame view, String name) throws Exception {
		Terminal.onEdt(() -> {
			// doDefaultCloseAction runs the frame's own close handling, which is where the view
			// writes its file.
			view.doDefaultCloseAction();
			return null;
		});
		Terminal.waitFor(() -> !view.isVisible());
		return ProfileTest.load("properties/CLIENT/" + name + ".properties");
	}

	/** The colour button under the label with this text. */
	static AbstractButton below(Window dlg, String label) {
		JLabel l = Terminal.find(dlg, JLabel.class, x -> label.equals(x.getText()));
		// The button must share the label's x and start below it by less than 30 px; if no button
		// matches, find returns null.
		return Terminal.find(dlg, JButton.class, b -> b.getX() == l.getX() && b.getY() > l.getY() && b.getY() < l.getY() + 30);
	}

	/**
	 * Column titles in the grid's column order; callers read them from onEdt or waitFor lambdas.
	 */
	static List<String> columnNames(Grid grid) {
		List<String> names = new ArrayList<String>();
		for (int c = 0; c < grid.getColumnCount(); c++)
			names.add(grid.getColumnName(c));
		return names;
	}

	/**
	 * The column is located by title, and values are read row by row in the grid's own order,
	 * which is the order the sort check compares.
	 */
	static List<Object> column(Grid grid, String name) {
		List<Object> values = new ArrayList<Object>();
		int col = columnNames(grid).indexOf(name);
		for (int r = 0; r < grid.getRowCount(); r++)
			values.add(grid.getValueAt(r, col));
		return values;
	}
}
