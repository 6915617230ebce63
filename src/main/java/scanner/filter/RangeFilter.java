package scanner.filter;

/**
 * A filter with a lower and an upper bound, within the range the scanner accepts.
 */
public class RangeFilter extends Filter {
	private final double[] range;

	public RangeFilter(String caption, String unit, FilterField lower, FilterField upper, double[] range) {
		super(caption, unit, new FilterField[] {lower, upper});
		this.range = range;
	}

	public FilterField lower() {
		return fields()[0];
	}

	public FilterField upper() {
		return fields()[1];
	}

	// {lowest, highest} value accepted.
	public double[] range() {
		return range;
	}
}
