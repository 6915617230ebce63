package jutils.thread;

import java.awt.Component;

import javax.swing.Timer;

import qmor.ap.AnimationListener;

/**
 * Runs an animation of a number of frames on the event thread, reporting its progress to itself and
 * repainting the master after each frame.
 */
public abstract class Animator implements AnimationListener {

	private final Component master;
	private final int frames;
	private final Timer timer;
	private int frame;

	protected Animator(Component master, int interval, int frames) {
		this.master = master;
		this.frames = frames;
		timer = new Timer(interval, e -> step());
	}

	public void start() {
		frame = 0;
		animationStarted();
		timer.start();
	}

	public boolean isRunning() {
		return timer.isRunning();
	}

	// Progress is the share of frames done; the last frame finishes the run.
	private void step() {
		frame++;
		animationProgress((double) frame / frames);
		master.repaint();
		if (frame >= frames) {
			timer.stop();
			animationFinished();
		}
	}
}
