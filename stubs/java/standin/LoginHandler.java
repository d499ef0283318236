/*
 * Answers the terminal's start-up and session requests from the shared State and the server's
 * settings, mostly by sending a reply on the asking session. Version checks compare the terminal's
 * text with the version setting; a mandatory update gets a "NO" and then a jar of the update
 * folder, sent as an unsigned BigInteger. A successful log-in attaches the State user to the
 * session, and the TRN code request reads the codes from that attached user, so it relies on a
 * log-in having come first. The log-in reply always points the feed and support links at
 * localhost, using the feed server's port and the support port setting. The reference-data
 * requests each turn one table of the data file into a response. A news store without broadcast
 * (action 1) and a ping send nothing back.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import pk.com.obbemex.messages.AdminNewsRequest;
import pk.com.obbemex.messages.AdminNewsResponse;
import pk.com.obbemex.messages.AppGlobal;
import pk.com.obbemex.messages.ChangePasswordRequest;
import pk.com.obbemex.messages.ChangePasswordResponse;
import pk.com.obbemex.messages.ClearingTypeData;
import pk.com.obbemex.messages.ClearingTypeRequest;
import pk.com.obbemex.messages.ClearingTypeResponse;
import pk.com.obbemex.messages.ClientDlgInfo;
import pk.com.obbemex.messages.ClientDlgRequest;
import pk.com.obbemex.messages.ClientDlgResponse;
import pk.com.obbemex.messages.ClientGroupData;
import pk.com.obbemex.messages.ClientGroupRequest;
import pk.com.obbemex.messages.ClientGroupResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.LoginMessage;
import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.MarketRequest;
import pk.com.obbemex.messages.MarketResponse;
import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.MarketStateRequest;
import pk.com.obbemex.messages.MarketStateResponse;
import pk.com.obbemex.messages.OrderPropertyData;
import pk.com.obbemex.messages.OrderPropertyRequest;
import pk.com.obbemex.messages.OrderPropertyResponse;
import pk.com.obbemex.messages.OrderTypeData;
import pk.com.obbemex.messages.OrderTypeRequest;
import pk.com.obbemex.messages.OrderTypeResponse;
import pk.com.obbemex.messages.PingMessage;
import pk.com.obbemex.messages.ServerTimeRequest;
import pk.com.obbemex.messages.ServerTimeResponse;
import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.messages.SymbolRequest;
import pk.com.obbemex.messages.SymbolResponse;
import pk.com.obbemex.messages.TRNCodeList;
import pk.com.obbemex.messages.VersionMessage;
import pk.com.obbemex.messages.WebLinksRequest;
import pk.com.obbemex.messages.WebLinksResponse;

/**
 * STAND-IN: version check, log-in, the user's TRN codes and the reference data the terminal waits
 * for after log-in, password changes and the server clock.
 */
public class LoginHandler {

	static final String INVALID_LOGIN = "Login failed. The username or password you entered is incorrect.";

	private final TradingServer server;
	private final State state;

	LoginHandler(TradingServer server) {
		this.server = server;
		this.state = server.state;
	}

	/**
	 * "OK" for the current version; for an older one "OPTION", or "NO" with the property files to
	 * refresh when the update is mandatory. "VER:UPDATE" (and "NO") get the update archive.
	 */
	public void on(VersionMessage msg, Session s) throws IOException {
		String version = server.setting("version", AppGlobal.VERSION);
		if (msg.getText().equals(AppGlobal.VERSION_PREFIX + "UPDATE")) {
			s.send(updateArchive());
		} else if (msg.getText().equals(AppGlobal.VERSION_PREFIX + version)) {
			s.send(new VersionMessage(AppGlobal.OK));
		} else if (Boolean.parseBoolean(server.setting("mandatory", "false"))) {
			VersionMessage reply = new VersionMessage("NO");
			reply.setPropertyFiles(server.setting("propertyFiles", ""));
			s.send(reply);
			s.send(updateArchive());
		} else {
			s.send(new VersionMessage("OPTION"));
		}
	}

