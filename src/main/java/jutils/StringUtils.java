/*
 * Null-tolerant string equality: two nulls count as equal.
 */
package jutils;

import java.util.Objects;

public class StringUtils {

	public static boolean isEqual(String a, String b) {
		return Objects.equals(a, b);
	}
}
