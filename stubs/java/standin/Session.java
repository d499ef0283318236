package standin;

import java.io.IOException;
import java.net.Socket;

import pk.com.obbemex.io.MessageInputStream;
import pk.com.obbemex.io.MessageOutputStream;

/**
 * STAND-IN: one terminal connected to the stand-in trading server. Its object output stream is
 * built and flushed before the input stream, since the terminal waits for that header while it
 * connects.
 */
public class Session extends Thread {

	private final TradingServer server;
	private final Socket socket;
	private MessageOutputStream out;
	/** The logged-in user, null until the login is accepted. */
	standin.State.User user;

	Session(TradingServer server, Socket socket) throws IOException {
		super("stand-in session " + socket.getPort());
		this.server = server;
		this.socket = socket;
		out = new MessageOutputStream(socket.getOutputStream(), 1);
		out.flush();
	}

	public void run() {
		try {
			MessageInputStream in = new MessageInputStream(socket.getInputStream());
			while (true)
				server.dispatch(this, in.readObject());
		} catch (IOException e) {
			System.out.println("Stand-in: session closed " + (user == null ? "" : user.id));
		} finally {
			close();
		}
	}

	synchronized void send(Object msg) {
		try {
			out.writeObject(msg);
		} catch (IOException e) {
			close();
		}
	}

	/** The address and the host name of the terminal's machine. */
	String address() {
		return socket.getInetAddress().getHostAddress();
	}

	String hostName() {
		return socket.getInetAddress().getHostName();
	}

	void close() {
		server.closed(this);
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
