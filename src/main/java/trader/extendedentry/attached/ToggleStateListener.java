package trader.extendedentry.attached;

import qmor.ap.AnimationListener;

/**
 * A listener on toggle view state changes that forwards animation state
 * to a listener and the toggle view itself.
 */
public class ToggleStateListener implements AnimationListener
{
	/**
	 * With reverse set, progress runs from 1 down to 0, so this one class serves both directions.
	 */
	public ToggleStateListener( ToggleView toggle,
								AnimationListener externalListener,
								boolean reverse)
	{
		view = toggle;
		listener = externalListener;
		reversed = reverse;
	}

	public void animationStarted()
	{
		view.setProgress( reversed ? 1.0: 0.0);
		view.setExpanded( reversed);
		// we must recalculate toggle sizes since preferred size is now
		// different
		view.revalidate();
		listener.animationStarted();
	}

	public void animationFinished()
	{
		view.setProgress( reversed ? 0.0: 1.0);
		// The expanded state at the end is the opposite of the state set at the start, unless
		// AttachedOrdersManager.flag is set.
		view.setExpanded( AttachedOrdersManager.flag ? reversed: ! reversed);
		// we must recalculate toggle sizes since preferred size is now
		// different
		view.revalidate();
		listener.animationFinished();
	}

	public void animationProgress( double animationProgress)
	{
		// For example, with reversed set and progress 0.25, the view gets 0.75, while the external
		// listener still receives the raw 0.25.
		view.setProgress( reversed ? 1.0 - animationProgress: animationProgress);
		view.revalidate();
		listener.animationProgress( animationProgress);
	}

	private final ToggleView view;
	private final AnimationListener listener;
	private final boolean reversed;
}
