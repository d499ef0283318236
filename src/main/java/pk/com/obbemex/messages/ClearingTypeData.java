package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * Class for information regarding a clearing type and its code
 */
public class ClearingTypeData implements Serializable {
	/**
	 * Required by serializable interface.
	 */
	private static final long serialVersionUID = 100003;
	
	/**
	 * The clearing type
	 */
	protected String clearingType;
	
	/**
	 * The code of the clearing type
	 */
	protected String clearingCode;
	
	/**
	 * XML tag for the clearingType field
	 */
	public static final String TAG_clearingType = "CLT";
	
	/**
	 * XML tag for the clearingCode field
	 */
	public static final String TAG_clearingCode = "CDC";
	
	
	/**
	 * Parameterized constructor
	 * @param _clearingType The clearing type
	 * @param _clearingCode The clearing code
	 */
	public ClearingTypeData(String _clearingType, String _clearingCode) {
		// Both values may be null or empty; toXML then leaves out the matching tag.
		setClearingType(_clearingType);
		setClearingCode(_clearingCode);
	}
	
	/**
	 * Basic constructor
	 */
	public ClearingTypeData() {
		
	}

	public String getClearingType() {
		return clearingType;
	}

	public String getClearingCode() {
		return clearingCode;
	}

	public void setClearingType(String clearingType) {
		this.clearingType = clearingType;
	}

	public void setClearingCode(String clearingCode) {
		this.clearingCode = clearingCode;
	}

	/**
	 * Each field is optional in the output and type always precedes code. With type "T" and an
	 * empty code the result is <Class name="ClearingTypeData"><CLT><![CDATA[T]]></CLT></Class>.
	 * CDATA lets < and & pass without escaping.
	 */
	public String toXML() {
		StringBuffer sbuf = new StringBuffer(
				"<Class name=\"ClearingTypeData\">"
			);
		if (clearingType != null && !clearingType.equals("")) {
			sbuf.append(
					"<"+ TAG_clearingType + "><![CDATA[" + clearingType + "]]>"
					+ "</" + TAG_clearingType + ">"
				);
		}
		if (clearingCode != null && !clearingCode.equals("")) {
			sbuf.append(
					"<"+ TAG_clearingCode + "><![CDATA[" + clearingCode + "]]>"
					+ "</" + TAG_clearingCode + ">"
				);
		}
			
		sbuf.append("</Class>");
		return sbuf.toString();
	}
	
	
}
