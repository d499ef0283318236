package pk.com.obbemex.messages;

/**
  * Message sent from WWW-Client to the server in order to place a COT request.
  * <br>
  * This class holds the information submitted by a client for a particular portfolio.
  */

public class COTInvestorRequest extends Message
{
  /**
   * symbols and values are kept as the caller's arrays, not copies, so later edits by the caller
   * show through here.
   */
  private String symbols[];

  private String values[];

  /**
   * Constructor
   */

  public COTInvestorRequest(String symbls[], String vals[])
  {
    super(0);
    setSymbols(symbls);
    setValues(vals);
  }

  /**
   * Set list of symbols to be lifted
   */

  public void setSymbols(String symbls[]) { this.symbols = symbls; }

  /**
   * Set list of values to be lifted
   */

  public void setValues(String vals[])    { this.values = vals; }

  /**
   * Get list of symbol to be lifted
   */

  public String[] getSymbols()            { return this.symbols;  }

  /**
   * Get list of values to be lifted
   */

  public String[] getValues()             { return this.values;   }
}
