package scanner;

/**
 * A scanner instrument: its code (a security type) and its name.
 */
public class Instrument implements ScannerListItem {
	private final String code;
	private final String name;

	public Instrument(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
