/*
 * Collects MobilePortfolioData rows into a fixed-size array under the UNKNOWN type, filling slots
 * in order through addMobilePortfolioData or replacing the whole array through set.
 */
package pk.com.obbemex.messages;

public class MobilePortfolioResponse extends Message {
    
    MobilePortfolioData[] rows ; 
    protected int filled;
    
   /**
    * length caps how many rows can be added; the add after the last slot throws
    * ArrayIndexOutOfBoundsException.
    */
   public MobilePortfolioResponse(int length) {
        super (Message.UNKNOWN);
        rows = new MobilePortfolioData[length];
        filled= 0;
    }
    
    
    public void set( MobilePortfolioData[] rows) {
        this.rows = rows;
    }
    
    
    public void addMobilePortfolioData( MobilePortfolioData row)
            throws ArrayIndexOutOfBoundsException {
        // filled is incremented only after the store succeeds. set() does not reset filled.
        this.rows[filled]  = row;
        filled++;
        
    }
   public MobilePortfolioData[] getrows(){
       return this.rows;
   }
    
    
    
    
}
