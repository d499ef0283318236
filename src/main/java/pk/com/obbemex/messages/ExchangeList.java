package pk.com.obbemex.messages;

import java.util.ArrayList;

/**
 * Holds exchanges as a raw list. getExchanges returns null until setExchanges is called.
 */
public class ExchangeList extends Message{

	private ArrayList exchanges;
	private ArrayList exchangeCodes ;

	//Constructor
	public ExchangeList(){

	}
	//Getters and Setters
	/**
	 * @return Returns the exchanges.
	 */
	public ArrayList getExchanges() {
		return exchanges;
	}
	/**
	 * @param exchanges The exchanges to set.
	 */
	public void setExchanges(ArrayList exchanges) {
		this.exchanges = exchanges;
	}

}
