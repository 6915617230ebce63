/*
 * Applies a filter panel's edits when one of its controls loses focus or, for a text field, when
 * Enter is pressed. FilterPanel.setFocusComponents attaches it.
 */
package scanner.sidecar.vehicle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FilterEditHandler extends FocusAdapter implements ActionListener {
	private final FilterPanel owner;

	FilterEditHandler(FilterPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.apply();
	}

	public void focusLost(FocusEvent e) {
		owner.apply();
	}
}
