package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the broker's account and option exercise services: the logged-in account and the
 * accounts it manages (the first "ACCOUNT id [managed ...]" line of data.txt), the accounts'
 * positions (from their fills), and exercise or lapse requests against those positions.
 */
public class ExerciseService {

	private final StandInServer server;
	private final List<String> login = new ArrayList<>();

	ExerciseService(StandInServer server) {
		this.server = server;
		String[] account = DataFile.lines("ACCOUNT").get(0);
		login.addAll(Arrays.asList(account).subList(1, account.length));
	}

	public String loginAccount() {
		return login.get(0);
	}

	/** The accounts the logged-in one manages; none unless it is an advisor. */
	public List<String> managedAccounts() {
		return login.subList(1, login.size());
	}

	/** The account's positions: conid to quantity, none when flat. */
	public Map<Integer, Integer> positions(String account) {
		return server.fills().positions(account);
	}

	/**
	 * Exercises or lapses an option position. Executed when the account holds at least the quantity
	 * long, which then leaves the position; an exercise delivers the underlying (multiplier shares
	 * per contract, bought for a call, sold for a put). Otherwise rejected.
	 */
	public synchronized boolean submit(String account, int conid, int quantity, boolean lapse) {
		StubContract option = server.find(conid);
		if (quantity <= 0 || option == null || server.fills().position(account, conid)[0] < quantity) {
			return false;
		}
		server.fills().exercise(account, option, quantity, lapse);
		return true;
	}
}
