/*
 * Compares the expiry, strike and right a leg wants with an option contract's own.
 */
package trader.option.combo;

import jclient.Contract;
import jsecdef.SecDef;

// The expiry, strike and right a leg asks for; one not chosen matches any.
class LegFilter {
	private final String expiry;
	private final Double strike;
	private final String right;

	LegFilter(ComboLeg leg) {
		this.expiry = leg.getExpiry();
		this.strike = leg.getStrike();
		this.right = leg.getRight();
	}

	LegFilter(SecDef def) {
		Contract contract = def.getContract();
		this.expiry = contract.getExpiry();
		this.strike = contract.getStrike();
		this.right = contract.getRight();
	}

	/**
	 * All three must match: a leg with only strike 50.0 chosen matches any expiry and right at
	 * that strike.
	 */
	boolean matches(LegFilter other) {
		return matches(this.expiry, other.expiry) && matches(this.strike, other.strike)
				&& matches(this.right, other.right);
	}

	/**
	 * A null wanted value matches anything, even null.
	 */
	private static boolean matches(Object wanted, Object value) {
		return wanted == null || wanted.equals(value);
	}
}
