package pk.com.obbemex.tradingterminal.network;

import java.awt.Color;
import java.util.Vector;

import pk.com.obbemex.messages.OrderConfirmation;
import pk.com.obbemex.messages.OrderMessage;
import pk.com.obbemex.messages.TradeConfirmation;
import pk.com.obbemex.tradingterminal.utils.ReferentialData;
import pk.com.obbemex.tradingterminal.views.MessagesView;
import pk.com.obbemex.tradingterminal.views.PendingOrderView;
import pk.com.obbemex.tradingterminal.views.RootView;
import pk.com.obbemex.util.FIFOQueue;

/**************************************************************************
 * Description: FileHandler sends/receives messages to/from files and 
 * 				converts them according AC-Client Format.
 *  
 */
public class FileHandler extends Thread
{
	/*
	 * mh 	 : This is instance of MessageHandler which responsible to handle all messages. i.e., Forward
	 * 			 messages to intended views and also transfers messages to file handler for execution.
	 * queue   : contain object of FIFOQueue.
	 */
	protected TerminalFileParser doParse;
	protected FileLink inFileLink;
	protected FileLink outFileLink;
	protected MessageHandler mh;
	protected ReferentialData ref;
	protected TCPLink tLink;
	protected FIFOQueue queue;
	protected int side;
	protected String filePath;
	protected String title;
	protected Vector marketTypeCodes;
	protected Vector marketNatureCodes;
	protected Vector marketSpecialCodes;
	private String identifier = "ORDER REJECTED.";
	private RootView view= null;
	
	private static final int MAX_STRING_LENGTH = 10;
	private static final int READ_ORDER_DELAY  = 200;	

	/***************************************************************************
	 * Constructs a FileHandler. i.e., reads order messages from an
	 * input file i.e., AC-IN&lt;date&gt;.txt and extract the fields with in it. Which is
	 * then being converted to the OrderMessage according to AC-Client Format.
	 * 
	 * @param filePath :
	 *            path of file where it exists.
	 * @param title :
	 *            title of this file handler.
	 * @param tLink :
	 *            This is instance of TCPLink to transfer messages to tcp link.
	 * @param mh :
	 *            This is instance of MessageHandler which responsible to
	 *            handle all messages. i.e., Forward messages to intended views
	 *            and also transfers messages to file handler for execution.
	 * @param ref :
	 *            This is referential data used by the parser to validate
	 *            the orders read.
	 * @param view :
	 *            This is object of Pending Order view passed to the parser.
	 */
	public FileHandler(String filePath, String title, TCPLink tLink,
			MessageHandler mh, ReferentialData ref, PendingOrderView view)
	{
		super();

		this.title = title;
		this.filePath = filePath;
		this.mh = mh;
		this.ref = ref;
		this.tLink = tLink;

		this.queue = new FIFOQueue();
		this.doParse = new TerminalFileParser(this.ref, view);

		initializeLinks();

		this.mh.subscribeFileHandler(this);

		/* Responsible for reading order from intended file. */
		(new ReadThread()).start();
	}

	/***************************************************************************
	 * This method creates a file input as well as file output streams.
	 */
	protected void initializeLinks()
	{
		try
		{
			this.inFileLink = new FileLink(filePath, 0);
			this.outFileLink = new FileLink(filePath, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getTitle()
	{
		return title;
	}

	/***************************************************************************
	 * This class is responsible for reading messages from file. Which is done
	 * at a constant pace i.e., one line every READ_ORDER_DELAY milliseconds.
	 */
	class ReadThread extends Thread
	{
		public void run()
		{
			while (true)
			{
				try
				{
					/*
					 * Read the string on line. If the line exists then parse
					 * and send to the terminal.
					 */

					String msg = inFileLink.readMessage();

					if (msg != null)
					{
						msg = msg.trim();

						OrderMessage oMsg = doParse.parseMessage(msg);

						if (oMsg != null)
						{
							if (!tLink.writeData(oMsg))
							{
								view = mh.getViewComponent("Message Board");

								if (view!= null)
								{
									((MessagesView) view).setTextColor(Color.red);
									view.addMessage(identifier + "Unable to connect with the server. Order not sent. ");
								}
								view = null;
							}
						}
						else
						{
							view = mh.getViewComponent("Message Board");

							if (view!= null)
							{
								((MessagesView) view).setTextColor(Color.red);
								view.addMessage(identifier + "Message Not Build : " + TerminalFileParser.remarks);
							}
							view = null;
						}
					}

					/* Makes the thread sleep for a while. */
					Thread.sleep(READ_ORDER_DELAY);

				}
				catch (Exception e)
				{
					System.out.println(identifier + "Exception In Read Thread : Invalid Message Read");
					e.printStackTrace();

					/* Keeps the constant pace even when a read fails. */
					try
					{
						Thread.sleep(READ_ORDER_DELAY);
					}
					catch (InterruptedException ie)
					{
					}
				}
			}
		}
	}

	/***************************************************************************
	 * This method enqueues messages. As messages to be sent or received
	 * asynchronously.
	 * 
	 * @param arg :
	 *            object to be enqueue.
	 */
	public void addMessage(Object arg)
	{
		queue.add(arg);
	}

	/***************************************************************************
	 * This method is responsible for generating and writing OrderConfirmation
	 * and TradeConfirmation messages to the out file. . i.e., a file of same
	 * path having out in title. i.e., AC-OUT&lt;date&gt;.txt
	 */
	public void run()
	{
		while (true)
		{
			try
			{
				Object obj = queue.remove();
				writeToFile(obj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************
	 * This method converts the messages to AC-Client Format.
	 * 
	 * @param arg :
	 *            is a message to be converted.
	 */
	protected void writeToFile(Object arg)
	{
		if (arg instanceof OrderConfirmation) // Order Confirmation
		{
			outFileLink.writeMessage(doParse
					.makeOrderConfirmationMsg((OrderConfirmation) arg));
		}
		else
		if (arg instanceof TradeConfirmation) // Trade Confirmation
		{
			outFileLink.writeMessage(doParse
					.makeTradeConfirmationMsg((TradeConfirmation) arg));
		}
	}
}
