package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import pk.com.obbemex.tradingterminal.views.KSEOrderView;

import standin.TradingServer;

/**
 * Runs the stand-in trading server and the program, as its start command does, in a working
 * folder of its own (the surefire working directory, target/run), and drives the program's own
 * windows the way a user does. The program's statics allow one program a JVM: one test class a
 * JVM, one log-in a class.
 */
public class Terminal {

	/** The repository, whose config, lib, images and properties folders the program reads. */
	static final Path REPO = Paths.get(System.getProperty("basedir", "../..")).toAbsolutePath();
	static TradingServer server;
	/** The stand-in's settings, with the test run's ports. */
	static Properties settings;
	/** Lines a test class adds to the working copy's config/terminal.ini before the program starts. */
	static String config = "";

	/**
	 * Lays out a fresh working folder, starts the stand-in from its own files (with the given
	 * "key=value" settings changed) and then the program.
	 */
	static void start(String... changes) throws Exception {
		for (String dir : new String[] { "config", "lib", "images", "properties", "data", "stubs" })
			delete(Paths.get(dir));
		for (String dir : new String[] { "config", "lib", "images", "properties", "stubs" })
			copy(REPO.resolve(dir), Paths.get(dir));
		settings = new Properties();
		try (FileInputStream in = new FileInputStream("stubs/server.properties")) {
			settings.load(in);
		}
		Files.writeString(Paths.get("config/terminal.ini"), Files.readString(Paths.get("config/terminal.ini")) + config);
		// PORT_BASE moves the stand-in's ports, for test runs side by side on one machine.
		String base = System.getenv("PORT_BASE");
		if (base != null) {
			int port = Integer.parseInt(base);
			settings.setProperty("port", String.valueOf(port));
			settings.setProperty("feedPort", String.valueOf(port + 1));
			settings.setProperty("supportPort", String.valueOf(port + 2));
			settings.setProperty("smsPort", String.valueOf(port + 3));
			Path ini = Paths.get("config/terminal.ini");
			Files.writeString(ini, Files.readString(ini).replace(":7001", ":" + port).replace(":7004", ":" + (port + 3)));
		}
		for (String change : changes)
			settings.setProperty(change.substring(0, change.indexOf('=')), change.substring(change.indexOf('=') + 1));
		server = new TradingServer(settings);
		server.start();
		Thread main = new Thread(() -> ApplicationMain.main(new String[0]), "main");
		main.setDaemon(true);
		main.start();
	}

	/** Starts everything and logs in through the login dialog; returns once the main window is built. */
	static void login(String user, String password) throws Exception {
		start();
		JDialog dlg = (JDialog) waitFor(() -> window("Application Login"));
		enterLogin(dlg, user, password);
		waitFor(() -> ApplicationMain.loginStatus && mainFrame().getJMenuBar() != null
				&& find(mainFrame().getJMenuBar(), JMenu.class, m -> true) != null);
		started();
		Thread.sleep(1500);
	}

