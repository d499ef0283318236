/*
 * Sends one KSE-layout buy and one sell for OGDC through the input file, waits for the expected
 * order, trade and client fields in the output file, and then checks that the 122.0 sell rests.
 */
package pk.com.obbemex.tradingterminal;

import static pk.com.obbemex.tradingterminal.FileLinkTest.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** J89, the KSE layout (IN_OUT_FILE_FORMAT=KSE): the same exchange of orders through the files. */
public class FileLinkKseTest {

	@Test
	void j89KseLayout() throws Exception {
		Terminal.config = "\nFILE_LINK=YES\nIN_OUT_FILE_FORMAT=KSE\n";
		Terminal.login("MEMBER", "member");
		// The KSE lines end with today's date in dd/MM/yyyy.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		write("NEW|NOR|BUY| |OGDC|0|120.5| |100|A|0|0|K1|C005| | |" + today, "NEW|NOR|SEL| |OGDC|0|122| |100|A|0|0| | |K2|C005|" + today);
		out("NOR|", "|QUE|REG|OGDC|", "FIL|", "|TRD|", "|T5001|100|RDY|", "|K1|C005|NOR|120.5|", "|K2|C005|NOR|122.0|");
		sellRests("122.0");
	}
}
