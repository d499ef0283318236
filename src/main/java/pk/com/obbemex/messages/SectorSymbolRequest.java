package pk.com.obbemex.messages;

/**
 * Signals an intention to seek sector symbols from the server.
 */

public class SectorSymbolRequest extends Message
{
    /**
     * Constructs a new SectorSymbolRequest
     */
    public SectorSymbolRequest(){
        super( 334 );
    }
    
    /**
     * Serializes this message in xml text form.
     */
    @Override
	public String toXML(){
        // Fixed element with no fields, whatever the state of the object.
        return "<Class name=\"SectorSymbolRequest\"></Class>";
            
    }    
}
