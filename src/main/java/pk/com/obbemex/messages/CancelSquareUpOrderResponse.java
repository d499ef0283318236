package pk.com.obbemex.messages;

/**
  * Response message sent from the server to Client in order to notify whether
  * cancellation of square-up order was successful or not.
  */

public class CancelSquareUpOrderResponse extends Message
{
  private static final long serialVersionUID = 100102L;

  public static boolean SUCCESS = true,
                        FAILURE = false;

  /**
   * This defaults to false, which equals FAILURE, until setResult is called.
   */
  private boolean result;
  private String  remarks;

  public static final String TAG_result     = "RES",
                             TAG_remarks    = "REM";

  public CancelSquareUpOrderResponse()
  {
    super(0);
  }

  public CancelSquareUpOrderResponse(boolean result, String remarks)
  {
    super(0);
    setResult(result);
    setRemarks(remarks);
  }

  public void setResult(boolean result)
  {
    // With SUCCESS true and FAILURE false, every boolean matches one branch, and the stored value
    // equals the argument.
    if(result == SUCCESS)
      this.result = SUCCESS;
    else
      if(result == FAILURE)
        this.result= FAILURE;
      else
        throw new IllegalArgumentException();
  }

  public boolean getResult()
  {
    return this.result;
  }

  public void setRemarks(String remarks)
  {
    this.remarks= remarks;
  }

  public String getRemarks()
  {
    return this.remarks;
  }

  public String toXML()
  {
    StringBuffer sb= new StringBuffer("<Class name=\"CancelSquareUpOrderResponse\">");

    // The result is written as the text true or false.
    sb.append("<" + TAG_result + ">" + this.result + "</" + TAG_result + ">");

		// This is used to prevent generation of redundant code
		if(this.remarks != null && this.remarks.equals("") == false)
			sb.append("<" + TAG_remarks + ">" + "<![CDATA[" + this.remarks + "]]>" + "</" + TAG_remarks + ">");

    sb.append("</Class>");

	  return sb.toString();
  }
}
