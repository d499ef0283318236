package pk.com.obbemex.tradingterminal.views.msg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pk.com.obbemex.tradingterminal.utils.Utility;

/**
 * One market row parsed from a split exchange message, kept as a list in the column order the
 * table model expects.
 */
public class ExchangeMsg
{
    public String[] msgTrans;
    public ArrayList exchangeMsgList;
    public Date date;

    /**
     * The time field must be 14 digits, running from year down to seconds. Each instance has its
     * own formatter because SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
    private Calendar calen = df.getCalendar();

    /*
     * This function is used for parsing WS message received from exchange.
     * Afterwards these values are used for populating JTable
     */
    public ExchangeMsg(String[] new_msgTrans)
    {

        // msgTrans needs at least 15 entries; indexes 0, 2 and 8 are never read.
        msgTrans = new_msgTrans;

        exchangeMsgList = new ArrayList(12);
        setTime(msgTrans[3]);
        Float open;
        exchangeMsgList.add(open = Utility.getFloat(msgTrans[4])); //Open : New Open
        exchangeMsgList.add(Utility.getFloat(msgTrans[5])); //high : New high
        exchangeMsgList.add(Utility.getFloat(msgTrans[6])); //low : New low

        Float last;
        exchangeMsgList.add(last = Utility.getFloat(msgTrans[7])); //last =  New last
        exchangeMsgList.add(Utility.getLong(msgTrans[9])); //volume =  New volume
        exchangeMsgList.add(Utility.getLong(msgTrans[10])); //trades =  New trades
        exchangeMsgList.add(Utility.getLong(msgTrans[11])); //buyerShares =  New buyerShares
        exchangeMsgList.add(Utility.getLong(msgTrans[12])); //sellerShares =  New sellerShares
        exchangeMsgList.add(Utility.getLong(msgTrans[13])); //oi =  New oi
        // Change is open minus last, so an open of 10.5 and a last of 10.0 give 0.5.
        exchangeMsgList.add(new Float(open.floatValue() - last.floatValue())); //chg = open - last
        exchangeMsgList.add(msgTrans[14]); //close =  New close
        exchangeMsgList.add(msgTrans[1]); //instrument =  New instrument
    }

    private void setTime(String time)
    {
        try
        {
            // On a parse failure the error is printed and date keeps its old value, which is null
            // for a new object.
            date = df.parse(time);

        }
        catch (ParseException pe)
        {
            System.out.println(pe);
        }
    }

    private Date getTime()
    {
        return date;
    }

    /**
     * This is the function which will not return null values.
     * The reason is that we are using unsorted tables in our code therefore a model.setDateVaueAt method is called which
     * take following params.
     * Object oValue = value
     *     int nRow = row
     *     int nCol = column
     *
     * The column 0 represents open and value in that is object of Float
     * and symbolNme at column 10 has object of String.
     *
     * In Constructor above we are populating the values being used by model something like that.
     *
     * @param newSymbolName
     * @return ArrayList
     */
    public static ArrayList getEmptyList(String newSymbolName)
    {
        // Builds 12 entries, the same length as the constructor's list. The symbol sits at index
        // 10 and every other entry is null.
        ArrayList emptyListByerAayega = new ArrayList(11);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(null);
        emptyListByerAayega.add(newSymbolName);
        emptyListByerAayega.add(null);
        return emptyListByerAayega;
    }

    public Date getDate()
    {
        return date;
    }
}
