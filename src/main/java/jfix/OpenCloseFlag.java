package jfix;

/** An order's open/close flag. */
public enum OpenCloseFlag {
	OPEN, CLOSE;

	/** "O" or "C"; any other text gives no flag. */
	public static OpenCloseFlag parse(String text) {
		for (OpenCloseFlag flag : values()) {
			if (flag.name().substring(0, 1).equals(text)) {
				return flag;
			}
		}
		return null;
	}
}
