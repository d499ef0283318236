package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pk.com.obbemex.io.MessageInputStream;
import pk.com.obbemex.io.MessageOutputStream;
import pk.com.obbemex.messages.LoginMessage;
import pk.com.obbemex.messages.SupportServerData;

/**
 * STAND-IN for the call-centre support server, which can't be had here. The support user's program
 * (user type 6) connects to it over plain TCP with the program's serialized messages and logs in
 * with its user id; when a client calls, the operator tells the support users, and their programs
 * switch their windows to that client. The operator types lines on its console:
 *
 *   call C002    a call of client C002 starts (SupportServerData CALL_INITIATION to every support user)
 *   end          the call ends (CALL_TERMINATION)
 *
 * Start: java -cp target/classes standin.SupportServer [stubs/server.properties] (setting supportPort)
 */
public class SupportServer {

	private final ServerSocket serverSocket;
	/** The logged-in support users: { user id, output stream }. */
	private final List<Object[]> users = new ArrayList<Object[]>();
	private int calls;

	public SupportServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/server.properties")) {
			settings.load(in);
		}
		SupportServer server = new SupportServer(Integer.parseInt(settings.getProperty("supportPort", "7003").trim()));
		server.start();
		System.out.println("Stand-in support server on port " + server.serverSocket.getLocalPort() + "; type: call <client> | end");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("call") && w.length == 2)
				System.out.println(server.call(w[1].toUpperCase()) + " support user(s) told");
			else if (w[0].equals("end"))
				System.out.println(server.end() + " support user(s) told");
			else if (!w[0].isEmpty())
				System.out.println("call <client> | end");
		}
	}

	public void start() {
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					new Thread(() -> serve(socket), "stand-in support session").start();
				} catch (IOException e) {
				}
			}
		}, "stand-in support accept");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	/** Reads the program's login and its pings until it goes. */
	private void serve(Socket socket) {
		Object[] user = null;
		try {
			MessageOutputStream out = new MessageOutputStream(socket.getOutputStream(), 1);
			out.flush();
			MessageInputStream in = new MessageInputStream(socket.getInputStream());
			while (true) {
				Object msg = in.readObject();
				if (msg instanceof LoginMessage && user == null) {
					user = new Object[] { ((LoginMessage) msg).getUserId(), out };
					synchronized (users) {
						users.add(user);
					}
				}
			}
		} catch (Exception e) {
			synchronized (users) {
				users.remove(user);
			}
		}
	}

	/** A client's call starts: every support user's program follows that client. Returns how many were told. */
	public int call(String client) {
		return tell(SupportServerData.CALL_INITIATION, client);
	}

	public int end() {
		return tell(SupportServerData.CALL_TERMINATION, "");
	}

	private int tell(int type, String client) {
		if (type == SupportServerData.CALL_INITIATION)
			calls++;
		int told = 0;
		synchronized (users) {
			for (Object[] u : users) {
				MessageOutputStream out = (MessageOutputStream) u[1];
				try {
					synchronized (out) {
						out.writeObject(new SupportServerData(type, client, (String) u[0], String.valueOf(calls)));
						out.flush();
					}
					told++;
				} catch (IOException e) {
				}
			}
		}
		return told;
	}
}
