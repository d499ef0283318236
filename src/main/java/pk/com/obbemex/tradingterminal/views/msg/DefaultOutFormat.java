/*
 * Plain holder of six string fields for an outgoing record (identifier, time stamp, symbol, side,
 * reference number and sub code), with a getter and a setter for each field and no other logic.
 * Each field starts as a single space, so a getter returns " " rather than null until its setter
 * is called; the setters store whatever they are given, null included.
 */
package pk.com.obbemex.tradingterminal.views.msg;

public class DefaultOutFormat
{
    private String recordIdentifier=" ";
    private String timeStamp=" ";
    private String symbolCode=" ";
    private String buyOrSell=" ";
    private String ref_No=" ";
    private String subCode=" ";

    /**
     * Leaves all six fields at " ".
     */
    public DefaultOutFormat()
    {

    }

    public String getBuyOrSell()
    {
        return buyOrSell;
    }
    public String getRecordIdentifier()
    {
        return recordIdentifier;
    }
    public String getRef_No()
    {
        return ref_No;
    }
    public String getSymbolCode()
    {
        return symbolCode;
    }
    public String getTimeStamp()
    {
        return timeStamp;
    }
    public String getSubCode()
    {
        return subCode;
    }
    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    public void setSymbolCode(String symbolCode)
    {
        this.symbolCode = symbolCode;
    }
    public void setRef_No(String ref_No)
    {
        this.ref_No = ref_No;
    }
    public void setRecordIdentifier(String recordIdentifier)
    {
        this.recordIdentifier = recordIdentifier;
    }
    public void setBuyOrSell(String buyOrSell)
    {
        this.buyOrSell=buyOrSell;
    }
    public void setSubCode(String subCode)
    {
        this.subCode=subCode;
    }

}
