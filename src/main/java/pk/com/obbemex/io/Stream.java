/*
 * Common contract of both stream kinds: configuration from Properties, and close.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.util.Properties;

public interface Stream
{
   
   public void setProperties (Properties prop);
   
   public void close ()
   throws IOException;

}
