package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * <p>Represents a single row of client group data information
 * contained in a client group response. This class may be used to build a 
 * client Group record programmatically.</p>
 * 
 */
public class ClientGroupData implements Serializable {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100106;
	
	/**
	 * Code for this client Group data record
	 */
	protected String code;
	
	/**
	 * Name of this client Group data record
	 */
	protected String name;
	
	/**
	 * XML tag string for the code field
	 */
	public static final String TAG_code = "COD";
	
	/**
	 * XML tag string for the name field
	 */
	public static final String TAG_name = "NAM";
	
	
	/**.
	 * Creates an empty client Group data record.
	 */
	public ClientGroupData() {}
	
	/**
	 * Intializes the client Group data record using the specified code and name
	 * @param _code The client group code
	 * @param _name The client group name
	 */
	public ClientGroupData(String _code, String _name) {
		setCode(_code);
		setName(_name);
	}

	/**
	 * Returns the client Group Code
	 * @return The client Group code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Returns the client Group name
	 * @return The client Group name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the client Group code
	 * @param _code The client Group code
	 */
	public void setCode(String _code) {
		code = _code;
	}

	/**
	 * Sets the Client Group name
	 * @param _name The Client Group name
	 */
	public void setName(String _name) {
		name = _name;
	}

	/**
	 * Constructs and returns a delimited string of all Client Group info in this particular record
	 * @param _delim The delimiting String to separate fields
	 * @return The delimited String constructed of all Client Group information in this record
	 */
	public String formatString(String _delim) {
		// Each field is followed by the delimiter, including the last one. With code "A", name "B"
		// and ";" the result is "A;B;". A null field prints as "null".
		return "" + 
			getCode() + _delim
			+ getName() + _delim;
	}
	
	/**
	 * The code is always written, raw and without CDATA, so a null code gives "null" and the code
	 * must not contain < or &. The name appears in CDATA only when non-null and non-empty.
	 */
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClientGroupData\">"
				+ "<" + TAG_code + ">" + code
				+ "</" + TAG_code + ">"
		);
		if (name != null && !name.equals("")) {
			sbuf.append(
					"<" + TAG_name + "><![CDATA[" + name + "]]>"
					+ "</" + TAG_name + ">"
			);
		}
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
}
