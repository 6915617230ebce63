package trader.extendedentry.attached;

import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxButton;

import veldaren.ColoredComboBoxIcon;
import veldaren.plaf.JtsComboBoxUI;

/**
 * A combo box UI delegate that renders a colored arrow icon.
 */
class ColoredArrowComboUI extends JtsComboBoxUI
{
	/**
	 * The owner sidecar is stored here, but the arrow color comes from the static
	 * OneCancelsOtherSidecar.arrowColor(), not from this instance.
	 */
	ColoredArrowComboUI( OneCancelsOtherSidecar ownerSidecar)
	{
		owner = ownerSidecar;
	}

	/**
	 * This cast assumes the superclass always returns a MetalComboBoxButton. Any other button type
	 * would throw ClassCastException.
	 */
	@Override
	protected JButton createArrowButton()
	{
		// super implementation creates the metal combo button
		MetalComboBoxButton button = (MetalComboBoxButton)super.createArrowButton();
		// create colored icon and set it to the base button
		ColoredComboBoxIcon icon = new ColoredComboBoxIcon();
		// One icon instance is shared by the button icon and the combo icon, so both show the same
		// override color.
		icon.setOverrideColor( OneCancelsOtherSidecar.arrowColor());
		button.setIcon( icon);
		// set colored icon as combo icon as well
		button.setComboIcon( icon);
		return button;
	}

	private final OneCancelsOtherSidecar owner;
}
