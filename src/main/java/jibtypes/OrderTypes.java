/*
 * Order types with their server codes; forCode maps a code back to its type.
 */
package jibtypes;

public enum OrderTypes {
	STANDARD("LMT"), MARKET("MKT"), STOP("STP"), TRAILING_STOP("TRAIL");

	private final String code;

	OrderTypes(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public boolean isStop() {
		return this == STOP;
	}

	public boolean isTrailingStop() {
		return this == TRAILING_STOP;
	}

	/**
	 * Scans the four types in order; an unknown or null code gives null.
	 */
	public static OrderTypes forCode(String code) {
		for (OrderTypes type : values())
			if (type.code.equals(code))
				return type;
		return null;
	}
}
