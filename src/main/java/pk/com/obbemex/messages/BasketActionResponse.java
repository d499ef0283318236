/*
 * Reply with type code 440 holding an array of Basket rows and a count of filled slots. The array
 * constructor copies the given baskets into a new array of the same length and marks it full.
 * After that, any addBasketInfo call throws ArrayIndexOutOfBoundsException.
 */
package pk.com.obbemex.messages;

public class BasketActionResponse extends Message {
	private static final long serialVersionUID = 100155L;
	Basket rows[];
	int filled;

  public static final String TAG_rows = "ROW";
  public static final String TAG_filled = "FLD";
  
  public BasketActionResponse(int rowSize) {
    super(440);
    rows = new Basket[rowSize];
    filled = 0;
    
  }
  
  public BasketActionResponse(Basket rows[]) {
    this(rows.length);
    System.arraycopy(rows, 0, this.rows, 0, rows.length);
    filled = rows.length;
  }


  public void addBasketInfo(Basket b) throws ArrayIndexOutOfBoundsException {
    rows[filled] = b;
    filled++;
  }
  
  public Basket[] getrows(){
    return this.rows;
  }

}
