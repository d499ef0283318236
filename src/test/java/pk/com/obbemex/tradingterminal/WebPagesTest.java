package pk.com.obbemex.tradingterminal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * J03 the web news page at login and J85 a web link, opened in the browser: the stand-in
 * stubs/bin/firefox (first on the test PATH) writes each address it is given to browser.log.
 */
@TestMethodOrder(OrderAnnotation.class)
public class WebPagesTest {

	static final Path LOG = Paths.get("browser.log");

	@BeforeAll
	static void login() throws Exception {
		Files.deleteIfExists(LOG);
		Terminal.login("NEWS", "news");
	}

	/** J03: the user's web news page opens at login. */
	@Test
	@Order(1)
	void webNewsPageAtLogin() throws Exception {
		Terminal.waitFor(() -> opened("http://localhost/news.html"));
	}

	/** J85: the Web Links menu holds the server's links; one opens its address. */
	@Test
	@Order(2)
	void webLink() throws Exception {
		Terminal.menu("Web Links", "Exchange");
		Terminal.waitFor(() -> opened("http://localhost/exchange.html"));
	}

	static boolean opened(String address) {
		try {
			return Files.exists(LOG) && Files.readAllLines(LOG).contains(address);
		} catch (Exception e) {
			return false;
		}
	}
}
