/*
 * Converts between pipe-delimited terminal file records and order objects in one of two layouts:
 * when ApplicationMain.in_out_file_format equals the first entry of
 * MainFrame.VALID_MSG_FORMAT_VALUES the default layout is used, otherwise the KSE layout. Outgoing
 * confirmations and trades are wrapped in format helper objects whose values are joined with "|".
 * An incoming record is split into tokens, checked by a chain of validators, and then mapped into
 * an OrderMessage using the code lists captured at construction and, for KSE amendments, the
 * existing row in the pending order view. Validators report failure by setting the static remarks
 * field and returning false, and the parsers then return null.
 */
package pk.com.obbemex.tradingterminal.network;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.utils.grid.GridData;
import pk.com.obbemex.tradingterminal.views.PendingOrderView;
import pk.com.obbemex.tradingterminal.views.msg.KSEOutFormat;
import pk.com.obbemex.tradingterminal.views.msg.OrderConfDefaultOutFormat;
import pk.com.obbemex.tradingterminal.views.msg.TradeConfDefaultOutFormat;

public class TerminalFileParser
{
  public ReferentialData ref = null;
  protected PendingOrderView pendingOrderView = null;

  /**
   * Static, so one reason string is shared by every instance. It is only overwritten, never
   * cleared, so after a successful parse it still holds the reason from the last failure.
   */
  public static String remarks = "";
  /**
   * Only index 0 of the market list, indexes 0 (NOR) and 3 (MKT) of the order type list, and index
   * 0 of the property list are read. Their elements are cast to String and Integer respectively.
   */
  protected Vector marketTypeCodes = null;
  protected Vector orderTypeCodes = null;
  protected Vector orderPropertyCodes = null;

  /**
   * Keeps the references to the referential code lists. The pending order view is needed later by
   * KSE amendments to look up the order being changed.
   */
  public TerminalFileParser(ReferentialData referentialData, PendingOrderView p_pendingOrderView)
  {
    marketTypeCodes = referentialData.getMarketTypeCodes();
    orderTypeCodes = referentialData.getOrderTypeCodes();
    orderPropertyCodes = referentialData.getOrderPropertyCodes();
    pendingOrderView = p_pendingOrderView;
  }

  public String makeOrderConfirmationMsg(OrderConfirmation oc)
  {
    String ocMsg = " ";

    // The same format test appears in all three dispatch methods, so one setting switches both the
    // inbound and outbound layouts together.
    if (ApplicationMain.in_out_file_format.equals(MainFrame.VALID_MSG_FORMAT_VALUES[0]))
    {
      ocMsg = orderConfirmation_DefaultFormat(oc);
    }
    else
    {
      ocMsg = orderConfirmation_KSEFormat(oc);
    }
    return ocMsg;
  }

  public String makeTradeConfirmationMsg(TradeConfirmation trade)
  {
    String tradeMsg = " ";

    if (ApplicationMain.in_out_file_format.equals(MainFrame.VALID_MSG_FORMAT_VALUES[0]))
    {
      tradeMsg = tradeConfirmation_DefaultFormat(trade);
    }
    else
    {
      tradeMsg = tradeConfirmation_KSEFormat(trade);
    }

    return tradeMsg;
  }

