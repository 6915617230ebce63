package jcomb;

import java.util.Arrays;

/** A leg's open/close code: 0 none, 1 open ("O"), 2 close ("C"). */
public class OpenCloseCodes {

	public static final String[] TEXTS = {"", "O", "C"};

	public static int toCode(String text) {
		return Math.max(0, Arrays.asList(TEXTS).indexOf(text));
	}

	public static String toText(int code) {
		return code > 0 && code < TEXTS.length ? TEXTS[code] : "";
	}
}
