/*
 * Keeps a list of listeners for each request id and passes each response to the listeners of its
 * request id. A listener added twice under one id is kept twice and told twice.
 */
package jaccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.Response;

/** The response listeners, registered by request id. */
public class ResponseListeners {
	private final Map<String, List<ResponseListener>> m_listeners = new HashMap<>();

	public void add(String requestId, ResponseListener listener) {
		m_listeners.computeIfAbsent(requestId, k -> new ArrayList<>()).add(listener);
	}

	public void remove(String requestId, ResponseListener listener) {
		List<ResponseListener> list = m_listeners.get(requestId);
		if (list != null)
			list.remove(listener);
	}

	public boolean isRegistered(String requestId, Object listener) {
		// An unknown request id is checked against an empty list, so it returns false without
		// adding an entry to the map.
		return m_listeners.getOrDefault(requestId, List.of()).contains(listener);
	}

	public void fire(Response response) {
		List<ResponseListener> list = m_listeners.get(response.getRequestId());
		// Iterates over a copy, so a listener may remove itself or others during onResponse
		// without a ConcurrentModificationException; such a removal takes effect from the next
		// response.
		if (list != null)
			for (ResponseListener listener : new ArrayList<>(list))
				listener.onResponse(response);
	}
}
