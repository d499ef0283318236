/*
 * Holds a sector's code and short name and writes them as an XML fragment, which
 * SectorInfoResponse.toXML wraps in a ROW element for each non-null row. Values go in through the
 * constructor or setters unchecked and are read back as stored.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

/**
* Holds the code and short name of a sector
*
*
*/
public class SectorInfoData implements Serializable {
    
    protected String sectorShortName;
    protected String sectorCode ;

    /**
     * Element tags for toXML: the short name is written under SLT and the code under SDC.
     */
    public final static String TAG_sectorShortName="SLT";
    public final static String TAG_SectorCode="SDC";
    
    /**
     * Constructs an object with given information 
     * @param sectorCode code of sector 
     * @param sectorname short name of sector
     */
    
    public SectorInfoData( String sectorCode, String sectorname ){
        // Arguments come in as code then name, the reverse of the order toXML writes the elements.
        setSectorCode( sectorCode );
        setSectorName( sectorname );
    }

    public SectorInfoData(){
    }
    
    
    public String getSectorName( ){
        return sectorShortName;
    }
    
    public String getSectorCode( ){
        return sectorCode;
    }
    
    public void setSectorName( String sectorname ){
        sectorShortName=sectorname;
    }

    public void setSectorCode( String sectorCode ){
        this.sectorCode = sectorCode;
    }
    
    public String toXML() {
		StringBuffer requestXML = new StringBuffer("<Class name=\"SectorInfoData\">");
    	
        // A field that is null or empty is left out, so a blank object yields only the opening and
        // closing Class tags; values that are written sit inside CDATA.
        if (sectorShortName!=null && !sectorShortName.equals(""))
            requestXML.append("<"+TAG_sectorShortName+"><![CDATA[" + sectorShortName + "]]>"+"</"+TAG_sectorShortName+">");
        if (sectorCode!=null && !sectorCode.equals(""))
            requestXML.append("<"+TAG_SectorCode+"><![CDATA[" + sectorCode + "]]>"+"</"+TAG_SectorCode+">");
                
        requestXML.append("</Class>");
        return requestXML.toString();
    }
    
    
}
