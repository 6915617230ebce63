package trader.extendedentry.attached;

import java.awt.Graphics;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

/**
 * A toggle whose selection is set from outside; a click only fires its action. An arrow shows
 * whether it is expanded, and a bar along its bottom the progress of its animation.
 */
class ToggleView extends JToggleButton {

	private final String title;
	private double progress;
	private boolean expanded;

	ToggleView(String title) {
		super(title + " \u25b8");
		this.title = title;
		setModel(new DefaultButtonModel());
	}

	void setProgress(double progress) {
		this.progress = progress;
		repaint();
	}

	boolean isExpanded() {
		return expanded;
	}

	void setExpanded(boolean expanded) {
		this.expanded = expanded;
		setText(title + (expanded ? " \u25be" : " \u25b8"));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.fillRect(0, getHeight() - 2, (int) (getWidth() * progress), 2);
	}
}
