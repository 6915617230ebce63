package jutils;

import java.util.ArrayList;

/** A list of strings. */
public class ArString extends ArrayList<String> {
	public String[] toStringArray() {
		return toArray(new String[size()]);
	}
}
