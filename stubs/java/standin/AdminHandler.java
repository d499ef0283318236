package standin;

/**
 * STAND-IN: the administrator's work: CFS and margin runs, notices, users, broadcasts, market open and close.
 */
public class AdminHandler {

	private final TradingServer server;
	private final State state;

	AdminHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
	}
}
