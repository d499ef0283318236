package pk.com.obbemex.tradingterminal.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pk.com.obbemex.tradingterminal.ApplicationMain;

/**************************************************************************
 * Description: FileLink reads/writes messages to/from dated files.
 */
public class FileLink
{
	protected RandomAccessFile inStream;
	protected RandomAccessFile outStream;
	protected String inFileName;
	protected String outFileName;
	protected String serFileName;
	protected String date;
	protected byte[] buffer;
	protected int filePointer;
	protected int mode;
	protected GregorianCalendar calendar;
	protected WriteSerializedObject writeSeriziableFile = null;
	protected ReadSerializedObject readSeriziableFile = null;

	private static final int MAX_BUFFER_LENGTH = 512;
	public static final int READ_MODE = 0;
	public static final int WRITE_MODE = 1;

	/***************************************************************************
	 * This is a constructor of class.
	 * 
	 * @param basePath :
	 *            path of the file where it exists.
	 * @param mde :
	 *            mode in which file is opened, either reading or writing.
	 */
	public FileLink(String basePath, int mde)
	{
		super();
		filePointer = 0;
		buffer = new byte[MAX_BUFFER_LENGTH];
		this.calendar = new GregorianCalendar();

		this.calendar.setTime(ApplicationMain.systemDate);
		this.date = formatDate();
		setFileName(basePath, date);
		setMode(mde);
		initialize();
	}

	protected String formatDate()
	{
		return "" + toTwoDigitString(calendar.get(Calendar.DAY_OF_MONTH)) + "-"
				+ toTwoDigitString(calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.YEAR);
	}

