/*
 * Answers a web links request under code 427 with an array of links and a flag telling whether to
 * use them.
 */
package pk.com.obbemex.messages;

public class WebLinksResponse extends Message{
	private static final long serialVersionUID = 100127L;

	private boolean useWebLinks;
	private String webLinks[];

	public WebLinksResponse(String webLinks[], boolean useWebLinks) {
		super(427);
		this.useWebLinks = false;

		this.useWebLinks = useWebLinks;
		this.webLinks = webLinks;

	}

	public boolean getUseWebLinks(){
		return useWebLinks;
	}

	/**
	 * This method returns the actual web links.
	 */
	public String [] getWebLinks()
	{
		// Returns the same array passed to the constructor, so changes made through it show in
		// this response.
		return webLinks;
	}
}
