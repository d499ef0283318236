/*
 * Writes objects with Java serialization, flushing after each one and resetting the serializer
 * after every resetThreshold objects, five by default. setOutputStream must be called before
 * writeObject, flush or close. Raw byte writes throw UnsupportedOperationException, and
 * setProperties does nothing.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MessageOutputStream
   implements OutStream
{
   
   /**
    * A threshold of 0 or less resets after every write, because the counter is already at least
    * the threshold after its first increment.
    */
   protected int resetThreshold = 5;
   protected int resetCounter = 0;
   protected ObjectOutputStream stream;
   
   public MessageOutputStream ()
   {
      super ();
   }
   
   public MessageOutputStream (OutputStream out)
   throws IOException
   {
      this ();
      setOutputStream (out);
   }

   public MessageOutputStream (OutputStream out, int resetthreshold)
   throws IOException
   {
      this ();
      setResetThreshold (resetthreshold);
      setOutputStream (out);
   }
   
   public void setResetThreshold (int threshold)
   {
      resetThreshold = threshold;
   }
   
   public void setProperties (Properties prop)
   {
      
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
   throws IOException
   {
      // ObjectOutputStream writes its stream header to out as soon as it is built, so each call
      // starts a new serialization stream on out.
      stream = new ObjectOutputStream (out);
   }

   public void write (byte[] b, int ofs, int len)
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }
   
   public void writeObject (Object o)
   throws IOException
   {
      stream.writeObject (o);
      flush ();
      
      // Periodically reset the stream so written objects are not retained
      if (++resetCounter >= resetThreshold)
      {
         // After a reset, objects written earlier are sent again in full rather than as
         // back-references; with the default of 5, the fifth, tenth and each later fifth write
         // trigger it.
         stream.reset ();
         resetCounter = 0;
      }
   }
}
