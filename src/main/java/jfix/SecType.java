package jfix;

/** Security types, by their FIX code; COMBO is a combo (BAG). */
public enum SecType {
	STOCK("STK"), OPTION("OPT"), CASH("CASH"), COMBO("BAG");

	private final String code;

	SecType(String code) {
		this.code = code;
	}

	public static SecType of(String code) {
		for (SecType type : values())
			if (type.code.equals(code))
				return type;
		return null;
	}

	public boolean isOption() {
		return this == OPTION;
	}
}
