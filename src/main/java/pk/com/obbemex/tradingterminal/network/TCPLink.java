/*
 * Keeps one SSL link to a message server open and delivers every object read from it into the
 * shared FIFOQueue given by the caller. initTcpLink must run first: it stores the comma-separated
 * host and port lists, calls connect, and starts the reader thread and a PingThread only when a
 * link came up. The bConnected flag is shared by all of them: initLink sets it, stopTCPThread
 * clears it, run loops on it and writeData checks it. When a read fails, run tears the link down
 * along with the frame's feed links. If the user is still logged in, it retries until connected
 * and then sends the version message again.
 */
package pk.com.obbemex.tradingterminal.network;


import java.io.IOException;
import java.security.Security;
import java.util.Random;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import pk.com.obbemex.io.InStream;
import pk.com.obbemex.io.MessageInputStream;
import pk.com.obbemex.io.MessageOutputStream;
import pk.com.obbemex.io.OutStream;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.util.FIFOQueue;

/****************************************************************************
 * *Description : It allows client to send/receive message objects
 *  over an SSL link. This class is
 * responsible for the following operations: 
 * 1. Connects client to server 
 * 2. Reads / writes
 * data from / to an input stream and writes data to output stream 
 * 3. Reconnects when the link is lost.
 */

public class TCPLink implements Runnable
{
	private static final long RECONNECT_INTERVAL = 60000;
	private static final String STREAM_DELIMITER = "<END>";

	private static final String[] ENABLED_CIPHER_SUITES = { "SSL_DH_anon_WITH_RC4_128_MD5" };

	private InStream inStream = null;
	private OutStream outStream = null;
	private SSLSocket clientSocket = null;
	private SSLSocketFactory socketFactory = null;

	private FIFOQueue queue = null;
	private MainFrame frame = null;

	private String host = null;
	private String port = null;
	private boolean objectStream = false;
	private boolean bConnected = false;
	private boolean changeIP = false;

	public TCPLink(MainFrame frame, FIFOQueue queue)
	{
		this.frame = frame;
		this.queue = queue;
		// These properties are set before SSLSocketFactory.getDefault() because the default
		// factory reads them when it is first built.
		System.setProperty("javax.net.ssl.trustStore", "lib/client.keystore");
		System.setProperty("javax.net.ssl.keyStore", "lib/client.keystore");
		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");

		
		socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

	}

	public boolean initTcpLink(String host, String port)
	{
		this.host = host;
		this.port = port;

		connect();

		if (this.bConnected)
		{
			new Thread(this).start();
			new PingThread(this).start();
		}
		
		return this.bConnected;
	}

	private boolean initLink(String hostName, int port)
	{
		try
		{

			clientSocket = (SSLSocket) socketFactory.createSocket(hostName, port);
			outStream = new MessageOutputStream(clientSocket.getOutputStream());
			inStream = new MessageInputStream(clientSocket.getInputStream());
			bConnected = true;

			frame.setTitle(frame.CONNECTED);
			frame.setSBarMSConnected();
			System.out.println("MS Link Established with host " + hostName + " and at Port " + port);

			objectStream = true;

			return true;

		}
		catch (Exception ex)
		{
			System.out.println("MS Link not established with host " + hostName + " and at Port "
					+ port);
			System.out.println("Exception : " + ex.getMessage());

			if ((ex.getMessage().indexOf("Connection timed out")) != -1)
			{
				changeIP = true;
			}
		}

		return false;
	}

	private void connect()
	{
		String[] hosts = Utility.getTokens(host, ",");
		String[] ports = Utility.getTokens(port, ",");

		Random generator = new Random();

		// k is drawn once, so the next host starts at the port where the last one stopped. For
		// example, with ports "a,b,c" and k=1, the first host tries b, c, then a.
		int k = generator.nextInt(ports.length);

		for (int i = 0; i < hosts.length; i++)
		{
			for (int j = 0; j < ports.length; j++)
			{
				changeIP = false;

				// initLink runs first, so changeIP reflects this attempt. A timed-out connection
				// skips the remaining ports and moves on to the next host.
				if (initLink(hosts[i], Integer.parseInt(ports[k])) || (changeIP))
				{
					break;
				}

				k++;

				if (k == ports.length)
				{
					k = 0;
				}
			}

			if (bConnected)
			{
				break;
			}
		}
	}

	public void run()
	{
		while (bConnected)
		{
			try
			{
				Object obj = inStream.readObject();
				queue.add(obj);
			}
			catch (Exception ex)
			{
				// bConnected is cleared first, so writeData refuses to send while the link is
				// down. If no one is logged in, it stays false and the loop ends. After
				// keepConnecting succeeds, the loop resumes on the new inStream.
				stopTCPThread();
				closeTCPLink();
				frame.closeFeedLink();
				frame.closeSubLevel2FeedLink();
				frame.stopClock();
				frame.setTitle(frame.NOT_CONNECTED);
				frame.setSBarMSNotConnected();
				if (ApplicationMain.loginStatus)
				{
					keepConnecting();
					frame.sendVersionMessage();
				}
			}
		}
	}

	/**
	 * Sleeps before every attempt, so the first retry comes RECONNECT_INTERVAL (60 s) after the
	 * failure.
	 */
	private void keepConnecting()
	{
		while (!bConnected)
		{
			try
			{
				Thread.sleep(RECONNECT_INTERVAL);
				connect();
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Returns false when the link is down or the write throws. ReadThread in FileHandler reports
	 * that order as not sent.
	 */
	public boolean writeData(Object arg)
	{
		boolean bSent = false;

		if (bConnected)
		{
			try
			{
				outStream.writeObject(arg);
				outStream.flush();
				bSent = true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				bSent = false;
			}
		}
		return bSent;
	}

	public void closeTCPLink()
	{
		try
		{
			/* Exceptions occurs due to closing of its input and output stream. */
			outStream.close();
			inStream.close();
			clientSocket.close();
			// TCPFeedLink.connect checks this flag, so clearing it keeps the feed links from
			// reconnecting. It is reached only if all three closes succeed.
			ApplicationMain.tcpLink = false;
			System.out.println("MS Link Closed");
		}
		catch (IOException exception)
		{
		}
	}

	public void stopTCPThread()
	{
		this.bConnected = false;
	}

	public boolean isConnected()
	{
		return this.bConnected;
	}
}
