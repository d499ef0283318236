/*
 * Message carrying a raw untyped list, stored and returned as is without copying; it stays null
 * until set.
 */
package pk.com.obbemex.messages;

import java.util.ArrayList;

public class TRNCodeList extends Message{

	private ArrayList trnCodes;

	public ArrayList getTrnCodes() {
		return trnCodes;
	}

	public void setTrnCodes(ArrayList trnCodes) {
		this.trnCodes = trnCodes;
	}

}
