/*
 * Plugin keys whose toString gives display text; ConfigModel.findPage joins that text with a
 * section.
 */
package feature.configure.plugins.generic;

public enum GenericPluginKeys {
	ATTACHED_ORDERS("Attached Orders");

	private final String text;

	GenericPluginKeys(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
