/*
 * Combo box for the sidecar. An instance initializer, which runs after the StyledComboBox
 * constructor, sets its colours, a one-pixel border coloured from UIManager, and a sidecar combo
 * UI.
 */
package scanner.sidecar.vehicle;

import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import veldaren.StyledComboBox;

public class SidecarComboBox extends StyledComboBox {
	{


		setForeground(jutils.Colors.SIDECAR_FOREGROUND);
		setBackground(jutils.Colors.SIDECAR_BACKGROUND);
		setBorder(new MatteBorder(1, 1, 1, 1, UIManager.getColor("SidecarComboBox.border")));
		setUI(new SidecarComboUI(this));
	}

	public SidecarComboBox() {
		super();
	}
}
