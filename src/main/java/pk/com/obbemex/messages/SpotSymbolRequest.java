package pk.com.obbemex.messages;

import java.util.Date;

/**
 * Signals an intention to seek spot symbols from the server.
 */
public class SpotSymbolRequest extends Message
{
    
    protected Date date;
    /**
     * Constructs a new SpotSymbolRequest for the given date
     */
    public SpotSymbolRequest(Date date){
        super( 344 );
        setSpotDate(date);
    }
    
    public void setSpotDate( Date spotdate){
        // Keeps the reference passed in; no copy is made.
        date= spotdate;
    }
    public Date getSpotDate( ){
        return date;
    }
    /**
     * Serializes this message in xml text form.
     */
    @Override
	public String toXML(){
        // Fixed element with no fields; the date is not included.
        return "<Class name=\"SpotSymbolRequest\"></Class>";
            
    }    
}
