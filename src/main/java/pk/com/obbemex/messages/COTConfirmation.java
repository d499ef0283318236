/*
 * Confirmation message with type code 117 carrying an accept or reject action and optional
 * remarks. setAction allows only ACCEPT (1) or REJECT (2) and throws otherwise, while the
 * no-argument constructor leaves action at 0. toXML writes the remarks in CDATA only when they are
 * non-empty and always writes the action number. formatString returns an empty string.
 */
package pk.com.obbemex.messages;

public class COTConfirmation  extends Message{
  private static final long serialVersionUID = 100009L;
  /**
   * These codes are static but not final, so reassigning them changes which values setAction
   * accepts.
   */
  public static int ACCEPT = 1;
  public static int REJECT = 2;
  
  protected String remarks;
  protected int action;
  
  public static final String TAG_remarks = "RMK";
  public static final String TAG_action = "ACT";
  
  public COTConfirmation(int action, String remarks) {
    super(117);
    setAction(action);
    setRemarks(remarks);
  }

  public COTConfirmation() {
  super(117);
  }

  public void setAction(int action) {
    if (action == ACCEPT || action == REJECT)
      this.action = action;
    else
      throw new IllegalArgumentException();
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public int getAction() {
    return this.action;
  }

  public String getRemarks() {
    return this.remarks;
  }

  public String buildMessage() {
    String msg = getRemarks();
    return msg;
  }

  
  public String formatString() {
    StringBuffer sb = new StringBuffer("");
    return sb.toString();
  }
  
  @Override
  public String toXML(){
    StringBuffer xml = new StringBuffer("<Class name=\"COTConfirmation\">");
    if (remarks != null && !remarks.equals(""))
      xml.append('<').append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").append("</").append(TAG_remarks).append('>');
    xml.append('<').append(TAG_action).append('>').append(action).append("</").append(TAG_action).append('>');
    xml.append("</Class>");
    return xml.toString();
  }
}
