/*
 * Carries a client's cash withdrawal: account details, an amount, and how the money is paid out,
 * given by one of three operation strings. Fields are set through the constructor or the setters,
 * and formatString returns a fixed short code. toXML writes each field as an element, passing text
 * values through escapeXmlText so that markup characters stay as text.
 */
package pk.com.obbemex.messages;

/**
  * Message sent by a client to request a cash withdrawal.
  */

public class CashWithdrawlRequest extends Message
{
  private static final long serialVersionUID = 100110L;
  
  public static final String CHEQUE_DELIVERY    = "CHEQUE DELIVERY";
  public static final String CHEQUE_PICKUP    = "CHEQUE PICKUP";
  public static final String BANK_TRANSFER      = "BANK TRANSFER";

  /**
   * operation is stored as given; nothing here checks it against the three constants.
   */
  protected String clientCode,
                   accountNo,
                   accountTitle,
                   operation;
  /**
   * An int, so no fractional amount can be held; no sign or range check is made, so a negative
   * amount is stored and written as is.
   */
  protected int amount;
  
  public static final String TAG_clientCode  = "CLT",
                             TAG_accountNo   = "ACN",
                             TAG_accountTitle= "ACT",
                             TAG_amount      = "AMT",
                             TAG_operation   = "OPR";

  public CashWithdrawlRequest()
  {
    super(320);
  }

  public CashWithdrawlRequest(String clientCode, String accountNo, String accountTitle,
                              int amount, String operation)
  {
    super(320);
    setClientCode(clientCode);
    setAccountNo(accountNo);
    setAccountTitle(accountTitle);
    setAmount(amount);
    setOperation(operation);
  }

  public String getClientCode() { return this.clientCode; }
  
  public String getAccountNo() { return this.accountNo; }
     
  public String getAccountTitle() { return this.accountTitle; }
  
  public int getAmount() { return this.amount; }
  
  public String getOperation() { return this.operation; }
  
  public void setClientCode(String clientCode) { this.clientCode= clientCode; }
  
  public void setAccountNo(String accountNo) { this.accountNo= accountNo; }
  
  public void setAccountTitle(String accountTitle) { this.accountTitle= accountTitle; }
  
  public void setAmount(int amount) { this.amount= amount; }
  
  public void setOperation(String operation) { this.operation= operation; }
  
  public String formatString() { return "CW"; }
  
  public String toXML()
  {
    // Values are written without CDATA, so a null field appears as the text null. The XML carries
    // client code, account number, title, amount and operation.
    return  "<Class name=\"CashWithdrawlRequest\">" +
            "<" + TAG_clientCode + ">" + escapeXmlText(this.clientCode) + "</" + TAG_clientCode + ">" +
            "<" + TAG_accountNo + ">" + escapeXmlText(this.accountNo) + "</" + TAG_accountNo + ">" +
            "<" + TAG_accountTitle + ">" + escapeXmlText(this.accountTitle) + "</" + TAG_accountTitle + ">" +
            "<" + TAG_amount + ">" + this.amount + "</" + TAG_amount + ">" +
            "<" + TAG_operation + ">" + escapeXmlText(this.operation) + "</" + TAG_operation + ">" +
            "</Class>";
  }

  private static String escapeXmlText(String s)
  {
    if (s == null) return "null";
    // The ampersand is replaced first so the entities added for < and > are not escaped again:
    // "A<B & C" becomes "A&lt;B &amp; C", whereas replacing & last would turn &lt; into &amp;lt;.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
