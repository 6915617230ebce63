package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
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
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				StandInServer.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+");
				if (f[0].equals("ACCOUNT") && login.isEmpty()) {
					login.addAll(Arrays.asList(f).subList(1, f.length));
				} else if (f[0].equals("POSITION")) {
					positions.computeIfAbsent(f[1], a -> new LinkedHashMap<>()).put(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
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
