/*
 * Holds a feed host and port, both kept as strings, and serializes them as a FeedLinkData XML
 * element.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

public class FeedLinkData implements Serializable
{
   private final static long serialVersionUID = 100093L;
   private String host;
   private String port;
   public static final String TAG_host="HST";
   public static final String TAG_port="PRT";

   public FeedLinkData(String host,String port)
   {
      setHost(host);
      setPort(port);
   }
   public FeedLinkData(){}

   public void setHost(String host)
   {
      this.host = host;
   }
   public void setPort(String port)
   {
      this.port= port;
   }
   public String getHost()
   {
      return host;
   }
   public String getPort()
   {
      return port;
   }
   public String toXML()
   {
      StringBuffer sb = new StringBuffer("");
      sb.append("<Class name=\"FeedLinkData\">");
      // Host is omitted when null or empty and wrapped in CDATA otherwise; port is always written
      // unescaped, so a null port appears as the text null.
      if(host != null && !host.equals(""))
         sb.append("<"+TAG_host+"><![CDATA["+host+"]]>"+"</"+TAG_host+">");
      sb.append("<"+TAG_port+">"+port+"</"+TAG_port+">"+"</Class>");
      return sb.toString();
   }
}
