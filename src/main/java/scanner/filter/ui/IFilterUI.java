/*
 * Holds the filter view kinds; STANDARD is the only one.
 */
package scanner.filter.ui;

public interface IFilterUI {

	enum FilterView {
		STANDARD
	}
}
