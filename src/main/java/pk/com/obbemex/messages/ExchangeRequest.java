/*
 * Carries no fields; it passes 313 to Message and serializes as an empty ExchangeRequest class
 * element.
 */
package pk.com.obbemex.messages;

public class ExchangeRequest extends Message
{
   private static final long serialVersionUID = 100019L;

   public ExchangeRequest()
   {
      super(313);
   }

   @Override
   public String toXML()
   {
      return ("<Class name=\"ExchangeRequest\"></Class>");
   }

}
