package pk.com.obbemex.tradingterminal.utils.webclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Client of the SMS web service, called with SOAP 1.1 over HttpURLConnection.
 *
 * Request: POST to the given URL with Content-Type "text/xml; charset=utf-8" and the header
 * SOAPAction: "http://tempuri.org/SMSWebService", body (UTF-8):
 *
 * <soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">
 *   <soap:Body>
 *     <SMSWebService xmlns="http://tempuri.org/">
 *       <xmlMsg>message text, XML-escaped</xmlMsg>
 *     </SMSWebService>
 *   </soap:Body>
 * </soap:Envelope>
 *
 * Response: any SOAP envelope holding an element with local name SMSWebServiceResult (normally
 * Body/SMSWebServiceResponse/SMSWebServiceResult, in any namespace); its text is returned. An HTTP
 * error status, or a response without that element, raises IOException carrying the faultstring
 * when one is present.
 */
public class ServiceLocator {

	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String OPERATION = "SMSWebService";
	public static final String PARAMETER = "xmlMsg";
	public static final String RESULT = "SMSWebServiceResult";
	public static final String SOAP_ACTION = NAMESPACE + OPERATION;
	public static final String SOAP_ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/** Connect and read timeout, in milliseconds. */
	public static final int TIMEOUT = 30000;

	public ServiceLocator() {
	}

	/**
	 * Returns the port that calls the service at the given address.
	 */
	public ServiceSoap getServiceSoap(URL address) {
		return new ServiceSoap(address);
	}

	/**
	 * Port of the service: one call per method, each a separate HTTP request.
	 */
	public static class ServiceSoap {

		private final URL address;

		public ServiceSoap(URL address) {
			this.address = address;
		}

		/**
		 * Sends the message and returns the service's SMSWebServiceResult text.
		 */
		public String SMSWebService(String xmlMsg) throws IOException {
			String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"" + SOAP_ENVELOPE_NS + "\"><soap:Body>"
					+ "<" + OPERATION + " xmlns=\"" + NAMESPACE + "\">"
					+ "<" + PARAMETER + ">" + escape(xmlMsg) + "</" + PARAMETER + ">"
					+ "</" + OPERATION + "></soap:Body></soap:Envelope>";
			byte[] body = envelope.getBytes(StandardCharsets.UTF_8);

			HttpURLConnection con = (HttpURLConnection) address.openConnection();
			try {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setConnectTimeout(TIMEOUT);
				con.setReadTimeout(TIMEOUT);
				con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				con.setRequestProperty("SOAPAction", "\"" + SOAP_ACTION + "\"");
				con.setFixedLengthStreamingMode(body.length);
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();

				int status = con.getResponseCode();
				InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
				if (in == null)
					throw new IOException("HTTP " + status + " from " + address);
				Document doc = parse(read(in));

				NodeList result = doc.getElementsByTagNameNS("*", RESULT);
				if (status < 400 && result.getLength() > 0)
					return result.item(0).getTextContent();
				NodeList fault = doc.getElementsByTagNameNS("*", "faultstring");
				throw new IOException("HTTP " + status + " from " + address
						+ (fault.getLength() > 0 ? ": " + fault.item(0).getTextContent() : ": no " + RESULT + " in response"));
			} finally {
				con.disconnect();
			}
		}

		private static byte[] read(InputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toByteArray();
		}

		private static Document parse(byte[] response) throws IOException {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				return factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("Unreadable response: " + e.getMessage(), e);
			}
		}

		/** Escapes the five XML special characters, so the message travels as plain text. */
		private static String escape(String s) {
			StringBuilder sb = new StringBuilder(s.length() + 16);
			for (int i = 0; i < s.length(); ++i) {
				char c = s.charAt(i);
				switch (c) {
					case '&': sb.append("&amp;"); break;
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&apos;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}
	}
}
