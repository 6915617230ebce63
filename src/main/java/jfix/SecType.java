package jfix;

public enum SecType {
	STOCK("STK"), OPTION("OPT"), CASH("CASH");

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
}
