package scanner.filter.ui;

import java.awt.Component;
import java.util.Objects;

import scanner.AdvancedFilter;
import scanner.filter.FilterField;

import trader.common.document.DocumentTextField;

/**
 * A filter field's text control. An empty text removes the field's key from the filter.
 */
public class FilterTextField extends DocumentTextField implements FilterControl {
	private final FilterField field;

	public FilterTextField(FilterField field) {
		this.field = field;
	}

	public Component component() {
		return this;
	}

	public boolean apply(AdvancedFilter filter) {
		String text = getText().trim();
		String value = text.isEmpty() ? null : text;
		if (Objects.equals(value, filter.valueFor(field.key()))) {
			return false;
		}
		filter.setValue(field.key(), value);
		return true;
	}
}
