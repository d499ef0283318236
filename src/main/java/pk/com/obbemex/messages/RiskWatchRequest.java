package pk.com.obbemex.messages;

/**
 * Signals an intention to seek risk watch margin information from the server.
 */
public class RiskWatchRequest extends Message
{
    /**
     * Constructs a new RiskWatchRequest
     */
    public RiskWatchRequest(){
        super( 339 );
    }
   
    /**
     * Serializes this message in xml text form.
     */
    @Override
	public String toXML(){
        // Fixed element with no fields, whatever the state of the object.
        return "<Class name=\"RiskWatchRequest\"></Class>";
            
    }    
}