  protected String orderConfirmation_KSEFormat(OrderConfirmation oc)
  {
    KSEOutFormat obj = new KSEOutFormat(oc);
    // Emits all 37 KSEOutFormat values in their numbered order, each followed by "|", then a final
    // "*" field as a record terminator.
    return obj.recordIdentifier_1 + "|" +
            obj.timeStamp_2 + "|" +
            obj.orderAction_3 + "|" +
            obj.marketCode_4 + "|" +
            obj.symbolCode_5 + "|" + obj.previous_oldPrice_6 + "|" +
            obj.price_7 + "|" +
            obj.ticketNumber_8 + "|" + obj.volumeTraded_9 + "|" +
            obj.symbolSettlementCode_10 + "|" + obj.closePrice_11 + "|" +
            obj.limitPrice_12 + "|" +
            obj.buyOrderTranstionType_13 + "|" +
            obj.buyOrderNo_14 + "|" + obj.buyRemainingVolume_15 + "|" +
            obj.buyUnDisclosedVolume_16 + "|" + obj.buyActualDisclosedVolume_17 + "|" +
            obj.buyUnDisclosedIndicator_18 + "|" + obj.buyCleintOrderNo_19 + "|" +
            obj.buyClientAccountNo_20 + "|" + obj.buyOrderType_21 + "|" + obj.buyQueuedRate_22 + "|" +
            obj.buyOrderFlag_23 + "|" + obj.buyActualVolume_24 + "|" +
            obj.sellOrderTranstionType_25 + "|" +
            obj.sellOrderNo_26 + "|" + obj.sellRemainingVolume_27 + "|" +
            obj.sellUnDisclosedVolume_28 + "|" + obj.sellActualDisclosedVolume_29 + "|" +
            obj.sellUnDisclosedIndicator_30 + "|" + obj.sellCleintOrderNo_31 + "|" +
            obj.sellClientAccountNo_32 + "|" + obj.sellOrderType_33 + "|" + obj.sellQueuedRate_34 + "|" +
            obj.sellOrderFlag_35 + "|" + obj.sellActualVolume_36
            + "|" + obj.errorDescription_37 + "|" + "*";
  }

  protected String orderConfirmation_DefaultFormat(OrderConfirmation oc)
  {
    String outgoingMessage = "";
    OrderConfDefaultOutFormat obj = new OrderConfDefaultOutFormat(oc);
    // Builds 11 fields with no trailing separator or terminator: identifier, time, symbol, limit
    // price, side, volume, reference, order number, confirmation code, remarks and sub code.
    outgoingMessage = obj.getRecordIdentifier() + "|" +
	    		obj.getTimeStamp() + "|" +
            obj.getSymbolCode() + "|" +
            obj.getLimitPrice() + "|" +
            obj.getBuyOrSell() + "|" +
            obj.getVolume() + "|" +
            obj.getRef_No() + "|" +
            obj.getOrderNo() + "|" +
            obj.getConfirmationCode() + "|" +
            obj.getRemarks() + "|" +
            obj.getSubCode();
    return outgoingMessage;
  }

  protected String tradeConfirmation_KSEFormat(TradeConfirmation oc)
  {
    KSEOutFormat obj = new KSEOutFormat(oc);
    // Uses the same 37-field layout as the order confirmation, with KSEOutFormat built from the
    // trade instead.
    return obj.recordIdentifier_1 + "|" +
            obj.timeStamp_2 + "|" +
            obj.orderAction_3 + "|" +
            obj.marketCode_4 + "|" +
            obj.symbolCode_5 + "|" + obj.previous_oldPrice_6 + "|" +
            obj.price_7 + "|" +
            obj.ticketNumber_8 + "|" + obj.volumeTraded_9 + "|" +
            obj.symbolSettlementCode_10 + "|" + obj.closePrice_11 + "|" +
            obj.limitPrice_12 + "|" +
            obj.buyOrderTranstionType_13 + "|" +
            obj.buyOrderNo_14 + "|" + obj.buyRemainingVolume_15 + "|" +
            obj.buyUnDisclosedVolume_16 + "|" + obj.buyActualDisclosedVolume_17 + "|" +
            obj.buyUnDisclosedIndicator_18 + "|" + obj.buyCleintOrderNo_19 + "|" +
            obj.buyClientAccountNo_20 + "|" + obj.buyOrderType_21 + "|" + obj.buyQueuedRate_22 + "|" +
            obj.buyOrderFlag_23 + "|" + obj.buyActualVolume_24 + "|" +
            obj.sellOrderTranstionType_25 + "|" +
            obj.sellOrderNo_26 + "|" + obj.sellRemainingVolume_27 + "|" +
            obj.sellUnDisclosedVolume_28 + "|" + obj.sellActualDisclosedVolume_29 + "|" +
            obj.sellUnDisclosedIndicator_30 + "|" + obj.sellCleintOrderNo_31 + "|" +
            obj.sellClientAccountNo_32 + "|" + obj.sellOrderType_33 + "|" + obj.sellQueuedRate_34 + "|" +
            obj.sellOrderFlag_35 + "|" + obj.sellActualVolume_36
            + "|" + obj.errorDescription_37 + "|" + "*";
  }

