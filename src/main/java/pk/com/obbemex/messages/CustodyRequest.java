/*
 * Holds a client string for a message built with the value 342; the no-argument form leaves client
 * null until setClient runs.
 */
package pk.com.obbemex.messages;

public class CustodyRequest extends Message
{
   protected String client;

   public CustodyRequest(String client)
   {
	  super(342); 
	  this.client = client;
   }
   public CustodyRequest()
   {
      super(342);
   }
   public String getClient()
   {
      return client;
   }

   public void setClient(String client)
   {
      this.client = client;
   }

}
