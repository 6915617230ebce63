package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the broker's account and option exercise services: the logged-in account and the
 * accounts it manages (the first "ACCOUNT id [managed ...]" line of data.txt), the accounts'
 * positions ("POSITION account conid quantity", negative when short), and exercise or lapse
 * requests against those positions.
 */
public class ExerciseService {

	private final StandInServer server;
	private final List<String> login = new ArrayList<>();
	private final Map<String, Map<Integer, Integer>> positions = new HashMap<>();

	ExerciseService(StandInServer server) {
		this.server = server;
		String[] account = DataFile.lines("ACCOUNT").get(0);
		login.addAll(Arrays.asList(account).subList(1, account.length));
		for (String[] f : DataFile.lines("POSITION")) {
			positions.computeIfAbsent(f[1], a -> new LinkedHashMap<>()).put(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
		}
	}

	public String loginAccount() {
		return login.get(0);
	}

	/** The accounts the logged-in one manages; none unless it is an advisor. */
	public List<String> managedAccounts() {
		return login.subList(1, login.size());
	}

	/** The account's positions: conid to quantity. */
	public synchronized Map<Integer, Integer> positions(String account) {
		return new LinkedHashMap<>(positions.getOrDefault(account, Map.of()));
	}

	/**
	 * Exercises or lapses an option position. Executed when the account holds at least the quantity
	 * long, which then leaves the position; an exercise delivers the underlying (multiplier shares
	 * per contract, bought for a call, sold for a put). Otherwise rejected.
	 */
	public synchronized boolean submit(String account, int conid, int quantity, boolean lapse) {
		Map<Integer, Integer> held = positions.get(account);
		int quantityHeld = held == null ? 0 : held.getOrDefault(conid, 0);
		StubContract option = server.find(conid);
		if (quantity <= 0 || quantityHeld < quantity || option == null) {
			return false;
		}
		held.merge(conid, -quantity, Integer::sum);
		held.remove(conid, 0);
		if (!lapse) {
			int shares = quantity * option.multiplier * (option.right.equals("C") ? 1 : -1);
			held.merge(option.underlyingConid, shares, Integer::sum);
			held.remove(option.underlyingConid, 0);
		}
		return true;
	}
}
