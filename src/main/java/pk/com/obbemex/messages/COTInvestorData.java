package pk.com.obbemex.messages;

import java.io.Serializable;

/**
  * Class to hold information about a specific symbol in a COT request by an investor.
  * <br>
  * Objects of this class can be sent as array to the server from WWW-client for COT placement.
  */

public class COTInvestorData implements Serializable
{
  /**
   * Value and volume are independent ints, and nothing checks one against the other or their
   * ranges.
   */
  private String client;
  private String symbol;
  private int value;
  private int volume;

  private float limitPrice;
  /**
   * Only setLimitPrice turns this on, and nothing turns it off. limitPrice stays 0 until it is
   * called.
   */
  private boolean limitOrder = false;

  /**
   * Dummy Constructor
   */

  public COTInvestorData() {}

  public COTInvestorData(String client, int value, int volume)
  {
    // The symbol becomes the empty string here, not null.
    this(client, "", value, volume);
  }

  public COTInvestorData(String client, String symbol, int value, int volume)
  {
    setClient(client);
    setSymbol(symbol);
    setValue(value);
    setVolume(volume);
  }

  /**
   * Sets the client code.
   */

  public void setClient(String client)    { this.client = client;     }

  /**
   * Sets the symbol.
   */

  public void setSymbol(String symbol)    { this.symbol = symbol;     }

  /**
   * Sets the value to be lifted for a particular symbol
   */

  public void setValue(int value)         { this.value  = value;      }

  /**
   * Sets the volume to be lifted for a particular symbol
   */

  public void setVolume(int volume)       { this.volume = volume;     }

  /**
   * Gets the client code.
   */

  public String getClient()               { return this.client;       }

  /**
   * Gets the symbol.
   */

  public String getSymbol()               { return this.symbol;       }

  /**
   * Gets the value to be lifted for a particular symbol
   */

  public int getValue()                   { return this.value;        }

  /**
   * Gets the volume to be lifted for a particular symbol
   */

  public int getVolume()                  { return this.volume;       }

  public float getLimitPrice()
  {
    return this.limitPrice;
  }

  /**
   * Sets the limit price and marks this as a limit order.
   */

  public void setLimitPrice(float limitPrice)
  {
    this.limitPrice = limitPrice;
    // Setting any price, including 0, marks this as a limit order.
    this.limitOrder = true;
  }

  public boolean isLimitOrder()
  {
    return this.limitOrder;
  }
}
