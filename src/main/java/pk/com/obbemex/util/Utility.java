package pk.com.obbemex.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

 /**
  * This helper class is used by various utilities
  * and other system components.
  * 
  */
public class Utility {
	
	/**
	 * returns the stack trace
	 * @param th Throwable
	 * @return stack trace
	 */
	public static String captureStackTrace(final Throwable th) {
		final StringBuffer sbStackTrace = new StringBuffer();
		sbStackTrace.append("Exception in thread \"");
		sbStackTrace.append(Thread.currentThread());
		sbStackTrace.append("\" ");
		sbStackTrace.append(th);
		sbStackTrace.append("\n");
		final StackTraceElement[] ste = th.getStackTrace();
		for (int ijk = 0; ijk < ste.length; ++ijk) {
			sbStackTrace.append(ste[ijk].toString());
			sbStackTrace.append("\n");
		}
		return sbStackTrace.toString();
	}
	
	/**
	 * used to split a string into number of pieces,
	 * based on a specified delimeter.
	 * 
	 * @param str		String to parse
	 * @param delim 		Delimeter
	 * @return 			String[]
	 */
	public static String[] getTokens(String str, String delim) {
		
		// StringTokenizer skips empty tokens, so "a,,b" with "," gives 2 tokens, not 3. Each token
		// is trimmed.
		StringTokenizer st = new StringTokenizer(str, delim);
		String[] strArray = new String[st.countTokens()];
		int i = 0;
		while(st.hasMoreTokens()){
			strArray[i] = st.nextToken().trim();
			i++;
		}                    
        return strArray;
    }

	/**
	 * These parse helpers return defVal on null or unparseable input instead of throwing.
	 */
	public static float parseFloat(String val, float defVal) {
		float retVal = defVal;
		try {
			retVal = Float.parseFloat(val);
		} catch (Exception ex) {
			retVal = defVal;
		}
		return retVal;
	}
	
	public static double parseDouble(String val, double defVal) {
		double retVal = defVal;
		try {
			retVal = Double.parseDouble(val);
		} catch (Exception ex) {
			retVal = defVal;
		}
		return retVal;
	}
	
	public static int parseInt(String val, int defVal) {
		int retVal = defVal;
		try {
			retVal = Integer.parseInt(val);
		} catch (Exception ex) {
			retVal = defVal;
		}
		return retVal;
	}
	
	/**
	 * defVal is an int, so the fallback value is limited to the int range.
	 */
	public static long parseLong(String val, int defVal) {
		long retVal = defVal;
		try {
			retVal = Long.parseLong(val);
		} catch (Exception ex) {
			retVal = defVal;
		}
		return retVal;
	}
	
	public static String replaceString(String str) {
		if(str==null)
			return null;
		
		GregorianCalendar now=new GregorianCalendar();
		
		// Placeholders are case-sensitive. The lower-case forms are unpadded, so day 5 gives "5",
		// while %DD% below gives "05".
		str=str.replaceAll("%dd%",""+now.get(GregorianCalendar.DATE));
		str=str.replaceAll("%mm%",""+(now.get(GregorianCalendar.MONTH)+1));
		str=str.replaceAll("%yyyy%",""+now.get(GregorianCalendar.YEAR));
		str=str.replaceAll("%DD%",padLeft(""+now.get(GregorianCalendar.DATE),'0',2));
		str=str.replaceAll("%MM%",padLeft(""+(now.get(GregorianCalendar.MONTH)+1),'0',2));
		str=str.replaceAll("%YYYY%",padLeft(""+now.get(GregorianCalendar.YEAR),'0',4));
		
		return str;
	}
	
	/**
	 * Pads leading specified character to the specified String
	 * to make it of specified length.
	 * 
	 * @param str		String to pad
	 * @param chr		Padding character
	 * @param len		Final result length
	 * @return			Padded String
	 */
	public static String padLeft(String str, char chr, int len) {
		if(str == null)
				str = "";
		
		// A string already at or over len is returned unchanged, never cut.
		while(str.length() < len) {
			str = chr + str;
		}
		return str;
	}
	
	/**
	 * Pads trailing specified character to the specified String
	 * to make it of specified length.
	 * 
	 * @param str		String to pad
	 * @param chr		Padding character
	 * @param len		Final result length
	 * @return			Padded String
	 */
	public static String padRight(String str, char chr, int len){
			if(str == null)
				str = "";
		
			while(str.length() < len){
				str += chr;
			}			
		return str;
	}
	
	/**
	 * Reads the first four bytes as a big-endian int, so {0,0,1,0} gives 256. Fewer than four
	 * bytes throws EOFException.
	 */
	public static int byteArrayToInt(byte[] b) throws IOException{		
		ByteArrayInputStream bytIn = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bytIn);
		int myInt = dis.readInt();
		return myInt;				
	}
	
	/**
	 * Shows captureStackTrace output by forcing a division by zero.
	 */
	public static void main(String[] args) {
		try{
			int a = 10;
			int b = 0;
			int c = a / b;
		}catch(Exception ex){
			System.out.println(captureStackTrace(ex));
		}
	}
	
}// Utility
