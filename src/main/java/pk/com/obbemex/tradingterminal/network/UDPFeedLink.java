/*
 * Receives feed datagrams on a local UDP port, parses each one into FeedData records and appends
 * them to a shared FIFOQueue. The constructor binds the socket and starts a thread running run,
 * which loops on receive while the connected flag is set. When binding or receiving fails and the
 * reconnect flag allows it, the thread closes the socket, and keepConnecting retries the bind
 * every minute until it succeeds. closeTCPFeedLink with false turns that retry path off.
 * PingThread writes a ping every ten seconds and closes the socket when a write fails.
 */
package pk.com.obbemex.tradingterminal.network;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import pk.com.obbemex.io.DelimitedInputStream;
import pk.com.obbemex.io.DelimitedOutputStream;
import pk.com.obbemex.messages.FeedData;
import pk.com.obbemex.parser.FeedParser;
import pk.com.obbemex.parser.Parser;
import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.util.FIFOQueue;

public class UDPFeedLink implements Runnable {
    /**
     * Milliseconds keepConnecting sleeps before each bind attempt, so the first retry comes a full
     * minute after a failure.
     */
    private static final long RECONNECT_INTERVAL = 60000;
    /**
     * Receive buffer size in bytes; DatagramSocket.receive truncates a longer datagram to this
     * length.
     */
    private static final int MAX_FEED_MSG_SIZE = 9999;
    /**
     * Milliseconds PingThread waits before each ping.
     */
    private static final int PING_INTERVAL = 10000;

    private DatagramSocket feedSocket = null; // socket for feed data
    private FIFOQueue queue = null; // feed data queue

    private DelimitedInputStream inStream = null;
    private DelimitedOutputStream outStream = null;

    private String port = null; // local UDP feed port
    /**
     * Loop condition for run and keepConnecting. Only initFeedLink sets it true, after a
     * successful bind, and stopUDPFeedThread sets it false.
     */
    private boolean bConnected = false; // for detecting socket errors
    /**
     * Checked in run before any reconnect attempt; changed only through closeTCPFeedLink.
     */
    private boolean reconnect = true; // if true, reconnect the client to feed server after intervals
    private Parser parser = null;

    /*========================constructors=======================*/
    /**
     * Constructor for client
     */
    public UDPFeedLink(FIFOQueue queue, String port, Parser parser) {
        this.queue = queue;
        this.port = port;
        this.parser = parser;
        // Binds before the thread starts, so run can receive at once. If the bind fails or
        // ApplicationMain.tcpLink is false, the new thread goes straight into keepConnecting.
        connect();
        new Thread(this).start();
    }

    public void run() {
        if ( !isConnected() && doReconnect())
            keepConnecting();
        String feedData = null;
        while(isConnected()) {
            // A fresh buffer for each datagram keeps the bytes of a longer earlier packet out of
            // the next one.
            byte[] buffer = new byte[MAX_FEED_MSG_SIZE];
            DatagramPacket packet = new DatagramPacket(buffer,buffer.length);
        
            try {
                feedSocket.receive(packet);
                // Decodes the whole buffer, not only the received length. trim then drops the
                // trailing zero characters, because String.trim strips every character at or below
                // a space.
                feedData = new String(packet.getData()).trim();
                // The parser must be a FeedParser; any other type throws ClassCastException, which
                // goes to the reconnect path below like a socket error.
                FeedData[] feed = ((FeedParser)parser).parseAllFeed(feedData);
                if (feed != null){
                    for (int i = 0; i < feed.length; i++){
                        queue.add(feed[i]);
                    }
                }
                feed = null;
                packet.setData(buffer, 0, MAX_FEED_MSG_SIZE);
            } catch(Exception e) {
                e.printStackTrace();
                // Order matters: clearing the connected flag first makes keepConnecting loop, and
                // the close frees the port so the new DatagramSocket can bind to it. Passing true
                // keeps reconnect enabled for later failures. When reconnect is false nothing
                // changes and the loop calls receive again.
                if (doReconnect()) {
                    stopUDPFeedThread();
                    closeTCPFeedLink(true);
                    keepConnecting();
                }
            }
        }
    }
    
    /**
     * Blocks the receive thread until a bind succeeds. Exceptions, including one from a
     * non-numeric port, are swallowed and the attempt is repeated after the next interval.
     */
    private synchronized void keepConnecting() {
        while(!isConnected()) {
            try {
                Thread.sleep(RECONNECT_INTERVAL);
                connect();
            } catch(Exception e) {
            }
        }
    }

    private void connect() {
        // No socket is opened unless ApplicationMain.tcpLink is true; until then keepConnecting
        // keeps sleeping and retrying.
        if(ApplicationMain.tcpLink) {
            initFeedLink(Integer.parseInt(port)); // make feed link
        }
    }

    /**
     * Marks the link connected and returns true once the socket is bound to feedPort. On failure
     * it prints the error, leaves the flag unchanged and returns false.
     */
    protected boolean initFeedLink(int feedPort) {
        try {
            feedSocket = new DatagramSocket(feedPort);
            setConnected(true);
            System.out.println("UDP Feed Link Established at port " + feedPort);
            System.out.println( "REC BUF SIZE:" + feedSocket.getReceiveBufferSize());
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the streams and the UDP feed socket
     */
    public void closeTCPFeedLink(boolean reconnect) {
        try {
            if (inStream != null)
                inStream.close();
            if (outStream != null)
                outStream.close();            
            // Closing the socket makes a receive that is blocked in run throw, which sends that
            // thread into its catch block.
            feedSocket.close();            
            // Stored after the close; passing false means the receive failure that follows does
            // not lead to a reconnect.
            setReconnect(reconnect);
            System.out.println("UDP Feed Link Closed");
        } catch(Exception e) {
        }
    }

    /**
     * Closes the UDP feed socket
     */
    public void closeTCPSocket() {
        try {
            feedSocket.close();
        } catch(Exception e) {
        }
    }
    
    /**
     * Terminates the receive loop in run method of UDPFeedLink
     */
    public void stopUDPFeedThread() {
        // Only clears the flag; run notices it after the current receive returns or throws.
        setConnected(false);
    }
    
    // setter and getter for connected flag
    private void setConnected(boolean bConnected) {
        this.bConnected = bConnected;
    }
    private boolean isConnected() {
        return bConnected;
    }
    private void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }
    private boolean doReconnect() {
        return this.reconnect;
    }
    
    private void ping() throws Exception {
        byte[] ping = "ping".getBytes();
        outStream.write(ping, 0, ping.length);
    }
    
    /*=======================PingThread=============================*/    
    public class PingThread extends Thread {
        /**
         * Cleared after the first failed ping, which ends this thread.
         */
        private boolean pingConnect = true;
        
        public void run() {
            while(pingConnect) {
                try {
                    sleep(PING_INTERVAL);
                    ping();
                } catch(Exception e) {
                    closeTCPSocket();
                    pingConnect = false;
                }
            }
        }
    }
}
