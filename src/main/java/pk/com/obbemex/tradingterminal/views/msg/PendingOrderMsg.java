/*
 * Turns one OrderMessage into the row list shown for a pending order. Numbers are converted with
 * Utility helpers and codes are turned into names through OrderMessage lookup tables. It also
 * records whether the order was a modify and whether it is a trade. The list is filled once in the
 * constructor, and getPendingOrderMsgList returns that same list object, so a change made by one
 * caller is seen by every later caller.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * This is Pending order data wrapper class that will be used in pending order list.
 */
public class PendingOrderMsg {
    private ArrayList pendingOrderMsgList;
    private boolean modifyOrder = false;
    private boolean trade = false;
    /**
     * Entries are added in this order: order number, side name, price, trigger price, volume,
     * disclosed volume, client, symbol, market, order type, property, executed volume, status,
     * reference, client UIN, expiry, remaining volume, exchange, time, multiplier and after-hours
     * flag.
     */
    public PendingOrderMsg(OrderMessage orderMsg, int orderIndex, boolean isTrade, int isAHPending, String exchange)
    {

        setTrade(isTrade);
        // The side value indexes sideNames directly, so it must be a valid index into that array.
        String side = OrderMessage.sideNames[orderMsg.getSide()];
        pendingOrderMsgList = new ArrayList(21);
        pendingOrderMsgList.add(String.valueOf(orderMsg.getHouseOrderNumber()));
        pendingOrderMsgList.add(side);
        pendingOrderMsgList.add(Utility.getFloat(orderMsg.getPrice()));
        pendingOrderMsgList.add(Utility.getFloat(orderMsg.getTriggerPrice()));
        pendingOrderMsgList.add(Utility.getLong(orderMsg.getVolume()));
        pendingOrderMsgList.add(Utility.getLong(orderMsg.getDisclosedVolume()));
        // Sides 0 and 3 take the buy client, and sides 1 and 2 take the sell client. Any other
        // side adds no client entry.
        if((orderMsg.getSide() == 0) || (orderMsg.getSide() == 3))
            pendingOrderMsgList.add(orderMsg.getBuyClient());
        else if((orderMsg.getSide() == 1) || (orderMsg.getSide() == 2))
            pendingOrderMsgList.add(orderMsg.getSellClient());
        
        pendingOrderMsgList.add(orderMsg.getSymbol());
        pendingOrderMsgList.add(orderMsg.getMarket());
        pendingOrderMsgList.add(OrderMessage.propertyNames[orderMsg.getOrderType()]);
        pendingOrderMsgList.add(OrderMessage.propertyNames[orderMsg.getProperty()]);
        pendingOrderMsgList.add(Utility.getLong(orderMsg.getExecutedVolume()));
        // Action 0 shows A/H Pending when isAHPending equals SAVED; otherwise it shows Queued, but
        // only when the order is not after-hours. Action 1 marks the order as a modify and shows
        // A/H Pending or Modified by the same SAVED test. Action 2 shows Cancel. All other cases
        // add no status entry.
        if(orderMsg.getAction() == 0)
        {
            if(isAHPending == OrderConfirmation.SAVED)
                pendingOrderMsgList.add("A/H Pending");
            else {
                if(orderMsg.getAfterHourOrder() == 0) {
                    pendingOrderMsgList.add("Queued");
                }
            }            
        }
        else if(orderMsg.getAction() == 1)
        {
            modifyOrder = true;
            if(isAHPending == OrderConfirmation.SAVED)
                pendingOrderMsgList.add("A/H Pending");
            else
                pendingOrderMsgList.add("Modified");
        }  
        else if(orderMsg.getAction() == 2)
            pendingOrderMsgList.add("Cancel");
        
        pendingOrderMsgList.add(orderMsg.getReferenceNumber());
        if(orderMsg.getClientUIN() != null)
            pendingOrderMsgList.add(orderMsg.getClientUIN());
        else
            pendingOrderMsgList.add("");
        // dateFormat is declared below the constructor, but as an instance field initializer it is
        // set before the constructor body runs.
        pendingOrderMsgList.add(dateFormat.format(orderMsg.getExpiryDate()));
        // Remaining volume is volume minus executed volume; for example, 1000 placed and 400
        // executed gives 600.
        pendingOrderMsgList.add(Utility.getLong(orderMsg.getVolume()-orderMsg.getExecutedVolume()));
        pendingOrderMsgList.add(exchange);

        // java.sql.Time renders only the time of day, as hh:mm:ss.
        Time time =new Time(orderMsg.getTimeStamp().getTime());

        pendingOrderMsgList.add(time.toString());

        System.out.println("price multi plyer : "  + String.valueOf(orderMsg.getMultiplier()));
        pendingOrderMsgList.add(String.valueOf(orderMsg.getMultiplier()));

       // The after-hours flag is stored as text; for example, 0 becomes "0".
       String ahoFlag = orderMsg.getAfterHourOrder() + "";
        pendingOrderMsgList.add(ahoFlag);
        

    }
    
    public ArrayList getPendingOrderMsgList()
    {
        return pendingOrderMsgList;
    }
    
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public boolean getModifyOrder()
    {
        return modifyOrder;
    }

    public void setTrade(boolean trade)
    {
        this.trade = trade;
    }
    
    public boolean getTrade()
    {
        return trade;
    }
}
