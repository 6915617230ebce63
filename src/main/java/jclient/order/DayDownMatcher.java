/*
 * Built from a parent order; it holds no state and has no methods.
 */
package jclient.order;

import jclient.ClientOrder;

public class DayDownMatcher {

	public DayDownMatcher(ClientOrder parent) {
	}
}
