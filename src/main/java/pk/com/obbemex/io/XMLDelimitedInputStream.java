/*
 * readObject reads one delimited record at a time from the inherited input and turns it into an
 * object. If a record holds the update marker, the next record is Base64 text and is decoded into
 * a BigInteger. A record starting with the compress tag is Base64-decoded, unzipped and parsed as
 * XML, and any other record is parsed as XML directly. The tag and marker strings come from
 * XMLDelimitedOutputStream, so the writer and the reader share them. Byte-range reads throw
 * UnsupportedOperationException.
 */
package pk.com.obbemex.io;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Base64;
import java.util.Properties;

import pk.com.obbemex.util.XMLMessageFactory;
import pk.com.obbemex.util.Zipper;

public class XMLDelimitedInputStream
   extends DelimitedInputStream
{

   /**
    * A record and its delimiter must fit in 51200 bytes; a longer record makes the inherited read
    * throw IOException.
    */
   protected static final int MAX_BUFFER_SIZE = 51200;
   /**
    * 1 MiB limits the BigInteger record, in Base64, that follows an update marker.
    */
   protected static final int UPDATE_BUFFER_SIZE = 1024 * 1024;

   protected XMLMessageFactory messagefactory = new XMLMessageFactory ();
   /**
    * Reused by every readObject call and zeroed by clearBuffer before each read.
    */
   private byte[] buffer = new byte[MAX_BUFFER_SIZE];

   public XMLDelimitedInputStream ()
   {
      super ();
   }
   
   public XMLDelimitedInputStream (InputStream in, String delimiter)
   throws IOException
   {
      this ();
      setInputStream (in);
      setDelimiter (delimiter);
   }

   public XMLDelimitedInputStream (InputStream in, Properties prop)
   throws IOException
   {
      super (in, prop);
   }

   public int read (byte[] b, int ofs, int len)
   throws IOException
   {
      throw new UnsupportedOperationException ();
   }

   public Object readObject ()
   throws IOException
   {
      // Zeroing matters because isUpdate and isCompressed test fixed positions that a short record
      // may not reach. Without it, bytes left over from an earlier, longer record could match.
      clearBuffer ();

      // len excludes the delimiter, although the delimiter's bytes are still stored in buffer
      // after the record.
      int len = super.read (buffer, 0, MAX_BUFFER_SIZE);

      if (isUpdate (buffer))
      {
         byte[] temp = new byte[UPDATE_BUFFER_SIZE];
         // The number arrives as its own delimited record after the marker record; the 1 MiB array
         // only bounds that second read.
         len = super.read (temp, 0, UPDATE_BUFFER_SIZE);
         // Copying exactly len bytes drops the delimiter and the unused tail before decoding.
         // BigInteger reads the decoded bytes as big-endian two's complement, which matches
         // toByteArray on the writing side.
         byte[] temp1 = new byte[len];
         System.arraycopy (temp, 0, temp1, 0, len);
         BigInteger bi = new BigInteger (Base64.getDecoder ().decode (temp1));
         return bi;
      }

      Object o;

      if (isCompressed (buffer))
      {
         // Skips the 5-byte tag and decodes the rest: a 45-byte record leaves 40 Base64
         // characters, which decode to 30 zipped bytes.
         byte[] zipped = Base64.getDecoder ().decode (new String (buffer, XMLDelimitedOutputStream.TAG_COMPRESS.length (), len - XMLDelimitedOutputStream.TAG_COMPRESS.length ()));
         byte[] unzipped = Zipper.unzip (zipped, 0, zipped.length);
         String xml = new String (unzipped);
         o = messagefactory.parse (xml);
      }
      else
      {
         String xml = new String (buffer, 0, len);
         o = messagefactory.parse (xml);
      }

      return o;
   }

   protected void clearBuffer ()
   {
      int i = 0;

      while (i < MAX_BUFFER_SIZE)
      {
         buffer[i++] = 0;
      }
   }

   protected boolean isUpdate (byte[] b)
   {
      byte[] vup = XMLDelimitedOutputStream.VERSION_UPDATE.getBytes ();
      
      for (int i = 0; i < vup.length; ++i)
      {
         // The marker is compared against the bytes starting at offset 86 of the record, not at
         // its start.
         if (b[i + 86] != vup[i])
         {
            return false;
         }
      }
      
      return true;
   }
   
   protected boolean isCompressed (byte[] b)
   {
      byte[] ctag = XMLDelimitedOutputStream.TAG_COMPRESS.getBytes ();
      
      for (int i = 0; i < ctag.length; ++i)
      {
         if (b[i] != ctag[i])
         {
            return false;
         }
      }
      
      return true;
   }
}
