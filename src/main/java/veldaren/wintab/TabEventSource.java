/*
 * Registers and unregisters the TabEventListener callbacks that hear its tab events.
 */
package veldaren.wintab;

public interface TabEventSource {
	void addListener(TabEventListener listener);

	void removeListener(TabEventListener listener);
}
