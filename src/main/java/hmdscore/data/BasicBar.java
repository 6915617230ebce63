/*
 * A bar as a record; empty gives an invalid, incomplete bar whose four prices are all NaN.
 */
package hmdscore.data;

public record BasicBar(long time, double open, double high, double low, double close, boolean valid, boolean complete) implements Bar {

	public static BasicBar empty(long time) {
		return new BasicBar(time, Double.NaN, Double.NaN, Double.NaN, Double.NaN, false, false);
	}
}
