/*
 * A message carrying one request type, 1 for fetching orders or 2 for placing them, checked when
 * set and rendered as XML by toXML.
 */
package pk.com.obbemex.messages;

// <Class name="AHOrdersRequest">
//    <ORT>ordersRequestType</ORT>
// </Class>
   

/**
 * Class   : AHOrdersRequest
 */
public class AHOrdersRequest
   extends Message
{

   private static final long serialVersionUID = 100096L;

   // Order Request Types

   public static final int FETCH_ORDERS = 1;                   // ORT
   public static final int PLACE_ORDERS = 2;                   // ORT

   /**
    * Stays 0 when the no-argument constructor is used and no setter follows; toXML then writes
    * <ORT>0</ORT>.
    */
   protected int ordersRequestType;

   // Xml Tags

   public static final String TAG_ordersRequestType = "ORT";

   //------------------------------------------------------------------------------

   public AHOrdersRequest (int ordersRequestType)
   {
      super (0);
      setOrdersRequestType (ordersRequestType);
   }

   //------------------------------------------------------------------------------

   public AHOrdersRequest ()
   {
      super (0);
   }

   //------------------------------------------------------------------------------

   public int getOrdersRequestType ()
   {
      return ordersRequestType;
   }

   //------------------------------------------------------------------------------

   public void setOrdersRequestType (int ordersRequestType)
   {
      // Only FETCH_ORDERS and PLACE_ORDERS are stored. Any other value, such as 3, throws
      // IllegalArgumentException and leaves the field unchanged, so the one-argument constructor
      // fails the same way.
      switch (ordersRequestType)
      {
         case FETCH_ORDERS:
         case PLACE_ORDERS:
         {
            this.ordersRequestType = ordersRequestType;
            break;
         }

         default:
         {
            throw new IllegalArgumentException ("Invalid after hour orders request type.");
         }
      }
   }

   //------------------------------------------------------------------------------

   public String toXML ()
   {
      // For PLACE_ORDERS this builds <Class name="AHOrdersRequest"><ORT>2</ORT></Class>, with the
      // type written as its number and no XML header.
      StringBuilder rb = new StringBuilder ();
      rb.append ("<Class name=\"").append ("AHOrdersRequest").append ("\">");
      rb.append ("<").append (TAG_ordersRequestType).append (">").append (ordersRequestType).append ("</").append (TAG_ordersRequestType).append (">");
      rb.append ("</Class>");
      return rb.toString ();
   }

   //------------------------------------------------------------------------------
}
