package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * One row of a Custody response.
 */
public class CustodyData implements Serializable {

	private static final long serialVersionUID = 100164L;
}
