/*
 * Represents exchange-wide statistics on top of the Feed fields: four index values, trade,
 * turnover and volume totals, up, down and equal counts, a change value and a symbol. A record can
 * be built from explicit values, parsed from a comma-separated feed line, or merged from a newer
 * record with update. formatString writes the same comma layout that the parsing constructor
 * reads. toXML renders the values under short tag names.
 */
package pk.com.obbemex.messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class ExchangeData extends Feed
{
   private static final long serialVersionUID = 100018L;
   protected float currentIndex;
   protected float highIndex;
   protected float lowIndex;
   protected float lastIndex;
   protected long totalTrades;
   protected long totalTurnover;
   protected long monitoryVolume;
   protected long up;
   protected long down;
   protected long equal;
   protected float change;
   protected String symbol;

   /**
    * Short element names used by toXML, one per written field.
    */
   public static final String TAG_country = "CNT";
   public static final String TAG_exchange = "EXG";
   public static final String TAG_timeStamp = "TST";
   public static final String TAG_currentIndex = "CIN";
   public static final String TAG_highIndex = "HIN";
   public static final String TAG_lowIndex = "LIN";
   public static final String TAG_lastIndex = "LTI";
   public static final String TAG_totalTrades = "TLT";
   public static final String TAG_totalTurnover = "TTO";
   public static final String TAG_monitoryVolume = "MNV";
   public static final String TAG_up = "TUP";
   public static final String TAG_down = "DWN";
   public static final String TAG_equal = "EQU";
   public static final String TAG_change = "CHG";
   public static final String KSE100 = "KSE100";
   public static final String LSE25 = "LSE-25";

   /**
    * Runs the no-argument constructor first so the identifier is EXCHANGE_STATS; symbol is not
    * among the arguments and stays null.
    */
   public ExchangeData(String country,String exchange,Date timeStamp,float currentIndex,float highIndex,float lowIndex,float lastIndex,
                       long totalTrades,long totalTurnover,long monitoryVolume,long up,long down,long equal,float change)
   {
      this();
      setCountry(country);
      setExchange(exchange);
      setTimeStamp(timeStamp);
      setCurrentIndex(currentIndex);
      setHighIndex(highIndex);
      setLowIndex(lowIndex);
      setLastIndex(lastIndex);
      setTotalTrades(totalTrades);
      setTotalTurnover(totalTurnover);
      setMonitoryVolume(monitoryVolume);
      setUp(up);
      setDown(down);
      setEqual(equal);
      setChange(change);
   }

   /**
    * Reads fifteen comma-separated tokens in a fixed order: country, exchange, message id,
    * timestamp, four index values, six counts and the symbol. Only a ParseException from the date
    * is rewrapped as IllegalArgumentException. Too few tokens throw NoSuchElementException, a bad
    * number throws NumberFormatException, and an unknown message id throws
    * IllegalArgumentException from setIdentifier. change is not in the line and stays 0.
    */
   public ExchangeData(String str)
   {
      try
      {
         // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
         // shared between threads.
         SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
         sdf.setLenient(false);//if date is given 30-2-2000,it should resulted in error
         /* format of string  :
	       PK,LSE-25,LLS,20000920120010,
		   125.25,300,0.25,1.25,100000,
		   100000,1000000,100,20,30,LSE-25,
		*/
         StringTokenizer st = new StringTokenizer(str, COMMA);
         // StringTokenizer treats consecutive commas as one separator, so an empty field shifts
         // every later value one place to the left.
         setCountry(st.nextToken());
         setExchange(st.nextToken());
         //identifier is passed as LLS, i.e. EXCHANGE_STATS
         setIdentifier(st.nextToken());
         setTimeStamp(sdf.parse(st.nextToken()));
         setCurrentIndex(Float.parseFloat(st.nextToken()));
         setHighIndex(Float.parseFloat(st.nextToken()));
         setLowIndex(Float.parseFloat(st.nextToken()));
         setLastIndex(Float.parseFloat(st.nextToken()));
         setTotalTrades(Long.parseLong(st.nextToken()));
         setTotalTurnover(Long.parseLong(st.nextToken()));
         setMonitoryVolume(Long.parseLong(st.nextToken()));
         setUp(Long.parseLong(st.nextToken()));
         setDown(Long.parseLong(st.nextToken()));
         setEqual(Long.parseLong(st.nextToken()));
         // Any tokens after the symbol are never read, such as the END_MESSEGE marker that
         // formatString appends.
         setSymbol(st.nextToken().trim().toUpperCase());

      }
      catch (ParseException e)
      {
         throw new IllegalArgumentException(e.getMessage());
      }
   }

   public ExchangeData()
   {
      super.setIdentifier(EXCHANGE_STATS);
   }

   /**
    * Merges a newer record. Country, exchange, timestamp, up, down, equal and change are always
    * copied, but each index and total is copied only when it is positive, so a zero in the update
    * keeps the old value. For example, currentIndex 0 in data leaves 125.25 in place, while a
    * change of -1.5 replaces the old change. Identifier and symbol are not touched.
    */
   public void update(ExchangeData data)
   {
      setCountry(data.getCountry());
      setExchange(data.getExchange());
      setTimeStamp(data.getTimeStamp());
      if(data.getCurrentIndex()>0)
         setCurrentIndex(data.getCurrentIndex());
      if(data.getHighIndex()>0)
         setHighIndex(data.getHighIndex());
      if(data.getLowIndex()>0)
         setLowIndex(data.getLowIndex());
      if(data.getLastIndex()>0)
         setLastIndex(data.getLastIndex());
      if(data.getTotalTrades()>0)
         setTotalTrades(data.getTotalTrades());
      if(data.getTotalTurnover()>0)
         setTotalTurnover(data.getTotalTurnover());
      if(data.getMonitoryVolume()>0)
         setMonitoryVolume(data.getMonitoryVolume());
      setUp(data.getUp());
      setDown(data.getDown());
      setEqual(data.getEqual());
      setChange(data.getChange());
   }

   public void setCurrentIndex(float value)
   {
      currentIndex = value;
   }

   public void setHighIndex(float value)
   {
      highIndex = value;
   }

   public void setLowIndex(float value)
   {
      lowIndex = value;
   }

   public void setLastIndex(float value)
   {
      lastIndex = value;
   }

   public void setTotalTrades(long value)
   {
      totalTrades = value;
   }

   public void setTotalTurnover(long value)
   {
      totalTurnover = value;
   }

   public void setMonitoryVolume(long value)
   {
      monitoryVolume = value;
   }

   public void setUp(long value)
   {
      up = value;
   }

   public void setDown(long value)
   {
      down = value;
   }

   public void setEqual(long value)
   {
      equal = value;
   }

   public void setChange(float value)
   {
      change = value;
   }

   public float getCurrentIndex()
   {
      return currentIndex;
   }

   public float getHighIndex()
   {
      return highIndex;
   }

   public float getLowIndex()
   {
      return lowIndex;
   }

   public float getLastIndex()
   {
      return lastIndex;
   }

   public long getTotalTrades()
   {
      return totalTrades;
   }

   public long getTotalTurnover()
   {
      return totalTurnover;
   }

   public long getMonitoryVolume()
   {
      return monitoryVolume;
   }

   public long getUp()
   {
      return up;
   }

   public long getDown()
   {
      return down;
   }

   public long getEqual()
   {
      return equal;
   }

   public float getChange()
   {
      return change;
   }

   /**
    * A null value throws NullPointerException; a value stored through here is trimmed and
    * upper-cased, so " lse-25 " becomes LSE-25.
    */
   public void setSymbol(String value)
   {
      symbol = value.trim().toUpperCase();
   }

   public String getSymbol()
   {
      return symbol;
   }

   /**
    * Writes the fields in the same order the string constructor reads them, with the LLS id and a
    * trailing END_MESSEGE token, so the result can be fed back to that constructor; change is not
    * written. Floats use Java's default text, so 125.25f gives 125.25. A null timeStamp makes the
    * format call throw.
    */
   public String formatString()
   {
      String str = "";
      SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
      sdf.setLenient(false);
      str += (country + COMMA);
      str += (exchange + COMMA);
      str += (EXCH_MSG_ID + COMMA);
      str += (sdf.format(timeStamp) + COMMA);
      str += (currentIndex + COMMA);
      str += (highIndex + COMMA);
      str += (lowIndex + COMMA);
      str += (lastIndex + COMMA);
      str += (totalTrades + COMMA);
      str += (totalTurnover + COMMA);
      str += (monitoryVolume + COMMA);
      str += (up + COMMA);
      str += (down + COMMA);
      str += (equal + COMMA);
      str += (symbol + COMMA);
      str += (TERMINATOR+COMMA);
      return str;
   }

   /**
    * Country and exchange are wrapped in CDATA and skipped when null or empty, while every numeric
    * field is written as plain text; symbol has no element here. timeStamp must be set, since
    * formatting a null date throws.
    */
   public String toXML()
   {
      StringBuffer sb = new StringBuffer();
      String firstHead = "<Class name=\"ExchangeData\">";
      sb.append(firstHead);
      if (country != null && !country.equals(""))
         sb.append("<"+TAG_country+"><![CDATA[" + country + "]]>" + "</" + TAG_country + ">");
      if (exchange != null && !exchange.equals(""))
         sb.append("<"+TAG_exchange+"><![CDATA[" + exchange + "]]>" + "</" + TAG_exchange + ">");
      SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
      sdf.setLenient(false); //if date is given 30-2-2000,it should resulted in error
      sb.append("<"+TAG_timeStamp+">" + sdf.format(timeStamp) + "</" + TAG_timeStamp + ">");
      sb.append("<"+TAG_currentIndex+">" + currentIndex + "</" + TAG_currentIndex + ">");
      sb.append("<"+TAG_highIndex+">" + highIndex + "</" + TAG_highIndex + ">");
      sb.append("<"+TAG_lowIndex+">" + lowIndex + "</" + TAG_lowIndex + ">");
      sb.append("<"+TAG_lastIndex+">" + lastIndex + "</" + TAG_lastIndex + ">");
      sb.append("<"+TAG_totalTrades+">" + totalTrades + "</" + TAG_totalTrades + ">");
      sb.append("<"+TAG_totalTurnover+">" + totalTurnover + "</" + TAG_totalTurnover + ">");
      sb.append("<"+TAG_monitoryVolume+">" + monitoryVolume + "</" + TAG_monitoryVolume + ">");
      sb.append("<"+TAG_up+">" + up + "</" + TAG_up + ">");
      sb.append("<"+TAG_down+">" + down + "</" + TAG_down + ">");
      sb.append("<"+TAG_equal+">" + equal + "</" + TAG_equal + ">");
      sb.append("<"+TAG_change+">" + change + "</" + TAG_change + ">");
      sb.append("</Class>");
      return (sb.toString());
   }
}
