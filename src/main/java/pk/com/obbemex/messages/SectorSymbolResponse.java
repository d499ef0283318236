package pk.com.obbemex.messages;

/**
* Represents a set of sector symbol rows
*
*/
public class SectorSymbolResponse extends Message{
    /**
     * Capacity is fixed at construction; slots from filled onward stay null.
     */
    SectorSymbolData rows[] ;
    int filled;
    // <FLD> filled </FLD>
	//<ROW> SectorSymbolData </ROW>     
	
	 public final static String TAG_rows="ROW";
	 public final static String TAG_filled="FLD";
    /**
     * Constructs a SectorSymbolResponse with requested number of spaces to hold SectorSymbolData
     * @param length size of rows array
     */
    public SectorSymbolResponse( int length ){
        super( 434 );
        rows = new SectorSymbolData[ length ];
        filled = 0;
    }

    /**
     * Constructs a SectorSymbolResponse with information provided in array of SectorSymbolData
     * @param tsymbol array to copy to create this SectorSymbolResponse
     */
    public SectorSymbolResponse( SectorSymbolData tsymbol[] ){
        // Copies the element references, not the row objects. A null array throws
        // NullPointerException.
        this( tsymbol.length);
        System.arraycopy( tsymbol, 0 , rows, 0, tsymbol.length );
        filled = tsymbol.length;
    }

    /**
     * Adds information held by a SectorSymbolData
     * @param secinfo A SectorSymbolData to add
     */
    public void addSectorInfo( SectorSymbolData secinfo )
        throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once filled reaches the array length; the array
        // never grows.
        rows[ filled++ ] = secinfo ;
    }

    /**
     * Fetches rows of SectorSymbolData from this SectorSymbolResponse
     * @return An array of rows of SectorSymbolData
     */
    public SectorSymbolData[] getrows( ){
        // Returns the backing array itself, unfilled null slots included.
        return rows;
    }

    @Override
    public String toXML(){
        StringBuffer requestXML = new StringBuffer("<Class name=\"SectorSymbolResponse\">"+
        	"<"+TAG_filled+">"+filled+"</"+TAG_filled+">");
	       
        // FLD carries filled, but null slots below filled are skipped, so fewer ROW elements than
        // FLD states may follow.
        for( int index=0;index<filled;index++ )
        {	
				if(rows[index]!=null)
				requestXML.append("<"+TAG_rows+">"+rows[index].toXML()+"</"+TAG_rows+">"); 
		}
        
		requestXML.append("</Class>");
        
        return requestXML.toString();
    }
	
}
