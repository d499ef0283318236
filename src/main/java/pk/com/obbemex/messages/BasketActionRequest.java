/*
 * Request message with type code 340 that carries a client id. Its toXML writes only an empty
 * class wrapper, so the client, action and basket fields never appear in the XML.
 */
package pk.com.obbemex.messages;

public class BasketActionRequest extends Message {
	private static final long serialVersionUID = 100154L;
  public static int SAVE = 0;
  public static int SUSPEND = SAVE + 1;
  public static int ACTIVATE = SUSPEND + 1;
  public static int CANCEL = ACTIVATE + 1;

	protected int action;
	protected Basket basket;
  protected String client;
   
	public BasketActionRequest(String client) {
		super(340);
    setClient(client);	
	}
  
  public void setClient(String client){
    this.client = client;
  }
  
  public String getClient(){
    return this.client;
  }

  @Override
  public String toXML() {
    StringBuffer xml = new StringBuffer("<Class name=\"BasketActionRequest\">");
    
    xml.append("</Class>");
    return xml.toString();
  }


}
