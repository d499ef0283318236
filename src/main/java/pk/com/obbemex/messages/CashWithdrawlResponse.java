package pk.com.obbemex.messages;

/**
  * Response to a cash withdrawal request, telling whether it was
  * successful or not.
  */

public class CashWithdrawlResponse extends Message
{
  private static final long serialVersionUID = 1000111L;

  public static final int SUCCESSFUL = 1,
                          FAILED     = 2 ;

  /**
   * This holds SUCCESSFUL or FAILED once set, and 0 before that.
   */
  protected int action;
  protected String remarks;

  public static final String TAG_action = "ACT";
  public static final String TAG_remarks= "REM";

  /**
   * Constructs a CashWithdrawlResponse Object
   *
   * @param action Returns whether the withdrawal was successful or not.
   * @param remarks Remarks against this response.
   */

  public CashWithdrawlResponse(int action, String remarks)
  {
    super(420);
    // setAction runs first, so an invalid action throws before remarks is stored.
    setAction(action);   
    setRemarks(remarks);
  }

  public CashWithdrawlResponse()
  {
    // The no-argument constructor leaves action at 0, a value setAction would reject, and toXML
    // then writes 0.
    super(420);
  }

  /**
   * Sets the action taken for the withdrawal request.
   * <br>
   * Action can be <code>CashWithdrawlResponse.SUCCESSFUL(1)</code> or
   * <code>CashWithdrawlResponse.FAILED(2)</code>
   *
   * @param action Action can be <code>CashWithdrawlResponse.SUCCESSFUL(1)</code> or
   *               <code>CashWithdrawlResponse.FAILED(2)</code>
   * @exception IllegalArgumentException if an invalid action is provided.
   */

  public void setAction(int action)
  {
    // Only 1 or 2 is stored. Any other value throws IllegalArgumentException and keeps the
    // previous action.
    switch(action)
    {
      case SUCCESSFUL:
      case FAILED: this.action= action;
                   break;
      default: throw new IllegalArgumentException("Invalid payment response action.");
    }
  }

  /**
   * Gets the action taken against the withdrawal request.
   * <br>
   * Action can be <code>CashWithdrawlResponse.SUCCESSFUL(1)</code> or
   * <code>CashWithdrawlResponse.FAILED(2)</code>
   *
   * @return Action can be <code>CashWithdrawlResponse.SUCCESSFUL(1)</code> or
   *         <code>CashWithdrawlResponse.FAILED(2)</code>
   */

  public int getAction()
  {
    return this.action;
  }

  /**
   * Sets the remarks against the withdrawal request.
   *
   * @param remarks Remarks against the withdrawal request.
   */

  public void setRemarks(String remarks)
  {
    this.remarks = remarks;
  }

  /**
   * Gets the remarks against the withdrawal request.
   *
   * @return Remarks against the withdrawal request.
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
    // Action is always written, even when 0. Remarks follow in CDATA only when non-null and
    // non-empty.
    StringBuffer sb= new StringBuffer("<Class name=\"CashWithdrawlResponse\">" +
                                      "<" + TAG_action + ">" + this.action + "</" + TAG_action + ">");

		// This is used to prevent generation of redundant code
		if(this.remarks != null && this.remarks.equals("") == false)
			sb.append("<" + TAG_remarks + ">" + "<![CDATA[" + this.remarks + "]]>" + "</" + TAG_remarks + ">");

    sb.append("</Class>");

	  return sb.toString();
  }
}
