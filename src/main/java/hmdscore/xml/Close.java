/*
 * A close event at a time, printed as "Close" followed by its formatted timestamp.
 */
package hmdscore.xml;

import jutils.Timestamp;

public record Close(long time) implements Event {

	@Override
	public String toString() {
		return "Close " + new Timestamp(time).format();
	}
}
