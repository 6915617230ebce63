package jattrib.attribs;

import jfix.OpenCloseFlag;
import jfix.SecType;

/** An order's open/close attribute. */
public class OpenCloseAttrib {

	private OpenCloseFlag value;

	// Open/close is given for options and option combos routed to an exchange.
	public static boolean isSupported(String exchange, SecType secType) {
		return exchange != null && (secType.isOption() || secType == SecType.COMBO);
	}

	public OpenCloseFlag getValue() {
		return value;
	}

	public void setValue(OpenCloseFlag value) {
		this.value = value;
	}
}
