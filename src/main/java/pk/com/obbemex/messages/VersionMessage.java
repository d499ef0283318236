/*
 * Wraps a version text under message code 115 for the text constructor, or 0 for the no-argument
 * one; only the text reaches toXML.
 */
package pk.com.obbemex.messages;

public class VersionMessage extends Message {

	private static final long serialVersionUID = 100098L;

	protected String text;
	protected String propetyFiles;

	public VersionMessage(String text) {

		super(115);
		setText(text);

	}

	public VersionMessage() {

		super(0);

	}


	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * The stored value is returned by getPropertyFiles only; toXML does not write it.
	 */
	public void setPropertyFiles(String propetyFiles) {
		this.propetyFiles = propetyFiles;
	}

	public String getPropertyFiles() {
		return propetyFiles;
	}


	@Override
	public String toXML()
	{
		StringBuffer buffer = new StringBuffer("<Class name=\"VersionMessage\">");

		// TXT is left out when text is null or empty, which leaves an empty Class element.
		if (text != null && !text.equals(""))
			buffer.append("<"+TAG_text+"><![CDATA[" + text + "]]>" + "</"+TAG_text+">");

		buffer.append("</Class>");

		return buffer.toString();
	}

	//	XML Tags
	public static final String TAG_text = "TXT";

}
