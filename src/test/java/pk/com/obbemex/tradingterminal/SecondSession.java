package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.net.ssl.SSLSocketFactory;

import pk.com.obbemex.io.MessageInputStream;
import pk.com.obbemex.io.MessageOutputStream;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.LoginMessage;

/**
 * A second user's terminal beside the program under test (the program's statics allow one program
 * a JVM): it logs in to the stand-in over the program's own TLS link and message streams, as the
 * program does, and keeps every object the stand-in sends it, which the second program would show.
 */
class SecondSession implements AutoCloseable {

	private final Socket socket;
	private final MessageOutputStream out;
	private final List<Object> received = new ArrayList<Object>();
	private volatile boolean closed;

	SecondSession(String user, String password) throws Exception {
		socket = SSLSocketFactory.getDefault().createSocket("localhost", Integer.parseInt(Terminal.settings.getProperty("port")));
		out = new MessageOutputStream(socket.getOutputStream());
		MessageInputStream in = new MessageInputStream(socket.getInputStream());
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					Object o = in.readObject();
					synchronized (received) {
						received.add(o);
					}
				}
			} catch (Exception e) {
				closed = true;
			}
		}, "second session");
		reader.setDaemon(true);
		reader.start();
		send(new LoginMessage(user, password, "", -1, 0));
		assertEquals(0, next(LoginConfirmation.class, c -> true).getAction());
	}

	void send(Object msg) throws Exception {
		out.writeObject(msg);
	}

	/** Waits for the next object of the type that passes the test, and takes it. */
	<T> T next(Class<T> type, Predicate<T> test) throws Exception {
		return Terminal.waitFor(() -> {
			synchronized (received) {
				for (Object o : received)
					if (type.isInstance(o) && test.test(type.cast(o))) {
						received.remove(o);
						return type.cast(o);
					}
			}
			return null;
		});
	}

	/** True once the stand-in has ended the link. */
	boolean closed() {
		return closed;
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}
