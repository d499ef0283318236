/*
 * Wraps a client string for a message built with 331.
 */
package pk.com.obbemex.messages;

public class ExposureRequest extends Message
{
   protected String client;
   public static final String TAG_client="CLI";
   public ExposureRequest(String client)
   {
      super(331);
      setClient(client);
   }

   public String getClient()
   {
      return client;
   }

   public void setClient(String client)
   {
      this.client = client;
   }

   @Override
   public String toXML()
   {
      StringBuffer sb = new StringBuffer();
      String firstHead = "<Class name=\"ExposureRequest\">";
      sb.append(firstHead);
      // A null or empty client drops the CLI element and leaves an empty ExposureRequest class;
      // otherwise the client is wrapped in CDATA.
      if (client != null && !client.equals(""))
         sb.append("<" + TAG_client + "><![CDATA[" + client + "]]>" +
                          "</" + TAG_client + ">");
      sb.append("</Class>");
      return (sb.toString());
   }
}
