/*
 * A yes-or-no test on one client order, as set lookups use.
 */
package jclient;

public interface OrderMatcher {
	boolean matches(ClientOrder order);
}
