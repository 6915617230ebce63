package jutils;

import java.text.NumberFormat;
import java.util.Locale;

/** A document for decimal numbers written in the format of {@link #createFormat()}. */
public class FormattedDocument extends NumberDocument {

	public FormattedDocument() {
		super(createFormat());
	}

	// Up to four decimals, no grouping: "1234.5".
	public static NumberFormat createFormat() {
		NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(4);
		return format;
	}
}
