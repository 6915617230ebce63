/*
 * An abstract Swing action with typed getters for its name and accelerator, plus an availability
 * flag that subclasses may override.
 */
package trader.action;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import trader.common.IconKey;

public abstract class BaseAction extends AbstractAction {

	protected BaseAction() {
	}

	protected BaseAction(String name) {
		super(name);
	}

	protected BaseAction(String name, IconKey icon) {
		// IconKey is an Icon, so it becomes the action's small icon.
		super(name, icon);
	}

	public String getTitle() {
		return (String) getValue(NAME);
	}

	public KeyStroke getShortcut() {
		// Returns null unless an accelerator was put under ACCELERATOR_KEY.
		return (KeyStroke) getValue(ACCELERATOR_KEY);
	}

	// Whether the action stays offered when its target is unavailable.
	public boolean isAlwaysAvailable() {
		return false;
	}
}
