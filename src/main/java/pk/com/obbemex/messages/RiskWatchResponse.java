package pk.com.obbemex.messages;

/**
* Represents a set of risk watch margin rows
*
*/
public class RiskWatchResponse extends Message{

	/**
	 * Capacity is fixed at construction; slots from filled onward stay null.
	 */
	RiskWatchData rows[] ;
    int filled;
	
	 public final static String TAG_rows="ROW";
	 public final static String TAG_filled="FLD";
    /**
     * Constructs a RiskWatchResponse with requested number of spaces to hold RiskWatchData
     * @param length size of rows array
     */
    public RiskWatchResponse( int length ){
        super( 439 );
        rows = new RiskWatchData[ length ];
        filled = 0;
    }

    /**
     * Constructs a RiskWatchResponse with information provided in array of RiskWatchData
     * @param MarginData array to copy to create this RiskWatchResponse
     */
    public RiskWatchResponse( RiskWatchData MarginData[] ){
        // Copies the element references, not the row objects. A null array throws
        // NullPointerException.
        this( MarginData.length);
        System.arraycopy( MarginData, 0 , rows, 0, MarginData.length );
        filled = MarginData.length;
    }

    /**
     * Adds information held by a RiskWatchData
     * @param mar A RiskWatchData to add
     */
    public void addMarginInfo( RiskWatchData mar )
        throws ArrayIndexOutOfBoundsException
    {
        // Throws ArrayIndexOutOfBoundsException once filled reaches the array length; the array
        // never grows.
        rows[ filled++ ] = mar ;
    }

    /**
     * Fetches rows of RiskWatchData from this RiskWatchResponse
     * @return An array of rows of RiskWatchData
     */
    public RiskWatchData[] getrows( ){
        // Returns the backing array itself, unfilled null slots included.
        return rows;
    }

	
}
