package scanner.filter;

/**
 * A filter with a single value.
 */
public class SimpleFilter extends Filter {

	public SimpleFilter(String caption, String unit, FilterField field) {
		super(caption, unit, new FilterField[] {field});
	}

	public FilterField field() {
		return fields()[0];
	}
}
