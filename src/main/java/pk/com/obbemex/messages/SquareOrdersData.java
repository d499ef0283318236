/*
 * Pairs a client code and a symbol with an integer position and serializes them to an XML fragment
 * under the tags CCD, SYM and POS. Values are stored as given by the constructor or setters, with
 * no checks.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

/**
* Holds a client's position in a symbol
*
*
*/
public class SquareOrdersData implements Serializable {
    
    protected String clientCode ;
    protected String symbol ;
    /**
     * Position is a plain int, so an object built with the no-argument constructor reports and
     * serializes 0; its sign is not checked anywhere here.
     */
    protected int position;
    
    public final static String TAG_clientCode="CCD";
    public final static String TAG_symbol="SYM";
    public final static String TAG_position="POS";
    

    
    public SquareOrdersData(){
    }
    
    /**
     * Constructs an object with given information 
     * @param clientcode code of client 
     * @param symbol symbol name
     * @param position position in the symbol
     */
    public SquareOrdersData(String clientcode,String symbol,int position){
      setClientCode( clientcode );
      setSymbol( symbol );
      setPosition( position);
    }
    
    public void setClientCode( String clientCode ){
        this.clientCode = clientCode;
    }
    
    public void setSymbol( String symbol ){
        this.symbol = symbol;
    }

    public void setPosition( int position ){
        this.position = position;
    }

    public String getClientCode( ){
        return clientCode;
    }

    public String getSymbol( ){
        return symbol;
    }
    
    public int getPosition( ){
        return position;
    }
    
    
     public String toXML() {
		StringBuffer requestXML = new StringBuffer("<Class name=\"SquareOrdersData\">");
    	
        // Client code and symbol are skipped when null or empty and wrapped in CDATA otherwise.
        if (clientCode!=null && !clientCode.equals(""))
            requestXML.append("<"+TAG_clientCode+"><![CDATA[" + clientCode + "]]>"+"</"+TAG_clientCode+">");
        if (symbol!=null && !symbol.equals(""))
            requestXML.append("<"+TAG_symbol+"><![CDATA[" + symbol + "]]>"+"</"+TAG_symbol+">");
        // Position is always written, as plain decimal text with no CDATA; for example, -250
        // becomes <POS>-250</POS>.
        requestXML.append("<"+TAG_position+">"+"" + position + ""+"</"+TAG_position+">");
        requestXML.append("</Class>");
        return requestXML.toString();
    }
    
}
