package scanner.sidecar.vehicle;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import scanner.AdvancedFilter;
import scanner.filter.Filter;
import scanner.filter.ui.FilterControl;

/**
 * A sidecar row showing one filter's controls. Edits are applied back to the template's filter
 * values when a control is left or Enter is pressed.
 */
abstract class FilterPanel extends JPanel {
	private final SidecarTemplateContext template;
	private final AdvancedFilter advancedFilter;

	FilterPanel(SidecarTemplateContext template, Filter filter, AdvancedFilter advancedFilter) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 2));
		this.template = template;
		this.advancedFilter = advancedFilter;
		setName(filter.caption());
	}

	abstract void applyFilter(AdvancedFilter advancedFilter);

	void apply() {
		applyFilter(advancedFilter);
	}

	// A changed value is a template change.
	void applyControl(FilterControl control, AdvancedFilter advancedFilter) {
		if (control.apply(advancedFilter)) {
			template.templateChanged();
		}
	}

	void setFocusComponents(Component[] components) {
		FilterEditHandler handler = new FilterEditHandler(this);
		for (Component c : components) {
			c.addFocusListener(handler);
			if (c instanceof JTextField) {
				((JTextField)c).addActionListener(handler);
			}
		}
	}
}
