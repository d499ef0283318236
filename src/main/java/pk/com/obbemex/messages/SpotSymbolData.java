/*
 * Holds a symbol name with its spot date and spot till date and writes them as an XML fragment,
 * which SpotSymbolResponse.toXML places inside ROW elements. The symbol is left out of the output
 * when null or empty, while both dates are always written.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

/**
* Holds a spot symbol with its spot date and spot till date
*
*
*/
public class SpotSymbolData implements Serializable {
    
    protected String symbolName;
    /**
     * The date fields keep the reference passed to the setters, not a copy as ReportRequest makes,
     * so later changes to the caller's Date object show up here.
     */
    protected Date spotDate;
    protected Date spotTillDate;
    
    public final static String TAG_symbolName="SMN";
    public final static String TAG_spotDate="SPD";
    public final static String TAG_spotTillDate="STD";
    
    /**
     * Constructs an object with given information 
     * @param spotSymbolName name of symbol 
     * @param spotdate spot date
     * @param spotTilldate spot till date
     */
    
    public SpotSymbolData( String spotSymbolName, Date spotdate, Date spotTilldate){
        setSymbolName( spotSymbolName );
        setSpotDate( spotdate);
        setSpotTillDate( spotTilldate);
    }
    
    public SpotSymbolData(){
    }
    
    public String getSymbolName( ){
        return symbolName;
    }
    
    public Date getSpotTillDate( ){
        return spotTillDate;
    }
    
    public Date getSpotDate( ){
        return spotDate;
    }
    
    public void setSymbolName( String spotSymbolName ){
        symbolName=spotSymbolName;
    }
    
    public void setSpotTillDate( Date spotTilldate ){
        spotTillDate = spotTilldate;
    }
    
    public void setSpotDate( Date spotdate){
        spotDate= spotdate;
    }
    
     public String toXML() {
		StringBuffer requestXML = new StringBuffer("<Class name=\"SpotSymbolData\">");
    	
        if (symbolName!=null && !symbolName.equals(""))
            requestXML.append("<"+TAG_symbolName+"><![CDATA[" + symbolName+ "]]>"+"</"+TAG_symbolName+">");
        
        // Dates become text through string concatenation, which uses Date.toString() in the JVM
        // default time zone rather than the yyyyMMddHHmmss form ReportRequest uses; a null date is
        // written as the text null.
        requestXML.append("<"+TAG_spotDate+"><![CDATA[" + spotDate + "]]>"+"</"+TAG_spotDate+">");
        requestXML.append("<"+TAG_spotTillDate+"><![CDATA[" + spotTillDate + "]]>"+"</"+TAG_spotTillDate+">");
        requestXML.append("</Class>");
        return requestXML.toString();
    }
    
}
