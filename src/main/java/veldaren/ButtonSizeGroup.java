package veldaren;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

// Buttons that all take the preferred size of the largest of them.
public class ButtonSizeGroup {
	private final List<JButton> buttons = new ArrayList<JButton>();

	public void add(JButton button) {
		buttons.add(button);
	}

	public void equalize() {
		// Width and height are maximized separately: buttons of 80x20 and 60x30 all become 80x30.
		Dimension size = new Dimension();
		for (JButton button : buttons) {
			Dimension preferred = button.getPreferredSize();
			size.width = Math.max(size.width, preferred.width);
			size.height = Math.max(size.height, preferred.height);
		}
		for (JButton button : buttons) {
			// Each button gets its own copy, so changing one button's size object leaves the
			// others alone.
			button.setPreferredSize(new Dimension(size));
		}
	}
}
