/*
 * Swing combo UI whose only change is the arrow button it builds for its owning combo.
 */
package scanner.sidecar.vehicle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

import veldaren.ColoredComboBoxIcon;

// The sidecar combo's look: a flat arrow button in the combo's colours.
class SidecarComboUI extends BasicComboBoxUI {
	private final SidecarComboBox owner;

	SidecarComboUI(SidecarComboBox owner) {
		this.owner = owner;
	}

	@Override
	protected JButton createArrowButton() {
		ColoredComboBoxIcon icon = new ColoredComboBoxIcon();
		// Foreground and background are copied from the combo at the moment the UI builds the
		// button.
		icon.setOverrideColor(owner.getForeground());
		JButton button = new JButton(icon);
		button.setBackground(owner.getBackground());
		// Empty border: 4 pixels left and right, none above or below.
		button.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		return button;
	}
}
