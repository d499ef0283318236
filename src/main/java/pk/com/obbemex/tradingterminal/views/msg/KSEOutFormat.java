/*
 * Flattens an order confirmation or a trade confirmation into a record of public string fields,
 * one constructor per message type. The constructors fill header fields such as the record
 * identifier, action code, time stamp, market and symbol. They then call the buy-side or sell-side
 * helper according to a side flag: 0 means buy and any other value means sell. The helper fills
 * only that side's block and sets the Y/N transaction flags. getOrderTypes turns the numeric order
 * type into a three-letter code for the side's order-type field.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.text.SimpleDateFormat;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.TradeConfirmation;

public class KSEOutFormat {

    /**
     * Leaves every field at its default of " ".
     */
    public KSEOutFormat() {

    }

    /**
     * Formats timeStamp_2 as day-month-year followed by 24-hour time.
     */
    SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * Every field defaults to a single space, so a field that no branch writes reads as " " rather
     * than null.
     */
    public String recordIdentifier_1 = " ";
    public String timeStamp_2 = " ";
    public String orderAction_3 = " ";
    public String marketCode_4 = " ";
    public String symbolCode_5 = " ";
    public String previous_oldPrice_6 = " ";
    public String price_7 = " ";
    public String ticketNumber_8 = " ";
    public String volumeTraded_9 = " ";
    public String symbolSettlementCode_10 = " ";
    public String closePrice_11 = " ";
    public String limitPrice_12 = " ";
    public String buyOrderTranstionType_13 = " ";
    public String buyOrderNo_14 = " ";
    public String buyRemainingVolume_15 = " ";
    public String buyUnDisclosedVolume_16 = " ";
    public String buyActualDisclosedVolume_17 = " ";
    public String buyUnDisclosedIndicator_18 = " ";
    public String buyCleintOrderNo_19 = " ";
    public String buyClientAccountNo_20 = " ";
    public String buyOrderType_21 = " ";
    public String buyQueuedRate_22 = " ";
    public String buyOrderFlag_23 = " ";
    public String buyActualVolume_24 = " ";
    public String sellOrderTranstionType_25 = " ";
    public String sellOrderNo_26 = " ";
    public String sellRemainingVolume_27 = " ";
    public String sellUnDisclosedVolume_28 = " ";
    public String sellActualDisclosedVolume_29 = " ";
    public String sellUnDisclosedIndicator_30 = " ";
    public String sellCleintOrderNo_31 = " ";
    public String sellClientAccountNo_32 = " ";
    public String sellOrderType_33 = " ";
    public String sellQueuedRate_34 = " ";
    public String sellOrderFlag_35 = " ";
    public String sellActualVolume_36 = " ";
    public String errorDescription_37 = " ";

    public KSEOutFormat(OrderConfirmation outFormat) {
        // The codes are chosen first by the confirmation's action and then by the order's own
        // action number.
        try {
            this.timeStamp_2 = simpledateformat.format(outFormat.getTimeStamp());

            // ACCEPT and QUEUE share one mapping. For example, ACCEPT with order action 0 and
            // order type 5 gives ACP/APT with limitPrice_12 taken from the trigger price, while
            // order type 4 gives NOR/QUE and leaves limitPrice_12 at " ".
            if ((outFormat.getAction() == OrderConfirmation.ACCEPT) || (outFormat.getAction()
                    == OrderConfirmation.QUEUE)) {
                if (outFormat.getOrder().getAction() == 0) {

                    // Order types 5 and 6 are the ones whose trigger price is copied into
                    // limitPrice_12, here and in every branch below.
                    if ((outFormat.getOrder().getOrderType() == 5) || outFormat.getOrder().getOrderType() == 6) {
                        this.recordIdentifier_1 = "ACP";
                        this.orderAction_3 = "APT";
                        this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());
                    } else {
                        this.recordIdentifier_1 = "NOR";
                        this.orderAction_3 = "QUE";
                    }

                } else if (outFormat.getOrder().getAction() == 1) {
                    this.recordIdentifier_1 = "CFO";
                    this.orderAction_3 = "CHG";

                    if ((outFormat.getOrder().getOrderType() == 5) || (outFormat.getOrder().getOrderType() == 6)) {
                        this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());
                    }

                }
                // This test starts a new if, separate from the 0/1 chain above. The action values
                // are distinct, so at most one branch sets the codes. An order action outside 0 to
                // 3 leaves recordIdentifier_1 and orderAction_3 at " ".
                if (outFormat.getOrder().getAction() == 2) {
                    this.recordIdentifier_1 = "CXL";
                    this.orderAction_3 = "CLX";

                    if ((outFormat.getOrder().getOrderType() == 5) || (outFormat.getOrder().getOrderType() == 6)) {
                        this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());
                    }

                } else if (outFormat.getOrder().getAction() == 3) {
                    this.recordIdentifier_1 = "SUO";
                    this.orderAction_3 = "SUS";

                    if ((outFormat.getOrder().getOrderType() == 5) || (outFormat.getOrder().getOrderType() == 6)) {
                        this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());
                    }

                }

            } else if (outFormat.getAction() == OrderConfirmation.ACTIVATE) {
                // Under ACTIVATE, order action 0 sets ACT/ACV only for types 5 or 6 and leaves the
                // codes at " " for other types. Order action 4 gives REO/RES.
                if (outFormat.getOrder().getAction() == 0) {

                    if ((outFormat.getOrder().getOrderType() == 5)||(outFormat.getOrder().getOrderType() == 6 )) {
                        this.recordIdentifier_1 = "ACT";
                        this.orderAction_3 = "ACV";
                    }
                } else if (outFormat.getOrder().getAction() == 4) {
                    this.recordIdentifier_1 = "REO";
                    this.orderAction_3 = "RES";

                    if ((outFormat.getOrder().getOrderType() == 5) || (outFormat.getOrder().getOrderType() == 6)) {
                        this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());
                    }

                }

            } else if (outFormat.getAction() == OrderConfirmation.REJECT) {
                // A rejection keeps the remarks text in errorDescription_37. limitPrice_12 always
                // gets a value here: the trigger price for types 5 and 6, and the order price
                // otherwise.
                this.recordIdentifier_1 = "REJ";
                this.orderAction_3 = "REJ";
                this.errorDescription_37 = outFormat.getRemarks();

                if ((outFormat.getOrder().getOrderType() == 5) || (outFormat.getOrder().getOrderType() == 6)) {
                    this.limitPrice_12 = String.valueOf(outFormat.getOrder().getTriggerPrice());

                } else {
                    this.limitPrice_12 = String.valueOf(outFormat.getOrder().getPrice());
                }
            }

            // The market and symbol come from the order after the action mapping, whichever branch
            // ran.
            this.marketCode_4 = outFormat.getOrder().getMarket();
            this.symbolCode_5 = outFormat.getOrder().getSymbol();

            // Only the chosen side's block is filled. The other side keeps " " apart from its
            // transaction flag, which becomes "N".
            if (outFormat.getOrder().getSide() == 0) {
                setBuyParams_orderConfirmation(outFormat);

            } else {
                setSellParams_orderConfirmation(outFormat);
            }

        } catch (Exception e) {
            // Only the message is printed, so the object still exists with the fields set before
            // the failure and " " in the rest.
            System.out.println("Exception Occured = " + e.getMessage());
        }
    }

    /**
     * Trade confirmations always get FIL/TRD and settlement code RDY. This constructor catches
     * nothing, so an exception from the message reaches the caller.
     */
    public KSEOutFormat(TradeConfirmation _outFormat) {
        this.recordIdentifier_1 = "FIL";
        this.timeStamp_2 = simpledateformat.format(_outFormat.getTimeStamp());
        this.orderAction_3 = "TRD";

        // The ticket number, traded volume, close price and price all come from the trade itself,
        // not from either order.
        this.ticketNumber_8 = String.valueOf(_outFormat.getTrade().getTradeNumber());

        this.volumeTraded_9 = String.valueOf(_outFormat.getTrade().getVolume());
        this.symbolSettlementCode_10 = "RDY";
        this.closePrice_11 = String.valueOf(_outFormat.getTrade().getClosePrice());
        this.price_7 = String.valueOf(_outFormat.getTrade().getRate());

        // The side of the confirmation, not of an order, decides whether the buyer's or the
        // seller's order fills the record.
        if (_outFormat.getSide() == 0) {
            setBuyParams_tradeConfirmation(_outFormat);

        } else {
            setSellParams_tradeConfirmation(_outFormat);
        }

    }

    /**
     * Fills the buy block from the confirmed order and marks buy "Y", sell "N". The sell-side
     * helper follows the same rules.
     */
    public void setBuyParams_orderConfirmation(OrderConfirmation _outFormat) {

        this.buyOrderTranstionType_13 = "Y";
        this.sellOrderTranstionType_25 = "N";

        this.buyOrderNo_14 = String.valueOf(_outFormat.getOrder().getHouseOrderNumber());
        // Remaining volume is order volume minus executed volume, e.g. volume 1000 with 300
        // executed gives "700".
        this.buyRemainingVolume_15 = String.valueOf(_outFormat.getOrder().getVolume() - _outFormat.getOrder().getExecutedVolume());

        // A positive disclosed volume goes into both disclosed-volume fields with indicator 'U'.
        // Zero or less gives "0" in both fields and indicator 'A'.
        if (_outFormat.getOrder().getDisclosedVolume() > 0) {
            this.buyUnDisclosedVolume_16 = String.valueOf(_outFormat.getOrder().getDisclosedVolume());
            this.buyActualDisclosedVolume_17 = String.valueOf(_outFormat.getOrder().getDisclosedVolume());
            this.buyUnDisclosedIndicator_18 = String.valueOf('U');
        } else {
            this.buyUnDisclosedVolume_16 = String.valueOf(0);
            this.buyActualDisclosedVolume_17 = String.valueOf(0);
            this.buyUnDisclosedIndicator_18 = String.valueOf('A');
        }

        this.buyCleintOrderNo_19 = String.valueOf(_outFormat.getOrder().getReferenceNumber());

        // With a UIN the account becomes client + "//" + UIN, e.g. "C12" and "4455" give
        // "C12//4455". Without one, the account is the client alone.
        if (_outFormat.getOrder().getClientUIN() != null) {
            this.buyClientAccountNo_20 = String.valueOf(_outFormat.getOrder().getOrderClient() + "//" + _outFormat.getOrder().getClientUIN());
        } else {
            this.buyClientAccountNo_20 = String.valueOf(_outFormat.getOrder().getOrderClient());
        }

        this.buyOrderType_21 = getOrderTypes(_outFormat);
        this.buyQueuedRate_22 = String.valueOf(_outFormat.getOrder().getPrice());

        // The original volume is reported only for order actions 2, 3 or 4, for types 5 or 6, or
        // for a rejection. Otherwise buyActualVolume_24 stays " ".
        if ((_outFormat.getOrder().getAction() == 2)
                || (_outFormat.getOrder().getAction() == 3)
                || (_outFormat.getOrder().getAction() == 4)
                || (_outFormat.getOrder().getOrderType() == 5)
                || (_outFormat.getOrder().getOrderType() == 6)
                || (_outFormat.getAction() == OrderConfirmation.REJECT)) {
            this.buyActualVolume_24 = String.valueOf(_outFormat.getOrder().getOriginalVolume());
        }

    }

    /**
     * Mirror of setBuyParams_orderConfirmation. It writes the sell fields 26 to 36 and reverses
     * the Y/N flags.
     */
    public void setSellParams_orderConfirmation(OrderConfirmation _outFormat) {

        this.buyOrderTranstionType_13 = "N";
        this.sellOrderTranstionType_25 = "Y";

        this.sellOrderNo_26 = String.valueOf(_outFormat.getOrder().getHouseOrderNumber());
        this.sellRemainingVolume_27 = String.valueOf(_outFormat.getOrder().getVolume() - _outFormat.getOrder().getExecutedVolume());

        if (_outFormat.getOrder().getDisclosedVolume() > 0) {

            this.sellUnDisclosedVolume_28 = String.valueOf(_outFormat.getOrder().getDisclosedVolume());
            this.sellActualDisclosedVolume_29 = String.valueOf(_outFormat.getOrder().getDisclosedVolume());
            this.sellUnDisclosedIndicator_30 = String.valueOf('U');
        } else {
            this.sellUnDisclosedVolume_28 = String.valueOf(0);
            this.sellActualDisclosedVolume_29 = String.valueOf(0);
            this.sellUnDisclosedIndicator_30 = String.valueOf('A');
        }

        this.sellCleintOrderNo_31 = String.valueOf(_outFormat.getOrder().getReferenceNumber());

        if (_outFormat.getOrder().getClientUIN() != null) {
            this.sellClientAccountNo_32 = String.valueOf(_outFormat.getOrder().getOrderClient() + "//" + _outFormat.getOrder().getClientUIN());
        } else {
            this.sellClientAccountNo_32 = String.valueOf(_outFormat.getOrder().getOrderClient());
        }

        this.sellOrderType_33 = getOrderTypes(_outFormat);
        this.sellQueuedRate_34 = String.valueOf(_outFormat.getOrder().getPrice());

        if ((_outFormat.getOrder().getAction() == 2)
                || (_outFormat.getOrder().getAction() == 3)
                || (_outFormat.getOrder().getAction() == 4)
                || (_outFormat.getOrder().getOrderType() == 5)
                || (_outFormat.getOrder().getOrderType() == 6)
                || (_outFormat.getAction() == OrderConfirmation.REJECT)) {
            this.sellActualVolume_36 = String.valueOf(_outFormat.getOrder().getOriginalVolume());
        }
    }

    /**
     * Takes market and symbol from the buyer's order, because the trade constructor does not set
     * them.
     */
    public void setBuyParams_tradeConfirmation(TradeConfirmation _outFormat) {

        this.marketCode_4 = _outFormat.getTrade().getBuyer().getMarket();
        this.symbolCode_5 = _outFormat.getTrade().getBuyer().getSymbol();
        this.buyOrderTranstionType_13 = "Y";
        this.sellOrderTranstionType_25 = "N";

        this.buyOrderNo_14 = String.valueOf(_outFormat.getTrade().getBuyer().getHouseOrderNumber());
        // Remaining volume is the buyer order's volume minus this trade's volume, e.g. 500 and 200
        // give "300".
        this.buyRemainingVolume_15 = String.valueOf(_outFormat.getTrade().getBuyer().getVolume() - _outFormat.getTrade().getVolume());

        if (_outFormat.getTrade().getBuyer().getDisclosedVolume() > 0) {
            this.buyUnDisclosedVolume_16 = String.valueOf(_outFormat.getTrade().getBuyer().getDisclosedVolume());
            this.buyActualDisclosedVolume_17 = String.valueOf(_outFormat.getTrade().getBuyer().getDisclosedVolume());
            this.buyUnDisclosedIndicator_18 = String.valueOf('U');
        } else {
            this.buyUnDisclosedVolume_16 = String.valueOf(0);
            this.buyActualDisclosedVolume_17 = String.valueOf(0);
            this.buyUnDisclosedIndicator_18 = String.valueOf('A');
        }

        this.buyCleintOrderNo_19 = String.valueOf(_outFormat.getTrade().getBuyer().getReferenceNumber());

        if (_outFormat.getTrade().getBuyer().getClientUIN() != null) {
            this.buyClientAccountNo_20 = String.valueOf(_outFormat.getTrade().getBuyer().getOrderClient() + "//" + _outFormat.getTrade().getBuyer().getClientUIN());
        } else {
            this.buyClientAccountNo_20 = String.valueOf(_outFormat.getTrade().getBuyer().getOrderClient());
        }

        // The order type comes from the confirmation's house order, not from the buyer's order
        // used for the other fields.
        this.buyOrderType_21 = getOrderTypes(_outFormat);
        this.buyQueuedRate_22 = String.valueOf(_outFormat.getTrade().getBuyer().getPrice());

        // Unlike the order-confirmation helper, this always fills the actual volume from the
        // original volume.
        this.buyActualVolume_24 = String.valueOf(_outFormat.getTrade().getBuyer().getOriginalVolume());

    }

    /**
     * Mirror of setBuyParams_tradeConfirmation, using the seller's order and the sell fields, with
     * the Y/N flags reversed.
     */
    public void setSellParams_tradeConfirmation(TradeConfirmation _outFormat) {
        this.marketCode_4 = _outFormat.getTrade().getSeller().getMarket();
        this.symbolCode_5 = _outFormat.getTrade().getSeller().getSymbol();
        this.buyOrderTranstionType_13 = "N";
        this.sellOrderTranstionType_25 = "Y";

        this.sellOrderNo_26 = String.valueOf(_outFormat.getTrade().getSeller().getHouseOrderNumber());
        this.sellRemainingVolume_27 = String.valueOf(_outFormat.getTrade().getSeller().getVolume() - _outFormat.getTrade().getVolume());

        if (_outFormat.getTrade().getSeller().getDisclosedVolume() > 0) {

            this.sellUnDisclosedVolume_28 = String.valueOf(_outFormat.getTrade().getSeller().getDisclosedVolume());
            this.sellActualDisclosedVolume_29 = String.valueOf(_outFormat.getTrade().getSeller().getDisclosedVolume());
            this.sellUnDisclosedIndicator_30 = String.valueOf('U');
        } else {
            this.sellUnDisclosedVolume_28 = String.valueOf(0);
            this.sellActualDisclosedVolume_29 = String.valueOf(0);
            this.sellUnDisclosedIndicator_30 = String.valueOf('A');
        }

        this.sellCleintOrderNo_31 = String.valueOf(_outFormat.getTrade().getSeller().getReferenceNumber());

        if (_outFormat.getTrade().getSeller().getClientUIN() != null) {
            this.sellClientAccountNo_32 = String.valueOf(_outFormat.getTrade().getSeller().getOrderClient() + "//" + _outFormat.getTrade().getSeller().getClientUIN());
        } else {
            this.sellClientAccountNo_32 = String.valueOf(_outFormat.getTrade().getSeller().getOrderClient());
        }

        this.sellOrderType_33 = getOrderTypes(_outFormat);
        this.sellQueuedRate_34 = String.valueOf(_outFormat.getTrade().getSeller().getPrice());

        this.sellActualVolume_36 = String.valueOf(_outFormat.getTrade().getSeller().getOriginalVolume());
    }

    /**
     * The first matching test wins: 4 gives NOR, 3 MKT, 5 SLO, 6 MIT, 2 HIT and 8 SHS. Any other
     * type, 0 and negatives included, falls back to NOR.
     */
    public String getOrderTypes(TradeConfirmation _outFormat) {

        if (_outFormat.getHouseOrder().getOrderType() == 4) {
            return "NOR";
        } else if (_outFormat.getHouseOrder().getOrderType() == 3) {
            return "MKT";
        } else if (_outFormat.getHouseOrder().getOrderType() == 5) {
            return "SLO";
        } else if (_outFormat.getHouseOrder().getOrderType() == 6) {
            return "MIT";
        } else if (_outFormat.getHouseOrder().getOrderType() == 4) {
            return "CRO";
        } else if (_outFormat.getHouseOrder().getOrderType() == 2) {
            return "HIT";
        } else if (_outFormat.getHouseOrder().getOrderType() == 3) {
            return "TAK";
        } else if (_outFormat.getHouseOrder().getOrderType() == 8) {
            return "SHS";
        } else {
            return "NOR";
        }

    }

    /**
     * Same mapping as the TradeConfirmation overload, applied to the confirmed order's type.
     */
    public String getOrderTypes(OrderConfirmation _outFormat) {

        if (_outFormat.getOrder().getOrderType() == 4) {
            return "NOR";
        } else if (_outFormat.getOrder().getOrderType() == 3) {
            return "MKT";
        } else if (_outFormat.getOrder().getOrderType() == 5) {
            return "SLO";
        } else if (_outFormat.getOrder().getOrderType() == 6) {
            return "MIT";
        } else if (_outFormat.getOrder().getOrderType() == 4) {
            return "CRO";
        } else if (_outFormat.getOrder().getOrderType() == 2) {
            return "HIT";
        } else if (_outFormat.getOrder().getOrderType() == 3) {
            return "TAK";
        } else if (_outFormat.getOrder().getOrderType() == 8) {
            return "SHS";
        } else {
            return "NOR";
        }

    }
}
