/*
 * Opens a UDP socket on Utility.clientPort and sends one three-byte packet to the given data
 * server host and port. A background thread then receives datagrams and queues each one as a
 * String. Any receive error stops the loop and closes the socket.
 */
package pk.com.obbemex.tradingterminal.network;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import pk.com.obbemex.tradingterminal.utils.Utility;
import pk.com.obbemex.util.FIFOQueue;

public class UDPLink implements Runnable{

    /**
     * receive truncates a datagram longer than 300 bytes to this size.
     */
    private static final int RECEIVE_MSG_SIZE = 300;

    private DatagramSocket socket;
    private DatagramPacket packetReceived;
    private Thread thrd;
    private boolean readFlag = true;
    private FIFOQueue queue;
    private String host = "";
    private int hostPort = -1;
    private int clientPort = Utility.clientPort;
    
    /** 
     * Creates UDP link to receive/read data from client port and write/send to dataserver
     * @param queue - FIFOQueue for client messages received
     * @param host - dataserver host. where the data will be sent.
     * @param hostPort - Data port of dataserver
     */
    public UDPLink(FIFOQueue queue, String host, int hostPort){
        this.queue = queue;
        this.host = host;
        this.hostPort = hostPort;
        try{
            // If binding fails, socket stays null. startFeed's send and run's receive then throw,
            // and run ends through its catch block.
            socket = new DatagramSocket(clientPort);
        } catch(Exception e){
            System.err.println(e);
        }
        startFeed();
        thrd = new Thread(this);
        thrd.start();
    }
    
    public void startFeed() {
        String message = "ABC";
        try{
            // The byte count comes from message.length(), which equals the byte length only for
            // single-byte characters such as this ASCII text.
            socket.send(new DatagramPacket(message.getBytes(), message.length(), InetAddress.getByName(host), hostPort));
            System.out.println("UDP - First Packet Sent");
        }catch (SocketException e) {
            System.err.println(e);
        }catch (Exception e) {
            System.err.println(e);
        }
    }
    
    public void run() {
        try{
            while (readFlag){
                packetReceived = new DatagramPacket(new byte[RECEIVE_MSG_SIZE], RECEIVE_MSG_SIZE);
                socket.receive(packetReceived);
                // Decodes the whole 300-byte buffer rather than getLength() bytes, so a shorter
                // datagram leaves trailing zero characters in the queued string.
                queue.add(new String(packetReceived.getData()));
            }
        }
        catch (Exception e) {
            stopUDPThread();
            closeUDPLink();
        }       
    }
    
    public void closeUDPLink() {
        try {
            socket.close();
            System.out.println("UDP Feed Link Closed");
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
    * Terminates the receive loop in run method of UDPLink
    */
    public void stopUDPThread() {
       // The flag is checked only before each receive, so a thread blocked in receive keeps
       // waiting until the socket is closed.
       readFlag = false;
    }
}
