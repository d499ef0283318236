package pk.com.obbemex.messages;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/* This class represents graph data. */
public class GraphData implements Serializable {

	private static final long serialVersionUID = 100023L;

	/* Traded date of symbol graph data */
	protected Date timeStamp;
	
	/* Traded price of symbol graph data */
	protected float price;

	/* Graph open price data */
	protected float open;

	/* Graph High price data */
	protected float high;

	/* Graph low price data */
	protected float low;
	
	/* Graph close price data */
	protected float close;
	
	/* Graph turnover data */
	protected long turnover;
	
	public static final String TAG_timeStamp = "STM";
	public static final String TAG_price = "PRC";
	
	/**
	 * Single-price bar: open, high, low and close all take the price, and turnover is zero. For
	 * example, a price of 12.5 gives 12.5/12.5/12.5/12.5.
	 */
	public GraphData(Date t,float p){
		setTimeStamp(t);
		setPrice(p);
		setOpen(p);
		setHigh(p);
		setLow(p);
		setClose(p);
		setTurnover(0);

	}
	
	public GraphData(Date t,float p,float o,float h,float l,float c,long turn){
		setTimeStamp(t);
		setPrice(p);
		setOpen(o);
		setHigh(h);
		setLow(l);
		setClose(c);
		setTurnover(turn);

	}
	
	public GraphData(){
	}

	/* Method to set time stamp */
	public void setTimeStamp(Date t) {
		timeStamp = t;
	}
	
	/* Method to set price */
	public void setPrice(float p) {
		price = p;
	}

	/* Method to get time stamp */
	public Date getTimeStamp() {
		return timeStamp;
	}
	
	/* Method to get price */
	public float getPrice() {
		return price;
	}
	/* Method to set open price */
	public void setOpen(float op) {
		
		open = op;
		
	}

	/* Method to get open price */
	public float getOpen() {

		return this.open;
	}

	/* Method to set high price */
	public void setHigh(float h) {
		
		high = h;
	}

	/* Method to get high price */
	public float getHigh() {
	
		return this.high;
	}

	/* Method to set low price */
	public void setLow(float l) {
	
		low = l;
	}

	/* Method to get low price */
	public float getLow() {

		return this.low;
	}
	
	/* Method to set close price */
	public void setClose(float c) {
	
		close = c;
		
	}

	/* Method to get close price */
	public float getClose() {

		return this.close;
		
	}
	/* Method to set turn over */
	public void setTurnover(long tOver) {
	
		turnover = tOver;
		
	}

	/* Method to get turn over */
	public long getTurnover() {

		return this.turnover;
		
	}
	
	/**
	 * Only the time stamp and price are written here. Open, high, low, close and turnover stay out
	 * of the XML.
	 */
	public String toXML() {
		
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// pattern gives fourteen digits, year down to second, with no separators. timeStamp must
		// be set first, since formatting a null date throws.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		dateFormat.setLenient(false);

		return new StringBuilder().append( 	"<Class name=\"GraphData\">" +"<" + TAG_timeStamp + ">" + dateFormat.format(timeStamp) + "</" + TAG_timeStamp + ">" +
				"<" + TAG_price + ">" + price + "</" + TAG_price + ">").
				append(			"</Class>").toString();
	}
}
