package pk.com.obbemex.tradingterminal.network;

import java.net.Socket;
import java.util.Random;

import pk.com.obbemex.io.DelimitedInputStream;
import pk.com.obbemex.io.DelimitedOutputStream;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.util.FIFOQueue;
import pk.com.obbemex.util.Zipper;

/****************************************************************************
 * Description : It allows client to send/receive real time data. This class is
 * 				 responsible for the following operations:
 * 				 1. Connects client to server
 * 				 2. Reads data from an input stream and writes data to output stream.
 * 				 3. Splits the received data into individual feed messages.
 */
public class TCPFeedLink implements Runnable
{
	/*
	 * Variables for Reconnection i.e., bReconnect and Ping Interval i.e., time
	 * to send keep alive message to network.
	 */
	private static final long RECONNECT_INTERVAL  = 60000;
	private static final int MAX_FEED_MSG_SIZE 	  = 64<<10 ;
	private static final int PING_INTERVAL 		  = 10000;
    private static final String STREAM_DELIMITER  = "<END>";
    private static final String FEED_MSG_DELIMITER = "END_MESSEGE,";


	private Socket feedSocket = null;
	private FIFOQueue queue = null;
	private DelimitedInputStream inStream = null;
	private DelimitedOutputStream outStream = null;

	private String linkName = null;
	private MainFrame frame = null;
	private String host = null;
	private String port = null;

	private boolean bConnected = false;
	/* Variable to control Reconnection. */
	private boolean reconnect = true;
 	private boolean changeIP = false;

