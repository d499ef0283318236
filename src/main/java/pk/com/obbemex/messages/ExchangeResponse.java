/*
 * Holds a fixed-capacity array of ExchangeData rows plus a fill count for a message built with
 * 413, and serializes them as nested XML.
 */
package pk.com.obbemex.messages;

public class ExchangeResponse extends Message
{
   private static final long serialVersionUID = 100020L;
   ExchangeData[] rows;
   int filled;

   public static final String TAG_filled = "FLD";
   public static final String TAG_rows = "ROW";

   public ExchangeResponse(int maxSize)
   {
      super(413);
      rows = new ExchangeData[maxSize];
      filled = 0;
   }

   public ExchangeResponse(ExchangeData[] dataArray)
   {
      // Only the array is copied, so later changes to dataArray's slots do not reach rows, while
      // the ExchangeData objects are shared; a null argument throws NullPointerException.
      this(dataArray.length);
      System.arraycopy(dataArray, 0, rows, 0, dataArray.length);
      filled = dataArray.length;
   }

   public void addExchangeData(ExchangeData data) throws ArrayIndexOutOfBoundsException
   {
      rows[filled] = data;
      filled++;
   }

   public ExchangeData[] getrows()
   {
      return rows;
   }

   public String formatString()
   {
      String res = "";
      return res;
   }

   @Override
   public String toXML()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("<Class name=\"ExchangeResponse\">" + "<" + TAG_filled + ">" + filled +
                                                       "</" + TAG_filled + ">");
      // Only the first filled slots are visited and null ones are skipped, so FLD can exceed the
      // number of ROW elements.
      for (int i = 0; i < filled; i++)
      {
         if (rows[i] != null)
         {
            sb.append("<" + TAG_rows + ">" +
                             rows[i].toXML() +
                             "</" + TAG_rows + ">");
         }
      }
      sb.append("</Class>");
      return (sb.toString());
   }
}
