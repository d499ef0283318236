/*
 * A text field that turns lowercase ASCII letters into capitals and refuses input past a fixed
 * length. The constructor stores the length in a static field before the superclass constructor
 * calls createDefaultModel, which builds the limiting document. Focus from the keyboard selects
 * the whole text, while a mouse click leaves the caret where it was clicked.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CharacterField extends JTextField {
	/**
	 * Static and read only while a constructor runs, so each field keeps, in its own document, the
	 * length it was built with.
	 */
	private static int maxLength;
	private Toolkit toolkit;
	private boolean focusThroughMouse = false;

	public CharacterField(int writeLength) {
		super(storeMaxLength(writeLength));
		toolkit = Toolkit.getDefaultToolkit();
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent event) {
				handleFocusGained();
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				handleMousePressed(e);
			}

			public void mouseReleased(MouseEvent e) {
				handleMouseReleased(e);
			}
		});
	}

	// the document is created by the super constructor, so the length must be set before it runs
	private static int storeMaxLength(int writeLength) {
		maxLength = writeLength;
		return writeLength;
	}

	private void handleFocusGained() {
		// While a mouse button is held down the flag is set, so focus gained from a click skips
		// the select-all.
		if (!(focusThroughMouse)) {
			this.setCaretPosition(this.getText().length());
			selectAll();
		}
	}

	private void handleMousePressed(MouseEvent e) {
		focusThroughMouse = true;
	}

	private void handleMouseReleased(MouseEvent e) {
		focusThroughMouse = false;
	}

	protected Document createDefaultModel() {
		return new CTextFieldDocument(maxLength);
	}

	protected class CTextFieldDocument extends PlainDocument {
		private int docLen = 0;

		public CTextFieldDocument(int docLen) {
			super();
			this.docLen = docLen;
		}

		public void insertString(int offset, String s, AttributeSet attributeSet)
				throws BadLocationException {
			char source[] = s.toCharArray();
			for (int count = 0; count < source.length; count++) {
				if (((source[count] >= 'a') && (source[count] <= 'z'))) {
					source[count] = Character.toUpperCase(source[count]);
				}
			}
			if (source.length == 0)
				return;
			s = new String(source);
			// The whole string is rejected when it would overflow: with a limit of 5 and "AB"
			// present, pasting "xyzw" gives 6, so it only beeps.
			if ((this.getText(0, this.getLength()).length() + s.length()) <= docLen)
				super.insertString(offset, s, attributeSet);
			else
				toolkit.beep();
		}
	}
}
