/*
 * A callback that receives each event a TabEventSource delivers, as a plain EventObject.
 */
package veldaren.wintab;

import java.util.EventObject;

public interface TabEventListener {
	void handleEvent(EventObject e);
}
