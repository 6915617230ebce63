package trader.extendedentry.attached;

/**
 * A list of attached orders; some depend on the parent's side.
 */
public abstract class AttachedOrderType {

	private final String name;
	private final boolean requiresSide;

	AttachedOrderType(String name, boolean requiresSide) {
		this.name = name;
		this.requiresSide = requiresSide;
	}

	public boolean requiresSide() {
		return requiresSide;
	}

	@Override
	public String toString() {
		return name;
	}
}
