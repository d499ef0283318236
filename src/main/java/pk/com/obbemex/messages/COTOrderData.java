package pk.com.obbemex.messages;

import java.io.Serializable;

/**
  * Class to hold information about a specific symbol in a COT portfolio
  * to be sent as array to the server from WWW-client for COT placement.
  */

public class COTOrderData implements Serializable
{
  /**
   * Holds one client's holding in one symbol. It is written as XML inside COTOrderResponse rows.
   */
  private static final long serialVersionUID = 100011L;

  /**
   * The text fields start null, and toXML treats null and empty the same way: the element is left
   * out.
   */
  private String client  = null;
  private String isin    = null;
  private String symbol	 = null;
  private int volume     = 0;

  public static final String
		TAG_client = "CLI",
    TAG_isin   = "ISN",
	  TAG_symbol = "SYM",
	  TAG_volume = "VOL";

  /**
   * Constructor
   */

  public COTOrderData(String client, String isin, String symbol, int volume)
  {
    // No argument is checked, so any of them may be null or negative.
    setClient(client);
    setISIN(isin);
    setSymbol(symbol);
    setVolume(volume);
  }

  /**
   * Dummy Constructor
   */

  public COTOrderData() {}

  /**
   * Set the client code
   */

  public void setClient(String client)  { this.client = client;   }

  /**
   * Set the ISIN code
   */

  public void setISIN(String isin)      { this.isin   = isin;     }

  /**
   * Set the symbol
   *
   * @param symbol Symbol to be set.
   */

  public void setSymbol(String symbol)  { this.symbol = symbol;   }

  /**
   * Set the volume
   */

  public void setVolume(int volume)     { this.volume = volume;   }

  /**
   * Get the client code
   */

  public String getClient()             { return this.client;   }

  /**
   * Get the ISIN code
   */

  public String getISIN()               { return this.isin;   }

  /**
   * Get the symbol
   */

  public String getSymbol()             { return this.symbol;   }

  /**
   * Get the volume
   */

  public int getVolume()                { return this.volume;   }

  /**
	 * Returns xml format of the message.
	 */

	public String toXML()
	{
		StringBuffer sb= new StringBuffer("<Class name=\"COTOrderData\">");

		// This is used to prevent generation of redundant code
		if(this.client != null && this.client.equals("") == false)
			sb.append("<" + TAG_client + ">" + "<![CDATA[" + this.client + "]]>" + "</" + TAG_client + ">");

    // This is used to prevent generation of redundant code
		if(this.isin != null && this.isin.equals("") == false)
			sb.append("<" + TAG_isin + ">" + "<![CDATA[" + this.isin + "]]>" + "</" + TAG_isin + ">");

    // This is used to prevent generation of redundant code
		if(this.symbol != null && this.symbol.equals("") == false)
			sb.append("<" + TAG_symbol + ">" + "<![CDATA[" + this.symbol + "]]>" + "</" + TAG_symbol + ">");

    // Volume is always written, even when 0. This append also closes the Class element, so it must
    // stay last.
    sb.append("<" + TAG_volume + ">" + this.volume + "</" + TAG_volume + ">" + "</Class>");

		return sb.toString();
	}
}
