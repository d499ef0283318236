package pk.com.obbemex.messages;

/**
 * LoginMessage Message
 */
public class LoginMessage extends Message {

	/**
	 * Changing this value breaks deserialization of previously serialized LoginMessage instances.
	 */
	private static final long serialVersionUID = 100027L;

	/**
     * User Identification
     */
    protected String userId;
    /**
     * Password
     */
    protected String password;
    /**
    * Key
    */
   protected String key;
    /**
     * Port for client
     */
    protected int feedPort;
    
    /**
     * Defaults to 0 when the four-argument constructor is used.
     */
    protected int invLoginTries;
    
    /**
     * User Identification
     */
    public static final String TAG_userId = "UID";
    /**
     * Password
     */
    public static final String TAG_password = "PWD";
    /**
     * Key
     */
    public static final String TAG_key = "KEY";
    /**
     * Port for client
     */
    public static final String TAG_feedPort = "FPR";
    
    public static final String TAG_invLoginTries = "ILT";

    /**
     * Constructs the LoginMessage Object
     *
     * @param id  User Identification
     * @param pwd The Password
     * @param k   Key
     * @param p   Port for client
     */
    public LoginMessage(String id, String pwd, String k, int p)
    {
    	// Equivalent to passing 0 invalid login tries.
    	this(id, pwd, k, p, 0);
    }
    
    /**
     * Constructs the LoginMessage Object
     *
     * @param id  User Identification
     * @param pwd The Password
     * @param k   Key
     * @param p   Port for client
     * @param invLoginTries Invalid login tries
     */
    public LoginMessage(String id, String pwd, String k, int p, int invLoginTries)
    {
        // login message type
        super(1);

        setUserId(id);
        setPassword(pwd);
        setPort(p);
        setKey(k);
        setInvLoginTries(invLoginTries);
    }

    /**
     * Construct an empty LoginMessage object.
     */
    public LoginMessage() {
        // login message type
        super(1);
    }

    /**
     * Sets the user id of the user
     * @param id User id of the user
     */
    public void setUserId(String id)
    {
        userId = id;
    }

    /**
     * Sets the password of the user
     * @param pwd Password of the user
     */
    public void setPassword(String pwd)
    {
        password = pwd;
    }
    /**
     * Sets the port of the user that needs to connect to the Feed
     * @param p Port of the user
     */
    public void setPort(int p)
    {
        this.feedPort = p;
    }
    
    /**
     * Sets the key of the user
     * @param k Key of the user
     */
    public void setKey(String k)
    {
        key = k;
    }
    
    public void setInvLoginTries(int invLoginTries)
    {
    	this.invLoginTries = invLoginTries;
    }

    /**
     * Returns the user id of the user
     * @return User id of the user
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * Returns the Password of the user
     * @return Password of the user
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Returns the Port of the User who wants to connect to Feed
     * @return Port of the user
     */
    public int getPort()
    {
        return this.feedPort;
    }

    /**
     * Returns the Key of the User who wants to connect to Feed
     * @return Key of the user
     */
    public String getKey()
    {
        return this.key;
    }
    
    public int getInvLoginTries()
    {
    	return this.invLoginTries;
    }
    
    /**
     * Format object into string.
     *
     * @return Formatted String
     */
    public String formatString() {
        // Pipe-separated, with fields in this fixed order. For example, id "u1", password "pw",
        // port 5000, key "k" and 0 tries gives "LI|u1|pw|5000|k|0". Null strings appear as "null".
        return "LI|" + getUserId() + "|" + getPassword() + "|"+getPort()+"|" +getKey() +"|" +getInvLoginTries();
    }

    /**
     * Build XML string from LoginMessage object
     *
     * @return XML Formatted String
     */
    @Override
    public String toXML() {
        StringBuffer s = new StringBuffer("<Class name=\"LoginMessage\">");

        // String fields are omitted when null or empty, otherwise wrapped in CDATA.
        if (this.userId != null && ! this.userId.equals(""))
            s.append("<").append(TAG_userId).append("><![CDATA[").append(this.userId.replace("]]>", "]]]]><![CDATA[>")).append("]]>").append("</").append(TAG_userId).append(">");

        if (this.password != null && ! this.password.equals(""))
            s.append("<").append(TAG_password).append("><![CDATA[").append(this.password.replace("]]>", "]]]]><![CDATA[>")).append("]]>").append("</").append(TAG_password).append(">");

        if (this.key != null && ! this.key.equals(""))
            s.append("<").append(TAG_key).append("><![CDATA[").append(this.key.replace("]]>", "]]]]><![CDATA[>")).append("]]>").append("</").append(TAG_key).append(">");

        // feedPort and invLoginTries are always written as integers, including 0.
        s.append("<").append(TAG_feedPort).append(">").append(this.feedPort).append("</").append(TAG_feedPort).append(">");

        s.append("<").append(TAG_invLoginTries).append(">").append(this.invLoginTries).append("</").append(TAG_invLoginTries).append(">");

        s.append("</Class>");

        return s.toString();
    }

}
