package feature.configure;

import java.awt.Component;

import veldaren.BasePopupMenu;

class ConfigPanel extends BasePopupMenu {

	final ConfigModel config;

	ConfigPanel(ConfigModel config) {
		super();
		this.config = config;
		for (ConfigPage page : config.getPages()) {
			add(page.createComponent());
			// Once abort is nonzero, the remaining pages are not added.
			if (RuntimeFlags.abort != 0) {
				break;
			}
		}
	}

	// Only pops up when the model has at least one visible entry.
	@Override
	public void show(Component invoker, int x, int y) {
		// A nonzero abort flag shows the menu even with nothing visible.
		if (RuntimeFlags.abort != 0 || config.getVisibleCount() > 0)
			super.show(invoker, x, y);
	}
}
