package jclient;

import jfix.VolType;

/** Volatility as text: percent with two decimals, "d" after a daily one; unset (Double.MAX_VALUE) is empty. */
public class VolatilityFormat {

	public static String format(double volatility, VolType type, boolean withPercent) {
		if (volatility == Double.MAX_VALUE) {
			return "";
		}
		return String.format("%.2f", volatility) + (withPercent ? "%" : "") + (type == VolType.DAILY ? "d" : "");
	}
}
