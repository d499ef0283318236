package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * Original Market Depth Message
 */
public class MBPData implements Serializable {

    /**
     * Every field starts at zero, so a no-arg instance serializes as ORD 0, VOL 0, PRC 0.0 rather
     * than leaving any element out.
     */
    private int orders = 0, volume = 0;
    private float price = 0.0f;
    public static final String TAG_orders = "ORD";
    public static final String TAG_volume = "VOL";
    public static final String TAG_price = "PRC";

    public MBPData(int orders, int volume, float price) {
        this.orders = orders;
        this.volume = volume;
        this.price = price;
    }

    public MBPData() {
    }

    /**
     * Set price of MBP Data Rows
     *
     * @param price <code>float</code>
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Set volume of MBP Data Rows
     *
     * @param volume <code>int</code>
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Set number of orders of MBP Data Rows
     *
     * @param orders <code>int</code>
     */
    public void setOrders(int orders) {
        this.orders = orders;
    }

    /**
     * get price
     *
     * @return <code>float</code>
     */
    public float getPrice() {
        return price;
    }

    /**
     * get volume
     *
     * @return <code>int</code>
     */
    public int getVolume() {
        return volume;
    }

    /**
     * get number of orders
     *
     * @return <code>int</code>
     */
    public int getOrders() {
        return orders;
    }

    /**
     * set MBP data for row of MBP
     *
     * @param orders <code>int</code>
     * @param volume <code>int</code>
     * @param price <code>float</code>
     */
    public void setMBPData(int orders, int volume, float price) {
        this.orders = orders;
        this.volume = volume;
        this.price = price;
    }

    /**
     * All three elements are always written, in the order ORD, VOL, PRC. They hold plain numbers,
     * so no CDATA is needed. The price goes through Float.toString, so 12.5f prints as "12.5" and
     * 12345678f as "1.2345678E7".
     */
    public String toXML() {
        StringBuilder buffer = new StringBuilder("<Class name=\"MBPData\">");
        buffer.append("<" + MBPData.TAG_orders + ">" + orders + "</" + MBPData.TAG_orders + ">");
        buffer.append("<" + MBPData.TAG_volume + ">" + volume + "</" + MBPData.TAG_volume + ">");
        buffer.append("<" + MBPData.TAG_price + ">" + price + "</" + MBPData.TAG_price + ">");
        buffer.append("</Class>");
        return buffer.toString();
    }
}
