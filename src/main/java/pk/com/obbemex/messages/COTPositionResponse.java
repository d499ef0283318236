/*
 * Holds a client's COTData rows in a fixed-size array, filled either by copying a whole array at
 * construction or by adding rows one by one, and renders the used part as XML. The filled count
 * marks how many leading slots are in use; getRows returns the whole array, unused null slots
 * included.
 */
package pk.com.obbemex.messages;

/**
  * Position of client in terms of quantity held by the client.
  */

public class COTPositionResponse extends Message
{
  private static final long serialVersionUID = 100015L;

  String userId;
  COTData rows[];

  int filled;

  public static final String TAG_userId = "UID";
  public static final String TAG_rows   = "ROW";
  public static final String TAG_filled = "FLD";

  public COTPositionResponse(int numCots)
  {
    super(415);
    rows = new COTData[numCots];
    filled = 0;
    userId = null;
  }

  public COTPositionResponse(COTData rows[])
  {
    super(415);
    filled = 0;
    if(rows != null)
    {
      this.rows = new COTData[rows.length];
      filled = rows.length;
      System.arraycopy(rows, 0, this.rows, 0, rows.length);
    }
    this.userId = null;
  }

  public void addCOT(COTData row) throws ArrayIndexOutOfBoundsException
  {
    // Writes at the next free slot: with a capacity of 2, two calls fill slots 0 and 1, and a
    // third throws ArrayIndexOutOfBoundsException before filled is incremented.
    rows[filled] = row;
    filled++;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public COTData[] getRows()
  {
    return this.rows;
  }

  public int getFilled()
  {
    return this.filled;
  }

  public String formatString()
  {
    return "";
  }

  public String toXML()
  {
    // The userId is split at any "]]>" so it cannot close the CDATA section early: "a]]>b" becomes
    // "a]]]]><![CDATA[>b", which parses back as "a]]>b".
    StringBuffer sb= new StringBuffer("<Class name=\"COTPositionResponse\"><" + TAG_filled + ">" + this.filled + "</" + TAG_filled + ">");

		// This is used to prevent generation of redundant code
		if(this.userId != null && this.userId.equals("") == false)
			sb.append("<" + TAG_userId + ">" + "<![CDATA[" + this.userId.replace("]]>", "]]]]><![CDATA[>") + "]]>" + "</" + TAG_userId + ">");

    for(int i=0;i<this.filled;i++)
      if(this.rows[i] != null)
        sb.append("<" + TAG_rows + ">" + this.rows[i].toXML() + "</" + TAG_rows + ">");

    sb.append("</Class>");

    return sb.toString();
  }
}
