package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pk.com.obbemex.tradingterminal.Terminal.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

import pk.com.obbemex.tradingterminal.network.FileLink;

/**
 * J89, the default layout: the member (system client 5) with FILE_LINK=YES writes order lines
 * into data/AC-IN&lt;date&gt;.txt; they reach the stand-in as orders (a buy fills against the market
 * maker's OGDC sell at 120.50, a sell rests, a price past the limit is refused) and their
 * confirmations and trades come back in data/AC-OUT&lt;date&gt;.txt.
 */
public class FileLinkTest {

	static final String DAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	/** Appends the order lines to the input file, once the file link has made it. */
	static void write(String... lines) throws Exception {
		Path in = Paths.get("data/AC-IN" + DAY + ".txt");
		waitFor(() -> Files.exists(in));
		for (String line : lines)
			Files.writeString(in, line + "\r\n", StandardOpenOption.APPEND);
	}

	/** Waits for the output file to hold each of the texts. */
	static void out(String... texts) throws Exception {
		Path out = Paths.get("data/AC-OUT" + DAY + ".txt");
		waitFor(() -> {
			String s = Files.exists(out) ? Files.readString(out) : "";
			for (String t : texts)
				if (!s.contains(t))
					return null;
			return true;
		});
	}

	static void sellRests(String price) throws Exception {
		menu("Order", "Outstanding Orders");
		JInternalFrame outstanding = waitFor(() -> view("Outstanding Orders"));
		waitFor(() -> tableRow(outstanding, "SELL", "OGDC", price, "C005", "Queued"));
	}

	@Test
	void j89DefaultLayout() throws Exception {
		Terminal.config = "\nFILE_LINK=YES\n";
		Terminal.login("MEMBER", "member");
		write("NEW|NOR|C005|OGDC|120.5|B|100|F1|0|S1", "NEW|NOR|C005|OGDC|121|S|100|F2|0|S2", "NEW|NOR|C005|OGDC|200|B|100|F3|0|S3");
		out("|OGDC|120.5|B|100|F1|", "|ACC|", "TRC|", "|OGDC|120.5|B|100|F1|T5001|", "|OGDC|121.0|S|100|F2|", "|OGDC|200.0|B|100|F3|",
				"|REJ|", "Price 200.00 is outside the limits");
		assertFalse(Files.readString(Paths.get("data/AC-OUT" + DAY + ".txt")).contains("\0"), "a line ends in a NUL byte");
		sellRests("121.0");
		// a pointer file cut short after its header (the program stopped while writing it) sends no order twice
		Files.createDirectories(Paths.get("cut"));
		Files.writeString(Paths.get("cut/AC-IN" + DAY + ".txt"), "NEW|NOR|C005|OGDC|121|S|100|F2|0|S2\r\n");
		Files.write(Paths.get("cut/AC-SER" + DAY + ".ser"), new byte[] { (byte) 0xAC, (byte) 0xED, 0, 5 });
		assertNull(new FileLink("cut/", FileLink.READ_MODE).readMessage());
	}
}
