package scanner.filter;

/**
 * A scanner filter: its caption, the unit of its values and its input fields.
 */
public class Filter {
	private final String caption;
	private final String unit;
	private final FilterField[] fields;

	protected Filter(String caption, String unit, FilterField[] fields) {
		this.caption = caption;
		this.unit = unit;
		this.fields = fields;
	}

	public String caption() {
		return caption;
	}

	public String unit() {
		return unit;
	}

	public FilterField[] fields() {
		return fields;
	}
}
