/*
 * Builds a compact filter row for a range filter: a lower text field, a "to" label, an upper text
 * field, and an optional value label. Values already stored in the advanced filter are parsed and
 * shown formatted. Both fields get the parent's display tag as a hint and have focus glow turned
 * off. applyFilter writes both controls back into an advanced filter, lower first.
 */
package scanner.sidecar.vehicle;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclient.ClientApp;

import veldaren.InfoLabel;

import jutils.Logger;

import scanner.AdvancedFilter;
import scanner.filter.FilterUIRegistry;
import scanner.filter.RangeFilter;
import scanner.filter.ui.FilterControl;
import scanner.filter.ui.FilterText;
import scanner.filter.ui.IFilterUI;

import trader.common.FocusFinder;
import trader.common.document.DocumentTextField;
import trader.common.tag.Tags;

class RangeFilterPanel extends FilterPanel {
	private final FilterControl startFilterUI;
	private final FilterControl endFilterUI;
	final PositionState parentPanel;

	public RangeFilterPanel(final PositionState parentPanel, SidecarTemplateContext sidecarTemplate, RangeFilter rangeFilter, AdvancedFilter advancedFilter, FilterUIRegistry filterUIRegistry) {
		super(sidecarTemplate, rangeFilter, advancedFilter);

		// This must be set before buildRangeValue runs further down, because that method reads
		// parentPanel.
		this.parentPanel = parentPanel;

		setOpaque(false);

		JPanel color = new JPanel();

		// Both bounds are marked embedded and compact before their controls are built from them.
		rangeFilter.lower().setEmbedded(true);
		rangeFilter.upper().setEmbedded(true);
		rangeFilter.lower().setCompact(true);
		rangeFilter.upper().setCompact(true);
		startFilterUI = rangeFilter.lower().createRangeUI(IFilterUI.FilterView.STANDARD, color, advancedFilter, filterUIRegistry, true);
		endFilterUI = rangeFilter.upper().createRangeUI(IFilterUI.FilterView.STANDARD, color, advancedFilter, filterUIRegistry, true);

		// A stored value is run through Double.parseDouble, so a non-numeric stored string throws
		// here. An empty or missing value leaves the field as createRangeUI built it.
		String sourceMinValue = advancedFilter.valueFor(rangeFilter.lower().key());
		if (!Logger.isEmpty(sourceMinValue)) {
			double sourceMinDValue = Double.parseDouble(sourceMinValue);
			((JTextField)rangeFilter.lower().inputComponent()).setText(ValueFormat.format(sourceMinDValue));
		}

		String sourceMaxValue = advancedFilter.valueFor(rangeFilter.upper().key());
		if (!Logger.isEmpty(sourceMaxValue)) {
			double sourceMaxDValue = Double.parseDouble(sourceMaxValue);
			((JTextField)rangeFilter.upper().inputComponent()).setText(ValueFormat.format(sourceMaxDValue));
		}

		((DocumentTextField)startFilterUI.component()).setColumns(7);
		((DocumentTextField)endFilterUI.component()).setColumns(7);

		// The component order gives the row layout: start field, gap, "to" label, gap, end field.
		add(startFilterUI.component());
		add(FocusFinder.smallGap());
		add(new JLabel(Tags.RANGE_TO.text()));
		add(FocusFinder.smallGap());
		add(endFilterUI.component());

		String filterValue = buildRangeValue(rangeFilter);
		// The value label and its gap are added only when buildRangeValue returns a non-empty
		// text.
		if (!Logger.isEmpty(filterValue)) {
			InfoLabel valueLabel = InfoLabel.create(filterValue);
			add(FocusFinder.smallGap());
			add(valueLabel);
		}

		String displayTag = PositionState.displayTagFor(parentPanel, rangeFilter);
		boolean hasDisplayTag = !Logger.isEmpty(displayTag);
		// The same tag and count are used as the hint on both fields, and only on fields that are
		// DocumentTextFields.
		if (hasDisplayTag) {

			if (startFilterUI.component() instanceof DocumentTextField) {
				((DocumentTextField)startFilterUI.component()).setHint(displayTag, 4);
			}

			if (endFilterUI.component() instanceof DocumentTextField) {
				((DocumentTextField)endFilterUI.component()).setHint(displayTag, 4);
			}
		}

		// Focus glow is disabled whether or not a display tag exists.
		if (startFilterUI.component() instanceof DocumentTextField) {
			((DocumentTextField)startFilterUI.component()).putClientProperty("DISABLE_FOCUS_GLOW", Boolean.TRUE);
		}

		if (endFilterUI.component() instanceof DocumentTextField) {
			((DocumentTextField)endFilterUI.component()).putClientProperty("DISABLE_FOCUS_GLOW", Boolean.TRUE);
		}

		// Both range fields are registered as this panel's focus components, start first.
		setFocusComponents(new Component[]{startFilterUI.component(), endFilterUI.component()});
	}

	@Override
	void applyFilter(AdvancedFilter advancedFilter) {
		// Each bound is applied separately, through the same applyControl path that the simple
		// panel uses for its single control.
		applyControl(startFilterUI, advancedFilter);
		applyControl(endFilterUI, advancedFilter);
	}

	/**
	 * Return the caption of the lower filter if set. Otherwise, return a description of the range,
	 * joined with the parent's caption in verbose mode.
	 */
	private String buildRangeValue(RangeFilter rangeFilter) {
		String displayCaption = rangeFilter.lower().caption();

		if (Logger.isEmpty(displayCaption)) {
			String rangeValue = FilterText.describe(rangeFilter.range());
			String customDisplayCaption = PositionState.captionFor(parentPanel, rangeFilter);
			// Only a description that is not empty gets joined with the caption. For example, in
			// verbose mode with description D and parent caption C the result is Logger.join of D
			// and C. With verbose off, or with C empty, the result is D alone.
			if (ClientApp.instance().isVerbose() && Logger.isNotEmpty(rangeValue)) {
				if (Logger.isNotEmpty(customDisplayCaption)) {
					rangeValue = Logger.join(new String[]{rangeValue, customDisplayCaption});
				}
			}
			displayCaption = rangeValue;
		}

		return displayCaption;
	}
    
}
