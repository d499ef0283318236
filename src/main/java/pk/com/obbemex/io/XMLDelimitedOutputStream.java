package pk.com.obbemex.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Base64;
import java.util.Properties;

import pk.com.obbemex.messages.Message;
import pk.com.obbemex.messages.VersionMessage;
import pk.com.obbemex.util.Zipper;

/**
 * Writes each Message as one delimited XML record, compressed or plain. A BigInteger is written as
 * a marker record followed by its bytes in Base64.
 */
public class XMLDelimitedOutputStream
   extends DelimitedOutputStream
{
   
   /**
    * Put in front of every Message record, compressed or not.
    */
   public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
   public static final String TAG_COMPRESS = "<CMP>";
   public static final String VERSION_UPDATE = "update";

   public XMLDelimitedOutputStream ()
   {
      super ();
   }
   
   public XMLDelimitedOutputStream (OutputStream out, String delimiter)
   {
      super ();
      setOutputStream (out);
      setDelimiter (delimiter);
   }

   public XMLDelimitedOutputStream (OutputStream out, Properties prop)
   {
      super (out, prop);
   }
   
   public void write (byte[] b, int ofs, int len)
   throws IOException
   {
      // Raw byte writes are not offered. writeObject reaches the delimited writer through
      // super.write.
      throw new UnsupportedOperationException ();
   }

   public void writeObject (Object o)
   throws IOException
   {
      if (o instanceof BigInteger)
      {
         BigInteger bi = (BigInteger) o;
         // The marker record must come before the number bytes, because XMLDelimitedInputStream
         // reads the two as a pair.
         writeObject (new VersionMessage (VERSION_UPDATE));
         // The number's bytes go as Base64 text, so no byte of it can be taken for the delimiter.
         byte[] number = Base64.getEncoder ().encode (bi.toByteArray ());
         super.write (number, 0, number.length);
      }
      else
      {
         // Any other object must be a Message, or this cast throws ClassCastException.
         Message message = (Message) o;

         String xml = XML_HEADER + message.toXML ();

         if (message.getCompress ())
         {
            byte[] xmlBytes = xml.getBytes ();
            byte[] zipped = Base64.getEncoder ().encode (Zipper.zip (xmlBytes, 0, xmlBytes.length));
            // The record is the 5-byte "<CMP>" tag followed by the zipped bytes as Base64 text, which
            // holds no delimiter byte. For example, 99 zipped bytes give a 137-byte record.
            byte[] record = new byte[zipped.length + TAG_COMPRESS.length ()];
            System.arraycopy (TAG_COMPRESS.getBytes (), 0, record, 0, TAG_COMPRESS.length ());
            System.arraycopy (zipped, 0, record, TAG_COMPRESS.length (), zipped.length);
            super.write (record, 0, record.length);

            FileOutputStream fos = new FileOutputStream ("TEMP_WRITE.txt", true);
            fos.write (record, 0, record.length);
            fos.write ("LENGTH = ".getBytes ());
            fos.write ((record.length + "\r\n").getBytes ());
            fos.flush ();
            fos.close ();

         }
         else
         {
            byte[] xmlBytes = xml.getBytes ();
            super.write (xmlBytes, 0, xmlBytes.length);

            FileOutputStream fos = new FileOutputStream ("TEMP_WRITE.txt", true);
            fos.write (xmlBytes, 0, xmlBytes.length);
            fos.write ("LENGTH = ".getBytes ());
            fos.write ((xmlBytes.length + "\r\n").getBytes ());
            fos.flush ();
            fos.close ();

         }
      }
   }
}
