/*
 * Collects NewsData rows into an array sized at construction; addNewsData fills slots in order and
 * throws ArrayIndexOutOfBoundsException once every slot is used.
 */
package pk.com.obbemex.messages;

public class NewsResponse extends Message
{
    NewsData[] rows;
    protected int filled;
    public NewsResponse(int num_rows)
    {
        super(442);
        rows = new NewsData[num_rows];
        filled = 0;
    }
    public void set(NewsData[] newval)
    { rows = newval; }
    public void addNewsData(NewsData num) throws ArrayIndexOutOfBoundsException
    {
        rows[filled] = num;
        filled++;
    }
    public NewsData[] getrows()
    { return (rows); }
}
