package jibtypes;

import jclient.ClientOrder;
import trader.common.tag.TextTag;

/**
 * The part an attached order plays for its parent.
 */
public enum AttachedOrderStrategy {
	PROFIT_TAKER("Profit Taker"), STOP_LOSS("Stop Loss");

	private final TextTag label;

	AttachedOrderStrategy(String label) {
		this.label = new TextTag(label);
	}

	public TextTag labelTag() {
		return label;
	}

	public void apply(ClientOrder order) {
		order.setStrategy(this);
	}

	public static AttachedOrderStrategy getStrategy(ClientOrder order) {
		return order.getStrategy();
	}

	// A hedge plays neither part.
	public static void applyHedgingStrategy(ClientOrder order) {
		order.setStrategy(null);
	}
}
