/*
 * A response message carrying a request type, an outcome action, optional remarks and an array of
 * OrderData rows, rendered as XML by toXML. The filled count tracks how many leading slots of rows
 * are in use. The three-argument constructor leaves no rows, the array constructor copies a full
 * array, and the capacity constructor allocates empty slots for addOrderData to fill in order. The
 * type and action setters accept only 1 or 2.
 */
package pk.com.obbemex.messages;

// <Class name="AHOrdersResponse">
//    <FLD>filled</FLD>
//    <ORT>ordersResponseType</ORT>
//       <ACT>action</ACT>
//    <REM>remarks</REM>
// </Class>
   

/**
 * Class   : AHOrdersResponse
 */
public class AHOrdersResponse
   extends Message
{

   private static final long serialVersionUID = 100097L;

   // Order Request Types

   public static final int FETCH_ORDERS  = 1;   // ORT
   public static final int PLACE_ORDERS  = 2;   // ORT

   // Order Actions 

   public static final int SUCCESSFUL  = 1;   // ACT
   public static final int FAILED      = 2;   // ACT
   
   protected int ordersResponseType;
   protected int action;
   protected String remarks;
   /**
    * Number of leading slots of rows counted as used; addOrderData writes at this index, and toXML
    * visits only slots below it.
    */
   protected int filled;
   /**
    * Stays null after the three-argument constructor; toXML then writes no rows, because filled is
    * 0.
    */
   protected OrderData[] rows;  

   // Xml Tags

   public static final String TAG_ordersResponseType = "ORT";
   public static final String TAG_action = "ACT";
   public static final String TAG_remarks  = "REM";
   public static final String TAG_filled   = "FLD";
   public static final String TAG_rows     = "ROW";

   //------------------------------------------------------------------------------

   public AHOrdersResponse (int ordersResponseType,int action , String remarks)
   {
      super (0);
      this.setOrdersResponseType (ordersResponseType);
      this.setAction(action);
      this.setRemarks(remarks);
      rows = null;
      filled = 0;
   }

   //------------------------------------------------------------------------------
   
   public AHOrdersResponse(int ordersResponseType, int action, String remarks, OrderData[] rows)
   {
      super(0);
      this.setOrdersResponseType (ordersResponseType);
      this.setAction(action);
      this.setRemarks(remarks);
      // Copies the caller's array, so later changes to its slots do not reach this response, and a
      // null array throws NullPointerException. filled becomes the full length, so null slots
      // count too and no room is left for addOrderData.
      this.rows = new OrderData[rows.length];
      System.arraycopy (rows, 0, this.rows, 0, rows.length);
      filled = rows.length;
   }
   
   //------------------------------------------------------------------------------

   public AHOrdersResponse (int filledCount)
   {                     
      super (0);
      // The type and action stay at 0, unchecked, until their setters are called, and toXML would
      // write 0 for both. A negative filledCount throws NegativeArraySizeException.
      rows = new OrderData[filledCount];
      filled = 0;
   }
   
   //------------------------------------------------------------------------------

   public void setAction(int action)
   {
      // As with the type, only 1 or 2 is stored; any other value throws IllegalArgumentException
      // and keeps the previous action.
      switch (action)
      {
         case SUCCESSFUL:
         case FAILED:
         {
            this.action = action;
            break;
         }

         default:
         {
            throw new IllegalArgumentException ("Invalid after hour orders response action.");
         }
      }
   }

   //------------------------------------------------------------------------------

   public int getAction()
   {
      return action;
   } 

   //------------------------------------------------------------------------------
      
   public void setRemarks (String remarks)
   {
      this.remarks = remarks;
   }

   //------------------------------------------------------------------------------

   public String getRemarks ()
   {
      return remarks;
   }
   
   //------------------------------------------------------------------------------
   
   public void setOrdersResponseType (int ordersResponseType)
   {
      switch (ordersResponseType)
      {
         case FETCH_ORDERS:
         case PLACE_ORDERS:
         {
            this.ordersResponseType = ordersResponseType;
            break;
         }
   
         default:
         {
            throw new IllegalArgumentException ("Invalid after hour orders response type.");
         }
      }
   }
   
   //------------------------------------------------------------------------------

   public int getOrdersResponseType ()
   {
      return ordersResponseType;
   }
   
   //------------------------------------------------------------------------------
   
   public void addOrderData (OrderData orderData)
         throws ArrayIndexOutOfBoundsException
      {
         // Stores at index filled and only then increments, so an overflow leaves filled
         // unchanged: with a capacity of 2, the third call throws ArrayIndexOutOfBoundsException
         // and filled stays 2.
         rows[filled] = orderData;
         filled++;
      }

   //------------------------------------------------------------------------------

   public OrderData[] getrows()
   {
      // Returns the internal array itself, including any unused slots past filled.
      return rows;
   }   

   //------------------------------------------------------------------------------

   public String toXML ()
   {
      // Elements are written in the order FLD, ORT, ACT, optional REM, then one ROW per row, with
      // no XML header.
      StringBuffer rb = new StringBuffer ();
      rb.append ("<Class name=\"").append ("AHOrdersResponse").append ("\">");
      rb.append ("<").append (TAG_filled  ).append (">").append (filled).append ("</").append (TAG_filled  ).append (">");
      rb.append ("<").append (TAG_ordersResponseType).append (">").append (ordersResponseType).append ("</").append (TAG_ordersResponseType).append (">");
      rb.append ("<").append (TAG_action).append (">").append (action).append ("</").append (TAG_action).append (">");
      // Remarks are left out when null or empty, and CDATA keeps characters such as < and & in
      // them as text.
      if ((remarks != null) && (!remarks.equals ("")))
      {
         rb.append ("<").append (TAG_remarks).append ("><![CDATA[").append (remarks).append ("]]>").append ("</").append (TAG_remarks).append (">");
      }
      
      
      // Only the first filled slots are visited, and null slots are skipped, so FLD can exceed the
      // number of ROW elements: filled 2 with rows[1] null writes FLD 2 and one ROW.
      for (int i = 0; i < filled; ++i)
      {
         if (rows[i] != null)  
         {
            rb.append ("<").append (TAG_rows ).append (">");
            rb.append (rows[i].toXML ());
            rb.append ("</").append (TAG_rows ).append (">");
         }
      }
      
      rb.append ("</Class>");
      return rb.toString ();
   }

   //------------------------------------------------------------------------------
}
