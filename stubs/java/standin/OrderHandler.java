package standin;

import pk.com.obbemex.messages.OrderData;
import pk.com.obbemex.messages.OrderRemarkData;
import pk.com.obbemex.messages.OrderRemarkRequest;
import pk.com.obbemex.messages.OrderRemarkResponse;
import pk.com.obbemex.messages.PendingOrderRequest;
import pk.com.obbemex.messages.PendingOrderResponse;
import pk.com.obbemex.messages.TradeData;
import pk.com.obbemex.messages.TradeLogRequest;
import pk.com.obbemex.messages.TradeLogResponse;

/**
 * STAND-IN: order management, the order books, matching, and the order and trade lists.
 */
public class OrderHandler {

	private final TradingServer server;
	private final State state;

	OrderHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
	}

	public void on(PendingOrderRequest msg, Session s) {
		s.send(new PendingOrderResponse(new OrderData[0], msg.getRequestType()));
	}

	public void on(TradeLogRequest msg, Session s) {
		s.send(new TradeLogResponse(new TradeData[0]));
	}

	public void on(OrderRemarkRequest msg, Session s) {
		s.send(new OrderRemarkResponse(new OrderRemarkData[0]));
	}
}
