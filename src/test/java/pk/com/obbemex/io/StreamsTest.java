package pk.com.obbemex.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import pk.com.obbemex.messages.ChangePasswordRequest;
import pk.com.obbemex.messages.TextMessage;
import pk.com.obbemex.messages.VersionMessage;

/** The links' streams: what the one side writes, the other reads back. */
public class StreamsTest {

	/** The server link: objects written by MessageOutputStream come back from MessageInputStream, in order. */
	@Test
	void messageStreamsRoundTrip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		MessageOutputStream out = new MessageOutputStream(bytes);
		for (int i = 0; i < 7; i++)
			out.writeObject(new VersionMessage("V" + i));
		MessageInputStream in = new MessageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		for (int i = 0; i < 7; i++)
			assertEquals("V" + i, ((VersionMessage) in.readObject()).getText());
	}

	/** A record written by XMLDelimitedOutputStream is read back by XMLDelimitedInputStream with its fields. */
	@Test
	void xmlRecordRoundTrip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XMLDelimitedOutputStream out = new XMLDelimitedOutputStream(bytes, "<END>");
		out.writeObject(new ChangePasswordRequest("CLIENT", "old", "new"));
		out.writeObject(new TextMessage("market opens", true));
		XMLDelimitedInputStream in = new XMLDelimitedInputStream(new ByteArrayInputStream(bytes.toByteArray()), "<END>");
		ChangePasswordRequest req = (ChangePasswordRequest) in.readObject();
		assertEquals("CLIENT", req.getUserId());
		assertEquals("new", req.getNewPassword());
		TextMessage text = (TextMessage) in.readObject();
		assertEquals("market opens", text.getText());
		assertTrue(text.getPop());
	}

	/** Zipped bytes and a number's bytes that hold the delimiter byte come back whole, and so does the next record. */
	@Test
	void delimiterByteInZippedRecordAndNumber() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XMLDelimitedOutputStream out = new XMLDelimitedOutputStream(bytes, "\n");
		out.writeObject(new TextMessage("market opens 0", false) { { setCompress(true); } }); // zips to bytes with a \n
		out.writeObject(new BigInteger("2570")); // bytes 0A 0A
		out.writeObject(new TextMessage("closed", false));
		XMLDelimitedInputStream in = new XMLDelimitedInputStream(new ByteArrayInputStream(bytes.toByteArray()), "\n");
		assertEquals("market opens 0", ((TextMessage) in.readObject()).getText());
		assertEquals(new BigInteger("2570"), in.readObject());
		assertEquals("closed", ((TextMessage) in.readObject()).getText());
	}

	/** A record ending in the delimiter's first byte keeps its own delimiter and the next record. */
	@Test
	void delimiterAfterItsOwnFirstByte() throws Exception {
		Properties p = new Properties();
		p.setProperty(DelimitedStream.DELIMITER_TAG, "<END>");
		DelimitedInputStream in = new DelimitedInputStream(new ByteArrayInputStream("ab<<END>def<END>".getBytes()), p);
		byte[] b = new byte[64];
		assertEquals("ab<", new String(b, 0, in.read(b, 0, b.length)));
		assertEquals("def", new String(b, 0, in.read(b, 0, b.length)));
	}
}
