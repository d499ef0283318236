package pk.com.obbemex.messages;

public class ServerTimeRequest extends Message {
	
   /**
    * Kept fixed so serialized instances stay readable across builds of this class.
    */
   private static final long serialVersionUID = 100119L;
	/**
    * Constructs a new ServerTimeRequest
    */
   public  ServerTimeRequest(){
       super( 323 );
   }

   
   
   /**
    * Serializes this message in xml text form.
    */
   @Override
   public String toXML(){
       // Fixed element with no fields; the request carries nothing but its type.
       StringBuffer requestXML = new StringBuffer("<Class name=\"ServerTimeRequest\"></Class>");
       return requestXML.toString();
           
   }    

}
