/*
 * Binds the time-and-sales hotkey context to a TimeSalesPresentation, taking the frame and hotkey
 * manager from it and passing the reverse and bar-step actions to its navigator.
 */
package feature.tape;

import java.awt.Component;

import javax.swing.JFrame;

import jcolumn.Columns;

import jhotkey.HotkeyMgr;
import jhotkey.selection.Context;

import veldaren.plaf.buttons.NavigationDirection;

import trader.common.hotkey.HotkeyTarget;
import trader.order.HotkeyScope;

public class TimeSalesHotkeys extends HotkeyTarget
{
	@Override
	public Context getContext()
	{
		return Context.TIME_AND_SALES;
	}

	@Override
	public Context getAlternateContext()
	{
		return Context.UNKNOWN;
	}

	private final TimeSalesPresentation owner;

	public TimeSalesHotkeys(TimeSalesPresentation owner)
	{
		super(HotkeyScope.TIME_SALES);
		this.owner = owner;
	}

	@Override
	public void refresh()
	{

	}

	@Override
	public Columns getColumns()
	{
		return new Columns();
	}

	/**
	 * Returns null when the owner tab's component is not a JFrame, for example while it is
	 * embedded elsewhere.
	 */
	@Override
	public JFrame getFrame()
	{
		Component t = this.owner.getTab().getComponent();
		if (!(t instanceof JFrame))
			return null;
		return (JFrame) t;
	}

	@Override
	public HotkeyMgr getHotkeyMgr()
	{
		return this.owner.getHotkeyMgr();
	}

	public void onReverse()
	{
		this.owner.getNavigator().onReverse();
	}

	public void onNextBar()
	{
		this.owner.getNavigator().move(NavigationDirection.FORWARD);
	}

	public void onPrevBar()
	{
		this.owner.getNavigator().move(NavigationDirection.BACKWARD);
	}

}
