package jutils;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.PlainDocument;

/**
 * Takes an insertion only when the whole resulting text parses with its format. Negative numbers
 * (and a lone "-" while one is typed) only once setNegativeAllowed(true).
 */
public class NumberDocument extends PlainDocument {

	private final NumberFormat format;
	private boolean negativeAllowed;

	public NumberDocument(NumberFormat format) {
		this.format = format;
	}

	public void setNegativeAllowed(boolean negativeAllowed) {
		this.negativeAllowed = negativeAllowed;
	}

	public Caret createCaret() {
		return new DefaultCaret();
	}

	protected NumberFormat getFormat() {
		return format;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		String text = getText(0, getLength());
		if (str != null && accepts(text.substring(0, offs) + str + text.substring(offs))) {
			super.insertString(offs, str, a);
		}
	}

	/** The value of the text when the format reads all of it, else null. */
	protected Number parse(String text) {
		ParsePosition position = new ParsePosition(0);
		Number value = format.parse(text, position);
		return position.getIndex() == text.length() ? value : null;
	}

	private boolean accepts(String text) {
		if (negativeAllowed && text.equals("-")) {
			return true;
		}
		Number value = parse(text);
		return value != null && (negativeAllowed || (value.doubleValue() >= 0 && text.indexOf('-') < 0));
	}
}
