/*
 * Runs each of a session's queries against the API client as its own task on the Swing event
 * thread. It hands the bars, or the QueryError, to the session's listener under the query's id.
 * register must come first, since a session's flush dispatches nothing while its dispatcher is
 * null.
 */
package hmdscore;

import javax.swing.SwingUtilities;

import hmdscore.xml.Query;
import hmdscore.xml.QueryError;

import jclient.ApiClient;

public class QueryDispatcher {

	private final ApiClient client;

	public QueryDispatcher(ApiClient client) {
		this.client = client;
	}

	public void register(QuerySession session) {
		session.dispatcher = this;
	}

	void dispatch(QuerySession session, Query q) {
		SwingUtilities.invokeLater(() -> {
			// A query cancelled meanwhile gets no answer.
			if (!session.open.contains(q.getId())) {
				return;
			}
			try {
				session.listener.onBars(q.getId(), client.bars(q));
			} catch (QueryError e) {
				session.listener.onError(q.getId(), e);
			}
		});
	}
}
