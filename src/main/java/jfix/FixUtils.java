package jfix;

public class FixUtils {

	// Unset prices are Double.MAX_VALUE.
	public static boolean isValid(double value) {
		return value != Double.MAX_VALUE && !Double.isNaN(value);
	}
}
