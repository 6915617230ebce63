/*
 * Builds a compact filter row for a single-value filter. It creates the field's control, fills in
 * any stored value formatted, and may add a caption label in front of the control. It sets a hint
 * from the display tag and turns off focus glow on the control. applyFilter writes the control
 * back into an advanced filter.
 */
package scanner.sidecar.vehicle;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jutils.Logger;

import scanner.AdvancedFilter;
import scanner.filter.FilterUIRegistry;
import scanner.filter.SimpleFilter;
import scanner.filter.ui.FilterControl;
import scanner.filter.ui.IFilterUI;

import trader.common.FocusFinder;
import trader.common.document.DocumentTextField;

class SimpleFilterPanel extends FilterPanel {
	private final FilterControl filterUI;
	final PositionState parentPanel;

	public SimpleFilterPanel(PositionState parentPanel, SidecarTemplateContext sidecarTemplate, SimpleFilter simpleFilter, AdvancedFilter advancedFilter, FilterUIRegistry filterUIRegistry) {
		super(sidecarTemplate, simpleFilter, advancedFilter);

		this.parentPanel = parentPanel;

		setOpaque(false);

		JPanel color = new JPanel();

		filterUI = simpleFilter.field().createUI(IFilterUI.FilterView.STANDARD, color, advancedFilter, filterUIRegistry);

		// The field is marked embedded and compact, and the width is set to 7 columns, only when
		// the control built is a DocumentTextField.
		if (filterUI.component() instanceof DocumentTextField) {
			simpleFilter.field().setEmbedded(true);
			simpleFilter.field().setCompact(true);
			((DocumentTextField) filterUI.component()).setColumns(7);
		}

		String value = advancedFilter.valueFor(simpleFilter.field().key());

		// A stored value is parsed as a double, so a non-numeric string throws. The value is shown
		// only when the input component is a JTextField.
		if (!Logger.isEmpty(value)) {
			if (simpleFilter.field().inputComponent() instanceof JTextField) {
				((JTextField)simpleFilter.field().inputComponent()).setText(ValueFormat.format(Double.parseDouble(value)));
			}
		}

		String displayCaption = parentPanel.labelFor(simpleFilter);
		// A caption label appears only when the caption is non-null and the control is a text
		// field.
		if (displayCaption != null) {
			if (filterUI.component() instanceof DocumentTextField) {
				add(new JLabel(displayCaption));
				add(FocusFinder.smallGap());
			}
		}

		String displayTag = PositionState.displayTagFor(parentPanel, simpleFilter);
		// Both branches add the control with focus glow disabled. Only the branch with a tag sets
		// a hint.
		if (!Logger.isEmpty(displayTag)) {
			if (filterUI.component() instanceof DocumentTextField) {
				((DocumentTextField) filterUI.component()).setHint(displayTag, 4);
			}
			((JComponent)filterUI.component()).putClientProperty("DISABLE_FOCUS_GLOW", Boolean.TRUE);

			add(filterUI.component());
		} else {
			((JComponent) filterUI.component()).putClientProperty("DISABLE_FOCUS_GLOW", Boolean.TRUE);
			add(filterUI.component());
		}

		setFocusComponents(new Component[]{filterUI.component()});
	}

	@Override
	void applyFilter(AdvancedFilter advancedFilter) {
		applyControl(filterUI, advancedFilter);
	}
}
