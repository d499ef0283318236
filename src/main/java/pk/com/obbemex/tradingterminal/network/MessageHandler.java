/*
 * Receives objects and text lines from the terminal's server links and hands each one to whichever
 * open screen, report, dialog or file handler should show it. UI components register themselves in
 * a name-keyed table through the subscribe methods, and every dispatch path looks a component up
 * by a fixed name and skips it when nothing is registered under that name. The constructor starts
 * a thread that drains the main TCP queue into messageProcessor, which picks a branch by the
 * object's runtime type. The feed start methods add further threads that turn feed lines into view
 * messages through processFeed, and a support-link thread switches the active client code.
 * Reference-data responses are flattened into parallel code and name lists and passed to
 * ReferentialData. All loops share one run flag: stopMessageHandler clears it and stops the link
 * threads, and closeSockets then closes the links and the dump file.
 */
package pk.com.obbemex.tradingterminal.network;

import java.awt.Color;
import java.io.File;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;

import pk.com.obbemex.messages.AccountDetailsResponse;
import pk.com.obbemex.messages.AdminNewsResponse;
import pk.com.obbemex.messages.BasketActionResponse;
import pk.com.obbemex.messages.BasketStatusConfirmation;
import pk.com.obbemex.messages.COTConfirmation;
import pk.com.obbemex.messages.COTInvestorResponse;
import pk.com.obbemex.messages.COTOrderResponse;
import pk.com.obbemex.messages.COTPositionResponse;
import pk.com.obbemex.messages.COTTransactionResponse;
import pk.com.obbemex.messages.CancelSquareUpOrderResponse;
import pk.com.obbemex.messages.CashWithdrawlResponse;
import pk.com.obbemex.messages.ChangePasswordResponse;
import pk.com.obbemex.messages.ChangePinCodeResponse;
import pk.com.obbemex.messages.ClearingTypeData;
import pk.com.obbemex.messages.ClearingTypeResponse;
import pk.com.obbemex.messages.ClientAccountResponse;
import pk.com.obbemex.messages.ClientDlgResponse;
import pk.com.obbemex.messages.ClientGroupData;
import pk.com.obbemex.messages.ClientGroupResponse;
import pk.com.obbemex.messages.CombinedAccountResponse;
import pk.com.obbemex.messages.ConnectedUsersResponse;
import pk.com.obbemex.messages.ExchangeData;
import pk.com.obbemex.messages.ExchangeResponse;
import pk.com.obbemex.messages.ExposureResponse;
import pk.com.obbemex.messages.FeedData;
import pk.com.obbemex.messages.GlobalCancelResponse;
import pk.com.obbemex.messages.IndexGraphResponse;
import pk.com.obbemex.messages.LockedSymbolResponse;
import pk.com.obbemex.messages.LoginConfirmation;
import pk.com.obbemex.messages.LoginMessage;
import pk.com.obbemex.messages.LogoutMessage;
import pk.com.obbemex.messages.MBO;
import pk.com.obbemex.messages.MBP;
import pk.com.obbemex.messages.ManualTradesResponse;
import pk.com.obbemex.messages.MarginNotificationsResponse;
import pk.com.obbemex.messages.MarginResponse;
import pk.com.obbemex.messages.MarginSquareupsResponse;
import pk.com.obbemex.messages.MarketData;
import pk.com.obbemex.messages.MarketResponse;
import pk.com.obbemex.messages.MarketState;
import pk.com.obbemex.messages.MarketStateResponse;
import pk.com.obbemex.messages.NetOffMarginResponse;
import pk.com.obbemex.messages.NotificationResponse;
import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.OrderPropertyData;
import pk.com.obbemex.messages.OrderPropertyResponse;
import pk.com.obbemex.messages.OrderRemarkResponse;
import pk.com.obbemex.messages.OrderTypeData;
import pk.com.obbemex.messages.OrderTypeResponse;
import pk.com.obbemex.messages.PaymentResponse;
import pk.com.obbemex.messages.PendingOrderResponse;
import pk.com.obbemex.messages.PortfolioResponse;
import pk.com.obbemex.messages.ReportResponse;
import pk.com.obbemex.messages.RiskWatchResponse;
import pk.com.obbemex.messages.SectorInfoData;
import pk.com.obbemex.messages.SectorInfoResponse;
import pk.com.obbemex.messages.SectorSymbolResponse;
import pk.com.obbemex.messages.ServerTimeResponse;
import pk.com.obbemex.messages.SpotSymbolResponse;
import pk.com.obbemex.messages.SquareOrdersResponse;
import pk.com.obbemex.messages.SupportServerData;
import pk.com.obbemex.messages.SymbolData;
import pk.com.obbemex.messages.SymbolFeedData;
import pk.com.obbemex.messages.SymbolFeedResponse;
import pk.com.obbemex.messages.SymbolGraphResponse;
import pk.com.obbemex.messages.SymbolResponse;
import pk.com.obbemex.messages.TRNCodeList;
import pk.com.obbemex.messages.TextMessage;
import pk.com.obbemex.messages.TopSymbolsResponse;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.messages.TradeLogResponse;
import pk.com.obbemex.messages.TradeSummaryResponse;
import pk.com.obbemex.messages.TradingPowerResponse;
import pk.com.obbemex.messages.TransferCashResponse;
import pk.com.obbemex.messages.VersionMessage;
import pk.com.obbemex.messages.WebLinksResponse;
import pk.com.obbemex.parser.Parser;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.dialog.COTDlg;
import pk.com.obbemex.tradingterminal.dialog.CashTransferRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.CashWithDrawlRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.ChangePassDlg;
import pk.com.obbemex.tradingterminal.dialog.ChangePinDlg;
import pk.com.obbemex.tradingterminal.dialog.ClientDlg;
import pk.com.obbemex.tradingterminal.dialog.InvestorCOTDialog;
import pk.com.obbemex.tradingterminal.dialog.LoginDlg;
import pk.com.obbemex.tradingterminal.dialog.MarginDlg;
import pk.com.obbemex.tradingterminal.dialog.NotificationDlg;
import pk.com.obbemex.tradingterminal.dialog.PaymentRequestDlg;
import pk.com.obbemex.tradingterminal.dialog.UIDlg;
import pk.com.obbemex.tradingterminal.reports.BaseReport;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.tradingterminal.views.AutoTradingView;
import pk.com.obbemex.tradingterminal.views.BucketOrderVeiw;
import pk.com.obbemex.tradingterminal.views.COTView;
import pk.com.obbemex.tradingterminal.views.CashClientMarginView;
import pk.com.obbemex.tradingterminal.views.ClientCombinedMarginJSView;
import pk.com.obbemex.tradingterminal.views.ClientCombinedMarginView;
import pk.com.obbemex.tradingterminal.views.ClientExposureView;
import pk.com.obbemex.tradingterminal.views.ClientMarginView;
import pk.com.obbemex.tradingterminal.views.ClientMarginViewFormat2;
import pk.com.obbemex.tradingterminal.views.ClientNewMarginView;
import pk.com.obbemex.tradingterminal.views.ConnectedUsersView;
import pk.com.obbemex.tradingterminal.views.ExchangeView;
import pk.com.obbemex.tradingterminal.views.FutureSquareView;
import pk.com.obbemex.tradingterminal.views.IndexGraphView;
import pk.com.obbemex.tradingterminal.views.LineGraphView;
import pk.com.obbemex.tradingterminal.views.LockedSymbolView;
import pk.com.obbemex.tradingterminal.views.MarketView;
import pk.com.obbemex.tradingterminal.views.MarqueeTickerView;
import pk.com.obbemex.tradingterminal.views.MessagesView;
import pk.com.obbemex.tradingterminal.views.OrderRemarkView;
import pk.com.obbemex.tradingterminal.views.OrderSummaryView;
import pk.com.obbemex.tradingterminal.views.OrderView;
import pk.com.obbemex.tradingterminal.views.PendingOrderView;
import pk.com.obbemex.tradingterminal.views.PortfolioView;
import pk.com.obbemex.tradingterminal.views.RiskWatchView;
import pk.com.obbemex.tradingterminal.views.RootView;
import pk.com.obbemex.tradingterminal.views.SectorView;
import pk.com.obbemex.tradingterminal.views.SpotSymbolsView;
import pk.com.obbemex.tradingterminal.views.TopGainersView;
import pk.com.obbemex.tradingterminal.views.TradeSummaryView;
import pk.com.obbemex.tradingterminal.views.TradeView;
import pk.com.obbemex.tradingterminal.views.msg.ExchangeMsg;
import pk.com.obbemex.tradingterminal.views.msg.MBOMsg;
import pk.com.obbemex.tradingterminal.views.msg.MBPMsg;
import pk.com.obbemex.tradingterminal.views.msg.MarketMsg;
import pk.com.obbemex.tradingterminal.views.msg.PendingOrderMsg;
import pk.com.obbemex.tradingterminal.views.msg.TosMsg;
import pk.com.obbemex.tradingterminal.views.msg.TradeMsg;
import pk.com.obbemex.util.FIFOQueue;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
This class extracts the objects out of the read messages and fires the same to the corresponding forms
*/

public class MessageHandler implements Runnable
{
	/**
	 * Data-type values found in the third comma-separated field of a plain feed line. parseFeed
	 * maps LLM to a market update, LLT to a market update plus a trade, and LLS to exchange
	 * statistics.
	 */
	private static final String LLM_MSG = "LLM";
	private static final String LLT_MSG = "LLT";
	private static final String LLS_MSG = "LLS";

	/**
	 * Link names passed to the TCPFeedLink and TCPSupportLink constructors when the matching links
	 * are started.
	 */
	public static final String FEED_LINK_NAME = "Feed Link";
	public static final String SUB_FEED_LINK_NAME = "Sub Level 2 Feed Link";
	public static final String SUPPORT_LINK_NAME = "Support Link";
	/**
	 * Separator Utility.getTokens uses to split a plain feed line into fields before parseFeed
	 * reads the data type.
	 */
	private static final String FEED_DELIMITER = ",";

	/**
	 * Per-line type flags. processFeed clears them with resetMsgFlags and parseFeed sets them.
	 * They are instance state written by whichever feed thread is running, which is why
	 * processFeed is synchronized.
	 */
	private boolean bMarketMsg = false;
	private boolean bTradeMsg = false;
	private boolean bStatsMsg = false;

