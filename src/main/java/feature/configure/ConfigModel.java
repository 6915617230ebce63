package feature.configure;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * The client's configuration pages, listed in a popup and opened in the configuration dialog.
 */
public class ConfigModel {

	private final List<ConfigPage> pages = new ArrayList<>();
	private final ConfigDialog dialog = new ConfigDialog();

	public void addPage(ConfigPage page) {
		pages.add(page);
	}

	List<ConfigPage> getPages() {
		return pages;
	}

	int getVisibleCount() {
		int count = 0;
		for (ConfigPage page : pages) {
			if (page.isVisible()) {
				count++;
			}
		}
		return count;
	}

	public ConfigDialog getDialog() {
		return dialog;
	}

	public JPopupMenu createPopup() {
		return new ConfigPanel(this);
	}

	// The page named by the key's text and the section, for example "Attached Orders Settings".
	public ConfigPage findPage(Object key, String section) {
		for (ConfigPage page : pages) {
			if (page.getName().equals(key + " " + section)) {
				return page;
			}
		}
		return null;
	}
}
