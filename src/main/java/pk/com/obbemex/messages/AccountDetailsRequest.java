/*
 * Builds a request message with type code 332 that carries a client id and turns it into a tagged
 * XML string. The constructor stores the client through setClient, and toXML reads it back.
 */
package pk.com.obbemex.messages;

public class AccountDetailsRequest extends Message{
  
  protected String client;
  public static final String TAG_client = "CLI";
  public static final String TAG_marginType = "MTY";
  
  public AccountDetailsRequest(String client){
    super(332); 
    setClient(client);
  }

  public void setClient(String client){
    this.client = client;
  }

  public String getClient(){
   return this.client;
  }

  
  public String toXML() {
    StringBuffer xml = new StringBuffer("<Class name=\"AccountDetailsRequest\">");
    // The client element is written only for a non-null, non-empty client, and the margin-type
    // element is always empty. For client "A1" the result is <Class
    // name="AccountDetailsRequest"><CLI><![CDATA[A1]]></CLI><MTY></MTY></Class>.
    if (client!= null && !client.equals(""))
      xml.append('<').append(TAG_client).append("><![CDATA[").
          append(client).append("]]>").append("</").append(TAG_client).
          append(">");
    xml.append("<").append(TAG_marginType).append("></").append(TAG_marginType).append(">");
    xml.append("</Class>");
    return xml.toString();
  }
  
}
