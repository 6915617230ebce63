package jutils;

import jaccount.models.Callback;

/** Requests the result for a key; the callback gets it. */
public interface Requestor {
	void request(Object key, Callback callback);
}
