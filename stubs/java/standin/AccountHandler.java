package standin;

/**
 * STAND-IN: accounts: cash ledgers, holdings, CFS positions, cash requests, margin and risk, the reports.
 */
public class AccountHandler {

	private final TradingServer server;
	private final State state;

	AccountHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
	}
}
