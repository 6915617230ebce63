/*
 * Gives access to the single order preset and, through it, to the preset's entry settings.
 */
package belvalio;

public class OrderSettings {

	private final OrderDefault defaults = new OrderDefault();

	public OrderDefault getDefaults() {
		return defaults;
	}

	// The default preset's entry settings.
	public AttachedOrderData getAttachedOrderData() {
		return defaults.getEntrySettings();
	}
}
