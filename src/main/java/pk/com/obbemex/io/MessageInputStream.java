/*
 * Reads whole serialized objects through an ObjectInputStream wrapped around a given stream.
 * setInputStream must run first, because close, available and readObject all use the stream it
 * creates. Byte reads and seeking are refused.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Properties;

/**
 * Input side of MessageOutputStream: reads whole objects from an ObjectInputStream.
 */
public class MessageInputStream
   implements InStream
{
   
   /**
    * Null until setInputStream runs; each call replaces it without closing the previous one.
    */
   protected ObjectInputStream stream;
   
   public MessageInputStream ()
   {
      super ();
   }
   
   public MessageInputStream (InputStream in)
   throws IOException
   {
      this ();
      setInputStream (in);
   }
   
   public void setProperties (Properties prop)
   {
      
   }
   
   public void close ()
   throws IOException
   {
      stream.close ();
   }
   
   /**
    * Blocks until the writer's stream header arrives.
    */
   public void setInputStream (InputStream in)
   throws IOException
   {
      stream = new ObjectInputStream (in);
   }
   
   public int available ()
   throws IOException
   {
      return stream.available ();
   }
   
   public int read (byte[] b, int ofs, int len)
   throws IOException
   {
      // Only readObject reads data; this throws an unchecked exception rather than IOException.
      throw new UnsupportedOperationException ();
   }
   
   public Object readObject ()
   throws IOException
   {
      try
      {
         return stream.readObject ();
      }
      catch (ClassNotFoundException e)
      {
         // A missing class surfaces as an IOException with the ClassNotFoundException as its
         // cause.
         throw new IOException (e);
      }
   }
   
   public void seek (long offset)
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }
}