  protected String tradeConfirmation_DefaultFormat(TradeConfirmation oc)
  {
    String outgoingMessage = "";
    TradeConfDefaultOutFormat obj = new TradeConfDefaultOutFormat(oc);
    // Also 11 fields, but it carries the rate instead of the limit price, and the trade number and
    // original volume instead of the confirmation code and remarks.
    outgoingMessage = obj.getRecordIdentifier() + "|" +
	    		obj.getTimeStamp() + "|" +
            obj.getSymbolCode() + "|" +
            obj.getRate() + "|" +
            obj.getBuyOrSell() + "|" +
            obj.getExecutedVolume() + "|" +
            obj.getRef_No() + "|" +
            obj.getTradeNo() + "|" +
            obj.getOrderNo() + "|" +
            obj.getOriginalVolume() + "|" +
            obj.getSubCode();

    return outgoingMessage;
  }

  /**
   * Returns null when the record fails validation; the reason is then in remarks.
   */
  public OrderMessage parseMessage(String message)
  {
    OrderMessage V = null;
    if (ApplicationMain.in_out_file_format.equals(MainFrame.VALID_MSG_FORMAT_VALUES[0]))
    {
      V = parseMessgae_DefaultFormat(message);
    }
    else
    {
      V = parseMessgae_KSEormat(message);
    }

    return V;
  }

