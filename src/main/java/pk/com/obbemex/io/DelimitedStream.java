/*
 * Holds the delimiter string that both delimited streams split records on, set directly or from
 * the DELIMITER property.
 */
package pk.com.obbemex.io;

import java.util.Properties;

public abstract class DelimitedStream
{

   public static final String DELIMITER_TAG = "DELIMITER";
   public static final String DEFAULT_DELIMITER = "\n";
   
   protected String delimiter = DEFAULT_DELIMITER;

   public void setProperties (Properties prop)
   {
      setDelimiter (prop.getProperty (DELIMITER_TAG));
   }
   
   public void setDelimiter (String val)
   {
      // A null, empty or whitespace-only value such as "  " falls back to "\n"; any other value is
      // stored untrimmed, so " |" stays " |".
      if ((val == null) || (val.trim ().equals ("")))
      {
         val = DEFAULT_DELIMITER;
      }

      delimiter = val;
   }
   
   public String getDelimiter ()
   {
      return delimiter;
   }
   
}
