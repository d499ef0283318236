package pk.com.obbemex.messages;

/**
  * Message sent by client to request its COT orders.
  */

public class COTOrderRequest extends Message
{
  private static final long serialVersionUID = 100012L;
  /**
   * All three fields are plain strings with no checks. online and group are passed through as
   * given.
   */
  private String online;
  private String client;
  private String group;

  /**
   * Constructor
   */

  public COTOrderRequest(String client, String online, String group)
  {
    super(0);
    setClient(client);
    setOnline(online);
    setGroup(group);
  }

  /**
   * Dummy Constructor
   */

  public COTOrderRequest() { super(0); }

  /**
   * Set client
   *
   * @param client Client code
   */

  public void setClient(String client)  { this.client   = client; }

  /**
   * Set online
   *
   * @param online Online
   */

  public void setOnline(String online)  { this.online   = online; }

  /**
   * Set group
   *
   * @param group Group
   */

  public void setGroup(String group)    { this.group    = group;  }

  /**
   * Get client
   *
   * @return Client code
   */

  public String getClient()             { return client;          }

  /**
   * Get online
   *
   * @return Online
   */

  public String getOnline()             { return online;          }

  /**
   * Get group
   *
   * @return Group
   */

  public String getGroup()              { return group;           }

  /**
	 * Returns xml format of the message.
	 */

	public String toXML()
  {
		// This writes only an empty Class element. Client, online and group are not part of the
		// XML, so they travel only with the object itself.
		StringBuffer sb= new StringBuffer("<Class name=\"COTOrderRequest\">");
		sb.append("</Class>");
		return sb.toString();
	}
}
