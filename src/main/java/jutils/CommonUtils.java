/*
 * Null-tolerant helpers for sizes, string emptiness and equality, plus handing a task to the Swing
 * event thread.
 */
package jutils;

import java.util.Collection;
import java.util.Objects;

import javax.swing.SwingUtilities;

public class CommonUtils {

	public static int size(Collection c) {
		return c == null ? 0 : c.size();
	}

	/** True when each pair (items[0], items[1]), (items[2], items[3])... is equal. */
	public static boolean pairsEqual(Object[] items) {
		// An odd last item has no partner and is skipped; an empty array gives true.
		for (int i = 0; i + 1 < items.length; i += 2) {
			if (!Objects.equals(items[i], items[i + 1])) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotEmpty(String s) {
		return s != null && !s.isEmpty();
	}

	public static boolean areEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static void runLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}
}
