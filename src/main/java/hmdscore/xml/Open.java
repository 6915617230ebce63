/*
 * An open event at a time, printed as "Open" followed by its formatted timestamp.
 */
package hmdscore.xml;

import jutils.Timestamp;

public record Open(long time) implements Event {

	@Override
	public String toString() {
		return "Open " + new Timestamp(time).format();
	}
}
