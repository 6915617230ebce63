package veldaren;

import javax.swing.JLabel;
import javax.swing.UIManager;

// A label for information beside a control, in the dimmed text colour.
public class InfoLabel extends JLabel {

	private InfoLabel(String text) {
		super(text);
		setForeground(UIManager.getColor("Label.disabledForeground"));
	}

	public static InfoLabel create(String text) {
		return new InfoLabel(text);
	}
}
