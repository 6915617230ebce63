package scanner.sidecar.vehicle;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import scanner.filter.Filter;
import scanner.filter.FilterUIRegistry;
import scanner.filter.RangeFilter;
import scanner.filter.SimpleFilter;

/**
 * The sidecar's filter rows: a range or simple filter panel for each filter of the template.
 */
class PositionState extends JPanel {

	PositionState(TemplateProxy template, FilterUIRegistry registry) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		for (Object filter : template.filters()) {
			if (filter instanceof RangeFilter) {
				add(new RangeFilterPanel(this, template, (RangeFilter)filter, template.filter(), registry));
			} else {
				add(new SimpleFilterPanel(this, template, (SimpleFilter)filter, template.filter(), registry));
			}
		}
	}

	String labelFor(SimpleFilter filter) {
		return filter.caption();
	}

	// The hint of an empty field: the unit of the filter's values.
	static String displayTagFor(PositionState panel, Filter filter) {
		return filter.unit();
	}

	static String captionFor(PositionState panel, Filter filter) {
		return filter.caption();
	}
}
