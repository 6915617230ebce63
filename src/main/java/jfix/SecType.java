package jfix;

/** Security types; BAG is a combo. */
public enum SecType {
	STK, OPT, CASH, BAG;

	public boolean isOption() {
		return this == OPT;
	}
}
