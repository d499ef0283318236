/*
 * Keeps a Properties set tied to one file: the constructor loads it, callers change the object
 * returned by getPropertyFile, and saveProperties writes it back with the header as its comment.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyStore {
	Properties propView = new Properties();
	String sPropFile = "";
	String sPropFileHeader = "";

	public PropertyStore(String propFile, String propFileHeader) {
		sPropFile = propFile;
		sPropFileHeader = propFileHeader;
		loadProperties();
	}

	// get property file
	public Properties getPropertyFile() {
		return propView;
	}

	// load property file
	private void loadProperties() {
		// A missing or unreadable file is ignored, leaving the set empty or partly loaded.
		try {
			try (FileInputStream oInput = new FileInputStream(sPropFile)) {
				propView.load(oInput);
			}

		} catch (IOException oException) {
		}
	}

	// save peroperty file
	public void saveProperties() {
		try {
			try (FileOutputStream oOutput = new FileOutputStream(sPropFile)) {
				propView.store(oOutput, sPropFileHeader);
			}
		} catch (IOException oException) {
			System.out.print(oException);
		}
	}

	/**
	 * Writes the same properties to another path; later saveProperties calls still go to the
	 * original file.
	 */
	public void saveProperty(String fileName) {
		try {
			try (FileOutputStream oOutput = new FileOutputStream(fileName)) {
				propView.store(oOutput, sPropFileHeader);
			}
		} catch (IOException oException) {
			System.out.print(oException);
		}
	}
}
