/*
 * Fills an ORC output record from an OrderConfirmation, taking most values from the confirmed
 * order and the confirmation code from both the order and the confirmation actions. Fields
 * inherited from DefaultOutFormat are set through its setters. The five fields declared here start
 * as a single space, so any value not set later stays a single space.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.text.SimpleDateFormat;
import java.util.Date;

import pk.com.obbemex.messages.OrderConfirmation;

/**
 * Output format record for an order confirmation.
 */
public class OrderConfDefaultOutFormat extends DefaultOutFormat {
  private String limitPrice;
  private String volume;
  private String orderNo;
  private String confirmationCode;
  private String remarks;
  
  SimpleDateFormat simpledateformat;

  public OrderConfDefaultOutFormat(OrderConfirmation orderconf) {

    limitPrice = " ";
    volume = " ";
    orderNo = " ";
    confirmationCode = " ";
    remarks = " ";
    // Day-month-year with 24-hour time, used both for the confirmation timestamp and for the
    // fallback.
    simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    setRecordIdentifier("ORC");

    // If formatting fails, for example because the timestamp is null, the failure is printed and
    // the current time is used instead. The record therefore always gets a timestamp.
    try{
      setTimeStamp(simpledateformat.format(orderconf.getTimeStamp()));
    }catch(Exception e)
    {
      System.out.println("Exception while parsing date:'"+orderconf.getTimeStamp()+"'. "+e.getMessage());
      setTimeStamp(simpledateformat.format(new Date()));
    }
    
    setSymbolCode(orderconf.getOrder().getSymbol());
    setLimitPrice(String.valueOf(orderconf.getOrder().getPrice()));
    // Side 0 maps to B, and every other side value maps to S.
    if (orderconf.getOrder().getSide() == 0) {
      setBuyOrSell("B");
    } else {
      setBuyOrSell("S");
    }
    setVolume(String.valueOf(orderconf.getOrder().getVolume()));
    setRef_No(orderconf.getOrder().getReferenceNumber());
    setOrderNo(String.valueOf(orderconf.getOrder().getHouseOrderNumber()));
    // The order's own action is tested first, so an order action of 2 yields CNL whatever the
    // confirmation action is. Otherwise ACCEPT and QUEUE both give ACC and REJECT gives REJ. Any
    // other action leaves the code as a single space.
    if (orderconf.getOrder().getAction() == 2) {
      setConfirmationCode("CNL");
    } else if (orderconf.getAction() == OrderConfirmation.ACCEPT || orderconf.getAction() == OrderConfirmation.QUEUE) {
      setConfirmationCode("ACC");
    } else if (orderconf.getAction() == OrderConfirmation.REJECT) {
      setConfirmationCode("REJ");
    }
    setRemarks(orderconf.getRemarks());

    // A null client UIN leaves the sub code at whatever the parent class holds.
    if (orderconf.getOrder().getClientUIN() != null)
        this.setSubCode(orderconf.getOrder().getClientUIN());
  }

  public String getConfirmationCode() {
      return confirmationCode;
  }


  public String getLimitPrice() {
      return limitPrice;
  }

  public String getOrderNo() {
      return orderNo;
  }

  public String getRemarks() {
      return remarks;
  }

  public String getVolume() {
      return volume;
  }

  public void setVolume(String volume) {
      this.volume = volume;
  }

  public void setRemarks(String remarks) {
      this.remarks = remarks;
  }

  public void setOrderNo(String orderNo) {
      this.orderNo = orderNo;
  }

  public void setLimitPrice(String limitPrice) {
      this.limitPrice = limitPrice;
  }

  public void setConfirmationCode(String confirmationCode) {
      this.confirmationCode = confirmationCode;
  }
}
