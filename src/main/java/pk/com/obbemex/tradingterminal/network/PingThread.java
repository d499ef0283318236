package pk.com.obbemex.tradingterminal.network;

import pk.com.obbemex.messages.PingMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;

/**
 * Description: This is responsible for sending a message on every 3 min.
 */
class PingThread extends Thread
{

	// Objects which contain references of another objects
	private TCPLink link;

	// Flags
	private boolean connected = false;

	// Constructors
	public PingThread(TCPLink link)
	{
		this.link = link;
		this.connected = true;
	}

	// Functions
	/***************************************************************************
	 * This is the actual pinging function.
	 */
	public void run()
	{
		while (connected)
		{
			try
			{
				sleepPing();
				link.writeData(new PingMessage());
			}
			catch (Exception e)
			{
				connected = false;
				if(ApplicationMain.loginStatus)
				{
					while (!this.link.isConnected())
					{
						sleepPing();
					}
					connected = true;
				}
			}
		}
	}

	/***************************************************************************
	 * sleep for 3 minutes
	 */
	public void sleepPing()
	{
		try
		{
			Thread.sleep(180000);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
