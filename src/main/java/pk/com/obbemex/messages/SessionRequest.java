package pk.com.obbemex.messages;

public class SessionRequest
    extends Message
{
	private static final long serialVersionUID = 100069L;
	/** Constructs a new SessionRequest */
    public SessionRequest(){
        super( 305 );
    }

    /**
     * Returns the fixed code NQ regardless of state.
     */
    public String formatString(){
        return "NQ";
    }

    /**
     * Serializes this message in xml text form.
     */
    @Override
	public String toXML(){
        // Fixed element with no fields, whatever the state of the object.
        return "<Class name=\"SessionRequest\"></Class>";
            
    }    

}
