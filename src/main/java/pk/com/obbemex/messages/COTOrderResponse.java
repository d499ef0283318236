package pk.com.obbemex.messages;

/**
  * Contains the info regarding all the COT orders from a client
  */

public class COTOrderResponse extends Message
{
  private static final long serialVersionUID = 100013L;

  /**
   * rows has a fixed capacity. filled counts the slots taken, and only those are visited by toXML.
   */
  protected COTOrderData rows[] = null;

  protected int filled;

  protected String remarks= "";

  public static final String TAG_filled = "FLD",
                             TAG_remarks= "REM",
                             TAG_rows   = "ROW";

  /**
   * Constructs a COTOrderResponse Object.
   *
   * @param rows List of COT orders placed by client.
   * @param remarks Remarks by the server for this response.
   */

  public COTOrderResponse(COTOrderData rows[], String remarks)
  {
    super(0);

    this.filled = 0;

    // With null rows, rows stays null and addCOTOrder throws NullPointerException.
    if(rows != null)
    {
      this.rows = new COTOrderData[rows.length];
      // This copies the array only, so the COTOrderData objects are shared with the caller. filled
      // is set to the full length, leaving no room for addCOTOrder.
      System.arraycopy(rows, 0, this.rows, 0, rows.length);
      this.filled = rows.length;
    }

    this.remarks = remarks;
  }

  /**
   * Constructor
   * @param rowsLength Initial set of rows to create with
   */

  public COTOrderResponse(int rowsLength)
  {
    super(0);
    this.rows = new COTOrderData[rowsLength];
    this.filled = 0;
  }

  /**
   * Sets the remarks sent by the server for this response
   */

  public void setRemarks(String remarks)
  {
    this.remarks = remarks;
  }

  /**
   * Adds an COT request to the list of COT requests placed by the client.
   */

  public void addCOTOrder(COTOrderData row) throws ArrayIndexOutOfBoundsException
  {
    // This throws ArrayIndexOutOfBoundsException once every slot is used.
    this.rows[this.filled] = row;
    this.filled++;
  }

  /**
   * Gets the list of COT requests placed by the client.
   */

  public COTOrderData[] getRows()
  {
    // The whole array is returned, including unused trailing slots beyond filled.
    return this.rows;
  }

  /**
   * Gets the remarks sent by the server for this response
   */

  public String getRemarks()
  {
    return this.remarks;
  }

  /**
	 * Returns xml format of the message.
	 */

	public String toXML()
  {
		StringBuffer sb= new StringBuffer("<Class name=\"COTOrderResponse\"><" + TAG_filled + ">" + this.filled + "</" + TAG_filled + ">");

		// This is used to prevent generation of redundant code
		if(this.remarks != null && this.remarks.equals("") == false)
			sb.append("<" + TAG_remarks + ">" + "<![CDATA[" + this.remarks + "]]>" + "</" + TAG_remarks + ">");

    // Null entries within the filled range are skipped, so there can be fewer ROW elements than
    // the FLD count.
    for(int i=0; i<this.filled; i++)
      if(this.rows[i] != null)
      sb.append("<" + TAG_rows + ">" + this.rows[i].toXML() + "</" + TAG_rows + ">");

		sb.append("</Class>");

    return sb.toString();
	}
}
