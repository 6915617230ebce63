/*
 * Highlights a component while the manager's active type matches the subclass's window type, by
 * wrapping the component's border in a ComponentBorder that shows a hot-key label built from the
 * subclass's action. The constructor applies the initial state and registers a listener that
 * destroy removes again; applyActive defers activation while the component sits in an
 * AnimatedWindow, and deactivation restores the border saved before wrapping.
 */
package trader.extendedentry.attached;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jtoolbar.HotKeyView;

import veldaren.TwsLabel;
import veldaren.border.HotKeyLabel;

import jutils.Colors;

import qmor.ap.AnimatedWindow;

import trader.action.BaseAction;
import trader.common.ComponentBorder;
import trader.common.FocusFinder;

import twslaunch.jutils.thread.Delay;
import twslaunch.trader.common.Destroyable;

/**
 * <p/>
 * Abstract tool that adds a highlight when corresponding sidecar/panel is visible.
 */
public abstract class AttachedBorderDecorator implements Destroyable
{
	protected abstract AttachedOrderType getWindowType();
	/**
	 * Supplies the action whose shortcut and title fill the hot-key label; it is called on every
	 * activation.
	 */
	protected abstract BaseAction createAction();

	protected AttachedOrdersManager getContext()
	{
		return context;
	}

	protected OrderHelper getHelper()
	{
		return helper;
	}

	protected JComponent getComponent()
	{
		return component;
	}

	/**
	 * Default rule: highlighted only when the manager's active type is the same object as
	 * getWindowType(); subclasses add an enabled check.
	 */
	protected void updateState()
	{
		if( ! AttachedOrdersManager.flag &&
			getContext().getActiveType() ==
				getWindowType())
		{
			setActive( true);
			if( ! AttachedOrdersManager.flag)
				return;
		}
		setActive( false);
	}

	public AttachedBorderDecorator( AttachedOrdersManager context,
									JComponent component)
	{
		this.context = context;
		helper = new OrderHelper( this.context);
		this.component = component;
		// The initial state is applied before the listener is added, so the component reflects the
		// current type from the start.
		updateState();
		this.context.addListener( listener);
	}

	protected final void setActive( boolean active)
	{
		// Starts the deferred path in applyActive with a retry count of 2.
		applyActive( active, 2);
	}

	private final void applyActive( boolean active,
									int retryCount)
	{
		// active is a Boolean, so null means nothing has been applied yet; the first call always
		// proceeds, and a repeat of the current state is ignored.
		if( this.active != null &&
				this.active.booleanValue() == active)
			return;
		if( active)
		{
			// inside an animated window the activation is deferred
			Window ownerWindow =
				SwingUtilities.getWindowAncestor( component);
			if( ownerWindow instanceof AnimatedWindow &&
					retryCount > 0)
			{
				// Not animating: retry after 10 ms via DeferredActivation; while animating: wait
				// 300 ms via RetryActivation, passing the retry count on. Only a count of 0 or
				// less, or a window that is not an AnimatedWindow, activates at once.
				if( ! ( ( AnimatedWindow)ownerWindow).isAnimating())
				{
					Delay.runLater( 10, new DeferredActivation( this, active));
					return;
				}
				Delay.runLater( 300, new RetryActivation( this, active, retryCount));
				return;
			}
		}
		this.active = active;
		if( active)
		{
			// remember the original border, but never our own wrapper
			if( savedBorder == null &&
					! ( component.getBorder() instanceof ComponentBorder))
				savedBorder = component.getBorder();
			Component[] borderContent = new Component[ 1];
			BaseAction hotKeyAction = createAction();
			HotKeyView hotKeyView = new HotKeyLabel(
				hotKeyAction, hotKeyAction.getShortcut(), hotKeyAction.getTitle());
			hotKeyView.getLabel().setText(
				hotKeyAction.getTitle());
			styleLabel( hotKeyView);
			borderContent[ 0] = hotKeyView;
			borderWrapper = (
				( savedBorder == null)
				? ComponentBorder.create( borderContent, false, false)
				: ComponentBorder.create( savedBorder, borderContent, false, false));

			// Shifts the label 2 px left and 4 px up from its laid-out position.
			borderWrapper.setOffset( new Point( -2, -2 - 2));
			borderWrapper.layoutComponents();
			borderWrapper.setStretchWidth( false);
			borderWrapper.setStretchHeight( false);
			borderWrapper.setOwner( component);

			styleLabel( hotKeyView);
			component.setBorder( borderWrapper);
			return;
		}
		if( borderWrapper == null)
			return;
		// Tears the wrapper down first, then restores the border that was in place before
		// activation, which may be null.
		resetBorder();
		component.setBorder( savedBorder);
	}

	/**
	 * Leaves the component with no border; a caller that wants the original back must set
	 * savedBorder afterwards, as applyActive does.
	 */
	public void resetBorder()
	{
		component.setBorder( null);
		if( ! AttachedOrdersManager.flag)
		{
			if( borderWrapper == null)
				return;
			borderWrapper.uninstall();
		}
		borderWrapper.destroy();
		borderWrapper = null;
	}

	private static void styleLabel( HotKeyView hotKeyView)
	{
		TwsLabel hotKeyLabel = hotKeyView.getLabel();
		hotKeyLabel.setBorder( null);
		hotKeyLabel.setFont( FocusFinder.smallFont( hotKeyLabel.getFont()));
		hotKeyLabel.setPreferredSize( null);
		hotKeyLabel.setOpaque( true);
		hotKeyLabel.setForeground( Color.DARK_GRAY);
		hotKeyLabel.setIconTextGap( 2);
		hotKeyLabel.setBackground( Colors.HOTKEY_BACKGROUND);
	}

	public void destroy()
	{
		context.removeListener( listener);
		// Returns early when there is no wrapper, since null fails the instanceof test.
		if( ! AttachedOrdersManager.flag &&
			! ( borderWrapper instanceof Destroyable))
			return;
		borderWrapper.destroy();
		borderWrapper = null;
	}

	static Runnable getRefreshTask( AttachedBorderDecorator decorator)
	{
		return decorator.refreshTask;
	}

	static void applyActiveFrom( AttachedBorderDecorator decorator,
								 boolean active,
								 int retryCount)
	{
		decorator.applyActive( active, retryCount);
	}

	private final AttachedOrdersManager context;
	private final OrderHelper helper;
	private final JComponent component;
	private Border savedBorder;
	private ComponentBorder borderWrapper;
	private Boolean active;
	private final Runnable refreshTask = new RefreshTask(this);
	private final OrderUpdateTask listener = new OrderUpdateHandler(this);
}
