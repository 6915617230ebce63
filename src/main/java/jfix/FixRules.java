package jfix;

/** Routing rules of the order messages. */
public class FixRules {

	// An account's orders may be routed once both the account and the exchange are named.
	public static boolean allows(String account, String exchange) {
		return account != null && exchange != null;
	}
}
