package scanner.filter;

import scanner.filter.ui.FilterControl;
import scanner.filter.ui.FilterTextField;
import scanner.filter.ui.IFilterUI;

/**
 * Creates the control of a filter field. Every field the scanner offers takes a number, so each
 * gets a text field.
 */
public class FilterUIRegistry {

	public FilterControl create(FilterField field, IFilterUI.FilterView view) {
		return new FilterTextField(field);
	}
}
