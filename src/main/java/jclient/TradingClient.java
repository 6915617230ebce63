package jclient;

/**
 * The trading account the client works for.
 */
public class TradingClient {

	private final String accountId;
	private final String userName;

	// The start's account: -Daccount and -Duser, by default the stand-in's advisor and its user.
	public TradingClient() {
		this(System.getProperty("account", "F1001"), System.getProperty("user", "demo"));
	}

	public TradingClient(String accountId, String userName) {
		this.accountId = accountId;
		this.userName = userName;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getUserName() {
		return userName;
	}
}