  protected OrderMessage parseMessgae_KSEormat(String message)
  {
    OrderMessage order = null;
    // The validators read indexes up to 16, so a KSE record with fewer than 17 tokens throws
    // ArrayIndexOutOfBoundsException rather than returning null. A field equal to a single space
    // counts as empty.
    String[] recordFields = Utility.getTokens(message, "|");
    if (validateMessage_KSEFormat(recordFields))
    {
      order = new OrderMessage();
      // Field 0 gives both the action (NEW=0, CFO=1, CXL=2) and, combined with the subtype in
      // field 1, the order type.
      order.setAction(determineAction(recordFields[0]));
      order.setOrderType(determineOrderType(recordFields[0], recordFields[1]));
      // HIT and TAK share order type 4 with NOR, so property 1 is the only thing that tells them
      // apart.
      if (recordFields[1].equals("HIT") || recordFields[1].equals("TAK"))
        order.setProperty(1);
      else
        order.setProperty(0);

      // Buy records take the reference from field 12 and the account from field 13; sell records
      // use fields 14 and 15. A new order gets a house order number of 0. Every other action
      // parses field 11, which throws NumberFormatException if that field is not numeric.
      if (recordFields[2].equals("BUY"))
      {
        order.setSide(0);
        if (order.getAction() == 0)
        {
          order.setReferenceNumber((recordFields[12]));
          order.setHouseOrderNumber(0);
          order.setNumber(0);
        }
        else
        {
          order.setReferenceNumber((recordFields[12]));
          order.setHouseOrderNumber(Integer.parseInt(recordFields[11]));
        }
        // The UIN starts two characters after the slash. For "C123/ U9", pos is 4 and substring(6)
        // gives "U9". A slash at position 0 is ignored.
        int pos = recordFields[13].toString().indexOf("/");
        if (pos > 0)
          order.setClientUIN(recordFields[13].toString().substring(pos + 2));
      }
      else
      {
        // checkSide has already rejected anything other than BUY or SEL, so this test always holds
        // when it is reached.
        if (recordFields[2].equals("SEL"))
        {
          order.setSide(1);
          if (order.getAction() == 0)
          {
            order.setReferenceNumber(recordFields[14]);
            order.setHouseOrderNumber(0);
            order.setNumber(0);
          }
          else
          {
            order.setReferenceNumber((recordFields[14]));
            order.setHouseOrderNumber(Integer.parseInt(recordFields[11]));
          }
          int pos = recordFields[15].toString().indexOf("/");
          if (pos > 0)
            order.setClientUIN(recordFields[15].toString().substring(pos + 2));
        }
      }
      order.setOrderClient(ApplicationMain.clientId);
      // Every parsed order goes to the first market code, whatever the record says.
      order.setMarket((String) marketTypeCodes.get(0));
      order.setSymbol(recordFields[4]);
      // For SLO (5) and MIT (6), field 6 is the trigger and field 10 the limit price. The old
      // price set here is always replaced by the if/else just below.
      if ((order.getOrderType() == 5) ||
              (order.getOrderType() == 6))
      {
        order.setTriggerPrice(Float.parseFloat(recordFields[6]));
        order.setPrice(Float.parseFloat(recordFields[10]));
        order.setOldPrice(Float.parseFloat(recordFields[10]));
      }
      else
      {
        order.setPrice(Float.parseFloat(recordFields[6]));
        order.setTriggerPrice(0.0f);
      }

      // Amendments (action 1) take the previous price from field 5; all other actions reuse field
      // 6.
      if (order.getAction() == 1)
        order.setOldPrice(Float.parseFloat(recordFields[5]));
      else
        order.setOldPrice(Float.parseFloat(recordFields[6]));

      // With indicator "A", field 8 is the full volume and nothing is undisclosed. With "U", field
      // 7 is the volume and field 8 the disclosed part. No other value reaches here, because
      // checkUnDisclosedIndicator rejects it.
      if (recordFields[9].equals("A"))
      {
        if (order.getAction() == 0)
        {
          order.setVolume(Integer.parseInt(recordFields[8]));
          order.setOldVolume(Integer.parseInt(recordFields[8]));
          order.setOriginalVolume(Integer.parseInt(recordFields[8]));
        }
        else
        {
          // Amendments are looked up in the pending order view by field 11. Columns 4 and 11 must
          // hold Longs. With column 4 = 1000 and column 11 = 300, the old volume is 1000 and the
          // original volume is 700.
          GridData gridData = this.pendingOrderView.getOrderData(recordFields[11].toString());
          if (gridData == null)
          {
            remarks = "Order Does not exists.";
            return null;
          }
          int orgVolume = ((Long) gridData.getDataAt(4)).intValue() -
                  ((Long) gridData.getDataAt(11)).intValue();
          order.setVolume(Integer.parseInt(recordFields[8]));
          order.setOldVolume(((Long) gridData.getDataAt(4)).intValue());
          order.setOriginalVolume(orgVolume);
        }
        order.setDisclosedVolume(0);
      }
      else
      {
        if (recordFields[9].equals("U"))
        {
          if (order.getAction() == 0)
          {
            order.setVolume(Integer.parseInt(recordFields[7]));
            order.setOldVolume(Integer.parseInt(recordFields[7]));
            order.setOriginalVolume(Integer.parseInt(recordFields[7]));
          }
          else
          {
            GridData gridData = this.pendingOrderView.getOrderData(recordFields[11].toString());
            if (gridData == null)
            {
              remarks = "Order Does not exists.";
              return null;
            }
            int orgVolume = ((Long) gridData.getDataAt(4)).intValue() -
                    ((Long) gridData.getDataAt(11)).intValue();
            order.setVolume(Integer.parseInt(recordFields[7]));
            order.setOldVolume(((Long) gridData.getDataAt(4)).intValue());
            order.setOriginalVolume(orgVolume);
          }
          order.setDisclosedVolume(Integer.parseInt(recordFields[8]));
        }
      }

      order.setUserId(ApplicationMain.userId);
      order.setMember(ApplicationMain.memberId);
      order.setTrader(ApplicationMain.sTraderID);
      // The expiry is the parse time itself, not a value taken from the record.
      order.setExpiryDate(new Date());
      order.setAfterHourOrder(0);
    }
    return order;
  }

  /**
   * Record identifiers that checkRecordIdentifier accepts beyond these five, such as FIL or ACP,
   * map to -1 here.
   */
  public int determineAction(String data)
  {
    if (data.equals("NEW"))
      return 0;
    else if (data.equals("CFO"))
      return 1;
    else if (data.equals("CXL"))
      return 2;
    else if (data.equals("SUO"))
      return 3;
    else if (data.equals("REO"))
      return 4;
    else return -1;
  }