	/** A jar of every file under the update folder, as the terminal reads it. */
	private BigInteger updateArchive() throws IOException {
		Path root = new File(server.setting("updateFolder", "stubs/update")).toPath();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes); Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				jar.putNextEntry(new JarEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
				jar.write(Files.readAllBytes(p));
				jar.closeEntry();
			}
		}
		return new BigInteger(1, bytes.toByteArray());
	}

	public void on(LoginMessage msg, Session s) {
		State.User u = state.users.get(msg.getUserId());
		LoginConfirmation conf = new LoginConfirmation();
		conf.setSystemDate(new Date());
		if (u == null || !u.password.equals(msg.getPassword())) {
			conf.setAction(1);
			conf.setRemarks(INVALID_LOGIN);
			s.send(conf);
			return;
		}
		s.user = u;
		State.Client c = state.clients.get(u.client);
		StringBuilder exchanges = new StringBuilder();
		for (String e : u.server.split("_"))
			exchanges.append(exchanges.length() == 0 ? "" : ";").append(e).append(',').append(e);
		conf.setAction(0);
		conf.setUserId(u.id);
		conf.setUserType(u.type);
		conf.setClient(u.client);
		conf.setTrader(u.trader);
		conf.setMember(u.member);
		conf.setServerCode(u.server);
		conf.setRegularMarketCode("REG");
		conf.setOddLOtMarketCode("ODL");
		conf.setSystemClient(u.systemClient);
		conf.setInactiveTimeout(u.timeout);
		conf.setPayReqMsgText(server.setting("payRequestText", "<html>Send a request of Rs. <#payment_amount#> for client <#client_code#>?</html>"));
		conf.setModifyOrderOption(u.modify);
		conf.setTraderReportsOption(true);
		conf.setMSPorts("");
		conf.setApplicationTitle("Trading Terminal");
		conf.setClientAccCode(c == null ? "" : c.accCode);
		conf.setClientAccTitle(c == null ? "" : c.accTitle);
		conf.setChangePwd(u.changePwd);
		conf.setMktViewPages(true);
		conf.setColumnSorting(true);
		conf.setTraderMemberOption(true);
		conf.setShowServerClock(u.clock);
		conf.setWebNewsPageUrl(u.newsUrl);
		conf.setApplicableStockExchanges(exchanges.toString());
		// The default exchange, where withdrawals draw, is the first exchange of the data file that
		// the user's server has: a client's home exchange, which holds its cash (AccountHandler.cash).
		conf.setDefaultStockExchange(state.exchanges().stream().filter(List.of(u.server.split("_"))::contains).findFirst().orElse(u.server));
		conf.setFeedIP("localhost");
		conf.setFeedPort(String.valueOf(server.feed.port()));
		conf.setLevel2FeedEnabled(u.level2);
		conf.setSubLevel2FeedIP("localhost");
		conf.setSubLevel2FeedPort(String.valueOf(server.feed.port()));
		conf.setSupportServerIP("localhost");
		conf.setSupportServerPort(server.setting("supportPort", "7003"));
		conf.setMemberIdentificationID(u.member);
		s.send(conf);
	}

	public void on(TRNCodeList msg, Session s) {
		TRNCodeList reply = new TRNCodeList();
		reply.setTrnCodes(new ArrayList<String>(s.user.codes));
		s.send(reply);
	}

	public void on(WebLinksRequest msg, Session s) {
		List<String> links = new ArrayList<String>();
		for (String[] r : state.table("weblinks"))
			links.add(r[0] + ":" + r[1]);
		s.send(new WebLinksResponse(links.toArray(new String[0]), !links.isEmpty()));
	}

	public void on(MarketRequest msg, Session s) {
		List<MarketData> rows = new ArrayList<MarketData>();
		for (String[] r : state.table("markets"))
			rows.add(new MarketData(r[0], Integer.parseInt(r[1])));
		s.send(new MarketResponse(rows.toArray(new MarketData[0])));
	}

	/** The symbols of the exchange the request names, in each market they trade in. */
	public void on(SymbolRequest msg, Session s) {
		List<SymbolData> rows = new ArrayList<SymbolData>();
		for (State.Symbol y : state.symbols.values())
			if (y.exchange.equals(msg.getStExCode()))
				for (String[] m : state.table("markets"))
					rows.add(new SymbolData(y.code, y.name, y.close, y.upper, y.lower, y.maxVolume, y.maxVolume * y.upper, m[0].equals("ODL") ? 1 : y.lot, m[0], y.exchange, "PKR"));
		SymbolResponse reply = new SymbolResponse(rows.toArray(new SymbolData[0]));
		reply.setStExCode(msg.getStExCode());
		s.send(reply);
	}

	public void on(OrderPropertyRequest msg, Session s) {
		List<OrderPropertyData> rows = new ArrayList<OrderPropertyData>();
		for (String[] r : state.table("orderproperties"))
			rows.add(new OrderPropertyData(Integer.parseInt(r[0]), r[1]));
		s.send(new OrderPropertyResponse(rows.toArray(new OrderPropertyData[0])));
	}

	public void on(OrderTypeRequest msg, Session s) {
		List<OrderTypeData> rows = new ArrayList<OrderTypeData>();
		for (String[] r : state.table("ordertypes"))
			rows.add(new OrderTypeData(Integer.parseInt(r[0]), r[1]));
		s.send(new OrderTypeResponse(rows.toArray(new OrderTypeData[0])));
	}

	public void on(ClearingTypeRequest msg, Session s) {
		List<ClearingTypeData> rows = new ArrayList<ClearingTypeData>();
		for (String[] r : state.table("clearingtypes"))
			rows.add(new ClearingTypeData(r[0], r[1]));
		s.send(new ClearingTypeResponse(rows.toArray(new ClearingTypeData[0])));
	}

	public void on(ClientGroupRequest msg, Session s) {
		List<ClientGroupData> rows = new ArrayList<ClientGroupData>();
		for (String[] r : state.table("groups"))
			rows.add(new ClientGroupData(r[0], r[1]));
		s.send(new ClientGroupResponse(rows.toArray(new ClientGroupData[0])));
	}

	/** 0 fetches the news; 1 stores it; 2 stores it and sends it to every session. */
	public void on(AdminNewsRequest msg, Session s) {
		if (msg.getAction() == 0) {
			s.send(new AdminNewsResponse(state.news));
			return;
		}
		state.news = msg.getMessage();
		if (msg.getAction() == 2)
			server.sendToAll(new AdminNewsResponse(state.news));
	}

	public void on(ServerTimeRequest msg, Session s) {
		s.send(new ServerTimeResponse());
	}

	public void on(ChangePasswordRequest msg, Session s) {
		State.User u = state.users.get(msg.getUserId());
		if (u == null || !u.password.equals(msg.getOldPassword())) {
			s.send(new ChangePasswordResponse(ChangePasswordResponse.REJECT, "The old password is not correct."));
			return;
		}
		u.password = msg.getNewPassword();
		u.changePwd = false;
		s.send(new ChangePasswordResponse(ChangePasswordResponse.ACCEPT, "Password changed."));
	}

	public void on(ClientDlgRequest msg, Session s) {
		List<ClientDlgInfo> rows = new ArrayList<ClientDlgInfo>();
		for (State.Client c : state.clients.values())
			rows.add(new ClientDlgInfo(c.code, c.name, c.group, c.mobile, "", c.pin, "", ""));
		s.send(new ClientDlgResponse(rows.toArray(new ClientDlgInfo[0])));
	}

	public void on(MarketStateRequest msg, Session s) {
		List<MarketState> rows = new ArrayList<MarketState>();
		for (String market : state.marketStates.keySet()) {
			int st = state.marketStates.get(market);
			rows.add(new MarketState(market, st, MarketState.stateNames[st]));
		}
		s.send(new MarketStateResponse(rows.toArray(new MarketState[0])));
	}

	public void on(PingMessage msg, Session s) {
	}
}
