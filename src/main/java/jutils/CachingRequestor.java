/*
 * Answers keyed requests from a per-key result cache, falls back to the wrapped requestor, and
 * stores what its callback delivers along with the time it arrived.
 */
package jutils;

import java.util.HashMap;
import java.util.Map;

import jaccount.models.Callback;

/**
 * Keeps each key's latest result for the given lifetime (milliseconds) and answers from it; other
 * requests go to the wrapped requestor.
 */
public class CachingRequestor implements Requestor {
	private final long m_lifetime;
	private final Requestor m_requestor;
	private final Map m_results = new HashMap();
	private final Map m_times = new HashMap();

	public CachingRequestor(long lifetime, Requestor requestor) {
		m_lifetime = lifetime;
		m_requestor = requestor;
	}

	/**
	 * Returns null when the key was never answered or its answer is at least lifetime milliseconds
	 * old; a stored null result also reads as a miss.
	 */
	public synchronized Object getCached(Object key) {
		Long time = (Long) m_times.get(key);
		if (time == null || System.currentTimeMillis() - time.longValue() >= m_lifetime)
			return null;
		return m_results.get(key);
	}

	public void request(final Object key, final Callback callback) {
		Object cached = getCached(key);
		if (cached != null) {
			callback.execute(cached);
			return;
		}
		m_requestor.request(key, new Callback() {
			public void execute(Object result) {
				// Storing under the lock getCached uses keeps each result and its time in step.
				synchronized (CachingRequestor.this) {
					m_results.put(key, result);
					m_times.put(key, Long.valueOf(System.currentTimeMillis()));
				}
				callback.execute(result);
			}
		});
	}
}
