package scanner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A scan's filter values by filter key, as text.
 */
public class AdvancedFilter {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public String valueFor(String key) {
		return values.get(key);
	}

	// A null value removes the key.
	public void setValue(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public Map<String, String> values() {
		return values;
	}

	public AdvancedFilter copy() {
		AdvancedFilter copy = new AdvancedFilter();
		copy.values.putAll(values);
		return copy;
	}
}
