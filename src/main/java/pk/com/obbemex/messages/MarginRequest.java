package pk.com.obbemex.messages;

/**
 * This request always passes code 316 to Message. Only ORIGINAL and FRIENDLY are accepted as the
 * margin type.
 */
public class MarginRequest extends Message
{
	private static final long serialVersionUID = 100033L;
	/**
	 * Denotes an original margin report.
	 */
	public static final int ORIGINAL = 0;

	/**
	 * Denotes a friendly margin report.
	 */
	public static final int FRIENDLY = 1;

	/**
	 * Cash base request type.
	 */
	public static final int CASH_BASE = 0;

	/**
	 * Detailed request type.
	 */
	public static final int DETAILED = 1;

	/**
	 * CLIENT CodeName
	 */
	protected String client;

	/**
	 * Margin report type
	 */
        protected int marginType;
        
        protected int requestType;
        public static final String TAG_client = "CLI";
        public static final String TAG_marginType = "MTY";

	/**
	 * Creates a <code>MarginRequest</code> message.
	 * @param marginType the type of margin report.
	 * @param client the client code.
	 * @param requestType the request type.
	 */
	public MarginRequest(int marginType, String client, int requestType)
	{
		super(316);
		setMarginType(marginType);
                setClient(client);
                setRequestType(requestType);
	}
        
        /**
         * Fields keep their defaults here, so marginType is 0 (ORIGINAL), requestType is 0
         * (CASH_BASE) and client is null.
         */
        public MarginRequest()
	{
		super(316);
	}

	/**
	 * Sets CODE of the Client for Margin Report.
	 * @param client String
	 */
	public void setClient(String client)
	{
		this.client = client;
	}

	/**
	 * Gets the Code Name of Client.
	 * @return String
	 */
	public String getClient()
	{
		return client;
	}

	/**
	 * Sets Type of Margin information.<br>
	 * ie. ORIGINAL means original margin information previously passed on to customer.<br>
	 * FRIENDLY means RMS updated values, involving provisional, blocked, future etc.<br>
	 */
	public void setMarginType(int marginType)
	{
		// Any value other than 0 or 1 throws IllegalArgumentException and leaves the current
		// marginType unchanged. The constructor calls this first, so a bad type aborts
		// construction.
		switch (marginType)
		{
			case ORIGINAL:
			case FRIENDLY:
				this.marginType = marginType;
				return;
			default:
				throw new IllegalArgumentException("Invalid Margin report type.");
		}
	}

	/**
	 * Gets the preference of Margin Report.
	 */
	public int getMarginType()
	{
		return marginType;
	}
        
        public int getRequestType()
        {
            return requestType;
        }
        
        /**
         * requestType is stored without checks. CASH_BASE and DETAILED share the values 0 and 1
         * with ORIGINAL and FRIENDLY, so mixing up the two sets of constants compiles and passes
         * validation.
         */
        public void setRequestType(int requestType)
        {
            this.requestType = requestType;
        }
	/**
	 * Returns the XML representation of the contents of this object.
	 */
       @Override
       public String toXML()
	{
            StringBuffer buffer = new StringBuffer("<Class name=\"MarginRequest\">");
            if((client != null) && (!client.equals(""))) {
                buffer.append("<" + MarginRequest.TAG_client + "><![CDATA[" + client + "]]>" + "</" + MarginRequest.TAG_client + ">");
            }
            // MTY is always written, while CLI appears only when client is non-empty. requestType
            // is not included in this XML.
            buffer.append("<" + MarginRequest.TAG_marginType + ">" + marginType + "</" + MarginRequest.TAG_marginType + ">");
            buffer.append("</Class>");
            return buffer.toString();
	}
}