	public TCPFeedLink(String linkName, MainFrame frame, FIFOQueue queue,String host, String port )
	{
		this.linkName = linkName;
		this.frame = frame;
		this.queue = queue;
		this.host = host;
		this.port = port;
		this.connect();

		Thread t = new Thread(this);
		t.start();
	}
	/**************************************************************************************
	 *  This is actual run method for this class through which all the stuff
	 *  related to TCP goes.
	 */
	public void run()
	{
		if (!isConnected() && doReconnect())
		{
			keepConnecting();

			if (linkName.equals("Sub Level 2 Feed Link"))
			{
				frame.sendSubLevel2FeedLoginMessage();
			}
		}

		int bytesRead = -1;

		while (isConnected())
		{

            /* Reads a delimited feed message from the stream */
			byte[] feedMsg = new byte[MAX_FEED_MSG_SIZE];

			try
			{
				bytesRead = inStream.read(feedMsg,0, MAX_FEED_MSG_SIZE);
				feedMsg = Zipper.unzip(feedMsg,0,bytesRead);
				String messg = new String(feedMsg);
				parseFeedMessage(messg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if(doReconnect())
				{
					stopTCPFeedThread();
					closeTCPFeedLink(true);
					if(ApplicationMain.loginStatus)
					{
						keepConnecting();
						if(linkName.equals("Sub Level 2 Feed Link"))
						{
							frame.sendSubLevel2FeedLoginMessage();
						}
					}
				}
			}
		}
	}

    /**
     * This method extracts individual feedMessages and inserts them into the
     * the feedQueue
     * */

    private void parseFeedMessage(String messg)
    {

        int index = 0;
        int startIndx = 0;
        index = messg.indexOf(FEED_MSG_DELIMITER,startIndx);
        while(index >= 0)
		{
            queue.add( messg.substring(startIndx,index));
            startIndx = index + FEED_MSG_DELIMITER.length();
            index = messg.indexOf(FEED_MSG_DELIMITER,startIndx);
        }
    }

	/****************************************************************************
	 * This method connects the client to server as explained on it in detail.
	 * i.e., an infinite loop executed until it is not connected and a delay
	 * applier which allow to handel this state.
	 */
	private synchronized void keepConnecting()
	{
		while (!isConnected())
		{
			try
			{
				Thread.sleep(RECONNECT_INTERVAL);
				this.connect();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/***************************************************************************
	 * This method establishes a tcp socket link (an IP address or host name
	 * with port number). and further, creates an out stream (as well as an in
	 * stream) through which incoming/outgoing messages should read/written.
	 *
	 */
	private void connect()
	{
		if(ApplicationMain.tcpLink)
		{
			String[] hosts = Utility.getTokens(host,",");
			String[] ports = Utility.getTokens(port,",");

			boolean connect = false;

			Random generator = new Random();

			for(int i=0; i < hosts.length; i++)
			{
				int k = generator.nextInt(ports.length);

				changeIP = false;

				for(int j=0; j < ports.length; j++)
				{
					connect = initFeedLink(hosts[i], Integer.parseInt(ports[k]));

					if(connect || (changeIP))
					{
						break;
					}
					k++;

					if(k == ports.length)
					{
						k = 0;
					}
				}

				if(connect)
				{
					break;
				}
			}
		}
	}

	/****************************************************************************
	 * Responsible for initiating a connection.
	 *
	 * @params hostName host name of server to connect to.
	 * @params port port number of the host.
	 */
	protected boolean initFeedLink(String hostName, int port)
	{
		try
		{
			this.feedSocket = new Socket(hostName, port);

			this.inStream = new DelimitedInputStream();
			this.inStream.setInputStream(feedSocket.getInputStream());
			this.inStream.setDelimiter(STREAM_DELIMITER);

            this.outStream = new DelimitedOutputStream();
            this.outStream.setOutputStream(feedSocket.getOutputStream());
            this.outStream.setDelimiter(STREAM_DELIMITER);

            (new PingThread()).start(); //Start the keep alive (ping thread)

			this.setConnected(true);
			if (this.linkName.equals("Feed Link"))
			{
				frame.setSBarFSConnected();
			}
			else
			if (this.linkName.equals("Sub Level 2 Feed Link"))
			{
			    frame.setSBarSubFSConnected();

			}

			System.out.println(this.linkName + " Established with host " + hostName
						+ " and at port " + port);

			return true;
		}
		catch (Exception e)
		{
			System.out.println(this.linkName + " not established with host " + hostName
					+ " and at port " + port);
			System.out.println("Exception : " + e.getMessage());

			if((e.getMessage().indexOf("Connection timed out")) != -1)
			{
				changeIP = true;
			}
		}
		return false;
	}
	/***************************************************************************
	 * Closes input stream, out stream and the socket.
	 *
	 */
	public void closeTCPFeedLink(boolean reconnect)
	{
		try
		{
			/* Exceptions occurs due to closing of its input and output stream. */
			this.inStream.close();
			this.outStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		closeTCPSocket();
		/*Sets a boolean reconnect according to input to these method.*/
		setReconnect(reconnect);
		if (this.linkName.equals("Feed Link"))
		{
			frame.setSBarFSNotConnected();
		}
		else
		if (this.linkName.equals("Sub Level 2 Feed Link"))
		{
		    frame.setSBarSubFSNotConnected();
		}

		System.out.println(this.linkName + " Closed");
	}
	/***************************************************************************
	 * Stops receive thread from execution.
	 *
	 */
	public void stopTCPFeedThread()
	{
		this.setConnected(false);
	}
	/***************************************************************************
	 * Set the value of boolean variable.
	 *
	 */
	private void setConnected(boolean connect)
	{
		this.bConnected = connect;
	}
	/***************************************************************************
	 * returns value of bConnected.
	 *
	 * @return boolean value.
	 */
	public boolean isConnected()
	{
		return this.bConnected;
	}
	/***************************************************************************
	 * Set the value of boolean reconnect.
	 *
	 */
	private void setReconnect(boolean arg)
	{
		this.reconnect = arg;
	}
	/***************************************************************************
	 * returns value of boolean reconnect.
	 *
	 * @retrun boolean value.
	 */
	private boolean doReconnect()
	{
		return this.reconnect;
	}

	/***************************************************************************
	 * This class is responsible for sending a keep alive message every
	 * PING_INTERVAL milliseconds.
	 */
	public class PingThread extends Thread
	{

		// Flags
		private boolean pingConnect = true;

		/***********************************************************************
		 * This is the actual pinging function.
		 */
		public void run()
		{
			while (pingConnect)
			{
				try
				{
					sleep(PING_INTERVAL);
					ping();
				}
				catch (Exception e)
				{
					closeTCPSocket();
					pingConnect = false;
				}
			}
		}
	}

	public void closeTCPSocket()
	{
		try
		{
			feedSocket.close();
		}
		catch (Exception e)
		{
		}
	}

	/***************************************************************************
	 * This method is responsible for sending a message to server in order to
	 * keep its link alive.
	 */
	private void ping() throws Exception
	{
		outStream.write("ping".getBytes(),0, 4);
	}

	/**
	 * Write the feed message to the feed server
	 */
	public void sendMessage(String message) throws Exception
	{
		if(this.bConnected == true)
		{
	        byte[] msgBytes = message.getBytes();
	        outStream.write(msgBytes,0, msgBytes.length);
		}

    }
}
