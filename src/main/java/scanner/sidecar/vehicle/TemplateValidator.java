package scanner.sidecar.vehicle;

import jutils.Logger;

import scanner.filter.Filter;
import scanner.filter.FilterField;
import scanner.filter.RangeFilter;

import trader.common.TraderException;

/**
 * A template is valid when its filter values are numbers and each range's bounds lie within the
 * range the scanner accepts, the lower one not above the upper one.
 */
class TemplateValidator {
	private final SidecarScannerTemplate template;

	TemplateValidator(SidecarScannerTemplate template) {
		this.template = template;
	}

	void validate() throws TraderException {
		for (Object o : template.filters()) {
			Filter filter = (Filter)o;
			for (FilterField field : filter.fields()) {
				value(field);
			}
			if (filter instanceof RangeFilter) {
				RangeFilter range = (RangeFilter)filter;
				Double lower = value(range.lower());
				Double upper = value(range.upper());
				if ((lower != null && lower < range.range()[0]) || (upper != null && upper > range.range()[1])
						|| (lower != null && upper != null && lower > upper)) {
					throw new TraderException(filter.caption() + ": invalid range");
				}
			}
		}
	}

	// The field's value, or null when it has none.
	private Double value(FilterField field) throws TraderException {
		String value = template.filter().valueFor(field.key());
		if (Logger.isEmpty(value)) {
			return null;
		}
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			throw new TraderException(field.key() + " is not a number: " + value);
		}
	}
}
