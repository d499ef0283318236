package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * Data structure represent an order property
 **/
public class OrderPropertyData implements Serializable
{
    /**
     * Fixed serialization identity. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 100053;

    /** Order property code */
    protected int code;
    /** Order property name */
    protected String name;
    /**
     * Element names written by toXML.
     */
    public static final String TAG_code = "COD";
    public static final String TAG_name = "NAM";

    /**
     * Parameterized Constructor
     * @param code
     *            order property code
     * @param name
     *            order property name
     */
    public OrderPropertyData(int code, String name)
    {
        setCode(code);
        setName(name);
    }

    public OrderPropertyData()
    {
    }

    /**
     * Get the code property
     * @return the order property code
     */
    public int getCode()
    {
        return code;
    }

    /**
     * Get the name property
     * @return the order property name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the code property
     * @param code
     *            the order property code
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * Set the name property
     * @param name
     *            the order property name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get the order property as a delimited string
     * @param separator
     *            the separator written after each field
     * @return the order property as a delimited string
     */

    public String formatString(String separator)
    {
        // The separator follows every field, including the last. Code 1, name "AON" and separator
        // ";" give "1;AON;". A null name prints as "null".
        return "" + getCode() + separator + getName() + separator;
    }

    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"OrderPropertyData\">");
        sb.append("<").append(TAG_code).append(">").append(code).append("</")
                .append(TAG_code).append(">");
        // The code is always written, even when it is 0. The name element is omitted when the name
        // is null or empty.
        if (name!=null && !name.equals(""))
            sb.append("<").append(TAG_name).append(">").append("<![CDATA[")
                    .append(name).append("]]>").append("</").append(TAG_name)
                    .append(">");
        sb.append("</Class>");
        return sb.toString();
    }

}
