package qmor.ap;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import trader.extendedentry.attached.CompositeAnimator;

/**
 * A window whose content animates: the listeners of one run share its state, and the window lays
 * itself out after each step.
 */
public class AnimatedWindow extends JFrame implements AnimationListener {

	private CompositeAnimator animator;

	public AnimatedWindow(String title) {
		super(title);
	}

	// The window holding the component, when that is an animated one; otherwise null.
	public static AnimatedWindow forComponent(Component c) {
		Window w = SwingUtilities.getWindowAncestor(c);
		return w instanceof AnimatedWindow ? (AnimatedWindow) w : null;
	}

	// Ten frames of 20 ms.
	public void animate(AnimationListener[] listeners) {
		animator = new CompositeAnimator(this, this, 20, 10);
		for (AnimationListener listener : listeners)
			animator.addListener(listener);
		animator.start();
	}

	public boolean isAnimating() {
		return animator != null && animator.isRunning();
	}

	public void animationStarted() {
		validate();
	}

	public void animationProgress(double animationState) {
		validate();
	}

	public void animationFinished() {
		validate();
	}
}
