package jclient.record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jclient.ContractRecord;

/**
 * Tells a record's listeners of its changes, higher priorities first.
 */
public class RecordNotifier {

	private final List<RecordListener> listeners = new ArrayList<>();
	private final Map<RecordListener, Integer> priorities = new HashMap<>();

	public void addListener(RecordListener listener, int priority) {
		removeListener(listener);
		int i = 0;
		while (i < listeners.size() && priorities.get(listeners.get(i)) >= priority)
			i++;
		listeners.add(i, listener);
		priorities.put(listener, priority);
	}

	public void removeListener(RecordListener listener) {
		listeners.remove(listener);
		priorities.remove(listener);
	}

	public void fire(ContractRecord record) {
		for (RecordListener listener : new ArrayList<>(listeners))
			listener.recordChanged(record);
	}
}
