/*
 * Empty request with message code 327; toXML emits a Class element with no children.
 */
package pk.com.obbemex.messages;

public class WebLinksRequest extends Message{
	private static final long serialVersionUID = 100126L;

	public WebLinksRequest() {
		super(327);
	}

	@Override
	public String toXML()
	{
		return "<Class name=\"WebLinksRequest\"></Class>";
	}

}