	/** MainFrame object */
	private MainFrame frame = null;

	/** The incoming TCP queue is read in the thread and sent to the respective forms*/
	private FIFOQueue tcpQueue = null;
	/** The incoming feed queue is read in the thread and sent to the respective forms*/
	private FIFOQueue feedQueue = null;

	/** The incoming sub feed queue is read in the thread and sent to the respective forms*/
	private FIFOQueue subFeedQueue = null;

	/** The incoming support queue is read in the thread and sent to the respective forms*/
	private FIFOQueue supportQueue = null;

	/** TCPLink reference*/
	private TCPLink tcpLink = null;

	/** TCPFeedLink reference*/
	private TCPFeedLink feedLink = null;

	/** TCPFeedLink reference*/
	private TCPFeedLink subFeedLink = null;

	/** TCPSupportLink reference*/
	private TCPSupportLink tcpSupportLink = null;

	/**
	 * Shared stop flag tested by run and by each feed, local feed and support handler loop. Only
	 * stopMessageHandler clears it, and nothing sets it back, so a stopped handler cannot be
	 * restarted.
	 */
	private boolean bRunFlag = true;
	/**
	 * Receives the code and name lists built by the extract methods, single symbol updates, admin
	 * news, and the flags that record which reference responses have arrived.
	 */
	private ReferentialData refData = null;

	/**
	 * Parallel lists: entry i of each code list belongs to entry i of the matching name list. Each
	 * extract method replaces both lists with new ones rather than appending to them, and then the
	 * same objects are handed to refData.
	 */
	private Vector marketTypeCodes = null;
	private Vector marketTypes = null;
	private Vector orderTypeCodes = null;
	private Vector orderTypes = null;
	private Vector orderPropertyCodes = null;
	private Vector orderProperties = null;
	private Vector clearingTypeCodes = null;
	private Vector clearingTypes = null;
	private Vector clientGroupCodes = null;
	private Vector clientGroupTypes = null;

	/**
	 * Sector codes and names, filled in the same parallel order by extractSectorInfoData.
	 */
	private Vector sectorCodes = null;
	private Vector sectorNames = null;

	/** The subscribed components, keyed by their names*/
	private Hashtable components = new Hashtable(60);

	/**
	 * Writer for a raw dump of feed lines. It is created only when a feed dump file name is
	 * configured, written by FeedMsgHandler and LocalFeedMsgHandler, and closed in closeSockets.
	 */
	private TerminalFileWriter fileWriter = null;

	//FLGN|LoginId<END>
	public static final String FEED_LOGIN_IDENTIFIER = "FLGN";
	//MBO|DSE,AAA<END>
	public static final String MBO_FEED_IDENTIFIER = "MBO";

	/**
	 * Prefix of Market By Price requests and feed lines. The requests have the same layout as MBO
	 * ones: identifier, bar, symbol, comma, exchange, bar, terminator.
	 */
	public static final String MBP_FEED_IDENTIFIER = "MBP";

	/**
	 * BAR separates the fields and COMMA separates symbol from exchange in the requests built for
	 * the sub level 2 server. processFeed itself searches for the literal "|".
	 */
	public static final char BAR = '|';
	public static final char COMMA = ',';


	/**
	 * Terminator appended after the last bar of every request built for the sub level 2 server.
	 */
	public static final String DELIMITER = "<END>";
	
	/**
	 * Incremented for each SymbolResponse handled. This class does not read it.
	 */
	int counter = 0;
	/**
	Constructor
	@param _frame MainFrame reference. This is used for some UI related operations
	@param _tcpQueue The queue where objects received from the CASE Server are fired
	@param _tcpLink TCP connection object within which the above queue is placed
	@param _refData Referential data
	*/

	public MessageHandler(MainFrame _frame, FIFOQueue _tcpQueue, TCPLink _tcpLink, ReferentialData _refData)
	{
		// The references are stored before the thread starts, so run never sees the queue or frame
		// unset.
		frame = _frame;
		tcpLink = _tcpLink;
		tcpQueue = _tcpQueue;
		refData = _refData;
		new Thread(this).start();
	}

	/**
	The TCP queue is read in a thread and sent to the correspondent screens
	*/
	public void run()
	{
		// Each pass takes one object off the TCP queue and dispatches it. The loop ends only after
		// stopMessageHandler clears bRunFlag and the current pass finishes.
		while(bRunFlag)
		{
			// A failure while removing or dispatching one object is swallowed, so the loop goes on
			// with the next object.
			try
			{
				Object anObject = tcpQueue.remove();
				if (anObject != null) {
					messageProcessor(anObject);
				}
			}
			catch(Exception exp1) { }
		}
	}



	/**
	 * Dispatches one server object through an if-else chain on its runtime type. The first
	 * matching branch handles it and types that match no branch are ignored. Each branch fetches
	 * components by fixed names and casts them to the class that branch expects. A missing
	 * component means that screen is not open and is skipped. Any Exception in a branch, including
	 * a failed cast, is printed and ends handling of that object only.
	 */
	public void messageProcessor(Object anObject)
	{
		// Scratch references shared by all branches. Each is set back to null after use.
		RootView view = null;
		FileHandler fileHandler = null;
		BaseReport report = null;
		UIDlg dlg = null;
		PendingOrderMsg orderMessage = null;
		try {

			//********************** OrderConfirmation ****************************************
			if(anObject instanceof OrderConfirmation){
				// An order confirmation carries two action codes: the confirmation's own action
				// (received, queued, accepted, saved, rejected) and the wrapped order's action.
				// The colour and routing below depend on both of them and on the order side.
				OrderConfirmation confirmation = (OrderConfirmation)anObject;
				int action = confirmation.getAction();
				int orderAct = confirmation.getOrder().getAction();
				int side = confirmation.getOrder().getSide();
				System.out.println("order exchange : "+confirmation.getOrder().getStExCode());
				view = (RootView)components.get("Message Board");
				if(view != null){
					// Rejections, and confirmations whose order action is 2, print in red. Sides 0
					// and 3 print in blue (6,48,226) and sides 1 and 2 in light red (255,99,99).
					// Any other side leaves whatever colour the previous message set.
					if(action == OrderConfirmation.REJECT || orderAct == 2)
						((MessagesView)view).setTextColor(Color.red);
					else if(side == 0 || side== 3)
				  ((MessagesView)view).setTextColor(new Color(6,48,226));
					else if(side == 1 || side== 2)
				  ((MessagesView)view).setTextColor(new Color(255,99,99));
					System.out.println("order remarks : "+ confirmation.buildMessage());
					// buildMessage is called twice, once for the console line above and once for
					// the board.
					view.addMessage(confirmation.buildMessage());
					view = null;
				}
				view = (RootView)components.get("Order Remarks");
				if(view != null){
					System.out.println("order remarks : "+ confirmation.buildMessage());
					((OrderRemarkView)view).addRemarks(confirmation);
					view = null;
				}
				// The order entry screen hears only RECEIVED, REJECT and SAVED results, which are
				// the outcomes of a submission it made.
				if(action == OrderConfirmation.RECEIVED || action == OrderConfirmation.REJECT || action == OrderConfirmation.SAVED){
					view = (OrderView)components.get("Order View");
					if (view != null) {
						((OrderView)view).receiveOrderInfo(confirmation);
						view = null;
					}
				}
				// RECEIVED and REJECT are excluded first, so the branch runs for QUEUE, ACCEPT or
				// SAVED, or for any other action when the order action is 2. For example, ACCEPT
				// with order action 0 passes, but REJECT with order action 2 does not.
				if(action !=OrderConfirmation.RECEIVED && action != OrderConfirmation.REJECT && (action == OrderConfirmation.QUEUE || action == OrderConfirmation.ACCEPT
				|| action == OrderConfirmation.SAVED || orderAct == 2)){
					System.out.println("exchange code in msghandler : "+confirmation.getStExCode());
					// The pending-order message carries the order with a traded volume of 0 and a
					// false flag, where a trade uses its volume and true. One message object is
					// then shared by both outstanding-order screens.
					orderMessage = new PendingOrderMsg(confirmation.getOrder(), 0, false, action,getExchangeName(confirmation.getStExCode()));
					view = (RootView)components.get("Outstanding Orders");
					if(view != null){
						view.addMessage(orderMessage);
						view = null;
					}
					view = (RootView)components.get("Non Executed Outstanding Orders");
					if(view != null){
						view.addMessage(orderMessage);
						view = null;
					}
				}

				// In the first configured message format, only four combinations reach the file
				// handler: QUEUE or REJECT for order action 0, and ACCEPT or REJECT for order
				// action 2. In any other format, every confirmation except RECEIVED is written.
				if(ApplicationMain.in_out_file_format.equals(MainFrame.VALID_MSG_FORMAT_VALUES[0])){
					if( (orderAct==0 && action==OrderConfirmation.QUEUE) || (orderAct==0 &&  action==OrderConfirmation.REJECT) ||
					(orderAct==2 && action==OrderConfirmation.ACCEPT) || (orderAct==2 && action==OrderConfirmation.REJECT)
					){
						fileHandler = (FileHandler)components.get("File Handler");
						if(fileHandler != null){
							fileHandler.addMessage(anObject);
							fileHandler = null;
						}
					}
				}
				else{
					if(action != OrderConfirmation.RECEIVED){
						fileHandler = (FileHandler)components.get("File Handler");
						if(fileHandler != null){
							fileHandler.addMessage(anObject);
							fileHandler = null;
						}
					}
				}
			}

			//********************** TradeConfirmation ****************************************
			else if(anObject instanceof TradeConfirmation){

				// The trade sound is read from images/ding.wav, a path relative to the working
				// directory. Any failure to load or play it is printed and does not stop the trade
				// from being dispatched.
				try{
					Clip audio = AudioSystem.getClip();
					try (AudioInputStream in = AudioSystem.getAudioInputStream(new File("images/ding.wav"))) {
						audio.open(in);
					}
					// The listener closes the clip once playback stops, so each trade's clip
					// releases its audio line after playing.
					audio.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) audio.close(); });
					audio.start();
				}
				catch(Exception exp){
					exp.printStackTrace();
				}
				TradeConfirmation tradeConfirmation = (TradeConfirmation)anObject;
				// The side picks the board colour: 0 is blue and 1 is light red. Any other value
				// keeps the previous colour.
				int side = tradeConfirmation.getSide();
				view = (RootView)components.get("Message Board");
				if(view != null){
					if(side == 0)
				  ((MessagesView)view).setTextColor(new Color(6,48,226));
					else if(side == 1)
				  ((MessagesView)view).setTextColor(new Color(255,99,99));
					view.addMessage(tradeConfirmation.buildMessage());
					view = null;
				}

