/*
 * Static helpers for the terminal: wrapped message dialogs, parsers and formatters for numbers and
 * dates, a binary search over SymbolData, string tokenising and random choice of a feed port. The
 * only mutable shared state is clientPort, set by generateFeedPort. Most parsers and formatters
 * swallow their exceptions and return null, so callers must check for null.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import pk.com.obbemex.messages.SymbolData;

public class Utility 
{
    /**
     * Stays -1 until generateFeedPort stores its pick, which always lies between 2064 and 5063.
     */
    public static int clientPort = -1;
	/**
	 * Fourteen digits from year down to second, shared by both formatDate overloads.
	 */
	public static final String DATE_FORMAT = "yyyyMMddHHmmss";

	public static void showAlert(Component c,String title,String str)
	{
		JOptionPane.showMessageDialog(c,formateMessage(str),title,JOptionPane.ERROR_MESSAGE);
	}
	public static void showMessage(Component c,String title,String str)
	{
		JOptionPane.showMessageDialog(c,formateMessage(str),title,JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Counts characters since the last break and turns the first space found after more than 60 of
	 * them into a newline, then restarts the count. A word longer than 60 characters is never
	 * split, and msg must not be null.
	 */
	public static String formateMessage(String msg)
	{
		int maxLen=60;
		char msgChar[]=msg.toCharArray();
		int count=0;
		for(int x=0;x<msgChar.length;x++)
		{
			++count;
			if(count > maxLen && msgChar[x]==' '){
				msgChar[x] = '\n';
				count=0;
			}
		}
		return new String(msgChar);
	}
	
	public static String formatInt(int iVal){
		if(iVal==0) return " ";
		else return ""+iVal;
	}
	
	/**
	 * Any text Long.parseLong rejects, null included, yields null instead of an exception.
	 */
	public static Long getLong(String iVal){
		Long val = null;
		try{
		val = new Long(Long.parseLong(iVal));
		}catch(NumberFormatException ex){
			
		}
		return val;
	}
	
	public static Long getLong(long iVal){
		Long val = null;
		try{
		val = new Long(iVal);
		}catch(NumberFormatException ex){
			
		}
		return val;
	}
	
	public static Long getLong(int iVal){
		Long val = null;
		try{
		val = new Long(iVal);
		}catch(NumberFormatException ex){
			
		}
		return val;
	}
	
	
	public static Float getFloat(String iVal){
		Float val = null;
		try{
		val = new Float(Float.parseFloat(iVal));
		}catch(NumberFormatException ex){
			
		}
		return val;
	}
	
	public static Float getFloat(float iVal){
		Float val = null;
		try{
		val = new Float(iVal);
		}catch(NumberFormatException ex){
			
		}
		return val;
	}
	
	public static String formatFloat(float iVal){
		if(iVal==0) return " ";
		else return ""+iVal;
	}
	
	/**
	 * Calendar months start at 0, hence the +1. Fields are not zero-padded, so 5 March 2024 gives
	 * 5/3/2024, and a null date gives null.
	 */
	public static String getString(Date dt)
	{
		String str=null;
		try{
			Calendar cal=Calendar.getInstance();
			cal.setTime(dt);
			str = cal.get(Calendar.DAY_OF_MONTH)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR);
		}catch(Exception e){}
		return str;
	}
	
	public static String getTimeStampString(Date dt){
		String str=null;
		SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");
		try{
		str=df.format(dt);
		}catch(Exception err){}
		return str;
	}
	public static String getTimeString(Date dt)
	{
		String str=null;
		try{
			Calendar cal=Calendar.getInstance();
			cal.setTime(dt);
			str = cal.get(Calendar.DAY_OF_MONTH)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR)
			+" "+cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND);
		}catch(Exception e){}
		return str;
	}
	
	public static Date getDate(String sdt){
		Date dt=null;
		try{
		SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
		sdf.setLenient(false);
		dt = sdf.parse(sdt);
		}catch(Exception er){
			
		}
		return dt;
	}
	
	
	
		
	public static Date formatDate(String value)
		{
			try
			{
		        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
				df.setLenient(false);
				// Blank input, meaning null, empty or one space, maps to null before parsing is
				// tried; 20240315093000 parses to 15 March 2024 09:30:00.
				if(value == null || value.equals(" ") || value.equals("")) return null;
				return df.parse(value);
			}catch (ParseException ex)
			{
				return null;	
			}		
		}
		
        public static String formatDate(Date date)
		{
			try
			{
				SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
				df.setLenient(false);
				if(date == null) return null;
				return df.format(date);
			}catch(Exception err)
			{
				return null;
			}
		
		}
		
		public static int findSymbolIndex(SymbolData array[],String symbol,String exchange,String spot)
		{
			// The array must already be sorted by SymbolData's own ordering. The search key
			// carries only the given symbol, exchange and spot, with empty or zero values
			// elsewhere. A negative result means not found.
			return Arrays.binarySearch(array,new SymbolData(symbol,"",0,0,0,0,0,0,exchange,spot,""));
		}
		
		//returns a random local port for the feed
		public static int generateFeedPort() {
			Random r = new Random();
			// nextInt(3000) returns 0 to 2999, so the port is 2064 to 5063.
			clientPort = r.nextInt(3000) + 2064;
			return clientPort;
		}
		
		public static String[] getTokens(String base,String delimiter)
		{
			String tokens[]=null;
			StringTokenizer st=new StringTokenizer(base,delimiter);
			// countTokens sizes the array first. Runs of delimiters produce no empty tokens, so
			// "A,,B" with "," gives [A, B].
			tokens = new String[st.countTokens()];
			for(int i=0;i<tokens.length;i++)
			{
				tokens[i] = st.nextToken();
			}
			return tokens;
		}
		public static boolean getBooleanValue(String str){
			// Only the exact lowercase text true gives true; str must not be null.
			return (str=="true" || str.equals("true"))? true : false;
		}
		
		/**
		 * Quotes each element in single quotes and joins them with commas, so [A, B] gives
		 * 'A','B', and an empty Vector gives an empty string.
		 */
		public static String getClientExchanges(Vector clientExchanges) {
			String exchanges="";
			for(int i = 0; i < clientExchanges.size(); i++) {
				exchanges +="\'"+clientExchanges.get(i)+"\'";
				if(i < clientExchanges.size()-1)
					exchanges +=",";
			}
			return exchanges;
		}
}
