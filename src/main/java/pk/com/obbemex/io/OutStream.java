/*
 * Contract for writers bound to an OutputStream: flushing, writing byte ranges and writing whole
 * objects, plus Stream's properties and close.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.io.OutputStream;

public interface OutStream
extends Stream
{
   
   public void setOutputStream (OutputStream outstream)
   throws IOException;
   
   public void flush ()
   throws IOException;
   
   public void write (byte[] buffer, int offset, int length)
   throws IOException;
   
   public void writeObject (Object object)
   throws IOException;
   
}
