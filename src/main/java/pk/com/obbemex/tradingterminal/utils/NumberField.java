/*
 * A right-aligned text field for numbers with a fixed count of integer and decimal places and
 * optional thousands commas. All text, typed or set from code, passes through WholeNumberDocument,
 * which filters characters and limits each side of the point. setDoubleValue and focus loss
 * rebuild the text with a DecimalFormat pattern, and placeDecimal pads the decimals with zeros.
 * decFlag, shared by the field and its document, records whether the text holds a point.
 */
package pk.com.obbemex.tradingterminal.utils;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NumberField extends JTextField implements FocusListener {
	private Toolkit toolkit;
	private static int maxLength;
	private boolean decFlag = false, noDecimal = false;
	private int leftSide, rightSide;
	private DecimalFormat decimalFormat = null;
	private boolean focusThroughMouse = false, selectAlways = false,
			commaAllowed = false;

	public NumberField(int writeLength, int numberOfDigitsAfterDecimal,
			boolean allowComma) {
		this(writeLength, numberOfDigitsAfterDecimal, allowComma, false);
	}

	public NumberField(int writeLength, int numberOfDigitsAfterDecimal,
			boolean allowComma, boolean selectAlways) {
		super(storeMaxLength(writeLength));
		this.setHorizontalAlignment(RIGHT);
		if (numberOfDigitsAfterDecimal <= 0)
			noDecimal = true;
		// Example: writeLength 10 with 2 decimals gives leftSide 8 and rightSide 3, which counts
		// the point together with its digits.
		leftSide = writeLength - numberOfDigitsAfterDecimal;
		rightSide = numberOfDigitsAfterDecimal + 1;

		toolkit = Toolkit.getDefaultToolkit();
		this.commaAllowed = allowComma;
		this.selectAlways = selectAlways;
		this.addFocusListener(this);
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

	public void setText(String smt) {
		// Empty text clears the field; anything else must parse as a double, or new Double throws
		// NumberFormatException.
		if (smt.compareTo("") == 0)
			try {
				this.getDocument().remove(0, this.getText().length());
			} catch (Exception e) {
				System.out.println("setText():" + e);
			}
		else
			setDoubleValue(new Double(smt));
	}

	// plain text without comas
	public String getPlainText() {
		return this.getText().replaceAll(",", "");
	}

	public void setDoubleValue(Double gh) {
		Double zero = new Double(0);

		String numberFormatString = "";
		if ((gh.compareTo(zero)) < 0) {
		}
		// With commas and leftSide 8 this builds "##,###,###", followed by a point and rightSide - 1
		// '#' characters when decimals are allowed.
		for (int i = 1; i <= leftSide; i++) {
			numberFormatString += "#";
			if (commaAllowed)
				if ((leftSide - i) != 0
						&& (leftSide - i)
								% 3 == 0) {
					numberFormatString += ",";
				}
		}

		if (!noDecimal) {
			numberFormatString += ".";
			for (int i = 1; i < rightSide; i++)
				numberFormatString += "#";
		}
		decimalFormat = new DecimalFormat(numberFormatString);

		String x = decimalFormat.format(gh).toString();
		int length = x.length();
		char[] ex = new char[1];

		try {
			// Removing the whole text, point included, clears decFlag so a point can be inserted
			// again, and each character then passes the filter on its own. Example with commas and
			// 2 decimals: 1234.5 formats as "1,234.5", and placeDecimal makes it "1,234.50".
			this.getDocument().remove(0, this.getText().length());
			for (int y = 0; y < length; y++) {
				ex[0] = x.charAt(y);
				this.getDocument().insertString(y, new String(ex), null);
			}
		} catch (Exception e) {
			System.out.println("setDoubleValue():" + e);
		}
		placeDecimal();
	}

	public double getValueDouble() {
		double dd = 0.0;

		// With commas the text is parsed by the pattern from the last setDoubleValue, stopping at
		// the first character it can't read. Without commas it must be a plain number, and empty
		// or bad text throws NumberFormatException.
		if (this.commaAllowed) {
			try {
				dd = decimalFormat.parse(this.getText(), new ParsePosition(0))
						.doubleValue();
			} catch (Exception e) {
				System.out.println("getValueDouble():" + e);
			}
		} else
			dd = new Double(this.getText()).doubleValue();

		return dd;
	}

	protected Document createDefaultModel() {
		return new WholeNumberDocument(maxLength);
	}

	public void focusGained(FocusEvent event) {
		if (!(focusThroughMouse) || (selectAlways)) {
			this.setCaretPosition(this.getText().length());
			selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
		if (!this.getText().equals("")) {
			placeDecimal();
			// Commas are stripped and the value is formatted again so the grouping matches the
			// pattern; text that is not a number beeps and stays as typed.
			if (commaAllowed)
				try {
					setDoubleValue(new Double(this.getPlainText()));
				} catch (NumberFormatException ex) {
					toolkit.beep();
				}
		}
	}

	private void handleMousePressed(MouseEvent e) {
		focusThroughMouse = true;
	}

	private void handleMouseReleased(MouseEvent e) {
		focusThroughMouse = false;
	}

	/**
	 * Does nothing without decimal places or on empty text. Otherwise it pads to rightSide - 1
	 * decimal digits, adding the point if it is absent, so with 2 decimals "3.5" becomes "3.50"
	 * and "12" becomes "12.00".
	 */
	private void placeDecimal() {
		int iDot = 0, adjust = 0;
		char safezone[] = new char[1];

		if (rightSide > 1) {
			String localStorage = null;

			localStorage = this.getText();

			int sa = localStorage.length();
			if (sa <= 0)
				return;

			iDot = localStorage.indexOf('.');
			if (iDot != -1) {
				adjust = rightSide - (localStorage.length() - iDot);
				for (int i = 0; i < adjust; i++)
					try {
						safezone[0] = '0';
						this.getDocument().insertString(sa++,
								new String(safezone), null);
					} catch (Exception e) {
						System.out.println("placeDecimal:" + e);
					}
			} else {
				try {
					safezone[0] = '.';
					this.getDocument().insertString(sa++,
							new String(safezone), null);
				} catch (Exception e) {
					System.out.println("placeDecimal2():" + e);
				}
				for (int i = 0; i < (rightSide - 1); i++)
					try {
						safezone[0] = '0';
						this.getDocument().insertString(sa++,
								new String(safezone), null);
					} catch (Exception e) {
						System.out.println("placeDecimal3():" + e);
					}
			}
		}
	}

	protected class WholeNumberDocument extends PlainDocument {
		private int docLen = 19;

		public WholeNumberDocument(int docLen) {
			super();
			this.docLen = docLen;
		}

		public void insertString(int offset, String s, AttributeSet attributeSet)
				throws BadLocationException {
			int iDot = 0, iPos = 0, safezone = 0;

			if (decFlag)
				iDot = this.getText(0, this.getLength()).indexOf('.');

			char source[] = s.toCharArray();
			char result[] = new char[source.length];
			// Keeps digits, commas when allowed, minus signs anywhere, and the first point when
			// decimals are allowed; other characters beep and are dropped.
			for (int count = 0; count < result.length; count++) {
				if (Character.isDigit(source[count]))
					result[iPos++] = source[count];
				else if (commaAllowed
						&& (source[count] == ','))
					result[iPos++] = source[count];
				else if (((source[count] == '.') & (!decFlag) & (!noDecimal))) {
					result[iPos++] = (char) '.';
					decFlag = true;
					safezone = 1;
				} else if ((source[count] == '-'))
					result[iPos++] = '-';
				else
					toolkit.beep();
			}

			// len leaves out commas, but other dropped characters of s still count against the limit.
			int len = this.getText(0, this.getLength()).replaceAll(",", "").length()
					+ s.replaceAll(",", "").length();

			// Before a point exists, or when this insert brings one, the comma-free length may
			// reach leftSide, plus one for the point. A new point is kept only if at most
			// rightSide - 1 characters follow it; otherwise decFlag is cleared and nothing goes
			// in.
			if (((!decFlag) | (safezone == 1))) {
				if (((len <= (leftSide + safezone)) & (iPos > 0))) {
					if (safezone == 1) {
						if ((this.getLength() - offset) <= (rightSide - 1))
							super.insertString(offset, new String(result),
									attributeSet);
						else
							decFlag = false;
					} else
						super.insertString(offset, new String(result),
								attributeSet);
				}
			} else {
				int dif = len - 1;

				// With a point present, text before it must fit leftSide - iDot, and text after it
				// must fit rightSide minus the characters from the point on. With rightSide 3,
				// "5.1" has room for one more digit and "5.12" has room for none.
				if (((iPos > 0)
						& (((offset <= iDot) & (new String(result).length() <= (leftSide - iDot)))
								| ((offset > iDot) & (new String(result)
										.length() <= (rightSide - (this
										.getLength() - iDot))))))) {
					super.insertString(offset, new String(result),
							attributeSet);
				}
			}
		}

		public void remove(int offset, int length) throws BadLocationException {
			String str = this.getText(offset, length);
			// Deleting the point is refused when the rest would exceed leftSide, since it would
			// all become integer digits. With leftSide 8, "123456.78" may lose its point but
			// "1234567.89" may not; otherwise decFlag is cleared.
			int iDot = str.indexOf('.');
			if (iDot != -1) {
				if (leftSide < (this.getLength() - length)) {
					toolkit.beep();
					return;
				} else
					decFlag = false;
			}
			super.remove(offset, length);
		}
	}
}
