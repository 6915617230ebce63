/*
 * Holds a page's name, visibility and panel factory. The model's dialog asks createPanel() for a
 * new panel each time it opens the page, and createComponent() makes the menu entry that triggers
 * that.
 */
package feature.configure;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * One configuration page: its popup entry opens the page's panel in the configuration dialog.
 */
public class ConfigPage {

	private final ConfigModel model;
	private final String name;
	private final Supplier<JComponent> panelFactory;
	/**
	 * Visible by default; setVisible affects only menu items created later, since createComponent
	 * reads it once.
	 */
	private boolean visible = true;

	public ConfigPage(ConfigModel model, String name, Supplier<JComponent> panelFactory) {
		this.model = model;
		this.name = name;
		this.panelFactory = panelFactory;
	}

	public String getName() {
		return name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	JComponent createPanel() {
		return panelFactory.get();
	}

	Component createComponent() {
		JMenuItem item = new JMenuItem(name);
		item.setVisible(visible);
		item.addActionListener(e -> model.getDialog().open(this));
		return item;
	}
}
