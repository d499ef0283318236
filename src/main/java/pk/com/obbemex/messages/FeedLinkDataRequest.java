/*
 * Carries no fields; it passes 0 to Message and serializes as an empty FeedLinkDataRequest class
 * element.
 */
package pk.com.obbemex.messages;

public class FeedLinkDataRequest extends Message
{
  private final static long serialVersionUID = 100091L;
  public FeedLinkDataRequest()
  {
    super(0);
  }
  @Override
  public String toXML()
  {
    return("<Class name=\"FeedLinkDataRequest\"></Class>");
  }
}
