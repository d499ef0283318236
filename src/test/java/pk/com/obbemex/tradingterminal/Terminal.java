package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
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
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

	/** Lays out a fresh working folder, starts the stand-in from its own files and then the program. */
	static void start() throws Exception {
		for (String dir : new String[] { "config", "lib", "images", "properties", "data", "stubs" })
			delete(Paths.get(dir));
		for (String dir : new String[] { "config", "lib", "images", "properties", "stubs" })
			copy(REPO.resolve(dir), Paths.get(dir));
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream("stubs/server.properties")) {
			settings.load(in);
		}
		// PORT_BASE moves the stand-in's ports, for test runs side by side on one machine.
		String base = System.getenv("PORT_BASE");
		if (base != null) {
			int port = Integer.parseInt(base);
			settings.setProperty("port", String.valueOf(port));
			settings.setProperty("feedPort", String.valueOf(port + 1));
			settings.setProperty("supportPort", String.valueOf(port + 2));
			Path ini = Paths.get("config/terminal.ini");
			Files.writeString(ini, Files.readString(ini).replace(":7001", ":" + port));
		}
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
		waitUntil(() -> ApplicationMain.loginStatus && mainFrame().getJMenuBar() != null
				&& find(mainFrame().getJMenuBar(), JMenu.class, m -> true) != null);
		// The end of the start-up, or a message box it stops at.
		waitFor(() -> started() || onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, JOptionPane.class, p -> true) != null)
					return true;
			return false;
		}) ? Boolean.TRUE : null);
		Thread.sleep(1500);
	}

	static void enterLogin(JDialog dlg, String user, String password) throws Exception {
		onEdt(() -> {
			find(dlg, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText(user);
			find(dlg, JPasswordField.class, f -> true).setText(password);
			return null;
		});
		click(dlg, "OK");
	}

	/** The program's start-up is over: the desktop's wait cursor goes once its start-up requests are sent. */
	static boolean started() {
		return find(mainFrame(), JDesktopPane.class, d -> d.getCursor().getType() == Cursor.DEFAULT_CURSOR) != null;
	}

	static MainFrame mainFrame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof MainFrame)
				return (MainFrame) f;
		return null;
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

	/** The internal frame with this title on the main window's desktop, when it shows. */
	static JInternalFrame view(String title) {
		return find(mainFrame(), JInternalFrame.class, f -> title.equals(f.getTitle()) && f.isShowing());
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

	/** Clicks the button with this text in the container, on the Swing thread, without waiting. */
	static void click(Container c, String text) throws Exception {
		AbstractButton b = waitFor(() -> onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing())));
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Waits for a message box (JOptionPane) showing text that contains the words, and returns its dialog. */
	static JDialog message(String words) throws Exception {
		return waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class, p -> text(p).contains(words)) != null)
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
			else if (x instanceof javax.swing.text.JTextComponent)
				sb.append(((javax.swing.text.JTextComponent) x).getText()).append('\n');
		return sb.toString();
	}

	/** The text field next to the label with this text: right of it on its row, else under it. */
	static JTextField field(Container c, String label) {
		JLabel l = find(c, JLabel.class, x -> label.equals(x.getText()));
		JTextField near = null;
		for (Component x : l.getParent().getComponents())
			if (x instanceof JTextField && Math.abs(x.getY() - l.getY()) < 5 && x.getX() > l.getX()
					&& (near == null || x.getX() < near.getX()))
				near = (JTextField) x;
		for (Component x : l.getParent().getComponents())
			if (near == null && x instanceof JTextField && Math.abs(x.getX() - l.getX()) < 5 && x.getY() > l.getY()
					&& x.getY() < l.getY() + 2 * l.getHeight())
				near = (JTextField) x;
		return near;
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

	/** Waits up to 20 s for a non-null value. */
	static <T> T waitFor(Callable<T> call) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T t = call.call();
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		fail("timed out waiting");
		return null;
	}

	static void waitUntil(BooleanSupplier test) throws Exception {
		waitFor(() -> test.getAsBoolean() ? Boolean.TRUE : null);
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
