package scanner.filter.ui;

import java.awt.Component;

import scanner.AdvancedFilter;

/**
 * The control of a filter field.
 */
public interface FilterControl {

	Component component();

	/** Writes the control's value into the filter; true when the stored value changed. */
	boolean apply(AdvancedFilter filter);
}
