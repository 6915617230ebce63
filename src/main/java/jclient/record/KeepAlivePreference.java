/*
 * A preference with CACHE_IS_OK as its only value.
 */
package jclient.record;

public enum KeepAlivePreference {
	CACHE_IS_OK
}
