package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the brokerage's SMS web service (the program's WEB_SERVICE_PATH), which can't be had
 * here: HTTP on this machine, taking the SOAP 1.1 call SMSWebService(xmlMsg) the program's
 * ServiceLocator makes, where xmlMsg is "SMSMESSAGE;number,number;text". It sends nothing: each
 * message is appended to the outbox file of each number (outbox folder, under sms/), and the
 * SMSWebServiceResult says how many numbers it was recorded for.
 *
 * Start: java -cp target/classes standin.SmsService [stubs/server.properties] (settings smsPort, outbox)
 */
public class SmsService {

	private final HttpServer http;
	private final File outbox;

	public SmsService(int port, String outbox) throws IOException {
		this.outbox = new File(outbox, "sms");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::call);
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/server.properties")) {
			settings.load(in);
		}
		new SmsService(Integer.parseInt(settings.getProperty("smsPort", "7004").trim()), settings.getProperty("outbox", "stubs/outbox").trim()).start();
		System.out.println("Stand-in SMS web service on port " + settings.getProperty("smsPort", "7004").trim());
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void call(HttpExchange x) throws IOException {
		String result, fault = null;
		try (InputStream in = x.getRequestBody()) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			NodeList msg = f.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "xmlMsg");
			String[] parts = msg.item(0).getTextContent().split(";", 3);
			if (!parts[0].equals("SMSMESSAGE") || parts.length < 3 || parts[1].isEmpty())
				throw new IllegalArgumentException("Not an SMS message: " + msg.item(0).getTextContent());
			result = "Message recorded for " + send(parts[1].split(","), parts[2]) + " number(s).";
		} catch (Exception e) {
			result = null;
			fault = e.toString();
		}
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ (fault == null ? "<SMSWebServiceResponse xmlns=\"http://tempuri.org/\"><SMSWebServiceResult>" + escape(result)
						+ "</SMSWebServiceResult></SMSWebServiceResponse>"
						: "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(fault) + "</faultstring></soap:Fault>")
				+ "</soap:Body></soap:Envelope>";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		x.sendResponseHeaders(fault == null ? 200 : 500, bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Appends the message to each number's outbox file; returns how many numbers. */
	private synchronized int send(String[] numbers, String text) throws IOException {
		outbox.mkdirs();
		String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		for (String n : numbers)
			try (Writer w = new FileWriter(new File(outbox, n.trim() + ".txt"), StandardCharsets.UTF_8, true)) {
				w.write(time + " " + text + "\n");
			}
		return numbers.length;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
