package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the brokerage trading server that the terminal logs in to (order management,
 * accounts, market data), which can't be had here. It speaks the terminal's own wire: TLS on this
 * machine, the terminal's Java-serialized pk.com.obbemex.messages classes, and answers from the
 * state it loads from its data file (stubs/data.txt), which changes as the terminal uses it.
 *
 * Each incoming object is dispatched on its class to a method on(Class msg, Session s) of one of
 * the handlers, one handler a area of the server's work.
 *
 * Start: java -cp target/classes standin.TradingServer [stubs/server.properties]
 */
public class TradingServer {

	final Properties settings;
	final State state;
	final FeedServer feed;
	final List<Session> sessions = new ArrayList<Session>();
	private final Map<Class<?>, Object[]> routes = new HashMap<Class<?>, Object[]>();
	final LoginHandler login;
	final OrderHandler orders;
	final MarketHandler market;
	final AccountHandler accounts;
	final AdminHandler admin;
	private ServerSocket serverSocket;

	public TradingServer(Properties settings) throws IOException {
		this.settings = settings;
		this.state = State.load(setting("data", "stubs/data.txt"));
		this.feed = new FeedServer(this);
		route(login = new LoginHandler(this));
		route(orders = new OrderHandler(this));
		route(market = new MarketHandler(this));
		route(accounts = new AccountHandler(this));
		route(admin = new AdminHandler(this));
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/server.properties")) {
			settings.load(in);
		}
		new TradingServer(settings).start();
	}

	String setting(String key, String def) {
		return settings.getProperty(key, def).trim();
	}

	int port() {
		return Integer.parseInt(setting("port", "7001"));
	}

	private void route(Object handler) {
		for (Method m : handler.getClass().getMethods()) {
			Class<?>[] p = m.getParameterTypes();
			if (m.getName().equals("on") && p.length == 2 && p[1] == Session.class)
				routes.put(p[0], new Object[] { handler, m });
		}
	}

	/** Binds the TLS port and the feed port on this machine and serves until stopped. */
	public void start() throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		char[] pwd = setting("keystorePassword", "").toCharArray();
		try (FileInputStream in = new FileInputStream(setting("keystore", "stubs/server.jks"))) {
			ks.load(in, pwd);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pwd);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		serverSocket = ctx.getServerSocketFactory().createServerSocket(port(), 50, InetAddress.getLoopbackAddress());
		feed.start();
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					Session s = new Session(this, socket);
					synchronized (sessions) {
						sessions.add(s);
					}
					s.start();
				} catch (IOException e) {
					if (!serverSocket.isClosed())
						e.printStackTrace();
				}
			}
		}, "stand-in accept");
		t.start();
		System.out.println("Stand-in trading server on port " + port() + ", feed on port " + feed.port());
	}

	public void stop() throws IOException {
		serverSocket.close();
		feed.stop();
		for (Session s : sessions())
			s.close();
	}

	void dispatch(Session s, Object msg) {
		Object[] route = routes.get(msg.getClass());
		if (route == null) {
			System.out.println("Stand-in: no handler for " + msg.getClass().getName());
			return;
		}
		try {
			synchronized (state) {
				((Method) route[1]).invoke(route[0], msg, s);
			}
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/** A terminal opened a feed connection. */
	void connected(FeedServer.Feed f) {
		synchronized (state) {
			market.connected(f);
		}
	}

	/** A line the terminal sent on its feed connection. */
	void feedRequest(FeedServer.Feed f, String line) {
		synchronized (state) {
			market.feedRequest(f, line);
		}
	}

	void closed(Session s) {
		synchronized (sessions) {
			sessions.remove(s);
		}
	}

	/** The sessions that are logged in now. */
	List<Session> sessions() {
		synchronized (sessions) {
			List<Session> list = new ArrayList<Session>();
			for (Session s : sessions)
				if (s.user != null)
					list.add(s);
			return list;
		}
	}

	/** Sends the message to every logged-in session of the client. */
	void sendToClient(String client, Object msg) {
		for (Session s : sessions())
			if (client.equals(s.user.client))
				s.send(msg);
	}

	void sendToAll(Object msg) {
		for (Session s : sessions())
			s.send(msg);
	}
}