				TradeMsg trdMsg = null;
				// One TradeMsg is built with the exchange name resolved from the trade's exchange
				// code, then shared by the transaction list and the auto trading screen.
				trdMsg = new TradeMsg(tradeConfirmation,getExchangeName(tradeConfirmation.getStExCode()));
				
				view = (RootView)components.get("Transaction List");
				if(view != null){
					view.addMessage(trdMsg);
					view = null;
				}

				view = (RootView)components.get("Auto Trading View");
				if(view != null){
					view.addMessage(trdMsg);
					view = null;
				}

				// The side selects which order of the trade is updated: the buyer's for 0, the
				// seller's for 1. The message gets the traded volume, a true flag and action -1,
				// so the outstanding-order screens can reduce the remaining quantity.
				if(side == 0){
					System.out.println("exchange code in msghandler buy tradeConfirm : "+tradeConfirmation.getStExCode());
					orderMessage =  new PendingOrderMsg(tradeConfirmation.getTrade().getBuyer(), tradeConfirmation.getTrade().getVolume(), true, -1,getExchangeName(tradeConfirmation.getStExCode()));
				}
				else if(side == 1){
					System.out.println("exchange code in msghandler sell tradeConfirm : "+tradeConfirmation.getStExCode());
					orderMessage =  new PendingOrderMsg(tradeConfirmation.getTrade().getSeller(), tradeConfirmation.getTrade().getVolume(), true, -1,getExchangeName(tradeConfirmation.getStExCode()));
			  }
			  view = (RootView)components.get("Outstanding Orders");
				if(view != null){
					view.addMessage(orderMessage);
					view = null;
				}

				view = (RootView)components.get("Non Executed Outstanding Orders");
				if(view != null){
					view.addMessage(orderMessage);
					view = null;
				}

				view = (RootView)components.get("Basket Orders");
				if(view != null){
					((BucketOrderVeiw)view).receiveOrderStatus(tradeConfirmation);
					view = null;
				}

