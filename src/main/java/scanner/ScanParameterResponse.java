package scanner;

import java.util.ArrayList;
import java.util.List;

import scanner.filter.FilterField;
import scanner.filter.RangeFilter;
import scanner.filter.SimpleFilter;

/**
 * The scanner service's parameters: its filters (caption, unit, keys, and for a range the values
 * it accepts) and its instruments.
 */
public record ScanParameterResponse(List<String[]> filters, InstrumentList instruments) {

	// A row with two keys is a range filter; its last two entries bound the range.
	public List createFilters() {
		List result = new ArrayList();
		for (String[] f : filters) {
			if (f.length > 3) {
				double[] range = {Double.parseDouble(f[4]), Double.parseDouble(f[5])};
				result.add(new RangeFilter(f[0], f[1], new FilterField(f[2], null), new FilterField(f[3], null), range));
			} else {
				result.add(new SimpleFilter(f[0], f[1], new FilterField(f[2], f[0])));
			}
		}
		return result;
	}
}
