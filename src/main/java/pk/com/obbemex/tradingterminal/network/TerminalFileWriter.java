/*
 * Opens a file for writing, appending or truncating according to the flag, and writes each string
 * as one line ending in CRLF, flushing after every write. Bytes use the platform default charset.
 * Errors are printed, not thrown, so writing after a failed open prints a NullPointerException.
 */
package pk.com.obbemex.tradingterminal.network;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class TerminalFileWriter
{
  File file = null;
  FileOutputStream fStream = null;
  BufferedOutputStream outStream = null;

  public TerminalFileWriter()
  {

  }

  public TerminalFileWriter(String filename, boolean ap)
  {
    try
    {
      file = new File(filename);
      fStream = new FileOutputStream(file, ap);
      outStream = new BufferedOutputStream(fStream);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void write(String data)
  {
    try
    {

      outStream.write(data.getBytes());
      outStream.write("\r\n".getBytes());
      outStream.flush();

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void closeStream()
  {
    try
    {
      outStream.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
