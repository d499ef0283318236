/*
 * Confirmation message with type code 120 reporting an action on a basket, with free-text remarks.
 * setAction limits the action to the seven codes 0 to 6. formatString prefixes the remarks with
 * "OC|", and toXML writes the basket's own XML, the action number and the remarks in CDATA.
 */
package pk.com.obbemex.messages;

import java.util.Date;

public class BasketStatusConfirmation extends Message{
	private static final long serialVersionUID = 100152L;
	public static final int CREATED=0;
	public static final int ACTIVE=1;
	public static final int SUSPENDED=2;
	public static final int EXECUTED=3;
	public static final int CANCELLED=4;
	public static final int REJECTED=5;
    public static final int SAVED=6;
	protected Basket basket;
	protected int action;
	protected String remarks;
  
  public static final String TAG_basket="BAS";
  public static final String TAG_action="ACT";
  public static final String TAG_remarks="REM";

	public BasketStatusConfirmation(Basket basket,int action,String remarks){
	  super(120);
		setBasket(basket);
		setAction(action);
		setRemarks(remarks);
	}

	/**
	 * The timestamp setter is inherited and runs only after the three-argument constructor has
	 * checked the action.
	 */
	public BasketStatusConfirmation(Basket basket,int action,String remarks,Date timeStamp){
		this(basket,action,remarks);
		setTimeStamp(timeStamp);
	}

	/**
	 * Leaves basket and remarks null and action 0; toXML handles this by skipping the basket and
	 * remarks elements.
	 */
	public BasketStatusConfirmation() {
			super(120);
	}

	public void setBasket(Basket basket){
		this.basket = basket;
	}

	public Basket getBasket(){
		return basket;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public String getRemarks(){
		return remarks;
	}

	public void setAction(int action){
		if(!(action==CREATED||action==ACTIVE||action==SUSPENDED||
         action==CANCELLED||action==EXECUTED||action==SAVED||action==REJECTED))
			throw new IllegalArgumentException();
		else this.action = action;
	}

	public int getAction(){
		return action;
	}

  public String buildMessage() {
    String msg =  getRemarks();
    return msg;
  }

  public String formatString() {
    // Remarks "Done" give "OC|Done", while null remarks give "OC|null" through string
    // concatenation.
    String s = "OC" + "|" + buildMessage();
    return s;
  }
  
  public String toXML(){
    StringBuffer xml = new StringBuffer("<Class name=\"BasketStatusConfirmation\">");
    if(basket!=null) xml.append('<').append(TAG_basket).append('>').append(basket.toXML()).append("</").append(TAG_basket).append('>');
    // The action is always written; for example, action 3 gives <ACT>3</ACT>.
    xml.append('<').append(TAG_action).append('>').append(action).append("</").append(TAG_action).append('>');
    if (remarks != null && !remarks.equals(""))
       xml.append('<').append(TAG_remarks).append("><![CDATA[").append(remarks).append("]]>").append("</").append(TAG_remarks).append('>');
    xml.append("</Class>");
    return xml.toString();
  }
}