  /**
   * Only NEW accepts MKT, HIT, TAK and SHS. The other actions map just NOR, SLO and MIT, and
   * anything unmatched falls through to -1.
   */
  public int determineOrderType(String type, String subtype)
  {
    if (type.equals("NEW"))
    {
      if (subtype.equals("NOR"))
        return 4;
      else if (subtype.equals("MKT"))
        return 3;
      else if (subtype.equals("SLO"))
        return 5;
      else if (subtype.equals("MIT"))
        return 6;
      else
      if (subtype.equals("HIT"))
        return 4;
      else if (subtype.equals("TAK"))
        return 4;
      else if (subtype.equals("CRO"))
      {
        // cross orders are not supported
        return -1;
      }
      else if (subtype.equals("SHS"))
        return 8;
    }
    else if (type.equals("CFO"))
    {
      if (subtype.equals("NOR"))
        return 4;
      else if (subtype.equals("SLO"))
        return 5;
      else if (subtype.equals("MIT"))
        return 6;
    }
    else if (type.equals("CXL"))
    {
      if (subtype.equals("NOR"))
        return 4;
      else if (subtype.equals("SLO"))
        return 5;
      else if (subtype.equals("MIT"))
        return 6;
    }
    else if (type.equals("SUO"))
    {
      if (subtype.equals("NOR"))
        return 4;
      else if (subtype.equals("SLO"))
        return 5;
      else if (subtype.equals("MIT"))
        return 6;
    }
    else if (type.equals("REO"))
    {
      if (subtype.equals("NOR"))
        return 4;
      else if (subtype.equals("SLO"))
        return 5;
      else if (subtype.equals("MIT"))
        return 6;
    }
    return -1;
  }

  /**
   * Default layout fields are 0 action, 1 type, 3 symbol, 4 price, 5 side, 6 volume, 7 reference,
   * 8 order number and 9 client UIN. Field 2 must be non-blank but is never read.
   */
  protected OrderMessage parseMessgae_DefaultFormat(String message)
  {
    OrderMessage order = null;
    String[] recordFields = Utility.getTokens(message, "|");

    int orderAction = -1;
    int orderType = -1;
    String sBuyCliendId = "";
    String sSellCliendId = "";
    int volB = 0;
    int volS = 0;
    int Side = 0;
    float price = 0.0f;

    if (validateMessage_defaultFormat(recordFields))
    {
      if (recordFields[0].equals("NEW"))
        orderAction = 0;
      else if (recordFields[0].equals("CXL"))
        orderAction = 2;

      if (recordFields[5].equals("B"))
        Side = 0;
      else
      if (recordFields[5].equals("S"))
        Side = 1;

      // A NOR order takes its price from field 4. A MKT order gets price 0 and the code at index 3
      // of the order type list.
      if (recordFields[1].equals("NOR"))
      {
        price = Utility.getFloat(recordFields[4]);
        orderType = ((Integer) this.orderTypeCodes.get(0)).intValue();
      }
      else
      if (recordFields[1].equals("MKT"))
      {
        price = 0.0f;
        orderType = ((Integer) this.orderTypeCodes.get(3)).intValue();
      }

      // For cancellations, field 8 goes into the buy or sell slot that matches the side, paired
      // with the terminal's client id. For new orders both slots stay "" and 0.
      if (orderAction == 2)
      {
        if (Side == 0 || Side == 3)
        {
          volB = Utility.getLong(recordFields[8]).intValue();
          sBuyCliendId = ApplicationMain.clientId;
        }
        else
        if (Side == 1 || Side == 2)
        {
          volS = Utility.getLong(recordFields[8]).intValue();
          sSellCliendId = ApplicationMain.clientId;
        }
      }

      // The price is passed twice, and so is the field 6 volume. The reference from field 7 is
      // trimmed; it is the one field not checked for blank, so it may be just whitespace.
      order = new OrderMessage(ApplicationMain.userId,
              orderAction,
              0,
              (String) marketTypeCodes.get(0),
              recordFields[3],
              ApplicationMain.memberId,
              ApplicationMain.sTraderID,
              price,
              price,
              0f,
              new Date(),
              sBuyCliendId,
              volB,
              sSellCliendId,
              volS,
              ((Integer) this.orderPropertyCodes.get(0)).intValue(), //default condition
              orderType,
              Utility.getLong(recordFields[6]).intValue(),
              Utility.getLong(recordFields[6]).intValue(),
              0, //default condition
              Side,
              recordFields[7].trim());

      // Index 9 must exist even when it is empty. The trimmed value is used only if it is
      // non-empty.
      if (recordFields[9].trim() != null && !recordFields[9].trim().equals(""))
        order.setClientUIN(recordFields[9].trim());
      order.setTimeStamp(new Date());
      // Only new orders get the client id and house order number 0; cancellations keep whatever
      // the constructor set.
      if (orderAction == 0)
      {
        order.setOrderClient(ApplicationMain.clientId);
        order.setHouseOrderNumber(0);
      }
    }
    return order;
  }

