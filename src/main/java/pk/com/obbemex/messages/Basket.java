/*
 * Describes one basket of orders: ids, owner fields, a creation date, a status and a copied array
 * of BasketDetail orders. The two constructors fill it differently. The first takes an int status,
 * which setStatus checks. The second takes short text codes, which setBasketStatus and
 * setBasketType turn into display names from statusNames and typeNames. After the first
 * constructor, basketStatus and basketType stay null; after the second, the int status stays 0.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;
import java.util.Date;

public class Basket extends Message implements Serializable {
	private static final long serialVersionUID = 100150L;
	public static final int NEW = 0;
	public static final int ACTIVE = NEW + 1;
	public static final int SUSPENDED = ACTIVE + 1;
	public static final int EXECUTED = SUSPENDED + 1;
	public static final int CANCELLED = EXECUTED + 1;
	public static final int MODIFIED = CANCELLED + 1;
    public static final int REJECTED = MODIFIED + 1;

	/**
	 * Holds six display names for indexes 0 to 5, and setBasketStatus picks entries from it using
	 * the int codes above.
	 */
	public static final String statusNames[]={"New","Active","Suspended","Executed","Cancelled","Rejected"};

	public static final int SQ = 0;
	public static final String typeNames[]={"Sequential"};


	protected int basketId;
	protected int status;
	protected Date createdOn;
	protected String basketName;
	protected String stockExchange;
	protected String userId;
	protected String client;
	protected String memberId;
	protected String clientUIN;
	protected String traderCode;
	protected String basketType;
	protected String basketStatus;
    /**
     * No constructor sets this field, so it stays 0 until setAfterHourOrder is called.
     */
    protected int afterHourOrder;
	BasketDetail orders[];


	/**
	 * setStatus runs before setOrder, so a bad status throws before the orders are copied. A null
	 * orders array throws NullPointerException in setOrder.
	 */
	public Basket(int basketId, String name, String userId, String client,
				  String memberId, String clientUIN, String traderCode, String
				  exchange, Date ts, int status, BasketDetail[] orders) {
		setId(basketId);
		setTimeStamp(ts);
		setName(name);
		setTraderCode(traderCode);
		setExchange(exchange);
		setClient(client);
		setUserId(userId);
		setMemberId(memberId);
		setUIN(clientUIN);
		setStatus(status);
		setOrder(orders);
	}

	/**
	 * Status and type arrive as text codes; a null for either throws NullPointerException because
	 * the setters call equals on them.
	 */
	public Basket(int basketId, Date ts, String name, String exchange, String
				  client, String clientUIN, String userId, String type, String
				  status, BasketDetail[] orders) {
		setId(basketId);
		setTimeStamp(ts);
		setName(name);
		setExchange(exchange);
		setClient(client);
		setUIN(clientUIN);
		setUserId(userId);
		setBasketStatus(status);
		setBasketType(type);
		setOrder(orders);
	}

	public void setId(int basketId){
    this.basketId = basketId;
  }

  /**
   * Copies into a new array, so later changes to the caller's array do not alter this basket, but
   * both arrays share the same BasketDetail objects.
   */
  public void setOrder(BasketDetail[] orders){
    this.orders = new BasketDetail[orders.length];
    System.arraycopy(orders,0,this.orders,0,orders.length);
  }

	public void setAfterHourOrder(int afterHourOrder){
	  this.afterHourOrder=afterHourOrder;
	}

  public void setTimeStamp(Date ts){
    this.createdOn = ts;
  }

  public void setName(String name){
    this.basketName = name;
  }

  public void setExchange(String exchange){
    this.stockExchange = exchange;
  }

  public void setClient(String clientId){
    this.client = clientId;
  }

  public void setUserId(String userId){
    this.userId = userId;
  }

  public void setMemberId(String memberId){
    this.memberId = memberId;
  }

	public void setUIN(String uin){
    this.clientUIN = uin;
  }

	public void setTraderCode(String traderCode){
    this.traderCode = traderCode;
  }

  public void setBasketType(String type){
		// Only "SQ" is recognised; any other code leaves basketType unchanged, which is null on a
		// new basket.
		if(type.equals("SQ")) this.basketType = typeNames[SQ];
  }

	public void setBasketStatus(String status){
		// Maps two-letter codes to display names; for example, "EX" selects statusNames[3],
		// "Executed". An unknown code leaves basketStatus unchanged.
		if(status.equals("NW")) basketStatus = statusNames[NEW];
		else if(status.equals("SP")) basketStatus = statusNames[SUSPENDED];
		else if(status.equals("EX")) basketStatus = statusNames[EXECUTED];
		else if(status.equals("AC")) basketStatus = statusNames[ACTIVE];
		else if(status.equals("CN")) basketStatus = statusNames[CANCELLED];
        // "Rejected" is the last entry of statusNames
        else if(status.equals("RJ")) basketStatus = statusNames[statusNames.length - 1];
	}

	/**
	 * Values 0 through 5 reach the empty accepted branch. Any other value throws
	 * IllegalArgumentException before the field is written, so the previous status is kept.
	 */
	public void setStatus(int status){
		if(status==NEW||status==ACTIVE||status==SUSPENDED
				||status==CANCELLED||status==EXECUTED||status==MODIFIED);
		else throw new IllegalArgumentException();
    this.status = status;
  }

	public int getId(){
    return this.basketId;
  }

  public Date getTimeStamp(){
    return this.createdOn=createdOn;
  }

  public String getName(){
    return this.basketName;
  }

  public String getExchange(){
    return this.stockExchange;
  }

  public String getClient(){
    return this.client;
  }

  public String getUserId(){
    return this.userId;
  }

  public String getMemberId(){
    return this.memberId;
  }

  public String getUIN(){
    return this.clientUIN;
  }

  public String getTraderCode(){
    return this.traderCode;
  }

  public String getBasketType(){
    return this.basketType;
  }

  public String getBasketStatus(){
    return this.basketStatus;
  }

	public int getStatus(){
    return this.status;
  }

	public int getAfterHourOrder(){
	  return this.afterHourOrder;
	}

  /**
   * Returns the internal array, so a caller can replace its entries in place.
   */
  public BasketDetail[] getOrders(){
    return this.orders;
  }

}
