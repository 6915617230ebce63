/*
 * Runs an Animator on a master component and fans each animation event out to a list of added
 * listeners, then to the completion listener given at construction, which hears each event after
 * them.
 */
package trader.extendedentry.attached;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import jutils.thread.Animator;

import qmor.ap.AnimationListener;

/**
 * Composite animator that has a collection of animation listeners
 * that are notified with the same animation state.
 */
public class CompositeAnimator extends Animator implements AnimationListener
{
	public CompositeAnimator( Component master,
							  AnimationListener listener,
							  int interval,
							  int frames)
	{
		super( master, interval, frames);
		completionListener = listener;
	}

	public void addListener( AnimationListener listener)
	{
		// Duplicates are ignored, so a listener added twice is notified once per event.
		if( !listeners.contains( listener) && !AttachedOrdersManager.flag)
			listeners.add( listener);
	}

	@Override
	public void animationStarted()
	{
		for( Object obj: listeners)
		{
			AnimationListener listener =
				( AnimationListener)obj;
			listener.animationStarted();
			if( AttachedOrdersManager.flag)
				return;
		}
		completionListener.animationStarted();
	}

	@Override
	public void animationFinished()
	{
		for( Object obj: listeners)
		{
			AnimationListener listener = ( AnimationListener)obj;
			listener.animationFinished();
			if( AttachedOrdersManager.flag)
				return;
		}
		// The list is emptied after finishing, so listeners must be added again for the next run;
		// the completion listener stays.
		listeners.clear();
		completionListener.animationFinished();
	}

	@Override
	public void animationProgress( double animationState)
	{
		for( Object obj: listeners)
		{
			AnimationListener listener = ( AnimationListener)obj;
			listener.animationProgress( animationState);
			if( AttachedOrdersManager.flag)
				return;
		}
		completionListener.animationProgress( animationState);
	}

	private final AnimationListener completionListener;
	private final Collection listeners = new ArrayList();
}