	/**
	 * Runs main(args) of the class in a child JVM in this working folder, for the jobs that end the
	 * program with System.exit; its output goes to the file name.log.
	 */
	static Process child(Class<?> main, String name, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Dbasedir=" + REPO, main.getName()));
		cmd.addAll(List.of(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(name + ".log")).start();
	}

	/** Waits until the program has built every window of the user (the Message Board says it started). */
	static void started() throws Exception {
		waitFor(() -> onEdt(() -> view("Message Board") != null && text(view("Message Board")).contains("Trading Terminal Started.")));
	}

	static void enterLogin(JDialog dlg, String user, String password) throws Exception {
		onEdt(() -> {
			find(dlg, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText(user);
			find(dlg, JPasswordField.class, f -> true).setText(password);
			return null;
		});
		click(dlg, "OK");
	}

	/** The value of a field of the object, declared in its class or a superclass, whatever its access. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (java.lang.reflect.Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return (T) f.get(o);
				}
		throw new NoSuchFieldException(name);
	}

	/** Types the values into the object's fields, named by the program (a combo box: selects the value). */
	static void type(Object o, String... fieldsAndValues) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				Object f = field(o, fieldsAndValues[i]);
				if (f instanceof JComboBox)
					((JComboBox<?>) f).setSelectedItem(fieldsAndValues[i + 1]);
				else
					((JTextComponent) f).setText(fieldsAndValues[i + 1]);
			}
			return null;
		});
	}

	/** The cells of the table, or of the tables in the container, row by row, as their models hold them. */
	static List<List<Object>> tableRows(Container c) throws Exception {
		return onEdt(() -> {
			List<List<Object>> rows = new ArrayList<List<Object>>();
			for (Component x : c instanceof JTable ? List.of(c) : all(c))
				if (x instanceof JTable) {
					TableModel m = ((JTable) x).getModel();
					for (int r = 0; r < m.getRowCount(); r++) {
						List<Object> row = new ArrayList<Object>();
						for (int k = 0; k < m.getColumnCount(); k++)
							row.add(m.getValueAt(r, k));
						rows.add(row);
					}
				}
			return rows;
		});
	}

	/** The first row of the container's tables that holds every cell given (compared as text), or null. */
	static List<Object> tableRow(Container c, Object... cells) throws Exception {
		for (List<Object> r : tableRows(c)) {
			List<String> texts = new ArrayList<String>();
			for (Object x : r)
				texts.add(String.valueOf(x));
			boolean all = true;
			for (Object x : cells)
				all &= texts.contains(String.valueOf(x));
			if (all)
				return r;
		}
		return null;
	}

	/** The index of the first row of the container's tables that holds every cell given, once there is one. */
	static int index(Container c, Object... cells) throws Exception {
		return tableRows(c).indexOf(waitFor(() -> tableRow(c, cells)));
	}

	/** Cell k of each row of the container's tables, as text. */
	static List<String> column(Container c, int k) throws Exception {
		List<String> cells = new ArrayList<String>();
		for (List<Object> r : tableRows(c))
			cells.add(String.valueOf(r.get(k)));
		return cells;
	}

	/** Selects the row of the table (or of the first table in the container), its view made the active one; returns the table. */
	static JTable select(Container c, int row) throws Exception {
		return onEdt(() -> {
			JTable t = c instanceof JTable ? (JTable) c : find(c, JTable.class, x -> true);
			JInternalFrame f = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, t);
			if (f != null)
				f.setSelected(true);
			if (row < t.getRowCount())
				t.setRowSelectionInterval(row, row);
			return t;
		});
	}

	/** Selects the row of the container's table and clicks it the given times. */
	static void mouse(Container c, int row, int clicks) throws Exception {
		JTable t = select(c, row);
		onEdt(() -> {
			Rectangle r = t.getCellRect(row, 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, clicks, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Right-clicks the component (a table: on its selected row) and clicks the item with this text in the menu that opens. */
	static void popup(Component c, String item) throws Exception {
		// Clicks again while a focus change that was still under way closes the menu.
		JMenuItem i = waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				JMenuItem x = find(w, JMenuItem.class, m -> item.equals(m.getText()) && m.isShowing() && m.getParent() instanceof JPopupMenu);
				if (x != null)
					return x;
			}
			int row = c instanceof JTable ? ((JTable) c).getSelectedRow() : -1;
			Rectangle r = row >= 0 ? ((JTable) c).getCellRect(row, 0, true) : new Rectangle(3, 3, 0, 0);
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1,
					true, MouseEvent.BUTTON3));
			return null;
		}));
		// As a click on the item does, the menu closes before the item acts.
		SwingUtilities.invokeLater(() -> {
			i.getParent().setVisible(false);
			i.doClick();
		});
		onEdt(() -> null);
	}

	/** Opens the order form from the Order menu item, fills it and sends it through the confirmation. */
	static void order(String menu, String button, String exchange, String symbol, String volume, String price) throws Exception {
		KSEOrderView v = orderForm(menu, exchange, symbol);
		type(v, "txtVolume", volume, "txtPrice", price);
		send(v, button);
	}

	/** Opens the order form from the Order menu item and enters the exchange and symbol. */
	static KSEOrderView orderForm(String menu, String exchange, String symbol) throws Exception {
		menu("Order", menu);
		KSEOrderView v = orderForm();
		onEdt(() -> {
			((JComboBox<?>) field(v, "jcbExchange")).setSelectedItem(exchange);
			JTextField s = field(v, "txtSymbol");
			s.setText(symbol);
			s.postActionEvent();
			return null;
		});
		return v;
	}

	/** The order form, once it shows. */
	static KSEOrderView orderForm() throws Exception {
		return waitFor(() -> onEdt(() -> find(mainFrame(), KSEOrderView.class, x -> x.isShowing())));
	}

	/** Clicks the order form's send button and Send in the confirmation. */
	static void send(JInternalFrame form, String button) throws Exception {
		click(form, button);
		click((JDialog) waitFor(() -> window("Send Order Confirmation")), "Send");
	}

	static MainFrame mainFrame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof MainFrame)
				return (MainFrame) f;
		return null;
	}

	/** The port n above the stand-in's main port (PORT_BASE, else 7001). */
	static int port(int n) {
		String base = System.getenv("PORT_BASE");
		return (base == null ? 7001 : Integer.parseInt(base)) + n;
	}

	/** Selects the item in the first combo box of the container that holds it. */
	static void choose(Container c, String item) throws Exception {
		onEdt(() -> {
			for (Component x : all(c))
				if (x instanceof JComboBox) {
					JComboBox<?> b = (JComboBox<?>) x;
					for (int i = 0; i < b.getItemCount(); i++)
						if (item.equals(String.valueOf(b.getItemAt(i)))) {
							b.setSelectedIndex(i);
							return null;
						}
				}
			fail("no choice " + item);
			return null;
		});
	}

	/** The editable text fields that show in the container, in the order they were added. */
	static List<JTextField> editable(Container c) {
		List<JTextField> list = new ArrayList<JTextField>();
		for (Component x : all(c))
			if (x instanceof JTextField && ((JTextField) x).isEditable() && x.isShowing())
				list.add((JTextField) x);
		return list;
	}

	/** The visible window with this title, or null. */
	static Window window(String title) {
		for (Window w : Window.getWindows()) {
			String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : null;
			if (w.isShowing() && title.equals(t))
				return w;
		}
		return null;
	}

	/**
	 * The internal frame on the main window's desktop with this title, or this title and a count after
	 * " - " (as "Transaction List - 1 record"), when it shows.
	 */
	static JInternalFrame view(String title) {
		return find(mainFrame(), JInternalFrame.class, f -> (title.equals(f.getTitle()) || f.getTitle().startsWith(title + " - ")) && f.isShowing());
	}

	/** Clicks the menu item at the end of the path through the main window's menus. */
	static void menu(String... path) throws Exception {
		JMenuItem item = onEdt(() -> {
			Container c = mainFrame().getJMenuBar();
			JMenuItem found = null;
			for (String name : path) {
				found = null;
				Component[] items = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
				for (Component i : items)
					if (i instanceof JMenuItem && name.equals(((JMenuItem) i).getText()))
						found = (JMenuItem) i;
				if (found == null)
					return null;
				c = found;
			}
			return found;
		});
		if (item == null)
			fail("no menu " + String.join(" > ", path));
		SwingUtilities.invokeLater(item::doClick);
		onEdt(() -> null);
	}

	/** The menu texts of the main window's menu bar. */
	static List<String> menus() throws Exception {
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			JMenuBar bar = mainFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				names.add(bar.getMenu(i).getText());
			return names;
		});
	}

	/** Clicks the button with this text in the container once it is enabled, on the Swing thread, without waiting. */
	static void click(Container c, String text) throws Exception {
		AbstractButton b = waitFor(() -> onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing() && x.isEnabled())));
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> null); // the click is handled (or the modal dialog it opens shows) before going on
	}

	/**
	 * Waits for a message box (JOptionPane) showing text that contains the words (its line breaks
	 * read as spaces), and returns its dialog.
	 */
	static JDialog message(String words) throws Exception {
		return waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class, p -> text(p).replace('\n', ' ').contains(words)) != null)
					return (JDialog) w;
			return null;
		}));
	}

	/** All label and text the container shows, one string. */
	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : all(c))
			if (x instanceof JLabel)
				sb.append(((JLabel) x).getText()).append('\n');
			else if (x instanceof JTextComponent)
				sb.append(((JTextComponent) x).getText()).append('\n');
		return sb.toString();
	}

	static List<Component> all(Container c) {
		List<Component> list = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			list.add(x);
			if (x instanceof Container)
				list.addAll(all((Container) x));
		}
		if (c instanceof JMenu)
			for (Component x : ((JMenu) c).getMenuComponents()) {
				list.add(x);
				if (x instanceof Container)
					list.addAll(all((Container) x));
			}
		return list;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> type, Predicate<T> test) {
		if (c == null)
			return null;
		for (Component x : all(c))
			if (type.isInstance(x) && test.test((T) x))
				return (T) x;
		return null;
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/**
	 * Waits for a value that is neither null nor false, and returns it. Up to 75 s: the program's
	 * start-up and its reconnection, which it tries every 60 s, take the longest.
	 */
	static <T> T waitFor(Callable<T> call) throws Exception {
		long end = System.currentTimeMillis() + 75000;
		while (System.currentTimeMillis() < end) {
			T t = call.call();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(100);
		}
		fail("timed out waiting");
		return null;
	}

	/** The menu item with this text somewhere in the main window's menus, or null. */
	static JMenuItem menuItem(String text) throws Exception {
		return onEdt(() -> find(mainFrame().getJMenuBar(), JMenuItem.class, i -> text.equals(i.getText())));
	}

	static void copy(Path from, Path to) throws IOException {
		if (!Files.exists(from))
			return;
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static void delete(Path dir) throws IOException {
		if (!Files.exists(dir))
			return;
		try (Stream<Path> files = Files.walk(dir)) {
			for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
				new File(p.toString()).delete();
		}
	}
}
