package scanner.filter;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterControl;
import scanner.filter.ui.IFilterUI;

/**
 * One input of a filter: the filter key it writes and the control created for it.
 */
public class FilterField {
	private final String key;
	private final String caption;
	private boolean embedded;
	private boolean compact;
	private JTextField input;

	public FilterField(String key, String caption) {
		this.key = key;
		this.caption = caption;
	}

	public String key() {
		return key;
	}

	public String caption() {
		return caption;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
		style();
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
		style();
	}

	public JComponent inputComponent() {
		return input;
	}

	public FilterControl createUI(IFilterUI.FilterView view, JPanel color, AdvancedFilter filter, FilterUIRegistry registry) {
		return createRangeUI(view, color, filter, registry, false);
	}

	/**
	 * Creates the control showing the stored value, in the colours of the given panel. A range
	 * bound is right-aligned so the two bounds read as numbers.
	 */
	public FilterControl createRangeUI(IFilterUI.FilterView view, JPanel color, AdvancedFilter filter, FilterUIRegistry registry, boolean rangeBound) {
		FilterControl control = registry.create(this, view);
		input = (JTextField)control.component();
		input.setForeground(color.getForeground());
		input.setToolTipText(caption);
		input.setText(filter.valueFor(key));
		if (rangeBound) {
			input.setHorizontalAlignment(JTextField.RIGHT);
		}
		style();
		return control;
	}

	// Embedded controls drop their own border; compact ones use a smaller font.
	private void style() {
		if (input != null) {
			if (embedded) {
				input.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
			}
			if (compact) {
				input.setFont(input.getFont().deriveFont(11f));
			}
		}
	}
}
