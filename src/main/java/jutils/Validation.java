package jutils;

public class Validation {

	// A valid name is letters, digits, spaces and _ . ( ) -, neither starting nor ending with a space.
	public static boolean isInvalidName(String name) {
		return !name.matches("[\\w().-]([\\w ().-]*[\\w().-])?");
	}
}
