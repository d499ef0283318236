/*
 * Returns the outcome of a mobile registration as an int action plus remarks, typed
 * MOB_REGISTRATION_RESPONSE, and renders both with toXML; buildMessage hands back only the
 * remarks.
 */
package pk.com.obbemex.messages;

public class MobClientRegRespose  extends Message {

    private static final long serialVersionUID = 100002L;

    public static final int     ACCEPT  = 0;
    public static final int     REJECT  = 1;
    

    /**
     * Starts at -1, which is neither ACCEPT (0) nor REJECT (1); setAction stores any int without
     * checking it against these two.
     */
    protected int action = -1;
    protected String remarks ="";

    public static final String TAG_action = "ACT";
    public static final String TAG_remarks = "REM";

    
    public MobClientRegRespose(int action , String rem ) {
        super (Message.MOB_REGISTRATION_RESPONSE);
        
        setAction(action);
        setRemarks(rem);
    }
    
    public MobClientRegRespose() {
        super (Message.MOB_REGISTRATION_RESPONSE);
    }

        
    public void setAction(int val )   {   this.action = val;        }
    
    public void setRemarks (String val)   {   this.remarks = val;        }
    
    public int getAction()  {  return  this.action;     }
    
    
     public String buildMessage() {
        return this.remarks;
    }
     
    public String toXML()     {

       StringBuffer sb = new StringBuffer();
        sb.append("<Class name=\"MobClientRegRespose\">" );

            // The action is always written, so an unset one appears as -1, while null or empty
            // remarks are left out.
            sb.append("<" + TAG_action + ">" +this.action+"</" + TAG_action + ">");               

            if (remarks != null && !remarks.equals(""))
                sb.append("<" + TAG_remarks + "><![CDATA[" + remarks + "]]>" + "</" + TAG_remarks + ">");

       sb.append( "</Class>");
       return sb.toString();
    }
}
