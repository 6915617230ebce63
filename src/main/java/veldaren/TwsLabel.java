/*
 * A label holding text and an icon, aligned to the leading edge.
 */
package veldaren;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TwsLabel extends JLabel {

	public TwsLabel(String text, Icon icon) {
		super(text, icon, LEADING);
	}
}
