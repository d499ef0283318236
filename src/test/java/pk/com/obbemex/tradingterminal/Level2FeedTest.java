package pk.com.obbemex.tradingterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J90: a level-2 user's depth windows follow the book over the level-2 feed. DEPTH buys 2500 HUBC
 * at 80.50: it takes the market maker's 2000 at 80.50 and rests 500 at 80.50 above his 10000 at 79.50.
 */
public class Level2FeedTest {

	static JInternalFrame byOrder, byPrice;

	@BeforeAll
	static void tradeWithDepthOpen() throws Exception {
		Terminal.login("DEPTH", "depth");
		byOrder = depth("Market By Order");
		byPrice = depth("Market By Price");
		Terminal.waitFor(() -> Terminal.tableRows(byOrder).size() == 2 && Terminal.tableRows(byPrice).size() == 2);
		Terminal.order("Buy Order", "Buy", "KSE", "HUBC", "2500", "80.5");
	}

	/** Opens the depth window from the View menu on HUBC of KSE's regular market. */
	private static JInternalFrame depth(String title) throws Exception {
		Terminal.menu("View", title);
		JInternalFrame v = Terminal.waitFor(() -> Terminal.view(title));
		Terminal.choose(v, "KSE");
		Terminal.choose(v, "REG");
		Terminal.onEdt(() -> Terminal.editable(v).get(0)).setText("HUBC");
		Terminal.click(v, "OK");
		return v;
	}

	@Test
	void marketByOrder() throws Exception {
		Terminal.waitFor(() -> Terminal.column(byOrder, 3).equals(List.of("80.5", "79.5")));
		assertEquals(List.of("500", "10000"), Terminal.column(byOrder, 2));
		String first = Terminal.tableRows(byOrder).get(0).toString();
		assertTrue(first.endsWith(", 81.0, 10000, N, 1004]"), first);
	}

	@Test
	void marketByPrice() throws Exception {
		Terminal.waitFor(() -> Terminal.tableRows(byPrice).get(0).toString().startsWith("[1, 500, 80.5, 81.0, 10000, 1"));
	}
}
