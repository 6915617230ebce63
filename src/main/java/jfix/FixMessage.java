package jfix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jutils.ArString;

/** A parsed FIX message; the tags of its multi-tag list may repeat and collect all their values. */
public class FixMessage {
	private final List m_multiTags;
	private final Map m_values = new HashMap();

	public FixMessage(List multiTags) {
		m_multiTags = multiTags;
	}

	/** Reads the body's tag=value fields, separated by SOH (char 1), into the message. */
	public static void parse(FixMessage msg, String body) {
		for (String field : body.split("\u0001")) {
			int eq = field.indexOf('=');
			if (eq <= 0)
				continue;
			Integer tag = Integer.valueOf(field.substring(0, eq).trim());
			String value = field.substring(eq + 1);
			if (msg.m_multiTags.contains(tag))
				((ArString) msg.m_values.computeIfAbsent(tag, k -> new ArString())).add(value);
			else
				msg.m_values.put(tag, value);
		}
	}

	public String getString(int tag) {
		return (String) m_values.get(Integer.valueOf(tag));
	}

	public ArString getArString(int tag) {
		return (ArString) m_values.get(Integer.valueOf(tag));
	}
}
