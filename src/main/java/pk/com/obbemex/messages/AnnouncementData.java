/*
 * A serializable row type with no fields, so toXML always writes an empty Class element.
 */
package pk.com.obbemex.messages;

import java.io.Serializable;

/**
 * One row of a KseAnnouncementResponse.
 */
public class AnnouncementData implements Serializable {

	private static final long serialVersionUID = 100166L;

	public String toXML() {
		return "<Class name=\"AnnouncementData\"></Class>";
	}
}
