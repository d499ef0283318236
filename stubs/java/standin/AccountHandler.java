package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pk.com.obbemex.messages.AccountDetailsData;
import pk.com.obbemex.messages.AccountDetailsRequest;
import pk.com.obbemex.messages.AccountDetailsResponse;
import pk.com.obbemex.messages.AccountSummaryData;
import pk.com.obbemex.messages.COTConfirmation;
import pk.com.obbemex.messages.COTData;
import pk.com.obbemex.messages.COTPositionRequest;
import pk.com.obbemex.messages.COTPositionResponse;
import pk.com.obbemex.messages.CashWithdrawlRequest;
import pk.com.obbemex.messages.CashWithdrawlResponse;
import pk.com.obbemex.messages.ChangePinCodeRequest;
import pk.com.obbemex.messages.ChangePinCodeResponse;
import pk.com.obbemex.messages.ClientAccountRequest;
import pk.com.obbemex.messages.ClientAccountResponse;
import pk.com.obbemex.messages.CombinedAccountRequest;
import pk.com.obbemex.messages.CombinedAccountResponse;
import pk.com.obbemex.messages.MarginData;
import pk.com.obbemex.messages.MarginRequest;
import pk.com.obbemex.messages.MarginResponse;
import pk.com.obbemex.messages.PaymentRequest;
import pk.com.obbemex.messages.PaymentResponse;
import pk.com.obbemex.messages.ReportRequest;
import pk.com.obbemex.messages.ReportResponse;
import pk.com.obbemex.messages.RiskWatchData;
import pk.com.obbemex.messages.RiskWatchRequest;
import pk.com.obbemex.messages.RiskWatchResponse;
import pk.com.obbemex.messages.TransferCashRequest;
import pk.com.obbemex.messages.TransferCashResponse;

/**
 * STAND-IN: accounts: cash ledgers, holdings, CFS positions, cash requests, margin and risk, the reports.
 *
 * A client's cash is split by exchange: the first exchange of the data file is its home, which
 * holds the cash less what was moved to the others ("T" transfers); trades settle on their exchange.
 * A cash request, or a buy order, is granted only within the free cash (Account) of where it draws;
 * a request is then posted to the ledger at once. CFS positions come from the data table [cfs],
 * with the users' delivery marks.
 */
public class AccountHandler {

	/** A CFS position of a client; delivery is the volume the client marked for delivery. */
	static class Position {
		String client, exchange, symbol;
		Date settlement;
		int volume, delivery;
	}

	/** A cash request as it came in: payment, cheque, bank transfer, transfer or withdrawal. */
	static class Request {
		Date date = new Date();
		String client, kind, exchange, remarks;
		double amount;
		boolean accepted;
	}

	private final TradingServer server;
	final State state;
	final List<Position> positions = new ArrayList<Position>();
	final List<Request> requests = new ArrayList<Request>();
	/** Cash on exchanges other than the home one, by "client|exchange". */
	private final Map<String, Double> moved = new HashMap<String, Double>();
	private final Reports reports;

	AccountHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
		for (String[] r : state.table("cfs")) {
			Position p = new Position();
			p.client = r[0];
			p.exchange = r[1];
			p.symbol = r[2];
			p.settlement = date(r[3]);
			p.volume = Integer.parseInt(r[4]);
			positions.add(p);
		}
		reports = new Reports(this);
	}

	/** The day at noon, so it stays that day in whatever time zone the terminal sets. */
	static Date date(String ddMMyyyy) {
		try {
			return new Date(new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy).getTime() + 12 * 3600000L);
		} catch (ParseException e) {
			throw new IllegalArgumentException(ddMMyyyy);
		}
	}

	/** The client's cash on the exchange. */
	double cash(String client, String exchange) {
		String home = state.exchanges().get(0);
		if (!exchange.equals(home))
			return moved.getOrDefault(client + "|" + exchange, 0.0);
		double cash = state.clients.get(client).cash;
		for (String ex : state.exchanges())
			if (!ex.equals(home))
				cash -= cash(client, ex);
		return cash;
	}

	/** Posts a cash movement of the client on the exchange (null: home). */
	void post(String client, String exchange, String text, double amount) {
		state.post(client, text, amount);
		if (exchange != null && !exchange.equals(state.exchanges().get(0)))
			moved.merge(client + "|" + exchange, amount, Double::sum);
	}

	/**
	 * Grants a cash request when the client has the free cash where it draws (exchange null: all
	 * its cash), posts it, and keeps it for the payment request report.
	 */
	private Request request(String client, String exchange, String kind, double amount, String text) {
		Request q = new Request();
		q.client = client;
		q.exchange = exchange;
		q.kind = kind;
		q.amount = amount;
		double free = state.clients.containsKey(client) ? new Account(this, client, exchange).freeCash : 0;
		q.accepted = amount > 0 && amount <= free;
		if (!state.clients.containsKey(client))
			q.remarks = kind + " refused: no client " + client + ".";
		else if (!q.accepted)
			q.remarks = kind + " refused: Rs. " + Reports.money(amount) + " is more than the free cash Rs. "
					+ Reports.money(free) + ".";
		else {
			q.remarks = kind + " of Rs. " + Reports.money(amount) + " accepted.";
			post(client, exchange, text, -amount);
		}
		requests.add(q);
		return q;
	}

	public void on(PaymentRequest msg, Session s) {
		Request q = request(msg.getClientCode(), null, "Payment request", msg.getAmount(), "Payment request");
		s.send(new PaymentResponse(q.accepted ? PaymentResponse.SUCCESSFUL : PaymentResponse.FAILED, q.remarks));
	}

	public void on(TransferCashRequest msg, Session s) {
		String from = msg.getFromExchange(), to = msg.getToExchange();
		Request q;
		if (TransferCashRequest.transfer.equals(msg.getTransferMode())) {
			q = request(msg.getClientCode(), from, "Transfer to " + to, msg.getAmount(), "Transfer to " + to);
			if (q.accepted)
				post(q.client, to, "Transfer from " + from, msg.getAmount());
		} else
			q = request(msg.getClientCode(), from, "Withdrawal", msg.getAmount(), "Withdrawal from " + from);
		s.send(new TransferCashResponse(q.accepted ? TransferCashResponse.SUCCESSFUL : TransferCashResponse.FAILED, q.remarks));
	}

	public void on(CashWithdrawlRequest msg, Session s) {
		State.Client c = state.clients.get(msg.getClientCode());
		boolean bank = CashWithdrawlRequest.BANK_TRANSFER.equals(msg.getOperation());
		String kind = bank ? "Bank transfer" : "Cheque delivery";
		Request q;
		if (bank && c != null && !c.accCode.equals(msg.getAccountNo())) {
			q = new Request();
			q.client = c.code;
			q.kind = kind;
			q.amount = msg.getAmount();
			q.remarks = kind + " refused: account " + msg.getAccountNo() + " is not the client's.";
			requests.add(q);
		} else
			q = request(msg.getClientCode(), null, kind, msg.getAmount(), bank ? kind + " to " + msg.getAccountNo() : kind);
		s.send(new CashWithdrawlResponse(q.accepted ? CashWithdrawlResponse.SUCCESSFUL : CashWithdrawlResponse.FAILED, q.remarks));
	}

	public void on(ClientAccountRequest msg, Session s) {
		State.Client c = state.clients.get(msg.getClientCode());
		s.send(c == null ? new ClientAccountResponse("", "") : new ClientAccountResponse(c.accCode, c.accTitle));
	}

	public void on(ChangePinCodeRequest msg, Session s) {
		State.User u = state.users.get(msg.getUserId());
		State.Client c = u == null ? null : state.clients.get(u.client);
		if (c == null || !c.pin.equals(msg.getOldPinCode())) {
			s.send(new ChangePinCodeResponse(ChangePinCodeResponse.REJECT, "The old PIN code is not correct."));
			return;
		}
		c.pin = msg.getNewPinCode();
		s.send(new ChangePinCodeResponse(ChangePinCodeResponse.ACCEPT, "PIN code changed."));
	}

	/** 1: the client's CFS positions; 2: clears its delivery marks first. */
	public void on(COTPositionRequest msg, Session s) {
		List<COTData> rows = new ArrayList<COTData>();
		for (Position p : positions)
			if (p.client.equals(msg.getClient())) {
				if (msg.getRequestType() == COTPositionRequest.COT_CLEAR)
					p.delivery = 0;
				rows.add(new COTData(p.symbol, p.client, p.settlement, p.volume, p.delivery));
			}
		s.send(new COTPositionResponse(rows.toArray(new COTData[0])));
	}

	/** The user's delivery marks: kept when each is a position of the client and within its volume. */
	public void on(COTPositionResponse msg, Session s) {
		List<Position> found = new ArrayList<Position>();
		for (COTData d : msg.getRows()) {
			Position p = null;
			for (Position x : positions)
				if (x.client.equals(d.getClient()) && x.symbol.equals(d.getSymbol())
						&& Reports.day(x.settlement) == Reports.day(d.getSettlementDate()))
					p = x;
			if (p == null || d.getDeliveryVolume() < 0 || d.getDeliveryVolume() > p.volume) {
				s.send(new COTConfirmation(COTConfirmation.REJECT, "Delivery of " + d.getDeliveryVolume() + " "
						+ d.getSymbol() + " refused: not within the CFS position."));
				return;
			}
			found.add(p);
		}
		for (int i = 0; i < found.size(); i++)
			found.get(i).delivery = msg.getRows()[i].getDeliveryVolume();
		s.send(new COTConfirmation(COTConfirmation.ACCEPT, "Delivery marks of " + found.size() + " positions saved."));
	}

	public void on(MarginRequest msg, Session s) {
		Account a = new Account(this, msg.getClient(), null);
		MarginResponse r = new MarginResponse(msg.getMarginType(), a.lines.size(), (float) a.cash, (float) a.pendingBuys,
				(float) a.freeCash, (float) a.custody, (float) a.collateral, (float) a.cfs, 0, 0, (float) a.pendingBuys,
				(float) (a.cfs + a.exposure), (float) a.allowed, (float) a.marginPct, (float) a.mtm, msg.getRequestType());
		for (Account.Line l : a.lines.values()) {
			MarginData d = new MarginData(l.symbol.code, l.cfs, l.holding, l.bought - l.sold, l.buyOpen, 0, 0,
					l.sellOpen + l.shortOpen, l.holding - l.sellOpen, l.symbol.last, (int) l.mtm());
			d.setValue((float) l.value());
			r.addMarginData(d);
		}
		s.send(r);
	}

	public void on(AccountDetailsRequest msg, Session s) {
		Account a = new Account(this, msg.getClient(), null);
		List<String> exchanges = state.exchanges();
		AccountDetailsResponse r = new AccountDetailsResponse(a.lines.size(), exchanges.size(), (float) a.cash,
				(float) a.custody, (float) a.freeCash, (float) (a.custody * Account.VALUATION), (float) paidOut(msg.getClient()),
				(float) a.collateral, (float) a.exposure, (float) a.mtm, (float) a.required, (float) a.freeMargin,
				(float) Math.max(0, a.required - a.cash), (float) a.freeCash, (float) a.marginPct, (float) a.freeCash,
				(long) a.allowed, (long) a.allowed);
		for (String ex : exchanges) {
			Account e = new Account(this, msg.getClient(), ex);
			r.addAccountSummaryData(new AccountSummaryData(ex, (float) e.cash, (float) e.custody, (float) e.freeCash,
					(float) (e.custody * Account.VALUATION), 0, (float) e.collateral, (float) e.exposure, (float) e.mtm, (float) e.required,
					(float) e.freeMargin, (float) Math.max(0, e.required - e.cash), (float) e.freeCash,
					(float) e.marginPct, (float) e.freeCash));
		}
		for (Account.Line l : a.lines.values())
			r.addAccountDetailsData(details(l));
		s.send(r);
	}

	/** The cash paid out to the client on its requests (all but transfers). */
	private double paidOut(String client) {
		double sum = 0;
		for (Request q : requests)
			if (q.accepted && client.equals(q.client) && !q.kind.startsWith("Transfer"))
				sum += q.amount;
		return sum;
	}

	private static AccountDetailsData details(Account.Line l) {
		float last = l.symbol.last;
		return new AccountDetailsData(l.symbol.exchange, l.symbol.code, l.holding, l.buyOpen, (float) l.buyValue,
				l.sellOpen, (float) l.sellValue, l.shortOpen, (float) l.shortValue, l.bought, 0, l.sold,
				0, 0, 0, last, "PKR", 1, last, (float) l.mtm(),
				(float) l.buyValue, (float) l.shortValue, (float) l.exposure(), l.sold, l.holding - l.sellOpen,
				(float) (Account.VALUATION * 100), (float) l.collateral(), (float) (Account.MARGIN * 100),
				(float) l.collateral(), (float) l.required(), (float) (l.collateral() - l.required()), 0,
				(float) l.buyValue, 0, 0, 0, 0, l.holding - l.sellOpen, 0, l.buyOpen + l.sellOpen + l.shortOpen, (byte) 0);
	}

	/** The margin detail: every exchange as equity, no commodity. */
	public void on(CombinedAccountRequest msg, Session s) {
		Account a = new Account(this, msg.getClient(), null);
		CombinedAccountResponse r = new CombinedAccountResponse(a.lines.size(), a.cash, 0, 0, 0, a.custody, 0, a.mtm, 0,
				a.cash + a.custody, 0, a.custody * Account.VALUATION, 0, a.collateral, a.exposure, a.required,
				Math.max(0, a.required - a.cash), a.freeMargin, a.marginPct, paidOut(msg.getClient()),
				Math.max(0, a.freeCash), Math.max(0, a.required - a.cash), Math.max(0, -a.freeMargin), 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, a.freeCash, 0, 0, 0, msg.getRequestType());
		for (Account.Line l : a.lines.values())
			r.addAccountDetailsData(details(l));
		s.send(r);
	}

	/** Every client on every exchange. */
	public void on(RiskWatchRequest msg, Session s) {
		List<RiskWatchData> rows = new ArrayList<RiskWatchData>();
		for (String client : state.clients.keySet())
			for (String ex : state.exchanges()) {
				Account a = new Account(this, client, ex);
				rows.add(new RiskWatchData(client, ex, (float) a.exposure, (float) a.allowed, (float) a.required,
						(float) a.freeCash, (float) a.freeMargin, (float) a.marginPct));
			}
		s.send(new RiskWatchResponse(rows.toArray(new RiskWatchData[0])));
	}

	public void on(ReportRequest msg, Session s) {
		s.send(new ReportResponse(msg.getReportType(), reports.html(msg)));
	}
}
