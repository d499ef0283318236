package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * One row of a News response.
 */
public class NewsData implements Serializable {

	private static final long serialVersionUID = 100163L;
}
