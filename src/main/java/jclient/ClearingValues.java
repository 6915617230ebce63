package jclient;

/** A clearing broker and its account, as "broker/account". */
public record ClearingValues(String text) {

	public static final ClearingValues EMPTY = new ClearingValues("");

	public static boolean isEmpty(ClearingValues values) {
		return values == null || values.text.isBlank();
	}

	@Override
	public String toString() {
		return text;
	}
}