	protected String toTwoDigitString(int value)
	{
		if (value < 10)
		{
			return "0" + value;
		}
		else
		{
			return "" + value;
		}
	}
	/***************************************************************************
	 * This function set the mode to log on. Either mode is READ_MODE or
	 * WRITE_MODE
	 * 
	 * @param mde :
	 *            mode to be set READ_MODE or WRITE_MODE.
	 */
	protected void setMode(int mde)
	{
		if (mde == READ_MODE)
		{
			this.mode = READ_MODE;
		}
		else
		if (mde == WRITE_MODE)
		{
			this.mode = WRITE_MODE;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	/***************************************************************************
	 * This function sets the name of file with its full path.
	 * 
	 * @param path :
	 *            path of the file on which it exists.
	 * @param date :
	 *            date appended to the file names.
	 */
	protected void setFileName(String path, String date)
	{
		this.inFileName = path + "AC-IN" + date + ".txt";
		this.outFileName = path + "AC-OUT" + date + ".txt";
		this.serFileName = path + "AC-SER" + date + ".ser";
	}
	/***************************************************************************
	 * This function initializes the file read/write instance with on specified
	 * path.
	 */
	protected void initialize()
	{
		try
		{
			if (this.mode == READ_MODE)
			{
				initializeInputStream();
			}
			else
			if (this.mode == WRITE_MODE)
			{
				initializeOutputStream();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/***************************************************************************
	 * This function opens an input stream from file.
	 */
	protected void initializeInputStream() throws IOException
	{
		this.writeSeriziableFile = new WriteSerializedObject();
		this.readSeriziableFile = new ReadSerializedObject();

		try
		{
			inStream = new RandomAccessFile(inFileName, "r");
		}
		catch (FileNotFoundException ex)
		{
			System.out.println("File not found! Creating a new file.");
			inStream = new RandomAccessFile(inFileName, "rw");
			inStream.close();
			inStream = new RandomAccessFile(inFileName, "r");
		}

		/* Skips the bytes followed by filePointer. */
		filePointer = getSerFileLength();
		inStream.skipBytes(this.filePointer);
	}
	/***************************************************************************
	 * This function opens an output stream from file.
	 */
	protected void initializeOutputStream() throws IOException
	{
		try
		{
			outStream = new RandomAccessFile(outFileName, "rws");
		}
		catch (FileNotFoundException ex)
		{
			System.out.println("File not found! Creating a new file.");
		}

		/* Reads complete file to the end. */
		try
		{
			while (outStream.readLine() != null)
				;

			System.out.println("Reaching at the end of the out file");
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}
	/***************************************************************************
	 * This method read the last file.ser created and read the value from it
	 * 
	 * @return Bytes to be skipped.
	 */
	protected int getSerFileLength()
	{
		int chars = 0;
		try
		{
			chars = readSeriziableFile.readObject(serFileName);
			System.out.println("Bytes to be skipped = " + chars);
		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println("Serialized file " + serFileName
					+ " not found on the specified path.");
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			// An unreadable pointer skips what the input file holds already, so no order goes twice.
			chars = (int) new File(inFileName).length();
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return chars;
	}
	/***************************************************************************
	 * This method writes messages to the output stream.
	 * 
	 * @param b :
	 *            byte array.
	 * @param off :
	 *            offset from where to read.
	 * @param len :
	 *            number of bytes.
	 */
	protected void writeLine(byte b[], int off, int len) throws IOException
	{
		outStream.write(b, off, len);
		outStream.writeBytes("\n");
	}
	/***************************************************************************
	 * This method reads messages to the input stream.
	 * 
	 * @param b :
	 *            byte array.
	 * @param off :
	 *            offset where to store the line.
	 * @return number of characters read, or -1 for a missing or blank line.
	 */
	protected int readLine(byte b[], int off) throws IOException
	{
		int readCharacters = 0;
		String line = inStream.readLine();
		if (line != null && !line.trim().equals(""))
		{
			System.arraycopy(line.getBytes(), 0, b, off, line.length());
			readCharacters = line.length();
			filePointer = (int) inStream.getFilePointer();
			/*
			 * Writes the value of filePointer in serializad_object to
			 * WriteSerializedObject.writeObject to write it in serfile.ser.
			 */
			writeSeriziableFile.writeObject(filePointer, serFileName);
		}
		else
		{
			if (line != null)
			{
				filePointer = (int) inStream.getFilePointer();
				writeSeriziableFile.writeObject(filePointer, serFileName);
			}
			return -1;
		}
		return readCharacters;
	}
	/***************************************************************************
	 * This method reads a message according to format.
	 * 
	 * @return String the message read.
	 */
	public String readMessage()
	{
		int length = 0;
		String ret = null;

		if (this.mode == READ_MODE)
		{
			try
			{
				length = readLine(buffer, 0);

				if (length > 0)
				{
					ret = new String(this.buffer, 0, length);
				}
				return ret;
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				return null;
			}
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}
	/***************************************************************************
	 * This method writes a message according to format.
	 * 
	 * @param msg :
	 *            the message to be written.
	 */
	public void writeMessage(String msg)
	{
		if (this.mode == WRITE_MODE)
		{
			try
			{
				byte[] msgBytes = msg.getBytes();
				writeLine(msgBytes, 0, msgBytes.length);
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
		else
		{
			throw new UnsupportedOperationException();
		}
	}

	/***************************************************************************
	 * This class responsible to write the values of filePointer in serialized
	 * object in a file i.e., AC-SER.
	 */
	public class WriteSerializedObject implements Serializable
	{

		/***********************************************************************
		 * This method writes the value of filePointer in serilized_object in a
		 * file.
		 * 
		 * @param filePointer
		 *            i.e., filePointer.
		 * @param fileName
		 *            i.e., name of file.
		 */
		public void writeObject(int filePointer, String fileName)
				throws IOException
		{
			/* Publishes filePointer to the outside interface. */
			FileOutputStream fileOut;
			ObjectOutputStream out;

			fileOut = new FileOutputStream(fileName);

			out = new ObjectOutputStream(fileOut);

			out.writeObject(new Integer(filePointer));

			out.flush();

			out.close();
			fileOut.close();
		}
	}

	/***************************************************************************
	 * This class responsible to read the values of filePointer from serialized
	 * object from a file i.e., AC-SER.
	 */
	public class ReadSerializedObject implements Serializable
	{
		/***********************************************************************
		 * This method reads the value of filePointer in serilized_object in a
		 * file.
		 * 
		 * @param fileName
		 *            i.e., name of file.
		 * @return Integer i.e., filePointer.
		 */
		public int readObject(String fileName) throws IOException
		{
			Integer p = null;

			FileInputStream fileIn = new FileInputStream(fileName);
			ObjectInputStream in;
			try
			{
				in = new ObjectInputStream(fileIn);
			}
			catch (IOException e)
			{
				fileIn.close();
				throw e;
			}

			try
			{
				p = (Integer) in.readObject();
			}
			catch (Exception e)
			{
				in.close();
				fileIn.close();
				throw new IOException(e);
			}
			in.close();
			fileIn.close();

			return p;
		}
	}
}
