package pk.com.obbemex.messages;

/**
  * Contains the info regarding all the COT orders from a client which
  * were or were not lifted.
  */

public class COTInvestorResponse extends Message
{
  /**
   * rows has a fixed capacity, and filled counts the slots used by the copying constructor or
   * addCOTOrder.
   */
  protected COTInvestorData rows[] = null;
  protected int filled;
  protected String remarks         = "";

  public static final String
          TAG_filled = "FLD",
          TAG_remarks= "REM",
          TAG_rows   = "ROW";

  /**
   * Constructs a COTInvestorResponse Object.
   *
   * @param rows List of COT orders placed by client.
   * @param remarks Remarks by the server for this response.
   */

  public COTInvestorResponse(COTInvestorData rows[], String remarks)
  {
    super(0);

    this.filled = 0;

    // With null rows, rows stays null and filled stays 0.
    if(rows != null)
    {
      this.rows = new COTInvestorData[rows.length];
      // This copies the array but not the COTInvestorData objects, which stay shared with the
      // caller. filled becomes the full length, so no slot is left for addCOTOrder.
      System.arraycopy(rows, 0, this.rows, 0, rows.length);
      this.filled = rows.length;
    }

    this.remarks = remarks;
  }

  public COTInvestorResponse(int rowsLength)
  {
      super(0);
      this.rows = new COTInvestorData[rowsLength];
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

  public void addCOTOrder(COTInvestorData row) throws ArrayIndexOutOfBoundsException
  {
    // This throws ArrayIndexOutOfBoundsException once every slot is used, and NullPointerException
    // if rows is null.
    this.rows[this.filled] = row;
    this.filled++;
  }

  /**
   * Gets the list of COT requests placed by the client.
   */

  public COTInvestorData[] getRows() { return this.rows; }

  private boolean limit = false;

  public boolean isLimit() { return limit; }

  public void setLimit(boolean limit) { this.limit = limit; }

  private float price;

  public float getPrice() { return price; }

  public void setPrice(float price) { this.price = price; }

  /**
   * Gets the remarks sent by the server for this response
   */

  public String getRemarks()
  {
    return this.remarks;
  }

 /**
  * Returns XML format of the message.
  */

  public String toXML()
  {
    // The XML carries only the filled count and remarks. Rows, limit and price are not written.
    StringBuffer sb= new StringBuffer("<Class name=\"COTInvestorResponse\"><" + TAG_filled + ">" + this.filled + "</" + TAG_filled + ">");

		// This is used to prevent generation of redundant code
		if(this.remarks != null && this.remarks.equals("") == false)
			sb.append("<" + TAG_remarks + ">" + "<![CDATA[" + this.remarks + "]]>" + "</" + TAG_remarks + ">");

    sb.append("</Class>");

    return sb.toString();
  }
}
