package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STAND-IN for the exchange gateway that sends the market feed to a terminal's local UDP ports
 * (READ_LOCAL_FEED=YES, PORTn, PARSER_PORTn): it sends each record of a feed file, one line a
 * datagram, in file order. Blank lines and lines starting with '#' are skipped. Sample files, one
 * per parser format: stubs/feed-ksegw.txt (KSEGWFeedParser) and stubs/feed-kats.txt
 * (KATSFeedParser).
 *
 * Start: java -cp target/classes standin.FeedGateway feed-file port [host] [pause ms]
 */
public class FeedGateway {

	public static void main(String[] args) throws Exception {
		InetAddress host = InetAddress.getByName(args.length > 2 ? args[2] : "localhost");
		int port = Integer.parseInt(args[1]);
		long pause = args.length > 3 ? Long.parseLong(args[3]) : 100;
		try (DatagramSocket socket = new DatagramSocket()) {
			for (String line : Files.readAllLines(Paths.get(args[0]))) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				byte[] b = line.trim().getBytes();
				socket.send(new DatagramPacket(b, b.length, host, port));
				Thread.sleep(pause);
			}
		}
	}
}
