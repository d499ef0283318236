package pk.com.obbemex.messages;

/**
* Represents a set of spot symbol rows
*
*/
public class SpotSymbolResponse extends Message{
    /**
     * Capacity is fixed at construction; slots from filled onward stay null.
     */
    SpotSymbolData rows[] ;
    int filled;
    // <FLD> filled </FLD>
	//<ROW> SpotSymbolData </ROW>     
	
	 public final static String TAG_rows="ROW";
	 public final static String TAG_filled="FLD";
    /**
     * Constructs a SpotSymbolResponse with requested number of spaces to hold SpotSymbolData
     * @param length size of rows array
     */
    public SpotSymbolResponse( int length ){
        super( 444 );
        rows = new SpotSymbolData[ length ];
        filled = 0;
    }

    /**
     * Constructs a SpotSymbolResponse with information provided in array of SpotSymbolData
     * @param tsymbol array to copy to create this SpotSymbolResponse
     */
    public SpotSymbolResponse( SpotSymbolData tsymbol[] ){
        // Copies the element references, not the row objects. A null array throws
        // NullPointerException.
        this( tsymbol.length);
        System.arraycopy( tsymbol, 0 , rows, 0, tsymbol.length );
        filled = tsymbol.length;
    }

    /**
     * Adds information held by a SpotSymbolData
     * @param secinfo A SpotSymbolData to add
     */
    public void addSpotSymbol( SpotSymbolData secinfo )
        throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once filled reaches the array length; the array
        // never grows.
        rows[ filled++ ] = secinfo ;
    }

    /**
     * Fetches rows of SpotSymbolData from this SpotSymbolResponse
     * @return An array of rows of SpotSymbolData
     */
    public SpotSymbolData[] getrows( ){
        // Returns the backing array itself, unfilled null slots included.
        return rows;
    }

    @Override
    public String toXML(){
        StringBuffer requestXML = new StringBuffer("<Class name=\"SpotSymbolResponse\">"+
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
