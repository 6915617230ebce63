/*
 * Callbacks for an animation's start, each progress step, and its end.
 */
package qmor.ap;

public interface AnimationListener {
	void animationStarted();

	void animationProgress(double animationState);

	void animationFinished();
}
