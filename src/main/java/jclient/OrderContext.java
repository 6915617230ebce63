/*
 * Order contexts, compared by identity; ATTACHED is the only one.
 */
package jclient;

public enum OrderContext {
	ATTACHED;

	public static boolean matches(OrderContext a, OrderContext b) {
		return a == b;
	}
}
