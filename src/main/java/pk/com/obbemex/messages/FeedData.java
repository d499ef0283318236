/*
 * Bundles up to four feed parts, an ExchangeData, a SymbolFeedData, an MBO and an MBP, any of
 * which may be null, and renders them as one FeedData XML element. The shorter constructors
 * delegate down the chain, passing null for each part they omit.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class FeedData implements Serializable
{
   private static final long serialVersionUID = 100022L;

   ExchangeData exchangeData;

   SymbolFeedData symbolData;
   MBO mbo;
   MBP mbp;
   public static final String TAG_exchangeData = "EXD";
   public static final String TAG_symbolData = "SMD";
   public static final String TAG_mbo = "MBO";
   public static final String TAG_mbp = "MBP";

   /**
    * Stores each argument through its setter with no checks; null parts are allowed and are
    * skipped by toXML.
    */
   public FeedData(ExchangeData exchangeData,
                   SymbolFeedData symbolData,
                   MBO mbo,
                   MBP mbp)
   {
      setExchangeData(exchangeData);
      setSymbolData(symbolData);
      setMBO(mbo);
      setMBP(mbp);
   }
   public FeedData(ExchangeData exchangeData,
                   SymbolFeedData symbolData,
                   MBO mbo){
         this(exchangeData, symbolData, mbo, null);
   }
   public FeedData(ExchangeData exchangeData,
                   SymbolFeedData symbolData){
         this(exchangeData, symbolData, null);
   }
   /**
    * Leaves every part null, so toXML then yields an empty FeedData class element.
    */
   public FeedData()
   {}

   public void setExchangeData(ExchangeData value)
   {
      exchangeData = value;
   }

   public void setSymbolData(SymbolFeedData value)
   {
      symbolData = value;
   }

   public void setMBO(MBO value)
   {
      mbo = value;
   }
   public void setMBP(MBP value){
	   mbp = value;
   }
   public ExchangeData getExchangeData()
   {
      return exchangeData;
   }

   public SymbolFeedData getSymbolData()
   {
      return symbolData;
   }

   public MBO getMBO()
   {
      return mbo;
   }

   public MBP getMBP(){
	   return mbp;
   }
   /**
    * Appends each non-null part in a fixed order, exchange, symbol, MBO and MBP, each inside its
    * own tag around that part's own XML; with only exchangeData set, the result holds a single EXD
    * element.
    */
   public String toXML()
   {
	   StringBuffer sb = new StringBuffer("");
	   sb.append("<Class name=\"FeedData\">");
	   if(exchangeData != null){
		   sb.append("<" + TAG_exchangeData + ">" + exchangeData.toXML() + "</" + TAG_exchangeData + ">");
	   }
	   if(symbolData != null){
		   sb.append("<" + TAG_symbolData + ">" + symbolData.toXML() + "</" + TAG_symbolData + ">");
	   }
	   if(mbo != null){
		   sb.append("<" + TAG_mbo + ">" + mbo.toXML() + "</" + TAG_mbo + ">");
	   }
	   if(mbp != null){
		   sb.append("<" + TAG_mbp + ">" + mbp.toXML() + "</" + TAG_mbp + ">");
	   }
	   sb.append("</Class>");
	   return sb.toString();
   }

}
