package pk.com.obbemex.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads records that end with the configured delimiter. Each read call takes exactly one record
 * from the buffered stream.
 */
public class DelimitedInputStream
   extends DelimitedStream
   implements InStream
{
   protected BufferedInputStream stream;
   
   public DelimitedInputStream ()
   {
      super ();
   }

   public DelimitedInputStream (InputStream in, Properties prop)
   throws IOException
   {
      super ();
      setInputStream (in);
      setProperties (prop);
   }

   public int available ()
   throws IOException
   {
      return stream.available ();
   }

   public void close ()
   throws IOException
   {
      stream.close ();
   }
   
   /**
    * Reads byte by byte until the delimiter has been seen and returns the
    * number of bytes read, not counting the delimiter.
    */
   public int read (byte[] b, int ofs, int len)
   throws IOException
   {
      if ((ofs < 0) || (len < 0) || (len > b.length - ofs))
      {
         throw new IOException ("Buffer overflow");
      }

      // The delimiter is turned into bytes with the platform default charset, the same way
      // DelimitedOutputStream does it.
      byte[] delimbytes = delimiter.getBytes ();
      int i = 0;
      int j = 0;
      
      try
      {
         while (i < delimbytes.length)
         {
            // The buffer must hold the record plus its delimiter: "abc" with "\n" needs len of at
            // least 4.
            if (j >= len)
            {
               throw new IOException ("Buffer overflow");
            }

            if (stream.read (b, ofs, 1) < 0)
            {
               throw new EOFException ();
            }

            // Delimiter bytes are stored in b as well. A byte that breaks a partial match is
            // tested again as the start of the delimiter.
            if (b[ofs] == delimbytes[i])
            {
               ++i;
            }
            else
            {
               i = (b[ofs] == delimbytes[0]) ? 1 : 0;
            }
            
            ++j;
            ++ofs;
         }
      }
      catch (IndexOutOfBoundsException e)
      {
         throw new IOException ("Buffer overflow");
      }

      // Here i equals the delimiter length, so "abc\n" returns 4 - 1 = 3.
      return j - i;
   }
   
   public Object readObject ()
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }
   
   public void setInputStream (InputStream in)
   throws IOException
   {
      stream = new BufferedInputStream (in);
   }
   
   public void seek (long ofs)
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }
}
