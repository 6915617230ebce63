package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the FIX allocation service: an FA user's allocation groups (tag 6160), profiles
 * (6161) and methods (6159), and a group's accounts (6095), from the GROUP and PROFILE lines of
 * data.txt, answered as FIX reply bodies carrying the request id (6556), or an error text (58) for
 * an unknown user or group. Positions are the net of the accounts' fills.
 */
public class AllocationService {

	private static final char SOH = '\u0001';

	/** GROUP user advisor name method accounts */
	private final List<String[]> groups = new ArrayList<>();
	/** PROFILE user name */
	private final List<String[]> profiles = new ArrayList<>();
	private final StandInServer server;

	AllocationService(StandInServer server) {
		this.server = server;
		groups.addAll(DataFile.lines("GROUP"));
		profiles.addAll(DataFile.lines("PROFILE"));
	}

	/** The reply to a request for the user's groups, profiles and methods, or with a group its accounts. */
	public String answer(String requestId, String user, String group) {
		StringBuilder reply = new StringBuilder("6556=" + requestId);
		List<String[]> own = groups.stream().filter(g -> g[1].equals(user)).toList();
		List<String[]> ownProfiles = profiles.stream().filter(p -> p[1].equals(user)).toList();
		if (own.isEmpty() && ownProfiles.isEmpty()) {
			return field(reply, 58, "Unknown allocation user " + user).toString();
		}
		if (group == null) {
			own.forEach(g -> field(field(reply, 6160, g[3]), 6159, g[4]));
			ownProfiles.forEach(p -> field(reply, 6161, p[2]));
			return reply.toString();
		}
		for (String[] g : own) {
			if (g[3].equals(group)) {
				Arrays.stream(g[5].split(",")).forEach(account -> field(reply, 6095, account));
				return reply.toString();
			}
		}
		return field(reply, 58, "Unknown allocation group " + group).toString();
	}

	private static StringBuilder field(StringBuilder reply, int tag, String value) {
		return reply.append(SOH).append(tag).append('=').append(value);
	}

	/**
	 * The net quantity held per symbol (none when zero) over the comma-separated accounts; an advisor
	 * account with "A" appended stands for all the accounts of its groups.
	 */
	public Map<String, Integer> positions(String accounts) {
		Set<String> wanted = new HashSet<>();
		for (String account : accounts.split(",")) {
			wanted.add(account);
			for (String[] g : groups) {
				if (account.equals(g[2] + "A")) {
					wanted.addAll(Arrays.asList(g[5].split(",")));
				}
			}
		}
		Map<String, Integer> held = new TreeMap<>();
		for (String account : wanted) {
			server.fills().positions(account).forEach((conid, quantity) -> held.merge(server.find(conid).symbol, quantity, Integer::sum));
		}
		held.values().removeIf(q -> q == 0);
		return held;
	}
}
