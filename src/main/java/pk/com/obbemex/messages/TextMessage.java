package pk.com.obbemex.messages;

import java.text.SimpleDateFormat;

/**
 * Carries any text between two communicating systems.
 */
public class TextMessage extends Message {

	private static final long serialVersionUID = 100079;
	/** text of message. */
	protected String text;

	/** if true, a message pops up, else not. */
	protected boolean pop;

	/** message's receipients. */
	protected String[] userId;

	/** user type of the message. */
	protected String userType;

	/** Tags used for XML formatting. */
	public static final String TAG_text = "TXT";

	public static final String TAG_pop = "POP";

	/**
	 * Constructs TextMessage with given text.
	 * @param text text of message.
	 */
	public TextMessage( String text ) {
		this( text, false );
	}

	/**
	 * Construcs TextMessage with given text and pop.
	 * @param text text of message.
	 * @param pop if true, a message pops up, else not.
	 */
	public TextMessage( String text, boolean pop ) {
		// Both shorter constructors end in the four-argument one, so userId and userType stay null
		// unless given.
		this( text, pop, null, null );
	}

	/**
	 * Construcs TextMessage with given text and recipients.
	 * @param text text of message.
	 * @param pop if true, a message pops up, else not.
	 * @param userId message's receipients.
	 * @param userType user type of the message.
	 */
	public TextMessage( String text, boolean pop, String[] userId, String userType ) {
		super( 115 );
		setText( text );
		setPop( pop );
		// Keeps the caller's array itself, so later changes to its elements are seen here.
		setUserId( userId );
		this.setUserType( userType );

	}

	/**
	 * Constructs TextMessage.
	 */
	public TextMessage() {
		// Leaves text null and pop false. toXML then writes only the POP element.
		super( 115 );

	}

	/**
	 * Sets text of message.
	 * @param text text of message.
	 */
	public void setText( String text ) {
		this.text = text;
	}

	/**
	 * Gets text of message.
	 * @return text of message.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets pop of message.
	 * @param pop if true, a message pops up, else not.
	 */
	public void setPop( boolean pop ) {
		this.pop = pop;
	}

	/**
	 * Gets pop of message.
	 * @return pop if true, a message pops up, else not.
	 */
	public boolean getPop() {
		return pop;
	}

	/**
	 * Sets userId of message.
	 * @param userId message's receipients.
	 */
	public void setUserId( String[] userId ) {
		this.userId = userId;
	}

	/**
	 * Gets userId of message.
	 * @return userId message's receipients.
	 */
	public String[] getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType( String userType ) {
		this.userType = userType;
	}

	/**
	 * Returns text of message prefixed with its time stamp.
	 * @return text of message.
	 */
	public String getMessage() {
		// A new formatter per call, because SimpleDateFormat instances are not thread-safe. A time
		// stamp of 14:05:09 with text "Hi" gives "14:05:09: Hi". Null text gives "14:05:09: null".
		SimpleDateFormat df = new SimpleDateFormat( "HH:mm:ss" );
		return "" + df.format( getTimeStamp() ) + ": " + getText();
	}

	/**
	 * Returns XML formated representation of this message.
	 * @return XML formated representation of this message.
	 */
	@Override
	public String toXML() {
		StringBuffer buf = new StringBuffer( "<Class name=\"TextMessage\">" );

		// Null or empty text omits the TXT element. Text goes inside CDATA, so characters like <
		// and & need no escaping.
		if ( text != null && !text.equals( "" ) )
			buf.append( "<" + TAG_text + ">" ).append( "<![CDATA[" ).append( text ).append( "]]>" ).append( "</" + TAG_text + ">" );

		// pop is always written, as "true" or "false".
		buf.append( "<" + TAG_pop + ">" + pop + "</" + TAG_pop + ">" ).append( "</Class>" );

		return buf.toString();
	}

}
