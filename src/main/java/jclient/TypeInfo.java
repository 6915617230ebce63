package jclient;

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

	public static TypeInfo of(String secType) {
		return "CASH".equals(secType) ? FOREX : "OPT".equals(secType) ? OPTION : OTHER;
	}

	public boolean supportsTimeSales() {
		return timeSales;
	}

	public boolean usesGenericTicks() {
		return genericTicks;
	}
}
