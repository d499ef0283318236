/*
 * Asks for a trade summary filtered by client, symbol, reference number, sub code, a from/to trade
 * range and two admin flags, and passes 317 to Message. The full constructor sets each value
 * through its setter. The no-argument constructor leaves the strings null and the flags false.
 * toXML serializes only client and symbol, each omitted when null or empty, so the other criteria
 * do not appear in the XML form.
 */
package pk.com.obbemex.messages;

public class TradeSummaryRequest extends Message 
{
      protected String client;
      protected String symbol;
      protected String subCode;
      protected boolean adminCFS;
      protected String referanceNo;
      protected boolean adminSquareup;
      /**
       * tradeFrom and tradeTo are plain strings with no parsing or ordering check, so any range
       * format is kept as given.
       */
      protected String tradeTo;
      protected String tradeFrom;

      public static final String TAG_client = "CLI";
      public static final String TAG_symbol= "SYM";

      public TradeSummaryRequest()
      {
            super(317);
      }
	  /**
	   * The parameter order differs from the field order: ref comes third and the two booleans
	   * come before subCode, so positional callers must follow this signature.
	   */
	  public TradeSummaryRequest(String client, String symbol, String ref,boolean isCFS, boolean isSquareUp,String subCode, String tradeFrom,String tradeTo) 
      {
    	    super(317);
            setClient(client);
            setSymbol(symbol);
            setSubCode(subCode);
            setAdminCFS(isCFS);
            setReferanceNo(ref);
            setAdminSquareup(isSquareUp);
            setTradeFrom(tradeFrom);
            setTradeTo(tradeTo);
      }
      public String getClient()
      {
    	  return client;
      }
      public String getSymbol()
      {
    	  return symbol;
      }
      public boolean getAdminCFS()
      {
    	  return adminCFS;
      }
      public String getReferanceNo()
      {
    	  return referanceNo;
      }
      public boolean getAdminSquareup()
      {
    	  return adminSquareup;
      }
      public String getSubCode()
      {
    	  return subCode;
      }
      public void setClient(String client)
      {
    	  this.client = client;
      }
      public void setSymbol(String symbol)
      {
    	  this.symbol = symbol;
      }
      public void setAdminCFS(boolean isCFS)
      {
    	  this.adminCFS = isCFS;
      }
      public void setReferanceNo(String ref)
      {
    	  this.referanceNo = ref;
      }
      public void setAdminSquareup(boolean isSquareUp)
      {
    	  this.adminSquareup = isSquareUp;
      }
      public void setSubCode(String subCode)
      {
    	  this.subCode = subCode;
      }
      public String getTradeFrom() {
		return tradeFrom;
      }

      public void  setTradeFrom(String tradeFrom) {
		this.tradeFrom = tradeFrom;
      }

      public String getTradeTo() {
		return tradeTo;
      }

      public void  setTradeTo(String tradeTo) {
		this.tradeTo = tradeTo;
      }

      /**
       * Always returns an empty string.
       */
      public String formatString() {
            StringBuffer str = new StringBuffer();
            return str.toString();
      }
		@Override
		public String toXML()
		{
			StringBuffer xmlStr = new StringBuffer("<Class name=\"TradeSummaryRequest\">");
			// client is wrapped in CDATA, and a null or empty value drops the CLI element
			// entirely.
			if( client!=null && !client.equals("") )
			{
				xmlStr.append("<" + TAG_client + "><![CDATA[" + client + "]]>" + "</" + TAG_client + ">");
			}
			if( symbol!=null && !symbol.equals("") )
			{
				xmlStr.append("<" + TAG_symbol + "><![CDATA[" + symbol + "]]>" + "</" + TAG_symbol + ">");
			}
			xmlStr.append("</Class>");
			return xmlStr.toString();
		}
}
