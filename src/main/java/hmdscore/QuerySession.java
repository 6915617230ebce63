package hmdscore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import hmdscore.xml.CancelQuery;
import hmdscore.xml.Query;
import hmdscore.xml.QueryError;
import hmdscore.xml.QueryId;

/**
 * A session with the historical data server. Sent queries go out on flush (or with the next event),
 * once the session is registered; answers reach the listener on the event thread until cancelled.
 */
public class QuerySession {

	public interface Listener {

		void onBars(QueryId id, List bars);

		void onError(QueryId id, QueryError error);
	}

	final Listener listener;
	final Set<QueryId> open = new HashSet<>();
	private final List<Query> outbox = new ArrayList<>();
	QueryDispatcher dispatcher;

	private QuerySession(Listener listener) {
		this.listener = listener;
	}

	public static QuerySession create(Listener listener) {
		return new QuerySession(listener);
	}

	public void send(Query[] queries) {
		if (outbox.isEmpty()) {
			SwingUtilities.invokeLater(this::flush);
		}
		for (Query q : queries) {
			outbox.add(q);
			open.add(q.getId());
		}
	}

	public void flush() {
		if (dispatcher == null) {
			return;
		}
		for (Query q : outbox) {
			dispatcher.dispatch(this, q);
		}
		outbox.clear();
	}

	public void cancel(CancelQuery[] cancels) {
		for (CancelQuery c : cancels) {
			open.remove(c.id());
		}
	}
}
