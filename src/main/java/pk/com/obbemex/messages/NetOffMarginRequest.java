package pk.com.obbemex.messages;

/**
 * This is the margin request class.
 */
public class NetOffMarginRequest extends Message{

	
	private static final long serialVersionUID = 100046L;

	/**
	 * Flag for calculating margin request
	 */
	public static final int CALCULATE_MARGIN  = 1;
	public static final int NOTIFY_CLIENTS   = 2;
        public static final int SQUAREUP_POSITIONS = 3;


	/**
	 * Margin request type
	 */
	protected int marginRequestNo;
	
	public static final String TAG_marginRequestNo = "MRN";
	
	
	/**
	 * Constructs a Margin Request message.
	 */
	public NetOffMarginRequest(int marginRequestType) {
		
		super (Message.UNKNOWN );

		setMarginRequestType(marginRequestType);
	}
	
        /**
         * Leaves marginRequestNo at 0, a value the setter would reject; toXML then writes 0.
         */
        public NetOffMarginRequest() {
		
		super (Message.UNKNOWN );

	}

	/**
	 * Gets margin request type.
	 * @return margin request type
	 */
	public int getMarginRequestType() {
		
		return marginRequestNo;
	}
	
	/**
	 * Reset margin request. 
	 * 
	 * @param newMarginRequest New request type to reset to
	 */
	public void setMarginRequestType (int newMarginRequest) {
		
		// Accepts only 1, 2 and 3. Any other value throws and keeps the previous type.
		switch(newMarginRequest) {
		
		case CALCULATE_MARGIN:
		case NOTIFY_CLIENTS:
                case SQUAREUP_POSITIONS:
			
                        marginRequestNo = newMarginRequest;
			break;
			
		default:
			
			throw new IllegalArgumentException ("Invalid margin request type.");
		}

	}

        
        public String toXML()  {
      
        StringBuffer sb = new StringBuffer();
        
        sb.append("<Class name=\"NetOffMarginRequest\">");
        // The number is always written, with no check that a type was ever set.
        sb.append("<" + TAG_marginRequestNo + ">" + marginRequestNo + "</" + TAG_marginRequestNo + ">");
        
        sb.append("</Class>");
      
        return sb.toString(); 
        
    }
        
        

	}
