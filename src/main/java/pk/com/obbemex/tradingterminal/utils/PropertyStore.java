package pk.com.obbemex.tradingterminal.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Holds a Properties loaded once, at construction, from a single file.
 */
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
		// A missing or unreadable file is ignored and leaves the properties empty.
		try {
			propView.load(new FileInputStream(sPropFile));

		} catch (IOException oException) {
		}
	}

	// save peroperty file
	public void saveProperties() {
		try {
			propView.store(new FileOutputStream(sPropFile), sPropFileHeader);
		} catch (IOException oException) {
			System.out.print(oException);
		}
	}

	/**
	 * Writes to the given file instead of sPropFile, using the same header.
	 */
	public void saveProperty(String fileName) {
		try {
			propView.store(new FileOutputStream(fileName), sPropFileHeader);
		} catch (IOException oException) {
			System.out.print(oException);
		}
	}
}
