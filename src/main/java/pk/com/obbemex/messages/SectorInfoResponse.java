package pk.com.obbemex.messages;

/**
* Represents a set of sector information rows
*
*/
public class SectorInfoResponse extends Message{
    /**
     * Capacity is fixed at construction; slots from filled onward stay null.
     */
    SectorInfoData rows[] ;
    int filled;
    // <FLD> filled </FLD>
	//<ROW> SectorInfoData </ROW>     
	
	 public final static String TAG_rows="ROW";
	 public final static String TAG_filled="FLD";
    /**
     * Constructs a SectorInfoResponse with requested number of spaces to hold SectorInfoData
     * @param length size of rows array
     */
    public SectorInfoResponse( int length ){
        super( 433 );
        rows = new SectorInfoData[ length ];
        filled = 0;
    }

    /**
     * Constructs a SectorInfoResponse with information provided in array of SectorInfoData
     * @param tsymbol array to copy to create this SectorInfoResponse
     */
    public SectorInfoResponse( SectorInfoData tsymbol[] ){
        // Copies the element references, not the row objects. A null array throws
        // NullPointerException.
        this( tsymbol.length);
        System.arraycopy( tsymbol, 0 , rows, 0, tsymbol.length );
        filled = tsymbol.length;
    }

    /**
     * Adds information held by a SectorInfoData
     * @param secinfo A SectorInfoData to add
     */
    public void addSectorInfo( SectorInfoData secinfo )
        throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once filled reaches the array length; the array
        // never grows.
        rows[ filled++ ] = secinfo ;
    }

    /**
     * Fetches rows of SectorInfoData from this SectorInfoResponse
     * @return An array of rows of SectorInfoData
     */
    public SectorInfoData[] getrows( ){
        // Returns the backing array itself, unfilled null slots included.
        return rows;
    }

   
    
		@Override
		public String toXML(){
        StringBuffer requestXML = new StringBuffer("<Class name=\"SectorInfoResponse\">"+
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
