package jclient;

import jfix.SecType;

/**
 * What a kind of contract supports. Forex quotes have no trades to show; options ask generic ticks.
 */
public enum TypeInfo {
	OTHER(true, false),
	OPTION(true, true),
	FOREX(false, false);

	private final boolean timeSales;
	private final boolean genericTicks;

	TypeInfo(boolean timeSales, boolean genericTicks) {
		this.timeSales = timeSales;
		this.genericTicks = genericTicks;
	}

	public static TypeInfo of(SecType secType) {
		return secType == SecType.CASH ? FOREX : secType == SecType.OPTION ? OPTION : OTHER;
	}

	public boolean supportsTimeSales() {
		return timeSales;
	}

	public boolean usesGenericTicks() {
		return genericTicks;
	}
}
