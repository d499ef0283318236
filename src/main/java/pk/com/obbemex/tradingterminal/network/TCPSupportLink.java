package pk.com.obbemex.tradingterminal.network;

import java.net.Socket;
import java.util.Random;

import pk.com.obbemex.io.InStream;
import pk.com.obbemex.io.MessageInputStream;
import pk.com.obbemex.io.MessageOutputStream;
import pk.com.obbemex.io.OutStream;
import pk.com.obbemex.messages.PingMessage;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.MainFrame;
import pk.com.obbemex.util.FIFOQueue;
import pk.com.obbemex.util.Utility;

/**
 * Implements a TCP link. Data is read in a thread of its own and passed to
 * the queue.
 */
public class TCPSupportLink implements Runnable {

    private static final long RECONNECT_INTERVAL = 60 * 1000;
    private static final int MAX_FEED_MSG_SIZE = 65536;
    private static final int PING_INTERVAL = 10000;
    private static final String STREAM_DELIMITER = "<END>";
    private static final String FEED_MSG_DELIMITER = "END_MESSEGE" + ",";
    private Socket clientSocket = null;
    private FIFOQueue queue = null;
    private InStream inStream = null;
    private OutStream outStream = null;
    private String linkName = null;
    private MainFrame frame = null;
    private String host = null;
    private String port = null;
    private boolean bConnected = false;
    private boolean reconnect = true;
    private boolean changeIP = false;

    /**
     * Constructor
     *
     * @param linkName name of the link
     * @param frame main frame
     * @param queue queue receiving the read messages
     * @param host comma separated host addresses
     * @param port comma separated port numbers
     */
    public TCPSupportLink(String linkName, MainFrame frame, FIFOQueue queue,
            String host, String port) {
        this.linkName = linkName;
        this.frame = frame;
        this.queue = queue;
        this.host = host;
        this.port = port;


        System.out.println("TCPSupportLink constructor ");
        //Connect data socket and initiate input stream
        connect();

        //Thread for reading client data
        new Thread(this).start();
        System.out.println("Thread started... of support link ");
    }

    /**
     * Thread method, reads messages and adds them to the queue. Reconnects
     * when reading fails and reconnecting is enabled.
     */
    public void run() {
        if (!isConnected() && doReconnect()) {
            keepConnecting();
            if (linkName.equals("Support Link")) {
                frame.sendTCPSupportServerLoginMessage();
            }
        }
        while (isConnected()) {
            try {
                Object msg = inStream.readObject();

                queue.add(msg);

            } catch (Exception e) {
                e.printStackTrace();
                if (doReconnect()) {
                    stopTCPFeedThread();
                    closeTCPFeedLink(true);
                    frame.sendTCPSupportServerDisconnectMessage();
                    if (ApplicationMain.loginStatus == true) {
                        keepConnecting();
                        if (linkName.equals("Support Link")) {
                            frame.sendTCPSupportServerLoginMessage();
                        }
                    }
                }
            }
        }
    }

    public boolean writeData(Object o) {
        boolean sent = false;
        if (bConnected) {
            try {
                outStream.writeObject(o);
                outStream.flush();

                sent = true;
            } catch (Exception ex) {
                ex.printStackTrace();

                sent = false;
            }
        }

        return sent;
    }

    /**
     * if link is not connected then keep connecting is called
     */
    private synchronized void keepConnecting() {
        while (!isConnected()) {
            try {
                Thread.sleep(RECONNECT_INTERVAL);
                connect();

            } catch (Exception e) {
            }
        }
    }

    /**
     * establishes connection when called
     */
    private void connect() {
        System.out.println("Connect to " + ApplicationMain.tcpLink);
        if (ApplicationMain.tcpLink) {
            String[] hostAddress = Utility.getTokens(host, ",");
            String[] portNumber = Utility.getTokens(port, ",");
            System.out.println("Connect to " + hostAddress[0] + ":" + portNumber[0]);
            boolean connected = false;
            Random rand = new Random();

            for (int i = 0; i < hostAddress.length; i++) {
                // start with a random port and try each port of this host in turn
                int temp = rand.nextInt(portNumber.length);
                changeIP = false;
                for (int j = 0; j < portNumber.length; j++) {
                    connected = initSupportLink(hostAddress[i], Integer.parseInt(portNumber[temp]));
                    if (connected || changeIP) {
                        break;
                    }
                    temp++;
                    if (temp == portNumber.length) {
                        temp = 0;
                    }
                }
                if (connected) {
                    System.out.println("Support Link connected.");
                    break;
                }
            }
        }
    }

    /**
     * initializing the link, passing link details to link
     *
     * @param hostAddress Host/IP address
     * @param portNumber port number
     * @return boolean
     */
    protected boolean initSupportLink(String hostAddress, int portNumber) {
        System.out.println("in initSupportLink");
        try {
            //  Creating socket
            clientSocket = new Socket(hostAddress, portNumber);

            //  initiating output Stream
            outStream = new MessageOutputStream(clientSocket.getOutputStream());
            //  Initiating input Stream
            inStream = new MessageInputStream(clientSocket.getInputStream());


            setConnected(true);

            // Starting ping thread
            new PingThread().start();


            System.out.println(linkName + " Established with host " + hostAddress + " and at port " + portNumber);
            return true;
        } catch (Exception e) {
            System.out.println(linkName + " not established with host " + hostAddress + " and at port " + portNumber);
            System.out.println("Exception : " + e.getMessage());
            if (e.getMessage().indexOf("Connection timed out") != -1) {
                changeIP = true;
            }
            return false;
        }
    }

    /**
     * closes connection
     */
    public void closeTCPFeedLink(boolean reconnect) {
        try {
            inStream.close();
            outStream.close();
            clientSocket.close();
            setReconnect(reconnect);
            System.out.println(linkName + " Closed");
        } catch (Exception e) {
        }
    }

    /**
     * closes connection
     */
    public void closeTCPSocket() {
        try {
            clientSocket.close();
        } catch (Exception e) {
        }
    }

    public void stopTCPFeedThread() {
        setConnected(false);
    }

    /**
     * sets whether link is connected
     *
     * @param connected New value of property connected.
     */
    private void setConnected(boolean connected) {
        this.bConnected = connected;
    }

    /**
     * checks if link is connected
     *
     * @return connected
     */
    public boolean isConnected() {
        return bConnected;
    }

    /**
     * sets whether to reconnect
     *
     * @param reconnect New value of property reconnect.
     */
    private void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    /**
     * checks if recconect is true or false
     *
     * @return reconnect
     */
    private boolean doReconnect() {
        return reconnect;
    }

    private void ping() throws Exception {
        String ping = "ping";
        outStream.write(ping.getBytes(), 0, ping.length());
    }

    public class PingThread extends Thread {

        public void run() {
            while (isConnected()) {
                try {
                    sleepPing();
                    writeData(new PingMessage());
                } catch (Exception ex) {
                }
            }
        }
    }

    public void sleepPing() {
        try {
            Thread.sleep(PING_INTERVAL);
        } catch (Exception e) {
        }
    }
}
