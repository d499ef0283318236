package pk.com.obbemex.messages;

/**
 * Holds three float totals, exposure allowed, net exposure and available equity, with a
 * fixed-capacity array of MarginData rows for a message built with 431. Rows are appended through
 * addMarginData, which uses filled as the next free slot.
 */
public class ExposureResponse extends Message
{
   protected float exposureAllowed,
                               netExposure,
                               availableEquity;
   MarginData[] rows;
   protected int filled;

   protected int responseType;

   public static final String TAG_marginType="";
   public static final String TAG_cashBalance="";
   public static final String TAG_cashBlocked="";
   public static final String TAG_cashUnblocked="";
   public static final String TAG_custody="";
   public static final String TAG_availableMargin="";
   public static final String TAG_cot="";
   public static final String TAG_future="";
   public static final String TAG_provisional="";
   public static final String TAG_pendingOrders="";
   public static final String TAG_totalOpen="";
   public static final String TAG_exposureAllowed="";
   public static final String TAG_marginPercentage="";
   public static final String TAG_rows="";
   public static final String TAG_filled="";


   /**
    * rowCount sets only the capacity, so no rows are added yet; the three totals are stored
    * through their setters.
    */
   public ExposureResponse(int rowCount,
                           float exposureAllowed1,
                           float netExposure1,
                           float availableEquity1)
   {
      super(431);
      rows=new MarginData[rowCount];
      setExposureAllowed(exposureAllowed1);
      setNetExposure(netExposure1);
      setAvailableEquity(availableEquity1);
      filled = 0;
   }

   /**
    * Leaves the three totals at 0 until their setters are called.
    */
   public ExposureResponse(int rowCount)
   {
      super(431);
      rows=new MarginData[rowCount];
      filled = 0;
   }

   public void set(MarginData[] rows)
   {
      this.rows = rows;
   }

   public void addMarginData(MarginData data) throws ArrayIndexOutOfBoundsException
   {
      // Throws ArrayIndexOutOfBoundsException once filled reaches the array length, for example on
      // the fourth add with rowCount 3; a rowCount of 0 rejects the first add.
      rows[filled]=data;
      filled++;
   }

   /**
    * Returns the backing array, including trailing null slots that have not been filled yet.
    */
   public MarginData[] getrows()
   {
      return rows;
   }

   public float getExposureAllowed()
   {
      return exposureAllowed;
   }

   public void setExposureAllowed(float exposureAllowed)
   {
      this.exposureAllowed = exposureAllowed;
   }

   public float getNetExposure()
   {
      return netExposure;
   }

   public void setNetExposure(float netExposure)
   {
      this.netExposure = netExposure;
   }

   public float getAvailableEquity()
   {
      return availableEquity;
   }

   public void setAvailableEquity(float availableEquity)
   {
      this.availableEquity = availableEquity;
   }

   public String formatString()
   {
      String str = "";
      return str;
   }
}
