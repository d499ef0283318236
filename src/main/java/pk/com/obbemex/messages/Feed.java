/*
 * Base class for market feed records. It holds country, exchange, timestamp and an int identifier,
 * plus shared constants for message kinds, separators and the 14-digit yyyyMMddHHmmss date layout
 * that subclasses use for parsing and formatting. The fields are protected, so subclasses such as
 * ExchangeData read them directly when writing text and XML.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

public class Feed implements Serializable
{
  private static final long serialVersionUID = 100021L;
  public final static int COMPREHENSIVE = 0;
  public final static int BEST_MARKET = 1;
  public final static int TRADE = 2;
  public final static int SYMBOL_STATS = 3;
  public final static int EXCHANGE_STATS = 4;
  public final static String PK = "PK";
  public final static String KSE = "KSE";
  public final static String LSE = "LSE";
  public final static String ISE = "ISE";
  public final static String BCX = "BCX";
  public final static String NYSE = "NYSE";
  public final static String NASDAQNM = "NasdaqNM";
  public final static String NCEL = "NCEL";
  public final static String COMMA = ",";
  public final static String TERMINATOR = "END_MESSEGE";
  public final static String DATE_FORMAT = "yyyyMMddHHmmss";
  public final static String TRADE_MSG_ID = "LLT";
  public final static String MARKET_MSG_ID = "LLM";
  public final static String EXCH_MSG_ID = "LLS";
  /**
   * One of the int kind constants; it is 0, equal to COMPREHENSIVE, until set.
   */
  protected int identifier;
  protected String country;
  protected String exchange;
  protected Date timeStamp;
  public void setTimeStamp(Date timeStamp)
  {
     this.timeStamp = timeStamp;
  }
  protected void setIdentifier(int identifier)
  {
     this.identifier = identifier;
  }
  /**
   * Maps the three-letter message ids to kinds: LLT to TRADE, LLM to BEST_MARKET and LLS to
   * EXCHANGE_STATS. Any other string throws IllegalArgumentException and null throws
   * NullPointerException. COMPREHENSIVE and SYMBOL_STATS have no string form here.
   */
  protected void setIdentifier(String identifier)
  {
     if(identifier.equals(TRADE_MSG_ID))
       setIdentifier(TRADE);
     else if(identifier.equals(MARKET_MSG_ID))
       setIdentifier(BEST_MARKET);
     else if (identifier.equals(EXCH_MSG_ID))
       setIdentifier(EXCHANGE_STATS);
     else throw new IllegalArgumentException("Invalid Message Type.");
  }
  public void setCountry(String country)
  {
     this.country = country;
  }
  public void setExchange(String exchange)
  {
     this.exchange = exchange;
  }
  public int getIdentifier()
  {
     return identifier;
  }
  public String getCountry()
  {
     return country;
  }
  public String getExchange()
  {
     return exchange;
  }
  public Date getTimeStamp()
  {
    return timeStamp;
  }
}
