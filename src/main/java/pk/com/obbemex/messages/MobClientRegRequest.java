/*
 * Carries the userId, name and nic of a mobile registration request under the
 * MOB_REGISTRATION_REQUEST type and renders them as XML with toXML. The values can come from the
 * three-argument constructor or from the setters, in any order.
 */
package pk.com.obbemex.messages;

public class MobClientRegRequest extends Message {

    
    
    protected String userId;
    protected String name;
    protected String nic;
    
     public static final String TAG_userId = "UID";
     public static final String TAG_name    ="NAM";
     public static final String TAG_nic ="NIC";
    
    public MobClientRegRequest(String userId1 , String name1 , String nic1  ) {
        super (Message.MOB_REGISTRATION_REQUEST);  
        setUserId(userId1);
        setName(name1);
        setNic(nic1);
        
    }
    public MobClientRegRequest() {
        super (Message.MOB_REGISTRATION_REQUEST);  
    }
    
    public void setUserId( String val ){
        this.userId = val;
    }
    
    public void setName  (String val) {
        this.name = val;
    
    }
    
    public void setNic (String val) {
        this.nic = val;
    }
    
    
    public String getUserId (){
        return this.userId;
    }
    
    public String getName (){
        return this.name ;
    }
    
    public String getNic (){
        return this.nic;
    }
    
     /**
      * Leaves out each field that is null or empty, so an object built with the no-argument
      * constructor yields only the empty Class element; values sit in CDATA sections, so
      * characters such as < and & are kept literally.
      */
     public String toXML()     {
        StringBuffer sb = new StringBuffer();
        sb.append("<Class name=\"MobClientRegRequest\">");    
        if (userId != null && !userId.equals(""))  {
           sb.append("<" + TAG_userId + "><![CDATA[" + userId + "]]>" + "</" + TAG_userId + ">");
        }
        
        if (name != null && !name.equals(""))  {
           sb.append("<" + TAG_name + "><![CDATA[" + name +"]]>" + "</" + TAG_name + ">");
        }
        
        if (nic != null && !nic.equals(""))  {
           sb.append("<" + TAG_nic + "><![CDATA[" + nic+ "]]>" + "</" + TAG_nic + ">");
        }
        
        sb.append("</Class>");
        
        return sb.toString();
     }
    
}
