/*
 * Carries the outcome of a global cancel as one of two result codes plus optional free text, and
 * renders it as an XML fragment. The result setter rejects any code other than FAILURE or SUCCESS,
 * so both constructors keep the field to those two values.
 */
package pk.com.obbemex.messages;

public class GlobalCancelResponse extends Message{
	
	private static final long serialVersionUID = 100100L;
	
	/* Global Cancel Result */
	public static final int FAILURE=0;
	public static final int SUCCESS=1;

	private int result;
	private String remarks;
	
	public static final String TAG_result = "RES";
	public static final String TAG_remarks = "REM";
	
	/**
	 * Leaves result at the int default 0, which equals FAILURE, and remarks null.
	 */
	public GlobalCancelResponse(){
		
	}
	
	public GlobalCancelResponse(int result,String remarks){
		setRemarks(remarks);
		setResult(result);
	}
	
	/**
	 * For example, setResult(2) throws and leaves the previous result unchanged.
	 */
	public void setResult(int res) throws IllegalArgumentException{
		switch(res){
			case SUCCESS:
			case FAILURE:
				result = res;
				break;
			default: throw new IllegalArgumentException();
		}
	}
	
	public void setRemarks(String rem){
		this.remarks = rem;
	}

	public int getResult(){
		return result;
	}

	public String getRemarks(){
		return remarks;
	}
	
	public String toXML(){
		StringBuffer buffer = new StringBuffer("<Class name=\"GlobalCancelResponse\">"+
			"<" + TAG_result + ">" + result + "</" + TAG_result + ">");
		// The REM element is left out when remarks are null or empty. Otherwise the text goes
		// inside CDATA.
		if ( (remarks != null) && (!remarks.equals("")) 	)
			buffer.append("<" + TAG_remarks + "><![CDATA[" + remarks + "]]>" + "</" + TAG_remarks + ">");
		buffer.append("</Class>");
		return(buffer.toString());
	}
}
