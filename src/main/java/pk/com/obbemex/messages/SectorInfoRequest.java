package pk.com.obbemex.messages;

/**
 * Signals an intention to seek sector information from the server.
 */
public class SectorInfoRequest extends Message
{
    /**
     * Constructs a new SectorInfoRequest
     */
    public SectorInfoRequest(){
        super( 333 );
    }
    
    /**
     * Serializes this message in xml text form.
     */
    @Override
	public String toXML(){
        // Fixed element with no fields, whatever the state of the object.
        return "<Class name=\"SectorInfoRequest\"></Class>";
            
    }    
}
