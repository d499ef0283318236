package pk.com.obbemex.parser;

/**
 * Common type of the feed parsers, loaded by class name for each local feed port. It also holds
 * the tokens that the messages' toXML methods build their elements from, e.g.
 * <Class name="X"><TAG><![CDATA[v]]></TAG></Class>.
 */
public interface Parser {

	public static final String OPEN_TAG = "<";
	public static final String BRACKET_OPEN = "<";
	public static final String BRACKET_CLOSE = ">";
	public static final String CLOSE_TAG = "</";
	public static final String NAME = " name";
	public static final String EQUALS = "=";
	public static final String QUOTE = "\"";
	public static final String O_CDATA = "<![CDATA[";
	public static final String C_CDATA = "]]>";
}
