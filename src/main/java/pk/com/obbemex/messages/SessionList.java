package pk.com.obbemex.messages;

/**
 * Represents a list of client sessions on a server
 */
public class SessionList
    extends Message
{
    /**
     * Values meant for messageType. setMessageType does not check against them, so any int is
     * stored.
     */
    public final static int REQUEST = 0;
    public final static int RESPONSE = 1;
    private String serverName;
    private int messageType;
    private String[] connectionsList;
    
    /**
     * Neither this nor the int constructor passes a value to super, so Message must offer a
     * no-argument constructor.
     */
    protected SessionList(){
    }
    
    public SessionList( int messageType ){
	setMessageType( messageType );
    }

    /**
     * Constructs a session list with given parameters
     * @param connectionsList an array of client code strings of connections needed 
     * to be sent to be disconnected
     * @param messageType type of session list message
     */
    public SessionList( String[] connectionsList, int messageType ){
	// Uses an empty server name when none is given.
	this( connectionsList, messageType, "" );
    }
    
    /**
     * Constructs a session list with given parameters
     * @param connectionsList an array of client code strings of connections needed 
     * to be sent to be disconnected
     * @param messageType type of session list message
     * @param serverName name of the server where connectionsList are to be disconnected
     */
    public SessionList( String[] connectionsList, int messageType, String serverName ){
	// The array is stored as given, not copied, so later changes to the caller's array show
	// through here.
	setConnectionsList( connectionsList );
	setMessageType( messageType);
	setServerName( serverName );
    }

 	/**
     * Fetches client codes of connectionsList to be disconnected.
     * @return <code>String[]</code> client codes of connectionsList to be 
     * disconnected.
     */
    public String[] getConnectionsList(){
	return connectionsList;
    }
    
    /**
     * Fetches server name of connectionsList.
     * @return <code>String</code> name of the server where connectionsList are 
     * to be disconnected.
     */
    public String getServerName(){
	return serverName;
    }
    
    /**
     * Fetches type of the message.
     * @return <code>int</code> type of the message.
     */
    public int getMessageType(){
	return messageType;
    }

	/**
     * Sets connectionsList of this session list.
     * @param connectionsList array of client codes of connectionsList to be 
     * disconnected.
     */
    public void setConnectionsList( String[] connectionsList){
		this.connectionsList = connectionsList;		
	}

    /**
     * Sets name of the server where the disconnection is to take place.
     * @param serverName name of server where connectionsList 
     * are to be removed.
     */
    public void setServerName(String serverName ){
			this.serverName = serverName;		
	} 
   
    /**
     * Sets type of session list message.
     * @param messageType type of session list message.
     */
    public void setMessageType(int messageType ){
			this.messageType = messageType;		
	}    
}