				fileHandler = (FileHandler)components.get("File Handler");
				if(fileHandler != null){
					fileHandler.addMessage(anObject);
					fileHandler = null;
				}
			}

			//********************** PortfolioResponse ****************************************
			else if(anObject instanceof PortfolioResponse){
				PortfolioResponse portfilioResponse = (PortfolioResponse)anObject;

				view = (RootView)components.get("Portfolio View");
				if(view != null){
					// Rows reach the portfolio screen only when the response is flagged as a
					// clearing-type response. Otherwise the response is dropped.
					if(portfilioResponse.getCheckClearingType())
						((PortfolioView)view).updatePvCClearingGrid(portfilioResponse.getrows());
					view = null;
				}
			}

			//********************** COTPositionResponse **************************************
			else if(anObject instanceof COTPositionResponse){
				COTPositionResponse position = (COTPositionResponse)anObject;

				// Delivery position data goes to the screen registered as Delivery Request, which
				// is cast to COTView.
				view = (RootView)components.get("Delivery Request");
				if(view != null){
					((COTView)view).showCOTPosition(position);
					view = null;
				}
			}

			//********************** PaymentResponse ****************************************
			else if(anObject instanceof PaymentResponse){
				PaymentResponse paymentResponse = (PaymentResponse)anObject;

				// Each request/response dialog below is found by its registered name and handed
				// the matching response object.
				dlg = (PaymentRequestDlg)components.get("Payment Request Dialog");
				if(dlg != null){
					((PaymentRequestDlg)dlg).receiveResponse(paymentResponse);
					dlg = null;
				}
			}

			//********************** TransferCash ****************************************
			else if(anObject instanceof TransferCashResponse){
				TransferCashResponse transferCash = (TransferCashResponse)anObject;

				dlg = (CashTransferRequestDlg)components.get("Fund Movement");
				if(dlg != null){
					((CashTransferRequestDlg)dlg).receiveResponse(transferCash);
					dlg = null;
				}
			}

			//********************** CashWithdrawl ****************************************
			else if(anObject instanceof CashWithdrawlResponse){
				CashWithdrawlResponse paymentResponse = (CashWithdrawlResponse)anObject;

				dlg = (CashWithDrawlRequestDlg)components.get("Cash Withdrawl Request");
				if(dlg != null){
					((CashWithDrawlRequestDlg)dlg).receiveResponse(paymentResponse);
					dlg = null;
				}
			}

			//********************** COTConfirmation ****************************************
			else if(anObject instanceof COTConfirmation){
				COTConfirmation cotConfirmation = (COTConfirmation)anObject;
				// A rejected delivery confirmation prints in red. Any other result resets the
				// colour to the board's default (null) before the message is added.
				view = (RootView)components.get("Message Board");
				if(view != null){
					if(cotConfirmation.getAction() == COTConfirmation.REJECT)
						((MessagesView)view).setTextColor(Color.red);
					else
						((MessagesView)view).setTextColor(null);
					view.addMessage(cotConfirmation.buildMessage());
					view = null;
				}
				view = (RootView)components.get("Delivery Request");
				if(view != null){
					((COTView)view).onConfirmation(cotConfirmation);
					view = null;
				}
			}

			//********************** MarginResponse ****************************************
			else if(anObject instanceof MarginResponse){
				MarginResponse marginResponse = (MarginResponse)anObject;
		  	int marginType = marginResponse.getMarginType();
				int responseType = marginResponse.getResponseType();

				// Only margin type 1 is routed. Within it, response type 1 updates both the Margin
				// Report and the Margin View screens, and response type 0 updates the Cash Margin
				// Report. Any other type combination is dropped.
				if (marginType == 1) {
					if (responseType == 1) {
						view = (RootView)components.get("Margin Report");
						if(view != null){
							((ClientMarginView)view).showMargin(marginResponse);
							view = null;
						}
						view = (RootView)components.get("Margin View");
						if(view != null){
							((ClientMarginViewFormat2)view).showMargin(marginResponse);
							view = null;
						}
					}
					if (responseType == 0) {
						view = (RootView)components.get("Cash Margin Report");
						if(view != null){
							((CashClientMarginView)view).showMargin(marginResponse);
							view = null;
						}
					}
				}
			}

			//********************** ExposureResponse ****************************************
			else if(anObject instanceof ExposureResponse){
				ExposureResponse exposureResposne = (ExposureResponse)anObject;
				view = (RootView)components.get("Exposure Report");
				if(view != null){
						((ClientExposureView)view).showExposure(exposureResposne);
						view = null;
				}
			}
			//********************** ReportResponse ****************************************
			else if(anObject instanceof ReportResponse){
				ReportResponse reportResposne = (ReportResponse)anObject;
				// The numeric report type selects the report window. For example, 3 is Cash Book,
				// 4 is Client Account Ledger and 12 is Integrated Ledger. A type outside 1 to 12
				// leaves report null, so the HTML is not shown anywhere.
				if(reportResposne.getReportType() == 3){
					report = (BaseReport)components.get("Cash Book");
				}else if(reportResposne.getReportType() == 4){
					report = (BaseReport)components.get("Client Account Ledger");
				}else if(reportResposne.getReportType() == 5){
					report = (BaseReport)components.get("Net Custody Position");
				}else if(reportResposne.getReportType() == 1){
			    report = (BaseReport)components.get("Periodic Trade Detail");
			  }
				else if(reportResposne.getReportType() == 2){
			    report = (BaseReport)components.get("Periodic Trade Summary");
			  }
				else if(reportResposne.getReportType() == 6){
			    report = (BaseReport)components.get("Group CFS Orders");
			  }
				else if(reportResposne.getReportType() == 7){
			    report = (BaseReport)components.get("Group CFS Trades");
			  }
				else if(reportResposne.getReportType() == 8){
			    report = (BaseReport)components.get("Payment Request");
			  }
				else if(reportResposne.getReportType() == 9){
			    report = (BaseReport)components.get("Client Portfolio");
			  }
				else if(reportResposne.getReportType() == 10){
			    report = (BaseReport)components.get("Outstanding Orders Report");
			  }
				else if(reportResposne.getReportType() == 11){
			    report = (BaseReport)components.get("Trade Confirmation");
			  }
				else if(reportResposne.getReportType() == 12){
			    report = (BaseReport)components.get("Integrated Ledger");
			  }
				if(report != null){
						report.showReport(reportResposne.getHTML());
						report = null;
				}
			}
			//********************** TopSymbolsResponse ************************************
			else if(anObject instanceof TopSymbolsResponse){
				TopSymbolsResponse topSymbolsResponse = (TopSymbolsResponse)anObject;
		  	// Response types 1, 2 and 3 go to the Top Gainers, Top Losers and Volume Leaders
		  	// windows. All three are TopGainersView instances, and each one's rows are replaced,
		  	// not merged.
		  	if(topSymbolsResponse.getResponseType() == 1){
					view = (RootView)components.get("Top Gainers");
					if(view != null){
		  			((TopGainersView)view).removeAllElements();
		  			((TopGainersView)view).addRows(topSymbolsResponse.getrows());
						view = null;
					}
		  	}
				else if (topSymbolsResponse.getResponseType() == 2) {
					view = (RootView)components.get("Top Losers");
					if(view != null){
		  			((TopGainersView)view).removeAllElements();
		  			((TopGainersView)view).addRows(topSymbolsResponse.getrows());
						view = null;
					}
				}
				else if (topSymbolsResponse.getResponseType() == 3) {
					view = (RootView)components.get("Volume Leaders");
					if(view != null){
		  			((TopGainersView)view).removeAllElements();
		  			((TopGainersView)view).addRows(topSymbolsResponse.getrows());
						view = null;
					}
				}
			}

			//********************** COTOrderResponse ************************************
			else if(anObject instanceof COTOrderResponse){
				COTOrderResponse cotOrderResponse = (COTOrderResponse)anObject;
				// The same CFS Transaction dialog receives both the order list and the result of a
				// transaction request, through two different methods.
				dlg = (COTDlg)components.get("CFS Transaction");
				if(dlg != null){
					((COTDlg)dlg).receiveOrders(cotOrderResponse);
					dlg = null;
				}
			}
			//************************InvestorCOTResponse**********************************
			else if(anObject instanceof COTInvestorResponse){
				COTInvestorResponse cotInvestorResponse=(COTInvestorResponse) anObject ;
				dlg=(InvestorCOTDialog) components.get("Investor CFS Transaction");
				if (dlg != null ){
					((InvestorCOTDialog)dlg).fillDlg(cotInvestorResponse) ;
					dlg=null ;
				}
			}
			//********************** COTTransactionResponse ************************************
			else if(anObject instanceof COTTransactionResponse){
				COTTransactionResponse cotTransactionResponse = (COTTransactionResponse)anObject;
				dlg = (COTDlg)components.get("CFS Transaction");
				if(dlg != null){
					((COTDlg)dlg).receiveResponse(cotTransactionResponse);
					dlg = null;
				}
			}

			//********************** MarginNotificationsResponse *****************************
			else if(anObject instanceof MarginNotificationsResponse){
				MarginNotificationsResponse notificationsResponse = (MarginNotificationsResponse)anObject;
				// Margin notifications, square-up cancellations, square-up lists and net-off
				// results all go to the one Margin Net Off dialog, each through its own receive
				// method.
				dlg = (MarginDlg)components.get("Margin Net Off");
				if(dlg != null){
					((MarginDlg)dlg).receiveNotifications(notificationsResponse);
					dlg = null;
				}
			}
			//********************** CancelSquareUpOrderResponse *****************************
			else if(anObject instanceof CancelSquareUpOrderResponse){
				CancelSquareUpOrderResponse canceSquareupResponse = (CancelSquareUpOrderResponse)anObject;
				dlg = (MarginDlg)components.get("Margin Net Off");
				if(dlg != null){
					((MarginDlg)dlg).receiveCancelResponse(canceSquareupResponse);
					dlg = null;
				}
				view = (RootView)components.get("Message Board");
				if(view != null){
					// Any result other than FAILURE is shown in blue, and FAILURE in light red,
					// followed by the server's remarks.
					if(canceSquareupResponse.getResult() != CancelSquareUpOrderResponse.FAILURE)
				  	((MessagesView)view).setTextColor(new Color(6,48,226));
					else if(canceSquareupResponse.getResult() == CancelSquareUpOrderResponse.FAILURE)
				  	((MessagesView)view).setTextColor(new Color(255,99,99));
					view.addMessage(canceSquareupResponse.getRemarks());
					view = null;
				}
			}

			//********************** SquareOrdersResponse **********************************
			else if(anObject instanceof SquareOrdersResponse){
				SquareOrdersResponse squareoffResponse = (SquareOrdersResponse)anObject;
				// Square-up orders are shown only when the Auto Square Up screen is registered,
				// which is cast to FutureSquareView.
				view = (RootView)components.get("Auto Square Up");
				if(view != null){
					((FutureSquareView)view).showSquareOrders(squareoffResponse);
				}
				dlg = null;
			}

			//********************** MarginSquareupsResponse *****************************
			else if(anObject instanceof MarginSquareupsResponse){
				MarginSquareupsResponse squareupsResponse = (MarginSquareupsResponse)anObject;
				dlg = (MarginDlg)components.get("Margin Net Off");
				if(dlg != null){
					((MarginDlg)dlg).receiveSquareups(squareupsResponse);
					dlg = null;
				}
			}

			//********************** NetOffMarginResponse *****************************
			else if(anObject instanceof NetOffMarginResponse){
				NetOffMarginResponse netoffmarginResponse = (NetOffMarginResponse)anObject;
				dlg = (MarginDlg)components.get("Margin Net Off");
				if(dlg != null){
					((MarginDlg)dlg).receiveResponse(netoffmarginResponse);
					dlg = null;
				}
			}

			//********************** NotificationResponse ****************************************
			else if(anObject instanceof NotificationResponse){
				NotificationResponse notificationResponse = (NotificationResponse)anObject;
				dlg = (NotificationDlg)components.get("Trade Confirmations");
				if(dlg != null){
					((NotificationDlg)dlg).receiveResponse(notificationResponse);
					dlg = null;
				}
			}

			//********************** ChangePasswordResponse ****************************************
			else if(anObject instanceof ChangePasswordResponse){
				ChangePasswordResponse changePassResponse = (ChangePasswordResponse)anObject;
				// The dialog always gets the response first. On action 0 a success line is posted
				// and ApplicationMain.changePwdStatus is cleared, and both happen only while the
				// Message Board is registered.
				dlg = (ChangePassDlg)components.get("Change Password");
				if(dlg != null){
					((ChangePassDlg)dlg).receiveResponse(changePassResponse);
					dlg = null;
				}
				if(changePassResponse.getAction() == 0){
					view = (RootView)components.get("Message Board");
					if(view != null){
						((MessagesView)view).setTextColor(null);
						view.addMessage("Password Changed Successfully ");
						ApplicationMain.changePwdStatus = false;
						view = null;
					}
				}
			}

			//********************** ChangePinCodeResponse **************************************
			else if(anObject instanceof ChangePinCodeResponse){
				ChangePinCodeResponse changePinResponse = (ChangePinCodeResponse)anObject;
				dlg = (ChangePinDlg)components.get("Change Pin Code");
				if(dlg != null){
					((ChangePinDlg)dlg).receiveResponse(changePinResponse);
					dlg = null;
				}
				// On action 0 a success line is posted, but only when the Message Board is open.
				// The dialog is told about every result.
				if(changePinResponse.getAction() == 0){
					view = (RootView)components.get("Message Board");
					if(view != null){
						((MessagesView)view).setTextColor(null);
						view.addMessage("Pin Code Has Been Changed Successfully ");
						view = null;
					}
				}
			}

			//********************** LoginConfirmation **************************************
			else if(anObject instanceof LoginConfirmation){
				LoginConfirmation loginConf = (LoginConfirmation)anObject;
				// The login dialog, if open, gets every confirmation. Only action 0 also posts the
				// confirmation text to the Message Board.
				LoginDlg loginDlg = (LoginDlg)components.get("Application Login");
				if(loginDlg != null){
					loginDlg.receiveLoginInfo(loginConf);
				}
				if(loginConf.getAction() == 0){
					view = (RootView)components.get("Message Board");
					if(view != null){
						((MessagesView)view).setTextColor(null);
						view.addMessage(loginConf.buildMessage());
						view = null;
					}
				}
			}

			//********************** ClientAccountResponse **********************************
			else if(anObject instanceof ClientAccountResponse){
				ClientAccountResponse accDetailResp = (ClientAccountResponse)anObject;
				dlg = (CashWithDrawlRequestDlg)components.get("Cash Withdrawl Request");
				if(dlg != null){
					((CashWithDrawlRequestDlg)dlg).receiveAccountDetail(accDetailResp);
					dlg = null;
				}
			}

			//********************** TRNCodeList *****************************************
			else if(anObject instanceof TRNCodeList){
				TRNCodeList trnCodeList = ( TRNCodeList ) anObject;
				// A null code list is ignored. Otherwise the codes go to the frame and the global
				// TRN flag is set. extractOrderTypes reads frame.trnCodes, so the codes need to
				// arrive before the order type response for that check to see them.
				if(trnCodeList.getTrnCodes()!=null){
					frame.setTrnCodes(trnCodeList.getTrnCodes());
					ApplicationMain.trnStatus = true;
					view = (RootView)components.get("Message Board");
					if(view != null){
						((MessagesView)view).setTextColor(null);
						view.addMessage("TRN Codes received");
						view = null;
					}
				}
			}


			//####################################### VIEW ENTRIES ########################################

			//********************** SymbolFeedResponse *****************************
			else if(anObject instanceof SymbolFeedResponse){
			  // Symbol snapshot rows are appended to the Market Watch screen.
			  view = (RootView)components.get("Market Watch");
		  	if(view != null){
		  		((MarketView)view).addRows(((SymbolFeedResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** SymbolFeedResponse *****************************
			else if(anObject instanceof SymbolFeedResponse){
			  view = (RootView)components.get("Sector Watch");
		  	if(view != null){
					System.out.println("response calling add rows");
		  		((SectorView)view).addRows(((SymbolFeedResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** SectorSymbolResponse *****************************
			else if(anObject instanceof SectorSymbolResponse){
				// Sector symbol rows replace the symbol set of the Sector Watch screen through
				// setSymbol.
				view = (RootView)components.get("Sector Watch");
				if(view != null){
					System.out.println("response calling add rows for sector");
					((SectorView)view).setSymbol(((SectorSymbolResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** OrderRemarkResponse ***************************************
			else if(anObject instanceof OrderRemarkResponse){
				// The row count is printed before the view lookup.
				System.out.println("Order Remark Response : size "+ ((OrderRemarkResponse)anObject).getrows().length);
				view = (RootView)components.get("Order Remarks");
				if(view != null){
					((OrderRemarkView)view).addRows(((OrderRemarkResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** PendingOrderResponse ***************************************
			else if(anObject instanceof PendingOrderResponse){
				PendingOrderResponse pendingOrderResponse = (PendingOrderResponse)anObject;
		  	// Response type 1 fills the summary screen. Any other type replaces the contents of
		  	// both outstanding-order screens: the first through addRows and the non-executed one
		  	// through addFullOrderRows.
		  	if(pendingOrderResponse.getResponseType() == 1){
					view = (RootView)components.get("Outstanding Orders Summary");
					if(view != null){
						((OrderSummaryView)view).fillView((PendingOrderResponse)anObject);
						view = null;
					}
		  	}
				else{
					view = (RootView)components.get("Outstanding Orders");
					if(view != null){
		  			((PendingOrderView)view).removeAllElements();
		  			((PendingOrderView)view).addRows(((PendingOrderResponse)anObject).getrows());
						view = null;
					}
					view = (RootView)components.get("Non Executed Outstanding Orders");
					if(view != null){
						((PendingOrderView)view).removeAllElements();
						((PendingOrderView)view).addFullOrderRows(((PendingOrderResponse)anObject).getrows());
					}
				}
			}

			//********************** GlobalCancelResponse ***************************************
			else if(anObject instanceof GlobalCancelResponse){
				view = (RootView)components.get("Outstanding Orders Summary");
				if(view != null){
					((OrderSummaryView)view).receiveResponse((GlobalCancelResponse)anObject);
					view = null;
				}
			}

			//********************** TradeSummaryResponse ***************************************
			else if(anObject instanceof TradeSummaryResponse){
				view = (RootView)components.get("Transaction Summary");
				if(view != null){
					((TradeSummaryView)view).fillView((TradeSummaryResponse)anObject);
					view = null;
				}
			}

			//********************** MarketState ***********************************************
			else if(anObject instanceof MarketState){
				// Each market state's description is posted in the default colour. State 7 for the
				// registered market also empties both outstanding-order screens.
				MarketState marketstate = (MarketState)anObject;
				view = (RootView)components.get("Message Board");
				if(view != null){
					((MessagesView)view).setTextColor(null);
					view.addMessage(marketstate.getDescription());
					view = null;
				}
				if(marketstate.getMarket().equals(ApplicationMain.regMarketCode) && marketstate.getState() == 7){
					view = (RootView)components.get("Outstanding Orders");
					if(view != null){
						((PendingOrderView)view).removeAllElements();
						view = null;
					}
					view = (RootView)components.get("Non Executed Outstanding Orders");
					if(view != null){
						((PendingOrderView)view).removeAllElements();
						view = null;
					}
				}
			}

			//********************** MarketStateResponse *****************************************
			else if(anObject instanceof MarketStateResponse){
				MarketState[] states = (( MarketStateResponse ) anObject).getMarketStates();
				// Same handling as a single MarketState, applied to each state in the list in
				// order.
				for (int i=0; i < states.length; i++) {
					view = (RootView)components.get("Message Board");
					if(view != null){
						((MessagesView)view).setTextColor(null);
						view.addMessage(states[i].getDescription());
						view = null;
					}
					if(states[i].getMarket().equals(ApplicationMain.regMarketCode) && states[i].getState() == 7){
						view = (RootView)components.get("Outstanding Orders");
						if(view != null){
							((PendingOrderView)view).removeAllElements();
							view = null;
						}
						view = (RootView)components.get("Non Executed Outstanding Orders");
						if(view != null){
							((PendingOrderView)view).removeAllElements();
							view = null;
						}
					}
				}
			}

			//********************** TradeLogResponse *****************************
			else if(anObject instanceof TradeLogResponse){
				// The transaction list is cleared and refilled with the server's trade log.
				view = (RootView)components.get("Transaction List");
				if(view != null){
		  		((TradeView)view).removeAllElements();
		  		((TradeView)view).addRows(((TradeLogResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** ExchangeResponse *****************************
			else if(anObject instanceof ExchangeResponse){
			  view = (RootView)components.get("Exchange Watch");
		  	if(view != null){
		  		((ExchangeView)view).addRows(((ExchangeResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** IndexGraphResponse *****************************
			else if(anObject instanceof IndexGraphResponse){
			  view = (RootView)components.get("Index Graph");
		  	if(view != null){
		  		((IndexGraphView)view).populateGraph(((IndexGraphResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** SymbolGraphResponse *****************************
			else if(anObject instanceof SymbolGraphResponse){
				SymbolGraphResponse graphResponse = (SymbolGraphResponse)anObject;
 			  	// The graph window is looked up by the title carried in the response, so several
 			  	// symbol graph windows can be open at once. Each receives only its own history.
 			  	view = (RootView)components.get(graphResponse.getViewTitle());
		  	if(view != null){
		  		((LineGraphView)view).populateGraph(((SymbolGraphResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** VersionMessage *****************************
			else if(anObject instanceof VersionMessage){
		  		// Version and terminal-update objects are handed straight to the frame, with no
		  		// component lookup.
		  		frame.processVersionMessage((VersionMessage)anObject);
			}

			//********************** BigInteger *********************************
			else if(anObject instanceof BigInteger){
		  		frame.processTerminalUpdate((BigInteger)anObject);
			}

			//********************** MarketResponse ****************************
			else if(anObject instanceof MarketResponse){
				// The market list is flattened into codes and names, and both lists are stored in
				// refData before its response flag is set. This lets readers that wait on the flag
				// find the lists already present.
				MarketData[] markets = (( MarketResponse ) anObject).getrows();
				extractMarkets(markets);
				refData.setMarketTypeCodes(marketTypeCodes);
				refData.setMarketTypes(marketTypes);
				refData.setMarketTypeResponse(true);
			}
			//********************** SymbolResponse *****************************
			else if(anObject instanceof SymbolResponse){
				System.out.println("SymbolResponse of exchange : "+
				((SymbolResponse)anObject).getStExCode()+" size is   "+ (( SymbolResponse )anObject).getSymbols().length);
				counter++;
				// The exchange is looked up first among the codes and then among the names. For
				// example, with codes ["X","Y"], a response for "Y" gives index 1. A value in
				// neither list leaves -1, which is passed on together with the total exchange
				// count.
				int exchInd = -1;
				String stExchange = (( SymbolResponse )anObject).getStExCode();
				
				if(ApplicationMain.exchangeCodes.contains(stExchange))
					exchInd = ApplicationMain.exchangeCodes.indexOf(stExchange);
				else if(ApplicationMain.exchangeNames.contains(stExchange))
						exchInd = ApplicationMain.exchangeNames.indexOf(stExchange);
				refData.setSymbolData(((SymbolResponse)anObject).getSymbols(), ApplicationMain.exchangeCodes.size(), exchInd);
				refData.setSymbolResponse(true);
			}

			//********************** ClientDlgResponse *****************************
			else if(anObject instanceof ClientDlgResponse){
			  // The client search dialog receives the same rows twice: once as its data store and
			  // once to draw its grid.
			  dlg = (ClientDlg)components.get("Client Search");
		  	if(dlg != null){
		  		((ClientDlg)dlg).setClientData(((ClientDlgResponse)anObject).getRows());
		  		((ClientDlg)dlg).fillGrid(((ClientDlgResponse)anObject).getRows());
					dlg = null;
				}
			}

			//********************** SymbolData *****************************
			else if(anObject instanceof SymbolData){
				// A single symbol update changes the referential symbol data, not any screen.
				refData.updateSymbolData((SymbolData)anObject);
			}

			//********************** OrderPropertyResponse *****************************
			else if(anObject instanceof OrderPropertyResponse){
				// Each reference response below follows the same order: rebuild the lists, store
				// both in refData, then set that response's arrival flag.
				extractOrderProperties(( ( OrderPropertyResponse )anObject).getrows());
				refData.setOrderPropertyCodes(orderPropertyCodes);
				refData.setOrderProperties(orderProperties);
				refData.setOrderPropertyResponse(true);
			}

			//********************** ClearingTypeResponse *****************************
			else if(anObject instanceof ClearingTypeResponse){
				extractClearingTypes(( ( ClearingTypeResponse )anObject).getrows());
				refData.setClearingTypeCodes(clearingTypeCodes);
				refData.setClearingTypes(clearingTypes);
				refData.setClearingTypeResponse(true);
			}

			//********************** OrderTypeResponse *****************************
			else if(anObject instanceof OrderTypeResponse){
				extractOrderTypes((( OrderTypeResponse )anObject).getrows());
				refData.setOrderTypeCodes(orderTypeCodes);
				refData.setOrderTypes(orderTypes);
				refData.setOrderTypeResponse(true);
			}
			//********************** ClientGroupResponse *****************************
			else if(anObject instanceof ClientGroupResponse){
				extractClientGroup(( ( ClientGroupResponse )anObject).getrows());
				refData.setClientGroupCodes(clientGroupCodes);
				refData.setClientGroupTypes(clientGroupTypes);
				refData.setClientGroupResponse(true);
			}

			//********************** SectorInfoResponse ****************************
			else if(anObject instanceof SectorInfoResponse ){
				extractSectorInfoData((( SectorInfoResponse ) anObject).getrows());
				refData.setSectorCodes(sectorCodes);
				refData.setSectorNames(sectorNames);
				refData.setSectorInfoResponse(true);
			}

			//********************** Message *****************************
			else if(anObject instanceof TextMessage){
				// Text messages always go to the board in the default colour. Pop-up messages also
				// open an alert.
				TextMessage textMessage = (TextMessage)anObject;
				view = (RootView)components.get("Message Board");
				if(view != null){
					((MessagesView)view).setTextColor(null);
					view.addMessage(textMessage.getMessage());
					view = null;
				}
				if(textMessage.getPop()){
					// The alert runs on its own thread, so this dispatch loop goes on to the next
					// message whatever showAlert does.
					new PopMessage("Trading Terminal",textMessage.getText()).start();
				}
			}

			//********************** MBO *****************************
			else if(anObject instanceof MBO){
				// Market By Order and Market By Price objects from the main link go straight to
				// their screens, unlike the text versions processFeed parses.
				view = (RootView)components.get("Market By Order");
				if(view != null){
					view.addMessage(anObject);
					view = null;
				}
			}

			//********************** MBP *****************************
			else if(anObject instanceof MBP){
				view = (RootView)components.get("Market By Price");
				if(view != null){
					view.addMessage(anObject);
					view = null;
				}
			}

			//********************** AdminNewsResponse ****************************
			else if(anObject instanceof AdminNewsResponse){
				view = (RootView)components.get("Marquee Ticker View");
				if (view != null) {
					((MarqueeTickerView)view).updateTickerMsg(((AdminNewsResponse)anObject).getMessage().toString());
					view = null;
				}
				refData.setAdminNewsMessage(((AdminNewsResponse)anObject).getMessage());
				refData.setAdminNewsResponse(true);
			}

			//********************** WebLinksResponse ****************************
			else if(anObject instanceof WebLinksResponse){
				WebLinksResponse wresp = (WebLinksResponse)anObject;
				// The arrival flag is set even when the response holds no links, in which case the
				// frame's link properties are left unchanged.
				refData.setWebLinksResponse(true);
				if (wresp.getWebLinks() != null) {
					frame.setWebLinkProperties( wresp.getWebLinks() );
				}
			}

			//********************** ConnectedUsersResponse ****************************
			else if(anObject instanceof ConnectedUsersResponse) {
				view = (RootView)components.get("Connected Users");
				if (view != null) {
					((ConnectedUsersView)view).showUsers(((ConnectedUsersResponse)anObject).getrows());
					view = null;
				}
			}

			//********************** LogoutMessage ***************************
			else if(anObject instanceof LogoutMessage){
				// Logout stops every loop and link thread first, then closes the sockets, so
				// readers stop before their connections go away.
				stopMessageHandler();
				closeSockets();
				// The link's reader can leave its loop on the stop before the closed socket
				// fails its read, so the title and status bar are set here as well.
				frame.setTitle(frame.NOT_CONNECTED);
				frame.setSBarMSNotConnected();
			}

			//********************** ServerTimeResponse ****************************
			else if(anObject instanceof ServerTimeResponse){
				ServerTimeResponse stResponse = (ServerTimeResponse)anObject;
				// The frame's clock is started from the server's timestamp.
				frame.startClock(stResponse.getTimeStamp());
			}

			//********************** ManualTradesResponse ****************************
			else if(anObject instanceof ManualTradesResponse){
				ManualTradesResponse mTresp = (ManualTradesResponse)anObject;
		  	// Response types route to the auto trading screen: 1 inserts one manual trade, 2 loads
		  	// the list of manual trades, 3 deletes one, and 4 loads net-off trades. Any other type
		  	// is ignored.
		  	if(mTresp.getResponseType() == 1){
					System.out.println("Manual Trades Response of insertion recieved : ");
					view = (RootView)components.get("Auto Trading View");
					if(view != null){
						((AutoTradingView)view).insertManualTrade(mTresp);
						view = null;
					}
				}
		  	else if(mTresp.getResponseType() == 3){
					view = (RootView)components.get("Auto Trading View");
					if(view != null){
						((AutoTradingView)view).deleteManualTrade(mTresp);
						view = null;
					}
				}
		  	else if(mTresp.getResponseType() == 2){
		  		view = (RootView)components.get("Auto Trading View");
					if(view != null){
						((AutoTradingView)view).addManualTrades(mTresp);
						view = null;
					}
				}
		  	else if(mTresp.getResponseType() == 4){
					view = (RootView)components.get("Auto Trading View");
					if(view != null){
						((AutoTradingView)view).addNetOffTrades(mTresp);
						view = null;
					}
				}
		  	}

			//********************** AccountDetails Response: For New Margin View *****************************
				else if(anObject instanceof AccountDetailsResponse){
					AccountDetailsResponse accountDetailsResponse = (AccountDetailsResponse)anObject;
					// New-format account details go to the screen registered as Margin Report,
					// here cast to ClientCombinedMarginView.
					view = (RootView)components.get("Margin Report");
					if(view != null){
						((ClientCombinedMarginView)view).showClientAccountDetails(accountDetailsResponse);
						view = null;
					}
				}

			//*********************CombinedAccountResponse: For JS Margin ****************************
				else if(anObject instanceof CombinedAccountResponse){
					// Response type 0 fills the detail screen and 1 fills the combined margin
					// screen. Any other type is only printed to the console.
					CombinedAccountResponse combinedAccountResponse = (CombinedAccountResponse)anObject;
					// First check for the response type: Detail, Summary, Investor Detail
					if(combinedAccountResponse.getResponseType() == 0)// Detail reponse for JS Margin
					{
						view = (RootView)components.get("Margin Detail Report");
						if(view != null){
							((ClientCombinedMarginJSView)view).showClientAccountDetails(combinedAccountResponse);
							view = null;
						}
					}
					else if(combinedAccountResponse.getResponseType() == 1)// Formatted reponse for New Combined Margin Requirement
					{
						view = (RootView)components.get("Combined Margin View");
						if(view != null){
							((ClientNewMarginView)view).showClientAccountDetails(combinedAccountResponse);
							view = null;
						}
					}
					else
						System.out.println("error in response type "+combinedAccountResponse.getResponseType());

				}
			//********************** TradingPowerResponse *****************************
				else if(anObject instanceof TradingPowerResponse){
					TradingPowerResponse powerResp = (TradingPowerResponse)anObject;
					// Trading power figures are shown on the order entry screen.
					view = (OrderView)components.get("Order View");
					if(view != null){
						((OrderView)view).showTradingPowers(powerResp);
						view = null;
					}
				}

			//********************** RiskWatch ******************************************
				else if(anObject instanceof RiskWatchResponse){
					// The row count is printed to the console, then the risk watch rows replace
					// the view's data through setRows.
					System.out.println("RiskWatchResponse : size "+ ((RiskWatchResponse)anObject).getrows().length);
					view = (RootView)components.get("Risk Watch View");
					if(view != null){
						((RiskWatchView)view).setRows(((RiskWatchResponse)anObject).getrows());
						view = null;
					}
				}

			//****************** Basket Orders **************************************
				else if(anObject instanceof BasketStatusConfirmation){
					// Basket status goes to the Basket Orders screen, which also gets trade
					// confirmations and the row lists of basket actions.
					BasketStatusConfirmation confirmation = ( BasketStatusConfirmation )anObject;
					view = (RootView)components.get("Basket Orders");
					if(view != null){
						((BucketOrderVeiw)view).receiveStatusInfo(confirmation);
						view = null;
					}
				}
				else if(anObject instanceof BasketActionResponse){
					System.out.println("BasketActionResponse : size "+ ((BasketActionResponse)anObject).getrows().length);
					view = (RootView)components.get("Basket Orders");
					if(view != null){
						((BucketOrderVeiw)view).fillRows(((BasketActionResponse)anObject).getrows());
						view = null;
					}
				}
			//**************** Locked Symbol Confirmation ***************************************
			else if(anObject instanceof LockedSymbolResponse){
				// Locked and spot symbol lists are handed to their screens as received.
				view = (RootView)components.get("Locked Symbols View");
				if(view != null){
					((LockedSymbolView)view).setData(((LockedSymbolResponse)anObject).getrows());
					view = null;
				}
			}
			else if(anObject instanceof SpotSymbolResponse){
				view = (RootView)components.get("Spot Symbols View");
				if(view != null){
					((SpotSymbolsView)view).addSymbols(((SpotSymbolResponse)anObject).getrows());
					view = null;
				}
			}

		}catch(Exception exp){
			exp.printStackTrace();
		}
	}



	/**
	 * Posts a line in the board's default colour. Nothing happens when the Message Board is not
	 * registered.
	 */
	public void addToMessageView(String message){
		RootView view = (RootView)components.get("Message Board");
		if(view != null){
			((MessagesView)view).setTextColor(null);
			view.addMessage(message);
			view = null;
		}
	}


	/**
	 * Posts a line in the given colour, which the caller chooses, as the confirmation branches do.
	 */
	public void addToMessageView(String message,Color color){
		RootView view = (RootView)components.get("Message Board");
		if(view != null){
			((MessagesView)view).setTextColor(color);
			view.addMessage(message);
			view = null;
		}
	}

	/**
	 * Thread that shows one alert with the frame as its owner, so callers are not held up by the
	 * alert.
	 */
	public class PopMessage extends Thread{
		String title="";
		String text="";
		public PopMessage(String title,String text){
			this.title=title;
			this.text=text;
		}

		public void run(){
			Utility.showAlert(frame,title,text);
		}
	}


	public void timeOutEvent(){
		// idleInterval is in milliseconds, so 300000 shows as 300 seconds. The alert starts first,
		// then all loops and links are stopped and the sockets are closed.
		new PopMessage("Trading Terminal Disconnected","Your terminal has been inactive for "+(ApplicationMain.idleInterval/1000)+" seconds.\n"+"Hence it has been disconnected from server.").start();
		stopMessageHandler();
		closeSockets();
	}


	/**
	 * Drains the feed queue filled by the TCP feed link. Each item is cast to String, processed,
	 * then written to the dump file when one is open. A failing line is printed and skipped.
	 */
	public class FeedMsgHandler implements Runnable
	{
		public void run()
		{
			while(bRunFlag)
			{
				try
				{
					String msg = (String)feedQueue.remove();
					processFeed(msg);
					if (fileWriter != null)
						fileWriter.write(msg);
				}
				catch(Exception exp1) { exp1.printStackTrace();}
			}
		}
	}

	/**
	 * Drains the sub level 2 queue through the same processFeed. Unlike the main feed, these lines
	 * are not written to the dump file.
	 */
	public class SubFeedMsgHandler implements Runnable
	{
		public void run()
		{
			while(bRunFlag)
			{
				try
				{
					String msg = (String)subFeedQueue.remove();
					processFeed(msg);
				}
				catch(Exception exp1) { exp1.printStackTrace();}
			}
		}
	}

	/**
	 * Turns one feed line into view messages. Up to three feed threads can call this, and it
	 * depends on the instance flags parseFeed sets, so it is synchronized to keep one line's flags
	 * from being reset or overwritten by another thread before they are read.
	 */
	public synchronized void processFeed(String a_msg)
	{
		RootView view = null;

		// Clears the previous line's flags so a line of a different or unknown type does not reuse
		// them.
		resetMsgFlags();

		a_msg = a_msg.trim();

		String tokens[] = null;
		// Lines whose text before the first bar is MBO or MBP are passed whole to their depth
		// screens. For these lines tokens stays null and no flag is set, so the blocks below do
		// nothing.
		if(a_msg.indexOf("|") > -1 && a_msg.substring(0,a_msg.indexOf("|")).equals(MBO_FEED_IDENTIFIER) ){
				MBOMsg message = new MBOMsg(a_msg);
				view = (RootView) components.get("Market By Order");
				if(view != null){
					view.addMessage(message);
					view = null;
				}
		}
		else if(a_msg.indexOf("|") > -1 && a_msg.substring(0,a_msg.indexOf("|")).equals(MBP_FEED_IDENTIFIER) ){
				MBPMsg message = new MBPMsg(a_msg);

				view = (RootView) components.get("Market By Price");
				if(view != null){
					view.addMessage(message);
					view = null;
				}
		}
		else{
			// Any other line is split on commas and its data type field sets the flags.
			tokens = Utility.getTokens(a_msg,FEED_DELIMITER);
			parseFeed(tokens);
		}

		// Market and statistics updates are exclusive. A market update fans out to five screens,
		// and a statistics update goes to the exchange and index graph screens.
		if(bMarketMsg)
		{
			MarketMsg marketMsg = new MarketMsg(tokens);

			view = (RootView)components.get("Market Watch");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}


			view = (RootView)components.get("Sector Watch");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}

			view = (RootView)components.get("Order View");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}

			view = (RootView)components.get("Auto Trading View");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}

			view = (RootView)components.get("Locked Symbols View");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}

			view = null;
		}
		else if(bStatsMsg)
		{
			ExchangeMsg exchangeMsg = new ExchangeMsg(tokens);

			view = (RootView)components.get("Exchange Watch");
			if(view != null){
				view.addMessage(exchangeMsg);
				view = null;
			}

			view = (RootView)components.get("Index Graph");
				if(view != null){
					view.addMessage(exchangeMsg);
					view = null;
				}
		}

		// Checked separately from the market block because an LLT line sets both flags. For
		// example, "a,b,LLT,..." is first sent as a market update, then a fresh MarketMsg goes to
		// the ticker and a TosMsg goes to time-of-sale, price alert and each graph.
		if(bTradeMsg)
		{
			MarketMsg marketMsg = new MarketMsg(tokens);
			TosMsg tosMsg = new TosMsg(tokens);

			view = (RootView)components.get("Waterfall Ticker");
			if(view != null){
				view.addMessage(marketMsg);
				view = null;
			}

			view = (RootView)components.get("Time of Sale");
			if(view != null){
				view.addMessage(tosMsg);
				view = null;
			}

			view = (RootView)components.get("Price Alert");
			if(view != null){
				view.addMessage(tosMsg);
				view = null;
			}

			// Every possible symbol graph window name is tried, and each one that is open receives
			// the trade.
			for(int i = 0; i < MainFrame.SYMBOL_GRAPH_VIEW_NAME.length; i++){
				view = (RootView)components.get(MainFrame.SYMBOL_GRAPH_VIEW_NAME[i]);
				if(view != null){
					view.addMessage(tosMsg);
					view = null;
				}
			}

			view = null;
		}
	}

	/** Sets the message type flags from the data type field of a feed message*/
	private void parseFeed(String tokens[])
	{
		String dataType = "";

		if(tokens != null)
		{
			// A line with fewer than three fields, or with an unknown data type, leaves all flags
			// false, so processFeed sends it to no screen.
			if(tokens.length > 2)
			{
				dataType = tokens[2];

				if(dataType.equals( MessageHandler.LLM_MSG))
					bMarketMsg = true;
				else if(dataType.equals( MessageHandler.LLT_MSG))
				{
					bMarketMsg = true;
					bTradeMsg = true;
				}
				else if(dataType.equals( MessageHandler.LLS_MSG))
					bStatsMsg = true;
			}
		}
	}

	/**
	 * Called at the start of each processFeed call, before any parsing.
	 */
	private void resetMsgFlags()
	{
		this.bMarketMsg = false;
		this.bTradeMsg = false;
		this.bStatsMsg = false;
	}

	/**
	Used to subscribe to the a view component
	@param view RootView object of the component to be subscribed
	*/
	public void subscribeView(RootView view)
	{
		// Components are keyed by name only, so a second component with the same name replaces the
		// first. The names have to match the literals in the dispatch code, and the object
		// registered under a name has to be the class that code casts it to.
		components.put(view.getViewName(), view);
	}

	/**
	Used to subscribe to the a report component
	@param report BaseReport object of the component to be subscribed
	*/
	public void subscribeReport(BaseReport report)
	{
		// Reports are keyed by report name, matching the names chosen from ReportResponse types
		// and in updateClientCode.
		components.put(report.getReportName(), report);
	}


	/**
	Used to subscribe to the a dialog component
	@param a_dialog dialog object of the component to be subscribed
	*/
	public void subscribeDialog(JDialog a_dialog)
	{
		// Dialogs are keyed by their Swing component name, so a dialog is reached only if its name
		// was set to the string the dispatch code looks up, such as Change Password.
		components.put(a_dialog.getName(), a_dialog);
	}

	public void subscribeFileHandler(FileHandler fileHandler){
		// The file handler is keyed by its title, and the dispatch code looks it up as File
		// Handler.
		components.put(fileHandler.getTitle(), fileHandler);
	}

	/**
	Used to unsubscribe to the a view component
	@param view RootView object of the component to be unsubscribed
	*/
	public void unSubscribeView(RootView view)
	{
		// Removal is by name, so it also removes a different component that was registered later
		// under the same name.
		components.remove(view.getViewName());
	}


	/**
	Used to unsubscribe to the a report component
	@param report BaseReport object of the component to be unsubscribed
	*/
	public void unSubscribeReport(BaseReport report)
	{
		components.remove(report.getReportName());
	}

	/**
	Used to unsubscribe to the a dialog component
	@param a_dialog object of the component to be unsubscribed
	*/
	public void unSubscribeDialog(JDialog a_dialog)
	{
		components.remove(a_dialog.getName());
	}

	public void unSubscribeFileHandler(FileHandler fileHandler){
		components.remove(fileHandler.getTitle());
	}

	/**
	Used to retrieve a reference to the view component
	@param viewName View name registered with the components
	@return RootView component
	*/
	public RootView getViewComponent(String viewName)
	{
		// Returns null when nothing is registered under the name.
		RootView rootView = null;
		rootView = (RootView)components.get(viewName);
		return rootView;
	}

	public void startFeedThread(MainFrame frame, String userName, String password)
	{
		// Creates a fresh queue, connects the TCP feed link with the user's credentials, opens the
		// optional dump file, and starts the thread that drains the queue.
		feedQueue = new FIFOQueue();

		feedLink = new TCPFeedLink(FEED_LINK_NAME, frame, feedQueue, userName, password);
		if (ApplicationMain.feedDumpFile != null && !ApplicationMain.feedDumpFile.equals(""))
			fileWriter = new TerminalFileWriter(ApplicationMain.feedDumpFile, true);
		new Thread(new FeedMsgHandler()).start();

	}

	public void startSubLevel2FeedThread(MainFrame frame, String userName, String host, String port)
	{
		// The handler thread starts whether or not the link connected. The login message is sent
		// only if the link reports a connection right after it is built.
		subFeedQueue = new FIFOQueue();

		subFeedLink = new TCPFeedLink(SUB_FEED_LINK_NAME, frame, subFeedQueue,host,port);
		new Thread(new SubFeedMsgHandler()).start();
		if(subFeedLink.isConnected())
			sendSubLevel2FeedServerLoginMessage(userName);

	}

	/*
	FLGN|LoginId<END>
	*/

	public void sendSubLevel2FeedServerLoginMessage(String loginId){
	  // For login id u1 this builds FLGN|u1|<END>.
	  StringBuffer loginMsg = new StringBuffer();
	  loginMsg.append(FEED_LOGIN_IDENTIFIER).append(BAR);
	  loginMsg.append(loginId).append(BAR);
	  loginMsg.append(DELIMITER);
	  sendReqToSubLevel2Server(loginMsg.toString());
	}

	public void sendSubLevel2FeedServerMBOReq(String symbolCode,String exchangeCode){
		// For symbol S and exchange E this builds MBO|S,E|<END>. The depth lines that come back
		// are routed by processFeed.
		StringBuffer loginMsg = new StringBuffer();
		loginMsg.append(MBO_FEED_IDENTIFIER).append(BAR);
		loginMsg.append(symbolCode).append(COMMA);
		loginMsg.append(exchangeCode).append(BAR);
		loginMsg.append(DELIMITER);
		sendReqToSubLevel2Server(loginMsg.toString());
	}

	/**
	 * Same layout as the MBO request, with the MBP identifier, so the reply is routed to the
	 * Market By Price screen.
	 */
	public void sendSubLevel2FeedServerMBPReq(String symbolCode,String exchangeCode){
		StringBuffer loginMsg = new StringBuffer();
		loginMsg.append(MBP_FEED_IDENTIFIER).append(BAR);
		loginMsg.append(symbolCode).append(COMMA);
		loginMsg.append(exchangeCode).append(BAR);
		loginMsg.append(DELIMITER);
		sendReqToSubLevel2Server(loginMsg.toString());
	}

	public void startTCPSupportLinkThread(MainFrame frame, String userName, String host, String port)
	{
		// A failure while creating the queue, link or thread is reported with a fixed console line
		// only.
		try{
			supportQueue = new FIFOQueue();
			tcpSupportLink = new TCPSupportLink(SUPPORT_LINK_NAME, frame, supportQueue, host, port);
			new Thread(new TCPSupportLinkMsgHandler()).start();
		}
		catch(Exception exp){
			System.out.println("Exception in support link" );
		}

		// The support server login is sent only if the link is connected right after construction.
		if(tcpSupportLink.isConnected()){
			sendTCPSupportServerLoginMessage(userName);
			System.out.println("Support link is intialized for "+userName );
		}

	}

	public void sendTCPSupportServerLoginMessage(String userName){
		// The support server login carries only the user name. The other fields are empty strings
		// and -1.
		sendReqToSupportServer(new LoginMessage(userName,"","",-1,-1));
	}

	public void startLocalFeedThread(String feedLocation[], String parserClass[])
	{
		// Each feed location gets its own UDP link, and all of them share one queue. Each link's
		// parser is loaded by class name and created with its no-argument constructor. The two
		// arrays must be the same length or no link is made. A failure stops the loop, so later
		// locations are not opened, but the handler thread still starts.
		feedQueue = new FIFOQueue();
		if (feedLocation.length == parserClass.length) {
			try {
				for (int i=0; i < feedLocation.length; i++) {
					Class pClass = Class.forName(parserClass[i]);
					new UDPFeedLink(feedQueue, feedLocation[i],(Parser) pClass.newInstance());
				}
			}
			catch (Exception exp) {
				System.err.println("Unable to load parser " + exp.getMessage());
			}
		}
		if (ApplicationMain.feedDumpFile != null && !ApplicationMain.feedDumpFile.equals(""))
			fileWriter = new TerminalFileWriter(ApplicationMain.feedDumpFile, true);

		new Thread(new LocalFeedMsgHandler()).start();
	}

	/**
	* This thread waits on the Feed Link Queue for messages
	*/
	public class LocalFeedMsgHandler implements Runnable
	{
		/**
		 * Parts of the last FeedData taken from the queue. They are fields of the runnable rather
		 * than locals, so they persist between passes.
		 */
		SymbolFeedData symbol = null;
		ExchangeData   exchange = null;
		MBO mbo = null;
		MBP mbp = null;

		public void run()
		{
			Object obj = null;
			String msg = "";
			while(bRunFlag)
			{
				try
				{
					obj = feedQueue.remove();
					// The local queue carries FeedData objects, not strings. A different object
					// type causes a cast failure that is printed, and the loop continues.
					FeedData fd = (FeedData) obj;
					symbol = fd.getSymbolData();
					exchange = fd.getExchangeData();
					mbo = fd.getMBO();
					mbp = fd.getMBP();
					// Only one part is used, with priority symbol, then exchange, then MBO, then
					// MBP. It is formatted back into text so local data goes through the same
					// processFeed path as the TCP feed.
					if (symbol != null)
						msg = symbol.formatString();
					else if (exchange != null)
						msg = exchange.formatString();
					else if (mbo != null)
						msg = mbo.formatString();
					else if (mbp != null)
						msg = mbp.formatString();
					processFeed(msg);
					if (fileWriter != null)
						fileWriter.write(msg);
				}
				catch(Exception exp1) { exp1.printStackTrace();}
			}
		}
	}

	public class TCPSupportLinkMsgHandler implements Runnable
	{
		public void run()
		{
			while(bRunFlag)
			{
				try
				{
					Object obj = supportQueue.remove();
					processSupportMsg(obj);
				}
				catch(Exception exp1) { exp1.printStackTrace();}
			}
		}
	}

	public void sendReqToSubLevel2Server(String msg){
		try{
			// Any exception while sending, including one caused by a sub feed link that was never
			// started, is printed and swallowed.
			subFeedLink.sendMessage(msg);
		}
		catch(Exception exp){
			exp.printStackTrace();
		}
	}

	/**
	 * Stops the feed link's thread and then closes it with true. closeSockets closes the same link
	 * with false.
	 */
	public void closeFeedLink()
	{
		if(feedLink != null)
		{
			feedLink.stopTCPFeedThread();
			feedLink.closeTCPFeedLink(true);

		}
	}

	public void closeSubFeedLink()
	{
		if(subFeedLink != null)
		{
			subFeedLink.stopTCPFeedThread();
			subFeedLink.closeTCPFeedLink(true);

		}
	}

	public void stopMessageHandler()
	{
		// Clearing the flag ends every handler loop once its current pass completes, and login
		// status is cleared globally. Sockets are not closed here, so callers follow this with
		// closeSockets, as the logout and timeout paths do.
		bRunFlag = false;
		ApplicationMain.loginStatus = false;
		if(feedLink != null)
			feedLink.stopTCPFeedThread();

		if(subFeedLink != null)
			subFeedLink.stopTCPFeedThread();

		if(tcpLink != null)
			tcpLink.stopTCPThread();
	}


	/**
	 * Closes each link that was created, then the feed dump file. The support link is not closed
	 * here.
	 */
	public void closeSockets(){

		if(feedLink != null)
			feedLink.closeTCPFeedLink(false);
		if(subFeedLink != null)
			subFeedLink.closeTCPFeedLink(false);
		if(tcpLink != null)
			tcpLink.closeTCPLink();
		if (fileWriter != null)
			fileWriter.closeStream();

	}


	/** Sends requests to the Support Server */
	public void sendReqToSupportServer(Object obj)
	{
		try
		{
			// Failures writing to the support server are printed and not passed to the caller.
			tcpSupportLink.writeData(obj);
		}
		catch(Exception exp) { exp.printStackTrace(); }
	}

	private void extractMarkets(MarketData [] rows) {
		try {
			// Both lists are rebuilt from the response in row order. If a row fails partway
			// through, the lists keep the rows read so far and are still stored by the caller.
			marketTypeCodes = new Vector();
			marketTypes = new Vector();
			for (int i=0; i < rows.length; i++) {
				marketTypeCodes.add(rows[i].getCode());
				marketTypes.add(rows[i].getName());
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void extractOrderTypes(OrderTypeData [] rows) {
		try {
			// Each type code is also an index into OrderMessage.propertyNames. For example, code 3
			// takes its label from propertyNames[3]. A code outside that array throws, and the
			// lists stop at that row.
			int pcode = -1;
			orderTypeCodes = new Vector();
			orderTypes = new Vector();
			for (int i=0; i < rows.length; i++) {
				pcode = rows[i].getCode();
				orderTypeCodes.add(new Integer(pcode));
				orderTypes.add(OrderMessage.propertyNames[pcode]);
			}
			// order type 8 is only offered when the user holds the OO08 transaction code
			if(frame.trnCodes.contains("OO08")){

			}else{
				for (int i=0; i < orderTypeCodes.size(); i++) {
					if((( Integer )( orderTypeCodes.get(i))).intValue()==8){
						orderTypes.remove(i);
						orderTypeCodes.remove(i);
					}
				}
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}


	private void extractOrderProperties(OrderPropertyData [] rows) {
		try {
			// Property labels come from the same propertyNames array as order types, indexed by
			// the property code.
			int pcode = -1;
			orderPropertyCodes = new Vector();
			orderProperties = new Vector();
			for (int i=0; i < rows.length; i++) {
				pcode = rows[i].getCode();
				orderPropertyCodes.add(new Integer(pcode));
				orderProperties.add(OrderMessage.propertyNames[pcode]);
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void extractClearingTypes(ClearingTypeData [] rows) {
		try {
			// Clearing codes and their type names are kept in matching positions.
			clearingTypes = new Vector();
			clearingTypeCodes = new Vector();
			for (int i=0; i < rows.length; i++) {
				clearingTypeCodes.add(rows[i].getClearingCode());
				clearingTypes.add(rows[i].getClearingType());
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void extractClientGroup(ClientGroupData [] rows){
		try {
			// Client group codes and names are kept in matching positions.
			clientGroupCodes = new Vector();
			clientGroupTypes = new Vector();
			for (int i=0; i < rows.length; i++) {
				clientGroupCodes.add(rows[i].getCode());
				clientGroupTypes.add(rows[i].getName());
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	private void extractSectorInfoData(SectorInfoData [] rows) {
		try {
			// Sector codes and names are kept in matching positions.
			sectorNames = new Vector();
			sectorCodes = new Vector();
			for (int i=0; i < rows.length; i++) {
				sectorCodes.add(rows[i].getSectorCode());
				sectorNames.add(rows[i].getSectorName());
			}
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/** Handles messages received from the Support Server */
	private void processSupportMsg(Object obj){
		System.out.println("Support msg recieved." );
		// Only SupportServerData is handled. A call initiation makes the message's client code the
		// active client, and a call termination clears it to an empty string. Other message types
		// are only printed.
		if(obj != null && obj instanceof SupportServerData){
			SupportServerData msg = (SupportServerData)obj;
			System.out.println("Support msg recieved."+msg.getType() );
			String strClientId = msg.getClientCode();
			if(msg.getMsgType() == SupportServerData.CALL_INITIATION){
				updateClientCode(strClientId);
			}
			else if(msg.getMsgType() == SupportServerData.CALL_TERMINATION){
  			updateClientCode("");
			}
		}
	}

	public void updateClientCode(String clientId){
		UIDlg dlg = null;
		RootView view = null;
		BaseReport report = null;
		// Sets the global active client, then tells each open screen, report and dialog to refresh
		// for it.
		ApplicationMain.clientId = clientId;
		System.out.println("Client id is : "+clientId+" -- "+ApplicationMain.clientId);
		view = (OrderView)components.get("Order View");
		if(view != null){
			// Only the order screen's reset is guarded. A failure in any later component goes up
			// to the support handler loop, which prints it, and the components after it are not
			// updated.
			try{
				((OrderView) view).showView(null,1,0);
				((OrderView) view).reset();
				((OrderView) view).setIcon(false);
				((OrderView) view).setConDlgDisappear();
				view = null;
			}
			catch(Exception exp){
				System.out.println("Exception in order view");
			}
		}

		view = (RootView)components.get("Transaction List");
		if(view != null){
			((TradeView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Outstanding Orders Summary");
		if(view != null){
			((OrderSummaryView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Transaction Summary");
		if(view != null){
			((TradeSummaryView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Outstanding Orders");
		if(view != null){
			((PendingOrderView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Margin Report");
		if(view != null){
			((ClientMarginView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Cash Margin Report");
		if(view != null){
			((CashClientMarginView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Margin View");
		if(view != null){
			((ClientMarginViewFormat2) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		view = (RootView)components.get("Delivery Request");
		if(view != null){
			((COTView) view).updateClientCodeStatus(ApplicationMain.clientId);
			view = null;
		}

		// Each report below gets the same update through the common BaseReport method, so no cast
		// is needed.
		report = (BaseReport)components.get("Payment Request");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}
		report = (BaseReport)components.get("Cash Book");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}
		report = (BaseReport)components.get("Client Account Ledger");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}
		report = (BaseReport)components.get("Net Custody Position");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		report = (BaseReport)components.get("Periodic Trade Detail");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		report = (BaseReport)components.get("Periodic Trade Summary");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		report = (BaseReport)components.get("Client Portfolio");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		report = (BaseReport)components.get("Outstanding Orders Report");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		report = (BaseReport)components.get("Trade Confirmation");
		if(report != null){
			report.updateClientCodeStatus(ApplicationMain.clientId);
			report = null;
		}

		// Dialogs are cast to their concrete classes because the client code update is declared on
		// them, not on UIDlg.
		dlg = (UIDlg)components.get("Payment Request Dialog");
		if(dlg != null){
			((PaymentRequestDlg)dlg).updateClientCodeStatus(ApplicationMain.clientId);
			dlg = null;
		}
		dlg = (UIDlg)components.get("Cash Withdrawl Request");
		if(dlg != null){
			((CashWithDrawlRequestDlg)dlg).updateClientCodeStatus(ApplicationMain.clientId);
			dlg = null;
		}
		dlg = (UIDlg)components.get("Client Search");
		if(dlg != null){
			((ClientDlg)dlg).updateClientCodeStatus(ApplicationMain.clientId);
			dlg = null;
		}
	}
	
	public  String getExchangeName(String exCode){
		// Exchange codes and names are parallel lists, so the name is the entry at the code's
		// position. The code must be present in ApplicationMain.exchangeCodes.
		return ApplicationMain.exchangeNames.get(ApplicationMain.exchangeCodes.indexOf(exCode)).toString();

	}

}
