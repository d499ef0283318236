/*
 * Contract for readers bound to an InputStream: available bytes, buffered reads, whole-object
 * reads and seeking, on top of Stream's properties and close.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.io.InputStream;

public interface InStream
extends Stream
{

   public void setInputStream (InputStream instream)
   throws IOException;
   
   public int available ()
   throws IOException;
   
   public int read (byte[] buffer, int offset, int length)
   throws IOException;
   
   public Object readObject ()
   throws IOException;
   
   public void seek (long offset)
   throws IOException;
   
}
