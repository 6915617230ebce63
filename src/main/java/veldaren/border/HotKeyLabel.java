package veldaren.border;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import jtoolbar.HotKeyView;
import veldaren.TwsLabel;

/**
 * A label with the action's icon and title: a click on it, or its shortcut anywhere in the window,
 * performs the action.
 */
public class HotKeyLabel extends HotKeyView {

	private final Action action;

	public HotKeyLabel(Action action, KeyStroke shortcut, String title) {
		super(new TwsLabel(title, (Icon) action.getValue(Action.SMALL_ICON)));
		this.action = action;
		getLabel().addMouseListener(new HotKeyClick(this));
		if (shortcut != null) {
			getInputMap(WHEN_IN_FOCUSED_WINDOW).put(shortcut, title);
			getActionMap().put(title, action);
		}
	}

	static Action getAction(HotKeyLabel label) {
		return label.action;
	}
}
