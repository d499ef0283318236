/*
 * Carries one symbol's sector code, exchange and market as four strings and serializes them to an
 * XML fragment that SectorSymbolResponse.toXML nests inside ROW elements. Fields are set through
 * the constructor or setters with no checks and read back as stored.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

/**
* Holds the sector, exchange and market of a symbol
*
*
*/
public class SectorSymbolData implements Serializable {
    
    protected String secCode;
    protected String secExchange;
    protected String secMarket;
    protected String secSymbol;

    /**
     * Element tags for toXML; SEC here holds the sector code, the same tag text ReportRequest uses
     * for its symbol, but it appears under a different Class element.
     */
    public final static String TAG_SecSymbol="SES";
    public final static String TAG_SecExchange="SEE";
    public final static String TAG_SecMarket="SEM";
    public final static String TAG_SecCode="SEC";
    /**
     * Constructs an object with given information 
     */
    
    public SectorSymbolData(String secCode,String secExchange,String secMarket,String secSymbol ){
        // Constructor arguments run code, exchange, market, symbol, while toXML writes them in the
        // opposite order: symbol, exchange, market, code.
        setSectorCode(secCode);
        setSectorExchange(secExchange);
        setSectorMarket(secMarket);
        setSectorSymbolName( secSymbol );
    }

    public SectorSymbolData(){
    }

    public String getSectorMarket( ){
        return secMarket;
    }
    
    public String getSectorSymbol( ){
        return secSymbol;
    }
    
    public String getSectorExchange( ){
        return secExchange;
    }
    
     public String getSectorCode( ){
        return secCode;
    }
    
     /**
      * This setter is named setSectorSymbolName while its getter is getSectorSymbol; both work on
      * secSymbol.
      */
     public void setSectorSymbolName( String secSymbol ){
        this.secSymbol = secSymbol;
    }
     
    public void setSectorExchange( String secExchange){
        this.secExchange = secExchange;
    }
    
    public void setSectorMarket( String secMarket){
        this.secMarket = secMarket;
    }
    
    public void setSectorCode( String secCode){
        this.secCode = secCode;
    }

 public String toXML() {
		StringBuffer requestXML = new StringBuffer("<Class name=\"SectorSymbolData\">");
    	
        // Each string is written only when it is non-null and non-empty, inside CDATA; for
        // example, a symbol set with the other three null gives the Class element with a single
        // SES child.
        if (secSymbol!=null && !secSymbol.equals(""))
            requestXML.append("<"+TAG_SecSymbol+"><![CDATA[" + secSymbol + "]]>"+"</"+TAG_SecSymbol+">");
        if (secExchange!=null && !secExchange.equals(""))
            requestXML.append("<"+TAG_SecExchange+"><![CDATA[" + secExchange + "]]>"+"</"+TAG_SecExchange+">");
        if (secMarket!=null && !secMarket.equals(""))
            requestXML.append("<"+TAG_SecMarket+"><![CDATA[" + secMarket + "]]>"+"</"+TAG_SecMarket+">");
        if (secCode!=null && !secCode.equals(""))
            requestXML.append("<"+TAG_SecCode+"><![CDATA[" + secCode + "]]>"+"</"+TAG_SecCode+">");
        
        requestXML.append("</Class>");
        return requestXML.toString();
    } 
     
}