  /**
   * Runs the checks in a fixed order and stops at the first failure, so remarks names only that
   * first problem.
   */
  protected boolean validateMessage_KSEFormat(String[] list)
  {
    if (!checkMandatoryFileds(list))
      return false;

    if (!checkRecordIdentifier(list[0].toString()))
      return false;

    if (!checkSide(list))
      return false;

    if (!checkClientCode(list))
      return false;

    if (!checkOrderTypes(list[1].toString()))
      return false;

    if (!checkUnDisclosedIndicator(list))
      return false;

    if (!checkOrderDate(list[16].toString()))
      return false;
    return true;
  }

  /**
   * Only fields 0, 1, 2, 6 and 9 are mandatory here. The later checks enforce fields 7, 8 and 12
   * to 16.
   */
  public boolean checkMandatoryFileds(String[] list)
  {
    if (list[0].equals(" ") ||
            list[1].equals(" ") ||
            list[2].equals(" ") ||
            list[6].equals(" ") ||
            list[9].equals(" "))
    {
      System.out.println("********* 0 " + list[0] + "  1 " + list[1] + "  2 " + list[2] + "  6 " +
              list[6] + "  9 " + list[9]);
      remarks = "One of the mandatory fields is null";
      return false;
    }
    return true;
  }

  public boolean checkRecordIdentifier(String data)
  {
    // Accepts 12 identifiers, including ones that determineAction maps to -1. SUO and REO get
    // their own message even though determineAction has codes for them.
    if (data.equals("NEW") ||
            data.equals("CFO") ||
            data.equals("CXL") ||
            data.equals("FIL") ||
            data.equals("TAK") ||
            data.equals("HIT") ||
            data.equals("ACP") ||
            data.equals("ACT") ||
            data.equals("REJ") ||
            data.equals("MST") ||
            data.equals("SYT") ||
            data.equals("SCB"))
    {
      return true;
    }
    if (data.equals("SUO")
            || data.equals("REO"))
    {
      remarks = "Invalid Record Identifier - Suspend/Resume not supported";
      return false;
    }
    else
    {
      remarks = "Invalid Record Identifier";
      System.out.println("Invalid Record Identifier: " + data);
      return false;
    }
  }

  public boolean checkSide(String[] list)
  {
    // The side decides which reference and account pair must be non-blank: fields 12 and 13 for
    // BUY, fields 14 and 15 for SEL. Any other side fails.
    if (list[2].toString().equals("BUY") &&
            !list[12].toString().equals(" ") &&
            !list[13].toString().equals(" "))
    {
      return true;
    }
    if (list[2].toString().equals("SEL") &&
            !list[14].toString().equals(" ") &&
            !list[15].toString().equals(" "))
    {
      return true;
    }
    System.out.println("********* 2 " + list[2] + "  12 " + list[12] + "  13 " +
            list[13] + "  14 " + list[14] + "  15 " + list[15]);
    remarks = "Invalid Order Number/Account Number.";
    return false;
  }

  public boolean checkClientCode(String[] list)
  {
    String clientId = "";
    if (list[2].toString().equals("BUY"))
      clientId = list[13].toString();
    else
      clientId = list[15].toString();

    // The account must belong to this terminal. For "C123/ U9" only "C123" is compared; without a
    // slash after position 0, the whole string is compared.
    int pos = clientId.indexOf("/");
    if (pos > 0)
    {
      if (!clientId.substring(0, pos).equals(ApplicationMain.clientId))
      {
        remarks = "Invalid Buy/Sell Client Account Number.";
        return false;
      }
    }
    else
    {
      if (!clientId.equals(ApplicationMain.clientId))
      {
        remarks = "Invalid Buy/Sell Client Account Number.";
        return false;
      }
    }
    return true;
  }

