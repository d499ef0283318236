/*
 * Writes each byte record to a buffered stream, followed by the bytes of the delimiter held in
 * DelimitedStream, then flushes so the record and its delimiter go out together. The delimiter
 * comes from setProperties or setDelimiter and defaults to a newline. setOutputStream must run
 * before write, flush or close, and writeObject throws UnsupportedOperationException.
 */
package pk.com.obbemex.io;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class DelimitedOutputStream
   extends DelimitedStream
   implements OutStream
{
   protected BufferedOutputStream stream;
   
   public DelimitedOutputStream ()
   {
      super ();
   }
   
   public DelimitedOutputStream (OutputStream out, Properties prop)
   {
      super ();
      setProperties (prop);
      setOutputStream (out);
   }
   
   public void close ()
   throws IOException
   {
      stream.close ();
   }
   
   public void flush ()
   throws IOException
   {
      stream.flush ();
   }

   public void setOutputStream (OutputStream out)
   {
      stream = new BufferedOutputStream (out);
   }
   
   public void write (byte[] b, int ofs, int len)
   throws IOException
   {
      // Rejects a record of length 0 or less, and a range that runs past the array: with a 10-byte
      // array, ofs 4 and len 7 end at 11 and throw.
      if ((b.length < ofs + len) || (len < 1))
      {
         throw new IOException ("Buffer underflow");
      }

      stream.write (b, ofs, len);

      // Write the delimiter
         
      byte[] delm = delimiter.getBytes ();
      
      stream.write (delm, 0, delm.length);
      flush ();
   }

   public void writeObject (Object o)
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }
}
