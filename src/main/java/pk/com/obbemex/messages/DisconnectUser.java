/*
 * Carries one user id for a message built with 906 and renders it as a DisconnectUser XML element
 * under the UCT tag.
 */
package pk.com.obbemex.messages;

public class DisconnectUser extends Message
{
   private static final long serialVersionUID = 100121L;
   public static final String TAG_UserId = "UCT";
   protected String userId;

   public DisconnectUser()
   {
      super(906);
   }
   public DisconnectUser(String userId)
   {
      super(906);
      setClientCode(userId);
   }
   public String formatString()
   {
	   String res = "";
	   return res;
   }

   public String getUserId()
   {
      return userId;
   }

   public void setClientCode(String code)
   {
      this.userId = code;
   }

   @Override
   public String toXML()
   {
      // The id is written without CDATA or escaping, and a null id appears as the text null.
      return ("<Class name=\"DisconnectUser\">" + "<"+TAG_UserId+">" + userId + "</" + TAG_UserId + ">" +
                                               "</Class>");
   }
}
