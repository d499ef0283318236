/*
 * Collects FeedLinkData rows in a fixed-capacity array with a fill count, and toXML writes FLD
 * followed by one ROW for each non-null filled slot.
 */
package pk.com.obbemex.messages;

public class FeedLinkDataResponse extends Message
{
   private final static long serialVersionUID = 100092L;
   private int filled=0;
   private FeedLinkData[] rows;
   public static final String TAG_filled="FLD";
   public static final String TAG_rows="ROW";
   public FeedLinkDataResponse(int size)
   {
      super(0);
      rows = new FeedLinkData[size];
      filled=0;
   }
   /**
    * Copies the array but not the rows, so the response starts full and any addLinkData throws
    * ArrayIndexOutOfBoundsException.
    */
   public FeedLinkDataResponse(FeedLinkData[] data)
   {
      this(data.length);
      System.arraycopy(data,0,rows,0,data.length);
      filled=data.length;
   }
   public void addLinkData(FeedLinkData data)
      throws ArrayIndexOutOfBoundsException
   {
      rows[filled]=data;
      filled++;
   }
   public FeedLinkData[] getrows()
   {
      return rows;
   }
   @Override
   public String toXML()
   {
      StringBuffer sb = new StringBuffer("");
      sb.append("<Class name=\"FeedLinkDataResponse\">"+
                "<"+TAG_filled+">"+filled+
                "</"+TAG_filled+">");
      for(int i=0;i<filled;i++)
         if( rows[i]!=null)
            sb.append("<"+TAG_rows+">"+rows[i].toXML()+"</"+TAG_rows+">");
      sb.append("</Class>");
      return sb.toString();
   }
}
