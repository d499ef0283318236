/*
 * Serializable pair of an integer code and a name. It renders either as a separator-joined string
 * or as an XML fragment under the COD and NAM tags, and OrderTypeResponse embeds it once per row.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class OrderTypeData implements Serializable
{
	private final static long serialVersionUID = 100057L;

	public static final String TAG_code = "COD";
	public static final String TAG_name = "NAM";
	protected int code;
	protected String name;

	public OrderTypeData(int code,String name)
	{
		setCode(code);
		setName(name);
	}

	public OrderTypeData()
	{
	}

	public int getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}

	public void setCode(int code)
	{
		this.code = code;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Each value ends with the separator, so code 5, name Limit and ";" give "5;Limit;". A null
	 * name prints as "null".
	 */
	public String formatString(String separator)
	{
		return ""	+ getCode() +
			separator + getName() +
			separator;
	}

	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<Class name=\"OrderTypeData\">");
		sb.append("<" + TAG_code + ">");
		sb.append(code);
		sb.append("</" + TAG_code + ">");
		// A null or empty name drops the NAM element; otherwise the name is wrapped in CDATA
		// rather than escaped.
		if((name != null) && (!name.equals(""))) {
			sb.append("<" + TAG_name + ">" + "<![CDATA[");
			sb.append(name);
			sb.append("]]>" + "</" + TAG_name + ">");
		}
		sb.append("</Class>");
		return sb.toString();
	}

}
