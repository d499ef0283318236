/*
 * Displays incoming message strings in a read-only styled text pane and also appends each one to a
 * log file named after the trader and a date. A thread started in the constructor takes strings
 * from the inherited queue, shows the frame if it is hidden, appends the text and writes it to the
 * file. The writer opens on the first message and is closed when the frame closes, and closing
 * also saves the window geometry. Writer creation and closing happen under one lock because the
 * worker thread and the closing handler both touch the writer.
 */
package pk.com.obbemex.tradingterminal.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import pk.com.obbemex.tradingterminal.ApplicationMain;
import pk.com.obbemex.tradingterminal.network.MessageHandler;
import pk.com.obbemex.tradingterminal.network.TerminalFileWriter;
import pk.com.obbemex.tradingterminal.utils.PropertyStore;

public class MessagesView extends RootView {

	private static final String PROPERTY_FILE_HEADER = "Message View Property File";
	private static final Color DEFAULT_COLOR = Color.black;

	private String messagesFileName = "";
	private SimpleAttributeSet attributeSet = null;
	private DefaultStyledDocument defStyledDocument = null;
	private JTextPane txtPane = null;
	private JScrollPane scrollPane = null;
	
	private MessageHandler msgHandle = null;
	private TerminalFileWriter fileWriter = null;
	private final Object fileWriterLock = new Object();
	private String sPropFile = "properties/messageview.properties";

	
	public MessagesView(String title, MessageHandler msgHandle) {
		super(title);
		this.msgHandle = msgHandle;
		try {
			initMessageView();
			jbInit();
			pack();
			// Must run after jbInit has created attributeSet; a null argument selects the default
			// black.
			this.setTextColor(null);
			msgHandle.subscribeView(this);
		} catch(Exception e) {
			e.printStackTrace();	
		}
		// The worker starts even if setup above threw, because exceptions there are only printed.
		vThrd = new Thread(this);
		vThrd.start();
	}
	
	private void jbInit() throws Exception {
		attributeSet = new SimpleAttributeSet();
		defStyledDocument = new DefaultStyledDocument();
		txtPane = new JTextPane(defStyledDocument);
		txtPane.setFont(new Font("MonoSpaced", Font.PLAIN, 13));
		txtPane.setEditable(false);
		scrollPane = new JScrollPane(txtPane);
		getContentPane().add(scrollPane);
		this.setMaximizable(false);
		try {
			setIcon(false);
		} catch (PropertyVetoException e) {
			System.err.println(e);
		}

	}
	
	/**
	 * The frame starts hidden and appears when run() handles the first message. An oversized
	 * stored size, or a missing or non-numeric value, falls back to 200x150 at (10,10).
	 */
	private void initMessageView() throws Exception{
		vStore = new PropertyStore(sPropFile, PROPERTY_FILE_HEADER);
	
		try{
			int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
			int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			int xLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("xLocation"));
			int yLocation = Integer.parseInt(vStore.getPropertyFile().getProperty("yLocation"));
			int width = Integer.parseInt(vStore.getPropertyFile().getProperty("width"));
			int height = Integer.parseInt(vStore.getPropertyFile().getProperty("height"));
			if(width < screenWidth && height < screenHeight) this.setPreferredSize(new Dimension(width, height));
			else this.setPreferredSize(new Dimension(200, 150));
			if(xLocation < screenWidth && yLocation < screenHeight) this.setLocation(xLocation, yLocation);
			else this.setLocation(10, 10);
			this.setVisible(false);
		} catch(NumberFormatException e) {
			e.printStackTrace();	
			this.setPreferredSize(new Dimension(200, 150));
			this.setLocation(10, 10);
			this.setVisible(false);
		}
	}

	private void updateCoordinateProps() {
		Rectangle bounds = this.getBounds();
		vStore.getPropertyFile().setProperty("xLocation",""+bounds.x);
		vStore.getPropertyFile().setProperty("yLocation",""+bounds.y);
		vStore.getPropertyFile().setProperty("width",""+bounds.width);
		vStore.getPropertyFile().setProperty("height",""+bounds.height);
	}
	
	public void run() {
		while(bThrdRunning) {
			try {
				// Each loop pass handles one queued string, and any exception is printed so the
				// loop keeps going while bThrdRunning holds.
				String message = (String)queue.remove();
				if (!this.isVisible()) this.setVisible(true);
				printMessage(message);
				writeMessage(message);
			} catch(Exception e) {
				e.printStackTrace();	
			}
		}	
	}
	
	private void printMessage(String message) {
		try {
			// The text is inserted at the end, and the caret is then moved to the new end so the
			// scroll pane follows the newest line.
			defStyledDocument.insertString(defStyledDocument.getLength(), message + "\n" ,attributeSet);
			txtPane.setCaretPosition(defStyledDocument.getLength());
		} catch(Exception e) {
			e.printStackTrace();	
		}
	}
	
	private void writeMessage(String message) {
		synchronized(fileWriterLock) {
			// The file name comes from the trader ID and ApplicationMain.systemDate in dd_MM_yyyy
			// form, not the current clock. The writer opens in append mode, so messages added to
			// the same day's file stay together.
			if(fileWriter == null) {
				makeMessagesFileName();
				fileWriter = new TerminalFileWriter(getMessagesFileName(), true); 
			}
			fileWriter.write(message);
		}
	}
	
	private void makeMessagesFileName() {
		try {
			String date = (new SimpleDateFormat("dd_MM_yyyy").format(ApplicationMain.systemDate));
			messagesFileName = ".\\" + ApplicationMain.sTraderID + "_Messages_" + date + ".txt";
		} catch(Exception e) {
			e.printStackTrace();	
			messagesFileName = "";
		}
	}
	
	public String getMessagesFileName() {
		return messagesFileName;	
	}
	
	/**
	 * The attribute is applied when text is inserted, so a colour change affects only messages
	 * added afterwards.
	 */
	public void setTextColor(Color color) {
		if(color == null) attributeSet.addAttribute(StyleConstants.Foreground, DEFAULT_COLOR);
		else attributeSet.addAttribute(StyleConstants.Foreground, color);
	}
	
	/**
	 * Saves the window bounds before releasing the log writer.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		updateCoordinateProps();
		vStore.saveProperties();
		// The writer exists only if at least one message was written; the next message opens it again.
		synchronized(fileWriterLock) {
			if(fileWriter != null) fileWriter.closeStream();
			fileWriter = null;
		}
	}
	
	
	
}
