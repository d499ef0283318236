package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pk.com.obbemex.io.DelimitedInputStream;
import pk.com.obbemex.util.Zipper;

/**
 * STAND-IN: the trading server's market feed, plain TCP on this machine. Each frame is a
 * zlib-deflated run of records, each ended by "END_MESSEGE,", and the frame is ended by "<END>".
 * What the terminal sends back ("ping", level-2 log-ins and requests) goes to the market handler.
 */
public class FeedServer {

	static final String END = "<END>";
	static final String RECORD_END = "END_MESSEGE,";

	private final TradingServer server;
	private ServerSocket serverSocket;
	final List<Feed> feeds = new ArrayList<Feed>();

	/** One terminal's feed connection; user is set by a level-2 log-in. */
	class Feed extends Thread {
		final Socket socket;
		final OutputStream out;
		String user;

		Feed(Socket socket) throws IOException {
			super("stand-in feed " + socket.getPort());
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			try {
				Properties p = new Properties();
				p.setProperty(DelimitedInputStream.DELIMITER_TAG, END);
				DelimitedInputStream in = new DelimitedInputStream(socket.getInputStream(), p);
				byte[] b = new byte[4096];
				while (true) {
					String line = new String(b, 0, in.read(b, 0, b.length)).trim();
					if (!line.isEmpty())
						server.feedRequest(this, line);
				}
			} catch (IOException e) {
				close();
			}
		}

		synchronized void send(List<String> records) {
			if (records.isEmpty())
				return;
			StringBuilder sb = new StringBuilder();
			for (String r : records)
				sb.append(r).append(RECORD_END);
			byte[] raw = sb.toString().getBytes();
			byte[] zipped = Zipper.zip(raw, 0, raw.length);
			try {
				if (new String(zipped, "ISO-8859-1").contains(END) && records.size() > 1) {
					for (String r : records)
						send(List.of(r));
					return;
				}
				out.write(zipped);
				out.write(END.getBytes());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			synchronized (feeds) {
				feeds.remove(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	FeedServer(TradingServer server) {
		this.server = server;
	}

	int port() {
		return Integer.parseInt(server.setting("feedPort", "7002"));
	}

	void start() throws IOException {
		serverSocket = new ServerSocket(port(), 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Feed f = new Feed(serverSocket.accept());
					synchronized (feeds) {
						feeds.add(f);
					}
					f.start();
					server.connected(f);
				} catch (IOException e) {
					if (!serverSocket.isClosed())
						e.printStackTrace();
				}
			}
		}, "stand-in feed accept");
		t.start();
	}

	void stop() throws IOException {
		serverSocket.close();
		for (Feed f : new ArrayList<Feed>(feeds))
			f.close();
	}

	/** Sends the records to every feed connection. */
	void publish(List<String> records) {
		List<Feed> list;
		synchronized (feeds) {
			list = new ArrayList<Feed>(feeds);
		}
		for (Feed f : list)
			f.send(records);
	}
}
