package jclient.record;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The listeners to a record, each with its priority.
 */
public class RecordNotifier {

	private final Map<RecordListener, Integer> listeners = new LinkedHashMap<>();

	public void addListener(RecordListener listener, int priority) {
		listeners.put(listener, priority);
	}

	public void removeListener(RecordListener listener) {
		listeners.remove(listener);
	}
}
