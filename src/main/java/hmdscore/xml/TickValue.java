package hmdscore.xml;

import jutils.Timestamp;

/** A tick of the tape; size is -1 for a tick reported without its size. */
public record TickValue(long time, double price, int size) {

	@Override
	public String toString() {
		return new Timestamp(time).format() + " " + price + (size < 0 ? "" : " x " + size);
	}
}
