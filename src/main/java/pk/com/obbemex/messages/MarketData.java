/*
 * Serializable pair of a market code string and a numeric market type, where the type indexes the
 * marketNames table of short labels. setType and the static getName both check a number with
 * verifyType before accepting it, and verifyName checks a label against the same table. toXML
 * always writes the type number and adds the code only when it is non-empty.
 */
package pk.com.obbemex.messages;

import pk.com.obbemex.parser.Parser;

import java.io.Serializable;

/**
 * Data Element to go in serialized form
 */
public class MarketData implements Serializable {
	
	private static final long serialVersionUID = 100038L;
	
	public static int REGULAR 			= 0;
	public static int COT 		 		= 1;
	public static int ODD_LOT 	 		= 2;
	public static int FUTURE 		 	= 3;
	public static int ODL				= 4;
	public static int PRV				= 5;
	public static int CSF				= 6;
	public static int SIF				= 7;
	public static int NCLCSF			= 8;
	public static int NCLDFUT			= 9;
	
	/**
	 * Positions match the type constants above, so getName(FUTURE), which is index 3, returns FUT.
	 */
	public static String[] marketNames = {"REG", "COT", "ODD", "FUT", "ODL", "PRV", "CSF", "SIF", "NCLCSF", "NCLDFUT"};
	protected int type;
	protected String code;
	
	public static final String	TAG_type					=	"TYP";
	public static final String	TAG_code					=	"COD";
	
////////////////////////////////////////////////////////////////////////////////////////////////////////
//  Class Methods
////////////////////////////////////////////////////////////////////////////////////////////////////////		
	// Constructor to initialize both values
	public MarketData(String code, int type) {
		setCode(code);
		setType(type);
	}
	
	// Constructor to initialize none
	public MarketData() {
	}
	
	public int getType() {
		return type;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Indexes the table directly without calling verifyType; an instance built with the
	 * no-argument constructor has type 0 and so returns REG.
	 */
	public String getName() {
		return marketNames[type];
	}
	
	public static String getName(int i) {
		if (verifyType(i)) {
			return marketNames[i];
		} else {
			throw new IllegalArgumentException("Unidentifiable market type");
		}
	}
	
	public void setType(int s) {
		if (verifyType(s)) {
			this.type = s;
		} else {
			throw new IllegalArgumentException("Unidentifiable market type");
		}
	}
	
	public void setCode(String s) {
		code = s;
	}			
	
	
// Verifiers
	public static boolean verifyType(int s) {
		// Accepts only values equal to one of the ten type constants. With the values assigned
		// above that means 0 through 9, so 10 or -1 returns false.
		if (s == REGULAR ||	s == COT ||	s == ODD_LOT || s == ODL ||	s == PRV ||	s == FUTURE ||
			  s == CSF || s == SIF ||	s == NCLDFUT || s == NCLCSF)
			return true;
		return false;
	}		
	
	public static boolean verifyName(String s) {
		// Calls equals on s, so a null argument raises NullPointerException. The comparison is
		// case-sensitive, so fut does not match FUT.
		if (!s.equals(marketNames[REGULAR]) && !s.equals(marketNames[COT]) &&	!s.equals(marketNames[ODD_LOT]) &&
			 !s.equals(marketNames[ODL]) && !s.equals(marketNames[PRV]) && !s.equals(marketNames[FUTURE]) &&
			 !s.equals(marketNames[CSF]) && !s.equals(marketNames[SIF]) && !s.equals(marketNames[NCLDFUT]) &&
			 !s.equals(marketNames[NCLCSF]))
			return false;
		return true;
	}		
	
		
	
	
	
////////////////////////////////////////////////////////////////////////////////////////////////////////
//  XML Method
////////////////////////////////////////////////////////////////////////////////////////////////////////		 	
	public String toXML() {
		StringBuffer buffer = new StringBuffer(Parser.OPEN_TAG + "Class" + Parser.NAME + Parser.EQUALS + 
			Parser.QUOTE + "MarketData" + Parser.QUOTE + Parser.BRACKET_CLOSE + Parser.OPEN_TAG + TAG_type +
			Parser.BRACKET_CLOSE + type + Parser.CLOSE_TAG + TAG_type + Parser.BRACKET_CLOSE);		
		// A null or empty code is left out entirely, whereas the type element is always present,
		// even for the default of 0.
		if( code!=null && !code.equals("") )	// Optional
			buffer.append(Parser.OPEN_TAG + TAG_code + Parser.BRACKET_CLOSE + Parser.O_CDATA + code + 
				Parser.C_CDATA + Parser.CLOSE_TAG + TAG_code + Parser.BRACKET_CLOSE);
		buffer.append(Parser.CLOSE_TAG + "Class" + Parser.BRACKET_CLOSE);	
		return buffer.toString();
	}
	
    
}
