/*
 * Turns a trade confirmation into a DefaultOutFormat record tagged TRC. The order-side fields come
 * from the buyer when the side is 0 and from the seller otherwise. The constructor fills the
 * inherited fields and the local ones in a single pass. Local fields hold a single space until
 * they are set.
 */
package pk.com.obbemex.tradingterminal.views.msg;

import java.text.SimpleDateFormat;
import java.util.Date;

import pk.com.obbemex.messages.TradeConfirmation;

public class TradeConfDefaultOutFormat extends DefaultOutFormat {

	private String orderNo = " ";
	private String tradeNo = " ";
	private String originalVolume = " ";
	private String executedVolume = " ";
	private String rate = " ";
	/**
	 * Each instance has its own formatter, which prints the confirmation time as day-month-year
	 * with 24-hour time.
	 */
	SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

	public TradeConfDefaultOutFormat(TradeConfirmation trdConf) {
		super();
		this.setRecordIdentifier("TRC");
		try {
			// If formatting throws for any reason, the record uses the current time instead, so
			// construction still completes.
			this.setTimeStamp(simpledateformat.format(trdConf.getTimeStamp()));
		} catch (Exception ex) {
			System.out.println("Exception while parsing date:'"+trdConf.getTimeStamp()+"'. "+ex.getMessage());
			this.setTimeStamp(simpledateformat.format(new Date()));
		}
		
		// side 0 is the buy side
		if(trdConf.getSide() == 0){
			this.setSymbolCode(trdConf.getTrade().getBuyer().getSymbol());
			this.setBuyOrSell("B");
			// Executed volume is the whole trade's volume, while original volume is the order's
			// own size.
			this.setExecutedVolume(String.valueOf(trdConf.getTrade().getVolume()));
			this.setRef_No(trdConf.getTrade().getBuyer().getReferenceNumber());
			this.setOrderNo(String.valueOf(trdConf.getTrade().getBuyer().getHouseOrderNumber()));
			this.setOriginalVolume(String.valueOf(trdConf.getTrade().getBuyer().getOriginalVolume()));
		}else{
			// Every side other than 0, not only 1, is treated as a sell and marked S.
			this.setSymbolCode(trdConf.getTrade().getSeller().getSymbol());
			this.setBuyOrSell("S");
			this.setExecutedVolume(String.valueOf(trdConf.getTrade().getVolume()));
			this.setRef_No(trdConf.getTrade().getSeller().getReferenceNumber());			
			this.setOrderNo(String.valueOf(trdConf.getTrade().getSeller().getHouseOrderNumber()));
			this.setOriginalVolume(String.valueOf(trdConf.getTrade().getSeller().getOriginalVolume()));
		}
		this.setTradeNo(trdConf.getTrade().getTradeNumber());
		this.setRate(String.valueOf(trdConf.getTrade().getRate()));
		// The sub code is set only when a client UIN is present; otherwise it keeps the value
		// DefaultOutFormat gave it.
		if(trdConf.getHouseOrder().getClientUIN() != null)
			this.setSubCode(trdConf.getHouseOrder().getClientUIN());
	}

	//	 GETTERS
	public String getOrderNo() {
		return orderNo;
	}

	public String getExecutedVolume() {
		return executedVolume;
	}

	public String getOriginalVolume() {
		return originalVolume;
	}

	public String getRate() {
		return rate;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	// SETTERS
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setOriginalVolume(String originalVolume) {
		this.originalVolume = originalVolume;
	}

	public void setExecutedVolume(String executedVolume) {
		this.executedVolume = executedVolume;
	}

}
