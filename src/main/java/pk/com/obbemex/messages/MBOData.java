/*
 * A single row held in MBO's queues: price, volume, a disclosed-volume flag string and an order
 * number, with getters, setters and an XML form that MBO nests inside its queue elements.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class MBOData implements Serializable
{

    /**
     * The no-argument constructor leaves these defaults: zero numbers and empty strings.
     */
    private float price = 0;
    private int volume = 0;
    private String  disclosedVolume = "";
    private String orderNumber = "";

    public final static String TAG_price = "PRC";
    public final static String TAG_volume = "VOL";
    public final static String TAG_disclosedVolume = "DVL";
    public final static String TAG_orderNumber = "ORN";

    public MBOData(float price, int volume, String volumeFlag, String orderNumber)
    {
        this.price = price;
        this.volume = volume;
        disclosedVolume = volumeFlag;
        this.orderNumber = orderNumber;
    }

    public MBOData()
    {
    }

    public void setPrice(float price) { this.price = price; }
    public void setVolume(int volume) { this.volume = volume; }
    public void setDisclosedVolumeFlag(String disclosedVolume) { this.disclosedVolume = disclosedVolume; }
    public void setOrderNumber(String orderNum){ orderNumber = orderNum; }
    public float getPrice() { return price; }
    public int getVolume() { return volume; }
    public String getDisclosedVolumeFlag() { return disclosedVolume; }
    public String getOrderNumber() { return orderNumber; }
    /**
     * Sets price, volume and flag together and leaves orderNumber as it was.
     */
    public void setMBOData(float ask, int size, String dsclVolFlag)
    {
        price = ask;
        volume = size;
        disclosedVolume = dsclVolFlag;
    }

    /**
     * Always writes price and volume, the flag only when non-null and non-empty, and no order
     * number; the float price prints by Float.toString, e.g. 10.5.
     */
    public String toXML()
    {
        StringBuffer sb = new StringBuffer("<Class name=\"MBOData\">");
        sb.append("<" + TAG_price + ">" + price + "</" + TAG_price + ">");
        sb.append("<" + TAG_volume + ">" + volume + "</" + TAG_volume + ">");
        if (disclosedVolume != null && !disclosedVolume.equals("")) sb.append("<" + TAG_disclosedVolume + "><![CDATA[" + disclosedVolume + "]]></" + TAG_disclosedVolume + ">");
        sb.append("</Class>");
        return sb.toString();
    }

}