  public boolean checkOrderTypes(String type)
  {
    // CRO gets its own message, matching determineOrderType, which returns -1 for cross orders.
    if (type.equals("NOR") ||
            type.equals("MKT") ||
            type.equals("SLO") ||
            type.equals("MIT") ||
            type.equals("HIT") ||
            type.equals("TAK") ||
            type.equals("SHS"))
    {
    }
    else if (type.equals("CRO"))
    {
      remarks = "Invalid Order Type - Cross Orders not supported";
      return false;
    }
    else
    {
      remarks = "Invalid Order Type";
      return false;
    }
    return true;
  }

  /**
   * Returns false and sets remarks when the indicator or its volume fields are invalid.
   */
  public boolean checkUnDisclosedIndicator(String[] list)
  {
    // "A" needs only field 8. "U" needs both field 7 (volume) and field 8 (disclosed volume).
    if (list[9].equals("A"))
    {
      if (!list[8].equals(" "))
        return true;
    }
    else if (list[9].equals("U"))
    {
      if (!list[7].equals(" ") && !list[8].equals(" "))
        return true;
    }
    remarks = "Invalid UnDisclosed Indicator/Volume.";
    return false;
  }

  public boolean checkOrderDate(String sDate)
  {
    // SimpleDateFormat is lenient by default and ignores trailing text, so out-of-range day or
    // month values roll over rather than fail.
    SimpleDateFormat DateFormat = new SimpleDateFormat("dd/MM/yyyy");
    Date dtOrderDate = null;
    try
    {
      dtOrderDate = DateFormat.parse(sDate);
    }
    catch (Exception exp)
    {
      remarks = "Invalid Order Date Format.";
      return false;
    }
    GregorianCalendar currentDate = new GregorianCalendar();
    // The time fields are cleared on both calendars so that equals compares only the day. Both use
    // the default time zone, so only records dated today pass.
    currentDate.set(Calendar.AM_PM, 0);
    currentDate.set(Calendar.HOUR_OF_DAY, 0);
    currentDate.set(Calendar.HOUR, 0);
    currentDate.set(Calendar.MINUTE, 0);
    currentDate.set(Calendar.SECOND, 0);
    currentDate.set(Calendar.MILLISECOND, 0);

    GregorianCalendar orderDate = new GregorianCalendar();
    orderDate.setTime(dtOrderDate);
    orderDate.set(Calendar.AM_PM, 0);
    orderDate.set(Calendar.HOUR_OF_DAY, 0);
    orderDate.set(Calendar.HOUR, 0);
    orderDate.set(Calendar.MINUTE, 0);
    orderDate.set(Calendar.SECOND, 0);
    orderDate.set(Calendar.MILLISECOND, 0);

    if (!orderDate.equals(currentDate))
    {
      remarks = "Invalid Order Date";
      return false;
    }
    return true;
  }

  protected boolean validateMessage_defaultFormat(String[] list)
  {
    // Fields 0 to 6 and 8 must be non-blank even for NEW, although only cancellations read field
    // 8. Checks run top to bottom and the first failure sets remarks.
    if (list[0].equals(" ") ||
            list[1].equals(" ") ||
            list[2].equals(" ") ||
            list[3].equals(" ") ||
            list[4].equals(" ") ||
            list[5].equals(" ") ||
            list[6].equals(" ") ||
            list[8].equals(" "))
    {
      remarks = "NULL Field Identified";
      return false;
    }
    else if ((list[0].equals("CXL")) && (list[8] == null || list[8].equals(" ") ||
            list[8].equals("0")))
    {
      remarks = "Order Number Field cannot be NULL or ZERO";
      return false;
    }
    else if (!list[0].equals("NEW") && !list[0].equals("CXL"))
    {
      remarks = "Invalid Action Identified";
      return false;
    }
    else if (!list[1].equals("NOR") && !list[1].equals("MKT"))
    {
      remarks = "Invalid Record Identified";
      return false;
    }
    else if (list[5].equals("B"))
    {
    }
    else
    {
      if (!list[5].equals("S"))
      {
        remarks = "Invalid Order Side";
        return false;
      }
    }
    return true;
  }
}
